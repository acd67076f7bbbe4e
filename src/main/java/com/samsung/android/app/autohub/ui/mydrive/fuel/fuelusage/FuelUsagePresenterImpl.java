/*
 * Drives the fuel usage screen. initView calls straight back into the view to draw, and
 * getUpdatedFlag reads the screen's update flag from the fuel interactor and clears it once read.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractor;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractorImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.OnFuelDataReceiveListener;

/**
 * <h1>FuelUsagePresenterImpl</h1>
 * <p>
 * Chart Presenter.
 * </p>
 *
 */
public class FuelUsagePresenterImpl extends BasePresenterImpl implements OnFuelDataReceiveListener, FuelUsagePresenter {

    private FuelInteractor interactor;
    private FuelUsageView view;

    /**
     * <p>
     * FuelUsagePresenterImpl class constructor.
     * </p>
     *
     * @param view : fuel usage view callback
     */
    public FuelUsagePresenterImpl(FuelUsageView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        // The interactor gets this presenter as its data listener.
        this.interactor = new FuelInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initView() {
        view.refreshInformationData();
    }

    /**
     * Returns true at most once per set flag. A true value is cleared for the same mode and tag
     * before returning, so the next call gives false until the flag is set again.
     */
    @Override
    public boolean getUpdatedFlag(int viewType, String customTag) {
        boolean isUpdated = interactor.getFuelUpdateFlag(viewType, customTag);

        if (isUpdated) {
            interactor.setFuelUpdateFlag(viewType, customTag, false);
        }

        return isUpdated;
    }

    @Override
    public void onReceiveFuelData(FuelInfo fuelInfo) {
    }
}
