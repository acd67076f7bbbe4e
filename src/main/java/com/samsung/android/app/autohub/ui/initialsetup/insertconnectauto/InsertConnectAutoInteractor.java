/*
 * Declares the three asynchronous registration requests the presenter can make: sign-in, device
 * registration by serial number, and vehicle registration.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import com.samsung.android.sdk.connectedcar.services.data.VehicleRegister;

public interface InsertConnectAutoInteractor {
    void requestApiSignin();
    void requestDeviceRegister(String serialNumber);
    void requestVehicleRegister(VehicleRegister vehicle);

}
