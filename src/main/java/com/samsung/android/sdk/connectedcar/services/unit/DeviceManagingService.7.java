package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.ArrayList;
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
 * Handles hotspot and cellular APN requests, sending results to the registered
 * DeviceManagingServiceListeners.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    private ResourceFoundMap resourceFoundMap;
    /**
     * Every result is sent to each listener in list order. With an empty list, results are only
     * logged.
     */
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    private void updateHotspotStatusTransaction(String deviceId, boolean hotspotstatus) {

        // deviceId must be non-null. An empty id skips REST and writes the local hotspot resource,
        // with the flag sent as a "status" query of "enable" or "disable".
        if (deviceId.isEmpty()) {
            Map<String, String> queryMap = new HashMap<>();
            if (hotspotstatus) {
                queryMap.put("status", "enable");
                updateHotspotWithQuery(queryMap);
            } else {
                queryMap.put("status", "disable");
                updateHotspotWithQuery(queryMap);
            }
            return;
        }

        final String url = new UrlBuilder("/car/v1")
                .addPath("devices")
                .addPath(deviceId)
                .addPath("hotspot")
                .addPage("status")
                .toString();

        // The REST body holds a single boolean field, e.g. {"enabled":true} when enabling.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("enabled", hotspotstatus);
        } catch (JSONException e) {
            // If the body cannot be built, nothing is sent and no listener is told.
            MLog.e(e);
            return;
        }

        // Both outcomes report through onHotspotStatusUpdated. On success the response body is
        // ignored and only the code is logged.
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
                        // The failure carries the REST result code and raw response body unchanged
                        // to each listener.
                        listener.onHotspotStatusUpdated(convertErrorResponse(resultCode, responseBody));
                    }
                }
            }
        });
    }

    // The listener callback is chosen by the key present in the query.
    private void updateHotspotWithQuery(final Map<String, String> query) {

        // Lookup by resource path. A null communicator means the hotspot resource is not in the
        // found map, and every listener gets NOTFOUND.
        final DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/hotspot");
        // The representation stays empty. The values to change travel only in the query map.
        OcRepresentation ocRep = new OcRepresentation();

        if (null == communicator) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("Not found resource on hotspot");
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                            // Keys are tested in a fixed order (passphrase, ssid, security_type),
                            // so a query holding several of them is reported only through the
                            // first match; any other query falls through to
                            // onHotspotStatusUpdated.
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
            // The put sends the query map together with the empty representation.
            communicator.putData(ocRep, query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> list, OcRepresentation ocRepresentation) {
                    // Every listener call in this method is posted with runOnUiThread, including
                    // the missing-resource and failure branches.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int iResult = (int) ocRepresentation.getValue("result");
                                MLog.i("updateHotspot with query result: " + iResult);
                                // One ErrorResponse instance is built per reply and handed to
                                // every listener.
                                ErrorResponse errorResponse = null;
                                // Only a code that convertFrom maps to SUCCESS counts as success.
                                // Any other code is passed on as-is with the message "Failed to
                                // update".
                                if (ErrorResponse.ResponseType.convertFrom(iResult) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    errorResponse = convertErrorResponse(iResult, "Failed to update");
                                }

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
                    // A failed put is reported as UNKNOWN with the throwable's message, routed by
                    // the same key order as the success path.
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
     * Builds the representation for an APN profile. String fields that are null or empty are left
     * out rather than sent as empty values.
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
            if (profile.getAuthType() != null && !profile.getAuthType().toString().isEmpty()) {
                String authType = "";
                CellularApnProfile.AuthType at = profile.getAuthType();
                // These lowercase strings must match the ones parsed in getCellularApnWithQuery,
                // or values will not round-trip.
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
                // An AuthType value outside the three cases is sent as an empty string.
                ocRep.setValue("auth_type", authType);
            }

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
                // An IpType value outside the four cases is sent as an empty string.
                ocRep.setValue("ip_type", ipType);
            }

            // Status is always written as "enable" or "disable", even when every other field was
            // left out.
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
     * Sends one GET on the cellular resource with the given query and routes the reply by its
     * shape.
     */
    private void getCellularApnWithQuery(final Map<String, String> query) {

        final DataCommunicator communicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular");

        // The resource has not been found yet, so every listener gets NOTFOUND with a null list.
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
                            // A response without a "result" attribute is treated as code 0 and
                            // goes through the same convertFrom check as an explicit code.
                            int iResultCode = 0;
                            try {
                                if (getResponse.hasAttribute("result")) {
                                    iResultCode = (int) getResponse.getValue("result");
                                }
                                // A non-success code ends handling here, and only
                                // onCelluarApnUnexpectedResponseReceived is called.
                                if (!ErrorResponse.ResponseType.convertFrom(iResultCode).equals(ErrorResponse.ResponseType.SUCCESS)) {
                                    MLog.w("Invalid result [resultCode] : " + iResultCode);
                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onCelluarApnUnexpectedResponseReceived(convertErrorResponse(iResultCode));
                                        }
                                    }

                                    return;
                                }

                                // The response shape selects the callback: "profiles" gives the
                                // list, "profile" the detail, "profile_id" the default profile,
                                // tested in that order. A response with none of them notifies no
                                // listener.
                                if (getResponse.hasAttribute("profiles")) {
                                    CellularApnProfile profile;

                                    List<CellularApnProfile> profileList = new ArrayList<>();
                                    // Each entry must carry profile_id, profile_name, apn and
                                    // editable. Only these four fields fill a list item.
                                    OcRepresentation[] ocRepArr = (OcRepresentation[]) getResponse.getValue("profiles");
                                    for (OcRepresentation eocRep : ocRepArr) {
                                        String profile_id = (String) eocRep.getValue("profile_id");
                                        String profile_name = (String) eocRep.getValue("profile_name");
                                        String apn = (String) eocRep.getValue("apn");
                                        String editable = (String) eocRep.getValue("editable");
                                        // "editable" arrives as a string, and only the exact text
                                        // "true" counts as true.
                                        boolean editableBoolean = editable.equals("true");

                                        profile = new CellularApnProfile(profile_id, profile_name, apn, editableBoolean);
                                        profileList.add(profile);
                                    }

                                    // An empty "profiles" array notifies no listener.
                                    if (!profileList.isEmpty()) {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profileList);
                                            }
                                        }
                                    }
                                } else if (getResponse.hasAttribute("profile")) {
                                    // The detail response fills every field of the profile, unlike
                                    // the list entries above.
                                    OcRepresentation ocrep = (OcRepresentation) getResponse.getValue("profile");
                                    CellularApnProfile profile = new CellularApnProfile();
                                    profile.setId(ocrep.getValue("profile_id").toString());
                                    profile.setName(ocrep.getValue("profile_name").toString());
                                    profile.setApn(ocrep.getValue("apn").toString());
                                    profile.setProxyAddress(ocrep.getValue("proxy_address").toString());
                                    profile.setUserName(ocrep.getValue("username").toString());
                                    profile.setPassword(ocrep.getValue("password").toString());
                                    profile.setHomeUrl(ocrep.getValue("home_url").toString());

                                    // An auth_type outside the three known strings keeps the NONE
                                    // default.
                                    CellularApnProfile.AuthType authType = CellularApnProfile.AuthType.NONE;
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

                                    // An ip_type outside the four known strings keeps the UNKNOWN
                                    // default.
                                    CellularApnProfile.IpType ipType = CellularApnProfile.IpType.UNKNOWN;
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

                                    // Status is true only for "enable" and editable only for
                                    // "true". Any other text reads as false.
                                    profile.setStatus(ocrep.getValue("status").toString().equals("enable"));
                                    profile.setEditable(ocrep.getValue("editable").toString().equals("true"));

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            listener.onCelluarApnProfileDetailReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profile);
                                        }
                                    }
                                } else if (getResponse.hasAttribute("profile_id")) {
                                    // The default profile is reported by id only. The caller must
                                    // query again for its details.
                                    String profile_id = getResponse.getValue("profile_id").toString();

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                            // The id is passed as its string form.
                                            listener.onCelluarApnDefaultProfileReceived(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS), profile_id);
                                        }
                                    }
                                }


                            } catch (OcException e) {
                                e.printStackTrace();
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener listener : deviceManagingServiceListeners) {
                                                // Parse errors are always reported through
                                                // onCelluarApnProfilesReceived with a null list,
                                                // whichever of the three response shapes was
                                                // expected.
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
                                    // A failed GET uses the same callback as the missing-resource
                                    // and parse-error paths, so listeners see a null list for
                                    // every kind of failure.
                                    listener.onCelluarApnProfilesReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
