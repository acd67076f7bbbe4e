/*
 * Shows the about menu with two rows, one for the app and one for the device. A tap goes to the
 * presenter, which calls back into this activity to start the matching screen with a right-to-left
 * slide. Views are bound after the layout is set, and the presenter is built after binding so its
 * onCreate can set up the action bar.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingAboutActivity extends BaseActivity implements SettingAboutView {
    @Bind(R.id.settings_about_layout)
    LinearLayout settingAboutLayout;
    @Bind(R.id.settings_about_device_layout)
    LinearLayout settingAboutDeviceLayout;
    private SettingAboutPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);
        // Binding must follow setContentView, since it looks up both rows in the inflated layout.
        ButterKnife.bind(this);
        presenter = new SettingAboutPresenterImpl(this, getManagerGroup());
        presenter.onCreate();
    }

    @OnClick(R.id.settings_about_layout)
    void onClickSettingsAboutLayout() {
        presenter.openAboutAutoHubApp();
    }

    @OnClick(R.id.settings_about_device_layout)
    void onClickSettingsAboutDeviceLayout() {
        presenter.openAboutAutoHubDevice();
    }

    @Override
    public void openAboutAutoHubApp() {
        startActivityWithSlide("com.samsung.android.app.autohub.SHOW_ABOUT_AUTOHUB_APP");
    }

    @Override
    public void openAboutAutoHubDevice() {
        startActivityWithSlide("com.samsung.android.app.autohub.SHOW_ABOUT_AUTOHUB_DEVICE");
    }

    private void startActivityWithSlide(String action) {
        Intent intent = new Intent(action);
        startActivity(intent);
        // Called right after startActivity so the slide replaces the default animation for this
        // transition.
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        switch (itemId) {
            // The home arrow closes this screen and reports the item handled; other items go to
            // the base class.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
