/*
 * Holds the string keys for persisted values: about-device versions, driving score and vehicle
 * health flags, data and hotspot usage cycles, warning and limit thresholds, and hotspot status
 * and credentials.
 */
package com.samsung.android.app.autohub.common.constant;

public class PreferenceDBKey {

    /**
     * Each value is the literal key that data is stored under, so changing a string leaves
     * anything saved under the old one unread by code that uses the new constant.
     */
    public static final String PREFERENCE_KEY_SETTING_ABOUT_DEVICE_LATEST_VERSION = "setting_about_device_latest_version";
    public static final String PREFERENCE_KEY_SETTING_ABOUT_DEVICE_CURRENT_VERSION = "setting_about_device_current_version";
    public static final String PREFERENCE_KEY_DRIVING_SCORE_PERIOD = "driving_score_period";
    public static final String PREFERENCE_KEY_DRIVING_SCORE_FLAG = "driving_score_flag";
    public static final String PREFERENCE_KEY_VEHICLE_HEALTH_FLAG = "vehicle_health_flag";

    /**
     * Data and hotspot keys come in parallel sets of cycle day, applied cycle day and warning;
     * only the hotspot side adds a limit-enabled flag and a limit value.
     */
    public static final String PREFERENCE_DATA_USAGE_CYCLE_DAY = "setting_usage_cycle_day";
    public static final String PREFERENCE_DATA_USAGE_CYCLE_DAY_APPLIED = "setting_usage_cycle_day_applied";
    public static final String PREFERENCE_DATA_WARNING_KB = "setting_network_warning_kb";
    public static final String PREFERENCE_HOTSPOT_USAGE_CYCLE_DAY = "setting_hotspot_usage_cycle_day";
    public static final String PREFERENCE_HOTSPOT_USAGE_CYCLE_DAY_APPLIED = "setting_hotspot_usage_cycle_day_applied";
    public static final String PREFERENCE_HOTSPOT_WARNING_KB = "setting_network_hotspot_warning_kb";
    public static final String PREFERENCE_HOTSPOT_DATA_LIMIT_ENABLED = "setting_hotspot_usage_limit_enabled";
    public static final String PREFERENCE_HOTSPOT_LIMIT_KB = "setting_network_hotspot_limit_kb";

    public static final String PREFERENCE_HOTSPOT_STATUS = "hotspot_status";
    public static final String PREFERENCE_HOTSPOT_SSID = "hotspot_ssid";
    public static final String PREFERENCE_HOTSPOT_PASSWORD = "hotspot_password";



}
