/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map keeps what the app adds so that a test can read it
 * back, turns taps into the app's map and marker clicks, and draws only the open info window.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a point at a zoom, or to fit bounds inside padding.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
