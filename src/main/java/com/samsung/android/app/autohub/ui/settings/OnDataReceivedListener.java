/*
 * Callbacks the settings interactor uses to report Bluetooth scan, bond, pass key, connection and
 * GPS results back to its caller, fired from broadcasts, scan callbacks and service responses.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.bluetooth.BluetoothDevice;

public interface OnDataReceivedListener {
    void onDevicePairingRequested();

    void onBonded();

    void onScanDevice(BluetoothDevice scanDevice);

    void onFakeScanDevice(BluetoothDevice scanDevice);

    void onDeviceConnectionEstablished(String address);

    void onFailedDeviceConnection();

    void onDeletePassKey();

    void onBluetoothStateChanged(boolean isOn);

    void onGetCurrentGpsStatus(boolean result, boolean isEnable);

    void onUpdateGpsStatus(boolean isEnable);
}
