/*
 * Callbacks the presenter uses to drive the serial-number screen: advancing, reporting errors,
 * showing and closing the loading dialog, and validating scanned values.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface EnterSerialNumberView extends BaseView {
    public void moveToNextStep();
    public void showErrorPopup(ErrorResponse errorResponse);
    public boolean checkValidQrNumber(String qrNumber);
    public void showLoadingDialog();
    public void closeLoadingDialog();
}
