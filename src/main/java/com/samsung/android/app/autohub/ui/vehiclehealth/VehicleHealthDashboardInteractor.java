/*
 * Contract for requesting a fault fetch and reading the stored fault summary.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

public interface VehicleHealthDashboardInteractor {

    void getFaultSummary();
    VirtualMechanicFaultSummary getFaultDataFromDB();
}
