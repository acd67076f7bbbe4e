/*
 * Links the add-member screen to its interactor: one call starts a search, the other returns the
 * server response.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface AddMemberPresenter {
    void requestSearchMember(String ownerAccount);
    void responseSearchMember(ErrorResponse errorResponse);
}
