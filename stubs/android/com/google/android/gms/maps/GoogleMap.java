// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): keeps the markers added in a
// list instead of drawing them; camera moves are ignored.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Does nothing here; the real map animates its camera to the update.
     */
    public void animateCamera(CameraUpdate update) {
    }
}
