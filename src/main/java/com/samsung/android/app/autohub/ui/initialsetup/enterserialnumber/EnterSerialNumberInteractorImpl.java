/*
 * Sends a serial number to the connected-car SDK's registration service and turns its response
 * into a success or failure callback on OnDataReceivedListener. The service is fetched once, in
 * the constructor. The response's success flag alone decides which callback runs; a failure passes
 * the full error response on for the view to map to a message.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class EnterSerialNumberInteractorImpl implements EnterSerialNumberInteractor {

    private static final String LOG_TAG = "EnterSerialNumber";
    private ManagerGroup managerGroup;
    private OnDataReceivedListener listener;
    private RegistrationService registrationService;

    public EnterSerialNumberInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener) {
        this.listener = listener;
        this.managerGroup = managerGroup;
        // Fetched once; a null service here stays null for this instance's lifetime.
        registrationService = this.managerGroup.getConnectedCarSDKManager().getRegistrationService();
    }

    @Override
    public void validateSerialNumber(String serialKey) {
        Log.d(LOG_TAG, "validateSerialNumber()");
        // Without a registration service, no request is sent and onFailRegister gets an UNKNOWN
        // error at once.
        if (registrationService != null) {
            CallResultListener callResultListener = new CallResultListener() {

                @Override
                public void onResponsed(ErrorResponse errorResponse, Object resultObj) {
                    Log.d(LOG_TAG, "onSerialValidated(), errorResponse.isSuccess()=" + errorResponse.isSuccess());
                    if (errorResponse.isSuccess()) {
                        listener.onSuccessRegister();
                    } else {
                        listener.onFailRegister(errorResponse);
                    }
                }
            };

            registrationService.validateSerialNumber(callResultListener, serialKey);
        } else {
            ErrorResponse errorResponse = new ErrorResponse();
            // The synthetic error uses the UNKNOWN code, so the view shows its unknown-error
            // dialog.
            errorResponse.setCode(ErrorResponse.ResponseType.UNKNOWN.getValue());
            errorResponse.setMessage(ErrorResponse.ResponseType.UNKNOWN.toString());
            listener.onFailRegister(errorResponse);
        }
    }
}
