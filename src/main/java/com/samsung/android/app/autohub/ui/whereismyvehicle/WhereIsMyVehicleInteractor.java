/*
 * Data-layer contract for the vehicle location screen. Its request methods fetch the geofences,
 * the follow list and the user's vehicle location, and its DB methods insert, delete and read
 * cached location, follow and geofence records. The destroy method lets the owner release the
 * interactor.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.List;

public interface WhereIsMyVehicleInteractor {
    void requestGeofence();
    void onDestroy();
    void requestFollowList();
    void requestMyVehicleLocation();
    void insertVehicleLocationInfoToDB(VehicleLocationInfo locationInfo);
    void insertFollowInfoToDB(FollowInfo followingInfo);
    void deleteAllFollowVehicleLocationInfoToDB();
    void deleteAllFollowInfoDB();
    List<VehicleLocationInfo> getVehicleLocationInfoListFromDB(String symbolSign, String locationInfo);
    VehicleLocationInfo getVehicleLocationInfoFromDB(String locationInfo);
    List<GeofenceEntity> getGeoFenceEntityFromDB();
}
