/*
 * Declares the app's Bluetooth contract: adapter state, device discovery, scanning, pairing,
 * unpairing and bonded-device management. Scanning comes in two styles. One feeds a
 * BTScanCallbackListener and takes a protocol version string. The other takes the platform's LE
 * ScanFilter list and ScanCallback directly. stopScan likewise has a no-argument form and a
 * ScanCallback form.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Bluetooth Adapter interface.
 */
public interface BluetoothManager {
    void initialize();
    boolean isEnabled();
    boolean enable();
    boolean disable();
    /**
     * Returns the adapter state as an int, where isEnabled above gives only a boolean.
     */
    int getBluetoothState();

    //==============================================
    // Find devices
    //==============================================

    /**
     * Find available ble devices.
     */
    boolean findAvailableDeviceWithCurrentProfile();

    /**
     * Find bonded ble devices.
     */
    boolean findPairedDeviceWithCurrentProfile();


    //==============================================
    // Scan
    //==============================================
    void startFakeScan(BTScanCallbackListener callbackListener, String protocolVersion);

    boolean isScanning();

    /**
     * Listener-based scan; the protocol version string is the same kind of value that
     * getPairedDevicesSize takes.
     */
    void startScan(BTScanCallbackListener callbackListener, String protocolVersion);

    void startScan(List<ScanFilter> filters, ScanCallback callback);

    void startScan(ScanCallback callback);

    void stopScan();

    /**
     * Takes the callback because the platform LE scanner identifies a scan by its ScanCallback
     * object, so pass the same instance that started it.
     */
    void stopScan(ScanCallback callback);

    //==============================================
    // Pairing
    //==============================================
    boolean startPairing(BluetoothDevice device);
    boolean cancelPairing();
    boolean setPin(String pin);

    //==============================================
    // Unpairing
    //==============================================
    void unpairDevice(BluetoothDevice device);


    //==============================================
    // Manage
    //==============================================
    Set<BluetoothDevice> getBondedDevices();
    HashMap<String ,BluetoothDevice> getPairedDevices();
    /**
     * Counts paired devices for one protocol version string.
     */
    int getPairedDevicesSize(String protocolVersion);
}
