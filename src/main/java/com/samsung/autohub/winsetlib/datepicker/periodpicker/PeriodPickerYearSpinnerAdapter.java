/*
 * Supplies year items to a spinner and builds each drop-down row from its own layout. The year at
 * selectedIndex is drawn in a highlight colour and the rest in a plain colour. The closed spinner
 * keeps the ArrayAdapter view built from textViewResourceId.
 */
package com.samsung.autohub.winsetlib.datepicker.periodpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;

import java.util.ArrayList;

public class PeriodPickerYearSpinnerAdapter extends ArrayAdapter<Integer> {
    private ArrayList<Integer> years;
    /**
     * Set by the caller and compared with each row's position, so it must be updated before the
     * drop-down is redrawn for the highlight to move.
     */
    public int selectedIndex;
    private Context context;

    public PeriodPickerYearSpinnerAdapter(Context context, int textViewResourceId, ArrayList<Integer> years) {
        super(context, textViewResourceId, years);
        this.years = years;
        this.context = context;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        //Inflate the xml view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused.
        View view = inflater.inflate(R.layout.item_calendar_dropdown_spinner, parent, false);
        //Get the views from the xml
        TextView yearView = (TextView) view.findViewById(R.id.item_calendar_textview);
        //Show the year at this position
        yearView.setText(this.years.get(position).toString());
        //Highlight the selected year
        if (position == this.selectedIndex) {
            yearView.setTextColor(Color.parseColor("#499ebd"));
        } else {
            yearView.setTextColor(Color.parseColor("#252525"));
        }
        return view;
    }
}
