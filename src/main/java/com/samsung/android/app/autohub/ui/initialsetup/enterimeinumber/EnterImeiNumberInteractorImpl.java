/*
 * Sends IMEI validation requests through the registration service and reports each outcome to an
 * OnDataReceivedListener. A successful response becomes onSuccessRegister. A failed response, or a
 * missing service, becomes onFailRegister.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class EnterImeiNumberInteractorImpl implements EnterImeiNumberInteractor {

  private static final String LOG_TAG = "EnterImeiNumber";
  private OnDataReceivedListener listener;
  private ManagerGroup managerGroup;
  private RegistrationService registrationService;

  public EnterImeiNumberInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener onDataReceivedListener) {
    listener = onDataReceivedListener;
    this.managerGroup = managerGroup;
    // The service is looked up once at construction, so a null here makes every later validation
    // fail at once.
    registrationService = managerGroup.getConnectedCarSDKManager().getRegistrationService();
  }

  @Override
  public void validateImeiNumber(String serialNumber, String imeiNumber) {
    Log.d(LOG_TAG, "validateImeiNumber()");
    // With no registration service no request is sent, and onFailRegister gets an UNKNOWN error
    // at once.
    if (registrationService != null) {
      CallResultListener callResultListener = new CallResultListener() {
        @Override
        public void onResponsed(ErrorResponse errorResponse, Object o) {
          Log.d(LOG_TAG, "onSerialValidated(), errorResponse.isSuccess()=" + errorResponse.isSuccess());
          // The listener is called from whatever thread the service uses to deliver onResponsed.
          if (errorResponse.isSuccess()) {
            listener.onSuccessRegister();
          }
          else {
            listener.onFailRegister(errorResponse);
          }
        }
      };
      registrationService.validateImei(callResultListener, serialNumber, imeiNumber);
    }
    else {
      ErrorResponse errorResponse = new ErrorResponse();
      // Builds a response marked UNKNOWN, which the activity shows as its customer-care dialog.
      errorResponse.setCode(ErrorResponse.ResponseType.UNKNOWN.getValue());
      errorResponse.setMessage(ErrorResponse.ResponseType.UNKNOWN.toString());
      listener.onFailRegister(errorResponse);
    }
  }
}
