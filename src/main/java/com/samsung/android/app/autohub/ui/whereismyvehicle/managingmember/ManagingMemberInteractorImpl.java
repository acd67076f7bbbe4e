/*
 * Does the data work for the member screen. It reads follower or following lists from the local
 * follow DB, and deletes members from that DB together with their stored location data. Server
 * changes go through the connected-car RegistrationService. Those calls are asynchronous: their
 * callbacks change the follow DB only on success, and a failed follow update asks the presenter to
 * reload the list instead.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.List;

public class ManagingMemberInteractorImpl
        implements ManagingMemberInteractor {
    private ManagingMemberPresenter presenter;
    private RegistrationService registrationService;
    private ConnectAutoDBManager connectAutoDBManager;
    private User user;

    public ManagingMemberInteractorImpl(ManagingMemberPresenter presenter, ManagerGroup managerGroup) {
        this.presenter = presenter;
        this.user = managerGroup.getConnectAutoInfoManager().getUser();
        this.registrationService = managerGroup.getConnectedCarSDKManager().getRegistrationService();
        this.connectAutoDBManager = managerGroup.getConnectAutoDBManager();
    }

    @Override
    public List<FollowInfo> getVehicleLocationInfoByTypeFromDB(FollowInfo.FollowType type) {
        // Any type other than FOLLOWER, null included, reads the following list.
        if (type == FollowInfo.FollowType.FOLLOWER) {
            return connectAutoDBManager.getFollowInfoDB().getFollowerInfoList();
        } else {
            return connectAutoDBManager.getFollowInfoDB().getFollowingInfoList();
        }
    }

    @Override
    public void deleteSelectedMemberFromDB(long connectionId) {
        // Removes both the follow row and the member's stored vehicle-location data for that
        // connection id.
        connectAutoDBManager.getFollowInfoDB().deleteFollowInfoByConnectionId(connectionId);
        connectAutoDBManager.getVehicleLocationDB()
                .deleteFollowMemberDataToDBbyConnectionId(connectionId);
    }

    @Override
    public void deleteSelectedMemberListFromDB(List<Long> connectionList) {

        // List form of the same two deletions.
        connectAutoDBManager.getFollowInfoDB().deleteFollowInfoByConnectionIdList(connectionList);
        connectAutoDBManager.getVehicleLocationDB().deleteFollowMemberDataToDBbyConnectionIdList(connectionList);
    }

    @Override
    public void updateVisibleSelectedMyVehicle(Follow follow, boolean isRemove) {
        // The callback's follow is the server's reply and hides the parameter. On success a reject
        // deletes the row by that reply's id parsed as a long, and anything else stores the reply
        // as a FOLLOWER row. On failure the presenter reloads the list, which clears the
        // fragment's progress circle.
        registrationService.updateFollow(new CallResultListener<Follow>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Follow follow) {
                if (errorResponse.isSuccess()) {
                    if (isRemove) {
                        connectAutoDBManager.getFollowInfoDB()
                                .deleteFollowInfoByConnectionId(Long.parseLong(follow.getId()));
                    } else {
                        connectAutoDBManager.getFollowInfoDB()
                                .updateFollowInfoDataToDB(new FollowInfo(follow, FollowInfo.FollowType.FOLLOWER));
                    }
                } else {
                    presenter.updateManagingMemberListView();
                }
            }
        }, follow);
    }

    @Override
    public void deleteSelectedMemberList(List<Long> connectionList) {
        // The SDK takes ids as strings: [12, 7] becomes ["12", "7"].
        String connectionIds[] = new String[connectionList.size()];

        for (int i = 0; i < connectionList.size(); i++) {
            connectionIds[i] = String.valueOf(connectionList.get(i));
        }

        registrationService.deleteFollowList(new CallResultListener<Void>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Void aVoid) {
                // Local rows and location data are removed only after the server confirms; on
                // failure nothing changes here.
                if (errorResponse.isSuccess()) {
                    deleteSelectedMemberListFromDB(connectionList);
                }
            }
        }, connectionIds);
    }
}
