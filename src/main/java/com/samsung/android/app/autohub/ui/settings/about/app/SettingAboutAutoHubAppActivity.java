/*
 * Runs the app about screen: it shows the installed and latest versions, offers an update check,
 * and opens the terms, privacy and license screens by intent action. onCreate sets up underlined
 * links and one shared click handler, then asks the presenter for the current version before the
 * latest. The presenter calls back with versions and with which update dialog to show.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingAboutAutoHubAppActivity extends BaseActivity implements View.OnClickListener, SettingAboutAutoHubAppView {

    /**
     * Shown in place of a version that could not be read.
     */
    private static final String NOT_AVAILABLE = "N/A";
    @Bind(R.id.setting_about_app_layout_check_for_updates)
    LinearLayout mLayoutCheckUpdate;
    @Bind(R.id.setting_about_app_textview_term_and_conditions)
    TextView termAndConditionTextView;
    @Bind(R.id.setting_about_app_textview_privacy_notice)
    TextView tvPrivacyNotice;
    @Bind(R.id.setting_about_app_textview_open_source_licenses)
    TextView tvOpenSourceLicenses;
    @Bind(R.id.setting_about_app_textview_current_version)
    TextView tvAppCurrentVersion;
    @Bind(R.id.setting_about_app_textview_lastest_version)
    TextView tvAppLatestVersion;
    private SettingAboutAutoHubAppPresenter presenter;
    /**
     * Last installed version reported by the presenter; formatLatestVersion falls back to it when
     * no latest version is known.
     */
    private String currentVersion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about_autohub_app);
        ButterKnife.bind(this);
        // Each link is wrapped in <u> tags so Html.fromHtml renders it underlined, and its content
        // description adds the button label so screen readers announce it as a button.
        termAndConditionTextView.setText(Html.fromHtml("<u>" + getString(R.string.about_autohub_app_term) + "</u>"));
        termAndConditionTextView.setContentDescription(termAndConditionTextView.getText() + ", " + getString(R.string.tts_button));
        tvPrivacyNotice.setText(Html.fromHtml("<u>" + getString(R.string.about_autohub_app_privacy) + "</u>"));
        tvPrivacyNotice.setContentDescription(tvPrivacyNotice.getText() + ", " + getString(R.string.tts_button));
        tvOpenSourceLicenses.setText(Html.fromHtml("<u>" + getString(R.string.about_autohub_app_license) + "</u>"));
        tvOpenSourceLicenses.setContentDescription(tvOpenSourceLicenses.getText() + ", " + getString(R.string.tts_button));
        // All four clickable views share this activity as listener; onClick tells them apart by
        // id.
        termAndConditionTextView.setOnClickListener(this);
        tvPrivacyNotice.setOnClickListener(this);
        tvOpenSourceLicenses.setOnClickListener(this);
        mLayoutCheckUpdate.setOnClickListener(this);
        // Built after binding because the calls below reach the bound views synchronously: the
        // current version is set on its text view before onCreate returns.
        presenter = new SettingAboutAutoHubAppPresenterImpl(this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();
        // The current version must arrive first, because the cached latest version shown next may
        // be null and the text then falls back to the stored installed version.
        presenter.getAppCurrentVersion();
        presenter.getAppLatestVersion();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_about_app_layout_check_for_updates:
                presenter.checkUpdate();
                break;
            case R.id.setting_about_app_textview_term_and_conditions:
                presenter.openTermAndCondition();
                break;
            case R.id.setting_about_app_textview_privacy_notice:
                presenter.openPrivacyNotice();
                break;
            case R.id.setting_about_app_textview_open_source_licenses:
                presenter.openOpenSourceLicenses();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCurrentVersion(String currentVersion) {
        // Stored before the text is set, even when null, so formatLatestVersion can use it as a
        // fallback.
        this.currentVersion = currentVersion;
        if (tvAppCurrentVersion != null) {
            tvAppCurrentVersion.setText(formatCurrentVersion(currentVersion));
        }
    }

    @Override
    public void onGetLatestVersion(String latestVersion) {
        // Runs once with the cached value and again if the store lookup returns a version.
        if (tvAppLatestVersion != null) {
            tvAppLatestVersion.setText(formatLatestVersion(latestVersion));
        }
    }

    @Override
    public void onNoNeedUpdateApp() {
        // Tells the user no update is available; its OK button runs an empty listener.
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setTitle(R.string.title_update_not_available_app);
        alertDialog.setMessage(getString(R.string.content_update));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        alertDialog.show();
    }

    @Override
    public void onNeedUpdateApp() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setTitle(R.string.title_update_available_app);
        alertDialog.setMessage(getString(R.string.content_update_available));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the store link on this device; leave the screen as is.
                        }
                    }
                }
        );
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_later),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void openTermAndCondition() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_TERM_AND_CONDITION");
        // SINGLE_TOP reuses the target if it is already on top of the stack instead of stacking a
        // second copy; setFlags also clears any other flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void openPrivacyNotice() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_PRIVACY_NOTICE");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void openOpenSourceLicenses() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_OPEN_SOURCE_LICENSES");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Yields the version label, a space and the version, or N/A when null, for example "<label>
     * 3.1.0".
     */
    private String formatCurrentVersion(String version) {
        String prefix = getString(R.string.setting_about_version) + " ";
        prefix += version != null ? version : NOT_AVAILABLE;
        return prefix;
    }


    /**
     * Builds "(<label> x)", where x is the latest version, else the stored current version, else
     * N/A. For example, latest null and current "3.1.0" give "(<label> 3.1.0)", so with no known
     * latest the screen shows the installed version there.
     */
    private String formatLatestVersion(String latestVersion) {

        String latestVersionPrefix = "(" + getString(R.string.setting_about_latest_version_with_colon) + " ";
        String currentVersionCopy =  currentVersion != null ? currentVersion : NOT_AVAILABLE;
        latestVersionPrefix += latestVersion != null ? latestVersion + ")" : currentVersionCopy + ")";
        return latestVersionPrefix;

    }
}
