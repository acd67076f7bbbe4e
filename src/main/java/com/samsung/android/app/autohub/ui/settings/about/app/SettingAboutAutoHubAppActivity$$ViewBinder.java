/*
 * Looks up six views of the app about screen, the check-for-updates row and five text views, and
 * stores each in the activity's matching field; unbind sets all six back to null. Unlike the menu
 * screen's binder it attaches no click listeners, because the activity sets its own in onCreate.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

public class SettingAboutAutoHubAppActivity$$ViewBinder<T extends SettingAboutAutoHubAppActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each lookup is required: binding stops with an error if the layout lacks the id, and
		// castView converts the found view to the field's type, a LinearLayout for this row and a
		// TextView for the rest.
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_layout_check_for_updates, "field 'mLayoutCheckUpdate'");
		target.mLayoutCheckUpdate = finder.castView(view, R.id.setting_about_app_layout_check_for_updates, "field 'mLayoutCheckUpdate'");
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_textview_term_and_conditions, "field 'termAndConditionTextView'");
		target.termAndConditionTextView = finder.castView(view, R.id.setting_about_app_textview_term_and_conditions, "field 'termAndConditionTextView'");
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_textview_privacy_notice, "field 'tvPrivacyNotice'");
		target.tvPrivacyNotice = finder.castView(view, R.id.setting_about_app_textview_privacy_notice, "field 'tvPrivacyNotice'");
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_textview_open_source_licenses, "field 'tvOpenSourceLicenses'");
		target.tvOpenSourceLicenses = finder.castView(view, R.id.setting_about_app_textview_open_source_licenses, "field 'tvOpenSourceLicenses'");
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_textview_current_version, "field 'tvAppCurrentVersion'");
		target.tvAppCurrentVersion = finder.castView(view, R.id.setting_about_app_textview_current_version, "field 'tvAppCurrentVersion'");
		view = (View) finder.findRequiredView(source, R.id.setting_about_app_textview_lastest_version, "field 'tvAppLatestVersion'");
		target.tvAppLatestVersion = finder.castView(view, R.id.setting_about_app_textview_lastest_version, "field 'tvAppLatestVersion'");
	}

	@Override public void unbind(T target) {
		// Clearing the fields keeps the activity from holding its views after unbinding.
		target.mLayoutCheckUpdate = null;
		target.termAndConditionTextView = null;
		target.tvPrivacyNotice = null;
		target.tvOpenSourceLicenses = null;
		target.tvAppCurrentVersion = null;
		target.tvAppLatestVersion = null;
	}
}
