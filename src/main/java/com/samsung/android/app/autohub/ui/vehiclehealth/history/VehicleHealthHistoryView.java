/*
 * Contract for the history screen: it receives a fault summary, possibly null, to display.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.history;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFaultSummary;

public interface VehicleHealthHistoryView extends BaseView {


    /**
     * Set the list of faults
     */
     void setFaults(VirtualMechanicFaultSummary faultSummary);

}
