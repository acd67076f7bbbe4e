package com.samsung.android.app.autohub.ui.settings.about.opensourcelicenses;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

/**
 * Presenter of Setting About - Open Source Licenses
 */
public interface SettingAboutOpenSourceLicensesPresenter extends BasePresenter {
}
