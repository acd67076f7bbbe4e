/*
 * Shows the main menu as a list that slides down, and turns menu choices into screen changes.
 * onCreate builds a MainMenuPresenterImpl with this activity as its view and gives the same
 * presenter to a MainMenuListAdapter. The adapter reports row taps back here through onClick, and
 * the presenter answers with one of the moveTo methods. Most moveTo methods play the shared
 * slide-up closing animation and start the next screen only when it ends.
 * hasClosingAnimationStarted lets the presenter and adapter ignore taps once that slide has begun.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

public class MainMenuActivity extends BaseActivity implements View.OnClickListener, MainMenuView {

	private MainMenuPresenter				presenter;
	private ListView						listView;
	private MainMenuListAdapter				adapter;
	private Context							context;
	/**
	 * Loaded on first use and reused after that; its started state is what
	 * hasClosingAnimationStarted reports.
	 */
	private Animation						closingAnimation;

	/**
	 * Work run from onAnimationEnd, so the next screen starts only after the menu has slid away.
	 */
	private interface AnimationEndCallback {
		void execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_menu);

		context = getApplicationContext();
		presenter = new MainMenuPresenterImpl(this, getManagerGroup());
		listView = (ListView) findViewById(R.id.main_menu_list);
		adapter = new MainMenuListAdapter(this, this, presenter);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The presenter pushes the current vehicle and user into the adapter through setProfile
		// before the list slides in.
		presenter.onResume();
		setVisible(true);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		listView.startAnimation(animation);
	}

	@Override
	public void onBackPressed() {
		// Back slides the menu away and then runs the default back handling only when the network
		// is up and the device is not in the registered state; otherwise finishActivity from the
		// base class runs at once.
		if (isNetworkConnected() && !isDeviceRegisteredState()) {
			playClosingAnimation(new AnimationEndCallback() {

				@Override
				public void execute() {
					listView.setVisibility(View.GONE);
					// The qualified form reaches the activity's inherited onBackPressed from
					// inside the anonymous callback.
					MainMenuActivity.super.onBackPressed();
				}
			});

		} else {
			finishActivity();
		}
	}

	@Override
	public void handleEvent(int eventType, Object... datum) {
		super.handleEvent(eventType, datum);
	}

	@Override
	public void moveToProfile() {
		closeMenuAndStart("com.samsung.android.app.autohub.SHOW_PROFILE");
	}

	@Override
	public void moveToDashboard() {
		// The result is set before the animation, so it is already in place when finish runs in
		// the callback.
		setResult(Activity.RESULT_OK);
		playClosingAnimation(new AnimationEndCallback() {
			@Override
			public void execute() {
				Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_DASHBOARD");
				// REORDER_TO_FRONT brings a running dashboard instance forward instead of stacking
				// a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				listView.setVisibility(View.GONE);
				finish();
			}
		});
	}

	@Override
	public void moveToMyDrive() {
		closeMenuAndStart("com.samsung.android.app.autohub.SHOW_MY_DRIVING");
	}

	@Override
	public void moveToVehicleHealth() {
		closeMenuAndStart("com.samsung.android.app.autohub.SHOW_VIRTUAL_MACHANIC");
	}

	@Override
	public void moveToAutoHubHotspot() {
		closeMenuAndStart("com.samsung.android.app.autohub.SHOW_HOT_SPOT");
	}

	@Override
	public void moveToWhereisMyVehicle() {
		closeMenuAndStart("com.samsung.android.app.autohub.SHOW_VEHICLE_LOCATION");
	}

	@Override
	public void moveToSamsungAccount() {
		AccountManager accountManager = AccountManager.get(context);
		if (accountManager != null) {
			// Account settings open only if at least one account of this type exists; with none,
			// the method returns without doing anything.
			Account[] accounts = accountManager.getAccountsByType("com.osp.app.signin");
			if ((accounts != null) && (accounts.length > 0)) {
				Intent intent = new Intent("com.msc.action.samsungaccount.accountsetting");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		}
	}

	@Override
	public void moveToSplashScreen() {
		// Listeners get the restart event before the splash screen starts; this activity is not
		// finished here.
		getManagerGroup().getEventManager()
			.notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
		Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void setProfile(final String profileName, final String numberPlate, String emailAddress) {
		// The adapter only stores these values; they appear when it next binds the profile row in
		// getView.
		adapter.setProfileName(profileName);
		adapter.setNumberPlate(numberPlate);
		adapter.setEmailAddress(emailAddress);
	}

	@Override
	public void setPopupWindowSubTitle(List<Vehicle> vehicles) {
		adapter.setPopupWindowSubTitle(vehicles);
	}

	@Override
	public void onClick(View v) {
		// Menu rows carry their position as the tag, set in MainMenuListAdapter.getView; views
		// without a tag are ignored. For example, a tag of 3 parses to MENU_ITEM_MY_DRIVE and ends
		// in moveToMyDrive.
		Object tagObj = v.getTag();

		if (tagObj != null) {
			int position = Integer.parseInt(tagObj.toString());
			presenter.onMenuItemClicked(position);
		}

	}

	@Override
	public boolean hasClosingAnimationStarted() {
		return (closingAnimation != null) && (closingAnimation.hasStarted());
	}

	/**
	 * Shared path for most menu targets: set RESULT_OK, slide the menu up, then start the given
	 * action, hide the list and finish.
	 */
	private void closeMenuAndStart(final String action) {
		setResult(Activity.RESULT_OK);
		playClosingAnimation(new AnimationEndCallback() {

			@Override
			public void execute() {
				startActivity(new Intent(action));
				listView.setVisibility(View.GONE);
				finish();
			}
		});
	}

	private void playClosingAnimation(final AnimationEndCallback callback) {

		if (closingAnimation == null) {
			closingAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		}

		// Once the animation has started, later calls do nothing, so a second tap during the slide
		// cannot replace the callback or start a second screen.
		if (closingAnimation.hasStarted() == false) {
			closingAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					callback.execute();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			listView.startAnimation(closingAnimation);
		}
	}

}
