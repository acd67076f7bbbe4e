package com.samsung.android.app.autohub.ui.dashboard;

/**
 * Lifecycle states passed to the dashboard adapter
 */
public class DashboardLifeCycleState {
    /**
     * Plain mutable ints, not constants. They are passed to the adapter's
     * onDashboardLifeCycleChanged.
     */
    public static int ONPAUSE = 0;
    public static int ONRESUME = 1;
}
