/*
 * Data-layer operations the presenter calls: lifecycle registration, roaming read and write,
 * pincode submission and lock-status query.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

public interface SettingObdNetworkInteractor {
    void onCreateStatus();

    void onDestroyStatus();

    void getRoamingStatus();

    void updateRoamingStatus(boolean enabled);

    void updateNetworkUnlockPincode(String pincode);

    void getNetworkLockStatus();
}
