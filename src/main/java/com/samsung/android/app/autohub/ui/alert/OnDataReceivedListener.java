package com.samsung.android.app.autohub.ui.alert;

import com.samsung.android.app.autohub.common.entity.AlertData;

import java.util.ArrayList;

/**
 * Results of AlertHistoryInteractor. Each data callback carries the Runnable the caller passed in,
 * which may be null; the receiver runs it once the result is handled.
 */
public interface OnDataReceivedListener {

    /**
     * A list of alerts, from the cloud or from the local DB.
     */
    void onReceiveDataSuccess(ArrayList<AlertData> alertList, Runnable runnable);

    /**
     * A single alert fetched from the cloud and already stored in the local DB.
     */
    void onReceiveDataSuccess(AlertData alertData, Runnable runnable);

    void onReceiveDataFailed(Runnable runnable);

    void onUserAlertDeletedSuccess();

    void onUserAlertDeletedFailed();
}
