/*
 * Runs the hotspot screen for the current vehicle device and acts as the HotspotView for a
 * HotspotPresenter. User actions go to the presenter: switch toggles, the password and channel
 * dialogs, and clicks on device rows. Results come back through the view callbacks, which update
 * the views and stored settings. Device readiness decides hotspotUsable, which controls the
 * layout, switch enabling and data fetches through refreshHotspot and updateLayoutAndFetchData;
 * readiness means working, attached and not cooling down, read from the info manager or pushed
 * through handleEvent. The SSID and password are kept encrypted per device id. A userToggled flag
 * makes only user-made switch changes send requests.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotspotActivity extends BaseActivity implements HotspotView {

    private static final String logTag2 = HotspotActivity.class.getSimpleName();

    @Bind(R.id.hostpot_progress_circle)
    public ProgressBar          hotspotProgressCircle;
    @Bind(R.id.hotspot_help_desc_layout)
    public LinearLayout         helpDescLayout;
    @Bind(R.id.hotspot_disabled_help_desc_layout)
    public LinearLayout         disabledHelpDescLayout;
    @Bind(R.id.hostpot_on_off_switch)
    public SwitchDelta          hotspotOnOffSwitch;
    @Bind(R.id.hostpot_on_off_textview)
    public TextView             hotspotOnOffTextView;

    @Bind(R.id.hotspot_connecteddevices_layout)
    public LinearLayout         connectedDevicesLayout;
    @Bind(R.id.connectedDeviceList)
    public LinearLayout         connectedDeviceListLayout;
    @Bind(R.id.connecteddevice_nodevicetext)
    public TextView             connecteddevice_nodevicetext;

    @Bind(R.id.hotspotpassword_textview)
    public TextView             hotspotPasswordTextview;
    @Bind(R.id.hotspotssid_textview)
    public TextView             hotspotSsidTextview;
    @Bind(R.id.howtoconnectDescription)
    public LinearLayout         howtoconnectDescription;
    @Bind(R.id.hotspot_howtodesc_textview)
    public TextView             hotspotHowtodescTextview;
    @Bind(R.id.hotspot_help_desc_textview)
    public TextView             hotspohelpdescTextview;
    /**
     * The container whose intercept message type updateSwitchTouchInterceptMessage() switches
     * between 2 and 0 as cool-down starts and ends.
     */
    @Bind(R.id.hostpot_on_off_switch_container)
    public CustomFrameLayout    hotspotOnOffSwitchContainer;

    /**
     * Set only when the info manager is available in onCreate; every read and write passes
     * deviceId so values are kept per device.
     */
    private DBPreferences       dbPreferences;


    private PopupWindow         popupWindow;

    /**
     * Sets the size of the pooled device row list and the number shown in the help text, so both
     * stay in step.
     */
    private final static int    maxConnectedDevices = 10;

    /**
     * SharedPreferences file and key where setHotspotProgress records whether a request is still
     * in progress.
     */
    private final static String hotspotPrefsName = "hotspot";
    private final static String loadingPrefKey = "hotspot_loading";

    /**
     * Band values sent to updateHotspotBroadcastChannel; the configure dialog treats any channel
     * other than "5" as 2.4.
     */
    private final static String channel24GHz = "2.4";
    private final static String channel5GHz = "5";

    private HotspotPresenter    presenter = null;
    /**
     * Static, so these values are shared by every instance of the activity and persist across
     * instances in the process; onCreate reloads them from intent extras or from storage.
     */
    private static List<ClientInfo> connectedDevices = null;
    private static boolean      hotspotStatus = false;
    private static String       ssid = "";
    private static String       securityType = "";
    private static String       password = "";
    private static String       channel = "";
    /**
     * The SSID as rewritten by setHotspotSsid; the how-to-connect text always uses this form, so
     * setHotspotSsid must run before setHotspotHowtodesc.
     */
    private static String       displayedSsid = "";

    /**
     * Editor for deviceId, created once in onCreate; setHotspotStatus writes the on/off state
     * through it.
     */
    private DBPreferences.Editor prefsEditor;
    /**
     * Holds the password sent from the dialog until updatePassword() makes it the stored one and
     * clears this field.
     */
    private String              pendingPassword = "";
    /**
     * Number of progress starts not yet matched by a stop; see setHotspotProgress.
     */
    private int                 progressCount = 0;

    /**
     * Both are set from intent extras in onCreate so that the next updateLayoutAndFetchData()
     * skips its fetch, and both are cleared at its end, so they act once.
     */
    private boolean             waitingResponse = false;
    private boolean             updatePending = false;
    /**
     * Set when turning on is blocked for lack of a password; turnOnHotspot() reports it and
     * resetTurnOnHotspot() clears it.
     */
    private boolean             pendingTurnOn = false;
    /**
     * Set when the configure menu item finds no known channel; setHotspotSettings opens the dialog
     * once the settings arrive, then clears it.
     */
    private boolean             pendingConfigure = false;
    /**
     * True only between a user touch or layout click and the next checked change, so that only
     * that change calls changeHotspotStatus.
     */
    private boolean             userToggled = false;

    private String              deviceId;

    /**
     * hotspotUsable is true only when isWorking is true and the device is neither detached nor
     * cooling down.
     */
    private boolean             isWorking = false;
    /**
     * Marks that onCreate took settings from extras; updateLayoutAndFetchData then skips
     * getHotspotStatus if a stored status exists.
     */
    private boolean             hasIntentSettings = false;
    private boolean             deviceDetached = false;
    private boolean             coolDownStarted = false;
    private boolean             hotspotUsable = false;
    /**
     * Set in onPause and cleared in onResume; while set, updateLayoutAndFetchData does not force
     * the status off.
     */
    private boolean             paused = false;

    TextView                    moreButton = null;

    private ManagerGroup        managerGroup;
    private AlertDialog         changePasswordDialog;
    private EditText            passwordEditText;
    private TextView            passwordHintTextView;

    private AlertDialog         configureDialog;
    private RadioGroup          channelRadioGroup;
    /**
     * The radio button id matching the channel when the dialog opened; a press on OK with this
     * same id only closes the dialog.
     */
    private int                 selectedChannelId;

    /**
     * Each pooled row carries its ClientInfo as a tag, set in refreshConnectedDeviceList, and a
     * click passes that object to the presenter.
     */
    public View.OnClickListener hotspotDeviceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onHotspotDeviceItemClicked((ClientInfo)v.getTag());
        }
    };

    /**
     * An empty string in either argument means the value was not supplied, and it is read from the
     * device instead. handleEvent passes the new state in state, or passes the sub-state after it
     * has already updated deviceDetached or coolDownStarted, so those fields are not read again.
     */
    private void refreshHotspot(String state, String powerManagerstate) {

        // update working state if not already provided it
        if (state.equals(""))
            isWorking = "WORKING".equals(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState());
        else
            isWorking = "WORKING".equals(state);

        // update coolDownStarted & deviceDetached if not already provided it
        if(powerManagerstate.equals("")) {
            // Reached only when no power-manager state was passed, such as from onResume or the
            // refresh menu item.
            deviceDetached  = managerGroup.getConnectAutoInfoManager().getDevice().isDeviceDetached();
            coolDownStarted = managerGroup.getConnectAutoInfoManager().getDevice().isCoolDownStarted();
        }
        Log.d(logTag2, "refreshHotspot mIsWorking : " + isWorking + " mDeviceDetached : " + deviceDetached + " mIsCoolDownStarted" + coolDownStarted);

        // For example, a working, attached device that is not cooling down is usable; if any one
        // of those fails, the page shows the disabled help instead.
        if (isWorking && !deviceDetached && !coolDownStarted) {
            hotspotUsable = true;
        } else {
            hotspotUsable = false;
        }

        // Runs before the layout update so that switch touches show the right message even when
        // the switch is disabled.
        updateSwitchTouchInterceptMessage();

        updateLayoutAndFetchData();
    }

    private void updateSwitchTouchInterceptMessage() {
        // while cool down is in progress, touches on the switch show the firmware update message
        if(coolDownStarted==true)
            hotspotOnOffSwitchContainer.setTouchInterceptMsgType(2);
        else
            hotspotOnOffSwitchContainer.setTouchInterceptMsgType(0);
    }

    /**
     * Switches between the usable and disabled layouts, restores the stored on/off state, and
     * starts the presenter's fetches unless a request from the launching intent is still pending.
     * The one-shot flags are cleared at the end, so they suppress only the first call after
     * onCreate.
     */
    private void updateLayoutAndFetchData() {

        // Update our UI layout based on the device state.
        if(hotspotUsable) {
            connectedDevicesLayout.setVisibility(View.VISIBLE);
            howtoconnectDescription.setVisibility(View.VISIBLE);
            helpDescLayout.setVisibility(View.VISIBLE);
            disabledHelpDescLayout.setVisibility(View.GONE);
            setHotspotEnabled(hotspotUsable);
        } else {
            connectedDevicesLayout.setVisibility(View.GONE);
            howtoconnectDescription.setVisibility(View.GONE);
            helpDescLayout.setVisibility(View.GONE);
            disabledHelpDescLayout.setVisibility(View.VISIBLE);
            // Hides the spinner as well, since no request result is shown while the hotspot cannot
            // be used.
            hotspotProgressCircle.setVisibility(View.GONE);
            setHotspotEnabled(hotspotUsable);
        }

        if(hotspotUsable) {
            // The stored state, written by setHotspotStatus, is shown first so the switch does not
            // wait for the presenter's answer.
            hotspotStatus = dbPreferences.getBoolean("hotspot_status", false, deviceId);
            setHotspotOnOffMode(hotspotStatus);
        }


        // wait to refresh data while a request is pending
        if (!waitingResponse && !updatePending) {
            // When onCreate took settings from extras and a stored status exists, the status
            // request is skipped, but the settings request below still runs.
            Object hotspotObj = dbPreferences.getObject("hotspot_status", null, deviceId);
            if (!hasIntentSettings || hotspotObj == null) {
                if(hotspotUsable)
                    presenter.getHotspotStatus();
            }
            presenter.getHotspot();
        }

        // When not usable the status is forced off, which also writes false to the per-device
        // store through setHotspotStatus.
        if(paused == false) {   // only update hotspot status if the activity isn't paused
            if (!hotspotUsable)
                setHotspotStatus(false);
        }

        // Row views for this list come from inflateConnectedDeviceRows(), which must have run first.
        if(hotspotUsable)
            presenter.getHotspotConnectedDevices();

        // Cleared even when the fetch ran, so only one call after onCreate is affected.
        waitingResponse = false;
        updatePending = false;
        hasIntentSettings = false;
    }


    @Override
    protected void onResume() {
        paused = false;
        // Registered before the refresh below, so state changes that arrive during the refresh
        // still reach handleEvent.
        if (presenter != null)
            presenter.registerDeviceManagingListener(true);
        super.onResume();

        if (presenter != null)
            refreshHotspot("", "");
    }

    @Override
    protected void onPause() {
        paused = true;
        if (presenter != null)
            presenter.registerDeviceManagingListener(false);
        hotspotProgressCircle.setVisibility(View.GONE);
        progressCount = 0;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);
        ButterKnife.bind(this);
        managerGroup = getManagerGroup();
        boolean tntmode = managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable();
        if (tntmode == true) {
            presenter = new HotspotPresenterImpl(this, managerGroup);
            // The pool of device rows is created before presenter.onCreate, since
            // refreshConnectedDeviceList reads rows by index and expects all of them to exist.
            inflateConnectedDeviceRows();
            presenter.onCreate();

            ConnectAutoDBManager connectAutoDBManager = managerGroup.getConnectAutoDBManager();
            deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            dbPreferences = connectAutoDBManager.getDBPreferences();
            prefsEditor = dbPreferences.edit(deviceId);
            // Writes the card-dismissed flag on every opening of this screen.
            markHotspotCardDismissed();

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Extras from the launcher take priority over stored values: status, SSID, security
            // type, channel and usability come from the bundle, and the password comes from
            // encrypted storage.
            if (bundle != null) {
                boolean isWaitingResponse = bundle
                        .getBoolean("HOTSPOT_WAIT_RESPONSE");
                hotspotStatus = bundle.getBoolean("HOTSPOT_STATUS");
                ssid = bundle.getString("HOTSPOT_SSID");
                securityType = bundle.getString("HOTSPOT_SECURITYTYPE");
                channel = bundle.getString("HOTSPOT_CHANNEL");
                hotspotUsable = bundle.getBoolean("HOTSPOT_ENABLE");
                password = getHotspotPassword();
                if (password == null) {
                    password = "";
                }
                presenter.setHotspotSettingsValue(ssid, securityType, password,
                        channel);
                setHotspotOnOffMode(hotspotStatus);
                // Sets displayedSsid, which the how-to text on the next line needs.
                setHotspotSsid(ssid);
                setHotspotPassword(password);
                setHotspotHowtodesc(displayedSsid, password);
                // Either flag makes the next updateLayoutAndFetchData() skip the data fetch.
                if (isWaitingResponse == true) {
                    waitingResponse = true;
                } else {
                    waitingResponse = false;
                    updatePending = true;
                }
                hasIntentSettings = true;
            }else {
                // Without extras, the stored status, SSID and password are shown; an empty SSID or
                // password leaves its view unchanged.
                hotspotStatus = dbPreferences.getBoolean("hotspot_status", false, deviceId);
                setHotspotOnOffMode(hotspotStatus);

                ssid = getHotspotSsid();
                if (ssid != null && !ssid.equals("")) setHotspotSsid(ssid);

                password = getHotspotPassword();
                if (password == null) password = "";
                if (!password.equals("")) setHotspotPassword(password);
            }

            TextView textView = (TextView) findViewById(R.id.hotspotpassword_header);
            textView.setContentDescription(getString(R.string.hotspot_password_subtitle) + ", " + getString(R.string.tts_section_header));
            textView = (TextView) findViewById(R.id.connected_device_list_header);
            textView.setContentDescription(getString(R.string.hotspot_connecteddevices_subtitle) + ", " + getString(R.string.tts_section_header));
            textView = (TextView) findViewById(R.id.hotspot_howtodesc_header);
            textView.setContentDescription(getString(R.string.hotspot_howtodesc_subtitle) + ", " + getString(R.string.tts_section_header));

            // The help text is formatted with maxConnectedDevices, so it always matches the number
            // of device rows.
            hotspohelpdescTextview.setText(String.format(getString(R.string.hotspot_help_Desc), maxConnectedDevices));

            hotspotOnOffSwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch( motionEvent.getAction() ) {
                        case MotionEvent.ACTION_DOWN:
                            userToggled = true;
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            hotspotOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b == true) {
                        hotspotOnOffTextView.setText(R.string.hotspot_switch_on);
                    } else {
                        hotspotOnOffTextView.setText(R.string.hotspot_switch_off);
                    }

                    if(userToggled == true) {
                        changeHotspotStatus(b);
                        userToggled = false;
                    }

                    updateSwitchTouchInterceptMessage();
                }
            });

            initActionBar();
        }
    }

    @Override
    public void handleEvent(int message, Object... params) {
        super.handleEvent(message, params);
        switch(message) {
            case ManagerEvent.ON_DEVICE_STATE_CHANGED:
                if (params != null && params.length > 0) {
                    Log.d(logTag2, "params[0] :" + params[0]);

                    String state = (String) params[0];
                    boolean working = "WORKING".equals(state);
                    // Responding to dongle state change.
                    if (working != isWorking) {
                        refreshHotspot(state, "");
                    }
                }
                break;
            case ManagerEvent.ON_DEVICE_SUB_STATE_CHANGED:
                if (params != null && params.length > 0) {
                    Log.d(logTag2, "params[0] :" + params[0]);

                    // On a power manager change, update the device state members and refresh the page
                    // DEVICE_DETACHED -> To set all settings as not usable as the dongle is not connected
                    // DEVICE_ATTACHED -> To set all settings as usable as the dongle is connected
                    // COOL_DOWN_IN_PROGRESS -> To display a message explaining to the users of the wait time to update their settings
                    // COOL_DOWN_UPDATE_FINISHED -> To hide the message

                    String powerManagerState = (String) params[0];
                    // Unknown sub-states change no field, but they still trigger a refresh. The
                    // non-empty value stops refreshHotspot from reading the power fields again.
                    if("DEVICE_ATTACHED".equals(powerManagerState)) {
                        deviceDetached = false;
                    }
                    else if("DEVICE_DETACHED".equals(powerManagerState)) {
                        deviceDetached = true;
                    }
                    else if("COOL_DOWN_IN_PROGRESS".equals(powerManagerState)) {
                        coolDownStarted = true;
                    }
                    else if("COOL_DOWN_UPDATE_FINISHED".equals(powerManagerState)) {
                        coolDownStarted = false;
                    }
                    refreshHotspot("", powerManagerState);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.hotspotpassword_textview)
    public void onClickHotspotpasswordTextView() {
        showChangePasswordDialog();
    }

    @OnClick(R.id.hotspot_on_off_layout)
    public void onClickHotspotOnOffLayout() {
        // We only want to handle this if we know it's usable.
        if(hotspotUsable) {
            // If weren't checked before, we will be after on this click.
            userToggled = true;
            hotspotOnOffSwitch.setChecked(!hotspotStatus);
        }
    }

    private void changeHotspotStatus(boolean checked) {
        // Turning off, or any change while the confirmed status is on, goes straight to the
        // presenter.
        if (hotspotStatus == true) {
            presenter.updateHotspotStatus(checked);
        } else {
            // The password view shows the hint text only when no password is set and the switch is
            // off (see setHotspotPassword). In that case turning on waits: the dialog opens with
            // pendingTurnOn set.
            if(hotspotPasswordTextview.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hotspot_password_hinttext))) {
                pendingTurnOn = true;
                showChangePasswordDialog();
            } else {
                presenter.updateHotspotStatus(checked);
            }
        }
    }

    /**
     * Creates maxConnectedDevices hidden rows once and adds them to the list in order. Later
     * refreshes reuse the rows by index instead of inflating new ones.
     */
    private void inflateConnectedDeviceRows() {
        TextView deviceTextView;
        for (int i = 0; i < maxConnectedDevices; i ++) {
            deviceTextView = (TextView)getLayoutInflater().inflate(R.layout.hotspot_connecteddevice_listitem, connectedDeviceListLayout, false);
            deviceTextView.setVisibility(View.GONE);
            deviceTextView.setOnClickListener(hotspotDeviceItemClickListener);
            connectedDeviceListLayout.addView(deviceTextView);
        }
    }

    @Override
    public void setConnectedDeviceListItems(List<ClientInfo> clientsList) {
        connectedDevices = clientsList;
    }

    @Override
    public void refreshConnectedDeviceList() {
        // We will only do this if we know it's useable.
        if(hotspotUsable) {
            int count = connectedDevices != null ? connectedDevices.size() : 0;

            Log.d(logTag2, "refreshConnectedDeviceList connectedDeviceCount : " + count);
            // We need to see if anyone is connected.
            connectedDeviceListLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            connecteddevice_nodevicetext.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            // We need to make sure we only grab the ones up to max connections.
            count = count > maxConnectedDevices ? maxConnectedDevices : count;
            TextView deviceTextView = null;
            ClientInfo device = null;
            for (int i = 0; i < count; i ++) {
                deviceTextView = (TextView) connectedDeviceListLayout.getChildAt(i);
                device = connectedDevices.get(i);
                deviceTextView.setText(device.getName());
                deviceTextView.setTag(device);
                deviceTextView.setVisibility(View.VISIBLE);
            }
            // We will hide remaining connected devices.
            for (int i = count; i < maxConnectedDevices; i ++) {
                deviceTextView = (TextView) connectedDeviceListLayout.getChildAt(i);
                deviceTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setHotspotEnabled(boolean enabled) {
        // We will ignore when it isn't enabled.
        if(hotspotUsable || !enabled) {
            hotspotOnOffSwitch.setEnabled(enabled);
            // We will change text colour to dim when disabled.
            if (enabled) {
                hotspotOnOffTextView.setTextColor(getResources().getColor(R.color.colorListItemText));
            } else {
                hotspotOnOffTextView.setTextColor(getResources().getColor(R.color.colorListItemTextDimmed));
            }
        }
    }

    @Override
    public void setHotspotProgress(boolean showProgress) {
        SharedPreferences pref = getSharedPreferences(hotspotPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if(showProgress)
            progressCount++;
        else
            progressCount--;

        if (progressCount > 0) {
            setHotspotEnabled(false);
            editor.putBoolean(loadingPrefKey, true);
            // We will only want to show it if needed.
            if(hotspotProgressCircle.getVisibility() == View.GONE) {
                hotspotProgressCircle.setVisibility(View.VISIBLE);
            }
        } else {
            // We will only be enabling it when it's useable.
            if(hotspotUsable)
                setHotspotEnabled(true);
            editor.putBoolean(loadingPrefKey, false);
            // We will only want to hide it if needed.
            if(hotspotProgressCircle.getVisibility() == View.VISIBLE) {
                hotspotProgressCircle.setVisibility(View.GONE);
            }
            progressCount = 0;
        }
        editor.apply();
    }

    @Override
    public void setHotspotSsid(String newSsid) {
        displayedSsid = newSsid.replace("ConnectAuto", "ConnectAuto_");
        displayedSsid = displayedSsid.replace("__", "_");
        hotspotSsidTextview.setText(displayedSsid);
    }

    @Override
    public void setHotspotPassword(String newPassword) {
        if(newPassword != null) {
            // An empty password with the switch off shows the hint text, which
            // changeHotspotStatus() compares against to detect a missing password. With the
            // switch on, it is shown blank.
            if(newPassword.equalsIgnoreCase("") && !hotspotOnOffSwitch.isChecked()) {
                hotspotPasswordTextview.setText(getResources().getString(R.string.hotspot_password_hinttext));
                return;
            }
            hotspotPasswordTextview.setText(newPassword);
        }
    }

    @Override
    public void setHotspotHowtodesc(String ssid, String password) {
        String text = getResources().getString(R.string.hotspot_howtodesc, "<font color=#2aafa6>" + ssid + "</font>",
                "<font color=#2aafa6>" + ssid + "</font>", "<font color=#2aafa6>" + password + "</font>");
        text = text.replaceAll("\n", "<br>");
        hotspotHowtodescTextview.setText(Html.fromHtml(text));
    }

    @Override
    public void setHotspotSettings(String newSsid, String newSecurityType, String newPassword, String newChannel) {
        HotspotActivity.ssid = newSsid;
        setHotspotSsid(HotspotActivity.ssid);
        HotspotActivity.securityType = newSecurityType;
        HotspotActivity.channel = newChannel;
        HotspotActivity.password = newPassword;
        savePassword(HotspotActivity.password);
        saveSsid(HotspotActivity.ssid);
        setHotspotPassword(HotspotActivity.password);
        // Also update the "How to connect" section.
        setHotspotHowtodesc(displayedSsid, HotspotActivity.password);

        if(pendingConfigure) {
            showConfigureHotspotDialog();
            pendingConfigure = false;
        }
    }
    /**
     * Set Hotspot Channel value
     */
    @Override
    public void setHotspotChannel(String newChannel){
        // Null or empty values are ignored, so a known channel is not cleared.
        if(newChannel != null && !newChannel.equals("") ) {
            HotspotActivity.channel = newChannel;
        }
    }
    /**
     * Set Hotspot Status
     */
    @Override
    public void setHotspotStatus(boolean checked) {
        HotspotActivity.hotspotStatus = checked;
        prefsEditor.putBoolean("hotspot_status", HotspotActivity.hotspotStatus);
        setHotspotOnOffMode(HotspotActivity.hotspotStatus);
    }
    /**
     * Change Hotspot Password
     */
    @Override
    public void showChangePasswordDialog() {
        changePasswordDialog = new AlertDialog(this);
        changePasswordDialog.setTitle(R.string.set_hotspot_password);
        changePasswordDialog.inflateBodyView(R.layout.popup_hospot_change_password);
        changePasswordDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordEditText.setText("");
                    }
                });
        // Placeholder only; the working handler is attached to the button in onShow below.
        changePasswordDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        changePasswordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps the text in pendingPassword and shows it at once; it becomes
                            // the stored password only when updatePassword() runs.
                            pendingPassword = passwordEditText.getText().toString();
                            setHotspotPassword(pendingPassword);
                            setHotspotHowtodesc(displayedSsid, pendingPassword);
                            presenter.updateHotspotPassword(pendingPassword);
                        }
                    });
                }
        });

        changePasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Puts the switch back to the confirmed status, undoing an "on" that waited for a
                // password. userToggled is cleared here, so no request is sent.
                userToggled = false;
                hotspotOnOffSwitch.setChecked(hotspotStatus);
            }
        });

        changePasswordDialog.show();

        // The dialog's views are looked up only after show(); the edit text and hint fields are
        // replaced on each call.
        passwordEditText = (EditText) changePasswordDialog.findViewById(R.id.hotspot_changepassword_edittext);
        passwordHintTextView = (TextView) changePasswordDialog.findViewById(R.id.hotspot_changepassword_hint_textview);

        // Autogenerate password, when user has no already password
        if(password.equals("")){
            passwordEditText.setText(RandomPassword.create());
        } else {
            passwordEditText.setText(password);
        }

        if (passwordEditText.getText().length() > 0) {
            // Selecting all the text lets typing replace the filled-in password at once.
            passwordEditText.setSelection(0, passwordEditText.getText().length());
        }

        updatePasswordHint(passwordEditText.getText());

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                updatePasswordHint(s);
            }
        });

        // Posted so the keyboard request runs after the dialog's views are attached.
        passwordEditText.post(new Runnable() {
            @Override
            public void run() {
                // forced display keypad
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Three ranges: under 8 characters disables Save and shows the minimum-length hint with 8; 8
     * to 62 enables Save and hides the hint; 63 or more enables Save while showing the second hint
     * in error colour. The edit text's background tint follows the same ranges.
     */
    private void updatePasswordHint(CharSequence s) {
        Drawable passwordEditTextBackgroundDrawable = passwordEditText.getBackground();
        if (s.length() >= 63) {
                changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                passwordHintTextView.setText(R.string.password_hinttext2);
                passwordHintTextView.setVisibility(View.VISIBLE);
                passwordHintTextView.setTextColor(getResources().getColor(R.color.text_color_error));
                passwordEditTextBackgroundDrawable.setTint(getResources().getColor(R.color.text_color_error));
        } else if (s.length() < 8) {
            passwordHintTextView.setText(String.format(getString(R.string.password_hinttext1), 8));
            changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            passwordHintTextView.setVisibility(View.VISIBLE);
            passwordHintTextView.setTextColor(getResources().getColor(R.color.text_color_error));
            passwordEditTextBackgroundDrawable.setTint(getResources().getColor(R.color.text_color_error));
        } else {
                changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                passwordHintTextView.setVisibility(View.GONE);
                passwordEditTextBackgroundDrawable.setTint(getResources().getColor(R.color.color_hotspot_password_edittext_tint_color));
        }
    }

    @Override
    public void setHotspotOnOffMode(boolean onOff) {
        if(hotspotUsable) {
            if (onOff == true) {
                helpDescLayout.setVisibility(View.GONE);
                connectedDevicesLayout.setVisibility(View.VISIBLE);
                setHotspotHowtodesc(displayedSsid, password);
                howtoconnectDescription.setVisibility(View.VISIBLE);
            } else {
                helpDescLayout.setVisibility(View.VISIBLE);
                connectedDevicesLayout.setVisibility(View.GONE);
                howtoconnectDescription.setVisibility(View.GONE);
            }
        }

        if (onOff == true) {
            hotspotOnOffTextView.setText(R.string.hotspot_switch_on);
        } else {
            hotspotOnOffTextView.setText(R.string.hotspot_switch_off);
        }

        // May fire the checked listener, which sets the label again. The flag is cleared first,
        // so this programmatic change sends no request.
        userToggled = false;
        hotspotOnOffSwitch.setChecked(onOff);
    }

    private String formatConnectionTime(long connectedTime) {
        // Shows the connection time as an abbreviated date with year and time, formatted for the
        // device's locale.
        return DateUtils.formatDateTime(this,connectedTime,DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Measures the time from the given timestamp until now and formats it as hh:mm:ss. For
     * example, a difference of 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
     * seconds, so "01:02:05". Hours are not wrapped, so 100 or more show in full.
     */
    private String formatElapsedTime(long duration) {
        Date currentTime = new Date();
        Calendar duration_cal = Calendar.getInstance();
        duration_cal.setTimeInMillis(duration);
        Long diff =  currentTime.getTime() - duration_cal.getTimeInMillis();

        int hours = (int) (diff / (60 * 60 * 1000));
        int minutes = (int) ((diff / (60 * 1000)) % 60);
        int seconds = (int) ((diff / 1000) % 60);

        String formattedResult = "";
        if (hours < 10 )
            formattedResult += "0"+hours+":";
        else
            formattedResult += hours+":";

        if (minutes < 10 )
            formattedResult += "0"+minutes+":";
        else
            formattedResult += minutes+":";

        if (seconds < 10 )
            formattedResult += "0"+seconds;
        else
            formattedResult += seconds;

        return formattedResult;
    }

    // Inserts colons into a 12 character MAC address.
    private String formatMacAddress(String remoteVersion) {
        // For example, "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF"; null or any other length is
        // returned unchanged.
        if(remoteVersion != null && remoteVersion.length()== 12)
            return remoteVersion.substring(0,2)+":"+remoteVersion.substring(2,4)+":"+remoteVersion.substring(4,6)+":"+remoteVersion.substring(6,8)+":"+remoteVersion.substring(8,10)+":"+remoteVersion.substring(10,12);
        else
            return remoteVersion;
    }

    private Dialog deviceDetailsDialog;

    @Override
    public void showConnectionDeviceInfoPopup(ClientInfo record) {
        boolean isalertneed = false;
        if(deviceDetailsDialog == null) {
            deviceDetailsDialog = new Dialog(this);
            deviceDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deviceDetailsDialog.setContentView(R.layout.popup_hospot_device_details);
            deviceDetailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            deviceDetailsDialog.getWindow().setDimAmount(0.3f);
            isalertneed = true;
        } else  {
            if(!deviceDetailsDialog.isShowing()) {
                isalertneed = true;
            }
        }
        if(isalertneed) {
            TextView hotspot_devicedetail_popup_title_textview = (TextView) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_title_textview);
            TextView hotspot_devicedetail_popup_ip_textview = (TextView) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_ip_textview);
            TextView hotspot_devicedetail_popup_mac_textview = (TextView) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_mac_textview);
            TextView hotspot_devicedetail_popup_connecttime_textview = (TextView) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_connecttime_textview);
            TextView hotspot_devicedetail_popup_connectduration_textview = (TextView) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_connectduration_textview);

            hotspot_devicedetail_popup_title_textview.setText(record.getName());
            hotspot_devicedetail_popup_ip_textview.setText(record.getIp());
            hotspot_devicedetail_popup_mac_textview.setText(formatMacAddress(record.getMac()));
            // The same timestamp feeds both the date text and the elapsed-time text.
            Long connectedTime = record.getConnectionTime();
            hotspot_devicedetail_popup_connecttime_textview.setText(formatConnectionTime(connectedTime));
            hotspot_devicedetail_popup_connectduration_textview.setText(formatElapsedTime(connectedTime));

            deviceDetailsDialog.show();
        }
        Button buttob = (Button) deviceDetailsDialog.findViewById(R.id.hotspot_devicedetail_popup_ok_button);
        buttob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deviceDetailsDialog != null && deviceDetailsDialog.isShowing()) {
                    deviceDetailsDialog.dismiss();
                }
            }
        });
    }

    private void initActionBar() {
        showActionBar();
        setActionBarBackButton(true);
        setActionBarTitle(R.string.autohub_hotspot);
    }

    /**
     * Drops the reference after dismissing, so the next popup starts fresh.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    private void showMoreMenu(View view) {
        // Refresh and configure are hidden when the hotspot is not usable; data usage stays
        // available.
        PopupMenu mainPopupMenu = new PopupMenu(this, view, Gravity.TOP|Gravity.RIGHT);
        mainPopupMenu.getMenuInflater().inflate(R.menu.menu_hotspot_sub, mainPopupMenu.getMenu());
        mainPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.hotspot_more_refresh_textview:
                        refreshHotspot("", "");
                        break;
                    case R.id.hotspot_more_configure:
                        // With no channel known yet, settings are requested and the dialog opens
                        // from setHotspotSettings when they arrive.
                        if(channel.equals("")) {
                            presenter.getHotspot();
                            pendingConfigure = true;
                        } else {
                            showConfigureHotspotDialog();
                        }
                        break;
                    case R.id.hotspot_more_data_usage_textview:
                        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_DATA_USAGE");
                        intent.putExtra("dataUsageMode", "hotspot");
                        HotspotActivity.this.startActivity(intent);
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        if(!hotspotUsable) {
            Menu menuItems = mainPopupMenu.getMenu();
            MenuItem menuItem = menuItems.findItem(R.id.hotspot_more_refresh_textview);
            menuItem.setVisible(false);
            menuItem = menuItems.findItem(R.id.hotspot_more_configure);
            menuItem.setVisible(false);
        }

        mainPopupMenu.show();
        // When the menu is backed by a list popup, it is moved 32 px left and up by half the
        // action bar height, then shown again so the offsets apply.
        if (mainPopupMenu.getDragToOpenListener() instanceof ListPopupWindow.ForwardingListener) {
            ListPopupWindow.ForwardingListener listener =
                    (ListPopupWindow.ForwardingListener) mainPopupMenu.getDragToOpenListener();
            listener.getPopup().getPromptPosition();
            listener.getPopup().setHorizontalOffset(-32);
            listener.getPopup().setVerticalOffset(-(getActionBarHeight() / 2));
            listener.getPopup().show();
        }
    }

    private int getActionBarHeight() {
        // Returns 0 when the theme does not define the action bar size.
        int abSize = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            abSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return abSize;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hotspot, menu);
        MenuItem moreMenuItem = menu.findItem(R.id.menu_hotspot_more);
        moreButton = (TextView) moreMenuItem.getActionView().findViewById(R.id.more_button);
        moreButton.setTextColor(getResources().getColor(R.color.colorHotspotMoreText));
        moreButton.setContentDescription(getString(R.string.dashboard_action_bar_more) + " " + getString(R.string.tts_button));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(view);
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Configure hotspot channel band
     */
    public void showConfigureHotspotDialog() {
        Log.d(logTag2, "showConfigureHotspotDialog() latestHotspot " +  channel);

        configureDialog = new AlertDialog(this);
        configureDialog.setTitle(R.string.hotspot_more_configure);
        configureDialog.inflateBodyView(R.layout.popup_hotspot_configure);
        configureDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        configureDialog.dismiss();
                    }
                });

        configureDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        configureDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                configureDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = channelRadioGroup.getCheckedRadioButtonId();
                                if(id != selectedChannelId){
                                    if (id == R.id.radioButton_channel_5) {
                                        presenter.updateHotspotBroadcastChannel(channel5GHz);
                                    }else{
                                        presenter.updateHotspotBroadcastChannel(channel24GHz);
                                    }
                                }
                                else{
                                    configureDialog.dismiss();
                                }
                            }
                        });
            }
        });

        configureDialog.show();

        // selectedChannelId is computed after show() but before the user can press OK, so the
        // comparison in the OK handler sees it.
        if (channel.equals(channel5GHz)) {
            selectedChannelId = R.id.radioButton_channel_5;
        } else {
            selectedChannelId = R.id.radioButton_channel_24;
        }

        channelRadioGroup = (RadioGroup) configureDialog.findViewById(R.id.hotspot_configure_radioGroup);
        channelRadioGroup.check(selectedChannelId);
    }

    private void openMainMenu() {
        showMainMenu();
    }

    @Override
    public boolean turnOnHotspot() {
        return pendingTurnOn;
    }

    @Override
    public void resetTurnOnHotspot() {
        pendingTurnOn = false;
    }

    @Override
    public void dismissChangePasswordDialog() {
        if(changePasswordDialog != null) {
            changePasswordDialog.dismiss();
        }
    }

    @Override
    public void dismissConfigureHotspotDialog() {
        if(configureDialog != null) {
            configureDialog.dismiss();
        }
    }
    /**
     * store the pending password as the current one
     */
    @Override
    public void updatePassword() {
        savePassword(pendingPassword);
        password = pendingPassword;
        pendingPassword = "";
    }
    /**
     * encrypt password in db
     */
    private void savePassword(String password) {
        // Stored encrypted under the device id through the cipher manager; getHotspotPassword
        // reverses it.
        dbPreferences.edit(deviceId).putString(
                "hotspot_password",
                managerGroup.getCipherManager().encryptString(password));
    }
    /**
     * get encrypted password in db
     */
    private String getHotspotPassword() {
        String password = dbPreferences.getString(
                "hotspot_password", "", deviceId);
        // Callers in onCreate treat a null result as an empty password.
        return managerGroup.getCipherManager().decryptString(password);
    }
    /**
     * get encrypted ssid in db
     */
    private String getHotspotSsid() {
        String ssid = dbPreferences.getString(
                "hotspot_ssid", "", deviceId);
        // The SSID is stored per device in the same encrypted form as the password.
        return managerGroup.getCipherManager().decryptString(ssid);
    }
    /**
     * encrypt ssid in db
     */
    private void saveSsid(String ssid) {
        dbPreferences.edit(deviceId).putString(
                "hotspot_ssid",
                managerGroup.getCipherManager().encryptString(ssid));
    }
    private void markHotspotCardDismissed() {
        // commit() writes to the "device_status" preferences synchronously, unlike the apply()
        // used in setHotspotProgress.
        SharedPreferences prefs = getSharedPreferences("device_status", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_hotspot_card_dismissed", true);
        editor.commit();
    }
}
