package com.samsung.android.app.autohub.ui.alert.detail;

import android.content.Intent;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * Presenter for the alert detail screen; the alert is delivered through AlertDetailView.setAlert.
 */
public interface AlertDetailPresenter extends BasePresenter {
    /**
     * Reads the alert from the local DB, or fetches it from the cloud when it is not stored.
     */
    void getAlert(long alertId);

    /**
     * Marks the alert as read in the local DB and on the cloud.
     */
    void setAsRead(long alertId);

    Intent getNextAlertIntent(long alertId, String deviceId);

    Intent getPreviousAlertIntent(long alertId, String deviceId);
}
