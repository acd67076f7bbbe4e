/*
 * Runs the settings screen as the view side of a presenter. Row clicks go to SettingsPresenter,
 * and the moveToSettings methods open each page by intent action. The GPS switch keeps the last
 * status reported by the presenter in gpsOnOffStatus and acts only on user changes that differ
 * from it. Turning GPS on is requested at once, while turning it off needs confirmation, and the
 * switch stays disabled behind a spinner until the presenter reports back. The Bluetooth enabling,
 * scanning, pairing and connecting stages share one progress dialog. progressMessage records which
 * stage owns it, so a dismiss or isShowing call for a stale stage has no effect.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

/**
 * Implements SettingsView, so the presenter reaches this screen only through those methods. Some
 * of them, such as updateDeviceConnectionState and onFailedDeviceConnection, post their work to
 * the UI thread.
 */
public class SettingsActivity extends BaseActivity implements SettingsView {
    private static final String logTag3 = SettingsActivity.class.getSimpleName();

    /**
     * Prefix for the fallback device name built in getBtDeviceName when the device has no
     * Bluetooth SSID.
     */
    private static final String btSsidPrefix = "Connectauto_";
    /**
     * Number of trailing serial characters used in the fallback Bluetooth name. A serial must be
     * longer than this to be used; for example "AB12345" gives "2345".
     */
    private static final int serialSuffixLength = 4;

    @Bind(R.id.settings_about_item_layout) LinearLayout settingsAboutItemLayout;
    @Bind(R.id.settings_obd_network_layout) LinearLayout settingsObdNetworkLayout;
    @Bind(R.id.settings_bt_connection_layout) LinearLayout settingsBtConnectionLayout;
    @Bind(R.id.settings_data_usage_layout) LinearLayout settingsDataUsageLayout;
    @Bind(R.id.settings_notification_item_layout) LinearLayout settingsNotificationItemLayout;
    @Bind(R.id.settings_gps_item_layout) LinearLayout settingsGpsItemLayout;
    @Bind(R.id.settings_unit_item_layout) LinearLayout settingsUnitItemLayout;
    @Bind(R.id.settings_reset_data_item_layout) LinearLayout settingsResetDataItemLayout;

    @Bind(R.id.setting_list_item_gps_header) TextView settingsGpsHeaderText;
    @Bind(R.id.setting_list_item_gps_secondary) TextView settingsGpsSecondaryText;
    @Bind(R.id.settings_device_conection_state_view) TextView settingsDeviceConnectionStateView;

    @Bind(R.id.settings_GPS_switch) SwitchDelta settingsGpsSwitch;
    @Bind(R.id.settings_GPS_progress_circle) public ProgressBar settingsGpsProgressCircle;
    /**
     * Last GPS status reported by the presenter. The switch listener ignores any checked value
     * equal to it, so programmatic setChecked calls that match the reported state start no
     * request.
     */
    boolean gpsOnOffStatus = false;

    SettingsPresenter presenter = null;
    /**
     * Wall-clock milliseconds of the most recent showProgressDialog call, whatever the stage, read
     * back by the presenter via getBTProgressStartTime.
     */
    long btProgressStartTime;
    private EditText pairingEditText;
    /**
     * Text of the stage currently shown in the shared progress dialog, or "" when no stage owns
     * it. The dismiss and isShowing helpers compare against it.
     */
    String progressMessage = "";
    /**
     * Created on first use and then reused for every progress stage. Each stage must therefore
     * reset listeners that an earlier stage installed.
     */
    AlertDialog progressDialog;
    private AlertDialog pairingRequestDialog;
    private AlertDialog gpsTurnOffDialog;
    private AlertDialog bluetoothEnableDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Reset before the presenter is created, so no stage appears to own a progress dialog at
        // startup.
        progressDialog = null;
        progressMessage = "";

        // Created after ButterKnife.bind so the bound fields are already set if presenter.onCreate
        // calls back into the view methods that use them.
        presenter = new SettingsPresenterImpl(this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();

        settingsGpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A change equal to the reported status is ignored. A true value requests GPS on
                // directly, while false first asks for confirmation and leaves the request to the
                // dialog's OK button.
                if (gpsOnOffStatus!= b) {
                    if (b) {
                        requestGpsStatusChange(true);
                    } else {
                        showGpsTurnOffDialog();
                    }
                }
            }
        });

        settingsGpsItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps toggle the switch only while it is enabled, and the toggle then goes
                // through the checked-change listener above. The switch is disabled while a GPS
                // request is pending or the status is not yet known.
                if (settingsGpsSwitch.isEnabled()) {
                    settingsGpsSwitch.toggle();
                }
            }
        });

        TextView settingsGeneralSubtitle = (TextView) findViewById(R.id.settings_general_subtitle);
        // Sets spoken descriptions for the two section titles as the title followed by the
        // section-header phrase, for screen readers.
        settingsGeneralSubtitle.setContentDescription(getString(R.string.settings_general) + ", " + getString(R.string.tts_section_header));

        TextView settingsInformationSubtitle = (TextView) findViewById(R.id.settings_information_subtitle);
        settingsInformationSubtitle.setContentDescription(getString(R.string.settings_information) + ", " + getString(R.string.tts_section_header));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four dialogs are dismissed so none stays attached to the finished activity. The
        // presenter is torn down last.
        progressMessage = "";
        dismissDialogSafely(progressDialog);
        dismissDialogSafely(pairingRequestDialog);
        dismissDialogSafely(gpsTurnOffDialog);
        dismissDialogSafely(bluetoothEnableDialog);
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // The switch is disabled and the spinner shown until the presenter reports the GPS state.
        // Only setSettingGpsOnOffSwitch or setSettingGpsProgress enable it again, and only when
        // the device state is WORKING.
        settingsGpsSwitch.setEnabled(false);

        // The device state is compared case-insensitively with "WORKING". Any other state,
        // including a different spelling, shows the GPS texts in the dimmed colors.
        if("WORKING".equalsIgnoreCase(getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState())) {
            settingsGpsHeaderText.setTextColor(getResources().getColor(R.color.colorCommonListViewText));
            settingsGpsSecondaryText.setTextColor(getResources().getColor(R.color.colorCommonListViewSecondaryText));
        } else {
            settingsGpsHeaderText.setTextColor(getResources().getColor(R.color.colorCommonListViewTextDimmed));
            settingsGpsSecondaryText.setTextColor(getResources().getColor(R.color.colorCommonListViewSecondaryTextDimmed));
        }
        if (settingsGpsProgressCircle.getVisibility() == View.GONE) {
            settingsGpsProgressCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void handleEvent(int event, Object... params) {
        super.handleEvent(event, params);
    }

    /**
     * Each row click goes only to the presenter. Starting the page is left to the matching
     * moveToSettings method below.
     */
    @OnClick(R.id.settings_about_item_layout)
    void onClickSettingsAboutItemLayout() {
        presenter.moveToSettingAbout();
    }
    @OnClick(R.id.settings_notification_item_layout)
    void onClickSettingsNotificationsItemLayout() {
        presenter.moveToSettingNotifications();
    }
    @OnClick(R.id.settings_obd_network_layout)
    void onClickSettingsObdNetworkLayout() {
        presenter.moveToSettingObdNetwork();
    }
    @OnClick(R.id.settings_bt_connection_layout)
    void onClickSettingsBtConnectionLayout() {
        presenter.moveToSettingBtConnection();
    }
    @OnClick(R.id.settings_data_usage_layout)
    void onClickSettingsDataUsageLayout() {
        presenter.moveToSettingDataUsage();
    }
    @OnClick(R.id.settings_unit_item_layout)
    void onClickSettingsUnitLayout() {
        presenter.moveToSettingUnit();
    }
    @OnClick(R.id.settings_reset_data_item_layout)
    void onClickSettingsResetDataLayout() {
        presenter.moveToSettingResetData();
    }

    @Override
    public void moveToSettingsObdNetworkPage() {
        // Each settings page is opened by an intent action string. See openSettingsPage.
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_OBD_NETWORK");
    }

    @Override
    public void moveToSettingsBtConnectionPage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_BT_CONNECTION");
    }

    @Override
    public void moveToSettingsDataUsagePage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_DATA_USAGE");
    }

    @Override
    public void moveToSettingsAboutPage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_ABOUT");
    }

    @Override
    public void moveToSettingsNotificationsPage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_NOTIFICATIONS");
    }

    @Override
    public void moveToSettingsUnitPage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_UNITS");
    }

    @Override
    public void moveToSettingsResetDataPage() {
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_RESET_DATA");
    }

    @Override
    public void setSettingGpsOnOffStatus(boolean status) {
        gpsOnOffStatus=status;
    }

    @Override
    public boolean getSettingGpsOnOffStatus() {
        return gpsOnOffStatus;
    }

    @Override
    public void setSettingGpsOnOffSwitch(boolean status) {
        // Hides the spinner because a state has arrived. The switch is enabled only if the device
        // is WORKING; otherwise it stays disabled from onResume or requestGpsStatusChange.
        if (settingsGpsProgressCircle.getVisibility() == View.VISIBLE) {
            settingsGpsProgressCircle.setVisibility(View.GONE);
        }
        boolean isDeviceAvailable = "WORKING"
                .equalsIgnoreCase(getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState());
        if (isDeviceAvailable) {
            settingsGpsSwitch.setEnabled(true);
            settingsGpsHeaderText.setTextColor(getResources().getColor(R.color.colorCommonListViewText));
            settingsGpsSecondaryText.setTextColor(getResources().getColor(R.color.colorCommonListViewSecondaryText));
        }

        // setChecked fires the checked-change listener, which compares the value against
        // gpsOnOffStatus.
        settingsGpsSwitch.setChecked(status);
    }

    @Override
    public void setSettingGpsProgress(boolean onOff) {
        // Shows or hides the spinner according to onOff. The switch is enabled whenever the device
        // is WORKING, even while the spinner is showing.
        if(onOff && settingsGpsProgressCircle.getVisibility() == View.GONE){
            settingsGpsProgressCircle.setVisibility(View.VISIBLE);
        }else if(!onOff && settingsGpsProgressCircle.getVisibility() == View.VISIBLE){
            settingsGpsProgressCircle.setVisibility(View.GONE);
        }
        boolean isDeviceAvailable = "WORKING"
                .equalsIgnoreCase(getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState());
        if (isDeviceAvailable) {
            settingsGpsSwitch.setEnabled(true);
            settingsGpsHeaderText.setTextColor(getResources().getColor(R.color.colorCommonListViewText));
            settingsGpsSecondaryText.setTextColor(getResources().getColor(R.color.colorCommonListViewSecondaryText));
        }
    }

    @Override
    public void showBluetoothEnableDialog() {
        // A new dialog is built on each call and kept in bluetoothEnableDialog so onDestroy can
        // dismiss it. OK asks the presenter to enable Bluetooth, and Cancel only closes the
        // dialog. Outside touches do not close it.
        AlertDialog dialog= new AlertDialog(this);
        dialog.setTitle(getString(R.string.settings_bt_enable_popup_title));
        dialog.setMessage(getString(R.string.settings_bt_enable_popup_body));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.enableBluetooth();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
        dialog.setCanceledOnTouchOutside(false);
        bluetoothEnableDialog = dialog;
        showDialogSafely(dialog);
    }

    @Override
    public void showBluetoothEnablingDialog() {
        // Uses the shared progress dialog with the title string as its stage key, which
        // dismissBluetoothEnablingDialog must pass unchanged.
        showProgressDialog(getString(R.string.settings_bt_enabling_popup_title));
    }

    @Override
    public void dismissBluetoothEnablingDialog() {
        dismissProgressDialog(getString(R.string.settings_bt_enabling_popup_title));
    }

    @Override
    public void showDeviceScanningDialog() {
        showProgressDialog(getString(R.string.setting_btconnection_scanning));

        // Cancelling the scan, for example with the back key, clears the stage key first, so a
        // later dismissDeviceScanningDialog does nothing. It then shows the failure toast and
        // stops the scan.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                progressMessage = "";
                showScanFailedToast();
                presenter.stopScan();
            }
        });

        // Removes any key-swallowing listener left by the pairing or connecting stage on the
        // reused dialog, so back can cancel the scan again.
        progressDialog.setOnKeyListener(null);
    }

    @Override
    public void dismissDeviceScanningDialog() {
        dismissProgressDialog(getString(R.string.setting_btconnection_scanning));
    }

    @Override
    public boolean isDeviceScanningDialogShowing() {
        return isProgressDialogShowing(getString(R.string.setting_btconnection_scanning));
    }

    @Override
    public void showDevicePairingDialog() {
        showProgressDialog(getString(R.string.setting_btconnection_pairing));
        // Clears the scanning stage's cancel handler, which would otherwise still be attached to
        // the reused dialog.
        progressDialog.setOnCancelListener(null);
        // Swallow all keys so the dialog cannot be dismissed while pairing
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
    }

    @Override
    public void dismissDevicePairingDialog() {
        dismissProgressDialog(getString(R.string.setting_btconnection_pairing));
    }

    @Override
    public boolean isDevicePairingDialogShowing() {
        return isProgressDialogShowing(getString(R.string.setting_btconnection_pairing));
    }

    @Override
    public void showDeviceConnectingDialog() {
        showProgressDialog(getString(R.string.setting_btconnection_connecting));
        progressDialog.setOnCancelListener(null);
        // Swallow all keys so the dialog cannot be dismissed while connecting
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });

    }

    @Override
    public void dismissDeviceConnectingDialog() {
        dismissProgressDialog(getString(R.string.setting_btconnection_connecting));
    }

    @Override
    public boolean isDeviceConnectingDialogShowing() {
        return isProgressDialogShowing(getString(R.string.setting_btconnection_connecting));
    }

    @Override
    public long getBTProgressStartTime() {
        return btProgressStartTime;
    }

    @Override
    public void showScanFailedToast() {
        // The failure text is formatted with the device name from getBtDeviceName.
        Toast.makeText(SettingsActivity.this, getString(R.string.setting_btconnection_failed_to_scan, getBtDeviceName()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showConnectFailedToast() {
        Toast.makeText(SettingsActivity.this, getString(R.string.setting_btconnection_failed_to_connect, getBtDeviceName()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateDeviceConnectionState(final boolean isConnected) {
        // Posted to the UI thread so the presenter can report a connection change from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isConnected) {
                    String connString = getResources().getString(R.string.settings_connected);
                    settingsDeviceConnectionStateView.setText(connString);
                } else {
                    String disconnString = getResources().getString(R.string.settings_disconnected);
                    settingsDeviceConnectionStateView.setText(disconnString);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result= true;
        // The home (up) button finishes this screen. Every other item is left to the superclass,
        // whose result is returned.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result= super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onFailedDeviceConnection() {
        // Runs on the UI thread. The failed connection is torn down before any retry. While
        // retries remain, the connecting dialog stays up; otherwise it is closed, the failure
        // toast is shown and the presenter's callback is unregistered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.deInitConnection();

                if (presenter.isConnectRetryAvailable()) {
                    presenter.startConnect();
                } else {
                    dismissDeviceConnectingDialog();
                    showConnectFailedToast();
                    presenter.unregisterCallbackMoveToModule();
                }
            }
        });
    }

    /**
     * Starts an implicit intent with the action only. The slide animation is applied right after
     * startActivity, which is when overridePendingTransition takes effect.
     */
    private void openSettingsPage(String action) {
        startActivity(new Intent(action));
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    /**
     * Sends the request, then disables the switch and shows the spinner until the presenter
     * reports the result through setSettingGpsOnOffSwitch or setSettingGpsProgress.
     */
    private void requestGpsStatusChange(boolean newStatus) {
        presenter.changeSettingGpsStatus(newStatus);
        settingsGpsSwitch.setEnabled(false);
        if (settingsGpsProgressCircle.getVisibility() == View.GONE) {
            settingsGpsProgressCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached only when the switch went from the reported true to false. Cancel and back both
     * re-check the switch. Because gpsOnOffStatus is still true, that re-check starts no request.
     */
    private void showGpsTurnOffDialog() {
        AlertDialog popup = new AlertDialog(this);
        popup.setTitle(getString(R.string.settings_gps_turnoff_popup_title));
        popup.setMessage(getString(R.string.settings_gps_turnoff_popup_body));

        popup.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestGpsStatusChange(false);
            }
        });

        popup.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settingsGpsSwitch.setChecked(true);
            }
        });

        popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                settingsGpsSwitch.setChecked(true);
            }
        });
        // Kept in a field so onDestroy can dismiss the confirmation if the activity ends while it
        // is open.
        gpsTurnOffDialog = popup;
        showDialogSafely(popup);
    }

    private void showProgressDialog(String msg) {
        // The time and stage key are updated first, so moving from scanning to pairing reuses the
        // visible dialog, and a late dismissDeviceScanningDialog is then ignored because the key
        // no longer matches.
        btProgressStartTime = System.currentTimeMillis();
        progressMessage = msg;
        if (progressDialog == null) {
            progressDialog = new AlertDialog(this);
            progressDialog.inflateBodyView(R.layout.dialog_progress_circle);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        showDialogSafely(progressDialog);
        // The body text is set after showing, and only the text changes if the dialog was already
        // up.
        TextView bodyView = (TextView) progressDialog.findViewById(R.id.body_textview);
        bodyView.setText(msg);
    }

    private void dismissProgressDialog(String msg) {
        // Closes the dialog only if msg is the current stage key, so one stage cannot close
        // another stage's dialog.
        if (progressMessage.equals(msg)) {
            progressMessage = "";
            dismissDialogSafely(progressDialog);
        }
    }

    private boolean isProgressDialogShowing(String msg) {
        // All three conditions must hold: the stage key matches, the dialog exists and it is on
        // screen.
        return progressMessage.equals(msg) && progressDialog != null && progressDialog.isShowing();
    }

    private void showDialogSafely(AlertDialog dialog) {
        // Skips a dialog that is already showing. Any exception from show is discarded, which
        // leaves the dialog hidden without an error.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    private void dismissDialogSafely(AlertDialog dialog) {
        // Accepts null, since the dialog fields stay null until their dialogs are first built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String getBtDeviceName() {
        // Prefers the device's Bluetooth SSID. If that is null or empty, the name is built from
        // the current vehicle's serial, and the generic device_name string is used when there is
        // no usable serial.
        String deviceName = getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceBtSsid();
        if (deviceName==null || deviceName.isEmpty()) {
            String serial = null;
            if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle()!=null) {
                serial = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getSerial();
            }
            // A serial of at most four characters falls back to the generic name; for example
            // "1234" gives device_name. "ABC12345" gives btSsidPrefix followed by "2345".
            if (serial == null || serial.isEmpty() || serial.length() <= serialSuffixLength) {
                deviceName = getString(R.string.device_name);
            } else {
                deviceName = btSsidPrefix + serial.substring(serial.length() - serialSuffixLength, serial.length());
            }
        }

        Log.d(logTag3, "SettingsActivity, getBTDeviceName, device_name: " + deviceName);
        return deviceName;
    }

    @Override
    public void openPairingRequestDialog() {
        // A new dialog replaces the field on each call. OK sends the typed text to the presenter,
        // or cancels pairing when the text is null or empty; Cancel always cancels pairing.
        pairingRequestDialog = new AlertDialog(this);
        pairingRequestDialog.setTitle(R.string.setting_btconnection_paring_request_title);
        pairingRequestDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pairingEditText == null || pairingEditText.getText() == null || pairingEditText.getText().length() <= 0) {
                    presenter.cancelPair();
                } else {
                    presenter.onPair(pairingEditText.getText().toString());
                }
                pairingRequestDialog.dismiss();
            }
        });

        pairingRequestDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.cancelPair();
                dialog.dismiss();
            }
        });

        // The body must be inflated before showing, and the edit and text views are looked up only
        // after show so the body views can be found.
        pairingRequestDialog.inflateBodyView(R.layout.popup_common_textview_edittext);
        showDialogSafely(pairingRequestDialog);
        pairingEditText = (EditText) pairingRequestDialog.findViewById(R.id.body_editText);
        TextView pairingBodyView = (TextView) pairingRequestDialog.findViewById(R.id.body_textview);
        // The body string is formatted with a fixed literal name rather than getBtDeviceName.
        pairingBodyView.setText(getString(R.string.setting_btconnection_paring_request_body, "Samsung Connect Auto"));

        // The soft keyboard request is posted to the edit text's queue so it runs once the shown
        // dialog's view is attached. A null InputMethodManager is skipped.
        pairingEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)(SettingsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(pairingEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
