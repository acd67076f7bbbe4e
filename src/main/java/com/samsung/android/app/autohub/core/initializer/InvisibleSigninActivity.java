package com.samsung.android.app.autohub.core.initializer;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.interfaces.SamsungAccountSigninListener;
import com.samsung.android.app.autohub.common.interfaces.SamsungAccountSigninListener.SAMSUNGACCOUNT_ERROR_CODE;
import com.samsung.android.sdk.connectedcar.account.AccountActivity;
import com.samsung.android.sdk.connectedcar.account.AccountManager;

/**
 * Signs in to Samsung Account without a screen of its own, for the action
 * com.samsung.android.app.autohub.INVISIBLESIGNIN. The token comes from the SDK's AccountActivity,
 * and the outcome goes to the connect auto info manager, which hands the key to the SDK and passes
 * the result on to the screen that asked for the sign-in. Without an account on the phone (or a
 * stored web sign-in) nothing is asked of the user and NO_SAMSUNGACCOUNT is reported.
 */
public class InvisibleSigninActivity extends Activity {

    private static final String TAG = "InvisibleSigninActivity";
    private static final String ACCOUNT_TYPE = "com.osp.app.signin";
    private static final int REQUEST_ACCESS_TOKEN = 1;
    /**
     * AccountActivity's result when GET_ACCOUNTS is refused.
     */
    private static final int RESULT_PERMISSION_DENIED = 1000;
    private static final String NETWORK_ERROR_CODE = "SAC_0301";

    private final String clientId = "YOUR_CLIENT_ID";
    private final String clientSecret = "YOUR_CLIENT_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        // A recreated activity still waits for the request made by the first one.
        if (savedInstanceState != null) {
            return;
        }

        if (hasSamsungAccount() || AccountManager.getInstance().hasHybridInfo()) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.putExtra("client_id", clientId);
            intent.putExtra("client_secret", clientSecret);
            intent.putExtra("delay_ms", 0);
            startActivityForResult(intent, REQUEST_ACCESS_TOKEN);
            overridePendingTransition(0, 0);
        } else {
            Log.d(TAG, "no Samsung account on this phone");
            finishWithFailure(SAMSUNGACCOUNT_ERROR_CODE.NO_SAMSUNGACCOUNT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACCESS_TOKEN) {
            return;
        }
        Log.d(TAG, "onActivityResult(), resultCode = " + resultCode);

        String accessToken = data != null ? data.getStringExtra("access_token") : null;
        if (resultCode == RESULT_OK && accessToken != null) {
            String apiServerUrl = data.getStringExtra("api_server_url");
            finish();
            // The order is the one the SDK's credential key takes: app id, app secret, API server,
            // token.
            getSigninListener().onSuccess_SamsungAccountSignedIn(clientId, clientSecret, apiServerUrl, accessToken);
        } else if (resultCode == RESULT_PERMISSION_DENIED) {
            finishWithFailure(SAMSUNGACCOUNT_ERROR_CODE.PERMISSION_ERROR);
        } else if ((data != null && NETWORK_ERROR_CODE.equals(data.getStringExtra("error_message")))
                || !getManagerGroup().getNetworkManager().isNetworkConnected()) {
            finishWithFailure(SAMSUNGACCOUNT_ERROR_CODE.NETWORK_ERROR);
        } else {
            finishWithFailure(SAMSUNGACCOUNT_ERROR_CODE.NO_SAMSUNGACCOUNT);
        }
    }

    private void finishWithFailure(SAMSUNGACCOUNT_ERROR_CODE errorCode) {
        finish();
        getSigninListener().onFail_SamsungAccountSignIn(errorCode);
    }

    /**
     * Any lookup failure, for example a refused GET_ACCOUNTS, counts as no account.
     */
    private boolean hasSamsungAccount() {
        try {
            Account[] accounts = android.accounts.AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
            return accounts != null && accounts.length > 0;
        } catch (Exception e) {
            Log.e(TAG, "hasSamsungAccount: " + e);
            return false;
        }
    }

    private ManagerGroup getManagerGroup() {
        return ((AutoHubApplicationInterface) getApplication()).getManagerGroup();
    }

    /**
     * The info manager takes the result; it keeps the listener given with the sign-in request.
     */
    private SamsungAccountSigninListener getSigninListener() {
        return (SamsungAccountSigninListener) getManagerGroup().getConnectAutoInfoManager();
    }
}
