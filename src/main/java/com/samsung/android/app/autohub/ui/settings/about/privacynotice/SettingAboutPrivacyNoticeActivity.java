/*
 * Shows the privacy notice. onCreate inflates the layout, binds the description view and hands
 * itself to a presenter. The presenter sets up the action bar, then fetches the policy text and
 * pushes it back through setView.
 */
package com.samsung.android.app.autohub.ui.settings.about.privacynotice;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingAboutPrivacyNoticeActivity extends BaseActivity implements SettingAboutPrivacyNoticeView {

    private SettingAboutPrivacyNoticePresenter presenter;

    @Bind(R.id.privacy_policy_textview_description)
    TextView tvPrivacyPolicyDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_primacy_notice);

        // Binding must follow setContentView, since the views are found in the inflated layout,
        // and must come before getPolicy so setView has a bound TextView to write into.
        ButterKnife.bind(this);

        presenter = new SettingAboutPrivacyNoticePresenterImpl(this, getManagerGroup());
        presenter.onCreate();

        presenter.getPolicy();
    }

    /**
     * Left empty, so a signed-out callback changes nothing on this screen.
     */
    @Override
    public void onNotYetSignedIn() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home item is the action bar back arrow the presenter enables in onCreate; it closes
        // the screen.
        case android.R.id.home:
            finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setView(String policyText) {
        // Called from the presenter's result callback with the privacy policy part of the
        // disclaimers.
        tvPrivacyPolicyDescription.setText(policyText);
    }

}
