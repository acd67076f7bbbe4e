package com.samsung.android.app.autohub.ui.settings.about.opensourcelicenses;

import android.os.Bundle;
import android.view.MenuItem;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

/**
 * Lists the open source libraries that the app bundles, with their licences. Opened from About
 * AutoHub app.
 */
public class SettingAboutOpenSourceLicensesActivity extends BaseActivity implements SettingAboutOpenSourceLicensesView {

    private SettingAboutOpenSourceLicensesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_open_source_licenses);

        presenter = new SettingAboutOpenSourceLicensesPresenterImpl(this, getManagerGroup());
        presenter.onCreate();
    }

    /**
     * The list needs no sign-in, so nothing is requested here.
     */
    @Override
    public void onNotYetSignedIn() {

    }

    /**
     * The action bar back arrow (home) closes this screen; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
