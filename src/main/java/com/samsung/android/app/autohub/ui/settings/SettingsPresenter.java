/*
 * Actions the settings view can ask its presenter for: lifecycle, GPS toggling, connecting,
 * Bluetooth enabling, pairing with a pin or pass key, stopping a scan, tearing down the
 * connection, and moving to each settings sub-screen. onResume is redeclared from BasePresenter,
 * and onPause is declared alongside it.
 */
package com.samsung.android.app.autohub.ui.settings;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingsPresenter extends BasePresenter {
    @Override
    void onResume();

    void onPause();

    void changeSettingGpsStatus(boolean gpsStatus);

    void startConnect();

    boolean isConnectRetryAvailable();

    void enableBluetooth();

    void onPair(String pin);

    void cancelPair();

    void onGetPassKey(String passKey);

    void stopScan();

    void deInitConnection();

    void unregisterCallbackMoveToModule();

    void moveToSettingResetData();

    void moveToSettingUnit();

    void moveToSettingObdNetwork();

    void moveToSettingNotifications();

    void moveToSettingBtConnection();

    void moveToSettingDataUsage();

    void moveToSettingAbout();
}
