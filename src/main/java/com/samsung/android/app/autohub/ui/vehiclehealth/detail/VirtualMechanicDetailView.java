/*
 * View contract that receives the fault to show, or null when none was found.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.detail;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFault;

public interface VirtualMechanicDetailView extends BaseView {
    void setFault(VirtualMechanicFault f);
}
