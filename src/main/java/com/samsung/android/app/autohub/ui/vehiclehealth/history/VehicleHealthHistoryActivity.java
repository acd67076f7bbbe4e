/*
 * Shows a list of vehicle faults taken from a summary that the presenter supplies, or a no-data
 * panel when there are none. onCreate builds the presenter and calls initView, and the presenter
 * answers through setFaults. setFaults stores the summary and its fault list, and showFaults then
 * switches the views and builds a fresh adapter of FaultItem rows. Tapping a row opens the detail
 * screen for that fault's id.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.FaultItem;
import com.samsung.android.app.autohub.ui.vehiclehealth.Item;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFault;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicFaultSummary;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;

import java.util.ArrayList;
import java.util.Date;

public class VehicleHealthHistoryActivity extends BaseActivity implements VehicleHealthHistoryView {

    /**
     * Always assigned together with faultSummary in setFaults, and both are read by showFaults to
     * decide between the list and the no-data panel.
     */
    private ArrayList<VirtualMechanicFault> faults;
    private VirtualMechanicFaultSummary faultSummary;
    /**
     * Stays null until showFaults first gets a non-empty list. The list has no rows before that,
     * so the click listener never sees a null adapter.
     */
    private FaultHistoryAdapter adapter;
    private ListView faultListView;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The position indexes the adapter's own copy of the rows. Section rows are ignored,
            // and every other row is cast to FaultItem.
            Item item = adapter.getItemAt(position);
            if (!item.isSection()) {
                VirtualMechanicFault fault = ((FaultItem)item).getVirtualMechanicFault();
                if (fault != null) {
                    Intent intent = new Intent(getApplicationContext(), VirtualMechanicDetailActivity.class);
                    // Only the fault's id is passed, under the detail activity's FAULT_ID key, so
                    // the detail screen must look the fault up itself.
                    intent.putExtra(VirtualMechanicDetailActivity.FAULT_ID, fault.getId());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_health_history);

        setActionBarBackButton(true);
        setActionBarTitle(R.string.vehicle_health_fault_history);
        setActionBarElevation(this.getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        // The presenter lives only in this local variable and holds this activity as its view, so
        // later data callbacks reach setFaults through it.
        VehicleHealthHistoryPresenter presenter = new VehicleHealthHistoryPresenterImpl(this, getManagerGroup());

        // Both stay null until a non-null summary arrives. showFaults treats null as "no
        // data".
        this.faults = null;
        this.faultSummary = null;
        this.faultListView = (ListView) findViewById(R.id.faultCardList);

        // Guarded here, but showFaults uses faultListView without a check, so the layout must
        // provide faultCardList.
        if (this.faultListView != null) {
            this.faultListView.setOnItemClickListener(itemClickListener);
        }

        // Runs last because initView can call setFaults synchronously, and showFaults needs
        // faultListView and the listener already in place.
        presenter.initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //HOME/BACK  button
            case android.R.id.home:
                // The action-bar home arrow just closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setFaults(VirtualMechanicFaultSummary faultSummary) {
        // A null summary is ignored, and earlier data and views are left as they were. If no
        // summary has ever arrived, showFaults never runs and the no-data panel keeps its layout
        // visibility.
        if (faultSummary == null) {
            return;
        }

        this.faultSummary = faultSummary;
        this.faults = faultSummary.getFaultList();

        showFaults();
    }

    private void showFaults() {
        // A missing summary or list, or a list of size 0, shows the no-data panel and hides the
        // list.
        if (this.faults == null || this.faultSummary == null || this.faults.size() == 0) {
            LinearLayout noDataLayout = (LinearLayout) findViewById(R.id.vehicle_health_history_no_data);
            if (noDataLayout != null) { noDataLayout.setVisibility(View.VISIBLE); }
            faultListView.setVisibility(View.GONE);
        } else {

            LinearLayout noDataLayout = (LinearLayout) findViewById(R.id.vehicle_health_history_no_data);
            if (noDataLayout != null) { noDataLayout.setVisibility(View.GONE); }
            faultListView.setVisibility(View.VISIBLE);
            
            ArrayList<Item> cardList = new ArrayList<Item>();
            for (VirtualMechanicFault fault : this.faults) {
                // Every fault becomes one FaultItem with hasBorder false, so there are no section
                // rows and the per-row divider view stays hidden. The ListView divider drawable
                // separates the rows instead.
                Item faultItem = new FaultItem(fault, false);
                cardList.add(faultItem);
            }

            // A new adapter replaces any previous one on each call, so the rows always reflect the
            // latest summary.
            this.adapter = new FaultHistoryAdapter(VehicleHealthHistoryActivity.this, cardList);
            this.faultListView.setDivider(getDrawable(R.drawable.list_view_divider));
            this.faultListView.setAdapter(this.adapter);
        }
    }

    /**
     * Backs the list with its own copy of the row items. getItem and getItemAt both read that copy
     * rather than the caller's list.
     */
    private class FaultHistoryAdapter extends ArrayAdapter {

        private LayoutInflater inflater;
        private ArrayList<Item> items;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public FaultHistoryAdapter(Context context, ArrayList<Item> items) {
            super(context, 0, items);
            // Copying means later changes to the list passed in do not change the rows shown.
            this.items = new ArrayList<Item>( items );
            this.inflater = (LayoutInflater) VehicleHealthHistoryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        public Item getItemAt(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the adapter is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated below on every call, and convertView is only returned when
            // the item is null.
            View viewFault = convertView;

            Item item = this.items.get(position);
            VirtualMechanicFault faultAdaptor = null;
            boolean hasBorder = false;
            if (item != null) {
                // Every item is cast to FaultItem, so this adapter must only be given FaultItem
                // rows.
                FaultItem fault = (FaultItem) item;
                faultAdaptor = fault.getVirtualMechanicFault();
                hasBorder = fault.hasBorder();
                viewFault = inflater.inflate(R.layout.list_item_fault_touchable, parent, false);

                if (hasBorder) {
                    viewFault.findViewById(R.id.vehicle_health_fault_divider).setVisibility(View.VISIBLE);
                }

                // The fault's getIndex value selects the area label from this array and must lie
                // within its bounds, or the lookup throws.
                final String[] faultTypeArray = VehicleHealthHistoryActivity.this.getResources().getStringArray(R.array.fault_type_array);

                if (faultAdaptor != null) {
                    ImageView iconView = (ImageView) viewFault.findViewById(R.id.vehicle_health_fault_card_icon);
                    iconView.setBackgroundResource(R.drawable.common_ic_setting_grey);

                    TextView codeView = (TextView) viewFault.findViewById(R.id.vehicle_health_fault_card_code);
                    codeView.setText(faultAdaptor.getCode());

                    TextView areaView = (TextView) viewFault.findViewById(R.id.vehicle_health_fault_card_area);

                    areaView.setText(faultTypeArray[faultAdaptor.getIndex()]);

                    TextView descriptionView = (TextView) viewFault.findViewById(R.id.vehicle_health_fault_card_description);
                    // A fault without a description shows the fixed placeholder string instead.
                    if (faultAdaptor.getDescription() != null) {
                        descriptionView.setText(faultAdaptor.getDescription());
                    } else {
                        descriptionView.setText(R.string.no_description_currently_available);
                    }

                    TextView dateView = (TextView) viewFault.findViewById(R.id.vehicle_health_fault_card_date);

                    // The current time is passed along with the fault's last-received time, so the
                    // formatter can render the history date relative to now.
                    Date now = new Date(System.currentTimeMillis());
                    Date pastDate = faultAdaptor.getLastReceivedDateAndTimeUtc();
                    dateView.setText(DateTimeUtils.formatDateTimeForHistory(VehicleHealthHistoryActivity.this.getApplicationContext(),
                            now, pastDate));
                }

            }

            return viewFault;
        }
    }
}
