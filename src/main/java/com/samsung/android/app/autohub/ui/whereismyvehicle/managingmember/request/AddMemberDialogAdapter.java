/*
 * Backs the vehicle list in the follow request dialog, with one checkbox row per vehicle.
 * checkedStates maps each list position to its checked flag. The constructor seeds it from the
 * device ids already allowed and reports the starting count. Clicks on a row or its checkbox
 * update the map and report the new count to the listener. getCheckedItem later turns the checked
 * positions back into vehicles.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.CheckedItemForVisibilityVehicle;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMemberDialogAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    private List<Vehicle> vehicles;
    /**
     * Keyed by list position, not by vehicle. getView and the click handlers rely on every
     * position from 0 to size-1 having an entry.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private CheckedItemForVisibilityVehicle listener;

    public AddMemberDialogAdapter(CheckedItemForVisibilityVehicle listener, Context context, List<Vehicle> vehicles,
                                  List<String> alreadyMemberList) {
        this.context = context;
        this.vehicles = vehicles;
        this.listener = listener;
        checkedStates = new HashMap<>();

        // Example: member ids ["B"] and vehicles with device ids A and B give {0=false, 1=true}
        // and a starting count of 1.
        for (int i = 0; i < vehicles.size(); i++) {
            boolean isChecked = false;
            // The loop never exits early, so a match anywhere marks the vehicle and duplicate ids
            // change nothing. TextUtils.equals also treats two nulls as equal.
            for(String vinId : alreadyMemberList) {
                if (TextUtils.equals(vinId, vehicles.get(i).getDeviceId())) {
                    isChecked = true;
                }
            }
            checkedStates.put(i, isChecked);
        }
        // Called during construction, before the adapter is attached to a list, so the listener
        // already has the starting count.
        listener.onCheckedItem(checkedItemCnt());
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int pos) {
        return vehicles.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * The result follows HashMap iteration order, which is not guaranteed to match list order.
     */
    public ArrayList<Vehicle> getCheckedItem() {
        ArrayList<Vehicle> result = new ArrayList<>();

        for(Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if(entry.getValue()) {
                result.add(vehicles.get(entry.getKey()));
            }
        }
        return result;
    }

    /**
     * Recounted over the whole map on every call.
     */
    public int checkedItemCnt() {
        int result = 0;
        for(Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if(entry.getValue()) {
                result++;
            }
        }

        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_follow_req_vehiclelist, parent, false);
        }

        final Vehicle vehicle = vehicles.get(position);

        // A new holder is made on each call, so recycled rows repeat their lazy view lookups.
        final ViewHolder holder = new ViewHolder(convertView);
        holder.getManufacturerName().setText(vehicle.getMake() + " " + vehicle.getModel());
        holder.getCheckBox().setTag(position);
        holder.getCheckBox().setChecked(checkedStates.get(position));

        // Both listeners are bound again on every call so that a recycled row acts on its current
        // position.
        holder.getRootView().setOnClickListener(onClickListener(holder, position));
        holder.getCheckBox().setOnClickListener(onClickListener(holder, position));
        return convertView;
    }

    public View.OnClickListener onClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = holder.getCheckBox();
                // A CheckBox toggles itself before its click listener runs, so only clicks
                // elsewhere on the row flip it here. In both cases the map then takes the box's
                // state. Example: tapping the row of an unchecked vehicle checks it and reports
                // the count plus one.
                if(v.getId() != R.id.vehicle_list_checkbox) {
                    cb.setChecked(!cb.isChecked());
                }
                checkedStates.put(position, cb.isChecked());
                listener.onCheckedItem(checkedItemCnt());
            }
        };
    }

    /**
     * Caches each row view the first time it is asked for.
     */
    class ViewHolder {
        private View rootView;
        private CheckBox checkBox;
        private TextView manufacturerName;

        public ViewHolder(View convertView) {
            this.rootView = convertView;
        }

        public View getRootView() { return rootView; }

        public CheckBox getCheckBox() {
            if(checkBox == null) {
                checkBox = (CheckBox)rootView.findViewById(R.id.vehicle_list_checkbox);
            }
            return checkBox;
        }

        public TextView getManufacturerName() {
            if(manufacturerName == null) {
                manufacturerName = (TextView)rootView.findViewById(R.id.vehicle_manufacture_name);
            }
            return manufacturerName;
        }
    }
}
