/*
 * Binds each tile state to a row with a title and a switch, and sends every switch change to the
 * presenter as a view type and a 1 or 0 state. Rows are recycled through a ViewHolder kept in the
 * row's tag. Tapping anywhere on a row toggles its switch, so row taps and switch taps reach the
 * presenter the same way. Observers are not kept, so the list shows new data only when the screen
 * sets a fresh adapter.
 */
package com.samsung.android.app.autohub.ui.dashboard.manager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;

import java.util.List;

public class DashboardManagerAdapter implements ListAdapter{
    private Context context;
    private List<DashboardItemState> itemStates;
    private DashboardManagerPresenter presenter;

    public DashboardManagerAdapter(Context context,DashboardManagerPresenter presenter,List<DashboardItemState> itemStates){
        this.context = context;
        this.itemStates = itemStates;
        this.presenter = presenter;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return itemStates.size();
    }

    @Override
    public Object getItem(int position) {
        return itemStates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh row is inflated and its two subviews are looked up once; a recycled row reuses
        // the holder stored in its tag.
        if(convertView == null){
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.activity_dashboard_manager_adapter_item_layout,parent,false);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.sswitch = (SwitchDelta) convertView.findViewById(R.id.sswitch);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        int title = getTitleResource(itemStates.get(position).getDashboardViewType());
        int state = itemStates.get(position).getState();

        viewHolder.title.setText(context.getResources().getString(title));
        // The old listener is cleared first, so setting the checked state of a recycled row does
        // not report a change to the presenter for the row it showed before.
        viewHolder.sswitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        // State 1 shows the switch on; any other value shows it off.
        viewHolder.sswitch.setChecked(state == 1 ? true : false);
        viewHolder.sswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Position is the row this listener was bound for. The change is sent by view
                // type, which the presenter matches against its own full list.
                int dashboardViewType = itemStates.get(position).getDashboardViewType();
                int state = isChecked == true ? 1 : 0;
                presenter.updateDashboardItemState(dashboardViewType,state);
            }
        });

        final ViewHolder temp = viewHolder;

        // Toggling the switch fires the listener above, so a row tap also updates the presenter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temp.sswitch.toggle();
            }
        });

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows report themselves disabled, so the list does not treat them as selectable; taps are
        // handled by each row's own click listener.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    // Maps a dashboard view type to its title string; 0 for unknown types.
    public int getTitleResource(int dashboardViewType) {
        int title = 0;
        Log.d("TAG","getTitleResource :"+dashboardViewType);

        // Cases cover types 1 to 6; for example, type 3 maps to the driving score title.
        switch(dashboardViewType) {
            case 5:
                title = R.string.vehicle_health;
                break;
            case 3:
                title = R.string.driving_score;
                break;
            case 4:
                title = R.string.fuel_economy_eco;
                break;
            case 2:
                title = R.string.journeys;
                break;
            case 1:
                title =  R.string.vehicle_location;
                break;
            case 6:
                title = R.string.autohub_hotspot;
                break;
        }

        return title;
    }

    /**
     * Caches a row's title and switch, so findViewById runs only when a row is inflated.
     */
    public static class ViewHolder{
        public TextView title;
        public SwitchDelta sswitch;
    }
}
