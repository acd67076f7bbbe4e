/*
 * Screen operations that SettingsPresenterImpl drives: the GPS status and switch, navigation to
 * each settings page, and show and dismiss calls for the Bluetooth enable, scan, pair and connect
 * dialogs and their failure toasts. The showing checks and getBTProgressStartTime let the
 * presenter's delayed timers decide whether a step has timed out.
 */
package com.samsung.android.app.autohub.ui.settings;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingsView extends BaseView {

    /**
     * Read by onUpdateGpsStatus as the current state to flip or keep.
     */
    boolean getSettingGpsOnOffStatus();

    void setSettingGpsOnOffStatus(boolean enableSettingGpsOnOffStatus);

    void setSettingGpsOnOffSwitch(boolean enableSettingGpsOnOffSwitch);

    void setSettingGpsProgress(boolean enableSettingGpsProgress);

    void moveToSettingsObdNetworkPage();

    void moveToSettingsBtConnectionPage();

    void moveToSettingsDataUsagePage();

    void moveToSettingsAboutPage();

    void moveToSettingsNotificationsPage();

    void moveToSettingsUnitPage();

    void moveToSettingsResetDataPage();

    void onFailedDeviceConnection();

    void updateDeviceConnectionState(boolean isConnected);

    void showBluetoothEnableDialog();

    void showBluetoothEnablingDialog();

    void dismissBluetoothEnablingDialog();

    void showDeviceConnectingDialog();

    void dismissDeviceConnectingDialog();

    void showDeviceScanningDialog();

    void dismissDeviceScanningDialog();

    void showScanFailedToast();

    void showDevicePairingDialog();

    void dismissDevicePairingDialog();

    void showConnectFailedToast();

    void openPairingRequestDialog();

    boolean isDeviceConnectingDialogShowing();

    boolean isDeviceScanningDialogShowing();

    boolean isDevicePairingDialogShowing();

    /**
     * Subtracted from System.currentTimeMillis in every timeout check, so it must be in epoch
     * milliseconds.
     */
    long getBTProgressStartTime();

}
