package com.samsung.android.app.autohub.ui.dashboard;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.base.DashBoardItem;

import java.util.List;

/**
 * Presenter for the dashboard screen: provides the dashboard item states,
 * stores reordered items and supplies alert counts and notification messages.
 */
public interface DashboardPresenter extends BasePresenter {

    void setDashboardItemStateList();

    void updateDashboardItemStateList();

    void onScrollStateChanged();

    /**
     * The activity calls this only with an id other than -1.
     */
    void getNotificationMessage(Long id);

    /**
     * Called on every drag step with the adapter's list already in its new order.
     */
    void onChangedDashboardItemPosition(List<DashBoardItem> dashBoardItems);

    int getAlertMenuCountFromDB();

    void queryAlertCount();
}
