/*
 * Receives push alerts from the connected-car SDK and turns each alert code into app-side effects:
 * system notifications, events sent to the event manager's listeners, local broadcasts, and
 * database or preference updates. initialize() stores the context and collaborators.
 * pushManagingServiceRegister() then attaches the one inner PushServiceListener to the SDK's push
 * service, and pushManagingServiceUnregister() detaches it. onMessageReceived() branches on the
 * alert code string and hands work to private helpers that build notifications, map codes to state
 * names, or convert event alerts into stored AlertData. Every branch reaches other managers
 * through the shared ManagerGroup.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.format.DateUtils;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.constant.SharedPreferenceKey;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.interfaces.PushManager;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.ui.alert.AlertNotification;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;
import com.samsung.android.app.autohub.ui.geofence.GeofenceNotificationBuilder;
import com.samsung.android.app.autohub.ui.settings.datausage.DataUsageNotificationBuilder;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.push.Alert;
import com.samsung.android.sdk.connectedcar.services.data.push.DeviceAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.EventAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.FollowRequestAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.GeofenceEventAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.ServiceAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.StateAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.unit.PushManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.PushManagingServiceListener;

import java.util.Date;

public class PushManagerImpl implements PushManager {

    /**
     * Tag used for every Log call here except the raw payload dump in onMessageReceived.
     */
    private static final String logTag = PushManagerImpl.class.getSimpleName();

    /**
     * Used for resource strings, date formatting, broadcasts and notification building, so it must
     * be set by initialize() before any alert arrives.
     */
    private Context context;
    private CarServiceManager carServiceManager;
    /**
     * Fetched lazily from carServiceManager on the first register or unregister call, then reused.
     */
    private PushManagingService pushManagingService;

    /**
     * The same listener instance is passed to both register and unregister, so unregistering
     * removes exactly the object that was registered.
     */
    private PushManagingServiceListener serviceListener;

    /**
     * Gives access to the event, connect-auto-info and DB managers that every alert branch depends
     * on.
     */
    private ManagerGroup managerGroup;
    private AutoHubActivityLifecycleCallback lifecycleCallback;

    @Override
    public void initialize(Context context, ManagerGroup managerGroup, AutoHubActivityLifecycleCallback lifecycleCallback) {
        // Both pushManagingService methods need carServiceManager and serviceListener, so
        // initialize() must run before either of them.
        this.context = context;
        carServiceManager = CarServiceManager.getInstance();
        serviceListener = new PushServiceListener();
        this.managerGroup = managerGroup;
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public void pushManagingServiceRegister() {
        // The service is looked up only when it is still null, so repeated calls reuse the first
        // instance.
        if (pushManagingService == null)
            pushManagingService = carServiceManager.getPushManagingService();
        pushManagingService.registerPushManagingServiceListener(serviceListener);
    }

    @Override
    public void pushManagingServiceUnregister() {
        // Unregister performs the same lazy lookup, so it works even when register was never
        // called on this instance.
        if (pushManagingService == null)
            pushManagingService = carServiceManager.getPushManagingService();
        pushManagingService.unregisterPushManagingServiceListener(serviceListener);
    }

    private class PushServiceListener implements PushManagingServiceListener {
        @Override
        public void onUserRegistrationStatusChanged(String payload) {
            // Only the exact payload "successRegistrationComplete" is logged; any other status is
            // ignored.
            if (payload.equals("successRegistrationComplete"))
                Log.d(logTag, "REGISTRATION_COMPLETE");
        }

        @Override
        public void onUserRegistrationFailed(ErrorResponse errorResponse) {
        }

        @Override
        public void onMessageReceived(Alert alertData) {  /* Called when there is message from server */

            // Logs the full payload under its own tag before anything else, including alerts whose
            // code turns out to be null.
            Log.d("Payload", alertData.toString());

            String code = alertData.getCode();

            // Alerts without a code are dropped; codes not matched by any case below fall through
            // the switch with no effect, since it has no default.
            if (code == null) {
                return;
            }

            switch (code) {

                case ("EPM_DEVICE_STATE_UNREACHABLE"):
                case ("EPM_DEVICE_STATE_WORKING"):
                case ("EPM_DEVICE_STATE_SLEEP"): {

                    // Device state events go out only when the alert's device UUID matches the
                    // current device. For example, EPM_DEVICE_STATE_SLEEP becomes the value
                    // "SLEEP".
                    if(AutoHubNotification.isFromCurrentDevice(alertData.getDeviceUuid(), managerGroup)) {
                        String stateValue = toStateName(code);
                        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_DEVICE_STATE_CHANGED, stateValue);
                    }

                    break;
                }

                case ("EPM_DEVICE_STATE_READY"): {

                    // Asks for fresh device info asynchronously. ON_GET_BLE_ADDRESS is sent later
                    // from the callback and only when the response reports success, so this case
                    // returns before any event fires.
                    managerGroup.getConnectAutoInfoManager().requestDeviceInfo(new DeviceStateResponseListener() {
                        @Override
                        public void onCompleted(ErrorResponse errorResponse) {
                            if (!errorResponse.isSuccess())
                                return;

                            String bleAddress = null;

                            // bleAddress stays null when no device is known, and ON_GET_BLE_ADDRESS is
                            // still sent with that null.
                            if(managerGroup.getConnectAutoInfoManager().getDevice() != null) {
                                bleAddress = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress();
                            }

                            Log.d(logTag, "PushManagerImpl, EPM_DEVICE_STATE_READY, onDeviceReceived, bleAddress = " + bleAddress);

                            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_GET_BLE_ADDRESS,
                                    bleAddress);
                        }
                    });


                    break;
                }

                case ("EPM_DEVICE_DELETED"): {

                    // The whole case is skipped while ConnectAutoInfoManager reports a vehicle
                    // deletion in progress.
                    if (!(managerGroup.getConnectAutoInfoManager().isOnDeleteVehicle())) {

                        // The cast relies on the SDK delivering a DeviceAlert for this code.
                        DeviceAlert data = (DeviceAlert) alertData;
                        String deviceId = data.getDeviceUuid();
                        // The display name joins manufacturer and model with one space;
                        // manufacture "A" and model "B" give "A B".
                        String carName = data.getManufacture() + " " + data.getModel();

                        // Listeners are told about the deletion first, and only then are that
                        // device's notifications cancelled.
                        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_DEVICE_DELETED,
                                deviceId, carName);
                        AutoHubNotification.cancelVehicleNotification(context, deviceId);
                    }

                    break;
                }

                case ("EPM_RESET_DATA"): {

                    // Skipped while a user deletion is in progress. Otherwise listeners are
                    // notified, all notifications are cancelled, and the reset preferences are
                    // cleared, in that order.
                    if (!(managerGroup.getConnectAutoInfoManager().isOnDeleteUser())) {

                        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_RESET_DATA);
                        AutoHubNotification.cancelAllNotification(context);
                        SharedPreferenceKey.clearPreferencesOnReset(context);
                    }

                    break;
                }

                case ("EPM_MAINTENANCE_NOTI"):
                case ("EPM_URGENT_NOTI"): {

                    // Both codes cast to ServiceAlert and share one builder, which changes only
                    // the message text by code.
                    showServiceAlert((ServiceAlert) alertData);

                    break;
                }

                case ("EPM_HOTSPOT_USAGE_WARNING"):
                case ("EPM_HOTSPOT_USAGE_LIMIT"):
                case ("EPM_NETWORK_USAGE_WARNING"): {

                    // All three data-usage codes cast to StateAlert and go to the same builder
                    // along with managerGroup.
                    DataUsageNotificationBuilder.buildNotification(context, (StateAlert) alertData, managerGroup);

                    break;
                }

                case ("EPM_GEOFENCE_EVENT"): {

                    // The alert is cast to GeofenceEventAlert.
                    GeofenceNotificationBuilder.buildGeofenceNotification(context, (GeofenceEventAlert) alertData);

                    break;
                }

                case ("TT_CONNECTION_REQUEST"): {

                    // Follow requests use the geofence builder's follow variant, which also
                    // receives the lifecycle callback.
                    GeofenceNotificationBuilder.buildFollowNotification(context, (FollowRequestAlert) alertData, lifecycleCallback);

                    break;
                }

                case ("EPM_PASSKEY_CODE"): {

                    // The Bluetooth connection screen listens for this broadcast while it is
                    // resumed and fills the pairing PIN from it.
                    Intent intent = new Intent("com.samsung.android.action.PUSHPASSKEY");
                    // Setting the package limits delivery to receivers inside this app.
                    intent.setPackage(context.getPackageName());
                    // The alert message is passed as the "passkey" string extra.
                    intent.putExtra("passkey", ((PassKeyAlert) alertData).getMessage());
                    context.sendBroadcast(intent);

                    break;
                }

                case ("TT_CRASH_ALERT"):
                case ("TT_TAMPERING_DETECTED"):
                case ("TT_UNEXPECTED_VEHICLE_MOVEMENT"):
                case ("TT_VEHICLE_HEALTH"):
                case ("TT_VEHICLE_BATTERY_POWER_LOW"):{

                    // The conversion also writes the alert to the database, so it is stored even
                    // when the initial-setup check below suppresses the notification and events.
                    AlertData alertData1 = toAlertData((EventAlert)alertData);

                    // While the current device reports initial setup, no notification or in-app
                    // event is produced for these codes.
                    if (!isOnInitialSetup2()) {

                        // Runs after toAlertData has stored the alert, so the unread count it
                        // reads already includes this one.
                        showAlertNotification(alertData1);

                        // In-app state events go out only for vehicle health (ON_CHANGED_DASH_BOARD_ITEM with VEHICLE_HEALTH)
                        // and tampering (ON_DEVICE_DETACHED with the alert id). The other TT codes only notify.
                        if (AutoHubNotification.shouldUpdateInAppState(lifecycleCallback, managerGroup, alertData.getDeviceUuid())) {
                            if (code.equals("TT_VEHICLE_HEALTH")) {
                                managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.VEHICLE_HEALTH);
                            } else if (code.equals("TT_TAMPERING_DETECTED")) {
                                // The tampering event carries the alert id, not a state name.
                                managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_DEVICE_DETACHED, ((EventAlert)alertData).getAlertId());
                            }
                        }
                    }

                    break;
                }

                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_STARTED"):
                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FINISHED"):
                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FAIL"):
                case ("EPM_ATTESTATION_FAIL"):
                case ("EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_OCCURRED"):
                case ("EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_RESOLVED"):
                case ("EPM_DEVICE_SUB_STATE_DEVICE_ATTACHED"):
                case ("EPM_DEVICE_SUB_STATE_DEVICE_DETACHED"):
                case ("EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_OCCURRED"):
                case ("EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_RESOLVED"):
                case ("EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED"):
                case ("EPM_DEVICE_SUB_STATE_COOL_DOWN_FINISHED"):{

                    // The device notification is shown for every device, but the
                    // ON_DEVICE_SUB_STATE_CHANGED event below is only sent for the current device.
                    showDeviceAlert(alertData);

                    if(AutoHubNotification.isFromCurrentDevice(alertData.getDeviceUuid(), managerGroup)) {
                        // Every code in this group has an entry in toStateName. For example,
                        // EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED is sent as
                        // "COOL_DOWN_IN_PROGRESS".
                        String value = toStateName(alertData.getCode());
                        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_DEVICE_SUB_STATE_CHANGED, value);
                    }

                    break;
                }

            }
        }

        /**
         * Builds one announcement notification for a service alert. The title is always the
         * announcements string, and only the message depends on the code.
         */
        private void showServiceAlert(ServiceAlert serviceAlert) {

            String title = context.getString(R.string.noti_title_announcements);
            // Stays null for EPM_URGENT_NOTI and for any other code, so those notifications carry
            // no message text.
            String message = null;

            switch (serviceAlert.getCode()) {
                case ("EPM_MAINTENANCE_NOTI"): {

                    long startTime = serviceAlert.getStartDateTime();
                    long endTime = serviceAlert.getEndDateTime();

                    // The start and end values are epoch milliseconds. The range is shown with
                    // times and abbreviated month names, and the result is inserted into the
                    // maintenance string.
                    String formattedDateTime = DateUtils.formatDateRange(context, startTime, endTime, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
                    message = context.getString(R.string.server_under_maintenance_notification_title, formattedDateTime);

                    break;
                }

                case ("EPM_URGENT_NOTI"): {

                    break;
                }

                default:
                    break;
            }

            Intent intent = new Intent(context, DashboardActivity.class);
            // The alert id rides along as "notification_message_id" for DashboardActivity to read
            // when the notification is opened.
            intent.putExtra("notification_message_id", serviceAlert.getAlertId());

            // Both service codes use the SERVER_MAINTENANCE id with a null device id, so they are
            // not tied to any vehicle.
            AutoHubNotification.buildNotification(context, null, AutoHubNotification.NotificationID.SERVER_MAINTENANCE,
                    intent, title, message, null, R.drawable.ic_autohub_notif);
        }

        /**
         * True when the current device reports that its initial setup is still running. Callers
         * use it to suppress TT alert notifications during setup.
         */
        private boolean isOnInitialSetup2() {

            // Reads getDevice() directly, so it assumes a current device is present whenever a TT
            // alert arrives.
            if(managerGroup.getConnectAutoInfoManager().getDevice().isOnInitialSetup()){
                Log.d(logTag, "isOnInitialSetup");
                return true;
            } else {
                return false;
            }
        }


        /**
         * Chooses a notification id, string and icon for each device sub-state code. It does not
         * send events; the caller sends ON_DEVICE_SUB_STATE_CHANGED after this returns.
         */
        private void showDeviceAlert(Alert alertData) {

            switch (alertData.getCode()) {

                // The three firmware codes share the DEVICE_UPDATE_FIRMWARE id and icon and differ
                // only in text.
                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_STARTED"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_UPDATE_FIRMWARE, R.string.dashboard_connecting_updating, R.drawable.stat_notify_vzw_system_update);
                    break;
                }

                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FINISHED"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_UPDATE_FIRMWARE, R.string.title_firmware_updated, R.drawable.stat_notify_vzw_system_update);
                    break;
                }

                case ("EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FAIL"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_UPDATE_FIRMWARE, R.string.title_failed_to_update_firwmare, R.drawable.stat_notify_vzw_system_update);
                    break;
                }

                case ("EPM_ATTESTATION_FAIL"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_ATTESTATION_ERROR, R.string.dashboard_attestation_fail, R.drawable.ic_autohub_notif);
                    break;
                }
                case ("EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_OCCURRED"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_ACC_ERROR, R.string.dashboard_accelerometer_sensor_error, R.drawable.ic_autohub_notif);
                    break;
                }
                case ("EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_OCCURRED"): {
                    showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_OBD_ERROR, R.string.dashboard_obd_interface_error, R.drawable.ic_autohub_notif);
                    break;
                }

                case ("EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED"): {

                    String deviceId = alertData.getDeviceUuid();
                    // The cool-down notice appears only when this device's stored "hotspot_status"
                    // is true; the value defaults to false when none is stored.
                    boolean isHotspotOn = managerGroup.getConnectAutoDBManager().getDBPreferences().getBoolean("hotspot_status", false, deviceId);
                    Log.d(logTag, "COOLDOWN_STARTED HotspotOn ? " + isHotspotOn);
                    if (isHotspotOn)
                        showDeviceNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_COOL_DOWN, R.string.dashboard_cool_down, R.drawable.ic_autohub_notif);
                    break;
                }

                case ("EPM_DEVICE_SUB_STATE_COOL_DOWN_FINISHED"): {
                    // Removes the cool-down notification for that device whether or not one was
                    // shown.
                    AutoHubNotification.cancelNotification(context, alertData.getDeviceUuid(), AutoHubNotification.NotificationID.DEVICE_COOL_DOWN);
                    break;
                }

                // These codes show no notification, but the caller still emits their
                // ON_DEVICE_SUB_STATE_CHANGED event.
                case ("EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_RESOLVED"):
                case ("EPM_DEVICE_SUB_STATE_DEVICE_ATTACHED"):
                case ("EPM_DEVICE_SUB_STATE_DEVICE_DETACHED"):
                case ("EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_RESOLVED"):
                    break;
            }

        }

        /**
         * Opens DashboardActivity with no extras. The vehicle info queried for deviceId fills the
         * title slot, and the string resource becomes the message.
         */
        private void showDeviceNotification(Context mContext, String deviceId, AutoHubNotification.NotificationID id, @StringRes int updateString, @DrawableRes int icon) {

            Intent intent = new Intent(mContext, DashboardActivity.class);

            AutoHubNotification.buildNotification(mContext, deviceId, id, intent,
                    managerGroup.getConnectAutoDBManager().getVehicleInfoDB().queryVehicleInfo(deviceId),
                    mContext.getString(updateString), null, icon);
        }

        private void showAlertNotification(AlertData alertData) {

            // Nothing is built when notifications are disabled for this alert's type.
            if (AlertNotification.isNotificationEnabled(context, alertData)) {
                // The count is per device. A count of 1 means this alert is the only unread one,
                // so a single notification is built; 3 unread alerts produce one grouped
                // notification reporting 3. A count of 0 or less only logs.
                int unreadCount = AutoHubNotification.getUnreadNotificationCount(managerGroup, alertData.getDeviceId());
                if (unreadCount == 1) {
                    AlertNotification.buildNotificationForAlert(context, alertData, alertData.getDeviceId(), managerGroup);
                } else if (unreadCount > 1) {
                    AlertNotification.buildNotificationForAlerts(context, alertData, unreadCount, managerGroup);
                } else {
                    Log.d(logTag, "unreadCount:" + unreadCount);
                }
            } else {
                Log.d(logTag, "notification is off for:" + alertData.getType());
            }
        }

        /**
         * Copies the push fields into a new AlertData record and persists it through
         * AlertNotification.updateDB before returning it. The caller depends on that write
         * happening first.
         */
        private AlertData toAlertData(EventAlert eventAlert) {

            AlertData alertData = new AlertData();

            alertData.setAlertId(eventAlert.getAlertId());
            // The alert code doubles as the record's type, and that type is checked by
            // isNotificationEnabled.
            alertData.setType(eventAlert.getCode());
            alertData.setTitle(eventAlert.getNotificationTitle());
            // The push timestamp is wrapped as a Date, so it must be in epoch milliseconds.
            alertData.setDateAndTimeUtc(new Date(eventAlert.getAlertTimestamp()));
            alertData.setDeviceId(eventAlert.getDeviceUuid());
            alertData.setLatitude(eventAlert.getLatitude());
            alertData.setLongitude(eventAlert.getLongitude());
            alertData.setFaultIds(eventAlert.getFaultId());
            // New alerts start unread, which puts them in the unread count read by
            // showAlertNotification.
            alertData.setRead(false);
            alertData.setNeedQuery(true);

            AlertNotification.updateDB(managerGroup, alertData);

            return alertData;
        }

        /**
         * Maps device state and sub-state codes to the state names carried by the state-change
         * events. Each code used by onMessageReceived has an entry.
         */
        private String toStateName(String alertCode) {

            // Any code not listed below returns this empty string.
            String stateName = "";

            switch (alertCode) {

                case "EPM_DEVICE_STATE_UNREACHABLE": {
                    stateName = "UNREACHABLE";
                    break;
                }
                case "EPM_DEVICE_STATE_WORKING": {
                    stateName = "WORKING";
                    break;
                }
                case "EPM_DEVICE_STATE_SLEEP": {
                    stateName = "SLEEP";
                    break;
                }
                case "EPM_ATTESTATION_FAIL": {
                    stateName = "ATTESTATION_FAILED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_OCCURRED": {
                    stateName = "ACC_SENSOR_ERROR";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_RESOLVED": {
                    stateName = "ACC_SENSOR_ERROR_RESOLVED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_DEVICE_ATTACHED": {
                    stateName = "DEVICE_ATTACHED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_DEVICE_DETACHED": {
                    stateName = "DEVICE_DETACHED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_OCCURRED": {
                    stateName = "OBD_INTERFACE_ERROR";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_RESOLVED": {
                    stateName = "OBD_INTERFACE_ERROR_RESOLVED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_STARTED": {
                    stateName = "FIRMWARE_UPDATE_IN_PROGRESS";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FINISHED": {
                    stateName = "FIRMWARE_UPDATE_FINISHED";
                    break;
                }
                case "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FAIL": {
                    stateName = "FIRMWARE_UPDATE_FAILED";
                    break;
                }

                case "EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED": {
                    stateName = "COOL_DOWN_IN_PROGRESS";
                    break;
                }

                case "EPM_DEVICE_SUB_STATE_COOL_DOWN_FINISHED": {
                    // The finished state is named COOL_DOWN_UPDATE_FINISHED, so listeners
                    // comparing names must use this exact string.
                    stateName = "COOL_DOWN_UPDATE_FINISHED";
                    break;
                }

            }

            return stateName;
        }
    }
}
