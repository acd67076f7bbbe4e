/*
 * Presenter contract: the view requests the following list and the interactor returns it through
 * onReceivedFollowingListFromDB.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;

import java.util.List;

public interface GeofenceFollowingPresenter extends BasePresenter {
    void getFollowingListFromDB();
    void onReceivedFollowingListFromDB(List<VehicleLocationInfo> list);
}
