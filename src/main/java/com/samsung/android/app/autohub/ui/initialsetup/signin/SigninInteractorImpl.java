/*
 * Answers the presenter's sign-in questions from platform services: which permissions are still
 * ungranted, whether the account app's package is installed, whether accounts of its type exist,
 * and network state. signin passes the token and key to the connected-car SDK manager, which was
 * taken from the ManagerGroup at construction, and reports the outcome to the listener before
 * returning. The account-existence check runs the package check first, so a missing package means
 * no account.
 */
package com.samsung.android.app.autohub.ui.initialsetup.signin;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ConnectedCarSDKManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The class to control business logic related to sign-in.
 */
public class SigninInteractorImpl implements SigninInteractor {

    private static final String LOG_TAG = "SigninInteractorImpl";

    private final String samsungAccountPackage = "com.osp.app.signin";
    /**
     * Only permissions in this array are checked, and GET_ACCOUNTS is its sole entry.
     */
    private final String[] requiredPermissions = {Manifest.permission.GET_ACCOUNTS};
    private final String clientId = "YOUR_CLIENT_ID";
    private final String clientSecret = "YOUR_CLIENT_SECRET";

    private Context context;
    private OnSigninStatusListener signinListener;
    private ManagerGroup managerGroup = null;

    /**
     * Taken from managerGroup once; it may be null, which signin treats as failure.
     */
    public ConnectedCarSDKManager connectedCarSDKManager;

    public SigninInteractorImpl(Context context, ManagerGroup managerGroup) {
        this.context = context;
        this.managerGroup = managerGroup;
        connectedCarSDKManager = managerGroup.getConnectedCarSDKManager();
    }

    public ManagerGroup getGlobalInteractor() {
        return managerGroup;
    }

    /**
     * Hands the account app's token and API server URL (key) to the SDK together with this app's
     * client id and secret. The SDK takes them only once it is initialized.
     */
    @Override
    public void signin(String token, String key, OnSigninStatusListener listener) {
        // Short-circuits: a null token, key or SDK manager fails without calling setAccessKeyData.
        // The listener gets exactly one callback before signin returns.
        boolean result = token != null && key != null && connectedCarSDKManager != null
                && connectedCarSDKManager.setAccessKeyData(clientId, clientSecret, key, token);
        Log.d(LOG_TAG, "signin(), result = " + result);
        if (result) {
            listener.onSigninSuccess();
        } else {
            listener.onSigninFailed();
        }
    }

    @Override
    public List<String> checkPermissionToAsk() {

        List<String> permissions = new ArrayList<>();
        boolean result;
        for (String permission : requiredPermissions) {
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                // Collects only the permissions not yet granted, so an empty list means there is
                // nothing to ask.
                permissions.add(permission);
            }
        }

        return permissions;
    }

    @Override
    public boolean hasSamsungAccountManager() {

        boolean result = true;

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; any
            // exception here reports false.
            int verCode = context.getPackageManager().getPackageInfo(samsungAccountPackage, PackageManager.GET_META_DATA).versionCode;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isAlreadyExistSamsungAccount() {

        boolean result = false;

        if (hasSamsungAccountManager()) {

            AccountManager accountManager = AccountManager.get(context);

            try {
                // The account type equals the package name; a null or empty array or any exception
                // leaves the result false.
                Account[] accounts = accountManager.getAccountsByType(samsungAccountPackage);
                result = (accounts != null && accounts.length != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means offline; a network that is still connecting already counts
        // as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
