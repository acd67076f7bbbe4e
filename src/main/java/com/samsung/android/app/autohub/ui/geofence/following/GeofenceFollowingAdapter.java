/*
 * Binds GeofenceFollowInfo entries to list rows showing the user name and car model name. Rows are
 * inflated once and then reused, with a ViewHolder stored in the row's tag so that the child views
 * are not looked up again. Checked state is not set here; the ListView applies it to the row
 * layout.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;

import java.util.List;

public class GeofenceFollowingAdapter extends ArrayAdapter<GeofenceFollowInfo> {

    private Context context;
    private int layoutResourceId;
    /**
     * Same list handed to the ArrayAdapter superclass, so the activity's clear and addAll change
     * what getView reads by position.
     */
    List<GeofenceFollowInfo> items;


    public static class ViewHolder {
        public CheckBox checkBox = null;
        public TextView userNameTextView = null;
        public TextView carNameTextView = null;
    }

    public GeofenceFollowingAdapter(Context context, int layoutResourceId, List<GeofenceFollowInfo> items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        final GeofenceFollowInfo item = items.get(position);

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a holder.
        if (row == null) {
            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater1.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.checkBox = (CheckBox) row.findViewById(R.id.geo_fence_following_checkbox);
            holder.userNameTextView  = (TextView) row.findViewById(R.id.geo_fence_following_user_name);
            holder.carNameTextView = (TextView) row.findViewById(R.id.geo_fence_following_car_name);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.userNameTextView .setText(item.getUserName());
        holder.carNameTextView.setText(item.getModelName());

        return row;
    }
}
