/*
 * Integer view-type codes for dashboard cards: 1–6 are feature cards, 7 is the add card and 8 is
 * the device state card.
 */
package com.samsung.android.app.autohub.ui.dashboard;

public class DashboardViewType {
    public static final int WHERE_IS_MY_VEHICLE = 1;
    public static final int JOURNEYS = 2;
    public static final int DRIVING_SCORE = 3;
    public static final int FUEL_ECONOMY_ECO = 4;
    public static final int VEHICLE_HEALTH = 5;
    public static final int AUTOHUB_HOTSPOT = 6;
    /**
     * ADD and DEVICE_STATE are the only types excluded from the presenter's six-card count.
     */
    public static final int ADD = 7;
    public static final int DEVICE_STATE = 8;
}
