/*
 * Shows fuel usage for weekly or monthly periods taken from a FuelInfo intent extra. It draws a
 * bar chart of fuel used per period, a progress bar splitting the focused period's fuel into
 * efficient and wasted parts, and bars of wasted fuel by cause. onCreate builds the charts and
 * asks the presenter to initialize, which calls back into refreshInformationData to fill the chart
 * and the current period. When chart focus moves, the focus listener maps the date through
 * chartItems and the placeholder flags to a fuel entry, or shows a zero period. Amounts arrive in
 * US gallons and are converted to the settings unit.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.FuelCapacityConverter;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelData;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
import com.samsung.autohub.winsetlib.advancedprogress.AdvancedProgressChart;
import com.samsung.autohub.winsetlib.advancedprogress.AdvancedProgressControl;
import com.samsung.autohub.winsetlib.chart.HorizontalBarChart;
import com.samsung.autohub.winsetlib.chart.HorizontalBarControl;
import com.samsung.autohub.winsetlib.chart.HorizontalBarItem;
import com.samsung.autohub.winsetlib.chart.TimeValueChartFocusListener;
import com.samsung.autohub.winsetlib.chart.TimeValueChartItem;
import com.samsung.autohub.winsetlib.chart.VerticalBarChart;
import com.samsung.autohub.winsetlib.chart.VerticalBarChartControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FuelUsageActivity extends BaseActivity implements FuelUsageView {
    /**
     * Intent extra key under which the caller puts a serializable FuelInfo; onCreate reads it, and
     * refreshInformationData does nothing if it is absent.
     */
    public static final String FUEL_INFO = "FuelInfo";

    private FuelInfo fuelInfo;
    private FuelUsagePresenter presenter;

    private VerticalBarChartControl verticalBarChart;
    private AdvancedProgressControl advancedProgressChart;
    private HorizontalBarControl horizontalBarChart;

    /**
     * Items last given to the bar chart, in the order of the sorted fuel list, possibly with a
     * zero-valued placeholder at either end; findFocusedIndex searches this list.
     */
    private List<TimeValueChartItem> chartItems;
    /**
     * True when buildChartItems prepended a placeholder, so chart positions are one ahead of fuel
     * list indices. It is set only there and cleared only in onCreate.
     */
    private boolean hasLeadingPlaceholder;
    /**
     * True when buildChartItems appended a placeholder at the end; findFocusedIndex leaves that
     * last item out of its search.
     */
    private boolean hasTrailingPlaceholder;
    /**
     * Time of the last focused chart date, -1 before any focus; lets the listener ignore repeated
     * focus on the same date.
     */
    private long focusedTimeMillis;
    /**
     * True until the chart's first focus callback, which only ends the loading state instead of
     * redrawing the details.
     */
    private boolean awaitingFirstFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_usage);

        Intent intent = getIntent();
        // Null if the extra is missing; refreshInformationData then returns early and the charts
        // stay empty.
        fuelInfo = (FuelInfo) intent.getSerializableExtra(FuelUsageActivity.FUEL_INFO);

        presenter = new FuelUsagePresenterImpl(this, getManagerGroup());

        setActionBarBackButton(true);
        setActionBarTitle(R.string.fuel_usage);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        // Initialize chart
        FrameLayout verticalBarLayout = (FrameLayout) findViewById(R.id.fuel_usage_chart);
        verticalBarChart = new VerticalBarChart(this);
        // The chart object is created even when its layout is missing, so the later calls on it
        // still have a target.
        if (verticalBarLayout != null) {
            verticalBarLayout.removeAllViews();
            verticalBarLayout.addView((VerticalBarChart) verticalBarChart);
        }
        // Loading progress starts on; refreshInformationData resets it from the update flag, and
        // the first focus callback turns it off.
        verticalBarChart.showFocusedDate(false);
        verticalBarChart.showValueBalloon(true);
        verticalBarChart.showLoadingProgress(true);

        // Initialize progress bar to show use efficient degree
        LinearLayout progressLayout = (LinearLayout) findViewById(R.id.fuel_usage_progressbar_layout);
        if (progressLayout != null) {
            advancedProgressChart = new AdvancedProgressChart(this);
            progressLayout.addView((AdvancedProgressChart) advancedProgressChart);
        }

        FrameLayout horizontalBarLayout = (FrameLayout) findViewById(R.id.fuel_usage_horizontal_barchart_framelayout);
        if (horizontalBarLayout != null) {
            horizontalBarChart = new HorizontalBarChart(this);
            horizontalBarLayout.addView((HorizontalBarChart) horizontalBarChart);
        }

        // Reset focus tracking before the first refresh, so the first focus event from the new
        // chart is treated as the initial one.
        awaitingFirstFocus = true;
        focusedTimeMillis = -1;
        hasLeadingPlaceholder = false;
        hasTrailingPlaceholder = false;

        // Runs straight back into refreshInformationData, so it must come after the charts and the
        // focus state are set up.
        presenter.initView();
    }

    /**
     * Redraws the screen for the entry at fuelInfo's current index: it sets the bar chart period
     * and start, feeds it the chart items, and shows that entry's details. Animation and the
     * loading indicator are on only when the presenter reports fresh data for this mode; the
     * presenter clears that flag as it reads it, so a later refresh without new data draws without
     * animation.
     */
    @Override
    public void refreshInformationData() {
        if (fuelInfo == null) {
            return;
        }

        List<FuelData> fuelDataList = fuelInfo.getFuelList();

        if (fuelDataList == null) {
            return;
        }

        int fuelDataIndex = fuelInfo.getCurrentIndex();
        // Read before buildChartItems sorts this same list in place by date, so the index refers
        // to the order the list had on arrival.
        FuelData data = fuelDataList.get(fuelDataIndex);

        VerticalBarChartControl.ChartPeriodType period;
        boolean isUpdated;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            period = VerticalBarChartControl.ChartPeriodType.Week;
            // The flag is keyed by mode together with this class's simple name.
            isUpdated = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_WEEK, this.getClass().getSimpleName());
        } else {
            period = VerticalBarChartControl.ChartPeriodType.Month;
            isUpdated = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_MONTH, this.getClass().getSimpleName());
        }
        // The current entry's start time sets where the chart opens; focusListener receives the
        // chart's focus changes.
        verticalBarChart.init(
                period,
                data.getStartCalendar().getTime().getTime(),
                focusListener
        );
        verticalBarChart.setAnimation(isUpdated);
        verticalBarChart.showLoadingProgress(isUpdated);
        verticalBarChart.setChartData(buildChartItems());
        verticalBarChart.reveal();

        advancedProgressChart.setAnimation(isUpdated);
        horizontalBarChart.setAnimation(isUpdated);

        showPeriodDetails(data);
    }

    /**
     * Fills the period label, the total used amount and unit, the efficient/wasted progress bar,
     * the wasted-by-cause bars and the bar chart balloon from one FuelData. A null argument leaves
     * everything as it was. Used and wasted amounts are converted from US gallons to the settings
     * unit first, so every displayed figure shares that unit.
     */
    private void showPeriodDetails(FuelData fuelData) {
        if (fuelData != null) {
            long startTime = fuelData.getStartCalendar().getTime().getTime();
            // End of the week containing the start date; only the weekly range text uses it, while
            // the monthly text shows just the start month.
            long endTime = DateTimeUtils.getLastDateOfWeek(fuelData.getStartCalendar()).getTime().getTime();
            String timeTextResult = null;
            // The year is added only when the entry's start and end calendars fall in different
            // years, such as a week spanning New Year.
            if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
                // Weekly
                if (fuelData.getStartCalendar().get(Calendar.YEAR) != fuelData.getEndCalendar().get(Calendar.YEAR)) {
                    // set date style
                    timeTextResult = DateUtils.formatDateRange(getCurrentApplicationContext(), startTime, endTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY);
                } else {
                    // set date style
                    timeTextResult = DateUtils.formatDateRange(getCurrentApplicationContext(), startTime, endTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY);
                }
            } else {
                // Monthly
                if (fuelData.getStartCalendar().get(Calendar.YEAR) != fuelData.getEndCalendar().get(Calendar.YEAR)) {
                    // set date style
                    timeTextResult = DateUtils.formatDateTime(getCurrentApplicationContext(), startTime, DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY);
                } else {
                    // set date style
                    timeTextResult = DateUtils.formatDateTime(getCurrentApplicationContext(), startTime, DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
                }
            }

            final TextView fuelUseTime = (TextView) findViewById(R.id.fuel_economy_usage_period);
            if (fuelUseTime != null) {
                fuelUseTime.setText(timeTextResult);
            }
            float usedFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(), fuelData.getUsed());
            float wastedFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(), fuelData.getWasted());

            // Wasted is capped at used, so the efficient part is never negative: used 10 and
            // wasted 3 give 7 efficient and 3 wasted, while used 10 and wasted 12 give 0 efficient
            // and 10 wasted.
            float inefficiencyFuelUse = (usedFuelCapacity < wastedFuelCapacity) ? usedFuelCapacity : wastedFuelCapacity;
            float efficiencyFuelUse = usedFuelCapacity - inefficiencyFuelUse;

            final TextView fuelCapacity = (TextView) findViewById(R.id.fuel_economy_usage_graph_detail_value);
            if (fuelCapacity != null) {
                fuelCapacity.setText(DateTimeUtils.convertFloatText(usedFuelCapacity));
            }

            final TextView fuelCapacityUnitTextView = (TextView) findViewById(R.id.fuel_economy_usage_graph_detail_unit);
            String fuelCapacityUnitText = SettingModel.getFuelCapacityUnit().getUnitText();
            if (fuelCapacityUnitTextView != null) {
                fuelCapacityUnitTextView.setText(fuelCapacityUnitText);
            }

            String efficientLabelText = String.format("%s %s",
                    DateTimeUtils.convertFloatText(efficiencyFuelUse),
                    SettingModel.getFuelCapacityUnit().getUnitText());

            String inefficientLabelText = String.format("%s %s",
                    DateTimeUtils.convertFloatText(inefficiencyFuelUse),
                    SettingModel.getFuelCapacityUnit().getUnitText());

            // The result is null only for a null entry, which is excluded above, so the bars and
            // their title are always set here.
            List<HorizontalBarItem> horizontalBarItems = buildHorizontalBarItems(fuelData);
            if (horizontalBarItems != null) {
                horizontalBarChart.setBarItems(horizontalBarItems);
                String barChartTitle = getResources().getString(R.string.wasted_fuel_analysis);
                horizontalBarChart.setChartTitle(barChartTitle);
            }

            // Passes the total used and the efficient share, each amount with its formatted label
            // and caption.
            advancedProgressChart.showDualMark(usedFuelCapacity,
                    efficiencyFuelUse,
                    efficientLabelText,
                    getString(R.string.used_efficiently),
                    inefficientLabelText,
                    getString(R.string.wasted));

            String usedVolumeTextValue = String.format("%s %s",
                    DateTimeUtils.convertFloatText(usedFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());

            // The balloon over the focused bar repeats the used amount with its unit.
            verticalBarChart.setValueBalloonText(usedVolumeTextValue);
        }
    }

    /**
     * Build chart data
     *
     * @return
     */
    private List<TimeValueChartItem> buildChartItems() {

        // Rebuilds chartItems from the fuel list. It sorts the list in place by UTC date, then
        // adds one item per entry at its start date, holding the used amount in the settings unit.
        // It pads with zero-valued items at the first and last period of fuelInfo's range when the
        // data starts later or ends earlier. The list must not be empty, since its first and last
        // entries are read.
        chartItems = new ArrayList<>();
        List<FuelData> fuelDataList = fuelInfo.getFuelList();

        // Sorting in place also reorders fuelInfo's own list, which keeps the fuel indices lined
        // up with the chart positions that showFuelDetailsAt looks up.
        Collections.sort(fuelDataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((FuelData) o1, (FuelData) o2);
            }

            public int compareDates(FuelData o1, FuelData o2) {
                return Long.compare(o1.getDateTimeUtc().getTime(), o2.getDateTimeUtc().getTime());
            }
        });

        long startDateMillis = fuelDataList.get(0).getStartCalendar().getTime().getTime();
        Calendar startCalendar;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            startCalendar = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getStartCalendar());
        } else {
            startCalendar = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getStartCalendar());
        }

        // Data starting after the range's first period gets a zero bar at the range start, so the
        // chart spans the whole range; chart positions then run one ahead of fuel list indices.
        if (startDateMillis > startCalendar.getTime().getTime()) {
            TimeValueChartItem item = new TimeValueChartItem(startCalendar, 0);
            chartItems.add(item);
            hasLeadingPlaceholder = true;
        }

        for (FuelData data : fuelDataList) {
            // Rounded to two decimals in double arithmetic: 3.14159 becomes 314.159, rounds to
            // 314, then gives 3.14.
            final double plot = Math.round(FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(), data.getUsed()) * 100.0) / 100.0;
            TimeValueChartItem item = new TimeValueChartItem(data.getStartCalendar(), plot);
            chartItems.add(item);
        }

        Calendar endCalendar;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            endCalendar = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getEndCalendar());
        } else {
            endCalendar = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getEndCalendar());
        }
        // The same padding at the end: a last entry before the range's last period adds a zero bar
        // at that period's start.
        if (fuelDataList.get(fuelDataList.size() - 1).getStartCalendar().getTime().getTime() < endCalendar.getTime().getTime()) {
            TimeValueChartItem item = new TimeValueChartItem(endCalendar, 0);
            chartItems.add(item);
            hasTrailingPlaceholder = true;
        }
        return chartItems;
    }

    /**
     * Maps a focused chart time to an index in the sorted fuel list, or -1 when it matches no real
     * entry. The trailing placeholder is left out of the search, and a leading placeholder shifts
     * positions down by one. With a placeholder at position 0, a match at position 2 gives fuel
     * index 1, while a match on the placeholder itself gives -1.
     */
    private int findFocusedIndex(long timeMillis) {
        if (chartItems == null) {
            return -1;
        }
        int numberOfData = chartItems.size();
        if (hasTrailingPlaceholder) {
            numberOfData--;
        }
        for (int i = 0; i < numberOfData; i++) {
            TimeValueChartItem item = chartItems.get(i);
            long currentItemTimeMillis = item.getDate().getTime().getTime();
            // Exact millisecond match, so the chart must report the same start-of-period time that
            // the items were built with.
            if (timeMillis == currentItemTimeMillis) {
                return hasLeadingPlaceholder ? i - 1 : i;
            }
        }
        return -1;
    }

    /**
     * Receives focus changes from the bar chart. The first call only hides the loading indicator
     * and records the date, since refreshInformationData already showed that period. Later calls
     * redraw details only when the date changes, and turn on animation for the two detail charts.
     */
    private TimeValueChartFocusListener focusListener = new TimeValueChartFocusListener() {

        @Override
        public void onFocused(Calendar date) {
            if (awaitingFirstFocus) {
                // Hide loading progress
                verticalBarChart.showLoadingProgress(false);
                awaitingFirstFocus = false;
                focusedTimeMillis = date.getTimeInMillis();
            } else {
                long timeMillis = date.getTimeInMillis();
                if (timeMillis != focusedTimeMillis) {
                    focusedTimeMillis = timeMillis;
                    advancedProgressChart.setAnimation(true);
                    horizontalBarChart.setAnimation(true);
                    int focusedIndex = findFocusedIndex(timeMillis);
                    if (focusedIndex > -1) {
                        showFuelDetailsAt(focusedIndex);
                    } else {
                        // Focus on a placeholder or on any date without an entry shows zeros for
                        // that period.
                        showDataForTime(timeMillis);
                    }
                }
            }
        }
    };

    /**
     * show fuel details at index position
     *
     * @param index
     */
    private void showFuelDetailsAt(int index) {
        // Negative indices are ignored. The list is sorted with the same comparator as in
        // buildChartItems, so the index lines up with the chart positions.
        if (index > -1) {
            if (verticalBarChart != null) {
                List<FuelData> fuelDataList = fuelInfo.getFuelList();
                if (fuelDataList != null) {
                    Collections.sort(fuelDataList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareDates((FuelData) o1, (FuelData) o2);
                        }

                        public int compareDates(FuelData o1, FuelData o2) {
                            return Long.compare(o1.getDateTimeUtc().getTime(), o2.getDateTimeUtc().getTime());
                        }
                    });
                    FuelData fuelData = fuelDataList.get(index);
                    showPeriodDetails(fuelData);
                }
            }
        }
    }

    /**
     * Shows an all-zero entry for the week or month containing timeMillis, so the period label
     * still reads correctly for an empty bar. Its start and end calendars are derived in the
     * device's default time zone.
     */
    private void showDataForTime(long timeMillis) {
        FuelData fuelData = new FuelData();
        fuelData.setNumberOfTrips(0);
        fuelData.setDistance(0);
        fuelData.setTime(0);
        fuelData.setPotentialEconomy(0);
        fuelData.setEconomy(0);
        fuelData.setType(null);
        fuelData.setWasted(0);
        fuelData.setUsed(0);
        fuelData.setWastedBraking(0);
        fuelData.setWastedCongestion(0);
        fuelData.setWastedIdling(0);
        fuelData.setWastedWrongGear(0);
        fuelData.setWastedOverSpeeding(0);

        Date fuelDataDateTimeUtc = new Date(timeMillis);
        fuelData.setDateTimeUtc(fuelDataDateTimeUtc);

        Calendar fuelDataCalendar = Calendar.getInstance();
        fuelDataCalendar.setTime(fuelData.getDateTimeUtc());
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            Calendar fuelDataStartCalendar = DateTimeUtils.getFirstDateOfWeek(fuelDataCalendar);
            Calendar fuelDataEndCalendar = DateTimeUtils.getLastDateOfWeek(fuelDataCalendar);

            fuelData.setStartCalendar(fuelDataStartCalendar);
            fuelData.setEndCalendar(fuelDataEndCalendar);
        } else {
            Calendar fuelDataStartCalendar = DateTimeUtils.getFirstDateOfMonth(fuelDataCalendar);
            Calendar fuelDataEndCalendar = DateTimeUtils.getLastDateOfMonth(fuelDataCalendar);

            fuelData.setStartCalendar(fuelDataStartCalendar);
            fuelData.setEndCalendar(fuelDataEndCalendar);
        }

        showPeriodDetails(fuelData);
    }


    /**
     * The action bar back button closes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the five wasted-fuel bars in a fixed order: idling, braking and acceleration,
     * congestion, wrong gear, and excessive speed. Each amount is converted from US gallons and
     * rounded to two decimals. It is used both as the bar value and, with the unit, as the bar's
     * text. Returns null only for a null entry.
     */
    private List<HorizontalBarItem> buildHorizontalBarItems(FuelData fuelData) {
        List<HorizontalBarItem> horizontalBarItems = null;

        if (fuelData != null) {
            horizontalBarItems = new ArrayList<>();
            float idlingFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    fuelData.getWastedIdling());
            idlingFuelCapacity = roundToTwoDecimals(idlingFuelCapacity);
            String idlingFuelTitle = String.format("%s %s",
                    DateTimeUtils.convertFloatText(idlingFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());
            horizontalBarItems.add(new HorizontalBarItem(getString(R.string.idling),
                    ContextCompat.getColor(this, R.color.fuel_usage_idling_text_color),
                    idlingFuelTitle,
                    idlingFuelCapacity,
                    ContextCompat.getColor(this, R.color.fuel_usage_idling_color)));

            float brakingFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    fuelData.getWastedBraking());
            brakingFuelCapacity = roundToTwoDecimals(brakingFuelCapacity);
            String brakingFuelTitle = String.format("%s %s",
                    DateTimeUtils.convertFloatText(brakingFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());
            horizontalBarItems.add(new HorizontalBarItem(getString(R.string.braking_and_acceleration_behavior),
                    ContextCompat.getColor(this, R.color.fuel_usage_hard_breaking_text_color),
                    brakingFuelTitle,
                    brakingFuelCapacity,
                    ContextCompat.getColor(this, R.color.fuel_usage_hard_breaking_color)));

            float congestionFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    fuelData.getWastedCongestion());
            congestionFuelCapacity = roundToTwoDecimals(congestionFuelCapacity);
            String congestionFuelTitle = String.format("%s %s",
                    DateTimeUtils.convertFloatText(congestionFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());
            horizontalBarItems.add(new HorizontalBarItem(getString(R.string.traffic_congestion),
                    ContextCompat.getColor(this, R.color.fuel_usage_traffic_text_color),
                    congestionFuelTitle,
                    congestionFuelCapacity,
                    ContextCompat.getColor(this, R.color.fuel_usage_traffic_color)));

            float wrongGearFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    fuelData.getWastedWrongGear());
            wrongGearFuelCapacity = roundToTwoDecimals(wrongGearFuelCapacity);
            String wrongGearFuelTitle = String.format("%s %s",
                    DateTimeUtils.convertFloatText(wrongGearFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());
            horizontalBarItems.add(new HorizontalBarItem(getString(R.string.wrong_gear),
                    ContextCompat.getColor(this, R.color.fuel_usage_wrong_gear_text_color),
                    wrongGearFuelTitle,
                    wrongGearFuelCapacity,
                    ContextCompat.getColor(this, R.color.fuel_usage_wrong_gear_color)));

            float excessiveFuelCapacity = FuelCapacityConverter.convert(FuelCapacityUnit.US_GALLON,
                    SettingModel.getFuelCapacityUnit(),
                    fuelData.getWastedOverSpeeding());
            excessiveFuelCapacity = roundToTwoDecimals(excessiveFuelCapacity);
            String excessiveFuelTitle = String.format("%s %s",
                    DateTimeUtils.convertFloatText(excessiveFuelCapacity),
                    SettingModel.getFuelCapacityUnit().getUnitText());

            String excessiveLabel;
            // The threshold in the label is 60 when the settings speed unit matches the mile speed
            // text, otherwise 100; it is formatted into the string resource together with the
            // unit.
            if (SettingModel.getSpeedUnit().equals(DistanceUnit.MILE.getSpeedUnitText())) {
                //60 mi/h
                excessiveLabel = String.format(getString(R.string.excessive_speed_over), 60, SettingModel.getSpeedUnit());
            } else {
                //100 km/h
                excessiveLabel = String.format(getString(R.string.excessive_speed_over), 100, SettingModel.getSpeedUnit());
            }
            horizontalBarItems.add(new HorizontalBarItem(excessiveLabel,
                    ContextCompat.getColor(this, R.color.fuel_usage_excessive_speed_text_color),
                    excessiveFuelTitle,
                    excessiveFuelCapacity,
                    ContextCompat.getColor(this, R.color.fuel_usage_excessive_speed_color)));
        }

        return horizontalBarItems;
    }

    /**
     * Rounds half up through double and back to float: 1.236 becomes 123.6, rounds to 124, and
     * gives 1.24.
     */
    private float roundToTwoDecimals(float number) {
        return (float) (Math.round(number * 100.0) / 100.0);
    }
}
