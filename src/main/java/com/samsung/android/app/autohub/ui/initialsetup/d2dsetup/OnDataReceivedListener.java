/*
 * Callbacks the setup presenter implements and hands to its interactor at construction, reporting
 * each step's result: address found, Bluetooth state, scan hit, bond changes, pass key deletion,
 * connection outcome, deletion and device fetch.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import android.bluetooth.BluetoothDevice;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface OnDataReceivedListener {

    void onGetBleAddress();

    void onBluetoothStateChanged(boolean isBluetoothEnabled);

    void onScanDevice(BluetoothDevice remoteDevice);

    void onBonded();

    void onUnBonded();

    void onDeletePassKey();

    void onDeviceConnectionEstablished(String deviceType);

    void onFailedDeviceConnection();

    void onSuccessDeleteDeviceVehicle();

    void onFailedDeleteDeviceVehicle();

    void onGetDeviceComplete(ErrorResponse errorResponse);
}
