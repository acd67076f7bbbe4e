/*
 * Declares the data side of the edit-APN screen: lifecycle hooks plus requests to fetch, create,
 * update or remove one cellular APN profile by key.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

public interface EditAccessPointNameInteractor {
    void onCreate();
    void onDestroy();

    void reqGetCellularApnProfileDetail(String profileKey);
    void reqUpdateCellularApnNewProfile(CellularApnProfile profile);
    void reqUpdateCellularApnUpdateProfile(CellularApnProfile profile);
    void reqUpdateCellularApnRemoveProfile(String profileKey);
}
