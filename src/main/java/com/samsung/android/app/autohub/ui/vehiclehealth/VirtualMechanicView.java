/*
 * Screen contract that shows a fault summary and can be asked to refresh.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface VirtualMechanicView extends BaseView {
     void setFaults(VirtualMechanicFaultSummary vmFaultSummary);
     void refresh();
}
