/*
 * Defines the presenter contract for the edit-APN screen: edit one profile field at a time and act
 * on the option menu. OptionMenu numbers its three actions 0 to 2. ProfileItems ties each profile
 * field to the string resource used as its label.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

public interface EditAccessPointNamePresenter extends BasePresenter {
    void accessPointNameItemEdit(ProfileItems item, String value);
    void optionMenuSelect(OptionMenu selected, CellularApnProfile profile);

    enum OptionMenu {
        SAVE(0), REMOVE(1), DISCARD(2);

        private int value;
        OptionMenu(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Redeclared from BasePresenter; the implementation uses it to request the profile again each
     * time the screen resumes.
     */
    @Override
    void onResume();

    enum ProfileItems {
        PROFILE_NAME(R.string.edit_accesspointname),
        PROFILE_APN(R.string.edit_accesspointapn),
        PROFILE_PROXY(R.string.edit_accesspointproxy),
        PROFILE_USERNAME(R.string.edit_accesspointusername),
        PROFILE_PASSWORD(R.string.edit_accesspointpassword),
        PROFILE_SERVER(R.string.edit_accesspointserver),
        PROFILE_AUTHTYPE(R.string.edit_accesspointauthtype),
        PROFILE_IPTYPE(R.string.edit_accesspointiptype),
        PROFILE_STATUS(R.string.edit_accesspointapnstatus);

        private int stringResId;
        ProfileItems(int value) { stringResId = value; }
        public int getValue() { return stringResId; }
    }
}
