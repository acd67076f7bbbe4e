/*
 * Defines integer codes for manager events. All eighteen values are distinct, so a switch over
 * them has no clashing cases. A new code must avoid every existing value.
 */
package com.samsung.android.app.autohub.common.constant;

public class ManagerEvent {

    public static final int ON_UPDATE_DASH_BOARD_ITEM_STATE = 101;
    public static final int ON_PROFILE_RECEIVED = 2;
    public static final int ON_ALERT_COUNT_CHANGED = 1101;
    public static final int ON_DEVICE_DETACHED = 1001;
    public static final int ON_CHANGED_NETWORK_STATE = 301;
    public static final int ON_CHANGED_DASH_BOARD_ITEM = 401;
    public static final int ON_CHANGED_CONFIGURATION = 501;
    public static final int ON_RESTART_CONNECT_AUTO_HUB = 601;
    /**
     * Related codes share a hundreds block, as 701 and 702 do here, and as 801 to 803 and 1601 to
     * 1602 do below.
     */
    public static final int ON_DEVICE_STATE_CHANGED = 701;
    public static final int ON_DEVICE_SUB_STATE_CHANGED = 702;
    public static final int ON_REMOVE_USER_ACCOUNT = 901;
    public static final int ON_GET_BT_PASSKEY = 801;
    public static final int ON_GET_BLE_ADDRESS = 802;
    public static final int ON_GET_APP_VERSION_CHECK_FOR_UPDATE = 803;
    public static final int ON_ERROR_DEVICE_STATUS_RESPONSE = 1201;
    public static final int ON_DEVICE_DELETED = 1601;
    public static final int ON_RESET_DATA = 1602;
    public static final int ON_SERVER_MAINTENANCE = 1701;
}
