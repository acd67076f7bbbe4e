/*
 * Year list adapter for the calendar's spinner; its dropdown rows show each year and give the row
 * at selectedIndex a different text color from the rest. The years list is the same one handed to
 * ArrayAdapter, so items added or cleared through the adapter are what getCustomView reads.
 */
package com.samsung.autohub.winsetlib.datepicker.date;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;

import java.util.ArrayList;

public class DatePickerYearSpinnerAdapter extends ArrayAdapter<Integer> {
    private ArrayList<Integer> years;
    /**
     * Row to highlight; CalendarView sets it when a year is chosen, 0 until then.
     */
    public int selectedIndex;
    private Context context;
    public DatePickerYearSpinnerAdapter(Context context, int resource, ArrayList<Integer> objects) {
        super(context, resource, objects);
        this.years = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on each call; the closed spinner keeps using ArrayAdapter's own view for
     * the resource given to the constructor.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.item_calendar_dropdown_spinner, parent, false);
        TextView label =(TextView)row.findViewById(R.id.item_calendar_textview);
        label.setText(years.get(position).toString());
        if(position == selectedIndex)
            label.setTextColor(Color.parseColor("#499ebd"));
        else
            label.setTextColor(Color.parseColor("#252525"));

        return row;
    }
}
