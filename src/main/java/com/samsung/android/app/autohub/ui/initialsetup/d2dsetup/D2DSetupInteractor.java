/*
 * Declares the Bluetooth and device operations that the setup presenter relies on. These cover
 * scanning, pairing with a PIN, opening and tearing down the connection, enabling Bluetooth, and
 * fetching, storing and deleting device data such as the BLE address and pass key. Each boolean
 * method reports whether its check or action succeeded.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import android.bluetooth.BluetoothDevice;

public interface D2DSetupInteractor {

    void onCreate();

    void onResume();

    boolean cancelPairing();

    void startScan();

    void stopScan();

    boolean setPin(String deviceId);

    void onPause();

    void onDestroy();

    void getDevice();

    boolean isScanning();

    boolean startPairing(BluetoothDevice bluetoothDevice);

    boolean findAvailableDeviceWithCurrentProfile();

    void deInitConnection();

    void initConnection();

    void connectDevice();

    void unpairDevice(BluetoothDevice device);

    boolean enableBluetooth();

    String getBleAddress();

    void requestDeleteDeviceVehicle();

    void requestBleAddressInfo();

    void deletePassKey();

    void getPairedDevice();

    boolean isCurrentDeviceFound();

    boolean isBluetoothEnabled();

    void setBleAddress(String bleAddress);
}
