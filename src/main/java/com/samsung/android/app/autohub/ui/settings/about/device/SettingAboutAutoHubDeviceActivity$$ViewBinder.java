/*
 * Fills the activity's six view fields and clears them on unbind. Each field is found by id in the
 * source with findRequiredView and then cast with castView to the field's declared type. The text
 * passed with each lookup names the field, so a failure message says which binding failed.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SettingAboutAutoHubDeviceActivity$$ViewBinder<T extends SettingAboutAutoHubDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null. Each cast is to the field's declared type, LinearLayout or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_about_device_layout_check_for_updates, "field 'mLayoutCheckUpdate'");
    target.mLayoutCheckUpdate = finder.castView(view, R.id.setting_about_device_layout_check_for_updates, "field 'mLayoutCheckUpdate'");
    view = finder.findRequiredView(source, R.id.setting_about_device_textview_terms_and_conditions, "field 'termAndConditionTextView'");
    target.termAndConditionTextView = finder.castView(view, R.id.setting_about_device_textview_terms_and_conditions, "field 'termAndConditionTextView'");
    view = finder.findRequiredView(source, R.id.setting_about_device_textview_current_version, "field 'deviceCurrentVersion'");
    target.deviceCurrentVersion = finder.castView(view, R.id.setting_about_device_textview_current_version, "field 'deviceCurrentVersion'");
    view = finder.findRequiredView(source, R.id.setting_about_device_textview_lastest_version, "field 'deviceLatestVersion'");
    target.deviceLatestVersion = finder.castView(view, R.id.setting_about_device_textview_lastest_version, "field 'deviceLatestVersion'");
    view = finder.findRequiredView(source, R.id.setting_about_device_textview_check_for_updates, "field 'mTvCheckUpdate'");
    target.mTvCheckUpdate = finder.castView(view, R.id.setting_about_device_textview_check_for_updates, "field 'mTvCheckUpdate'");
    view = finder.findRequiredView(source, R.id.setting_about_device_layout_checking_update, "field 'mLayoutCheckingUpdate'");
    target.mLayoutCheckingUpdate = finder.castView(view, R.id.setting_about_device_layout_checking_update, "field 'mLayoutCheckingUpdate'");
  }

  /**
   * Sets every bound field to null; code that reaches the views after this must check for null, as
   * onGetDeviceVersion and onGetLastestVersion do.
   */
  @Override public void unbind(T target) {
    target.mLayoutCheckUpdate = null;
    target.termAndConditionTextView = null;
    target.deviceCurrentVersion = null;
    target.deviceLatestVersion = null;
    target.mTvCheckUpdate = null;
    target.mLayoutCheckingUpdate = null;
  }
}
