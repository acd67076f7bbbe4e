/*
 * Presenter behind the distance travelled screen: it builds a fuel interactor with itself as
 * listener, answers initView by asking the view to refresh, and exposes the interactor's update
 * flag. getUpdatedFlag works as read-and-clear, so the view sees true at most once per mode and
 * screen name until the interactor's flag is set to true again.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractor;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInteractorImpl;
import com.samsung.android.app.autohub.ui.mydrive.fuel.OnFuelDataReceiveListener;

public class DistanceTravelledPresenterImpl extends BasePresenterImpl implements OnFuelDataReceiveListener,
                                                                                      DistanceTravelledPresenter
{
    private DistanceTravelledView view;
    private FuelInteractor fuelInteractor;

    public DistanceTravelledPresenterImpl(DistanceTravelledView view, ManagerGroup managerGroup)
    {
        super(managerGroup);
        this.view = view;
        // The interactor is given this presenter as its listener for fuel data.
        fuelInteractor = new FuelInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void initView()
    {
        view.refreshInformationData();
    }

    @Override
    public void onReceiveFuelData(FuelInfo fuelInfo)
    {

    }

    // per tab per activity only update when necessary
    public boolean getUpdatedFlag(int fuelInfoMode, String className)
    {
        // A true flag is cleared right after reading, so the next call for the same mode and class
        // returns false.
        boolean animation = fuelInteractor.getFuelUpdateFlag(fuelInfoMode, className);
        if(animation)
        {
            fuelInteractor.setFuelUpdateFlag(fuelInfoMode, className, false);
        }
        return animation;
    }

}
