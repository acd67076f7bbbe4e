/*
 * Wires the terms and conditions description TextView into the activity: bind finds it by id in
 * the source layout and casts it to the field type, and unbind sets the field back to null.
 */
package com.samsung.android.app.autohub.ui.settings.about.termsandconditions;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

public class SettingAboutTermsAndConditionsActivity$$ViewBinder<T extends SettingAboutTermsAndConditionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name string is what ButterKnife reports when the layout lacks this id or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.termsandcondition_textview_description, "field 'tvTermsandconditionDescription'");
    target.tvTermsandconditionDescription = finder.castView(view, R.id.termsandcondition_textview_description, "field 'tvTermsandconditionDescription'");
  }

  @Override
  public void unbind(T target) {
    target.tvTermsandconditionDescription = null;
  }
}
