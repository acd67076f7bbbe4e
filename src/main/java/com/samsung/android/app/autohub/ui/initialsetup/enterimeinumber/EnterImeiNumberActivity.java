/*
 * Screen in the initial setup flow where the user types an IMEI, which is checked against the
 * serial number already held in the shared setup data. An input filter drops non-alphanumeric
 * input. The text watcher callbacks cap the text at MAX_IMEI_LENGTH and enable Next once it
 * reaches that length. Next passes both values to the presenter, which shows a loading dialog and
 * later calls back moveToNextStep or showErrorPopup. Success and Back each forward the setup data
 * and the add-vehicle flag to a neighbouring step and finish this activity.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.view.EditTextLayout;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber.EnterSerialNumberActivity;
import com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto.InsertConnectAutoActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

import java.util.regex.Pattern;

public class EnterImeiNumberActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, TextWatcher, View.OnClickListener, EnterImeiNumberView {

  /**
   * Extra key under which onCreate reads the setup data handed over by the previous step.
   */
  public static String INITIAL_SETUP_DATA = "INITIAL_SETUP_DATA";
  /**
   * One limit drives the body text, the hint, the layout's maximum length and every check in the
   * text watcher.
   */
  private static final int MAX_IMEI_LENGTH = 15;
  private static final String CUSTOMER_CARE_NUMBER = "1-800-555-0100";

  private EditTextLayout imeiEditLayout;
  private EditText imeiEditText;
  private Button nextButton;
  private EnterImeiNumberPresenterImpl presenter;
  /**
   * Snapshot taken in beforeTextChanged, which afterTextChanged restores when an edit overflows
   * the limit.
   */
  private String previousText;
  private com.samsung.android.app.autohub.common.winset.AlertDialog loadingDialog;
  private ScrollView scrollView;

  // letters and digits only; anything else is dropped with a toast
  public InputFilter filteredImeiNumber = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      String mText;

      // The pattern is tested against source, which holds only the inserted characters. A paste
      // with a single bad character is therefore rejected whole. Returning an empty string drops
      // the insertion, and returning null keeps it unchanged.
      Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
      if (!pattern.matcher(source).matches()) {
        // One toast is created and then re-texted, so repeated invalid input refreshes a single
        // toast instead of queueing new ones.
        if (invalidCharToast == null) {
          invalidCharToast = Toast.makeText(getApplicationContext(), getString(R.string.invalid_character), Toast.LENGTH_SHORT);
        }
        else {
          invalidCharToast.setText(getString(R.string.invalid_character));
        }
        invalidCharToast.show();

        mText = "";
        return mText;
      }
      return null;
    }
  };
  private boolean addVehicleInfo = false;
  private InitialSetupData initialSetupData;
  private ImageView headerBubble;
  private AlertDialog errorDialog;
  private static Toast invalidCharToast;
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_enter_imei_number);

    context = this;
    // Defaults to false when the extra is absent, and is passed unchanged to whichever step comes
    // next.
    if (getIntent() != null && getIntent().getExtras() != null)
      addVehicleInfo = getIntent().getExtras().getBoolean("ADD_VEHICLE_INFO", false);

    presenter = new EnterImeiNumberPresenterImpl(this, this, getManagerGroup());
    // Holds the serial number that onClick sends with the IMEI, and travels on to the next or
    // previous step.
    initialSetupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);

    final TextView imeiBodyText = (TextView) findViewById(R.id.enter_imei_number_body_text);
    imeiBodyText.setText(String.format(getString(R.string.enter_imei_number_body), MAX_IMEI_LENGTH));

    imeiEditLayout = (EditTextLayout) findViewById(R.id.enter_imei_number_edit_layout);
    imeiEditLayout.setMaxLength(MAX_IMEI_LENGTH);
    imeiEditText = imeiEditLayout.getEditText();
    imeiEditText.setFilters(new InputFilter[]{filteredImeiNumber});
    imeiEditText.setHint(String.format(getString(R.string.enter_imei_number_input_text), MAX_IMEI_LENGTH));

    scrollView = (ScrollView) findViewById(R.id.enter_imei_number_scroll_view);
    headerBubble = (ImageView) findViewById(R.id.enter_imei_number_header_bubble);

    nextButton = (Button) findViewById(R.id.enter_imei_number_next_button);
    // Stays disabled until onTextChanged sees a full-length IMEI.
    nextButton.setEnabled(false);
    nextButton.setOnClickListener(this);

    imeiEditText.addTextChangedListener(this);

    startHeaderAnimation();
  }

  @Override
  protected void onNotYetSignedIn() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      presenter.onDestroy();
    }

    dismissErrorDialog();
  }

  @Override
  public void moveToNextStep() {
    final Intent i = new Intent("com.samsung.android.app.autohub.SET_UP_INSERT_CONNECT_AUTO");
    // Also carries the add-vehicle flag forward; finish() then removes this screen from the back
    // stack.
    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    i.putExtra(InsertConnectAutoActivity.INITIAL_SETUP_DATA, initialSetupData);
    i.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
    startActivity(i);
    overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    finish();
  }

  @Override
  public void showErrorPopup(ErrorResponse obdResponseData) {
    // The two mismatch codes share the incorrect-IMEI toast, and only UNKNOWN opens a dialog. Any
    // other code is shown raw in a toast.
    switch (obdResponseData.getCode()) {
      case DEVICE_MPTS_NOT_MATCH:
      case RESOURCE_INVALID_PARAM:
        Toast.makeText(context, R.string.enter_imei_number_incorrect, Toast.LENGTH_SHORT).show();
        break;
      case TIMEOUT:
        Toast.makeText(context, R.string.enter_serial_number_time_out, Toast.LENGTH_SHORT).show();
        break;
      case UNKNOWN:
        showUnknownErrorDialog();
        break;
      default:
        Toast.makeText(context, "Validate imei number, code=" + obdResponseData.getCode(), Toast.LENGTH_SHORT).show();
        break;
    }
  }

  private void showUnknownErrorDialog() {
    // Prevents showing a dialog on a window that is going away, for example when the response
    // arrives after the user left.
    if (!isFinishing() && !isDestroyed()) {
      errorDialog = new AlertDialog(this);

      errorDialog.setMessage(getResources().getString(R.string.enter_serial_number_unknown_error) + "\n" + CUSTOMER_CARE_NUMBER);
      errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      });
      errorDialog.show();
    }
  }

  /**
   * Dismisses the error dialog if it is showing.
   */
  private void dismissErrorDialog() {
    if (errorDialog != null) {
      if (errorDialog.isShowing()) {
        errorDialog.dismiss();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Runs before every edit, so previousText is always the text as it was just before the current
    // change.
    previousText = s.toString();
  }

  @Override
  protected void onResume() {
    super.onResume();

    presenter.onResume();
  }

  @Override
  public void onBackPressed() {
    // After the default back handling, the serial-number step is opened explicitly with the same
    // setup data and flag, using a reverse slide.
    super.onBackPressed();

    final Intent i = new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER");
    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    i.putExtra(EnterSerialNumberActivity.INITIAL_SETUP_DATA, initialSetupData);
    i.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
    startActivity(i);
    overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.enter_imei_number_next_button:
        // The IMEI is stored in the setup data before validation, so it is kept even if validation
        // fails.
        initialSetupData.setImeiNumber(imeiEditText.getText().toString());
        presenter.checkObdImeiNumber(initialSetupData.getSerialNumber(), imeiEditText.getText());
        break;

      default:
        break;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Worked example with the limit of 15: 14 characters disable Next and clear the sub text; 15
    // enable it; a 16th shows the maximum-reached sub text, then afterTextChanged reverts to 15.
    if (s.length() > MAX_IMEI_LENGTH) {
      imeiEditLayout.setSubText(String.format(getString(R.string.enter_serial_number_error_maximum_number_reached), MAX_IMEI_LENGTH), true);
    }
    if (s.length() < MAX_IMEI_LENGTH) {
      nextButton.setEnabled(false);
      imeiEditLayout.clearSubText();
    }
    else {
      nextButton.setEnabled(true);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() > MAX_IMEI_LENGTH) {
      // setText re-enters the watcher with the earlier text. The cursor is then put back at the
      // end of the text.
      imeiEditText.setText(previousText);
      imeiEditText.setSelection(imeiEditText.length());
    }

  }

  @Override
  public void showLoadingDialog() {
    // A new dialog is built on each call, so closeLoadingDialog can only dismiss the most recent
    // one.
    loadingDialog = new AlertDialog(this);
    loadingDialog.inflateBodyView(R.layout.dialog_progress_circle);
    loadingDialog.show();
    final TextView textView = (TextView) loadingDialog.findViewById(R.id.body_textview);
    textView.setText(R.string.enter_imei_number_verifying);

  }

  @Override
  public void closeLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void startHeaderAnimation() {

    // Waits for the first pre-draw, when the bubble has been laid out, before animating it.
    headerBubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself so the animation starts only once, and returning true lets
        // that frame draw.
        headerBubble.getViewTreeObserver().removeOnPreDrawListener(this);

        startHeaderBubbleAnimation();

        return true;
      }
    });
  }

  private void startHeaderBubbleAnimation() {
    final Animation bubbleAnimation = AnimationUtils.loadAnimation(this, R.anim.is_header_bubble);
    headerBubble.startAnimation(bubbleAnimation);
  }


}
