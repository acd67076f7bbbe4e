/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map keeps what the app adds so that a test can read it
 * back, turns taps into the app's map and marker clicks, and draws only the open info window.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator from the camera of the moment: at zoom z the world is 256 * 2^z dp wide, and the
 * camera target sits in the middle of the map view.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = worldSize(camera.zoom, density);
        double x = (mercatorX(location) - mercatorX(camera.target)) * scale + width / 2.0;
        double y = (mercatorY(location) - mercatorY(camera.target)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The point of the world at that point of the map view: the inverse of toScreenLocation. */
    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize(camera.zoom, density);
        double x = (point.x - width / 2.0) / scale + mercatorX(camera.target);
        double y = (point.y - height / 2.0) / scale + mercatorY(camera.target);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI))), x * 360 - 180);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** 0 at longitude -180, 1 at 180. */
    static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /** 0 at the north edge of the world, 1 at the south. */
    static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
