/*
 * Contract the dashboard view and interactor use to reach the presenter: database reads, map
 * setup, refresh requests, server-update callbacks, address lookup, and marker drawing for own and
 * followed vehicles.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import com.google.android.gms.maps.MapView;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;

import java.util.List;

public interface WhereIsMyVehicleDashboardItemPresenter extends BasePresenter {
    List<VehicleLocationInfo> getVehicleLocationInfoFromDB();

    void getMapAsync(MapView mapView, List<VehicleLocationInfo> vehicleLocationInfoList);

    void updateVehicleLocationInfoFromServer();

    @Override
    void onResume();

    /**
     * Called by the interactor after the own-vehicle row has been written.
     */
    void onReceivedMyVehicleInfoFromServer();

    void onReceivedFollowingVehicleInfoFromServer();

    void getLocationAddress(Double latitude, Double longitude);

    void showVehicleLocationInfoOnMapForMe(VehicleLocationInfo vehicleLocationInfo);

    void showVehicleLocationInfoOnMapForFollow(List<VehicleLocationInfo> vehicleLocationInfoList);
}
