/*
 * Base for dashboard cards that wraps the supplied view in a RecyclerView holder and records the
 * card's view type. One constructor also inflates a card-specific layout into the view's
 * dashboard_body frame. A caller hands in a listener through updateDashboardItem, and the subclass
 * later calls dashboardItemUpdateCompleted, which reports the view type to that listener once and
 * then drops it.
 */
package com.samsung.android.app.autohub.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;

public abstract class BaseDashboardItem implements DashBoardItem {

    protected RecyclerView.ViewHolder viewHolder;
    protected int viewType = 0;
    protected DashboardItemUpdateListener dashboardItemUpdateListener;

    public BaseDashboardItem(View view, int customLayout, int viewType) {
        viewHolder = new ItemViewHolder(view);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.dashboard_body);
        // The layout is inflated without a parent and then added as a child of the frame; if the
        // view lacks dashboard_body, frameLayout is null and this line throws.
        frameLayout.addView(LayoutInflater.from(view.getContext()).inflate(customLayout, null, false));
        this.viewType = viewType;
    }

    /**
     * Used when the given view already holds the whole card, so nothing is inflated.
     */
    public BaseDashboardItem(View view, int viewType) {
        viewHolder = new ItemViewHolder(view);
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder() {

    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener dashboardItemUpdateListener) {
        this.dashboardItemUpdateListener = dashboardItemUpdateListener;
    }

    public void dashboardItemUpdateCompleted() {
        if (dashboardItemUpdateListener != null) {
            dashboardItemUpdateListener.completed(viewType);
            // Clearing the listener makes a repeated call do nothing until updateDashboardItem
            // supplies a new one.
            dashboardItemUpdateListener = null;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
