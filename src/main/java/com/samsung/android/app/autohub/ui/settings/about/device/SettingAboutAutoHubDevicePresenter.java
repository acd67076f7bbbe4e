/*
 * Lists the device "about" actions the view triggers: version fetch, update check, firmware update
 * and terms display.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingAboutAutoHubDevicePresenter extends BasePresenter {
    void getDeviceVersion();
    void checkUpdate();
    void updateFirmware();
    void openTermAndCondition();
}
