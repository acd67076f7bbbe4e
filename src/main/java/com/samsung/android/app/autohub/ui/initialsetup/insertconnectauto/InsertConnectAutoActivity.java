/*
 * Shows the setup step that tells the user where to plug the device into the car's OBD port. The
 * body text and dashboard image are both picked from the port position code in the
 * InitialSetupData extra, and the header arrow and OBD images are animated once laid out. The Next
 * button hands off to the presenter, which drives the rest through view callbacks: the registering
 * dialog, the error toast, and finally the move to the D2D screen. Back returns to the serial
 * number screen and carries the setup data and add-vehicle flag along.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.app.autohub.ui.initialsetup.d2dsetup.D2DSetupActivity;

public class InsertConnectAutoActivity extends BaseActivity implements View.OnClickListener, InsertConnectAutoView {

    private static final String TAG = "InsertConnectAuto";

    /**
     * Extra key for the Serializable setup data. It is read from the incoming intent and written
     * into the back intent under the same name.
     */
    public static String INITIAL_SETUP_DATA = "INITIAL_SETUP_DATA";
    private Context context;
    /**
     * Created in onCreate before any view callback can fire. Its constructor also builds the
     * interactor that talks to the registration service.
     */
    private InsertConnectAutoPresenterImpl presenter = null;
    private InitialSetupData initialSetupData;


    private TextView bodyMainText;
    private TextView bodySubText;
    private ImageView dashboardImage;
    private ImageView obdImage;
    private ImageView arrowImage;
    private TextView headerTitle;
    private Button nextButton;
    private Dialog registerDialog;
    /**
     * Set by showRegisterDialog and dismissed only through closeRegisterDialog, because the dialog
     * itself cannot be cancelled.
     */
    private AlertDialog progressDialog;
    private AlertDialog errorDialog;
    /**
     * Defaults to false when the extra is absent. It is forwarded unchanged to both the back
     * intent and the D2D intent, so the setup flow keeps the same mode from screen to screen.
     */
    private boolean addVehicleInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_connect_auto);

        // Without extras the flag keeps its false default rather than throwing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            addVehicleInfo = getIntent().getExtras().getBoolean("ADD_VEHICLE_INFO", false);
        }

        // The presenter must exist before setInitialSetupData. That call reads every field of the
        // data straight away, so the INITIAL_SETUP_DATA extra has to be present in the starting
        // intent.
        presenter = new InsertConnectAutoPresenterImpl(this, getManagerGroup());
        initialSetupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);
        presenter.setInitialSetupData(initialSetupData);

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        arrowImage = (ImageView) findViewById(R.id.obd_connection_header_arrow);
        obdImage = (ImageView) findViewById(R.id.obd_connection_header_obd);
        headerTitle = (TextView) findViewById(R.id.obd_connection_header_title);

        dashboardImage = (ImageView) findViewById(R.id.dashboard_img);

        bodySubText = (TextView) findViewById(R.id.body_sub_text);
        // The sub text is the second body string with a "* " prefix, e.g. "* " followed by that
        // resource's text.
        bodySubText.setText("* " + getString(R.string.insert_connect_auto_body_text2));

        bodyMainText = (TextView) findViewById(R.id.body_main_text);

        //set image and text
        setBodyText();
        // This call and setBodyText above switch on the same OBD port position code. Both
        // need the views looked up first, and their case lists must stay in step so the text and
        // image match.
        setDashboardImage();

        //set animation
        startHeaderAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the extra again from the same intent. The presenter still holds the values it
        // copied in onCreate, so this only refreshes the activity's own reference used by back and
        // D2D navigation.
        initialSetupData = (InitialSetupData) getIntent().getSerializableExtra(INITIAL_SETUP_DATA);
        // The presenter's onResume hides the action bar on every resume.
        presenter.onResume();
    }

    /**
     * Left empty, so this screen takes no action when the user is not yet signed in.
     */
    @Override
    protected void onNotYetSignedIn() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The activity then explicitly opens the serial
        // number screen with FROM_BACK set to true and slides it in from the left before
        // finishing.
        super.onBackPressed();

        Intent backIntent = new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER");
        backIntent.putExtra(INITIAL_SETUP_DATA, initialSetupData);
        backIntent.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
        backIntent.putExtra("FROM_BACK", true);

        startActivity(backIntent);
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the Next button is handled. Any other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.next_button:
                if (presenter != null) {
                    // Starts the chain device register, then sign-in, then vehicle register. The
                    // chain ends in moveToD2D or showErrorToast.
                    presenter.startDeviceRegister();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRegisterDialog() {
        // Inflated with no parent because the builder attaches the view to the dialog.
        View progress = getLayoutInflater().inflate(R.layout.dialog_progress_circle, null);
        TextView message = (TextView) progress.findViewById(R.id.body_textview);
        message.setText(R.string.registering);

        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setView(progress);

        progressDialog = builder.create();
        // Touching outside and the back key are both disabled, so the dialog stays up until the
        // presenter closes it after a success or failure callback.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void closeRegisterDialog() {
        // The null and isShowing checks let this run when no dialog was ever shown or it was
        // already dismissed. The presenter closes it and moveToD2D then calls this again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(this, getString(R.string.connecting_error_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessToast() {
        Toast.makeText(this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void moveToDashboard() {
        // The dialog is dismissed before navigating, so it does not outlive the finished activity.
        closeRegisterDialog();

        // Pairs the signed-in user's email with the current vehicle's device id in the profile DB
        // before leaving for the dashboard.
        String deviceUuid = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        String emailAddress = getManagerGroup().getConnectAutoInfoManager().getUser().getEmailAddress();
        getManagerGroup().getConnectAutoDBManager().getProfileDB().updateDB(emailAddress, deviceUuid);

        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_DASHBOARD");
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    @Override
    public void moveToD2D() {
        closeRegisterDialog();

        // Takes the current vehicle's device id and the user's email from the info manager and
        // stores the pair in the profile DB. The interactor also writes this pair once the user is
        // received.
        String deviceUuid = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        String emailAddress = getManagerGroup().getConnectAutoInfoManager().getUser().getEmailAddress();
        getManagerGroup().getConnectAutoDBManager().getProfileDB().updateDB(emailAddress, deviceUuid);

        Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_D2D_SCREEN");
        // The add-vehicle flag and setup data are passed on so the D2D step continues the same
        // setup.
        intent.putExtra("ADD_VEHICLE_INFO", addVehicleInfo);
        intent.putExtra(D2DSetupActivity.INITIAL_SETUP_DATA, initialSetupData);
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    /**
     * Chooses the main instruction from the OBD port position code. Codes 1 to 9 each have their
     * own string, and any other code shows the generic description. For example, code 3 gives the
     * position3 text, while 0 or 12 gives the description.
     */
    private void setBodyText() {
        // body text depends on where the OBD port is located
        Log.d("SONG", "setBodyText()");
        // initialSetupData must be non-null here, since both this log and the switch dereference
        // it.
        Log.d("SONG", "initialSetupData.getModel() : "+initialSetupData.getModel());

        switch (initialSetupData.getObdPortPositionCode()) {
            case 1:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position1)));
                break;
            case 2:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position2)));
                break;
            case 3:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position3)));
                break;
            case 4:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position4)));
                break;
            case 5:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position5)));
                break;
            case 6:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position6)));
                break;
            case 7:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position7)));
                break;
            case 8:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position8)));
                break;
            case 9:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_position9)));
                break;
            default:
                bodyMainText.setText(String.format(getString(R.string.insert_connect_auto_description)));
                break;
        }
    }

    /**
     * Uses the same code range as setBodyText. Codes outside 1 to 9 show the generic
     * dashboard image.
     */
    private void setDashboardImage(){
        Log.d("SONG", "initialSetupData.getObdPortPositionCode() : " + initialSetupData.getObdPortPositionCode());
        // For example, code 5 shows setup_obd_dashboard_5, and code 0 falls to the default
        // setup_obd_dashboard.
        switch (initialSetupData.getObdPortPositionCode()) {
            case 1:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_1);
                break;
            case 2:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_2);
                break;
            case 3:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_3);
                break;
            case 4:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_4);
                break;
            case 5:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_5);
                break;
            case 6:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_6);
                break;
            case 7:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_7);
                break;
            case 8:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_8);
                break;
            case 9:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard_9);
                break;
            default:
                dashboardImage.setImageResource(R.drawable.setup_obd_dashboard);
                break;
        }
    }

    /**
     * Defers the animation until the arrow is about to be drawn, so it starts after layout. The
     * listener removes itself on the first pre-draw, so the animations start only once.
     */
    private void startHeaderAnimation() {
        // start the header animation once the arrow is laid out
        arrowImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        InsertConnectAutoActivity.this.arrowImage
                                .getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        InsertConnectAutoActivity.this.startHeaderArrowAnimations();
                        // Returning true lets the pending frame draw.
                        return true;
                    }
                });
    }

    /**
     * Loads the two header animations and starts them together, one on the arrow image and one on
     * the OBD image.
     */
    private void startHeaderArrowAnimations() {

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.is_header_arrow);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.is_header_obd);
        arrowImage.startAnimation(animation1);
        obdImage.startAnimation(animation2);
    }


}
