/*
 * Runs the setup step where the user types or scans an 11-character alphanumeric serial number and
 * has it checked remotely before setup continues. An input filter rejects non-alphanumeric input,
 * and the text watcher caps the length and enables Next only once eleven characters are present.
 * Next stores the text in the shared setup data and hands it to the presenter, which shows the
 * loading dialog, validates through the interactor and calls back moveToNextStep or
 * showErrorPopup. The scan button first passes device policy and runtime camera permission checks,
 * then launches a scanner for a result that is validated and put into the field. Setup data moves
 * between steps as an intent extra, together with the add-vehicle flag and, when going back, a
 * FROM_BACK flag.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.view.EditTextLayout;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber.EnterImeiNumberActivity;
import com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto.InsertConnectAutoActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

import java.util.regex.Pattern;

public class EnterSerialNumberActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, TextWatcher,
        View.OnClickListener, EnterSerialNumberView {

    /**
     * Extra key under which the serializable setup data arrives; the same key is used when passing
     * it to the previous step.
     */
    public static String INITIAL_SETUP_DATA = "INITIAL_SETUP_DATA";
    private static final String LOG_TAG = "EnterSerialNumber";
    private static final String CUSTOMER_SERVICE_NUMBER = "1-800-555-0100";
    /**
     * Request code matched in onRequestPermissionsResult for the camera permission request.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 12;
    private static final String CAMERA_PERMISSION_GROUP = "android.permission-group.CAMERA";
    /**
     * Required serial length; it drives the field's max length, the hint text, the Next button
     * threshold and the over-length error text.
     */
    private static final int SERIAL_NUMBER_LENGTH = 11;
    /**
     * Request code matched in onActivityResult to pick up the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN_QR = 272;
    private EnterSerialNumberPresenterImpl presenter;
    private Button nextButton;
    private EditText serialNumberEditText;
    private EditTextLayout editLayout;
    private AlertDialog alreadyUsedDialog;
    private AlertDialog unknownErrorDialog;
    private AlertDialog messageDialog;
    private AlertDialog loadingDialog;
    InitialSetupData setupData;
    /**
     * Read from the launching intent in onCreate and forwarded unchanged to the next, IMEI and
     * previous steps.
     */
    private boolean addVehicleInfo = false;
    /**
     * Set from the FROM_BACK extra on each resume; when true, the field is refilled from the setup
     * data.
     */
    private boolean fromBack = false;
    /**
     * Static, so one toast instance is reused across filter calls: later rejections replace its
     * text instead of queuing new toasts.
     */
    private static Toast toast;
    /**
     * Snapshot taken in beforeTextChanged and restored by afterTextChanged when an edit makes the
     * text longer than allowed.
     */
    private String previousText;
    private ScrollView scrollView;
    private Context context;
    private ImageView headerBubble;
    private ImageButton scanQrButton;
    /**
     * Icon and label of the system camera permission group, filled in
     * showCameraPermissonDialogFromApp; if the lookup fails they keep their earlier values (0 and
     * null the first time).
     */
    private int permissionIconResId;
    private String permissionLabel;
    private TextView permissionDescription;
    private ImageView permissionAppIcon;
    private TextView permissionAppLabel;
    private AlertDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_serial_number);
        context = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            addVehicleInfo = getIntent().getExtras().getBoolean("ADD_VEHICLE_INFO", false);
        }
        // Built after addVehicleInfo is read; the activity is passed both as the view and as the
        // context.
        presenter = new EnterSerialNumberPresenterImpl(this, this, getManagerGroup());
        setupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);
        TextView enterSerialNumberText = (TextView) findViewById(R.id.enter_serial_number_body_text);
        enterSerialNumberText.setText(R.string.enter_serial_number_inform01);
        editLayout = (EditTextLayout) findViewById(R.id.enter_serial_number_edit_layout);
        editLayout.setMaxLength(SERIAL_NUMBER_LENGTH);
        serialNumberEditText = editLayout.getEditText();
        // Alphanumeric filter; see filteredSerialNumber.
        serialNumberEditText.setFilters(new InputFilter[] {filteredSerialNumber});
        // The hint is formatted with the length, so it shows 11.
        serialNumberEditText.setHint(String.format(getString(R.string.enter_serial_number_input_text), SERIAL_NUMBER_LENGTH));
        scrollView = (ScrollView) findViewById(R.id.enter_serial_number_scroll_view);
        headerBubble = (ImageView) findViewById(R.id.enter_serial_number_header_bubble);
        scanQrButton = (ImageButton) findViewById(R.id.sart_scan_qrcode);
        scanQrButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.enter_serial_number_next_button);
        // Starts disabled; onTextChanged enables it once the text reaches eleven characters.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        serialNumberEditText.addTextChangedListener(this);
        // Deferred until the header bubble's first draw; see startHeaderAnimation.
        startHeaderAnimation();
    }

    @Override protected void onNotYetSignedIn() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        dismissUnknownErrorDialog();
    }

    @Override
    public void moveToNextStep() {
        // SINGLE_TOP reuses the target if it is already on top. finish() removes this step from
        // the back stack after the hand-off.
        Intent insertConnectAutoIntent = new Intent("com.samsung.android.app.autohub.SET_UP_INSERT_CONNECT_AUTO");
        insertConnectAutoIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        insertConnectAutoIntent.putExtra(InsertConnectAutoActivity.INITIAL_SETUP_DATA, setupData);
        insertConnectAutoIntent.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
        startActivity(insertConnectAutoIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    /**
     * Reached from showErrorPopup on DEVICE_TEMPORARY_IMEI_SERIAL. Same hand-off as
     * moveToNextStep, but to the IMEI entry step.
     */
    public void moveToCheckImeiNumber() {
        Intent enterImeiNumberIntent = new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_IMEI_NUMBER");
        enterImeiNumberIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        enterImeiNumberIntent.putExtra(EnterImeiNumberActivity.INITIAL_SETUP_DATA, setupData);
        enterImeiNumberIntent.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
        startActivity(enterImeiNumberIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    @Override
    public void showErrorPopup(ErrorResponse errorResponse) {

        // Duplicate and conflict share the already-used dialog, and a temporary serial redirects
        // to IMEI entry. Timeout and MPTS mismatch show short toasts, and a network error shows a
        // message dialog that can't be cancelled. UNKNOWN and any other code show the
        // unknown-error dialog with the service number appended.
        switch (errorResponse.getCode()) {
            case DEVICE_DUPLICATE_IMEI_SERIAL:
            case CONFLICT:
                Log.d(LOG_TAG, "CONFLICT");
                showAlreadyUsedDialog();
                break;
            case DEVICE_TEMPORARY_IMEI_SERIAL:
                Log.d(LOG_TAG, "DEVICE_TEMPORARY_IMEI_SERIAL");
                moveToCheckImeiNumber();
                break;
            case TIMEOUT:
                Toast.makeText(context, R.string.enter_serial_number_time_out, Toast.LENGTH_SHORT).show();
                break;
            case DEVICE_MPTS_NOT_MATCH:
                Toast.makeText(context, R.string.enter_serial_number_device_mpts_not_match, Toast.LENGTH_SHORT).show();
                break;
            case UNKNOWN:
                showUnknownErrorDialog();
                break;
            case NETWORKERROR:
                showMessageDialog(getString(R.string.check_network_connection_try_again));
               break;
            default:
                showUnknownErrorDialog();
                break;
        }
    }

    private void showMessageDialog(String message) {
        // Returns early while the activity is finishing or destroyed, and avoids opening a second
        // message dialog over one already showing.
        if (isFinishing() || isDestroyed() || (messageDialog != null && messageDialog.isShowing())) {
            return;
        }
        messageDialog = new AlertDialog(this);
        messageDialog.setMessage(message);
        messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Not cancelable, so only the OK button closes it.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    /**
     * Unlike showMessageDialog, each call opens a new dialog even if one is already showing.
     */
    private void showAlreadyUsedDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        alreadyUsedDialog = new AlertDialog(this);
        alreadyUsedDialog.setTitle(getResources().getString(
                R.string.enter_serial_number_already_use_title));
        alreadyUsedDialog.setMessage(getResources().getString(
                R.string.enter_serial_number_already_use_body));
        alreadyUsedDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alreadyUsedDialog.show();
    }

    private void showUnknownErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        unknownErrorDialog = new AlertDialog(this);

        // The service number is appended on its own line after the localized message.
        unknownErrorDialog.setMessage(getResources().getString(
                R.string.enter_serial_number_unknown_error) + "\n" + CUSTOMER_SERVICE_NUMBER);
        unknownErrorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        unknownErrorDialog.show();
    }

    private void dismissUnknownErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (unknownErrorDialog != null && unknownErrorDialog.isShowing()) {
            unknownErrorDialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Called before every edit, so previousText always holds the last accepted text.
        previousText = s.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Re-read on every resume, not just in onCreate.
        setupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromBack = getIntent().getExtras().getBoolean("FROM_BACK", false);
        }
        // Example: the previous step relaunches this screen with FROM_BACK true. The saved serial
        // is put back into the field, and the text watcher then re-enables Next if it has eleven
        // characters.
        if (fromBack) {
            serialNumberEditText.setText(setupData.getSerialNumber());
            // Places the cursor at the end of the restored text.
            serialNumberEditText.setSelection(serialNumberEditText.length());
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Clears the flag on the intent so that later resumes, such as returning from the
                // scanner or the settings page, don't overwrite the field again.
                getIntent().putExtra("FROM_BACK", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The previous step is then started with FROM_BACK true and
        // the current setup data, using the reversed slide transition.
        super.onBackPressed();
        Intent vehicleInfoIntent = new Intent("com.samsung.android.app.autohub.SET_UP_VEHICLE_INFORMATION");
        vehicleInfoIntent.putExtra(INITIAL_SETUP_DATA, setupData);
        vehicleInfoIntent.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
        vehicleInfoIntent.putExtra("FROM_BACK", true);
        startActivity(vehicleInfoIntent);
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_serial_number_next_button:
                // The raw text is saved before validation, so setupData holds it whether or not
                // the check succeeds.
                setupData.setSerialNumber(serialNumberEditText.getText().toString());
                presenter.checkObdSerialNumber(serialNumberEditText.getText());
                break;
            case R.id.sart_scan_qrcode:
                // A device policy that disables the camera gives a toast. From API 23, runtime
                // permission is checked first; below that, the scanner is launched directly.
                if (isCameraAllowed()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        checkCameraPermission();
                    } else {
                        Intent intent = new Intent("com.samsung.android.app.autohub.SCAN_QR_CODE");
                        startActivityForResult(intent, REQUEST_CODE_SCAN_QR);
                    }
                } else {
                    Toast.makeText(this, R.string.eas_camera_disabled, Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Example: typing a twelfth character shows the error text. afterTextChanged then restores
        // the 11-character snapshot, and this method runs again with 11, keeping Next enabled. The
        // error text is cleared only when the length drops below eleven.
        if (s.length() > SERIAL_NUMBER_LENGTH) {
            editLayout.setSubText(String.format(getString(R.string.enter_serial_number_error_maximum_number_reached), SERIAL_NUMBER_LENGTH),
                    true);
        }
        if ((s.length()) < SERIAL_NUMBER_LENGTH) {
            nextButton.setEnabled(false);
            editLayout.clearSubText();
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reverting with setText re-enters the watcher with the old text; the cursor is then moved
        // to its end.
        if (s.length() > SERIAL_NUMBER_LENGTH) {
            serialNumberEditText.setText(previousText);
            serialNumberEditText.setSelection(serialNumberEditText.length());
        }
    }

    public void checkCameraPermission() {
        // Without the permission it is requested, and the outcome arrives in
        // onRequestPermissionsResult; with it, the scanner starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("com.samsung.android.app.autohub.SCAN_QR_CODE");
            startActivityForResult(intent, REQUEST_CODE_SCAN_QR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION: {
                // Granted starts the scanner. Denied while shouldShowRequestPermissionRationale is
                // false, as after "don't ask again", shows the app's own dialog that points to
                // settings. An empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SCAN_QR_CODE");
                    startActivityForResult(intent, REQUEST_CODE_SCAN_QR);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        showCameraPermissonDialogFromApp();
                    }
                }
            }
            default:
                break;
        }
    }

    public void showCameraPermissonDialogFromApp() {
        // Loads the icon and localized label of the system camera permission group for the dialog
        // body.
        PackageManager pm = context.getPackageManager();
        try {
            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(CAMERA_PERMISSION_GROUP,
                    PackageManager.GET_META_DATA);
            permissionIconResId = groupInfo.icon;
            permissionLabel = groupInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        permissionDialog = new AlertDialog(this);
        permissionDialog.inflateBodyView(R.layout.dialog_permission_camera);
        permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.permission_dialog_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this app's package, where the
                        // permission can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        permissionDialog.dismiss();
                    }
                });
        permissionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.permission_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });

        permissionDialog.show();
        permissionDescription = (TextView) permissionDialog.findViewById(R.id.permission_description);
        // The description is formatted with the QR code wording string.
        permissionDescription.setText(String.format(getString(R.string.permission_dialog_QR_description), getString(R.string.permission_dialog_qrcode)));
        permissionAppIcon = (ImageView) permissionDialog.findViewById(R.id.permission_app_icon);
        permissionAppIcon.setImageResource(permissionIconResId);
        permissionAppLabel = (TextView) permissionDialog.findViewById(R.id.permission_app_label);
        permissionAppLabel.setText(permissionLabel);
    }

    /**
     * Applied to each inserted chunk. Example: pasting "AB-12" fails the pattern, so the whole
     * chunk is dropped (returns "") and a toast is shown. Deletions pass because an empty source
     * matches the pattern, and returning null keeps the input as typed.
     */
    public InputFilter filteredSerialNumber = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
            if (!(pattern.matcher(source).matches())) {
                if (toast == null) {
                    toast = Toast.makeText(getApplicationContext(),
                            getString(R.string.invalid_character), Toast.LENGTH_SHORT);
                }
                else {
                    toast.setText(getString(R.string.invalid_character));
                }
                toast.show();
                return "";
            }
            return null;
        }
    };

    @Override
    public boolean checkValidQrNumber(String qrNumber) {
        // Shows a toast when the scanned value is rejected; the caller uses the boolean to decide
        // whether to fill the field.
        if (!(checkQrNumberPatternAndLength(qrNumber))) {
            Toast.makeText(this, getString(R.string.qr_code_not_valid), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Accepts a non-empty alphanumeric value of at most 11 characters. Example: "ABC123" passes
     * and is put in the field, but Next stays disabled until the length reaches eleven.
     */
    public static boolean checkQrNumberPatternAndLength(String qrNumber) {
        if (!TextUtils.isEmpty(qrNumber) && qrNumber.length() <= 11) {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
            return pattern.matcher(qrNumber).matches();
        }
        return false;
    }

    @Override
    public void showLoadingDialog() {
        // Creates a new dialog on each call; closeLoadingDialog dismisses only the one last stored
        // here.
        loadingDialog = new AlertDialog(this);
        loadingDialog.inflateBodyView(R.layout.dialog_progress_circle);
        loadingDialog.show();
        final TextView textview_loading_body = (TextView) loadingDialog.findViewById(R.id.body_textview);
        textview_loading_body.setText(R.string.enter_serial_number_verifying);
    }

    @Override
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void startHeaderAnimation() {
        // The listener removes itself so the animation starts once, on the first pre-draw.
        // Returning true lets that frame draw.
        headerBubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headerBubble.getViewTreeObserver().removeOnPreDrawListener(this);
                startHeaderBubbleAnimation();
                return true;
            }
        });
    }

    private void startHeaderBubbleAnimation() {
        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.is_header_bubble);
        headerBubble.startAnimation(leftAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN_QR:
                // Only a RESULT_OK result is used; its "qrNumber" extra is checked before it
                // replaces the field text.
                if (resultCode == Activity.RESULT_OK) {
                    String qrNumber = data.getStringExtra("qrNumber");
                    if (!TextUtils.isEmpty(qrNumber) && checkValidQrNumber(qrNumber)) {
                        serialNumberEditText.setText(qrNumber);
                        serialNumberEditText.setSelection(qrNumber.length());
                    }
                }
                break;
        }
    }

    private boolean isCameraAllowed() {
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null) { // Bypass checking if we cannot connect to service.
            // Passing null asks whether any device admin has disabled the camera.
            return !dpm.getCameraDisabled(null);
        }
        return true;
    }
}
