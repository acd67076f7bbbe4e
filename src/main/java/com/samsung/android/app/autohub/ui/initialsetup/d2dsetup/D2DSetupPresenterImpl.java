/*
 * Drives a car device's first-time Bluetooth setup as a state machine held in status. It polls for
 * the device's BLE address, then scans, pairs and connects, then polls the device state until it
 * reports WORKING. Public calls from the screen start or retry a step, and the interactor reports
 * each result back through the OnDataReceivedListener callbacks, which move on to the next step.
 * Each step arms a delayed check that acts only if status is still that step and the view's
 * progress start time is far enough back, so a stale check does nothing. Failures from every step
 * feed one shared counter that offers customer service at the third.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class D2DSetupPresenterImpl extends BasePresenterImpl implements D2DSetupPresenter, OnDataReceivedListener {

    private static final String LOG_TAG = D2DSetupPresenterImpl.class.getSimpleName();

    /**
     * The enabling dialog closes after 5 s even if no Bluetooth-on event arrives.
     */
    private static final long BT_ENABLING_DIALOG_DISMISS_DELAY = 5 * 1000;

    public static final long BLE_SCAN_TIMEOUT = 30 * 1000;
    public static final long BLE_PAIRING_TIMEOUT = 30 * 1000;
    public static final long WAITING_TIME_OF_IOTIVITY_INITCONNECTION = 1000;   //   1 seconds
    public static final long WAITING_TIME_OF_IOTIVITY_CONNECT = 2 * 1000; // 2 seconds

    /**
     * Period shared by the BLE address Timer and the getDevice polling Handler.
     */
    private static final long DEVICE_POLL_INTERVAL = 5 * 1000;
    private static final long DEVICE_CHECK_DELAY = 3 * 1000;

    public static final long BLE_CONNECT_TIMEOUT = 20 * 1000;

    public static final long BT_ENABLE_TIMEOUT = 5 * 1000;

    public static final long TIMEOUT_WAITING_FOR_READY = 90 * 1000;

    /**
     * Retries allowed after the first try: with 1, the second timeout fails the step.
     */
    public static final int NUMBER_OF_TIMES_TO_PAIR = 1;
    public static final int NUMBER_OF_TIMES_TO_IOTIVITY_CONNECT = 1;

    public static final int FAILED_TIMES_TO_CONTACT_CUSTOMER_SERVICE = 3;

    /**
     * Failures across all steps since onCreate; reset to 0 once the customer-service dialog is
     * shown.
     */
    private int repeatedFailureCount;

    D2DSetupView view;
    D2DSetupInteractorImpl interactor;

    /**
     * Read by every delayed check and by the BLE address Timer thread; change it only through
     * setStatus so the observer hears of it.
     */
    private D2DSetupStatus status = D2DSetupStatus.WAITING_FOR_OBD_READY;

    /**
     * Set by onBonded so the pending pairing timeout stands down; cleared when a scan starts.
     */
    private boolean bonded = false;
    /**
     * Set by onDeviceConnectionEstablished so the pending connect timeout stands down; cleared at
     * each startConnect.
     */
    private boolean connectionEstablished = false;
    /**
     * Lets onBluetoothStateChanged resume the flow only after enableBluetooth asked for it.
     */
    private boolean bluetoothEnablePending = false;

    /**
     * Created by the first device poll in onGetDeviceComplete; being non-null also tells onResume
     * that device polling was under way.
     */
    private Handler pollHandler = null;
    /**
     * Stops onGetDeviceComplete from queuing a new poll while the screen is in the background.
     */
    private boolean paused = false;
    private Timer pollTimer;

    private D2DSetupStatusObserver statusObserver;

    /**
     * Pairing and connect tries in the current round; retryProceedD2DConnection zeroes both.
     */
    private int pairingAttempts = 0;
    private int connectAttempts = 0;

    public D2DSetupPresenterImpl(D2DSetupView view, D2DSetupStatusObserver statusObserver,
            ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        this.view = view;
        this.interactor = new D2DSetupInteractorImpl(managerGroup, this, context);
        this.statusObserver = statusObserver;
    }

    @Override
    public void onCreate() {

        repeatedFailureCount = 0;
        interactor.onCreate();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onResume() {
        view.hideActionBar();
        interactor.onResume();
        paused = false;
        // Only device polling resumes here; a BLE address Timer cancelled by onPause is not
        // recreated until proceedD2DConnection runs again.
        if (pollHandler != null && (status == D2DSetupStatus.CONNECTION_ESTABLISHED
                || status == D2DSetupStatus.WAITING_FOR_OBD_WORKING)) {
            getDevice();
        }
    }

    @Override
    public void onPause() {
        interactor.onPause();
        paused = true;
        if (pollHandler != null) {
            // A null token removes every queued poll on this handler.
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    public void onGetBleAddress(String bleAddress) {
        interactor.setBleAddress(bleAddress);
        onGetBleAddress();
    }

    @Override
    public void retryProceedD2DConnection() {
        // Zeroing the counters gives a user retry the full retry allowance again.
        pairingAttempts = 0;
        connectAttempts = 0;
        proceedD2DConnection();
    }

    @Override
    public void proceedD2DConnection() {
        String bleAddress = interactor.getBleAddress();
        Log.i(LOG_TAG,
                "D2DSetupPresenterImpl, proceedD2DConnection - status: " + status
                        + ", bleAddress: "
                        + bleAddress);

        // Status picks the phase to enter: early statuses fetch the BLE address, scan-related ones
        // restart scanning, and active ones such as PAIRING or CONNECTING fall to default and are
        // left alone.
        switch (status) {
            case WAITING_FOR_OBD_READY:
            case WAITING_FOR_OBD_READY_FAILED:
            case GETTING_DEVICE_INFORMATION:
            case GETTING_DEVICE_INFORMATION_FAILED:
                setStatus(D2DSetupStatus.GETTING_DEVICE_INFORMATION);
                if (bleAddress == null || bleAddress.isEmpty()) {
                    // Runs on the Timer's own thread: it asks for the address at once and every 5
                    // s, and cancels the Timer once status leaves the two waiting states.
                    TimerTask pollTask = new TimerTask() {
                        @Override
                        public void run() {
                            Log.i(LOG_TAG, "Polling...");
                            if (status == D2DSetupStatus.WAITING_FOR_OBD_READY
                                    || status == D2DSetupStatus.GETTING_DEVICE_INFORMATION) {
                                interactor.requestBleAddressInfo();
                            } else if (pollTimer != null) {
                                pollTimer.cancel();
                            }
                        }
                    };

                    pollTimer = new Timer();
                    pollTimer.schedule(pollTask, 0, DEVICE_POLL_INTERVAL);
                    // After 90 s without an address, the fetch is marked failed.
                    checkGettingInfoTimeout(TIMEOUT_WAITING_FOR_READY);
                } else {
                    // With the address already known, onGetBleAddress finds
                    // GETTING_DEVICE_INFORMATION idle, moves to SCANNING and re-enters this
                    // method, which then takes the scan branch.
                    onGetBleAddress(bleAddress);
                }
                break;
            case SCANNING:
            case SCANNING_FAILED:
            case PAIRING_FAILED:
            case CONNECTING_FAILED:
            case CHECKING_PASSKEY:
            case CHECKING_PASSKEY_FAILED:
                if (interactor.isBluetoothEnabled()) {
                    setStatus(D2DSetupStatus.SCANNING);

                    // 이전 디바이스와 페어링 된 기록이 있는 경우 해제한다.
                    if (interactor.isCurrentDeviceFound()) {

                        Iterator<BluetoothDevice> it = BluetoothAdapter.getDefaultAdapter()
                                .getBondedDevices()
                                .iterator();

                        while (it.hasNext()) {
                            BluetoothDevice bd = it.next();
                            String mac = bd.getAddress();
                            Log.i(LOG_TAG,
                                    "D2DSetupPresenterImpl, proceedD2DConnection, mac : " + mac
                                            + " , Kitt_bleAddress : "
                                            + bleAddress);

                            // Only the bonded entry whose address matches the setup device's BLE
                            // address is removed; if none matches, nothing is unpaired.
                            if (mac.equals(bleAddress)) {
                                interactor.unpairDevice(bd);
                                break;
                            }
                        }
                    } else {
                        clearPassKey();
                    }
                } else {
                    // The flow continues from onBluetoothStateChanged once enableBluetooth has run
                    // and Bluetooth reports on.
                    view.showBluetoothEnableDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void enableBluetooth() {
        // Set before enabling so that even a quick on-event resumes proceedD2DConnection.
        bluetoothEnablePending = true;
        view.showBluetoothEnablingDialog();
        interactor.enableBluetooth();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.dismissBluetoothEnablingDialog();
                }
            }

        }, BT_ENABLING_DIALOG_DISMISS_DELAY);
    }

    @Override
    public void onGetPassKey(String passKey) {
        interactor.setPin(passKey);
    }

    @Override
    public void stopScan() {
        interactor.stopScan();
    }

    @Override
    public void cancelPairing() {
        interactor.cancelPairing();
    }

    @Override
    public void onGetDeviceComplete(ErrorResponse response) {
        String deviceState = null;
        String deviceOldState = null;

        // The state values are read only for the log; the device may be null here.
        if (managerGroup.getConnectAutoInfoManager().getDevice() != null) {
            deviceState = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState();
            deviceOldState = managerGroup.getConnectAutoInfoManager().getDevice()
                    .getDeviceOldState();
        }
        Log.d(LOG_TAG, "D2DSetupPresenterImpl, onGetDeviceComplete, response: " + response
                .getCode() + ", status: " + status +
                ", deviceState: " + deviceState +
                ", deviceOldState: " + deviceOldState);

        // During ABORTING, a successfully fetched device still on initial setup is deleted;
        // otherwise the abort finishes as though the delete had succeeded.
        if (status == D2DSetupStatus.ABORTING) {
            if (response.isSuccess()
                    && managerGroup.getConnectAutoInfoManager().getDevice().isOnInitialSetup()) {
                requestDelelteDeviceVehicle();
            } else {
                onSuccessDeleteDeviceVehicle();
            }
        } else if (status == D2DSetupStatus.CONNECTION_ESTABLISHED ||
                status == D2DSetupStatus.WAITING_FOR_OBD_WORKING) {
            // The dashboard is reached only on success with state or old state WORKING; a
            // not-found error ends polling with no further request.
            if (response.isSuccess()
                    && isAbleToGoToDashboard()) {
                Log.i(LOG_TAG, "D2DSetupPresenterImpl, onGetDeviceComplete -- moveToDashboard");
                setStatus(D2DSetupStatus.COMPLETED);
            } else if (!managerGroup.getConnectAutoInfoManager().isNotFoundError(response)) {
                // The first non-ready reply only creates the handler; from the next one on,
                // CONNECTION_ESTABLISHED becomes WAITING_FOR_OBD_WORKING. Example: the reply to
                // the check 3 s after connecting keeps CONNECTION_ESTABLISHED, and the reply to
                // the poll about 5 s later switches it.
                if (pollHandler == null) {
                    pollHandler = new Handler();
                } else if (status == D2DSetupStatus.CONNECTION_ESTABLISHED) {
                    setStatus(D2DSetupStatus.WAITING_FOR_OBD_WORKING);
                }

                if (!paused) {
                    // A reply to a request sent before a pause may come after onResume has polled
                    // again; only one poll stays queued.
                    pollHandler.removeCallbacksAndMessages(null);
                    pollHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(LOG_TAG, "getDevice Polling...");
                            getDevice();
                        }
                    }, DEVICE_POLL_INTERVAL);
                }
            }
        }
    }

    @Override
    public void onBluetoothStateChanged(boolean isBluetoothEnabled) {
        if (isBluetoothEnabled) {
            view.dismissBluetoothEnablingDialog();
            // Ignored unless enableBluetooth set the flag, so Bluetooth turned on elsewhere does
            // not restart the flow.
            if (bluetoothEnablePending) {
                bluetoothEnablePending = false;
                proceedD2DConnection();
            }
        }
    }

    @Override
    public void onGetBleAddress() {
        // A known address ends the address polling.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        Log.d(LOG_TAG, "D2DSetupPresenterImpl, onGetBleAddress, status: " + status);
        // Only idle statuses move on, so a late or repeated address report cannot restart a scan,
        // pairing or connection under way. Setting SCANNING first steers proceedD2DConnection into
        // its scan branch instead of polling again.
        if (isIdleStatus()) {
            setStatus(D2DSetupStatus.SCANNING);
            stopScan();
            proceedD2DConnection();
        }
    }

    @Override
    public void onScanDevice(BluetoothDevice device) {
        // Scanning stops at the first hit, before that device is paired.
        stopScan();
        startPairing(device);
    }

    @Override
    public void onBonded() {
        bonded = true;
        startConnect();
    }

    @Override
    public void onUnBonded() {
        bonded = false;
        // Unbonding continues the restart path by clearing the pass key, which leads to a fresh
        // scan through onDeletePassKey.
        interactor.getPairedDevice();
        clearPassKey();
    }

    @Override
    public void onDeletePassKey() {
        Log.i(LOG_TAG, "D2DSetupPresenterImpl, onDeletePassKey -- startScan");
        startScan();
    }

    @Override
    public void onDeviceConnectionEstablished(String deviceType) {
        Log.i(LOG_TAG, "D2DSetupPresenterImpl, onDeviceConnectionEstablished -- checkDeviceIsWorking");
        // Status changes first so the pending connect timeout sees a status other than CONNECTING.
        setStatus(D2DSetupStatus.CONNECTION_ESTABLISHED);
        connectionEstablished = true;
        interactor.deInitConnection();
        // The first device check runs 3 s later; its reply goes to onGetDeviceComplete, which
        // keeps polling every 5 s until WORKING.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, "D2DSetupPresenterImpl, checkDeviceIsWorking");
                getDevice();
            }
        }, DEVICE_CHECK_DELAY);

    }

    @Override
    public void onFailedDeviceConnection() {
        Log.i(LOG_TAG, "D2DSetupPresenterImpl, onFailedDeviceConnection, numOfTriesIotivityConnect: " + connectAttempts);
        view.onFailedDeviceConnection();
    }

    @Override
    public void onSuccessDeleteDeviceVehicle() {
        view.closeDeletingDialog();
        managerGroup.getConnectAutoInfoManager().setUser(null);
        view.onSuccessDeleteDeviceVehicle();
    }

    @Override
    public void onFailedDeleteDeviceVehicle() {
        view.closeDeletingDialog();
    }

    @Override
    public void requestDelelteDeviceVehicle() {
        view.showDeletingDialog();
        interactor.requestDeleteDeviceVehicle();
    }

    @Override
    public D2DSetupStatus getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(D2DSetupStatus status) {

        Log.i(LOG_TAG, "setStatus()" + status);
        // Every call notifies the observer, even when the value is unchanged.
        this.status = status;
        if (statusObserver != null) {
            statusObserver.statusChanged(this.status);
        }
    }

    @Override
    public void getDevice() {
        interactor.getDevice();
    }

    @Override
    public void deInitConnection() {
        interactor.deInitConnection();
    }

    private void clearPassKey() {
        interactor.deletePassKey();
    }


    /**
     * One-shot 90 s guard: it stops address polling and, only if status is still
     * GETTING_DEVICE_INFORMATION, marks the failure and counts it.
     */
    private void checkGettingInfoTimeout(long timeout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(LOG_TAG, "checkTimeOut - time is up!");
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                if (status == D2DSetupStatus.GETTING_DEVICE_INFORMATION) {
                    setStatus(D2DSetupStatus.GETTING_DEVICE_INFORMATION_FAILED);
                    checkRepeatedlyFailed();
                }

            }
        }, timeout);

    }


    private void startScan() {
        // A call while a scan runs does nothing and arms no second timeout.
        if (!interactor.isScanning()) {
            Log.i(LOG_TAG, "D2DSetupPresenterImpl, startScan");
            setStatus(D2DSetupStatus.SCANNING);
            interactor.startScan();
            // Reset so that a bond from an earlier round cannot make a later pairing timeout skip
            // its check.
            bonded = false;
            // After 30 s the scan fails only if no device with the current profile was found,
            // status is still SCANNING, and the view's progress started at least 30 s ago.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!interactor.findAvailableDeviceWithCurrentProfile()) {
                        long currentTime = System.currentTimeMillis();
                        if (status == D2DSetupStatus.SCANNING && (currentTime - view
                                .getBTProgressStartTime() >= BLE_SCAN_TIMEOUT)) {
                            checkRepeatedlyFailed();
                            setStatus(D2DSetupStatus.SCANNING_FAILED);
                            stopScan();
                        }
                    }
                }
            }, BLE_SCAN_TIMEOUT);
        }
    }

    private void startPairing(final BluetoothDevice remoteDevice) {
        // Counted before the timeout is armed, so the check below sees this try.
        pairingAttempts++;
        Log.i(LOG_TAG, "D2DSetupPresenterImpl, startPairing, numOfTriesPairing: " + pairingAttempts);
        setStatus(D2DSetupStatus.PAIRING);
        interactor.startPairing(remoteDevice);
        // Worked: the first timeout, with pairingAttempts 1, rescans through proceedD2DConnection;
        // the next pairing raises it to 2, above NUMBER_OF_TIMES_TO_PAIR, so its timeout sets
        // PAIRING_FAILED and resets the count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bonded) {
                    long currentTime = System.currentTimeMillis();
                    if (status == D2DSetupStatus.PAIRING && (currentTime - view
                            .getBTProgressStartTime() >= BLE_PAIRING_TIMEOUT)) {
                        cancelPairing();
                        if (pairingAttempts > (NUMBER_OF_TIMES_TO_PAIR)) {
                            checkRepeatedlyFailed();
                            setStatus(D2DSetupStatus.PAIRING_FAILED);
                            pairingAttempts = 0;
                        } else {
                            setStatus(D2DSetupStatus.SCANNING);
                            proceedD2DConnection();
                        }
                    }

                }
            }
        }, BLE_PAIRING_TIMEOUT);
    }

    @Override
    public void startConnect() {
        setStatus(D2DSetupStatus.CONNECTING);
        stopScan();
        connectAttempts++;
        // Cleared for each try so an earlier try's success flag cannot mask this try's timeout.
        connectionEstablished = false;

        Log.i(LOG_TAG, "D2DSetupPresenterImpl, startConnect, numOfTriesIotivityConnect: " + connectAttempts);
        // initConnection runs 1 s and connectDevice 2 s after this call, so init always comes
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interactor.initConnection();
            }
        }, WAITING_TIME_OF_IOTIVITY_INITCONNECTION);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interactor.connectDevice();
            }
        }, WAITING_TIME_OF_IOTIVITY_CONNECT);

        // Worked: the first timeout, with connectAttempts 1, reconnects; the second, at 2, makes
        // isConnectRetryAvailable reset the count and return false, so CONNECTING_FAILED is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connectionEstablished && status == D2DSetupStatus.CONNECTING) {
                    long currentTime = System.currentTimeMillis();
                    if (view != null && (currentTime - view
                            .getBTProgressStartTime() >= BLE_CONNECT_TIMEOUT)) {
                        // The session is torn down before a retry or giving up, so the next
                        // startConnect begins again with initConnection.
                        interactor.deInitConnection();
                        if (isConnectRetryAvailable()) {
                            startConnect();
                        } else {
                            checkRepeatedlyFailed();
                            setStatus(D2DSetupStatus.CONNECTING_FAILED);
                        }
                    }
                }
            }
        }, BLE_CONNECT_TIMEOUT);
    }

    @Override
    public void checkRepeatedlyFailed() {

        repeatedFailureCount++;

        // Example: failures one and two only count; the third shows the dialog and the count
        // restarts at 0.
        if (repeatedFailureCount >= FAILED_TIMES_TO_CONTACT_CUSTOMER_SERVICE) {
            view.showContactCustomerServiceDialog();
            repeatedFailureCount = 0;
        }
    }

    private boolean isIdleStatus() {
        // Any status not listed, such as WAITING_FOR_OBD_READY, GETTING_DEVICE_INFORMATION,
        // ABORTING or a *_FAILED status, counts as idle.
        return status != D2DSetupStatus.SCANNING &&
                status != D2DSetupStatus.PAIRING &&
                status != D2DSetupStatus.CONNECTING &&
                status != D2DSetupStatus.CONNECTION_ESTABLISHED &&
                status != D2DSetupStatus.WAITING_FOR_OBD_WORKING &&
                status != D2DSetupStatus.COMPLETED;
    }

    @Override
    public boolean isConnectRetryAvailable() {
        // Has a side effect: once attempts exceed the limit it zeroes connectAttempts before
        // returning false, so the next round starts fresh.
        boolean result = false;
        if (connectAttempts > NUMBER_OF_TIMES_TO_IOTIVITY_CONNECT) {
            connectAttempts = 0;
        } else {
            result = true;
        }

        return result;
    }

    private boolean isAbleToGoToDashboard() {

        if (managerGroup.getConnectAutoInfoManager().getDevice() != null) {
            Log.d(LOG_TAG, "D2DSetupPresenterImpl, isAbleToGoToDashboard, status: " + status +
                    ", deviceState: " + managerGroup.getConnectAutoInfoManager().getDevice()
                    .getDeviceState()
                    + ", deviceOldState: " + managerGroup.getConnectAutoInfoManager().getDevice()
                    .getDeviceOldState());
        }

        // Either the current or the old device state being WORKING is enough; a null device gives
        // false.
        return managerGroup.getConnectAutoInfoManager().getDevice() != null
                && ("WORKING".equals(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState())
                || "WORKING".equals(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceOldState()));
    }

    /**
     * Gets every status change made through setStatus; the observer is passed in at construction.
     */
    public interface D2DSetupStatusObserver {
        void statusChanged(D2DSetupStatus status);
    }
}
