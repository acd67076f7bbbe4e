/*
 * Operations the settings screen needs from its data layer: lifecycle hooks, Bluetooth enabling,
 * scanning and pairing, pass key handling, device connection and its saved state, and reading or
 * changing the device's GPS setting. Many of the void calls answer later through
 * OnDataReceivedListener rather than by a return value.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.bluetooth.BluetoothDevice;

public interface SettingsInteractor {

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();

    void setDeviceGpsStatus(boolean gpsStatus);

    void getDeviceGpsStatus();

    void requestBleAddressInfo();

    String getBleAddress();

    boolean isBluetoothEnabled();

    boolean enableBluetooth();

    int getPairedDevicesSize();

    boolean isScanning();

    void startScan();

    void stopScan();

    void startFakeScan();

    boolean startPairing(BluetoothDevice device);

    boolean cancelPairing();

    boolean setPin(String pin);

    boolean findAvailableDeviceWithCurrentProfile();

    boolean findPairedDeviceWithCurrentProfile();

    void saveDeviceConnectionInfo(boolean isConnected, String host);

    String getDeviceConnectionInfo();

    void connectDevice();

    void initConnection();

    void deInitConnection();

    void deletePassKey();
}
