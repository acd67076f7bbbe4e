/*
 * Defines Android intent action strings as compile-time constants. The Java compiler copies each
 * value into every class that reads it, so changing a value means rebuilding those classes too.
 * Every value starts with com.samsung.android.app.autohub. and then an upper-case token, and no
 * two fields share a value. Intents are matched on the string value, not on the field name, and in
 * several fields the two differ. Code or intent filters that test an action must therefore use the
 * exact value or the constant itself.
 */
package com.samsung.android.app.autohub.common.constant;

public final class IntentAction {

    /**
     * The value ends in NOTIFICATION_ALERT, not NOTIFICATION_LAUNCH, so a string comparison must
     * use the value.
     */
    public static final String NOTIFICATION_LAUNCH = "com.samsung.android.app.autohub.NOTIFICATION_ALERT";

    /**
     * The value ends in SPLASH, without the SHOW_ that the field name carries.
     */
    public static final String SHOW_SPLASH = "com.samsung.android.app.autohub.SPLASH";


    // Setup
    public static final String SET_UP_ENTER_IMEI_NUMBER = "com.samsung.android.app.autohub.SET_UP_ENTER_IMEI_NUMBER";
    public static final String SET_UP_ENTER_SERIAL_NUMBER = "com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER";
    public static final String SET_UP_SIGN_IN_SCREEN = "com.samsung.android.app.autohub.SET_UP_SIGN_IN_SCREEN";
    public static final String SET_UP_SIGN_IN = "com.samsung.android.app.autohub.SET_UP_SIGN_IN";
    public static final String SET_UP_D2D_SCREEN = "com.samsung.android.app.autohub.SET_UP_D2D_SCREEN";
    public static final String SET_UP_KEEP_ENGINE_OFF = "com.samsung.android.app.autohub.SET_UP_KEEP_ENGINE_OFF";
    public static final String SET_UP_INSERT_CONNECT_AUTO = "com.samsung.android.app.autohub.SET_UP_INSERT_CONNECT_AUTO";
    public static final String SET_UP_AGREEMENT = "com.samsung.android.app.autohub.SET_UP_AGREEMENT";
    public static final String SET_UP_VEHICLE_INFORMATION = "com.samsung.android.app.autohub.SET_UP_VEHICLE_INFORMATION";
    /**
     * Unlike the fields above it, this value has no SET_UP_ token.
     */
    public static final String SCAN_QR_CODE = "com.samsung.android.app.autohub.SCAN_QR_CODE";

    public static final String SHOW_MAIN_MENU = "com.samsung.android.app.autohub.SHOW_MAIN_MENU";
    public static final String SHOW_HOT_SPOT = "com.samsung.android.app.autohub.SHOW_HOT_SPOT";

    // Dash Board
    public static final String SHOW_DASHBOARD = "com.samsung.android.app.autohub.SHOW_DASHBOARD";
    /**
     * The value carries VIRTUAL_MACHANIC exactly as the field name does, and any matching string
     * must use that same spelling.
     */
    public static final String SHOW_VIRTUAL_MACHANIC = "com.samsung.android.app.autohub.SHOW_VIRTUAL_MACHANIC";
    public static final String SHOW_MY_DRIVING = "com.samsung.android.app.autohub.SHOW_MY_DRIVING";
    public static final String SHOW_VEHICLE_LOCATION = "com.samsung.android.app.autohub.SHOW_VEHICLE_LOCATION";
    public static final String SHOW_MY_DRIVE_POSITION = "com.samsung.android.app.autohub.SHOW_MY_DRIVE_POSITION";
    public static final String SHOW_ALERT_HISTORY = "com.samsung.android.app.autohub.SHOW_ALERT_HISTORY";
    public static final String SHOW_ALERT_DETAIL = "com.samsung.android.app.autohub.SHOW_ALERT_DETAIL";
    public static final String SHOW_DETAIL_VEHICLE = "com.samsung.android.app.autohub.SHOW_DETAIL_VEHICLE";
    public static final String SHOW_MECHANIC_DETAIL = "com.samsung.android.app.autohub.SHOW_MECHANIC_DETAIL";
    public static final String SHOW_DASHBOARD_MANAGER = "com.samsung.android.app.autohub.SHOW_DASHBOARD_MANAGER";
    public static final String SHOW_DASHBOARD_HELP = "com.samsung.android.app.autohub.SHOW_DASHBOARD_HELP";
    public static final String SHOW_TERM_AND_CONDITION = "com.samsung.android.app.autohub.SHOW_TERM_AND_CONDITION";
    public static final String SHOW_SETTINGS = "com.samsung.android.app.autohub.SHOW_SETTINGS";
    public static final String SHOW_SETTINGS_UNITS = "com.samsung.android.app.autohub.SHOW_SETTINGS_UNITS";
    /**
     * The value drops SETTINGS_ and ends in SHOW_DATA_USAGE, unlike the other settings actions
     * around it.
     */
    public static final String SHOW_SETTINGS_DATA_USAGE = "com.samsung.android.app.autohub.SHOW_DATA_USAGE";
    public static final String SHOW_SETTINGS_ACCESS_POINT_NAME = "com.samsung.android.app.autohub.SHOW_SETTINGS_ACCESS_POINT_NAME";
    public static final String SHOW_EDIT_SETTINGS_ACCESS_POINT_NAME = "com.samsung.android.app.autohub.SHOW_EDIT_SETTINGS_ACCESS_POINT_NAME";
    public static final String SHOW_SETTINGS_NOTIFICATIONS = "com.samsung.android.app.autohub.SHOW_SETTINGS_NOTIFICATIONS";
    public static final String SHOW_SETTINGS_BT_CONNECTION = "com.samsung.android.app.autohub.SHOW_SETTINGS_BT_CONNECTION";
    public static final String SHOW_SETTINGS_OBD_NETWORK = "com.samsung.android.app.autohub.SHOW_SETTINGS_OBD_NETWORK";
    public static final String SHOW_SETTINGS_RESET_DATA = "com.samsung.android.app.autohub.SHOW_SETTINGS_RESET_DATA";
    public static final String SHOW_SETTINGS_ABOUT = "com.samsung.android.app.autohub.SHOW_SETTINGS_ABOUT";
    public static final String SHOW_OPEN_SOURCE_LICENSES = "com.samsung.android.app.autohub.SHOW_OPEN_SOURCE_LICENSES";
    public static final String SHOW_PRIVACY_NOTICE = "com.samsung.android.app.autohub.SHOW_PRIVACY_NOTICE";

    public static final String SHOW_ABOUT_AUTOHUB_DEVICE = "com.samsung.android.app.autohub.SHOW_ABOUT_AUTOHUB_DEVICE";
    public static final String SHOW_ABOUT_AUTOHUB_APP = "com.samsung.android.app.autohub.SHOW_ABOUT_AUTOHUB_APP";
    public static final String SHOW_MANAGING_MEMBER = "com.samsung.android.app.autohub.SHOW_MANAGING_MEMBER";
    public static final String SHOW_ADD_MEMBER = "com.samsung.android.app.autohub.SHOW_ADD_MEMBER";
    public static final String SHOW_MANAGING_MEMBER_POSITION = "com.samsung.android.app.autohub.SHOW_MANAGING_MEMBER_POSITION";
    public static final String SHOW_PROFILE = "com.samsung.android.app.autohub.SHOW_PROFILE";

    /**
     * The value orders its words differently from the field, as SHOW_RECIEVE_ADDMEMBER_DIALOG, so
     * it cannot be rebuilt from the field name.
     */
    public static final String SHOW_ADD_MEMBER_REQ_RECIEVE_DIALOG = "com.samsung.android.app.autohub.SHOW_RECIEVE_ADDMEMBER_DIALOG";
    public static final String SHOW_GEOFENCE_MAIN = "com.samsung.android.app.autohub.SHOW_GEOFENCE_MAIN";
    public static final String SHOW_GEOFENCE_SETTING = "com.samsung.android.app.autohub.SHOW_GEOFENCE_SETTING";
    public static final String SHOW_GEOFENCE_FOLLOWING = "com.samsung.android.app.autohub.SHOW_GEOFENCE_FOLLOWING";
    public static final String SHOW_GEOFENCE_HISTORY = "com.samsung.android.app.autohub.SHOW_GEOFENCE_HISTORY";
    public static final String SHOW_GEOFENCE_DETAIL = "com.samsung.android.app.autohub.SHOW_GEOFENCE_DETAIL";
    public static final String SHOW_GEOFENCE_MAP = "com.samsung.android.app.autohub.SHOW_GEOFENCE_MAP";
    public static final String SHOW_DRIVING_SCORE_EFFICIENT_SPEED_INFO = "com.samsung.android.app.autohub.SHOW_DRIVING_SCORE_EFFICIENT_SPEED_INFO";

    /**
     * The value ends in HOTSPOT_LIMIT_DIALOG, with neither SHOW_ nor DATA_.
     */
    public static final String SHOW_HOTSPOT_DATA_LIMIT_DIALOG = "com.samsung.android.app.autohub.HOTSPOT_LIMIT_DIALOG";
    /**
     * This is an action string, unlike IntentName.INVISIBLE_SIGNIN_ACTIVITY, which is a class
     * name. Its value ends in INVISIBLESIGNIN, with no SHOW_.
     */
    public static final String SHOW_INVISIBLESIGNIN = "com.samsung.android.app.autohub.INVISIBLESIGNIN";
}
