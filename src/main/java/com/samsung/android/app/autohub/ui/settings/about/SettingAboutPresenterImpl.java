/*
 * Presenter for the about menu: on create it shows the action bar with a back button and the about
 * title, and it passes each row's open request straight back to the view, which starts the
 * matching screen.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingAboutPresenterImpl extends BasePresenterImpl implements SettingAboutPresenter {
    private SettingAboutView view;

    public SettingAboutPresenterImpl(SettingAboutView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.about);
    }

    @Override
    public void openAboutAutoHubApp() {
        view.openAboutAutoHubApp();
    }

    @Override
    public void openAboutAutoHubDevice() {
        view.openAboutAutoHubDevice();
    }

}
