/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: a bitmap, or none for a drawable resource.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
