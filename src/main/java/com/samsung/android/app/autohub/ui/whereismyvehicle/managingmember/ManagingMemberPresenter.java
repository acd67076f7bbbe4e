/*
 * Presenter contract between ManagingMemberFragment and the interactor: loads a follow list by
 * type, sends visibility changes and deletions, reloads after a failure, and counts followed
 * members.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

public interface ManagingMemberPresenter extends BasePresenter {

    void getFollowInfoByTypeFromDB(FollowInfo.FollowType followType);

    void updateVisibleSelectedMyVehicle(FollowInfo followInfo, List<Vehicle> checkedList, boolean isRemove);

    void deleteSelectedMember(List<Long> checkedList);

    void updateManagingMemberListView();

    void setFollowType(FollowInfo.FollowType followType);

    int getFollowingMemberCnt();
}
