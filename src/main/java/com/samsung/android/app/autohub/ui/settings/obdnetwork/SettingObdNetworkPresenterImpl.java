/*
 * Drives the OBD network settings screen: view events go to a SettingObdNetworkInteractorImpl
 * built in the constructor, and its results come back through the listener callbacks below to
 * update the view. Roaming reads, roaming updates and the network-unlock PIN request open the
 * view's loading dialog before the request, and the matching result callback closes it. The
 * connected flag is shared between the connection callbacks and onResumeStatus, so roaming status
 * is re-read on resume only while the link is up. onCreate must run first, because it sets
 * connected to true and calls interactor.onCreateStatus.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import android.content.Context;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;

public class SettingObdNetworkPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, SettingObdNetworkPresenter {

	SettingObdNetworkView view;
	SettingObdNetworkInteractor interactor;
	/**
	 * Starts true in onCreate, follows the adapter and connection callbacks, and is cleared by
	 * onUnBonded.
	 */
	private boolean connected;

	public SettingObdNetworkPresenterImpl(final SettingObdNetworkView view, final ManagerGroup managerGroup, Context context) {
		super(managerGroup);
		this.view = view;
		// The presenter passes itself as the listener, so the interactor's results arrive in the
		// callbacks of this class.
		interactor = new SettingObdNetworkInteractorImpl(managerGroup, this, context);
	}

	@Override
	public void onCreate() {
		view.showActionBar();
		view.setActionBarBackButton(true);
		view.setActionBarTitle(R.string.about_setting_obd_network_title);
		connected = true;
		interactor.onCreateStatus();
	}

	@Override
	public void moveToSettingAccessPointName() {
		view.openSettingAccessPointName();
	}

	@Override
	public void moveToSettingNetworkUnlock() {

	}

	@Override
	public void onDataRoamingSwitchChanged(final boolean roamingStatus) {
		view.showLoadingDialog();
		interactor.updateRoamingStatus(roamingStatus);
	}

	@Override
	public void onResumeStatus() {
		if (connected) {
			view.showLoadingDialog();
			interactor.getRoamingStatus();
		}
	}

	@Override
	public void onDestroyStatus() {
		interactor.onDestroyStatus();
	}

	@Override
	public void onUpdateDataRoamingStatus(ErrorResponse errorResponse) {
		// The result carries no roaming value, so success flips the view's stored status: stored
		// true becomes false and the switch shows off. Any other code writes the stored value back
		// to both, which undoes the switch movement.
		if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
			if (view.getDataRoamingOnOffStatus()) {
				view.setDataRoamingOnOffStatus(false);
				view.setDataRoamingOnOffSwitch(false);
			} else {
				view.setDataRoamingOnOffStatus(true);
				view.setDataRoamingOnOffSwitch(true);
			}
		} else {
			if (view.getDataRoamingOnOffStatus()) {
				view.setDataRoamingOnOffStatus(true);
				view.setDataRoamingOnOffSwitch(true);
			} else {
				view.setDataRoamingOnOffStatus(false);
				view.setDataRoamingOnOffSwitch(false);
			}
		}
		view.closeLoadingDialog();
	}

	@Override
	public void onGetCurrentDataRoamingStatus(boolean roamingStatus) {
		view.setDataRoamingOnOffStatus(roamingStatus);
		view.setDataRoamingOnOffSwitch(roamingStatus);
		view.closeLoadingDialog();

	}

	@Override
	public void onFailedGetCurrentDataRoamingStatus(ErrorResponse errorResponse) {
		// Only the dialog closes; the switch keeps whatever it currently shows.
		view.closeLoadingDialog();
	}

	@Override
	public void onDeviceAdapterStatusChanged(boolean adapterConnectionStatus) {
		connected = adapterConnectionStatus;
		if (!adapterConnectionStatus) {
			view.showBluetoothDisconnectedDialog();
		}
	}

	@Override
	public void onDeviceConnectionStatusChanged(boolean connectionStatus) {
		connected = connectionStatus;
		if (!connectionStatus) {
			view.showBluetoothDisconnectedDistanceDialog();
		}
	}

	@Override
	public void onUnBonded() {
		connected = false;
		view.showBluetoothDisconnectedUnBondedDialog();
	}

	@Override
	public void updateNetworkUnlock(String pinCode) {
		view.showLoadingDialog();
		interactor.updateNetworkUnlockPincode(pinCode);
	}

	@Override
	public void getNetworkLockStatus() {
		interactor.getNetworkLockStatus();
	}

	@Override
	public void onResultNetworkUnlock(ErrorResponse errorResponse, Integer remainingCount) {
		view.closeLoadingDialog();
		if (!errorResponse.isSuccess()) {
			if (errorResponse.getCode().equals(ErrorResponse.ResponseType.ACCESS_DENIED)) {
				view.showNetworkUnlockRebootDialog();
			} else if (errorResponse.getCode().equals(ErrorResponse.ResponseType.BADREQUEST)) {
				if (remainingCount != null && remainingCount > 0) {
					view.showNetworkUnlockFailureRemainingToast(remainingCount);
				}
			}
		}
	}

	@Override
	public void onGetNetworkLockStatus(ErrorResponse errorResponse, DeviceManagingService.LockStatus lockStatus) {
		// A failed response, or a status other than the three checked, leaves the view unchanged;
		// LOCKED is the only case that opens the PIN dialog.
		if (errorResponse.isSuccess()) {
			if (lockStatus == DeviceManagingService.LockStatus.UNLOCKED) {
				view.showNetworkAlreadyUnlockedToast();
			} else if (lockStatus == DeviceManagingService.LockStatus.BLOCKED) {
				view.showNetworkUnlockRebootDialog();
			} else if (lockStatus == DeviceManagingService.LockStatus.LOCKED) {
				view.showNetworkUnlockPincodeDialog();
			}
		}

	}

}
