/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map draws nothing and only keeps what the app adds so
 * that a test can read it back.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout in the colour of an empty map. The lifecycle calls have nothing to do.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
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
