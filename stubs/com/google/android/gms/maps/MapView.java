/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map keeps what the app adds so that a test can read it
 * back, turns taps into the app's map and marker clicks, and draws only the open info window.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout in the colour of an empty map that turns a finger's taps into its map's marker
 * and map clicks. The lifecycle calls have nothing to do.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, new GoogleMap(null));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
        setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
    }

    /** The view of a SupportMapFragment, showing the fragment's map. */
    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.setView(this);
        setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
    }

    /**
     * A finger down where the map has something to do (a marker, or a map click listener) is the
     * map's; any other goes on to the views under it. Lifted within the touch slop of where it went
     * down, it is a tap on the map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return map.takesTap(point);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX, event.getY() - downY)
                <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.tap(point);
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Hands the map to the callback on the main looper, as soon as it gets there.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
