/*
 * A Google Maps fragment that lays a transparent FrameLayout over the whole map view, so it can
 * report touch downs and ups to one listener without taking the events away from the map.
 * onCreateView adds the overlay, and setListener stores the callback that the overlay's
 * dispatchTouchEvent calls.
 */
package com.samsung.android.app.autohub.common.winset.geomap;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomSupportMapFragment extends SupportMapFragment {

    /**
     * Set by setListener and called on every down and up, so it has to be set before the user can
     * touch the map.
     */
    private OnTouchListener touchListener;

    public interface OnTouchListener {

        void onTouch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);

        // Added as the last child, so it sits above the map's own views and sees each touch first.
        TouchableWrapper fragmentTouchListener = new TouchableWrapper(getActivity());
        fragmentTouchListener.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        // Only a ViewGroup can hold the overlay; any other view is returned without it, and no
        // touches are reported.
        if (view != null && view instanceof ViewGroup) {
            ((ViewGroup) view).addView(fragmentTouchListener, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return view;
    }

    public void setListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down and up trigger the callback, so a drag reports twice, at its start and at
            // its end; moves and cancels are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onTouch();
                    break;
            }
            // Passing the event on keeps the map's own gestures working under the overlay.
            return super.dispatchTouchEvent(event);
        }
    }
}
