/*
 * Drives the sign-in flow between SigninView and SigninInteractorImpl: permissions first, then
 * adding an account if none exists, then fetching a token, then signing in, and on success moving
 * to the next step. It also serves as the interactor's status listener, so signin results come
 * back to onSigninSuccess or onSigninFailed.
 */
package com.samsung.android.app.autohub.ui.initialsetup.signin;

import android.util.Log;

import java.util.List;

/**
 * The class to manage signin-view and signin-interactor.
 */
public class SigninPresenterImpl implements OnSigninStatusListener, SigninPresenter {

    private SigninView view;
    private SigninInteractor interactor;

    public SigninPresenterImpl(SigninView view) {
        this.view = view;
        // Reads the view's context and manager group during construction, so the view must be able
        // to supply both when this object is created.
        interactor = new SigninInteractorImpl(this.view.getMyContext(), view.getGlobalInteractor());
    }

    @Override
    public void onClickSigninButton() {

        List<String> permissionListToAsk = interactor.checkPermissionToAsk();

        // Permissions come first; the account checks run only on a later click, once nothing is
        // left to ask.
        if (permissionListToAsk.size() > 0) {//if require permission to ask
            Log.d("TAG", "permissionListToAsk.size() > 0: ");
            view.showPermissionAlert(permissionListToAsk);
        } else {//if not require permission to ask
            if (interactor.hasSamsungAccountManager()) {//if Samsung Account manager exists
                Log.d("TAG", "signinInteractor.hasSamsungAccountManager() ");
                if (interactor.isAlreadyExistSamsungAccount()) {//if Samsung account already exists

                    Log.d("TAG", "signinInteractor.isAlreadyExistSamsungAccount() ");
                    //show getting account information popup
                    view.showInvisibleLoginPopupUsingAgent();
                } else {
                    //show adding ACC popup
                    Log.d("TAG", "signinInteractor.isAlreadyExistSamsungAccount() is not ");
                    view.showAddAccountPopup();
                }
            } else {
                // Samsung Account manager is not installed; only logged.
                Log.d("TAG", "signinInteractor.hasSamsungAccountManager()is not");
            }
        }
    }

    @Override
    public void onResume() {
        view.hideActionBar();
    }

    @Override
    public void onAddAccountResult(boolean result) {
        if (result) {
            // A newly added account leads straight to the token request, the same step taken when
            // an account already exists.
            view.showInvisibleLoginPopupUsingAgent();
        } else {
            view.showAddAccountFailDialog();
        }
    }

    @Override
    public void onInputAccountInfo(boolean result, String token, String key) {
        Log.d("TAG", "onInputAccountInfo: " + result);
        if (result) {
            // Passing this as the listener sends the outcome to onSigninSuccess or onSigninFailed
            // below.
            interactor.signin(token, key, this);
        } else {
            view.showGetAccountInfoFailDialog();
        }
    }

    @Override
    public void onSigninSuccess() {
        view.moveToNextStep();
    }

    @Override
    public void onSigninFailed() {
        view.showGetAccountInfoFailDialog();
    }

}
