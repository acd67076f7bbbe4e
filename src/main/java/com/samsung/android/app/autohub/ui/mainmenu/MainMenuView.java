/*
 * Navigation and display calls the main menu presenter makes on its screen. MainMenuActivity
 * implements them, and most moveTo methods slide the menu away before switching screens.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

public interface MainMenuView extends BaseView {

	void moveToProfile();

	void moveToDashboard();

	void moveToMyDrive();

	void moveToVehicleHealth();

	void moveToWhereisMyVehicle();

	void moveToAutoHubHotspot();

	void setProfile(String vehicleName, String numberPlate, String emailAddress);

	void setPopupWindowSubTitle(List<Vehicle> vehicles);
	
	void moveToSamsungAccount();
	
	void moveToSplashScreen();

	boolean hasClosingAnimationStarted();

}
