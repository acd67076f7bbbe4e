/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;
    int fillColor;
    int strokeColor = 0xff000000;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /**
     * @param radius in meters
     */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
