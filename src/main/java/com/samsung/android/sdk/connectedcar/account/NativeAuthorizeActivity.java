/*
 * A base activity that obtains an access token for its subclass, using the installed account app
 * when available and otherwise the web sign-in activity. getAccount checks the accounts
 * permission, then either posts a delayed request to the account app or launches
 * HybridAuthorizeActivity. onActivityResult routes each reply to the abstract callbacks. When the
 * device has no accounts of this type, the account app is first asked to add one, and a successful
 * add triggers a fresh token request with the same delay. Subclasses supply the context, app id
 * and secret, and receive outcomes through onAccessTokenReceived, onAccountAdded and
 * onAccountPermissionDenied.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public abstract class NativeAuthorizeActivity extends AppCompatActivity {

    /**
     * These request codes let onActivityResult tell the three flows apart.
     */
    private final int REQUEST_ACCOUNT_ACCESS_TOKEN = 1;
    private final int REQUEST_ADD_ACCOUNT = 2;
    private final int REQUEST_HYBRID_AUTHORIZE = 3;

    /**
     * The same string is used as the account type queried from the platform AccountManager and as
     * the package the intents are sent to.
     */
    private final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    private final String ACTION_ADD_SAMSUNG_ACCOUNT = "com.msc.action.samsungaccount.SIGNIN_POPUP";
    private final String ACTION_REQUEST_ACCESSTOKEN = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";


    private final String OSP_VER_02 = "OSP_02";
    private final String MODE_ADD_ACCOUNT = "ADD_ACCOUNT";
    private final String PROGRESS_INVISIBLE = "invisible";

    private final String KEY_MY_PACKAGE = "mypackage";
    private final String KEY_OSP_VER = "OSP_VER";
    private final String KEY_MODE = "MODE";
    private final String KEY_ADDITIONAL = "additional";
    private final String KEY_PROGRESS_THEME = "progress_theme";
    private final String KEY_APP_ID = "client_id";
    private final String KEY_APP_SECRET = "client_secret";

    private final String OPTION_USER_ID = "user_id";
    private final String OPTION_LOGIN_ID = "login_id";
    private final String OPTION_LOGIN_TYPE = "login_id_type";
    private final String OPTION_API_SERVER_URL = "api_server_url";
    private final String OPTION_AUTH_SERVER_URL = "auth_server_url";
    private final String OPTION_REFRESH_TOKEN = "refresh_token";
    private final String OPTION_CC = "cc";

    /**
     * Kept so that the token request made after an account is added waits as long as the original
     * getAccount call did.
     */
    private long delayTime = 2500;

    /**
     * Uses the default delay of 2500 ms. It does nothing when arePermissionsGranted returns false,
     * because onAccountPermissionDenied has already been called.
     */
    protected void getAccount() {
        delayTime = 2500;
        if (arePermissionsGranted()) {
            if (hasSamsungAccountManager()) {
                getAccessToken(delayTime);
            } else {
                requestAccessToken();
            }
        }
    }

    /**
     * Also overwrites the stored delay, so a later add-account retry uses this duration too.
     */
    protected void getAccount(long delyDuration) {
        delayTime = delyDuration;
        if (arePermissionsGranted()) {
            if (hasSamsungAccountManager()) {
                getAccessToken(delayTime);
            } else {
                requestAccessToken();
            }
        }
    }

    /**
     * True only when the package lookup succeeds and the tested bit in the context's application
     * flags is clear. Any lookup exception returns false, which sends getAccount to the web flow.
     */
    private boolean hasSamsungAccountManager() {
        boolean result = false;
        try {
            // throws when the Samsung account package is not installed
            int version = getPackageManager().getPackageInfo(SAMSUNG_ACCOUNT_TYPE, PackageManager.GET_META_DATA).versionCode;
        } catch (Exception e) {
            return result;
        }
        if ((getContext().getApplicationInfo().flags & 0x4000000) == 0)
            result = true;

        return result;
    }

    /**
     * The app id is sent as the service id. The reply comes back under REQUEST_HYBRID_AUTHORIZE
     * with the same extra names as the account app's token reply.
     */
    private void requestAccessToken() {
        Intent intent = new Intent(this, HybridAuthorizeActivity.class);
        intent.putExtra("service_id", getSamsungAccountAppId());
        startActivityForResult(intent, REQUEST_HYBRID_AUTHORIZE);
    }

    /**
     * With no account of this type on the device, asks the account app to add one; otherwise
     * requests a token plus the listed response fields. Any exception, such as no activity
     * handling the intent, is printed and reported as a failure through the matching callback.
     */
    private void getAccessToken(long duration) {
        // The Handler is bound to the calling thread's looper, and the request runs after duration
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The code starts as the token request, so an exception thrown before the branch,
                // such as from getAccountsByType, is reported through onAccessTokenReceived.
                int requestCode = REQUEST_ACCOUNT_ACCESS_TOKEN;
                android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(getContext());
                try {
                    Account[] availableAccounts = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
                    Intent samsungAccountIntent = new Intent();
                    samsungAccountIntent.setPackage(SAMSUNG_ACCOUNT_TYPE);
                    // A null or empty account list switches to the add-account flow, whose reply
                    // comes back under REQUEST_ADD_ACCOUNT.
                    if (availableAccounts == null || availableAccounts.length == 0) {
                        samsungAccountIntent.setAction(ACTION_ADD_SAMSUNG_ACCOUNT);
                        samsungAccountIntent.putExtra(KEY_MY_PACKAGE, getPackageName());
                        samsungAccountIntent.putExtra(KEY_OSP_VER, OSP_VER_02);
                        samsungAccountIntent.putExtra(KEY_MODE, MODE_ADD_ACCOUNT);
                        requestCode = REQUEST_ADD_ACCOUNT;
                    } else {
                        samsungAccountIntent.setAction(ACTION_REQUEST_ACCESSTOKEN);

                        String[] requiredResponseOptionsArray = new String[]{
                                OPTION_USER_ID,
                                OPTION_LOGIN_ID,
                                OPTION_LOGIN_TYPE,
                                OPTION_API_SERVER_URL,
                                OPTION_AUTH_SERVER_URL,
                                OPTION_CC,
                                OPTION_REFRESH_TOKEN
                        };
                        samsungAccountIntent.putExtra(KEY_ADDITIONAL, requiredResponseOptionsArray);
                        samsungAccountIntent.putExtra(KEY_PROGRESS_THEME, PROGRESS_INVISIBLE);
                    }
                    // The app id and secret are sent in both flows.
                    samsungAccountIntent.putExtra(KEY_APP_ID, getSamsungAccountAppId());
                    samsungAccountIntent.putExtra(KEY_APP_SECRET, getSamsungAccountAppSecret());
                    startActivityForResult(samsungAccountIntent, requestCode);

                    // Zero resources turn off the transition animation for the launched activity.
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestCode == REQUEST_ADD_ACCOUNT) {
                        onAccountAdded(false, e.getMessage());
                    } else {
                        onAccessTokenReceived(false, null, null);
                    }
                }
            }
        }, duration);
    }

    final private String ACCOUNT_PERMISSION = "android.permission.GET_ACCOUNTS";

    /**
     * Returns false only when the permission is missing and a rationale should be shown. In that
     * case the callback gets the permission's group, or an empty string if the lookup fails. When
     * the permission is missing but no rationale is due, this returns true and the flow continues.
     */
    private boolean arePermissionsGranted() {
        boolean ret = true;
        if (ContextCompat.checkSelfPermission(this, ACCOUNT_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCOUNT_PERMISSION)) {
                String permissionGroup = "";
                try {
                    permissionGroup = getContext().getPackageManager().getPermissionInfo(ACCOUNT_PERMISSION, 0).group;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                onAccountPermissionDenied(permissionGroup);
                ret = false;
            }
        }

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both token flows share this handling because the web activity returns its values under
        // the same extra names.
        switch (requestCode) {
            case REQUEST_ACCOUNT_ACCESS_TOKEN:
            case REQUEST_HYBRID_AUTHORIZE:
                if (resultCode == RESULT_OK) {
                    String accessToken = data.getStringExtra("access_token");
                    String apiServerUrl = data.getStringExtra(OPTION_API_SERVER_URL);
                    data.getStringExtra(OPTION_USER_ID);
                    onAccessTokenReceived(true, accessToken, apiServerUrl);
                } else {
                    onAccessTokenReceived(false, null, null);
                }
                break;
            case REQUEST_ADD_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    onAccountAdded(true, null);
                    // After a successful add, the callback runs first and then the token is
                    // requested again with the stored delay. Once the account app lists the new
                    // account, this takes the token branch.
                    getAccessToken(delayTime);
                } else {
                    // data may be null when the add is cancelled, so the message is read only when
                    // present.
                    String errorMessage = data != null ? data.getStringExtra("error_message") : null;
                    onAccountAdded(false, errorMessage);
                }
                break;
        }
    }

    protected abstract Context getContext();

    protected abstract String getSamsungAccountAppId();

    protected abstract String getSamsungAccountAppSecret();

    /**
     * On failure both strings are null.
     */
    protected abstract void onAccessTokenReceived(boolean isSuccess, String accessToken, String apiServerUrl);

    /**
     * permissionGroup is empty when the permission info lookup failed.
     */
    protected abstract void onAccountPermissionDenied(String permissionGroup);

    /**
     * On success errorMessage is null; on failure it may also be null when the reply carries no
     * data.
     */
    protected abstract void onAccountAdded(boolean isSuccess, String errorMessage);
}
