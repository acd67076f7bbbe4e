/*
 * Actions the app about screen asks of its presenter: load versions, check for an update and open
 * the info screens.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingAboutAutoHubAppPresenter extends BasePresenter {

    void getAppCurrentVersion();

    void getAppLatestVersion();

    void checkUpdate();

    void openTermAndCondition();

    void openPrivacyNotice();

    void openOpenSourceLicenses();

}
