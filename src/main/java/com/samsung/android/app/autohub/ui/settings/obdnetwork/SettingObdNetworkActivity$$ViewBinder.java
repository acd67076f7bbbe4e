/*
 * Binds the OBD network settings layout to a SettingObdNetworkActivity. Four required views are
 * looked up by id, three are stored in the activity's package-visible fields, and clicks on the
 * access point row and the unlock row are routed to the activity's handlers through
 * DebouncingOnClickListener. unbind clears only the three fields and leaves the click listeners
 * set on the views.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

public class SettingObdNetworkActivity$$ViewBinder<T extends SettingObdNetworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout and names the field
    // or method in its message, so renaming a layout id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.settings_access_point_name_layout, "field 'settingAccessPointLayout' and method 'onClickSettingAccessPointLayout'");
    target.settingAccessPointLayout = (LinearLayout) finder.castView(view, R.id.settings_access_point_name_layout, "field 'settingAccessPointLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClickSettingAccessPointLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.swDataRoaming, "field 'dataRoamingOnOffSwitch'");
    target.dataRoamingOnOffSwitch = (Switch) finder.castView(view, R.id.swDataRoaming, "field 'dataRoamingOnOffSwitch'");
    view = finder.findRequiredView(source, R.id.dataRoaming_layout, "field 'dataRoamingLayout'");
    target.dataRoamingLayout = (LinearLayout) finder.castView(view, R.id.dataRoaming_layout, "field 'dataRoamingLayout'");
    // The unlock row gets only a click listener and no field keeps it, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.settings_obd_network_unlock_layout, "method 'onClickSettingNetworkUnlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClickSettingNetworkUnlock();
      }
    });
  }

  @Override public void unbind(T target) {
    target.settingAccessPointLayout = null;
    target.dataRoamingOnOffSwitch = null;
    target.dataRoamingLayout = null;
  }
}
