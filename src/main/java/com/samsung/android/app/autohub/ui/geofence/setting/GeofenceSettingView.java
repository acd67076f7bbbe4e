/*
 * Callbacks the geofence setting presenter drives: showing or hiding a progress circle, reporting
 * whether a setting request succeeded, and refreshing the followed-vehicle list for an alert type.
 */
package com.samsung.android.app.autohub.ui.geofence.setting;

import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface GeofenceSettingView extends BaseView {
    void showProgressCircle(final boolean isShow);
    void onSuccessedSettingGeofence();
    void onFailedSettingGeofence();
    void refreshListView(List<GeofenceFollowInfo> vehicleControllers, int alertType);
}
