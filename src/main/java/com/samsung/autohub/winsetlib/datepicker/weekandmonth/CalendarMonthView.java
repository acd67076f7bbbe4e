package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A month picker showing the months of the displayed year within a selectable range.
 */
public class CalendarMonthView extends LinearLayout {
    /**
     * The date whose year this picker displays. Each CalendarMonthView has its own.
     */
    public Calendar currentDisplayDate = Calendar.getInstance(); // The date whose year is currently displayed.
    private GridView monthGridView;
    private ImageView nextYearButton;
    private ImageView backYearButton;
    private Calendar selectedDate = Calendar.getInstance();
    private MonthAdapter monthAdapter;
    private TextView titleView;
    private Calendar rangeStart, rangeEnd;
    private int unusedIndex;
    int selectedMonth = -1;
    private TextView yearSelector;
    private List<DurationCalendar> durations = new ArrayList<>();
    private ArrayList<Date> dates = new ArrayList<>();
    private boolean dotsShown = false;
    private boolean layoutListenerAdded = false;
    /**
     * Field initialisers run after the super constructor, so getResources() is already usable
     * here.
     */
    private String[] monthNames = getResources().getStringArray(R.array.month_list);
    private Calendar defaultDate = Calendar.getInstance();

    /**
     * This constructor runs initLayout without attributes, so the layout is inflated and the views
     * are bound. The rest of the class relies on those views.
     */
    public CalendarMonthView(Context context) {
        super(context);
        initLayout(context, null);
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.content_datepicker_month, this);
        bindViews();
        setYearButtonListeners();
    }

    /**
     * Gets a range of dates within which a person can select the month from. Both rangeStart and rangeEnd are included in this range.
     *
     * @param rangeStart is the minimum date from which this calendar starts.
     * @param rangeEnd is the maximum date from which this calendar can end.
     * @param defaultCalendarDay is the day on which the calendar will show that day.
     */
    public boolean setCalendarRange(Calendar rangeStart, Calendar rangeEnd, Calendar defaultCalendarDay) {
        // The bounds are cloned, so later changes to the caller's calendars do not move them.
        this.rangeStart = (Calendar) rangeStart.clone();
        this.rangeEnd = (Calendar) rangeEnd.clone();
        monthAdapter = new MonthAdapter(getContext(), monthNames, durations, defaultCalendarDay, this.rangeStart, this.rangeEnd);
        monthGridView.setAdapter(monthAdapter);
        yearSelector.setText(defaultCalendarDay.get(Calendar.YEAR) + "");
        titleView.setText(getResources().getString(R.string.monthpicker_dialog_texttitle));
        setSelectedDate(defaultCalendarDay);
        setCurrentDisplayDate(defaultCalendarDay);
        updateYearButtons();
        // The grid has no child views until it is laid out, so the highlight is reapplied after
        // layout. The listener is registered only once per view.
        if (!layoutListenerAdded) {
        layoutListenerAdded = true;
        monthGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            /**
             * Callback method to be invoked when the global layout state or the visibility of views
             * within the view tree changes
             */
            public void onGlobalLayout() {
                setDefaultBackground();
            }
        });
        }

        return true;
    }

    /**
     * With an empty list the two sentinels stay in place, so the start bound ends up after the end
     * bound. Month 12 is past December, and lenient GregorianCalendar rolls it to 31 January of
     * year 10000.
     */
    public boolean setCalendarRange(List<DurationCalendar> durations, Calendar curDate) {
        this.durations = durations;
        // This adapter still carries the previous range. The call to the three-argument overload
        // at the end replaces it.
        monthAdapter = new MonthAdapter(getContext(), monthNames, durations, curDate, this.rangeStart, this.rangeEnd);
        monthGridView.setAdapter(monthAdapter);
        yearSelector.setText(curDate.get(Calendar.YEAR) + "");

        Calendar grossStartDate = new GregorianCalendar(9999, 12, 31);
        Calendar grossEndDate = new GregorianCalendar(0, Calendar.FEBRUARY, 1);
        for (int i = 0, n = durations.size(); i < n; i++) {
            DurationCalendar duration = durations.get(i);
            if (grossStartDate.compareTo(duration.getStartDate()) > 0) {
                // This stores the duration's own Calendar rather than a copy. The three-argument
                // overload clones it.
                grossStartDate = duration.getStartDate();
            }
            grossEndDate = grossEndDate.compareTo(duration.getEndDate()) < 0 ? duration.getEndDate() : grossEndDate;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        Log.d("CalendarView", fmt.format(grossStartDate.getTime()) + "~" + fmt.format(grossEndDate.getTime()));
        return setCalendarRange(grossStartDate, grossEndDate, curDate);
    }

    /**
     * Sets the selected date on the CalendarView, also sets the title of the dialog (the month name, followed by the year outside the current year)
     *
     * @param cal is the date which the user has selected
     */
    private void setSelectedDate(Calendar cal) {
        // Only year, month and day are copied. The time fields of selectedDate keep their previous
        // values.
        selectedDate.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat mdFmt = new SimpleDateFormat("MMMM");
        SimpleDateFormat ymdFmt = new SimpleDateFormat("MMMM yyyy");
        Calendar today = Calendar.getInstance();
        // The title leaves out the year when the date falls in the current year.
        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            titleView.setText(mdFmt.format(cal.getTime()));
        } else {
            titleView.setText(ymdFmt.format(cal.getTime()));
        }
    }

    private void setCurrentDisplayDate(Calendar cal) {
        currentDisplayDate.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Sets the Textview in which the selected month and year are shown.
     * @param title is the Textview where the month and year should be set in.
     */
    public void setTitle(TextView title) {
        this.titleView = title;
    }

    /**
     * @return the selected date.
     */
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    private void bindViews() {
        monthGridView = (GridView) findViewById(R.id.datepicker_month_calendar_gridview);
        String[] monthNames = getResources().getStringArray(R.array.month_list);

        backYearButton = (ImageView) findViewById(R.id.datepicker_month_back_year_imageview);
        nextYearButton = (ImageView) findViewById(R.id.datepicker_month_next_year_imageview);

        yearSelector = (TextView) findViewById(R.id.datepicker_month_year_selector);
        yearSelector.setText(currentDisplayDate.get(Calendar.YEAR) + "");

        monthAdapter = new MonthAdapter(getContext(), monthNames, durations, defaultDate, rangeStart, rangeEnd);
        monthGridView.setAdapter(monthAdapter);

        monthGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LinearLayout currentView = (LinearLayout) v;
                View monthView = currentView.getChildAt(0);

                // Months outside the range in the first or last year cannot be selected
                int currentYear = currentDisplayDate.get(Calendar.YEAR);
                if (rangeStart != null && rangeEnd != null) {
                    // Months are checked only in the first or last year of the range, and every
                    // month is accepted in the years between. In a single-year range both bounds
                    // apply.
                    if (currentYear <= rangeStart.get(Calendar.YEAR) || currentYear >= rangeEnd.get(Calendar.YEAR)) {
                        if (currentYear == rangeStart.get(Calendar.YEAR) && position < rangeStart.get(Calendar.MONTH)) {
                            // Display warning
                            Toast.makeText(getContext(), getContext().getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (currentYear == rangeEnd.get(Calendar.YEAR) && position > rangeEnd.get(Calendar.MONTH)) {
                            // Display warning
                            Toast.makeText(getContext(), getContext().getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The grid position is used directly as the Calendar.MONTH value, so position 0 is
                // January. Day 1 keeps a day such as the 31st from rolling into the next month.
                selectedDate.set(currentYear, position, 1);

                monthView.setBackgroundResource(R.drawable.shape_datepicker_month_select_item);
                // setDefaultBackground clears every cell and then marks only the selected month,
                // which removes the previous highlight.
                setDefaultBackground();
                setSelectedDate(selectedDate);

                selectedMonth = position;
            }
        });
    }

    private void updateYearButtons() {
        int month = currentDisplayDate.get(Calendar.MONTH);
        int year = currentDisplayDate.get(Calendar.YEAR);
        // Only years are compared, so months within the first or last year never affect the
        // buttons. rangeStart and rangeEnd must already be set.
        if (year >= rangeEnd.get(Calendar.YEAR)) {
            nextYearButton.setAlpha(0.4f);
            nextYearButton.setClickable(false);
        } else {
            nextYearButton.setAlpha(1.0f);
            nextYearButton.setClickable(true);
        }
        if (year <= rangeStart.get(Calendar.YEAR)) {
            backYearButton.setAlpha(0.4f);
            backYearButton.setClickable(false);
        } else {
            backYearButton.setAlpha(1.0f);
            backYearButton.setClickable(true);
        }
    }

    private void setViewVisible(ImageView btn, boolean visible) {
        if (visible) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
    }

    private void setYearButtonListeners() {
        backYearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDisplayDate.add(Calendar.YEAR, -1);
                // Only the year of currentDisplayDate is read afterwards, by the adapter, the
                // buttons and isMonthInDuration.
                currentDisplayDate.set(Calendar.MONTH, Calendar.FEBRUARY);
                currentDisplayDate.set(Calendar.DAY_OF_MONTH, 1);
                yearSelector.setText(currentDisplayDate.get(Calendar.YEAR)+"");
                updateYearButtons();
                // MonthAdapter captures the year at construction, so a year change needs a new
                // adapter.
                monthAdapter = new MonthAdapter(getContext(), monthNames, durations, currentDisplayDate, rangeStart, rangeEnd);
                monthGridView.setAdapter(monthAdapter);
                setDefaultBackground();
            }
        });

        nextYearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDisplayDate.add(Calendar.YEAR, 1);
                currentDisplayDate.set(Calendar.MONTH, Calendar.FEBRUARY);
                currentDisplayDate.set(Calendar.DAY_OF_MONTH, 1);
                yearSelector.setText(currentDisplayDate.get(Calendar.YEAR)+"");
                updateYearButtons();
                monthAdapter = new MonthAdapter(getContext(), monthNames, durations, currentDisplayDate, rangeStart, rangeEnd);
                monthGridView.setAdapter(monthAdapter);
                setDefaultBackground();
            }
        });
    }

    /**
     * Loops through all views and sets their backgrounds to the correct color.
     */
    public void setDefaultBackground() {
        int viewCount = monthGridView.getCount();
        for (int i = 0; i < viewCount; i++) {
            // getChildAt indexes child views that have been laid out, so missing cells are
            // skipped. The child index equals the month only while the grid holds all months from
            // January on.
            LinearLayout selectedObject = (LinearLayout) monthGridView.getChildAt(i);
            if (selectedObject == null) {
                continue;
            }
            View textView = selectedObject.getChildAt(0);
            if (textView == null) {
                continue;
            }
            // Only other cells are cleared: clearing the highlighted one too would make every
            // layout pass request another.
            if (i != selectedDate.get(Calendar.MONTH) || currentDisplayDate.get(Calendar.YEAR) != selectedDate.get(Calendar.YEAR)) textView.setBackgroundResource(0);
            // The highlight is drawn only while the displayed year matches the selected year.
            if (currentDisplayDate.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)) {
                if (i == selectedDate.get(Calendar.MONTH)) {
                    textView.setBackgroundResource(R.drawable.shape_datepicker_month_select_item);
                    setSelectedDate(selectedDate);
                }
            }
        }
    }

    /**
     * Only cells inflated after this call pick up the flag. Existing cells keep their marker
     * state.
     */
    public void setShowDot(boolean dotsShown) {
        this.dotsShown = dotsShown;

    }

    /**
     * There is one cell per entry of monthNames, and the year is fixed when the adapter is built.
     */
    private class MonthAdapter extends ArrayAdapter<Calendar> {
        private Context context;
        private String[] monthNames;
        private LayoutInflater inflater;
        private int year;
        private Calendar rangeStart, rangeEnd;
        private List<DurationCalendar> durations;

        public MonthAdapter(Context context, String[] monthNames, List<DurationCalendar> durations, Calendar displayDate, Calendar rangeStart, Calendar rangeEnd) {
            super(context, R.layout.datepicker_calendar_month_item);
            this.context = context;
            this.monthNames = monthNames;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.year = displayDate.get(Calendar.YEAR);
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.durations = durations;
        }

        @Override
        public void notifyDataSetChanged() {
            // The data is also reported as invalidated, so the grid treats it as no longer valid
            // rather than just changed.
            super.notifyDataSetChanged();
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return monthNames.length;
        }

        @Override
        public long getItemId(int position) {
            // Every item has id 0, so there are no stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Month text and marker are set only when a cell is inflated. A recycled convertView
            // keeps whatever it last showed.
            if (convertView == null) {
                // Inflate the month item layout
                view = inflater.inflate(R.layout.datepicker_calendar_month_item, null);
                // Get text view from the item grid view
                MonthItemGridView monthTextView = (MonthItemGridView) view.findViewById(R.id.datepicker_month_grid_item_textview);

                if (dotsShown) {
                    // Mark the months that lie within one of the available durations
                    View monthMarker = view.findViewById(R.id.datepicker_month_mark_view);

                    if (monthMarker.getVisibility() == View.INVISIBLE) {
                        monthMarker.setVisibility(View.VISIBLE);
                    }
                    if (isMonthInDuration(position)) {
                        monthMarker.setBackgroundResource(R.drawable.circle_mark_item_calendar);
                    } else {
                        monthMarker.setBackgroundResource(0);
                    }
                }

                monthTextView.setText(monthNames[position]);
            }

            // Verify dates and set alpha
            if (rangeStart != null && rangeEnd != null) {
                if (year == rangeStart.get(Calendar.YEAR) || year == rangeStart.get(Calendar.YEAR)) {
                    if (position < rangeStart.get(Calendar.MONTH)) {
                        view.setAlpha(0.4f);
                    }
                }

                if (year == rangeEnd.get(Calendar.YEAR)) {
                    if (position > rangeEnd.get(Calendar.MONTH)) {
                        view.setAlpha(0.4f);
                    }
                }
            }
            return view;
        }

        /**
         * Checks whether the given month of the displayed year lies within the durations.
         * @param month the month index, starting at 0
         * @return true if the month is covered
         */
        private boolean isMonthInDuration(int month) {
            boolean isMonthDur = false;
            for (int k = 0; k < durations.size(); k++) {
                DurationCalendar duration = durations.get(k);
                Calendar startDate = duration.getStartDate();
                Calendar endDate = duration.getEndDate();

                int startMonth = startDate.get(Calendar.MONTH);
                int endMonth = endDate.get(Calendar.MONTH);
                int startYear = startDate.get(Calendar.YEAR);
                int endYear = endDate.get(Calendar.YEAR);
                // The day of the month is ignored, so a duration touching any day of a month marks
                // it. For example, 20 Nov 2023 to 3 Feb 2024 marks November and December of 2023,
                // and January and February of 2024.
                if (endYear - startYear == 0) {
                    if (startMonth <= month && month <= endMonth && currentDisplayDate.get(Calendar.YEAR) == endYear) {
                        isMonthDur = true;
                        break;
                    }
                } else if (endYear - startYear == 1) {
                    if (currentDisplayDate.get(Calendar.YEAR) == startYear) {
                        if (startMonth <= month && month <= Calendar.DECEMBER) {
                            return true;
                        }
                    }
                    if (currentDisplayDate.get(Calendar.YEAR) == endYear) {
                        if (Calendar.JANUARY <= month && month <= endMonth) {
                            return true;
                        }
                    }
                } else if (endYear - startYear >= 2) {
                    if (currentDisplayDate.get(Calendar.YEAR) == startYear) {
                        if (startMonth <= month && month <= Calendar.DECEMBER) {
                            return true;
                        }
                    } else if (currentDisplayDate.get(Calendar.YEAR) == endYear) {
                        if (Calendar.JANUARY <= month && month <= endMonth) {
                            return true;
                        }
                    } else {
                        // In a span of two or more years, every month of each year strictly
                        // between the first and last is covered.
                        if (currentDisplayDate.get(Calendar.YEAR) < endYear && currentDisplayDate.get(Calendar.YEAR) > startYear) {
                            isMonthDur = true;
                        }
                        if (isMonthDur) {
                            break;
                        }
                    }
                }
            }

            return isMonthDur;
        }
    }
}
