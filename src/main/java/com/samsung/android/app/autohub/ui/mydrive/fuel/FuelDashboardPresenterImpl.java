/*
 * Presenter between FuelDashboardItem and FuelDashboardInteractorImpl that forwards queries down
 * and delivers each FuelInfo back to the view.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.Calendar;

public class FuelDashboardPresenterImpl extends BasePresenterImpl implements
        FuelDashboardPresenter, OnFuelDataReceiveListener {
    private FuelDashboardView view;
    private FuelDashboardInteractor interactor;

    public FuelDashboardPresenterImpl(FuelDashboardView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        // Because the presenter passes itself as the listener, query results reach the view
        // through refreshInformationData, the same path initView uses for the first database read.
        this.interactor = new FuelDashboardInteractorImpl(managerGroup, this);
    }

    @Override
    public void queryFuelUsageWeeklyAPI(Calendar fromCalendar, Calendar toCalendar) {
        interactor.queryFuelUsageWeeklyAPI(fromCalendar, toCalendar);
    }

    @Override
    public void onReceiveFuelData(FuelInfo fuelInfo) {
        view.refreshInformationData(fuelInfo);
    }

    @Override
    public void initView() {
        view.refreshInformationData(interactor.getFuelDataFromDB(FuelInfo.MODE_SCOPE_WEEK));
    }

    @Override
    public long getRegisterDateTimeUtc() {
        return interactor.getRegisterDateTimeUtc();
    }
}
