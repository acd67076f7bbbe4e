/*
 * Connects EditAccessPointNameActivity's annotated view fields to the views in its layout and
 * routes the status switch to the activity's handler. bind looks up each view by id with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. The
 * quoted field description passed with every lookup is what ButterKnife puts in its error when a
 * view is absent or of the wrong type. unbind clears the same ten fields that bind sets.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;

/**
 * Generic over the activity type so that subclasses of EditAccessPointNameActivity can be bound by
 * the same binder.
 */
public class EditAccessPointNameActivity$$ViewBinder<T extends EditAccessPointNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so every id
   * must already exist in the inflated layout or the required lookup fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editaccesspointname_name_textview, "field 'editAccessPointNameProfileName'");
    target.editAccessPointNameProfileName = finder.castView(view, R.id.editaccesspointname_name_textview, "field 'editAccessPointNameProfileName'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_apn_textview, "field 'editAccessPointNameApn'");
    target.editAccessPointNameApn = finder.castView(view, R.id.editaccesspointname_apn_textview, "field 'editAccessPointNameApn'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_proxy_textview, "field 'editAccessPointNameProxy'");
    target.editAccessPointNameProxy = finder.castView(view, R.id.editaccesspointname_proxy_textview, "field 'editAccessPointNameProxy'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_username_textview, "field 'editAccessPointNameUserName'");
    target.editAccessPointNameUserName = finder.castView(view, R.id.editaccesspointname_username_textview, "field 'editAccessPointNameUserName'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_password_textview, "field 'editAccessPointNamePassword'");
    target.editAccessPointNamePassword = finder.castView(view, R.id.editaccesspointname_password_textview, "field 'editAccessPointNamePassword'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_server_textview, "field 'editAccessPointNameServer'");
    target.editAccessPointNameServer = finder.castView(view, R.id.editaccesspointname_server_textview, "field 'editAccessPointNameServer'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_authtype_textview, "field 'editAccessPointNameAuthType'");
    target.editAccessPointNameAuthType = finder.castView(view, R.id.editaccesspointname_authtype_textview, "field 'editAccessPointNameAuthType'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_iptype_textview, "field 'editAccessPointNameIptype'");
    target.editAccessPointNameIptype = finder.castView(view, R.id.editaccesspointname_iptype_textview, "field 'editAccessPointNameIptype'");
    view = finder.findRequiredView(source, R.id.editaccesspointname_status_textview, "field 'editAccessPointNameStatusText'");
    target.editAccessPointNameStatusText = finder.castView(view, R.id.editaccesspointname_status_textview, "field 'editAccessPointNameStatusText'");
    // The switch's lookup text names both the field and the handler method, because this view also
    // gets a listener below.
    view = finder.findRequiredView(source, R.id.editaccesspointname_status_switch, "field 'editAccessPointNameStatusSwitch' and method 'onItemSelectedEditAccessPointNameStatus'");
    // The raw view is cast to CompoundButton for the listener, while the field keeps the
    // SwitchDelta type.
    target.editAccessPointNameStatusSwitch = finder.castView(view, R.id.editaccesspointname_status_switch, "field 'editAccessPointNameStatusSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton buttonView,
        boolean isChecked
      ) {
        // Only the new checked state is forwarded; buttonView is dropped because the handler needs
        // nothing else.
        target.onItemSelectedEditAccessPointNameStatus(isChecked);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer points at views from a layout it has torn
   * down.
   */
  @Override public void unbind(T target) {
    target.editAccessPointNameProfileName = null;
    target.editAccessPointNameApn = null;
    target.editAccessPointNameProxy = null;
    target.editAccessPointNameUserName = null;
    target.editAccessPointNamePassword = null;
    target.editAccessPointNameServer = null;
    target.editAccessPointNameAuthType = null;
    target.editAccessPointNameIptype = null;
    target.editAccessPointNameStatusText = null;
    target.editAccessPointNameStatusSwitch = null;
  }
}
