/*
 * Dashboard card that opens the dashboard manager screen for editing the dashboard. The base
 * constructor inflates its layout, and onCreateViewHolder attaches the click handler and labels.
 * Binding, detaching and lifecycle events do nothing, and an update request completes at once
 * because the card holds no data.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.dashboard.manager.DashboardManagerActivity;

public class AddDashboardItem extends BaseDashboardItem {

    private FrameLayout addLayout;

    public AddDashboardItem(View view, int viewType) {
        super(view, R.layout.dashboard_add_layout, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        // The base constructor must already have placed a view with this id in the card; a null
        // result would throw on the next line.
        addLayout = (FrameLayout) viewHolder.itemView.findViewById(R.id.dashboard_add_layout);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(addLayout.getContext(), DashboardManagerActivity.class);
                // Starting an activity from a context that is not an activity requires NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
        // Screen readers announce the edit_dashboard text, a space, then the tts_button text.
        addLayout.setContentDescription(
                addLayout.getContext().getString(R.string.edit_dashboard) + " " + addLayout.getContext().getString(R.string.tts_button));
        TextView title = (TextView) addLayout.findViewById(R.id.title);
        // The title view is optional in the layout; when it is present, it shows the same label
        // upper-cased.
        if (title != null) {
            title.setText(addLayout.getContext().getString(R.string.edit_dashboard).toUpperCase());
        }

        return viewHolder;
    }

    @Override
    public void onDetachedViewHolder() {

    }

    @Override
    public void onBindViewHolder() {

    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener dashboardItemUpdateListener) {
        super.updateDashboardItem(dashboardItemUpdateListener);
        // Completes immediately because there is nothing to refresh; the listener is stored first,
        // so dashboardItemUpdateCompleted finds it and reports this card's view type.
        dashboardItemUpdateCompleted();
    }


    @Override
    public void onDashboardLifeCycleChanged(int event) {

    }
}
