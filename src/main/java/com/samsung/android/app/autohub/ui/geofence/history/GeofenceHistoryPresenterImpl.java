/*
 * Passes each request from the history screen on to a GeofenceInteractorImpl and turns the
 * interactor's callbacks into view updates. A server fetch ends in onReceivedAlertList, which
 * hides the progress circle and, on success, reads the database again. That result arrives in
 * onReceivedAlertListFromDB and goes to view.updateHistoryList. A delete is marked by
 * onStartRequestRemoveGeofenceEvent, which shows progress, and ends in
 * onReceivedDeletedGeofenceAlert, which hides it, reports the outcome and reloads from the
 * database on success.
 */
package com.samsung.android.app.autohub.ui.geofence.history;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractorImpl;

import java.util.List;

public class GeofenceHistoryPresenterImpl extends BasePresenterImpl implements GeofenceHistoryPresenter
{
    private GeofenceHistoryView view;
    private GeofenceInteractorImpl geofenceInteractorImpl;

    public GeofenceHistoryPresenterImpl(GeofenceHistoryView view, ManagerGroup managerGroup)
    {
        super(managerGroup);
        this.view = view;
        // The interactor gets this presenter as the target of its callbacks and the view's
        // application context.
        this.geofenceInteractorImpl = new GeofenceInteractorImpl(this, managerGroup, this.view.getCurrentApplicationContext());
    }

    @Override
    public GeofenceEntity getGeofenceItemByIdFromDB(long geofenceId)
    {
        return geofenceInteractorImpl.getGeofenceItemByIdFromDB(geofenceId);
    }

    @Override
    public void getGeofenceAlertList(long geofenceId)
    {
        geofenceInteractorImpl.getGeofenceAlertList(geofenceId);
    }

    @Override
    public void getGeofenceAlertListFromDB(long geofenceId)
    {
        geofenceInteractorImpl.getGeofenceAlertListFromDB(geofenceId);
    }

    @Override
    public void removeGeofenceAlerts(long geofenceId, long[] geofenceHistoryIdList)
    {
        geofenceInteractorImpl.removeGeofenceAlerts(geofenceId, geofenceHistoryIdList);
    }

    @Override
    public void onReceivedAlertList(boolean isSuccess, long geofenceId)
    {
        // The long from the interactor is used as the geofence id for the database reload.
        view.showProgressCircle(false);
        if (isSuccess) {
            geofenceInteractorImpl.getGeofenceAlertListFromDB(geofenceId);
        }
    }
    
    @Override
    public void onReceivedAlertListFromDB(List<GeofenceEventEntity> geofenceEventList)
    {
        view.updateHistoryList(geofenceEventList);
    }

    @Override
    public void onStartRequestRemoveGeofenceEvent()
    {
        view.showProgressCircle(true);
    }

    @Override
    public void onReceivedDeletedGeofenceAlert(boolean isSuccess, long geofenceId)
    {
        // Progress is hidden before the outcome is reported. On success the database reload then
        // refreshes the list and closes edit mode.
        view.showProgressCircle(false);
        if (isSuccess) {
            view.onSuccessedRemoveGeofenceEvent();
            geofenceInteractorImpl.getGeofenceAlertListFromDB(geofenceId);
        } else {
            view.onFailedRemoveGeofenceEvent();
        }
    }

}
