/*
 * Presenter for the information screen. It only passes the manager group to BasePresenterImpl and
 * forwards onCreate, and has no state of its own.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class FuelEconomyInfoPresenterImpl extends BasePresenterImpl implements FuelEconomyInfoPresenter{

    public FuelEconomyInfoPresenterImpl(ManagerGroup managerGroup) {
        super(managerGroup);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
