/*
 * Sign-in screen acting as the view for SigninPresenterImpl: clicks, resume and activity results
 * go to the presenter, which calls back into the show and move methods here. The account app is
 * reached through implicit intents started for a result, either to add an account (request code 3)
 * or to fetch an access token silently (request code 2), and onActivityResult turns their replies
 * into presenter calls. At most one dialog is kept open, and error dialogs finish the activity
 * once dismissed.
 */
package com.samsung.android.app.autohub.ui.initialsetup.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SigninActivity extends BaseActivity implements SigninView {

    /**
     * Created in onCreate; the methods that use it assume onCreate has already run.
     */
    private SigninPresenter presenter = null;
    private AlertDialog alertDialog;

    /**
     * Actions for the two intents sent to the account app: the add-account popup and the silent
     * access-token request.
     */
    private final String signinPopupAction = "com.msc.action.samsungaccount.SIGNIN_POPUP";
    private final String requestAccessTokenAction = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";

    private final String ospVersion = "OSP_02";
    private final String addAccountMode = "ADD_ACCOUNT";
    private final String invisibleTheme = "invisible";

    // Parameters for SIGN-IN popup
    private final String packageExtraKey = "mypackage";
    private final String ospVerExtraKey = "OSP_VER";
    private final String modeExtraKey = "MODE";

    // Parameters for LOGIN popup
    private final String additionalExtraKey = "additional";
    private final String progressThemeExtraKey = "progress_theme";
    private final String clientIdExtraKey = "client_id";
    private final String clientSecretExtraKey = "client_secret";

    // Input parameters for ADDITIONAL
    private final String userIdExtraKey = "user_id";
    private final String loginIdExtraKey = "login_id";
    private final String loginIdTypeExtraKey = "login_id_type";
    private final String apiServerUrlExtraKey = "api_server_url";
    private final String authServerUrlExtraKey = "auth_server_url";
    private final String countryCodeExtraKey = "cc";

    /**
     * Request codes matched in onActivityResult, where only the access-token and add-account codes
     * are handled.
     */
    private final int signinRequestCode = 0x01;
    private final int accessTokenRequestCode = 0x02;
    private final int addAccountRequestCode = 0x03;
    private final int permissionRequestCode = 0x04;

    private final String clientId = "YOUR_CLIENT_ID";
    private final String clientSecret = "YOUR_CLIENT_SECRET";

    public SigninActivity() {
    }

    /**
     * Empty: this screen takes no action on the base class's not-signed-in hook.
     */
    @Override
    protected void onNotYetSignedIn() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signin);
        // Binds the signin_button click after the layout is inflated; binding before
        // setContentView would find no view.
        ButterKnife.bind(this);

        // Built after binding; its constructor asks this activity for a context and the manager
        // group.
        presenter = new SigninPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @OnClick(R.id.signin_button)
    void onClickSigninButton() {
        Log.d("TAG", "onClickSigninButton ");
        // The presenter chooses between the permission request, the add-account popup and the
        // token request.
        presenter.onClickSigninButton();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_AGREEMENT");
        // CLEAR_TOP removes any activities above an existing agreement screen in the task, so
        // going back does not stack a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter responds by asking this view to hide its action bar.
        presenter.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean result;

        switch (requestCode) {

            case accessTokenRequestCode:
                if (resultCode == Activity.RESULT_OK) {

                    // The reply carries the token and the API server URL, which the presenter
                    // passes on as token and key.
                    String token = data.getStringExtra("access_token");
                    String key = data.getStringExtra("api_server_url");

                    presenter.onInputAccountInfo(true, token, key);
                } else {
                    presenter.onInputAccountInfo(false, null, null);
                }
                break;
            case addAccountRequestCode:
                // Any result other than RESULT_CANCELED counts as success, including RESULT_OK and
                // custom codes.
                result = (resultCode != Activity.RESULT_CANCELED);

                presenter.onAddAccountResult(result);

                break;
        }
        // All other request codes reach only the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {
        Toast.makeText(this, "In Progress...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void moveToNextStep() {

        Intent intent = new Intent("com.samsung.android.app.autohub.SET_UP_KEEP_ENGINE_OFF");
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    @Override
    public void showAddAccountPopup() {
        Intent intent = new Intent();

        intent.setAction(signinPopupAction);
        intent.putExtra(packageExtraKey, "com.samsung.android.obdapp");
        intent.putExtra(ospVerExtraKey, ospVersion);
        intent.putExtra(modeExtraKey, addAccountMode);
        intent.putExtra("client_id", clientId);
        intent.putExtra("client_secret", clientSecret);

        startActivityForResult(intent, addAccountRequestCode);
        // Zero animations let the popup appear over this screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void showInvisibleLoginPopupUsingAgent() {

        // Names of the extra fields requested along with the token; the reply is read in
        // onActivityResult under the access-token code.
        String[] additionalParameters = {userIdExtraKey, loginIdExtraKey, loginIdTypeExtraKey, apiServerUrlExtraKey, authServerUrlExtraKey, countryCodeExtraKey};

        Intent intent = new Intent();
        intent.setAction(requestAccessTokenAction);
        intent.putExtra(additionalExtraKey, additionalParameters);
        intent.putExtra(progressThemeExtraKey, invisibleTheme);
        intent.putExtra(clientIdExtraKey, clientId);
        intent.putExtra(clientSecretExtraKey, clientSecret);

        startActivityForResult(intent, accessTokenRequestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleEvent(int eventID, Object... params) {

        Log.d("TAG", "handleEvent : " + eventID);

        switch (eventID) {

            // ON_PROFILE_RECEIVED reports a completed sign-in. Every other event goes to the base class.
            case ManagerEvent.ON_PROFILE_RECEIVED:
                presenter.onSigninSuccess();
                break;

            default:
                super.handleEvent(eventID, params);
                break;

        }
    }

    @Override
    public void showPermissionAlert(List<String> permissionList) {
        List<String> pemissionListToAsk = new ArrayList<>();
        List<String> permissionGroup = new ArrayList<>();

        for (String permission : permissionList) {
            // True when the user has denied the permission before; such permissions are not
            // requested again but explained in a dialog, grouped by permission group.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                String group = "";

                try {
                    group = getPackageManager().getPermissionInfo(permission, 0).group;
                } catch (PackageManager.NameNotFoundException e) {

                    e.printStackTrace();
                    // A permission that cannot be looked up falls into the empty group, which is
                    // still counted once.
                    group = "";

                }

                // Deduplicates, so two denied permissions from one group count as one.
                if (!permissionGroup.contains(group)) {
                    permissionGroup.add(group);
                }
            } else {
                pemissionListToAsk.add(permission);
            }
        }

        // Nothing to request or explain, so neither the system request nor the dialog appears.
        if (pemissionListToAsk.size() == 0 && permissionGroup.size() == 0) {
            return;
        }

        if (pemissionListToAsk.size() > 0) {
            // The system request and the dialog can both come from one call when the list mixes
            // first-time and previously denied permissions.
            ActivityCompat.requestPermissions(this, pemissionListToAsk.toArray(new String[pemissionListToAsk.size()]), permissionRequestCode);
        }

        if (permissionGroup.size() > 0) {
            int size = permissionGroup.size();
            // With one denied group the text reads "You need to allow 1 permission(s), [group] in
            // [Settings > ... > app label > Permissions] to launch this application."
            StringBuffer sb = new StringBuffer()
                    .append("You need to allow ")
                    .append(size)
                    .append(" permission(s), ")
                    .append(permissionGroup)
                    .append(" in " + "[Settings > Applications > Application manager > ")
                    .append(getApplicationInfo().loadLabel(getPackageManager()))
                    .append(" > Permissions] to launch this application.");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(sb.toString());
            // Not cancelable, so OK is the only way out, and it ends the activity.
            builder.setCancelable(false);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            showDialog2(builder);

        }
    }

    private void showMessageDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(SigninActivity.this);

        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(message);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Cancelable, so back or an outside touch also dismisses; every dismissal reaches
        // onDismiss and finishes the activity.
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        showDialog2(builder);
    }

    /**
     * Keeps at most one dialog. Dismissing a previous one fires its dismiss listener, so replacing
     * a dialog from showMessageDialog also finishes the activity.
     */
    private void showDialog2(AlertDialog.Builder builder) {

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showAddAccountFailDialog() {
        showMessageDialog(getString(R.string.account_adding_failed));
    }

    @Override
    public void showGetAccountInfoFailDialog() {
        showMessageDialog(getString(R.string.account_loading_failed));
    }

    @Override
    public Context getMyContext() {
        // The activity itself serves as the Context handed to the interactor.
        return this;
    }

    @Override
    public ManagerGroup getGlobalInteractor() {
        // Throws ClassCastException if the Application does not implement
        // AutoHubApplicationInterface.
        return ((AutoHubApplicationInterface) getApplication()).getManagerGroup();
    }
}
