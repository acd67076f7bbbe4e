package com.samsung.android.sdk.connectedcar.services.unit;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;

/**
 * Deprecated service that queues device-management requests and passes every result, success or
 * error, to each registered listener in list order. Both getHotspotClientInfo and
 * getHotspotConnectedDevices report through onClientInfoReceived, so a listener cannot tell from
 * the callback which one produced a result.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {
    /**
     * Every callback iterates this list without a null check, so it must be set before any queued
     * request completes.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;
    /**
     * Only getHotspotClientInfo reads this, to look up the hotspot resource by its path.
     */
    private ResourceFoundMap resourceFoundMap;

    /**
     * Reads hotspot clients from the local resource rather than over REST. Every outcome is posted
     * with runOnUiThread, so listeners are always called on the UI thread here.
     */
    public void getHotspotClientInfo() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The map's keys are what getData receives, and they also form queryReason below.
                map.put("client_info", "");
                DataCommunicator dataCommunicator = resourceFoundMap
                        .getDataCommunicator("/system_connectivity/hotspot");
                // Concatenating this Set with a String uses its toString, so error messages start
                // with the bracketed key list, for example "[client_info]Unable to find resource.
                // Try it later".
                final Set queryReason = map.keySet();
                // With no hotspot resource found, listeners get NOTFOUND and no request is sent.
                if (dataCommunicator == null) {
                    MLog.e("Not found resource on hotspot");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, queryReason + "Unable to find resource. Try it later"), null);
                                }
                            }
                        }
                    });
                } else {
                    dataCommunicator.getData(map, new OcResource.OnGetListener() {
                        @Override
                        public void onGetCompleted(List<OcHeaderOption> list, OcRepresentation ocRepresentation) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A missing result attribute leaves -1, which goes through
                                        // convertFrom like any other code and is what the error
                                        // branch reports.
                                        int result = -1;
                                        if (ocRepresentation.hasAttribute("result")) {
                                            // getValue returns Object, and this cast needs an
                                            // Integer to unbox.
                                            result = (int) ocRepresentation.getValue("result");
                                        }

                                        if (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotClientInfo result: " + result);
                                            List<ClientInfo> clientInfoList = new ArrayList<>();
                                            // With no client_info attribute, listeners still get
                                            // SUCCESS, with an empty list rather than null.
                                            if (ocRepresentation.hasAttribute("client_info")) {
                                                OcRepresentation[] ocRepArray = (OcRepresentation[]) ocRepresentation.getValue("client_info");

                                                // Each element must carry name, ip, mac and
                                                // connection_time. The last one must be an Integer
                                                // for the int cast.
                                                for (OcRepresentation ocRep : ocRepArray) {
                                                    String name = (String) ocRep.getValue("name");
                                                    String ip = (String) ocRep.getValue("ip");
                                                    String mac = (String) ocRep.getValue("mac");
                                                    int connectionTime = (int) ocRep.getValue("connection_time");
                                                    clientInfoList.add(new ClientInfo(name, ip, mac, connectionTime));
                                                }
                                            }
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), clientInfoList);
                                                }
                                            }
                                        } else {
                                            MLog.w("Invalid result");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    listener.onClientInfoReceived(convertErrorResponse(result), null);
                                                }
                                            }
                                        }

                                    } catch (OcException e) {
                                        // Only an OcException from getValue reaches this handler.
                                        // Listeners then get UNKNOWN with the query keys prefixed
                                        // to the message.
                                        e.printStackTrace();
                                        MLog.e(e);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, queryReason + e.getMessage()), null);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onGetFailed(final Throwable throwable) {
                            // Logged on the callback's own thread before the listener notification
                            // is posted to the UI thread.
                            MLog.e(throwable);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, queryReason + throwable.getMessage()), null);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same result type as getHotspotClientInfo, but fetched over REST for the given deviceId.
     * deviceId is placed into the path as given.
     */
    public void getHotspotConnectedDevices(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String path = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("hotspot").addPage("connectedDevices").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getHotspotConnectedDevices result: " + result);
                            // An anonymous TypeToken subclass keeps the element type ClientInfo. A
                            // plain List.class would leave Gson producing untyped map elements.
                            Type autoType = new TypeToken<List<ClientInfo>>() {
                            }.getType();
                            // Gson returns null for an empty body, and that null is then reported
                            // as SUCCESS.
                            List<ClientInfo> clientInfoList = gson.fromJson(data, autoType);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), clientInfoList);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onClientInfoReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        // The server's code and message are passed through to convertErrorResponse
                        // unchanged.
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onClientInfoReceived(convertErrorResponse(result, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * startTime, endTime and count are sent as query parameters without range checks. Their units
     * and limits are whatever the server accepts.
     */
    public void getHotspotDataPoints(final String deviceId, final long startTime, final long endTime, final int count) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String path = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("hotspot").addPath("data").addPage("datapoints").addParam("startTime", startTime).addParam("endTime", endTime).addParam("count", count).toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getHotspotDataPoints result: " + result);
                            DataPoints dataPoints = gson.fromJson(data, DataPoints.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onDataPointsReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), dataPoints);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onDataPointsReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onDataPointsReceived(convertErrorResponse(result, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the query inside the queued task and hands it to getRoamingWithQuery on that same
     * task. The result is delivered from there.
     */
    public void getRoamingStatus() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("status", "");
                MLog.i("getRoamingStatus");
                getRoamingWithQuery(map);
            }
        });
    }

    @Deprecated
    public void getDeviceDataUsage(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Fetches the latest data usage for one device under /car/v1, the same base path
                // as the hotspot calls.
                String path = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("data").addPage("latest").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getDeviceDataUsage result: " + result);
                            DataUsageResponse dataUsageResponse = gson.fromJson(data, DataUsageResponse.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onLatestDataUsageReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), dataUsageResponse);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onLatestDataUsageReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onLatestDataUsageReceived(convertErrorResponse(result, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    @Deprecated
    public void getDeviceFota(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The check call uses the /dmsm/v1 base while createDeviceFotaPolicy uses
                // /dmsm/v1-1. Keep them separate when editing paths.
                String path = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("devices").addPath(deviceId).addPath("fotas").addPage("check").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getDeviceFota result: " + result);
                            Fota fota = new Fota();
                            // Only the object Gson returns is passed on.
                            fota = gson.fromJson(data, Fota.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onDeviceFotaReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), fota);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onDeviceFotaReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onDeviceFotaReceived(convertErrorResponse(result, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs with a null body. Success depends only on the transaction result, not on the response
     * data.
     */
    @Deprecated
    public void createDeviceFotaPolicy(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String path = new UrlBuilder("/dmsm/v1-1/dms-mngt").addPath("devices").addPath(deviceId).addPath("fotas").addPage("policies").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.POST, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        // There is no try here, because nothing is parsed. An exception thrown by
                        // a listener is not turned into an error callback.
                        MLog.i("createDeviceFotaPolicy result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                // A successful policy creation is reported through
                                // onFotaPolicyTimeUpdated. That is the only callback this request
                                // uses.
                                listener.onFotaPolicyTimeUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Failed result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onFotaPolicyTimeUpdated(convertErrorResponse(result, message));
                            }
                        }
                    }
                });
            }
        });
    }
}
