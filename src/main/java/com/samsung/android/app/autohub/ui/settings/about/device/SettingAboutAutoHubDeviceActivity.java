/*
 * Shows the device "about" screen: current and latest firmware versions, an underlined terms link
 * and a check-for-updates control. Taps are passed to the presenter, which reports back through
 * the view callbacks here that show progress, update dialogs and toasts. isCheckingUpdate and the
 * progress layout let only one check run at a time, until onCheckUpdate resets them. The
 * no-update, update and forced-update dialogs are built on first use and reused. The failure
 * dialog is rebuilt each time. Three callbacks post their work with runOnUiThread.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.Device;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public class SettingAboutAutoHubDeviceActivity extends BaseActivity implements View.OnClickListener, SettingAboutAutoHubDeviceView {
    private static final String TAG = SettingAboutAutoHubDeviceActivity.class.getSimpleName();
    /**
     * Used in place of the latest version when it is null or empty.
     */
    private static final String NOT_AVAILABLE = "N/A";
    private static final String MODEL_NAME = "SM-V201";
    private AlertDialog noNeedUpdateDialog;
    private AlertDialog needUpdateDialog;
    private AlertDialog forceUpdateDialog;
    private AlertDialog updateFailedDialog;
    private SettingAboutAutoHubDevicePresenter presenter;

    @Bind(R.id.setting_about_device_layout_check_for_updates)
    LinearLayout mLayoutCheckUpdate;

    @Bind(R.id.setting_about_device_layout_checking_update)
    LinearLayout mLayoutCheckingUpdate;

    @Bind(R.id.setting_about_device_textview_check_for_updates)
    TextView mTvCheckUpdate;

    @Bind(R.id.setting_about_device_textview_terms_and_conditions)
    TextView termAndConditionTextView;

    @Bind(R.id.setting_about_device_textview_current_version)
    TextView deviceCurrentVersion;

    @Bind(R.id.setting_about_device_textview_lastest_version)
    TextView deviceLatestVersion;

    /**
     * Set while a check is in flight so repeated taps on the update row don't start a second
     * check; cleared by onCheckUpdate or when there is no network.
     */
    private boolean isCheckingUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about_autohub_device);
        // Must follow setContentView so the bound ids exist, and must precede any use of the view
        // fields below.
        ButterKnife.bind(this);
        // Wraps the terms label in an HTML underline tag so it looks like a link. The content
        // description appends the button string, so screen readers announce it as a button.
        termAndConditionTextView.setText(Html.fromHtml("<u>" + getString(R.string.about_autohub_app_term) + "</u>"));
        termAndConditionTextView.setContentDescription(termAndConditionTextView.getText() + ", " + getString(R.string.tts_button));
        termAndConditionTextView.setOnClickListener(this);
        mLayoutCheckUpdate.setOnClickListener(this);
        presenter = new SettingAboutAutoHubDevicePresenterImpl(this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();

        // The version request is only made when the info manager is available; otherwise the
        // version text is never set here.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            presenter.getDeviceVersion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_about_device_textview_terms_and_conditions:
                presenter.openTermAndCondition();
                break;
            case R.id.setting_about_device_layout_check_for_updates:
                // The flag is set before the network check. If the device is offline it is cleared
                // again, so the tap does nothing visible and the next tap can retry.
                if (!isCheckingUpdate) {
                    isCheckingUpdate = true;
                    if (isNetworkConnected()) {
                        // Swaps the "check for updates" text for the progress layout;
                        // onCheckUpdate swaps them back.
                        mTvCheckUpdate.setVisibility(View.GONE);
                        mLayoutCheckingUpdate.setVisibility(View.VISIBLE);
                        presenter.checkUpdate();
                    } else {
                        isCheckingUpdate = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckUpdate() {
        // Ends the in-flight check: restores the check text, hides the progress layout and clears
        // the flag so the next tap starts a new check.
        mTvCheckUpdate.setVisibility(View.VISIBLE);
        mLayoutCheckingUpdate.setVisibility(View.GONE);
        isCheckingUpdate = false;
    }

    @Override
    public void onNoNeedUpdateFirmware() {
        Log.d(TAG, "SettingAboutAutoHubDeviceActivity, onNoNeedUpdateFirmware");
        // Builds the dialog only once. Later calls re-show the same instance only if it isn't
        // already on screen, so repeated callbacks never stack copies.
        if(noNeedUpdateDialog == null) {
            noNeedUpdateDialog = new AlertDialog(this);
            noNeedUpdateDialog.setTitle(R.string.title_update_not_available_device);
            noNeedUpdateDialog.setMessage(getString(R.string.content_update_firmware));
            noNeedUpdateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            showDialog(noNeedUpdateDialog);
        } else if(!noNeedUpdateDialog.isShowing()) {
            showDialog(noNeedUpdateDialog);
        }
    }

    @Override
    public void onNeedUpdateFirmware() {
        Log.d(TAG, "SettingAboutAutoHubDeviceActivity, onNeedUpdateFirmware");
        if(needUpdateDialog == null) {
            needUpdateDialog = new AlertDialog(this);
            needUpdateDialog.setTitle(R.string.title_update_available_device);
            needUpdateDialog.setMessage(getString(R.string.content_update_available_device));
            // "Update" asks the presenter to update firmware. "Later" has an empty listener, and a
            // touch outside is ignored.
            needUpdateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.updateFirmware();
                }
            });
            needUpdateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            needUpdateDialog.setCanceledOnTouchOutside(false);
            showDialog(needUpdateDialog);
        } else if(!needUpdateDialog.isShowing()) {
            showDialog(needUpdateDialog);
        }
    }

    @Override
    public void onNeedForceUpdateFirmware() {
        Log.d(TAG, "SettingAboutAutoHubDeviceActivity, onNeedForceUpdateFirmware");
        // Unlike the regular update dialog, there is no "Later" button and the dialog is not
        // cancelable. If a cancel does arrive, it leads to exitForFirmwareUpdate.
        if(forceUpdateDialog == null) {
            forceUpdateDialog = new AlertDialog(this);
            forceUpdateDialog.setTitle(R.string.title_update_available_device);
            forceUpdateDialog.setMessage(getString(R.string.content_update_available_device));
            forceUpdateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.updateFirmware();
                }
            });
            forceUpdateDialog.setCanceledOnTouchOutside(false);
            forceUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    exitForFirmwareUpdate();
                }
            });
            forceUpdateDialog.setCancelable(false);
            showDialog(forceUpdateDialog);
        } else if(!forceUpdateDialog.isShowing()) {
            showDialog(forceUpdateDialog);
        }
    }

    @Override
    public void showDongleUpdateFailedDialog(final boolean isForced) {
        // Posted to the UI thread so it is safe when called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "SettingAboutAutoHubDeviceActivity, showDongleUpdateFailedDialog, isForced: " + isForced);
                // Skipped when isDeviceFirmwareUpdateStarted() returns true, which means the device
                // reports that the firmware update has already started.
                if (!isDeviceFirmwareUpdateStarted()) {
                    // An already-visible failure dialog is dismissed before a new one is built, so
                    // only one is ever on screen.
                    if (updateFailedDialog != null && updateFailedDialog.isShowing()) {
                        updateFailedDialog.dismiss();
                    }
                    updateFailedDialog = new AlertDialog(SettingAboutAutoHubDeviceActivity.this);
                    updateFailedDialog.setTitle(R.string.title_failed_to_update_firwmare);
                    updateFailedDialog.setMessage(getString(R.string.content_failed_to_update_firwmare));
                    // "Retry" calls updateFirmware again, the same path as the update dialogs.
                    updateFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_retry).toUpperCase(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.updateFirmware();
                        }
                    });

                    // A forced failure offers only "Retry" and can't be cancelled. A non-forced
                    // one adds a "Cancel" button and can be dismissed with back.
                    if (isForced) {
                        updateFailedDialog.setCancelable(false);
                    } else {
                        updateFailedDialog.setCancelable(true);
                        updateFailedDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        updateFailedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                    }

                    updateFailedDialog.setCanceledOnTouchOutside(false);
                    showDialog(updateFailedDialog);
                }
            }
        });
    }

    /**
     * Shows a toast, notifies listeners of ON_RESTART_CONNECT_AUTO_HUB, then finishes. Listeners are told before the
     * activity goes away.
     */
    private void exitForFirmwareUpdate() {
        Toast.makeText(this, getString(R.string.update_firmware_to_use_app_toast_msg), Toast.LENGTH_LONG).show();

        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);

        // Finishing comes last, after the event is sent, so listeners react while this screen
        // still exists.
        finishActivity();
    }

    @Override
    public void onUpdateScheduled() {
        Log.d(TAG, "SettingAboutAutoHubDeviceActivity, onUpdateScheduled");
        Toast.makeText(this, getString(R.string.setting_about_device_update_already_scheduled), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetDeviceVersion(String version) {
        // The bound field may be null, for example after unbind, so a late callback doesn't throw.
        if(deviceCurrentVersion != null)
            deviceCurrentVersion.setText(formatCurrentVersionText(version));
    }

    @Override
    public void onGetLastestVersion(String version) {
        if(deviceLatestVersion != null)
            deviceLatestVersion.setText(formatLatestVersionText(version));
    }

    @Override
    public void openTermAndCondition() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_TERM_AND_CONDITION");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void moveToDashboardPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing device gives a null state, which matches neither value below, so no
                // toast is shown.
                Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
                String deviceState = device != null ? device.getDeviceState() : null;
                Log.d(TAG, "moveToDashboardPage, state: " + deviceState);
                // The toast only appears when the device state is "SLEEP" or "UNREACHABLE".
                // Navigation to the dashboard happens in every case.
                if ("SLEEP".equals(deviceState) ||
                        "UNREACHABLE".equals(deviceState)) {
                    Toast.makeText(SettingAboutAutoHubDeviceActivity.this, getString(R.string.update_firmware_reserved_toast_msg), Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_DASHBOARD");
                // CLEAR_TOP with SINGLE_TOP brings an existing dashboard to the front and removes
                // screens above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityWithTransition(intent);
            }
        });
    }

    @Override
    public void showDeviceDetachedToast() {
        Toast.makeText(this, getString(R.string.setting_about_device_detached_checking_update_firmware), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            // The action-bar home button finishes this screen and consumes the event; any other
            // item goes to the superclass.
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onFailedToSigninConnectAutoPlatform(ErrorResponse errorResponse) {
        Log.d(TAG, "onFailedToSigninConnectAutoPlatform, errorResponse: " + errorResponse);
        super.onFailedToSigninConnectAutoPlatform(errorResponse);
    }

    @Override
    public void showFirmwareUpdatedToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SettingAboutAutoHubDeviceActivity.this, getString(R.string.title_firmware_updated), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts the intent and then overrides the pending transition, so the new screen slides in
     * from the right.
     */
    private void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    /**
     * Prepends the version label and a space, giving "<label> 1.2.3" for "1.2.3". Only null gives
     * the "not available" string; an empty version yields just the label and a space.
     */
    private String formatCurrentVersionText(String deviceVersion) {
        String textForCurrentVersion;
        if (deviceVersion != null) {
            String currentVersion = getString(R.string.setting_about_version) + " ";
            textForCurrentVersion = currentVersion + deviceVersion;
        } else {
            textForCurrentVersion = getString(R.string.setting_about_version_information_not_available);
        }
        return textForCurrentVersion;
    }

    private String formatLatestVersionText(String deviceVersion) {
        // Wraps the result in parentheses. For "1.2.3" the output is "(<label> 1.2.3)"; null or
        // empty gives "(<label> N/A)".
        String textForLatestVersion = "(" + getString(R.string.setting_about_latest_version_with_colon) + " ";
        if (deviceVersion == null || deviceVersion.isEmpty()) {
            textForLatestVersion += NOT_AVAILABLE + ")";
        } else {
            textForLatestVersion += deviceVersion + ")";
        }

        return textForLatestVersion;
    }

    /**
     * Returns true only when a device exists and reports that its firmware update has started; a
     * null device gives false.
     */
    private boolean isDeviceFirmwareUpdateStarted() {
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        boolean needToFailed = false;
        if (device != null && device.isFirmwareUpdateStarted()){
            needToFailed = true;
            Log.d(TAG,"firmware update is already started");
        }
        return needToFailed;
    }
}
