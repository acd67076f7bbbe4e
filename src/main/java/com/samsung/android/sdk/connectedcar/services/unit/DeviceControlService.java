/*
 * Sends control requests for a connected car unit along one of two routes. One route is a direct
 * put to a resource on the connected device, found by URI. The other is a REST call to a path
 * under "/car/v1". Most public methods wrap their work in a Runnable handed to the inherited
 * enqueRequest instead of running it in place, and report the outcome through a CallResultListener
 * as an ErrorResponse with null data. Device-side requests go through the two connectionUpdate
 * overloads, and REST requests go through requestRestAPI with a JSON body. GPS status, hotspot
 * status and hotspot settings choose the route at run time from the inherited isDeviceConnected
 * flag.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.data.NetworkSettings;
import com.samsung.android.sdk.connectedcar.services.data.Settings;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. All shared state it reads (connectedDeviceMap, isDeviceConnected)
 * and the helpers it calls (enqueRequest, runOnUiThread, requestRestAPI, convertErrorResponse,
 * UrlBuilder, RestResponseListener) come from CarService or its surroundings. Every public method
 * here therefore behaves the same however many times the service is started or stopped.
 */
public class DeviceControlService extends CarService {
    /**
     * The three lifecycle hooks are empty because this class holds no state of its own to set up
     * or release; its requests depend only on what CarService provides.
     */
    @Override
    protected void onStarted() {
    }

    @Override
    protected void onStopped() {

    }

    @Override
    protected void onInitialized() {

    }

    /**
     * Toggles mobile data on the connected device only; there is no REST fallback. A device that
     * is not reachable gets NOTFOUND from connectionUpdate.
     */
    public void updateMobileDataStatus(final CallResultListener<Void> listener, final boolean enable) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The on/off choice travels as a query parameter, not in the body. For example,
                // enable=true yields the query {status=enable}, and false yields {status=disable}.
                Map<String, String> map = new HashMap<String, String>();
                map.put("status", enable ? "enable" : "disable");
                MLog.i("updateMobileDataStatus");
                // The three-argument overload sends an empty OcRepresentation as the body, so the
                // query map carries all the information.
                connectionUpdate(listener, "/system_connectivity/mobile-data", map);
            }
        });
    }

    /**
     * Unlike its neighbours, this builds and sends the request directly on the caller's thread,
     * without enqueRequest. Only the device reply is posted later through runOnUiThread.
     */
    public void unlockDeviceNetwork(final CallResultListener<Void> listener, final String nck) {
        final Map<String, String> map = new HashMap<String, String>();
        // The unlock code goes in the body under "NCK", while the query {network_lock=unlock}
        // names the operation on the private cellular resource.
        final OcRepresentation rep = new OcRepresentation();
        map.put("network_lock", "unlock");
        // setValue is declared to throw OcException. If it does, nothing is sent.
        try {
            rep.setValue("NCK", nck);
        } catch (OcException e) {
            MLog.e(e);
            if (listener != null) {
                // This error is delivered immediately on the caller's thread, whereas every reply
                // from connectionUpdate goes through runOnUiThread. A caller may see either
                // thread.
                listener.onResponsed(convertErrorResponse(ResponseType.UNKNOWN, e.getMessage()), null);
            }
            return;
        }
        MLog.i("unlockDeviceNetwork");
        // Targets "/system_connectivity/cellular_private", a different resource from the one the
        // APN profile methods use.
        connectionUpdate(listener, "/system_connectivity/cellular_private", map, rep);
    }

    /**
     * Creates an APN profile on the device. The query {profile=new} tells the shared
     * "/system_connectivity/cellular" resource which operation the body is for.
     */
    public void addCellularApnProfile(final CallResultListener<Void> listener, final CellularApnProfile newProfile) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("profile", "new");
                MLog.i("addCellularApnProfile");
                // The body holds only the profile fields that are set (see
                // convertProfileToRepresent). A null profile yields an empty body and is still
                // sent.
                connectionUpdate(listener, "/system_connectivity/cellular", map, convertProfileToRepresent(newProfile));
            }
        });
    }

    /**
     * Same resource and body shape as adding a profile; only the query {profile=update} differs.
     * The device therefore tells add from update by the query alone, and the body's "profile_id"
     * (when set) names the profile to change.
     */
    public void updateCellularApnProfile(final CallResultListener<Void> listener, final CellularApnProfile updateProfile) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("profile", "update");
                MLog.i("updateCellularApnProfile");
                connectionUpdate(listener, "/system_connectivity/cellular", map, convertProfileToRepresent(updateProfile));
            }
        });
    }

    /**
     * Removes one profile by id. The query {profile=remove} selects the operation, and the id goes
     * in the body under "profile_id".
     */
    public void removeCellularApnProfile(final CallResultListener<Void> listener, final String profileId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("profile", "remove");
                OcRepresentation rep = new OcRepresentation();
                // A failure while setting the id is only logged. The request below is still sent,
                // then with an empty body.
                try {
                    rep.setValue("profile_id", profileId);
                } catch (Exception e) {
                    MLog.e(e);
                }
                MLog.i("removeCellularApnProfile");
                // Uses the four-argument overload because the body carries the id; the
                // three-argument one would always send an empty representation.
                connectionUpdate(listener, "/system_connectivity/cellular", map, rep);
            }
        });
    }

    /**
     * Marks a profile as default, using the same body shape as removal ({profile_id}) but the
     * query {profile=set_default}. If setting the id fails, it is logged and the request still
     * goes out with an empty body.
     */
    public void updateCellularApnProfileDefault(final CallResultListener<Void> listener, final String profileId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("profile", "set_default");
                OcRepresentation rep = new OcRepresentation();
                try {
                    rep.setValue("profile_id", profileId);
                } catch (Exception e) {
                    MLog.e(e);
                }
                MLog.i("updateCellularApnProfileDefault");
                connectionUpdate(listener, "/system_connectivity/cellular", map, rep);
            }
        });
    }

    /**
     * Asks the device to reset its APN profiles. There is no profile id, so only the query
     * {profile=reset} matters.
     */
    public void resetCellularApnProfiles(final CallResultListener<Void> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("profile", "reset");
                MLog.i("resetCellularApnProfiles");
                // An explicit empty OcRepresentation is passed through the four-argument overload.
                // The three-argument overload would send the same empty body.
                connectionUpdate(listener, "/system_connectivity/cellular", map, new OcRepresentation());
            }
        });
    }

    /**
     * Toggles data roaming on the connected device only, with the flag as query
     * {status=enable|disable} and an empty body. The result comes back through connectionUpdate
     * like the other device-side toggles.
     */
    public void updateRoamingEnable(final CallResultListener<Void> listener, final boolean status) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("status", status ? "enable" : "disable");
                MLog.i("updateRoamingEnable");
                connectionUpdate(listener, "/system_connectivity/roaming", map);
            }
        });
    }

    /**
     * Method to de-register the given device
     *
     * @param listener
     * @param deviceId
     */
    public void deleteDevice(final CallResultListener<Void> listener, final String deviceId) {
        // This and the other REST methods run inside the queued Runnable, so even building the URL
        // happens later rather than during the call.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The path is assembled from "/car/v1", "devices" and deviceId. deviceId is not
                // checked for null or empty here; whatever UrlBuilder makes of it is sent.
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPage(deviceId)
                        .toString();

                // DELETE carries no body, so null is passed where the JSON text would go.
                requestRestAPI(url,
                        SCarRestTransaction.METHOD.DELETE,
                        null,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                // On success only the status code is mapped; the server message is
                                // dropped. The failure branch below passes both code and message
                                // to convertErrorResponse.
                                MLog.i("deleteDevice result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                // Failures log only the code. The message still reaches the
                                // listener through convertErrorResponse(code, message).
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update Data usage reset cycle of the device registered with
     * the given accountId
     *
     * @param listener
     * @param deviceId
     * @param dayOfMonth
     */
    public void updateHotspotUsageResetCycle(final CallResultListener<Void> listener, final String deviceId, final int dayOfMonth) {
        // Sets the day of the month on which hotspot data usage is reset, as a PUT to
        // devices/<deviceId>/hotspot/data/usageCycle.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("data")
                        .addPage("usageCycle")
                        .toString();

                // The body has one key. For example, dayOfMonth 15 becomes {"dayOfMonth":15}. No
                // range check happens here, so 0, 31 or a negative value is sent as given.
                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("dayOfMonth", dayOfMonth);
                } catch (JSONException e) {
                    MLog.e(e);
                    // If building the body fails, the method returns without calling the listener
                    // at all, so the caller receives no result for this request.
                    return;
                }

                // The JSON object is sent as text via toString(); requestRestAPI receives a String
                // body, not the object.
                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateHotspotUsageResetCycle result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update Fota policy time of the device registered with
     * the given accountId
     *
     * @param listener
     * @param deviceId
     * @param fotaCheckTime
     */
    public void updateDeviceFotaTime(final CallResultListener<Void> listener, final String deviceId, final long fotaCheckTime) {
        // Sets the FOTA check time for a device. Unlike the other update methods this one uses
        // POST, to devices/<deviceId>/fota/policy.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("fota")
                        .addPage("policy")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    // fotaCheckTime is stored as a JSON number under "time" with no unit
                    // conversion. A value of 3600000 goes out as {"time":3600000}.
                    paramJson.put("time", fotaCheckTime);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                // A failure building the body returns early without notifying the listener, just
                // as in the other REST methods that return from their catch.
                requestRestAPI(url,
                        SCarRestTransaction.METHOD.POST,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateDeviceFotaTime result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update Data usage reset cycle of the device registered with
     * the given accountId
     *
     * @param listener
     * @param deviceId
     * @param dayOfMonth
     */
    public void updateNetworkUsageResetCycle(final CallResultListener<Void> listener, final String deviceId, final int dayOfMonth) {
        // Mirrors updateHotspotUsageResetCycle but targets the network path,
        // devices/<deviceId>/network/data/usageCycle, with the same {"dayOfMonth":n} body and PUT.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("network")
                        .addPath("data")
                        .addPage("usageCycle")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("dayOfMonth", dayOfMonth);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateNetworkUsageResetCycle result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update APN settings for the device registered with the given accountId
     *
     * @param listener
     * @param deviceId
     */
    public void updateNetworkSetting(final CallResultListener<Void> listener, final String deviceId, final NetworkSettings settings) {
        // Replaces the device's network (APN) settings with one PUT of the full settings object to
        // devices/<deviceId>/network/settings.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("network")
                        .addPage("settings")
                        .toString();

                // The null check runs inside the queued task, so a null settings object is
                // reported as BADREQUEST only when the task executes, and no request is made.
                if (settings == null) {
                    MLog.e("settings value is null");
                    if (listener != null) {
                        listener.onResponsed(convertErrorResponse(ResponseType.BADREQUEST, "settings value is null"), null);
                    }
                    return;
                }

                // Each getter maps to a fixed JSON key; the server depends on these exact
                // spellings and capitalisation ("APN", "MCC", "userName" and so on). With
                // org.json, putting a null value removes the key, so an unset field is left out
                // rather than sent as null.
                JSONObject paramJson = new JSONObject();
                try {
                    // All eighteen keys are written in one try block. An exception on any of them
                    // abandons the whole request.
                    paramJson.put("APN", settings.getAPN());
                    paramJson.put("APNProtocol", settings.getAPNProtocol());
                    paramJson.put("APNRoamingProtocol", settings.getAPNRoamingProtocol());
                    paramJson.put("APNType", settings.getAPNType());
                    paramJson.put("MCC", settings.getMCC());
                    paramJson.put("MMSC", settings.getMMSC());
                    paramJson.put("MNC", settings.getMNC());
                    paramJson.put("MVNOType", settings.getMVNOType());
                    paramJson.put("MVNOValue", settings.getMVNOValue());
                    paramJson.put("authType", settings.getAuthType());
                    paramJson.put("bearer", settings.getBearer());
                    paramJson.put("enableAllowAPN", settings.isEnableAllowAPN());
                    paramJson.put("name", settings.getName());
                    paramJson.put("password", settings.getPassword());
                    paramJson.put("port", settings.getPort());
                    paramJson.put("proxy", settings.getProxy());
                    paramJson.put("server", settings.getServer());
                    paramJson.put("userName", settings.getUserName());
                } catch (Exception e) {
                    MLog.e(e);
                    // As elsewhere, an exception while building the body ends the task without a
                    // callback to the listener.
                    return;
                }

                // The body includes the password field as plain JSON text; it is sent exactly as
                // built above.
                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateNetworkSetting result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Turns the device's network on or off through the server only. The flag is sent as a JSON
     * boolean, for example {"enabled":true}, with PUT to devices/<deviceId>/network/status.
     */
    public void updateNetworkStatus(final CallResultListener<Void> listener, final String deviceId, final boolean enabled) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("network")
                        .addPage("status")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    // A boolean goes into the JSON as true or false, not as the "enable"/"disable"
                    // strings used on the device-side route.
                    paramJson.put("enabled", enabled);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateNetworkStatus result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Clears the network usage limit with a DELETE to devices/<deviceId>/network/usage/limit and
     * no body.
     */
    public void deleteNetworkUsageLimit(final CallResultListener<Void> listener, final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("network")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.DELETE,
                        null,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("deleteNetworkUsageLimit result: " + code);
                                ErrorResponse response;

                                // Here, unlike deleteDevice, the mapping of the success code is
                                // guarded. If convertErrorResponse(code) throws, an UNKNOWN
                                // response carrying the exception message is built instead, so the
                                // listener still gets a result.
                                try {
                                    response = convertErrorResponse(code);
                                } catch (Exception e) {
                                    MLog.e(e.getMessage());
                                    // The exception message is passed to convertErrorResponse and
                                    // then set again with setMessage, so the response carries it
                                    // whichever of the two stores it.
                                    response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                                    response.setMessage(e.getMessage());
                                }

                                if (listener != null) {
                                    listener.onResponsed(response, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Sets the network usage limit with a PUT to devices/<deviceId>/network/usage/limit. The value
     * goes as a JSON number under "maxDataInKB", for example 1048576 becomes
     * {"maxDataInKB":1048576}.
     */
    public void updateNetworkUsageLimit(final CallResultListener<Void> listener, final String deviceId, final long maxDataLimit) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("network")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    // The long is sent unchanged; no check for zero or negative values is made
                    // before the request.
                    paramJson.put("maxDataInKB", maxDataLimit);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateNetworkUsageLimit result: " + code);
                                ErrorResponse response;

                                try {
                                    response = convertErrorResponse(code);
                                } catch (Exception e) {
                                    MLog.e(e.getMessage());
                                    response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                                    response.setMessage(e.getMessage());
                                }

                                if (listener != null) {
                                    listener.onResponsed(response, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same as deleteNetworkUsageLimit but ends in "warning". It uses the same guarded mapping of
     * the success code into an ErrorResponse.
     */
    public void deleteNetworkUsageWarning(final CallResultListener<Void> listener, final String deviceId) {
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

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.DELETE,
                        null,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("deleteNetworkUsageWarning result: " + code);
                                ErrorResponse response;

                                try {
                                    response = convertErrorResponse(code);
                                } catch (Exception e) {
                                    MLog.e(e.getMessage());
                                    response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                                    response.setMessage(e.getMessage());
                                }

                                if (listener != null) {
                                    listener.onResponsed(response, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Sets the network usage warning threshold. The parameter is named maxDataLimit but is sent
     * under the same "maxDataInKB" key as the limit, to the ".../usage/warning" path.
     */
    public void updateNetworkUsageWarning(final CallResultListener<Void> listener, final String deviceId, final long maxDataLimit) {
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

                JSONObject paramJson = new JSONObject();
                try {
                    // The value is written as a JSON number, in contrast to the hotspot variants,
                    // which take and send a String.
                    paramJson.put("maxDataInKB", maxDataLimit);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateNetworkUsageWarning result: " + code);
                                ErrorResponse response;

                                try {
                                    response = convertErrorResponse(code);
                                } catch (Exception e) {
                                    MLog.e(e.getMessage());
                                    response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                                    response.setMessage(e.getMessage());
                                }

                                if (listener != null) {
                                    listener.onResponsed(response, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to delete Limit for the selected Devices.
     *
     * @param listener
     * @param deviceId
     */
    public void deleteHotspotUsageLimit(final CallResultListener<Void> listener, final String deviceId) {
        // Clears the hotspot usage limit with a DELETE to devices/<deviceId>/hotspot/usage/limit.
        // The success code is mapped without the try/catch used by the network usage methods.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();
                requestRestAPI(url,
                        SCarRestTransaction.METHOD.DELETE,
                        null,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("deleteHotspotUsageLimit result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update limit for the selected Devices.
     *
     * @param listener
     * @param deviceId
     */
    public void updateHotspotUsageLimit(final CallResultListener<Void> listener, final String deviceId, final String maxDataInKB) {
        // Sets the hotspot usage limit. maxDataInKB is a String here, so the body carries a JSON
        // string; "500" becomes {"maxDataInKB":"500"} rather than a number.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    // A null maxDataInKB makes org.json drop the key, which leaves the body as {}.
                    paramJson.put("maxDataInKB", maxDataInKB);
                } catch (JSONException e) {
                    // Unlike most methods here, a JSONException is only logged and the PUT below
                    // still runs with whatever the object holds at that point.
                    MLog.e(e);
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateHotspotUsageLimit result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to delete warning for the selected devices.
     *
     * @param listener
     * @param deviceId
     */
    public void deleteHotspotUsageWarning(final CallResultListener<Void> listener, final String deviceId) {
        // Clears the hotspot usage warning with a DELETE to
        // devices/<deviceId>/hotspot/usage/warning. The result is handled the same way as
        // deleteHotspotUsageLimit.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("warning")
                        .toString();

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.DELETE,
                        null,
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("deleteHotspotUsageWarning result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method to update warning for the given Devices.
     *
     * @param listener
     * @param deviceId
     */
    public void updateHotspotUsageDataWarning(final CallResultListener<Void> listener, final String deviceId, final String maxDataInKB) {
        // Sets the hotspot warning threshold. It sends the String maxDataInKB as a JSON string to
        // ".../hotspot/usage/warning", and continues to send even if building the body threw.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices")
                        .addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("warning")
                        .toString();

                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("maxDataInKB", maxDataInKB);
                } catch (JSONException e) {
                    MLog.e(e);
                }

                requestRestAPI(url,
                        SCarRestTransaction.METHOD.PUT,
                        paramJson.toString(),
                        new RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int code, String message) {
                                MLog.i("updateHotspotUsageDataWarning result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code), null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int code, String message) {
                                MLog.w("Failed result: " + code);
                                if (listener != null) {
                                    listener.onResponsed(convertErrorResponse(code, message), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Chooses the route when the queued task runs, not when the method is called: the state of
     * isDeviceConnected at execution time decides it.
     */
    public void updateGPSStatus(final CallResultListener<Void> listener, final String deviceId, final boolean enabled) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // On the direct route deviceId is not used. The request goes to whichever device
                // connectedDeviceMap holds a "/system_connectivity/gps" resource for.
                if (isDeviceConnected) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", enabled ? "enable" : "disable");
                    MLog.i("updateGPSStatus");
                    connectionUpdate(listener, "/system_connectivity/gps", map);
                } else {
                    // On the server route the same on/off choice becomes a JSON boolean under
                    // "enabled", sent with PUT to devices/<deviceId>/gps/status.
                    final String url = new UrlBuilder("/car/v1")
                            .addPath("devices")
                            .addPath(deviceId)
                            .addPath("gps")
                            .addPage("status")
                            .toString();

                    JSONObject paramJson = new JSONObject();
                    try {
                        paramJson.put("enabled", enabled);
                    } catch (Exception e) {
                        MLog.e(e);
                        return;
                    }

                    requestRestAPI(url,
                            SCarRestTransaction.METHOD.PUT,
                            paramJson.toString(),
                            new RestResponseListener() {
                                @Override
                                public void onRestTransactionSucceed(int code, String message) {
                                    MLog.i("updateGPSStatus result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code), null);
                                    }
                                }

                                @Override
                                public void onRestTransactionFailed(int code, String message) {
                                    MLog.w("Failed result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code, message), null);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Method to start or stop Hotspot mode for the selected Devices.
     *
     * @param listener
     * @param deviceId
     * @param status
     */
    public void updateHotspotStatus(final CallResultListener<Void> listener, final String deviceId, final boolean status) {
        // Same two-route pattern as updateGPSStatus, against the hotspot resource or the
        // devices/<deviceId>/hotspot/status path.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Because the flag is read inside the task, a connection change between the call
                // and the task's execution switches the route.
                if (isDeviceConnected) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", status ? "enable" : "disable");
                    MLog.i("updateHotspotStatus");
                    connectionUpdate(listener, "/system_connectivity/hotspot", map);
                } else {
                    final String url = new UrlBuilder("/car/v1")
                            .addPath("devices")
                            .addPath(deviceId)
                            .addPath("hotspot")
                            .addPage("status")
                            .toString();

                    JSONObject paramJson = new JSONObject();
                    try {
                        // The boolean parameter named status is sent under the key "enabled",
                        // matching the GPS and network status bodies.
                        paramJson.put("enabled", status);
                    } catch (JSONException e) {
                        MLog.e(e);
                        return;
                    }

                    requestRestAPI(url,
                            SCarRestTransaction.METHOD.PUT,
                            paramJson.toString(),
                            new RestResponseListener() {
                                @Override
                                public void onRestTransactionSucceed(int code, String message) {
                                    MLog.i("updateHotspotStatus result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code), null);
                                    }
                                }

                                @Override
                                public void onRestTransactionFailed(int code, String message) {
                                    MLog.w("Failed result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code, message), null);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Method to update hotspot settings for the devices. Settings include SSID, Password, Broadcast channel and
     * Security type.
     *
     * @param listener
     * @param deviceId
     * @param setting
     */
    public void updateHotspotSetting(final CallResultListener<Void> listener, final String deviceId, final Settings setting) {
        // setting is dereferenced in both branches without a null check, so a non-null Settings is
        // a precondition.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The direct route sends three separate puts (ssid, passphrase, security_type) and
                // never sends the broadcast channel. The server route sends all four fields in one
                // body.
                if (isDeviceConnected) {
                    // SSID, passphrase and security type are sent one after another; the chain stops at the first failure
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ssid", setting.getSsid());
                    MLog.i("updateHotspotSetting");
                    // The caller's listener is not passed on here. Each step gets its own
                    // anonymous listener, which decides whether to start the next step.
                    connectionUpdate(new CallResultListener<Void>() {
                        @Override
                        public void onResponsed(ErrorResponse response, Void data) {
                            // Each step's callback is posted through runOnUiThread by
                            // connectionUpdate, so the next put is started from that posted
                            // callback rather than from the queued task.
                            if (response.isSuccess()) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("passphrase", setting.getPassword());
                                // Only reached after the SSID step succeeds. For example, if the
                                // SSID put returns success and the passphrase put returns a
                                // failure code, the listener receives that failure and
                                // security_type is never sent.
                                connectionUpdate(new CallResultListener<Void>() {
                                    @Override
                                    public void onResponsed(ErrorResponse response, Void data) {
                                        if (response.isSuccess()) {
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("security_type", setting.getSecurityType());
                                            // The last step forwards its response, success or
                                            // failure, unchanged, so a full success reaches the
                                            // caller exactly once, from this innermost callback.
                                            connectionUpdate(new CallResultListener<Void>() {
                                                @Override
                                                public void onResponsed(ErrorResponse response, Void data) {
                                                    if (listener != null) {
                                                        listener.onResponsed(response, data);
                                                    }
                                                }
                                            }, "/system_connectivity/hotspot", map);
                                        } else {
                                            // A failed passphrase step is handed straight to the
                                            // caller. The SSID already applied is not rolled back.
                                            if (listener != null) {
                                                listener.onResponsed(response, data);
                                            }
                                        }
                                    }
                                }, "/system_connectivity/hotspot", map);
                            } else {
                                // A failed SSID step ends the chain before anything else is sent.
                                if (listener != null) {
                                    listener.onResponsed(response, data);
                                }
                            }
                        }
                    }, "/system_connectivity/hotspot", map);
                } else {
                    // On the server route the four settings go in a single PUT to
                    // devices/<deviceId>/hotspot/settings, so they succeed or fail together.
                    final String url = new UrlBuilder("/car/v1")
                            .addPath("devices")
                            .addPath(deviceId)
                            .addPath("hotspot")
                            .addPage("settings")
                            .toString();

                    // Keys differ from the device route: "password" rather than "passphrase", and
                    // "securityType" rather than "security_type". "broadCastChannel" is included
                    // only here.
                    JSONObject paramJson = new JSONObject();
                    try {
                        paramJson.put("password", setting.getPassword());
                        paramJson.put("securityType", setting.getSecurityType());
                        paramJson.put("ssid", setting.getSsid());
                        paramJson.put("broadCastChannel", setting.getBroadCastChannel());
                    } catch (JSONException e) {
                        MLog.e(e);
                        return;
                    }

                    requestRestAPI(url,
                            SCarRestTransaction.METHOD.PUT,
                            paramJson.toString(),
                            new RestResponseListener() {
                                @Override
                                public void onRestTransactionSucceed(int code, String message) {
                                    MLog.i("updateHotspotSetting result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code), null);
                                    }
                                }

                                @Override
                                public void onRestTransactionFailed(int code, String message) {
                                    MLog.w("Failed result: " + code);
                                    if (listener != null) {
                                        listener.onResponsed(convertErrorResponse(code, message), null);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Method to check authentication status of the device
     *
     * @param listener
     * @param deviceUuid
     */
    public void checkDeviceAuthentication(final CallResultListener<Void> listener, final String deviceUuid) {
        // A listener is required because the answer is its only output. Without one the method
        // logs and does nothing, not even a request.
        if (listener == null) {
            MLog.e("No listener for check authentication");
            return;
        }

        // Input is checked on the caller's thread before queueing. For example, "" or null is
        // rejected at once with BADREQUEST, and nothing is enqueued.
        if (deviceUuid == null || deviceUuid.isEmpty()) {
            listener.onResponsed(convertErrorResponse(ResponseType.BADREQUEST, "Device uuid is invalid"), null);
            return;
        }

        // The listener is known to be non-null from here on, which is why the code below calls it
        // without the null checks used elsewhere.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The query map stays empty; the operation is determined entirely by the
                // "/security/auth" resource and the uuid in the body.
                HashMap<String, String> map = new HashMap<String, String>();
                OcRepresentation rep = new OcRepresentation();
                try {
                    rep.setValue("device_uuid", deviceUuid);
                } catch (OcException e) {
                    MLog.e(e);
                    // A failure while building the body is reported from inside the queued task,
                    // not through runOnUiThread.
                    listener.onResponsed(convertErrorResponse(ResponseType.UNKNOWN, e.getMessage()), null);
                    return;
                }
                MLog.i("checkDeviceAuthentication");
                // The device's verdict arrives through connectionUpdate as a mapped result code;
                // this method adds no interpretation of its own.
                connectionUpdate(listener, "/security/auth", map, rep);
            }
        });
    }

    /**
     * Looks up the device resource for uri in connectedDeviceMap, puts an empty body with the
     * given query, and turns the reply's integer "result" into an ErrorResponse. Every outcome
     * handled here is delivered to the listener through runOnUiThread.
     */
    private void connectionUpdate(final CallResultListener<Void> listener,
                                  String uri,
                                  Map<String, String> query) {
        // A null communicator means no connected device currently exposes this URI. It covers both
        // a disconnected device and a device without that resource.
        DataCommunicator communicator = connectedDeviceMap.getDataCommunicator(uri);
        if (communicator == null) {
            MLog.e("Not found resource");
            // The NOTFOUND answer is posted rather than given inline, so the caller sees the same
            // delivery path as for a real reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResponsed(convertErrorResponse(ResponseType.NOTFOUND, "Unable to find connection. Try it later"), null);
                    }
                }
            });
        } else {
            // putData is asynchronous. One of the two callbacks below fires later, and this method
            // returns immediately after starting the put.
            communicator.putData(new OcRepresentation(), query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                    // The reply is parsed inside the posted Runnable, so reading the
                    // representation happens on the runOnUiThread side, not on the callback's own
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResponse response;
                            try {
                                // The reply must carry "result" as an Integer. The value is
                                // unboxed into code and then mapped by convertErrorResponse.
                                int code = (Integer) ocRepresentation.getValue("result");
                                MLog.i("result code: " + code);
                                response = convertErrorResponse(code);
                                // A non-success mapping gets the fixed message "Failed to update",
                                // replacing whatever convertErrorResponse set. A success keeps its
                                // own message.
                                if (response.isSuccess() == false) {
                                    response.setMessage("Failed to update");
                                }
                            } catch (OcException e) {
                                // Only OcException from getValue becomes an UNKNOWN response here,
                                // carrying the exception's message.
                                MLog.e(e);
                                response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                            }
                            if (listener != null) {
                                listener.onResponsed(response, null);
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    // A transport-level failure never reaches result-code mapping. It always
                    // becomes UNKNOWN with the throwable's message.
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResponsed(convertErrorResponse(ResponseType.UNKNOWN, throwable.getMessage()), null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Identical to the three-argument overload except that the caller's representation is sent as
     * the body. Use this one whenever the device needs fields beyond the query.
     */
    private void connectionUpdate(final CallResultListener<Void> listener,
                                  String uri,
                                  Map<String, String> query,
                                  OcRepresentation value) {
        DataCommunicator communicator = connectedDeviceMap.getDataCommunicator(uri);
        if (communicator == null) {
            MLog.e("Not found resource");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResponsed(convertErrorResponse(ResponseType.NOTFOUND, "Unable to find connection. Try it later"), null);
                    }
                }
            });
        } else {
            // value is passed to putData as is. An empty representation, as sent by
            // resetCellularApnProfiles, behaves like the three-argument overload.
            communicator.putData(value, query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResponse response;
                            try {
                                // Parsing mirrors the other overload: an Integer "result" is
                                // required, a non-success mapping gets "Failed to update", and an
                                // OcException yields UNKNOWN.
                                int code = (Integer) ocRepresentation.getValue("result");
                                MLog.i("result code: " + code);
                                response = convertErrorResponse(code);
                                if (response.isSuccess() == false) {
                                    response.setMessage("Failed to update");
                                }
                            } catch (OcException e) {
                                MLog.e(e);
                                response = convertErrorResponse(ResponseType.UNKNOWN, e.getMessage());
                            }
                            if (listener != null) {
                                listener.onResponsed(response, null);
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
                            if (listener != null) {
                                listener.onResponsed(convertErrorResponse(ResponseType.UNKNOWN, throwable.getMessage()), null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the body for adding or updating an APN profile. It includes only fields that are set,
     * converts the two enums to lower-case strings, and always includes "status".
     */
    private OcRepresentation convertProfileToRepresent(CellularApnProfile profile) {
        OcRepresentation rep = new OcRepresentation();
        // One try covers every field, so an exception stops filling but the representation built
        // so far is still returned. A null profile throws at the first getter, is caught, and
        // yields an empty representation.
        try {

            // A field is skipped when null or "". For example, id null, name "Work", apn
            // "internet" and the rest empty give profile_name="Work" and apn="internet", with no
            // profile_id key.
            if (profile.getId() != null && !profile.getId().equals("")) {
                rep.setValue("profile_id", profile.getId());
            }

            if (profile.getName() != null && !profile.getName().equals("")) {
                rep.setValue("profile_name", profile.getName());
            }

            if (profile.getApn() != null && !profile.getApn().equals("")) {
                rep.setValue("apn", profile.getApn());
            }

            if (profile.getProxyAddress() != null && !profile.getProxyAddress().equals("")) {
                rep.setValue("proxy_address", profile.getProxyAddress());
            }

            if (profile.getUserName() != null && !profile.getUserName().equals("")) {
                rep.setValue("username", profile.getUserName());
            }

            if (profile.getPassword() != null && !profile.getPassword().equals("")) {
                rep.setValue("password", profile.getPassword());
            }

            if (profile.getHomeUrl() != null && !profile.getHomeUrl().equals("")) {
                rep.setValue("home_url", profile.getHomeUrl());
            }

            // The enum is sent as a fixed lower-case word: PAP becomes "pap" and CHAP becomes
            // "chap". A constant without a case below is sent as an empty string.
            if (profile.getAuthType() != null && !profile.getAuthType().toString().isEmpty()) {
                String authTypeValue = "";
                CellularApnProfile.AuthType authType = profile.getAuthType();
                switch (authType) {
                    case NONE:
                        authTypeValue = "none";
                        break;
                    case PAP:
                        authTypeValue = "pap";
                        break;
                    case CHAP:
                        authTypeValue = "chap";
                        break;
                }
                // auth_type is written whenever getAuthType is non-null, even if the switch left
                // authTypeValue empty.
                rep.setValue("auth_type", authTypeValue);
            }

            // IP type follows the same rule: IPV4V6 becomes "ipv4v6", and a null ipType leaves
            // "ip_type" out entirely.
            if (profile.getIpType() != null && !profile.getIpType().toString().isEmpty()) {
                String ipTypeValue = "";
                CellularApnProfile.IpType ipType = profile.getIpType();
                switch (ipType) {
                    case UNKNOWN:
                        ipTypeValue = "unknown";
                        break;
                    case IP:
                        ipTypeValue = "ip";
                        break;
                    case IPV6:
                        ipTypeValue = "ipv6";
                        break;
                    case IPV4V6:
                        ipTypeValue = "ipv4v6";
                        break;
                }
                rep.setValue("ip_type", ipTypeValue);
            }

            // Status is never omitted. A profile built with no other fields set still sends
            // "status" as "enable" or "disable".
            if (profile.getStatus()) {
                rep.setValue("status", "enable");
            } else {
                rep.setValue("status", "disable");
            }

        } catch (Exception e) {
            // Errors are logged only. The caller cannot tell a partial representation from a
            // complete one.
            MLog.e("makeOcRep eception : " + e.toString());
        }
        // Never returns null, so callers can pass the result straight to connectionUpdate.
        return rep;
    }
}
