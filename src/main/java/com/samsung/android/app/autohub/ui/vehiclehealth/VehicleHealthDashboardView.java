/*
 * Receives a fault summary to display; callers may pass null.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

public interface VehicleHealthDashboardView {

    void showFaultSummary(VirtualMechanicFaultSummary summary);
}
