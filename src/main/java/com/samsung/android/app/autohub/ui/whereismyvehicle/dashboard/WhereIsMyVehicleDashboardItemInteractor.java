/*
 * Contract for the dashboard card's data work. It reads and writes vehicle locations, follow
 * records and the address in the local database. It refreshes the user's own and followed
 * vehicles' locations from the server, and onDestroy releases resources.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

import java.util.List;

public interface WhereIsMyVehicleDashboardItemInteractor {
    List<VehicleLocationInfo> getVehicleLocationInfoFromDB();

    void deleteAllFollowVehicleLocationInfoToDB();

    void insertVehicleLocationDataToDB(VehicleLocationInfo vehicleLocationInfo);

    void insertFollowInfoToDB(FollowInfo followInfo);

    void updateVehicleLocationInfoFromServer();

    void updateFollowingVehicleLocationFromServer();

    void onDestroy();

    void updateAddressDataToDB(String address);
}
