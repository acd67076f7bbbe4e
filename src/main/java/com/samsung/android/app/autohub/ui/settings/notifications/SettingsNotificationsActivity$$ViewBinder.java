/*
 * Connects eleven views of the notifications settings layout to the activity's fields. bind looks
 * each one up by id, requires it to exist, casts it to the field's type and stores it, and unbind
 * clears the same eleven fields. The ids and field names here must stay in step with the @Bind
 * annotations on the activity, since both list the same pairs.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;

public class SettingsNotificationsActivity$$ViewBinder<T extends SettingsNotificationsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when the id is absent from source,
     * and castView reports the same description when the view is not of the expected class, so a
     * layout change shows up at bind time rather than as a later null.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.notifications_Switch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.settings_notifications_on_switch, "field 'notifications_Switch'"), R.id.settings_notifications_on_switch, "field 'notifications_Switch'");
        target.notificationsTextview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settings_notifications, "field 'notificationsTextview'"), R.id.tv_settings_notifications, "field 'notificationsTextview'");
        target.connectAutoTamperingSwitch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.device_tampering_alert_switch, "field 'connectAutoTamperingSwitch'"), R.id.device_tampering_alert_switch, "field 'connectAutoTamperingSwitch'");
        target.crashAlertSwitch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.crash_alert_switch, "field 'crashAlertSwitch'"), R.id.crash_alert_switch, "field 'crashAlertSwitch'");
        target.unexpectedVehicleMovementSwitch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.unauthorized_vehicle_movement_switch, "field 'unexpectedVehicleMovementSwitch'"), R.id.unauthorized_vehicle_movement_switch, "field 'unexpectedVehicleMovementSwitch'");
        // The low_battery_alert ids feed the connectAutoSleepMode fields, and the
        // unauthorized_vehicle_movement ids feed the unexpectedVehicleMovement fields; go by these
        // pairs, not by matching words.
        target.connectAutoSleepModeSwitch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.low_battery_alert_switch, "field 'connectAutoSleepModeSwitch'"), R.id.low_battery_alert_switch, "field 'connectAutoSleepModeSwitch'");
        // Row layouts are bound apart from their switches because the activity attaches its click
        // handlers to the rows.
        target.settingsNotificationsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_settings_notifications, "field 'settingsNotificationsLayout'"), R.id.layout_settings_notifications, "field 'settingsNotificationsLayout'");
        target.connectAutoTamperingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.device_tampering_alert_layout, "field 'connectAutoTamperingLayout'"), R.id.device_tampering_alert_layout, "field 'connectAutoTamperingLayout'");
        target.crashAlertLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.crash_alert_layout, "field 'crashAlertLayout'"), R.id.crash_alert_layout, "field 'crashAlertLayout'");
        target.unexpectedVehicleMovementLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.unauthorized_vehicle_movement_layout, "field 'unexpectedVehicleMovementLayout'"), R.id.unauthorized_vehicle_movement_layout, "field 'unexpectedVehicleMovementLayout'");
        target.connectAutoSleepModeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.low_battery_alert_layout, "field 'connectAutoSleepModeLayout'"), R.id.low_battery_alert_layout, "field 'connectAutoSleepModeLayout'");
    }

    /**
     * After this the activity holds no view references, so any of its code that touches these
     * fields afterwards gets a NullPointerException.
     */
    public void unbind(T target) {
        target.notifications_Switch = null;
        target.notificationsTextview = null;
        target.connectAutoTamperingSwitch = null;
        target.crashAlertSwitch = null;
        target.unexpectedVehicleMovementSwitch = null;
        target.connectAutoSleepModeSwitch = null;
        target.settingsNotificationsLayout = null;
        target.connectAutoTamperingLayout = null;
        target.crashAlertLayout = null;
        target.unexpectedVehicleMovementLayout = null;
        target.connectAutoSleepModeLayout = null;
    }
}
