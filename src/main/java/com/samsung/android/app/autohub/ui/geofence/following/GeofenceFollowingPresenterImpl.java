/*
 * Connects the following view to the geofence interactor. It builds the interactor with itself as
 * the callback target, forwards list requests to it, and passes each received list straight to the
 * view.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import android.content.Context;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractor;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractorImpl;

import java.util.List;

public class GeofenceFollowingPresenterImpl extends BasePresenterImpl implements GeofenceFollowingPresenter{
    GeofenceFollowingView view;
    Context context;
    private GeofenceInteractor interactor;

    public GeofenceFollowingPresenterImpl(GeofenceFollowingView view, ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        this.view = view;
        this.context = context;
        // Passing this lets the interactor reply through onReceivedFollowingListFromDB; the view
        // must already be able to supply its application context.
        this.interactor = new GeofenceInteractorImpl(this, managerGroup, view.getCurrentApplicationContext());
    }

    @Override
    public void getFollowingListFromDB() {
        interactor.getVehicleLocationInfoListFromDB();
    }

    @Override
    public void onReceivedFollowingListFromDB(List<VehicleLocationInfo> followingList) {
        // No filtering or thread switch here; the view posts its UI work to the main looper.
        view.updateFollowingList(followingList);
    }
}
