/*
 * Shows a dialog pinned to the bottom of the screen with two PeriodCalendarView pickers, one for
 * the start and one for the end of a period, and only one is visible at a time. The tabs above
 * them switch the active picker through onClick. Callers pass the available durations through
 * showDatePicker, which shows the dialog first so that onCreate has bound the views. On done, the
 * end date is capped at periodDay days after the start, the formatted texts are stored for the
 * getters, and the listener gets the active picker's date with the first and last second of that
 * day.
 */
package com.samsung.autohub.winsetlib.datepicker.periodpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datepicker.DatePickerSelectionListener;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;
import com.samsung.autohub.winsetlib.datepicker.FiniteDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Period picker limited to a maximum of 30 days by default.<br>
 * The limit can be changed with {@link #setPeriodDay(int)}.
 */
public class PeriodPickerDialog extends Dialog implements View.OnClickListener, FiniteDatePicker {

    private LinearLayout startPickerLayout, endPickerLayout;
    private PeriodCalendarView startCalendarView, endCalendarView;
    private Calendar selectedStartDate, selectedEndDate;
    private Button doneButton, cancelButton;
    private DatePickerSelectionListener listener = null;
    private TextView startSelectedText, endSelectedText;
    /**
     * True while the start picker is the visible one; it decides which date onClickedDoneButton
     * reports to the listener.
     */
    private boolean startSelected = true;
    private Animation fadeAnimation;
    private String startDateText, endDateText;
    /**
     * Largest allowed span in whole days; an end further from the start is pulled back to the
     * start plus this many days.
     */
    private int periodDay = 30;
    private List<DurationCalendar> durationList;
    /**
     * Stored by showDot and passed to the calendar views only on the next showDatePicker call.
     */
    private boolean dotShown;

    public PeriodPickerDialog(Context context, DatePickerSelectionListener listener) {
        super(context, R.style.DialogSlideAnim);
        this.listener = listener;
    }

    public String getEndDateText() {
        return endDateText;
    }

    public String getStartDateText() {
        return startDateText;
    }

    public void setPeriodDay(int periodDay) {
        this.periodDay = periodDay;
    }

    @Override
    public boolean showDatePicker(List<DurationCalendar> durations, Calendar curDate) {
        // Dialog.show runs onCreate on first display, and onCreate binds the calendar views, so
        // this must come before the setters below or those views would still be null.
        if (!this.isShowing()) {
            show();
        }
        startCalendarView.setAvailableDurationList(durations,curDate);
        endCalendarView.setAvailableDurationList(durations,curDate);
        durationList = durations;
        return showDatePicker();
    }

    @Override
    public boolean showDatePicker(Calendar startDate, Calendar endDate, Calendar currDate) {
        // Wraps the single start-to-end range in a one-element list so that both overloads share
        // one path.
        List<DurationCalendar> durations = new ArrayList<>();
        durations.add(new DurationCalendar(startDate,endDate));
        return showDatePicker(durations, currDate);
    }

    @Override
    public boolean showDatePicker() {
        if (!this.isShowing()) {
            show();
        }
        startCalendarView.setShowDot(dotShown);
        endCalendarView.setShowDot(dotShown);
        return true;
    }

    @Override
    public void setAvailableDuration(List durations, Calendar curDate, int duration) {
        // not yet implemented.
    }

    @Override
    public void showDot(boolean showDot) {
        dotShown = showDot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_periodpicker);

        // Full screen width, height of the content, anchored to the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        // Init views
        startPickerLayout = (LinearLayout) findViewById(R.id.start_picker_layout);
        endPickerLayout = (LinearLayout) findViewById(R.id.end_picker_layout);
        startCalendarView = (PeriodCalendarView) findViewById(R.id.start_view);
        endCalendarView = (PeriodCalendarView) findViewById(R.id.end_view);
        doneButton = (Button) findViewById(R.id.datepicker_dialog_done);
        cancelButton = (Button) findViewById(R.id.datepicker_dialog_cancel);
        startSelectedText = (TextView) findViewById(R.id.start_selected_button);
        endSelectedText = (TextView) findViewById(R.id.end_selected_button);

        // Only the start picker is visible at first, matching the initial true value of
        // startSelected.
        endPickerLayout.setVisibility(View.INVISIBLE);

        // Create click listeners
        startSelectedText.setOnClickListener(this);
        endSelectedText.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (startSelected) {
            startSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
            endSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
        }
    }

    public void onClickedCancelButton() {
        if (listener != null) {
            listener.onNothingSelected();
        }
        dismiss();
    }

    /**
     * Handles clicks on the done button. Limits the end date to the maximum period, then passes the
     * date of the active picker and the bounds of that day to the listener.
     */
    public void onClickedDoneButton() {
        // Clones keep later edits in this method from changing the dates held by the calendar
        // views.
        selectedStartDate = (Calendar) startCalendarView.getSelectedDate().clone();
        selectedEndDate = (Calendar) endCalendarView.getSelectedDate().clone();

        // A separate copy, so adding days for the cap below never moves selectedStartDate.
        final Calendar startCloned = (Calendar) selectedStartDate.clone();
        final Date dStart = selectedStartDate.getTime();

        int oldDay = periodDay;

        //checked the days selected
        boolean validated = true;
        Date dEnd = selectedEndDate.getTime();
        // Whole days from start to end, truncated toward zero. It is negative when the end comes
        // first, so only an end after the start can trigger the cap.
        double differentDays = daysBetween(dStart, dEnd);
        if (dEnd.compareTo(dStart) < 0) {
            Toast.makeText(getContext(), "End date cannot before start date", Toast.LENGTH_LONG).show();
            validated = false;
        }
        // Example: with periodDay 30 and a start and end 45 days apart, 45 > 30, so the end
        // becomes the start plus 30 days and the toast names 30. A span of exactly 30 days is
        // kept.
        if (differentDays > oldDay) {
            selectedEndDate = startCloned;
            selectedEndDate.add(Calendar.DAY_OF_MONTH, oldDay);
            dEnd = selectedEndDate.getTime();

            Toast.makeText(getContext(), "Maximum number of days " + oldDay + " exceeded.", Toast.LENGTH_LONG).show();
        }
        SimpleDateFormat dateFmt = new SimpleDateFormat("dd, MMM. yyyy");
        // When the end precedes the start, the dialog stays open and the stored texts keep their
        // earlier values.
        if (validated) {
            this.dismiss();
            startDateText = dateFmt.format(dStart);
            endDateText = dateFmt.format(dEnd);
        }

        Calendar dStartCal = null;
        Calendar dEndCal = null;

        // The reported range covers only the day of the active picker, from midnight through
        // 23:59:59 of that date.
        if (startSelected) {
            dStartCal = (Calendar) selectedStartDate.clone();
            dStartCal.set(Calendar.HOUR_OF_DAY, 00);
            dStartCal.set(Calendar.MINUTE, 00);
            dStartCal.set(Calendar.SECOND, 00);

            dEndCal = (Calendar) selectedStartDate.clone();
            // PM with the 12-hour HOUR field set to 11 gives hour of day 23.
            dEndCal.set(Calendar.AM_PM, Calendar.PM);
            dEndCal.set(Calendar.HOUR, 11);
            dEndCal.set(Calendar.MINUTE, 59);
            dEndCal.set(Calendar.SECOND, 59);
        } else {
            dStartCal = (Calendar) selectedEndDate.clone();
            dStartCal.set(Calendar.HOUR_OF_DAY, 00);
            dStartCal.set(Calendar.MINUTE, 00);
            dStartCal.set(Calendar.SECOND, 00);

            dEndCal = (Calendar) selectedEndDate.clone();
            dEndCal.set(Calendar.AM_PM, Calendar.PM);
            dEndCal.set(Calendar.HOUR, 11);
            dEndCal.set(Calendar.MINUTE, 59);
            dEndCal.set(Calendar.SECOND, 59);
        }
        // The first argument is the active picker's date; with the end picker active, it is the
        // end after any cap.
        if (startSelected) {
            listener.onDateSelected(selectedStartDate, dStartCal, dEndCal);
        } else {
            listener.onDateSelected(selectedEndDate, dStartCal, dEndCal);
        }
    }

    private Calendar getActiveSelectedDate() {
        return (startSelected ? startCalendarView.getSelectedDate() : endCalendarView.getSelectedDate());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the done and cancel buttons and to the two picker tabs.
        if (v.getId() == R.id.datepicker_dialog_done) {
            onClickedDoneButton();
        } else if (v.getId() == R.id.datepicker_dialog_cancel) {
            onClickedCancelButton();
        } else if (v.getId() == R.id.start_selected_button) {
            selectStartPicker();
        } else if (v.getId() == R.id.end_selected_button) {
            selectEndPicker();
        }
    }

    /**
     * Display the start picker
     */
    private void selectStartPicker() {
        // A new animation object for each switch, so the fade starts fresh on the layout being
        // shown.
        initFadeAnimation();
        startPickerLayout.setAnimation(fadeAnimation);
        startPickerLayout.setVisibility(View.VISIBLE);
        endPickerLayout.setVisibility(View.GONE);
        startSelected = true;
        startSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
        endSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
    }

    /**
     * Display the end picker
     */
    private void selectEndPicker() {
        initFadeAnimation();
        endPickerLayout.setAnimation(fadeAnimation);
        endPickerLayout.setVisibility(View.VISIBLE);
        startPickerLayout.setVisibility(View.GONE);
        startSelected = false;
        endSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
        startSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
    }

    /**
     * Get the number of whole days from the first date to the second.
     * @param Date1 The first date
     * @param Date2 The second date
     * @return The number of whole days
     */
    private static double daysBetween(Date Date1, Date Date2) {
        // 86400000 is the number of milliseconds in one day. Integer division drops any part day,
        // so a gap of 47 hours gives 1.
        long difference = (Date2.getTime() - Date1.getTime()) / 86400000;
        return difference;
    }

    private void initFadeAnimation(){
        // Fades from transparent to opaque over 50 ms after a 20 ms delay.
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(50);
        fadeAnimation.setStartOffset(20);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
    }
}
