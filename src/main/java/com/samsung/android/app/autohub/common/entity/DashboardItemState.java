/*
 * Mutable holder for a dashboard item's view type, state and position, all plain ints whose
 * meaning is set by the code that creates these objects.
 */
package com.samsung.android.app.autohub.common.entity;

public class DashboardItemState {
    private int state;
    private int position;
    private int dashboardViewType;

    /**
     * Arguments arrive as view type, state, position, an order that differs from the field
     * declarations, so check the order at call sites.
     */
    public DashboardItemState(int dashboardViewType, int state, int position) {
        this.dashboardViewType = dashboardViewType;
        this.state = state;
        this.position = position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDashboardViewType() {
        return dashboardViewType;
    }

    public void setDashboardViewType(int dashboardViewType) {
        this.dashboardViewType = dashboardViewType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
