package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called.
 */
public interface CallResultListener<T> {

    /**
     * Called regarding user's request.
     * 
     * @param error
     *            contains Error reply from server.
     * @param result
     *            contains Response object from server.
     */
    void onResponsed(ErrorResponse error, T result);

}
