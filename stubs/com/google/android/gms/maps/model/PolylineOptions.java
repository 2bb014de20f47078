// Stand-in for Google Maps' PolylineOptions: the points of a line to draw (width and colour only style it).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    /**
     * Width and colour are dropped here; Google Maps draws the line with them.
     */
    public PolylineOptions width(float width) { return this; }

    public PolylineOptions color(int color) { return this; }

    public List<LatLng> getPoints() { return points; }
}
