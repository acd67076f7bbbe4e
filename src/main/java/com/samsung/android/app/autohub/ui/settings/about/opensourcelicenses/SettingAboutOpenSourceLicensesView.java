package com.samsung.android.app.autohub.ui.settings.about.opensourcelicenses;

import com.samsung.android.app.autohub.ui.base.BaseView;

/**
 * View of Setting About - Open Source Licenses
 */
public interface SettingAboutOpenSourceLicensesView extends BaseView {
}
