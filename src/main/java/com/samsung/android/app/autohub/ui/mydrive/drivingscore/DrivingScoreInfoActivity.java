/*
 * Shows a static information screen with a back button and a title in the action bar. It fills one
 * line of text with the site name given by FUEL_ECONOMY_SITE, and closes when the action bar home
 * item is pressed.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class DrivingScoreInfoActivity extends BaseActivity {
    private static final String FUEL_ECONOMY_SITE = "www.fueleconomy.gov";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_score_information);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.fuel_economy_information);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        String moreInformation = String.format(getString(R.string.for_more_information_about_efficient_speed), FUEL_ECONOMY_SITE);
        TextView infoContentTextView = (TextView) findViewById(R.id.forMoreInformation);
        // The text is set only if the layout contains that view.
        if (infoContentTextView != null) {
            infoContentTextView.setText(moreInformation);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home item closes this screen, returning to whatever opened it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
