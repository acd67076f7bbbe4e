/*
 * Drives the settings screen: it forwards lifecycle calls and menu taps to a SettingsInteractor,
 * updates a SettingsView, and runs the Bluetooth flow that ends on the OBD network page. That flow
 * first enables Bluetooth. It then runs either a fake scan, when a paired device matches the
 * current profile, or a passkey deletion, real scan and pairing. Last comes an IoTivity connect.
 * Interactor callbacks such as onDeletePassKey, onScanDevice, onBonded, onFakeScanDevice and
 * onDeviceConnectionEstablished move it from step to step. A single pendingAction slot holds what
 * runs next when Bluetooth turns on or a connection is made, and each step posts a Handler timer
 * that checks the view before giving up.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingsPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, SettingsPresenter {
    private static final String logTag = SettingsPresenterImpl.class.getSimpleName();
    SettingsView view;
    SettingsInteractor interactor;
    /**
     * Set by onBonded so the pairing timer stops; cleared when a new real scan starts.
     */
    private boolean pairingDone = false;
    /**
     * Set by onDeviceConnectionEstablished and cleared at each startConnect; both the connect
     * timer and the queued navigation read it.
     */
    private boolean connectionEstablished = false;
    /**
     * Counts startConnect calls since the last resume or the last exhausted retry budget.
     */
    private int connectRetryCount = 0;
    /**
     * One slot only: each setPendingAction overwrites it, and unregisterCallbackMoveToModule
     * empties it so nothing queued runs later.
     */
    PendingAction pendingAction;
    public static final long BT_ENABLE_TIMEOUT = 5 * 1000;
    public static final long BLE_SCAN_TIMEOUT = 30 * 1000;
    public static final long BLE_PAIRING_TIMEOUT = 30 * 1000;
    public static final long BLE_CONNECT_TIMEOUT = 20 * 1000;
    /**
     * With the value 1 a connect is tried twice: the timer after the first attempt retries and the
     * timer after the second gives up.
     */
    public static final int NUMBER_OF_TIMES_TO_IOTIVITY_CONNECT = 1;
    /**
     * Both delays count from the startConnect call, so connectDevice runs about one second after
     * initConnection.
     */
    public static final long WAITING_TIME_OF_IOTIVITY_INITCONNECTION = 1 * 1000;
    public static final long WAITING_TIME_OF_IOTIVITY_CONNECT = 2 * 1000;

    public SettingsPresenterImpl(SettingsView settingsView, ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        view = settingsView;
        interactor = new SettingsInteractorImpl(managerGroup, this, context);
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.settings);

        interactor.onCreate();
        // Clears the stored connection info each time the screen is created, so onResume shows
        // disconnected until a new connection is saved.
        interactor.saveDeviceConnectionInfo(false, "");
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
        unregisterCallbackMoveToModule();
    }

    @Override
    public void onResume() {
        // Gives each visit to the screen a fresh retry budget.
        connectRetryCount = 0;
        interactor.onResume();
        interactor.getDeviceGpsStatus();
        // Shown as connected only when Bluetooth is on and a device ID is stored; either one
        // missing shows disconnected.
        view.updateDeviceConnectionState(interactor.isBluetoothEnabled() && !interactor.getDeviceConnectionInfo().isEmpty());
    }

    @Override
    public void onPause() {
        interactor.onPause();
    }

    @Override
    public void moveToSettingObdNetwork() {
        String bleAddress = interactor.getBleAddress();
        if (bleAddress == null || bleAddress.isEmpty()) {
            interactor.requestBleAddressInfo(); // Request address info at first time
        }

        if (interactor.isBluetoothEnabled()) {
            startScanOrConnect2();
        } else {
            view.showBluetoothEnableDialog();
            setPendingAction(new PendingAction() {
                @Override
                public void onComplete() {
                    moveToSettingObdNetwork();
                }
            });
        }
    }

    /**
     * Decide the flow of IoTivity connection
     * 1. start Scan 2. start Pairing 3. start Connect
     */
    private void startScanOrConnect2() {
        Log.i(logTag, "startScanOrConnect()");
        // Both checks must hold for the fake scan; no paired devices, or none matching the current
        // profile, sends the flow through passkey deletion, a real scan and pairing.
        if (interactor.getPairedDevicesSize() > 0 && interactor.findPairedDeviceWithCurrentProfile()) {
            startFakeScanWithTimeout(); // Start Fake Scan
        } else {
            restartPairingScan(); // Start Pairing
        }
    }

    @Override
    public void moveToSettingBtConnection() {
        if (interactor.isBluetoothEnabled()) {
            // Drops any queued OBD navigation so leaving for this page is not later followed by a
            // jump to the OBD page.
            unregisterCallbackMoveToModule();
            view.moveToSettingsBtConnectionPage();
        } else {
            // Queued before the dialog is shown; onBluetoothStateChanged opens the page once
            // Bluetooth is on.
            setPendingAction(new PendingAction() {
                @Override
                public void onComplete() {
                    view.moveToSettingsBtConnectionPage();
                }
            });
            view.showBluetoothEnableDialog();
        }
    }

    @Override
    public void moveToSettingDataUsage() {
        view.moveToSettingsDataUsagePage();
    }

    @Override
    public void moveToSettingAbout() {
        view.moveToSettingsAboutPage();
    }

    @Override
    public void moveToSettingNotifications() {
        view.moveToSettingsNotificationsPage();
    }

    @Override
    public void moveToSettingUnit() {
        view.moveToSettingsUnitPage();
    }

    @Override
    public void moveToSettingResetData() {
        view.moveToSettingsResetDataPage();
    }

    @Override
    public void changeSettingGpsStatus(boolean desiredStatus) {
        interactor.setDeviceGpsStatus(desiredStatus);
    }

    @Override
    public void enableBluetooth() {
        view.showBluetoothEnablingDialog();

        interactor.enableBluetooth();

        // Timeout for enabling bluetooth
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null)
                    view.dismissBluetoothEnablingDialog();
            }
        }, BT_ENABLE_TIMEOUT);
    }

    @Override
    public void stopScan() {
        unregisterCallbackMoveToModule();
        interactor.stopScan();
    }

    @Override
    public void cancelPair() {
        unregisterCallbackMoveToModule();
        interactor.cancelPairing();
    }

    @Override
    public void onGetPassKey(String passKey) {
        interactor.setPin(passKey);
    }

    @Override
    public void deInitConnection() {
        interactor.deInitConnection();
    }

    /**
     * Returns true while connectRetryCount is at most NUMBER_OF_TIMES_TO_IOTIVITY_CONNECT; once it
     * is over, returns false and resets the count to 0 so a later flow starts with a full budget.
     * Example with the limit 1: count 1 gives true, count 2 gives false and leaves the count at 0.
     */
    @Override
    public boolean isConnectRetryAvailable() {
        boolean isConnectionRetryAvailable;

        if (connectRetryCount > NUMBER_OF_TIMES_TO_IOTIVITY_CONNECT) {
            isConnectionRetryAvailable = false;
            connectRetryCount = 0;
        } else {
            isConnectionRetryAvailable = true;
        }

        return isConnectionRetryAvailable;
    }


    @Override
    public void onGetCurrentGpsStatus(boolean isSuccess, boolean status) {
        // On failure only the progress indicator is turned off; the shown status and switch keep
        // their values.
        if (isSuccess) {
            view.setSettingGpsOnOffStatus(status);
            view.setSettingGpsOnOffSwitch(status);
        } else {
            view.setSettingGpsProgress(false);
        }
    }

    @Override
    public void onUpdateGpsStatus(boolean isSuccess) {
        // The new state is success XOR the shown state: success flips it, failure keeps it.
        // Example: shown on with success gives off, shown on with failure stays on. The result is
        // also written to the device held by the ConnectAutoInfoManager.
        if ((isSuccess && !view.getSettingGpsOnOffStatus())
                || (!isSuccess && view.getSettingGpsOnOffStatus())) {
            view.setSettingGpsOnOffSwitch(true);
            view.setSettingGpsOnOffStatus(true);
            managerGroup.getConnectAutoInfoManager().getDevice().setGPSStatus(true);
        } else {
            view.setSettingGpsOnOffStatus(false);
            view.setSettingGpsOnOffSwitch(false);
            managerGroup.getConnectAutoInfoManager().getDevice().setGPSStatus(false);
        }
    }

    @Override
    public void onBluetoothStateChanged(boolean enabled) {
        if (enabled) {
            view.dismissBluetoothEnablingDialog();
            // The pending action is cleared before it runs, so it fires once and any action it
            // queues is kept.
            if (pendingAction != null) {
                PendingAction action = pendingAction;
                pendingAction = null;
                action.onComplete(); // Continue
            }
        }
    }

    @Override
    public void onScanDevice(BluetoothDevice device) {
        // Scanning stops before pairing starts with the found device.
        interactor.stopScan();
        view.dismissDeviceScanningDialog();

        // Start pairing
        startPairing(device);
    }

    @Override
    public void onFakeScanDevice(BluetoothDevice device) {
        // A fake scan hit skips pairing and goes straight to connecting.
        interactor.stopScan();
        view.dismissDeviceScanningDialog();
        startConnect();
    }

    @Override
    public void onBonded() {
        view.dismissDevicePairingDialog();
        // Stops the pairing timer from reporting a failure.
        pairingDone = true;
        startConnect();
    }

    @Override
    public void onDeletePassKey() {
        Log.i(logTag, "SettingsPresenterImpl, onDeletePassKey -- startScan");
        // Reached after restartPairingScan asks the interactor to delete the passkey, so the real
        // scan starts only once that is done.
        startScanWithTimeout();
    }

    @Override
    public void onDeviceConnectionEstablished(String deviceID) {
        connectionEstablished = true;

        // The stored device ID is what onResume, the connect timer and the queued navigation test
        // for a live connection.
        interactor.saveDeviceConnectionInfo(true, deviceID);
        view.dismissDeviceConnectingDialog();
        view.updateDeviceConnectionState(true);

        // Runs the action queued by startConnect, which opens the OBD network page, then empties
        // the slot so it runs once.
        if (pendingAction != null) {
            pendingAction.onComplete();
            pendingAction = null;
        }
    }

    @Override
    public void onFailedDeviceConnection() {
        Log.i(logTag, "SettingsPresenterImpl, onFailedDeviceConnection, numOfTriesIotivityConnect: " + connectRetryCount);

        view.onFailedDeviceConnection();
    }

    @Override
    public void onDevicePairingRequested() {
        view.openPairingRequestDialog();
    }

    @Override
    public void onPair(String pin) {
        interactor.setPin(pin);
    }

    /**
     * Starts the pairing path: the scanning dialog opens here, and the scan itself waits for
     * onDeletePassKey.
     */
    private void restartPairingScan() {
        view.showDeviceScanningDialog();
        interactor.deletePassKey();
    }

    private void setPendingAction(PendingAction action) {
        pendingAction = action;
    }

    @Override
    public void unregisterCallbackMoveToModule() {
        // Emptying the slot is what cancels a queued step; stopScan, cancelPair and the failure
        // timers call this so a late event does not navigate.
        if (pendingAction != null) {
            pendingAction = null;
        }
    }

    private void startScanWithTimeout() {
        // A call while a scan runs does nothing, so no second timer is posted.
        if (!interactor.isScanning()) {
            view.showDeviceScanningDialog();
            interactor.startScan();
            // Resets the flag from any earlier bond so this attempt's pairing timer can still
            // report failure.
            pairingDone = false;

            // After specific time interval, cancel to scan if device is not found
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once a matching device is found the scan counts as finished and the timer
                    // leaves it alone.
                    if (interactor.findAvailableDeviceWithCurrentProfile()) {
                        // If it find the device (scan finished), do not cancel to scan
                        return;
                    }

                    long currentTime = System.currentTimeMillis();
                    // Gives up only if the scanning dialog is still up and at least
                    // BLE_SCAN_TIMEOUT has passed since the view's progress start time; if that
                    // start time is later than this timer's start, the gap is under the timeout
                    // and nothing happens.
                    if (view.isDeviceScanningDialogShowing() && (currentTime - view.getBTProgressStartTime()) >= BLE_SCAN_TIMEOUT) {
                        view.dismissDeviceScanningDialog();
                        view.showScanFailedToast();
                        stopScan();
                    }
                }
            }, SettingsPresenterImpl.BLE_SCAN_TIMEOUT);
        }
    }

    private void startFakeScanWithTimeout() {
        if (!interactor.isScanning()) {
            view.showDeviceScanningDialog();
            // Unlike startScanWithTimeout this leaves pairingDone unchanged, since a hit here
            // leads to onFakeScanDevice and no pairing.
            interactor.startFakeScan();

            // After specific time interval, cancel to scan if device is not found
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interactor.findAvailableDeviceWithCurrentProfile()) {
                        // If it find the device (scan finished), do not cancel to scan
                        return;
                    }

                    long currentTime = System.currentTimeMillis();
                    if (view.isDeviceScanningDialogShowing() && (currentTime - view.getBTProgressStartTime()) >= BLE_SCAN_TIMEOUT) {
                        view.dismissDeviceScanningDialog();
                        view.showScanFailedToast();
                        stopScan();
                    }
                }
            }, SettingsPresenterImpl.BLE_SCAN_TIMEOUT);
        }
    }

    private void startPairing(BluetoothDevice device) {
        view.showDevicePairingDialog();
        interactor.startPairing(device);

        // After specific time interval, cancel to pairing if device is not paired yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onBonded has already moved the flow on to connecting.
                if (pairingDone)
                    return;

                long currentTime = System.currentTimeMillis();
                // Same test as the scan timers, against the pairing dialog and
                // BLE_PAIRING_TIMEOUT; on failure the queued navigation is also dropped.
                if (view.isDevicePairingDialogShowing() && (currentTime - view.getBTProgressStartTime()) >= BLE_PAIRING_TIMEOUT) {
                    view.dismissDevicePairingDialog();
                    view.showConnectFailedToast();
                    unregisterCallbackMoveToModule();
                }
            }
        }, SettingsPresenterImpl.BLE_PAIRING_TIMEOUT);
    }

    /**
     * Each call is one attempt. It counts itself in connectRetryCount and clears
     * connectionEstablished. It posts initConnection at one second, connectDevice at two seconds
     * and a check at twenty seconds, then queues the OBD navigation.
     */
    @Override
    public void startConnect() {
        view.showDeviceConnectingDialog();
        interactor.stopScan();
        connectRetryCount++;
        connectionEstablished = false;

        Log.i(logTag, "SettingsPresenterImpl, startConnect, numOfTriesIotivityConnect: " + connectRetryCount);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interactor.initConnection(); // Init Iotivity Connection
            }
        }, WAITING_TIME_OF_IOTIVITY_INITCONNECTION);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interactor.connectDevice(); // Connect to Device
            }
        }, WAITING_TIME_OF_IOTIVITY_CONNECT);

        // After specific time interval, cancel to connect if device is not found
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if the connection is established successfully
                Log.i(logTag, "SettingsPresenterImpl, startConnect, postDelayed, isDeviceConnectionEstablished: " + connectionEstablished);

                // Success needs both a stored device ID and the established flag; either one
                // missing falls through to the timeout test.
                if (!interactor.getDeviceConnectionInfo().isEmpty()) {
                    if (connectionEstablished)
                        return;
                }

                long currentTime = System.currentTimeMillis();
                Log.d(logTag, "SettingsPresenterImpl, startConnect, postDelayed, currentTime: " + currentTime + ", connectStartTime: "
                        + view.getBTProgressStartTime() + ", gap: " + (currentTime - view.getBTProgressStartTime()));
                // The connection is torn down before any retry, so the next attempt starts from a
                // deinitialized state; when the budget is used up, the dialog closes and the
                // queued navigation is dropped.
                if (view.isDeviceConnectingDialogShowing() && (currentTime - view.getBTProgressStartTime()) >= BLE_CONNECT_TIMEOUT) { // cancel iotivity connecting process
                    interactor.deInitConnection();

                    if (isConnectRetryAvailable()) {
                        startConnect(); // Try next
                    } else {
                        view.dismissDeviceConnectingDialog();
                        view.showConnectFailedToast();
                        unregisterCallbackMoveToModule();
                    }
                }
            }
        }, SettingsPresenterImpl.BLE_CONNECT_TIMEOUT);

        // Replaces any earlier queued action; it opens the OBD page only if, when it runs, a
        // device ID is stored and the connection is established.
        setPendingAction(new PendingAction() {
            @Override
            public void onComplete() {
                if (!interactor.getDeviceConnectionInfo().isEmpty()) {
                    if (connectionEstablished) {
                        view.moveToSettingsObdNetworkPage();
                    }
                }
            }
        });
    }

    /**
     * Deferred step held in pendingAction; both places that run it also clear the slot, so one
     * setting runs at most once.
     */
    private interface PendingAction {
        void onComplete();
    }
}
