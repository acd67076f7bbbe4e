/*
 * Collects a vehicle's manufacturer, model, year, engine and optional registration number as a
 * chain of selections, each picked in VehicleInformationDataSelectActivity through
 * startActivityForResult. Each pick is written back in onActivityResult, which clears and disables
 * every later step. The picks build up in one InitialSetupData object. Next copies the form into
 * it, shows a confirmation dialog and, depending on the stored test result code, warns, stops, or
 * forwards the data to the serial-number step. On resume with FROM_BACK it restores a complete
 * earlier selection from the intent. A header animation fades in a magnifier and moves it in
 * circles while a masked, zoomed car image follows it.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.view.EditTextLayout;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber.EnterSerialNumberActivity;
import com.samsung.autohub.winsetlib.chart.util.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * This class handles the Vehicle Information step of the Initial Set up
 */
public class VehicleInformationActivity extends BaseActivity implements TextWatcher {
    /**
     * Intent extra key under which onResume reads the InitialSetupData object handed back when the
     * user returns to this step.
     */
    public static String INITIAL_SETUP_DATA = "INITIAL_SETUP_DATA";
    /**
     * Request codes 1 to 4 serve both as startActivityForResult codes and as the "type" extra that
     * tells the selection screen which list to show.
     */
    private static final int REQUEST_MANUFACTURE = 1;
    /**
     * Limit for the registration number. It is passed to the layout, formatted into the hint and
     * the error text, and enforced by the text watcher, which reverts any longer text.
     */
    private static final int MAX_NUMBER_LENGTH = 7;
    /**
     * Test result codes compared in the confirm dialog: 0 shows the not-verified warning, 2 shows
     * the incompatible message, and any other value goes straight to the serial-number step.
     */
    private static final int RESULT_NOT_VERIFIED = 0;
    private static final int RESULT_VERIFIED = 1;
    private static final int RESULT_INCOMPATIBLE = 2;
    private static final int RESULT_UNKNOWN = 0;
    /**
     * Default test result used when the year selection returns no "testResult" extra.
     */
    private static final int RESULT_PASSED = 1;
    private static final int REQUEST_MODEL = 2;
    private static final int REQUEST_YEAR = 3;
    private static final int REQUEST_ENGINE = 4;
    /**
     * The year result falls back to OBD_PORT_NONE + 1, that is 1, when no "obdPosition" extra is
     * returned.
     */
    private static final int OBD_PORT_NONE = 0;

    private Button manufactureButton;
    private Button modelButton;
    private Button yearButton;
    private Button engineButton;
    private Button nextButton;
    private EditTextLayout registrationNumberLayout;
    private EditText registrationNumberEdit;
    /**
     * Whole text captured before each edit, so afterTextChanged can restore it when an edit
     * exceeds the length limit.
     */
    private String previousText;
    private InitialSetupData setupData;
    private AlertDialog confirmDialog;
    private AlertDialog messageDialog;
    /**
     * Set from the year selection, passed to the engine picker, and copied into setupData by
     * updateSetupData when Next is pressed.
     */
    private int obdPortPosition;
    private int testResultCode;
    private String modelId;
    private String manufactureId;
    /**
     * Id of the chosen engine, sent back as "selected" when the engine picker is reopened and
     * split into fuel type, size and id on Next.
     */
    private String engineTypeId;
    /**
     * Taken from the "ADD_VEHICLE_INFO" extra. It is forwarded to the following screens and
     * decides where the back key leads.
     */
    private boolean fromAddVehicle = false;
    private ImageView magnifierImage;
    private ImageView carZoomImage;
    private Paint zoomPaint;
    private boolean fromBack = false;
    /**
     * Cached by createZoomBitmap on first use. zoomBitmap is redrawn in place on every animation
     * frame instead of being created anew.
     */
    private Bitmap maskBitmap;
    private Bitmap carZoomBitmap;
    private Bitmap zoomBitmap;
    /**
     * Static, so repeated invalid input reuses one toast and only refreshes its text.
     */
    private static Toast sInvalidCharToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_information);

        if (getIntent() != null && getIntent().getExtras() != null) {
            fromAddVehicle = getIntent().getExtras().getBoolean("ADD_VEHICLE_INFO", false);
        }
        // The edit text comes from the layout before initViews runs, because initViews disables
        // it.
        registrationNumberLayout = (EditTextLayout) findViewById(R.id.registration_number_edit_layout);
        registrationNumberLayout.setMaxLength(MAX_NUMBER_LENGTH);
        registrationNumberEdit = registrationNumberLayout.getEditText();
        initViews();
        setRegistrationNumberEnabled(false);
        setupData = new InitialSetupData();
        // The input filter rejects non-alphanumeric characters, while this watcher enforces the
        // length limit.
        registrationNumberEdit.addTextChangedListener(this);
        registrationNumberEdit.setFilters(new InputFilter[]{filteredRegistrationNumber});
        registrationNumberEdit.setHint(String.format(getString(R.string.vehicle_info_activity_number_hint), MAX_NUMBER_LENGTH));
        magnifierImage = (ImageView) findViewById(R.id.vehicle_information_header_magnifier);
        carZoomImage = (ImageView) findViewById(R.id.vehicle_information_header_car_zoom);
        // The animation is deferred to the first pre-draw so the header views already have their
        // layout.
        scheduleHeaderAnimation();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Called before every change, including the revert done in afterTextChanged, so the
        // snapshot always holds the latest accepted text.
        previousText = charSequence.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideActionBar();
        // The flag is read again on every resume, so clearing the extra below stops later resumes
        // from restoring stale data.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromBack = getIntent().getExtras().getBoolean("FROM_BACK", false);
        }
        // The intent's setup object replaces the current one whenever FROM_BACK is set, but the
        // form is only filled in when all five fields are non-null.
        if (fromBack) {
            setupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);
            if (setupData.getManufacturer() != null &&
                    setupData.getModel() != null &&
                    setupData.getYear() != null &&
                    setupData.getEngineName() != null &&
                    setupData.getRegistrationNumber() != null) {
                manufactureButton.setEnabled(true);
                modelButton.setEnabled(true);
                yearButton.setEnabled(true);
                engineButton.setEnabled(true);
                registrationNumberEdit.setEnabled(true);
                registrationNumberEdit.setSelection(registrationNumberEdit.length());
                registrationNumberLayout.setEnabled(true);
                nextButton.setEnabled(true);
                manufactureButton.setText(setupData.getManufacturerName());
                modelButton.setText(setupData.getModelName());
                yearButton.setText(setupData.getYear());
                engineButton.setText(setupData.getEngineName());
                registrationNumberEdit.setText(setupData.getRegistrationNumber());
                // These values are restored as well because the engine picker and updateSetupData
                // read them from fields, not from the buttons.
                obdPortPosition = setupData.getObdPortPositionCode();
                testResultCode = setupData.getTestResultCode();
                engineTypeId = setupData.getEngineType();
                if (getIntent() != null && getIntent().getExtras() != null) {
                    // Resets FROM_BACK in the intent so a later resume, for example after a picker
                    // returns, does not overwrite newer selections.
                    getIntent().putExtra("FROM_BACK", false);
                }
            }
        }
    }

    @Override
    protected void onNotYetSignedIn() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In the add-vehicle flow the screen just closes. Otherwise it opens the keep-engine-off
        // step with a slide to the right.
        if (fromAddVehicle) {
            finish();
        } else {
            Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_KEEP_ENGINE_OFF");
            intent.putExtra("ADD_VEHICLE_INFO", fromAddVehicle);
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
            finish();
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only lengths above 7 show the error and only lengths below 7 clear it, so at exactly 7
        // any earlier error text stays as it is.
        if (charSequence.length() > MAX_NUMBER_LENGTH) {
            registrationNumberLayout.setSubText(String.format(getString(R.string.vehicle_info_activity_error_maximum_number_reached), MAX_NUMBER_LENGTH), true);
        }
        if (charSequence.length() < MAX_NUMBER_LENGTH) {
            registrationNumberLayout.clearSubText();
        }
        // Any text change enables Next, including setText("") in onActivityResult. That is why
        // those branches disable Next only after clearing the text.
        nextButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, pasting into "ABC1234" gives 8 characters, so "ABC1234" is restored with
        // the cursor at its end. The restored text is 7 characters long, so this does not run
        // again.
        if (editable.length() > MAX_NUMBER_LENGTH) {
            registrationNumberEdit.setText(previousText);
            registrationNumberEdit.setSelection(registrationNumberEdit.length());
        }
    }

    private void initViews() {
        ArrayList<String> list = new ArrayList<>();
        list.add(0, getResources().getString(R.string.vehicle_info_activity_select));

        // Initially only the manufacturer button is active. Each later control is enabled by the
        // result of the step before it.
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(buttonClickListener);
        nextButton.setEnabled(false);
        manufactureButton = (Button) findViewById(R.id.select_manufacture_btn);
        manufactureButton.setOnClickListener(buttonClickListener);
        modelButton = (Button) findViewById(R.id.select_model_btn);
        modelButton.setOnClickListener(buttonClickListener);
        yearButton = (Button) findViewById(R.id.select_year_btn);
        yearButton.setOnClickListener(buttonClickListener);
        engineButton = (Button) findViewById(R.id.select_engine_btn);
        engineButton.setOnClickListener(buttonClickListener);
        modelButton.setEnabled(false);
        yearButton.setEnabled(false);
        engineButton.setEnabled(false);
        registrationNumberEdit.setEnabled(false);
    }

    /**
     * updateLayout lets the surrounding layout match the new enabled state of the edit text.
     */
    private void setRegistrationNumberEnabled(boolean enable) {
        registrationNumberEdit.setEnabled(enable);
        registrationNumberLayout.updateLayout();
    }

    private void showConfirmDialog() {
        // Nothing is shown while the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            confirmDialog = new AlertDialog(this);
            confirmDialog.inflateBodyView(R.layout.dialog_vehicle_information);
            confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // setupData holds the test result because updateSetupData ran just
                            // before this dialog was built.
                            if (setupData.getTestResultCode() == RESULT_NOT_VERIFIED) {
                                showNotVerifiedDialog();
                            } else if (setupData.getTestResultCode() == RESULT_INCOMPATIBLE) {
                                showIncompatibleDialog();
                            } else {
                                startEnterSerialNumber();
                            }
                        }
                    });
            confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            confirmDialog.setCanceledOnTouchOutside(false);
            // The summary fields are looked up and filled after the dialog is shown, from the body
            // inflated by inflateBodyView.
            showDialogSafely(confirmDialog);

            TextView manufacture = (TextView) confirmDialog.findViewById(R.id.dialog_vehicle_info_manufacture);
            TextView model = (TextView) confirmDialog.findViewById(R.id.dialog_vehicle_info_model);
            TextView year = (TextView) confirmDialog.findViewById(R.id.dialog_vehicle_info_year);
            TextView engine = (TextView) confirmDialog.findViewById(R.id.dialog_vehicle_info_engine);
            TextView registrationText = (TextView) confirmDialog.findViewById(R.id.dialog_vehicle_info_registaration_number);
            TableRow tableRowRegistrationNum = (TableRow) confirmDialog.findViewById(R.id.registration_number);

            manufacture.setText(setupData.getManufacturerName());
            model.setText(setupData.getModelName());
            year.setText(setupData.getYear());
            // The engine name is taken from the button text and also stored in setupData, so the
            // next step receives the label that was shown here.
            engine.setText(engineButton.getText().toString());
            setupData.setEngineName(engineButton.getText().toString());
            registrationText.setText(setupData.getRegistrationNumber());
            // The registration number comes from the edit text through updateSetupData. When it is
            // empty, its row is hidden from the summary.
            if (setupData.getRegistrationNumber().isEmpty()) {
                tableRowRegistrationNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The user may continue to the serial-number step despite the unverified result, or cancel and
     * stay on this screen.
     */
    private void showNotVerifiedDialog() {
        if (!isFinishing() && !isDestroyed()) {
            messageDialog = new AlertDialog(this);
            messageDialog.setMessage(getResources().getString(R.string.vehicle_info_activity_dialog_not_verified));
            messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startEnterSerialNumber();
                        }
                    });
            messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            messageDialog.show();
        }
    }

    /**
     * Offers only OK, so an incompatible vehicle cannot move past this step from here.
     */
    private void showIncompatibleDialog() {
        if (!isFinishing() && !isDestroyed()) {
            messageDialog = new AlertDialog(this);
            messageDialog.setMessage(getResources().getString(R.string.vehicle_info_activity_dialog_incompatible));
            messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            messageDialog.show();
        }
    }

    /**
     * Copies the form state into setupData just before the confirm dialog. The year comes from the
     * button text, and the OBD position and test result come from the fields set by the year
     * result.
     */
    private void updateSetupData() {
        String manufacturerId = setupData.getManufacturer();
        String modelId = setupData.getModel();
        String year = yearButton.getText().toString();
        int obdPortPositionCode = obdPortPosition;
        int testResultCode = this.testResultCode;
        String engineType = setupData.getEngineType();
        String registrationNumber = registrationNumberEdit.getText().toString();
        // Engine type id has the form "fuelType/engineSize/engineId"
        String[] engineTypeData = engineType.split("/");
        // engineType must contain at least three parts separated by "/", or the indexing throws.
        // For example, "G/1.6/123" gives fuel type "G", size "1.6" and engine id "123".
        String fuelType = engineTypeData[0];
        String engineSize = engineTypeData[1];
        String engineId = engineTypeData[2];
        setupData.setManufacturer(manufacturerId);
        setupData.setModel(modelId);
        setupData.setYear(year);
        setupData.setEngineType(engineType);
        setupData.setRegistrationNumber(registrationNumber);
        setupData.setFuelType(fuelType);
        setupData.setEngineSize(engineSize);
        setupData.setEngineId(engineId);
        setupData.setObdPortPositionCode(obdPortPositionCode);
        setupData.setTestResultCode(testResultCode);
    }

    /**
     * Hands setupData to the serial-number step and finishes, so returning here relies on the
     * FROM_BACK extra handled in onResume.
     */
    private void startEnterSerialNumber() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER");
        intent.putExtra("ADD_VEHICLE_INFO", fromAddVehicle);
        intent.putExtra(EnterSerialNumberActivity.INITIAL_SETUP_DATA, setupData);
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each picker receives its "type" plus the choices made upstream. "selected" is added
            // only when the button shows something other than the placeholder text.
            switch (v.getId()) {
                case R.id.select_manufacture_btn:
                    Intent intent = new Intent(VehicleInformationActivity.this, VehicleInformationDataSelectActivity.class);
                    intent.putExtra("type", REQUEST_MANUFACTURE);
                    if (!manufactureButton.getText().toString().equals(getResources().getString(R.string.vehicle_info_activity_select))) {
                        // For the manufacturer the display name is sent as "selected". The model
                        // sends its id, the year sends its text, and the engine sends
                        // engineTypeId.
                        intent.putExtra("selected", manufactureButton.getText().toString());
                    }
                    startActivityForResult(intent, REQUEST_MANUFACTURE);
                    break;
                case R.id.select_model_btn:
                    intent = new Intent(VehicleInformationActivity.this, VehicleInformationDataSelectActivity.class);
                    intent.putExtra("type", REQUEST_MODEL);
                    intent.putExtra("manufacture", setupData.getManufacturer());
                    if (!modelButton.getText().toString().equals(getResources().getString(R.string.vehicle_info_activity_select))) {
                        intent.putExtra("selected", setupData.getModel());
                    }
                    startActivityForResult(intent, REQUEST_MODEL);
                    break;
                case R.id.select_year_btn:
                    intent = new Intent(VehicleInformationActivity.this, VehicleInformationDataSelectActivity.class);
                    intent.putExtra("type", REQUEST_YEAR);
                    intent.putExtra("manufacture", setupData.getManufacturer());
                    intent.putExtra("model", setupData.getModel());
                    if (!yearButton.getText().toString().equals(getResources().getString(R.string.vehicle_info_activity_select))) {
                        intent.putExtra("selected", yearButton.getText().toString());
                    }
                    startActivityForResult(intent, REQUEST_YEAR);
                    break;
                case R.id.select_engine_btn:
                    intent = new Intent(VehicleInformationActivity.this, VehicleInformationDataSelectActivity.class);
                    intent.putExtra("type", REQUEST_ENGINE);
                    intent.putExtra("manufacture", setupData.getManufacturer());
                    intent.putExtra("model", setupData.getModel());
                    intent.putExtra("year", setupData.getYear());
                    // The engine picker also receives the OBD position and test result that came
                    // back from the year selection.
                    intent.putExtra("obdPortPosition", obdPortPosition);
                    intent.putExtra("testResult", testResultCode);
                    if (!engineButton.getText().toString().equals(getResources().getString(R.string.vehicle_info_activity_select))) {
                        intent.putExtra("selected", engineTypeId);
                    }
                    startActivityForResult(intent, REQUEST_ENGINE);
                    break;
                case R.id.btnNext:
                    // updateSetupData must run first, since the dialog and its OK handler read the
                    // values it stores.
                    updateSetupData();
                    showConfirmDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form unchanged. Each result carries a display string under
        // "data" and, except for the year, an identifier under "id".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MANUFACTURE:
                    manufactureButton.setText(data.getExtras().get("data").toString());
                    manufactureId = data.getExtras().get("id").toString();
                    setupData.setManufacturerName(data.getExtras().get("data").toString());
                    setupData.setManufacturer(data.getExtras().get("id").toString());
                    // A new manufacturer invalidates every later choice: model is reset and
                    // enabled, while year, engine, registration and Next are reset and disabled.
                    modelButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    modelButton.setEnabled(true);
                    yearButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    yearButton.setEnabled(false);
                    engineButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    engineButton.setEnabled(false);
                    registrationNumberEdit.setText("");
                    registrationNumberEdit.setEnabled(false);
                    nextButton.setEnabled(false);
                    break;
                case REQUEST_MODEL:
                    modelButton.setText(data.getExtras().get("data").toString());
                    modelId = data.getExtras().get("id").toString();
                    setupData.setModelName(data.getExtras().get("data").toString());
                    setupData.setModel(data.getExtras().get("id").toString());
                    yearButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    yearButton.setEnabled(true);
                    engineButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    engineButton.setEnabled(false);
                    registrationNumberEdit.setText("");
                    registrationNumberEdit.setEnabled(false);
                    nextButton.setEnabled(false);
                    break;
                case REQUEST_YEAR:
                    yearButton.setText(data.getExtras().get("data").toString());
                    setupData.setYear(data.getExtras().get("data").toString());
                    // The year picker also returns the OBD port position and test result,
                    // defaulting to 1 and RESULT_PASSED when they are absent.
                    obdPortPosition = data.getIntExtra("obdPosition", OBD_PORT_NONE + 1);
                    testResultCode = data.getIntExtra("testResult", RESULT_PASSED);
                    engineButton.setText(getResources().getString(R.string.vehicle_info_activity_select));
                    engineButton.setEnabled(true);
                    registrationNumberEdit.setText("");
                    registrationNumberEdit.setEnabled(false);
                    nextButton.setEnabled(false);
                    break;
                case REQUEST_ENGINE:
                    engineButton.setText(data.getExtras().get("data").toString());
                    engineTypeId = data.getExtras().get("id").toString();
                    setupData.setEngineName(data.getExtras().get("data").toString());
                    setupData.setEngineType(engineTypeId);
                    // Choosing an engine completes the chain, so the registration number becomes
                    // editable and Next is enabled even with an empty number.
                    registrationNumberEdit.setText("");
                    registrationNumberEdit.setEnabled(true);
                    nextButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Skips a dialog already on screen. Any exception thrown by show is caught and ignored, so the
     * dialog then simply does not appear.
     */
    private void showDialogSafely(AlertDialog dialog) {
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Accepts null and only dismisses a dialog that is currently showing.
     */
    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public InputFilter filteredRegistrationNumber = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text must be alphanumeric. Pasting "AB-1" returns "", so none of
            // it is inserted. Deletions pass because an empty source matches, and returning null
            // keeps the input unchanged.
            Pattern blockCharacters = Pattern.compile("^[a-zA-Z0-9]*$");
            if (!blockCharacters.matcher(source).matches()) {
                if (sInvalidCharToast == null) {
                    sInvalidCharToast = Toast.makeText(getApplicationContext(), getString(R.string.invalid_character), Toast.LENGTH_SHORT);
                } else {
                    sInvalidCharToast.setText(getString(R.string.invalid_character));
                }
                sInvalidCharToast.show();
                return "";
            }
            return null;
        }
    };

    private void scheduleHeaderAnimation() {
        // The listener removes itself on the first pre-draw, so the animation starts only once,
        // and returning true lets that frame draw.
        magnifierImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        magnifierImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        playHeaderAnimation();
                        return true;
                    }
                });
    }

    private void playHeaderAnimation() {
        magnifierImage.setAlpha(0.0f);
        // Fades in over 500 ms after a 500 ms delay. The zoomed car image copies the same alpha
        // and is drawn with the mask at its resting offset.
        ValueAnimator magnifierImageFadeIn = ObjectAnimator.ofFloat(magnifierImage, "alpha", 0.0f, 1.0f);
        magnifierImageFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        magnifierImageFadeIn.setDuration(500);
        magnifierImageFadeIn.setStartDelay(500);
        magnifierImageFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                carZoomImage.setAlpha((float) valueAnimator.getAnimatedValue());
                carZoomImage.setImageBitmap(createZoomBitmap(0, 0));
            }
        });
        // Runs from 90 to 810 degrees over 3300 ms, which is two full turns that end where they
        // began.
        ValueAnimator magnifierImageDegreeChange = ValueAnimator.ofInt(90, 810);
        magnifierImageDegreeChange.setInterpolator(new AccelerateDecelerateInterpolator());
        magnifierImageDegreeChange.setDuration(3300);
        magnifierImageDegreeChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // With radius 6 dp and a 7 dp lift, 90 degrees gives (0, -1 dp) and 180 degrees
                // gives (-6 dp, -7 dp). That traces a circle centred 7 dp above the resting
                // position, with values truncated to whole pixels.
                int degree = (int) valueAnimator.getAnimatedValue() % 360;
                double radian = Math.toRadians(degree);
                float x = Utils.convertDpToPx(6);
                float y = Utils.convertDpToPx(7);
                // Move the magnifier along a circle around its resting position
                int translationX = (int) (Math.cos(radian) * x);
                int translationY = (int) (Math.sin(radian) * x - y);
                magnifierImage.setTranslationX(translationX);
                magnifierImage.setTranslationY(translationY);
                // The zoom image is redrawn with the same offset on every frame so the magnified
                // region follows the magnifier.
                carZoomImage.setImageBitmap(createZoomBitmap(translationX, translationY));
            }
        });
        // An animator whose value stays at 0 adds an 845 ms hold at the end of the sequence.
        ValueAnimator magnifierImageStaticPause = ValueAnimator.ofInt(0, 0);
        magnifierImageStaticPause.setDuration(845);

        AnimatorSet animatorSet = new AnimatorSet();
        // The three steps run one after another, for about 5.1 s in total including the start
        // delay.
        animatorSet.playSequentially(magnifierImageFadeIn, magnifierImageDegreeChange, magnifierImageStaticPause);
        animatorSet.start();
    }

    /**
     * Draws the zoomed car image clipped to the magnifier mask placed at the given offset.
     */
    private Bitmap createZoomBitmap(int x, int y) {
        // Every bitmap and the paint are created on first use and kept, so each frame only redraws
        // into the same zoomBitmap. null is returned if a resource fails to decode.
        if (zoomBitmap == null) {
            zoomBitmap = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.is_header_car_zoom_width),
                    (int) getResources().getDimension(R.dimen.is_header_car_zoom_height), Bitmap.Config.ARGB_8888);
        }
        if (zoomBitmap != null) {
            if (zoomPaint == null) {
                zoomPaint = new Paint();
                zoomPaint.setAntiAlias(true);
                zoomPaint.setColor(Color.WHITE);
            }
            if (zoomPaint != null) {
                if (carZoomBitmap == null) {
                    carZoomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.is_vehicle_header_car_zoom);
                }
                if (carZoomBitmap != null) {
                    if (maskBitmap == null) {
                        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.is_vehicle_header_mask);
                    }
                    if (maskBitmap != null) {
                        int offsetX = Utils.convertDpToPx(6);
                        int offsetY = Utils.convertDpToPx(12);

                        Canvas canvas = new Canvas(zoomBitmap);
                        // The previous frame is cleared first, otherwise old mask positions would
                        // stay visible.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        // The xfermode from the previous frame is removed so the mask is drawn
                        // normally at 6 dp plus x and 12 dp plus y.
                        zoomPaint.setXfermode(null);
                        canvas.drawBitmap(maskBitmap, offsetX + x, offsetY + y, zoomPaint);

                        // SRC_IN keeps the car image only where the mask left alpha, which clips
                        // the zoomed car to the magnifier's shape.
                        zoomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(carZoomBitmap, 0f, 0f, zoomPaint);

                        return zoomBitmap;
                    }
                }
            }
        }
        return null;
    }
}
