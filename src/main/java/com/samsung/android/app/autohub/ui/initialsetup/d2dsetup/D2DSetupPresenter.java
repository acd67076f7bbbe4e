/*
 * Declares the contract between the device-to-device setup screen and its presenter: lifecycle
 * callbacks, actions for Bluetooth, connection, retry and deletion, and the current setup status.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

public interface D2DSetupPresenter {
    /**
     * Setup steps; most have a paired _FAILED value for the step that did not succeed.
     */
    enum D2DSetupStatus {
        WAITING_FOR_OBD_READY,
        WAITING_FOR_OBD_READY_FAILED,
        GETTING_DEVICE_INFORMATION,
        GETTING_DEVICE_INFORMATION_FAILED,
        SCANNING,
        SCANNING_FAILED,
        PAIRING,
        PAIRING_FAILED,
        CONNECTING,
        CONNECTING_FAILED,
        CHECKING_PASSKEY,
        CHECKING_PASSKEY_FAILED,
        COMPLETED,
        ABORTING,
        CONNECTION_ESTABLISHED,
        WAITING_FOR_OBD_WORKING,
    }

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();

    void enableBluetooth();

    void getDevice();

    void onGetPassKey(String pin);

    void deInitConnection();

    void cancelPairing();

    void retryProceedD2DConnection();

    void requestDelelteDeviceVehicle();

    void onGetBleAddress(String bleAddress);

    void startConnect();

    void stopScan();

    D2DSetupStatus getStatus();

    void setStatus(D2DSetupStatus status);

    void proceedD2DConnection();

    /**
     * Together with isConnectRetryAvailable, governs whether a failed connection may be retried.
     */
    void checkRepeatedlyFailed();

    boolean isConnectRetryAvailable();
}
