package com.samsung.android.app.autohub.ui.initialsetup.signin;

/**
 * The interface of a class to request required function / data to interactor and provide proper result to view.
 */
public interface SigninPresenter {

    /**
     * Try to sign-in
     */
    void onClickSigninButton();

    void onResume();

    /**
     * The result is true when an account was added.
     */
    void onAddAccountResult(boolean result);

    /**
     * Token and key are meaningful only when result is true.
     */
    void onInputAccountInfo(boolean result, String token, String key);

    void onSigninSuccess();

}
