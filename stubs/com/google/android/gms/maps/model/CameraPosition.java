/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

/**
 * Where the camera looks and how close.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
