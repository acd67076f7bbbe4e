/*
 * Callbacks the detail presenter uses to update the screen: list refreshes by list type, the
 * progress overlay, and delete success or failure.
 */
package com.samsung.android.app.autohub.ui.geofence.detail;

import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface GeofenceDetailView extends BaseView {

    // Refresh listView for following vehicles
    void refreshListView(List<GeofenceFollowInfo> infoList, int listType);
    void showProgressCircle(boolean visible);
    void onSuccessedDeleteGeofence();
    void onFailedDeleteGeofence();

}
