/*
 * Callbacks through which the interactor reports a validation result.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface OnDataReceivedListener {
  void onSuccessRegister();

  void onFailRegister(ErrorResponse obdResponseData);
}
