/*
 * Callback the presenter uses to hand the follow-request response to the add-member screen.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface AddMemberView {
    void onResponseSearchMember(ErrorResponse errorResponse);
}
