/*
 * Callback that receives one BluetoothDevice for each scan result.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.bluetooth.BluetoothDevice;

public interface BTScanCallbackListener {
    void onScanDevice(BluetoothDevice bluetoothDevice);
}
