/*
 * Callbacks the presenter uses to hand a loaded follow list to the screen.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;

import java.util.List;

public interface ManagingMemberView {
    void updateView(List<FollowInfo> followInfoList);

    void updateMemberListView(List<FollowInfo> followInfoList);
}
