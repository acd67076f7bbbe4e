package com.samsung.android.app.autohub.ui.dashboard.manager;

import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;

/**
 * Both the presenter's display filter and its active-item count use this check, so changing the
 * set changes what is shown and how positions are numbered.
 */
public class DashboardUtil {
    // ADD and DEVICE_STATE are fixed items that cannot be toggled by the user.
    public static boolean isStationaryItem(int dashboardViewType){
        if(dashboardViewType == DashboardViewType.ADD ||
                dashboardViewType == DashboardViewType.DEVICE_STATE){
            return true;
        }else{
            return false;
        }
    }
}
