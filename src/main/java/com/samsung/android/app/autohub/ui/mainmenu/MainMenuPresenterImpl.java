/*
 * Connects the main menu view to the manager group. It fills the profile row from the current
 * vehicle and user, maps list positions to navigation calls on the view, and handles switching the
 * active vehicle. Apart from the working flag set in onResume, device state and vehicle data are
 * read from the connect auto info manager on each call, not cached.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

public class MainMenuPresenterImpl extends BasePresenterImpl implements MainMenuPresenter {

	private static String	TAG	= "MainMenuPresenterImpl";
	private MainMenuView	view;
	/**
	 * Set in onResume by comparing the device state with WORKING, ignoring case; isWorking returns
	 * it.
	 */
	private boolean 		working = false;

	public MainMenuPresenterImpl(MainMenuView view, ManagerGroup managerGroup) {
		super(managerGroup);
		this.view = view;
	}

	@Override
	public void onResume() {
		// model get, set view !
		Vehicle vehicle = managerGroup.getConnectAutoInfoManager()
				.getCurrentVehicle();

		String vehicleMake = vehicle.getMake();
		String vehicleModel = vehicle.getModel();
		String numberPlate = vehicle.getRegistration();
		// Profile values are pushed only when a user is present; the name is make and model joined
		// by a space, for example "Make Model".
		if(managerGroup.getConnectAutoInfoManager().getUser() != null) {
			String emailAddress = managerGroup.getConnectAutoInfoManager().getUser().getEmailAddress();		
			view.setProfile(vehicleMake + " " + vehicleModel, numberPlate,
					emailAddress);
		}
		view.showActionBar();
		view.setActionBarTitle(R.string.menu_activity_title);
		if ("WORKING".equalsIgnoreCase(managerGroup.getConnectAutoInfoManager().getDevice()
				.getDeviceState())) {
			working = true;
		} else {
			working = false;
		}
	}

	@Override
	public void onBackButtonPressed() {
		view.finishActivity();
	}

	@Override
	public void onMenuItemClicked(int position) {
		// Taps are ignored once the closing animation has begun, and a position with no matching
		// case does nothing.
		if (!this.hasClosingAnimationStarted()) {
			
			switch (position) {
			case MainMenuListAdapter.MENU_ITEM_PROFILE:
				view.moveToProfile();
				break;
			case MainMenuListAdapter.MENU_ITEM_DASHBOARD:
				view.moveToDashboard();
				break;
			case MainMenuListAdapter.MENU_ITEM_MY_DRIVE:
				view.moveToMyDrive();
				break;
			case MainMenuListAdapter.MENU_ITEM_VEHICLE_HEALTH:
				view.moveToVehicleHealth();
				break;
			case MainMenuListAdapter.MENU_ITEM_WHERE_IS_MY_VEHICLE:
				view.moveToWhereisMyVehicle();
				break;
			case MainMenuListAdapter.MENU_ITEM_HOT_SPOT:
				view.moveToAutoHubHotspot();
				break;
			case MainMenuListAdapter.MENU_ITEM_SAMSUNG_ACCOUNT:
				view.moveToSamsungAccount();
				break;
			}
		}
	}

	@Override
	public void onVehicleSpinnerClicked() {
		List<Vehicle> vehicles = managerGroup.getConnectAutoInfoManager()
				.getUser().getVehicles();
		view.setPopupWindowSubTitle(vehicles);
	}

	@Override
	public boolean isCurrentDeviceId(String deviceId) {
		boolean currentDeviceID = false;
		Vehicle currentVehicle = managerGroup.getConnectAutoInfoManager()
				.getCurrentVehicle();
		
		// With no current vehicle nothing can match, so the result is false and the case is
		// logged.
		if (currentVehicle == null) {
			Log.e(TAG, "currentVehicle is null!");
		} else {
			if (currentVehicle.getDeviceId().equals(deviceId)) {
				currentDeviceID = true;
			}
		}
		
		return currentDeviceID;
	}

	@Override
	public boolean isWorking() {
		return working;
	}
	
	@Override
	public boolean isRegistered() {
		// Unlike the WORKING check in onResume, this comparison is case-sensitive, and a null
		// state counts as not registered.
		if ((managerGroup.getConnectAutoInfoManager().getDevice()
				.getDeviceState() != null) 
				&& (managerGroup.getConnectAutoInfoManager().getDevice()
						.getDeviceState().equals("REGISTERED"))) { 
			return true;
		} else {
			return false;
		}
	}	
	
	@Override
	public void onChangedVehicleInfo(String newDeviceId) {
		Log.d(TAG, "onChangedVehicleInfo, change to device ID :" + newDeviceId);
		
		// The email is read before the user is cleared below, because it keys the profile DB
		// update for the new device ID.
		String email = managerGroup.getConnectAutoInfoManager().getUser()
				.getEmailAddress();			
		managerGroup.getConnectAutoDBManager().getProfileDB()
				.updateDB(email, newDeviceId);		
		// The cached user is cleared before the view sends its restart event and starts the splash
		// screen.
		managerGroup.getConnectAutoInfoManager().setUser(null);
		
		view.moveToSplashScreen();
	}

	@Override
	public boolean hasClosingAnimationStarted() {
		return view.hasClosingAnimationStarted();
	}

}
