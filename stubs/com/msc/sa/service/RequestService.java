/*
 * Stand-in for the account app (package com.osp.app.signin): its accounts on the phone, its
 * bound service com.msc.sa.service.RequestService and the answers of its request screens. Not
 * served; written from this project's callers.
 */
package com.msc.sa.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Issues an access token for the account that the start or a test put on the phone with
 * {@link #addAccount(Context, String)}, and answers "no account" while there is none.
 */
public class RequestService extends Service {

    public static final String ACCOUNT_TYPE = "com.osp.app.signin";
    public static final String ACTION_SIGNIN_POPUP = "com.msc.action.samsungaccount.SIGNIN_POPUP";
    public static final String ACTION_REQUEST_ACCESSTOKEN = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";
    public static final String ACTION_CONFIRM_PASSWORD_POPUP = "com.msc.action.samsungaccount.CONFIRM_PASSWORD_POPUP";
    public static final String ACTION_ACCOUNT_SETTING = "com.msc.action.samsungaccount.accountsetting";
    /** Result code of a failed request, with error_code and error_message in the data. */
    public static final int RESULT_FAILED = 1;

    public static final String API_SERVER_URL = "api.account.example";
    public static final String AUTH_SERVER_URL = "auth.account.example";

    /**
     * Puts an account of the account app on the phone.
     */
    public static void addAccount(Context context, String loginId) {
        AccountManager.get(context).addAccountExplicitly(new Account(loginId, ACCOUNT_TYPE), null, null);
    }

    /**
     * What the account app's screen started by this request returns at once: a token for the
     * account on the phone (REQUEST_ACCESSTOKEN), OK for the sign-in and password popups when there
     * is an account, and cancel for the password popup when there is none. Null when the screen
     * waits for the user (the sign-in without an account, the account settings).
     */
    public static Instrumentation.ActivityResult answer(Context context, Intent request) {
        String action = request.getAction();
        if (ACTION_REQUEST_ACCESSTOKEN.equals(action)) {
            Bundle result = token(context);
            return new Instrumentation.ActivityResult(result.containsKey("access_token") ? Activity.RESULT_OK
                    : RESULT_FAILED, new Intent().putExtras(result));
        } else if (ACTION_SIGNIN_POPUP.equals(action) && account(context) != null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent());
        } else if (ACTION_CONFIRM_PASSWORD_POPUP.equals(action)) {
            return new Instrumentation.ActivityResult(account(context) != null ? Activity.RESULT_OK
                    : Activity.RESULT_CANCELED, new Intent());
        }
        return null;
    }

    /**
     * The binder a client gets when it binds to this service.
     */
    public static IBinder binder(Context context) {
        return new SAService(context.getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }

    /** The account on the phone, or null. */
    public static Account account(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    private static Bundle token(Context context) {
        Bundle result = new Bundle();
        Account account = account(context);
        if (account == null) {
            result.putString("error_code", "NO_ACCOUNT");
            result.putString("error_message", "No account is signed in on this phone");
            return result;
        }
        // The token names the account: the vehicle cloud stand-in finds its user by it, where the
        // real cloud would ask the account server.
        result.putString("access_token", account.name);
        result.putString("refresh_token", UUID.randomUUID().toString());
        result.putString("api_server_url", API_SERVER_URL);
        result.putString("auth_server_url", AUTH_SERVER_URL);
        result.putString("login_id", account.name);
        result.putString("user_id", Integer.toHexString(account.name.hashCode()));
        return result;
    }

    /**
     * The bound service: replies come on a thread of their own, as binder calls would.
     */
    private static class SAService extends ISAService.Stub {

        private final Context context;
        private final Map<String, ISACallback> callbacks = new HashMap<String, ISACallback>();

        SAService(Context context) {
            this.context = context;
        }

        @Override
        public synchronized String registerCallback(String clientId, String clientSecret, String packageName,
                ISACallback callback) {
            String registrationCode = UUID.randomUUID().toString();
            callbacks.put(registrationCode, callback);
            return registrationCode;
        }

        @Override
        public synchronized boolean requestAccessToken(final int requestId, String registrationCode, Bundle data) {
            final ISACallback callback = callbacks.get(registrationCode);
            if (callback == null)
                return false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bundle result = token(context);
                    try {
                        callback.onReceiveAccessToken(requestId, result.containsKey("access_token"), result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return true;
        }

        @Override
        public synchronized boolean unregisterCallback(String registrationCode) {
            return callbacks.remove(registrationCode) != null;
        }
    }
}
