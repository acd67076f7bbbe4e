/*
 * Declares the callbacks an app "about" screen implements to open legal and license pages and to
 * show current versus latest app version and whether an update is needed.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingAboutAutoHubAppView extends BaseView {
    void openTermAndCondition();
    void openPrivacyNotice();
    void openOpenSourceLicenses();
    void onGetCurrentVersion(String version);
    void onGetLatestVersion(String version);
    void onNeedUpdateApp();
    void onNoNeedUpdateApp();
}
