/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map keeps what the app adds so that a test can read it
 * back, turns taps into the app's map and marker clicks, and draws only the open info window.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its markers, circles, polylines, camera and open info window, and draws
 * nothing but the open info window. Taps on its view become the app's marker and map clicks; a tap
 * off the markers closes the info window.
 */
public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MAX_ZOOM = 21f;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            infoWindow = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
            if (infoWindow == null && infoWindowAdapter != null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
            showInfoWindowOnView(marker);
        }
    };
    private View view;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private View shownInfoWindow;

    /**
     * @param view the view the map fills, for its size; may be null
     */
    public GoogleMap(View view) {
        this.view = view;
    }

    void setView(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, markerHost);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        hideInfoWindow();
    }

    /**
     * Shows the open info window on the map's view, its bottom centre at the marker's point, as a
     * map draws it; the window shown before goes (all go for no marker).
     */
    private void showInfoWindowOnView(Marker marker) {
        if (shownInfoWindow != null) {
            ((ViewGroup) view).removeView(shownInfoWindow);
            shownInfoWindow = null;
        }
        if (marker == null || !(view instanceof ViewGroup) || infoWindow == null || infoWindow.getParent() != null) {
            return;
        }
        Point at = getProjection().toScreenLocation(marker.getPosition());
        infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = at.x - infoWindow.getMeasuredWidth() / 2;
        params.topMargin = at.y - infoWindow.getMeasuredHeight();
        ((ViewGroup) view).addView(infoWindow, params);
        shownInfoWindow = infoWindow;
    }

    private void hideInfoWindow() {
        infoWindow = null;
        showInfoWindowOnView(null);
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = update.zoom;
        if (update.bounds != null) {
            zoom = fitZoom(update);
        }
        cameraPosition = new CameraPosition(update.target, Math.min(MAX_ZOOM, zoom));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /**
     * The largest zoom at which the bounds fit in the view less the padding; the current zoom
     * while the view has no size.
     */
    private float fitZoom(CameraUpdate update) {
        int width = view != null ? view.getWidth() - 2 * update.padding : 0;
        int height = view != null ? view.getHeight() - 2 * update.padding : 0;
        double spanX = Projection.mercatorX(update.bounds.northeast) - Projection.mercatorX(update.bounds.southwest);
        double spanY = Projection.mercatorY(update.bounds.southwest) - Projection.mercatorY(update.bounds.northeast);
        if (width <= 0 || height <= 0) {
            return cameraPosition.zoom;
        }
        double fit = Math.min(width / Math.max(spanX, 1e-9), height / Math.max(spanY, 1e-9));
        return (float) (Math.log(fit / Projection.worldSize(0, density())) / Math.log(2));
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Whether a tap at that point of the view has something to do: a marker there, or a map click
     * listener.
     */
    boolean takesTap(Point point) {
        return mapClickListener != null || markerAt(point) != null;
    }

    /**
     * A tap at that point of the view. On a marker the marker click's listener runs, and when there
     * is none or it returns false the marker's info window shows; off the markers it is the map
     * click at that point.
     */
    void tap(Point point) {
        Marker marker = markerAt(point);
        if (marker == null) {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
            }
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** The shown marker nearest that point of the view within a finger's reach (24 dp), or null. */
    private Marker markerAt(Point point) {
        Projection projection = getProjection();
        double reach = 24 * density();
        Marker nearest = null;
        for (Marker marker : markers) {
            Point at = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(at.x - point.x, at.y - point.y);
            if (marker.isVisible() && distance <= reach) {
                nearest = marker;
                reach = distance;
            }
        }
        return nearest;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view != null ? view.getWidth() : 0,
                view != null ? view.getHeight() : 0, density());
    }

    private float density() {
        return view != null ? view.getResources().getDisplayMetrics().density : 1f;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Nothing is drawn, so the map counts as loaded at once: the callback runs on the main looper.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** The view the info window adapter gave for the open window, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }
}
