/*
 * Fills the entry and exit vehicle lists, where each row shows a GeofenceFollowInfo's user name
 * and its manufacturer plus model name, with the row's checkbox always hidden. Each row is
 * inflated once and then recycled, and its child views are kept in a ViewHolder stored as the view
 * tag.
 */
package com.samsung.android.app.autohub.ui.geofence.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;

import java.util.ArrayList;

public class GeofenceDetailAdapter extends ArrayAdapter<GeofenceFollowInfo> {

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public CheckBox checkBox = null;
        public TextView userNameTextView = null;
        public TextView carNameTextView = null;
    }

    private Context context;
    private int layoutResource;
    /**
     * The same list is handed to ArrayAdapter, whose clear and addAll change it, so getView reads
     * current data from it.
     */
    private ArrayList<GeofenceFollowInfo> items;

    public GeofenceDetailAdapter(Context context, int layoutResource, ArrayList<GeofenceFollowInfo> notices) {
        super(context, layoutResource, notices);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = notices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GeofenceFollowInfo info = items.get(position);
        ViewHolder viewHolder;

        // New rows get a holder attached as their tag; a recycled row is expected to carry one,
        // which holds while every row comes from this branch.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResource, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.geo_fence_following_checkbox);
            viewHolder.userNameTextView = (TextView) view.findViewById(R.id.geo_fence_following_user_name);
            viewHolder.carNameTextView = (TextView) view.findViewById(R.id.geo_fence_following_car_name);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.userNameTextView.setText(info.getUserName());
        viewHolder.carNameTextView.setText(info.getManufacturer() + " " + info.getModelName());
        return view;
    }
}
