/*
 * Coordinates the registration flow between the activity and the interactor. setInitialSetupData
 * copies the setup fields, and it must run before startDeviceRegister. Next shows the dialog and
 * registers the device. On success the returned UUID is kept and sign-in is requested. A
 * successful sign-in builds the VehicleRegister from the copied fields plus that UUID. A
 * successful vehicle register closes the dialog and moves to D2D. Each failure callback closes the
 * dialog, clears its flag and shows the error toast.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.sdk.connectedcar.services.data.VehicleRegister;

public class InsertConnectAutoPresenterImpl extends BasePresenterImpl implements InsertConnectAutoPresenter, OnDataReceivedListener {
    private static String TAG = "InsertConnectAutoPresenterImpl";

    /**
     * Set true by the success callbacks and reset to false by the matching failure callbacks.
     */
    private boolean deviceRegistered = false;
    private boolean vehicleRegistered = false;

    InsertConnectAutoView view = null;
    InsertConnectAutoInteractor interactor = null;

    String serialNumber = null;
    /**
     * Null until onSuccessDeviceRegister stores the UUID from the device registration.
     * startVehicleRegister then sends it.
     */
    String deviceUuid = null;
    String manufacturer = null;
    String model = null;
    String year = null;
    String engineType = null;
    String registrationNumber = null;
    String fuelType = null;
    String engineSize = null;
    String engineId = null;
    int obdPortPositionCode;
    int testResultCode;

    public InsertConnectAutoPresenterImpl(InsertConnectAutoView view, ManagerGroup managerGroup){
        super(managerGroup);
        this.view = view;
        // Passes this presenter as the interactor's listener, so every request outcome comes back
        // through the callbacks below.
        this.interactor = new InsertConnectAutoInteractorImpl(managerGroup, this);
    }

    @Override
    public void onResume() {
        view.hideActionBar();
    }

    @Override
    public void setInitialSetupData(InitialSetupData initialSetupData){
        // Copies each field from the setup data, so the data must be non-null.
        serialNumber = initialSetupData.getSerialNumber();
        manufacturer = initialSetupData.getManufacturer();
        model = initialSetupData.getModel();
        year = initialSetupData.getYear();
        engineType = initialSetupData.getEngineType();
        registrationNumber = initialSetupData.getRegistrationNumber();
        fuelType = initialSetupData.getFuelType();
        engineSize = initialSetupData.getEngineSize();
        engineId = initialSetupData.getEngineId();
        obdPortPositionCode = initialSetupData.getObdPortPositionCode();
        testResultCode = initialSetupData.getTestResultCode();
    }

    @Override
    public void startDeviceRegister(){
        Log.d(TAG, "startDeviceRegister()");
        if(view != null){
            view.showRegisterDialog();
        }
        // The dialog is shown before the request. A null serial number sends nothing and gets no
        // callback.
        interactor.requestDeviceRegister(serialNumber);
    }

    @Override
    public void startVehicleRegister(){
        Log.d(TAG, "startVehicleRegister()");

        // Year and engine size go through Integer.parseInt. For example, "2016" becomes 2016,
        // while a null or non-numeric value throws NumberFormatException. engineType, engineId,
        // the port code and the test result code are not part of the request.
        VehicleRegister vehicle = new VehicleRegister(
                deviceUuid,
                manufacturer,
                model,
                Integer.parseInt(year),
                Integer.parseInt(engineSize),
                fuelType,
                registrationNumber
        );

        interactor.requestVehicleRegister(vehicle);
    }

    @Override
    public void onSuccessUserReceived() {
        Log.d(TAG, "onSuccessUserReceived()");
        deviceRegistered = true;
    }

    @Override
    public void onSuccessVehicleRegister() {
        Log.d(TAG, "onSuccessVehicleRegister()");
        vehicleRegistered = true;
        // The dialog is closed before moving to D2D, which calls closeRegisterDialog again.
        view.closeRegisterDialog();
        view.moveToD2D();
    }

    @Override
    public void onSuccessDeviceRegister(String uuid) {
        Log.d(TAG, "onSuccessDeviceRegister() " + uuid);
        deviceRegistered = true;
        deviceUuid = uuid;
        // Sign-in is requested only after the device registered and its UUID has been saved.
        interactor.requestApiSignin();
    }


    @Override
    public void onSignInSucceed() {
        Log.d(TAG, "onSignInSucceed()");
        startVehicleRegister();
    }

    @Override
    public void onSignInFailed() {
        Log.d(TAG, "onSignInFailed()");
        view.closeRegisterDialog();
        deviceRegistered = false;
        view.showErrorToast();
    }

    @Override
    public void onFailDeviceRegister() {
        Log.d(TAG, "onFailDeviceRegister()");
        view.closeRegisterDialog();
        deviceRegistered = false;
        view.showErrorToast();
    }

    @Override
    public void onFailVehicleRegister() {
        Log.d(TAG, "onFailVehicleRegister()");
        view.closeRegisterDialog();
        vehicleRegistered = false;
        view.showErrorToast();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
