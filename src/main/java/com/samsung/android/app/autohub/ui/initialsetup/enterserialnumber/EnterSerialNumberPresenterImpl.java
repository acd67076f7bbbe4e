/*
 * Connects the serial-number view to the interactor. checkObdSerialNumber shows the loading dialog
 * and starts validation; the interactor's callbacks close it and then advance or show the error.
 * saveObdSerialNumber instead shows the dialog and advances after a fixed two-second delay on a
 * Handler. onDestroy removes that pending runnable before the base cleanup, so it can't run
 * against a destroyed view.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public class EnterSerialNumberPresenterImpl extends BasePresenterImpl implements EnterSerialNumberPresenter, OnDataReceivedListener {

    EnterSerialNumberInteractor interactor;
    private EnterSerialNumberView view;
    private Handler handler;
    private Context context;

    public EnterSerialNumberPresenterImpl(EnterSerialNumberView environmentalInformationView, Context context, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = environmentalInformationView;
        this.context = context;
        interactor = new EnterSerialNumberInteractorImpl(managerGroup, this);
        // Bound to the looper of the creating thread, so the delayed runnable runs on that thread.
        handler = new Handler();
    }

    @Override
    public void checkObdSerialNumber(CharSequence serialKey) {
        view.showLoadingDialog();
        // Converts the Editable to a String, which is the form the interactor takes.
        interactor.validateSerialNumber(serialKey.toString());
    }

    @Override
    public void saveObdSerialNumber(CharSequence serialKey) {
        view.showLoadingDialog();
        // 2000 ms later the dialog is closed and the view moves on, unless onDestroy removed the
        // runnable first.
        handler.postDelayed(nextStepRunnable, 2000);

    }

    private Runnable nextStepRunnable = new Runnable() {
        @Override
        public void run() {
            view.closeLoadingDialog();
            view.moveToNextStep();
        }
    };

    @Override
    public void onFailRegister(ErrorResponse errorResponse) {
        view.closeLoadingDialog();
        view.showErrorPopup(errorResponse);
    }

    @Override
    public void onResume() {
        // Hides the action bar on each resume of the screen.
        view.hideActionBar();
    }

    @Override
    public void onSuccessRegister() {
        view.closeLoadingDialog();
        view.moveToNextStep();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(nextStepRunnable);
        super.onDestroy();
    }
}
