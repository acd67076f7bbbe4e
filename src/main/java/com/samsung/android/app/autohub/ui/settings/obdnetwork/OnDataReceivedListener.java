/*
 * Callback contract through which the OBD network interactor reports results back. It covers
 * roaming reads and updates, loss of the Bluetooth bond, connection and adapter changes, and
 * network unlock and lock-status results, with the SDK's ErrorResponse passed on wherever an
 * outcome can fail.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;

public interface OnDataReceivedListener {
    /**
     * In the shown interactor this is called only after a successful roaming read; a failed read
     * goes to onFailedGetCurrentDataRoamingStatus instead.
     */
    void onGetCurrentDataRoamingStatus(boolean isEnabled);

    void onFailedGetCurrentDataRoamingStatus(ErrorResponse response);

    void onUpdateDataRoamingStatus(ErrorResponse response);

    void onUnBonded();

    void onDeviceConnectionStatusChanged(boolean status);

    void onDeviceAdapterStatusChanged(boolean status);

    void onResultNetworkUnlock(ErrorResponse response, Integer remain);

    void onGetNetworkLockStatus(ErrorResponse response, DeviceManagingService.LockStatus lockStatus);
}
