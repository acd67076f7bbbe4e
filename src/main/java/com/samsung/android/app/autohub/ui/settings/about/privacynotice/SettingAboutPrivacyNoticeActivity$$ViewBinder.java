/*
 * Connects the privacy notice screen's description TextView to its activity field: bind looks the
 * view up by id in the inflated layout and casts it to the field's type, and unbind clears the
 * field again.
 */
package com.samsung.android.app.autohub.ui.settings.about.privacynotice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

public class SettingAboutPrivacyNoticeActivity$$ViewBinder<T extends SettingAboutPrivacyNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error ButterKnife raises when this id is absent from the
    // source layout.
    view = finder.findRequiredView(source, R.id.privacy_policy_textview_description, "field 'tvPrivacyPolicyDescription'");
    target.tvPrivacyPolicyDescription = finder.castView(view, R.id.privacy_policy_textview_description, "field 'tvPrivacyPolicyDescription'");
  }

  @Override
  public void unbind(T target) {
    target.tvPrivacyPolicyDescription = null;
  }
}
