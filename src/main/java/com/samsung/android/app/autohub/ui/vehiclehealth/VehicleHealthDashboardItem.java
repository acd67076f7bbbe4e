/*
 * Dashboard card showing how many vehicle faults are detected. The constructor builds the
 * presenter, shows whatever summary is already stored, then starts a fresh fetch. Each result
 * arrives through showFaultSummary, which marks the dashboard update complete, keeps the summary
 * and redraws. refreshView switches between the overview layout and the no-data layout. It also
 * picks the title by MIL state and total fault count. Tapping the card starts the
 * SHOW_VIRTUAL_MACHANIC action.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;

/**
 * VehicleHealth dashboard item implementation
 */

public class VehicleHealthDashboardItem extends BaseDashboardItem implements VehicleHealthDashboardView {

    /**
     * Starts as the root view and is replaced in onCreateViewHolder by the
     * dashboard_vehicle_health view inside the holder's item view; refreshView finds children from
     * whichever view is current.
     */
    private View healthCardView;
    /**
     * Last summary received, where null means no data and selects the no-data layout.
     */
    private VirtualMechanicFaultSummary summary;
    private VehicleHealthDashboardPresenter presenter;

    public VehicleHealthDashboardItem(View rootView, int gridArea) {

        super(rootView, R.layout.dashboard_vehicle_health_layout, gridArea);
        healthCardView = rootView;
        // The no-data text is set before any summary has arrived.
        TextView noDataText = (TextView) healthCardView.findViewById(R.id.no_data_to_display);
        noDataText.setText(R.string.vehicle_health_no_data_to_);

        // The view's context must be an Activity whose application implements
        // AutoHubApplicationInterface, otherwise these casts throw ClassCastException.
        ManagerGroup managerGroup = ((AutoHubApplicationInterface)((Activity)(healthCardView.getContext())).getApplication()).getManagerGroup();
        presenter = new VehicleHealthDashboardPresenterImpl(this, managerGroup);
        // Order matters: onCreate first, then initView shows the stored summary at once, then
        // getFaultSummary requests fresh data that may replace it.
        presenter.onCreate();
        presenter.initView();
        presenter.getFaultSummary();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {

        // viewHolder is inherited from BaseDashboardItem and must already exist when this runs.
        healthCardView = viewHolder.itemView.findViewById(R.id.dashboard_vehicle_health);
        healthCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent vehicleHealthIntent = new Intent("com.samsung.android.app.autohub.SHOW_VIRTUAL_MACHANIC");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity.
                vehicleHealthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(vehicleHealthIntent);
            }
        });
        return viewHolder;
    }

    @Override
    public void onDetachedViewHolder() {

    }

    @Override
    public void onBindViewHolder() {
        // Redraws from the kept summary without fetching again.
        refreshView();
    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener listener) {

        // The base class handles the listener first; completion is then reported from
        // showFaultSummary when the presenter delivers a result.
        super.updateDashboardItem(listener);
        if (presenter != null) {
            presenter.getFaultSummary();
        }
    }

    @Override
    public void onDashboardLifeCycleChanged(int lifecycle) {

    }

    @Override
    public void showFaultSummary(VirtualMechanicFaultSummary summary) {
        // Also reached from initView during construction, so completion is signalled there as
        // well.
        dashboardItemUpdateCompleted();
        this.summary = summary;
        refreshView();
    }

    private void refreshView(){
        if(summary != null) {
            // Total of the four area counts, for example 1 engine plus 2 others gives 3 and
            // selects the plural title.
            int count = summary.getEngineCount()
                    + summary.getElectronicsCount()
                    + summary.getTransmissionCount()
                    + summary.getOthersCount();

            healthCardView.findViewById(R.id.vehicle_health_card_overview_layout).setVisibility(View.VISIBLE);
            healthCardView.findViewById(R.id.no_data).setVisibility(View.GONE);
            showSummaryTitle(summary, count);
        } else {
            TextView noDataText = (TextView) healthCardView.findViewById(R.id.no_data_to_display);
            noDataText.setText(R.string.vehicle_health_no_data_to_);
            healthCardView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            healthCardView.findViewById(R.id.vehicle_health_card_overview_layout).setVisibility(View.GONE);
            LinearLayout summaryWithEngineLayout = (LinearLayout) healthCardView.findViewById(R.id.vehicle_health_summary_title_with_engine_layout);
            // The MIL title layout is hidden too, so no MIL title from an earlier summary stays on
            // screen.
            summaryWithEngineLayout.setVisibility(View.GONE);
        }
    }
    private void showSummaryTitle(VirtualMechanicFaultSummary summary, int count) {
        TextView summaryTitle = (TextView) healthCardView.findViewById(R.id.vehicle_health_summary_title);
        // With the MIL on, the plain title is hidden and summaryTitle is re-pointed at the engine
        // title, so the count text below always goes to the visible title.
        if (summary.hasMIL()) {
            summaryTitle.setVisibility(View.GONE);
            summaryTitle = (TextView) healthCardView.findViewById(R.id.vehicle_health_summary_title_with_engine);
            LinearLayout summaryWithEngineLayout = (LinearLayout) healthCardView.findViewById(R.id.vehicle_health_summary_title_with_engine_layout);
            summaryWithEngineLayout.setVisibility(View.VISIBLE);
        } else {
            summaryTitle.setVisibility(View.VISIBLE);
            LinearLayout summaryWithEngineLayout = (LinearLayout) healthCardView.findViewById(R.id.vehicle_health_summary_title_with_engine_layout);
            summaryWithEngineLayout.setVisibility(View.GONE);
        }

        // A count of 0 or 1 uses a fixed string; otherwise the plural format string gets the
        // count, for example 3.
        if (count == 0) { // no fault
            summaryTitle.setText(R.string.vehicle_health_summary_no_faults_detected);
        } else if(count == 1) { // 1 fault
            summaryTitle.setText(R.string.vehicle_health_status_singular_fault_detected);
        } else { // more than 1 faults
            String title = healthCardView.getContext().getString(R.string.vehicle_health_status_plural_faults_detected);
            summaryTitle.setText(String.format(title, count));
        }
    }
}
