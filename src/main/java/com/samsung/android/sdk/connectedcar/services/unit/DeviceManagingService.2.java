package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;

/**
 * Deprecated service for reading hotspot details and switching roaming for a connected car. Each
 * public call only queues work with enqueRequest, and every outcome, success or failure, goes to
 * all registered listeners. Two transports are used: REST calls keyed by a device id, and direct
 * gets on the "/system_connectivity/hotspot" resource found through resourceFoundMap.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    /**
     * Read in every callback with no null check, so it must be set before any request completes.
     * Every registered listener receives the same result.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;
    /**
     * Must be set before the no-argument hotspot getters run, because each of them looks up the
     * resource here on every call.
     */
    private ResourceFoundMap resourceFoundMap;

    /**
     * Update connection status of Roaming Internet. Valid connection status are
     * enable,disable
     *
     * @param status<b>boolean</b> "true" is to enable, and "false" is to
     *                             disable
     */
    public void updateRoamingStatus(boolean status) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                Map<String, String> querys = new HashMap<String, String>();
                MLog.i("updateRoamingStatus");
                // Only "enable" or "disable" is ever sent as the status value.
                if (status) {
                    querys.put("status", "enable");
                    updateRoamingWithQuery(querys);
                } else {
                    querys.put("status", "disable");
                    updateRoamingWithQuery(querys);
                }
            }
        });
    }

    /**
     * Get detail information of Hotspot. The result is delivered to the
     * registered listeners as {@link Hotspot}.
     *
     * @param deviceId<b>String</b> Hotspot Information will be received via this device id
     * @see Hotspot
     */
    public void getHotspot(final String deviceId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {
                // Builds the path from segments in order: car/v1, devices, the given deviceId,
                // then the hotspot page.
                String urlPath = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage("hotspot").toString();

                requestRestAPI(urlPath, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int statusCode, String response) {
                        try {
                            MLog.i("getHotspot result: " + statusCode);
                            MLog.d("getHotspot result: " + response);
                            // A parse failure here falls into the catch below, so listeners get
                            // UNKNOWN with the exception message and a null Hotspot instead of an
                            // exception.
                            Hotspot hotspot = gson.fromJson(response, Hotspot.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    // Every listener receives the same Hotspot instance.
                                    listener.onHotSpotDataReceived(convertErrorResponse(ResponseType.SUCCESS), hotspot);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotSpotDataReceived(convertErrorResponse(ResponseType.UNKNOWN, e.getMessage()), null);
                                }
                            }
                        }

                    }

                    @Override
                    public void onRestTransactionFailed(int errocode, String message) {

                        MLog.w("Failed result: " + errocode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                // Transport failures pass the raw error code and message through
                                // to convertErrorResponse, not a mapped ResponseType.
                                listener.onHotSpotDataReceived(convertErrorResponse(errocode, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Get Hotspot Status. The result is delivered to the registered listeners.
     *
     * @param deviceId<b>String</b> Status of Hotspot will be received via this device id
     * @see Status
     */
    public void getHotspotStatus(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                // Same path as getHotspot with one more segment: devices, deviceId, hotspot, then
                // the status page.
                String urlPath = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("hotspot")
                        .addPage("status").toString();

                requestRestAPI(urlPath, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int statusCode, String response) {

                        try {
                            MLog.i("getHotspotStatus result: " + statusCode);
                            // Gson yields null for an empty body, so isEnabled below then throws
                            // and the catch reports UNKNOWN with false.
                            Status status = gson.fromJson(response, Status.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.SUCCESS), status.isEnabled());
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    // Unlike getHotspot, the exception message is not passed on
                                    // here.
                                    listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.UNKNOWN), false);
                                }
                            }
                        }


                    }


                    @Override
                    public void onRestTransactionFailed(int errorCode, String message) {

                        MLog.w("Failed result: " + errorCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                listener.onHotspotStatusReceived(convertErrorResponse(errorCode, message), false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Get Hotspot Status. The result is delivered to the registered listeners.
     *
     * @see Status
     */
    public void getHotspotStatus() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                    Map<String,String> querys = new HashMap<String, String>();
                    // Each hotspot getter sends one key to the same resource and reads back the
                    // attribute of that name plus "result".
                    querys.put("status","");
                DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
                // The resource may not be discovered yet. In that case listeners get NOTFOUND and
                // false, and the caller is expected to try again later.
                if(dataCommunicator == null){
                    MLog.e("Not found resource on hotspot");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.NOTFOUND,"Unable to find resource. Try it later"), false);

                                }
                            }
                        }
                    });

                } else {
                    dataCommunicator.getData(querys, new OcResource.OnGetListener() {
                        @Override
                        public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                            // Listeners are notified on the UI thread. Parsing the representation
                            // also runs there, so any OcException from reading attributes is
                            // caught inside this Runnable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // -1 stands when the reply has no "result" attribute. It
                                        // is then checked by convertFrom like any received code.
                                        int statusCode = -1;

                                        if(ocRepresentation.hasAttribute("result")){
                                            statusCode = ocRepresentation.getValue("result");
                                        }

                                        // A code other than SUCCESS is forwarded as is through
                                        // convertErrorResponse(statusCode).
                                        if(ResponseType.convertFrom(statusCode).equals(ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotStatus result: " + statusCode);
                                            Status status = new Status();
                                            // Enabled only when the value equals "enable" exactly.
                                            // If the attribute is missing, the flag stays whatever
                                            // a new Status holds.
                                            if(ocRepresentation.hasAttribute("status")) {
                                                status.setEnabled(ocRepresentation.getValue("status").equals("enable"));
                                            }
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.SUCCESS), status.isEnabled());
                                                }
                                            }
                                        }else {
                                            MLog.w("Invalid result");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    // false is reported on every failure path, so false
                                                    // alone does not mean the hotspot is disabled.
                                                    // Listeners must check the error response.
                                                    listener.onHotspotStatusReceived(convertErrorResponse(statusCode), false);
                                                }
                                            }
                                        }
                                    } catch (OcException e) {
                                        MLog.e(e);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.UNKNOWN,e.getMessage()), false);
                                            }
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onGetFailed(final Throwable throwable) {
                            // Logged on the callback thread before the listeners are notified on
                            // the UI thread.
                            MLog.e(throwable);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onHotspotStatusReceived(convertErrorResponse(ResponseType.UNKNOWN,throwable.getMessage()), false);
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
     * Get Hotspot SSID. The result is delivered to the registered listeners.
     */
    public void getHotspotSsid() {
        // Uses the same resource and flow as getHotspotStatus(), but asks for "ssid" and reports a
        // String.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                Map<String,String> querys = new HashMap<String, String>();
                querys.put("ssid","");
                DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
                if(dataCommunicator == null){
                    MLog.e("Not found resource on hotspot");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotspotSsidReceived(convertErrorResponse(ResponseType.NOTFOUND,"Unable to find resource. Try it later"), "");

                                }
                            }
                        }
                    });

                }else {
                    dataCommunicator.getData(querys, new OcResource.OnGetListener() {
                        @Override
                        public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // -1 stands when the reply has no "result" attribute.
                                        int statusCode = -1;
                                        if (ocRepresentation.hasAttribute("result")) {
                                            statusCode = ocRepresentation.getValue("result");
                                        }

                                        if (ResponseType.convertFrom(statusCode).equals(ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotSsid result: " + statusCode);
                                            // Stays empty when a successful reply lacks "ssid". An
                                            // empty SSID therefore does not by itself signal
                                            // failure, and listeners must check the error
                                            // response.
                                            String ssid = "";
                                            if (ocRepresentation.hasAttribute("ssid")) {
                                                ssid = ocRepresentation.getValue("ssid");
                                            }

                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    listener.onHotspotSsidReceived(convertErrorResponse(ResponseType.SUCCESS), ssid);
                                                }
                                            }
                                        } else {
                                            MLog.w("Invalid result");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    // Failure paths report an empty SSID, never null.
                                                    listener.onHotspotSsidReceived(convertErrorResponse(statusCode),"");
                                                }
                                            }
                                        }
                                    } catch (OcException e) {
                                        MLog.e(e);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onHotspotSsidReceived(convertErrorResponse(ResponseType.UNKNOWN,e.getMessage()), "");
                                            }
                                        }
                                    }

                                }
                            });

                        }

                        @Override
                        public void onGetFailed(final Throwable throwable) {
                            MLog.e(throwable);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onHotspotSsidReceived(convertErrorResponse(ResponseType.UNKNOWN,throwable.getMessage()), "");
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
     * Get Hotspot Security type ("none" or "wpa2_psk"). The result is
     * delivered to the registered listeners.
     */
    public void getHotspotSecurityType() {
        // Same resource and flow as the other hotspot getters, asking for "security_type".
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String,String> querys = new HashMap<String, String>();
                querys.put("security_type","");
                DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
                if(dataCommunicator == null){
                    MLog.e("Not found resource on hotspot");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotspotSecurityTypeReceived(convertErrorResponse(ResponseType.NOTFOUND,"Unable to find resource. Try it later"), "");

                                }
                            }
                        }
                    });

                } else {
                    dataCommunicator.getData(querys, new OcResource.OnGetListener() {
                        @Override
                        public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int statusCode = -1;

                                        if(ocRepresentation.hasAttribute("result")){
                                            statusCode = ocRepresentation.getValue("result");
                                        }

                                        if(ResponseType.convertFrom(statusCode).equals(ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotSecurityType result: " + statusCode);
                                            // Stays empty if a successful reply lacks the
                                            // attribute. Otherwise it is only ever "none" or
                                            // "wpa2_psk".
                                            String securityType = "";
                                            if(ocRepresentation.hasAttribute("security_type")) {
                                                // Any value other than "none", including unknown
                                                // ones, is reported as "wpa2_psk".
                                                securityType = ocRepresentation.getValue("security_type").equals("none") ? "none" : "wpa2_psk";
                                            }

                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    listener.onHotspotSecurityTypeReceived(convertErrorResponse(ResponseType.SUCCESS), securityType);
                                                }
                                            }
                                        }else {
                                            MLog.w("Invalid result");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                    // Failure paths report an empty security type, never
                                                    // null.
                                                    listener.onHotspotSecurityTypeReceived(convertErrorResponse(statusCode), "");
                                                }
                                            }
                                        }
                                    } catch (OcException e) {
                                        MLog.e(e);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onHotspotSecurityTypeReceived(convertErrorResponse(ResponseType.UNKNOWN,e.getMessage()), "");
                                            }
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onGetFailed(final Throwable throwable) {
                            // Logged on the callback thread. The throwable's message is then
                            // passed to listeners with UNKNOWN.
                            MLog.e(throwable);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onHotspotSecurityTypeReceived(convertErrorResponse(ResponseType.UNKNOWN,throwable.getMessage()), "");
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
}
