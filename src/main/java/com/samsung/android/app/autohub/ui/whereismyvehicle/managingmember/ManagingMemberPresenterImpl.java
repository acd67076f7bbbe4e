/*
 * Sits between the member fragment and ManagingMemberInteractorImpl. It creates the interactor
 * with itself as the callback, so failed server updates come back through
 * updateManagingMemberListView. Loads run synchronously on the caller's thread and hand the list
 * straight to the view, and reloads use whatever type setFollowType last stored.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.util.Log;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class ManagingMemberPresenterImpl extends BasePresenterImpl
        implements ManagingMemberPresenter {
    private ManagingMemberInteractor interactor;
    private ManagingMemberView view;
    private FollowInfo.FollowType followType;

    public ManagingMemberPresenterImpl(ManagingMemberView memberView, ManagerGroup managerGroup) {
        super(managerGroup);
        this.interactor = new ManagingMemberInteractorImpl(this, managerGroup);
        this.view = memberView;
    }

    @Override
    public void getFollowInfoByTypeFromDB(FollowInfo.FollowType type) {
        if (interactor != null) {
            // The result goes to the view even when null; the fragment's updateView drops a null
            // list.
            List<FollowInfo> followInfos = interactor.getVehicleLocationInfoByTypeFromDB(type);
            view.updateView(followInfos);
        }
    }

    @Override
    public int getFollowingMemberCnt() {
        List<FollowInfo> followingFriendList = interactor.getVehicleLocationInfoByTypeFromDB(FollowInfo.FollowType.FOLLOWING);

        // A missing list counts as 0.
        return (followingFriendList == null) ? 0 : followingFriendList.size();
    }

    @Override
    public void updateVisibleSelectedMyVehicle(FollowInfo followInfo, List<Vehicle> checkedList, boolean isRemove) {
        List<String> vehicleList = new ArrayList<>();

        // Only device ids are sent; an empty checkedList yields a follow with no devices.
        for (Vehicle vehicle : checkedList) {
            Log.d("VehicleLocation", "updateVisibleSelectedMyVehicle : " + vehicle.getModel());
            vehicleList.add(vehicle.getDeviceId());
        }

        // The connection id is sent as a string, which the interactor parses back to a long. The
        // status is the one the fragment set just before calling. This reads the current user's
        // id, so a user must be loaded.
        Follow follow = new Follow();
        follow.setFollowerId(followInfo.getUserId());
        follow.setOwnerId(managerGroup.getConnectAutoInfoManager().getUser().getId());
        follow.setId(String.valueOf(followInfo.getConnnectId()));
        follow.setDeviceIdList(vehicleList);
        follow.setStatus(followInfo.getFollowStatus());

        interactor.updateVisibleSelectedMyVehicle(follow, isRemove);
    }

    @Override
    public void setFollowType(FollowInfo.FollowType type) {
        // A null type is ignored and the previous one kept; before any type is set, reloads read
        // the following list.
        if (type != null) {
            followType = type;
        }
    }

    @Override
    public void deleteSelectedMember(List<Long> checkedList) {
        // Goes to the server first; the interactor clears the local rows only on success.
        interactor.deleteSelectedMemberList(checkedList);
    }

    @Override
    public void updateManagingMemberListView() {
        // Reloads the stored type and hands it to updateMemberListView, which also clears the
        // fragment's progress state.
        view.updateMemberListView(interactor.getVehicleLocationInfoByTypeFromDB(followType));
    }
}
