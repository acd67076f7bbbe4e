/*
 * Receives device firmware results: FOTA status when fetched successfully, a bare status call in
 * every case, and the update-request response.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;

public interface OnDataReceivedListener {
    void onGetStatus(Fota info);
    void onGetStatus();
    void onUpdateDeviceFirmware(ErrorResponse errorResponse);
}
