/*
 * Sends a follow request through the SDK's registration service. On success it stores the returned
 * follow as a FOLLOWING record in the local follow-info database. It then reports the response to
 * the presenter, which hears about every response, failures included.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class AddMemberInteractorImpl implements AddMemberInteractor {
    AddMemberPresenter presenter;
    ManagerGroup managerGroup;
    RegistrationService registrationService;

    public AddMemberInteractorImpl(AddMemberPresenter presenter, ManagerGroup managerGroup) {
        this.managerGroup = managerGroup;
        this.presenter = presenter;
        // The registration service is fetched once, here, so managerGroup must be non-null and
        // ready when this is constructed.
        registrationService = this.managerGroup.getConnectedCarSDKManager().getRegistrationService();
    }

    @Override
    public void requestSearchMember(final String ownerAccount, RegistrationService.AccountType accountType) {
        Follow follow = new Follow();
        // The follower is the signed-in user, whose id comes from the info manager.
        follow.setFollowerId(managerGroup.getConnectAutoInfoManager().getUser().getId());
        follow.setOwnerAccount(ownerAccount);
        registrationService.addFollow(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object result) {
                // The result object is cast to Follow before it is handled.
                handleResponse(errorResponse, (Follow) result);
            }

            private void handleResponse(ErrorResponse errorResponse, Follow follow) {
                if (errorResponse.isSuccess()) {
                    FollowInfo followInfo = new FollowInfo(follow, FollowInfo.FollowType.FOLLOWING);
                    // The stored owner account is the string that was sent, so phone numbers
                    // appear in the form the presenter stripped them to.
                    followInfo.setOwnerAccount(ownerAccount);
                    insertFollowingInfoFromDB(followInfo);
                }
                // Called after the local write on success, so a view reacting to success already
                // has the record saved; it is also called on failure.
                presenter.responseSearchMember(errorResponse);
            }
        }, follow, ownerAccount, accountType);
    }

    @Override
    public void insertFollowingInfoFromDB(FollowInfo followInfo) {
        // Saves the record through the follow-info DB's update method.
        managerGroup.getConnectAutoDBManager().getFollowInfoDB().updateFollowInfoDataToDB(followInfo);
    }
}
