/*
 * Turns a dashboard view type number into a tile object that is bound to an inflated view. Most
 * tiles share one base layout, the device state tile uses its own, and an unknown type returns
 * null, which the callers in DashboardActivity skip.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.base.DashBoardItem;
import com.samsung.android.app.autohub.ui.hotspot.HotspotDashboardItem;
import com.samsung.android.app.autohub.ui.mydrive.drivingscore.DrivingScoreDashboardItem;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelDashboardItem;
import com.samsung.android.app.autohub.ui.mydrive.journeys.JourneysDashboardItem;
import com.samsung.android.app.autohub.ui.vehiclehealth.VehicleHealthDashboardItem;
import com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard.WhereIsMyVehicleDashboardItem;

/**
 * This class creates different Dashboard items
 */
public class DashboardItemFactory {

    /**
     * Each call inflates new views, so every returned tile has its own view hierarchy.
     */
    public static DashBoardItem createDashboardItem(final Context context, final int viewType) {
        BaseDashboardItem dashBoardItem = null;

        // Dashboard tiles with same layout
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dashboard_tile_hero_base, null, false);

        switch (viewType) {
            case DashboardViewType.WHERE_IS_MY_VEHICLE:
                dashBoardItem = new WhereIsMyVehicleDashboardItem(view, viewType);
                break;

            case DashboardViewType.JOURNEYS:
                dashBoardItem = new JourneysDashboardItem(view, viewType);
                break;

            case DashboardViewType.DRIVING_SCORE:
                dashBoardItem = new DrivingScoreDashboardItem(view, viewType);
                break;

            case DashboardViewType.FUEL_ECONOMY_ECO:
                dashBoardItem = new FuelDashboardItem(view, viewType);
                break;

            case DashboardViewType.VEHICLE_HEALTH:
                dashBoardItem = new VehicleHealthDashboardItem(view, viewType);
                break;

            case DashboardViewType.AUTOHUB_HOTSPOT:
                dashBoardItem = new HotspotDashboardItem(view, viewType);
                break;

            case DashboardViewType.ADD:
                // ADD tile
                dashBoardItem = new AddDashboardItem(view, viewType);
                break;

            // DEVICE_STATE uses its own device state layout instead of the shared one.
            case DashboardViewType.DEVICE_STATE:
                // Device state tile
                View deviceStateView = LayoutInflater.from(context)
                        .inflate(R.layout.dashboard_device_state_layout, null, false);
                dashBoardItem = new DeviceStateDashboardItem(deviceStateView, viewType);
                break;
            // Unknown view types leave dashBoardItem null, so null is returned.
            default:
                break;
        }

        return dashBoardItem;
    }
}
