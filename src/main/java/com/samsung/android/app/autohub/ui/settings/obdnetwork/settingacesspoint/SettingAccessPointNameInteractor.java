/*
 * Requests the presenter's cellular APN work: fetch the profiles, set a default profile by id,
 * reset the profiles, plus lifecycle hooks.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

public interface SettingAccessPointNameInteractor {

	public void onCreate();

	public void onDestroy();

	public void reqGetCellularApnProfiles();

	public void reqUpdateCellularApnSetDefaultProfile(final String profileId);

	public void reqUpdateCellularApnResetProfile();

}
