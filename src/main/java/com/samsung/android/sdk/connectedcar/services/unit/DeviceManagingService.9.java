package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicatorImpl;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.List;
import org.iotivity.base.OcResource;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for device hotspot usage limits and warnings and for pass keys. Each call is queued with
 * enqueRequest, and results come back through listeners.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener{

    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;
    private ResourceFoundMap resourceFoundMap;

    private ResourceConnectionListener resourceConnectionListener;

    public enum LockStatus {
        /**
         * No lock status information.
         */
        NONE("none"),

        /**
         * Device is unlocked.
         */
        UNLOCKED("unlocked"),

        /**
         * Device is locked.
         */
        LOCKED("locked"),

        /**
         * Device is blocked.
         */
        BLOCKED("blocked");

        private String serializedName;

        LockStatus(String serializedName) {
            this.serializedName = serializedName;
        }

        public String getSerializedName() {
            return serializedName;
        }

        /**
         * Matching ignores case, so "LOCKED" and "locked" both give LOCKED; null or any
         * unrecognised value gives NONE rather than an exception.
         */
        public static LockStatus convertFrom(String value) {
            if (value != null)
                return value.equalsIgnoreCase(UNLOCKED.getSerializedName()) ? UNLOCKED :
                        value.equalsIgnoreCase(LOCKED.getSerializedName()) ? LOCKED :
                                value.equalsIgnoreCase(BLOCKED.getSerializedName()) ? BLOCKED : NONE;
            else
                return NONE;
        }
    }


    /**
     * Queues a PUT to devices/{deviceId}/hotspot/usage/limit; every registered
     * DeviceManagingServiceListener gets the result, not only the caller.
     */
    public void updateHotspotUsageDataLimit(final String deviceId, final String maxDataInKB) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("limit").toString();

                JSONObject json = new JSONObject();
                try {
                    // The limit is put as a String, so the body carries it as a JSON string, not a
                    // number.
                    json.put("maxDataInKB", maxDataInKB);
                } catch (JSONException e) {
                    MLog.e(e);

                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onHotspotUsageLimitUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN));
                        }
                    }
                    // Returning here means no request is sent once the body cannot be built;
                    // listeners have already been told UNKNOWN.
                    return;
                }

                // Success and failure both reach onHotspotUsageLimitUpdated with the converted
                // result, so listeners must read the ErrorResponse to tell the outcomes apart.
                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, json.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("updateHotspotUsageDataLimit" + " result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageLimitUpdated(convertErrorResponse(result, message));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageLimitUpdated(convertErrorResponse(result, message));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Queues a DELETE to devices/{deviceId}/hotspot/usage/warning; the result goes to all
     * registered listeners.
     */
    public void deleteHotspotUsageDataWarning(final String deviceId) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("warning").toString();

                // DELETE carries no body, so there is no JSON step and no early UNKNOWN path.
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("deleteHotspotUsageDataWarning" + " result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageWarningDeleted(convertErrorResponse(result, message));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageWarningDeleted(convertErrorResponse(result, message));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Queues a PUT to the same warning path that the delete uses; the result goes to all
     * registered listeners.
     */
    public void updateHotspotUsageDataWarning(final String deviceId, final String maxDataInKB) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("warning").toString();

                JSONObject json = new JSONObject();
                try {
                    json.put("maxDataInKB", maxDataInKB);
                } catch (JSONException e) {
                    MLog.e(e);

                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onHotspotUsageWarningUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN));
                        }
                    }
                    // As in updateHotspotUsageDataLimit, a body that cannot be built is reported
                    // as UNKNOWN and no request is sent.
                    return;
                }

                // Success and failure both reach onHotspotUsageWarningUpdated; only the
                // ErrorResponse tells them apart.
                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, json.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("updateHotspotUsageDataWarning" + " result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageWarningUpdated(convertErrorResponse(result, message));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotUsageWarningUpdated(convertErrorResponse(result, message));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the limit and the warning in one PUT to the limitandwarning page; unlike the single
     * updates, the result goes to the given listener only.
     */
    public void updateHotspotUsageLimitandWarning(final CallResultListener<Void> listener, final String deviceId, final String maxDataInKBForLimit, final String maxDataInKBForWarning) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("limitandwarning").toString();

                JSONObject json = new JSONObject();
                // Unlike the single-value updates, a JSONException here is only logged and the PUT
                // is still sent with whatever fields were put before the failure.
                try {
                    json.put("limitMaxDataInKB", maxDataInKBForLimit);
                    json.put("warningMaxDataInKB", maxDataInKBForWarning);
                } catch (JSONException e) {
                    MLog.e(e);
                }

                // Both outcomes go to the caller's listener with null data; the ErrorResponse is
                // the only result.
                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, json.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("updateHotspotUsageLimitandWarning" + " result: " + result);
                        listener.onResponsed(convertErrorResponse(result, message), null);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("updateHotspotUsageLimitandWarning" + " Failed result: " + result);
                        listener.onResponsed(convertErrorResponse(result, message), null);
                    }
                });
            }
        });
    }

    /**
     * Reports a call that returns no data: on success only the result code is converted, and a
     * conversion failure becomes UNKNOWN carrying the exception message. A null listener means the
     * outcome is dropped.
     */
    private void emptyListenerResult(boolean success, int result, String message,
                                     CallResultListener<Void> listener) {
        if (success) {
            ErrorResponse errorResponse;
            try {
                errorResponse = convertErrorResponse(result);
            } catch (Exception e) {
                MLog.e(e.getMessage());
                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
            }

            if (listener != null) {
                listener.onResponsed(errorResponse, null);
            }
        } else {
            if (listener != null) {
                listener.onResponsed(convertErrorResponse(result, message), null);
            }
        }
    }

    /**
     * Reads the pass key under the dms-mngt base path rather than /car/v1.
     */
    public void getPassKey(final String deviceUuid, final CallResultListener<PassKeyAlert> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("devices")
                        .addPath(deviceUuid).addPage("passKey").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("getPassKey" + " result: " + result);
                        // The alert is created and given the device UUID before parsing, so the
                        // listener receives it even when parsing the body fails.
                        PassKeyAlert passKeyAlert = new PassKeyAlert(null);
                        passKeyAlert.setDeviceUuid(deviceUuid);

                        ErrorResponse errorResponse;
                        try {
                            passKeyAlert.setMessage(gson, message);
                            errorResponse = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            // A parse failure is reported as UNKNOWN with the exception message,
                            // while the partly filled alert is still passed along.
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(errorResponse, passKeyAlert);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, message), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the pass key at the same URL that getPassKey reads.
     */
    public void deletePassKey(final String deviceUuid, final CallResultListener<String> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("devices")
                        .addPath(deviceUuid).addPage("passKey").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("deletePassKey" + " result: " + result);

                        // On success the raw response body is handed to the listener as the data
                        // value.
                        ErrorResponse errorResponse = convertErrorResponse(result);
                        if (listener != null) {
                            listener.onResponsed(errorResponse, message);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Error code: " + result + " fail to delete a pass key");

                        if (listener != null) {
                            // On failure the data value is always null.
                            listener.onResponsed(convertErrorResponse(result, message), null);
                        }

                    }
                });
            }
        });
    }

    /**
     * Registers each discovered resource by its URI and reports the first successful discovery to
     * the pending connection listener.
     */
    private class ResourceFoundListenerImpl implements ResourceFoundListener {
        @Override
        public void onOcResourceFound(OcResource resource) {
            if (resource == null) {
                MLog.e("Found resource is null");
            } else {
                // Every non-null resource is added to the map, even after the connection has been
                // reported.
                resourceFoundMap.addDataCommunicator(resource.getUri(), new DataCommunicatorImpl(context, resource));

                if (resourceConnectionListener != null) {
                    resourceConnectionListener.onConnectionEstablished(resource.getHost());
                    // Clearing the listener makes the connection report one-shot, so later
                    // discoveries do not report again.
                    resourceConnectionListener = null;
                }
            }
        }

        @Override
        public void onFailed(String localUri) {
            MLog.e("failed to find following url:" + localUri);

            // Only a failed discovery of the root resource is reported as a connection failure
            if (resourceConnectionListener != null) {
                // Failures reported after a success are ignored, because the listener was cleared
                // on the first discovered resource.
                if ("/oic/res".equalsIgnoreCase(localUri)) {
                    resourceConnectionListener.onFailed(localUri);
                }
            }
        }
    }
}
