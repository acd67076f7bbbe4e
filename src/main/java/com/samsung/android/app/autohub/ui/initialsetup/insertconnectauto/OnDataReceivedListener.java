/*
 * Gives one callback for each success and failure of the interactor's requests, which the
 * presenter implements.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

public interface OnDataReceivedListener {
    void onSuccessUserReceived();
    void onSuccessDeviceRegister(String deviceUuid);
    void onSuccessVehicleRegister();

    void onSignInSucceed();
    void onSignInFailed();
    void onFailDeviceRegister();
    void onFailVehicleRegister();
}
