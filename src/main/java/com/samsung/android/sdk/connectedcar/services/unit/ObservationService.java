package com.samsung.android.sdk.connectedcar.services.unit;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.CommandUuid;
import com.samsung.android.sdk.connectedcar.services.data.DeviceAlert;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fault;
import com.samsung.android.sdk.connectedcar.services.data.Log;
import com.samsung.android.sdk.connectedcar.services.data.Notification;
import com.samsung.android.sdk.connectedcar.services.data.NotificationList;
import com.samsung.android.sdk.connectedcar.services.data.NotificationMessage;
import com.samsung.android.sdk.connectedcar.services.data.UserAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ObservationServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The service provides APIs for performing operations related to scanned data obtained from user vehicles or personal alerts.
 * It supports functional groups for retrieving and managing vehicle-related information and alerts.
 *
 * <p>
 * Vehicle Data Management: Fetch faults and alerts from devices or server
 *
 * @see CarService
 */
public class ObservationService extends CarService {
    /**
     * These are the listeners for the deprecated methods that take no listener argument. The
     * CallResultListener methods never read this list.
     */
    private List<ObservationServiceListener> observationServiceListenerList;

    /**
     * The list is replaced rather than cleared on every initialization. Listeners registered
     * before this point are dropped, and the service starts with none.
     */
    @Override
    protected void onInitialized() {
        observationServiceListenerList = new ArrayList<ObservationServiceListener>();
    }

    @Override
    protected void onStarted() {
    }

    /**
     * Stopping and starting leave the registered listeners in place; only onInitialized resets
     * them.
     */
    @Override
    protected void onStopped() {

    }

    /**
     * Registered listener would be notified when fetching the faults from device, fetching the alerts from server, and removing alert from server.
     *
     * @param listener which should be registered to observe the callbacks of alert retrieving.
     * @deprecated Register listeners were deprecated which designed with old interface.<br>
     * See{@link ObservationService#getFaults(CallResultListener, String, Fault.FaultType)}
     */
    @Deprecated
    public void registerObservationListener(ObservationServiceListener listener) {
        // The contains check keeps each listener, compared with equals, at most once. A repeated
        // register therefore never doubles the callbacks for one response.
        if(!observationServiceListenerList.contains(listener)) observationServiceListenerList.add(listener);
    }

    /**
     * Unregistered listener would be stopped to notify when firing the callbacks of alert retrieving.
     *
     * @param listener which should be unregistered to stop to observe the callbacks of alert retrieving.
     * @deprecated Register listeners were deprecated which designed with old interface.<br>
     */
    @Deprecated
    public void unregisterObservationListener(ObservationServiceListener listener) {
        // List.remove(Object) removes only the first equal element. Registration never adds
        // duplicates, so this removes the listener completely. Unregistering a listener that was
        // never added does nothing.
        if(!observationServiceListenerList.isEmpty() && observationServiceListenerList.contains(listener)) observationServiceListenerList.remove(listener);
    }

    /**
     * Asynchronously attempt to retrieve the faults from the device asynchronously.
     * <p> The returns notifies the fetched vehicle’s faults using {@link ObservationServiceListener} registered to the service.
     *
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     * @param type     Which type of faults want to obtain. See {@link Fault.FaultType}.
     * @deprecated it is deprecated which designed with old interface.
     * <br>See {@link ObservationService#getFaults(CallResultListener, String, Fault.FaultType )}
     *
     */
    @Deprecated
    public void getFaults(final String deviceId, final Fault.FaultType type) {
        // The endpoint is built inside the queued task from the final arguments captured at call
        // time. Nothing is sent until enqueRequest runs the task.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String endPoint = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceId).addPage("faults")
                        .addParam("type", new String[] {type.toString()}).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        // Success parsing is shared with notifyReceivedFaults, while failures are
                        // reported inline with a null list.
                        notifyReceivedFaults(responseCode, jsonResponse);
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        // On failure each listener gets the converted error and a null list. No
                        // parsing of a result is attempted.
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onFaultsReceived(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to retrieve the fault from the device asynchronously.
     * <p> The returns notifies the fetched vehicle’s fault using {@link ObservationServiceListener} registered to the service.
     *
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     * @param faultId  Unique id for specific fault data that has been issued by the program according to each situation.
     * @deprecated it is deprecated which designed with old interface.<br>
     * See {@link ObservationService#getFaultById(CallResultListener, String, long)}
     *
     */
    @Deprecated
    public void getFaultById(final String deviceId, final long faultId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("faults").addPage(Long.toString(faultId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        Fault fault = null;
                        try {
                            // Parsing runs before the response code is converted. Any parse
                            // exception therefore replaces the server status with UNKNOWN, and
                            // fault stays null because the assignment never completes.
                            fault = gson.fromJson(jsonResponse, Fault.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            // Arrays.asList wraps the one parsed fault in a fixed-size,
                            // one-element list. When parsing throws, fault stays null, so
                            // listeners receive UNKNOWN together with a list holding a single null
                            // element rather than a null list. The failure path below passes a
                            // null list instead.
                            l.onFaultsReceived(restResult, Arrays.asList(new Fault[] {fault}));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onFaultsReceived(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to retrieve the alerts from the device which has been sent information to server.
     * <p> The returns notifies the fetched vehicle alerts using {@link ObservationServiceListener} registered to the service.
     *
     * @param deviceId The destination of the request. To retrieve the alerts from vehicle, please insert the device id.
     * @deprecated it is deprecated which designed with old interface
     * <br> See {@link ObservationService#getDeviceAlerts(CallResultListener, String, boolean)}
     */
    @Deprecated
    public void getDeviceAlerts(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String endPoint = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceId).addPage("alerts").toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        List<DeviceAlert> result = null;
                        try {
                            Type t = new TypeToken<List<DeviceAlert>>() {
                            }.getType();
                            // An empty JSON array gives an empty list. A parse exception leaves
                            // result null and reports UNKNOWN instead of the HTTP status.
                            result = gson.fromJson(jsonResponse, t);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onDeviceAlertsReceived(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onDeviceAlertsReceived(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to retrieve the personal alerts from the server which has been linked with device. <br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     * <p> The returns notifies the fetched personal alerts using {@link ObservationServiceListener} registered to the service.
     *
     * @deprecated it is deprecated which designed with old interface.<br>
     * See {@link ObservationService#getUserAlerts(CallResultListener, boolean)}
     */
    @Deprecated
    public void getUserAlerts() {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPage("alerts").toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        List<UserAlert> result = null;
                        try {
                            Type t = new TypeToken<List<UserAlert>>() {
                            }.getType();
                            result = gson.fromJson(jsonResponse, t);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            restResult.setMessage(e.getMessage());
                        }

                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUserAlertsReceived(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUserAlertsReceived(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to delete specific personal alert from server.
     * <p> The returns notifies the deletion results of a personal alert using {@link ObservationServiceListener} registered to the service.
     *
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @deprecated it is deprecated which designed with old interface
     * <br> See {@link ObservationService#deleteUserAlert(CallResultListener, long)}
     */
    @Deprecated
    public void deleteUserAlert(final long alertId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts")
                        .addPage(Long.toString(alertId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        MLog.d("deleteUserAlert" + jsonResponse);
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            // A successful delete reads nothing from the body except for logging;
                            // the outcome comes from the response code alone.
                            l.onUserAlertDeleted(convertErrorResponse(responseCode));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUserAlertDeleted(convertErrorResponse(responseCode, jsonResponse));
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to get specific personal alert from server.
     * <p> The returns notifies the personal alert using {@link ObservationServiceListener} registered to the service.
     *
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @deprecated it is deprecated which designed with old interface
     * <br> See {@link ObservationService#getUserAlertById(CallResultListener, long, boolean)}
     */
    @Deprecated
    public void getUserAlertById(final long alertId) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("alerts")
                        .addPage(Long.toString(alertId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        UserAlert userAlert = null;

                        ErrorResponse restResult;
                        try {
                            userAlert = gson.fromJson(jsonResponse, UserAlert.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            // Arrays.asList(userAlert) takes the single object as a varargs
                            // element, giving a one-element list, whose element is null after a
                            // parse error. The single alert arrives through the same
                            // onUserAlertsReceived callback as the full alert list, so listeners
                            // cannot tell the two requests apart by callback.
                            l.onUserAlertsReceived(restResult, Arrays.asList(userAlert));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUserAlertsReceived(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to motion specific personal alert as read which has been issued from server.
     * <p> The returns notifies the updated personal alert using {@link ObservationServiceListener} registered to the service.
     *
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @deprecated it is deprecated which designed with old interface<br>
     * See {@link ObservationService#updateUnreadAlert(CallResultListener, long)}
     */
    @Deprecated
    public void updateUnreadAlert(final long alertId) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts").addPage(Long.toString(alertId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.PUT, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        UserAlert userAlert = null;
                        try {
                            userAlert = gson.fromJson(jsonResponse, UserAlert.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUnreadAlertUpdated(restResult, userAlert);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        for (ObservationServiceListener l : getObservationServiceListenerList()) {
                            l.onUnreadAlertUpdated(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses a successful fault-list response and notifies every legacy listener. A parse
     * exception becomes an UNKNOWN response carrying the exception message, with a null list.
     * Otherwise the HTTP response code is converted as is.
     */
    @Deprecated
    private void notifyReceivedFaults(int responseCode, String jsonResponse) {
        ErrorResponse restResult;
        List<Fault> result = null;
        try {
            // The anonymous TypeToken subclass keeps the generic type List<Fault>. Because of
            // erasure a Class literal cannot express it, so without it Gson would build generic
            // maps instead of Fault objects.
            Type t = new TypeToken<List<Fault>>() {
            }.getType();
            result = gson.fromJson(jsonResponse, t);
            restResult = convertErrorResponse(responseCode);
        } catch (Exception e) {
            MLog.e(e.getMessage());

            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
        }

        // Every registered listener receives every response, including responses to requests
        // started by another caller.
        for (ObservationServiceListener l : getObservationServiceListenerList()) {
            l.onFaultsReceived(restResult, result);
        }

    }

    @Deprecated
    private List<ObservationServiceListener> getObservationServiceListenerList() {
        // Returns a fresh copy, so each notification loop walks a snapshot. A listener that
        // registers or unregisters from inside its own callback changes the live list, not the one
        // being iterated, and no ConcurrentModificationException is raised. A listener added
        // during a loop is first notified on the next response.
        return new ArrayList<>(observationServiceListenerList);
    }

    //----------------------------------------------------------------------------------------------------
    // New methods
    //----------------------------------------------------------------------------------------------------
    /**
     * Asynchronously attempt to retrieve the faults having specific level from the device asynchronously.
     *
     * <p> The returns notifies the fetched vehicle’s faults using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of faults fetching.
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     * @param type Which type of faults want to obtain. See {@link Fault.FaultType}.
     *
     */

    public void getFaults(final CallResultListener<Fault[]> listener, final String deviceId, final Fault.FaultType type) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String endPoint = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceId).addPage("faults")
                        .addParam("type", new String[] {type.toString()}).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        Fault[] result = null;
                        try {
                            // Array class literals keep their element type at runtime, so no
                            // TypeToken is needed here. An empty JSON array parses to a
                            // zero-length array, not null.
                            result = gson.fromJson(jsonResponse, Fault[].class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            e.printStackTrace();

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        // A null listener is allowed. The request is still sent, and the parsed
                        // result is discarded.
                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to retrieve the fault from the device asynchronously.
     *
     * <p> The returns notifies the fetched vehicle’s fault using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of faults fetching.
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     * @param faultId Unique id for specific fault data that has been issued by the program according to each situation.
     *
     */

    public void getFaultById(final CallResultListener<Fault> listener, final String deviceId, final long faultId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("faults").addPage(Long.toString(faultId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        Fault result = null;
                        try {
                            result = gson.fromJson(jsonResponse, Fault.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to retrieve the device alerts from the device which have been sent information to server.
     *
     * <p> The returns notifies the fetched vehicle alerts using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of device alerts fetching.
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     * @param summary Determines to whether filter summarized information
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void getDeviceAlerts(final CallResultListener<DeviceAlert[]> listener, final String deviceId, final boolean summary) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The boolean summary flag is always sent, whether it is true or false.
                String endPoint = new UrlBuilder("/car/v1").addPath("devices")
                        .addPath(deviceId).addPage("alerts")
                        .addParam("summary", summary).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        DeviceAlert[] result = null;
                        try {
                            result = gson.fromJson(jsonResponse, DeviceAlert[].class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to retrieve the user alerts from the server which have been linked with device. <br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * <p> The returns notifies the fetched user alerts using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param summary be able filter summarized info
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void getUserAlerts(final CallResultListener<UserAlert[]> listener, final boolean summary) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPage("alerts")
                        .addParam("summary", summary).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        UserAlert[] result = null;
                        try {
                            result = gson.fromJson(jsonResponse, UserAlert[].class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            restResult.setMessage(e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });

    }

    /**
     * Asynchronously attempt to delete specific personal alert from server.
     * <p> The returns notifies the deletion results of a personal alert using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void deleteUserAlert(final CallResultListener<Void> listener, final long alertId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts")
                        .addPage(Long.toString(alertId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        // Only the response code decides the result here. The listener's value is
                        // always null because the type is Void.
                        MLog.d("deleteUserAlert" + jsonResponse);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode), null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to delete specific personal alert from server.
     * <p> The returns notifies the deletion results of a personal alert using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param alertId Unique ids of alert data that has been issued by the program according to each situation.
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void deleteUserAlert(final CallResultListener<Void> listener, final long[] alertId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts")
                        .addPage("delete").toString();

                JSONObject alertJSONObj = new JSONObject();

                JSONArray alertIdArr = new JSONArray();
                // Ids are added in array order, and duplicates are kept as repeated entries.
                for(long id: alertId) alertIdArr.put(id);
                // JSONObject.put declares a checked JSONException. If it is thrown, the task
                // returns before any request is sent, and the listener is never called. For ids
                // {3, 7} the body is {"alertIds":[3,7]}.
                try {
                    alertJSONObj.put("alertIds", alertIdArr);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }


                requestRestAPI(endPoint, SCarRestTransaction.METHOD.POST, alertJSONObj.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        MLog.d("deleteUserAlert" + jsonResponse);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode), null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to get specific personal alert from server.
     * <p> The returns notifies retrieved alerts by {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @param summary    be able filter summarized info
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void getUserAlertById(final CallResultListener<UserAlert> listener, final long alertId, final boolean summary) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts")
                        .addPage(Long.toString(alertId))
                        .addParam("summary", summary).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        UserAlert userAlert = null;

                        ErrorResponse restResult;
                        try {
                            userAlert = gson.fromJson(jsonResponse, UserAlert.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, userAlert);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asynchronously attempt to motion specific personal alert as read which has been issued from server.
     * <p> The returns notifies the updated personal alert using {@link CallResultListener} registered to the service.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param alertId Unique id for specific alert data that has been issued by the program according to each situation.
     * @deprecated this method is deprecated
     */
    @Deprecated
    public void updateUnreadAlert(final CallResultListener<UserAlert> listener, final long alertId) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/car/v1")
                        .addPath("user")
                        .addPath("alerts")
                        .addPath(Long.toString(alertId))
                        .addPage("read").toString();

                // Marks the alert as read with a PUT to its read sub-path with no body. The alert
                // returned in the response body is parsed as the result.
                requestRestAPI(endPoint, SCarRestTransaction.METHOD.PUT, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        UserAlert userAlert = null;
                        try {
                            userAlert = gson.fromJson(jsonResponse, UserAlert.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, userAlert);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }


    // Notification

    /**
     * Get vehicle notification list.
     *
     * @param listener     which should be registered to observe the callbacks of user alerts fetching.
     * @param deviceId The destination of the request. To retrieve the faults from vehicle, please insert the vehicle id.
     */
    public void getDeviceNotificationList(final CallResultListener<NotificationList> listener, final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Notification endpoints use the /dmsm/v1/dms-mngt base rather than /car/v1.
                String endPoint = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("devices").addPath(deviceId).addPage("notifications").toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        NotificationList result = null;
                        try {
                            result = gson.fromJson(jsonResponse, NotificationList.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to retrieve the user notification from the server<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener who already registered to the service.
     */
    public void getUserNotificationList(final CallResultListener<NotificationList> listener) {
        // -1 for both page number and size makes the overload below omit the paging parameters
        // entirely.
        getUserNotificationList(listener, -1, -1);
    }

    /**
     * Attempts to retrieve the user notification from the server with given parameters<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener  which should be registered to observe the callbacks of user notification fetching.
     * @param pageNum result page number; paging is applied only when both values are not negative
     * @param pageSize list size
     */

    public void getUserNotificationList(final CallResultListener<NotificationList> listener, final int pageNum, final int pageSize) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String endPoint;
                UrlBuilder urlBuilder = new UrlBuilder("/dmsm/v1/dms-mngt");

                // Paging parameters are sent only when both values are zero or greater, and 0 is
                // accepted. A single negative value drops both parameters. For example, (2, 20)
                // adds pageNum=2 and pageSize=20, while (2, -1) or (-1, -1) sends only userKey.
                if (pageNum >=0 && pageSize >= 0) {
                    // user.getId() is read when the queued task runs, not when the method is
                    // called, so the key belongs to whichever user is set at that moment.
                    endPoint = urlBuilder.addPage("notifications")
                            .addParam("userKey", new String[] {user.getId()})
                            .addParam("pageNum", pageNum)
                            .addParam("pageSize", pageSize).toString();
                } else {
                    endPoint = urlBuilder.addPage("notifications")
                            .addParam("userKey", new String[] {user.getId()}).toString();
                }

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        NotificationList result = null;
                        ErrorResponse errorResponse;

                        try {
                            result = gson.fromJson(jsonResponse, NotificationList.class);
                            errorResponse = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            errorResponse.setMessage(e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });


    }

    /**
     * Attempts to retrieve the user notification from the server with given notification id<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener which already registered to the service.
     * @param notificationId Unique id for specific notification data
     */
    public void getNotificationById(final CallResultListener<Notification> listener, final long notificationId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("notifications")
                        .addPage(Long.toString(notificationId)).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        Notification notification = null;

                        ErrorResponse errorResponse;
                        try {
                            notification = gson.fromJson(jsonResponse, Notification.class);
                            errorResponse = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(errorResponse, notification);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to delete the user notification from the server with given notification id<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener who already registered to the service.
     * @param notificationId Unique id for specific notification data
     */
    public void deleteNotification(final CallResultListener<Void> listener, final long notificationId) {
        // Delegates to the array overload, so a single deletion uses the same comma-list endpoint
        // with one id and no comma.
        deleteNotification(listener, new long[] { notificationId });
    }

    /**
     * Attempts to delete the user notification from the server with given notification id<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener who already registered to the service.
     * @param notificationId Unique id for specific notification data
     */
    public void deleteNotification(final CallResultListener<Void> listener, final long[] notificationId) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {
                // The ids are joined with commas into one query value, with no trailing separator.
                // For example, {5, 12, 40} becomes "5,12,40". An empty array yields an empty
                // value.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < notificationId.length; i++) {
                    if (i != 0) sb.append(",");
                    sb.append(notificationId[i]);
                }
                // All ids travel in one notificationIds query parameter on a DELETE with no body.
                String endPoint = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPage("notifications")
                        .addParam("notificationIds", new String[] { sb.toString() }).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        MLog.d("deleteNotification" + jsonResponse);
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode), null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to update notification status has read from the server with given notification id<br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener who already registered to the service.
     * @param notificationId Unique id for specific notification
     */
    public void updateUnreadNotification(final CallResultListener<Notification> listener, final long notificationId) {

        enqueRequest(new Runnable() {

            @Override
            public void run() {

                String endPoint = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("notifications")
                        .addPath(Long.toString(notificationId))
                        .addPage("read").toString();

                // Marks the notification as read with a PUT and no body. The notification in the
                // response is parsed and handed to the listener.
                requestRestAPI(endPoint, SCarRestTransaction.METHOD.PUT, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        Notification notification = null;
                        try {
                            notification = gson.fromJson(jsonResponse, Notification.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, notification);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attempts to get server notification with given notification messaged id <br>
     * If network is not available, the APIs return do not work and error message is sent. <br>
     *
     * @param listener who already registered to the service.
     * @param messageId Unique message id of notification
     * @param languageCode The language code of the destination of the request.<br>
     */
    public void getServerNotificationById(final CallResultListener<NotificationMessage> listener, final Long messageId, final String languageCode) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The message id forms the last path segment, and the language code goes as a
                // single-value query parameter.
                String endPoint = new UrlBuilder("/dmsm/v1/dms-mngt")
                        .addPath("notifications").addPath("messages")
                        .addPage(messageId.toString())
                        .addParam("languageCode", new String[] {languageCode}).toString();

                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        NotificationMessage notification = null;

                        ErrorResponse errorResponse;
                        try {
                            notification = gson.fromJson(jsonResponse, NotificationMessage.class);
                            errorResponse = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(errorResponse, notification);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

    // Log Dump APIs


    /**
     * Attempts to send log dump command to vehicle
     *
     * @param listener to handle result
     * @param deviceUuid The device uuid that requires for sending command to the specific vehicle
     * @param deviceLogPath The path for storing log files
     */
    public void sendLogDumpCommand(final CallResultListener<CommandUuid> listener, final String deviceUuid, final String deviceLogPath) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Log dump commands use the /dspm/v1/tenant base, with the device uuid in the path
                // and the log path in the JSON body.
                String endPoint = new UrlBuilder("/dspm/v1/tenant")
                        .addPage("devices")
                        .addPath(deviceUuid)
                        .addPage("log").toString();

                JSONObject jsonBody = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null deviceLogPath sends
                // "{}" as the body. If put throws, the task returns before any request is made,
                // and the listener gets no callback.
                try {
                    jsonBody.put("deviceLogPath", deviceLogPath);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }


                // The POST body is the JSON built above. The parsed CommandUuid is passed to the
                // listener, or null if parsing fails.
                requestRestAPI(endPoint, SCarRestTransaction.METHOD.POST, jsonBody.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        ErrorResponse restResult;
                        CommandUuid result = null;
                        try {
                            result = gson.fromJson(jsonResponse, CommandUuid.class);
                            restResult = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.d(e.getMessage());

                            restResult = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(restResult, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }


    /**
     * Attempts to request log dump history from server
     *
     * @param listener Used for handle result
     * @param deviceIds The devices uuid that requires for sending command to the specific vehicle
     */
    public void getDumpLogHistory(final CallResultListener<Log> listener, final String[] deviceIds) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {

                // This uses the same comma join as the notification ids, so {"a1", "b2"} gives the
                // single value "a1,b2". An empty array sends an empty deviceIds value.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < deviceIds.length; i++) {
                    if (i != 0) sb.append(",");
                    sb.append(deviceIds[i]);
                }
                String endPoint = new UrlBuilder("/dspm/v1/tenant")
                        .addPage("devices")
                        .addPage("log")
                        .addParam("deviceIds", new String[] {sb.toString()}).toString();


                requestRestAPI(endPoint, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String jsonResponse) {
                        // This is the same data Log type as the one imported above and named in
                        // the listener's type.
                        com.samsung.android.sdk.connectedcar.services.data.Log result = null;

                        ErrorResponse errorResponse;
                        try {
                            result = gson.fromJson(jsonResponse, com.samsung.android.sdk.connectedcar.services.data.Log.class);
                            errorResponse = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());

                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(errorResponse, result);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int responseCode, String jsonResponse) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(responseCode, jsonResponse), null);
                        }
                    }
                });
            }
        });
    }

}
