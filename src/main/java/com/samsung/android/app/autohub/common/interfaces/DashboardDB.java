/*
 * Stores dashboard item states per view type: read the list for one viewType, or replace it with
 * update. initialize takes a Context.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.content.Context;

import com.samsung.android.app.autohub.common.entity.DashboardItemState;

import java.util.List;

/**
 * The interface for dashboard DB.
 */
public interface DashboardDB {
    void initialize(Context context);
    List<DashboardItemState> getDashboardItemStateList(String viewType);
    void updateDashboardItemState(String viewType, List<DashboardItemState> dashboardItemStateList);
}
