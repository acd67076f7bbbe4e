/*
 * Names SharedPreferences files and the keys inside them, grouped in one nested class per file,
 * and wipes a fixed subset of those files on reset. getPreferenceNamesToReset builds the list of
 * files to clear. clearPreferencesOnReset opens each of those files in private mode and empties
 * it. The about-app and cipher files are not in that list, so their keys survive a reset.
 */
package com.samsung.android.app.autohub.common.constant;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceKey {

    public static class AboutApp {
        public static final String NAME_ABOUT_APP = "setting_about_app";
        public static final String KEY_ABOUT_APP_LATEST_VERSION = "setting_about_app_latest_version";
        public static final String KEY_ABOUT_APP_CURRENT_VERSION = "setting_about_app_current_version";

    }

    public static class Notification {
        /**
         * PREF_NAME is the file name passed to getSharedPreferences; the other constants in this
         * class are keys within that file.
         */
        public static final String PREF_NAME = "setting_notifications";
        public static final String FIRST_RUN = "setting_notifications_first_run";
        public static final String NOTIFICATIONS_SWITCH = "notifications_switch";
        public static final String CRASH_ALERT = "crash_alert";
        public static final String TAMPERING = "connect_auto_tampering";
        public static final String SLEEP_MODE = "connect_auto_sleep_mode";
        public static final String VEHICLE_MOVEMENT = "unexpected_vehicle_movement";
        public static final String GEOFENCING = "setting_notification_geofencing";
    }

    public static class Dashboard {
        public static final String PREF_NAME = "dashboard_preference";
        public static final String MESSAGE_NOTI_ID = "message_noti_id";
    }

    public static class SettingModel {
        /**
         * Only a file name is declared here, and the file is still cleared on reset like the
         * others in the list.
         */
        public static final String PREF_NAME = "setting_unit";
    }

    public static class DeviceStatus {
        public static final String PREF_NAME = "device_status";
        public static final String IS_GPS_WARNING_DISMISSED = "is_gps_warning_dismissed";
        public static final String IS_HOTSPOT_CARD_DISMISSED = "is_hotspot_card_dismissed";
        public static final String IS_GEOFENCE_CARD_DISMISSED = "is_geofence_card_dismissed";
    }

    public static class CipherManager {
        public static final String PREFERENCE_KEY = "cipher_check";
        public static final String KEY_CIPHER_OS = "cipher_manager_os";
        public static final String KEY_CIPHER_VERSION = "cipher_manager_version";
    }

    /**
     * Builds a new list on every call, so callers may modify it without affecting later resets; a
     * preference file is cleared on reset only if it is added here.
     */
    public static List<String> getPreferenceNamesToReset() {
        List<String> preferenceNames = new ArrayList<String>();
        preferenceNames.add(Notification.PREF_NAME);
        preferenceNames.add(Dashboard.PREF_NAME);
        preferenceNames.add(SettingModel.PREF_NAME);
        preferenceNames.add(DeviceStatus.PREF_NAME);

        return preferenceNames;
    }

    public static void clearPreferencesOnReset(Context context) {
        List<String> preferenceNames = getPreferenceNamesToReset();
        for(String preference : preferenceNames) {
            SharedPreferences preferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            // apply clears the in-memory values at once and writes to disk in the background, so
            // reads made right after this call already see empty preferences.
            preferences.edit().clear().apply();
        }
    }


}
