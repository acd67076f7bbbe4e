package com.samsung.android.app.autohub.ui.alert;

import com.samsung.android.app.autohub.common.entity.AlertData;

/**
 * Alert history access: the cloud calls answer through OnDataReceivedListener, the DB calls
 * return at once.
 */
public interface AlertHistoryInteractor {

    /**
     * Fetches the device's alerts from the cloud and then mirrors them into the local DB.
     */
    void queryAlertByDeviceId(String deviceId, Runnable runnable);

    void deleteAlertById(long alertId);

    void deleteAlertById(long[] alertIds);

    /**
     * Marks the alert as read on the cloud; no result is reported.
     */
    void dismissAlert(long alertId);

    /**
     * Reads the device's alerts from the local DB after any pending sync. onStart runs before the
     * read and onFinish after the result was delivered; either may be null.
     */
    void getAlertList(String deviceId, Runnable onStart, Runnable onFinish);

    int updateAsReadToDB(long alertId);

    int deleteAlertFromDB(long alertId);

    int deleteAlertsFromDB(long[] alertIds);

    void onDestroy();

    AlertData getAlertFromDBByID(long alertId);

    /**
     * Fetches one alert from the cloud and stores it in the local DB.
     */
    void queryAlertByAlertID(long alertId, Runnable runnable);

    AlertData getNextAlert(long alertId, String deviceId);

    AlertData getPreviousAlert(long alertId, String deviceId);
}
