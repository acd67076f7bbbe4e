/*
 * Runs the reset-data screen as the view for SettingResetDataPresenterImpl. A tap on the reset
 * button opens a confirmation popup, and confirming starts AccountActivity to validate the
 * account. Only a RESULT_OK reply for this screen's request code marks the delete as in progress,
 * shows a progress dialog that cannot be dismissed and asks the presenter to delete the user. The
 * presenter then calls closeProcessingDialog and, on success, onSuccessDeleteUser, which clears
 * notifications and stored preferences. It then finishes this activity and those below it with the
 * same affinity.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.SharedPreferenceKey;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.account.AccountActivity;

public class SettingResetDataActivity extends BaseActivity implements SettingResetDataView {

    @Bind(R.id.setting_resetdata_reset_button)
    Button settingResetDataReset;

    /**
     * Null until onCreate, which must run before onActivityResult can call deleteUser on it.
     */
    SettingResetDataPresenter presenter = null;
    private final String firstValue = "YOUR_CLIENT_ID";
    private final String secondValue = "YOUR_CLIENT_SECRET";
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only the reply from the
     * account validation leads to a delete.
     */
    private final int requestCode = 1001;
    /**
     * Kept so that closeProcessingDialog can dismiss it; it is null while this class shows no
     * progress dialog.
     */
    private AlertDialog processingDialog = null;
    private ManagerGroup managerGroup;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_resetdata);
        ButterKnife.bind(this);

        managerGroup = getManagerGroup();
        // The presenter gets the same manager group, whose ConnectAutoInfoManager holds the
        // delete-in-progress flag and the stored user.
        presenter = new SettingResetDataPresenterImpl(this, getManagerGroup());
        presenter.onCreate();
    }

    @OnClick(R.id.setting_resetdata_reset_button)
    void onClickResetDataButton() {
        showResetDataPopup();
    }

    /**
     * @see SettingResetDataView#showResetDataPopup()
     */
    @Override
    public void showResetDataPopup() {
        // Uses the app's own winset AlertDialog here, not the android.app AlertDialog used for the
        // progress dialog.
        com.samsung.android.app.autohub.common.winset.AlertDialog dialog = new com.samsung.android.app.autohub.common.winset.AlertDialog(SettingResetDataActivity.this);
        dialog.setMessage(getString(R.string.setting_resetdata_content_confirm_reset));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.setting_resetdata_button_reset), new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
                startAccountValidation();
            }
        });

        // Cancel has an empty listener, so the popup closes and no data changes.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
                public void onClick(DialogInterface dialog, int id) {
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored, and any result other than RESULT_OK leaves all data
        // untouched, for example when validation is backed out of.
        if (requestCode == SettingResetDataActivity.this.requestCode) {
            switch (resultCode) {
                case RESULT_OK:
                    // The flag is set before the request starts, and the presenter sets it back to
                    // false on every failure path.
                    managerGroup.getConnectAutoInfoManager().setOnDeleteUser(true);
                    // The dialog is shown before deleteUser so that the presenter's
                    // closeProcessingDialog call finds and dismisses it.
                    showProcessingDialog();
                    presenter.deleteUser();
                    break;
                default:
                    break;
            }
        }
    }

    private void startAccountValidation() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("request_type", "Validate");
        intent.putExtra("delay_ms", 0);
        startActivityForResult(intent, requestCode);
        // Passing 0 for both animations switches off the transition into AccountActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's back arrow, which the presenter turns on with
            // setActionBarBackButton, closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

	/**
	 *
	 * @see SettingResetDataView#onSuccessDeleteUser()
	 */
    @Override
    public void onSuccessDeleteUser() {
        AutoHubNotification.cancelAllNotification(this);
        // Runs only after the server delete has succeeded and the stored user has been set to
        // null.
        SharedPreferenceKey.clearPreferencesOnReset(this);

        //Finish All Activities
        finishAffinity();
    }

    @Override
    public void closeProcessingDialog() {
        // Because of this guard, a second call, or a call while no dialog is shown, does nothing.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
            processingDialog = null;
        }
    }

    private void showProcessingDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_progress_circle, null);

        TextView message = (TextView) view.findViewById(R.id.body_textview);
        message.setText(getString(R.string.setting_resetdata_processing));

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setView(view);

        processingDialog = dlgBuilder.create();
        // Outside taps are blocked, and the key listener below consumes every key, back included.
        // The dialog therefore stays until closeProcessingDialog dismisses it.
        processingDialog.setCanceledOnTouchOutside(false);
        processingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallow all keys while processing
                return true;
            }
        });
        processingDialog.show();
    }
}
