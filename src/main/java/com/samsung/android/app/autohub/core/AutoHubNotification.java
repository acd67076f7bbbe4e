package com.samsung.android.app.autohub.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.AutoHubActivityLifecycleCallback;

import java.util.Date;

/**
 * Notifications are keyed by the device ID as tag plus the enum ordinal as ID. Each device
 * therefore shows at most one notification of each kind, and posting again replaces it.
 */
public class AutoHubNotification {
    private final static String TAG = AutoHubNotification.class.getSimpleName();
    public final static String IS_FROM_NOTIFICATION = "from_notification";

    /**
     * The ordinal serves as both notification ID and PendingIntent request code. Reordering or
     * inserting constants changes the IDs, so notifications posted under the old order can no
     * longer be cancelled. The flag marks the kinds that cancelVehicleNotification removes.
     */
    public static enum NotificationID {
        DEVICE_ALERT(true), DEVICE_UPDATE_FIRMWARE(true), DEVICE_ACC_ERROR(true),
        DEVICE_OBD_ERROR(true), DEVICE_ATTESTATION_ERROR(true), DEVICE_COOL_DOWN(true),
        SERVER_MAINTENANCE(false), HOTSPOT_DATA_WARNING(true), HOTSPOT_DATA_DISABLED(true),
        NETWORK_DATA_WARNING(true), FOLLOWING_REQUEST(false), GEOFENCE(false);

        private boolean deviceNotification;

        private NotificationID(boolean deviceNotification) {
            this.deviceNotification = deviceNotification;
        }

        public boolean isDeviceNotification() {
            return deviceNotification;
        }
    }

    public static void buildNotification(Context context, String deviceID, NotificationID id, Intent launchIntent, String title, String message, Date date, int iconResId) {
        Log.d(TAG, "buildNotification() called with: id = [" + id + "], launchIntent = [" + launchIntent + "], title = [" + title + "]");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        if (launchIntent != null) {
            PendingIntent resultPendingIntent;
            // This kind opens its activity directly, with request code 0 and no back stack, and it
            // does not get the from_notification extra.
            if (NotificationID.HOTSPOT_DATA_DISABLED.equals(id)) {
                resultPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // This changes the caller's intent object.
                launchIntent.putExtra(IS_FROM_NOTIFICATION, true);
                stackBuilder.addNextIntentWithParentStack(launchIntent);
                // A per-kind request code keeps PendingIntents of different kinds apart. For the
                // same kind, matching intents share one PendingIntent, and FLAG_UPDATE_CURRENT
                // gives it the latest extras.
                resultPendingIntent = stackBuilder.getPendingIntent(id.ordinal(), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            notificationBuilder.setContentIntent(resultPendingIntent);
        }

        // A null or empty title falls back to the full app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name_full);
        }
        notificationBuilder.setSmallIcon(iconResId)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        if (!TextUtils.isEmpty(message)) {
            notificationBuilder.setContentText(message);
            notificationBuilder.setTicker(message);
        }

        // With no date, the builder keeps its own default timestamp.
        if (date != null) {
            notificationBuilder.setWhen(date.getTime());
        }

        showNotification(context, deviceID, id.ordinal(), notificationBuilder.build());
    }

    private static void showNotification(Context context, final String deviceID, final int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(deviceID, id, notification);
    }

    public static void cancelNotification(Context context, String deviceID, NotificationID notificationID) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(deviceID, notificationID.ordinal());
    }

    public static void cancelVehicleNotification(Context context, String deviceID) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only kinds flagged true are cancelled, so server maintenance, following request and
        // geofence notifications stay.
        for (NotificationID notificationID : NotificationID.values()) {
            if (notificationID.isDeviceNotification()) {
                manager.cancel(deviceID, notificationID.ordinal());
            }
        }
    }

    public static void cancelAllNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Check if the application is on the background (actually if Activities are not resumed).
     *
     * @param activityLifecycleCallback The callback where we check for Activities state
     * @return true if the app is on the background, false otherwise
     */
    public static boolean isAppOnBackground(AutoHubActivityLifecycleCallback activityLifecycleCallback) {
        // The local holds the returned background state: it starts true and becomes false only
        // while an activity is in the foreground.
        boolean foreground = true;
        if (activityLifecycleCallback.isActivityForeground()) {
            Log.d(TAG, "App is foreground");
            foreground = false;
        } else {
            Log.d(TAG, "App is background");
        }
        return foreground;
    }

    /**
     * Check if a push message is from current device
     *
     * @param deviceVehicleId The vehicle id from the message
     * @param managerGroup    The manager group
     * @return true if the message is from current device, false otherwise
     */
    public static boolean isFromCurrentDevice(String deviceVehicleId, ManagerGroup managerGroup) {
        boolean currentDevice = false;
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            // The match is exact and case-sensitive; a null message ID never matches.
            if (managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId().equals(deviceVehicleId)) {
                currentDevice = true;
                Log.d(TAG, "Push from current device");
            } else {
                Log.d(TAG, "Push from different device");
            }
        } else {
            Log.d(TAG, "AutoInfoManager unavailable");
        }
        return currentDevice;
    }

    public static int getUnreadNotificationCount(ManagerGroup managerGroup, String deviceID) {
        // Returns 0 when the group is null or the query throws, so a failure reads the same as
        // having no unread alerts.
        int count = 0;
        try {
            if (managerGroup != null) {
                count = managerGroup.getConnectAutoDBManager()
                        .getAlertHistoryDB()
                        .queryUnreadAlertCount(deviceID);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return count;
    }

    /**
     * Check for app state to see if the app should show a system push notification
     *
     * @param callback          The callback to check for app state
     * @param managerGroup      The manager group
     * @param messageDeviceName The device id from the message
     * @return true if the app should show a system push notification, false otherwise
     */
    public static boolean shouldShowNotification(AutoHubActivityLifecycleCallback callback, ManagerGroup managerGroup, String messageDeviceName) {
        // Exact logical complement of shouldUpdateInAppState: for the same app state, exactly one
        // of the two returns true.
        return isAppOnBackground(callback) || !isFromCurrentDevice(messageDeviceName, managerGroup);
    }

    /**
     * Check for app state to see if the app should update its inner app state because of the push message
     *
     * @param callback          The callback to check for app state
     * @param managerGroup      The manager group
     * @param messageDeviceName The device id from the message
     * @return true if the app should update its inner app state because of the push message, false otherwise
     */
    public static boolean shouldUpdateInAppState(AutoHubActivityLifecycleCallback callback, ManagerGroup managerGroup, String messageDeviceName) {
        return !isAppOnBackground(callback) && isFromCurrentDevice(messageDeviceName, managerGroup);
    }
}
