/*
 * Shows a paged month calendar inside a LinearLayout, where each ViewPager page is a 42-cell
 * GridView for one month between a start and an end date, with a year spinner, previous and next
 * arrows, a month label and a title showing the picked date. setCalendarRange, or
 * setAvailableDurationList, which derives the range from a list of periods, builds one DayAdapter
 * per month; it must run before the range-dependent methods, because rangeStart and rangeEnd stay
 * null until then. displayDate tracks the shown month and is moved by page swipes, arrow clicks
 * and spinner picks, while currentPage lets the page listener tell a one-step swipe from a jump
 * the code made itself. selectedDate drives the title and the highlighted cell, and checkValid
 * dims or rejects days outside the range.
 */
package com.samsung.autohub.winsetlib.datepicker.periodpicker;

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

public class PeriodCalendarView extends LinearLayout {

    /**
     * Six rows of seven days, enough for any month once the grid starts on a Monday up to six days
     * before the 1st.
     */
    private final int cellCount = 42;
    private final int extraRows = 3;
    private Context context;
    private TextView dateText;
    private ImageView prevButton;
    private ImageView nextButton;
    private ViewPager viewPager;
    private TextView titleText;
    private Spinner yearSpinner;
    private CalendarPagerAdapter pagerAdapter;
    private int currentPage;
    private Calendar rangeStart, rangeEnd;
    /**
     * Abbreviated month name in the default locale, used for the month label.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    /**
     * First day of the month on screen; kept in step with the pager page by moveMonth and
     * onYearSelected.
     */
    private Calendar displayDate = Calendar.getInstance();
    /**
     * Picked day; only its year, month and day are ever written, so its time of day stays that of
     * construction.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Cell text that currently carries the highlight background, kept so the next pick can clear
     * it.
     */
    private TextView selectedDayView = null;
    private ImageView yearSpinnerIcon;
    private TextView yearSpinnerMask;
    /**
     * One adapter per month of the range, in order; the list index equals the pager page index.
     */
    private List<DayAdapter> dayAdapters = new ArrayList<>();
    private PeriodPickerYearSpinnerAdapter yearAdapter = null;
    /**
     * Periods whose days get a dot; stored by reference and read by checkMarking on each cell
     * bind.
     */
    private List<DurationCalendar> durations;
    /**
     * When false, bindDay leaves each mark view as it is.
     */
    private boolean showDot = false;
    /**
     * Shared by every month grid; the tapped date is read from the adapter of the page now
     * showing, which is the page the tap came from.
     */
    private android.widget.AdapterView.OnItemClickListener dayClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Calendar date = dayAdapters.get(viewPager.getCurrentItem()).getItem(position);
            // Placeholder cells from neighbouring months are hidden and cannot be selected.
            if (date.get(Calendar.MONTH) != dayAdapters.get(viewPager.getCurrentItem()).anchorDate.get(Calendar.MONTH)) {
                return;
            }
            // Days outside rangeStart to rangeEnd only show a toast; the selection and the
            // highlight stay unchanged.
            if (checkValid(date) == DateValidType.INVALID_BEFORE) { // 개별 날짜
                // 선택에 대한 비활성 처리
                Toast.makeText(context,
                        context.getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT)
                        .show();
            } else if (checkValid(date) == DateValidType.INVALID_AFTER) {
                Toast.makeText(context,
                        context.getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT)
                        .show();
            } else {
                setSelectedDate(dayAdapters.get(viewPager.getCurrentItem()).getItem(position));

                // Only one cell is highlighted at a time: the old one loses its background before
                // the tapped one gets it.
                if (selectedDayView != null) {
                    selectedDayView.setBackgroundResource(0);
                }
                TextView daytext = (TextView) view
                        .findViewById(R.id.calendarweek_value_textview);
                selectedDayView = daytext;
                daytext.setBackgroundResource(R.drawable.today);

                updateTitle();

            }
        }

    };

    /**
     * Views and yearAdapter are created by initView, as in the other constructors.
     */
    public PeriodCalendarView(Context context) {
        super(context);
        initView(context, null);
    }

    public PeriodCalendarView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }

    public PeriodCalendarView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context, attr);
    }

    // 초기 달력
    public boolean setCalendarRange(Calendar begin, Calendar end, Calendar initdate) {
        rangeStart = (Calendar) begin.clone();
        rangeEnd = (Calendar) end.clone();
        setYearSpinner(begin.get(1), end.get(1));
        setSelectedDate(initdate);
        setCurrentDisplayDate(initdate);
        setPager(initdate);
        syncYearSpinner();
        updateNavButtons();
        return true;
    }

    /**
     * Builds one 42-day grid per month from the start month to the end month inclusive, and opens
     * on the page for the month of today, or on page 0 if no page matches. For example, a range
     * from November 2022 to February 2023 gives four pages.
     */
    private void setPager(Calendar today) {
        // clear adapters
        dayAdapters.clear();

        final int startYear = rangeStart.get(1);
        final int endYear = rangeEnd.get(1);
        int selectPagerPosition = 0;

        for (int year = startYear; year <= endYear; year++) {
            int startMonth = (year == startYear) ? rangeStart.get(2) : 0;
            int endMonth = (year == endYear) ? rangeEnd.get(2) : 11;

            for (int month = startMonth; month <= endMonth; month++) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, 1);

                if (year == today.get(1) && month == today.get(2)) {
                    selectPagerPosition = dayAdapters.size();
                }

                // Day 0 rolls back to the last day of the previous month; stepping back
                // DAY_OF_WEEK minus MONDAY days then reaches a Monday. For March 2024, day 0 is
                // Thursday 29 February (DAY_OF_WEEK 5), so the grid starts 3 days earlier on
                // Monday 26 February and runs to 7 April. If that last day is a Sunday the offset
                // is +1, and the grid starts on the Monday that is the 1st.
                cal.set(Calendar.DAY_OF_MONTH, 0);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                cal.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - Calendar.MONDAY));

                ArrayList<Calendar> days = new ArrayList<>();
                for (int i = 0; i < cellCount; i++) {
                    // Each cell gets its own Calendar, so later adds to cal don't change stored
                    // days; each keeps the time of day of the Calendar.getInstance() call above,
                    // which is why the range checks also compare by day.
                    Calendar copyRef = (Calendar) cal.clone();
                    Calendar c = (Calendar) copyRef
                            .clone();
                    c.set(cal.get(1), cal.get(2),
                            cal.get(5));
                    days.add(c);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }

                DayAdapter dayAdapter = new DayAdapter(this.getContext(), days);
                dayAdapters.add(dayAdapter);
            }
        }

        pagerAdapter = new CalendarPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // currentPage is set before the jump so onPageSelected sees no one-step change and leaves
        // displayDate, already set by setCurrentDisplayDate, alone.
        currentPage = selectPagerPosition;
        viewPager.setCurrentItem(selectPagerPosition);

    }


    /**
     * Takes the earliest start and the latest end in the list, beginning from far-future and
     * far-past starting values, then clamps them to between two years ago and now and opens on the
     * end date. Example: periods running from five years ago until next month give a range from
     * two years ago to today, with today selected. The list is kept by reference for dot marking.
     */
    public boolean setAvailableDurationList(List<DurationCalendar> list, Calendar initdate) {
        durations = list;
        Calendar sdt = new GregorianCalendar(9999, 12, 31);
        Calendar mindt = Calendar.getInstance();
        mindt.add(Calendar.YEAR, -2);
        Calendar edt = new GregorianCalendar(0, 1, 1);
        Calendar maxdt = Calendar.getInstance();

        for (int i = 0; i < list.size(); i++) {
            DurationCalendar itemobj = list.get(i);

            if (sdt.compareTo(itemobj.getStartDate()) > 0) {
                sdt = itemobj.getStartDate();
            }

            edt = edt.compareTo(itemobj.getEndDate()) < 0 ? itemobj.getEndDate() : edt;
        }
        if (sdt.compareTo(mindt) < 0)
            sdt = mindt;
        if (edt.compareTo(maxdt) > 0)
            edt = maxdt;
        return setCalendarRange(sdt, edt, edt);
    }

    private void setSelectedDate(Calendar date) {
        if (date != null) {
            // Copies the fields rather than the reference, so the caller's Calendar can change
            // later without moving the selection.
            selectedDate.set(date.get(1), date.get(2), date.get(5));
            updateTitle();
        }
    }

    public Calendar getSelectedDate() {

        // Returns the live field, not a copy, so changes made to it act on this view's selection
        // directly.
        return selectedDate;
    }

    private void setCurrentDisplayDate(Calendar date) {
        if (date != null) {
            displayDate.set(date.get(1), date.get(2), date.get(5));
        }
    }

    /**
     * Lists the years from end down to begin, so the latest year comes first; needs yearAdapter,
     * which bindViews creates.
     */
    public void setYearSpinner(int begin, int end) {
        yearAdapter.clear();
        for (int i = end; begin <= i; i--) {
            yearAdapter.add(new Integer(i));
        }
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * bindViews must run before setNavListeners because it looks up the arrow views those
     * listeners attach to; it also creates yearAdapter.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.content_calendar_datepicker, this);

        bindViews();
        setNavListeners();

        Calendar today = Calendar.getInstance();
        Calendar begin;
        Calendar end;
        begin = Calendar.getInstance();
        begin.set(today.get(1), 11, 1);
        end = Calendar.getInstance();
        end.set(today.get(1) - 3, 0, 1);

    }

    private void setButtonEnabledAlpha(ImageView button, boolean enabled) {
        if (enabled){
            button.setAlpha(1f);
        }else{
            button.setAlpha(0.4f);
        }

    }

    private void initYearSpinner() {


        // Starts empty; setYearSpinner fills it once a range is known.
        yearAdapter = new PeriodPickerYearSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, new ArrayList<Integer>());
        yearAdapter.setDropDownViewResource(R.layout.item_calendar_dropdown_spinner);
        yearSpinner.setAdapter(yearAdapter);
        // Fires for user picks and for the setSelection calls made by syncYearSpinner, so both
        // paths end in onYearSelected.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int year = (int) parent.getItemAtPosition(position);
                onYearSelected(year, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the shown month to the chosen year, pulling the month into range for the first and
     * last years, then shifts the pager by twelve pages per year of difference, clamped to the
     * page list. Example: January 2022 to May 2023 has 17 pages; showing September 2022 on page 8
     * and choosing 2023 sets May 2023 and moves to page 8 + 12 = 20, clamped to 16, which is May
     * 2023. When moveMonth crosses a year, displayDate already holds the new year, so the
     * difference is 0 and the pager stays put.
     */
    private void onYearSelected(int year, int itemSelectedIndex) {
        final int oldYear = displayDate.get(1);

        if (yearAdapter.getItem(itemSelectedIndex) >= rangeEnd.get(1)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(displayDate.getTime());
            // Date.getMonth is 0-based like Calendar.MONTH, so the two months compare directly.
            if (cal.getTime().getMonth() > rangeEnd.getTime().getMonth()) {
                displayDate.set(Calendar.MONTH, rangeEnd.get(Calendar.MONTH));
            }
        }


        if (yearAdapter.getItem(itemSelectedIndex) <= rangeStart.get(1)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(displayDate.getTime());
            if (cal.getTime().getMonth() < rangeStart.getTime().getMonth()) {
                displayDate.set(Calendar.MONTH, rangeStart.get(Calendar.MONTH));
            }
        }

        yearAdapter.selectedIndex = itemSelectedIndex;
        displayDate.set(Calendar.YEAR, year);

        displayDate.set(Calendar.DAY_OF_MONTH, 1);
        updateNavButtons();
        updateDateText();

        int yearDiff = year - oldYear;

        // move the pager by the number of months between the years
        int pageDiff = yearDiff * 12;

        int currentPageIndex = viewPager.getCurrentItem();
        int newPageIndex = Math.max(0, Math.min(currentPageIndex + pageDiff, dayAdapters.size() - 1));

        // Recorded first, as in setPager, so onPageSelected does not move displayDate again.
        currentPage = newPageIndex;
        viewPager.setCurrentItem(newPageIndex);
    }


    /**
     * Looks up the child views of the inflated layout; the arrow icon and the mask label forward
     * taps to the spinner, so the whole area opens the year list.
     */
    private void bindViews() {
        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        dateText = (TextView) findViewById(R.id.calendar_date_display);
        viewPager = (ViewPager) findViewById(R.id.calendar_datepicker_viewpager);
        yearSpinner = (Spinner) findViewById(R.id.year_spinner);
        titleText = (TextView) findViewById(R.id.datepicker_dialog_title);
        yearSpinnerIcon = (ImageView) findViewById(R.id.imageView2);
        yearSpinnerMask = (TextView) findViewById(R.id.year_spinner_mask);
        yearSpinnerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                yearSpinner.performClick();
            }
        });

        yearSpinnerMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                yearSpinner.performClick();
            }
        });

        initYearSpinner();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Only a one-page move from the last recorded page shifts displayDate, which covers
            // swipes and arrow clicks; jumps made by setPager and onYearSelected record the new
            // page first, so they are skipped here.
            @Override
            public void onPageSelected(int position) {
                if (currentPage + 1 == position) {
                    moveMonth(true);
                    updateNavButtons();
                } else if (currentPage - 1 == position) {
                    moveMonth(false);
                    updateNavButtons();
                }
                currentPage = position;
            }
        });

    }

    /**
     * Steps displayDate by one month, then lets syncYearSpinner either select the new year, which
     * refreshes the label through onYearSelected, or just refresh the label.
     */
    private void moveMonth(boolean ascending) {
        int offset = ascending ? 1 : -1;
        displayDate.add(Calendar.MONTH, offset);
        displayDate.set(Calendar.DAY_OF_MONTH, 1);
        syncYearSpinner();
    }

    private void setYearSpinnerItemSelection(int year) {

        // Years missing from the list give -1 and leave the spinner as it is.
        int pos = findYearPosition(year);
        if (pos < 0 || pos >= yearAdapter.getCount()) {
            return;
        }
        yearSpinner.setSelection(pos);
    }

    private int findYearPosition(int year) {
        int yearListLength = yearAdapter.getCount();
        for (int i = 0; i < yearListLength; i++) {
            // getItem returns an Integer, which is unboxed here for the comparison with year.
            if (yearAdapter.getItem(i) == year) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The next arrow is dimmed and made unclickable on the last month of the range, and the
     * previous arrow on the first month; on every other month both are at full strength.
     */
    private void updateNavButtons() {
        int month = displayDate.get(Calendar.MONTH);
        int year = displayDate.get(Calendar.YEAR);

        if (year == rangeEnd.get(1) && month == rangeEnd.get(Calendar.MONTH)) {
            nextButton.setAlpha(0.4f);
            nextButton.setClickable(false);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setClickable(true);
        }

        if (year == rangeStart.get(1) && month == rangeStart.get(Calendar.MONTH)) {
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
            public void onClick(View v) {
                // ViewPager keeps setCurrentItem within its pages, and the resulting page change
                // moves displayDate through onPageSelected.
                int currentPage = viewPager.getCurrentItem();
                int newPage = currentPage + 1;
                viewPager.setCurrentItem(newPage);
            }
        });

        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPage = viewPager.getCurrentItem();
                if (currentPage > 0) {
                    currentPage -= 1;
                    viewPager.setCurrentItem(currentPage);
                } else if (currentPage == 0) {
                    viewPager.setCurrentItem(currentPage);

                }

            }
        });
    }

    private void syncYearSpinner() {
        // A null selection, as with an empty year list, counts as -1, so it never matches a year.
        Integer _curItem = (Integer) yearSpinner.getSelectedItem();
        int curInt = -1;
        if (_curItem != null)
            curInt = _curItem.intValue();
        else
            curInt = -1;

        if (curInt != displayDate.get(1)) {
            setYearSpinnerItemSelection(displayDate.get(1));
        } else {
            updateDateText();
        }
    }

    private void updateDateText() {
        dateText.setText(monthFormat.format(displayDate.getTime()));
    }

    /**
     * Only dims; bindDay resets alpha to full before calling this, so recycled cells don't stay
     * dimmed.
     */
    private void applyValidityAlpha(TextView dateText, Calendar date) {
        if (checkValid(date) != DateValidType.VALID) {
            dateText.setAlpha(0.4f);
        }
    }


    /**
     * Formats selectedDate with an abbreviated weekday and date in the device locale.
     */
    private void updateTitle() {

        titleText.setText(
                DateUtils.formatDateTime(getContext(),
                        selectedDate.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL)
        );


    }

    /**
     * True when the date lies in any stored period, with both ends included by day; false when no
     * list was set or when it is empty.
     */
    public boolean checkMarking(Calendar date) {

        if (durations == null) return false;
        if (durations.size() == 0) {
            return false;
        }

        for (int i = 0; i < durations.size(); i++) {
            DurationCalendar duration = durations.get(i);
            if (isInRange(duration.getStartDate(), duration.getEndDate(), date)) {
                return true;
            }
        }

        return false;
    }

    private boolean isSameDay(Calendar date1, Calendar date2) {
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * compareTo checks full instants, so a cell whose time of day is later than the end's would
     * fail on the last day; the isSameDay checks keep both end days inside. Example: for a range
     * ending today at 09:00, a cell for today at 14:00 passes through isSameDay.
     */
    private boolean isInRange(Calendar rangeBegin, Calendar rangeEnd, Calendar selectDate) {

        return (selectDate.compareTo(rangeBegin) >= 0 && selectDate.compareTo(rangeEnd) <= 0)
                || isSameDay(selectDate, rangeBegin) || isSameDay(selectDate, rangeEnd);

    }

    /**
     * Returns EXCEPTION_CASE before a range is set; otherwise an in-range date wins, then a date
     * after the end, then a date before the start.
     */
    public DateValidType checkValid(Calendar cal) {
        if (rangeStart == null || rangeEnd == null)
            return DateValidType.EXCEPTION_CASE;

        if (isInRange(rangeStart, rangeEnd, cal))
            return DateValidType.VALID;
        if (cal.after(rangeEnd))
            return DateValidType.INVALID_AFTER;
        if (cal.before(rangeStart))
            return DateValidType.INVALID_BEFORE;

        return DateValidType.EXCEPTION_CASE;
    }

    public void setShowDot(boolean dotOrnot) {
        showDot = dotOrnot;
    }

    private enum DateValidType {
        VALID, INVALID_BEFORE, INVALID_AFTER, EXCEPTION_CASE
    }

    /**
     * Binds one month's 42 days to a grid. anchorDate is the cell at index 15, which always falls
     * on the 10th to the 16th of the shown month, because the grid starts zero to six days before
     * the 1st.
     */
    private class DayAdapter extends ArrayAdapter<Calendar> {
        private final int middleIndex = 15;
        private LayoutInflater inflater;
        private Calendar anchorDate;

        public DayAdapter(Context context, ArrayList<Calendar> days) {
            super(context, R.layout.item_content_calendar_day, days);
            inflater = LayoutInflater.from(context);

            anchorDate = days.get(middleIndex);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views arrive with state from another date, so bindDay resets typeface,
            // colour, text and alpha each time.
            Calendar date = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_content_calendar_day, parent, false);
            }

            final TextView dateText = (TextView) convertView.findViewById(R.id.calendarweek_value_textview);
            final View markView = convertView.findViewById(R.id.calendarweek_mark_view);

            final boolean marked = checkMarking(date);

            bindDay(date, dateText, markView, marked);

            if (checkValid(date) != DateValidType.VALID) { // deactivation by calendar range
                dateText.setAlpha(0.4f);
            }

            return convertView;
        }

        private void bindDay(Calendar date, final TextView dayText, final View markView, final boolean marked) {

            dayText.setTypeface(null, Typeface.NORMAL);
            dayText.setTextColor(Color.BLACK);
            dayText.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));

            dayText.setAlpha(1.0f);

            // Cells from neighbouring months are hidden rather than removed, so the grid keeps its
            // seven-column layout.
            if (date.get(Calendar.MONTH) != this.anchorDate.get(Calendar.MONTH)
                    || date.get(Calendar.YEAR) != this.anchorDate.get(Calendar.YEAR)) {
                dayText.setVisibility(View.INVISIBLE);
                markView.setVisibility(View.INVISIBLE);
                applyValidityAlpha(dayText, date);
                return;
            }

            // A recycled cell may have been hidden while it showed another month's day.
            if (dayText.getVisibility() == View.INVISIBLE) {
                dayText.setVisibility(View.VISIBLE);
            }

            if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                dayText.setTextColor(getResources().getColor(R.color.colorCommonDatepickerDaySun));
            }

            // The cell matching selectedDate gets the highlight and becomes selectedDayView, so
            // after paging back the click listener still clears the right cell.
            if (selectedDate.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                    selectedDate.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                    selectedDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)
                    ) {
                dayText.setBackgroundResource(R.drawable.today);
                selectedDayView = dayText;
            } else {
                dayText.setBackgroundResource(0);
            }


            // The mark view is shown for every in-month cell, but it gets the dot background only
            // when the day is marked.
            if (showDot) {
                if (markView.getVisibility() == View.INVISIBLE) {
                    markView.setVisibility(View.VISIBLE);
                }
                if (marked)
                    markView.setBackgroundResource(R.drawable.circle_mark_item_calendar);
                else
                    markView.setBackgroundResource(0);
            }

            applyValidityAlpha(dayText, date);

        }
    }

    /**
     * Gives each page a fresh GridView bound to that month's DayAdapter; the GridView itself is
     * the page key, so isViewFromObject compares identity and destroyItem removes that view.
     */
    private class CalendarPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {

            return dayAdapters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DayAdapter dayAdapter = dayAdapters.get(position);
            LayoutInflater inflater = LayoutInflater.from(container.getContext());

            GridView gridView = (GridView) inflater.inflate(R.layout.item_pager, container, false);

            gridView.setOnItemClickListener(dayClickListener);
            gridView.setAdapter(dayAdapter);

            container.addView(gridView);

            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((GridView) object);
        }
    }
}
