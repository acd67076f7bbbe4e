/*
 * Callback through which the presenter gives the screen the tiles to list.
 */
package com.samsung.android.app.autohub.ui.dashboard.manager;

import com.samsung.android.app.autohub.common.entity.DashboardItemState;

import java.util.List;

public interface DashboardManagerView {
    void setDashboardItemState(List<DashboardItemState> itemList);
}
