/*
 * View callbacks the presenter drives: loading dialog, error display and advancing to the next
 * step.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface EnterImeiNumberView extends BaseView {

  void moveToNextStep();

  void showErrorPopup(ErrorResponse obdResponseData);

  void showLoadingDialog();

  void closeLoadingDialog();
}
