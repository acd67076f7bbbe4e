package com.samsung.android.app.autohub.ui.dashboard.manager;

/**
 * Both the presenter's display filter and its active-item count use this check, so changing the
 * set changes what is shown and how positions are numbered.
 */
public class DashboardUtil {
    // View types 7 and 8 are fixed items that cannot be toggled by the user.
    public static boolean isStationaryItem(int dashboardViewType){
        if(dashboardViewType == 7 ||
                dashboardViewType == 8){
            return true;
        }else{
            return false;
        }
    }
}
