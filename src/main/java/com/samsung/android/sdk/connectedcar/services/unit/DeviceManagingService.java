package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicatorImpl;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.Connectivity;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Settings;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.iotivity.ca.CaInterface;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    /**
     * Receives discovery results for this service. Each found resource gets a DataCommunicatorImpl
     * in the shared map, and the pending ResourceConnectionListener hears of the first success or
     * of a failed "/oic/res" lookup.
     */
    private class ResourceFoundListenerImpl implements ResourceFoundListener {

        @Override
        public void onOcResourceFound(OcResource found) {

            if (found == null) {
                MLog.e("Found resource is null");
                return;
            }

            final String uri = found.getUri();

            // Every found resource is stored under its URI, including those found after the
            // connection listener has already been notified.
            resourceFoundMap.addDataCommunicator(uri, new DataCommunicatorImpl(context, found));
            // The connection listener is told only once. It is cleared right after the first found
            // resource, and later finds only fill the map.
            if(resourceConnectionListener != null) {
                resourceConnectionListener.onConnectionEstablished(found.getHost());
                resourceConnectionListener = null;
            }
        }

        @Override
        public void onFailed(String uri) {
            MLog.e("failed to find following url:" + uri);

            if (resourceConnectionListener != null) {
                // Only a failed "/oic/res" discovery reaches the connection listener; other failed
                // URIs are just logged. The listener is not cleared here, so it can still receive
                // a later success.
                if ("/oic/res".equalsIgnoreCase(uri))
                    resourceConnectionListener.onFailed(uri);
            }

        }
    }

    private final static String BASE_URI_DIRECT = "/dmsm/v1-1/dms-mngt";

    private List<DeviceConnectionStatusListener> deviceConnectionStatusListeners;
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    private ResourceFoundMap resourceFoundMap;
    private String macAddress;
    private ResourceConnectionListener resourceConnectionListener;
    private ResourceFoundListener resourceFoundListener = new ResourceFoundListenerImpl();

    /**
     * Both listener lists exist only from here on. Registering or unregistering before
     * initialization throws a NullPointerException.
     */
    @Override
    protected void onInitialized() {
        deviceConnectionStatusListeners = new ArrayList<DeviceConnectionStatusListener>();
        deviceManagingServiceListeners = new ArrayList<DeviceManagingServiceListener>();
    }

    @Override
    protected void onStarted() {
    }

    @Override
    protected void onStopped() {
        // Only the managing listeners are dropped on stop. The list is set to null, so registering
        // one after stop throws, while connection-status listeners stay registered.
        if (deviceManagingServiceListeners != null) {
            deviceManagingServiceListeners.clear();
            deviceManagingServiceListeners = null;
        }
    }

    /**
     * Duplicates are ignored, so each listener receives each callback once.
     */
    public void registerDeviceManagingListener(DeviceManagingServiceListener listener) {
        if (!deviceManagingServiceListeners.contains(listener))
            deviceManagingServiceListeners.add(listener);
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unregisterDeviceManagingListener(DeviceManagingServiceListener listener) {
        if (!deviceManagingServiceListeners.isEmpty()) {
            if (deviceManagingServiceListeners.contains(listener))
                deviceManagingServiceListeners.remove(listener);
        }
    }

    public void registerDeviceConnectionStatusListener(DeviceConnectionStatusListener listener) {
        if (!deviceConnectionStatusListeners.contains(listener))
            deviceConnectionStatusListeners.add(listener);
    }

    public void unregisterDeviceConnectionStatusListener(DeviceConnectionStatusListener listener) {
        if (!deviceConnectionStatusListeners.isEmpty()) {
            if (deviceConnectionStatusListeners.contains(listener))
                deviceConnectionStatusListeners.remove(listener);
        }
    }

    /**
     * initConnection and deinitConnection are synchronized on this service, so one cannot run
     * while the other is part way through.
     */
    public synchronized void initConnection() {
        if (deviceInteractionMain == null) {
            MLog.e("deviceInteractionMain is null");
            return;
        }

        // The map is taken before init(this), so it is already set when discovery callbacks start
        // adding communicators to it.
        resourceFoundMap = deviceInteractionMain.getResourceFoundMap();
        deviceInteractionMain.init(this);
    }

    public synchronized void deinitConnection() {
        if (deviceInteractionMain == null) {
            MLog.e("deviceInteractionMain is null");
            return;
        }

        try {
            // The MAC saved by findDevice is removed from auto-connection and then cleared, so a
            // second deinit does not unset it again.
            if(macAddress != null) {
                CaInterface.unsetAutoConnectionDevice(macAddress);
                macAddress = null;
            }

            if (resourceFoundMap != null) {
                resourceFoundMap.removeAllDataCommunicator();
            }
            // Any exception above is logged and skips the remaining steps. If
            // unsetAutoConnectionDevice throws, the communicators stay in the map and stop() is
            // not called.
            deviceInteractionMain.stop();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    public void findDevice(final String macAddress, final ResourceConnectionListener listener) {
        if (macAddress != null) {
            try {
                // The MAC is saved before auto-connection is set, so deinitConnection can undo it
                // even if setAutoConnectionDevice throws. A null MAC does nothing, and the
                // listener is never called.
                this.macAddress = macAddress;
                CaInterface.setAutoConnectionDevice(macAddress);
                enqueRequest(new Runnable() {
                    @Override
                    public void run() {
                        // Discovery targets the device's resource list by appending "/oic/res" to
                        // the MAC. For example, "00:11:22:33:44:55" becomes
                        // "00:11:22:33:44:55/oic/res". This runs from the request queue, after
                        // auto-connection has been set.
                        findDevice("", macAddress + "/oic/res", Connectivity.ConnectivityType.BLE, listener);
                    }
                });

            } catch (Exception e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Gets the device with the given id.
     *
     * @param id        Unique identification number for the device
     */
    public void getDevice(final String id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                // Reads use the "/dmsm/v1/dms-mngt" base, while delete and the hotspot calls use
                // "/car/v1".
                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices")
                        .addPage(id).toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int restUniqueKey, String result) {

                        Device device = null;
                        ErrorResponse errorResponse = null;

                        MLog.i("getDevice result: " + restUniqueKey);

                        // If parsing throws, listeners get a null device with an UNKNOWN error
                        // that holds the exception message. An empty body makes Gson return null,
                        // which is reported as a null device with SUCCESS.
                        try {
                            device = gson.fromJson(result, Device.class);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onDeviceReceived(errorResponse, device);
                        }

                    }

                    @Override
                    public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                        MLog.w("Error code: " + restUniqueKey);

                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onDeviceReceived(convertErrorResponse(restUniqueKey, errorMessage), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the device with the given id.
     *
     * @param id        Unique identification number for the device
     */
    public void deleteDevice(final String id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPage(id).toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int restUniqueKey, String result) {
                        MLog.i("deleteDevice result: " + restUniqueKey);

                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onDeviceDeleted(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                        MLog.w("Failed result: " + restUniqueKey);

                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onDeviceDeleted(convertErrorResponse(restUniqueKey, errorMessage));
                        }
                    }
                });
            }
        });
    }

    public void updateHotspotStatus(final boolean status) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                MLog.i("updateHotspotStatus");
                // This overload passes an empty device id to updateHotspotStatusTransaction.
                updateHotspotStatusTransaction("", status);
            }
        });
    }

    public void updateHotspotSsid(final String ssid) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("ssid", ssid);

                MLog.i("updateHotspotSsid");
                updateHotspotWithQuery(query);
            }
        });
    }

    public void updateHotspotSecurityType(final String sType) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("security_type", sType);

                MLog.i("updateHotspotSecurityType");
                updateHotspotWithQuery(query);
            }
        });

    }

    public void updateHotspotPassword(final String password) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("passphrase", password);

                MLog.i("updateHotspotPassword");
                updateHotspotWithQuery(query);
            }
        });
    }

    /**
     * Unlike the other requests, this one is not queued and runs on the caller's thread. If the
     * NCK value cannot be set, nothing is sent.
     */
    public void updateNetworkUnlock(String nck) {
        Map<String, String> query = new HashMap<String, String>();
        OcRepresentation repSend = new OcRepresentation();

        MLog.i("updateNetworkUnlock");

        query.put("network_lock", "unlock");
        try {
            repSend.setValue("NCK", nck);
        } catch (OcException e) {
            MLog.e(e);
            return;
        }

        updateNetworkUnlockWithQuery(query, repSend);
    }


    public void getCellularApnProfiles() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                // For APN reads, the query key selects the operation and its value stays empty.
                // Only the detail query adds a profile_id value.
                query.put("profiles", "");

                MLog.i("getCellularApnProfiles");
                getCellularApnWithQuery(query);
            }
        });
    }

    public void getCellularApnProfileDetail(final String profile_id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "");
                query.put("profile_id", profile_id);

                MLog.i("getCellularApnProfileDetail");
                getCellularApnWithQuery(query);
            }
        });
    }

    public void getCellularApnDefaultProfile() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("default_profile", "");

                MLog.i("getCellularApnDefaultProfile");
                getCellularApnWithQuery(query);
            }
        });
    }

    public void updateCellularApnNewProfile(final CellularApnProfile newProfile) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                // The "profile" query value picks the write operation (new, update, remove,
                // set_default or reset). The body carries the profile data.
                query.put("profile", "new");

                MLog.i("updateCellularApnNewProfile");
                updateCellularApnWithQuery(query, makeOcRep(newProfile));
            }
        });
    }

    public void updateCellularApnUpdateProfile(final CellularApnProfile updProfile) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "update");

                MLog.i("updateCellularApnUpdateProfile");
                updateCellularApnWithQuery(query, makeOcRep(updProfile));
            }
        });
    }

    public void updateCellularApnRemoveProfile(final String profile_id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "remove");
                OcRepresentation repSend = new OcRepresentation();

                MLog.i("updateCellularApnRemoveProfile");

                // The catch also covers the request call, so an exception thrown from it is only
                // logged here.
                try {
                    repSend.setValue("profile_id", profile_id);
                    updateCellularApnWithQuery(query, repSend);
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        });
    }

    public void updateCellularApnSetDefaultProfile(final String profile_id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "set_default");
                OcRepresentation repSend = new OcRepresentation();

                MLog.i("updateCellularApnSetDefaultProfile");

                try {
                    repSend.setValue("profile_id", profile_id);
                    updateCellularApnWithQuery(query, repSend);
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        });
    }

    public void updateCellularApnResetProfile(){
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "reset");

                MLog.i("updateCellularApnResetProfile");
                // Reset sends an empty representation as the body.
                OcRepresentation repSend = new OcRepresentation();
                updateCellularApnWithQuery(query, repSend);
            }
        });

    }


    /**
     * update mobile hotspot using HTTP REST API.
     * @param deviceId unique id of device which its mobile hotspot settings to be updated.
     * @param settings Settings object entering new values for hotspot.
     * @param status Status object which show mobile hotspot status.
     *
     */
    public void updateHotspot(final String deviceId, final Settings settings, final Status status) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId).addPage("hotspot").toString();
                JSONObject source = new JSONObject();
                JSONObject sSource = new JSONObject();
                JSONObject stSource = new JSONObject();
                try {
                    // Only non-null, non-empty settings fields go into the body. For example, a
                    // Settings with only ssid "car" plus an enabled Status gives a body like
                    // {"settings":{"ssid":"car"},"status":{"enabled":true}}. With both arguments
                    // null the body is "{}". A non-null Settings with no usable fields still sends
                    // "settings":{}.
                    if(settings != null) {
                        if(settings.getPassword() != null &&
                                !settings.getPassword().isEmpty()) {
                            sSource.put("password", settings.getPassword());
                        }
                        if(settings.getSecurityType() != null &&
                                !settings.getSecurityType().isEmpty()) {
                            sSource.put("securityType", settings.getSecurityType());
                        }
                        if(settings.getSsid() != null &&
                                !settings.getSsid().isEmpty()) {
                            sSource.put("ssid", settings.getSsid());
                        }
                        if(settings.getBroadCastChannel() != null &&
                                !settings.getBroadCastChannel().isEmpty()) {
                            sSource.put("broadCastChannel", settings.getBroadCastChannel());
                        }
                        source.put("settings", sSource);
                    }
                    if(status != null) {
                        stSource.put("enabled", status.isEnabled());
                        source.put("status", stSource);
                    }

                } catch (JSONException e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, source.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int restUniqueKey, String result) {

                                MLog.i("updateHotspot result: " + restUniqueKey);
                                // The isEmpty check only skips the loop. With no listeners, the
                                // result is just logged.
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                                    }

                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                                MLog.w("Failed result: " + restUniqueKey);
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotDataUpdated(convertErrorResponse(restUniqueKey, errorMessage));
                                    }
                                }
                            }
                        });
            }
        });

    }

    public void updateHotspotSettings(final String deviceId, final Settings settings) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId).addPath("hotspot")
                        .addPage("settings").toString();

                // The URL is built before this check. A null Settings sends nothing, and no
                // listener is called.
                if(settings == null) {
                    MLog.e("Settings param is null");
                    return;
                }

                JSONObject source = new JSONObject();
                try {
                    // All four fields are put as they are. org.json drops a key whose value is
                    // null, but empty strings are sent, unlike in updateHotspot.
                    source.put("password", settings.getPassword());
                    source.put("securityType", settings.getSecurityType());
                    source.put("ssid", settings.getSsid());
                    source.put("broadCastChannel", settings.getBroadCastChannel());
                } catch (JSONException e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, source.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int restUniqueKey, String result) {

                                MLog.i("updateHotspotSettings result: " + restUniqueKey);
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotSettingUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                                    }
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                                MLog.w("Failed result: " + restUniqueKey);
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotSettingUpdated(convertErrorResponse(restUniqueKey, errorMessage));
                                    }
                                }
                            }
                        });
            }
        });

    }

    public void updateHotspotStatus(final String deviceId, final Status status) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                MLog.i("updateHotspotStatus");
                // status is read inside the queued task, so a null Status fails there rather than
                // in this call.
                updateHotspotStatusTransaction(deviceId, status.isEnabled());
            }
        });
    }

    public void updateHotspotDataUsageCycle(final String deviceId, final int dayOfMonth) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId).addPath("hotspot")
                        .addPath("data").addPage("usageCycle").toString();
                JSONObject source = new JSONObject();
                try {
                    // dayOfMonth is sent as given, with no range check here.
                    source.put("dayOfMonth", dayOfMonth);
                } catch (JSONException e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, source.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int restUniqueKey, String result) {

                                MLog.i("updateHotspotDataUsageCycle result: " + restUniqueKey);
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotUsageCycleUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                                    }
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                                MLog.w("Failed result: " + restUniqueKey);
                                if(!deviceManagingServiceListeners.isEmpty()){
                                    for(DeviceManagingServiceListener listener : deviceManagingServiceListeners){
                                        listener.onHotspotUsageCycleUpdated(convertErrorResponse(restUniqueKey, errorMessage));
                                    }
                                }
                            }
                        });
            }
        });

    }

}
