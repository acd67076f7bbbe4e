/*
 * Takes a call's error response, data, type code and payload; the five-argument form also gets the
 * DataLimitListenerOld that delivered them.
 */
package com.samsung.android.app.autohub.ui.settings.datausage.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public interface PresentResponseListener<T> {
    void processingResponse(ErrorResponse errorResponse, T arg2, int listIndex, Object payload);

    void processingResponse(ErrorResponse errorResponse, T arg2, int listIndex, Object payload, DataLimitListenerOld old);
}
