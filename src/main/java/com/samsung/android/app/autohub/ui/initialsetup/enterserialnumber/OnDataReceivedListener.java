/*
 * Result callback from the interactor, with one method per outcome; only a failure carries the
 * error response.
 */
package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface OnDataReceivedListener {
    void onSuccessRegister();
    void onFailRegister(ErrorResponse errorResponse);
}
