/*
 * Connects the dashboard view to the interactor. It registers itself as the interactor's listener,
 * so summaries from a successful fetch go straight to view.showFaultSummary. initView reads the
 * stored summary directly and forwards it even when it is null, which the view treats as no data.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class VehicleHealthDashboardPresenterImpl  extends BasePresenterImpl implements OnDataReceivedListener, VehicleHealthDashboardPresenter {

    private VehicleHealthDashboardView view;
    private VehicleHealthDashboardInteractor interactor;

    public VehicleHealthDashboardPresenterImpl(VehicleHealthDashboardView v, ManagerGroup managerGroup) {
        super(managerGroup);
        view = v;

        interactor = new VehicleHealthDashboardInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onReceiveDataSuccess(VirtualMechanicFaultSummary dataEntity) {
        view.showFaultSummary(dataEntity);
    }

    @Override
    public void getFaultSummary() {
        interactor.getFaultSummary();
    }

    @Override
    public void initView() {
        VirtualMechanicFaultSummary dataEntity = interactor.getFaultDataFromDB();
        view.showFaultSummary(dataEntity);
    }

}
