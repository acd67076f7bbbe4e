/*
 * Sets up the units screen's action bar. onCreate, called from the activity's onCreate, shows the
 * bar, enables its back button and sets the title through the view.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingsUnitsPresenterImpl extends BasePresenterImpl implements SettingsUnitsPresenter {

    /**
     * The activity that created this presenter, target of the action-bar calls.
     */
    SettingsUnitsView view = null;

    public SettingsUnitsPresenterImpl(SettingsUnitsView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.setting_unit_title);
    }
}
