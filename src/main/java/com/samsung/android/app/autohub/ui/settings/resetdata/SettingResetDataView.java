/*
 * Screen operations that the reset-data presenter calls on its activity.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface SettingResetDataView extends BaseView {
    //Screen Drawing behaviors
    void showResetDataPopup();
    void onSuccessDeleteUser();
    void closeProcessingDialog();
}
