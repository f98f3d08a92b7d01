// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdate): the map stand-in has no
// camera to move.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
