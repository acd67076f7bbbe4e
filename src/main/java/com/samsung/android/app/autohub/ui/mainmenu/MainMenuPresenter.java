/*
 * Menu actions that MainMenuListAdapter and MainMenuActivity pass on; MainMenuPresenterImpl turns
 * them into calls on MainMenuView.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

public interface MainMenuPresenter {

	void onResume();

	void onBackButtonPressed();

	void onMenuItemClicked(int position);

	void onVehicleSpinnerClicked();

	boolean isCurrentDeviceId(String deviceId);
	
	void onChangedVehicleInfo(String newDeviceId);
	
	boolean isWorking();
	
	boolean isRegistered();

	boolean hasClosingAnimationStarted();

}
