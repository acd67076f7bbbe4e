package com.samsung.android.app.autohub.ui.settings.datausage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.ui.alert.AlertNotification;
import com.samsung.android.sdk.connectedcar.services.data.push.StateAlert;

import java.util.Date;

/**
 * Turns data usage push alerts (network warning, hotspot warning, hotspot limit reached) into
 * notifications that open the data usage screen of the alert's device.
 */
public class DataUsageNotificationBuilder {

    private static final String TAG = DataUsageNotificationBuilder.class.getSimpleName();

    /**
     * Posts nothing for other codes or while the notifications switch is off. The title is the
     * one the alert history shows for the same code.
     */
    public static void buildNotification(Context context, StateAlert alert, ManagerGroup managerGroup) {
        AutoHubNotification.NotificationID id;
        String message;
        boolean hotspot = true;

        switch (alert.getCode()) {
            case AlertData.ALERT_TYPE_HOTSPOT_USAGE_WARNING:
                id = AutoHubNotification.NotificationID.HOTSPOT_DATA_WARNING;
                message = context.getString(R.string.data_usage_warning_noti_message);
                break;
            case AlertData.ALERT_TYPE_HOTSPOT_USAGE_LIMIT:
                id = AutoHubNotification.NotificationID.HOTSPOT_DATA_DISABLED;
                message = context.getString(R.string.hotspot_data_usage_limit_noti_message);
                break;
            case AlertData.ALERT_TYPE_NETWORK_USAGE_WARNING:
                id = AutoHubNotification.NotificationID.NETWORK_DATA_WARNING;
                message = context.getString(R.string.data_usage_warning_noti_message);
                hotspot = false;
                break;
            default:
                Log.d(TAG, "Not a data usage alert : " + alert.getCode());
                return;
        }

        AlertData alertData = new AlertData();
        alertData.setType(alert.getCode());
        alertData.setDeviceId(alert.getDeviceUuid());

        if (!AlertNotification.isNotificationEnabled(context, alertData)) {
            Log.d(TAG, "Notification is off");
            return;
        }

        // The screen reads these extras to show the alert's device rather than the current one.
        Intent intent = new Intent(context, SettingsDataUsageActivity.class);
        intent.putExtra("fromNotification", true);
        intent.putExtra("deviceUuid", alert.getDeviceUuid());
        if (hotspot) {
            intent.putExtra("dataUsageMode", "hotspot");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Date date = alert.getAlertTimestamp() > 0 ? new Date(alert.getAlertTimestamp()) : null;

        AutoHubNotification.buildNotification(context, alert.getDeviceUuid(), id, intent,
                alertData.getTitleByType(context), message, date, R.drawable.ic_autohub_notif);
    }
}
