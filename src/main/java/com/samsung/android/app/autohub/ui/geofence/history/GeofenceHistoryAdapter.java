/*
 * An ArrayAdapter that draws one row for each geofence event: user name, car model, time of the
 * event set against the current time, entering or leaving status, and a delete checkbox. The
 * activity sets the mode through setViewMode, and getView reads it on every bind, so the checkbox
 * shows only in edit mode. Inflated rows are reused through a ViewHolder kept in the view's tag.
 */
package com.samsung.android.app.autohub.ui.geofence.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEvent;

import java.util.Date;
import java.util.List;

/**
 * Adapter to display history data of geo fence alert
 */
public class GeofenceHistoryAdapter extends ArrayAdapter<GeofenceEventEntity> implements ListAdapter
{
    private Context context;
    private int itemLayoutId;
    /**
     * The same list that is passed to the ArrayAdapter constructor, so the activity's clear and
     * addAll on the adapter change what getView reads here.
     */
    private List<GeofenceEventEntity> items;

    /**
     * Starts at 0, which is GeofenceHistoryActivity.VIEW_EDIT, until setViewMode is called.
     */
    private int viewMode;

    /**
     * Caches the row's child views so a recycled row needs no findViewById lookups.
     */
    public static class ViewHolder
    {
        public CheckBox itemCheckBox = null;
        public TextView userNameTextView = null;
        public TextView carNameTextView = null;
        public TextView alertStatusTextView = null;
        public TextView timeTextView = null;
    }

    public GeofenceHistoryAdapter(Context context, int item, List<GeofenceEventEntity> atmItems)
    {
        super(context, item, atmItems);
        this.context = context;
        this.itemLayoutId = item;

        this.items = atmItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GeofenceEventEntity historyInfoRowData = items.get(position);

        ViewHolder holder;
        // Inflates only when the ListView has no recycled row to offer, and then stores a new
        // holder in the row's tag.
        if (convertView == null) {
            LayoutInflater uiLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = uiLayoutInflater.inflate(itemLayoutId, parent, false);
            holder = new ViewHolder();
            holder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.geo_fence_delete_checkbox);
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.geo_fence_history_user_name);
            holder.carNameTextView = (TextView) convertView.findViewById(R.id.geo_fence_history_car_name);
            holder.alertStatusTextView = (TextView) convertView.findViewById(R.id.geo_fence_history_alert_status);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.geo_fence_history_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getViewMode() == GeofenceHistoryActivity.VIEW_EDIT) {
            holder.itemCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.itemCheckBox.setVisibility(View.GONE);
        }
        // A row with no user name gets a fixed fallback text rather than an empty field.
        if (historyInfoRowData.getUserName() == null)
            holder.userNameTextView.setText("Acme");
        else
            holder.userNameTextView.setText(historyInfoRowData.getUserName());
        holder.carNameTextView.setText(historyInfoRowData.getModel());
        // Passes the current time together with the event's creation time, so the text is computed
        // again on every bind.
        holder.timeTextView.setText(DateTimeUtils.formatDateTimeForHistory(context, new Date(System.currentTimeMillis()), historyInfoRowData.getCreateDateTime()));

        // The event type is stored as text and matched against the ENTRY and EXIT enum names.
        if (historyInfoRowData.getEventType().equals(GeofenceEvent.EventType.Value.ENTRY.name())) {
            holder.alertStatusTextView.setText(context.getString(R.string.geo_fence_entering_status));
        } else if (historyInfoRowData.getEventType().equals(GeofenceEvent.EventType.Value.EXIT.name())) {
            holder.alertStatusTextView.setText(context.getString(R.string.geo_fence_leaving_status));
        }

        return convertView;
    }

    private int getViewMode()
    {
        return viewMode;
    }

    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
    }
}
