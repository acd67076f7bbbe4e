/*
 * Bridges the settings screen to Bluetooth and to the connected-car device service: it forwards
 * scan, pairing and connection calls to the BluetoothManager and the service, and reports results
 * back through OnDataReceivedListener. Two broadcast receivers feed it events: one for Bluetooth
 * on/off and bond changes, registered for the object's whole life, and one for pairing requests,
 * registered only between onResume and onPause. A pairing request starts a delayed, bounded pass
 * key fetch whose state is reset by startPairing and set by setPin. bleAddress and deviceId come
 * from the auto-info manager at construction, and bleAddress can be filled in later by
 * requestBleAddressInfo.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.BTScanCallbackListener;
import com.samsung.android.app.autohub.common.interfaces.BluetoothManager;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

public class SettingsInteractorImpl extends BaseSdkServiceListenerImpl implements SettingsInteractor {
    private static final String TAG = SettingsInteractorImpl.class.getSimpleName();
    /**
     * Retry budget for fetching the pass key. retryGetPassKey counts the first fetch too, so at
     * most three fetches happen per pairing: counts 1, 2 and 3 pass and count 4 stops.
     */
    public static final int NUMBER_OF_TIMES_TO_GET_PASSKEY = 3;
    /**
     * Delay in milliseconds before each pass key fetch, including the first one triggered by a
     * pairing request.
     */
    public static final long TIME_INTERVAL_OF_RETRYING_GET_PASSKEY = 5000;

    private ManagerGroup managerGroup;
    private BluetoothManager bluetoothManager;
    private OnDataReceivedListener dataReceivedListener;
    private Context context;
    /**
     * Pass key state shared by the pairing receiver, the delayed fetches and setPin; startPairing
     * clears both fields so each pairing gets a fresh budget.
     */
    private boolean passKeyReceived = false;
    private int passKeyRetryCount = 0;
    /**
     * bleAddress filters scans, bond events and connection events, while deviceId names the device
     * in every service call.
     */
    private String bleAddress;
    private String deviceId;

    public SettingsInteractorImpl(ManagerGroup manager, OnDataReceivedListener dataReceivedListener, Context context) {
        super(manager);

        this.managerGroup = manager;
        this.dataReceivedListener = dataReceivedListener;
        this.bluetoothManager = manager.getBluetoothManager();
        this.context = context;

        // The same receiver object handles adapter on/off and bond changes and tells them apart by
        // action; it is unregistered in onDestroy.
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));

        // Without the auto-info manager both identifiers stay null. onResume then asks for the BLE
        // address again, but deviceId is never filled in later.
        if(manager.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            this.deviceId = manager.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            this.bleAddress = manager.getConnectAutoInfoManager().getDevice().getDeviceBleAddress();
        }
        Log.d(TAG, "SettingsInteractorImpl, constructor, bleAddress = " + bleAddress);
    }

    @Override
    public void onCreate() {
        try {
            // Failures are only printed and swallowed, so the caller cannot tell that registration
            // failed.
            registerServiceListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initConnection() {
        Log.d(TAG, "SettingsInteractorImpl, initConnection");
        try {
            deviceManagingService.initConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The service listener is removed before the Bluetooth receiver; the pairing receiver
            // is handled separately by onPause.
            unregisterServiceListener();
            unregisterReceiverSafely(bluetoothStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deInitConnection() {
        Log.d(TAG, "SettingsInteractorImpl, deinitConnection");
        try {
            deviceManagingService.deinitConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Registered here and removed in onPause, so pass keys are fetched automatically only
        // while the screen is in the foreground.
        context.registerReceiver(pairingRequestReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));

        // Fetches the BLE address lazily when the constructor could not read it. The answer
        // arrives asynchronously, so getBleAddress may still return null right after this call.
        if (bleAddress == null || bleAddress.isEmpty()) {
            requestBleAddressInfo();
        }
    }

    @Override
    public void onPause() {
        // stopScan checks isScanning first, so this does nothing when no scan is running.
        stopScan();

        if (pairingRequestReceiver != null) {
            // Clears the abort flag left by pairingRequestReceiver before unregistering it; the
            // helper tolerates a receiver that is not registered.
            pairingRequestReceiver.clearAbortBroadcast();
            unregisterReceiverSafely(pairingRequestReceiver);
        }
    }

    @Override
    public void setDeviceGpsStatus(final boolean gpsStatus) {
        Log.d(TAG, "setDeviceGpsStatus(), gpsStatus : "+gpsStatus);
        deviceManagingService.updateDeviceGPSStatus(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                Log.d(TAG, "SettingsInteractorImpl, setDeviceGpsStatus, onResponsed, gpsStatus = "+gpsStatus+", isSuccess = "+errorResponse.isSuccess());
                // Only a successful switch to disabled resets is_gps_warning_dismissed, so the GPS
                // warning can show again. commit writes synchronously, before the listener is
                // called.
                if(!gpsStatus && errorResponse.isSuccess()) {
                    SharedPreferences shared = context.getSharedPreferences("device_status", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putBoolean("is_gps_warning_dismissed", false);
                    editor.commit();
                }

                // Reports whether the update succeeded, not the new GPS state; the caller already
                // knows the value it requested.
                dataReceivedListener.onUpdateGpsStatus(errorResponse.isSuccess());
            }
        }, deviceId, gpsStatus);
    }

    @Override
    public void getDeviceGpsStatus() {
        Log.d(TAG, "getDeviceGpsStatus()");
        deviceManagingService.getDeviceGPSStatus(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                GpsStatus gpsStatus = (GpsStatus)response;
                Log.d(TAG, "getDeviceGpsStatus() Response code : " + errorResponse.getCode().getValue() +
                        " gpsStatus : " + (gpsStatus == null? null : gpsStatus.isEnabled()));
                // Only the SUCCESS code reads the GpsStatus, and any other code reports (false,
                // false). Listeners must therefore check the first flag before trusting the
                // second.
                if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    dataReceivedListener.onGetCurrentGpsStatus(true, gpsStatus.isEnabled());
                } else {
                    dataReceivedListener.onGetCurrentGpsStatus(false, false);
                }
            }
        }, deviceId);
    }

    /**
     * Requests the pass key again after a delay, unless it was already received
     * or the number of retries is used up.
     */
    private void retryGetPassKey() {
        // Counts before checking, so the call from the pairing receiver uses the first slot:
        // counts 1 to 3 schedule a fetch and count 4 stops.
        ++passKeyRetryCount;

        Log.i(TAG, "retryGetBluetoothPassKey, onGetPasskey = " + passKeyReceived + ", numberOfRetryGetPasskey = " + passKeyRetryCount);
        if (!passKeyReceived && passKeyRetryCount <= NUMBER_OF_TIMES_TO_GET_PASSKEY) {
            // new Handler() binds to the calling thread's Looper. The pending fetch is skipped at
            // run time if a pin arrived in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!passKeyReceived) {
                        getBluetoothPassKey();
                    }
                }
            }, TIME_INTERVAL_OF_RETRYING_GET_PASSKEY);
        }
    }

    public void getBluetoothPassKey() {
        Log.i(TAG, "getBluetoothPassKey(), device ID = " + deviceId);
        // On success the alert's message goes to setPin. On failure retryGetPassKey schedules
        // another attempt until the budget is used up.
        deviceManagingService.getPassKey(deviceId, new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                PassKeyAlert passKeyAlert = (PassKeyAlert) response;
                String passKey = null;

                // A missing alert leaves passKey null, which setPin forwards without marking the
                // key as received.
                if (passKeyAlert != null) {
                    passKey = passKeyAlert.getMessage();
                }
                if (errorResponse.isSuccess()) {
                    setPin(passKey);
                } else {
                    retryGetPassKey();
                }
            }
        });
    }

    @Override
    public boolean setPin(String pin) {
        Log.i(TAG, "SettingsInteractorImpl, setPin, hasPin = " + (pin != null));
        // Only a non-null pin stops pending retries; the pin is passed to the Bluetooth manager
        // either way and its result is returned.
        if (pin != null) {
            passKeyReceived = true;
        }
        return bluetoothManager.setPin(pin);
    }

    @Override
    public void deletePassKey() {
        Log.i(TAG, "SettingsInteractorImpl, deletePassKey, device ID = " + deviceId);
        deviceManagingService.deletePassKey(deviceId, new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object result) {
                Log.i(TAG, "SettingsInteractorImpl, deletePassKey, errorResponse = " + errorResponse + ", result = " + (String) result);
                // The listener is called for every response, success or not.
                dataReceivedListener.onDeletePassKey();
            }
        });
    }

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Transitional states such as turning on or off, and the ERROR default for a
                // missing extra, are ignored, so the listener sees only the final on or off.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    dataReceivedListener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = device.getAddress();
                // Bond changes for other devices are ignored. While bleAddress is null,
                // equalsIgnoreCase returns false, so no bond is reported until the address is
                // known.
                if (address.equalsIgnoreCase(bleAddress)) {
                    // Only BOND_BONDED is forwarded; bonding and bond removal produce no callback.
                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            dataReceivedListener.onBonded();
                            break;
                    }
                }
            }
        }
    };

    /**
     * On a pairing request, fetches the pass key from the service and keeps
     * the system pairing dialog from being shown.
     */
    private final BroadcastReceiver pairingRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                // Each request advances the same counter. Once the budget is used up, further
                // requests fetch nothing until startPairing resets it.
                retryGetPassKey();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                abortBroadcast();
            }
        }
    };

    @Override
    public String getBleAddress(){
        return bleAddress;
    }

    @Override
    public void requestBleAddressInfo(){
        // Updates only bleAddress, and only on success. A failure leaves the field unchanged, so
        // the next onResume asks again while it is still null or empty.
        managerGroup.getConnectAutoInfoManager().requestDeviceInfo(new DeviceStateResponseListener() {
            @Override
            public void onCompleted(ErrorResponse errorResponse) {
                if (errorResponse.isSuccess()) {
                    bleAddress = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress();
                    Log.d(TAG, "SettingsInteractorImpl, requestBleAddressInfo, onDeviceReceived, bleAddress = " + bleAddress);
                }
            }
        });
    }

    @Override
    public boolean isBluetoothEnabled() {
        return bluetoothManager.isEnabled();
    }

    @Override
    public boolean enableBluetooth() {
        return bluetoothManager.enable();
    }

    @Override
    public int getPairedDevicesSize() {
        // Passes bleAddress, which may still be null, to the manager as the filter for the count.
        return bluetoothManager.getPairedDevicesSize(bleAddress);
    }

    @Override
    public boolean isScanning() {
        return bluetoothManager.isScanning();
    }

    @Override
    public void startScan() {
        Log.d(TAG, "SettingsInteractorImpl, startScan()");

        // Real scan results go to onScanDevice and fake ones to onFakeScanDevice, so the listener
        // can tell them apart. Both scans give the manager bleAddress.
        bluetoothManager.startScan(new BTScanCallbackListener() {
            @Override
            public void onScanDevice(BluetoothDevice device) {
                dataReceivedListener.onScanDevice(device);
            }
        }, bleAddress);
    }

    @Override
    public void startFakeScan() {
        Log.d(TAG, "SettingsInteractorImpl, startFakeScan()");
        bluetoothManager.startFakeScan(new BTScanCallbackListener() {
            @Override
            public void onScanDevice(BluetoothDevice device) {
                Log.d(TAG, "SettingsInteractorImpl, fake scan found");
                dataReceivedListener.onFakeScanDevice(device);
            }
        }, bleAddress);
    }

    @Override
    public void stopScan() {
        if (bluetoothManager.isScanning())
            bluetoothManager.stopScan();
    }

    @Override
    public boolean startPairing(BluetoothDevice device) {
        // Resetting here gives each pairing attempt the full three-fetch budget and lets a new
        // pass key cycle start.
        passKeyReceived = false;
        passKeyRetryCount = 0;
        Log.d(TAG, "SettingsInteractorImpl, startPairing()");
        return bluetoothManager.startPairing(device);
    }

    @Override
    public boolean cancelPairing() {
        return bluetoothManager.cancelPairing();
    }

    @Override
    public boolean findAvailableDeviceWithCurrentProfile() {
        return bluetoothManager.findAvailableDeviceWithCurrentProfile();
    }

    @Override
    public boolean findPairedDeviceWithCurrentProfile() {
        return bluetoothManager.findPairedDeviceWithCurrentProfile();
    }

    @Override
    public void connectDevice() {
        Log.d(TAG, "SettingsInteractorImpl, connectDevice, bleAddress = " + bleAddress);
        if (bleAddress != null && !bleAddress.isEmpty()) {
            // Does nothing without a BLE address; otherwise it hands this object to findDevice as
            // the callback for the lookup.
            deviceManagingService.findDevice(bleAddress, this);
        }
    }

    @Override
    public void saveDeviceConnectionInfo(boolean isConnected, String host) {
        // apply writes in the background. The stored host is read back by getDeviceConnectionInfo
        // only while isConnected is true.
        context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE).edit()
                .putBoolean("isConnected", isConnected).putString("host", host).apply();
    }

    @Override
    public String getDeviceConnectionInfo() {
        SharedPreferences prefs = context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);
        boolean isConnected = prefs.getBoolean("isConnected", false);
        // Example: after saving (true, h) this returns h; after saving (false, h), or with nothing
        // saved, it returns the empty string.
        return isConnected ? prefs.getString("host", "") : "";
    }

    @Override
    public void onConnectionEstablished(String host) {
        Log.d(TAG, "SettingsInteractorImpl, onConnectionEstablished, bleAddress = " + bleAddress);
        dataReceivedListener.onDeviceConnectionEstablished(host);
    }

    @Override
    public void onFailed(String host) {
        Log.d(TAG, "SettingsInteractorImpl, onFailed");
        dataReceivedListener.onFailedDeviceConnection();
    }

    @Override
    public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, String host, boolean isConnected) {
        // Only events for the configured device are recorded; a null bleAddress records nothing.
        if (bleAddress != null && bleAddress.equalsIgnoreCase(host)) {
            Log.d(TAG, "SettingsInteractorImpl, onDeviceConnectionStatusChanged, bleAddress = " + bleAddress + ", isConnected = "+isConnected);
            saveDeviceConnectionInfo(isConnected, host);
        }
    }

    @Override
    public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, boolean isAdapterEnabled) {
        // An adapter turned off marks the device disconnected with an empty host. Turning the
        // adapter on records nothing until a device status change arrives.
        if (!isAdapterEnabled) {
            saveDeviceConnectionInfo(isAdapterEnabled, "");
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when onPause runs twice. That case is logged, and any other exception is
     * dropped.
     */
    private void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
            }
        }
    }
}
