/*
 * Integer codes for the two location display modes and the three kinds of location event.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

public class WhereIsMyVehicleConstant {
    public static final int MY_VEHICLE_LOCATION_MODE = 0;
    public static final int FOLLOW_VEHICLE_LOCATION_MODE = 1;

    public static final int LOCATION_EVENT_MINE = 0;
    public static final int LOCATION_EVENT_FOLLOW = 1;
    public static final int LOCATION_EVENT_GEOFENCE = 2;
}
