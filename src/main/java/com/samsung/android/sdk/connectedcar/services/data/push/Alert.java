package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

/**
 * Base type for push alerts built from a message Bundle. It reads the code, device UUID, and the
 * notification title and body keys. Subclasses read further keys from the same Bundle.
 */
public class Alert {

    /**
     * These keys hold the localization keys for the title and body, not the displayed text.
     */
    private static final String NOTIFICATION_TITLE = "gcm.notification.title_loc_key";
    private static final String NOTIFICATION_BODY = "gcm.notification.body_loc_key";

    /**
     * String code of the received notification.
     * @see Alert
     */
    protected String code;

    /**
     * String title of the received notification.
     * @see Alert
     */
    protected String notificationTitle;

    /**
     * String body of the received notification.
     * @see Alert
     */
    protected String notificationBody;

    /**
     * String device uuid of the received notification.
     * @see Alert
     */
    protected String deviceUuid;

    private final static String CODE = "code";
    private final static String DEVICE_UUID = "deviceUuid";
    private final static String NOTIFICATION = "notification";

    //////////////////////////////////////////////////////////////////////
    // Alert codes
    public static final String CODE_URGENT_NOTI = "EPM_URGENT_NOTI";
    public static final String CODE_RESET_DATA = "EPM_RESET_DATA";

    /**
     * Each code's string value equals its constant name, so getCode() can be compared directly
     * against these constants.
     */
    public static final String EPM_ATTESTATION_FAIL = "EPM_ATTESTATION_FAIL";
    public static final String EPM_NETWORK_USAGE_WARNING = "EPM_NETWORK_USAGE_WARNING";
    public static final String EPM_NETWORK_USAGE_LIMIT = "EPM_NETWORK_USAGE_LIMIT";
    public static final String EPM_HOTSPOT_USAGE_WARNING = "EPM_HOTSPOT_USAGE_WARNING";
    public static final String EPM_HOTSPOT_USAGE_LIMIT = "EPM_HOTSPOT_USAGE_LIMIT";
    public static final String EPM_MAINTENANCE_NOTI = "EPM_MAINTENANCE_NOTI";
    public static final String EPM_PASSKEY_CODE = "EPM_PASSKEY_CODE";

    // device current state
    public static final String EPM_DEVICE_STATE_READY = "EPM_DEVICE_STATE_READY";
    public static final String EPM_DEVICE_STATE_SLEEP = "EPM_DEVICE_STATE_SLEEP";
    public static final String EPM_DEVICE_STATE_WORKING = "EPM_DEVICE_STATE_WORKING";
    public static final String EPM_DEVICE_STATE_UNREACHABLE = "EPM_DEVICE_STATE_UNREACHABLE";

    // device current state (details)
    public static final String EPM_DEVICE_DETAIL_STATE_NONE = "EPM_DEVICE_DETAIL_STATE_NONE";
    public static final String EPM_DEVICE_DETAIL_STATE_UPDATE_FIRMWARE = "EPM_DEVICE_DETAIL_STATE_UPDATE_FIRMWARE";
    public static final String EPM_DEVICE_DETAIL_STATE_DETACH_DEVICE = "EPM_DEVICE_DETAIL_STATE_DETACH_DEVICE";

    //////////////////////////////////////////////////////////////////////
    // Device state sub code
    public static final String EPM_DEVICE_SUB_STATE_DEVICE_ATTACHED = "EPM_DEVICE_SUB_STATE_DEVICE_ATTACHED";
    public static final String EPM_DEVICE_SUB_STATE_DEVICE_DETACHED = "EPM_DEVICE_SUB_STATE_DEVICE_DETACHED";
    public static final String EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED = "EPM_DEVICE_SUB_STATE_COOL_DOWN_STARTED";
    public static final String EPM_DEVICE_SUB_STATE_COOL_DOWN_FINISHED = "EPM_DEVICE_SUB_STATE_COOL_DOWN_FINISHED";

    public static final String EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_STARTED = "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_STARTED";
    public static final String EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FINISHED = "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FINISHED";
    public static final String EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FAIL = "EPM_DEVICE_SUB_STATE_FIRMWARE_UPDATE_FAIL";

    public static final String EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_OCCURRED = "EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_OCCURRED";
    public static final String EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_RESOLVED = "EPM_DEVICE_SUB_STATE_OBD_INTERFACE_ERROR_RESOLVED";
    public static final String EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_OCCURRED = "EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_OCCURRED";
    public static final String EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_RESOLVED = "EPM_DEVICE_SUB_STATE_ACC_SENSOR_ERROR_RESOLVED";

    //////////////////////////////////////////////////////////////////////
    // TT codes
    public static final String TT_CRASH_ALERT = "TT_CRASH_ALERT";
    public static final String TT_VEHICLE_HEALTH = "TT_VEHICLE_HEALTH";
    public static final String TT_VEHICLE_BATTERY_POWER_LOW = "TT_VEHICLE_BATTERY_POWER_LOW";
    public static final String TT_TAMPERING_DETECTED = "TT_TAMPERING_DETECTED";
    public static final String TT_UNEXPECTED_VEHICLE_MOVEMENT = "TT_UNEXPECTED_VEHICLE_MOVEMENT";

    /**
     * A null bundle leaves all four fields null. A non-null bundle always gives non-null values,
     * because every read supplies "" as its default.
     */
    public Alert(Bundle bundle) {
        if (null != bundle) {
            // Bundle.getString(key, default) also returns the default when the key is present but
            // mapped to null, so a missing code and a null code both become "".
            this.code = bundle.getString(CODE, "");
            this.deviceUuid = bundle.getString(DEVICE_UUID, "");
            this.notificationTitle = bundle.getString(NOTIFICATION_TITLE, "");
            this.notificationBody = bundle.getString(NOTIFICATION_BODY, "");
        }
    }

    /**
     * Returns code of the alert.
     * @return String Code of the alert
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the code of the alert.
     * @param code Code to be set
     */
    public void setCode(String code) {
        // The setters accept null and do no validation, so after construction a field can hold
        // null even though the constructor never stores one.
        this.code = code;
    }

    /**
     * Returns the title of the alert.
     * @return String Alert title
     */
    public String getNotificationTitle() {
        return notificationTitle;
    }

    /**
     * Sets the title of the alert.
     * @param notificationTitle Alert title to be set
     */
    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    /**
     * Returns the body of the alert.
     * @return String Alert body
     */
    public String getNotificationBody() {
        return notificationBody;
    }

    /**
     * Sets the body of the alert.
     * @param notificationBody Alert body to be set
     */
    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    /**
     * Returns the device ID.
     * @return String Device ID
     */
    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * Sets the device ID.
     * @param deviceUuid Device ID to be set
     */
    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, with a comma closing every line except the last.
        return "Alert{\n" +
                "code=" + code +
                ",\n notificationTitle=" + notificationTitle +
                ",\n notificationBody=" + notificationBody +
                ",\n deviceUuid=" + deviceUuid +
                "\n}";
    }
}
