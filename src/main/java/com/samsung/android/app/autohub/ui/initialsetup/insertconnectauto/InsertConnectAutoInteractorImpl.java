/*
 * Turns the SDK registration service into three asynchronous requests, each reporting its outcome
 * to an OnDataReceivedListener, which here is the presenter. Device registration signs up with the
 * serial number and marks the device REGISTERED in the info manager. Sign-in reports only success
 * or failure. Vehicle registration is a two-step chain: registerVehicle, then getUser on success.
 * That chain writes the user's email and the device id to the profile DB and stores the user in
 * the info manager. When the service is null, every request returns without sending anything and
 * no callback fires.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.DeviceRegister;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.data.VehicleRegister;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class InsertConnectAutoInteractorImpl implements InsertConnectAutoInteractor {

    private static final String TAG = "InsertConnectAuto";
    /**
     * Receives every success and failure callback. Inner classes reach it as
     * InsertConnectAutoInteractorImpl.this.listener because each request declares a local variable
     * that is also named listener.
     */
    private OnDataReceivedListener listener;
    private RegistrationService registrationService;
    private ManagerGroup managerGroup;

    public InsertConnectAutoInteractorImpl(ManagerGroup managerGroup,OnDataReceivedListener listener){
        this.listener = listener;
        this.managerGroup = managerGroup;
        // Looked up once at construction. It may be null, so each request checks it before use.
        registrationService = managerGroup.getConnectedCarSDKManager().getRegistrationService();
    }

    @Override
    public void requestApiSignin(){
        Log.d(TAG, "requestApiSignin()");
        if(registrationService != null) {
            CallResultListener listener = new CallResultListener() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Object o) {
                    Log.d(TAG, "onSignedIn()");
                    // Only the SUCCESS response code counts as signed in. Any other code reports
                    // onSignInFailed.
                    if(ErrorResponse.ResponseType.SUCCESS.equals(errorResponse.getCode())) {
                        InsertConnectAutoInteractorImpl.this.listener.onSignInSucceed();
                    } else {
                        InsertConnectAutoInteractorImpl.this.listener.onSignInFailed();
                    }
                }
            };
            if(registrationService != null) {
                registrationService.signIn(listener);
            }
        }
    }

    @Override
    public void requestDeviceRegister(String serialNumber){
        Log.d(TAG, "requestDeviceRegister()");
        if(registrationService != null) {
            CallResultListener listener = new CallResultListener() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Object o) {
                    // The result object of signUp is treated as a DeviceRegister and carries the
                    // new device UUID.
                    handleDeviceRegister(errorResponse, (DeviceRegister)o);
                }

                public void handleDeviceRegister(ErrorResponse errorResponse, DeviceRegister deviceRegister) {
                    Log.d(TAG, "onSignedUp()");
                    if(errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
                        // The device state is set to REGISTERED before the listener is notified,
                        // so the info manager is already updated when the presenter continues to
                        // sign-in.
                        managerGroup.getConnectAutoInfoManager().getDevice().setDeviceState("REGISTERED");
                        InsertConnectAutoInteractorImpl.this.listener.onSuccessDeviceRegister(deviceRegister.getDeviceUuid());
                    } else {
                        InsertConnectAutoInteractorImpl.this.listener.onFailDeviceRegister();
                    }
                }
            };
            // With a null serial number no request is sent and neither callback fires.
            if(serialNumber != null){
                registrationService.signUp(listener, serialNumber);
            }
        }
    }

    @Override
    public void requestVehicleRegister(VehicleRegister vehicle) {
        Log.d(TAG, "requestVehicleRegister()");

        if(registrationService != null) {
            CallResultListener vehicleResultListener = new CallResultListener() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Object o) {
                    handleVehicleRegister(errorResponse, (Vehicle) o);
                }

                public void handleVehicleRegister(ErrorResponse errorResponse, final Vehicle vehicle) {
                    Log.d(TAG, "onVehicleRegistered()");
                    // A non-success code ends the chain here with onFailVehicleRegister, and
                    // getUser is never called.
                    if(!errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
                        Log.d(TAG, "onVehicleRegistered(), errorResponse.getCode()="+errorResponse.getCode());
                        InsertConnectAutoInteractorImpl.this.listener.onFailVehicleRegister();
                        return;
                    }

                    // The second step runs only after the vehicle registered. It fetches the user
                    // so the info manager and profile DB can be updated.
                    CallResultListener userListener = new CallResultListener() {
                        @Override
                        public void onResponsed(ErrorResponse errorResponse, Object o) {
                            handleUserReceived(errorResponse, (User)o);
                        }

                        public void handleUserReceived(ErrorResponse errorResponse, User user) {
                            Log.d(TAG, "onUserReceived(), received");
                            // This step checks isSuccess rather than comparing the code as the
                            // other callbacks do.
                            if(errorResponse.isSuccess()){
                                // The DB write is skipped when the user or the email is null. The
                                // chain still goes on to setUser in that case.
                                if(user != null && user.getEmailAddress() != null) {
                                    Log.d(TAG, "update DB for CurrentVehicleInfo");
                                    // Links the user's email to the device id of the vehicle
                                    // returned by registerVehicle.
                                    managerGroup.getConnectAutoDBManager().getProfileDB().updateDB(user.getEmailAddress(), vehicle.getDeviceId());
                                }

                                // The result of setUser alone decides the outcome. If it returns
                                // true the presenter gets onSuccessVehicleRegister, otherwise
                                // onFailVehicleRegister.
                                if(managerGroup.getConnectAutoInfoManager().setUser(user)){
                                    Log.d(TAG, "onSuccessVehicleRegister onSuccessVehicleRegister");
                                    InsertConnectAutoInteractorImpl.this.listener.onSuccessVehicleRegister();
                                }
                                else {
                                    InsertConnectAutoInteractorImpl.this.listener.onFailVehicleRegister();
                                }
                            } else {
                                InsertConnectAutoInteractorImpl.this.listener.onFailVehicleRegister();
                            }
                        }
                    };
                    registrationService.getUser(userListener);
                }
            };

            registrationService.registerVehicle(vehicleResultListener, vehicle);
        }
    }
}
