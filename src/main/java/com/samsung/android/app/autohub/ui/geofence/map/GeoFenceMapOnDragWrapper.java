package com.samsung.android.app.autohub.ui.geofence.map;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame put around the map view so the map screen learns when the user starts and ends a drag.
 * Touches are only observed: every event still goes on to the map.
 */
public class GeoFenceMapOnDragWrapper extends FrameLayout {

    /**
     * Told when a finger goes down on the map and when the last one leaves it.
     */
    public interface OnTouchListener {

        void onDragStarted();

        void onDragFinished();
    }

    private OnTouchListener onTouchListener;

    public GeoFenceMapOnDragWrapper(Context context) {
        super(context);
    }

    /**
     * A null listener stops the reports.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onTouchListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchListener.onDragStarted();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchListener.onDragFinished();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
