/*
 * Actions the OBD network activity forwards to its presenter: lifecycle hooks, navigation to the
 * access point and unlock pages, roaming switch changes, lock-status query and pincode submission.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingObdNetworkPresenter extends BasePresenter {
    void onResumeStatus();

    void onDestroyStatus();

    void moveToSettingAccessPointName();

    void moveToSettingNetworkUnlock();

    void onDataRoamingSwitchChanged(boolean status);

    void getNetworkLockStatus();

    void updateNetworkUnlock(String pincode);
}
