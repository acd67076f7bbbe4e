/*
 * Connects the vehicle health view to the interactor, acting as the interactor's listener so
 * fetched summaries go straight into the view.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.Fault;

public class VirtualMechanicPresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, VirtualMechanicPresenter {

    private VirtualMechanicView view;
    private VirtualMechanicInteractor interactor;

    public VirtualMechanicPresenterImpl(VirtualMechanicView vView, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = vView;
        interactor = new VirtualMechanicInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.vehicle_health);
    }

    @Override
    public void getFaultList() {
        // A successful response arrives later in onReceiveDataSuccess; failures produce no
        // callback, so the view keeps what initView showed.
        interactor.getFaults();
    }

    @Override
    public void onReceiveDataSuccess(VirtualMechanicFaultSummary faultSummary) {
        view.setFaults(faultSummary);
    }

    @Override
    public void initView() {
        // Shows the stored active faults at once, without waiting for a fetch.
        view.setFaults(interactor.getFaultDataFromDB(Fault.Status.ACTIVE));
    }
}
