/*
 * Shows a month-paged week picker: a ViewPager with one page per month between minDate and
 * maxDate, each page a 42-cell grid starting on a Monday, plus a year spinner, a month label and
 * previous/next arrows. setCalendarRange, or setAvailableDurationList, which derives the range
 * from durations, builds the pages and positions everything; until one of them runs the pager has
 * no pages. displayDate tracks the month shown and is moved by swipes and arrow taps through
 * onPageSelected and shiftMonth, or by spinner picks through onYearSelected, with currentPage
 * telling a one-page step from a jump. Tapping a day selects its week when that week has in-range
 * days of the page's month, highlights that row and writes the date range to the title view given
 * to setTextViewTitle; otherwise it may show an out-of-range toast.
 */
package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.util.DateTimeUtils;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarWeekView extends LinearLayout {

    private Calendar minDate;
    private Calendar maxDate;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView dateDisplay;
    private Spinner yearSpinner;
    private WeekPickerSpinnerAdapter yearAdapter;

    /**
     * Six rows of seven days, so every month page has a fixed 42-cell grid whatever weekday its
     * first day falls on.
     */
    private final int cellCount = 42;
    private final int yearsBack = 3;

    /**
     * Short month name in the default locale, shown in dateDisplay for both the selected and the
     * displayed month.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

    /**
     * displayDate is the month the pager shows, kept on day 1 after each move; selectedDate is the
     * tapped day of the chosen week. Both start as now and only their date fields are rewritten
     * later.
     */
    private Calendar displayDate = Calendar.getInstance();
    private Calendar selectedDate = Calendar.getInstance();

    private ImageView spinnerIcon;

    /**
     * Source for checkMarking; a null or empty list marks nothing.
     */
    private List<DurationCalendar> durations = new ArrayList<>();

    /**
     * One adapter per month from minDate's month to maxDate's month, in order, so a list index is
     * also a pager page index.
     */
    private List<WeekDayAdapter> weekAdapters = new ArrayList<>();
    private ViewPager pager;
    /**
     * Starting at -2 means no page position equals it plus or minus one, so onPageSelected cannot
     * mistake a first selection for a one-month step.
     */
    private int currentPage = -2;
    /**
     * Result of checkValid; EXCEPTION_CASE covers a range that is not set yet and a day that fits
     * none of the other cases.
     */
    private enum DateValidType {
        VALID, INVALID_BEFORE, INVALID_AFTER, EXCEPTION_CASE
    }
    private TextView titleTextView;
    /**
     * Whether bindDay shows duration dots; it is read only when cells are bound.
     */
    private boolean showDot = false;

    /**
     * Runs initView without attributes, as the other constructors do, so the layout is inflated
     * and the views are bound.
     */
    public CalendarWeekView(Context context) {
        super(context);
        initView(context, null);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CalendarWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Order matters here: the spinner years must exist before syncYearSpinner looks a year up, and
     * setPager sets currentPage, which the fallback below indexes into. Always returns true.
     */
    public boolean setCalendarRange(Calendar minCalendar, Calendar maxCalendar, Calendar currentCalendar) {
        // Cloned, so later changes to the caller's calendars do not move the range.
        this.minDate = (Calendar)minCalendar.clone();
        this.maxDate = (Calendar)maxCalendar.clone();

        setYearSpinner(minCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.YEAR));
        setSelectedDate(currentCalendar);
        setCurrentDisplayDate(currentCalendar);
        setPager(currentCalendar);
        // If currentCalendar lies outside the range, the display month falls back to the middle
        // cell of the page setPager chose (page 0 when no month matched). For example, with a
        // range of March to August 2024 and a current date in 2023, page 0 is shown and
        // displayDate becomes a day in March 2024.
        if (weekAdapters.size() > 0 && checkValid(displayDate) != DateValidType.VALID)
            setCurrentDisplayDate(weekAdapters.get(currentPage).monthAnchor);
        syncYearSpinner();
        updateNavButtons();

        return true;
    }

    /**
     * Rebuilds every month page and jumps to the one for currentCalendar's year and month.
     */
    private void setPager(Calendar currentCalendar) {
        weekAdapters.clear();

        int minYear = minDate.get(Calendar.YEAR);
        int maxYear = maxDate.get(Calendar.YEAR);
        int currentPosition = 0;
        for (int year = minYear; year <= maxYear; year++) {
            // Only the first and last years are trimmed to the range's months; years in between
            // take all twelve.
            int startMonth = (year == minYear) ? minDate.get(Calendar.MONTH) : Calendar.JANUARY;
            int endMonth = (year == maxYear) ? maxDate.get(Calendar.MONTH) : Calendar.DECEMBER;

            for (int month = startMonth; month <= endMonth; month++) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, 1);

                // Records the index this page is about to take when it matches currentCalendar's
                // month; otherwise it keeps the earlier value, which stays 0 if no month matches.
                currentPosition = (year == currentCalendar.get(Calendar.YEAR) && month == currentCalendar.get(Calendar.MONTH)) ? weekAdapters.size() : currentPosition;

                // Day 0 rolls back to the previous month's last day, and the subtraction then
                // moves to the Monday on or before it; a Sunday (1) gives +1, landing on the 1st.
                // For March 2024, February 29 is a Thursday (5), 5-2=3, so the grid starts on
                // Monday February 26. The start is therefore 0 to 7 days before the 1st.
                cal.set(Calendar.DAY_OF_MONTH, 0);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                cal.add(Calendar.DATE, -(dayOfWeek - Calendar.MONDAY));

                // one page holds six weeks of days
                ArrayList<Calendar> cells = new ArrayList<>();
                for (int i = 0; i < cellCount; i++) {
                    Calendar date = (Calendar)cal.clone();
                    date.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    cells.add(date);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }

                WeekDayAdapter weekDayAdapter = new WeekDayAdapter(getContext(), cells);
                weekAdapters.add(weekDayAdapter);
            }
        }

        WeekPagerAdapter weekPagerAdapter = new WeekPagerAdapter();
        pager.setAdapter(weekPagerAdapter);
        // currentPage is set before setCurrentItem so the resulting onPageSelected sees no
        // one-step move and leaves displayDate alone.
        currentPage = currentPosition;
        pager.setCurrentItem(currentPosition);
    }

    /**
     * Takes the earliest start and latest end among the durations, widens them to whole days and
     * hands them to setCalendarRange; the list itself is kept by reference for checkMarking.
     */
    public boolean setAvailableDurationList(List<DurationCalendar> durationList, Calendar currentCalendar) {
        this.durations = durationList;
        // Sentinels far in the future and far in the past, so the first duration replaces both; an
        // empty list leaves them as the range. The lenient GregorianCalendar rolls month
        // DECEMBER+1 into January of the next year.
        Calendar startMinCal = new GregorianCalendar(9999, Calendar.DECEMBER+1, 31);
        Calendar endMaxCal = new GregorianCalendar(0, Calendar.JANUARY+1, 1);
        int size = durationList.size();
        for (int i = 0; i < size; i++) {
            DurationCalendar duration = durationList.get(i);
            if (startMinCal.compareTo(duration.getStartDate()) > 0) {
                // This keeps a copy of the duration's Calendar, so the time fields set below do
                // not apply to that object.
                startMinCal = (Calendar)duration.getStartDate().clone();
            }
            endMaxCal = (endMaxCal.compareTo(duration.getEndDate()) < 0) ? (Calendar)duration.getEndDate().clone() : endMaxCal;
        }
        // Sets 00:00:00 on the first day and 23:59:59 on the last so the boundary days fall inside
        // the range; milliseconds keep their earlier value.
        startMinCal.set(Calendar.HOUR_OF_DAY, 0);
        startMinCal.set(Calendar.MINUTE, 0);
        startMinCal.set(Calendar.SECOND, 0);
        endMaxCal.set(Calendar.HOUR_OF_DAY, 23);
        endMaxCal.set(Calendar.MINUTE, 59);
        endMaxCal.set(Calendar.SECOND, 59);
        return setCalendarRange(startMinCal, endMaxCal, currentCalendar);
    }

    /**
     * Copies only the date; the time fields of selectedDate are left as they were.
     */
    private void setSelectedDate(Calendar date) {
        this.selectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        updateDateDisplay();
    }

    /**
     * Returns the field itself, so a caller that changes it changes the view's selection.
     */
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    private void updateDateDisplay() {
        String dateDisplayString = monthFormat.format(selectedDate.getTime());
        dateDisplay.setText(dateDisplayString);
    }

    private void setCurrentDisplayDate(Calendar date) {
        this.displayDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Fills the spinner newest year first, so position 0 holds maxYear; 2021 to 2024 gives 2024,
     * 2023, 2022, 2021. Needs yearAdapter, which findViews creates during construction.
     */
    public void setYearSpinner(int minYear, int maxYear) {
        yearAdapter.clear();

        for (int i = maxYear; i >= minYear; i--) {
            yearAdapter.add(new Integer(i));
        }
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the view that updateWeekSelection writes week ranges into, and shows the default title
     * in it.
     */
    public void setTextViewTitle(TextView mTitleTextView) {
        this.titleTextView = mTitleTextView;
        this.titleTextView.setText(getResources().getString(R.string.weekpicker_dialog_texttitle));
    }

    /**
     * Inflates the layout into this view; findViews must come first because setupNavListeners uses
     * the buttons it looks up.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.content_calendardatepicker_week, this);

        findViews();
        setupNavListeners();

        Calendar startMaxCal = Calendar.getInstance();
        startMaxCal.set(startMaxCal.get(Calendar.YEAR), Calendar.DECEMBER, 1);
        Calendar endMinCal = Calendar.getInstance();
        endMinCal.set(startMaxCal.get(Calendar.YEAR)-yearsBack, Calendar.JANUARY, 1);
    }

    /**
     * The adapter starts empty and setYearSpinner fills it; every selection, including ones made
     * in code, goes to onYearSelected.
     */
    private void setupYearSpinner() {
        yearAdapter = new WeekPickerSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, new ArrayList<Integer>());
        yearAdapter.setDropDownViewResource(R.layout.item_calendar_dropdown_spinner);
        yearSpinner.setAdapter(yearAdapter);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Items are Integer years, so the picked position maps straight to a year.
                Integer selectedYear = (Integer) parent.getItemAtPosition(pos);
                onYearSelected(selectedYear, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * When syncYearSpinner moves the spinner, the year already equals displayDate's year, so the
     * page offset below is 0. A user pick moves the pager to the page of the adjusted displayDate.
     * currentPage is set to that page first, so onPageSelected leaves displayDate alone.
     */
    private void onYearSelected(int selectedYear, int pos) {
        int oldDisplayYear = this.displayDate.get(Calendar.YEAR);
        int oldDisplayMonth = this.displayDate.get(Calendar.MONTH);
        // maxItemValue and minItemValue are both the picked year, and the month is clamped against
        // the old display month before the year changes.
        int maxItemValue = this.yearAdapter.getItem(pos);
        if (maxItemValue >= maxDate.get(Calendar.YEAR) &&
                displayDate.getTime().getMonth() > maxDate.getTime().getMonth()) {
            this.displayDate.set(Calendar.MONTH, maxDate.get(Calendar.MONTH));
        }

        int minItemValue = this.yearAdapter.getItem(pos);
        if (minItemValue <= minDate.get(Calendar.YEAR) &&
                displayDate.getTime().getMonth() < minDate.getTime().getMonth()) {
            this.displayDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH));
        }

        this.yearAdapter.selectedIndex = pos;

        this.displayDate.set(Calendar.YEAR, selectedYear);
        // The day is set right after the year and before any field is read, so a February 29 moved
        // to a non-leap year stays in February instead of rolling into March.
        this.displayDate.set(Calendar.DAY_OF_MONTH, 1);

        updateNavButtons();
        this.dateDisplay.setText(monthFormat.format(displayDate.getTime()));
        int viewPagerPos = pager.getCurrentItem();
        // Moves the pager by the month distance between the old and new display month. With a
        // range of March 2021 to August 2024, showing November 2023 and picking 2024, the month
        // clamps to August, so the offset is (2024-2023)*12 + (7-10) = 9 pages forward.
        int newViewPagerPos = viewPagerPos + (selectedYear-oldDisplayYear)*12
                + (this.displayDate.get(Calendar.MONTH) - oldDisplayMonth);

        // Set before setCurrentItem so onPageSelected does not shift displayDate a second time.
        currentPage = newViewPagerPos;
        pager.setCurrentItem(newViewPagerPos);
    }

    private void findViews() {
        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        dateDisplay = (TextView) findViewById(R.id.calendar_date_display);
        yearSpinner = (Spinner) findViewById(R.id.year_spinner);
        pager = (ViewPager) findViewById(R.id.calendar_week_viewpager);
        spinnerIcon = (ImageView)findViewById(R.id.imageView2);

        TextView yearMask = (TextView)findViewById(R.id.year_spinner_mask);
        // Must run after yearSpinner is found, since it attaches the adapter to it.
        setupYearSpinner();

        // The mask text and the arrow icon both open the spinner's drop-down.
        yearMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yearSpinner.performClick();
            }
        });

        spinnerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yearSpinner.performClick();
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a move of exactly one page from the last known page steps displayDate by a
                // month; jumps whose target was already stored in currentPage match neither
                // branch.
                if(currentPage+1 == position) {
                    shiftMonth(true);
                    updateNavButtons();
                } else if(currentPage-1 == position) {
                    shiftMonth(false);
                    updateNavButtons();
                }

                // Tracks the page now shown, whatever caused the change.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Steps displayDate one month forward or back, pins it to day 1, then lets syncYearSpinner
     * update the year or the month text.
     */
    private void shiftMonth(boolean add) {
        int monthDiff = 1;
        if(!add) {
            monthDiff = -1;
        }
        // Calendar.add clamps the day, so January 31 plus one month gives February's last day
        // before day 1 is set.
        this.displayDate.add(Calendar.MONTH, monthDiff);
        this.displayDate.set(Calendar.DAY_OF_MONTH, 1);
        syncYearSpinner();
    }

    /**
     * Does nothing when the year is not in the spinner, where findYearPosition returns -1.
     */
    private void setYearSpinnerItemSelection(int year) {
        int position = findYearPosition(year);
        if (position >= 0 && position < yearAdapter.getCount()) {
            yearSpinner.setSelection(position);

        }
    }

    /**
     * Linear scan of the descending year list; returns the first matching position or -1.
     */
    private int findYearPosition(int year) {
        int adapterSize = yearAdapter.getCount();
        for (int i = 0; i < adapterSize; i++) {
            int item = yearAdapter.getItem(i);
            if (item == year) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Greys out and disables an arrow once displayDate reaches the range's last or first month.
     * With a maximum of August 2024, showing August 2024 disables next, while September 2023
     * leaves it enabled because its year is lower.
     */
    private void updateNavButtons() {
        int month = displayDate.get(Calendar.MONTH);
        int year = displayDate.get(Calendar.YEAR);
        if (year >= maxDate.get(Calendar.YEAR) && month >= maxDate.get(Calendar.MONTH)) {
            nextButton.setAlpha(0.4f);
            nextButton.setClickable(false);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setClickable(true);
        }

        if (year <= minDate.get(Calendar.YEAR) && month <= minDate.get(Calendar.MONTH)) {
            prevButton.setAlpha(0.4f);
            prevButton.setClickable(false);
        } else {
            prevButton.setAlpha(1.0f);
            prevButton.setClickable(true);
        }
    }

    private void setupNavListeners() {
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ViewPager clamps an index past the last page, so a tap on the last page stays
                // there.
                int currentViewIndex = pager.getCurrentItem() + 1;
                pager.setCurrentItem(currentViewIndex);
            }

        });

        prevButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentViewIndex = pager.getCurrentItem();
                // At page 0 the index stays 0.
                if (currentViewIndex > 0) {
                    currentViewIndex--;
                    pager.setCurrentItem(currentViewIndex);
                } else if (currentViewIndex == 0) {
                    pager.setCurrentItem(currentViewIndex);
                }
            }

        });
    }

    /**
     * If the spinner already shows displayDate's year, only the month text is refreshed here;
     * otherwise selecting the year makes the spinner call onYearSelected, which writes the text.
     */
    private void syncYearSpinner() {
        Integer selectedYearItem = (Integer) yearSpinner.getSelectedItem();
        if (selectedYearItem != null && selectedYearItem.intValue() == displayDate.get(Calendar.YEAR)) {
            dateDisplay.setText(monthFormat.format(displayDate.getTime()));
        } else {
            setYearSpinnerItemSelection(displayDate.get(Calendar.YEAR));
        }
    }

    /**
     * Dims days outside minDate and maxDate; valid days keep the alpha set earlier.
     */
    private void updateDayAlpha(TextView item, Calendar day) {
        if (checkValid(day) != DateValidType.VALID) {
            item.setAlpha(0.16f);
        }
    }

    /**
     * True when the day falls in any duration, boundary days included; returns on the first match.
     */
    public boolean checkMarking(Calendar day) {
        boolean isMarked = false;
        if (durations == null || durations.size() == 0) {
            return isMarked;
        }

        for (int i = 0; i < durations.size(); i++) {
            DurationCalendar durationCal = durations.get(i);
            if (isInRange(durationCal.getStartDate(), durationCal.getEndDate(), day)) {
                return true;
            }
        }

        return isMarked;
    }

    /**
     * Days on the min or max date count as VALID through isInRange's same-day checks, even if
     * their time of day falls outside.
     */
    public DateValidType checkValid(Calendar day) {
        DateValidType isInvalidCase = DateValidType.VALID;

        if (minDate == null || maxDate == null) {
            isInvalidCase = DateValidType.EXCEPTION_CASE;
        } else if (isInRange(minDate, maxDate, day)) {
            isInvalidCase = DateValidType.VALID;
        } else if (day.after(maxDate)) {
            isInvalidCase = DateValidType.INVALID_AFTER;
        } else if (day.before(minDate)) {
            isInvalidCase = DateValidType.INVALID_BEFORE;
        } else {
            isInvalidCase = DateValidType.EXCEPTION_CASE;
        }

        return isInvalidCase;
    }

    private boolean isSameDay(Calendar src, Calendar dest) {
        return (src.get(Calendar.YEAR) == dest.get(Calendar.YEAR) &&
                src.get(Calendar.MONTH) == dest.get(Calendar.MONTH) &&
                src.get(Calendar.DAY_OF_MONTH) == dest.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Compares full timestamps, then also accepts a day whose date equals either end. With a start
     * of 10:00 on the 5th, a cell at 08:00 on the 5th fails the timestamp check but passes
     * isSameDay.
     */
    private boolean isInRange(Calendar startDay, Calendar endDay, Calendar currentDay) {
        return ((currentDay.compareTo(startDay) >= 0) && (currentDay.compareTo(endDay) <= 0)) || isSameDay(currentDay, startDay) || isSameDay(currentDay, endDay);
    }

    /**
     * Pages are built on demand from weekAdapters; currentPosition and currentWeekRow follow the
     * primary page set by setPrimaryItem, and the shared click listener acts on that page.
     */
    private class WeekPagerAdapter extends PagerAdapter {
        private LinearLayout currentWeekRow;
        private int currentPosition;
        @Override
        public int getCount() {
            return weekAdapters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * One listener serves every page's grid, so it takes the page from currentPosition rather
         * than from the clicked view.
         */
        private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateWeekSelection(position, weekAdapters.get(currentPosition).getDays(), currentWeekRow);
            }
        };

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekDayAdapter weekDayAdapter = weekAdapters.get(position);
            // item_pager_week holds the day grid as child 0 and a column of week highlight frames
            // as child 1; the first child of each frame gets the highlight background.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_week, container, false);

            GridView gridView = (GridView)frameLayout.getChildAt(0);
            LinearLayout linearLayout = (LinearLayout)frameLayout.getChildAt(1);

            for (int i = 0; i < weekDayAdapter.getCount(); i++) {
                Calendar day = weekDayAdapter.getDays().get(i);
                // Highlights the selected day's week only where that day belongs to this page's
                // own month, judged by the middle cell, so the same day shown as a leading or
                // trailing cell on a neighbouring page is not highlighted there.
                if (day.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
                        day.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
                        day.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH) &&
                        day.get(Calendar.MONTH) == weekDayAdapter.getDays().get(WeekDayAdapter.MIDDLE_INDEX).get(Calendar.MONTH)) {
                    updateWeekSelection(i, weekDayAdapter.getDays(), linearLayout);
                    // One match is enough, since only one row gets the highlight.
                    break;
                }
            }

            gridView.setOnItemClickListener(itemClickListener);
            gridView.setAdapter(weekDayAdapter);
            container.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembered for the click listener.
            currentPosition = position;
            currentWeekRow = (LinearLayout)(((FrameLayout)object).getChildAt(1));
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Row position/7 of the 42-day page is the week, so cell 17 is row 2, spanning cells 14 to 20.
     * A position of -1 clears the given page's rows instead.
     */
    private void updateWeekSelection(int position, ArrayList<Calendar> mCurrentDays, LinearLayout mCurrentWeekRow) {
        if(position != -1) {
            Calendar selectedDay = mCurrentDays.get(position);
            long selectedDate = mCurrentDays.get(position).getTimeInMillis();
            Date fromDate = mCurrentDays.get(((position / 7) * 7)).getTime();
            Date toDate = mCurrentDays.get(((position /7) *7) + 6).getTime();
            // If no day of that week in the page's month lies inside the range, the week is
            // refused; a toast names the side only when the tapped moment is before minDate or
            // after maxDate.
            if (!isWeekInRange(position, mCurrentDays)) {
                if (selectedDate < minDate.getTimeInMillis()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.datepicker_invalid_from_date), Toast.LENGTH_SHORT).show();
                } else if (selectedDate > maxDate.getTimeInMillis()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.datepicker_invalid_to_date), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Stores only the tapped day's date; instantiateItem finds the week again from it
                // when pages are rebuilt.
                this.selectedDate.set(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH));
                // Clears highlights on every page attached to the pager, neighbours included, so
                // only one week stays highlighted across pages; children 0 to 5 are tried and
                // absent ones skipped.
                for (int i = 0; i <= 5; i++) {
                    FrameLayout fl = (FrameLayout)pager.getChildAt(i);
                    if (fl != null) {
                        LinearLayout ll = (LinearLayout)fl.getChildAt(1);
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            View v = ((FrameLayout)ll.getChildAt(j)).getChildAt(0);
                            if (v != null) {
                                v.setBackgroundResource(R.drawable.datepicker_week_default);
                            }
                        }
                    }
                }

                // Highlights the tapped row on the page the click came from.
                for (int i = 0; i < mCurrentWeekRow.getChildCount(); i++) {
                    View v = ((FrameLayout)mCurrentWeekRow.getChildAt(i)).getChildAt(0);
                    if (i == (position / 7)){
                        v.setBackgroundResource(R.drawable.datepicker_week_selected);
                    } else {
                        v.setBackgroundResource(R.drawable.datepicker_week_default);
                    }
                }

                DateFormat longDateFormatInMonth = new SimpleDateFormat("MMMM d");
                DateFormat shortDateFormatInMonth = new SimpleDateFormat("d");

                DateFormat longDateFormatInOtherMonth = new SimpleDateFormat("MMMM d,yyyy");
                DateFormat shortDateFormatInOtherMonth = new SimpleDateFormat("d,yyyy");

                Calendar currentCalendar = Calendar.getInstance();
                Calendar toCal = Calendar.getInstance();
                Calendar fromCal = Calendar.getInstance();
                toCal.setTime(toDate);
                fromCal.setTime(fromDate);

                // titleTextView must have been set through setTextViewTitle before an in-range
                // week is tapped. A week starting in the current year is shown without a year, so
                // one running from December into the next January omits it too; any other week
                // passes FORMAT_SHOW_YEAR along with FORMAT_NO_YEAR.
                if(fromCal.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) ||
                        toCal.get(Calendar.YEAR) == fromCal.get(Calendar.YEAR)) {
                    if(fromCal.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)){
                        titleTextView.setText(DateUtils.formatDateRange(getContext(), fromDate.getTime(), toDate.getTime(), DateUtils.FORMAT_NO_YEAR));
                        return;
                    } else if(fromCal.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) &&
                            toCal.get(Calendar.YEAR) == fromCal.get(Calendar.YEAR)){
                        titleTextView.setText(DateUtils.formatDateRange(getContext(), fromDate.getTime(), toDate.getTime(), DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_SHOW_YEAR));
                        return;
                    }
                } else {
                    titleTextView.setText(DateUtils.formatDateRange(getContext(), fromDate.getTime(), toDate.getTime(), DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_SHOW_YEAR));
                }
            }
        } else {
            // Resets every week row of this page to the default background.
            for (int i = 0; i < mCurrentWeekRow.getChildCount(); i++) {
                View v = ((FrameLayout)mCurrentWeekRow.getChildAt(i)).getChildAt(0);
                v.setBackgroundResource(R.drawable.datepicker_week_default);
            }
        }
    }

    /**
     * A week is accepted when at least one of its seven days in the page's own month, the month of
     * MIDDLE_INDEX, has a timestamp within minDate and maxDate; days of neighbouring months never
     * count. With a range starting March 6, the row March 4 to 10 passes through March 6 onward.
     */
    private boolean isWeekInRange(int position, ArrayList<Calendar> mCurrentDays) {
        int firstDay = (position / 7) * 7;
        int lastDay = ((position /7) *7) + 6;
        for (int i = firstDay; i <= lastDay; i++) {
            Calendar day = mCurrentDays.get(i);
            if (mCurrentDays.get(WeekDayAdapter.MIDDLE_INDEX).get(Calendar.MONTH) == mCurrentDays.get(i).get(Calendar.MONTH)) {
                boolean isBailout = (day.getTime().getTime() >= minDate.getTimeInMillis()) && (day.getTime().getTime() <= maxDate.getTimeInMillis());
                if (isBailout) {
                    return true;
                }
            }
        }

        return false;
    }

    private class WeekDayAdapter extends ArrayAdapter<Calendar> {
        /**
         * The grid starts 0 to 7 days before the 1st, so cell 15 always falls on the 9th to 16th
         * of the page's month and identifies that month.
         */
        private static final int MIDDLE_INDEX = 15;
        private LayoutInflater inflater;
        /**
         * A day surely in the page's month, used to tell own-month days from neighbours and as the
         * fallback display date in setCalendarRange.
         */
        private Calendar monthAnchor;
        private ArrayList<Calendar> days;

        public WeekDayAdapter(Context context, ArrayList<Calendar> days) {
            super(context, R.layout.item_content_calendar_day, days);
            inflater = LayoutInflater.from(context);
            monthAnchor = days.get(MIDDLE_INDEX);
            this.days = days;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so bindDay resets text, color, alpha and typeface each time.
            Calendar day = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_content_calendar_day, parent, false);
            }

            TextView dayView = (TextView) convertView.findViewById(R.id.calendarweek_value_textview);
            View markView = convertView.findViewById(R.id.calendarweek_mark_view);
            boolean isCheckedMark = checkMarking(day);
            bindDay(day, dayView, markView, isCheckedMark);

            // Applied after bindDay, so an out-of-range day ends at alpha 0.4, replacing the 0.16
            // set by updateDayAlpha.
            if (checkValid(day) != DateValidType.VALID) {
                dayView.setAlpha(0.4f);
            }

            return convertView;
        }

        private void bindDay(Calendar day, TextView dayView, View markView, boolean markChecked) {
            dayView.setTypeface(null, Typeface.NORMAL);
            dayView.setTextColor(Color.BLACK);
            dayView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dayView.setAlpha(1f);
            // Own-month days are fully shown, Sundays get their own color, and with showDot marked
            // days get a dot while others get none.
            if (day.get(Calendar.MONTH) == monthAnchor.get(Calendar.MONTH) && day.get(Calendar.YEAR) == monthAnchor.get(Calendar.YEAR)) {
                if (dayView.getVisibility() == View.INVISIBLE) {
                    dayView.setVisibility(View.VISIBLE);
                }

                if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    dayView.setTextColor(getResources().getColor(R.color.colorCommonDatepickerDaySun));
                }

                if(showDot) {
                    if (markView.getVisibility() == View.INVISIBLE) {
                        markView.setVisibility(View.VISIBLE);
                    }

                    if (markChecked) {
                        markView.setBackgroundResource(R.drawable.circle_mark_item_calendar);
                    } else {
                        markView.setBackgroundResource(0);
                    }
                }
            } else {
                // Days of neighbouring months are half transparent, with a half-transparent dot
                // when marked.
                dayView.setVisibility(View.VISIBLE);
                dayView.setAlpha(0.5f);
                if (markChecked && showDot) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setBackgroundResource(R.drawable.circle_mark_item_calendar);
                    markView.setAlpha(0.5f);
                }

                Calendar minDay = DateTimeUtils.getFirstDateOfWeek(day);
                Calendar maxDay = DateTimeUtils.getLastDateOfWeek(day);
                // When the first and last dates of the day's week, as DateTimeUtils gives them,
                // share a month, the row belongs wholly to a neighbouring month and its cells are
                // hidden; a week that straddles the change of month stays visible.
                if (minDay.get(Calendar.MONTH) == maxDay.get(Calendar.MONTH)) {
                    dayView.setVisibility(View.INVISIBLE);
                    markView.setVisibility(View.INVISIBLE);
                }
            }

            updateDayAlpha(dayView, day);
        }

        public ArrayList<Calendar> getDays() {
            return days;
        }
    }

    /**
     * Read only when cells are bound, so it affects cells bound after the call.
     */
    public void setShowDot(boolean mShowDot) {
        showDot = mShowDot;
    }
}
