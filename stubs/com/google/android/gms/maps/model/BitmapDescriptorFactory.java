/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
