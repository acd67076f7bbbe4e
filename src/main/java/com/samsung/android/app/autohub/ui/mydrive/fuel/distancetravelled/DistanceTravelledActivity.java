/*
 * Shows a bar chart of distance travelled per week or month, built from the FuelInfo in the
 * launching intent, with a detail panel for the focused period. onCreate adds the chart with its
 * spinner on and asks the presenter to initialise, which calls back refreshInformationData to set
 * up the chart, load the bars and show the current entry. Later focus changes reach focusListener,
 * which maps the focused date to a fuel entry through findIndexOfTime, or shows a zeroed period
 * when none matches. That mapping relies on chartItems and the gap flags written by
 * buildChartItems, and on the fuel list being sorted in place by date.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelData;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
import com.samsung.autohub.winsetlib.chart.TimeValueChartFocusListener;
import com.samsung.autohub.winsetlib.chart.TimeValueChartItem;
import com.samsung.autohub.winsetlib.chart.VerticalBarChart;
import com.samsung.autohub.winsetlib.chart.VerticalBarChartControl;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DistanceTravelledActivity extends BaseActivity implements DistanceTravelledView,
                                                                        ChartFocusedListener
{
    /**
     * Read from the intent in onCreate; its list, mode and range drive every chart and detail
     * update, and may be null if the extra is absent.
     */
    private FuelInfo fuelInfo;

    private VerticalBarChartControl chartControl;
    private DistanceTravelledPresenter presenter;
    public static final String FUEL_INFO = "FuelInfo";

    // chart
    private List<TimeValueChartItem> chartItems;
    /**
     * True from onCreate until the chart's first focus callback, which only hides the spinner and
     * records the date instead of redrawing details already shown by refreshInformationData.
     */
    private boolean awaitingInitialFocus;
    /**
     * Set when buildChartItems puts an empty bar before the data, so chart positions are one ahead
     * of fuel list indexes.
     */
    private boolean hasLeadingGap;
    /**
     * Set when buildChartItems appends an empty bar after the data, so findIndexOfTime stops one
     * short of the end.
     */
    private boolean hasTrailingGap;
    /**
     * Millis of the last focused period; -1 means none yet, and repeats of the same value are
     * ignored.
     */
    private long focusedTime;

    /**
     * Receives focus changes from the chart, registered through chartControl.init in
     * refreshInformationData.
     */
    private TimeValueChartFocusListener focusListener = new TimeValueChartFocusListener()
    {

        @Override
        public void onFocused(Calendar focusedDate)
        {
            if(awaitingInitialFocus)
            {
                chartControl.showLoadingProgress(false);
                awaitingInitialFocus = false;
                focusedTime = focusedDate.getTimeInMillis();
            }
            else
            {
                final long millis = focusedDate.getTimeInMillis();
                // Skips work when the chart reports the same period again.
                if(millis != focusedTime)
                {
                    focusedTime = millis;
                    // For example with bars [gap, A, B, gap], focusing B gives index 1, B's place
                    // in the sorted list, while focusing either gap gives -1.
                    final int index = findIndexOfTime(focusedTime);
                    if (index > -1)
                    {
                        showFuelDataAt(index);
                    } else
                    {
                        showEmptyPeriod(focusedTime);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_travelled);
        this.fuelInfo = (FuelInfo) getIntent().getSerializableExtra(FUEL_INFO);
        // The presenter is created with this activity as its view so initView can call back
        // refreshInformationData.
        presenter = new DistanceTravelledPresenterImpl(this, getManagerGroup());

        setActionBarBackButton(true);
        setActionBarTitle(R.string.distance_travelled);

        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        //--------- instantiate chart, add to view hierarchy and initialize -----------//
        FrameLayout frame = (FrameLayout) findViewById(R.id.distance_travelled_chart);

        chartControl = new VerticalBarChart(this);
        // The chart is created even when the frame is missing, so later calls on chartControl
        // still have a target.
        if (frame != null)
        {
            frame.removeAllViews();
            frame.addView((VerticalBarChart) chartControl);
        }

        chartControl.showFocusedDate(false);
        chartControl.showValueBalloon(true);
        // The spinner stays up until the first focus callback clears it or refreshInformationData
        // sets it from the animation flag.
        chartControl.showLoadingProgress(true);
        // Reset before initView so the first focus event after the data loads is treated as the
        // initial one.
        awaitingInitialFocus = true;
        focusedTime = -1;
        hasLeadingGap = false;
        hasTrailingGap = false;
        // Must run after the chart and flags are set, since it leads to refreshInformationData
        // using both.
        presenter.initView();

    }

    @Override
    public void refreshInformationData()
    {
        if (fuelInfo != null)
        {
            List<FuelData> mFuelList = fuelInfo.getFuelList();
            if (mFuelList != null)
            {

                // Precondition: currentIndex must be valid for the list, or get throws.
                final int currentIndex = fuelInfo.getCurrentIndex();
                FuelData fuelData = mFuelList.get(currentIndex);
                final VerticalBarChartControl.ChartPeriodType periodType;
                final boolean animation;
                // mode 0 is week, otherwise month
                if(fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK)
                {
                    periodType = VerticalBarChartControl.ChartPeriodType.Week;
                    // The flag is read and cleared per mode and class, so the bar animation plays
                    // only the first time after fuel data was marked updated.
                    animation = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_WEEK, getClass().getSimpleName());                }
                else
                {
                    periodType = VerticalBarChartControl.ChartPeriodType.Month;
                    animation = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_MONTH, getClass().getSimpleName());                }
                // The chart is set up with the period type, the current entry's start time and the
                // focus listener before any data is loaded.
                chartControl.init(periodType, fuelData.getStartCalendar().getTime().getTime(), focusListener);
                chartControl.setAnimation(animation);
                chartControl.showLoadingProgress(animation);
                // buildChartItems also sorts the fuel list and sets the gap flags that later focus
                // handling depends on.
                chartControl.setChartData(buildChartItems());
                chartControl.reveal();
                showFuelData(fuelData);
            }
        }
    }

    private void showFuelData(FuelData fuelData)
    {
        // update distance travelled detail
        if (fuelData != null)
        {
            long mStartTime = fuelData.getStartCalendar().getTime().getTime();
            // The range end is the last day of the start date's week; only the week branch uses
            // it.
            long mEndTime = DateTimeUtils.getLastDateOfWeek(fuelData.getStartCalendar()).getTime().getTime();
            String durationText;

            // The year is shown only when start and end fall in different years, for example a
            // week running from late December into January.
            if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK)
            {
                final int formats = fuelData.getStartCalendar().get(Calendar.YEAR)
                                    != fuelData.getEndCalendar().get(Calendar.YEAR) ?
                                    DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_SHOW_YEAR :
                                    DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE;
                durationText = DateUtils.formatDateRange(getCurrentApplicationContext(), mStartTime, mEndTime, formats);

            }
            else
            {
                final int formats = fuelData.getStartCalendar().get(Calendar.YEAR)
                                    != fuelData.getEndCalendar().get(Calendar.YEAR) ?
                                    DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NO_MONTH_DAY
                                    | DateUtils.FORMAT_SHOW_YEAR :
                                    DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NO_MONTH_DAY;
                // A month is labelled by its start time alone, with the day of month left out.
                durationText = DateUtils.formatDateTime(getCurrentApplicationContext(), mStartTime, formats);
            }

            TextView dateTextView = (TextView) findViewById(R.id.fuel_economy_distance_travelled_period);
            if (dateTextView != null)
            {
                dateTextView.setText(durationText);
            }

            TextView distanceTextView = (TextView) findViewById(R.id.fuel_economy_distance_travelled_graph_detail_value);
            // Stored distances are treated as miles and converted to the unit chosen in settings,
            // the same conversion the chart bars use.
            float distance = (DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(),
                                                        fuelData.getDistance()));
            if (distanceTextView != null)
            {
                distanceTextView.setText(DateTimeUtils.convertFloatText(distance));
            }

            TextView distanceUnitTexView = (TextView) findViewById(R.id.fuel_economy_distance_travelled_graph_detail_unit);
            if (distanceUnitTexView != null)
            {
                distanceUnitTexView.setText(SettingModel.getDistanceUnit().getShortUnitText());
            }

            TextView bottomView = (TextView) findViewById(R.id.fuel_economy_distance_travelled_graph_detail_bottom);
            if (bottomView != null)
            {
                // Produces the duration and trip count line, for example "Duration : <time> /
                // Total trips : 3" with the localized labels.
                bottomView.setText(String.format(
                        "%s : %s / %s : %d",
                        getString(R.string.duration),
                        DateTimeUtils.getTimeStringFormatShort(getApplicationContext(), fuelData.getTime()),
                        getString(R.string.business_total_trips),
                        fuelData.getNumberOfTrips()));
            }

            // chart balloon text
            chartControl.setValueBalloonText(String.format("%s %s",
                                                           DateTimeUtils.convertFloatText(distance),
                                                           SettingModel.getDistanceUnit().getShortUnitText()));
        }
    }

    /**
     * Returns the chart bars in date order: an optional empty bar at the aligned range start, one
     * bar per fuel entry, then an optional empty bar at the aligned range end. Precondition: the
     * fuel list is non-null and non-empty, since its first and last items are read.
     */
    private List<TimeValueChartItem> buildChartItems()
    {
        // Replaced on every build; findIndexOfTime searches this list, so it must match what the
        // chart was given.
        chartItems = new ArrayList<>();
        // must sort the data items by date before shown in chart
        List<FuelData> unSortedFuelList = fuelInfo.getFuelList();

        // sort data, oldest first
        Collections.sort(unSortedFuelList, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                FuelData fuel1 = (FuelData) o1;
                FuelData fuel2 = (FuelData) o2;

                return compareByDateTimeUtc(fuel1, fuel2);
            }

            int compareByDateTimeUtc(FuelData fuel1, FuelData fuel2)
            {
                long fuel1Date = fuel1.getDateTimeUtc().getTime();
                long fuel2Date = fuel2.getDateTimeUtc().getTime();
                return Long.compare(fuel1Date, fuel2Date);
            }

        });
        // compare the first sorted fuel data to the series 'from date' and add a gap of no data if needed
        final long latestFuelDataTime = unSortedFuelList.get(0).getStartCalendar().getTime().getTime();
        final Calendar startCal;

        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK)
        {

            // Both range ends are snapped to the start of their week or month so they line up with
            // the entries' period starts.
            startCal = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getStartCalendar());
        }
        else
        {
            startCal = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getStartCalendar());
        }

        final long startCalTimeMillis = startCal.getTime().getTime();
        // If the earliest entry starts after the aligned range start, a zero bar fills the leading
        // period so the chart covers the whole range.
        if (latestFuelDataTime > startCalTimeMillis)
        {
            // Add a blank period at beginning of series
            TimeValueChartItem gapItem = new TimeValueChartItem(startCal, 0d);
            chartItems.add(gapItem);
            hasLeadingGap = true;
        }
        for (FuelData mFuel : unSortedFuelList)
        {
            double distance = (DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(),
                                                         mFuel.getDistance()));
            // Rounds to two decimals, for example 12.3456 becomes 1234.56, rounds to 1235 and ends
            // as 12.35.
            distance = (Math.round(distance * 100)) / 100.0;
            TimeValueChartItem item = new TimeValueChartItem(mFuel.getStartCalendar(), distance);
            chartItems.add(item);
        }

        // compare the last sorted fuel data time to the series 'toDate'
        // and add a gap of no data if needed
        final Calendar endCal;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK)
        {
            endCal = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getEndCalendar());
        }
        else
        {
            endCal = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getEndCalendar());
        }

        // If the newest entry starts before the aligned range end, a zero bar marks the trailing
        // period.
        final long endCalTimeMillis = endCal.getTime().getTime();
        // Compared against the sorted last entry, the newest period.
        if (unSortedFuelList.get(unSortedFuelList.size() - 1).getStartCalendar().getTime().getTime() < endCalTimeMillis)
        {
            // Add a blank period at end of series
            TimeValueChartItem gapItem = new TimeValueChartItem(endCal, 0d);
            chartItems.add(gapItem);
            hasTrailingGap = true;
        }
        return chartItems;
    }

    /**
     * Maps a focused time to a fuel list index by exact match on a bar's date, returning -1 for
     * gap bars and unknown times.
     */
    private int findIndexOfTime(long time)
    {
        if(chartItems != null)
        {
            // avoid checking against the focus gap added to the end of the data series
            final int n = hasTrailingGap ? chartItems.size()-1 : chartItems.size();
            for(int i = 0; i < n; i++)
            {
                if(time == chartItems.get(i).getDate().getTime().getTime())
                {
                    // avoid offset count for gap added to the beginning of the data series
                    return hasLeadingGap ? i-1 : i;
                }
            }
        }
        return -1;
    }

    private void showFuelDataAt(int index)
    {
        if(index > -1 && chartControl != null)
        {
            List<FuelData> mFuelList = fuelInfo.getFuelList();
            if (mFuelList != null)
            {
                // Sorting again by the same key keeps list indexes aligned with the chart order
                // that findIndexOfTime counts in.
                Collections.sort(mFuelList, new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        FuelData fuel1 = (FuelData) o1;
                        FuelData fuel2 = (FuelData) o2;

                        return compareByDateTimeUtc(fuel1, fuel2);
                    }

                    int compareByDateTimeUtc(FuelData fuel1, FuelData fuel2)
                    {
                        long fuel1Date = fuel1.getDateTimeUtc().getTime();
                        long fuel2Date = fuel2.getDateTimeUtc().getTime();
                        return Long.compare(fuel1Date, fuel2Date);
                    }

                });
                FuelData mFuelData = mFuelList.get(index);
                showFuelData(mFuelData);
            }
        }
    }

    /**
     * Shows a focused period that has no fuel entry by building an entry with zero values and
     * period bounds taken from the focused time.
     */
    private void showEmptyPeriod(long time)
    {
        FuelData fuel = new FuelData();
        fuel.setNumberOfTrips(0);
        fuel.setDistance(0);
        fuel.setTime(0);
        fuel.setPotentialEconomy(0.0f);
        fuel.setEconomy(0.0f);
        fuel.setType(null);
        fuel.setWasted(0.0f);
        fuel.setUsed(0.0f);
        fuel.setWastedBraking(0.0f);
        fuel.setWastedCongestion(0.0f);
        fuel.setWastedIdling(0.0f);
        fuel.setWastedWrongGear(0.0f);
        fuel.setWastedOverSpeeding(0.0f);
        fuel.setDateTimeUtc(new Date(time));
        Calendar cal = Calendar.getInstance();
        cal.setTime(fuel.getDateTimeUtc());
        // The start and end calendars are set because showFuelData reads them for the period
        // label.
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK)
        {
            final Calendar weekStart = DateTimeUtils.getFirstDateOfWeek(cal);
            final Calendar weekEnd = DateTimeUtils.getLastDateOfWeek(cal);
            fuel.setStartCalendar(weekStart);
            fuel.setEndCalendar(weekEnd);
        }
        else
        {
            final Calendar monthStart = DateTimeUtils.getFirstDateOfMonth(cal);
            final Calendar monthEnd = DateTimeUtils.getLastDateOfMonth(cal);
            fuel.setStartCalendar(monthStart);
            fuel.setEndCalendar(monthEnd);
        }
        showFuelData(fuel);

    }

    /**
     * Part of ChartFocusedListener; focus is handled through focusListener instead.
     */
    @Override
    public void onFocused(double focusedXaxisValue, boolean lastFocus)
    {
        //Dummy
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar back button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
