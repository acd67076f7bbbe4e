/*
 * Presenter actions for the reset-data screen: the confirmation popup and the user delete.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingResetDataPresenter extends BasePresenter {
    //User behaviors
    void resetData();
    void deleteUser();
}
