// Stand-in for Google Maps (com.google.android.gms.maps.UiSettings): the map stand-in has no
// controls, so the settings are accepted and ignored.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
