/*
 * View contract that the presenter calls to deliver the vehicle list loaded from the database.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface GeofenceFollowingView extends BaseView {
    void updateFollowingList(List<VehicleLocationInfo> vehicleLocationInfoList);

}
