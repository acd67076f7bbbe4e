/*
 * Contract for one dashboard card: creating, binding and detaching its view holder, exposing its
 * view type, reacting to lifecycle events, and taking an update request whose completion is
 * reported through a listener.
 */
package com.samsung.android.app.autohub.ui.base;

import android.support.v7.widget.RecyclerView;

import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;

public interface DashBoardItem {
    RecyclerView.ViewHolder onCreateViewHolder();

    void onDetachedViewHolder();

    void onBindViewHolder();

    int getViewType();

    void updateDashboardItem(DashboardItemUpdateListener dashboardItemUpdateListener);

    void onDashboardLifeCycleChanged(int event);

}
