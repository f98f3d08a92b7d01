// Stand-in for Google Play services (com.google.android.gms.common.api.Api): an API handle
// passed to GoogleApiClient.Builder.addApi. Play services cannot run on this host.
package com.google.android.gms.common.api;

/**
 * Empty and not generic here, unlike the Play services Api<O>.
 */
public final class Api {
}
