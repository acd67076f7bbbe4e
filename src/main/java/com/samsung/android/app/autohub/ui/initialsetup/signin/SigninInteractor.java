package com.samsung.android.app.autohub.ui.initialsetup.signin;

import java.util.List;

/**
 * The interface of a class for business logic. Signin-related business-logic should be placed at {@link SigninInteractor}
 */
public interface SigninInteractor {

    /**
     * Get notified when complete signin process.
     */
    void signin(String token, String key, OnSigninStatusListener listener);

    /**
     * Get a list permission to request user permission.
     *
     * @return Permission list.
     */
    List<String> checkPermissionToAsk();

    /**
     * Check whether Samsung Account manager exists or not.
     *
     * @return true if Samsung Account manager exists.
     */
    boolean hasSamsungAccountManager();

    /**
     * Check whether there is any Samsung account in this device or not.
     *
     * @return true if Samsung account exists.
     */
    boolean isAlreadyExistSamsungAccount();

    /**
     * Check network availability.
     *
     * @return true if network is available.
     */
    boolean isNetworkAvailable();
}
