/*
 * Wraps the default Bluetooth adapter to enable or disable it, scan over BLE for one target device
 * and pair with or unpair from it. initialize must run first, since the scan, lookup and
 * paired-device methods use the two device maps it creates. A target-scan start records the
 * listener and target address, and the shared scan callback then reports a matching device once
 * into scannedDevices. getPairedDevices fills pairedDevices from the bonded set, which decides
 * whether a paired device is skipped or, in a fake scan, reported once. startPairing holds the
 * device that setPin and cancelPairing act on.
 */
package com.samsung.android.app.autohub.core.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.BTScanCallbackListener;
import com.samsung.android.app.autohub.common.interfaces.BluetoothManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Description : Manage Bluetooth status and device
 */
public class BluetoothManagerImpl implements BluetoothManager {

    private static String logTag = "BluetoothManagerImpl";

    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Null when Bluetooth is off, so every scan method fetches it again before use.
     */
    private BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();

    /**
     * Set only after the platform scan call returns, and cleared by stopScan; while it is true
     * every startScan overload ignores new requests, including ones with a different callback.
     */
    private boolean scanning;
    private BluetoothDevice pairingDevice;
    private HashMap<String, BluetoothDevice> pairedDevices;
    private HashMap<String, BluetoothDevice> scannedDevices;

    private BTScanCallbackListener scanListener;
    private boolean fakeScan = false;
    private String targetAddress;

    @Override
    public void initialize() {
        Log.d(logTag, "initialize");
        pairedDevices = new HashMap<>();
        scannedDevices = new HashMap<>();
        pairingDevice = null;
        scanning = false;
    }

    @Override
    public int getBluetoothState() {
        return bluetoothAdapter.getState();
    }

    @Override
    public boolean isEnabled() {
        Log.d(logTag, "isEnabled");
        return bluetoothAdapter.isEnabled();
    }

    @Override
    public boolean enable() {
        Log.d(logTag, "enable");
        return bluetoothAdapter.enable();
    }

    @Override
    public boolean disable() {
        Log.d(logTag, "disable");
        return bluetoothAdapter.disable();
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    /**
     * If the scanner is still null after the refetch, the NullPointerException is printed and
     * scanning stays false, so a later call can retry.
     */
    @Override
    public void startScan(ScanCallback scanCallback) {
        Log.d(logTag, "startScan");
        if (!scanning) {
            if (leScanner == null)
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            try {
                leScanner.startScan(scanCallback);
                scanning = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startScan(List<ScanFilter> listScanFilter, ScanCallback scanCallback) {
        Log.d(logTag, "BluetoothManagerImpl, startScan");
        if (!scanning) {
            if (leScanner == null)
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            // Uses low-latency mode for the filtered scan; the callback-only overload uses the
            // platform defaults.
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            try {
                leScanner.startScan(listScanFilter, builder.build(), scanCallback);
                scanning = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Listener and target are replaced even when a scan is already running, and because the shared
     * callback reads these fields on each result, the running scan reports to the new listener and
     * address.
     */
    @Override
    public void startScan(BTScanCallbackListener scanListener, String bleDeviceAddress) {
        fakeScan = false;
        this.scanListener = scanListener;
        targetAddress = bleDeviceAddress;
        if (!isScanning()) {
            scannedDevices.clear();
            List<ScanFilter> listScanFilter = new ArrayList<>();
            listScanFilter.add(scanFilter);
            startScan(listScanFilter, scanCallback);
        }
    }

    /**
     * Same as the normal target scan, but arms a one-time report of a target device that is
     * already paired.
     */
    @Override
    public void startFakeScan(BTScanCallbackListener scanListener, String bleDeviceAddress) {
        fakeScan = true;
        this.scanListener = scanListener;
        this.targetAddress = bleDeviceAddress;
        if (!isScanning()) {
            scannedDevices.clear();
            List<ScanFilter> listScanFilter = new ArrayList<>();
            listScanFilter.add(scanFilter);
            startScan(listScanFilter, scanCallback);
        }
    }

    @Override
    public void stopScan() {
        Log.d(logTag, "BluetoothManagerImpl, stopScan");
        stopScan(scanCallback);
    }

    /**
     * Clears the flag before stopping, so the flag reads false even if the stop call throws.
     */
    @Override
    public void stopScan(ScanCallback scanCallback) {
        Log.d(logTag, "stopScan");
        if (scanning) {
            if (leScanner == null)
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            scanning = false;
            leScanner.stopScan(scanCallback);
        }
    }

    private final ParcelUuid serviceUuid = ParcelUuid.fromString("ade3d529-c784-4f63-a987-eb69f70ee816");
    /**
     * Only devices advertising this service UUID reach scanCallback.
     */
    private final ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(serviceUuid).build();
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // checks whether scan result is included in scannedDevices or pairedDevices
            BluetoothDevice scannedDevice = result.getDevice();
            String deviceAddress = scannedDevice.getAddress();

            // Known addresses are normally skipped, so each device is reported at most once per
            // scan; scannedDevices is cleared only when a target scan starts. In a fake scan the
            // first result from a paired address is reported, and the flag is then cleared.
            if (scannedDevices.containsKey(deviceAddress) || pairedDevices.containsKey(deviceAddress)) {
                // fake scan reports an already paired device once
                if (fakeScan && pairedDevices.containsKey(deviceAddress)) {
                    fakeScan = false;
                    scannedDevices.put(deviceAddress, scannedDevice);
                    if (scanListener != null)
                        scanListener.onScanDevice(scannedDevice);
                }
            } else {
                // A new address is reported only if it equals the target, ignoring case; others
                // are dropped and not stored, so they are checked again on every result.
                if (deviceAddress.equalsIgnoreCase(targetAddress)) {
                    scannedDevices.put(deviceAddress, scannedDevice);
                    if (scanListener != null)
                        scanListener.onScanDevice(scannedDevice);
                }
            }
        }
    };

    @Override
    public boolean startPairing(BluetoothDevice bluetoothDevice) {
        Log.d(logTag, "BluetoothManagerImpl, startPairing");
        // Stored even when null, which clears any earlier pairing device; the result is false
        // unless createBond accepts the request.
        pairingDevice = bluetoothDevice;
        boolean result = false;
        if (pairingDevice != null)
            result = pairingDevice.createBond();
        return result;
    }

    @Override
    public void unpairDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            Log.d(logTag, "BluetoothManagerImpl, unpairDevice, bleAddress : " + bluetoothDevice.getAddress());
            try {
                // removeBond is not part of the public BluetoothDevice API, so it is reached by
                // reflection; any failure is only logged, and the caller gets no result.
                Method m = bluetoothDevice.getClass().getMethod("removeBond", (Class[]) null);
                m.invoke(bluetoothDevice, (Object[]) null);
            } catch (Exception e) {
                Log.e(logTag, "BluetoothManagerImpl, unpairDevice, removeBond failed", e);
            }
        }
    }

    @Override
    public boolean cancelPairing() {
        boolean result = false;
        // Answers the pending request with a fixed PIN, then forgets the device; true only if one
        // was held.
        if (pairingDevice != null) {
            pairingDevice.setPin(encodePin("0000"));
            pairingDevice = null;
            result = true;
        }
        return result;
    }

    /**
     * The result only says whether a pairing device is held, not whether the PIN passed
     * encodePin's length check.
     */
    @Override
    public boolean setPin(String pin) {
        byte[] pinBytes = encodePin(pin);
        boolean result = false;
        if (pairingDevice != null) {
            pairingDevice.setPin(pinBytes);
            result = true;
        }
        return result;
    }

    /**
     * True if any device stored by the scan callback has the current target address, ignoring
     * case.
     */
    @Override
    public boolean findAvailableDeviceWithCurrentProfile() {
        for (String deviceAddress : scannedDevices.keySet()) {
            BluetoothDevice device = scannedDevices.get(deviceAddress);
            if (device != null) {
                if (device.getAddress().equalsIgnoreCase(targetAddress))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean findPairedDeviceWithCurrentProfile() {
        for (String deviceAddress : pairedDevices.keySet()) {
            BluetoothDevice device = pairedDevices.get(deviceAddress);
            if (device != null) {
                if (device.getAddress().equalsIgnoreCase(targetAddress))
                    return true;
            }
        }

        return false;
    }

    @Override
    public Set<BluetoothDevice> getBondedDevices() {
        Log.d(logTag, "getBondedDevices");
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        return devices;
    }

    @Override
    public HashMap<String, BluetoothDevice> getPairedDevices() {
        // Rebuilds the map from the adapter's bonded set, keeping only entries matching the
        // current target, and returns the live field.
        Set<BluetoothDevice> devices = getBondedDevices();
        pairedDevices.clear();

        for (BluetoothDevice device : devices) {
            if (device.getAddress().equalsIgnoreCase(targetAddress)) {
                pairedDevices.put(device.getAddress(), device);
            }
        }
        return pairedDevices;
    }

    /**
     * Also changes the target used by scan results and the lookup methods. Example: with the
     * target bonded the result is 1, otherwise 0.
     */
    @Override
    public int getPairedDevicesSize(String bleTargetAddress) {
        targetAddress = bleTargetAddress;
        return getPairedDevices().size();
    }

    /**
     * Returns UTF-8 bytes only for a PIN of 1 to 16 bytes, otherwise null. Example: "0000" gives 4
     * bytes, while an empty or 17-byte string gives null.
     */
    private byte[] encodePin(String pin) {
        if (pin != null) {
            byte[] pinBytes;
            try {
                pinBytes = pin.getBytes("UTF-8");
            } catch (UnsupportedEncodingException uee) {
                return null;
            }
            if (pinBytes.length <= 0 || pinBytes.length > 16) {
                return null;
            }
            return pinBytes;
        }
        return null;
    }

}
