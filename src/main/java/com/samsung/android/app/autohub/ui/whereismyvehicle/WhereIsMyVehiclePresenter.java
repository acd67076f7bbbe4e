/*
 * Callback and command contract for the vehicle map screen: map rendering, marker and info-window
 * display, server requests and database loads. The interactor reports results through
 * onLocationQueryResponse.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.List;

public interface WhereIsMyVehiclePresenter extends BasePresenter {
    void onMapReadyRes(GoogleMap map);
    void clearGoogleMap();
    void showGoogleMap(List<VehicleLocationInfo> vehicleLocationInfoList, List<GeofenceEntity> geoFenceList);
    void showMarker(String userId);
    void showDetailInfoWindow(View tv, String userId);
    void setLocationDataScheduler(boolean isFollowing);
    void requestMyVehicleLocationFromServer();
    void requestFollowListFromServer();
    /**
     * requestType 0 carries the own vehicle, 1 followed vehicles, both as VehicleLocationInfo; 2
     * carries GeofenceEntity. A null list means the request failed.
     */
    void onLocationQueryResponse(List<?> locationList, int requestType);
    void onResponseNumberOfFollowing(int i);
    void requestGeofenceFromServer();
    void getMyVehicleLocationFromDB();
    void getMeAndFollowVehicleLocationFromDB();
    /**
     * Called by the interactor to turn raw coordinates, direction and ignition state into the
     * entry it caches.
     */
    VehicleLocationInfo setConvertToMyVehicleLocation(double latitude, double longitude, int direction, String idle_state);
    String getDestination();

    @Override
    void onResume();
}
