/*
 * Screen operations called by the dashboard presenter and adapter: the card list, action bar
 * subtitle, alert badge, progress icon, alert query and notification display.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.sdk.connectedcar.services.data.NotificationMessage;

import java.util.List;

public interface DashboardView {
    void updateAlertMenuCount(int count);

    void initDashboardLayout();

    /**
     * The adapter passes 0 once every item completes, and 400 per item as its fallback.
     */
    void hideProgressIcon(int durtaion);

    void showNotificationMessage(NotificationMessage notificationMessage);

    void setActionbarSubTitle(String model);

    void queryAlertCount();

    void setAdapterDataList(List<DashboardItemState> dashboardItemStateList);

    /**
     * isItemInsert is false when the presenter trimmed the last entry because six feature cards
     * are enabled.
     */
    void updateAdapterDataList(List<DashboardItemState> dashboardItemStateList, boolean isItemInsert);
}
