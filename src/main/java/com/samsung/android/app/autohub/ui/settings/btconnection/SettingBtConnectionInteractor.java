/*
 * Contract between the presenter and the Bluetooth layer: scanning, pairing with PIN entry,
 * connecting, and storing the last connection. It also has lifecycle hooks, which the
 * implementation uses to register and unregister its broadcast receivers.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import java.util.List;

public interface SettingBtConnectionInteractor {

    /**
     * Values 10 to 13 match BluetoothAdapter STATE_OFF, STATE_TURNING_ON, STATE_ON and
     * STATE_TURNING_OFF.
     */
    public static final int BLUETOOTH_ADAPTER_STATE_OFF = 10;
    public static final int BLUETOOTH_ADPATER_STATE_TURNING_ON = 11;
    public static final int BLUETOOTH_ADAPTER_STATE_ON = 12;
    public static final int BLUETOOTH_ADAPTER_STATE_TURNING_OFF = 13;

    public int getBluetoothState();

    public void startScan();

    public void stopScan();

    public boolean startPairing(SettingBtConnectionDeviceItem item);

    public boolean setPin(SettingBtConnectionDeviceItem item, String pin);

    public boolean cancelPairing(SettingBtConnectionDeviceItem item);

    public List<SettingBtConnectionDeviceItem> getPairedDevices();

    public void connectDevice(SettingBtConnectionDeviceItem item);

    public void saveDeviceConnectionInfo(boolean isConnected, String host);

    public String getDeviceConnectionInfo();

    public void onResume();

    public void onPause();

    public void onDestroy();

}
