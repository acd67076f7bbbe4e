package com.samsung.android.app.autohub.ui.hotspot;

/**
 * Constants for Hotspot
 */

public class HotspotConst {
    /**
     * Passed to CustomFrameLayout.setTouchInterceptMsgType to choose which toast a touch-down
     * shows.
     */
    public static final int HOTSPOT_DIM_MSG_NONE = 0;
    public static final int HOTSPOT_DIM_MSG_NORMAL = 1;         // When Dim for normal status
    public static final int HOTSPOT_DIM_MSG_OVER_HEATING = 2;   // When Dim for over-heating
    //The password length restriction determined by the printable ascii character (8~63)
    public static final int HOTSPOT_PASSWORD_MIN_LENGTH = 8;
    public static final int HOTSPOT_PASSWORD_MAX_LENGTH = 63;

}
