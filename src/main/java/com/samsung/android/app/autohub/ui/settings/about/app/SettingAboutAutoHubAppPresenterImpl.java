/*
 * Presenter for the app about screen, keeping versions in preferences between runs. The current
 * version is read at once, saved and shown; the latest version is first shown from the cache, then
 * refreshed by a background lookup whose result comes back through onGetAppLatestVersion, which
 * saves and shows it. checkUpdate uses only the saved values.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import android.content.Context;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.VersionControl;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingAboutAutoHubAppPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener,
        SettingAboutAutoHubAppPresenter {

    private static final String TAG = SettingAboutAutoHubAppPresenterImpl.class.getSimpleName();
    private SettingAboutAutoHubAppView view;
    private SettingAboutAutoHubAppInteractor interactor;

    public SettingAboutAutoHubAppPresenterImpl(SettingAboutAutoHubAppView view, ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        this.view = view;
        // The presenter registers itself as the interactor's listener, so fetched versions come
        // back to onGetAppLatestVersion.
        interactor = new SettingAboutAutoHubAppInteractorImpl(managerGroup, this, context);
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.about_autohub_app);
    }

    @Override
    public void getAppCurrentVersion() {
        String appCurrentVersion = interactor.getAppCurrentVersion();
        // A null version is shown but not saved, so an earlier saved value stays for checkUpdate.
        if (appCurrentVersion != null) {
            interactor.savePreference("setting_about_app_current_version", appCurrentVersion);
        }
        view.onGetCurrentVersion(appCurrentVersion);
    }

    @Override
    public void getAppLatestVersion() {
        // Null until a lookup has once succeeded and been saved.
        String appLatestVersion = interactor.loadPreference("setting_about_app_latest_version");
        view.onGetLatestVersion(appLatestVersion);
        interactor.getAppLatestVersion();
    }

    @Override
    public void checkUpdate() {
        String appCurrentVersion = interactor.loadPreference("setting_about_app_current_version");
        String appLatestVersion = interactor.loadPreference("setting_about_app_latest_version");
        // If either saved value is missing the no-update dialog is shown; hasNewVersion is
        // consulted only when both are present.
        if (appCurrentVersion != null && appLatestVersion != null
                && VersionControl.hasNewVersion(appCurrentVersion, appLatestVersion)) {
            view.onNeedUpdateApp();
        } else {
            view.onNoNeedUpdateApp();
        }
    }

    @Override
    public void openTermAndCondition() {
        view.openTermAndCondition();
    }

    @Override
    public void openPrivacyNotice() {
        view.openPrivacyNotice();
    }

    @Override
    public void openOpenSourceLicenses() {
        view.openOpenSourceLicenses();
    }

    @Override
    public void onGetAppLatestVersion(String appLatestVersion) {
        // Saving first keeps the cache current for checkUpdate and for the next start.
        interactor.savePreference("setting_about_app_latest_version", appLatestVersion);
        view.onGetLatestVersion(appLatestVersion);
    }

}
