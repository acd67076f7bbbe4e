/*
 * Configures the notifications settings view's action bar when the presenter is created: the bar
 * is shown, given a back button and titled with the notifications title string.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingsNotificationsPresenterImpl extends BasePresenterImpl implements SettingsNotificationsPresenter {

    /**
     * Held directly and used only in onCreate; the manager group goes to the superclass.
     */
    SettingsNotificationsView view;

    public SettingsNotificationsPresenterImpl(SettingsNotificationsView view, ManagerGroup manager) {
        super(manager);
        this.view = view;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.noti_title);
    }
}
