/*
 * Binds the activity's five view fields to views in the inflated layout by resource id, and clears
 * them again on unbind. findRequiredView takes a field description that names the field when its
 * view is missing. castView converts each view to the field's declared type.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;

public class SettingsDataUsageActivity$$ViewBinder<T extends SettingsDataUsageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.settingsDataUsageLimitSwitch = (SwitchDelta) finder.castView((View) finder.findRequiredView(source, R.id.settings_data_usage_limit_switch, "field 'settingsDataUsageLimitSwitch'"), R.id.settings_data_usage_limit_switch, "field 'settingsDataUsageLimitSwitch'");
        target.totalDataUsageView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_total_data_usage, "field 'totalDataUsageView'"), R.id.textview_total_data_usage, "field 'totalDataUsageView'");
        target.dataUsageListView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.settings_data_usage_list_view_layout, "field 'dataUsageListView'"), R.id.settings_data_usage_list_view_layout, "field 'dataUsageListView'");
        // The dividers are declared as plain View, so they need no castView step.
        target.dividerView1 = (View) finder.findRequiredView(source, R.id.data_usage_dividers1, "field 'dividerView1'");
        target.dividerView2 = (View) finder.findRequiredView(source, R.id.data_usage_dividers2, "field 'dividerView2'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's references to views of the old layout.
        target.settingsDataUsageLimitSwitch = null;
        target.totalDataUsageView = null;
        target.dataUsageListView = null;
        target.dividerView1 = null;
        target.dividerView2 = null;
    }
}
