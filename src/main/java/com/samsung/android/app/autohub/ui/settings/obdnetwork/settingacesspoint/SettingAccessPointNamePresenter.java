/*
 * Declares the actions the APN settings screen forwards to its presenter; OptionMenu maps the add
 * and reset menu entries to the integer values 0 and 1.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingAccessPointNamePresenter extends BasePresenter {
    @Override
    void onResume();

    enum OptionMenu {
        ADD(0),
        RESET(1);

        private int value;
        OptionMenu(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    void optionMenuSelect(OptionMenu menuItemId);
    void accessPointNameDefaultSelect(String profileId);
    void accessPointNameListItemEdit(SettingAccessPointNameItem item);
    void accessPointNameResetToDefault();
}
