/*
 * Keeps one process-wide AccountManager together with the AccountInfo it shares with
 * AccountActivity, and ties token refresh to the car service and to hybrid info saved on the
 * device. createInstance must run before getInstance, which otherwise throws, and before
 * getAccountInfo, which otherwise returns null. On success, refreshToken hands the refreshed
 * values to CarServiceManager. On failure it clears the account and signs out through
 * deleteHybridInfo.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.account.utils.AccountUtils;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceMediator;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class AccountManager {
    /**
     * Both statics are set together by the first createInstance call. Later calls keep the first
     * context and leave AccountInfo untouched.
     */
    private static AccountManager accountManager = null;
    private static AccountInfo accountInfo = null;
    private Context context = null;

    /**
     * The constructor is public, so an instance built directly is not the stored singleton and
     * does not create AccountInfo.
     */
    public AccountManager(Context context) {
        this.context = context;
    }

    public static synchronized AccountManager createInstance(Context context) {
        if (accountManager != null) {
            return accountManager;
        }
        if (accountManager == null) {
            synchronized (AccountManager.class) {
                accountManager = new AccountManager(context);
                accountInfo = new AccountInfo();
            }
        }

        return accountManager;
    }

    /**
     * It takes no context and so cannot create the instance; until createInstance has run it
     * throws NullPointerException.
     */
    public static AccountManager getInstance() throws NullPointerException {
        synchronized (AccountManager.class) {
            if (accountManager == null) {
                throw new NullPointerException("Account Manager is not created");
            }
            return accountManager;
        }
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void resetAccountInfo() {
        accountInfo.resetAccountInfo();
    }

    /**
     * The caller's listener runs after the shared state is updated, with the same ErrorResponse
     * and a null value, so it sees either the new tokens or the cleared account. The ErrorResponse
     * passed in must be non-null, since getCode is called on it.
     */
    public void refreshToken(final CallResultListener<Void> listener) {
        MLog.e("refreshToken ");
        new RefreshAccountManager(this.context).refreshAccessToken(new CallResultListener<Void>() {
            public void onResponsed(ErrorResponse errorResponse, Void info) {
                if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    // On success the car service receives the refreshed app id, secret, API server
                    // URL and access token first.
                    CarServiceManager.getInstance().setAccessKey(AccountManager.accountInfo.getAppId(), AccountManager.accountInfo.getAppSecret(), AccountManager.accountInfo.getApiServerUrl(), AccountManager.accountInfo.getAccessToken());

                    // Hybrid info is rewritten only when the device account app is absent, and the
                    // old copy is deleted before the new one is written.
                    if (!AccountUtils.hasSamsungAccountManager(AccountManager.this.context)) {
                        AccountUtils.deleteHybridInfo(AccountManager.this.context);
                        AccountUtils.writeHybridInfo(AccountManager.this.context, AccountManager.accountInfo.getAccessToken(), AccountManager.accountInfo.getApiServerUrl(), AccountManager.accountInfo.getRefreshToken(), AccountManager.accountInfo.getAppId(), AccountManager.accountInfo.getAppSecret());
                    }
                    AccountManager.accountInfo.setAuthorized(true);
                } else {
                    // Any non-success code clears every field, then removes the saved info and
                    // broadcasts sign-out.
                    AccountManager.accountInfo.resetAccountInfo();
                    AccountManager.this.deleteHybridInfo();

                }

                if (listener != null) {
                    listener.onResponsed(errorResponse, null);
                }

            }
        });
    }

    public void deleteHybridInfo() {
        // Removes the hybrid info saved on the device, the same data AccountActivity reads back in
        // onCreate.
        AccountUtils.deleteHybridInfo(this.context);
        // After the stored info is removed, CarServiceManager broadcasts SA_SIGNED_OUT.
        CarServiceManager.createInstance(this.context).sendBroadCastResponse(CarServiceMediator.SA_SIGNED_OUT);
    }

    /**
     * Checks for saved hybrid info using the context given to the first createInstance call.
     */
    public boolean hasHybridInfo() {
        return AccountUtils.hasHybridInfo(this.context);
    }
}
