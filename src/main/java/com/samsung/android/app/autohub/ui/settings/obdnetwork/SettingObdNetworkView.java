/*
 * Screen contract the OBD network presenter drives: navigation, a loading dialog, the data roaming
 * switch and its stored status, Bluetooth disconnection dialogs, and network-unlock PIN, reboot
 * and result messages.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingObdNetworkView extends BaseView {

	void openSettingAccessPointName();

	void showLoadingDialog();

	void closeLoadingDialog();

	void setDataRoamingOnOffStatus(boolean onOff);

	void setDataRoamingOnOffSwitch(boolean onOff);

	/**
	 * The presenter reads this after an update result to decide the switch state.
	 */
	boolean getDataRoamingOnOffStatus();

	void showBluetoothDisconnectedDialog();

	void showBluetoothDisconnectedDistanceDialog();

	void showBluetoothDisconnectedUnBondedDialog();

	void showNetworkUnlockPincodeDialog();

	void showNetworkUnlockRebootDialog();

	void showNetworkUnlockFailureToast();

	void showNetworkUnlockFailureRemainingToast(int remaingCount);

	void showNetworkAlreadyUnlockedToast();

}
