/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

/**
 * A circle on a map, as its options gave it.
 */
public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
