/*
 * Screen callbacks the presenter uses to push my vehicle, the follower count and list, map
 * content, the empty state and Google Play services availability.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.List;

public interface WhereIsMyVehicleView extends BaseView {
    void setMyVehicle(VehicleLocationInfo myVehicle);
    void setNumberOfFollowing(int numberOfFollowing);

    void showVehicleDetailInfoWindow(boolean isMe, VehicleLocationInfo data);

    void showGoogleMap(List<VehicleLocationInfo> data, List<GeofenceEntity> geofenceList);

    /**
     * zoomTo is false when the list comes from the database loader and true when it comes from
     * server responses.
     */
    void setFollowingOnView(List<VehicleLocationInfo> followingList, boolean zoomTo);

    void showNoData(boolean showDlg);
    void isGooglePlayServicesAvailable(boolean avilableGooglePlayServices);
}
