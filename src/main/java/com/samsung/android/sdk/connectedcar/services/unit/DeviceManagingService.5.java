package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.json.JSONObject;

/**
 * This class provides APIs to receive DeviceManagingService related updates from the units.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    /**
     * Results of getDeviceNetworkInfo, getNetworkDataPoints, updateNetworkDataLimit and
     * updateNetworkDataUsageCycle go to every listener in this list, not to one caller, so callers
     * cannot tell whose request a callback answers. The other public methods report through their
     * own CallResultListener instead.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;
    /**
     * Lookups here can return null when a resource has not been found yet; both roaming paths
     * treat null as NOTFOUND and stop before any network call.
     */
    private ResourceFoundMap resourceFoundMap;

    /**
     * Queues a roaming change for the unit. true becomes "enable" and false becomes "disable", the
     * same strings the get path compares against. The result arrives only through listener, on the
     * UI thread.
     */
    public void updateRoamingStatus(final CallResultListener<Void> listener, final boolean status) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> representation = new HashMap<>();
                String statusString = status ? "enable" : "disable";
                representation.put("status", statusString);
                MLog.i("updateRoamingStatus");
                // The status travels as a query parameter; the put body itself stays empty.
                updateRoamingWithQuery(listener, representation);
            }
        });
    }

    /**
     * Reads roaming state from the unit's roaming resource. Every outcome, including a missing
     * resource, reaches listener on the UI thread, and data is null unless the result maps to
     * SUCCESS.
     */
    private void getRoamingWithQuery(final CallResultListener<Roaming> listener, Map<String, String> queryParams) {
        DataCommunicator data = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");
        if (data == null) {
            MLog.e("Not found roaming resource");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND
                                , "Unable to find resource. " + "Try it" + " later"), null);
                }
            });
            // Returning here keeps getData from being called on a null communicator.
            return;
        }
        data.getData(queryParams, new OcResource.OnGetListener() {
            @Override
            public void onGetCompleted(List<OcHeaderOption> headerOptions, final OcRepresentation representation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply without "result" keeps -1, which goes through convertFrom
                            // like any other code and takes the failure branch unless it maps to
                            // SUCCESS.
                            int result = -1;
                            if (representation.hasAttribute("result")) {
                                result = (int) representation.getValue("result");
                            }
                            if (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                MLog.i("getRoaming with query result: " + result);
                                Status resultStatus = new Status();
                                if (representation.hasAttribute("status")) {
                                    // Only the exact string "enable" counts as enabled; "disable"
                                    // or any other value gives false. Without a "status" attribute
                                    // the Status keeps its default, and a Roaming is still
                                    // returned.
                                    resultStatus.setEnabled(representation.getValue("status").equals("enable"));
                                }
                                Roaming roaming = new Roaming(resultStatus);
                                if (listener != null)
                                    listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), roaming);
                            } else {
                                MLog.w("Invalid result [resultCode] : " + result);
                                if (listener != null)
                                    listener.onResponsed(convertErrorResponse(result), null);
                            }
                        } catch (OcException e) {
                            MLog.e(e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void onGetFailed(final Throwable ex) {
                MLog.e(ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN
                                    , ex.getMessage()), null);
                    }
                });
            }
        });
    }

    /**
     * Writes roaming state to the unit. The new state comes only from queryParams; the
     * representation sent is always empty.
     */
    private void updateRoamingWithQuery(final CallResultListener<Void> listener
            , Map<String, String> queryParams) {

        DataCommunicator data = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");
        // Built before the null check, but only used once a communicator exists.
        OcRepresentation representation = new OcRepresentation();
        if (data == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found roaming resource");
                    // The NOTFOUND code is passed with a false flag so that the listener gets a
                    // failure.
                    emptyListenerResult(false, ErrorResponse.ResponseType.NOTFOUND.getValue(), null, listener);
                }
            });
            return;
        }

        data.putData(representation, queryParams, new OcResource.OnPutListener() {
            @Override
            public void onPutCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int result;
                        try {
                            // Unlike the get path, "result" is read without checking for the
                            // attribute first, so a reply without it ends in the OcException
                            // branch.
                            result = (int) ocRepresentation.getValue("result");
                            MLog.i("updateRoaming with query result: " + result);
                            ErrorResponse errorResponse = (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) ?
                                    convertErrorResponse(ErrorResponse.ResponseType.SUCCESS) : convertErrorResponse(result, "Failed to update");
                            // A non-success code still goes out with the true flag and SUCCESS
                            // value; the actual outcome, including the "Failed to update" message,
                            // is carried only in errorResponse's text.
                            emptyListenerResult(true, ErrorResponse.ResponseType.SUCCESS.getValue()
                                    , errorResponse.toString(), listener);
                        } catch (OcException e) {
                            MLog.e(e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    emptyListenerResult(false
                                            , ErrorResponse.ResponseType.UNKNOWN.getValue()
                                            , e.getMessage()
                                            , listener);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onPutFailed(final Throwable ex) {
                MLog.e(ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyListenerResult(false
                                , ErrorResponse.ResponseType.UNKNOWN.getValue()
                                , ex.getMessage()
                                , listener);
                    }
                });
            }
        });
    }


    /**
     * Fetches network info for deviceID over REST and broadcasts it to all registered listeners.
     * It has no per-call listener, so with none registered the result is dropped.
     */
    public void getDeviceNetworkInfo(final String deviceID) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceID).addPage("network").toString();

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        // The try also covers the listener loop, so an exception thrown by one
                        // listener makes every listener receive a second, UNKNOWN callback with
                        // null data.
                        try {

                            MLog.i("getDeviceNetworkInfo result: " + resultCode);
                            // A body that does not parse as Network lands in the catch and is
                            // reported as UNKNOWN with the parser's message.
                            Network receivedData = gson.fromJson(resultValues, Network.class);

                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkInfoReceived(
                                            convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), receivedData);
                                }
                            }
                        } catch (Exception ex) {

                            MLog.e(ex);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkInfoReceived(
                                            convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, ex.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {

                        MLog.w("Failed result: " + resultCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkInfoReceived(
                                        convertErrorResponse(resultCode, errorMessage), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests network data points for deviceID over REST. startTime, endTime and count are
     * appended as query parameters unchecked, so ordering and range are left to the server.
     * Results are broadcast like getDeviceNetworkInfo.
     */
    public void getNetworkDataPoints(final String deviceID, final long startTime, final long endTime, final int count) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceID).addPath("network").addPath("data").addPage("datapoints")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .addParam("count", count).toString();

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {

                        // As in getDeviceNetworkInfo, a listener that throws triggers a second,
                        // UNKNOWN round of callbacks.
                        try {
                            MLog.i("getNetworkDataPoints result: " + resultCode);
                            DataPoints receivedData = gson.fromJson(resultValues, DataPoints.class);

                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkDataPointsReceived(
                                            convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), receivedData);
                                }
                            }
                        } catch (Exception ex) {

                            MLog.e(ex);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkDataPointsReceived(
                                            convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, ex.getMessage())
                                            , null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkDataPointsReceived(convertErrorResponse(resultCode, errorMessage), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the data usage configuration for deviceID and hands it to listener alone.
     */
    public void getNetworkDataUsageConfiguration(final CallResultListener<DataUsageConfiguration> listener
            , final String deviceID) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceID).addPath("network").addPage("usage").toString();

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        DataUsageConfiguration dataUsageConfiguration = null;
                        ErrorResponse errorResponse = null;
                        try {
                            MLog.i("getNetworkDataUsageConfiguration result: " + resultCode);
                            dataUsageConfiguration = gson.fromJson(resultValues, DataUsageConfiguration.class);
                            // The response code comes from resultCode rather than a fixed SUCCESS,
                            // so the parsed configuration is delivered together with whatever that
                            // code maps to.
                            errorResponse = convertErrorResponse(resultCode);
                        } catch (Exception ex) {
                            MLog.e(ex.getMessage());
                            // On a parse failure the configuration stays null and the exception
                            // message is attached to the UNKNOWN response.
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(ex.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(errorResponse, dataUsageConfiguration);
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(resultCode, errorMessage), null);
                    }
                });
            }
        });
    }

    /**
     * Removes the data usage limit for deviceID with a DELETE to the same limit path the update
     * methods PUT to; there is no body, and listener gets no payload.
     */
    public void deleteNetworkDataUsageLimit(final CallResultListener<Void> listener, final String deviceID) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceID).addPath("network").addPath("usage").addPage("limit").toString();

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        ErrorResponse errorResponse = null;
                        try {
                            MLog.i("deleteNetworkDataUsageLimit result: " + resultCode);
                            // As with the configuration fetch, the code reported follows
                            // resultCode.
                            errorResponse = convertErrorResponse(resultCode);
                        } catch (Exception ex) {
                            MLog.e(ex.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, ex.getMessage());
                            errorResponse.setMessage(ex.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(errorResponse, null);
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(resultCode, errorMessage), null);
                    }
                });
            }
        });
    }

    /**
     * Sets the data usage limit for deviceID and reports to listener. The value is sent in
     * kilobytes, e.g. maxDataLimit 2048 gives the body {"maxDataInKB":2048}; no range check is
     * made here.
     */
    public void updateNetworkDataUsageLimit(final CallResultListener<Void> listener, final String deviceID, final long maxDataLimit) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceID).addPath("network").addPath("usage").addPage("limit").toString();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("maxDataInKB", maxDataLimit);
                } catch (Exception e) {
                    MLog.e(e);
                    // If the body cannot be built the request is dropped and listener is never
                    // called.
                    return;
                }

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.PUT, jsonObject.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        ErrorResponse errorResponse = null;
                        try {
                            MLog.i("updateNetworkDataUsageLimit result: " + resultCode);
                            errorResponse = convertErrorResponse(resultCode);
                        } catch (Exception ex) {
                            MLog.e(ex.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, ex.getMessage());
                            errorResponse.setMessage(ex.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(errorResponse, null);
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(resultCode, errorMessage), null);
                    }
                });
            }
        });
    }

    /**
     * PUTs the same body to the same limit path as updateNetworkDataUsageLimit, but reports to the
     * registered DeviceManagingServiceListeners instead of a per-call listener.
     */
    public void updateNetworkDataLimit(final String deviceID, final long maxDataLimit) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceID)
                        .addPath("network").addPath("usage").addPage("limit").toString();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("maxDataInKB", maxDataLimit);
                } catch (Exception e) {
                    MLog.e(e);
                    // Returning here means no listener hears about this request.
                    return;
                }

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.PUT, jsonObject.toString(), new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        // Any code that reaches this callback is reported as SUCCESS; resultCode
                        // is only logged.
                        MLog.i("updateNetworkDataLimit result: " + resultCode);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkDataLimitUpdated(
                                        convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkDataLimitUpdated(
                                        convertErrorResponse(resultCode, errorMessage));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the day of the month on which the usage cycle starts, e.g. 15 gives the body
     * {"dayOfMonth":15}. The value is sent as given, with no 1 to 31 check here. Results are
     * broadcast to the registered listeners.
     */
    public void updateNetworkDataUsageCycle(final String deviceID, final int dayOfMonth) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String restAPIUrl = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceID)
                        .addPath("network").addPath("data").addPage("usageCycle").toString();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("dayOfMonth", dayOfMonth);
                } catch (Exception e) {
                    MLog.e(e);
                    // A body that cannot be built ends the request with no callback at all.
                    return;
                }

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.PUT, jsonObject.toString(), new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
                        // As in updateNetworkDataLimit, every code reaching here is reported as
                        // SUCCESS.
                        MLog.i("updateNetworkDataUsageCycle result: " + resultCode);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkDataUsageCycleUpdated(
                                        convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(final int resultCode, String errorMessage) {
                        MLog.w("Failed result: " + resultCode);

                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onNetworkDataUsageCycleUpdated(
                                        convertErrorResponse(resultCode, errorMessage));
                            }
                        }
                    }
                });
            }
        });
    }
}
