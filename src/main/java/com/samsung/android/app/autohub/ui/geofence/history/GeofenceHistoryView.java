/*
 * Callbacks that the presenter uses to drive the history screen: refreshing the list, showing or
 * hiding progress, and reporting how a delete turned out.
 */
package com.samsung.android.app.autohub.ui.geofence.history;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;

import java.util.List;

public interface GeofenceHistoryView extends BaseView
{
    void onSuccessedRemoveGeofenceEvent();

    void onFailedRemoveGeofenceEvent();

    void showProgressCircle(final boolean isShow);

    void updateHistoryList(List<GeofenceEventEntity> geofenceEventList);
}
