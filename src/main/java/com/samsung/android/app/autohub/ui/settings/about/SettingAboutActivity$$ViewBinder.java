/*
 * Binds the about screen's two row layouts to the activity's fields and routes a tap on each row
 * to its matching click method on the activity, through ButterKnife's debouncing listener; unbind
 * clears both fields again.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

public class SettingAboutActivity$$ViewBinder<T extends SettingAboutActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView stops binding with an error if the layout lacks this id, so both rows
		// must exist in the inflated layout.
		view = (View) finder.findRequiredView(source, R.id.settings_about_layout, "field 'settingAboutLayout' and method 'onClickSettingsAboutLayout'");
		target.settingAboutLayout = finder.castView(view, R.id.settings_about_layout, "field 'settingAboutLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClickSettingsAboutLayout();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.settings_about_device_layout, "field 'settingAboutDeviceLayout' and method 'onClickSettingsAboutDeviceLayout'");
		target.settingAboutDeviceLayout = finder.castView(view, R.id.settings_about_device_layout, "field 'settingAboutDeviceLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClickSettingsAboutDeviceLayout();
			}
		});
	}

	@Override public void unbind(T target) {
		// Clearing the fields keeps the activity from holding its views after unbinding.
		target.settingAboutLayout = null;
		target.settingAboutDeviceLayout = null;
	}
}
