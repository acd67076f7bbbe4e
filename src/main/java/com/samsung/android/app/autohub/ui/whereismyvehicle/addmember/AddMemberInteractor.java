/*
 * Contract for the data side of adding a followed member: sending the follow request to the server
 * and saving the resulting follow record locally.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;

public interface AddMemberInteractor {
    void requestSearchMember(String ownerAccount, RegistrationService.AccountType accountType);

    void insertFollowingInfoFromDB(FollowInfo followInfo);
}
