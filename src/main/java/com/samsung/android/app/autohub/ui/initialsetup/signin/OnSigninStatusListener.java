package com.samsung.android.app.autohub.ui.initialsetup.signin;

/**
 * Notify signin result.
 */
public interface OnSigninStatusListener {

    /**
     * Sign-in is succeed.
     */
    void onSigninSuccess();

    /**
     * Sign-in is failed.
     */
    void onSigninFailed();
}
