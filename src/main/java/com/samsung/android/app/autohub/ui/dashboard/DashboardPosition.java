package com.samsung.android.app.autohub.ui.dashboard;

/**
 * This class will hold the view type and position of an item in dashboard screen
 */
public class DashboardPosition {
    private int position;

    private int viewType;

    /**
     * The view type comes first and the position second, the reverse of the field order. Both
     * fields stay settable after construction.
     */
    public DashboardPosition(final int viewType, final int position) {
        this.position = position;
        this.viewType = viewType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(final int viewType) {
        this.viewType = viewType;
    }
}
