/*
 * Reads connectivity and device information for a connected car unit and hands each result to a
 * CallResultListener as an ErrorResponse plus a value. Every public getter wraps its work in a
 * Runnable passed to the inherited enqueRequest, so the call returns at once and the listener
 * fires later. Two transports are used. connectionGet looks up a DataCommunicator for a local
 * resource URI, sends a query map and reads one attribute back from the OcRepresentation reply.
 * The REST getters build a URL with UrlBuilder, call requestRestAPI with GET and parse the JSON
 * body with gson, while the GPS and hotspot getters choose between the two transports at run time
 * from the inherited isDeviceConnected flag.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.DeviceDataUsage;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.NetworkSettings;
import com.samsung.android.sdk.connectedcar.services.data.Settings;
import com.samsung.android.sdk.connectedcar.services.data.Status;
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

/**
 * Has no fields of its own; the queue, the connected-device map, the REST client, the gson
 * instance, the UI-thread helper and the error converters all come from CarService. Callers get
 * nothing back from a getter directly and must wait for the listener, which receives a null value
 * when the request or its parsing fails.
 */
public class DeviceInfoService extends CarService {

    /**
     * Get connectivity status of the mobile data
     * @param listener status of the mobile data
     */
    public void getMobileDataStatus(CallResultListener<Boolean> listener) {
        // The work runs in a Runnable given to enqueRequest rather than on the caller's stack, so
        // this method returns before any request is made and results arrive only through the
        // listener.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The resource URI selects which DataCommunicator connectionGet uses; the same URI
                // is shared by several getters that differ only in the attribute they ask for.
                String resourceUri = "/system_connectivity/mobile-data";
                // getName does two jobs: it is the query key sent with an empty value, and it is
                // the attribute connectionGet pulls out of the reply.
                String getName = "status";

                // Creates a map with query parameters
                Map<String, String> queryParams = new HashMap<>();
                // The empty string is only a marker that names the wanted attribute; the reply
                // carries the actual value.
                queryParams.put(getName, "");

                MLog.i("getMobileDataStatus");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        Boolean status = null;
                        if(responseData != null) {
                            try {
                                // Only the exact text "enable" maps to true; "disable", "Enable"
                                // or any other text maps to false. When no attribute came back,
                                // status stays null instead of being forced to false.
                                status = responseData.toString().equals("enable");
                            }catch(Exception ex) {
                                MLog.e(ex);
                            }
                        }
                        // The ErrorResponse from connectionGet is passed through unchanged, so a
                        // failed lookup reaches the caller with its reason and a null status.
                        if(listener != null) {
                            listener.onResponsed(error, status);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Get cellular APN profiles.
     * @param listener list of cellular APN profiles
     */
    public void getCellularApnProfiles(CallResultListener<CellularApnProfile[]> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String resourceUri = "/system_connectivity/cellular";
                String getName = "profiles";

                // Only the key "profiles" is sent, with an empty value, so the whole list is
                // requested with no filter.
                Map<String, String> queryParams = new HashMap<>();
                queryParams.put(getName, "");

                MLog.i("getCellularApnProfiles");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        CellularApnProfile[] profiles = null;
                        if (responseData != null) {
                            try {
                                // The reply attribute is expected to be an array of
                                // OcRepresentation. If it is some other type the cast throws, the
                                // exception is logged and profiles stays null.
                                OcRepresentation[] resultData = (OcRepresentation[])responseData;
                                // The output array is sized from the reply, so an empty reply
                                // gives an empty array rather than null.
                                profiles = new CellularApnProfile[resultData.length];
                                int i = 0;
                                for(OcRepresentation oc:resultData) {
                                    // Each element must carry profile_id, profile_name, apn and
                                    // editable; a missing key makes toString throw, the loop
                                    // stops, and the array already allocated is delivered with the
                                    // remaining slots still null.
                                    profiles[i] = new CellularApnProfile(oc.getValue("profile_id").toString(),
                                            oc.getValue("profile_name").toString(),
                                            oc.getValue("apn").toString(),
                                            oc.getValue("editable").toString().equals("true")
                                            );
                                    // A separate counter is needed because the enhanced for loop
                                    // gives no index; it stays in step with the element being
                                    // read.
                                    i++;
                                }
                            }catch(Exception ex) {
                                MLog.e(ex.getMessage());
                            }
                        }
                        if(listener != null) {
                            listener.onResponsed(error, profiles);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Get details of cellular APN profile.
     * @param listener CallResultListener to pass CellularApnProfile
     * @param profileId identifier of the cellular APN profile
     */
    public void getCellularApnProfileDetail(CallResultListener<CellularApnProfile> listener, String profileId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String resourceUri = "/system_connectivity/cellular";
                String getName = "profile";

                Map<String, String> queryParams = new HashMap<>();
                // The "profile" key names the attribute to read back, while profile_id selects
                // which profile the device should describe.
                queryParams.put(getName, "");
                queryParams.put("profile_id", profileId);

                MLog.i("getCellularApnProfileDetail");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        CellularApnProfile profile = null;
                        if (responseData != null) {
                            try {
                                OcRepresentation oc = (OcRepresentation)responseData;
                                // Defaults for the two enums: an auth_type string that matches
                                // none of the cases leaves NONE, and an unmatched ip_type leaves
                                // UNKNOWN.
                                CellularApnProfile.AuthType authType = CellularApnProfile.AuthType.NONE;
                                CellularApnProfile.IpType ipType = CellularApnProfile.IpType.UNKNOWN;
                                // The profile object exists before the fields are read, so if a
                                // later getValue is missing and toString throws, the caught
                                // exception leaves a partly filled profile that is still
                                // delivered.
                                profile = new CellularApnProfile();
                                profile.setId(oc.getValue("profile_id").toString());
                                profile.setName(oc.getValue("profile_name").toString());
                                profile.setApn(oc.getValue("apn").toString());
                                profile.setProxyAddress(oc.getValue("proxy_address").toString());
                                profile.setUserName(oc.getValue("username").toString());
                                profile.setPassword(oc.getValue("password").toString());
                                profile.setHomeUrl(oc.getValue("home_url").toString());

                                // String switch is case sensitive: "pap" gives PAP, but "PAP"
                                // matches no case and falls back to NONE.
                                switch (oc.getValue("auth_type").toString()) {
                                    case "none" : authType = CellularApnProfile.AuthType.NONE;
                                        break;
                                    case "pap" : authType = CellularApnProfile.AuthType.PAP;
                                        break;
                                    case "chap" : authType = CellularApnProfile.AuthType.CHAP;
                                        break;
                                }
                                profile.setAuthType(authType);

                                // Same pattern for the address family: "ipv4v6" gives IPV4V6,
                                // while any spelling not listed keeps UNKNOWN.
                                switch (oc.getValue("ip_type").toString()) {
                                    case "unknown" : ipType = CellularApnProfile.IpType.UNKNOWN;
                                        break;
                                    case "ip" : ipType = CellularApnProfile.IpType.IP;
                                        break;
                                    case "ipv6" : ipType = CellularApnProfile.IpType.IPV6;
                                        break;
                                    case "ipv4v6" : ipType = CellularApnProfile.IpType.IPV4V6;
                                        break;
                                }
                                profile.setIpType(ipType);
                                // status is true only for "enable", and editable on the next line
                                // is true only for "true"; any other text gives false for either
                                // field.
                                profile.setStatus((oc.getValue("status").toString().equals("enable")));
                                profile.setEditable((oc.getValue("editable").toString().equals("true")));
                            }catch(Exception ex) {
                                MLog.e(ex.getMessage());
                            }
                        }
                        if(listener != null) {
                            listener.onResponsed(error, profile);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Get default cellular APN profile
     * @param listener CallResultListener to pass profile id
     */
    public void getCellularApnProfileDefault(CallResultListener<String> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String resourceUri = "/system_connectivity/cellular";
                // Here the query key and the attribute read back differ: the request sends
                // "default_profile", and connectionGet then looks for "profile_id" in the reply.
                String getName = "profile_id";

                Map<String, String> queryParams = new HashMap<>();
                // default_profile is sent with an empty value, acting only as a flag for the
                // request.
                queryParams.put("default_profile", "");

                MLog.i("getCellularApnProfileDefault");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        String profileId = null;
                        if (responseData != null) {
                            try {
                                // The attribute is expected to be a String. Any other type throws
                                // ClassCastException, which is logged and leaves profileId null.
                                String resultData = (String)responseData;
                                profileId = resultData;
                            }catch(Exception ex) {
                                MLog.e(ex.getMessage());
                            }
                        }
                        if(listener != null) {
                            listener.onResponsed(error, profileId);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Get enable status of roaming
     * @param listener Boolean status of roaming
     */
    public void getRoamingEnable(CallResultListener<Boolean> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String resourceUri = "/system_connectivity/roaming";
                // Roaming uses the same status pattern as mobile data, on its own resource URI.
                String getName = "status";

                Map<String, String> queryParams = new HashMap<>();
                queryParams.put(getName, "");

                MLog.i("getRoamingEnable");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        Boolean status = null;
                        if (responseData != null) {
                            try {
                                // toString is used rather than a cast, so a non-String attribute
                                // still compares by its text; only "enable" yields true.
                                status = responseData.toString().equals("enable");
                            }catch(Exception ex) {
                                MLog.e(ex);
                            }
                        }
                        if(listener != null) {
                            listener.onResponsed(error, status);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Selects which usage series getDeviceDataUsage asks for; the value is sent as the data_type
     * query string.
     */
    public enum DataUsageType {
        Mobile,
        Hotspot
    }

    /**
     * Get data usage for a device.
     * @param listener CallResultListener to pass DeviceDataUsage
     * @param type type of the data usage
     * @param fromTime start time with milliseconds
     * @param toTime last time with milliseconds
     * @param interval query interval
     */
    public void getDeviceDataUsage(CallResultListener<DeviceDataUsage[]> listener, DataUsageType type, long fromTime, long toTime, long interval) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String resourceUri = "/system_connectivity/data_usage";
                // "usage" is not put in the query map here; it is only the attribute name read
                // back from the reply.
                String getName = "usage";

                Map<String, String> queryParams = new HashMap<>();
                // "hotspot" is the default, so Hotspot and a null type both send "hotspot"; only
                // Mobile sends "mobile".
                String dataType = "hotspot";
                if(type == DataUsageType.Mobile) dataType = "mobile";
                queryParams.put("data_type", dataType);
                // The three numbers go out as decimal text, so fromTime 1000 becomes "1000". No
                // check is made that from is before to or that interval is positive.
                queryParams.put("from", String.valueOf(fromTime));
                queryParams.put("to", String.valueOf(toTime));
                queryParams.put("interval", String.valueOf(interval));
                MLog.i("data type: " + dataType + " from: " + fromTime + " to: " + toTime + " interval: " + interval);
                MLog.i("getDeviceDataUsage");
                connectionGet(new CallResultListener<Object>() {
                    @Override
                    public void onResponsed(ErrorResponse error, Object responseData) {
                        DeviceDataUsage[] dataUsages = null;
                        if (responseData != null) {
                            try {
                                // The reply is expected as an array of OcRepresentation, one per
                                // interval; any other type throws and leaves dataUsages null.
                                OcRepresentation[] resultData = (OcRepresentation[])responseData;
                                dataUsages = new DeviceDataUsage[resultData.length];
                                for(int i=0;i<resultData.length;i++) {
                                    // Each of from, to, incoming and outgoing is parsed as a long
                                    // from its text. A value such as "12.5" throws
                                    // NumberFormatException, which stops the loop and leaves the
                                    // later slots null in the delivered array.
                                    dataUsages[i] = new DeviceDataUsage(Long.parseLong(resultData[i].getValue("from").toString()),
                                            Long.parseLong(resultData[i].getValue("to").toString()),
                                            Long.parseLong(resultData[i].getValue("incoming").toString()),
                                            Long.parseLong(resultData[i].getValue("outgoing").toString()));

                                }
                            }catch(Exception ex) {
                                MLog.e(ex);
                            }
                        }
                        if(listener != null) {
                            listener.onResponsed(error, dataUsages);
                        }
                    }
                }, resourceUri, getName, queryParams);
            }
        });
    }

    /**
     * Gets device's information.
     * @param listener CallResultListener to pass Device object
     * @param deviceId Device ID to get device information
     */
    public void getDevice(CallResultListener<Device> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The path is assembled from the base plus the segments in call order; deviceId is
                // added with addPage here, while most other REST getters use addPath for it.
                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices").addPage(deviceId).toString();

                // GET with a null body; requestRestAPI reports back through one of the two
                // callbacks below.
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        MLog.d(response);
                        Device device = null;
                        ErrorResponse errorResponse;
                        try {
                            // The error is converted from the HTTP code only after the body
                            // parses, so a parse failure replaces the code with UNKNOWN and the
                            // exception message.
                            device = gson.fromJson(response, Device.class);
                            errorResponse = convertErrorResponse(code);
                            MLog.i("getDevice result: " + code);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            // convertErrorResponse is called with the type only and the message is
                            // set afterwards; other getters pass the message in a single call, and
                            // both forms carry the exception text.
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, device);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        // A failed transaction gives the caller the code and raw response body
                        // converted into an ErrorResponse, with no parsed object.
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets history of hotspot data usage for the specified period.
     * @param listener CallResultListener to pass DataPoints
     * @param deviceId Device ID to get hotspot usage details
     * @param startTime Query Parameter
     * @param endTime Query Parameter
     * @param count Query Parameter
     */
    public void getHotspotUsageDetail(CallResultListener<DataPoints> listener, String deviceId, long startTime,
                                   long endTime, int count) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // startTime, endTime and count are appended as query parameters after the path
                // segments for this device's hotspot data points.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPage(deviceId).addPath("hotspot")
                        .addPath("data").addPage("datapoints")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .addParam("count", count).toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        DataPoints dataPoints = null;
                        ErrorResponse errorResponse;
                        // The code is logged before parsing, so the log shows it even when the
                        // body later fails to parse.
                        MLog.i("getHotspotUsageDetail result: " + code);
                        try {
                            // gson builds DataPoints straight from the body; an unparseable body
                            // throws and is reported as UNKNOWN with a null value.
                            dataPoints = gson.fromJson(response, DataPoints.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, dataPoints);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets hotspot data usage.
     * @param listener CallResultListener to pass DataUsageConfiguration
     * @param deviceId Device ID to get data usage configuration
     */
    public void getHotspotUsageConfig(CallResultListener<DataUsageConfiguration> listener,
                                      String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Both deviceId and "hotspot" use addPath, and only the last segment, "usage",
                // uses addPage.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot").addPage("usage").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        DataUsageConfiguration dataUsage = null;
                        ErrorResponse errorResponse;
                        MLog.i("getHotspotUsageConfig result: " + code);
                        try {
                            // The same DataUsageConfiguration type is parsed here and in
                            // getNetworkUsageConfig; only the path segment differs.
                            dataUsage = gson.fromJson(response, DataUsageConfiguration.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, dataUsage);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets latest device data usage details.
     * @param listener CallResultListener to pass DataUsageResponse
     * @param deviceId Device ID to get DataUsageResponse
     */
    public void getDeviceDataUsage(CallResultListener<DataUsageResponse> listener, String deviceId) {
        // Overloads the earlier getDeviceDataUsage: this one takes a device ID and goes over REST,
        // whereas the other reads the local resource by type and time range.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The "latest" segment asks for the most recent usage record rather than a range,
                // so no time parameters are sent.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("data").addPage("latest").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        DataUsageResponse dataUsage = null;
                        ErrorResponse errorResponse;
                        MLog.i("getDeviceDataUsage result: " + code);
                        try {
                            dataUsage = gson.fromJson(response, DataUsageResponse.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, dataUsage);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets device's FOTA information
     * @param listener CallResultListener to pass Fota object
     * @param deviceId Device ID to get FOTA information
     */
    public void getDeviceFotaInfo(CallResultListener<Fota> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // FOTA information is read from the dms-mngt base, the same one getDevice uses,
                // not from the car base used by most other getters.
                String url = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices").addPath(deviceId)
                        .addPath("fotas").addPage("check").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        // fota starts as an empty object, not null. If parsing throws, the caller
                        // still gets that empty Fota alongside an UNKNOWN error; if gson returns
                        // null, fota becomes null.
                        Fota fota = new Fota();
                        ErrorResponse errorResponse;
                        MLog.i("getDeviceFotaInfo result: " + code);
                        try {
                            fota = gson.fromJson(response, Fota.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, fota);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets device's network setting.
     * @param listener CallResultListener to pass network settings
     * @param deviceId Device ID to get device's network settings
     */
    public void getNetworkSetting(CallResultListener<NetworkSettings> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // getNetworkSetting and getNetworkStatus request the same URL and differ only in
                // which part of the parsed Network they hand over.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPage("network").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        NetworkSettings setting = null;
                        ErrorResponse errorResponse;
                        MLog.i("getNetworkSetting result: " + code);
                        try {
                            // The body is parsed as the wrapping Network object, and only its
                            // settings part is handed to the caller.
                            Network network = gson.fromJson(response, Network.class);
                            if (network != null) {
                                setting = network.getSettings();
                            } else {
                                // A null Network, for example from an empty body, is logged but
                                // still reported with the code's ErrorResponse and a null setting.
                                MLog.d("network is null");
                            }
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, setting);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the network status of the device.
     * @param listener CallResultListener to pass enabled status of network
     * @param deviceId Device ID to get network status
     */
    public void getNetworkStatus(CallResultListener<Boolean> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPage("network").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        Boolean status = null;
                        ErrorResponse errorResponse;
                        MLog.i("getNetworkStatus result: " + code);
                        try {
                            Network network = gson.fromJson(response, Network.class);
                            // Both the Network and its status are null-checked, so a body without
                            // a status part yields a null result instead of an exception.
                            if (network != null && network.getStatus() != null) {
                                // isEnabled is boxed into the Boolean handed to the listener, so
                                // null means no status was present while false means disabled.
                                status = network.getStatus().isEnabled();
                            }
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, status);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets history of network data usage for the specified period.
     * @param listener CallResultListener to pass DataPoints
     * @param deviceId Device ID to get DataPoints
     * @param startTime Query Parameter
     * @param endTime Query Parameter
     * @param count Query Parameter
     */
    public void getNetworkUsageDetail(CallResultListener<DataPoints> listener, String deviceId, long startTime,
                                   long endTime, int count) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Mirrors getHotspotUsageDetail with "network" in place of "hotspot", and sends
                // the same three query parameters.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId).addPath("network")
                        .addPath("data").addPage("datapoints")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .addParam("count", count).toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        DataPoints dataPoints = null;
                        ErrorResponse errorResponse;
                        MLog.i("getNetworkUsageDetail result: " + code);
                        try {
                            dataPoints = gson.fromJson(response, DataPoints.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e);
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, dataPoints);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets network data usage.
     * @param listener CallResultListener to pass DataUsageConfiguration
     * @param deviceId Device ID to get DataUsageConfiguration
     */
    public void getNetworkUsageConfig(CallResultListener<DataUsageConfiguration> listener,
                                      String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Same shape as getHotspotUsageConfig; only the "network" segment differs.
                String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("network").addPage("usage").toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String response) {
                        DataUsageConfiguration dataUsage = null;
                        ErrorResponse errorResponse;
                        MLog.i("getNetworkUsageConfig result: " + code);
                        try {
                            dataUsage = gson.fromJson(response, DataUsageConfiguration.class);
                            errorResponse = convertErrorResponse(code);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }
                        if(listener != null) {
                            listener.onResponsed(errorResponse, dataUsage);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String response) {
                        MLog.w("Failed result: " + code);
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(code, response), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the GPS status
     * @param listener Boolean enabled value of GPS.
     * @param deviceId Device ID
     */
    public void getGPSStatus(CallResultListener<Boolean> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // isDeviceConnected decides the transport each time the task runs, not when the
                // getter was called. The local branch ignores deviceId, and only the REST branch
                // puts it into the URL.
                if(isDeviceConnected) {
                    String resourceUri = "/system_connectivity/gps";
                    String getName = "status";

                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put(getName, "");

                    MLog.i("getGPSStatus");
                    connectionGet(new CallResultListener<Object>() {
                        @Override
                        public void onResponsed(ErrorResponse error, Object responseData) {
                            Boolean status = null;
                            if(responseData != null) {
                                try {
                                    // Unlike getMobileDataStatus this casts to String, so a
                                    // non-String attribute throws ClassCastException, which is
                                    // logged and leaves status null.
                                    status = ((String)responseData).equals("enable");
                                }catch(Exception ex) {
                                    MLog.e(ex.getMessage());
                                }
                            }
                            if(listener != null) {
                                listener.onResponsed(error, status);
                            }
                        }
                    }, resourceUri, getName, queryParams);
                }else {
                    // Used when no local connection is present; the status is read remotely by
                    // device ID.
                    String url = new UrlBuilder("/car/v1")
                            .addPath("devices").addPath(deviceId)
                            .addPath("gps").addPage("status").toString();

                    requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                        @Override
                        public void onRestTransactionSucceed(int code, String response) {
                            Boolean status = null;
                            ErrorResponse errorResponse;
                            MLog.i("getGPSStatus result: " + code);
                            try {
                                // The body is parsed as GpsStatus; a null result leaves status
                                // null while the error still reflects the HTTP code.
                                GpsStatus gpsStatus = gson.fromJson(response, GpsStatus.class);
                                if(gpsStatus != null) {
                                    status = gpsStatus.isEnabled();
                                }
                                errorResponse = convertErrorResponse(code);
                            } catch (Exception e) {
                                MLog.e(e);
                                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            }
                            if(listener != null) {
                                listener.onResponsed(errorResponse, status);
                            }
                        }

                        @Override
                        public void onRestTransactionFailed(int code, String response) {
                            MLog.w("Failed result: " + code);
                            if(listener != null) {
                                listener.onResponsed(convertErrorResponse(code, response), null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Gets the hotspot status.
     * @param listener enabled state of hotspot.
     * @param deviceId Device ID
     */
    public void getHotspotStatus(CallResultListener<Boolean> listener,  String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                // Same local-or-remote choice as getGPSStatus, with the hotspot resource in place
                // of the GPS resource.
                if(isDeviceConnected) {
                    String resourceUri = "/system_connectivity/hotspot";
                    String getName = "status";

                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put(getName, "");

                    MLog.i("getHotspotStatus");
                    connectionGet(new CallResultListener<Object>() {
                        @Override
                        public void onResponsed(ErrorResponse error, Object responseData) {
                            Boolean status = null;
                            if(responseData != null) {
                                try {
                                    // Only the exact String "enable" gives true; a non-String
                                    // attribute is logged and leaves status null.
                                    status = ((String)responseData).equals("enable");
                                }catch(Exception ex) {
                                    MLog.e(ex.getMessage());
                                }
                            }
                            if(listener != null) {
                                listener.onResponsed(error, status);
                            }
                        }
                    }, resourceUri, getName, queryParams);
                }else {
                    String url = new UrlBuilder("/car/v1")
                            .addPath("devices").addPath(deviceId)
                            .addPath("hotspot").addPage("status").toString();

                    requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                        @Override
                        public void onRestTransactionSucceed(int code, String response) {
                            Boolean status = null;
                            ErrorResponse errorResponse;
                            try {
                                // The remote body is parsed as a generic Status object rather than
                                // a hotspot-specific type.
                                Status hotspotStatus = gson.fromJson(response, Status.class);
                                if(hotspotStatus != null) {
                                    status = hotspotStatus.isEnabled();
                                }
                                // The parsed status is logged here instead of the HTTP code, so a
                                // null in the log means the body held no status.
                                MLog.d("getHotspotStatus result: " + status);
                                errorResponse = convertErrorResponse(code);
                            } catch (Exception e) {
                                MLog.e(e);
                                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            }
                            if(listener != null) {
                                listener.onResponsed(errorResponse, status);
                            }
                        }

                        @Override
                        public void onRestTransactionFailed(int code, String response) {
                            MLog.w("Failed result: " + code);
                            if(listener != null) {
                                listener.onResponsed(convertErrorResponse(code, response), null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Gets the hotspot settings.
     * @param deviceId Device ID
     */
    public void getHotspotSetting(CallResultListener<Settings> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                // The local branch needs two round trips: the ssid is read first, and the
                // security_type request is sent only from inside that first callback, so the two
                // never overlap and both values land in one Settings object.
                if(isDeviceConnected) {
                    String resourceUri = "/system_connectivity/hotspot";
                    // Only the ssid is asked for in this first request; the security type follows
                    // in a second query.
                    String getName = "ssid";

                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put(getName, "");

                    MLog.i("getHotspotSetting");
                    connectionGet(new CallResultListener<Object>() {
                        @Override
                        public void onResponsed(final ErrorResponse error, Object responseData) {
                            // Settings starts with four empty strings, so a field that never
                            // arrives stays "" rather than null. It is final because the inner
                            // callback below captures it.
                            final Settings settings = new Settings("", "", "", "");
                            if(responseData != null) {
                                try {
                                    // A non-String ssid throws ClassCastException, is logged, and
                                    // leaves the ssid as "".
                                    settings.setSsid((String)responseData);
                                }catch(Exception ex) {
                                    MLog.e(ex.getMessage());
                                }
                            }
                            // New locals for the second query; they are separate from the first
                            // request's variables, which are not reused.
                            String resourceUri = "/system_connectivity/hotspot";
                            String getName = "security_type";

                            Map<String, String> queryParams = new HashMap<>();
                            queryParams.put(getName, "");

                             // The second query is chained here whatever the first call returned,
                             // so it runs even when the ssid read failed.
                             connectionGet(new CallResultListener<Object>() {
                                @Override
                                public void onResponsed(ErrorResponse error, Object responseData) {
                                    if(responseData != null) {
                                        try {
                                            settings.setSecurityType((String)responseData);
                                        }catch(Exception ex) {
                                            MLog.e(ex.getMessage());
                                        }
                                    }
                                    // The listener is called once, after both reads, with the
                                    // ErrorResponse of this second request and the shared settings
                                    // object.
                                    if(listener != null) {
                                        listener.onResponsed(error, settings);
                                    }
                                }
                            }, resourceUri, getName, queryParams);
                        }
                    }, resourceUri, getName, queryParams);
                }else {
                    // The remote branch gets the whole hotspot record in one request and takes the
                    // settings from it.
                    String url = new UrlBuilder("/car/v1")
                            .addPath("devices").addPath(deviceId)
                            .addPage("hotspot").toString();

                    requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                        @Override
                        public void onRestTransactionSucceed(int code, String response) {
                            Settings settings = null;
                            ErrorResponse errorResponse;
                            MLog.i("getHotspotSetting result: " + code);
                            try {
                                Hotspot hotspot = gson.fromJson(response, Hotspot.class);
                                // If gson yields a null Hotspot, getSetting throws a
                                // NullPointerException, which the catch below turns into UNKNOWN
                                // with a null settings value.
                                settings = hotspot.getSetting();
                                errorResponse = convertErrorResponse(code);
                            } catch (Exception e) {
                                MLog.e(e);
                                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            }
                            if(listener != null) {
                                listener.onResponsed(errorResponse, settings);
                            }
                        }

                        @Override
                        public void onRestTransactionFailed(int code, String response) {
                            MLog.w("Failed result: " + code);
                            if(listener != null) {
                                listener.onResponsed(convertErrorResponse(code, response), null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Get clients connected to the hotspot.
     * @param listener list of client information
     * @param deviceId Device ID
     */
    public void getHotspotConnectedClient(CallResultListener<ClientInfo[]> listener, String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                if(isDeviceConnected) {
                    String resourceUri = "/system_connectivity/hotspot";
                    String getName = "client_info";

                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put(getName, "");

                    MLog.i("getHotspotConnectedClient");
                    connectionGet(new CallResultListener<Object>() {
                        @Override
                        public void onResponsed(ErrorResponse error, Object responseData) {
                            ClientInfo[] clients = null;
                            if (responseData != null) {
                                try {
                                    // Each array element describes one client, with name, ip, mac
                                    // and connection_time attributes.
                                    OcRepresentation[] resultData = (OcRepresentation[])responseData;
                                    clients = new ClientInfo[resultData.length];
                                    for(int i=0;i<resultData.length;i++) {
                                        // connection_time is parsed as a long from its text; a
                                        // missing key or non-numeric text stops the loop, leaving
                                        // the delivered array with null slots from that point on.
                                        clients[i] = new ClientInfo(resultData[i].getValue("name").toString(),
                                                resultData[i].getValue("ip").toString(),
                                                resultData[i].getValue("mac").toString(),
                                                Long.parseLong(resultData[i].getValue("connection_time").toString()));

                                    }
                                }catch(Exception ex) {
                                    MLog.e(ex);
                                }
                            }
                            if(listener != null) {
                                listener.onResponsed(error, clients);
                            }
                        }
                    }, resourceUri, getName, queryParams);
                }else {
                    // The remote branch is queued again through enqueRequest as a separate task
                    // instead of running inside the current one.
                    enqueRequest(new Runnable() {
                        @Override
                        public void run() {
                            String url = new UrlBuilder("/car/v1")
                                    .addPath("devices").addPath(deviceId)
                                    .addPath("hotspot").addPage("connectedDevices").toString();

                            requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                                @Override
                                public void onRestTransactionSucceed(int code, String response) {
                                    ClientInfo[] connectedDevices = null;
                                    ErrorResponse errorResponse;
                                    MLog.i("getHotspotConnectedClient result: " + code);
                                    try {
                                        // The body is parsed directly as a JSON array of
                                        // ClientInfo, so no wrapper object is expected.
                                        connectedDevices = gson.fromJson(response, ClientInfo[].class);
                                        errorResponse = convertErrorResponse(code);
                                    } catch (Exception e) {
                                        MLog.e(e);
                                        errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                    }
                                    if(listener != null) {
                                        listener.onResponsed(errorResponse, connectedDevices);
                                    }
                                }

                                @Override
                                public void onRestTransactionFailed(int code, String response) {
                                    MLog.w("Failed result: " + code);
                                    if(listener != null) {
                                        listener.onResponsed(convertErrorResponse(code, response), null);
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
     * Shared local GET path used by every getter that reads a device resource. It finds the
     * DataCommunicator for resourceUri, sends queryParams, then converts the reply's "result"
     * attribute into an ErrorResponse and, on success, returns the value of the getName attribute.
     * Every outcome, including the not-found case, reaches the listener through runOnUiThread
     * rather than directly from the caller or the library callback.
     */
    private void connectionGet(final CallResultListener<Object> listener, String resourceUri, final String getName, final Map<String, String> queryParams) {
        // The communicator is found by resource URI, so getters sharing a URI, such as the
        // cellular or hotspot ones, go through the same communicator.
        final DataCommunicator dc = connectedDeviceMap.getDataCommunicator(resourceUri);
        // With no communicator for this URI, nothing is sent and the caller gets NOTFOUND with a
        // retry message and a null value.
        if (dc == null) {
            MLog.e("Not found resource");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find connection. Try it later"), null);
                    }
                }
            });
        } else {
            // getData delivers its outcome through exactly one of the two OnGetListener callbacks
            // below.
            dc.getData(queryParams, new OcResource.OnGetListener() {
                @Override
                public void onGetCompleted(List<OcHeaderOption> list, final OcRepresentation ocRepresentation) {

                    //Update UI on UI Thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Object getValue = null;
                            // Starts at 0, so a reply without a "result" attribute is converted as
                            // code 0.
                            int resultCode = 0;
                            ErrorResponse errorResponse;
                            try {
                                if(ocRepresentation.hasAttribute("result")) {
                                    // The result attribute is read as an Integer and converted by
                                    // the inherited convertErrorResponse.
                                    resultCode = (Integer) ocRepresentation.getValue("result");
                                }
                                MLog.i("result code: " + resultCode);
                                errorResponse = convertErrorResponse(resultCode);
                                // A non-success code discards the payload: getValue stays null and
                                // the message is set to "Failed to Get".
                                if (!errorResponse.isSuccess()) {
                                    errorResponse.setMessage("Failed to Get");
                                } else {
                                    // On success, a reply missing the requested attribute still
                                    // yields a success ErrorResponse with a null value, which
                                    // callers turn into a null result.
                                    if (ocRepresentation.hasAttribute(getName)) {
                                        getValue = ocRepresentation.getValue(getName);
                                    }
                                }

                            } catch (OcException e) {
                                // getValue or hasAttribute can throw OcException; that becomes
                                // UNKNOWN with the exception message and a null value.
                                MLog.e(e);
                                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            }

                            if (listener != null) {
                                listener.onResponsed(errorResponse, getValue);
                            }
                        }
                    });
                }

                @Override
                public void onGetFailed(final Throwable throwable) {
                    // The throwable is logged on the calling thread, and only the listener call is
                    // moved to the UI thread.
                    MLog.e(throwable);
                    //Update UI on UI Thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (listener != null) {
                                // The throwable's message becomes the error text, with the type
                                // always UNKNOWN no matter what failed.
                                listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Lifecycle hook from CarService; nothing runs on start because this service holds no fields
     * to set up.
     */
    @Override
    protected void onStarted() {

    }

    /**
     * Nothing to release on stop; queued requests and connections belong to the base class.
     */
    @Override
    protected void onStopped() {

    }

    /**
     * Initialization needs no work here, since every getter builds its request from its own
     * arguments when it runs.
     */
    @Override
    protected void onInitialized() {

    }
}
