/*
 * Shows a paged month calendar limited to a date range. setCalendarRange, or
 * setAvailableDurationList (which derives the range from a list of durations), fills the year
 * spinner, builds one DayAdapter of 42 day cells per month in the range, and points the ViewPager
 * at the month of the given date. Two Calendar fields drive the display: displayDate tracks the
 * month on screen and is moved by swipes, the arrow buttons and the year spinner, while
 * selectedDate is the tapped day shown in the title and read back by getSelectedDate. The spinner
 * and the pager keep each other in step through syncYearSpinner and onYearSelected, with
 * currentPage telling a one-page swipe apart from a jump.
 */
package com.samsung.autohub.winsetlib.datepicker.date;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends LinearLayout {
    /**
     * Result of checkValid: VALID inside the range (ends included by day), INVALID_BEFORE or
     * INVALID_AFTER outside it, EXCEPTION_CASE when no range has been set yet or a date fits none
     * of these.
     */
    private static enum DateValidType {
        VALID,
        INVALID_BEFORE,
        INVALID_AFTER,
        EXCEPTION_CASE
    }

    private final int yearSpan;
    private ViewPager pager;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private SimpleDateFormat monthFormat;
    /**
     * Month currently on screen; navigation reads only its year and month, and shiftMonth and
     * onYearSelected pin its day to 1.
     */
    private Calendar displayDate;
    /**
     * Day the user picked; its year, month and day are overwritten in place, so the object stays
     * the same for the view's life and keeps the time of day it was created with.
     */
    private Calendar selectedDate;
    /**
     * One adapter per month of the range, in order; a ViewPager page index is an index into this
     * list.
     */
    private List<DayAdapter> pages;
    /**
     * Durations passed to setAvailableDurationList; days inside any of them get the dot. Null
     * until then, which checkMarking treats as no marks.
     */
    private List<DurationCalendar> durations;
    private TextView titleView;
    /**
     * Last page index seen by onPageSelected or stored before a programmatic jump; onPageSelected
     * compares against it to tell a one-month step from a jump.
     */
    private int currentPage;
    private Spinner yearSpinner;
    private ImageView dropdownIcon;
    private TextView yearSpinnerMask;
    private TextView dateDisplay;
    /**
     * Day TextView that currently carries the selection background, so the next tap can clear it;
     * set both on tap and when a page binds the selected day.
     */
    private TextView selectedView;
    private ImageView nextButton;
    private ImageView prevButton;
    private Context context;
    private DatePickerYearSpinnerAdapter yearAdapter;
    private MonthPagerAdapter pagerAdapter;
    /**
     * Whether day cells show the duration dot; read at bind time, so it must be set before pages
     * are drawn.
     */
    private boolean showDot;
    private android.widget.AdapterView.OnItemClickListener dayClickListener;

    /**
     * Supplies the 42 cells of one month page. Its list starts on the Monday on or before the 1st,
     * so the cell at index 15 always falls between the 10th and the 16th of the page's month, and
     * centerDate taken from it identifies which month the page shows.
     */
    private class DayAdapter  extends ArrayAdapter<Calendar> {

        private LayoutInflater inflater;
        private final int centerIndex;
        private Calendar centerDate;

        public DayAdapter(Context context, ArrayList<Calendar> days) {
            super(context, R.layout.item_content_calendar_day,days);
            centerIndex = 15;
            inflater = LayoutInflater.from(context);
            centerDate = days.get(centerIndex);
        }

        /**
         * Reuses convertView when given; bindDay resets each property it touches, so a recycled
         * cell does not keep the look of its last day.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Calendar date = getItem(position);

            if (null == convertView) {
                convertView =inflater.inflate(R.layout.item_content_calendar_day, parent, false);
            }

            TextView value = (TextView)convertView.findViewById(R.id.calendarweek_value_textview);
            bindDay(date, value, convertView.findViewById(R.id.calendarweek_mark_view), checkMarking(date));
            if(checkValid(date) != DateValidType.VALID)
                value.setAlpha(0.4f);
            return convertView;
        }

        /**
         * Draws one cell. Days of neighbouring months in the grid are hidden rather than removed,
         * keeping the 7-column layout aligned; in-month days get Sunday coloring, the selection
         * background when they match selectedDate by year, month and day, and the dot when showDot
         * is on and a duration covers them.
         */
        private void bindDay(Calendar date, TextView valueTextView, View markView, boolean mark) {
            String day;
            // Reset first: the cell may be a recycled view that was colored, dimmed or hidden for
            // another day.
            valueTextView.setTypeface(null, Typeface.NORMAL);
            valueTextView.setTextColor(Color.BLACK);
            day = String.valueOf(date.get(Calendar.DAY_OF_MONTH));

            valueTextView.setText(day);
            valueTextView.setAlpha(1.0f);
            if(date.get(Calendar.MONTH) == centerDate.get(Calendar.MONTH)
                    && date.get(Calendar.YEAR) == centerDate.get(Calendar.YEAR))
            {

                // A recycled cell may have been hidden for an out-of-month day, so show it again.
                if(valueTextView.getVisibility() == View.INVISIBLE)
                    valueTextView.setVisibility(View.VISIBLE);

                // DAY_OF_WEEK 1 is Calendar.SUNDAY.
                if(date.get(Calendar.DAY_OF_WEEK) == 1)
                    valueTextView.setTextColor(getResources().getColor(R.color.colorCommonDatepickerDaySun));

                if (selectedDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                        && selectedDate.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                        && selectedDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                    valueTextView.setBackgroundResource(R.drawable.today);
                    // Remembered so a later tap can clear this background.
                    selectedView = valueTextView;
                }
                else{
                    valueTextView.setBackgroundResource(0);
                }
                if(showDot) {
                    if (markView.getVisibility() == View.INVISIBLE)
                        markView.setVisibility(View.VISIBLE);
                    if (mark) {
                        markView.setBackgroundResource(R.drawable.circle_mark_item_calendar);
                    } else {
                        markView.setBackgroundResource(0);
                    }
                }
            }
            else//When the day is outside the displayed month, set invisible.
            {
                valueTextView.setVisibility(View.INVISIBLE);
                markView.setVisibility(View.INVISIBLE);
            }
            // Runs after the alpha reset above, so days outside rangeStart..rangeEnd end at 0.4.
            updateDayAlpha(valueTextView, date);
        }

    }
    /**
     * Hands the ViewPager one GridView per month; the page view itself is the key object, so
     * isViewFromObject is an identity check and destroyItem only removes it.
     */
    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DayAdapter adapter = pages.get(position);
            // Each instantiation inflates a fresh grid but reuses the prebuilt DayAdapter for that
            // month, so paging back and forth does not rebuild the day lists.
            GridView gridView = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager, container, false);
            gridView.setOnItemClickListener(dayClickListener);

            gridView.setAdapter(adapter);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((GridView) object);
        }
    }
    /**
     * 42 cells are 6 rows of 7: a 31-day month whose 1st is a Sunday starts 6 cells in and ends in
     * cell 37, still inside the grid.
     */
    private final int daysPerGrid = 42; // 6 weeks per month
    public CalendarView(Context context) {
        super(context);
        this.yearSpan = 3;
        this.monthFormat = new SimpleDateFormat("MMM");
        this.displayDate = Calendar.getInstance();
        this.selectedDate = Calendar.getInstance();
        this.selectedView = null;
        this.pages = new ArrayList<DayAdapter>();
        this.yearAdapter = null;
        this.showDot = false;
        // Day tap handler. Taps on the hidden cells of neighbouring months are ignored by
        // comparing the month with the page's centerDate. A day before rangeStart or after
        // rangeEnd only shows a toast; any other checkValid result selects the day, moves the
        // selection background from the previous selectedView to the tapped cell and refreshes the
        // title.
        this.dayClickListener = new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Calendar tempCal = pages.get(pager.getCurrentItem()).getItem(position);
                if(tempCal.get(Calendar.MONTH) != pages.get(pager.getCurrentItem()).centerDate.get(Calendar.MONTH))
                    return;
                if(checkValid(tempCal) == DateValidType.INVALID_BEFORE) {
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT).show();
                }
                else if(checkValid(tempCal) == DateValidType.INVALID_AFTER){
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT).show();
                }
                else {
                    // setSelectedDate copies the fields, so the adapter's Calendar is not shared
                    // with selectedDate.
                    setSelectedDate(pages.get(pager.getCurrentItem()).getItem(position));

                    if (selectedView != null) {
                        selectedView.setBackgroundResource(0);
                    }

                    selectedView = (TextView) view.findViewById(R.id.calendarweek_value_textview);
                    selectedView.setBackgroundResource(R.drawable.today);

                    updateSelectedText();
                }
            }
        };
        this.context = context;
    }

    /**
     * Same field setup and tap handler as the other constructors, then setup inflates the layout
     * and wires the controls.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.yearSpan = 3;
        this.monthFormat = new SimpleDateFormat("MMM");
        this.displayDate = Calendar.getInstance();
        this.selectedDate = Calendar.getInstance();
        this.selectedView = null;
        this.pages = new ArrayList<DayAdapter>();
        this.yearAdapter = null;
        this.showDot = false;
        this.dayClickListener = new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Calendar tempCal = pages.get(pager.getCurrentItem()).getItem(position);
                if(tempCal.get(Calendar.MONTH) != pages.get(pager.getCurrentItem()).centerDate.get(Calendar.MONTH))
                    return;
                if(checkValid(tempCal) == DateValidType.INVALID_BEFORE) {
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT).show();
                }
                else if(checkValid(tempCal) == DateValidType.INVALID_AFTER){
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT).show();
                }
                else {
                    setSelectedDate(pages.get(pager.getCurrentItem()).getItem(position));

                    if (selectedView != null) {
                        selectedView.setBackgroundResource(0);
                    }

                    selectedView = (TextView) view.findViewById(R.id.calendarweek_value_textview);
                    selectedView.setBackgroundResource(R.drawable.today);

                    updateSelectedText();
                }
            }
        };
        setup(context, attrs);
    }

    /**
     * As the two-argument constructor, with the style attribute passed on to LinearLayout.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.yearSpan = 3;
        this.monthFormat = new SimpleDateFormat("MMM");
        this.displayDate = Calendar.getInstance();
        this.selectedDate = Calendar.getInstance();
        this.selectedView = null;
        this.pages = new ArrayList<DayAdapter>();
        this.yearAdapter = null;
        this.showDot = false;
        this.dayClickListener = new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Calendar tempCal = pages.get(pager.getCurrentItem()).getItem(position);
                if(tempCal.get(Calendar.MONTH) != pages.get(pager.getCurrentItem()).centerDate.get(Calendar.MONTH))
                    return;
                if(checkValid(tempCal) == DateValidType.INVALID_BEFORE) {
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT).show();
                }
                else if(checkValid(tempCal) == DateValidType.INVALID_AFTER){
                    Toast.makeText(CalendarView.this.context, CalendarView.this.context.getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT).show();
                }
                else {
                    setSelectedDate(pages.get(pager.getCurrentItem()).getItem(position));

                    if (selectedView != null) {
                        selectedView.setBackgroundResource(0);
                    }

                    selectedView = (TextView) view.findViewById(R.id.calendarweek_value_textview);
                    selectedView.setBackgroundResource(R.drawable.today);

                    updateSelectedText();
                }
            }
        };
        setup(context, attrs);
    }

    /**
     * Order matters: the spinner is filled with the range years before anything selects in it, the
     * selected and display dates are set, setPager builds the pages and jumps to currClicked's
     * month, and only then are the spinner synced and the arrows updated against the final
     * displayDate. If currClicked lies outside the range, displayDate moves to the centerDate of
     * the chosen page so text and arrows match the page shown; selectedDate keeps currClicked.
     * Always returns true.
     */
    public boolean setCalendarRange(Calendar from, Calendar to, Calendar currClicked) {

        // Cloned so later changes to the caller's objects do not move the range.
        rangeStart = (Calendar)from.clone();
        rangeEnd = (Calendar)to.clone();
        setYearSpinner(from.get(Calendar.YEAR), to.get(Calendar.YEAR));
        setSelectedDate(currClicked);
        setCurrentDisplayDate(currClicked);
        setPager(currClicked);
        if(pages.size() > 0 && checkValid(displayDate) != DateValidType.VALID)
            setCurrentDisplayDate(pages.get(currentPage).centerDate);
        syncYearSpinner();
        updateNavButtons();
        return true;
    }

    /**
     * Rebuilds pages with one DayAdapter per month from rangeStart's month to rangeEnd's month
     * inclusive; a range from November to February of the next year gives four pages: November,
     * December, January, February. The page whose year and month match curr becomes current.
     */
    private void setPager(Calendar curr)
    {
        pages.clear();
        int startYear = rangeStart.get(Calendar.YEAR);
        int endYear = rangeEnd.get(Calendar.YEAR);
        // Shadows the field until the pages are built; stays 0 if curr's month is not in the
        // range.
        int currentPage = 0;
        for (int year = startYear; year <= endYear; year++) {
            // determine which month to start on, maybe startDate
            int startMonth = year == startYear ? rangeStart.get(Calendar.MONTH) : 0;
            // determine month to end on, maybe endDate
            int endMonth = year == endYear ? rangeEnd.get(Calendar.MONTH) : 11;

            for (int month = startMonth; month <= endMonth; month++) {
                Calendar month_date = Calendar.getInstance();

                month_date.set(year, month, 1);
                currentPage = (year == curr.get(Calendar.YEAR) && month == curr.get(Calendar.MONTH))
                        ? pages.size()
                        : currentPage;

                // move calendar to beginning of week that contains the 1st.
                month_date.set(Calendar.DAY_OF_MONTH, 0);
                // Day 0 is the last day of the previous month; stepping back by DAY_OF_WEEK -
                // MONDAY reaches the Monday on or before the 1st. If that last day is a Wednesday
                // (4) the step is -2; if it is a Sunday (1) the step is +1, so the grid begins on
                // the 1st, a Monday.
                month_date.add(Calendar.DAY_OF_MONTH, -(month_date.get( Calendar.DAY_OF_WEEK) - Calendar.MONDAY  ));
                // create five more weeks for offset
                ArrayList<Calendar> month_list = new ArrayList<Calendar>();

                for (int dayPlacement = 0; dayPlacement < daysPerGrid; dayPlacement++) {
                    // Each cell needs its own copy because month_date keeps advancing.
                    Calendar cal_copy = (Calendar) month_date.clone();
                    cal_copy.set(month_date.get(Calendar.YEAR),month_date.get(Calendar.MONTH),month_date.get(Calendar.DAY_OF_MONTH));
                    month_list.add(cal_copy);
                    //move to next day
                    month_date.add(Calendar.DATE, 1);
                }
                DayAdapter dayAdapter = new DayAdapter(getContext(),month_list);

                pages.add(dayAdapter);
            }
        }
        pagerAdapter = new MonthPagerAdapter();
        // A new adapter so the ViewPager reloads every page from the rebuilt list.
        pager.setAdapter(pagerAdapter);
        // Stored before the jump so onPageSelected sees no one-page step and does not shift
        // displayDate.
        this.currentPage = currentPage;
        pager.setCurrentItem(currentPage);// flip to the month
    }

    /**
     * Takes the earliest start and latest end of the durations as the range and keeps the list for
     * the dots, then delegates to setCalendarRange. Days in gaps between durations are still
     * inside the range and selectable, only unmarked.
     */
    public boolean setAvailableDurationList(List<DurationCalendar> duration, Calendar curr)
    {
        this.durations = duration;

        // Sentinels far after and far before real dates, so the first duration replaces both. With
        // an empty list they pass on unchanged; the start year then exceeds the end year, so no
        // pages and no spinner years are built.
        Calendar minDate = new GregorianCalendar(9999, 12, 31);
        Calendar maxDate = new GregorianCalendar(0, 1, 1);

        for(int i=0, len=duration.size(); i<len; i++)
        {
            // compareTo compares instants, time of day included; the durations' own objects are
            // kept here and setCalendarRange clones them.
            if(minDate.compareTo(duration.get(i).getStartDate()) > 0)
            {
                minDate = duration.get(i).getStartDate();
            }
            if(maxDate.compareTo(duration.get(i).getEndDate()) < 0)
            {
                maxDate = duration.get(i).getEndDate();
            }
        }
        return setCalendarRange(minDate, maxDate, curr);
    }

    private void setSelectedDate(Calendar date) {
        // Only year, month and day are copied; selectedDate keeps its own time of day.
        selectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        updateSelectedText();
    }
    public Calendar getSelectedDate(){
        // Returns the live field, not a copy; the dialog clones it before handing it on.
        return selectedDate;
    }
    private void setCurrentDisplayDate(Calendar curr) {
        displayDate.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Refills the spinner with the range years, latest first: for years Y and Y+2 the items are
     * Y+2, Y+1, Y. Needs the adapter that setup creates.
     */
    public void setYearSpinner(int startyear, int endyear)
    {
        yearAdapter.clear();
        for(int i=endyear; i >= startyear; i--)
            yearAdapter.add(new Integer(i));
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the calendar layout into this view, binds the child views and the spinner, then the
     * arrow listeners; bindViews must run first because setNavListeners uses the buttons it finds.
     */
    private void setup(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.content_calendar_datepicker, this);
        bindViews();
        setNavListeners();

        Calendar curr = Calendar.getInstance();
        curr.set(curr.get(Calendar.YEAR), 11, 1);
        Calendar temp = Calendar.getInstance();
        temp.set(curr.get(Calendar.YEAR) - yearSpan, 0, 1);
    }


    /**
     * Full opacity when clickable, 0.4 otherwise, the same dimming updateNavButtons applies.
     */
    private void setArrowAlpha(ImageView imgView, boolean isClickable)
    {
        if(isClickable)
        {
            imgView.setAlpha(1.0f);
        }
        else
        {
            imgView.setAlpha(0.4f);
        }
    }

    private void setupYearSpinner()
    {
        // Starts with an empty year list; setYearSpinner fills it once a range is set.
        yearAdapter = new DatePickerYearSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, new ArrayList<Integer>());
        yearAdapter.setDropDownViewResource(R.layout.item_calendar_dropdown_spinner);
        yearSpinner.setAdapter(yearAdapter);

        // Every selection, including ones made by syncYearSpinner through setSelection, is routed
        // to onYearSelected.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int year = (Integer)adapterView.getItemAtPosition(i);
                onYearSelected(year, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        yearAdapter.notifyDataSetChanged();

    }

    /**
     * Moves the display to the chosen year, keeping the month where it can: a month past
     * rangeEnd's month in the end year, or before rangeStart's month in the start year, is clamped
     * to that edge month. The page is then counted in months since rangeStart: for a range
     * starting in November (10) and March (2) of the next year, 1 * 12 + 2 - 10 = 4, the page
     * after November, December, January and February.
     */
    private void onYearSelected(int year, int index)
    {
        if(yearAdapter.getItem(index) >= rangeEnd.get(Calendar.YEAR) && displayDate.getTime().getMonth() > rangeEnd.getTime().getMonth())
        {
            displayDate.set(Calendar.MONTH, rangeEnd.get(Calendar.MONTH));
        }
        if(yearAdapter.getItem(index) <= rangeStart.get(Calendar.YEAR) && displayDate.getTime().getMonth() < rangeStart.getTime().getMonth())
        {
            displayDate.set(Calendar.MONTH, rangeStart.get(Calendar.MONTH));
        }

        // Lets the dropdown adapter highlight the chosen row.
        yearAdapter.selectedIndex = index;

        displayDate.set(Calendar.YEAR, year);
        // Day 1, as shiftMonth also does, so displayDate names the first of the shown month.
        displayDate.set(Calendar.DAY_OF_MONTH, 1);
        updateNavButtons();

        updateDateText();
        // displayDate is set here directly. currentPage takes the new page first, so onPageSelected
        // sees no one-page step and leaves displayDate alone.
        int new_page = (year - rangeStart.get(Calendar.YEAR)) * 12 + displayDate.get(Calendar.MONTH) - rangeStart.get(Calendar.MONTH);
        currentPage = new_page;
        pager.setCurrentItem(new_page);
    }

    /**
     * Finds the child views of the inflated layout. The dropdown icon and the mask text forward
     * clicks to the spinner so the whole area opens the year list; setupYearSpinner needs
     * yearSpinner found first.
     */
    private void bindViews() {
        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        dateDisplay = (TextView) findViewById(R.id.calendar_date_display);
        pager = (ViewPager) findViewById(R.id.calendar_datepicker_viewpager);
        yearSpinner = (Spinner) findViewById(R.id.year_spinner);
        titleView = (TextView) findViewById(R.id.datepicker_dialog_title);
        dropdownIcon = (ImageView)findViewById(R.id.imageView2);
        yearSpinnerMask = (TextView)findViewById(R.id.year_spinner_mask);

        dropdownIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                yearSpinner.performClick();
            }
        });

        yearSpinnerMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                yearSpinner.performClick();
            }
        });

        setupYearSpinner();

        pager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Only a one-page step from currentPage moves displayDate, by one month; other
                // jumps come from code that has already set displayDate and currentPage itself.
                if (currentPage+1 == position) {
                    shiftMonth(true);
                    updateNavButtons();
                } else if (currentPage-1 == position) {
                    shiftMonth(false);
                    updateNavButtons();
                }

                // Recorded on each selection so the next step is measured from here.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Moves displayDate one month and pins it to day 1; Calendar.add carries across years, so
     * December plus one gives January of the next year, which syncYearSpinner then shows in the
     * spinner.
     */
    private void shiftMonth(boolean increment) {
        int i = increment ? 1 : -1;
        displayDate.add(Calendar.MONTH, i);
        displayDate.set(Calendar.DAY_OF_MONTH, 1);

        syncYearSpinner();
    }

    /**
     * Selects the year when it is listed; an unknown year leaves the selection as it is.
     */
    private void setYearSpinnerItemSelection(int year)
    {
        int index = -1;
        index = findYearPosition(year);
        if(index < 0 || index >= yearAdapter.getCount())
        {}
        else
        {
            yearSpinner.setSelection(index);
        }
    }

    /**
     * Linear search of the spinner items; -1 when absent.
     */
    private int findYearPosition(int year)
    {
        int length = yearAdapter.getCount();
        for (int position = 0; position < length; position++) {
            if(yearAdapter.getItem(position).intValue() == year) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Dims next to 0.4 and turns off its clicks when displayDate is in rangeEnd's month, and prev
     * likewise in rangeStart's month; in a one-month range both are off.
     */
    private void updateNavButtons(){

        int curr_month = displayDate.get(Calendar.MONTH);
        int curr_year = displayDate.get(Calendar.YEAR);
        if (curr_year == rangeEnd.get(Calendar.YEAR) && curr_month == rangeEnd.get(Calendar.MONTH)) {
            nextButton.setAlpha(0.4f);
            nextButton.setClickable(false);

        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setClickable(true);
        }

        if (curr_year == rangeStart.get(Calendar.YEAR) && curr_month == rangeStart.get(Calendar.MONTH)) {
            prevButton.setAlpha(0.4f);
            prevButton.setClickable(false);
        } else {
            prevButton.setAlpha(1.0f);
            prevButton.setClickable(true);
        }
    }

    private void setNavListeners() {
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps an index past the last page, so no bound check is needed.
                int i = pager.getCurrentItem() + 1;
                pager.setCurrentItem(i);
            }
        });

        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = pager.getCurrentItem();
                if (i > 0) {
                    i--;
                    pager.setCurrentItem(i);
                } else if (i == 0) {
                    pager.setCurrentItem(i);
                }
            }
        });
    }

    /**
     * Brings the spinner to displayDate's year. If it is already there only the month text is
     * refreshed; otherwise the resulting selection callback runs onYearSelected, which refreshes
     * the text and recomputes the page from displayDate.
     */
    private void syncYearSpinner()
    {
        Integer selectedYear =(Integer)yearSpinner.getSelectedItem();
        if(selectedYear != null && selectedYear.intValue() == displayDate.get(Calendar.YEAR))
            updateDateText();
        else
            setYearSpinnerItemSelection(displayDate.get(Calendar.YEAR));
    }

    private void updateDateText() {

        // MMM gives the abbreviated month name in the default locale.
        dateDisplay.setText(monthFormat.format(displayDate.getTime()));
    }

    /**
     * Only dims; bindDay restores full alpha before calling this.
     */
    private void updateDayAlpha(TextView textView, Calendar date){
        if(checkValid(date) != DateValidType.VALID){
            textView.setAlpha(0.4f);
        }
    }

    private void updateSelectedText(){
        // Title shows the selected day with its weekday, names abbreviated, in the device locale's
        // format.
        titleView.setText(DateUtils.formatDateTime(getContext(), selectedDate.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL));
    }

    /**
     * True when any stored duration covers the date, ends included by day; false with no
     * durations.
     */
    public boolean checkMarking(Calendar date) {
        if(durations == null || durations.size() == 0)
            return false;

        for(int i=0; i<durations.size(); i++)
        {
            DurationCalendar dc = durations.get(i);
            if(isInRange(dc.getStartDate(), dc.getEndDate(), date))
                return true;
        }

        return false;
    }

    private boolean isSameDay(Calendar a, Calendar b)
    {
        return  (a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
                a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
                a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH));
    }

    // Checking whether the target date lies in a.. range.
    private boolean isInRange(Calendar a, Calendar b, Calendar target)
    {
        // Either the instant lies between a and b, or it falls on the same calendar day as one
        // end. The day test covers grid cells, whose time of day comes from the moment the grid
        // was built and may be earlier than a's time on a's day or later than b's on b's day.
        return  (((target.compareTo(a) >= 0 && target.compareTo(b) <= 0) ||
                isSameDay(target, a) || isSameDay(target, b)));

    }

    public DateValidType checkValid(Calendar date) {
        DateValidType ret;

        // Checks run in order: no range yet, inside it, after the end, before the start; anything
        // left is EXCEPTION_CASE. The tap handler blocks only the two INVALID results, while
        // dimming applies to anything not VALID.
        if(rangeStart == null || rangeEnd == null)
            ret = DateValidType.EXCEPTION_CASE;
        else if(isInRange(rangeStart, rangeEnd, date))
            ret = DateValidType.VALID;
        else if(date.after(rangeEnd))
            ret = DateValidType.INVALID_AFTER;
        else if(date.before(rangeStart))
            ret = DateValidType.INVALID_BEFORE;
        else
            ret = DateValidType.EXCEPTION_CASE;

        return ret;

    }

    /**
     * Only affects cells bound after the call; DatePickerDialog sets it before the range that
     * builds the pages.
     */
    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

}
