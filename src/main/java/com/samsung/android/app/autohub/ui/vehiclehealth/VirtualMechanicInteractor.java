/*
 * Declares the fault and alert data operations: fetching faults with or without a VIN, reading a
 * summary filtered by fault status, looking up one fault by id, marking an alert as read, and
 * moving to the next or previous alert.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.sdk.connectedcar.services.data.Fault;

public interface VirtualMechanicInteractor {
    void getFaults(String vin);
    VirtualMechanicFaultSummary getFaultDataFromDB(Fault.Status status);
    VirtualMechanicFault getFaultDataByIdFromDB(long id, String vin);
    void setAsReadForAlert(long alert_id);
    AlertData getNextAlert(long alert_id, String vin);
    AlertData getPreviousAlert(long alert_id, String vin);
    void getFaults();
    VirtualMechanicFault getFaultDataByIdFromDB(long id);
}
