/*
 * Hosts the CalendarView in a full-width dialog anchored to the bottom of the screen and reports
 * the outcome to a DatePickerSelectionListener. The showDatePicker overloads show the dialog
 * first, so onCreate has inflated the layout and found calendarView, then pass the dot setting and
 * the durations to it. Done reports the selected day with its first and last second, cancel
 * reports that nothing was chosen, and both dismiss.
 */
package com.samsung.autohub.winsetlib.datepicker.date;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datepicker.DatePickerSelectionListener;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;
import com.samsung.autohub.winsetlib.datepicker.FiniteDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog extends Dialog implements View.OnClickListener, FiniteDatePicker{
    private CalendarView calendarView;
    private DatePickerSelectionListener selectionListener = null;
    /**
     * Held here and handed to the calendar on each showDatePicker, so showDot must be called
     * before it.
     */
    private boolean showDot;

    public DatePickerDialog(Context context, DatePickerSelectionListener listener){
        super(context, R.style.DialogSlideAnim);
        this.selectionListener = listener;

    }

    /**
     * show() comes first because onCreate, which sets calendarView, runs on the first show; later
     * calls reuse the same view with a new range and selection.
     */
    public boolean showDatePicker(List<DurationCalendar> durations, Calendar curr){
        if(!isShowing()){
            show();
        }
        calendarView.setShowDot(this.showDot);
        calendarView.setAvailableDurationList(durations, curr);
        return showDatePicker();
    }

    /**
     * Wraps the start..to span as a one-item duration list, so the range is exactly that span and
     * all of it is marked when dots are on.
     */
    public boolean showDatePicker(Calendar start, Calendar to, Calendar curr) {
        List<DurationCalendar> availableDurationList = new ArrayList<>();
        DurationCalendar tempDuration = new DurationCalendar(start, to);
        availableDurationList.add(tempDuration);
        return showDatePicker(availableDurationList, curr);
    }

    public boolean showDatePicker(){

        if(!isShowing()){
            show();
        }

        return true;
    }

    @Override
    public void setAvailableDuration(List list, Calendar date, int theme) {

    }

    public void showDot(boolean showDot){
        this.showDot = showDot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_datepicker);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        calendarView = (CalendarView) findViewById(R.id.calendar_view);


        findViewById(R.id.datepicker_dialog_done).setOnClickListener(this);
        findViewById(R.id.datepicker_dialog_cancel).setOnClickListener(this);
    }

    public void onClickedCancelButton(){
        if (selectionListener != null)
            selectionListener.onNothingSelected();
        dismiss();
    }

    public void onClickedDoneButton(){
        // Cloned so the listener gets its own object rather than the calendar's live selectedDate.
        Calendar date = (Calendar)getSelectedDate().clone();

        Calendar from = (Calendar)date.clone();
        // AM with HOUR 0 is midnight, so from is the start of the selected day; to, PM with HOUR
        // 11 and 59:59, is its last second.
        from.set(Calendar.AM_PM, Calendar.AM);
        from.set(Calendar.HOUR, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);

        Calendar to = (Calendar)date.clone();
        to.set(Calendar.AM_PM, Calendar.PM);
        to.set(Calendar.HOUR, 11);
        to.set(Calendar.MINUTE, 59);
        to.set(Calendar.SECOND, 59);

        selectionListener.onDateSelected(date, from, to);
        dismiss();
    }

    private Calendar getSelectedDate()
    {
        return calendarView.getSelectedDate();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.datepicker_dialog_done){
            onClickedDoneButton();
        }
        else if(v.getId() == R.id.datepicker_dialog_cancel){
            onClickedCancelButton();
        }
    }


}
