/*
 * Drives the alert history list view. It creates an AlertHistoryInteractorImpl with itself as the
 * data listener, forwards queries, list loads, dismissals and deletes to it, and maps the
 * callbacks onto the view. A progress flag becomes runnables that show and hide the view's
 * progress body, and the interactor runs them around or after the work. Empty or failed results
 * also ask the view to check network and device state.
 */
package com.samsung.android.app.autohub.ui.alert;

import android.util.Log;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.ArrayList;

public class AlertHistoryPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, AlertListPresenter {
    private static final String LOG_TAG = AlertHistoryPresenterImpl.class.getSimpleName();
    private AlertListView view;
    private AlertHistoryInteractor interactor;
    /**
     * Size of the last deleteAlerts request, kept so the failure dialog can pick singular or
     * plural wording.
     */
    private int deleteCount;

    public AlertHistoryPresenterImpl(AlertListView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        interactor = new AlertHistoryInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void queryAlertByDeviceId(boolean progress) {
        final String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        queryAlertByDeviceId(deviceId, progress);
    }

    /**
     * The hide runnable is passed only when progress was shown, and the interactor hands it back
     * on both success and failure. Once onDestroy has cleared interactor, the query is ignored.
     */
    @Override
    public void queryAlertByDeviceId(final String deviceId, boolean progress) {
        if (interactor != null) {
            if (progress) {
                view.showProgressBody(true);
            }
            interactor.queryAlertByDeviceId(deviceId, progress ? new Runnable() {
                @Override
                public void run() {
                    view.showProgressBody(false);
                }
            } : null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactor != null) {
            interactor.onDestroy();
            interactor = null;
        }
    }

    @Override
    public void getAlertList(boolean progress) {
        final String deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        getAlertList(deviceId, progress);
    }

    @Override
    public void getAlertList(final String deviceId, boolean progress) {
        if (progress) {
            interactor.getAlertList(deviceId, new Runnable() {
                @Override
                public void run() {
                    view.showProgressBody(true);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    view.showProgressBody(false);
                }
            });
        } else {
            interactor.getAlertList(deviceId, null, null);
        }

    }

    /**
     * The server update and the local read mark are independent: the local row is marked read
     * without waiting for the server's response.
     */
    @Override
    public void dismissAlert(long id) {
        interactor.dismissAlert(id);
        interactor.updateAsReadToDB(id);
    }

    /**
     * The runnable runs after the list is set. An empty list also triggers the network and device
     * check.
     */
    @Override
    public void onReceiveDataSuccess(final ArrayList<AlertData> dataList, final Runnable runnable) {
        view.updateAlertsList(dataList);
        if (runnable != null) {
            runnable.run();
        }

        if(dataList.isEmpty()) {
            view.checkNetworkConnectedAndDeviceState();
        }
    }

    @Override
    public void onReceiveDataSuccess(final AlertData data, Runnable runnable) {
    }

    @Override
    public void onUserAlertDeletedSuccess() {
        view.dismissDeleteProgressPopup();
    }

    /**
     * Re-queries the cloud with progress shown, so the list matches what the server still holds
     * after the failed delete.
     */
    @Override
    public void onUserAlertDeletedFailed() {
        view.dismissDeleteProgressPopup();
        view.showDeleteFailedDialog(deleteCount > 1);
        queryAlertByDeviceId(true);
    }

    @Override
    public void onReceiveDataFailed(Runnable runnable) {
        Log.e(LOG_TAG, "onReceiveDataFailed");
        if (runnable != null) {
            runnable.run();
        }
        view.checkNetworkConnectedAndDeviceState();
    }

    /**
     * An empty array returns before any popup or request.
     */
    @Override
    public void deleteAlerts(long[] alertIds) {
        if (alertIds.length == 0) {
            return;
        }
        view.showDeleteProgressPopup(alertIds.length);
        deleteCount = alertIds.length;
        interactor.deleteAlertById(alertIds);
    }
}
