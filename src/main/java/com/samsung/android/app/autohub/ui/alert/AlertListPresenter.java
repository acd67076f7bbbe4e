package com.samsung.android.app.autohub.ui.alert;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * Presenter for the alert history list. The overloads without a device id use the current
 * vehicle; progress shows the progress body while the request runs.
 */
public interface AlertListPresenter extends BasePresenter {

    /**
     * Fetches the alerts from the cloud.
     */
    void queryAlertByDeviceId(boolean progress);

    void queryAlertByDeviceId(String deviceId, boolean progress);

    /**
     * Reads the alerts from the local DB.
     */
    void getAlertList(boolean progress);

    void getAlertList(String deviceId, boolean progress);

    /**
     * Marks the alert as read, on the cloud and in the local DB.
     */
    void dismissAlert(long alertId);

    void deleteAlerts(long[] alertIds);
}
