/*
 * Runs the initial-setup screen that connects a device. onCreate builds a D2DSetupPresenterImpl,
 * passes the activity lifecycle calls on to it, and starts the status at WAITING_FOR_OBD_READY.
 * The presenter reports progress back through statusChanged, which switches between the ongoing
 * and error layouts and rewrites their texts. It also calls the view methods here to show the
 * Bluetooth, deleting and customer-service dialogs. User actions go the other way: the retry
 * button, back press and dialog buttons call presenter methods or set a new status. On COMPLETED,
 * or after the device and vehicle are deleted, the screen notifies ON_RESTART_CONNECT_AUTO_HUB,
 * starts another screen and finishes.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class D2DSetupActivity extends BaseActivity implements D2DSetupPresenterImpl.D2DSetupStatusObserver, D2DSetupView {

    private final static String TAG = D2DSetupActivity.class.getSimpleName();

    public static String INITIAL_SETUP_DATA = "INITIAL_SETUP_DATA";
    /**
     * Milliseconds the retry button stays disabled after a tap, passed to Handler.postDelayed.
     */
    public static final int RETRY_INTERVAL = 1000;
    /**
     * Appended, after a line break, to both variants of the customer-service dialog message.
     */
    public static final String CUSTOMER_SERVICE_NUMBER = "1-800-555-0199";
    D2DSetupPresenter presenter;
    /**
     * Wall-clock time in ms at which the last SCANNING, PAIRING, CONNECTING, PAIRING_FAILED or
     * CONNECTING_FAILED status was shown. The presenter reads it through getBTProgressStartTime,
     * and it stays 0 until one of those statuses arrives.
     */
    long btProgressStartTime;
    /**
     * Created on first use and then reused, whereas the deleting and discard dialogs are rebuilt
     * whenever they are not showing.
     */
    AlertDialog bluetoothEnablingDialog;
    private AlertDialog deletingDialog, discardDialog;

    LinearLayout ongoingLayout, errorLayout;
    TextView ongoingBodyText, ongoingBodyText2;
    LinearLayout errorBodyLayout1, errorBodyLayout2, errorBodyLayout3;
    TextView errorTitleText, errorBodyText1, errorBodyText2, errorBodyText3;
    Button retryButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d2d_setup);
        // The activity is passed both as status observer and as view, so status changes and dialog
        // requests come back here. statusChanged dereferences the view fields bound below, so the
        // first setStatus call waits until all of them are bound, at the end of this method.
        presenter = new D2DSetupPresenterImpl(this, this,
                getManagerGroup(), getApplicationContext());
        presenter.onCreate();

        ongoingBodyText = (TextView) findViewById(R.id.d2d_setup_ongoing_body_text);
        ongoingBodyText2 = (TextView) findViewById(R.id.d2d_setup_ongoing_body_text2);
        ongoingLayout = (LinearLayout) findViewById(R.id.d2d_setup_ongoing_layout);

        errorLayout = (LinearLayout) findViewById(R.id.d2d_setup_error_layout);
        errorBodyLayout1 = (LinearLayout) findViewById(R.id.d2d_setup_error_body_layout1);
        errorBodyLayout2 = (LinearLayout) findViewById(R.id.d2d_setup_error_body_layout2);
        errorBodyLayout3 = (LinearLayout) findViewById(R.id.d2d_setup_error_body_layout3);
        errorTitleText = (TextView) findViewById(R.id.d2d_setup_error_title_text);
        errorBodyText1 = (TextView) findViewById(R.id.d2d_setup_error_body_text1);
        errorBodyText2 = (TextView) findViewById(R.id.d2d_setup_error_body_text2);
        errorBodyText3 = (TextView) findViewById(R.id.d2d_setup_error_body_text3);

        retryButton = (Button) findViewById(R.id.d2d_setup_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a double tap from starting two retries within
                // RETRY_INTERVAL. Any status change re-enables it sooner through statusChanged.
                disableRetryButtonFor(RETRY_INTERVAL);
                presenter.retryProceedD2DConnection();
            }
        });

        // The starting status, which statusChanged renders as the ongoing layout with the
        // verifying texts.
        presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.WAITING_FOR_OBD_READY);
    }

    private void disableRetryButtonFor(long retryInterVal) {
        retryButton.setEnabled(false);

        // The Handler is tied to the calling UI thread's looper. The runnable re-enables the
        // button after retryInterVal ms, even if a status change has already done so.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                retryButton.setEnabled(true);
            }
        };
        handler.postDelayed(runnable, retryInterVal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen triggers the connection step again for the current status.
        presenter.proceedD2DConnection();
    }

    /**
     * Left empty, so this screen does nothing when the base class reports that the user is not
     * signed in.
     */
    @Override
    protected void onNotYetSignedIn() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // During SCANNING, back stops the scan, sets SCANNING_FAILED and then falls through to the
        // discard dialog. During PAIRING, CONNECTING or WAITING_FOR_OBD_WORKING, back is ignored.
        // Every other status goes straight to the dialog. The default back behaviour, which would
        // finish the activity, is never called.
        if (presenter.getStatus() == D2DSetupPresenter.D2DSetupStatus.SCANNING) {
            presenter.stopScan();
            presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.SCANNING_FAILED);
        } else if (presenter.getStatus() == D2DSetupPresenter.D2DSetupStatus.PAIRING ||
                presenter.getStatus() == D2DSetupPresenter.D2DSetupStatus.CONNECTING ||
                presenter.getStatus() == D2DSetupPresenter.D2DSetupStatus.WAITING_FOR_OBD_WORKING) {
            return;
        }

        showDiscardDialog();
    }

    private void showDiscardDialog() {
        // Skips showing a dialog on a window that is being torn down.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Keeps a single discard dialog on screen; a dismissed one is replaced by a new instance.
        if (discardDialog == null || !discardDialog.isShowing()) {
            discardDialog = new AlertDialog(this);
            discardDialog.setMessage(getResources().getString(R.string.all_changes_will_be_discarded_cancel_q));
            discardDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // OK sets ABORTING, then shows the deleting dialog before calling getDevice.
                    // The deleting dialog cannot be cancelled by the user, so it stays up until
                    // closeDeletingDialog dismisses it or the screen finishes.
                    presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.ABORTING);
                    showDeletingDialog();
                    presenter.getDevice();
                }
            });
            // Cancel only closes the dialog and leaves the status unchanged, which is
            // SCANNING_FAILED if back was pressed while scanning.
            discardDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            discardDialog.setCanceledOnTouchOutside(false);
            showDialogSafely(discardDialog);
        }

    }

    @Override
    public void handleEvent(int event, Object... data) {
        switch (event) {
            // ON_GET_BLE_ADDRESS carries the BLE address as a String in data[0]. A null or empty payload is
            // dropped, and any other type throws ClassCastException.
            case ManagerEvent.ON_GET_BLE_ADDRESS:
                if (data != null && data.length > 0) {
                    String bleAddress = (String) data[0];
                    Log.d(TAG, "D2DSetupActivity, handleEvent, ON_GET_BLE_ADDRESS, bleAddress = " + bleAddress);
                    presenter.onGetBleAddress(bleAddress);
                }
                break;
            // ON_DEVICE_DETACHED and ON_DEVICE_DELETED are consumed here and are not passed to super.
            case ManagerEvent.ON_DEVICE_DETACHED:
                break;
            case ManagerEvent.ON_DEVICE_DELETED:
                break;
            // Every other event gets the BaseActivity handling.
            default:
                super.handleEvent(event, data);
        }
    }

    @Override
    public void showBluetoothEnableDialog() {

        // A new dialog is built on each call. OK asks the presenter to turn Bluetooth on, while
        // both Cancel and a back-press cancel mark SCANNING_FAILED.
        AlertDialog btEnableDialog = new AlertDialog(this);
        btEnableDialog.setTitle(getString(R.string.settings_bt_enable_popup_title));
        btEnableDialog.setMessage(getString(R.string.settings_bt_enable_popup_body));
        btEnableDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                presenter.enableBluetooth();
            }
        });
        btEnableDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.SCANNING_FAILED);
            }
        });
        btEnableDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.SCANNING_FAILED);
            }
        });
        btEnableDialog.setCanceledOnTouchOutside(false);
        showDialogSafely(btEnableDialog);
    }

    @Override
    public void showBluetoothEnablingDialog() {
        // Created lazily and reused, so repeated calls show the same instance.
        if (bluetoothEnablingDialog == null) {
            bluetoothEnablingDialog = new AlertDialog(this);
            bluetoothEnablingDialog.inflateBodyView(R.layout.dialog_progress_circle);
            bluetoothEnablingDialog.setCanceledOnTouchOutside(false);
        }

        showDialogSafely(bluetoothEnablingDialog);

        TextView progressText = (TextView) bluetoothEnablingDialog.findViewById(R.id.body_textview);
        // The progress text is set again after showing on every call, through the inflated body
        // view.
        progressText.setText(getString(R.string.settings_bt_enabling_popup_title));
    }

    @Override
    public void dismissBluetoothEnablingDialog() {
        dismissDialog(bluetoothEnablingDialog);
    }

    @Override
    public long getBTProgressStartTime() {
        return btProgressStartTime;
    }

    @Override
    public void showContactCustomerServiceDialog() {
        // The message depends on the status at call time. GETTING_DEVICE_INFORMATION_FAILED gets a
        // title, then the reinsert text, a blank line, the persists text and the service number.
        // Any other status gets only the unable-to-connect text and the number, with no title. OK
        // and cancel just close the dialog.
        AlertDialog contactDialog = new AlertDialog(this);
        if (presenter.getStatus() == D2DSetupPresenter.D2DSetupStatus.GETTING_DEVICE_INFORMATION_FAILED) {
            contactDialog.setTitle(getString(R.string.initial_setup_d2d_failed_to_be_ready));
            contactDialog.setMessage(getString(R.string.initial_setup_d2d_try_to_remove_and_reinsert) + "\n\n" +
                    getString(R.string.initial_setup_d2d_if_this_problem_persists) + "\n" +
                    CUSTOMER_SERVICE_NUMBER);
        } else {
            contactDialog.setMessage(getString(R.string.initial_setup_d2d_unable_to_connect_auto_body) + "\n" +
                    CUSTOMER_SERVICE_NUMBER);
        }
        contactDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {

            }
        });
        contactDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {

            }
        });
        contactDialog.setCanceledOnTouchOutside(false);
        showDialogSafely(contactDialog);
    }

    /**
     * Notifies ON_RESTART_CONNECT_AUTO_HUB before leaving, then restarts at the splash screen in a
     * new task and finishes this screen.
     */
    @Override
    public void onSuccessDeleteDeviceVehicle() {
        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
        Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDeletingDialog() {
        // Unlike the other dialogs, this one is shown with show() directly rather than
        // showDialogSafely. It cannot be cancelled, so only closeDeletingDialog removes it while
        // the screen is alive.
        if (deletingDialog == null || !deletingDialog.isShowing()) {
            deletingDialog = new AlertDialog(this);
            deletingDialog.inflateBodyView(R.layout.dialog_progress_circle);
            deletingDialog.setCanceledOnTouchOutside(false);
            deletingDialog.setCancelable(false);
            deletingDialog.show();
            TextView progressText = (TextView) deletingDialog.findViewById(R.id.body_textview);
            progressText.setText(R.string.delete_profile_loading);
        }
    }

    @Override
    public void closeDeletingDialog() {
        if (deletingDialog != null && deletingDialog.isShowing()) {
            deletingDialog.dismiss();
        }
    }

    @Override
    public void onFailedDeviceConnection() {
        // The work is posted to the UI thread, so this callback may be called from any thread. The
        // connection is torn down first. If the presenter allows another attempt, it reconnects
        // without changing the screen. Otherwise it checks for repeated failures and sets
        // CONNECTING_FAILED, which shows the connect-fail error layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.deInitConnection();
                if (presenter.isConnectRetryAvailable()) {
                    presenter.startConnect();
                } else {
                    presenter.checkRepeatedlyFailed();
                    presenter.setStatus(D2DSetupPresenter.D2DSetupStatus.CONNECTING_FAILED);
                }
            }
        });
    }

    /**
     * Shows the dialog only if it is not already showing. Any exception from show, such as a
     * window token that is no longer valid, is swallowed and the dialog simply does not appear.
     */
    private void showDialogSafely(AlertDialog alertDialog) {
        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception ignored) {
                // Do nothing
            }
        }
    }

    /**
     * The null check lets dismissBluetoothEnablingDialog run before that dialog has ever been
     * created.
     */
    private void dismissDialog(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Called only for COMPLETED. It notifies listeners, opens the dashboard with a slide
     * transition, and finishes so that back does not return to this screen.
     */
    private void moveToDashboard() {
        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
        startActivity(new Intent("com.samsung.android.app.autohub.SHOW_DASHBOARD"));
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    @Override
    public void statusChanged(D2DSetupPresenter.D2DSetupStatus status) {

        // Each case picks which of the ongoing and error layouts is visible and fills in their
        // texts.
        switch (status) {
            case WAITING_FOR_OBD_READY:
            case GETTING_DEVICE_INFORMATION:
                errorLayout.setVisibility(View.GONE);
                ongoingBodyText2.setVisibility(View.VISIBLE);
                ongoingLayout.setVisibility(View.VISIBLE);
                ongoingBodyText.setText(getString(R.string.initial_setup_d2d_verifying_connect_auto_via_server));
                ongoingBodyText2.setText(getString(R.string.initial_setup_d2d_it_will_take_a_few_min_to_be_ready));
                break;
            case WAITING_FOR_OBD_READY_FAILED:
            // Fills all three error body texts, but leaves the visibility of the body layouts as
            // it is.
            case GETTING_DEVICE_INFORMATION_FAILED:
                ongoingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorTitleText.setText(getString(R.string.initial_setup_d2d_failed_to_be_ready));
                errorBodyText1.setText(getString(R.string.initial_setup_d2d_it_could_take_few_minutes_more_to_init));
                errorBodyText2.setText(getString(R.string.initial_setup_d2d_scan_fail_body1));
                errorBodyText3.setText(getString(R.string.initial_setup_d2d_scan_fail_body2));
                break;
            case SCANNING:
                // Each Bluetooth step stamps the time, so getBTProgressStartTime returns when the
                // current step began.
                btProgressStartTime = System.currentTimeMillis();
                errorLayout.setVisibility(View.GONE);
                ongoingBodyText2.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.VISIBLE);
                ongoingBodyText.setText(getString(R.string.initial_setup_d2d_scanning_connect_auto));
                break;
            case PAIRING:
                btProgressStartTime = System.currentTimeMillis();
                errorLayout.setVisibility(View.GONE);
                ongoingBodyText2.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.VISIBLE);
                // PAIRING and CONNECTING show the same connecting text.
                ongoingBodyText.setText(getString(R.string.setting_btconnection_connecting));
                break;
            case CONNECTING:
                btProgressStartTime = System.currentTimeMillis();
                errorLayout.setVisibility(View.GONE);
                ongoingBodyText2.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.VISIBLE);
                ongoingBodyText.setText(getString(R.string.setting_btconnection_connecting));
                break;
            case SCANNING_FAILED:
                // Unlike the pairing and connecting failures below, SCANNING_FAILED does not
                // restamp btProgressStartTime. It hides the second and third error bodies and
                // shows only the first.
                ongoingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorBodyLayout2.setVisibility(View.GONE);
                errorBodyLayout3.setVisibility(View.GONE);
                errorTitleText.setText(getString(R.string.initial_setup_d2d_fail_screen_title));
                errorBodyText1.setText(getString(R.string.initial_setup_d2d_scan_fail_body3));
                break;
            case PAIRING_FAILED:
            case CONNECTING_FAILED:
                // The connect failures restamp the time, so it marks when the failure screen
                // appeared.
                btProgressStartTime = System.currentTimeMillis();
                ongoingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorBodyLayout2.setVisibility(View.GONE);
                errorBodyLayout3.setVisibility(View.GONE);
                errorTitleText.setText(getString(R.string.initial_setup_d2d_fail_screen_title));
                errorBodyText1.setText(getString(R.string.initial_setup_d2d_connect_fail_body));
                break;
            case WAITING_FOR_OBD_WORKING:
                errorLayout.setVisibility(View.GONE);
                ongoingBodyText2.setVisibility(View.GONE);
                ongoingLayout.setVisibility(View.VISIBLE);
                ongoingBodyText.setText(getString(R.string.initial_setup_d2d_waiting_for_obd_working));
                break;
            case COMPLETED:
                Toast.makeText(this,R.string.initial_setup_d2d_complete_toast_msg, Toast.LENGTH_LONG).show();
                moveToDashboard();
                break;
            // ABORTING and any other status leave the views as they are.
            default:
                break;
        }

        // Any status change re-enables the retry button and cuts the RETRY_INTERVAL lockout short.
        // The null check covers calls that arrive before the button is bound.
        if (retryButton != null && !retryButton.isEnabled()) {
            retryButton.setEnabled(true);
        }
    }

}
