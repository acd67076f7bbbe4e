/*
 * Turns platform push traffic into typed alert objects and manages the device's push registration.
 * Starting the service registers a local broadcast receiver; a sign-in then starts a subscribe
 * request on PushIntentService, and a sign-out of the account starts an unsubscribe request. The
 * receiver reacts to token-generation broadcasts by posting the token to the management REST API,
 * or to the demo endpoint when DEMO is set. It reacts to push broadcasts by building an Alert from
 * the payload bundle, sometimes enriched from a JSON raw body or a follow-up REST call. Every
 * outcome reaches the registered PushManagingServiceListener instances.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.samsung.android.sdk.connectedcar.cores.push.PushIntentService;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.push.Alert;
import com.samsung.android.sdk.connectedcar.services.data.push.DeviceAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.EventAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.FollowRequestAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.GeofenceEventAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.ServiceAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.StateAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceMediator;
import com.samsung.android.sdk.connectedcar.services.unit.listener.PushManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushManagingService extends CarService {

    /**
     * Chooses the registration path for a newly generated token: true sends it to createPushUser,
     * false sends it to registerToken.
     */
    public static final boolean DEMO = false;

    /**
     * Joined with DEVICE to form the endpoint that only createPushUser posts to.
     */
    private static final String PUSH_URI_DEMO = "http://push-demo.example";
    private static final String DEVICE = "/device";

    /**
     * Used both as the intent extra that carries the generated token and as the JSON field name in
     * registerToken's request body.
     */
    private static final String TOKEN = "token";

    private static final String USER_EMAIL = "userEmail";
    private static final String USER_ID = "userId";
    private static final String SERVICE_NAME = "serviceName";
    private static final String USER_KEY = "userKey";

    /**
     * Keys read from the push payload bundle by parsingPush; numeric values arrive as strings and
     * are parsed, with "0" used when a key is absent.
     */
    private static final String CODE = "code";
    private static final String MESSAGE = "message";
    private static final String ALERT_ID = "alertId";
    private static final String ALERT_TIMESTAMP = "alertTimestamp";
    /**
     * State alerts take their timestamp from this key, while event alerts read ALERT_TIMESTAMP
     * instead.
     */
    private static final String ALERT_EVENT_TIME = "alertEventTime";
    private static final String FAULT_ID = "faultId";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String REGISTRATION_ID = "registrationId";

    /**
     * Holds a JSON string that Gson parses into StateRawBody or ServiceNotificationRawBody to fill
     * extra alert fields.
     */
    private static final String RAW_BODY = "rawBody";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Every callback in this class loops over this list; registration keeps it free of duplicates,
     * and onStopped clears it and sets it to null.
     */
    private List<PushManagingServiceListener> pushManagingServiceListeners = new ArrayList<>();
    /**
     * Only the demo path uses this; createPushUser refreshes it from the signed-in user and keeps
     * the previous value when there is no user.
     */
    private String emailAddress = "";
    /**
     * Set together with userId by getInstanceIdToken before the subscribe request and read later
     * by registerToken, so a token is registered under the values from the most recent subscribe.
     */
    private String serviceName = "";
    private String userId = "";

    private BroadcastReceiver registrationBroadcastReceiver = new BroadcastReceiver() {
        // Dispatches on the intent action; each of the four actions added in registerPushService
        // has its own branch, and any other action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only relays progress; listeners receive the action string itself as the status.
            if (action.equals("generatingToken")) {
                for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                    listener.onUserRegistrationStatusChanged("generatingToken");
                }
            } else if (action.equals("generatingTokenComplete")) {
                // Holds null if the broadcast carries no token extra.
                String token = intent.getStringExtra(TOKEN);
                if (DEMO) {
                    createPushUser(token);
                } else {
                    registerToken(token);
                }
            } else if (action.equals("failRegistrationComplete")) {
                // A failed registration carries no HTTP details, so it is reported as
                // RESOURCE_NOT_FOUND with no body.
                for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                    listener.onUserRegistrationFailed(convertErrorResponse(
                            ErrorResponse.ResponseType.RESOURCE_NOT_FOUND, null));
                }
            } else if (action.equalsIgnoreCase("com.samsung.android.sdk.connectedcar.PUSH_SEND")) {

                // The push payload arrives as a nested Bundle under "push_data", and parsingPush
                // turns it into an Alert.
                final Bundle data = intent.getBundleExtra("push_data");
                parsingPush(data);
            }
        }
    };

    @Override
    protected void onInitialized() {
    }

    @Override
    protected void onStarted() {
        // The receiver is attached only while the service is started, so token and push broadcasts
        // sent before onStarted are not seen.
        registerPushService();
    }

    @Override
    protected void onStopped() {
        // Pairs with the registration in registerPushService.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(registrationBroadcastReceiver);

        if (pushManagingServiceListeners != null) {
            pushManagingServiceListeners.clear();
            pushManagingServiceListeners = null;
        }
    }

    private void registerPushService() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("generatingToken");
        intentFilter.addAction("generatingTokenComplete");
        intentFilter.addAction("failRegistrationComplete");
        intentFilter.addAction("com.samsung.android.sdk.connectedcar.PUSH_SEND");
        LocalBroadcastManager.getInstance(context).registerReceiver(registrationBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onBroadcastReceived(int msg, Object... args) {
        super.onBroadcastReceived(msg, args);

        switch (msg) {
            // user signed in
            case CarServiceMediator.USER_SIGNED_IN:
                MLog.i("PushManagingService - USER_SIGNED_IN");
                // Subscribes under the fixed service name "Car", using the id of the inherited
                // signed-in user.
                getInstanceIdToken("Car", user.getId());
                break;

            // Samsung account signed out
            case CarServiceMediator.SA_SIGNED_OUT:
                MLog.i("PushManagingService - SA_SIGNED_OUT");
                // Runs only when Play services are available; otherwise nothing happens.
                deleteInstanceIdToken();
                break;
        }
    }

    public void registerPushManagingServiceListener(PushManagingServiceListener listener) {
        // The contains check stops a listener from being added twice and then getting every
        // callback twice.
        if (pushManagingServiceListeners.contains(listener) == false) {
            pushManagingServiceListeners.add(listener);
        }
    }

    public void unregisterPushManagingServiceListener(PushManagingServiceListener listener) {
        // List.remove drops the first equal entry; an absent listener leaves the list unchanged.
        if (pushManagingServiceListeners.contains(listener) == true) {
            pushManagingServiceListeners.remove(listener);
        }
    }

    private void getInstanceIdToken(String serviceName, String userId) {

        // The private variant reports missing Play services to the listeners instead of throwing.
        if (checkPlayServices() == false) {
            for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                listener.onUserRegistrationFailed(
                            convertErrorResponse(ErrorResponse.ResponseType.RESOURCE_NOT_FOUND, null));
            }
        } else {

            MLog.i("Push service - getInstanceIdToken");
            // Both values must be stored before the service starts, because registerToken reads
            // them only after the token broadcast arrives.
            this.serviceName = serviceName;
            this.userId = userId;

            Intent intent = new Intent(context, PushIntentService.class);
            intent.setAction("com.samsung.android.sdk.connectedcar.SUBSCRIBE");
            context.startService(intent);
        }
    }

    @Deprecated
    public void getInstanceIdToken(Activity activity, String serviceName, String userId) {
        // Unlike the private variant, this stores the names even when the availability check then
        // fails and throws UnsupportedOperationException.
        this.serviceName = serviceName;
        this.userId = userId;

        if (checkPlayServices()) {
            Intent intent = new Intent(context, PushIntentService.class);
            intent.setAction("com.samsung.android.sdk.connectedcar.SUBSCRIBE");
            context.startService(intent);
        } else {
            throw new UnsupportedOperationException("Google play services are not available");
        }
    }

    private void deleteInstanceIdToken() {
        // Unsubscribing is skipped without any listener callback when Play services are
        // unavailable.
        if (checkPlayServices()) {
            MLog.i("Push service - deleteInstanceIdToken");

            Intent intent = new Intent(context, PushIntentService.class);
            intent.setAction("com.samsung.android.sdk.connectedcar.UNSUBSCRIBE");
            context.startService(intent);
        }
    }

    private void registerToken(final String token) {
        // The request goes through the inherited enqueRequest queue, so the body is built from
        // userId and serviceName as they are when the runnable runs, not when it was queued.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String url = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("pushnotification").addPage("token").toString();

                // Only userId is checked; serviceName starts as "" and would be sent as an empty
                // string.
                if (userId == null) {
                    MLog.e("Push service is not available due to token");
                    return;
                }

                // For a sign-in with user id U and token T, the body becomes
                // {"serviceName":"Car","token":T,"userKey":U}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(SERVICE_NAME, serviceName);
                    jsonObject.put(TOKEN, token);
                    jsonObject.put(USER_KEY, userId);
                } catch (Exception e) {
                    // If building the body fails, the request is dropped after logging, and no
                    // listener is told.
                    MLog.e(e);
                    return;
                }

                requestRestAPI(url, SCarRestTransaction.METHOD.POST, jsonObject.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String json) {
                        MLog.i("Register token Succeed: " + code);

                        // Success is reported as the status string "successRegistrationComplete"
                        // rather than through a separate callback.
                        for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                            listener.onUserRegistrationStatusChanged("successRegistrationComplete");
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String json) {
                        MLog.w("Register token failed: " + code);
                        for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                            // The HTTP code and the response body are converted into the
                            // listeners' error object.
                            listener.onUserRegistrationFailed(convertErrorResponse(code, json));
                        }
                    }
                });
            }
        });
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
        // Only ConnectionResult.SUCCESS counts as available; any other result, including one that
        // Play services could resolve, returns false after logging its error string.
        if (resultCode != ConnectionResult.SUCCESS) {
            MLog.w("checkPlayServices is failed.\n" + googleAPI.getErrorString(resultCode));
            return false;
        }

        return true;
    }

    ///////////////////////////////////////////
    // Push relative
    ///////////////////////////////////////////

    private void parsingPush(Bundle bundle) {
        // A payload without a code, or with an empty one, is dropped before any alert is built.
        String code = bundle.getString(CODE, "");
        if (TextUtils.isEmpty(code)) {
            MLog.i("Push Alert code is null");
            return;
        }

        // The alert type depends only on the code string; a code not listed below becomes a plain
        // Alert.
        Alert alert = null;

        // A passkey push that already carries a message is delivered at once below; with no
        // message, it is delivered later by getPassKey, and with no device UUID as well, it is
        // dropped.
        if (code.equals("EPM_PASSKEY_CODE")) {
            alert = new PassKeyAlert(bundle);
            ((PassKeyAlert)alert).setMessage(bundle.getString(MESSAGE, ""));
            if(TextUtils.isEmpty(((PassKeyAlert)alert).getMessage())) {
                if(TextUtils.isEmpty(alert.getDeviceUuid())) {
                    return;
                }
                getPassKey((PassKeyAlert)alert);
                return;
            }
        } else if (code.equals("EPM_DEVICE_STATE_SLEEP")
                || code.equals("EPM_DEVICE_STATE_READY")
                || code.equals("EPM_DEVICE_STATE_UNREACHABLE")
                || code.equals("EPM_DEVICE_STATE_WORKING")
                || code.equals("EPM_DEVICE_DETAIL_STATE_NONE")
                || code.equals("EPM_DEVICE_DETAIL_STATE_UPDATE_FIRMWARE")
                || code.equals("EPM_DEVICE_DETAIL_STATE_DETACH_DEVICE")
                || code.equals("EPM_NETWORK_USAGE_WARNING")
                || code.equals("EPM_NETWORK_USAGE_LIMIT")
                || code.equals("EPM_HOTSPOT_USAGE_WARNING")
                || code.equals("EPM_HOTSPOT_USAGE_LIMIT")) {
            // For example, a payload with alertId "42" and no alertEventTime gives an id of 42 and
            // a timestamp of 0; a non-numeric value makes parseLong throw NumberFormatException.
            alert = new StateAlert(bundle);
            ((StateAlert) alert).setAlertId(Long.parseLong(bundle.getString(ALERT_ID, "0")));
            ((StateAlert) alert).setAlertTimestamp(Long.parseLong(bundle.getString(ALERT_EVENT_TIME, "0")));
            // Fills the rule fields in place before the listeners run; when the raw body is
            // missing or incomplete, the alert is still delivered with only the fields set above.
            getStateAlert((StateAlert)alert, bundle.getString(RAW_BODY));
        } else if (code.equals("TT_VEHICLE_HEALTH")
                || code.equals("TT_CRASH_ALERT")
                || code.equals("TT_TAMPERING_DETECTED")
                || code.equals("TT_VEHICLE_BATTERY_POWER_LOW")
                || code.equals("TT_UNEXPECTED_VEHICLE_MOVEMENT")) {
            // The coordinates and fault id default to "0", which gives 0.0 and 0 when the keys are
            // absent.
            alert = new EventAlert(bundle);
            ((EventAlert) alert).setAlertId(Long.parseLong(bundle.getString(ALERT_ID, "0")));
            ((EventAlert) alert).setAlertTimestamp(Long.parseLong(bundle.getString(ALERT_TIMESTAMP, "0")));
            ((EventAlert) alert).setUserEmail(bundle.getString(USER_EMAIL));
            ((EventAlert) alert).setLongitude(Double.valueOf(bundle.getString(LONGITUDE, "0")));
            ((EventAlert) alert).setLatitude(Double.valueOf(bundle.getString(LATITUDE, "0")));
            ((EventAlert) alert).setFaultId(Long.valueOf(bundle.getString(FAULT_ID, "0")));
        } else if (code.equals("EPM_MAINTENANCE_NOTI") || code.equals("EPM_URGENT_NOTI")) {
            alert = new ServiceAlert(bundle);
            ((ServiceAlert) alert).setAlertId(Long.parseLong(bundle.getString(ALERT_ID, "0")));
            ((ServiceAlert) alert).setMessage(bundle.getString(MESSAGE, ""));
            // Start and end times are copied from the raw body before delivery; without a raw body
            // they are left unset.
            getServiceAlert((ServiceAlert) alert, bundle.getString(RAW_BODY));
        } else if (code.equals("EPM_GEOFENCE_EVENT")) {
            // These three types are built from the bundle alone, with no extra fields set here.
            alert = new GeofenceEventAlert(bundle);
        } else if (code.equals("TT_CONNECTION_REQUEST")) {
            alert = new FollowRequestAlert(bundle);
        } else if (code.equals("EPM_DEVICE_DELETED")) {
            alert = new DeviceAlert(bundle);
        } else {
            alert = new Alert(bundle);
            // A reset push also drops the push subscription, and it is still delivered to the
            // listeners as a generic Alert.
            if (code.equals("EPM_RESET_DATA")) {
                deleteInstanceIdToken();
            }
        }

        MLog.i("Push Alert received " + code);

         // All listeners receive the same Alert instance.
         for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                listener.onMessageReceived(alert);
         }
    }

    private void getPassKey(final PassKeyAlert passKeyAlert) {
        enqueRequest(new Runnable() {

            @Override
            public void run() {
                // The device UUID from the push becomes a path segment of the passkey request.
                String url = new UrlBuilder("/dmsm/v1/dms-mngt").addPath("devices").addPath(passKeyAlert.getDeviceUuid()).addPage("passKey").toString();
                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String json) {
                        // The passkey alert is delivered only after the response fills its
                        // message, so a failed request means the listeners never see this push.
                        passKeyAlert.setMessage(gson, json);
                        for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                            listener.onMessageReceived(passKeyAlert);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String json) {
                        MLog.w("Error code: " + code + ", skip to deliver push message");
                    }
                });
            }
        });
    }

    private void getStateAlert(StateAlert alert, String rawBodyString) {
        // Every early return here leaves the alert with only the ids set by parsingPush.
        if (rawBodyString == null) {
            MLog.d("rawBodyString is null");
            return;
        }

        // Gson matches JSON keys to field names; absent keys keep their defaults (null, 0 or
        // false), and malformed JSON makes fromJson throw.
        StateRawBody rawBody = gson.fromJson(rawBodyString, StateRawBody.class);
        if (rawBody == null) {
            MLog.d("rawBody is null");
            return;
        }

        // Both levels are needed because every field below except alertConfigurationId comes from
        // alertRule.
        if (rawBody.event == null || rawBody.event.alertRule == null) {
            MLog.d("rawBody.event or rawBody.event.alertRule is null");
            return;
        }

        alert.setAction(rawBody.event.alertRule.actions);
        alert.setAlertConfigurationId(rawBody.event.alertConfigurationId);
        alert.setCategory(rawBody.event.alertRule.category);
        alert.setCondition(rawBody.event.alertRule.condition);
        alert.setFrequency(rawBody.event.alertRule.frequency);
        alert.setFrequencyUnit(rawBody.event.alertRule.frequencyUnit);
        alert.setFrequencyValue(rawBody.event.alertRule.frequencyValue);
        alert.setId(rawBody.event.alertRule.id);
        alert.setProblem(rawBody.event.alertRule.isProblem);
        alert.setParameter(rawBody.event.alertRule.parameter);
        alert.setUnit(rawBody.event.alertRule.unit);
        alert.setValue(rawBody.event.alertRule.value);
    }

    private void getServiceAlert(ServiceAlert alert, String rawBodyString) {
        if (rawBodyString == null) {
            MLog.d("rawBodyString is null");
            return;
        }

        // Absent date keys leave both times at 0.
        ServiceNotificationRawBody rawBody = gson.fromJson(rawBodyString, ServiceNotificationRawBody.class);
        if (rawBody == null) {
            MLog.d("rawBody is null");
            return;
        }

        alert.setStartDateTime(rawBody.startDateTime);
        alert.setEndDateTime(rawBody.endDateTime);
    }

    ///////////////////////////////////////////
    // Demo relative
    ///////////////////////////////////////////

    private void createPushUser(final String token) {
        // Runs on the request queue like registerToken, but posts to the demo endpoint instead of
        // the management API.
        enqueRequest(new Runnable() {

            @Override
            public void run() {

                MLog.i("Push Service - createPushUser");
                // With no signed-in user, the previous address is reused; it starts as "", which
                // still passes the null check below.
                if(user != null) emailAddress = user.getEmailAddress();

                if(emailAddress == null || token == null) {
                    MLog.e("email or registration id is null");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    // The demo body pairs the user's email address, as userId, with the token, as
                    // registrationId.
                    jsonObject.put(USER_ID, emailAddress);
                    jsonObject.put(REGISTRATION_ID, token);
                } catch (Exception e) {
                    MLog.e(e);
                    return;
                }

                requestRestAPI(PUSH_URI_DEMO + DEVICE, SCarRestTransaction.METHOD.POST, jsonObject.toString(), new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int code, String json) {
                        for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                            listener.onUserRegistrationStatusChanged("successRegistrationComplete");
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int code, String json) {
                        for (PushManagingServiceListener listener : pushManagingServiceListeners) {
                            listener.onUserRegistrationFailed(convertErrorResponse(code, json));
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors the JSON raw body of state pushes; the field names must match the JSON keys exactly
     * for Gson to fill them.
     */
    private static class StateRawBody {

        private static class Event {
            /**
             * Copied to the alert as its configuration id; 0 when the key is absent.
             */
            public int alertConfigurationId;
            public AlertRule alertRule;
        }

        private static class AlertRule {

            public String actions;
            public String category;
            public String code;
            public String condition;
            public String frequency;
            public String frequencyUnit;
            public String frequencyValue;
            public int id;
            /**
             * Gson fills this from a JSON key spelled exactly "isProblem", and it stays false when
             * the key is missing.
             */
            public boolean isProblem;
            public String parameter;
            public String unit;
            public String value;
        }

        public String deviceId;
        public Event event;
        public String type;
    }

    /**
     * Mirrors the raw body of maintenance and urgent notices; only these two times are read from
     * it, and each stays 0 when its key is missing.
     */
    private static class ServiceNotificationRawBody {
        public long endDateTime;
        public long startDateTime;
    }

}
