/*
 * Contract for reading follow lists from the local DB, removing members locally or on the server,
 * and sending a follow's vehicle-visibility update.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.sdk.connectedcar.services.data.Follow;

import java.util.List;

public interface ManagingMemberInteractor {
    List<FollowInfo> getVehicleLocationInfoByTypeFromDB(FollowInfo.FollowType type);

    void deleteSelectedMemberFromDB(long connectionId);

    void deleteSelectedMemberListFromDB(List<Long> connectionList);

    void updateVisibleSelectedMyVehicle(Follow follow, boolean isRemove);

    void deleteSelectedMemberList(List<Long> connectionList);
}
