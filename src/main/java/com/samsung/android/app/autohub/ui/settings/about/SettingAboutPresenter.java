/*
 * Actions the about menu screen asks of its presenter, one per menu row.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingAboutPresenter extends BasePresenter {

    void openAboutAutoHubApp();

    void openAboutAutoHubDevice();

}
