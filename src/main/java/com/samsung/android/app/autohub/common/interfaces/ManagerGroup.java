/*
 * Bundles the app-wide managers (SDK, push, network, events, account info, database, Bluetooth and
 * cipher) behind one object, so components fetch each one from a single group.
 */
package com.samsung.android.app.autohub.common.interfaces;

/**
 * Connected Car SDK Manager Group.
 */
public interface ManagerGroup {
    ConnectedCarSDKManager getConnectedCarSDKManager();

    PushManager getPushManager();

    NetworkManager getNetworkManager();

    ApplicationEventManager getEventManager();

    ConnectAutoInfoManager getConnectAutoInfoManager();

    ConnectAutoDBManager getConnectAutoDBManager();

    BluetoothManager getBluetoothManager();

    CipherManager getCipherManager();
}
