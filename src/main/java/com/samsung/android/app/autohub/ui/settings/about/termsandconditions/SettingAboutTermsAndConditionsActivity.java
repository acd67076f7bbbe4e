/*
 * Shows the terms and conditions text. onCreate inflates the layout and binds its single TextView.
 * It then builds a presenter that configures the action bar and requests the terms, which arrive
 * later through setView on this activity.
 */
package com.samsung.android.app.autohub.ui.settings.about.termsandconditions;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingAboutTermsAndConditionsActivity extends BaseActivity implements SettingAboutTermsAndConditionsView {

    private SettingAboutTermsAndConditionsPresenter presenter;

    @Bind(R.id.termsandcondition_textview_description)
    TextView tvTermsandconditionDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_terms_and_conditions);

        // Must run after setContentView, which creates the views it looks up, and before getTerms,
        // whose reply writes into the bound field.
        ButterKnife.bind(this);

        presenter = new SettingAboutTermsAndConditionsPresenterImpl(this, getManagerGroup());
        presenter.onCreate();

        presenter.getTerms();
    }

    /**
     * Empty, so the signed-out callback has no effect here.
     */
    @Override
    public void onNotYetSignedIn() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow enabled by the presenter ends up here and just finishes the activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setView(String termsText) {
        // Receives the terms part of the disclaimers from the presenter's result callback.
        tvTermsandconditionDescription.setText(termsText);
    }
}
