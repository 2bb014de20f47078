// Stand-in for Google Maps' CameraUpdate: a camera move, which the stand-in map, drawing nothing, ignores.
package com.google.android.gms.maps;

public class CameraUpdate {
    CameraUpdate() {
    }
}
