/*
 * Shows a static fuel economy information screen with a back button, a title and an elevated
 * action bar. It creates its presenter and calls its onCreate right away, keeping no reference to
 * it. The home button finishes the activity; other menu items go to BaseActivity.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import android.os.Bundle;
import android.view.MenuItem;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class FuelEconomyInfoActivity extends BaseActivity implements FuelEconomyInfoView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_economy_infomation);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.fuel_economy_information);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
        // The presenter is held only in this local variable.
        FuelEconomyInfoPresenterImpl presenter = new FuelEconomyInfoPresenterImpl(getManagerGroup());
        presenter.onCreate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
