/*
 * Calls the connected-car REST endpoints for sign-in, sign-up, user lookup and deletion, vehicle
 * registration, the vehicle catalog, user preferences, serial and IMEI checks, disclaimers and
 * follow connections. Each public method builds its URL with UrlBuilder inside a Runnable given to
 * enqueRequest, then calls requestAuthAPI or requestRestAPI with a RestResponseListener. On
 * success the body is parsed with gson and the HTTP code becomes an ErrorResponse, a parse
 * exception turning into UNKNOWN; on failure code and body are converted together and the result
 * is null. @Deprecated methods notify copies of two listener lists created in onInitialized, while
 * newer overloads answer one CallResultListener, skipped when null.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.DeviceRegister;
import com.samsung.android.sdk.connectedcar.services.data.Disclaimers;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.FollowList;
import com.samsung.android.sdk.connectedcar.services.data.LoginResponse;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.UserPreference;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.data.VehicleEngine;
import com.samsung.android.sdk.connectedcar.services.data.VehicleManufacturer;
import com.samsung.android.sdk.connectedcar.services.data.VehicleModel;
import com.samsung.android.sdk.connectedcar.services.data.VehicleRegister;
import com.samsung.android.sdk.connectedcar.services.data.VehicleYear;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceMediator;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.RegistrationServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.VehicleInfoListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the listener lists, the class keeps no per-request state: every URL, body and result
 * lives inside the Runnable and callback of a single call, so overlapping requests do not share
 * data here.
 */
public class RegistrationService extends CarService {

    /**
     * Version segments substituted into RESOURCE_FOLLOW_BASE_URI: getUserId formats it with v1,
     * giving /dmsm/v1/dms-mngt, while addFollow, updateFollow, getFollow, getFollowList and
     * deleteFollowList use v1-1, giving /dmsm/v1-1/dms-mngt.
     */
    private static final String API_VERSION_V1 = "v1";
    private static final String API_VERSION_V1_1 = "v1-1";

    /** Follow service resource paths */
    private static final String RESOURCE_FOLLOW = "connections";
    /**
     * The %s is filled by String.format with one of the two version constants above before
     * UrlBuilder adds any path or page.
     */
    private static final String RESOURCE_FOLLOW_BASE_URI = "/dmsm/%s/dms-mngt";
    /**
     * Together with RESOURCE_USERKEY, forms the users then userkey lookup path used only by
     * getUserId under the v1 base.
     */
    private static final String RESOURCE_USERS = "users";
    private static final String RESOURCE_USERKEY = "userkey";

    /**
     * Query names for paging in getFollowList; pageIndex and pageSize are handed to addParam
     * unchanged, with no offset, default or bounds applied in this class.
     */
    private static final String PARAM_PAGE_INDEX = "pageNum";
    private static final String PARAM_PAGE_SIZE = "pageSize";

    /**
     * Either name may be added several times to one query: getFollowList calls addParam once per
     * FollowRelevance and once per Follow.Status in the lists it is given.
     */
    private static final String PARAM_FOLLOW_RELEVANCE = "relevance";
    private static final String PARAM_FOLLOW_STATUS = "status";

    /**
     * Passed straight to requestAuthAPI without going through UrlBuilder, and shared by
     * signInTransaction and signInGW so both sign-in paths hit the same endpoint.
     */
    private final String SIGN_IN_URI = "v1-1/signin";
    /**
     * JSON key for the device serial in the sign-up body, so a serial ABC123 is sent as
     * {"serial":"ABC123"} by both signUp overloads.
     */
    private final String DEVICE_SERIAL_KEY = "serial";
    /**
     * Message of the IllegalArgumentException that both registerVehicle overloads throw when the
     * vehicle's device ID is null or empty.
     */
    private final String NO_DEVICE_ID = "There is no 'deviceId'. You have to set device ID (IMEI)";
    private ArrayList<RegistrationServiceListener> registrationServiceListenerList = null;
    private ArrayList<VehicleInfoListener> vehicleCatalogListenerList = null;
    /**
     * Query name under which deleteFollowList passes its whole array of connection IDs in a single
     * addParam call.
     */
    private static final String PARAM_FOLLOW_CONNECTION_IDS = "connectionIds";
    /**
     * getUserId picks one of these two names by AccountType: EMAIL_ADDRESS sends the account as
     * emailAddress, PHONE_NUMBER sends it as phoneNumber.
     */
    private static final String PARAM_USERKEY_EMAIL_ADDRESS = "emailAddress";
    private static final String PARAM_USERKEY_PHONE_NUMBER = "phoneNumber";

    /**
     * Tells getUserId which query name carries the owner account string that addFollow receives.
     */
    public enum AccountType {
        EMAIL_ADDRESS,
        PHONE_NUMBER;

        /**
         * Returns the constant's name unchanged, so EMAIL_ADDRESS yields the text EMAIL_ADDRESS.
         */
        public String getValue() {
            return this.name();
        }
    }

    /**
     * Creates both listener lists. Register calls made before this point are dropped by their null
     * checks, so a listener must be registered after initialization to receive any event.
     */
    @Override
    protected void onInitialized() {

        registrationServiceListenerList = new ArrayList<>();
        vehicleCatalogListenerList = new ArrayList<>();
    }

    /**
     * Nothing to start here; the listener lists are neither created nor cleared on start.
     */
    @Override
    protected void onStarted() {

    }

    /**
     * Stopping leaves both listener lists untouched, so registered listeners stay registered
     * across a stop and a later start.
     */
    @Override
    protected void onStopped() {

    }

    /**
     * Asks the server whether a serial is known and reports only an ErrorResponse to every
     * registration listener through onSerialValidated; a successful response body is ignored.
     */
    @Deprecated
    public void validateSerialNumber(final String serial) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Adds devices as a path and checkserial as the page under /dmsm/v1/dms-mngt, with
                // the serial as the serial query parameter.
                String url = (new UrlBuilder("/dmsm/v1/dms-mngt"))
                        .addPath("devices")
                        .addPage("checkserial")
                        .addParam("serial", serial)
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null,
                        new CarService.RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                                // Success passes only the HTTP code to convertErrorResponse; the
                                // failure branch below also hands it the body, so any error detail
                                // there comes from the response text.
                                for(RegistrationServiceListener listener: getRegistrationServiceListenerList()) {
                                    listener.onSerialValidated(convertErrorResponse(httpResponseCode));
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {

                                for(RegistrationServiceListener listener: getRegistrationServiceListenerList()) {
                                    listener.onSerialValidated(convertErrorResponse(httpResponseCode, dataBody));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Queues signInTransaction; registration listeners learn the outcome through onSignedIn, and a
     * valid login is also broadcast through carServiceMediator.
     */
    @Deprecated
    public void signIn() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                signInTransaction();
            }
        });
    }

    /**
     * Registers a device serial by POST and reports the parsed DeviceRegister to every
     * registration listener through onSignedUp.
     */
    @Deprecated
    public void signUp(final String serial) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPage("devices").toString();

                // Builds the {"serial": serial} body. With a null serial, JSONObject.put removes
                // the key instead of storing it, so the body sent is {}.
                JSONObject jsonObject = new JSONObject();

                // A JSONException is only printed; the request is still sent with whatever the
                // object holds at that point.
                try {
                    jsonObject.put(DEVICE_SERIAL_KEY, serial);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonString = jsonObject.toString();
                requestAuthAPI(url, SCarRestTransaction.METHOD.POST, jsonString, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                        // Both start as null so a parse failure still reaches listeners:
                        // deviceRegister stays null and the error becomes UNKNOWN with the
                        // exception message.
                        DeviceRegister deviceRegister = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // The HTTP code is converted only after parsing succeeds, so a body
                            // that fails to parse replaces the code-based result entirely instead
                            // of adding to it.
                            deviceRegister = gson.fromJson(dataBody, DeviceRegister.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for(RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onSignedUp(errorResponse, deviceRegister);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String dataBody) {
                        // Transport or HTTP failure: listeners get the code and body converted
                        // together and a null DeviceRegister.
                        for(RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onSignedUp(convertErrorResponse(errorCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    @Deprecated
    private void signInTransaction() {
        requestAuthAPI(SIGN_IN_URI, SCarRestTransaction.METHOD.GET, null, new CarService.RestResponseListener() {
            @Override
            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                LoginResponse loginResponse = null;
                ErrorResponse errorResponse = null;
                try {
                    // Gson returns null for an empty body without throwing, which, like a parse
                    // exception, makes the validity check below fail.
                    loginResponse = gson.fromJson(dataBody, LoginResponse.class);
                    errorResponse = convertErrorResponse(httpResponseCode);
                } catch (Exception e) {
                    MLog.e(e.getMessage());
                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                    errorResponse.setMessage(e.getMessage());
                }

                // A sign-in counts as valid only with a parsed response, a non-null user and a
                // non-null, non-empty getEpmToken value; a body carrying a user but an empty token
                // goes to the else branch.
                if(loginResponse != null && loginResponse.getUserInfo() != null && loginResponse.getEpmToken() != null && !loginResponse.getEpmToken().isEmpty()) {
                    // The mediator broadcast, carrying the user and token together, is sent before
                    // any listener is called.
                    carServiceMediator.sendBroadCastResponse(CarServiceMediator.USER_SIGNED_IN, loginResponse.getUserInfo(), loginResponse.getEpmToken());

                    // Iterates a copy, so a listener may unregister itself inside onSignedIn
                    // without disturbing this loop.
                    List<RegistrationServiceListener> list = getRegistrationServiceListenerList();
                    if(list != null) {
                        for(RegistrationServiceListener registrationServiceListener : list) {
                            if(loginResponse != null) {
                                registrationServiceListener.onSignedIn(errorResponse, loginResponse.getUserInfo());
                            } else {
                                registrationServiceListener.onSignedIn(errorResponse, new User());
                            }
                        }
                    }
                } else {
                    // Here errorResponse from the parse step is discarded, and listeners receive
                    // BADRESPONSE with the raw body instead. If parsing produced no LoginResponse
                    // at all, listeners get BADRESPONSE with a null user.
                    List<RegistrationServiceListener> list = getRegistrationServiceListenerList();
                    if (list != null) {
                        for (RegistrationServiceListener registrationServiceListener : list) {
                            if (loginResponse != null) {
                                registrationServiceListener.onSignedIn(convertErrorResponse(ErrorResponse.ResponseType.BADRESPONSE, dataBody), (loginResponse != null) ? loginResponse.getUserInfo() : null);
                            } else {
                                registrationServiceListener.onSignedIn(convertErrorResponse(ErrorResponse.ResponseType.BADRESPONSE, dataBody), null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {

                // On failure, listeners receive a new empty User rather than null, unlike
                // signInGW, which passes null in the same case.
                for(RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                    listener.onSignedIn(convertErrorResponse(httpResponseCode, dataBody), new User());
                }
            }
        });
    }

    @Deprecated
    public void registerRegistrationListener(RegistrationServiceListener registrationServiceListener) {

        if(registrationServiceListenerList != null) {
            registrationServiceListenerList.add(registrationServiceListener);
        }
    }

    /**
     * Removes one occurrence only: ArrayList.remove drops the first match, so a listener added
     * twice still gets one call per event after a single unregister.
     */
    @Deprecated
    public void unregisterRegistrationListener(RegistrationServiceListener registrationServiceListener) {

        if(registrationServiceListenerList != null && !registrationServiceListenerList.isEmpty()) {
            if (registrationServiceListenerList.contains(registrationServiceListener)) {
                registrationServiceListenerList.remove(registrationServiceListener);
            }
        }
    }

    @Deprecated
    public void registerVehicleInfoListener(VehicleInfoListener vehicleInfoListener) {
        if(vehicleCatalogListenerList != null) {
            vehicleCatalogListenerList.add(vehicleInfoListener);
        }
    }

    /**
     * Same single-occurrence removal as unregisterRegistrationListener, applied to the catalog
     * list.
     */
    @Deprecated
    public void unregisterVehicleInfoListener(VehicleInfoListener vehicleInfoListener) {
        if(vehicleCatalogListenerList != null && !vehicleCatalogListenerList.isEmpty()) {
            if (vehicleCatalogListenerList.contains(vehicleInfoListener)) {
                vehicleCatalogListenerList.remove(vehicleInfoListener);
            }
        }
    }

    /**
     * Fetches the current user through requestRestAPI, unlike signIn and signUp, which use
     * requestAuthAPI, and reports it through onUserReceived.
     */
    @Deprecated
    public void getUser() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPage("user").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        User user = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // An empty body makes Gson return null without throwing, so listeners
                            // then get a code-based response together with a null user.
                            user = gson.fromJson(dataBody, User.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        for (RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onUserReceived(errorResponse, user);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onUserReceived(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Checked in the caller before anything is queued: a missing device ID throws
     * IllegalArgumentException straight back and no listener is notified; a null vehicle throws
     * NullPointerException here as well.
     */
    @Deprecated
    public void registerVehicle(final Vehicle vehicle) {
        if(vehicle.getDeviceId() == null || vehicle.getDeviceId().isEmpty()){
            throw new IllegalArgumentException(NO_DEVICE_ID);
        }

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicle")
                        .addPage("register")
                        .toString();

                // The Vehicle passed in is serialized as the request body; the Vehicle delivered
                // to listeners is a separate object parsed from the response.
                String jsonString = gson.toJson(vehicle);
                requestRestAPI(url, SCarRestTransaction.METHOD.POST, jsonString, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                        // This local shadows the vehicle parameter, so from here on vehicle means
                        // the parsed response, not the one that was sent.
                        Vehicle vehicle = null;
                        ErrorResponse errorResponse = null;
                        try {
                            vehicle = gson.fromJson(dataBody, Vehicle.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onVehicleRegistered(errorResponse, vehicle);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (RegistrationServiceListener listener : getRegistrationServiceListenerList()) {
                            listener.onVehicleRegistered(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * First step of the catalog lookup: manufacturers for a country. The models, years and engines
     * calls repeat this path and each adds one more named segment and ID.
     */
    @Deprecated
    public void getVehicleManufacturers(final String countryCode) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Segments in order: vehicles, then the country code, then manufacturers as the
                // final page.
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPage("manufacturers")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        List<VehicleManufacturer> result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // Arrays.asList wraps the parsed array in a fixed-size list. Gson
                            // returns null for an empty body, and Arrays.asList on a null array
                            // throws NullPointerException, so an empty body reaches listeners as
                            // UNKNOWN with a null list.
                            result = Arrays.asList(gson.fromJson(dataBody, VehicleManufacturer[].class));
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        // Catalog results go only to the copy of the catalog listener list, never
                        // to the registration listeners.
                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onManufacturerInfoReceived(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onManufacturerInfoReceived(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Models for one manufacturer: manufacturers and manufacturerId are added after the country
     * code, before the models page.
     */
    @Deprecated
    public void getVehicleModels(final String countryCode, final String manufacturerId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPage("models")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        List<VehicleModel> result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // Same wrapping as the manufacturers call; the list is fixed-size, so
                            // a listener calling add or remove on it gets
                            // UnsupportedOperationException.
                            result = Arrays.asList(gson.fromJson(dataBody, VehicleModel[].class));
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onModelInfoReceived(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onModelInfoReceived(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Years for one model: the manufacturers path is extended with models and modelId before the
     * years page.
     */
    @Deprecated
    public void getVehicleYears(final String countryCode, final String manufacturerId, final String modelId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPath("models")
                        .addPath(modelId)
                        .addPage("years")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        List<VehicleYear> yearList = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // An empty body again ends as UNKNOWN through the NullPointerException
                            // from Arrays.asList, with a null yearList.
                            yearList = Arrays.asList(gson.fromJson(dataBody, VehicleYear[].class));
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onYearInfoReceived(errorResponse, yearList);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onYearInfoReceived(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Engines for one model year, the deepest catalog path: country, manufacturer, model and year
     * IDs in that order before the engines page.
     */
    @Deprecated
    public void getVehicleEngines(final String countryCode, final String manufacturerId, final String modelId, final String yearId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPath("models")
                        .addPath(modelId)
                        .addPath("years")
                        .addPath(yearId)
                        .addPage("engines")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        List<VehicleEngine> result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // Same array-to-list conversion and empty-body behavior as the other
                            // @Deprecated catalog calls.
                            result = Arrays.asList(gson.fromJson(dataBody, VehicleEngine[].class));
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            errorResponse.setMessage(e.getMessage());
                        }

                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onEngineInfoReceived(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        for (VehicleInfoListener listener : getVehicleCatalogListener()) {
                            listener.onEngineInfoReceived(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns a snapshot copy, so callbacks that register or unregister during delivery change the
     * live list without a ConcurrentModificationException in the loop; such changes apply from the
     * next event.
     */
    @Deprecated
    private List<RegistrationServiceListener> getRegistrationServiceListenerList() {
        return new ArrayList<>(registrationServiceListenerList);
    }

    /**
     * Snapshot copy of the catalog listeners for the same reason as the registration copy above.
     */
    @Deprecated
    private List<VehicleInfoListener> getVehicleCatalogListener() {
        return new ArrayList<>(vehicleCatalogListenerList);
    }


    // =============================================================================================
    // 1. USER
    // =============================================================================================

    public void signIn(final CallResultListener<User> listener) {
        // Queues signInGW; only the listener passed here hears the outcome, and with a null
        // listener a valid login is still broadcast through carServiceMediator.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                signInGW(listener);
            }
        });
    }

    public void signUp(final CallResultListener<DeviceRegister> listener, final String serial) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPage("devices").toString();

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(DEVICE_SERIAL_KEY, serial);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonString = jsonObject.toString();
                requestAuthAPI(url, SCarRestTransaction.METHOD.POST, jsonString, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                        DeviceRegister deviceRegister = null;
                        ErrorResponse errorResponse = null;
                        try {
                            deviceRegister = gson.fromJson(dataBody, DeviceRegister.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, deviceRegister);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports to one listener instead of the registration list; on a bad response and on transport
     * failure it passes null where signInTransaction would give an empty User.
     */
    private void signInGW(final CallResultListener<User> listener) {
        requestAuthAPI(SIGN_IN_URI, SCarRestTransaction.METHOD.GET, null, new CarService.RestResponseListener() {
            @Override
            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                LoginResponse loginResponse = null;
                ErrorResponse errorResponse = null;
                // Never assigned, so the else branch below passes loginResponse.getUserInfo() when
                // a response was parsed and null otherwise.
                User user = null;
                try {
                    loginResponse = gson.fromJson(dataBody, LoginResponse.class);
                    errorResponse = convertErrorResponse(httpResponseCode);
                } catch (Exception e) {
                    MLog.e(e.getMessage());
                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                    errorResponse.setMessage(e.getMessage());
                }

                // Same validity test as signInTransaction: a parsed response, a non-null user and
                // a non-empty token; the broadcast happens even when listener is null.
                if(loginResponse != null && loginResponse.getUserInfo() != null && loginResponse.getEpmToken() != null && !loginResponse.getEpmToken().isEmpty()) {
                    carServiceMediator.sendBroadCastResponse(CarServiceMediator.USER_SIGNED_IN, loginResponse.getUserInfo(), loginResponse.getEpmToken());

                    if(listener != null) {
                        listener.onResponsed(errorResponse, (loginResponse != null) ? loginResponse.getUserInfo() : null);
                    }
                } else {
                    if(listener != null) {
                        // BADRESPONSE carries the raw body, while the user is still handed over
                        // when parsing worked; a body with a user but an empty token yields
                        // BADRESPONSE together with that user.
                        listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.BADRESPONSE, dataBody), (loginResponse != null) ? loginResponse.getUserInfo() : user);
                    }
                }
            }

            @Override
            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {

                if(listener != null) {
                    listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                }
            }
        });
    }

    /**
     * Per-call form of getUser through requestRestAPI; an empty body yields a code-based response
     * with a null user.
     */
    public void getUser(final CallResultListener<User> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPage("user").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        User user = null;
                        ErrorResponse errorResponse = null;
                        try {
                            user = gson.fromJson(dataBody, User.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN);
                            errorResponse.setMessage(e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, user);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends DELETE on the user page. The Void result is always null, so the outcome lies entirely
     * in the ErrorResponse.
     */
    public void deleteUser(final CallResultListener<Void> listener) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPage("user").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        // No body is parsed on success; the try only guards convertErrorResponse,
                        // falling back to UNKNOWN with the exception message.
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    // =============================================================================================
    // 2. VEHICLE
    // =============================================================================================

    public void registerVehicle(final CallResultListener<Vehicle> listener, final VehicleRegister vehicle) {

        // Checked before queuing, so the IllegalArgumentException comes from this call itself and
        // the listener is not called; a VehicleRegister whose device ID is the empty string fails
        // here.
        if(vehicle.getDeviceId() == null || vehicle.getDeviceId().isEmpty()){
            throw new IllegalArgumentException(NO_DEVICE_ID);
        }

        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPath("vehicle").addPage("register").toString();

                // The request body is the VehicleRegister, but the response is parsed as a
                // Vehicle.
                String jsonString = gson.toJson(vehicle);
                requestRestAPI(url, SCarRestTransaction.METHOD.POST, jsonString, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {

                        // Shadows the vehicle parameter; inside this callback vehicle means the
                        // parsed response.
                        Vehicle vehicle = null;
                        ErrorResponse errorResponse = null;
                        try {
                            vehicle = gson.fromJson(dataBody, Vehicle.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, vehicle);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }


    // =============================================================================================
    // 3. VEHICLE CATALOG
    // =============================================================================================

    public void getVehicleManufacturers(final CallResultListener<VehicleManufacturer[]> listener, final String countryCode) {
        // Unlike the @Deprecated overload, the raw array is passed through, so an empty body gives
        // a null array with a code-based ErrorResponse instead of UNKNOWN.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPage("manufacturers")
                        .toString();

                // Catalog lookups go through requestAuthAPI, while registerVehicle and getUser use
                // requestRestAPI.
                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        VehicleManufacturer[] result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            result = gson.fromJson(dataBody, VehicleManufacturer[].class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Per-call models lookup; country code and manufacturer ID become path segments in that order
     * before the models page.
     */
    public void getVehicleModels(final CallResultListener<VehicleModel[]> listener, final String countryCode, final String manufacturerId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPage("models")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        VehicleModel[] result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // Parsed straight into an array, so the listener receives whatever
                            // Gson produces, including null for an empty body.
                            result = gson.fromJson(dataBody, VehicleModel[].class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(errorCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Per-call years lookup; adds models and modelId after the manufacturer segments.
     */
    public void getVehicleYears(final CallResultListener<VehicleYear[]> listener, final String countryCode, final String manufacturerId, final String modelId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPath("models")
                        .addPath(modelId)
                        .addPage("years")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        VehicleYear[] result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // Same direct array parse as the other per-call catalog methods.
                            result = gson.fromJson(dataBody, VehicleYear[].class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Per-call engines lookup with all four IDs in the path, in the order country, manufacturer,
     * model, year.
     */
    public void getVehicleEngines(final CallResultListener<VehicleEngine[]> listener, final String countryCode, final String manufacturerId, final String modelId, final String yearId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1"))
                        .addPath("vehicles")
                        .addPath(countryCode)
                        .addPath("manufacturers")
                        .addPath(manufacturerId)
                        .addPath("models")
                        .addPath(modelId)
                        .addPath("years")
                        .addPath(yearId)
                        .addPage("engines")
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        VehicleEngine[] result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            // A JSON array body parses into one VehicleEngine per element; a parse
                            // exception leaves result null and reports UNKNOWN with the message.
                            result = gson.fromJson(dataBody, VehicleEngine[].class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            errorResponse.setMessage(e.getMessage());
                        }

                        if(listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    // =============================================================================================
    // 4. USER PREFERENCE
    // =============================================================================================

    public void getUserPreference(final CallResultListener<UserPreference> listener) {
        // Reads the stored preferences with a GET on the preference page under user.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPath("user").addPage("preference").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new CarService.RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        UserPreference userPreference = null;
                        // Logs the raw body and, after parsing, the parsed object at debug level.
                        MLog.d("getUserPreference result : " + dataBody);
                        ErrorResponse errorResponse = null;
                        try {
                            userPreference = gson.fromJson(dataBody, UserPreference.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            errorResponse.setMessage(e.getMessage());
                        }

                        MLog.d("getUserPreference userPreference : " + userPreference);

                        if(listener != null) {
                            listener.onResponsed(errorResponse, userPreference);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(listener != null) {
                            listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a PUT only when all three arguments are non-null; otherwise nothing is sent, a debug
     * line is logged and the listener is never called.
     */
    public void updateUserPreference(final CallResultListener<Void> listener, final String defaultTripType, final String emergencyMessage, final List<UserPreference.EmergencyContact> emergencyContact) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/car/v1")).addPath("user").addPage("preference").toString();

                // A null defaultTripType alongside a message and contacts still means no request
                // and no callback; all three must be given.
                if(defaultTripType != null && emergencyMessage != null && emergencyContact != null) {
                    // Body shape: emergencyContact as an array of objects with contactNumber and
                    // name, plus defaultTripType and emergencyMessage; an empty contact list is
                    // still sent as an empty array.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (UserPreference.EmergencyContact contact : emergencyContact) {
                            JSONObject object = new JSONObject();
                            // put with a null value removes the key, so a contact with no name is
                            // sent with contactNumber only.
                            object.put("contactNumber", contact.getContactNumber());
                            object.put("name", contact.getName());
                            jsonArray.put(object);
                        }
                        jsonObject.put("emergencyContact", jsonArray);
                        jsonObject.put("defaultTripType", defaultTripType);
                        jsonObject.put("emergencyMessage", emergencyMessage);
                    } catch (JSONException e) {
                        MLog.e(e);
                        return;
                    }
                    String jsonString = jsonObject.toString();
                    requestRestAPI(url, SCarRestTransaction.METHOD.PUT, jsonString, new CarService.RestResponseListener() {
                        @Override
                        public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                            ErrorResponse errorResponse = null;
                            try {
                                errorResponse = convertErrorResponse(httpResponseCode);
                            } catch (Exception e) {
                                MLog.d(e.getMessage());
                                errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            }

                            if (listener != null) {
                                listener.onResponsed(errorResponse, null);
                            }
                        }

                        @Override
                        public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                            if (listener != null) {
                                listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                            }
                        }
                    });
                }
                else {
                    // Reached when any of the three arguments is null; only this log line results.
                    MLog.d("erase user preference data.");
                }
            }
        });
    }

    // =============================================================================================
    // 5. VERIFICATION
    // =============================================================================================

    public void validateSerialNumber(final CallResultListener<Void> listener, final String serial) {
        // Per-call serial check. The Void result is always null, so success or failure is read
        // from the ErrorResponse alone.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/dmsm/v1/dms-mngt"))
                        .addPath("devices")
                        .addPage("checkserial")
                        .addParam("serial", serial)
                        .toString();

                // requestAuthAPI is used here, as in the @Deprecated serial check.
                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null,
                        new CarService.RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                                ErrorResponse errorResponse = null;
                                try {
                                    errorResponse = convertErrorResponse(httpResponseCode);
                                } catch (Exception e) {
                                    MLog.d(e.getMessage());
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                }

                                if(listener != null) {
                                    listener.onResponsed(errorResponse, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                                if(listener != null) {
                                    listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Checks a serial and IMEI pair with devices as the path and checkimei as the page under
     * /dmsm/v1/dms-mngt; as with the serial check, only the ErrorResponse carries the answer.
     */
    public void validateImei(final CallResultListener<Void> listener, final String serial, final String imei) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Serial is added before imei, both as query parameters on the checkimei page.
                String url = (new UrlBuilder("/dmsm/v1/dms-mngt"))
                        .addPath("devices")
                        .addPage("checkimei")
                        .addParam("serial", serial)
                        .addParam("imei", imei)
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null,
                        new CarService.RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                                ErrorResponse errorResponse = null;
                                try {
                                    errorResponse = convertErrorResponse(httpResponseCode);
                                } catch (Exception e) {
                                    MLog.d(e.getMessage());
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                }

                                if(listener != null) {
                                    listener.onResponsed(errorResponse, null);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                                if(listener != null) {
                                    listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches disclaimers for a country, whose code is sent as the code query parameter on the
     * disclaimers page.
     */
    public void getDisclaimers(final CallResultListener<Disclaimers> listener, final String countryCode) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = (new UrlBuilder("/dmsm/v1/dms-mngt"))
                        .addPage("disclaimers")
                        .addParam("code", countryCode)
                        .toString();

                requestAuthAPI(url, SCarRestTransaction.METHOD.GET, null,
                        new CarService.RestResponseListener() {
                            @Override
                            public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                                Disclaimers disclaimers = null;
                                // Logs the raw body and, after parsing, the Disclaimers object at
                                // debug level.
                                MLog.d("getDisclaimers result : " + dataBody);
                                ErrorResponse errorResponse = null;
                                try {
                                    disclaimers = gson.fromJson(dataBody, Disclaimers.class);
                                    errorResponse = convertErrorResponse(httpResponseCode);
                                } catch (Exception e) {
                                    MLog.e(e.getMessage());
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                    errorResponse.setMessage(e.getMessage());
                                }

                                MLog.d("getDisclaimers disclaimers : " + disclaimers);

                                if(listener != null) {
                                    listener.onResponsed(errorResponse, disclaimers);
                                }
                            }

                            @Override
                            public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                                if(listener != null) {
                                    listener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                                }
                            }
                        });
            }
        });
    }

    // =============================================================================================
    // 6. FOLLOW
    // =============================================================================================
    public enum FollowRelevance {
        /**
         * SerializedName keeps the JSON form equal to the constant name when Gson writes or reads
         * it, and getValue gives the same text for query parameters.
         */
        @SerializedName("OWNER")
        OWNER,

        @SerializedName("FOLLOWER")
        FOLLOWER;

        /**
         * getFollowList sends this as the relevance value, so OWNER is sent as the text OWNER.
         */
        public String getValue() {
            return this.name();
        }
    }

    /**
     * Two chained requests: getUserId first resolves ownerAccount to a user key, and only then is
     * the connection POSTed. The caller's follow object is changed in place before it is
     * serialized.
     */
    public void addFollow(final CallResultListener<Follow> callResultListener, final Follow follow, final String ownerAccount, final AccountType type) {
        // The lookup receives the raw owner account and its type; everything after it runs in the
        // lookup's callback.
        this.getUserId(new CallResultListener<String>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, String userId) {
                // A failed lookup, or one whose body had no userKey, ends here: the lookup's
                // ErrorResponse is forwarded with a null Follow and no POST is sent.
                if(userId == null) {
                    if(callResultListener != null) {
                        callResultListener.onResponsed(errorResponse, null);
                    }
                } else {
                    // These setters act on the caller's object, so the caller sees the owner
                    // account and ID set once the lookup succeeds, even if the POST later fails.
                    follow.setOwnerAccount(ownerAccount);
                    follow.setOwnerId(userId);
                    // The POST is queued from inside the lookup callback, so it cannot start
                    // before the lookup has answered.
                    enqueRequest(new Runnable() {
                        @Override
                        public void run() {
                            // Formats to /dmsm/v1-1/dms-mngt, then adds connections as the page.
                            String url = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1_1))
                                    .addPage(RESOURCE_FOLLOW).toString();

                            // Serialized after the two setters run, so the body includes the
                            // resolved owner ID.
                            String jsonString = gson.toJson(follow);
                            requestRestAPI(url, SCarRestTransaction.METHOD.POST, jsonString, new RestResponseListener() {
                                @Override
                                public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                                    Follow result = null;
                                    ErrorResponse errorResponse = null;
                                    try {
                                        result = gson.fromJson(dataBody, Follow.class);
                                        errorResponse = convertErrorResponse(httpResponseCode);
                                    } catch (Exception e) {
                                        MLog.e(e.getMessage());
                                        errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                                    }

                                    if(callResultListener != null) {
                                        callResultListener.onResponsed(errorResponse, result);
                                    }
                                }

                                @Override
                                public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                                    if(callResultListener != null) {
                                        callResultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }, ownerAccount, type);
    }

    /**
     * Resolves an email address or phone number to a user key with a GET on users then userkey
     * under the v1 base, and delivers the key string or null.
     */
    private void getUserId(final CallResultListener<String> resultListener, final String account, final AccountType accountType) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Formatted with v1, not v1-1 as the connection calls are.
                UrlBuilder urlBuilder = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1));
                urlBuilder.addPath(RESOURCE_USERS).addPage(RESOURCE_USERKEY);

                // accountType must be non-null: switching on a null enum throws
                // NullPointerException.
                switch (accountType) {
                case EMAIL_ADDRESS:
                    urlBuilder.addParam(PARAM_USERKEY_EMAIL_ADDRESS, account);
                    break;
                case PHONE_NUMBER:
                    urlBuilder.addParam(PARAM_USERKEY_PHONE_NUMBER, account);
                    break;
                // With both constants handled above, no current value lands here; a newly added
                // constant would reach this case and add no account parameter.
                default:
                    break;
                }

                // Uses requestRestAPI, like all the follow calls.
                requestRestAPI(urlBuilder.toString(), SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        // User here is the local class declared below, not the imported data type,
                        // so Gson fills only userKey and ignores any other fields in the body.
                        User user = null;
                        ErrorResponse errorResponse = null;
                        try {
                            user = gson.fromJson(dataBody, User.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(resultListener != null) {
                            // A body with userKey k1 passes the string k1; an empty body makes
                            // Gson return null, so null is passed with a code-based ErrorResponse.
                            resultListener.onResponsed(errorResponse, (user != null) ? user.userKey : null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(resultListener != null) {
                            resultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }

                    // Minimal response shape. Declared as a member of the anonymous listener, its
                    // scope covers the whole listener body, which is why it shadows the imported
                    // User above.
                    class User {
                        private String userKey;
                    }
                });
            }
        });
    }

    /**
     * Updates one connection: the follow object is serialized and PUT to its own path, and the
     * server's reply is parsed and reported.
     */
    public void updateFollow(final CallResultListener<Follow> resultListener, final Follow follow) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The connection ID comes from follow.getId() through String.valueOf and becomes
                // the page after connections.
                String url = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1_1))
                        .addPath(RESOURCE_FOLLOW)
                        .addPage(String.valueOf(follow.getId()))
                        .toString();

                // The whole follow object is the body, including the ID already placed in the
                // path.
                String jsonString = gson.toJson(follow);
                requestRestAPI(url, SCarRestTransaction.METHOD.PUT, jsonString, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        Follow result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            result = gson.fromJson(dataBody, Follow.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(resultListener != null) {
                            resultListener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(resultListener != null) {
                            resultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * GETs a single connection, whose ID string is added as the page after connections.
     */
    public void getFollow(final CallResultListener<Follow> resultListener, final String followId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // followId is used as given, with no null or empty check before it becomes the
                // page.
                String url = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1_1))
                        .addPath(RESOURCE_FOLLOW)
                        .addPage(followId)
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        Follow result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            result = gson.fromJson(dataBody, Follow.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(resultListener != null) {
                            resultListener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(resultListener != null) {
                            resultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Pages through connections; relevanceList and statusList must be non-null because both are
     * iterated, and an empty list adds no parameter of that kind.
     */
    public void getFollowList(final CallResultListener<FollowList> resultListener,
                              final List<FollowRelevance> relevanceList, final List<Follow.Status> statusList,
                              final int pageIndex, final int pageSize) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                UrlBuilder urlBuilder = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1_1));
                // Page number and size are added before any filter parameters.
                urlBuilder.addPage(RESOURCE_FOLLOW)
                        .addParam(PARAM_PAGE_INDEX, pageIndex)
                        .addParam(PARAM_PAGE_SIZE, pageSize);

                // One addParam call per element: a relevanceList of OWNER and FOLLOWER adds
                // relevance twice, once with each value.
                for (FollowRelevance relevance : relevanceList) {
                    urlBuilder.addParam(PARAM_FOLLOW_RELEVANCE, relevance.getValue());
                }

                // Each status is added the same way, using the text from its getValue.
                for (Follow.Status status : statusList) {
                    urlBuilder.addParam(PARAM_FOLLOW_STATUS, status.getValue());
                }

                // The built URL carries paging and filters; the response is parsed as one
                // FollowList.
                requestRestAPI(urlBuilder.toString(), SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        FollowList result = null;
                        ErrorResponse errorResponse = null;
                        try {
                            result = gson.fromJson(dataBody, FollowList.class);
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(resultListener != null) {
                            resultListener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(resultListener != null) {
                            resultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes several connections with one DELETE; the Void result is always null, so only the
     * ErrorResponse tells the outcome.
     */
    public void deleteFollowList(final CallResultListener<Void> resultListener, final String[] followIdList) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The whole ID array goes to a single addParam call under connectionIds, on the
                // connections page.
                String url = new UrlBuilder(String.format(RESOURCE_FOLLOW_BASE_URI, API_VERSION_V1_1))
                        .addPage(RESOURCE_FOLLOW)
                        .addParam(PARAM_FOLLOW_CONNECTION_IDS, followIdList)
                        .toString();

                // No body is sent with the DELETE; the IDs travel only in the query.
                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int httpResponseCode, String dataBody) {
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = convertErrorResponse(httpResponseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if(resultListener != null) {
                            resultListener.onResponsed(errorResponse, null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int httpResponseCode, String dataBody) {
                        if(resultListener != null) {
                            resultListener.onResponsed(convertErrorResponse(httpResponseCode, dataBody), null);
                        }
                    }
                });
            }
        });
    }
}
