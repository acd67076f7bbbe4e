/*
 * Screen operations the setup presenter calls: Bluetooth enable and enabling dialogs, the deleting
 * dialog, failure and customer-service prompts, and the progress start time its timeouts measure
 * against.
 */
package com.samsung.android.app.autohub.ui.initialsetup.d2dsetup;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface D2DSetupView extends BaseView {

    void showBluetoothEnableDialog();

    void  showBluetoothEnablingDialog();

    void dismissBluetoothEnablingDialog();

    long getBTProgressStartTime();

    void showDeletingDialog();

    void closeDeletingDialog();

    void onSuccessDeleteDeviceVehicle();

    void onFailedDeviceConnection();

    void showContactCustomerServiceDialog();
}
