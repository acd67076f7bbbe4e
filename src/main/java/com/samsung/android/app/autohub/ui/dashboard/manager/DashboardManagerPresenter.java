/*
 * Actions the tile editor screen asks of its presenter: load the tile list, record one tile's
 * switch change, and save the result.
 */
package com.samsung.android.app.autohub.ui.dashboard.manager;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface DashboardManagerPresenter extends BasePresenter {
    void setDashboardManagerItemList();
    void updateDashboardItemState(int dashboardViewType,int state);
    void saveDashboardItemState();
}
