/*
 * Drives the dashboard card for the vehicle hotspot. It reads the device state to decide whether
 * the on/off switch may be used, asks its presenter for status, settings and data usage, and
 * renders the replies the presenter pushes back through the HotspotDashboardView callbacks.
 * Presenter requests raise a loading counter and their callbacks lower it; that counter, mirrored
 * in a shared preference, drives the progress circle and locks the switch while requests are in
 * flight. A user turn-on with no stored password opens a password dialog first and flags a pending
 * turn-on, which the presenter completes once the password is saved. The on/off status, password
 * and SSID are kept per device in the database preferences.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DataUsageUtils;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.dashboard.DashboardLifeCycleState;
import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;

import java.util.Calendar;
import java.util.List;

public class HotspotDashboardItem extends BaseDashboardItem implements HotspotDashboardView {
    private static final String TAG = HotspotDashboardItem.class.getSimpleName();

    /**
     * Static, so every instance of the card shares the last known on/off state; it is reloaded
     * from the database preferences on bind, passed to the hotspot screen, and put back on the
     * switch when the password dialog closes.
     */
    private static boolean hotspotStatus = false;
    private static final String HOTSPOT_PREFS_NAME = "hotspot";
    private static final String HOTSPOT_LOADING_KEY = "hotspot_loading";
    private static final long MILLIS_PER_DAY = 86400000;
    /**
     * Upper bound applied to the kilobyte figure in setHotspotDashboardDataUsage before it is
     * formatted.
     */
    private static final int MAX_DATA_USAGE_BYTES = 104857600;

    private DBPreferences dbPreferences;
    private String deviceId;
    /**
     * Holds the password typed in the dialog until updatePassword stores it after a successful
     * settings update; it is then cleared.
     */
    private String password = "";
    private View hotspotView;
    /**
     * Number of presenter requests still awaiting a reply; any positive value keeps the progress
     * circle shown and the switch disabled.
     */
    private int loadingCount = 0;
    /**
     * Set on a finger-down on the switch so the checked-change listener can tell a user toggle
     * from setChecked calls made by code; it is cleared once a toggle on a usable card has been
     * handled.
     */
    private boolean userTouched = false;
    /**
     * Set when the user turns the switch on with no stored password; the presenter reads it
     * through turnOnHotspot after the password is saved, switches the hotspot on, then clears it.
     */
    private boolean turnOnPending = false;
    /**
     * Set on resume so the next updateHotspot skips its status and settings requests;
     * updateHotspot and pause both clear it.
     */
    private boolean refreshOnResume = false;
    private boolean paused = false;
    private boolean isWorking = false;
    private boolean deviceDetached = false;
    private boolean coolDownStarted = false;
    /**
     * True only when the device reports WORKING, is attached and is not cooling down; recomputed
     * in refreshHotspot and onBindViewHolder.
     */
    private boolean hotspotEnabled = false;
    private SwitchDelta hotspotSwitch;
    private HotspotDashboardPresenter presenter = null;
    private ProgressBar progressCircle;
    private ManagerGroup managerGroup;

    private AlertDialog changePasswordDialog;
    private EditText passwordEditText;
    private TextView passwordHintTextView;

    private String ssid = "";
    private String securityType = "";
    private String channel = "";
    private String sinceDateText = "";
    private String dataUsageText = "0.00 KB";

    private TextView titleTextView;
    private TextView dataConsumedTextView;
    private CustomFrameLayout switchContainer;

    public HotspotDashboardItem(View rootView, int dashboardItemID) {
        super(rootView, R.layout.dashboard_hotspot_layout, dashboardItemID);
    }

    /**
     * Wires the views and listeners, builds a fresh presenter, loads the device id and
     * preferences, then runs a first refresh; refreshHotspot needs the presenter, dbPreferences
     * and deviceId to be set before it runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {

        hotspotView = viewHolder.itemView.findViewById(R.id.dashboard_hotspot);
        hotspotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHotspotActivity();
            }
        });
        hotspotSwitch = (SwitchDelta) viewHolder.itemView.findViewById(R.id.dashoard_hostpot_on_off_switch);
        hotspotSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        userTouched = true;
                        break;
                }
                // Returning false lets the switch still handle the touch and toggle itself.
                return false;
            }
        });
        hotspotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hotspotEnabled) {
                    // Only user toggles reach the presenter; setChecked calls from
                    // setHotspotStatus or the dialog's dismiss listener arrive with userTouched
                    // false and are ignored.
                    if (userTouched == true) {
                        String hotspotPassword = getHotspotPassword();
                        // Turning on with no stored password asks for one first; turning off, or
                        // turning on when a password exists, goes straight to the presenter.
                        if (isChecked && hotspotPassword.equalsIgnoreCase("")) {
                            turnOnPending = true;
                            showChangePasswordDialog();
                        } else {
                            presenter.updateHotspotDashboardStatus(isChecked);
                        }
                        markHotspotCardDismissed();
                        userTouched = false;
                    }
                } else {
                    // On an unusable card the change is not forwarded; the switch is disabled
                    // instead.
                    hotspotSwitch.setEnabled(false);
                }
                updateTouchIntercept();
            }
        });
        switchContainer = (CustomFrameLayout) viewHolder.itemView.findViewById(R.id.dashoard_hostpot_on_off_switch_container);
        titleTextView = (TextView) viewHolder.itemView.findViewById(R.id.hotspot_dashboard_title_textview);
        dataConsumedTextView = (TextView) viewHolder.itemView.findViewById(R.id.hotspot_dashboard_data_consumed_textview);
        progressCircle = (ProgressBar) viewHolder.itemView.findViewById(R.id.dashoard_hostpot_progress_circle);
        // The card's context must be an Activity whose Application implements
        // AutoHubApplicationInterface, or these casts throw.
        managerGroup = ((AutoHubApplicationInterface) ((Activity) hotspotView.getContext())
                .getApplication()).getManagerGroup();
        // A rerun replaces the presenter; the old one's SDK listener is detached first.
        if (presenter != null) {
            presenter.registerDeviceManagingListener(false);
        }
        presenter = new HotspotDashboardPresenterImpl(this, managerGroup);
        presenter.onCreate();
        ConnectAutoDBManager dbManager = managerGroup.getConnectAutoDBManager();
        deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        dbPreferences = dbManager.getDBPreferences();
        refreshHotspot();
        return viewHolder;
    }

    /**
     * Picks the container's intercept type from the current state, with cooldown taking priority:
     * 2 while cooling down, 1 when the card is otherwise unusable, and 0 when the switch may be
     * used.
     */
    private void updateTouchIntercept() {
        if (coolDownStarted) {
            switchContainer.setTouchInterceptMsgType(2);
        } else if (!hotspotEnabled) {
            switchContainer.setTouchInterceptMsgType(1);
        } else {
            switchContainer.setTouchInterceptMsgType(0);
        }
    }

    @Override
    public void onDetachedViewHolder() {
    }

    /**
     * Opens the hotspot screen as a new task; the extras are added only once an SSID is known, so
     * before settings arrive the screen starts without them.
     */
    private void launchHotspotActivity() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_HOT_SPOT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ssid != null && !ssid.equals("")) {
            if (progressCircle.getVisibility() == View.GONE) {
                intent.putExtra("HOTSPOT_WAIT_RESPONSE", false);
            } else {
                // While the circle is showing, the screen is told that a response is pending, and
                // the card hides its own circle.
                intent.putExtra("HOTSPOT_WAIT_RESPONSE", true);
                progressCircle.setVisibility(View.GONE);
            }
            intent.putExtra("HOTSPOT_ENABLE", hotspotEnabled);
            intent.putExtra("HOTSPOT_STATUS", hotspotStatus);
            intent.putExtra("HOTSPOT_SSID", ssid);
            intent.putExtra("HOTSPOT_SECURITYTYPE", securityType);
            intent.putExtra("HOTSPOT_CHANNEL", channel);
        }
        hotspotView.getContext().startActivity(intent);
    }

    /**
     * Calls dashboardItemUpdateCompleted first, then re-reads the device state, recomputes
     * hotspotEnabled and refreshes the switch and data; with no managerGroup nothing more happens.
     */
    private void refreshHotspot() {
        dashboardItemUpdateCompleted();
        if (managerGroup != null) {
            String deviceState = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState();
            // The device state is matched case-insensitively against "WORKING".
            isWorking = "WORKING".equalsIgnoreCase(deviceState);
            deviceDetached = managerGroup.getConnectAutoInfoManager().getDevice().isDeviceDetached();
            coolDownStarted = managerGroup.getConnectAutoInfoManager().getDevice().isCoolDownStarted();
            Log.d(TAG, "refreshHotspot mIsWorking : " + isWorking + " mDeviceDetached : " + deviceDetached
                    + " mIsCoolDownStarted : " + coolDownStarted);
            // Example: a device that is WORKING but cooling down gives false, so the switch is
            // disabled and touches on it are intercepted with type 2.
            if (isWorking && !deviceDetached && !coolDownStarted) {
                hotspotEnabled = true;
            } else {
                hotspotEnabled = false;
            }
            updateTouchIntercept();
            updateHotspot();
        }
    }

    /**
     * Enables or disables the switch and requests status and settings unless this run follows a
     * resume. It then forces the stored status to off when the card is unusable and not paused,
     * and finally requests data usage.
     */
    private void updateHotspot() {
        Log.d(TAG, "UpdateHotspot mEnableHotspot : " + hotspotEnabled);
        if (hotspotEnabled) {
            hotspotSwitch.setEnabled(true);
        } else {
            progressCircle.setVisibility(View.GONE);
            hotspotSwitch.setEnabled(false);
        }

        if (!refreshOnResume) {
            if (hotspotEnabled) {
                // Status is requested only when the hotspot can be used; settings are fetched
                // either way so the SSID and password stay current.
                presenter.getHotspotStatus();
            }
            presenter.getHotspot();
        }

        // While paused the stored status is left alone; otherwise an unusable card is shown and
        // stored as off.
        if (!paused && !hotspotEnabled) {
            setHotspotStatus(false);
        }

        updateDataUsage();
        // Cleared here so that only the first refresh after a resume skips the requests.
        refreshOnResume = false;
    }

    /**
     * Works out the current usage cycle from the per-device cycle day and asks the presenter for
     * usage over it. Example: with cycle day 15 and today the 10th, 10 < 15, so the calendar steps
     * back one month. The start is then the 15th of that month at midnight and the end is one
     * month later; across a 30-day month the two are 30 days apart.
     */
    private void updateDataUsage() {
        dashboardItemUpdateCompleted();
        int dateChosen = dbPreferences.getInt("setting_hotspot_usage_cycle_day", 1, deviceId);

        Calendar startDate, endDate;
        Calendar today = Calendar.getInstance();

        // Before the cycle day in this month, the current cycle began in the previous month.
        if (today.get(Calendar.DAY_OF_MONTH) < dateChosen) {
            today.add(Calendar.MONTH, -1);
        }
        // getCycleStartDate changes today in place and returns that same object as startDate.
        startDate = getCycleStartDate(today, dateChosen);

        endDate = (Calendar) startDate.clone();
        endDate.add(Calendar.MONTH, 1);
        // Handles clamping by Calendar. Example: a start on the 31st followed by a 28-day month.
        // Adding a month clamps the end to the 28th; since 31 > 28, one day is added, moving the
        // end to the 1st of the month after.
        if (startDate.get(Calendar.DAY_OF_MONTH) > endDate.get(Calendar.DAY_OF_MONTH)) {
            endDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        long startInMillis = startDate.getTimeInMillis();
        long endInMillis = endDate.getTimeInMillis();
        // Whole days between start and end, plus one so the end day is counted. In the 30-day
        // example this gives 30 + 1 = 31.
        int period = (int) ((endInMillis - startInMillis) / MILLIS_PER_DAY) + 1;

        sinceDateText = DateUtils.formatDateTime(viewHolder.itemView.getContext(), startDate.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        // Writes a placeholder line with the current dataUsageText only while the view still shows
        // nothing; later values come from setHotspotDashboardDataUsage.
        if (dataConsumedTextView.getText().equals("")) {
            String dataConsumedText = String.format(hotspotView.getContext().getResources()
                    .getString(R.string.hotspot_data_used_since), sinceDateText) + " : " + dataUsageText;
            dataConsumedTextView.setText(dataConsumedText);
        }
        presenter.getHotspotUsageData(startInMillis, endInMillis, period);
    }

    /**
     * Moves cal, in place, to midnight on the given day of its own month, clamping to the month's
     * last day. Example: day 31 in a 30-day month gives the 30th. The argument itself is returned.
     */
    private Calendar getCycleStartDate(Calendar cal, int day) {
        int maxDaysInCurMonth = cal.getActualMaximum(Calendar.DATE);

        if (maxDaysInCurMonth < day) {
            cal.set(Calendar.DAY_OF_MONTH, maxDaysInCurMonth);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day);
        }

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * Reports whether the card is usable (hotspotEnabled), which is stricter than the WORKING
     * state alone.
     */
    @Override
    public boolean getIsWorking() {
        return hotspotEnabled;
    }

    /**
     * Restores the switch from the stored status and the persisted loading flag, so a rebound card
     * keeps showing a request in flight. It recomputes hotspotEnabled the same way refreshHotspot
     * does but sends no requests.
     */
    @Override
    public void onBindViewHolder() {
        if (hotspotView != null && hotspotView.getContext() != null) {
            hotspotStatus = dbPreferences.getBoolean("hotspot_status", false, deviceId);
            // The change listener fires here, but with userTouched false nothing is sent.
            hotspotSwitch.setChecked(hotspotStatus);
            boolean existingLoading = hotspotView.getContext().getSharedPreferences(HOTSPOT_PREFS_NAME, 0)
                    .getBoolean(HOTSPOT_LOADING_KEY, false);

            String deviceState = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState();
            isWorking = "WORKING".equalsIgnoreCase(deviceState);
            deviceDetached = managerGroup.getConnectAutoInfoManager().getDevice().isDeviceDetached();
            coolDownStarted = managerGroup.getConnectAutoInfoManager().getDevice().isCoolDownStarted();
            Log.d(TAG, "onBindViewHolder mIsWorking : " + isWorking + " mDeviceDetached : " + deviceDetached
                    + " mIsCoolDownStarted : " + coolDownStarted);

            if (isWorking && !deviceDetached && !coolDownStarted) {
                hotspotEnabled = true;
            } else {
                hotspotEnabled = false;
            }
            if (hotspotEnabled) {
                // A persisted loading flag keeps the switch locked even when the device is usable.
                hotspotSwitch.setEnabled(!existingLoading);
            } else {
                hotspotSwitch.setEnabled(false);
            }
            if (existingLoading && hotspotEnabled) {
                progressCircle.setVisibility(View.VISIBLE);
            } else {
                progressCircle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener listener) {
        super.updateDashboardItem(listener);
        refreshHotspot();
    }

    /**
     * Resume re-attaches the device listener, fetches settings if no SSID is known yet, and marks
     * the next refresh to skip its own requests. Pause clears the loading state and detaches the
     * listener. Other states are ignored, as is any call made before the presenter exists.
     */
    @Override
    public void onDashboardLifeCycleChanged(int lifeCycleState) {
        if (presenter != null) {
            if (lifeCycleState == DashboardLifeCycleState.ONRESUME) {
                paused = false;
                presenter.registerDeviceManagingListener(true);
                if (ssid == null || ssid.equals("")) {
                    presenter.getHotspot();
                }
                refreshOnResume = true;
            } else if (lifeCycleState == DashboardLifeCycleState.ONPAUSE) {
                paused = true;
                // Drops all in-flight loading so neither the circle nor the persisted flag stays
                // set while paused.
                resetLoadingState();
                presenter.registerDeviceManagingListener(false);
                refreshOnResume = false;
            }
        }
    }

    public void setHotspotDashboardOnOffMode(boolean isChecked) {
        hotspotSwitch.setChecked(isChecked);
    }

    @Override
    public void setHotspotDashboardEnabled(boolean enable) {
        hotspotSwitch.setEnabled(enable);
    }

    /**
     * Counts in-flight requests: a start adds one unless paused, and anything else subtracts one.
     * Example: getHotspotStatus, getHotspot and getHotspotUsageData raise the count to 3, and the
     * card stays locked until the third reply brings it to 0. At 0 the switch is re-enabled if
     * usable, the persisted flag is cleared and the circle hidden; a negative count is reset to 0
     * in the same branch.
     */
    @Override
    public void setHotspotDashboardProgress(boolean isStart) {
        SharedPreferences.Editor dashboardLoadingEditor = hotspotView.getContext()
                .getSharedPreferences(HOTSPOT_PREFS_NAME, 0).edit();
        if (!paused && isStart) {
            loadingCount++;
        } else {
            loadingCount--;
        }
        if (!hotspotEnabled && progressCircle.getVisibility() == View.VISIBLE) {
            progressCircle.setVisibility(View.GONE);
        }
        if (loadingCount > 0) {
            hotspotSwitch.setEnabled(false);
            dashboardLoadingEditor.putBoolean(HOTSPOT_LOADING_KEY, true);
            if (progressCircle.getVisibility() == View.GONE) {
                progressCircle.setVisibility(View.VISIBLE);
            }
        } else {
            if (hotspotEnabled) {
                hotspotSwitch.setEnabled(true);
            }
            dashboardLoadingEditor.putBoolean(HOTSPOT_LOADING_KEY, false);
            if (progressCircle.getVisibility() == View.VISIBLE) {
                progressCircle.setVisibility(View.GONE);
            }
            loadingCount = 0;
        }
        // apply writes the flag in the background; onBindViewHolder reads it back.
        dashboardLoadingEditor.apply();
    }

    /**
     * Produces the same end state as the count reaching zero, but unconditionally, whatever
     * requests are still outstanding.
     */
    private void resetLoadingState() {
        SharedPreferences.Editor dashboardLoadingEditor = hotspotView.getContext()
                .getSharedPreferences(HOTSPOT_PREFS_NAME, 0).edit();

        if (hotspotEnabled) {
            hotspotSwitch.setEnabled(true);
        }
        dashboardLoadingEditor.putBoolean(HOTSPOT_LOADING_KEY, false);
        if (progressCircle.getVisibility() == View.VISIBLE) {
            progressCircle.setVisibility(View.GONE);
        }
        loadingCount = 0;
        dashboardLoadingEditor.apply();
    }

    /**
     * Keeps the SSID, security type and channel in memory for the hotspot screen extras, and
     * stores the password and SSID encrypted per device.
     */
    @Override
    public void setHotspotDashboardSettings(String ssid, String securityType, String password,
                                            String channel) {
        this.ssid = ssid;
        this.securityType = securityType;
        this.channel = channel;
        savePassword(password);
        saveSsid(ssid);
    }

    /**
     * Stores the status per device and mirrors it on the switch; the checked change this causes is
     * not treated as a user toggle unless a touch is under way.
     */
    @Override
    public void setHotspotStatus(boolean status) {
        hotspotStatus = status;
        dbPreferences.edit(deviceId).putBoolean("hotspot_status", hotspotStatus);
        setHotspotDashboardOnOffMode(hotspotStatus);
    }

    /**
     * Builds and shows the password dialog, prefilled with a generated password that is fully
     * selected. Save is rewired in onShow: it sends the typed password to the presenter and leaves
     * the dialog open while a turn-on is pending, so dismissChangePasswordDialog closes it after
     * the update succeeds. Any dismissal puts the switch back to the stored status.
     */
    @Override
    public void showChangePasswordDialog() {
        changePasswordDialog = new AlertDialog(hotspotView.getContext());
        changePasswordDialog.setTitle(R.string.set_hotspot_password);
        changePasswordDialog.inflateBodyView(R.layout.popup_hospot_change_password);
        changePasswordDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                hotspotView.getContext().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only clears the field; the dismiss listener then resets the
                        // switch.
                        passwordEditText.setText("");
                    }
                });
        changePasswordDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                hotspotView.getContext().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        changePasswordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Set after show, replacing the empty listener given above; while turnOnPending is
                // set, the dialog stays open until the presenter reports success.
                changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        password = passwordEditText.getText().toString();
                        presenter.updateHotspotDashboardPassword(password);
                        if (!turnOnPending) {
                            changePasswordDialog.dismiss();
                        }
                    }
                });
            }
        });
        changePasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After a cancelled turn-on this unchecks the switch again; userTouched was
                // already cleared, so the listener sends nothing.
                hotspotSwitch.setChecked(hotspotStatus);
            }
        });
        changePasswordDialog.show();
        // Looked up after show and before updatePasswordHint, which needs both views.
        passwordEditText = (EditText) changePasswordDialog.findViewById(R.id.hotspot_changepassword_edittext);
        passwordHintTextView = (TextView) changePasswordDialog.findViewById(R.id.hotspot_changepassword_hint_textview);
        passwordEditText.setText(RandomPassword.create());
        if (passwordEditText.getText().length() > 0) {
            passwordEditText.setSelection(0, passwordEditText.getText().length());
        }
        updatePasswordHint(passwordEditText.getText());
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePasswordHint(s);
            }
        });

        // Posted to the view's queue so that the keyboard request runs after the dialog has been
        // shown.
        passwordEditText.post(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) hotspotView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Applies the length rules. Under 8 characters, Save is disabled and the minimum-length hint
     * is shown with 8. From 8 to 62, Save is enabled with no hint and the normal tint. At 63 or
     * more, Save stays enabled but the second hint shows in the error colour. Example: a
     * 10-character entry falls in the middle band.
     */
    private void updatePasswordHint(CharSequence s) {
        Drawable drawable = passwordEditText.getBackground();
        if (s.length() >= 63) {
            changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            passwordHintTextView.setText(R.string.password_hinttext2);
            passwordHintTextView.setVisibility(View.VISIBLE);
            passwordHintTextView.setTextColor(hotspotView.getContext().getResources()
                    .getColor(R.color.text_color_error));
            drawable.setTint(
                    hotspotView.getContext().getResources().getColor(R.color.text_color_error));
        } else if (s.length() >= 8) {
            changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            passwordHintTextView.setVisibility(View.GONE);
            drawable.setTint(hotspotView.getContext().getResources()
                    .getColor(R.color.color_hotspot_password_edittext_tint_color));
        } else {
            changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            passwordHintTextView.setText(
                    String.format(hotspotView.getContext().getResources().getString(R.string.password_hinttext1),
                            8));
            passwordHintTextView.setVisibility(View.VISIBLE);
            passwordHintTextView.setTextColor(hotspotView.getContext().getResources()
                    .getColor(R.color.text_color_error));
            drawable.setTint(
                    hotspotView.getContext().getResources().getColor(R.color.text_color_error));
        }
    }

    /**
     * Converts the last point's value to kilobytes, caps it at MAX_DATA_USAGE_BYTES, and rewrites
     * the consumed line using the sinceDateText from the last updateDataUsage.
     */
    @Override
    public void setHotspotDashboardDataUsage(DataPoints dataPoints) {
        List<DataPoints.UsageDataPoints> dataPointsList = dataPoints.getDataPoints();
        double totalDataUsage;
        double kbyteValue;
        // Only the last data point is used; an empty list leaves the line unchanged.
        if (dataPointsList == null || dataPointsList.isEmpty()) {
            return;
        }
        DataPoints.UsageDataPoints usageDataPoint = dataPointsList.get(dataPointsList.size() - 1);
        // Example: a value of 2048 becomes 2.0.
        kbyteValue = (usageDataPoint.getValue() / 1024f);
        Log.d(TAG, "kByteValue:" + kbyteValue);
        if (kbyteValue != 0) {
            if (kbyteValue > MAX_DATA_USAGE_BYTES) {
                Log.d(TAG, "Data usage boundary is exceeded. Value : " + kbyteValue);
                kbyteValue = MAX_DATA_USAGE_BYTES;
            }
        } else {
            kbyteValue = 0;
        }

        totalDataUsage = kbyteValue;
        Log.d(TAG, "totalDataUsage:" + totalDataUsage);
        // The capped kilobyte figure is kept in dataUsageText, so the placeholder in
        // updateDataUsage reuses it.
        dataUsageText = DataUsageUtils.getTotalDataUsageString(totalDataUsage);
        String dataConsumedText = String.format(hotspotView.getContext().getResources()
                .getString(R.string.hotspot_data_used_since), sinceDateText) + " : " + dataUsageText;
        dataConsumedTextView.setText(dataConsumedText);
    }

    /**
     * Tells the presenter whether a turn-on is waiting on the password; it does not switch
     * anything itself.
     */
    @Override
    public boolean turnOnHotspot() {
        return turnOnPending;
    }

    @Override
    public void resetTurnOnHotspot() {
        turnOnPending = false;
    }

    @Override
    public void dismissChangePasswordDialog() {
        if (changePasswordDialog != null) {
            changePasswordDialog.dismiss();
        }
    }

    /**
     * Called after a successful settings update: it stores the dialog's password encrypted, then
     * clears the in-memory copy.
     */
    @Override
    public void updatePassword() {
        savePassword(password);
        password = "";
    }

    /**
     * Reads the encrypted per-device password and decrypts it; the toggle listener treats an empty
     * result as no password set.
     */
    private String getHotspotPassword() {
        String encryptedPassword = dbPreferences.getString("hotspot_password", "", deviceId);
        return managerGroup.getCipherManager().decryptString(encryptedPassword);
    }

    private void savePassword(String password) {
        dbPreferences.edit(deviceId).putString("hotspot_password",
                managerGroup.getCipherManager().encryptString(password));
    }

    private void saveSsid(String ssid) {
        dbPreferences.edit(deviceId).putString("hotspot_ssid",
                managerGroup.getCipherManager().encryptString(ssid));
    }

    /**
     * Records that the hotspot card was dismissed in the device_status preferences with a
     * synchronous commit, then tells event listeners that the device-state dashboard item changed.
     */
    private void markHotspotCardDismissed() {
        SharedPreferences sharedPreferences = hotspotView.getContext().getSharedPreferences(
                "device_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_hotspot_card_dismissed", true);
        editor.commit();

        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.DEVICE_STATE);
    }
}
