/*
 * Contract for the geofence map screen's presenter: the map callbacks hand over a GoogleMap with a
 * center and radius, the marker methods redraw the center and circle, and the zoom and location
 * getters feed values back to the caller.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface GeoFencingMapPresenter extends BasePresenter {
    void markerAddressLocation(double latitude, double longitude, double radius);

    void markerAddressLocationWithZoom(double latitude, double longitude,
                                       double radius, float zoom);

    void onMapReadyPre(GoogleMap googleMap, LatLng mapLatLng, double currentRadius);

    void onMapGeofenceItemChanged(GoogleMap googleMap, LatLng mapLatLng, double currentRadius, float currentZoom);

    void showProgressCircle(boolean flag);

    float getCurrentZoomLevel(double currentRadius);

    LatLng getCurrentLatLng();

}
