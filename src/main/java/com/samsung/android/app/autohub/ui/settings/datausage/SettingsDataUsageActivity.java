/*
 * Shows a usage chart for one vehicle device in either mobile-data or hotspot mode, chosen by the
 * intent extra "dataUsageMode". When the platform is available, the presenter is created and the
 * device id is resolved. The chart is then built, and the presenter is asked for the current
 * limits and for usage in the current billing cycle. Its answers come back through initChart, the
 * onUpdate methods and saveCyclePreference. Dragging a sweep bar or flipping the hotspot limit
 * switch sends setDataUsageWarningLimit with an event id from 0 to 4. The outcome returns through
 * event, which stores values in DBPreferences per device and schedules a delayed redraw on
 * UiHandler. warningLimitKb, limitKb, hotspotLimitEnabled and ignoreSwitchChange are shared by all
 * of these callbacks.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.utils.DataUsageUtils;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.common.winset.popupwindow.CustomPopupWindow;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.settings.datausage.items.DataUsageCycleItem;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.autohub.winsetlib.datausage.chartView.ChartNetworkLayout;
import com.samsung.autohub.winsetlib.datausage.chartView.listener.ChartLayoutEventListener;
import com.samsung.autohub.winsetlib.datausage.data.WinsetDataPoints;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingsDataUsageActivity extends BaseActivity implements SettingsDataUsageView {

    private static final String LOG_TAG = "DataUsage : " + SettingsDataUsageActivity.class.getSimpleName();

    /**
     * Every redraw after a successful setting change waits this long before it is handled.
     */
    private static final long REDRAW_DELAY_MS = 250;
    /**
     * This message only redraws the sweep bars from the cached limits.
     */
    private static final int MSG_REDRAW_SWEEP = 101;
    /**
     * This message first aligns the switch and the chart's second sweep view with
     * hotspotLimitEnabled, then redraws.
     */
    private static final int MSG_REDRAW_HOTSPOT_SWEEP = 102;

    /**
     * At most this many cycle entries go into the popup, ahead of the fixed change-cycle entry.
     */
    private static final int MAX_CYCLE_ITEMS = 2;

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind (R.id.settings_data_usage_limit_switch) protected SwitchDelta settingsDataUsageLimitSwitch;
    @Bind (R.id.settings_data_usage_list_view_layout) protected LinearLayout dataUsageListView;
    @Bind (R.id.data_usage_dividers1) protected View dividerView1;
    @Bind (R.id.data_usage_dividers2) protected View dividerView2;
    @Bind (R.id.textview_total_data_usage) protected TextView totalDataUsageView;

    private ChartNetworkLayout networkChartLayout;
    private DBPreferences dbPreferences;
    private final UiHandler handler = new UiHandler(this);
    private SettingsDataUsagePresenter presenter = null;
    private String deviceUuid;
    private SettingDataUsageChartAxis chartAxis;
    protected CustomPopupWindow popup;

    /**
     * The day of the month on which the usage cycle starts. It is loaded from preferences in
     * calculateCycleItems and updated by saveCyclePreference, and it also seeds the change-cycle
     * dialog.
     */
    private int cycleDay = 1;
    /**
     * Last known on/off state of the hotspot limit, false until onUpdateHotspotLimitStatus or
     * event types 3 and 4 change it.
     */
    private boolean hotspotLimitEnabled;
    private boolean hotspotMode = false;
    /**
     * Set just before the code itself calls setChecked on the switch, so the switch listener only
     * redraws and does not send a new request. The listener clears it again after each change.
     */
    private boolean ignoreSwitchChange = false;
    private EditText cycleDayEditText;
    /**
     * -1 means "not known yet"; drawSweepBars then loads the stored or default value.
     * limitKb is only filled in hotspot mode, so in data mode -1 reaches drawSweepBar as the
     * limit.
     */
    private float warningLimitKb = -1;
    private float limitKb = -1;
    /**
     * Read before super.onCreate. When true, the back button is not set up and the device id comes
     * from the intent instead of the current vehicle.
     */
    private boolean fromNotification;
    long requestTime = 0L;

    /**
     * Handles the delayed redraw messages on the looper of the thread that created the activity,
     * so drawing always happens on that thread.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<SettingsDataUsageActivity> activityRef;
        SettingsDataUsageActivity activity;

        public UiHandler(final SettingsDataUsageActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REDRAW_SWEEP:
                    redraw();
                    break;
                case MSG_REDRAW_HOTSPOT_SWEEP:
                    // The switch and second sweep view are brought in line before drawing, so the
                    // chart draws with the matching bar state.
                    activity.syncHotspotLimitViews();
                    redraw();
                    break;
            }

        }

        private synchronized void redraw() {
            activity.drawSweepBars();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        fromNotification = intent.getBooleanExtra("fromNotification", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_data_usage);
        ButterKnife.bind(this);

        // Only the exact value "hotspot" selects hotspot mode. Any other or missing value gives
        // data mode, which hides the list layout and both dividers.
        if (TextUtils.equals(intent.getStringExtra("dataUsageMode"), "hotspot")) {
            hotspotMode = true;
        } else {
            dividerView1.setVisibility(View.GONE);
            dividerView2.setVisibility(View.GONE);
            dataUsageListView.setVisibility(View.GONE);
        }

        // If the info manager is not ready yet, only the progress state is shown. The same two
        // setup steps then run from onSignedInConnectAutoPlatform.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            initPresenterAndDevice();
            buildChartAndRequestUsage();
        } else {
            showUpdatingProgress(true);
        }

    }

    @Override
    protected void onNotYetSignedIn() {
        getManagerGroup().getConnectAutoInfoManager().requestSigninToSamsungAccountAgent(
                getApplicationContext(), this);
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        initPresenterAndDevice();
        buildChartAndRequestUsage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if the activity closes before the platform became available.
        if (presenter != null) {
            presenter.onDestroy();
        }
        getManagerGroup().getEventManager().removeEventListener(this);

    }

    @Override
    public void setActionBarBackButton(final boolean allowClickForEdu) {
        // Opened from a notification, the activity skips the base back-button setup entirely.
        if (!fromNotification) {
            super.setActionBarBackButton(allowClickForEdu);
        }

    }

    /**
     * Must run before buildChartAndRequestUsage, which uses presenter, deviceUuid and dbPreferences.
     */
    private void initPresenterAndDevice() {
        // Must run before buildChartAndRequestUsage, which uses presenter, deviceUuid and
        // dbPreferences.
        presenter = new SettingsDataUsagePresenterImpl(this, getManagerGroup(), hotspotMode);
        presenter.onCreate();

        ConnectAutoDBManager connectAutoDBManager = getManagerGroup().getConnectAutoDBManager();
        // A notification supplies the device in its "deviceUuid" extra; otherwise the current
        // vehicle's device id is used.
        if (fromNotification) {
            deviceUuid = getIntent().getStringExtra("deviceUuid");
        } else {
            deviceUuid = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }

        dbPreferences = connectAutoDBManager.getDBPreferences();
    }

    private void buildChartAndRequestUsage() {
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.settings_data_usage_list_view_layout);
        chartAxis = new SettingDataUsageChartAxis();
        FrameLayout networkLayout = (FrameLayout) findViewById(R.id.data_usage_chart_layout);
        // The chart is always created, but it is attached only when the container view exists.
        networkChartLayout = new ChartNetworkLayout(SettingsDataUsageActivity.this);
        if (networkLayout != null) {
            networkLayout.removeAllViews();
            networkLayout.addView(networkChartLayout);
        }

        SweepViewListener chartLayoutEventListener = new SweepViewListener();
        networkChartLayout.registerListener(chartLayoutEventListener);

        // In hotspot mode the presenter is asked for hotspot status and the limit switch gets its
        // listener. Data mode never installs a switch listener.
        if (listLayout != null && hotspotMode) {
            Log.d(LOG_TAG, "Enable hotSpot mode");
            presenter.getHotspotUsageStatus(deviceUuid);

            settingsDataUsageLimitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if (isChecked) {
                        Log.d(LOG_TAG, "Limit enabled");
                        // ignoreSwitchChange being true means the code set this state itself, from
                        // onUpdateHotspotLimitStatus or a failed event, so only a redraw is
                        // queued.
                        if (ignoreSwitchChange) {
                            Message msg = handler.obtainMessage(MSG_REDRAW_HOTSPOT_SWEEP);
                            handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                        } else {
                            limitKb = dbPreferences.getLong("setting_network_hotspot_limit_kb",
                                    5242880L, deviceUuid);
                            long warning = dbPreferences.getLong("setting_network_hotspot_warning_kb",
                                    2097152L, deviceUuid);

                            // When the stored warning is at or above the stored limit, the limit
                            // is raised above it. For example, a warning of 2097152 with a limit
                            // of 2000000 passes 2097152 × 1.2 = 2516582.4 to the axis conversion.
                            if (warning >= limitKb) {
                                limitKb = SettingDataUsageChartAxis.converValueBasedOnSweepBarValue(warning * 1.2F);
                            }
                            // 3: hotspot data limit enabled
                            presenter.setDataUsageWarningLimit(deviceUuid, (long) limitKb, 3);
                            // The switch stays disabled until event type 3 ends the progress.
                            showUpdatingProgress(true);

                        }
                    } else {
                        Log.d(LOG_TAG, "Limit disabled");
                        if (ignoreSwitchChange) {
                            Message msg = handler.obtainMessage(MSG_REDRAW_HOTSPOT_SWEEP);
                            handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                        } else {
                            // 4: hotspot data limit disabled
                            presenter.setDataUsageWarningLimit(deviceUuid, 0, 4);
                            // On disable, the switch is also switched off explicitly; event type 4
                            // re-enables it through showUpdatingProgress(false).
                            buttonView.setEnabled(false);
                            showUpdatingProgress(true);
                        }
                    }
                    // Cleared after either branch, so the next user toggle sends a real request.
                    ignoreSwitchChange = false;
                }

            });

        } else {
            presenter.getNetworkUsageStatus(deviceUuid);

        }
        // Both modes then request usage for the first, current cycle item.
        requestUsageDataByCycle(calculateCycleItems());

    }

    /**
     * Reads the cycle day for the active mode from the device's preferences, defaulting to 1. If
     * that day was never applied, it asks the presenter to change the cycle, then returns the
     * presenter's cycle items for that day.
     */
    private List<DataUsageCycleItem> calculateCycleItems() {
        int currentDay;
        if (hotspotMode) {
            currentDay = dbPreferences.getInt("setting_hotspot_usage_cycle_day", 1, deviceUuid);
        } else {
            currentDay = dbPreferences.getInt("setting_usage_cycle_day", 1, deviceUuid);
        }
        cycleDay = currentDay;

        boolean isCycleDayAppliedToFirmware;

        if (hotspotMode) {
            isCycleDayAppliedToFirmware = dbPreferences.getBoolean("setting_hotspot_usage_cycle_day_applied", false, deviceUuid);
        } else {
            isCycleDayAppliedToFirmware = dbPreferences.getBoolean("setting_usage_cycle_day_applied", false, deviceUuid);
        }

        // The applied flag is set by saveCyclePreference, so this request goes out only until the
        // first saved cycle.
        if (!isCycleDayAppliedToFirmware) {
            presenter.requestChangeCycle(deviceUuid, cycleDay, hotspotMode);
        }

        List<DataUsageCycleItem> cycleItems = presenter.calculateCycleItem(currentDay);

        return cycleItems;
    }

    /**
     * Cached so drawSweepBars does not fall back to the stored default.
     */
    @Override
    public void onUpdateNetworkWarningValue(final long warningLimitKb) {
        this.warningLimitKb = warningLimitKb;

        DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
        editor.putLong("setting_network_warning_kb", (long) this.warningLimitKb);
    }

    @Override
    public void onUpdateHotspotLimitValue(long warningLimitKb, long limitKb) {
        this.limitKb = limitKb;
        this.warningLimitKb = warningLimitKb;

        DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
        editor.putLong("setting_network_hotspot_warning_kb", (long) this.warningLimitKb);
        editor.putLong("setting_network_hotspot_limit_kb", (long) this.limitKb);

    }

    @Override
    public void onUpdateHotspotLimitStatus(final boolean isStatusEnable) {

        // Only a real change touches the switch, and ignoreSwitchChange keeps that setChecked from
        // sending the limit back as a new request.
        if (isStatusEnable != hotspotLimitEnabled) {
            hotspotLimitEnabled = isStatusEnable;
            ignoreSwitchChange = true;
            settingsDataUsageLimitSwitch.setChecked(hotspotLimitEnabled);
        }

    }

    @Override
    public void requestUsageDataByCycle(final List<DataUsageCycleItem> cycleItems) {

        // The list must not be empty: element 0 is taken as the current cycle both here and in the
        // popup's default.
        showCyclePopup(cycleItems);

        presenter.requestUsageDataBasedOnCount(deviceUuid,
                cycleItems.get(0).startTimeUTC,
                cycleItems.get(0).endTimeUTC,
                hotspotMode);
        showUpdatingProgress(true);
    }

    /**
     * Called from the handler after a hotspot limit change, so the chart's second bar and the
     * switch follow hotspotLimitEnabled.
     */
    private void syncHotspotLimitViews() {

        networkChartLayout.changeSecondSweepViewStatus(hotspotLimitEnabled);
        settingsDataUsageLimitSwitch.setChecked(hotspotLimitEnabled);

    }

    /**
     * true shows the chart progress and disables the switch; false reverses both. The chart is
     * null before buildChartAndRequestUsage.
     */
    private void showUpdatingProgress(boolean updating) {
        if (networkChartLayout != null) {
            networkChartLayout.handleDataUsageProgress(updating);

        }

        settingsDataUsageLimitSwitch.setEnabled(!updating);

    }

    /**
     * Fills any limit still at -1 from the device's preferences, using the stored defaults, then
     * draws both bars. In hotspot mode the limit is loaded only while the limit is enabled.
     */
    private void drawSweepBars() {
        if (hotspotMode) {
            if (hotspotLimitEnabled && limitKb == -1) {
                limitKb = dbPreferences.getLong("setting_network_hotspot_limit_kb", 5242880L, deviceUuid);
            }

            if (warningLimitKb == -1) {
                warningLimitKb = dbPreferences.getLong("setting_network_hotspot_warning_kb", 2097152L, deviceUuid);
            }
        } else {
            if (warningLimitKb == -1) {
                warningLimitKb = dbPreferences.getLong("setting_network_warning_kb", 2097152L, deviceUuid);
            }
        }

        networkChartLayout.drawSweepBar((long) warningLimitKb, (long) limitKb);

    }

    @Override
    public void initChart(final DataPoints responseList, final SettingDataUsageChartAxis axes, final long totalDataUsage) {
        Log.d(LOG_TAG, "initChart");
        chartAxis = axes;

        // Copies each SDK data point into the chart library's type by timestamp and value, in the
        // same order.
        List<DataPoints.UsageDataPoints> dataPoints = responseList.getDataPoints();
        WinsetDataPoints winsetDataPoints = new WinsetDataPoints();
        List<WinsetDataPoints.UsageDataPoints> pointsList = new ArrayList<>();
        WinsetDataPoints.UsageDataPoints point;
        for (DataPoints.UsageDataPoints usageDataPoint : dataPoints) {
            point = new WinsetDataPoints.UsageDataPoints();
            point.setTimestamp(usageDataPoint.getTimestamp());
            point.setValue(usageDataPoint.getValue());
            pointsList.add(point);
        }
        winsetDataPoints.setDataPoints(pointsList);

        // hotspotLimitEnabled tells the chart whether the second, limit bar applies.
        networkChartLayout.initChart(winsetDataPoints, axes, hotspotLimitEnabled);

        drawSweepBars();
        Log.d(LOG_TAG, "totalDataUsage : " + totalDataUsage);
        // The total is divided by 1024 before formatting; for example, 3072 becomes 3.0.
        float totalUsageInMb = totalDataUsage / 1024f;
        String totalDataUsageString = DataUsageUtils.getTotalDataUsageString(totalUsageInMb);
        if (totalDataUsageView != null) {
            totalDataUsageView.setText(totalDataUsageString);
        }
        // Ending progress here re-enables the switch once the first usage data is shown.
        showUpdatingProgress(false);
    }

    @Override
    public void saveCyclePreference(final int newCycleDay) {
        Log.d(LOG_TAG, "refreshCycle");

        // Stores the new day for the active mode. The first time, it also sets the applied flag so
        // that calculateCycleItems stops re-sending the cycle.
        cycleDay = newCycleDay;

        DBPreferences.Editor edit = dbPreferences.edit(deviceUuid);
        if (hotspotMode) {
            edit.putInt("setting_hotspot_usage_cycle_day", cycleDay);
        } else {
            edit.putInt("setting_usage_cycle_day", cycleDay);
        }

        boolean isCycleDayAppliedToFirmware = false;

        if (hotspotMode) {
            isCycleDayAppliedToFirmware = dbPreferences.getBoolean("setting_hotspot_usage_cycle_day_applied", false, deviceUuid);
        } else {
            isCycleDayAppliedToFirmware = dbPreferences.getBoolean("setting_usage_cycle_day_applied", false, deviceUuid);
        }

        if (!isCycleDayAppliedToFirmware) {
            if (hotspotMode) {
                edit.putBoolean("setting_hotspot_usage_cycle_day_applied", true);
            } else {
                edit.putBoolean("setting_usage_cycle_day_applied", true);
            }
        }

        showUpdatingProgress(false);

    }

    /**
     * Builds the popup labels from the first two cycle items, followed by the change-cycle label.
     * With three items, the labels are those of items 0 and 1, then change-cycle.
     */
    private void showCyclePopup(final List<DataUsageCycleItem> cycleItems) {
        ArrayList<String> items = new ArrayList<String>();
        int startItem = 0;
        for (DataUsageCycleItem item : cycleItems) {
            if (startItem == MAX_CYCLE_ITEMS) {
                break;
            }

            items.add(item.toString());
            startItem++;
        }

        items.add(getString(R.string.setting_data_usage_change_cycle));
        popup = (CustomPopupWindow) findViewById(R.id.popup_data_usage);
        CustomPopupWindow.onSelectedItemCallback selectedItemCallback = new CustomPopupWindow.onSelectedItemCallback() {

            @Override
            public void onSelectedItem(String itemName) {

                // Entries are told apart by their displayed text, so the change-cycle label is
                // checked first.
                if (itemName.equals(getString(R.string.setting_data_usage_change_cycle))) {
                    Log.d(LOG_TAG, "onSelectedItem " + getString(R.string.setting_data_usage_change_cycle));
                    showChangeCycleDialog();
                } else {
                    // Finds the first cycle item whose label equals the selected text and requests
                    // usage for its time range.
                    int index = 0;
                    for (DataUsageCycleItem item : cycleItems) {

                        if (itemName.equals(item.toString())) {
                            break;
                        }

                        index++;
                    }

                    presenter.requestUsageDataBasedOnCount(deviceUuid,
                            cycleItems.get(index).startTimeUTC,
                            cycleItems.get(index).endTimeUTC,
                            hotspotMode);
                }
            }

        };

        popup.setPopupMenu(selectedItemCallback, items, 0);
        popup.setItemStationary(getString(R.string.setting_data_usage_change_cycle));

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void showChangeCycleDialog() {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle(R.string.setting_data_usage_change_cycle_popup_title);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Both buttons hide the soft keyboard when the dialog closes.
                        SettingsDataUsageActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        Log.d(LOG_TAG, "Cycle day changing requested : " + cycleDayEditText.getText().toString());
                        String dateValue = cycleDayEditText.getText().toString();
                        // The text watcher enables OK only for 1 through 31. The initial text is
                        // the current cycleDay, which is not re-checked because the watcher is
                        // added after it is set.
                        presenter.requestChangeCycle(deviceUuid, Integer.parseInt(dateValue), hotspotMode);
                        showUpdatingProgress(true);
                    }
                });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsDataUsageActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        dialog.inflateBodyView(R.layout.popup_setting_data_usage_change_cycle);
        dialog.show();
        // The string is split around its "%d" placeholder. The text before it goes to the left
        // label and the text after it to the right label, with the edit field between them.
        String[] stringArray = getString(R.string.day_of_each_month).split("%d");
        TextView textViewLeft = (TextView) dialog.findViewById(R.id.setting_data_usage_cycle_text_view_left);
        TextView textViewRight = (TextView) dialog.findViewById(R.id.setting_data_usage_cycle_text_view_right);
        textViewLeft.setText(stringArray[0]);
        textViewRight.setText(stringArray[1]);
        cycleDayEditText = (EditText) dialog.findViewById(R.id.setting_data_usage_cycle_edit_text);
        cycleDayEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Focus is requested first, so the focus listener shows the keyboard. The cursor is then
        // placed after the prefilled day.
        cycleDayEditText.requestFocus();
        cycleDayEditText.setText(String.valueOf(cycleDay));
        cycleDayEditText.setSelection(cycleDayEditText.length());

        cycleDayEditText.addTextChangedListener(new TextWatcher() {

            final TextView warningView = (TextView) dialog.findViewById(R.id.setting_data_usage_cycle_warning);

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    // Values outside 1..31 disable OK and show the warning. For example, "32" or
                    // "0" disables it, while "15" enables it and hides the warning.
                    if (Integer.parseInt(editable.toString()) > 31 || Integer.parseInt(editable.toString()) <= 0) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        warningView.setVisibility(View.VISIBLE);
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        warningView.setVisibility(View.GONE);
                    }
                } else {
                    // An empty field disables OK but leaves the warning's visibility as it was.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }

            }

        });

    }

    @Override
    public void event(final int type, final Object param) {
        Log.d(LOG_TAG, "Event " + type);
        boolean inputValid = (boolean) param;

        switch (type) {
            case 0: // data network warning updated
                Log.d(LOG_TAG, "TYPE_DATA_NETWORK_WARNING_UPDATED : " + warningLimitKb + " lastShownLimit " + limitKb);

                // On success, the warning already cached by SweepViewListener is stored, and a
                // delayed redraw follows.
                if (inputValid) {
                    DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
                    editor.putLong("setting_network_warning_kb", (long) warningLimitKb);
                    Message msg = handler.obtainMessage(MSG_REDRAW_SWEEP);
                    handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                } else {

                    // On failure, the warning falls back to the stored value or its default, and
                    // only the warning bar is redrawn, with a limit of 0.
                    long standardWarningValue = dbPreferences.getLong("setting_network_warning_kb", 2097152L, deviceUuid);
                    warningLimitKb = standardWarningValue;
                    networkChartLayout.setSweepText(standardWarningValue, true);
                    networkChartLayout.drawSweepBar(standardWarningValue, 0);
                    showUpdatingProgress(false);
                }

                break;

            case 1: // hotspot warning updated
                Log.d(LOG_TAG, "TYPE_HOTSPOT_WARNING_UPDATED : " + warningLimitKb + " lastShownLimit " + limitKb);
                if (inputValid) {
                    DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
                    editor.putLong("setting_network_hotspot_warning_kb", (long) warningLimitKb);
                    Message msg = handler.obtainMessage(MSG_REDRAW_SWEEP);
                    handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                } else {
                    long defaultWarningValue = dbPreferences.getLong("setting_network_hotspot_warning_kb", 2097152L, deviceUuid);
                    warningLimitKb = defaultWarningValue;
                    networkChartLayout.setSweepText(defaultWarningValue, true);
                    networkChartLayout.drawSweepBar(defaultWarningValue, 0);
                    showUpdatingProgress(false);

                }
                break;

            case 2: // hotspot limit updated
                Log.d(LOG_TAG, "TYPE_HOTSPOT_LIMIT_UPDATED : " + warningLimitKb + " lastShownLimit " + limitKb);
                if (inputValid) {
                    DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
                    editor.putLong("setting_network_hotspot_limit_kb", (long) limitKb);
                    Message msg = handler.obtainMessage(MSG_REDRAW_SWEEP);
                    handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                } else {
                    // On failure, the limit falls back to the stored value or its default, and
                    // only the limit bar is redrawn, with a warning of 0.
                    long defaultlimitKb = dbPreferences.getLong("setting_network_hotspot_limit_kb", 5242880L, deviceUuid);
                    limitKb = defaultlimitKb;
                    networkChartLayout.setSweepText(defaultlimitKb, false);
                    networkChartLayout.drawSweepBar(0, defaultlimitKb);
                    showUpdatingProgress(false);
                }
                break;

            case 3: // hotspot data limit enabled
                // A failed enable or disable puts the switch back; progress still ends below.
                if (inputValid) {
                    hotspotLimitEnabled = true;
                    DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
                    editor.putLong("setting_network_hotspot_limit_kb", (long) limitKb);

                    Message msg = handler.obtainMessage(MSG_REDRAW_HOTSPOT_SWEEP);
                    handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                } else {
                    Log.d(LOG_TAG, "Do nothing");
                    if (settingsDataUsageLimitSwitch.isChecked() != hotspotLimitEnabled) {
                        ignoreSwitchChange = true;
                        settingsDataUsageLimitSwitch.setChecked(hotspotLimitEnabled);
                    }
                }
                break;
            case 4: // hotspot data limit disabled
                if (inputValid) {
                    hotspotLimitEnabled = false;
                    DBPreferences.Editor editor = dbPreferences.edit(deviceUuid);
                    // Disabling the limit resets the stored limit to the same default that the
                    // switch listener and drawSweepBars read.
                    editor.putLong("setting_network_hotspot_limit_kb", 5242880L);

                    Message msg = handler.obtainMessage(MSG_REDRAW_HOTSPOT_SWEEP);
                    handler.sendMessageDelayed(msg, REDRAW_DELAY_MS);
                } else {
                    Log.d(LOG_TAG, "Do nothing");
                    if (settingsDataUsageLimitSwitch.isChecked() != hotspotLimitEnabled) {
                        ignoreSwitchChange = true;
                        settingsDataUsageLimitSwitch.setChecked(hotspotLimitEnabled);
                    }
                }
                break;
            default:
                break;
        }
        // Every event type, including unknown ones, ends the progress state and re-enables the
        // switch.
        showUpdatingProgress(false);

    }

    @Override
    public void requestToast(final String msg) {
        // The progress ends, but the switch is then disabled again.
        showUpdatingProgress(false);
        settingsDataUsageLimitSwitch.setEnabled(false);
    }

    /**
     * Only the end of a drag acts: it caches the new value and sends it to the presenter with the
     * matching event id. The other two callbacks only log.
     */
    private class SweepViewListener implements ChartLayoutEventListener {

        public SweepViewListener() {

        }

        @Override
        public void chartSweepViewCollisionMode(float warningLimitValue, int textAlpha) {

            Log.d(LOG_TAG, "chartSweepViewCollisionMode isCollisionEnded " + textAlpha);

        }

        @Override
        public void chartSweepViewMoved(float warningLimitValue) {

            Log.d(LOG_TAG, "chartSweepViewMoved");
        }

        @Override
        public void chartSweepViewMovingEnded(boolean isLowBarSelected, float warningLimit, float warningLimitKb) {
            Log.d(LOG_TAG, "chartSweepViewMovingEnded");
            // Progress stays shown until event handles the presenter's result.
            showUpdatingProgress(true);

            if (hotspotMode) {
                // The lower bar is the warning. In hotspot mode the upper bar's value arrives in
                // the third parameter and is stored as limitKb.
                if (isLowBarSelected) {
                    SettingsDataUsageActivity.this.warningLimitKb = warningLimit;
                    // 1: hotspot warning updated
                    presenter.setDataUsageWarningLimit(deviceUuid, (long) warningLimit, 1);
                } else {
                    limitKb = warningLimitKb;
                    // 2: hotspot limit updated
                    presenter.setDataUsageWarningLimit(deviceUuid, (long) warningLimitKb, 2);
                }
            } else {
                SettingsDataUsageActivity.this.warningLimitKb = warningLimit;
                // 0: data network warning updated
                presenter.setDataUsageWarningLimit(deviceUuid, (long) warningLimit, 0);
            }

        }
    }
}
