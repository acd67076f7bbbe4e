/*
 * Fills the three view fields of SettingAccessPointNameActivity for ButterKnife.bind(this) in its
 * onCreate, and clears them again on unbind.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

public class SettingAccessPointNameActivity$$ViewBinder<T extends SettingAccessPointNameActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field is looked up by id with findRequiredView, which fails with the quoted field
	 * description if the layout lacks the view, and is then cast to the field's type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lsvAccesspointnameItems, "field 'apnListView'");
		target.apnListView = finder.castView(view, R.id.lsvAccesspointnameItems, "field 'apnListView'");
		view = finder.findRequiredView(source, R.id.accesspointname_body_layout, "field 'bodyLayout'");
		target.bodyLayout = finder.castView(view, R.id.accesspointname_body_layout, "field 'bodyLayout'");
		view = finder.findRequiredView(source, R.id.accesspointname_nodata_layout, "field 'noDataLayout'");
		target.noDataLayout = finder.castView(view, R.id.accesspointname_nodata_layout, "field 'noDataLayout'");
	}

	/**
	 * Nulls the fields so the activity no longer holds the views.
	 */
	@Override public void unbind(T target) {
		target.apnListView = null;
		target.bodyLayout = null;
		target.noDataLayout = null;
	}
}
