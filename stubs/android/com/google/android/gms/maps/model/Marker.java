// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker placed on the
// map stand-in; it has no info window to draw.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
    }
}
