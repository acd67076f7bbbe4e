/*
 * Callback that receives the fault summary after a successful fetch.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

public interface OnDataReceivedListener {

    void onReceiveDataSuccess(VirtualMechanicFaultSummary dataEntity);
}
