package com.samsung.android.app.autohub.ui.settings.btconnection;

/**
 * Callbacks for bluetooth device list and pairing updates
 */
public interface OnDataReceivedListener {

    /**
     * Action types of setting bluetooth connection list item
     */
    int ACTION_ADD              = 0;
    /**
     * These are plain ints, so nothing checks the action argument; callers must pass one of these
     * three values.
     */
    int ACTION_REMOVE           = 1;
    int ACTION_UPDATE           = 2;

    /**
     * @param action ACTION_ADD, ACTION_REMOVE, ACTION_UPDATE
     * @param item target item
     */
    void onUpdatePairedDevice(int action, SettingBtConnectionDeviceItem item);

    /**
     * @param action ACTION_ADD, ACTION_REMOVE, ACTION_UPDATE
     * @param item target item
     */
    void onUpdateAvailableDevice(int action, SettingBtConnectionDeviceItem item);

    void onDeviceParingPinReceived(String pin);
    void onBluetoothStateChanged(int state);
    void onDevicePairingRequested(SettingBtConnectionDeviceItem rowItem);
    /**
     * Unlike the other device callbacks, this one takes a String rather than a device item.
     */
    void onDeviceConnectionEstablished(String rowItem);
    void onDissmissPopup();
}
