/*
 * Wires up the reset-data screen's reset button. bind looks up the required view, stores it in the
 * activity's settingResetDataReset field and sends its clicks to onClickResetDataButton; unbind
 * clears the field.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

public class SettingResetDataActivity$$ViewBinder<T extends SettingResetDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_resetdata_reset_button, "field 'settingResetDataReset' and method 'onClickResetDataButton'");
    target.settingResetDataReset = finder.castView(view, R.id.setting_resetdata_reset_button, "field 'settingResetDataReset'");
    // The debouncing listener keeps a quick double tap from opening the confirmation popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickResetDataButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.settingResetDataReset = null;
  }
}
