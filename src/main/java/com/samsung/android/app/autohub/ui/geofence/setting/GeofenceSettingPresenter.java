/*
 * Contract between GeofenceSettingActivity and its presenter. The activity asks it for a starting
 * point (the current location or a stored geofence), for list refreshes and for map drawing, and
 * hands it the finished GeofenceEntity to save.
 */
package com.samsung.android.app.autohub.ui.geofence.setting;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceTargetEntity;

import java.util.List;

public interface GeofenceSettingPresenter extends BasePresenter {

    /**
     * The activity passes its add-or-modify mode and the id from its intent, which is -1 when none
     * was given.
     */
    void setGeoFenceData(GeofenceEntity entity, int viewMode, long geofenceId);
    void onStartRequestSettingGeofence();
    void onReceivedSettingGeofence(boolean isSuccess);
    /**
     * The activity passes its radius field here, which is in miles.
     */
    void onMapReadyRes(GoogleMap googleMap, LatLng center, Float radiusInPx);
    LatLng getCurrentLatLng();
    void refreshVehicleListView(List<GeofenceFollowInfo> followingIds, int followingType);
    /**
     * The activity calls this twice with the same stored targets, once for each list type.
     */
    void refreshTargetsListView(List<GeofenceTargetEntity> targetEntities, int followingType);
    VehicleLocationInfo getVehicleLocationInfo(String deviceId);
    GeofenceEntity getGeoFenceItemById(long geofenceId);
}
