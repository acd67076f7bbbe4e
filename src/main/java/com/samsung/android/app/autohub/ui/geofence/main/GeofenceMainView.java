package com.samsung.android.app.autohub.ui.geofence.main;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.List;

/**
 * Geofence list screen. Implementations may be called off the main thread and post UI work to it.
 */
public interface GeofenceMainView extends BaseView {

    void updateGeofenceList(List<GeofenceEntity> geofenceList);

    /**
     * Refreshes the row of this geofence, found by its id.
     */
    void updateGeofenceItem(GeofenceEntity geofenceEntity);

    void showProgressCircle(boolean isShow);

    void onFailedReceiveGeofenceList();

    void onSuccessedRemoveGeofence();

    void onFailedRemoveGeofence();
}
