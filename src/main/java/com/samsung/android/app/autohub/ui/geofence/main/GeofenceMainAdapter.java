package com.samsung.android.app.autohub.ui.geofence.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.geofence.GeofenceConstant;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the geofence list: name, address of the centre and radius in the unit it was saved in.
 * The checkbox shows only in delete mode.
 */
public class GeofenceMainAdapter extends ArrayAdapter<GeofenceEntity> {

    public static class ViewHolder {
        public CheckBox checkBox = null;
        public TextView nameTextView = null;
        public TextView locationTextView = null;
        public TextView radiusTextView = null;
    }

    private Context context;
    private int layoutResource;
    private int viewMode = GeofenceConstant.GEO_FENCE_MAIN_VIEWING_MODE;

    public GeofenceMainAdapter(Context context, int layoutResource, List<GeofenceEntity> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getGeofence().getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Replaces the row of the same geofence id; returns false when the list has none.
     */
    public boolean updateItem(GeofenceEntity entity) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getGeofence().getId() == entity.getGeofence().getId()) {
                getItem(i).setLocation(entity.getLocation());
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResource, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.geo_fence_delete_checkbox);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.geo_fence_main_name);
            holder.locationTextView = (TextView) convertView.findViewById(R.id.geo_fence_main_location);
            holder.radiusTextView = (TextView) convertView.findViewById(R.id.geo_fence_main_radius);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GeofenceEntity entity = getItem(position);
        Geofence.Radius radius = entity.getGeofence().getRadius();
        holder.checkBox.setVisibility(viewMode == GeofenceConstant.GEO_FENCE_MAIN_DELETE_MODE ? View.VISIBLE : View.GONE);
        holder.nameTextView.setText(entity.getGeofence().getName());
        holder.locationTextView.setText(entity.getLocation());
        holder.radiusTextView.setText(String.format(Locale.getDefault(), "%.1f %s", radius.getValue(),
                context.getString(radius.getUnit() == Geofence.Radius.Unit.MILE ? R.string.geo_fence_unit_mile : R.string.geo_fence_unit_km)));
        return convertView;
    }
}
