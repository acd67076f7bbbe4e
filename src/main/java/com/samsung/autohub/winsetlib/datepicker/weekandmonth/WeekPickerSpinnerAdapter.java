/*
 * An ArrayAdapter of integers for a Spinner, whose drop-down rows are inflated from
 * item_calendar_dropdown_spinner and show each number as text. The row whose position equals the
 * public selectedIndex gets a highlight colour and all other rows a dark colour. The closed
 * spinner still uses ArrayAdapter's default view built from resourceId.
 */
package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;

import java.util.ArrayList;

public class WeekPickerSpinnerAdapter extends ArrayAdapter<Integer> {
    private Context context;
    private ArrayList<Integer> items;

    /**
     * The caller sets this field directly; it defaults to 0, which highlights the first row.
     */
    public int selectedIndex;

    public WeekPickerSpinnerAdapter(Context context, int resourceId, ArrayList<Integer> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused, so a new row is inflated on every call.
        View row = inflater.inflate(R.layout.item_calendar_dropdown_spinner, parent, false);
        TextView textView = row.findViewById(R.id.item_calendar_textview);

        textView.setText(items.get(position).toString());
        // The comparison uses list positions, so selectedIndex must be updated whenever the caller
        // changes the selection.
        if (position == selectedIndex) {
            textView.setTextColor(Color.parseColor("#499ebd"));
        } else {
            textView.setTextColor(Color.parseColor("#252525"));
        }
        return row;
    }
}
