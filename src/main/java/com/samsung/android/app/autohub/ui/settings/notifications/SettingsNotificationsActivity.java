/*
 * Shows a master notifications switch and four alert switches, restoring each from the private
 * SharedPreferences file setting_notifications with true as the default. Each change is written
 * back under its own key by listeners attached after the restore. The master switch enables or
 * disables the four alert switches without changing their checked states, and while the first-run
 * flag is still set, switching it on also checks all four. Tapping a row toggles its switch, but
 * an alert row does so only while its switch is enabled. A presenter is built and started in
 * onCreate with this activity as its view.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingsNotificationsActivity extends BaseActivity implements SettingsNotificationsView {
    /**
     * Set once in onCreate from this activity and getManagerGroup(), then sent onCreate; nothing
     * else in this class calls it.
     */
    SettingsNotificationsPresenter presenter;
    @Bind(R.id.low_battery_alert_layout) LinearLayout connectAutoSleepModeLayout;
    @Bind(R.id.low_battery_alert_switch) SwitchDelta connectAutoSleepModeSwitch;
    @Bind(R.id.device_tampering_alert_layout) LinearLayout connectAutoTamperingLayout;
    @Bind(R.id.device_tampering_alert_switch) SwitchDelta connectAutoTamperingSwitch;
    @Bind(R.id.crash_alert_layout) LinearLayout crashAlertLayout;
    @Bind(R.id.crash_alert_switch) SwitchDelta crashAlertSwitch;
    @Bind(R.id.tv_settings_notifications) TextView notificationsTextview;
    @Bind(R.id.settings_notifications_on_switch) SwitchDelta notifications_Switch;
    /**
     * Opened with mode 0, Context.MODE_PRIVATE, and holds the five switch keys plus the
     * setting_notifications_first_run flag.
     */
    SharedPreferences preferences;
    @Bind(R.id.layout_settings_notifications) LinearLayout settingsNotificationsLayout;
    @Bind(R.id.unauthorized_vehicle_movement_layout) LinearLayout unexpectedVehicleMovementLayout;
    @Bind(R.id.unauthorized_vehicle_movement_switch) SwitchDelta unexpectedVehicleMovementSwitch;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notifications);
        // Must run before any @Bind field is read; every view field is null until it does.
        ButterKnife.bind(this);
        this.presenter = new SettingsNotificationsPresenterImpl(this, getManagerGroup());
        this.presenter.onCreate();
        // Assigned after presenter.onCreate, so preferences is still null during that call.
        this.preferences = getSharedPreferences("setting_notifications", 0);
        ((TextView) findViewById(R.id.emergency_noti_header)).setContentDescription(getString(R.string.noti_emergency) + ", " + getString(R.string.tts_section_header));
        // No checked-change listener is attached yet, so restoring the state here writes nothing
        // back and never runs the first-run branch.
        this.notifications_Switch.setChecked(this.preferences.getBoolean("notifications_switch", true));
        if (this.notifications_Switch.isChecked()) {
            this.notificationsTextview.setText(getString(R.string.noti_switch_on));
            notificationsAllOptionsSetEnabled(true);
            // With nothing stored, notifications_switch reads as true, so the very first open
            // clears the flag here before the user can touch the switch.
            this.preferences.edit().putBoolean("setting_notifications_first_run", false).commit();
        } else {
            this.notificationsTextview.setText(getString(R.string.noti_switch_off));
            notificationsAllOptionsSetEnabled(false);
        }
        // Restored before any listener exists, so these keep their stored values even when the
        // master switch is off.
        this.connectAutoTamperingSwitch.setChecked(this.preferences.getBoolean("connect_auto_tampering", true));
        this.crashAlertSwitch.setChecked(this.preferences.getBoolean("crash_alert", true));
        this.unexpectedVehicleMovementSwitch.setChecked(this.preferences.getBoolean("unexpected_vehicle_movement", true));
        this.connectAutoSleepModeSwitch.setChecked(this.preferences.getBoolean("connect_auto_sleep_mode", true));
        // The master row has no enabled check: toggle fires the master listener below, which does
        // the enabling and persisting.
        this.settingsNotificationsLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SettingsNotificationsActivity.this.notifications_Switch.toggle();
            }
        });
        // Tapping a row while its switch is disabled does nothing, as the row checks isEnabled
        // before calling toggle.
        this.connectAutoTamperingLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SettingsNotificationsActivity.this.connectAutoTamperingSwitch.isEnabled()) {
                    SettingsNotificationsActivity.this.connectAutoTamperingSwitch.toggle();
                }
            }
        });
        this.crashAlertLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SettingsNotificationsActivity.this.crashAlertSwitch.isEnabled()) {
                    SettingsNotificationsActivity.this.crashAlertSwitch.toggle();
                }
            }
        });
        this.unexpectedVehicleMovementLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SettingsNotificationsActivity.this.unexpectedVehicleMovementSwitch.isEnabled()) {
                    SettingsNotificationsActivity.this.unexpectedVehicleMovementSwitch.toggle();
                }
            }
        });
        this.connectAutoSleepModeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SettingsNotificationsActivity.this.connectAutoSleepModeSwitch.isEnabled()) {
                    SettingsNotificationsActivity.this.connectAutoSleepModeSwitch.toggle();
                }
            }
        });
        // Switching off only disables the four alert switches and stores false; their own stored
        // values stay as they were for the next switch-on.
        this.notifications_Switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SettingsNotificationsActivity.this.notificationsAllOptionsSetEnabled(true);
                    SettingsNotificationsActivity.this.notificationsTextview.setText(SettingsNotificationsActivity.this.getString(R.string.noti_switch_on));
                    // The flag is cleared before the options are checked, so this runs only on the
                    // first switch to on, and not at all once the screen has opened with the master
                    // on. Switching off never resets it.
                    if (SettingsNotificationsActivity.this.preferences.getBoolean("setting_notifications_first_run", true)) {
                        SettingsNotificationsActivity.this.preferences.edit().putBoolean("setting_notifications_first_run", false).commit();
                        // Each setChecked fires that switch's own listener, attached by now, so
                        // each changed switch writes its key as true; a switch already checked
                        // fires nothing.
                        SettingsNotificationsActivity.this.notificationsAllOptionsSetChecked(true);
                    }
                    // commit writes synchronously, and its boolean result is discarded here and at
                    // every other commit in this class.
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("notifications_switch", true).commit();
                    return;
                }
                SettingsNotificationsActivity.this.notificationsAllOptionsSetEnabled(false);
                SettingsNotificationsActivity.this.notificationsTextview.setText(SettingsNotificationsActivity.this.getString(R.string.noti_switch_off));
                SettingsNotificationsActivity.this.preferences.edit().putBoolean("notifications_switch", false).commit();
            }
        });
        // Each alert listener stores isChecked under its own key; both branches amount to
        // putBoolean with the new state.
        this.connectAutoTamperingSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("connect_auto_tampering", true).commit();
                } else {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("connect_auto_tampering", false).commit();
                }
            }
        });
        this.crashAlertSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("crash_alert", true).commit();
                } else {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("crash_alert", false).commit();
                }
            }
        });
        this.unexpectedVehicleMovementSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("unexpected_vehicle_movement", true).commit();
                } else {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("unexpected_vehicle_movement", false).commit();
                }
            }
        });
        this.connectAutoSleepModeSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("connect_auto_sleep_mode", true).commit();
                } else {
                    SettingsNotificationsActivity.this.preferences.edit().putBoolean("connect_auto_sleep_mode", false).commit();
                }
            }
        });
    }

    /**
     * Touches only the four alert switches, not the master or any row layout; the rows rely on
     * these enabled states in their click handlers.
     */
    public void notificationsAllOptionsSetEnabled(boolean enabled) {
        this.connectAutoTamperingSwitch.setEnabled(enabled);
        this.crashAlertSwitch.setEnabled(enabled);
        this.unexpectedVehicleMovementSwitch.setEnabled(enabled);
        this.connectAutoSleepModeSwitch.setEnabled(enabled);
    }

    /**
     * Called in this class only from the master listener's first-run branch; each changed switch
     * persists itself through its listener.
     */
    public void notificationsAllOptionsSetChecked(boolean checked) {
        this.connectAutoTamperingSwitch.setChecked(checked);
        this.crashAlertSwitch.setChecked(checked);
        this.unexpectedVehicleMovementSwitch.setChecked(checked);
        this.connectAutoSleepModeSwitch.setChecked(checked);
    }

    /**
     * The home item finishes the activity and reports the event handled; other items go to
     * BaseActivity, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
