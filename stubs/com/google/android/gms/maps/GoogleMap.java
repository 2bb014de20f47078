// Stand-in for Google Maps' GoogleMap: draws nothing, but keeps the lines and markers put on it so a run can read them back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();

    GoogleMap() {
    }

    /**
     * Both add methods return nothing here, while Google Maps returns the drawn Polyline or
     * Marker.
     */
    public void addPolyline(PolylineOptions options) { polylines.add(options); }

    public void addMarker(MarkerOptions options) { markers.add(options); }

    /** Nothing is drawn, so there is no camera to move. */
    public void moveCamera(CameraUpdate update) { }

    /** Stand-in only: the lines drawn so far. */
    public List<PolylineOptions> getPolylines() { return polylines; }

    /** Stand-in only: the markers drawn so far. */
    public List<MarkerOptions> getMarkers() { return markers; }
}
