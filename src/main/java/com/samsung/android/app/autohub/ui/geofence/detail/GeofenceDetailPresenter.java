package com.samsung.android.app.autohub.ui.geofence.detail;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceTargetEntity;

import java.util.List;

public interface GeofenceDetailPresenter extends BasePresenter {

    // Get geofence entity.
    GeofenceEntity getGeoFenceById(long id);
    void removeGeofenceData(long id);

    // Refresh listView for following vehicles
    void refreshGeofenceTargetsList(List<GeofenceTargetEntity> list, int listType);

    // Get vehicle location information( for list view )
    VehicleLocationInfo getVehicleLocationInfo(String deviceId);

    // Add Circle on google map.
    void onMapReadyRes(GoogleMap googleMap, LatLng center, Float radius);

    //Delete complete response
    void onReceiveDeletedGeofence(boolean isRegistered);
    void onStartRequestedDeleteGeofence();

}
