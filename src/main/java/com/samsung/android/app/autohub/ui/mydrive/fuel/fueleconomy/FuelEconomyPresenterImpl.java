/*
 * Presenter for the fuel economy chart screen. It holds the view and a FuelInteractorImpl created
 * with this object as its data listener. initView calls the view's refreshInformationData
 * synchronously, so the view must be fully set up first. getUpdatedFlag does a read-then-clear on
 * the interactor's per-mode, per-tag flag. Fuel data passed to onReceiveFuelData is not used.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractor;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractorImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.OnFuelDataReceiveListener;

public class FuelEconomyPresenterImpl extends BasePresenterImpl implements OnFuelDataReceiveListener, FuelEconomyPresenter {

    private FuelEconomyView view;
    private FuelInteractor interactor;

    public FuelEconomyPresenterImpl(FuelEconomyView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        // Passing this registers the presenter as the interactor's OnFuelDataReceiveListener.
        interactor = new FuelInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onReceiveFuelData(FuelInfo info) {

    }

    @Override
    public void initView() {
        view.refreshInformationData();
    }

    @Override
    public boolean getUpdatedFlag(int mode, String tag) {
        boolean result = interactor.getFuelUpdateFlag(mode, tag);
        if (result) {
            interactor.setFuelUpdateFlag(mode, tag, false);
        }
        return result;
    }
}
