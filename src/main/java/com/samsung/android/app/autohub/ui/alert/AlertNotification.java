/*
 * Static helpers for alert notifications. One posts a summary notification that opens the alert
 * history list, and another posts a single-alert notification that opens a detail screen chosen by
 * alert type. Others store an alert in the history database and check shared preferences for
 * whether an alert type may notify. Both builders title the notification with the vehicle name
 * from the vehicle info database and use the DEVICE_ALERT notification id with a device id.
 */
package com.samsung.android.app.autohub.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.ui.alert.detail.AlertDetailActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;

import java.util.Date;

public class AlertNotification {
    private static final String TAG = AlertNotification.class.getSimpleName();

    /**
     * listSize fills the count in the noti_dashboard_title string. The list intent carries the
     * device id under "device_id", while the detail intents below use "DEVICE_ID".
     */
    public static void buildNotificationForAlerts(Context context, AlertData alertData, int listSize, ManagerGroup managerGroup) {
        Intent alertListIntent = new Intent(context, AlertHistoryActivity.class);
        alertListIntent.putExtra("device_id", alertData.getDeviceId());
        String deviceName = managerGroup.getConnectAutoDBManager().getVehicleInfoDB().queryVehicleInfo(alertData.getDeviceId());
        String msg = context.getString(R.string.noti_dashboard_title, listSize);
        AutoHubNotification.buildNotification(context, alertData.getDeviceId(), AutoHubNotification.NotificationID.DEVICE_ALERT, alertListIntent, deviceName, msg,
                alertData.getDateAndTimeUtc(),R.drawable.ic_autohub_notif);
    }

    /**
     * Vehicle health alerts open VirtualMechanicDetailActivity with the fault id; every other type
     * opens AlertDetailActivity with the alert id. The vehicle name is looked up by the deviceID
     * argument, while the intent's DEVICE_ID comes from alertData.
     */
    public static void buildNotificationForAlert(Context context, AlertData alertData, String deviceID, ManagerGroup managerGroup) {
        Intent alertDetailIntent;

        if (alertData.getType().equals("TT_VEHICLE_HEALTH")) {
            alertDetailIntent = new Intent(context, VirtualMechanicDetailActivity.class);
            alertDetailIntent.putExtra(VirtualMechanicDetailActivity.FAULT_ID, alertData.getFaultId());
            alertDetailIntent.putExtra("DEVICE_ID", alertData.getDeviceId());
        } else {
            alertDetailIntent = new Intent(context, AlertDetailActivity.class);
            alertDetailIntent.putExtra("ALERT_ID", alertData.getAlertId());
            alertDetailIntent.putExtra("DEVICE_ID", alertData.getDeviceId());
        }

        String deviceName = managerGroup.getConnectAutoDBManager().getVehicleInfoDB().queryVehicleInfo(deviceID);
        String msg = alertData.getSubtitleForNotification(context);
        Date time = alertData.getDateAndTimeUtc();
        AutoHubNotification.buildNotification(context, deviceID, AutoHubNotification.NotificationID.DEVICE_ALERT, alertDetailIntent, deviceName, msg,
                time,R.drawable.ic_autohub_notif);
    }

    /**
     * A null managerGroup does nothing, and any exception is logged and swallowed. The count event
     * is sent only when the insert returns a positive value.
     */
    public static void updateDB(ManagerGroup managerGroup, AlertData alertData) {
        try {
            if (managerGroup != null) {
                long res = managerGroup.getConnectAutoDBManager().getAlertHistoryDB().insertDataToDB(alertData,
                        managerGroup.getCipherManager());
                if (res > 0) {
                    managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_ALERT_COUNT_CHANGED);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * The master switch is checked first. Both it and the per-type keys default to true when
     * unset.
     */
    public static boolean isNotificationEnabled(Context context, AlertData alertData) {
        SharedPreferences pref = context.getSharedPreferences("setting_notifications", Context.MODE_PRIVATE);
        if (!pref.getBoolean("notifications_switch", true)) {
            Log.d(TAG, "Notification is off");
            return false;
        }

        // crash_alert, connect_auto_tampering, unexpected_vehicle_movement, connect_auto_sleep_mode
        String key = "crash_alert";
        // Only the four listed types reach the per-type lookup; vehicle health and unknown types
        // notify whenever the master switch is on. Example: a TT_TAMPERING_DETECTED alert with
        // connect_auto_tampering set to false returns false.
        switch (alertData.getType()) {
            case "TT_CRASH_ALERT":
                key = "crash_alert";
                break;
            case "TT_TAMPERING_DETECTED":
                key = "connect_auto_tampering";
                break;
            case "TT_UNEXPECTED_VEHICLE_MOVEMENT":
                key = "unexpected_vehicle_movement";
                break;
            case "TT_VEHICLE_BATTERY_POWER_LOW":
                key = "connect_auto_sleep_mode";
                break;
            case "TT_VEHICLE_HEALTH":
                return true;
            default:
                return true;
        }
        return pref.getBoolean(key, true);
    }
}
