package com.samsung.android.app.autohub.ui.dashboard;

import android.os.Bundle;
import android.view.MenuItem;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

/**
 * Help page of the dashboard's more menu: a static page naming what the dashboard holds.
 */
public class DashboardHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_help);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.dashboard_more_help);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
