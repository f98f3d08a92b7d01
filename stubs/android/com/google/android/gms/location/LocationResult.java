// Stand-in for Google Play services (com.google.android.gms.location.LocationResult): one
// location update.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {

    /**
     * A single fix; the Play services class holds a list of them.
     */
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
