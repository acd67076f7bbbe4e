/*
 * Screen for the OBD device's network settings, with a data roaming switch, a row that opens the
 * access point name page and a network unlock entry. User actions go to a
 * SettingObdNetworkPresenterImpl built in onCreate, and the presenter drives the screen back
 * through the SettingObdNetworkView methods, which set the switch and open dialogs, toasts and the
 * access point page. The dataRoamingOnOffStatus field holds the last status the presenter
 * recorded, and the switch listener compares against it. The Bluetooth loss dialogs share one
 * message dialog whose OK and cancel both end the activity.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class SettingObdNetworkActivity extends BaseActivity implements SettingObdNetworkView {

    /**
     * Used as the tag for the one Log call in this class, in showDialogSafely.
     */
    final String logTag = "AutoHub";

    private SettingObdNetworkPresenter presenter;

    @Bind(R.id.settings_access_point_name_layout)
    LinearLayout settingAccessPointLayout;

    @Bind(R.id.swDataRoaming)
    Switch dataRoamingOnOffSwitch;
    /**
     * Starts false and changes only through setDataRoamingOnOffStatus; it is never read back from
     * the switch.
     */
    boolean dataRoamingOnOffStatus = false;
    @Bind(R.id.dataRoaming_layout)
    LinearLayout dataRoamingLayout;

    /**
     * Reassigned on every showNetworkUnlockPincodeDialog call after the dialog body is inflated,
     * and read by the OK and Cancel handlers at click time.
     */
    private EditText pincodeEditText;
    private AlertDialog pincodeDialog;
    private AlertDialog rebootDialog;
    private AlertDialog messageDialog;
    /**
     * Platform AlertDialog, unlike the three dialogs above, which use the app's winset
     * AlertDialog; it is set to null after each dismissal in this class.
     */
    private android.app.AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_obd_network);
        ButterKnife.bind(this);
        // The presenter receives the application context and must exist before the listeners below
        // are set, because both listeners call into it.
        presenter = new SettingObdNetworkPresenterImpl(this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();

        dataRoamingOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change that differs from the recorded status is forwarded. With status
                // false, a user check gives true != false, so onDataRoamingSwitchChanged(true)
                // runs. If the presenter records true before setting the switch to true, the
                // listener sees no difference and does not report it back.
                if (dataRoamingOnOffStatus != isChecked) {
                    presenter.onDataRoamingSwitchChanged(isChecked);
                }
            }
        });

        dataRoamingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row flips the switch, and that flip then passes through
                // the checked-change listener above.
                dataRoamingOnOffSwitch.toggle();
            }
        });
    }

    @OnClick(R.id.settings_access_point_name_layout)
    void onClickSettingAccessPointLayout(){
        presenter.moveToSettingAccessPointName();
    }

    private void openSettingsPage(final String strIntent) {
        // Starts the target by an implicit action string, so startActivity throws
        // ActivityNotFoundException if no component handles it. The override then slides the new
        // page in from the right.
        Intent sIntent = new Intent(strIntent);
        startActivity(sIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on every resume, including the first one after onCreate.
        presenter.onResumeStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroyStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean finished = false;
        switch (item.getItemId()) {
            // The action bar's home button closes this screen. All other items fall back to the
            // default handling, whose result is returned.
            case android.R.id.home:
                finish();
                finished = true;
                break;
            default:
                finished = super.onOptionsItemSelected(item);
                break;
        }
        return finished;
    }

    @Override
    public void setDataRoamingOnOffStatus(boolean status) {
        // Only records the state and leaves the switch untouched; setDataRoamingOnOffSwitch moves
        // the switch itself.
        this.dataRoamingOnOffStatus = status;
    }

    @Override
    public boolean getDataRoamingOnOffStatus() {
        return this.dataRoamingOnOffStatus;
    }

    @Override
    public void setDataRoamingOnOffSwitch(boolean status) {
        // setChecked fires the checked-change listener when the state actually changes, and the
        // listener then forwards it unless it equals dataRoamingOnOffStatus.
        this.dataRoamingOnOffSwitch.setChecked(status);
    }

    @Override
    public void openSettingAccessPointName() {
        // Opens the access point page through this app's action string rather than an explicit
        // class.
        openSettingsPage("com.samsung.android.app.autohub.SHOW_SETTINGS_ACCESS_POINT_NAME");
    }

    @Override
    public void showBluetoothDisconnectedDialog() {
        // runOnUiThread puts the dialog work on the main thread whatever thread calls this. The
        // dialog is the shared message dialog, so OK or cancel ends the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTitleMessageDialog(getString(R.string.settings_bt_enable_popup_title),
                        getString(R.string.settings_bt_disconnected_popup_body));
            }
        });
    }

    @Override
    public void showBluetoothDisconnectedDistanceDialog() {
        // Same path as the other Bluetooth dialogs, using the out-of-range title and body strings.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTitleMessageDialog(getString(R.string.settings_bt_disconnected_distance_popup_title),
                        getString(R.string.settings_bt_disconnected_distance_poup_body));
            }
        });
    }

    @Override
    public void showBluetoothDisconnectedUnBondedDialog() {
        // Same path again, using the unbonded title and body strings.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTitleMessageDialog(getString(R.string.settings_bt_disconnected_unbonded_popup_title),
                        getString(R.string.settings_bt_disconnected_unbonded_popup_body));
            }
        });
    }

    @OnClick(R.id.settings_obd_network_unlock_layout)
    void onClickSettingNetworkUnlock(){
        // A tap first asks the presenter for the lock status; this method never opens the pincode
        // dialog itself.
        presenter.getNetworkLockStatus();
    }

    @Override
    public void showNetworkUnlockPincodeDialog() {
        // The dialog object is reused across showings, but its title, both buttons and its body
        // are set again on every call.
        if (pincodeDialog == null) {
            pincodeDialog = new AlertDialog(this);
        }

        pincodeDialog.setTitle(R.string.settings_network_unlock_title);
        // "OK" Button
        pincodeDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pincode is read before the field is cleared, so the next showing starts
                // empty.
                presenter.updateNetworkUnlock(pincodeEditText.getText().toString());
                pincodeEditText.setText("");
            }
        });
        // "Cancel" Button
        pincodeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pincodeEditText.setText("");
                // do nothing (dismiss)
            }
        });
        pincodeDialog.inflateBodyView(R.layout.popup_network_unlock_pincode);
        // show is skipped when the dialog is already visible. The edit text and the button state
        // below are still reset either way.
        if(!pincodeDialog.isShowing()) {
            pincodeDialog.show();
        }

        // Looked up only after inflateBodyView, so the field refers to the edit text in the
        // current body.
        pincodeEditText = (EditText) pincodeDialog.findViewById(R.id.network_unlock_pincode_edittext);
        pincodeEditText.setShowSoftInputOnFocus(true);
        pincodeEditText.setText("");
        // OK starts disabled and only the watcher below can enable it.
        pincodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        pincodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // OK is enabled at 8 or more characters. Typing 7 keeps it off, the 8th turns it
                // on, and deleting back to 7 turns it off again; no upper limit or content check
                // is applied.
                if (s.length() >= 8) {
                    pincodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    pincodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_progress_circle, null);
        final TextView progress = (TextView) layout.findViewById(R.id.body_textview);
        progress.setText(getString(R.string.setting_accesspointname_loading));

        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(SettingObdNetworkActivity.this);
        builder.setView(layout);
        // A new dialog is built on every call and replaces loadingDialog, so closeLoadingDialog
        // can only reach the latest one.
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key code 4 dismisses and forgets the dialog. true is returned for every
                // key, so each key is consumed here, and outside touches cannot close it either.
                if(keyCode == 4) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    @Override
    public void closeLoadingDialog() {
        // Does nothing if no loading dialog exists or it is already hidden; otherwise it dismisses
        // the dialog and drops the reference.
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkUnlockRebootDialog() {
        // Built and configured on first use only; later calls just reshow the same dialog if it is
        // hidden. Its OK and cancel handlers are empty, so unlike the message dialog it does not
        // end the activity.
        if (rebootDialog == null) {
            rebootDialog = new AlertDialog(this);
            rebootDialog.setTitle(getString(R.string.restart_connectauto_popup_title));
            rebootDialog.setMessage(getString(R.string.settings_network_unlock_pincode_fail_reach_to_max_times));
            // "OK" Button
            rebootDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Outside touches cannot close it, leaving OK or a cancel such as back as the only
            // ways out.
            rebootDialog.setCanceledOnTouchOutside(false);
            rebootDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            rebootDialog.show();
        } else if (!rebootDialog.isShowing()) {
            rebootDialog.show();
        }
    }

    @Override
    public void showNetworkUnlockFailureRemainingToast(int remain) {
        // The string resource is used as a String.format pattern filled with the count, so remain
        // 3 puts 3 into its placeholder.
        Toast.makeText(this,
                String.format(getString(R.string.settings_network_unlock_pincode_fail_remaining_times), remain),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkUnlockFailureToast() {
        Toast.makeText(this,
                getResources().getString(R.string.settings_network_unlock_pincode_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkAlreadyUnlockedToast() {
        Toast.makeText(this,
                getResources().getString(R.string.settings_network_unlock_already_unlocked), Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls show only when the dialog is hidden, and logs any exception from show instead of
     * letting it propagate.
     */
    private void showDialogSafely(AlertDialog dialog) {
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Log.e(logTag,"fail to show dialog : " + e);
            }
        }
    }

    private void showTitleMessageDialog(String title, String message) {
        // Created once, with buttons and listeners set only at creation. Title and message are
        // replaced on every call, so a later Bluetooth dialog rewrites the text of the same
        // dialog.
        if (messageDialog == null) {
            messageDialog = new AlertDialog(this);
            messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK finishes the activity rather than only closing the dialog.
                            finish();
                        }
                    });

            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling, for example with back, also finishes the activity.
                    finish();
                }
            });
        }

        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        showDialogSafely(messageDialog);
    }
}
