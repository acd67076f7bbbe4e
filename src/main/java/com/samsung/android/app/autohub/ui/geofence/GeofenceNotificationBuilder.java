/*
 * Turns push alerts into system notifications. A follow request builds a notification whose intent
 * opens the add-member dialog, and it also opens that dialog at once when the app is in the
 * foreground. A geofence entry or exit alert builds a notification that opens the history screen
 * for that geofence, but only when the notification settings allow it.
 */
package com.samsung.android.app.autohub.ui.geofence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowEntity;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.core.manager.AutoHubActivityLifecycleCallback;
import com.samsung.android.app.autohub.ui.geofence.history.GeofenceHistoryActivity;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEvent;
import com.samsung.android.sdk.connectedcar.services.data.push.FollowRequestAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.GeofenceEventAlert;

public class GeofenceNotificationBuilder {

    private static final String TAG = GeofenceNotificationBuilder.class.getSimpleName();

    public static void buildFollowNotification(final Context context, FollowRequestAlert obj, AutoHubActivityLifecycleCallback autohubActivityLifeCycleCallback) {
        Intent callIntent = new Intent("com.samsung.android.app.autohub.SHOW_RECIEVE_ADDMEMBER_DIALOG");
        FollowEntity tempEntity = new FollowEntity();
        // A follow id that is not a number throws NumberFormatException here, outside the try
        // block, so no notification is built.
        tempEntity.addFollwerEntity(obj.getFollower(), Long.parseLong(obj.getFollowId()));

        FollowInfo followerInfo = new FollowInfo();
        // Exceptions while filling followerInfo are only printed, so the intent still carries a
        // partly filled object.
        try {
            followerInfo.setUsername(obj.getFollower().getFirstName() + " " + obj.getFollower().getLastName());
            followerInfo.setUserId(obj.getFollower().getId());
            followerInfo.setConnnectId(Long.parseLong(obj.getFollowId()));
            followerInfo.setFollowStatus(Follow.Status.PENDING);
            followerInfo.setFollowType(FollowInfo.FollowType.FOLLOWER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callIntent.putExtra("followerInfo", followerInfo);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String NotiTitle = context.getString(R.string.noti_title_following_request_received);
        AutoHubNotification.buildNotification(context,
                null,
                AutoHubNotification.NotificationID.FOLLOWING_REQUEST,
                callIntent,
                NotiTitle,
                null,
                obj.getDateTime(),
                R.drawable.ic_autohub_notif);

        // The notification is built either way. In the foreground the dialog is also started
        // directly.
        if (!AutoHubNotification.isAppOnBackground(autohubActivityLifeCycleCallback)) {
            context.startActivity(callIntent);
        }
    }

    public static void buildGeofenceNotification(Context context, GeofenceEventAlert obj) {

        if (!isGeofenceNotificationEnabled(context)) {
            Log.d(TAG, "Notification is off");
            return;
        }

        Intent intent = new Intent(context, GeofenceHistoryActivity.class);

        intent.putExtra("geofence_id", obj.getGeofenceId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String title = obj.getManufacturer() + " " + obj.getModel();
        String message;

        // Any event type other than the ENTRY name, including null, is shown with the leaving
        // message.
        if (GeofenceEvent.EventType.Value.ENTRY.name().equals(obj.getEventType())) {
            message = context.getString(R.string.geo_fence_entering_status);
        } else {
            message = context.getString(R.string.geo_fence_leaving_status);
        }

        // The follow notification passes null in this argument, whereas each geofence alert passes
        // the current time in milliseconds as a string.
        AutoHubNotification.buildNotification(context, String.valueOf(System.currentTimeMillis()), AutoHubNotification.NotificationID.GEOFENCE, intent, title, message, obj.getDateTime(), R.drawable.ic_autohub_notif);

    }

    public static boolean isGeofenceNotificationEnabled(Context context) {
        SharedPreferences sharedPrefTrip = context.getSharedPreferences("setting_notifications", Context.MODE_PRIVATE);
        boolean isEnabled;

        isEnabled = sharedPrefTrip.getBoolean("notifications_switch", true);

        // The master switch and the geofencing switch both default to true, and both must be true.
        // When the master switch is false the geofencing key is never read, so the method returns
        // false whatever that key holds.
        return isEnabled ? sharedPrefTrip.getBoolean("setting_notification_geofencing", true) : false;
    }
}
