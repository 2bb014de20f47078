// Stand-in for Google Maps' GoogleMap: draws nothing, but keeps what is put on it so a run can read it back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap() {
    }

    public void addPolyline(PolylineOptions options) { polylines.add(options); }

    public void addMarker(MarkerOptions options) { markers.add(options); }

    public void moveCamera(CameraUpdate update) { camera = update; }

    /** Stand-in only: the lines drawn so far. */
    public List<PolylineOptions> getPolylines() { return polylines; }

    /** Stand-in only: the markers drawn so far. */
    public List<MarkerOptions> getMarkers() { return markers; }

    /** Stand-in only: the last camera move, or null. */
    public CameraUpdate getCameraUpdate() { return camera; }
}
