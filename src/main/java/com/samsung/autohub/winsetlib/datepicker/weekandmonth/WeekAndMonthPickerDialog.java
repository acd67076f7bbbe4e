/*
 * A dialog that slides up from the bottom and lets the user pick a week or a month from a set of
 * allowed date ranges, then reports the chosen date and its first and last day to a
 * DatePickerSelectionListener. Callers supply the ranges through setAvailableDuration or one of
 * the showDatePicker overloads. The no-argument showDatePicker shows the dialog, whose onCreate
 * finds the views on the first show, and then passes the week ranges to the week view and the
 * month ranges to the month view. The tab buttons swap which picker layout is visible and set
 * weekSelected, which the done button reads to decide which view's date it reports. Dates
 * confirmed with done are kept on the dialog and used as the starting date the next time it is
 * shown.
 */
package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.util.DateTimeUtils;
import com.samsung.autohub.winsetlib.datepicker.DatePickerSelectionListener;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;
import com.samsung.autohub.winsetlib.datepicker.FiniteDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekAndMonthPickerDialog extends Dialog implements View.OnClickListener, FiniteDatePicker
{

    public WeekAndMonthPickerDialog(Context context, DatePickerSelectionListener listener) {
        super(context, R.style.DialogSlideAnim);
        this.listener = listener;
    }


    /**
     * The listener may be null: cancel and done then only dismiss, and done does not store the
     * selection.
     */
    private DatePickerSelectionListener listener;
    private TextView weekButton;
    private TextView monthButton;

    private TextView selectedWeekTextView;
    private TextView selectedMonthTextView;

    private LinearLayout weekPickerLayout;
    private LinearLayout monthPickerLayout;

    private CalendarWeekView weekView;
    private CalendarMonthView monthView;

    private List<DurationCalendar> weekDurations;
    private List<DurationCalendar> monthDurations;

    /**
     * Package-private flag. onCreate reads it to choose the opening tab, the tab buttons update
     * it, and the done button reads it to decide between the week view and the month view.
     */
    boolean weekSelected = true;

    private LinearLayout titleLayout;
    private View topLayout;
    private boolean dotVisible;

    /**
     * defaultDate is used only for a tab that has no confirmed date yet. The two selected dates
     * are set only by the done button, and they outlive dismiss because the fields belong to the
     * dialog object.
     */
    private Calendar defaultDate = null;
    private Calendar selectedWeekDate = null;
    private Calendar selectedMonthDate = null;

    public void setDefaultCalendarType(WeekAndMonthCalendarType weekAndMonthCalendarType) {
        // The opening tab follows this only if it is set before the first show, because onCreate
        // reads weekSelected at that time.
        this.weekSelected = weekAndMonthCalendarType == WeekAndMonthCalendarType.Week ? true : false;
    }

    @Override
    public void setAvailableDuration(List availableDuration, Calendar defaultDate, int calendarType) {

        // The list is copied, so later changes the caller makes to it do not reach the dialog. A
        // calendarType other than 0 or 1 stores only the default date.
        this.defaultDate = defaultDate;
        // 0 selects the week durations, 1 the month durations
        if (calendarType == 0) {
            weekDurations = new ArrayList<>(availableDuration);
        } else if (calendarType == 1) {
            monthDurations = new ArrayList<>(availableDuration);
        }
    }

    @Override
    public void showDot(boolean showDot) {
        this.dotVisible = showDot;
    }

    @Override
    public boolean showDatePicker(List<DurationCalendar> availableDurations, Calendar defaultDate) {
        this.defaultDate = defaultDate;
        // Both tabs get separate copies of the same ranges.
        weekDurations = new ArrayList<>(availableDurations);
        monthDurations = new ArrayList<>(availableDurations);
        return showDatePicker();
    }

    @Override
    public boolean showDatePicker(Calendar minDate, Calendar maxDate, Calendar defaultDate) {
        List<DurationCalendar> availableDurations = new ArrayList<>();
        // The min and max dates become a single allowed range for both tabs.
        availableDurations.add(new DurationCalendar(minDate, maxDate));
        return showDatePicker(availableDurations, defaultDate);
    }

    @Override
    public boolean showDatePicker() {
        if (!isShowing()) {
            // show() has to run before the calendar views are touched, because weekView and
            // monthView are assigned in onCreate on the first show.
            show();
        }

        // A missing list is copied from the other one. For example, calling
        // setAvailableDuration(list, date, 0) alone gives the month view the same ranges as the
        // week view. If neither list was set, the method returns false without configuring the
        // views.
        if (weekDurations == null && monthDurations != null) {
            weekDurations = new ArrayList<>(monthDurations);
        } else if (weekDurations != null && monthDurations == null) {
            monthDurations = new ArrayList<>(weekDurations);
        } else if (weekDurations == null && monthDurations == null) {
            return false;
        }
        weekView.setShowDot(dotVisible);
        monthView.setShowDot(dotVisible);

        // A week confirmed earlier wins over defaultDate, so reopening the dialog starts at the
        // user's last choice.
        if (selectedWeekDate != null) {
            weekView.setAvailableDurationList(weekDurations, selectedWeekDate);
        }
        if (selectedWeekDate == null) {
            weekView.setAvailableDurationList(weekDurations, defaultDate);
        }


        // The month view follows the same rule, using its own confirmed month.
        if (selectedMonthDate != null) {
            monthView.setCalendarRange(monthDurations, selectedMonthDate);
        }
        if (selectedMonthDate == null) {
            monthView.setCalendarRange(monthDurations, defaultDate);
        }

        return true;
    }

    public enum WeekAndMonthCalendarType {
        Week,
        Month
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_week_month_picker);

        // The window spans the full width, wraps its content height and sits at the bottom of the
        // screen, with a transparent window background behind the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        topLayout = findViewById(R.id.week_month_layout_top);

        weekButton = findViewById(R.id.week_selected_button);
        monthButton = findViewById(R.id.month_selected_button);

        selectedWeekTextView = findViewById(R.id.selected_week_picker_textview);
        selectedMonthTextView = findViewById(R.id.selected_month_picker_textview);

        weekPickerLayout = findViewById(R.id.week_picker_layout);
        monthPickerLayout = findViewById(R.id.month_picker_layout);


        Button cancelButton = findViewById(R.id.cancel_button);
        Button doneButton = findViewById(R.id.done_button);

        weekView = findViewById(R.id.calendar_week_view);
        monthView = findViewById(R.id.calendar_month_view);

        titleLayout = findViewById(R.id.week_month_title_layout);

        (weekSelected ? monthPickerLayout : weekPickerLayout).setVisibility(View.INVISIBLE);


        weekButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);

        // Each calendar view is handed its own header text view, and only the header of the active
        // tab is visible.
        weekView.setTextViewTitle(selectedWeekTextView);
        monthView.setTitle(selectedMonthTextView);

        if (weekSelected) {
            selectedWeekTextView.setVisibility(View.VISIBLE);
            selectedMonthTextView.setVisibility(View.GONE);
            weekButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
            monthButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
        } else {
            selectedWeekTextView.setVisibility(View.GONE);
            selectedMonthTextView.setVisibility(View.VISIBLE);
            weekButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
            monthButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
        }

        // The title row is dropped on small screens. A 1080x1920 display at 480 dpi gives about
        // 4.59 inches, so it keeps the title.
        if (getScreenDiagonalInches() <= 4.5) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Estimates the diagonal in inches from the pixel size and densityDpi, using Pythagoras. With
     * 1080x1920 at 480 dpi the sides are 2.25 and 4.0 inches, and sqrt(5.0625 + 16) is about 4.59.
     */
    private double getScreenDiagonalInches() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;

        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenDiagonal = Math.sqrt(x + y);

        return screenDiagonal;
    }


    /**
     * Cancel reports onNothingSelected before dismissing. A tap on the top area outside the sheet
     * dismisses without calling the listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.week_selected_button) {
            selectWeekTab();
        } else if (v.getId() == R.id.month_selected_button) {
            selectMonthTab();
        } else if (v.getId() == R.id.cancel_button) {
            if (listener != null) {
                listener.onNothingSelected();
            }
            dismiss();
        } else if (v.getId() == R.id.done_button) {
            if (listener != null) {
                if (weekSelected) {
                    // The cloned date is stored as a separate Calendar object from the one the
                    // week view holds. It becomes the starting week on the next show.
                    selectedWeekDate = (Calendar) weekView.getSelectedDate().clone();
                    // The week's first and last dates are computed from the clone and reported
                    // together with it.
                    Calendar firstDate = DateTimeUtils.getFirstDateOfWeek(selectedWeekDate);
                    Calendar lastDate = DateTimeUtils.getLastDateOfWeek(selectedWeekDate);

                    listener.onDateSelected(selectedWeekDate, firstDate, lastDate);
                } else {
                    // The month tab stores its own clone, so the week and month selections are
                    // kept independently.
                    selectedMonthDate = (Calendar) monthView.getSelectedDate().clone();
                    Calendar firstDate = DateTimeUtils.getFirstDateOfMonth(selectedMonthDate);
                    Calendar lastDate = DateTimeUtils.getLastDateOfMonth(selectedMonthDate);
                    listener.onDateSelected(selectedMonthDate, firstDate, lastDate);
                }
            }
            dismiss();
        } else if (v.getId() == R.id.week_month_layout_top) {
            dismiss();
        }
    }

    /**
     * Shows the week picker and header, hides the month ones with GONE, and updates weekSelected
     * and the button colours together so that the done button and the display agree.
     */
    private void selectWeekTab() {
        weekPickerLayout.setVisibility(View.VISIBLE);
        monthPickerLayout.setVisibility(View.GONE);
        selectedWeekTextView.setVisibility(View.VISIBLE);
        selectedMonthTextView.setVisibility(View.GONE);
        weekSelected = true;
        weekButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));
        monthButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));

    }

    /**
     * Mirror of selectWeekTab for the month tab.
     */
    private void selectMonthTab() {
        weekPickerLayout.setVisibility(View.GONE);
        monthPickerLayout.setVisibility(View.VISIBLE);
        selectedWeekTextView.setVisibility(View.GONE);
        selectedMonthTextView.setVisibility(View.VISIBLE);
        weekSelected = false;
        weekButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerDefaultTextView));
        monthButton.setTextColor(getContext().getResources().getColor(R.color.colorCommonWeekMonthPickerSelectedTextView));

    }
}
