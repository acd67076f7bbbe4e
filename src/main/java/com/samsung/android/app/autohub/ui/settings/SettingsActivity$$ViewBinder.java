/*
 * Connects SettingsActivity's fields and click handlers to the views in its layout. bind looks up
 * each required view by id in source, casts it to the field's type and stores it on the target.
 * For the clickable rows it also attaches a listener that forwards to the matching handler method.
 * unbind sets the same fields back to null, so it belongs after bind and before the target is
 * discarded. The quoted descriptions only feed the library's failure messages when a view is
 * missing or has the wrong type.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;

/**
 * Declared for any T extending SettingsActivity, so a subclass of the activity reuses the same
 * field and handler wiring.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * One local view variable is reused for every lookup. For an activity, source is the activity
   * itself, as passed by ButterKnife.bind(this) in onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a lookup failure points at both
    // annotations that depend on this id.
    view = finder.findRequiredView(source, R.id.settings_about_item_layout, "field 'settingsAboutItemLayout' and method 'onClickSettingsAboutItemLayout'");
    target.settingsAboutItemLayout = (LinearLayout) finder.castView(view, R.id.settings_about_item_layout, "field 'settingsAboutItemLayout'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a row reaches the
    // target handler once rather than opening the page twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsAboutItemLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_obd_network_layout, "field 'settingsObdNetworkLayout' and method 'onClickSettingsObdNetworkLayout'");
    target.settingsObdNetworkLayout = (LinearLayout) finder.castView(view, R.id.settings_obd_network_layout, "field 'settingsObdNetworkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsObdNetworkLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_bt_connection_layout, "field 'settingsBtConnectionLayout' and method 'onClickSettingsBtConnectionLayout'");
    target.settingsBtConnectionLayout = (LinearLayout) finder.castView(view, R.id.settings_bt_connection_layout, "field 'settingsBtConnectionLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsBtConnectionLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_data_usage_layout, "field 'settingsDataUsageLayout' and method 'onClickSettingsDataUsageLayout'");
    target.settingsDataUsageLayout = (LinearLayout) finder.castView(view, R.id.settings_data_usage_layout, "field 'settingsDataUsageLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsDataUsageLayout();
        }
      });
    // The connection state text only gets a field and no listener. Its text is written later by
    // updateDeviceConnectionState.
    view = finder.findRequiredView(source, R.id.settings_device_conection_state_view, "field 'settingsDeviceConnectionStateView'");
    target.settingsDeviceConnectionStateView = (TextView) finder.castView(view, R.id.settings_device_conection_state_view, "field 'settingsDeviceConnectionStateView'");
    view = finder.findRequiredView(source, R.id.settings_notification_item_layout, "field 'settingsNotificationItemLayout' and method 'onClickSettingsNotificationsItemLayout'");
    target.settingsNotificationItemLayout = (LinearLayout) finder.castView(view, R.id.settings_notification_item_layout, "field 'settingsNotificationItemLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsNotificationsItemLayout();
        }
      });
    // The GPS row gets no listener here. The activity sets its own click listener in onCreate,
    // which toggles the switch instead of calling a handler.
    view = finder.findRequiredView(source, R.id.settings_gps_item_layout, "field 'settingsGpsItemLayout'");
    target.settingsGpsItemLayout = (LinearLayout) finder.castView(view, R.id.settings_gps_item_layout, "field 'settingsGpsItemLayout'");
    view = finder.findRequiredView(source, R.id.setting_list_item_gps_header, "field 'settingsGpsHeaderText'");
    target.settingsGpsHeaderText = (TextView) finder.castView(view, R.id.setting_list_item_gps_header, "field 'settingsGpsHeaderText'");
    view = finder.findRequiredView(source, R.id.setting_list_item_gps_secondary, "field 'settingsGpsSecondaryText'");
    target.settingsGpsSecondaryText = (TextView) finder.castView(view, R.id.setting_list_item_gps_secondary, "field 'settingsGpsSecondaryText'");
    view = finder.findRequiredView(source, R.id.settings_GPS_progress_circle, "field 'settingsGpsProgressCircle'");
    target.settingsGpsProgressCircle = (ProgressBar) finder.castView(view, R.id.settings_GPS_progress_circle, "field 'settingsGpsProgressCircle'");
    // The switch is cast to SwitchDelta. Its checked-change listener is attached by the activity
    // in onCreate, not by this binder.
    view = finder.findRequiredView(source, R.id.settings_GPS_switch, "field 'settingsGpsSwitch'");
    target.settingsGpsSwitch = (SwitchDelta) finder.castView(view, R.id.settings_GPS_switch, "field 'settingsGpsSwitch'");
    view = finder.findRequiredView(source, R.id.settings_unit_item_layout, "field 'settingsUnitItemLayout' and method 'onClickSettingsUnitLayout'");
    target.settingsUnitItemLayout = (LinearLayout) finder.castView(view, R.id.settings_unit_item_layout, "field 'settingsUnitItemLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsUnitLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_reset_data_item_layout, "field 'settingsResetDataItemLayout' and method 'onClickSettingsResetDataLayout'");
    target.settingsResetDataItemLayout = (LinearLayout) finder.castView(view, R.id.settings_reset_data_item_layout, "field 'settingsResetDataItemLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSettingsResetDataLayout();
        }
      });
  }

  /**
   * Clears each of the 13 fields set in bind. The click listeners stay attached to the views
   * themselves, and only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.settingsAboutItemLayout = null;
    target.settingsObdNetworkLayout = null;
    target.settingsBtConnectionLayout = null;
    target.settingsDataUsageLayout = null;
    target.settingsDeviceConnectionStateView = null;
    target.settingsNotificationItemLayout = null;
    target.settingsGpsItemLayout = null;
    target.settingsGpsHeaderText = null;
    target.settingsGpsSecondaryText = null;
    target.settingsGpsProgressCircle = null;
    target.settingsGpsSwitch = null;
    target.settingsUnitItemLayout = null;
    target.settingsResetDataItemLayout = null;
  }
}
