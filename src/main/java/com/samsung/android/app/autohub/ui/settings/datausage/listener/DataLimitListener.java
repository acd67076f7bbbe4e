/*
 * Forwards each call result to a PresentResponseListener together with the type code and optional
 * payload fixed at construction, so one receiver can tell results apart by those values.
 */
package com.samsung.android.app.autohub.ui.settings.datausage.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

public class DataLimitListener<T> implements CallResultListener<T> {
    private static final String logTag = ("DataUsage : " + DataLimitListener.class.getSimpleName());
    private int callbackType;
    public PresentResponseListener<T> onResponse;
    private Object payload;

    public DataLimitListener(int type, PresentResponseListener<T> onResponse) {
        this.callbackType = type;
        this.onResponse = onResponse;
    }

    public DataLimitListener(Object payload, int type, PresentResponseListener<T> onResponse) {
        this.payload = payload;
        this.callbackType = type;
        this.onResponse = onResponse;
    }

    /**
     * Calls the four-argument processingResponse; payload stays null when the two-argument
     * constructor was used.
     */
    public void onResponsed(ErrorResponse response, T data) {
        this.onResponse.processingResponse(response, data, this.callbackType, this.payload);
    }
}
