package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.NetworkSettings;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

// Device management requests: sends REST calls for GPS status, devices, data usage, FOTA,
// network and roaming, and reports the results to listeners.
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {
    /**
     * The broadcast overloads call isEmpty() on this list without a null check, and iterate it
     * from the response callbacks. It must be non-null before any of those responses arrive.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    /**
     * Get Device GPS status
     *
     * @param deviceId
     */
    public void getDeviceGPSStatus(final String deviceId) {
        // The URL and request are built only when the queued task runs, not when this method is
        // called. deviceId is captured as final, so the task uses the caller's value.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

                // Path segments are added in this order: devices, the device id, gps, then status
                // as the final page. Both GET overloads and both PUT overloads build the same
                // path.
                String url = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("gps").addPage("status").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        try {
                            MLog.i("getDeviceGPSStatus result: " + result);

                            GpsStatus gpsStatus = gson.fromJson(bodyValue, GpsStatus.class);

                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onGpsStatusReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), gpsStatus);
                                }
                            }

                        } catch (Exception e) {
                            // This catch also covers exceptions thrown by a listener inside the
                            // loop above, not only parse errors. In that case every listener is
                            // called again with an UNKNOWN error and a null status, including
                            // listeners that were already given the parsed status.
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onGpsStatusReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("result: " + result);
                        // On transport failure every listener receives the error built from the
                        // result code and response body, and a null status.
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onGpsStatusReceived(convertErrorResponse(result, bodyValue), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Update Device GPS status
     *
     * @param deviceId
     */
    public void updateDeviceGPSStatus(final String deviceId, final boolean enabled) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("gps").addPage("status")
                        .toString();
                JSONObject body = new JSONObject();
                // JSONObject.put declares JSONException. If it is thrown, the task returns before
                // any request is made, and no listener hears about it.
                try {
                    body.put("enabled", enabled);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                // Success here ignores the response body. Listeners receive only a SUCCESS error
                // object, with no updated status.
                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, body.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("updateDeviceGPSStatus result: " + result);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onGpsStatusUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onGpsStatusUpdated(convertErrorResponse(result, bodyValue));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Get Device GPS status
     *
     * @param listener
     * @param deviceId
     */
    public void getDeviceGPSStatus(final CallResultListener<GpsStatus> listener, final String deviceId) {
        // Unlike the overload above, this result goes only to the given listener.
        // deviceManagingServiceListeners is not notified.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("gps").addPage("status").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDeviceGPSStatus result: " + result);

                        ErrorResponse error;
                        // The status stays null if parsing throws. The listener then gets an
                        // UNKNOWN error carrying the exception message, which may itself be null.
                        GpsStatus gpsStatus = null;
                        try {
                            gpsStatus = gson.fromJson(bodyValue, GpsStatus.class);
                            // This overload passes the transport's result code to
                            // convertErrorResponse. The broadcast overload above always reports
                            // SUCCESS on this path, whatever the code.
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            // The error is first built from the UNKNOWN type and then has the
                            // exception message set on it. This keeps the cause visible to the
                            // caller without a separate field.
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
                        // A null listener is allowed. The request is still sent and its result is
                        // only logged.
                        if (listener != null) {
                            listener.onResponsed(error, gpsStatus);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });

    }

    /**
     * Update Device GPS status
     *
     * @param listener
     * @param deviceId
     */
    public void updateDeviceGPSStatus(final CallResultListener<Void> listener, final String deviceId, final boolean enabled) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("gps").addPage("status")
                        .toString();
                // The body holds only the "enabled" flag. Both overloads send the same PUT, so
                // they must stay in step if the body shape changes.
                JSONObject body = new JSONObject();
                try {
                    body.put("enabled", enabled);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, body.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("updateDeviceGPSStatus result: " + result);

                        // The first argument tells the helper which callback path reached it.
                        // Void-result calls all go through this helper on both paths, so their
                        // callers get one response shape for success and failure.
                        emptyListenerResult(true, result, bodyValue, listener);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);

                        emptyListenerResult(false, result, bodyValue, listener);
                    }
                });
            }
        });
    }

    /**
     * Get Device information
     *
     * @param listener
     * @param deviceId
     */
    public void getDevice(final CallResultListener<Device> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

                // Reading a device goes to the dms-mngt base path, while deleting one (below) goes
                // to /car/v1. The two calls are not symmetric, so changing one base path does not
                // move the other.
                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices").addPage(deviceId)
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDevice result: " + result);

                        ErrorResponse error;
                        Device device = null;
                        try {
                            device = gson.fromJson(bodyValue, Device.class);
                            error = convertErrorResponse(result);
                        } catch (Exception jsonE) {
                            MLog.e(jsonE.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(jsonE.getMessage());
                        }
                        if (listener != null) {
                            listener.onResponsed(error, device);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Delete Device
     *
     * @param listener
     * @param deviceId
     */
    public void deleteDevice(final CallResultListener<Void> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPage(deviceId)
                        .toString();

                // Deletion sends no body. As with the other Void calls, success and failure both
                // go through emptyListenerResult.
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("deleteDevice result: " + result);

                        emptyListenerResult(true, result, bodyValue, listener);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);

                        emptyListenerResult(false, result, bodyValue, listener);
                    }
                });
            }
        });
    }

    /**
     * Get Device data usage
     *
     * @param listener
     * @param deviceId
     */
    public void getDeviceDataUsage(final CallResultListener<DataUsageResponse> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("data").addPage("latest")
                        .toString();

                // On success the body is parsed into DataUsageResponse. A parse failure still
                // reaches the listener, as an UNKNOWN error with a null result.
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDeviceDataUsage result: " + result);

                        ErrorResponse error;
                        DataUsageResponse dataUsageResponse = null;

                        try {
                            dataUsageResponse = gson.fromJson(bodyValue, DataUsageResponse.class);
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
                        if (listener != null) {
                            listener.onResponsed(error, dataUsageResponse);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Create Device Fota policy
     *
     * @param listener
     * @param deviceId
     */
    public void createDeviceFotaPolicy(final CallResultListener<Void> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The policy is created with the v1-1 dms-mngt base and a POST with no body. The
                // FOTA check below still uses the v1 base.
                String url = new UrlBuilder("/dmsm/v1-1/dms-mngt")
                        .addPath("devices").addPath(deviceId).addPath("fotas").addPage("policies")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.POST, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("createDeviceFotaPolicy result: " + result);
                        emptyListenerResult(true, result, bodyValue, listener);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        emptyListenerResult(false, result, bodyValue, listener);
                    }
                });
            }
        });
    }

    /**
     * Get Device Fota
     *
     * @param listener
     * @param deviceId
     */
    public void getDeviceFota(final CallResultListener<Fota> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices").addPath(deviceId).addPath("fotas").addPage("check")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDeviceFota result: " + result);

                        ErrorResponse error;
                        // If parsing throws, the listener receives this default-constructed Fota
                        // with the UNKNOWN error, not null as in the other getters. Only the
                        // transport-failure path below passes null.
                        Fota fota = new Fota();
                        try {
                            fota = gson.fromJson(bodyValue, Fota.class);
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
                        if (listener != null) {
                            listener.onResponsed(error, fota);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Get Network information
     *
     * @param listener
     * @param deviceId
     */
    public void getDeviceNetworkInfo(final CallResultListener<Network> listener, final String deviceId) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The path ends at "network" as a page. The settings and data-usage calls below
                // add further segments under the same device.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPage("network")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDeviceNetworkInfo result: " + result);

                        ErrorResponse error;
                        Network network = null;
                        try {
                            network = gson.fromJson(bodyValue, Network.class);
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
                        if (listener != null) {
                            listener.onResponsed(error, network);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Update Device Data usage cycle
     *
     * @param listener
     * @param deviceId
     * @param dayOfMonth
     */
    public void updateNetworkDataUsageCycle(final CallResultListener<Void> listener, final String deviceId, final int dayOfMonth) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network").addPath("data").addPage("usageCycle")
                        .toString();
                JSONObject body = new JSONObject();
                try {
                    // dayOfMonth is sent without any range check. Values outside 1 to 31 are left
                    // for the server to accept or reject.
                    body.put("dayOfMonth", dayOfMonth);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, body.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("updateNetworkDataUsageCycle result: " + result);

                        emptyListenerResult(true, result, bodyValue, listener);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        emptyListenerResult(false, result, bodyValue, listener);
                    }
                });
            }
        });
    }

    /**
     * Get Network data node usages
     *
     * @param listener
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param count
     */
    public void getNetworkDataPoints(final CallResultListener<DataPoints> listener, final String deviceId, final long startTime, final long endTime, final int count) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

                // startTime, endTime and count go into the query exactly as passed. Their order
                // and range are not checked here, so values such as startTime after endTime or a
                // count of zero reach the server unchanged.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network").addPath("data").addPage("datapoints")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .addParam("count", count)
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getNetworkDataPoints result: " + result);

                        ErrorResponse error;
                        DataPoints dataPoints = null;
                        try {
                            dataPoints = gson.fromJson(bodyValue, DataPoints.class);
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
                        if (listener != null) {
                            listener.onResponsed(error, dataPoints);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, bodyValue), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Update Network Settings
     *
     * @param listener
     * @param deviceId
     * @param settings
     */
    public void updateNetworkSettings(final CallResultListener<Void> listener, final String deviceId, final NetworkSettings settings) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The URL is built before the null check on settings. A null settings therefore
                // costs only this string and never reaches requestRestAPI.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network").addPage("settings")
                        .toString();

                // A null settings ends the queued task quietly, after the URL is built and before
                // any request is sent. The listener is never called, so a caller waiting on it
                // gets no response at all.
                if (settings == null) {
                    MLog.e("settings value is null");
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key instead of writing JSON
                    // null. Any settings getter that returns null therefore leaves its field out
                    // of the PUT body.
                    body.put("APN", settings.getAPN());
                    body.put("APNProtocol", settings.getAPNProtocol());
                    body.put("APNRoamingProtocol", settings.getAPNRoamingProtocol());
                    body.put("APNType", settings.getAPNType());
                    body.put("MCC", settings.getMCC());
                    body.put("MMSC", settings.getMMSC());
                    body.put("MNC", settings.getMNC());
                    body.put("MVNOType", settings.getMVNOType());
                    body.put("MVNOValue", settings.getMVNOValue());
                    body.put("authType", settings.getAuthType());
                    body.put("bearer", settings.getBearer());
                    body.put("enableAllowAPN", settings.isEnableAllowAPN());
                    body.put("name", settings.getName());
                    body.put("password", settings.getPassword());
                    body.put("port", settings.getPort());
                    body.put("proxy", settings.getProxy());
                    body.put("server", settings.getServer());
                    body.put("userName", settings.getUserName());
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, body.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("updateNetworkSettings result: " + result);
                        emptyListenerResult(true, result, bodyValue, listener);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String bodyValue) {
                        MLog.w("Failed result: " + result);
                        emptyListenerResult(false, result, bodyValue, listener);
                    }
                });
            }
        });
    }

    /**
     * Get ROAMING Status
     *
     * @param listener
     */
    public void getRoamingStatus(final CallResultListener<Roaming> listener) {
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> queries = new HashMap<>();
                // The query map holds a single key with an empty value. The request itself and the
                // listener callback are done by getRoamingWithQuery, which runs inside this queued
                // task.
                queries.put("status", "");
                MLog.i("getRoamingStatus");
                getRoamingWithQuery(listener, queries);
            }
        });
    }

}
