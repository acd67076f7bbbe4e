/*
 * Drives a connected unit along two paths: REST calls through requestRestAPI for device, hotspot,
 * network, GPS, FOTA and pass-key data, and IoTivity get and put calls on DataCommunicator
 * objects, looked up by URI in resourceFoundMap, for the unit's hotspot, roaming, cellular,
 * network-lock and authentication resources. Public methods wrap their work in a Runnable handed
 * to enqueRequest. Results go either to every registered DeviceManagingServiceListener or to a
 * per-call CallResultListener. The resource path needs initConnection to fetch the map and
 * findDevice to discover resources, which the inner found-listener stores; deinitConnection clears
 * that state.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicatorImpl;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.Connectivity;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.NetworkSettings;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.Settings;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.iotivity.ca.CaInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides APIs to receive DeviceManagingService related updates from the units.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    /**
     * Receives the discovery results started by the private findDevice. Each found resource is
     * wrapped in a DataCommunicatorImpl and stored under its URI, and those stored communicators
     * are what the hotspot, roaming, cellular, network-lock and authentication methods later fetch
     * by URI. The pending ResourceConnectionListener is one-shot: it hears about the first
     * resource found and is then cleared, so later resources from the same discovery only fill the
     * map.
     */
    private class ResourceFoundListenerImpl implements ResourceFoundListener {

        @Override
        public void onOcResourceFound(OcResource found) {

            // A null resource has no URI to key the map with, so it is logged and dropped, and the
            // pending connection listener is left untouched and keeps waiting.
            if (found == null) {
                MLog.e("Found resource is null");
                return;
            }

            final String uri = found.getUri();

            // The communicator gets the service context together with the resource so it can issue
            // its own get and put calls later. A resource reported again under the same URI goes
            // to addDataCommunicator once more; what happens to the earlier entry is decided by
            // ResourceFoundMap.
            resourceFoundMap.addDataCommunicator(uri, new DataCommunicatorImpl(context, found));
            // Only the first resource reported after a findDevice call triggers
            // onConnectionEstablished, with that resource's host. Nulling the field right after
            // means the caller hears about the connection once per findDevice call, however many
            // resources the discovery returns.
            if(resourceConnectionListener != null) {
                resourceConnectionListener.onConnectionEstablished(found.getHost());
                resourceConnectionListener = null;
            }
        }

        /**
         * Every failure is logged with its URI, but the pending listener is told only when the
         * failing URI equals "/oic/res" in any letter case. Failures for other URIs leave it
         * waiting, and the field is not cleared here, so a later successful find can still reach
         * the same listener.
         */
        @Override
        public void onFailed(String uri) {
            MLog.e("failed to find following url:" + uri);

            if (resourceConnectionListener != null) {
                if ("/oic/res".equalsIgnoreCase(uri))
                    resourceConnectionListener.onFailed(uri);
            }

        }
    }

    private final static String BASE_URI_DIRECT = "/dmsm/v1-1/dms-mngt";

    /**
     * Receivers of link and adapter events from onConnectionStatusChanged and
     * onAdapterStatusChanged. The list is created in onInitialized and, unlike the managing list,
     * is left in place by onStopped.
     */
    private List<DeviceConnectionStatusListener> deviceConnectionStatusListeners;
    /**
     * Receivers for the results of the request methods that take no CallResultListener; each
     * result loop calls every entry in list order. Created in onInitialized and emptied by
     * onStopped.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    /**
     * URI-keyed store of DataCommunicator objects, fetched from deviceInteractionMain by
     * initConnection and filled by ResourceFoundListenerImpl. It stays null until initConnection
     * has run with a deviceInteractionMain present, and the resource helpers call
     * getDataCommunicator on it directly, so initConnection has to come before any resource-based
     * call.
     */
    private ResourceFoundMap resourceFoundMap;
    /**
     * Address given to CaInterface.setAutoConnectionDevice by the public findDevice.
     * deinitConnection unsets auto-connection for it and then clears the field, so a second deinit
     * does not repeat the unset.
     */
    private String macAddress;
    /**
     * Pending one-shot listener for the latest findDevice call. The private findDevice writes it
     * and the found-resource callback clears it after the first hit; a newer findDevice call
     * replaces one that was never answered.
     */
    private ResourceConnectionListener resourceConnectionListener;
    /**
     * One listener instance serves every findResource call, so all discoveries share the same
     * map-filling and connection-reporting behaviour.
     */
    private ResourceFoundListener resourceFoundListener = new ResourceFoundListenerImpl();

    /**
     * Creates both listener lists. The register and unregister methods dereference these lists, so
     * they can only be used once this hook has run.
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
        // Only the managing listeners are dropped on stop, while connection-status listeners stay
        // registered.
        if (deviceManagingServiceListeners != null) {
            deviceManagingServiceListeners.clear();
        }
    }

    /**
     * The contains check rejects duplicates, so a listener registered twice still gets each result
     * once. The list is a plain ArrayList iterated by the result loops, so adding to it from
     * inside a callback while such a loop runs throws ConcurrentModificationException.
     */
    public void registerDeviceManagingListener(DeviceManagingServiceListener listener) {
        if (!deviceManagingServiceListeners.contains(listener))
            deviceManagingServiceListeners.add(listener);
    }

    /**
     * Removing a listener that was never registered changes nothing. Because registration rejects
     * duplicates, remove takes out the single copy.
     */
    public void unregisterDeviceManagingListener(DeviceManagingServiceListener listener) {
        if (!deviceManagingServiceListeners.isEmpty()) {
            if (deviceManagingServiceListeners.contains(listener))
                deviceManagingServiceListeners.remove(listener);
        }
    }

    /**
     * Same duplicate rule as the managing list: registering the same connection-status listener
     * again is ignored, and the same caution about changing the list from inside a callback
     * applies.
     */
    public void registerDeviceConnectionStatusListener(DeviceConnectionStatusListener listener) {
        if (!deviceConnectionStatusListeners.contains(listener))
            deviceConnectionStatusListeners.add(listener);
    }

    /**
     * Mirror of unregisterDeviceManagingListener for the connection-status list; an unknown
     * listener leaves the list as it was.
     */
    public void unregisterDeviceConnectionStatusListener(DeviceConnectionStatusListener listener) {
        if (!deviceConnectionStatusListeners.isEmpty()) {
            if (deviceConnectionStatusListeners.contains(listener))
                deviceConnectionStatusListeners.remove(listener);
        }
    }

    /**
     * Synchronized together with deinitConnection, so setup and teardown of the shared discovery
     * state cannot interleave. With no deviceInteractionMain it only logs and returns, leaving
     * resourceFoundMap null.
     */
    public synchronized void initConnection() {
        if (deviceInteractionMain == null) {
            MLog.e("deviceInteractionMain is null");
            return;
        }

        // The map is fetched before init so it is already in place when discovery starts reporting
        // into it. This object, which implements ConnectionManagingStatusListener, is then passed
        // to init.
        resourceFoundMap = deviceInteractionMain.getResourceFoundMap();
        deviceInteractionMain.init(this);
    }

    /**
     * Teardown runs in a fixed order: stop auto-connection to the address recorded by findDevice,
     * drop every stored DataCommunicator, then stop deviceInteractionMain.
     */
    public synchronized void deinitConnection() {
        if (deviceInteractionMain == null) {
            MLog.e("deviceInteractionMain is null");
            return;
        }

        // A single catch covers all three steps, so an exception in the unset call is logged and
        // skips both the map clear and the stop.
        try {
            if(macAddress != null) {
                CaInterface.unsetAutoConnectionDevice(macAddress);
                macAddress = null;
            }

            // After the clear, the resource-based methods depend on a fresh findDevice discovery
            // to fill the map again.
            if (resourceFoundMap != null) {
                resourceFoundMap.removeAllDataCommunicator();
            }
            deviceInteractionMain.stop();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * A null address does nothing at all: no discovery and no listener call. Otherwise the address
     * is stored for deinitConnection and auto-connection is set on the caller's thread before the
     * discovery itself is queued.
     */
    public void findDevice(final String macAddress, final ResourceConnectionListener listener) {
        if (macAddress != null) {
            // The catch covers only the setup steps run here; an exception thrown later inside the
            // queued Runnable is not caught by it.
            try {
                this.macAddress = macAddress;
                CaInterface.setAutoConnectionDevice(macAddress);
                enqueRequest(new Runnable() {
                    @Override
                    public void run() {
                        // Discovery runs with an empty filter, BLE as transport and the keyword
                        // built from the address followed by "/oic/res", for example
                        // "<address>/oic/res". The listener passed in is handed on and becomes the
                        // pending one-shot listener.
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
        // Broadcast form of getDevice: a GET under the "/dmsm/v1/dms-mngt" base with devices as
        // path and the id as last page, answered through onDeviceReceived.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices")
                        .addPage(id).toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int restUniqueKey, String result) {

                        // Both start null so the catch branch can still hand listeners a null
                        // device alongside its own ErrorResponse.
                        Device device = null;
                        ErrorResponse errorResponse = null;

                        MLog.i("getDevice result: " + restUniqueKey);

                        // A parsed body is reported as SUCCESS whatever code came with it, unlike
                        // the CallResultListener overload, which converts that code. Gson returns
                        // null for an empty body without throwing, so an empty success body
                        // reaches listeners as SUCCESS with a null device.
                        try {
                            device = gson.fromJson(result, Device.class);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            // A parse failure gives UNKNOWN carrying the exception message and a
                            // null device.
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        // Every listener receives the same ErrorResponse instance and the same
                        // Device, so one listener changing them affects what the next one sees.
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onDeviceReceived(errorResponse, device);
                        }

                    }

                    @Override
                    public void onRestTransactionFailed(int restUniqueKey, String errorMessage) {
                        // The first callback argument is used as the error code;
                        // convertErrorResponse runs once per listener with that code and the
                        // message.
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
        // Broadcast delete under the "/car/v1" base, while getDevice reads under
        // "/dmsm/v1/dms-mngt"; the outcome arrives through onDeviceDeleted.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPage(id).toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int restUniqueKey, String result) {
                        // The response body is ignored; any success callback is reported as
                        // SUCCESS.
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

    /**
     * Passing an empty device id selects the on-device branch of updateHotspotStatusTransaction,
     * so the switch is sent to the local hotspot resource rather than the REST server, and
     * listeners get onHotspotStatusUpdated.
     */
    public void updateHotspotStatus(final boolean status) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                MLog.i("updateHotspotStatus");
                updateHotspotStatusTransaction("", status);
            }
        });
    }

    /**
     * The new SSID rides in the "ssid" query parameter of an empty-bodied put to the hotspot
     * resource. Since the query holds no "passphrase", updateHotspotWithQuery reports the outcome
     * through onHotspotSsidDataUpdated.
     */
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

    /**
     * The value is sent under "security_type" exactly as given, and that key routes the outcome to
     * onHotspotSecurityTypeUpdated. The matching getter reports only "none" or "wpa2_psk", so
     * other strings sent here will not read back as sent.
     */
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

    /**
     * The password travels as the "passphrase" query value, not in the body. That key has first
     * priority in updateHotspotWithQuery, so the outcome arrives as onHotspotPasswordUpdated.
     */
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
     * Unlike its neighbours this method does not go through enqueRequest: the body is built and
     * the put to the cellular_private resource starts on the caller's thread.
     */
    public void updateNetworkUnlock(String nck) {
        Map<String, String> query = new HashMap<String, String>();
        OcRepresentation repSend = new OcRepresentation();

        MLog.i("updateNetworkUnlock");

        // The query carries network_lock=unlock and the body carries the code under "NCK"; both go
        // to updateNetworkUnlockWithQuery.
        query.put("network_lock", "unlock");
        try {
            repSend.setValue("NCK", nck);
        } catch (OcException e) {
            MLog.e(e);
            return;
        }

        updateNetworkUnlockWithQuery(query, repSend);
    }


    /**
     * An empty-valued "profiles" key asks the cellular resource for the profile list; a reply
     * carrying a "profiles" array selects the list branch in getCellularApnWithQuery and reaches
     * onCelluarApnProfilesReceived.
     */
    public void getCellularApnProfiles() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profiles", "");

                MLog.i("getCellularApnProfiles");
                getCellularApnWithQuery(query);
            }
        });
    }

    /**
     * The query holds "profile" with an empty value plus "profile_id". A reply carrying a nested
     * "profile" representation is turned into one CellularApnProfile and delivered through
     * onCelluarApnProfileDetailReceived.
     */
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

    /**
     * The reply is recognised by a top-level "profile_id" attribute and delivered as a plain id
     * string through onCelluarApnDefaultProfileReceived.
     */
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

    /**
     * profile=new goes in the query and the profile, flattened by makeOcRep, goes in the body;
     * null or empty text fields are left out of it. The outcome arrives through
     * onCellularDataUpdated.
     */
    public void updateCellularApnNewProfile(final CellularApnProfile newProfile) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "new");

                MLog.i("updateCellularApnNewProfile");
                updateCellularApnWithQuery(query, makeOcRep(newProfile));
            }
        });
    }

    /**
     * Same body building as the new-profile call with query value "update"; makeOcRep includes
     * "profile_id" only when the profile's id is non-null and non-empty.
     */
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

    /**
     * Only the id goes into the body, under "profile_id", with profile=remove in the query.
     */
    public void updateCellularApnRemoveProfile(final String profile_id) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "remove");
                OcRepresentation repSend = new OcRepresentation();

                MLog.i("updateCellularApnRemoveProfile");

                // setValue and the put share one try, so an exception from setValue is logged, no
                // put is sent and no listener is told.
                try {
                    repSend.setValue("profile_id", profile_id);
                    updateCellularApnWithQuery(query, repSend);
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        });
    }

    /**
     * Same shape as the remove call with query value "set_default": the chosen id travels in the
     * body, and the outcome arrives through onCellularDataUpdated.
     */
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

    /**
     * The request is the "reset" query value alone; the body is an empty representation.
     */
    public void updateCellularApnResetProfile(){
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> query = new HashMap<String, String>();
                query.put("profile", "reset");

                MLog.i("updateCellularApnResetProfile");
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

        // Builds a PUT body holding only the parts supplied. For example, settings with ssid "car"
        // and other fields null or empty, plus status enabled true, send a settings object holding
        // only ssid and a status object holding enabled true; both arguments null send "{}".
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
                    // Inside settings each of the four fields is added only when non-null and
                    // non-empty, so an empty password leaves the stored password unmentioned
                    // rather than sending "".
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
                        // The settings object is attached even when all four checks failed, so a
                        // settings argument with nothing set still sends an empty settings object.
                        source.put("settings", sSource);
                    }
                    // status contributes only its enabled flag, as a JSON boolean.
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
                                // Success is reported as SUCCESS without reading the body or the
                                // code; onHotspotDataUpdated is the callback for both outcomes.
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

    /**
     * Unlike updateHotspot, all four fields are put unconditionally; Android's org.json put
     * removes a key whose value is null, so null fields are omitted while empty strings are sent
     * as "". The outcome arrives through onHotspotSettingUpdated.
     */
    public void updateHotspotSettings(final String deviceId, final Settings settings) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId).addPath("hotspot")
                        .addPage("settings").toString();

                // The null check comes after the URL is built; a null settings is only logged, and
                // no listener is told.
                if(settings == null) {
                    MLog.e("Settings param is null");
                    return;
                }

                JSONObject source = new JSONObject();
                try {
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

    /**
     * Takes the REST branch of updateHotspotStatusTransaction when deviceId is non-empty; an empty
     * id falls to the local resource branch just as updateHotspotStatus(boolean) does. status is
     * read inside the queued task, so it has to be non-null by then.
     */
    public void updateHotspotStatus(final String deviceId, final Status status) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                MLog.i("updateHotspotStatus");
                updateHotspotStatusTransaction(deviceId, status.isEnabled());
            }
        });
    }

    /**
     * PUTs a body holding dayOfMonth to the hotspot data usageCycle page; the day is sent as given
     * with no range check here, so 0 or 32 go out unchanged. The outcome arrives through
     * onHotspotUsageCycleUpdated.
     */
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
                    // JSONObject.put with an int is declared to throw JSONException; if it does,
                    // the task ends after logging with no listener told.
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

    /**
     * Update connection status of Roaming Internet. Valid connection status are
     * enable,disable
     *
     * @param status<b>boolean</b> "true" is to enable, and "false" is to
     *                             disable
     */
    public void updateRoamingStatus(boolean status) {
        // true maps to status=enable and false to status=disable in the query of an empty-bodied
        // put to the roaming resource, handled by the one-argument updateRoamingWithQuery, which
        // reports through onRoamingDataUpdated.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                Map<String, String> querys = new HashMap<String, String>();
                MLog.i("updateRoamingStatus");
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
        // GETs the hotspot page of the device and parses the body into Hotspot for
        // onHotSpotDataReceived.
        enqueRequest(new Runnable() {

            @Override
            public void run() {
                String urlPath = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage("hotspot").toString();

                requestRestAPI(urlPath, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int statusCode, String response) {
                        try {
                            MLog.i("getHotspot result: " + statusCode);
                            // The raw body goes to the debug log before parsing, the result code
                            // to the info log.
                            MLog.d("getHotspot result: " + response);
                            Hotspot hotspot = gson.fromJson(response, Hotspot.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    listener.onHotSpotDataReceived(convertErrorResponse(ResponseType.SUCCESS), hotspot);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure sends UNKNOWN with the exception message and a null
                            // Hotspot to every listener.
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
        // Listeners receive only the enabled flag, not the Status object. On any failure the flag
        // is false, so the ErrorResponse is the only way to tell a disabled hotspot from a failed
        // read.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String urlPath = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("hotspot")
                        .addPage("status").toString();

                requestRestAPI(urlPath, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int statusCode, String response) {

                        try {
                            MLog.i("getHotspotStatus result: " + statusCode);
                            // Gson returns null for an empty body and status.isEnabled() then
                            // throws; the catch turns that, like a malformed body, into UNKNOWN
                            // with false.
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
        // Local counterpart of the REST getter: asks the hotspot resource with the query status=
        // and reports through onHotspotStatusReceived. Every outcome, including the
        // missing-resource case, is posted through runOnUiThread.
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                    // The query value is empty; the key alone names the attribute requested.
                    Map<String,String> querys = new HashMap<String, String>();
                    querys.put("status","");
                // No communicator under this URI means discovery has not stored the hotspot
                // resource; listeners get NOTFOUND with a retry hint and false.
                DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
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
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A reply without "result" keeps -1, which
                                        // ResponseType.convertFrom then classifies.
                                        int statusCode = -1;

                                        if(ocRepresentation.hasAttribute("result")){
                                            statusCode = ocRepresentation.getValue("result");
                                        }

                                        if(ResponseType.convertFrom(statusCode).equals(ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotStatus result: " + statusCode);
                                            Status status = new Status();
                                            // The flag is true only for the exact string "enable";
                                            // any other value sets false, and a missing "status"
                                            // attribute leaves the freshly built Status as
                                            // constructed.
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
                                                    // A non-success code from the unit is handed to
                                                    // convertErrorResponse(int) as it came, with false
                                                    // as the flag.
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
        // Same flow as the local getHotspotStatus with query ssid=. Failure outcomes pass an empty
        // SSID rather than null.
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
                                        int statusCode = -1;
                                        if (ocRepresentation.hasAttribute("result")) {
                                            statusCode = ocRepresentation.getValue("result");
                                        }

                                        if (ResponseType.convertFrom(statusCode).equals(ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotSsid result: " + statusCode);
                                            // The SSID starts as "" and stays so when the reply
                                            // lacks "ssid", so a success with "" and a failure
                                            // with "" differ only in the ErrorResponse.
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
        // Same local flow with query security_type=; outcomes go to onHotspotSecurityTypeReceived
        // with "" on every failure.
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
                                            String securityType = "";
                                            if(ocRepresentation.hasAttribute("security_type")) {
                                                // The unit's value is collapsed to two strings:
                                                // "none" stays "none" and anything else, for example
                                                // "wpa_psk", is reported as "wpa2_psk". A missing
                                                // attribute leaves "".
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

    /**
     * Reads the connected clients from the local hotspot resource with the query client_info= and
     * reports a List<ClientInfo> through onClientInfoReceived.
     */
    public void getHotspotClientInfo() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("client_info", "");
                DataCommunicator dataCommunicator = resourceFoundMap
                        .getDataCommunicator("/system_connectivity/hotspot");
                // The key set is kept for error messages; a HashMap key set prints as
                // "[client_info]", so a missing resource reports "[client_info]Unable to find
                // resource. Try it later", and the exception paths prefix the message the same
                // way.
                final Set queryReason = map.keySet();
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
                                        int result = -1;
                                        if (ocRepresentation.hasAttribute("result")) {
                                            // As in the other local readers, a missing "result"
                                            // leaves -1; the cast unboxes whatever getValue
                                            // returns.
                                            result = (int) ocRepresentation.getValue("result");
                                        }

                                        if (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                            MLog.i("getHotspotClientInfo result: " + result);
                                            List<ClientInfo> clientInfoList = new ArrayList<>();
                                            // Without a "client_info" attribute the success
                                            // callback still fires, with an empty list rather than
                                            // null.
                                            if (ocRepresentation.hasAttribute("client_info")) {
                                                OcRepresentation[] ocRepArray = (OcRepresentation[]) ocRepresentation.getValue("client_info");

                                                // Each entry is read for name, ip, mac and
                                                // connection_time; an OcException while reading any
                                                // entry sends the catch's UNKNOWN and drops the
                                                // clients read so far.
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
                                                    // A failure code gives a null list, so null versus
                                                    // empty separates a failed read from a success with
                                                    // no clients.
                                                    listener.onClientInfoReceived(convertErrorResponse(result), null);
                                                }
                                            }
                                        }

                                    } catch (OcException e) {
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
     * REST counterpart of getHotspotClientInfo. Both report through onClientInfoReceived, so the
     * callback itself does not show which source answered.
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
                            // The anonymous TypeToken subclass keeps the List<ClientInfo> element
                            // type that erasure would drop, so Gson builds ClientInfo objects
                            // rather than maps.
                            Type autoType = new TypeToken<List<ClientInfo>>() {
                            }.getType();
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
     * startTime, endTime and count become query parameters on the hotspot datapoints page. No
     * order or range check is made here, so a startTime later than endTime is sent as is.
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
     * Broadcast read of the roaming state: query status= on the roaming resource via the
     * one-argument getRoamingWithQuery, reported through onRoamingDataReceived.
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
                String path = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("data").addPage("latest").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getDeviceDataUsage result: " + result);
                            // A parsed body is reported as SUCCESS regardless of the code; a parse
                            // failure sends UNKNOWN with the message and null.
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
                String path = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("devices").addPath(deviceId).addPath("fotas").addPage("check").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        try {
                            MLog.i("getDeviceFota result: " + result);
                            // The Fota built first is replaced by the parse result; if parsing
                            // throws, listeners get null, not that empty object.
                            Fota fota = new Fota();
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

    @Deprecated
    public void createDeviceFotaPolicy(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String path = new UrlBuilder("/dmsm/v1-1/dms-mngt").addPath("devices").addPath(deviceId).addPath("fotas").addPage("policies").toString();
                requestRestAPI(path, SCarRestTransaction.METHOD.POST, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String data) {
                        MLog.i("createDeviceFotaPolicy result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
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

    /**
     * Get Device GPS status
     *
     * @param deviceId
     */
    public void getDeviceGPSStatus(final String deviceId) {
        // Broadcast GPS status read from devices, id, gps, status; a parse failure gives UNKNOWN
        // with the message and a null GpsStatus.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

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
        // PUTs a body holding enabled as a JSON boolean to the same gps status page the getter
        // reads.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("gps").addPage("status")
                        .toString();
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
        // Unlike the broadcast form, success converts the received result code with
        // convertErrorResponse(int) rather than forcing SUCCESS. A null listener still lets the
        // request go out; the answer is then discarded.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId).addPath("gps").addPage("status").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String bodyValue) {
                        MLog.i("getDeviceGPSStatus result: " + result);

                        ErrorResponse error;
                        GpsStatus gpsStatus = null;
                        try {
                            // The parse comes first so that a failure skips the code conversion
                            // and the catch supplies UNKNOWN with the message instead.
                            gpsStatus = gson.fromJson(bodyValue, GpsStatus.class);
                            error = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            error.setMessage(e.getMessage());
                        }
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
        // Same body as the broadcast update; both outcomes go through emptyListenerResult, which
        // drops the body on success and converts code and body together on failure.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("gps").addPage("status")
                        .toString();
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
        // Same URL as the broadcast getDevice, but a parsed body is paired with the converted
        // result code rather than SUCCESS, and a parse failure gives UNKNOWN with the message and
        // a null Device.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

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
        // DELETE under "/car/v1" devices with the id as last page; the body is ignored on success
        // by emptyListenerResult.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPage(deviceId)
                        .toString();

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
        // Same path as the deprecated broadcast getDeviceDataUsage, but the result code is
        // converted rather than forced to SUCCESS.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("data").addPage("latest")
                        .toString();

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
        // POST with no body to the FOTA policies page; emptyListenerResult turns the code, or on
        // failure the code and body, into the listener's ErrorResponse.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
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
        // Same check URL as the deprecated broadcast form, delivered to one listener.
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
                        // Here a parse failure leaves fota as the freshly built empty Fota, so the
                        // listener receives UNKNOWN together with a non-null object, unlike the
                        // broadcast form, which sends null.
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
        // GET of devices, id, network parsed into Network; a parse failure gives UNKNOWN with the
        // message and null.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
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
        // PUTs a body holding dayOfMonth to the network data usageCycle page, sent as given with
        // no range check; the outcome goes through emptyListenerResult.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network").addPath("data").addPage("usageCycle")
                        .toString();
                JSONObject body = new JSONObject();
                try {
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
        // startTime, endTime and count become query parameters on the network datapoints page,
        // unchecked here, and the body is parsed into DataPoints.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {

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
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network").addPage("settings")
                        .toString();

                // A null settings ends the queued task after the URL is built and before any
                // request is sent; the listener gets BADREQUEST.
                if (settings == null) {
                    MLog.e("settings value is null");
                    if (listener != null) {
                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.BADREQUEST, "settings value is null"), null);
                    }
                    return;
                }
                // All eighteen fields are put; Android's org.json put removes a key given a null
                // value, so fields whose getter returns null are simply not sent.
                JSONObject body = new JSONObject();
                try {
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
        // CallResultListener form of the roaming read; the query is status= and the answer is a
        // Roaming wrapping a Status.
        this.enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> queries = new HashMap<>();
                queries.put("status", "");
                MLog.i("getRoamingStatus");
                getRoamingWithQuery(listener, queries);
            }
        });
    }

    /**
     * The flag becomes "enable" or "disable" in the query of an empty-bodied put to the roaming
     * resource.
     */
    public void updateRoamingStatus(final CallResultListener<Void> listener, final boolean status) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // This map is the query, not the body: updateRoamingWithQuery sends an empty
                // representation alongside it.
                Map<String, String> representation = new HashMap<>();
                String statusString = status ? "enable" : "disable";
                representation.put("status", statusString);
                MLog.i("updateRoamingStatus");
                updateRoamingWithQuery(listener, representation);
            }
        });
    }

    /**
     * Reads the roaming resource for one listener. A missing communicator gives NOTFOUND; a
     * success code builds a Roaming whose Status is enabled only for the exact string "enable";
     * other codes pass through convertErrorResponse(int) with a null payload.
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
            return;
        }
        data.getData(queryParams, new OcResource.OnGetListener() {
            @Override
            public void onGetCompleted(List<OcHeaderOption> headerOptions, final OcRepresentation representation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply without "result" keeps -1, which ResponseType.convertFrom
                            // then classifies.
                            int result = -1;
                            if (representation.hasAttribute("result")) {
                                result = (int) representation.getValue("result");
                            }
                            if (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                MLog.i("getRoaming with query result: " + result);
                                Status resultStatus = new Status();
                                // A missing "status" attribute leaves the new Status as
                                // constructed, and the Roaming still goes out as a success.
                                if (representation.hasAttribute("status")) {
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
                            // The exception callback is posted again through runOnUiThread rather
                            // than called in place within the running task.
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
     * Puts to the roaming resource for one listener, with the change carried entirely by the query
     * map.
     */
    private void updateRoamingWithQuery(final CallResultListener<Void> listener
            , Map<String, String> queryParams) {

        DataCommunicator data = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");
        // The representation stays empty; the query map holds the whole request.
        OcRepresentation representation = new OcRepresentation();
        if (data == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found roaming resource");
                    // NOTFOUND goes through emptyListenerResult as a failure, so it is converted
                    // together with a null message.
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
                            // "result" is read without a hasAttribute check; if getValue throws
                            // OcException the catch reports UNKNOWN through emptyListenerResult.
                            result = (int) ocRepresentation.getValue("result");
                            MLog.i("updateRoaming with query result: " + result);
                            // A failure code is paired with "Failed to update"; a success code
                            // becomes plain SUCCESS.
                            ErrorResponse errorResponse = (ErrorResponse.ResponseType.convertFrom(result).equals(ErrorResponse.ResponseType.SUCCESS)) ?
                                    convertErrorResponse(ErrorResponse.ResponseType.SUCCESS) : convertErrorResponse(result, "Failed to update");
                            // The converted outcome, including the "Failed to update" message,
                            // goes to the listener as it is.
                            if (listener != null)
                                listener.onResponsed(errorResponse, null);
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
     * Broadcast form of the network info read; a parsed body is reported as SUCCESS regardless of
     * the code, and a parse failure gives UNKNOWN with the message and null.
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
                        try {

                            MLog.i("getDeviceNetworkInfo result: " + resultCode);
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
     * Broadcast form of the network data points read; the three parameters go into the query
     * unchecked, and the outcome arrives through onNetworkDataPointsReceived.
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
     * GETs network usage and parses it into DataUsageConfiguration; the received result code is
     * converted as is and paired with the parsed object.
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
                            // The parse comes before the code conversion, so a malformed body
                            // skips the conversion and the catch supplies UNKNOWN with the
                            // message.
                            dataUsageConfiguration = gson.fromJson(resultValues, DataUsageConfiguration.class);
                            errorResponse = convertErrorResponse(resultCode);
                        } catch (Exception ex) {
                            MLog.e(ex.getMessage());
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
     * DELETE on network, usage, limit; the update below PUTs to the same path.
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
                        // The try wraps only the conversion of the code; if that throws, the
                        // fallback UNKNOWN carries the exception message, set both by the
                        // two-argument call and by setMessage.
                        try {
                            MLog.i("deleteNetworkDataUsageLimit result: " + resultCode);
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
     * maxDataLimit goes out as the JSON number maxDataInKB to network, usage, limit; the listener
     * form reports the converted code.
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
     * Broadcast form of the network limit update: same path and body as
     * updateNetworkDataUsageLimit, with success reported as SUCCESS through
     * onNetworkDataLimitUpdated.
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
                    return;
                }

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.PUT, jsonObject.toString(), new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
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
     * Broadcast form of the network usage cycle update; success is reported as SUCCESS through
     * onNetworkDataUsageCycleUpdated, and the day goes out unchecked.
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
                    return;
                }

                requestRestAPI(restAPIUrl, SCarRestTransaction.METHOD.PUT, jsonObject.toString(), new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(final int resultCode, String resultValues) {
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

	/**
	 * Same eighteen-field body as the CallResultListener form, but a null settings is only logged
	 * and no listener is told.
	 */
	public void updateNetworkSettings(final String deviceId, final NetworkSettings settings){
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPage("settings")
						.toString();

				if(settings == null) {
					MLog.e("settings value is null");
				} else {
					JSONObject val = new JSONObject();
					try{
						val.put( "APN",				settings.getAPN() );
						val.put( "APNProtocol",		settings.getAPNProtocol() );
						val.put( "APNRoamingProtocol",	settings.getAPNRoamingProtocol() );
						val.put( "APNType",			settings.getAPNType() );
						val.put( "MCC",				settings.getMCC() );
						val.put( "MMSC",			settings.getMMSC() );
						val.put( "MNC",				settings.getMNC() );
						val.put( "MVNOType",		settings.getMVNOType() );
						val.put( "MVNOValue",		settings.getMVNOValue() );
						val.put( "authType",		settings.getAuthType() );
						val.put( "bearer",			settings.getBearer() );
						val.put( "enableAllowAPN",	settings.isEnableAllowAPN() );
						val.put( "name",			settings.getName() );
						val.put( "password",		settings.getPassword() );
						val.put( "port",			settings.getPort() );
						val.put( "proxy",			settings.getProxy() );
						val.put( "server",			settings.getServer() );
						val.put( "userName",		settings.getUserName() );
					}catch (Exception e){
						MLog.e( e );
						return;
					}

					requestRestAPI(url, SCarRestTransaction.METHOD.PUT, val.toString(), new RestResponseListener() {
						@Override
						public void onRestTransactionSucceed(int code, String responseBody) {
							MLog.i("updateNetworkSettings result: " + code);

							if (!deviceManagingServiceListeners.isEmpty()) {
								for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
									listener.onNetworkSettingsUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
								}
							}
						}

						@Override
						public void onRestTransactionFailed(int code, String responseBody) {
							MLog.w("Failed result: " + code);

							if (!deviceManagingServiceListeners.isEmpty()) {
								for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
									listener.onNetworkSettingsUpdated(convertErrorResponse(code, responseBody));
								}
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Delete network data usage warning
	 * @param listener {@link CallResultListener} to know the result of request.
	 * @param deviceId The unique ID of device.
	 */
	public void deleteNetworkDataUsageWarning(final CallResultListener<Void> listener, final String deviceId){
		// DELETE on network, usage, warning; the converted code reaches the listener with a null
		// payload.
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPath("usage")
						.addPage("warning")
						.toString();

				requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
					@Override
					public void onRestTransactionSucceed(int httpResultCode, String responseBody) {
						ErrorResponse error;
						try {
							MLog.i("deleteNetworkDataUsageWarning result: " + httpResultCode);
							error = convertErrorResponse(httpResultCode);
						} catch (Exception e) {
							MLog.e(e.getMessage());
							error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
							error.setMessage(e.getMessage());
						}
						if (listener != null) listener.onResponsed(error, null);
					}

					@Override
					public void onRestTransactionFailed(int httpResultCode, String responseBody) {
						MLog.w("Failed result: " + httpResultCode);
						if (listener != null)
							listener.onResponsed(convertErrorResponse(httpResultCode, responseBody), null);
					}
				});
			}
		});
	}

	/**
	 * Update network data usage warning.
	 * @param listener {@link CallResultListener} to know the result of request.
	 * @param deviceId The unique ID of device.
	 */
	public void updateNetworkDataUsageWarning(final CallResultListener<Void> listener, final String deviceId, final long maxDataLimit){
		// maxDataLimit holds the warning threshold here. It goes out under the same maxDataInKB
		// key as the limit calls, and only the warning page in the path tells the two apart.
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				final String url = new UrlBuilder("/car/v1")
						.addPath("devices")
						.addPath(deviceId)
						.addPath("network")
						.addPath("usage")
						.addPage("warning")
						.toString();

				JSONObject val = new JSONObject();
				try {
					val.put( "maxDataInKB", maxDataLimit );
				} catch ( Exception e ) {
					MLog.e(e);
					return;
				}

				requestRestAPI(url, SCarRestTransaction.METHOD.PUT, val.toString(), new RestResponseListener() {
					@Override
					public void onRestTransactionSucceed(int httpResultCode, String responseBody) {
						ErrorResponse error = null;
						// As in the other listener forms, a throw from converting the code falls
						// back to UNKNOWN carrying the exception message.
						try {
							MLog.i("updateNetworkDataUsageWarning result: " + httpResultCode);
							error = convertErrorResponse(httpResultCode);
						} catch (Exception e) {
							MLog.e(e.getMessage());
							error = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
							error.setMessage(e.getMessage());
						}
						if (listener != null) listener.onResponsed(error, null);
					}

					@Override
					public void onRestTransactionFailed(int httpResultCode, String responseBody) {
						MLog.w("Failed result: " + httpResultCode);
						if (listener != null) listener.onResponsed(convertErrorResponse(httpResultCode, responseBody), null);
					}
				});
			}
		});
	}

	/**
	 * Check device authentication
	 * @param listener {@link CallResultListener} to know the result of this operation
	 * @param deviceUuid : The value indicate device unique ID.
	 */
	public void checkDeviceAuthentication(final CallResultListener<Void> listener, final String deviceUuid) {
		// A null listener ends the call before anything is queued, since every outcome of this
		// method goes only to that listener.
		if (listener == null) {
			MLog.e("No listener for check authentication");
			return;
		}

		enqueRequest(new Runnable() {
			@Override
			public void run() {
				// The resource lookup comes before the uuid check, so with no communicator under
				// "/security/auth" a null or empty uuid still reports NOTFOUND rather than
				// BADREQUEST.
				DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/security/auth");
				if (communicator == null) {
					MLog.e("Not found check device authentication");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (listener != null)
								listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
						}
					});
					return;
				}
				// The BADREQUEST answer, like the setValue-failure answer below, is given directly
				// on the queued task rather than through runOnUiThread as the other outcomes are.
				if (deviceUuid == null || deviceUuid.isEmpty()) {
					listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.BADREQUEST, "Invalid device uuid"), null);
					return;
				} else {
					Map<String, String> queryParams = new HashMap<>();
					// The uuid travels in the body as device_uuid; the query map stays empty.
					OcRepresentation rep = new OcRepresentation();
					try {
						rep.setValue("device_uuid", deviceUuid);
					} catch (OcException e) {
						MLog.e(e);
						listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.toString()), null);
						return;
					}
					MLog.i("checkDeviceAuthentication");
					communicator.putData(rep, queryParams, new OcResource.OnPutListener() {
						@Override
						public void onPutCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										// The result is cast to Integer without a hasAttribute
										// check; an OcException from getValue goes to the catch
										// and becomes UNKNOWN through emptyListenerResult.
										int resultCode = (Integer) ocRepresentation.getValue("result");

										MLog.i("checkDeviceAuthentication result: " + resultCode);

										ErrorResponse response;
										if (ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
											response = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
										} else {
											// A non-success code is kept and paired with "Failed
											// to check".
											response = convertErrorResponse(resultCode, "Failed to check");
										}
										// The outcome of the check goes to the listener as it is
										listener.onResponsed(response, null);
									} catch (final OcException e) {
										MLog.e(e);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												emptyListenerResult(false, ErrorResponse.ResponseType.UNKNOWN.getValue(), e.getMessage(), listener);
											}
										});
										return;
									}
								}
							});
						}

						@Override
						public void onPutFailed(final Throwable throwable) {
							MLog.e(throwable);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									emptyListenerResult(false, ErrorResponse.ResponseType.UNKNOWN.getValue(), throwable.getMessage(), listener);
								}
							});

						}
					});

				}
			}
		});
	}

	/**
	 * Get network lock status
	 * @param listener {@link CallResultListener} to know the result of operation
     */
	public void getNetworkLockStatus(final CallResultListener<LockStatus> listener){
		// Reads the network lock state from the cellular_private resource with query network_lock=
		// and hands the listener a LockStatus.
		enqueRequest(new Runnable() {
			@Override
			public void run() {
				DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular_private");
				if(communicator == null){
					MLog.e("Not found resource on NetworkLockStatus");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
						}
					});
					return;
				}
				Map<String, String> queryParams = new HashMap<>();
				queryParams.put("network_lock", "");
				MLog.i("getNetworkLockStatus");

				communicator.getData(queryParams, new OcResource.OnGetListener() {
					@Override
					public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
						// The null check runs before posting, since the posted task reads the
						// representation; a null reply gives UNKNOWN with a fixed message.
						if(ocRepresentation == null){
							MLog.e("Data for lock status is null.");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, "Data for lock status is null."), null);
                                }
                            });

						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try{
										// A missing "result" gives -1, which
										// ResponseType.convertFrom then classifies.
										int resultCode = ocRepresentation.hasAttribute("result")? (Integer)ocRepresentation.getValue("result") : -1;
										if(ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)){
											MLog.i("getNetworkLockStatus with query result: " + resultCode);

                                            // "status" is read without a hasAttribute check. A
                                            // null value keeps NONE; a string is mapped by
                                            // LockStatus.convertFrom, so "Locked" gives LOCKED and
                                            // "open" gives NONE.
                                            Object retVal = ocRepresentation.getValue("status");
                                            LockStatus status = LockStatus.NONE;
                                            if(retVal != null){
                                                MLog.d("retVal : " + retVal);
                                                status = LockStatus.convertFrom((String)retVal);
                                            }
                                            if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), status);

										}else{
                                            MLog.w("Invalid result [resultCode] : " + resultCode);
                                            // A non-success code reaches the listener converted,
                                            // with a null LockStatus.
                                            if(listener != null) listener.onResponsed(convertErrorResponse(resultCode), null);
                                        }
									}catch (final OcException e){
										MLog.e(e);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
											}
										});
									}
								}
							});
						}

					}

					// The failure callback is posted through two nested runOnUiThread calls; the
					// listener still receives UNKNOWN with the throwable's message.
					@Override
					public void onGetFailed(final Throwable throwable) {
						MLog.e(throwable);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                    }
                                });
                            }
                        });

					}
				});
			}
		});
	}



    private void findDevice(String filter, String keyword, Connectivity.ConnectivityType type, ResourceConnectionListener resConnListener){
        // Map the requested connectivity to the matching IoTivity adapter; anything else uses the default
        EnumSet<OcConnectivityType> connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_DEFAULT);
        switch (type){
            case BT:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_RFCOMM_BTEDR);
                break;

            case IP:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_IP);
                break;

            case BLE:
                connectivityTypeSet = EnumSet.of(OcConnectivityType.CT_ADAPTER_GATT_BTLE);
                break;

            default:
                break;
        }

        // The listener is stored before findResource starts, so a result reported during or right
        // after that call already finds it in the field.
        resourceConnectionListener = resConnListener;

        MLog.i("connectivityTypeSet: " + connectivityTypeSet);
        // The shared resourceFoundListener receives the results; the public findDevice passes an
        // empty filter and the address followed by "/oic/res" as keyword.
        clientRoles.findResource(filter, keyword, connectivityTypeSet, resourceFoundListener);
    }



    /**
     * Broadcast counterpart of the listener-based roaming read, with the same -1 default and the
     * same "enable" rule, reporting through onRoamingDataReceived.
     */
    private void getRoamingWithQuery(Map<String, String> queryParams) {
        DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");
        if (communicator == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found roaming resource");
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
                        }
                    }
                }
            });

            return;
        }
        communicator.getData(queryParams, new OcResource.OnGetListener() {
            @Override
            public void onGetCompleted(final List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int resultCode;
                        try {
                            // The ternary reads "result" only when present and otherwise uses -1.
                            resultCode = ocRepresentation.hasAttribute("result") ? (Integer) ocRepresentation.getValue("result") : -1;
                            if (ErrorResponse.ResponseType.convertFrom(resultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                MLog.i("getRoaming with query result: " + resultCode);

                                Status roamingStatus = new Status();
                                if (ocRepresentation.hasAttribute("status")) {
                                    // Only the exact string "enable" sets the flag true; a missing
                                    // attribute leaves the new Status as constructed.
                                    roamingStatus.setEnabled(ocRepresentation.getValue("status").equals("enable"));
                                }
                                Roaming roaming = new Roaming(roamingStatus);
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                        listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), roaming);
                                    }
                                }
                            } else {
                                MLog.w("Invalid result [resultCode] : " + resultCode);
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                        listener.onRoamingDataReceived(convertErrorResponse(resultCode), null);
                                    }
                                }
                            }
                        } catch (final OcException e) {
                            e.printStackTrace();
                            MLog.e(e);
                            // The exception callback is posted again through runOnUiThread instead
                            // of running in place.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
											listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                        }
                                    }
                                }
                            });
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
								listener.onRoamingDataReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the transport by deviceId: empty means the local hotspot resource with a
     * status=enable or status=disable query, non-empty means a PUT of enabled as a JSON boolean to
     * devices, id, hotspot, status. Both paths end in onHotspotStatusUpdated. isEnabled-style
     * checks aside, deviceId itself must be non-null because isEmpty is called on it first.
     */
    private void updateHotspotStatusTransaction(String deviceId, boolean hotspotstatus) {

        if (deviceId.isEmpty()) {
            Map<String, String> queryMap = new HashMap<>();
            if (hotspotstatus) {
                queryMap.put("status", "enable");
                updateHotspotWithQuery(queryMap);
            } else {
                queryMap.put("status", "disable");
                updateHotspotWithQuery(queryMap);
            }
            // The return keeps the local branch from also sending the REST request.
            return;
        }

        final String url = new UrlBuilder("/car/v1")
                .addPath("devices")
                .addPath(deviceId)
                .addPath("hotspot")
                .addPage("status")
                .toString();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("enabled", hotspotstatus);
        } catch (JSONException e) {
            MLog.e(e);
            return;
        }

        // Success is reported as SUCCESS without reading the body; failure passes code and body to
        // convertErrorResponse.
        requestRestAPI(url, SCarRestTransaction.METHOD.PUT, jsonBody.toString(), new RestResponseListener() {
            @Override
            public void onRestTransactionSucceed(final int resultCode, String bodyResultCode) {

                MLog.i("updateHotspotStatusTransaction result: " + resultCode);
                if (!deviceManagingServiceListeners.isEmpty()) {
                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                        listener.onHotspotStatusUpdated(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS));
                    }
                }
            }

            @Override
            public void onRestTransactionFailed(final int resultCode, final String responseBody) {
                MLog.w("Failed result: " + resultCode);
                if (!deviceManagingServiceListeners.isEmpty()) {
                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                        listener.onHotspotStatusUpdated(convertErrorResponse(resultCode, responseBody));
                    }
                }
            }
        });
    }

    // The listener callback is chosen by the key present in the query.
    private void updateHotspotWithQuery(final Map<String, String> query) {

        // The representation sent stays empty; the query map is the whole request.
        final DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
        OcRepresentation ocRep = new OcRepresentation();

        if (null == communicator) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found resource on hotspot");
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            // Key priority is passphrase, then ssid, then security_type, and
                            // anything else, such as status, counts as a status update. For
                            // example, a map holding both ssid and passphrase reports only
                            // onHotspotPasswordUpdated.
                            if (query.containsKey("passphrase")) {
                                listener.onHotspotPasswordUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                            } else if (query.containsKey("ssid")) {
                                listener.onHotspotSsidDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                            } else if (query.containsKey("security_type")) {
                                listener.onHotspotSecurityTypeUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                            } else {
                                listener.onHotspotStatusUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                            }
                        }
                    }
                }
            });
        } else {
            communicator.putData(ocRep, query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> list, OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If reading "result" throws OcException, the catch reports
                                // UNKNOWN through the same key routing.
                                int iResult = (int) ocRepresentation.getValue("result");
                                MLog.i("updateHotspot with query result: " + iResult);
                                ErrorResponse errorResponse = null;
                                // A success code becomes plain SUCCESS; any other code is kept and
                                // paired with "Failed to update".
                                if (ErrorResponse.ResponseType.convertFrom(iResult) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    errorResponse = convertErrorResponse(iResult, "Failed to update");
                                }

                                // The same ErrorResponse instance goes to every listener, routed
                                // by the same key priority as the other two paths.
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                        if (query.containsKey("passphrase")) {
                                            listener.onHotspotPasswordUpdated(errorResponse);
                                        } else if (query.containsKey("ssid")) {
                                            listener.onHotspotSsidDataUpdated(errorResponse);
                                        } else if (query.containsKey("security_type")) {
                                            listener.onHotspotSecurityTypeUpdated(errorResponse);
                                        } else {
                                            listener.onHotspotStatusUpdated(errorResponse);
                                        }
                                    }
                                }

                            } catch (OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                if (query.containsKey("passphrase")) {
                                                    listener.onHotspotPasswordUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                                } else if (query.containsKey("ssid")) {
                                                    listener.onHotspotSsidDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                                } else if (query.containsKey("security_type")) {
                                                    listener.onHotspotSecurityTypeUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                                } else {
                                                    listener.onHotspotStatusUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                    if (query.containsKey("passphrase")) {
                                        listener.onHotspotPasswordUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                    } else if (query.containsKey("ssid")) {
                                        listener.onHotspotSsidDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                    } else if (query.containsKey("security_type")) {
                                        listener.onHotspotSecurityTypeUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                    } else {
                                        listener.onHotspotStatusUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Flattens a CellularApnProfile into the keys the cellular resource uses. Text fields that are
     * null or empty are left out, so only the fields set on the profile are sent. Enums become
     * lower-case strings, for example AuthType.PAP gives "pap" and IpType.IPV4V6 gives "ipv4v6".
     * Any exception is logged and the representation built so far is returned, so a caller can
     * receive a partly filled one.
     */
    private OcRepresentation makeOcRep(CellularApnProfile profile) {
        OcRepresentation ocRep = new OcRepresentation();
        try {
            if (profile.getId() != null && !profile.getId().equals("")) {
                ocRep.setValue("profile_id", profile.getId());
            }
            if (profile.getName() != null && !profile.getName().equals("")) {
                ocRep.setValue("profile_name", profile.getName());
            }
            if (profile.getApn() != null && !profile.getApn().equals("")) {
                ocRep.setValue("apn", profile.getApn());
            }
            if (profile.getProxyAddress() != null && !profile.getProxyAddress().equals("")) {
                ocRep.setValue("proxy_address", profile.getProxyAddress());
            }
            if (profile.getUserName() != null && !profile.getUserName().equals("")) {
                ocRep.setValue("username", profile.getUserName());
            }
            if (profile.getPassword() != null && !profile.getPassword().equals("")) {
                ocRep.setValue("password", profile.getPassword());
            }
            if (profile.getHomeUrl() != null && !profile.getHomeUrl().equals("")) {
                ocRep.setValue("home_url", profile.getHomeUrl());
            }
            // The check is on the enum's string form; authType starts as "" and is sent that way
            // for a constant with no case in the switch.
            if (profile.getAuthType() != null && !profile.getAuthType().toString().isEmpty()) {
                String authType = "";
                CellularApnProfile.AuthType at = profile.getAuthType();
                switch (at) {
                    case NONE:
                        authType = "none";
                        break;
                    case PAP:
                        authType = "pap";
                        break;
                    case CHAP:
                        authType = "chap";
                        break;
                }
                ocRep.setValue("auth_type", authType);
            }

            // Same scheme for ip_type: the four listed constants map to lower-case strings, and a
            // constant with no case would be sent as "".
            if (profile.getIpType() != null && !profile.getIpType().toString().isEmpty()) {
                String ipType = "";
                CellularApnProfile.IpType it = profile.getIpType();
                switch (it) {
                    case UNKNOWN:
                        ipType = "unknown";
                        break;
                    case IP:
                        ipType = "ip";
                        break;
                    case IPV6:
                        ipType = "ipv6";
                        break;
                    case IPV4V6:
                        ipType = "ipv4v6";
                        break;
                }
                ocRep.setValue("ip_type", ipType);
            }

            // status is the last key written, as "enable" for true and "disable" for false, so an
            // exception in an earlier setValue leaves it out.
            if (profile.getStatus()) {
                ocRep.setValue("status", "enable");
            } else {
                ocRep.setValue("status", "disable");
            }

        } catch (Exception e) {
            MLog.e("makeOcRep eception : " + e.toString());
        }
        return ocRep;
    }

    /**
     * Reads the cellular resource and routes the reply by the attribute it carries: "profiles"
     * gives a list, "profile" one detailed profile and "profile_id" the default id. A successful
     * reply with none of the three produces no callback.
     */
    private void getCellularApnWithQuery(final Map<String, String> query) {

        final DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular");

        // A missing communicator is reported through the list callback with NOTFOUND and null,
        // whichever of the three reads was requested.
        if (null == communicator) {
            MLog.e("Not found resource on cellular");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
                        }
                    }
                }
            });
        } else {
            communicator.getData(query, new OcResource.OnGetListener() {
                @Override
                public void onGetCompleted(final List<OcHeaderOption> list, final OcRepresentation getResponse) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Starts at 0 rather than the -1 used by the other local readers, so a
                            // reply without "result" is classified by ResponseType.convertFrom(0).
                            int iResultCode = 0;
                            try {
                                if (getResponse.hasAttribute("result")) {
                                    iResultCode = (int) getResponse.getValue("result");
                                }
                                // Non-success codes use their own callback, so the list, detail
                                // and default callbacks fire only on success.
                                if (!ErrorResponse.ResponseType.convertFrom(iResultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                    MLog.w("Invalid result [resultCode] : " + iResultCode);
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onCelluarApnUnexpectedResponseReceived(convertErrorResponse(iResultCode));
                                        }
                                    }

                                    return;
                                }

                                if (getResponse.hasAttribute("profiles")) {
                                    CellularApnProfile profile;

                                    List<CellularApnProfile> profileList = new ArrayList<>();
                                    // The profiles array is read as OcRepresentation[]; each entry
                                    // supplies profile_id, profile_name, apn and editable.
                                    OcRepresentation[] ocRepArr = (OcRepresentation[]) getResponse.getValue("profiles");
                                    for (OcRepresentation eocRep : ocRepArr) {
                                        String profile_id = (String) eocRep.getValue("profile_id");
                                        String profile_name = (String) eocRep.getValue("profile_name");
                                        String apn = (String) eocRep.getValue("apn");
                                        String editable = (String) eocRep.getValue("editable");
                                        // editable arrives as a string and only the exact "true"
                                        // counts, so "TRUE" or "yes" give false.
                                        boolean editableBoolean = editable.equals("true");

                                        profile = new CellularApnProfile(profile_id, profile_name, apn, editableBoolean);
                                        profileList.add(profile);
                                    }

                                    // An empty array yields no callback at all, not a success with
                                    // an empty list.
                                    if (!profileList.isEmpty()) {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profileList);
                                            }
                                        }
                                    }
                                } else if (getResponse.hasAttribute("profile")) {
                                    // The detail reply nests the whole profile under "profile",
                                    // and every field of it is read and converted to a string.
                                    OcRepresentation ocrep = (OcRepresentation) getResponse.getValue("profile");
                                    CellularApnProfile profile = new CellularApnProfile();
                                    profile.setId(ocrep.getValue("profile_id").toString());
                                    profile.setName(ocrep.getValue("profile_name").toString());
                                    profile.setApn(ocrep.getValue("apn").toString());
                                    profile.setProxyAddress(ocrep.getValue("proxy_address").toString());
                                    profile.setUserName(ocrep.getValue("username").toString());
                                    profile.setPassword(ocrep.getValue("password").toString());
                                    profile.setHomeUrl(ocrep.getValue("home_url").toString());

                                    CellularApnProfile.AuthType authType = CellularApnProfile.AuthType.NONE;
                                    // Strings match exactly in lower case; an unmatched value
                                    // keeps the NONE default, so "PAP" gives NONE.
                                    switch (ocrep.getValue("auth_type").toString()) {
                                        case "none":
                                            authType = CellularApnProfile.AuthType.NONE;
                                            break;
                                        case "pap":
                                            authType = CellularApnProfile.AuthType.PAP;
                                            break;
                                        case "chap":
                                            authType = CellularApnProfile.AuthType.CHAP;
                                            break;
                                    }
                                    profile.setAuthType(authType);

                                    CellularApnProfile.IpType ipType = CellularApnProfile.IpType.UNKNOWN;
                                    // Same rule for ip_type: an unmatched value such as "IPv6"
                                    // keeps UNKNOWN.
                                    switch (ocrep.getValue("ip_type").toString()) {
                                        case "unknown":
                                            ipType = CellularApnProfile.IpType.UNKNOWN;
                                            break;
                                        case "ip":
                                            ipType = CellularApnProfile.IpType.IP;
                                            break;
                                        case "ipv6":
                                            ipType = CellularApnProfile.IpType.IPV6;
                                            break;
                                        case "ipv4v6":
                                            ipType = CellularApnProfile.IpType.IPV4V6;
                                            break;
                                    }
                                    profile.setIpType(ipType);

                                    // status is true only for "enable" and editable only for
                                    // "true", both compared exactly.
                                    profile.setStatus(ocrep.getValue("status").toString().equals("enable"));
                                    profile.setEditable(ocrep.getValue("editable").toString().equals("true"));

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onCelluarApnProfileDetailReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profile);
                                        }
                                    }
                                } else if (getResponse.hasAttribute("profile_id")) {
                                    // The default-profile reply carries its id at top level,
                                    // delivered as its string form.
                                    String profile_id = getResponse.getValue("profile_id").toString();

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onCelluarApnDefaultProfileReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profile_id);
                                        }
                                    }
                                }


                            } catch (OcException e) {
                                e.printStackTrace();
                                MLog.e(e);
                                // Read errors from any branch are reported through
                                // onCelluarApnProfilesReceived, even when a single profile or the
                                // default id was asked for.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                            }
                                        }
                                    }
                                });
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
                                    listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts the given representation with the profile action in the query. Every outcome, including
     * NOTFOUND and transport failure, arrives through onCellularDataUpdated, so the callback does
     * not show which action finished.
     */
    private void updateCellularApnWithQuery(final Map<String, String> queries, OcRepresentation ocRepresentation) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular");
        if (null == dataCommunicator) {
            MLog.e("Not found resource on cellular");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                        }
                    }
                }
            });
        } else {
            dataCommunicator.putData(ocRepresentation, queries, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // "result" is read without a hasAttribute check; an OcException
                                // goes to the catch and becomes UNKNOWN.
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateCellularApn with query result: " + result);
                                final ErrorResponse errorResponse;
                                // A success code becomes plain SUCCESS, anything else is kept and
                                // paired with "Failed to update"; the same instance goes to every
                                // listener.
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    errorResponse = convertErrorResponse(result, "Failed to update");
                                }

                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                        deviceManagingServiceListener.onCellularDataUpdated(errorResponse);
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts the unlock request to the cellular_private resource and reports through
     * onNetworkUnlockUpdated, whose second argument is an attempt count or null.
     */
    private void updateNetworkUnlockWithQuery(final Map<String, String> queries, OcRepresentation ocRepresentation) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular_private");
        if (null == dataCommunicator) {
            MLog.e("Not found resource on NetworkUnlock");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
                        }
                    }
                }
            });
        } else {
            dataCommunicator.putData(ocRepresentation, queries, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // "result" is read without a hasAttribute check; a failing read
                                // goes to the outer catch as UNKNOWN with a null count.
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateNetworkUnlock with query result: " + result);
                                // On success listeners get SUCCESS with a null count.
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    final ErrorResponse errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                            deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                        }
                                    }
                                } else {
                                    Integer remainAttempt;
                                    // Failures start from the kept code and "Failed to update".
                                    ErrorResponse errorResponse = convertErrorResponse(result, "Failed to update");
                                    // this result code comes with the number of remaining unlock attempts
                                    if (-519 == result) {
                                        MLog.d("ocRepresentation size: " + ocRepresentation.size());
                                        try {
                                            // Worked case: result -519 with remain_attempt 2 sends
                                            // each listener the converted -519 with "Failed to
                                            // update" and 2. If remain_attempt cannot be read,
                                            // listeners get UNKNOWN and null and the method
                                            // returns.
                                            remainAttempt = (Integer) ocRepresentation.getValue("remain_attempt");
                                        } catch (OcException e) {
                                            MLog.e(e);
                                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, "Failed to update");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                    deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                                }
                                            }
                                            return;
                                        }
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, remainAttempt);
                                            }
                                        }
                                    } else {
                                        // Other failure codes carry no count, so the second
                                        // argument is null.
                                        MLog.i("result code: " + result);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                            }
                                        }
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Broadcast form of the roaming put: empty representation, status in the query, every outcome
     * through onRoamingDataUpdated.
     */
    private void updateRoamingWithQuery(final Map<String, String> query) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");

        OcRepresentation ocRepresentation = new OcRepresentation();

        if (null == dataCommunicator) {
            MLog.e("Not found resource on roaming");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                        }
                    }
                }
            });
        } else {
            dataCommunicator.putData(ocRepresentation, query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // "result" is read without a hasAttribute check; an OcException
                                // becomes UNKNOWN in the catch.
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateRoaming with query result: " + result);
                                final ErrorResponse errorResponse;
                                // A success code becomes plain SUCCESS and anything else is kept
                                // with "Failed to update".
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    errorResponse = convertErrorResponse(result, "Failed to update");
                                }
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                        deviceManagingServiceListener.onRoamingDataUpdated(errorResponse);
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The address is logged at debug level only; the info line leaves it out.
     */
    @Override
    public void onConnectionStatusChanged(OcConnectivityType type, String address, boolean isConnected) {
        MLog.d("Connection type: " + type + " Address: " + address + " isConnected: " + isConnected);
        MLog.i("Connection type: " + type + " isConnected: " + isConnected);
        // IoTivity adapter types map to the listener's enum as GATT BLE to BLE, RFCOMM BR/EDR to
        // BT and IP to IP; any other type gives OTHERS, which is also the starting value.
        DeviceConnectionStatusListener.ConnectionType connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
        switch (type) {
            case CT_ADAPTER_GATT_BTLE:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BLE;
                break;

            case CT_ADAPTER_RFCOMM_BTEDR:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BT;
                break;

            case CT_ADAPTER_IP:
                connectionType = DeviceConnectionStatusListener.ConnectionType.IP;
                break;

            default:
                connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
                break;
        }
        // Connection events go only to the connection-status list; managing listeners are not
        // told.
        if (!deviceConnectionStatusListeners.isEmpty()) {
            for (DeviceConnectionStatusListener deviceConnectionStatusListener : deviceConnectionStatusListeners) {
                deviceConnectionStatusListener.onDeviceConnectionStatusChanged(connectionType, address, isConnected);
            }
        }
    }

    /**
     * Uses the same adapter-to-enum mapping as onConnectionStatusChanged and passes on the enabled
     * flag through onDeviceAdapterStatusChanged.
     */
    @Override
    public void onAdapterStatusChanged(OcConnectivityType type, boolean isEnabled) {
        MLog.i("Connection type: " + type + " enabled: " + isEnabled);
        DeviceConnectionStatusListener.ConnectionType connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
        switch (type) {
            case CT_ADAPTER_GATT_BTLE:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BLE;
                break;

            case CT_ADAPTER_RFCOMM_BTEDR:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BT;
                break;

            case CT_ADAPTER_IP:
                connectionType = DeviceConnectionStatusListener.ConnectionType.IP;
                break;

            default:
                connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
                break;
        }
        if (!deviceConnectionStatusListeners.isEmpty()) {
            for (DeviceConnectionStatusListener deviceConnectionStatusListener : deviceConnectionStatusListeners) {
                deviceConnectionStatusListener.onDeviceAdapterStatusChanged(connectionType, isEnabled);
            }
        }
    }

    /**
     * Retrieves the hotspot usage data configuration.
     *
     * @param deviceId the automotive device ID
     */
    public void getHotspotDataConfiguration(final String deviceId) {
        // GETs the hotspot usage page. On success listeners get the converted result code with the
        // parsed configuration; a parse failure gives UNKNOWN with no message and null.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot")
                        .addPage("usage")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int result, String response) {
                        try {
                            MLog.i("getHotspotDataConfiguration result: " + result);
                            DataUsageConfiguration dataUsageConfiguration = gson.fromJson(response, DataUsageConfiguration.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(result), dataUsageConfiguration);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String message) {
                        MLog.w("Failed result: " + errorCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(errorCode, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the hotspot usage data limit.
     *
     * @param deviceId the automotive device ID
     */
    public void deleteHotspotUsageDataLimit(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();

                // Success and failure both hand code and body to convertErrorResponse(int, String)
                // for onHotspotUsageLimitDeleted.
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int result, String response) {
                        MLog.i("deleteHotspotUsageDataLimit result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onHotspotUsageLimitDeleted(convertErrorResponse(result, response));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String message) {
                        MLog.w("Failed result: " + errorCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onHotspotUsageLimitDeleted(convertErrorResponse(errorCode, message));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Lock states reported by getNetworkLockStatus; each constant keeps its lower-case wire string
     * in serializedName.
     */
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
         * Case-insensitive match on the wire string; null and unknown strings both give NONE. For
         * example "BLOCKED" gives BLOCKED, and "none" reaches NONE through the final fallback.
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
     * maxDataInKB is a String here, so it goes out as a JSON string rather than a number as in
     * updateNetworkDataUsageLimit; "1024" is sent quoted.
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
                    json.put("maxDataInKB", maxDataInKB);
                } catch (JSONException e) {
                    // Unlike the network update methods, a JSONException here is reported to
                    // listeners as UNKNOWN before the task ends.
                    MLog.e(e);

                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            listener.onHotspotUsageLimitUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN));
                        }
                    }
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, json.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("updateHotspotUsageDataLimit" + " result: " + result);
                        // Both outcomes hand code and body to convertErrorResponse(int, String),
                        // so listeners judge the result from the ErrorResponse alone.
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
     * DELETE on hotspot, usage, warning; both outcomes convert code and body for
     * onHotspotUsageWarningDeleted.
     */
    public void deleteHotspotUsageDataWarning(final String deviceId) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("warning").toString();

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
     * Same string-valued body as the limit update, sent to the warning page and reported through
     * onHotspotUsageWarningUpdated; a JSONException is reported as UNKNOWN.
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
                    return;
                }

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
     * Both thresholds are strings and go out quoted, under limitMaxDataInKB and
     * warningMaxDataInKB, in one PUT to limitandwarning.
     */
    public void updateHotspotUsageLimitandWarning(final CallResultListener<Void> listener, final String deviceId, final String maxDataInKBForLimit, final String maxDataInKBForWarning) {

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPath("usage").addPage("limitandwarning").toString();

                JSONObject json = new JSONObject();
                try {
                    json.put("limitMaxDataInKB", maxDataInKBForLimit);
                    json.put("warningMaxDataInKB", maxDataInKBForWarning);
                } catch (JSONException e) {
                    // A JSONException here is only logged, and the request is still sent with
                    // whatever keys were put before the failure.
                    MLog.e(e);
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, json.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int result, String message) {
                        MLog.i("updateHotspotUsageLimitandWarning" + " result: " + result);
                        // Success and failure both hand code and body to convertErrorResponse, so
                        // the listener decides from the ErrorResponse alone.
                        if (listener != null) listener.onResponsed(convertErrorResponse(result, message), null);
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("updateHotspotUsageLimitandWarning" + " Failed result: " + result);
                        if (listener != null) listener.onResponsed(convertErrorResponse(result, message), null);
                    }
                });
            }
        });
    }

    /**
     * Shared reply path for the CallResultListener<Void> methods. On success the body is ignored
     * and only the code is converted; if that conversion throws, UNKNOWN with the exception
     * message is sent instead. On failure the code and message go together to
     * convertErrorResponse(int, String). A null listener turns both paths into no-ops.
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
     * GETs the pass key under the "/dmsm/v1/dms-mngt" base and returns it as a PassKeyAlert.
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
                        // The alert is built and given the requested uuid before parsing, so even
                        // when setMessage fails the listener gets a non-null PassKeyAlert with
                        // that uuid beside the UNKNOWN error.
                        PassKeyAlert passKeyAlert = new PassKeyAlert(null);
                        passKeyAlert.setDeviceUuid(deviceUuid);

                        ErrorResponse errorResponse;
                        try {
                            passKeyAlert.setMessage(gson, message);
                            errorResponse = convertErrorResponse(result);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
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
     * DELETE on the same passKey page as getPassKey.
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

                        // On success the listener gets the raw response body as its String payload
                        // with the converted code; on failure the payload is null.
                        ErrorResponse errorResponse = convertErrorResponse(result);
                        if (listener != null) {
                            listener.onResponsed(errorResponse, message);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int result, String message) {
                        MLog.w("Error code: " + result + " fail to delete a pass key");

                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(result, message), null);
                        }

                    }
                });
            }
        });
    }
}
