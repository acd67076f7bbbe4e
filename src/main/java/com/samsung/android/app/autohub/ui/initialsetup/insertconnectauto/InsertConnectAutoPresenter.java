/*
 * Declares the actions the activity asks of its presenter: resume handling, starting registration,
 * and loading setup data.
 */
package com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto;

import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;

public interface InsertConnectAutoPresenter {
    void onResume();
    void startDeviceRegister();
    void startVehicleRegister();
    void setInitialSetupData(InitialSetupData initialSetupData);
}
