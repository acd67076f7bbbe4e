/*
 * Stores follow relationships as separate follower and following lists. It supports single-item
 * updates and deletion by connection ID, by ID list or of all rows. It also registers
 * UpdateFollowListDBListener observers.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.UpdateFollowListDBListener;

import java.util.List;

public interface FollowInfoDB {

    List<FollowInfo> getFollowerInfoList();

    List<FollowInfo> getFollowingInfoList();


    void updateFollowInfoDataToDB(FollowInfo followInfo);

    void deleteAllFollowInfoDB();

    void deleteFollowInfoByConnectionId(long connectionId);

    void deleteFollowInfoByConnectionIdList(List<Long> connectionIdList);

    /**
     * Register and unregister take the listener object, so keep a reference to the same instance
     * to remove it later.
     */
    void registerUpdateDBListener(UpdateFollowListDBListener listener);

    void unRegisterUpdateDBListener(UpdateFollowListDBListener listener);
}
