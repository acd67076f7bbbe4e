/*
 * Completion callback for device-state requests; it receives an ErrorResponse from the SDK.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface DeviceStateResponseListener {
    void onCompleted(ErrorResponse errorResponse);
}
