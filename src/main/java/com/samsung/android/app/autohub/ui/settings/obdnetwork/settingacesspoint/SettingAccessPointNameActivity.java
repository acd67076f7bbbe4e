/*
 * Shows the list of cellular access point name profiles and forwards user actions to a
 * SettingAccessPointNamePresenterImpl, which calls back through the SettingAccessPointNameView
 * methods. onCreate binds the views, creates the presenter, and only then builds the list adapter
 * and the more popup. Picking a default profile arrives as a message on the handler given to the
 * adapter. The handler updates the items in place and then asks the presenter to store the choice.
 * Tapping a row sends the item for editing, and the loading, reset and Bluetooth dialogs are shown
 * on presenter calls.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.List;

public class SettingAccessPointNameActivity extends BaseActivity implements SettingAccessPointNameView {
	private static final String TAG = SettingAccessPointNameActivity.class.getSimpleName();

	/**
	 * Message code and Bundle keys that messageHandler reads; a message must use them to be
	 * handled.
	 */
	public static final int MESSAGE_PROFILE_SELECT = 101;
	public static final String MESSAGE_DATA_PROFILE_SELECTED_POSITION = "position";
	public static final String MESSAGE_DATA_PROFILE_SELECTED_PROFILEID = "profileId";

	@Bind(R.id.lsvAccesspointnameItems)
	ListView apnListView;
	@Bind(R.id.accesspointname_body_layout)
	LinearLayout bodyLayout;
	@Bind(R.id.accesspointname_nodata_layout)
	LinearLayout noDataLayout;

	private SettingAccessPointNamePresenter presenter;
	private SettingAccessPointNameListAdapter listAdapter;
	private PopupWindow morePopup;
	/**
	 * Set by showLoadingDialog and nulled by closeLoadingDialog.
	 */
	private android.app.AlertDialog loadingDialog = null;
	/**
	 * Built on first use by showSettingsDialog and reused for every Bluetooth dialog.
	 */
	private AlertDialog winsetAlertDialog;

	private View.OnClickListener optionMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each popup entry carries its OptionMenu in the view tag; a view without a tag is
			// ignored and leaves the popup open.
			final SettingAccessPointNamePresenter.OptionMenu optionMenu = (SettingAccessPointNamePresenter.OptionMenu) view.getTag();
			if (optionMenu != null) {
				presenter.optionMenuSelect(optionMenu);
				dismissMorePopup();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are dropped. Bundle.getInt returns 0 when the position key is
			// absent, so such a message targets the first item.
			if (msg.what == MESSAGE_PROFILE_SELECT) {
				Bundle resultData = msg.getData();
				int profilePosition = resultData.getInt(MESSAGE_DATA_PROFILE_SELECTED_POSITION);
				String selectedProfileId = resultData.getString(MESSAGE_DATA_PROFILE_SELECTED_PROFILEID);

				SettingAccessPointNameItem profileToBeDefault = listAdapter.getItem(profilePosition);
				SettingAccessPointNameItem profileDefault = listAdapter.getDefaultAccessPointNameItem();

				// The old default is cleared first, so picking the default again keeps it checked.
				if (profileDefault != null) profileDefault.setIsDefault(false);
				if (profileToBeDefault != null) profileToBeDefault.setIsDefault(true);

				// The list is redrawn before the presenter call, so the check mark moves at once
				// without waiting for a response.
				updateListLayout(listAdapter);

				presenter.accessPointNameDefaultSelect(selectedProfileId);
			}
		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Reads the item at the tapped position from the clicked list's own adapter and hands
			// it to the presenter for editing.
			SettingAccessPointNameItem item = (SettingAccessPointNameItem) ((ListView) adapterView).getAdapter().getItem(position);
			presenter.accessPointNameListItemEdit(item);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_accespointname);
		// Fills apnListView, bodyLayout and noDataLayout, which initListAndMorePopup and
		// updateListLayout rely on.
		ButterKnife.bind(this);

		presenter = new SettingAccessPointNamePresenterImpl(this, getManagerGroup(), getApplicationContext());
		presenter.onCreate();

		// listAdapter is set here, after presenter.onCreate; list refreshes and the handler need
		// it to exist.
		initListAndMorePopup();

	}

	private void initListAndMorePopup() {
		listAdapter = new SettingAccessPointNameListAdapter(this, R.layout.item_setting_accespointname);
		// The handler was created with no looper, so profile selections are handled on the thread
		// that built the activity.
		listAdapter.setMessageHandler(messageHandler);
		apnListView.setAdapter(listAdapter);
		apnListView.setOnItemClickListener(itemClickListener);

		// more menu
		final View popupWindow = getLayoutInflater().inflate(R.layout.popup_access_point_name_more, null);
		final TextView resetMenuItem = (TextView) popupWindow.findViewById(R.id.popupsettingeditaccesspoint_reset_textview);
		resetMenuItem.setOnClickListener(optionMenuClickListener);
		resetMenuItem.setTag(SettingAccessPointNamePresenter.OptionMenu.RESET);

		// The final true makes the popup focusable, so its content view receives the Back key
		// handled below.
		morePopup = new PopupWindow(popupWindow, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		morePopup.getContentView().setFocusableInTouchMode(true);
		morePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int code, KeyEvent keyEvent) {
				boolean result = false;
				// Back is consumed and closes the popup; any other key returns false and passes
				// on.
				if (code == KeyEvent.KEYCODE_BACK) {
					result = true;
					if (morePopup != null && morePopup.isShowing()) {
						morePopup.dismiss();
					}
				}
				return result;
			}
		});
		morePopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
				}
				// Returning false leaves the touch unconsumed after the popup is dismissed.
				return false;
			}
		});
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setElevation(getResources().getDimension(R.dimen.common_dialog_elevation));
		morePopup.setTouchable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_setting_accesspointname, menu);

		// Both action items use a layout with the same more_button id; the add item relabels its
		// copy as the capitalised add text. Clicks on these views don't go through
		// onOptionsItemSelected, which handles the same ids with the same outcomes.
		final TextView moreMenuButton = (TextView) menu.findItem(R.id.more).getActionView().findViewById(R.id.more_button);
		moreMenuButton.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
		moreMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SettingAccessPointNameActivity.this.showMorePopup();
			}
		});

		final TextView addProfile = (TextView) menu.findItem(R.id.add).getActionView().findViewById(R.id.more_button);
		addProfile.setText(R.string.add);
		addProfile.setAllCaps(true);
		addProfile.setContentDescription(getString(R.string.add) + " " + getString(R.string.tts_button));
		addProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SettingAccessPointNameActivity.this.presenter.optionMenuSelect(SettingAccessPointNamePresenter.OptionMenu.ADD);
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		// Home finishes the activity; ids not listed go to the superclass.
		case android.R.id.home:
			result = true;
			finish();
			break;
		case R.id.add:
			result = true;
			presenter.optionMenuSelect(SettingAccessPointNamePresenter.OptionMenu.ADD);
			break;
		case R.id.more:
			result = true;
			showMorePopup();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void refreshAccessPointNameItemList(List<SettingAccessPointNameItem> settingAccessPointNameItemList) {
		// Replaces the whole list; an empty list switches to the no-data layout.
		listAdapter.clear();
		listAdapter.addAll(settingAccessPointNameItemList);
		updateListLayout(listAdapter);
	}

	@Override
	public void moveToEditAccessPointNameActivity(SettingAccessPointNameItem editAccessPointNameItem) {
		// Opens the edit screen through an implicit intent action that carries the profile id and
		// the editable flag.
		startAccessPointNameActivity("com.samsung.android.app.autohub.SHOW_EDIT_SETTINGS_ACCESS_POINT_NAME", editAccessPointNameItem);
	}

	private void dismissMorePopup() {
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
		}
	}

	public void showMorePopup() {
		LinearLayout root = (LinearLayout) findViewById(R.id.accesspointname_root_layout);
		// Shows the popup at the top-right of the root layout, offset by 32 pixels from each edge.
		morePopup.showAtLocation(root, Gravity.TOP | Gravity.RIGHT, 32, 32);
	}

	@Override
	public void showLoadingDialog() {
		// Each call builds and shows a new dialog and overwrites loadingDialog, so
		// closeLoadingDialog dismisses only the latest one.
		LayoutInflater loadingInflater = getLayoutInflater();
		View loadingDialogBody = loadingInflater.inflate(R.layout.dialog_progress_circle, null);
		((TextView) loadingDialogBody.findViewById(R.id.body_textview)).setText(this.getString(R.string.setting_accesspointname_loading));

		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
		alertDialogBuilder.setView(loadingDialogBody);
		loadingDialog = alertDialogBuilder.create();
		loadingDialog.setCanceledOnTouchOutside(false);
		// The key listener returns true for every key, so no key reaches the activity while
		// loading. Back dismisses through closeLoadingDialog, and touches outside do nothing.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					SettingAccessPointNameActivity.this.closeLoadingDialog();
				}
				return true;
			}
		});
		loadingDialog.show();
	}

	@Override
	public void closeLoadingDialog() {
		// Does nothing when no dialog is set or it is already hidden, so extra calls from the
		// presenter have no effect.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void showResetToDefaultDialog() {
		// Only OK starts the reset through the presenter; Cancel just dismisses the dialog.
		android.app.AlertDialog.Builder resetDialogBuilder = new android.app.AlertDialog.Builder(this);
		resetDialogBuilder.setMessage(getString(R.string.setting_accespointnames_resettodefault_content));
		resetDialogBuilder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				presenter.accessPointNameResetToDefault();
				dialogInterface.dismiss();
			}
		});
		resetDialogBuilder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		android.app.AlertDialog resetDialog = resetDialogBuilder.create();
		resetDialog.show();
	}

	@Override
	public void showBluetoothDisconnectedDialog() {
		// Posted with runOnUiThread so the presenter can call it from another thread; all three
		// Bluetooth dialogs share showSettingsDialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSettingsDialog(getString(R.string.settings_bt_enable_popup_title),
						getString(R.string.settings_bt_disconnected_popup_body));
			}
		});
	}

	@Override
	public void showBluetoothDisconnectedDistanceDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSettingsDialog(getString(R.string.settings_bt_disconnected_distance_popup_title),
						getString(R.string.settings_bt_disconnected_distance_poup_body));
			}
		});
	}

	@Override
	public void showBluetoothDisconnectedUnBondedDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSettingsDialog(getString(R.string.settings_bt_disconnected_unbonded_popup_title),
						getString(R.string.settings_bt_disconnected_unbonded_popup_body));

			}
		});

	}

	private void startAccessPointNameActivity(final String actionName, final SettingAccessPointNameItem editAccessPointNameItem) {
		final Intent intent = new Intent(actionName);
		// A null item means a new profile, sent with an empty PROFILE_ID and editable true. The
		// only caller here passes the presenter's item.
		if (editAccessPointNameItem != null) {
			intent.putExtra("PROFILE_ID", editAccessPointNameItem.getProfileId());
			intent.putExtra("PROFILE_EDITABLE", editAccessPointNameItem.getIsEditable());
		} else {
			intent.putExtra("PROFILE_ID", "");
			intent.putExtra("PROFILE_EDITABLE", true);
		}
		startActivity(intent);
		// Replaces the default transition with a slide in from the right.
		overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
	}

	private void updateListLayout(final ArrayAdapter adapter) {
		// Posted to the UI thread because it is reached from handler and presenter calls. It
		// redraws the list and then shows the body when the adapter holds at least one item, or
		// the no-data layout when it holds none.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				if (adapter.getCount() > 0) {
					bodyLayout.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
				} else {
					bodyLayout.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void showDialogSafely(final AlertDialog dialog) {
		// A dialog that is already showing is left alone; an exception from show is logged instead
		// of thrown.
		if (!dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "fail to show dialog : " + e);
			}
		}
	}

	private void showSettingsDialog(String title, String message) {
		// The dialog and its listeners are built once; later calls only swap the title and
		// message. If the dialog is already showing, the new text appears without a second show.
		if (winsetAlertDialog == null) {
			winsetAlertDialog = new AlertDialog(this);
			// OK and cancel (such as Back) both open the settings screen named by the action.
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen in the task
			// instead of stacking a new one.
			winsetAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// open the settings screen
					Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_SETTINGS");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});

			// Outside touches can't dismiss it, so the user leaves through OK or cancel, and both
			// lead to settings.
			winsetAlertDialog.setCanceledOnTouchOutside(false);
			winsetAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// open the settings screen
					Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_SETTINGS");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});

		}

		winsetAlertDialog.setTitle(title);
		winsetAlertDialog.setMessage(message);
		showDialogSafely(winsetAlertDialog);
	}

}
