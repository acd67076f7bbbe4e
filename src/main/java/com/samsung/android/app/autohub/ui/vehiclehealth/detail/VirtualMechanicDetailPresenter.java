/*
 * Contract for the fault detail presenter: load one fault, with or without a device ID, mark its
 * alert read, and build intents for neighbouring alerts.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.detail;

import android.content.Intent;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface VirtualMechanicDetailPresenter extends BasePresenter {
    void getFaultByIdFromDB(long faultId);

    void getFaultByIdFromDB(long faultId, String deviceId);

    void setAsReadForAlert(long faultId);

    Intent getNextAlertIntent(long alertId, String deviceId);

    Intent getPreviousAlertIntent(long alertId, String deviceId);
}
