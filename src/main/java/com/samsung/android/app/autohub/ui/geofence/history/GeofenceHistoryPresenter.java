package com.samsung.android.app.autohub.ui.geofence.history;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;

import java.util.List;

/**
 * Contract between the history screen and the data layer. Loads and deletes are asynchronous and
 * report back through the on* callbacks.
 */
public interface GeofenceHistoryPresenter extends BasePresenter
{

    /**
     * This method gets geofence item using geofence_id
     * @param GeofenceId
     * @return GeofenceEntity item
     */
    GeofenceEntity getGeofenceItemByIdFromDB(long GeofenceId);

    /**
     * This method gets geofence alert history from server
     * @param GeofenceId
     */
    void getGeofenceAlertList(long GeofenceId);

    /**
     * This method gets geofence alert history from local database
     * @param GeofenceId
     */
    void getGeofenceAlertListFromDB(long GeofenceId);

    /**
     * This method delete geofence alerts from list
     * @param GeofenceId
     * @param historyIdList
     */
    void removeGeofenceAlerts(long GeofenceId, long[] historyIdList);

    /**
     * resultValue is the geofence ID whose list is reloaded from the DB on success.
     */
    void onReceivedAlertList(boolean isSuccess, long resultValue);
    void onReceivedAlertListFromDB(List<GeofenceEventEntity> geofenceEventList);

    /**
     * Called when a delete request starts, so the view can show progress.
     */
    void onStartRequestRemoveGeofenceEvent();

    void onReceivedDeletedGeofenceAlert(boolean isSuccess, long resultValue);

}
