/*
 * Presenter between the IMEI view and the interactor. It shows a loading dialog before any work
 * and closes it in every completion path, then either advances or shows the error.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public class EnterImeiNumberPresenterImpl extends BasePresenterImpl implements EnterImeiNumberPresenter, OnDataReceivedListener {

  EnterImeiNumberInteractor interactor;
  private EnterImeiNumberView view;
  private Context context;
  private Handler handler;

  public EnterImeiNumberPresenterImpl(EnterImeiNumberView view, Context context, ManagerGroup managerGroup) {
    super(managerGroup);
    this.view = view;
    this.context = context;
    interactor = new EnterImeiNumberInteractorImpl(managerGroup, this);
    // Bound to the constructing thread's looper; the activity builds the presenter in onCreate, so
    // the delayed runnable runs on the UI thread.
    handler = new Handler();
  }

  @Override
  public void checkObdImeiNumber(CharSequence serialNumber, CharSequence imeiNumber) {
    view.showLoadingDialog();
    interactor.validateImeiNumber(serialNumber.toString(), imeiNumber.toString());
  }

  @Override
  public void saveObdSerialNumber(CharSequence serialNumber) {
    view.showLoadingDialog();
    // Advances after a fixed two-second wait without contacting the service.
    handler.postDelayed(moveToNextStepRunnable, 2000);
  }

  @Override
  public void onFailRegister(ErrorResponse obdResponseData) {
    view.closeLoadingDialog();
    view.showErrorPopup(obdResponseData);
  }

  @Override
  public void onResume() {
    view.hideActionBar();
  }

  @Override
  public void onSuccessRegister() {
    view.closeLoadingDialog();
    view.moveToNextStep();
  }

  @Override
  public void onDestroy() {
    // Removes the pending runnable so it cannot touch a destroyed view.
    handler.removeCallbacks(moveToNextStepRunnable);
    super.onDestroy();
  }

  private Runnable moveToNextStepRunnable = new Runnable() {
    @Override
    public void run() {
      view.closeLoadingDialog();
      view.moveToNextStep();
    }
  };
}
