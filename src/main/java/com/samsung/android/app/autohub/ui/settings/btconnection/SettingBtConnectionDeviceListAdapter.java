/*
 * Renders SettingBtConnectionDeviceItem rows with the view-holder pattern. getView inflates a row
 * layout only when no recycled view is passed in, keeps its child views in a ViewHolder stored as
 * the view's tag, and then binds the name, summary, icon and divider for the position. The extra
 * getItem overload finds the stored item whose address equals that of a given item, so callers can
 * find a row by device identity rather than by position or object reference.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

public class SettingBtConnectionDeviceListAdapter extends ArrayAdapter<SettingBtConnectionDeviceItem> {

    public SettingBtConnectionDeviceListAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Linear search over all items that compares addresses ignoring case; returns the first match,
     * or null when nothing matches or the adapter is empty.
     */
    public SettingBtConnectionDeviceItem getItem(SettingBtConnectionDeviceItem item) {
        SettingBtConnectionDeviceItem result = null;

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getDeviceAddress().equalsIgnoreCase(item.getDeviceAddress())) {
                result = getItem(i);
                break;
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_btconnection_device, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.settings_bt_connection_device_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.settings_bt_connection_device_title);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.settings_bt_connection_device_summary);
            viewHolder.topdivider = convertView.findViewById(R.id.settings_bt_connection_device_top_divider);

            // The tag carries the holder, so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SettingBtConnectionDeviceItem deviceInfo = getItem(position);

        // Only the first row hides its top divider, so no line is drawn above the first entry.
        if (position == 0) {
            viewHolder.topdivider.setVisibility(View.GONE);
        } else {
            viewHolder.topdivider.setVisibility(View.VISIBLE);
        }

        viewHolder.title.setText(deviceInfo.getDeviceName());

        // An empty summary hides the second line and centres the title vertically; a non-empty one
        // shows both lines with default gravity.
        if (!deviceInfo.getSummary().isEmpty()) {
            viewHolder.summary.setVisibility(View.VISIBLE);
            viewHolder.title.setGravity(Gravity.NO_GRAVITY);
        } else {
            viewHolder.summary.setVisibility(View.GONE);
            viewHolder.title.setGravity(Gravity.CENTER_VERTICAL);
        }
        viewHolder.summary.setText(deviceInfo.getSummary());

        viewHolder.icon.setImageResource(getDeviceIcon(deviceInfo.getDeviceClass()));

        // A new rounded drawable is built on every bind, giving the icon a light grey background
        // with an 80-pixel corner radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(80f);
        drawable.setColor(Color.parseColor("#F0F0F0"));
        viewHolder.icon.setBackground(drawable);

        return convertView;
    }

    /**
     * Returns the same drawable for every device class.
     */
    private int getDeviceIcon(int deviceClass) {
        return R.drawable.icn_obd;
    }

    public static class ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView summary;
        public View topdivider;
    }

}
