/*
 * Result callback for platform sign-in, with one method for success and one that carries the
 * ErrorResponse on failure.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface ConnectAutoPlatformSigninListener {

    void onSignedInConnectAutoPlatform();
    void onFailedToSigninConnectAutoPlatform(ErrorResponse error);

}
