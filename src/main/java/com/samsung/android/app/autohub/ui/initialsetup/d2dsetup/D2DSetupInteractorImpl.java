/*
 * Drives the device-to-device setup of a vehicle unit: it fetches the device record and its BLE
 * address, scans for and pairs with that address over Bluetooth, supplies a pairing PIN fetched
 * from the service, then connects and checks authentication. Results go back to the caller only
 * through the OnDataReceivedListener given to the constructor. Two broadcast receivers feed the
 * same flow. The bond-state receiver is registered at construction and removed in onDestroy, while
 * the pairing-request receiver lives between onResume and onPause. bleAddress must be set, through
 * setBleAddress or requestBleAddressInfo, before scanning, bond tracking or connecting do
 * anything.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.BTScanCallbackListener;
import com.samsung.android.app.autohub.common.interfaces.BluetoothManager;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.Environment;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.account.AccountManager;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class D2DSetupInteractorImpl extends BaseSdkServiceListenerImpl implements D2DSetupInteractor {
    /**
     * Delay in milliseconds before each scheduled passkey re-request.
     */
    public static final long TIME_INTERVAL_OF_RETRYING_GET_PASSKEY = 5000;
    /**
     * Upper bound on scheduled passkey re-requests per pairing attempt; startPairing resets the
     * counter.
     */
    public static final int NUMBER_OF_TIMES_TO_GET_PASSKEY = 3;
    private final static String LOG_TAG = D2DSetupInteractorImpl.class.getSimpleName();
    /**
     * Counts calls to retryGetBluetoothPassKey since the last startPairing; it is compared with
     * NUMBER_OF_TIMES_TO_GET_PASSKEY after being incremented.
     */
    private int retryCount = 0;
    /**
     * Becomes true once a non-null PIN reaches setPin, which stops further passkey retries.
     */
    private boolean passKeySet = false;
    /**
     * Created lazily by onConnectionEstablished and quit in onDestroy.
     */
    HandlerThread workerThread;

    private OnDataReceivedListener dataListener;
    private String bleAddress = null;

    private Context context;
    private String deviceId;
    private BluetoothManager bluetoothManager;
    private ManagerGroup managerGroup;

    private final BroadcastReceiver pairingRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A pairing request starts the passkey fetch cycle through the retry path, so the
            // first fetch runs after the 5 second delay. abortBroadcast stops this ordered
            // broadcast from reaching lower-priority receivers.
            if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                retryGetBluetoothPassKey();
                abortBroadcast();
            }
        }
    };

    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the final ON and OFF states are forwarded; TURNING_ON, TURNING_OFF and
                // ERROR fall through silently.
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                    case BluetoothAdapter.STATE_OFF: {
                        dataListener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final BluetoothDevice bondedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = bondedDevice.getAddress();

                // Bond changes of other devices are ignored, and while bleAddress is null
                // equalsIgnoreCase returns false, so nothing is reported.
                if (address.equalsIgnoreCase(bleAddress)) {
                    switch (bondState) {
                        case BluetoothDevice.BOND_BONDED:
                            Log.i(LOG_TAG, "D2DSetupInteractorImpl, BOND_BONDED, bondedDevice.getName = " + bondedDevice.getName());
                            dataListener.onBonded();
                            break;
                        // Unbonding is reported only when the Bluetooth manager still finds a
                        // paired device with the current profile; BOND_BONDING is ignored.
                        case BluetoothDevice.BOND_NONE:
                            if (bluetoothManager.findPairedDeviceWithCurrentProfile()) {
                                dataListener.onUnBonded();
                            }
                            break;
                    }
                }
            }
        }
    };

    public D2DSetupInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        super(managerGroup);

        this.dataListener = listener;
        this.managerGroup = managerGroup;
        this.context = context;

        this.bluetoothManager = managerGroup.getBluetoothManager();

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The same receiver instance is used for both adapter-state and bond-state filters, so a
        // single unregister in onDestroy covers both.
        context.registerReceiver(bondStateReceiver, intentFilter);

        IntentFilter bondStateFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(bondStateReceiver, bondStateFilter);

        // deviceId stays null when the auto-info manager is unavailable; later service calls then
        // receive null.
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }

        Log.i(LOG_TAG, "D2DSetupInteractorImpl, constructor, deviceId = " + deviceId + ", bleAddress = " + bleAddress);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // All teardown steps share one try block, so an exception from deinitConnection skips
        // quitting the worker thread and unregistering the receiver.
        try {
            deviceManagingService.deinitConnection();
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }

            unregisterReceiverSafely(bondStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initConnection() {
        try {
            Log.d(LOG_TAG, "D2DSetupInteractorImpl, initConnection");
            deviceManagingService.initConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deInitConnection() {
        try {
            Log.d(LOG_TAG, "D2DSetupInteractorImpl, deInitConnection");
            deviceManagingService.deinitConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Pairing requests are only intercepted while the screen is resumed; onPause unregisters
        // this receiver.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(pairingRequestReceiver, filter);
    }

    @Override
    public void onPause() {
        // Any running scan is stopped before the pairing receiver is detached.
        stopScan();

        if (pairingRequestReceiver != null) {
            // Clears the abort flag set by onReceive, then unregisters; the helper tolerates a
            // receiver that was never registered.
            pairingRequestReceiver.clearAbortBroadcast();
            unregisterReceiverSafely(pairingRequestReceiver);
        }
    }

    @Override
    public void getDevice() {
        // Stores the service's device state in the auto-info manager before telling the listener,
        // so the listener can read the fresh state from there.
        deviceManagingService.getDevice(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object data) {
                onGetDeviceResponse(errorResponse, (Device) data);
            }

            public void onGetDeviceResponse(ErrorResponse errorResponse, Device devices) {
                managerGroup.getConnectAutoInfoManager().setDeviceState(errorResponse, devices);
                dataListener.onGetDeviceComplete(errorResponse);
            }
        }, deviceId);

    }

    /**
     * Asks the inherited deviceManagingService for the pairing passkey of deviceId; on success the
     * returned message is used as the PIN, on failure another attempt is scheduled.
     */
    public void getBluetoothPassKey() {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, deviceManagingService.getPassKey CALLED!" + ", device ID = " + deviceId);

        deviceManagingService.getPassKey(deviceId, new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object data) {
                onPassKeyResponse(errorResponse, (PassKeyAlert) data);
            }

            public void onPassKeyResponse(ErrorResponse errorResponse, PassKeyAlert result) {
                String pairingPINCode = null;
                if (result != null) {
                    pairingPINCode = result.getMessage();
                }

                // On success a null result still goes to setPin, but then passKeySet stays false.
                if (errorResponse.isSuccess()) {
                    setPin(pairingPINCode);
                } else {
                    retryGetBluetoothPassKey();
                }
            }
        });
    }

    /**
     * Schedules another getBluetoothPassKey after 5 seconds while no PIN has been set. Example:
     * after startPairing resets the count, calls one to three schedule a fetch, and the fourth
     * call finds retryCount 4 and schedules nothing.
     */
    private void retryGetBluetoothPassKey() {
        retryCount++;
        Log.i(LOG_TAG, "D2DSetupInteractorImpl,  retryGetBluetoothPassKey, onGetPasskey = " + this.passKeySet + ", numberOfRetryGetPasskey = " + retryCount);
        if (!this.passKeySet && retryCount <= NUMBER_OF_TIMES_TO_GET_PASSKEY) {
            // A Handler built with no arguments posts to the Looper of the calling thread, so this
            // must run on a thread that has one.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked at run time because a PIN may have arrived during the 5 second
                    // wait.
                    if (!passKeySet) {
                        Log.i(LOG_TAG, "D2DSetupInteractorImpl,  retryGetBluetoothPassKey, call getBluetoothPassKey");
                        getBluetoothPassKey();
                    }

                }
            }, TIME_INTERVAL_OF_RETRYING_GET_PASSKEY);
        }
    }

    @Override
    public void setBleAddress(String bleAddress) {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, setBleAddress, bleAddess = " + bleAddress);
        this.bleAddress = bleAddress;
    }

    @Override
    public String getBleAddress() {
        return bleAddress;
    }

    @Override
    public void requestBleAddressInfo() {
        String uuid = null;

        if (managerGroup.getConnectAutoInfoManager().getCurrentVehicle() != null) {
            uuid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }

        // The vehicle's device id is only used in the log line below.
        final String finalUuid = uuid;

        managerGroup.getConnectAutoInfoManager().requestDeviceInfo(new DeviceStateResponseListener() {
            @Override
            public void onCompleted(ErrorResponse errorResponse) {
                if (errorResponse.isSuccess() == true) {
                    bleAddress = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress();
                    Log.i(LOG_TAG, "D2DSetupInteractorImpl, requestBleAddressInfo, onDeviceReceived, bleAddress = " + bleAddress + ", uuid = " + finalUuid + ", status = " + managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState());

                    if (bleAddress != null) {
                        dataListener.onGetBleAddress();
                    }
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
    public boolean isScanning() {
        return bluetoothManager.isScanning();
    }

    @Override
    public void startScan() {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, startScan, bleAddress = " + bleAddress);
        // Without a BLE address no scan starts and no callback fires.
        if (bleAddress != null) {
            bluetoothManager.startScan(new BTScanCallbackListener() {
                @Override
                public void onScanDevice(BluetoothDevice scannedDevice) {
                    Log.i(LOG_TAG, "D2DSetupInteractorImpl, startScan, onScanDevice, scannedDevice.getName = " + scannedDevice.getName());
                    dataListener.onScanDevice(scannedDevice);
                }
            }, bleAddress);
        }
    }

    @Override
    public void stopScan() {
        if (bluetoothManager.isScanning()) {
            bluetoothManager.stopScan();
        }
    }

    @Override
    public boolean startPairing(BluetoothDevice pairingDevice) {
        // Each pairing attempt starts with a fresh retry budget and no PIN, so a PIN from an
        // earlier attempt does not block passkey fetching.
        passKeySet = false;
        retryCount = 0;
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, startPairing, pairingDevice.getName = " + pairingDevice.getName());
        return bluetoothManager.startPairing(pairingDevice);
    }

    @Override
    public void unpairDevice(BluetoothDevice device) {
        bluetoothManager.unpairDevice(device);
    }

    @Override
    public boolean cancelPairing() {
        return bluetoothManager.cancelPairing();
    }

    @Override
    public boolean setPin(String pinCode) {
        // A null PIN is still handed to the Bluetooth manager but does not mark the passkey as
        // set, so retries continue.
        if(pinCode != null) {
            passKeySet = true;
        }
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, setPin, pin set = " + (pinCode != null));
        return bluetoothManager.setPin(pinCode);
    }

    @Override
    public boolean findAvailableDeviceWithCurrentProfile() {
        return bluetoothManager.findAvailableDeviceWithCurrentProfile();
    }

    @Override
    public boolean isCurrentDeviceFound() {
        // Requires both a paired device counted for bleAddress and a paired device with the
        // current profile.
        return bluetoothManager.getPairedDevicesSize(bleAddress) > 0 && bluetoothManager.findPairedDeviceWithCurrentProfile();
    }

    @Override
    public void getPairedDevice() {
        bluetoothManager.getPairedDevices();
    }

    @Override
    public void deletePassKey() {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, deletePassKey, device ID = " + deviceId);

        // The listener is notified whatever the response; the error and result are only logged.
        deviceManagingService.deletePassKey(deviceId, new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object data) {
                onDeletePassKeyResponse(errorResponse, (String) data);
            }

            public void onDeletePassKeyResponse(ErrorResponse errorResponse, String result) {
                Log.i(LOG_TAG, "D2DSetupInteractorImpl, deletePassKey, errorResponse = " + errorResponse + ", result = " + result);
                dataListener.onDeletePassKey();
            }
        });
    }

    @Override
    public void connectDevice() {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, connectDevice() , bleAddress = " + bleAddress);

        // Passes this object as the find listener, so the outcome arrives in
        // onConnectionEstablished or onFailed.
        if (bleAddress != null && !bleAddress.isEmpty()) {
            deviceManagingService.findDevice(bleAddress, this);
        }
    }

    @Override
    public void requestDeleteDeviceVehicle() {
        // When Environment.isSamsungDevice reports false, the hybrid account info is cleared
        // before the delete request is sent.
        if (!Environment.isSamsungDevice(context)) {
            AccountManager.getInstance().deleteHybridInfo();
        }

        managerGroup.getConnectedCarSDKManager().getDeviceManagingService().deleteDevice(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object data) {
                onDeleteDeviceResponse(errorResponse, (Void) data);
            }

            public void onDeleteDeviceResponse(ErrorResponse errorResponse, Void data) {
                Log.d(LOG_TAG, "D2DSetupInteractorImpl requestDeleteDeviceVehicle, errorResponse: " + errorResponse);

                // NOTFOUND is treated as success, so a device already absent on the server still
                // completes the deletion flow.
                if (errorResponse.isSuccess() || errorResponse.getCode().equals(ErrorResponse.ResponseType.NOTFOUND)) {
                    dataListener.onSuccessDeleteDeviceVehicle();
                } else {
                    dataListener.onFailedDeleteDeviceVehicle();
                }
            }
        }, deviceId);
    }

    @Override
    public void onConnectionEstablished(String connectionId) {
        Log.i(LOG_TAG, "D2DSetupInteractorImpl, onConnectionEstablished");
        // Connections share one HandlerThread, started on first use, so the authentication check
        // runs off the caller's thread; onDestroy quits it.
        if (workerThread == null) {
            workerThread = new HandlerThread("temp");
            workerThread.start();
        }
        Handler workerThreadHandler = new Handler(workerThread.getLooper());
        // The authentication check runs after 100 ms on the worker thread. The listener learns of
        // the connection only if the check succeeds; a failure is just logged.
        workerThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceManagingService.checkDeviceAuthentication(new CallResultListener() {
                    @Override
                    public void onResponsed(ErrorResponse errorResponse, Object data) {
                        onDeviceAuthenticationResponse(errorResponse, (Void) data);
                    }

                    public void onDeviceAuthenticationResponse(ErrorResponse errorResponse, Void data) {
                        if (errorResponse.isSuccess())
                        {
                            MLog.i("checkDeviceAuthentication succeeded");
                            dataListener.onDeviceConnectionEstablished(connectionId);
                        }else
                        {
                            MLog.e(errorResponse.toString());
                        }
                    }
                }, deviceId);
            }
        }, 100);
    }

    @Override
    public void onFailed(String childErrorMessage) {
        // The error message is not used; the listener only gets a generic connection failure.
        dataListener.onFailedDeviceConnection();
    }

    /**
     * Unregisters without letting exceptions escape; IllegalArgumentException, raised for a
     * receiver that is not registered, is only logged.
     */
    private void unregisterReceiverSafely(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(LOG_TAG, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
