/*
 * Shows each followed user and vehicle model as a row with a delete button, for either the
 * entering or the leaving list as set by listType. The list passed in is the one ArrayAdapter
 * holds, so clear, addAll and remove on the adapter change what getView reads from items. Each
 * delete button carries its row position in its tag. A click forwards listType and that position
 * to the listener, which is GeofenceSettingActivity in this code, and the activity removes the
 * row.
 */
package com.samsung.android.app.autohub.ui.geofence.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;

import java.util.ArrayList;

public class GeofenceSettingAdapter extends ArrayAdapter<GeofenceFollowInfo> implements View.OnClickListener {

    private Context context;
    private int layoutResId;
    private ArrayList<GeofenceFollowInfo> items;
    private int listType;
    private ListButtonClickListener listener;

    public GeofenceSettingAdapter(Context context, int resource, ArrayList<GeofenceFollowInfo> items, int listType, ListButtonClickListener listener) {
        super(context, resource, items);
        this.context = context;
        this.layoutResId = resource;
        this.items = items;
        this.listType = listType;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reads the row from the shared list by position.
        GeofenceFollowInfo item = items.get(position);
        View convertView = view;
        ViewHolder viewHolder;

        // Inflates the row once and caches its child views in a ViewHolder tag, which recycled
        // rows reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.geo_fence_following_checkbox);
            viewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.geo_fence_following_user_name);
            viewHolder.carNameTextView = (TextView) convertView.findViewById(R.id.geo_fence_following_car_name);
            viewHolder.deleteImageButton = (ImageButton) convertView.findViewById(R.id.geo_fence_following_delete_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call because a recycled row still shows its previous item;
        // the checkbox is always hidden here.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.userNameTextView.setText(item.getUserName());
        viewHolder.carNameTextView.setText(item.getModelName());
        viewHolder.deleteImageButton.setVisibility(View.VISIBLE);
        viewHolder.deleteImageButton.setOnClickListener(this);
        // Stores this row's position for onClick. It is reset on every reuse, because otherwise a
        // delete would remove the old row.
        viewHolder.deleteImageButton.setTag(position);

        return convertView;
    }

    /**
     * This adapter is the click listener for every row's button, so the position comes from the
     * clicked view's tag.
     */
    @Override
    public void onClick(View view) {
        if(listener != null) {
            listener.onListButtonClick(listType, (int) view.getTag());
        }
    }

    public static class ViewHolder {
        public CheckBox checkBox = null;
        public TextView userNameTextView = null;
        public TextView carNameTextView = null;
        public ImageButton deleteImageButton = null;
    }

    public interface ListButtonClickListener {
        void onListButtonClick(int listType, int position);
    }
}
