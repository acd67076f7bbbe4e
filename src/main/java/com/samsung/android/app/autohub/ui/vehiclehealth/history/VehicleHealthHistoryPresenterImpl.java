/*
 * Connects the fault interactor to the history screen. initView reads the cleared faults from the
 * database synchronously and hands them to the view. onReceiveDataSuccess forwards any summary the
 * interactor delivers later. The interactor is created with this presenter as its listener.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.history;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.vehiclehealth.OnDataReceivedListener;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFaultSummary;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicInteractor;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicInteractorImpl;
import com.samsung.android.sdk.connectedcar.services.data.Fault;

public class VehicleHealthHistoryPresenterImpl extends BasePresenterImpl
        implements OnDataReceivedListener, VehicleHealthHistoryPresenter {

    private VehicleHealthHistoryView view;
    private VirtualMechanicInteractor interactor;

    public VehicleHealthHistoryPresenterImpl(VehicleHealthHistoryView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.interactor = new VirtualMechanicInteractorImpl(managerGroup, this);
    }

    @Override
    public void onReceiveDataSuccess(VirtualMechanicFaultSummary faults) {
        // No null check is made here; the view's setFaults ignores a null summary.
        this.view.setFaults(faults);
    }

    @Override
    public void initView() {
        VirtualMechanicFaultSummary faultSummary =
                interactor.getFaultDataFromDB(Fault.Status.CLEARED);
        view.setFaults(faultSummary);
    }
}
