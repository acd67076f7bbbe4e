package com.samsung.android.app.autohub.ui.settings.about.opensourcelicenses;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

/**
 * The licence list is static text in the layout, so the presenter only sets up the action bar.
 */
public class SettingAboutOpenSourceLicensesPresenterImpl extends BasePresenterImpl implements
        SettingAboutOpenSourceLicensesPresenter {

    private SettingAboutOpenSourceLicensesView view;

    public SettingAboutOpenSourceLicensesPresenterImpl(SettingAboutOpenSourceLicensesView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.about_autohub_app_license);
    }
}
