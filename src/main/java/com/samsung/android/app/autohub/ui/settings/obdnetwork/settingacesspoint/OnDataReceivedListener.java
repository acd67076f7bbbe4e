/*
 * Callbacks for the access point name screen: list results, update and unexpected-error responses
 * from the cellular APN requests, and Bluetooth adapter, connection and unbonding changes.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import java.util.List;

public interface OnDataReceivedListener {

	public void onAPNListRefresh(final List<SettingAccessPointNameItem> settingAccessPointNamePojoList);

	public void onResGetCellularApnProfiles(final List<SettingAccessPointNameItem> settingAccessPointNamePojoList);

	public void onResCellularDataUpdated();

	public void onResCelluarApnUnexpectedResponseReceived(String errorCode);

	void onDeviceAdapterStatusChanged(boolean adapterConnectionStatus);

	void onDeviceConnectionStatusChanged(boolean connectionStatus);

	void onUnBonded();

}
