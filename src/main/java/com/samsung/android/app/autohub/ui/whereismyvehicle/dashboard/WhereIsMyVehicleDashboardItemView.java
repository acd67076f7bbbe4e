/*
 * Callbacks the presenter uses to read the application context and to push location rows, map
 * readiness, the resolved address and the map-available layout to the dashboard item UI.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import android.content.Context;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

import java.util.List;

public interface WhereIsMyVehicleDashboardItemView {

    Context getCurrentApplicationContext();

    void updateVehicleLocationInfo(List<VehicleLocationInfo> vehicleLocationInfoList);

    void onGoogleMapSync();

    void setVehicleLocationInfoAddress(String geoAddress);

    void setUIForGooglePlayServiceAvailable();
}
