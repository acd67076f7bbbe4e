/*
 * Screen operations the about menu presenter drives: opening the app or device about screen.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingAboutView extends BaseView {

    void openAboutAutoHubApp();

    void openAboutAutoHubDevice();

}
