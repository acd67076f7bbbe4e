/*
 * Callbacks through which profile results, update completion, failures and unexpected response
 * codes reach the presenter, along with Bluetooth connection, adapter and bond changes.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

public interface OnDataReceivedListener {
    void onResGetCellularApnProfileDetail(CellularApnProfile profile);
    void onResCellularDataUpdated();
    void onResFailed(String code, String message);
    void onResCelluarApnUnexpectedResponseReceived(String string);

    void onDeviceAdapterStatusChanged(boolean isAdapterOn);
    void onDeviceConnectionStatusChanged(boolean isConnected);

    void onUnBonded();
}
