/*
 * Shows a bar chart of average against potential fuel economy per week or per month, plus a detail
 * panel for the focused bar. onCreate reads the FuelInfo extra and builds the chart and the
 * presenter, then calls presenter.initView, which calls back into refreshInformationData to set up
 * the chart, feed it buildChartItems and show the current entry. When focus moves, focusListener
 * maps the focused time through findChartIndex to an entry of the sorted fuel list, or builds an
 * all-zero entry for a period with no data. chartItems, the placeholder flags and the sorted list
 * must stay in step.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.utils.FuelEconomyConverter;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelData;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelInfo;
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

public class FuelEconomyActivity extends BaseActivity implements FuelEconomyView {
    /**
     * Intent extra key; the caller must put a Serializable FuelInfo under it, which onCreate casts
     * without checking.
     */
    public static final String FUEL_INFO = "FuelInfo";
    private FuelEconomyPresenter presenter;
    private FuelInfo fuelInfo;
    private VerticalBarChartControl chart;
    private List<TimeValueChartItem> chartItems;
    /**
     * True from onCreate until the first focus callback, which only hides the loading progress
     * because refreshInformationData has already shown the current entry.
     */
    private boolean loadingPending;
    /**
     * Starts at -1, so the first real focus time always differs; a repeated callback for the same
     * time is ignored.
     */
    private long lastFocusedTime;
    /**
     * Set when buildChartItems puts a zero bar before the first real entry, so chart index i maps
     * to fuel list index i - 1.
     */
    private boolean hasLeadingPlaceholder;
    /**
     * Set when buildChartItems appends a zero bar after the last real entry; findChartIndex leaves
     * that bar out of its search.
     */
    private boolean hasTrailingPlaceholder;
    /**
     * Default text sizes in pixels, read from the views on the first showFuelDetail call; 0 means
     * not yet read.
     */
    private float leftValueDefaultSize;
    private float rightValueDefaultSize;
    private TimeValueChartFocusListener focusListener = new TimeValueChartFocusListener() {
        // The first callback after loading only clears the progress state. Later callbacks with a
        // new time show the matching entry, or a zero entry when the time matches no real bar,
        // including the leading placeholder.
        @Override
        public void onFocused(Calendar cal) {
            if (loadingPending) {
                chart.showLoadingProgress(false);
                loadingPending = false;
                lastFocusedTime = cal.getTimeInMillis();
            } else if (cal.getTimeInMillis() != lastFocusedTime) {
                lastFocusedTime = cal.getTimeInMillis();
                int idx = findChartIndex(lastFocusedTime);
                if (idx > -1) {
                    showDetailAt(idx);
                } else {
                    loadFuelDataForTime(lastFocusedTime);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_economy);

        Intent intent = getIntent();
        fuelInfo = (FuelInfo) intent.getSerializableExtra(FUEL_INFO);

        // The presenter gets this activity as its view, so initView below can call
        // refreshInformationData right away.
        presenter = new FuelEconomyPresenterImpl(this, this.getManagerGroup());

        setActionBarBackButton(true);
        setActionBarTitle(R.string.avg_fuel_economy);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        FrameLayout vChartContainer = (FrameLayout) findViewById(R.id.fuel_economy_chart);
        chart = new VerticalBarChart(this);
        if (vChartContainer != null) {
            vChartContainer.removeAllViews();
            vChartContainer.addView((VerticalBarChart) this.chart);
        }

        chart.showFocusedDate(false);
        chart.showValueBalloon(true);
        // loadingPending pairs with the progress shown here, so the first focus callback can hide
        // it.
        chart.showLoadingProgress(true);
        loadingPending = true;
        lastFocusedTime = -1;
        hasLeadingPlaceholder = false;
        hasTrailingPlaceholder = false;

        TextView vFeLink = (TextView) findViewById(R.id.fuel_economy_info_link);
        if (vFeLink != null) {
            vFeLink.setContentDescription(getString(R.string.info) + " , " + getString(R.string.tts_button));
            vFeLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), FuelEconomyInfoActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Must run last, after chart and fuelInfo are set, because it leads straight into
        // refreshInformationData.
        presenter.initView();
    }

    /**
     * Does nothing when fuelInfo or its list is null. getCurrentIndex must be a valid index into
     * the list. Any mode other than week is treated as month.
     */
    @Override
    public void refreshInformationData() {
        if (fuelInfo != null) {
            List<FuelData> fuelList = fuelInfo.getFuelList();
            if (fuelList != null) {
                int mode = fuelInfo.getMode();
                int cIdx = fuelInfo.getCurrentIndex();
                FuelData currentFuel = fuelList.get(cIdx);
                VerticalBarChartControl.ChartPeriodType period = null;
                boolean refresh = false;
                if (mode == FuelInfo.MODE_SCOPE_WEEK) {
                    period = VerticalBarChartControl.ChartPeriodType.Week;
                    // getUpdatedFlag clears the flag as it reads it, so animation and loading
                    // progress appear only on the first refresh after an update.
                    refresh = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_WEEK, this.getClass().getSimpleName());
                } else {
                    period = VerticalBarChartControl.ChartPeriodType.Month;
                    refresh = presenter.getUpdatedFlag(FuelInfo.MODE_SCOPE_MONTH, this.getClass().getSimpleName());
                }
                // Passes the start of the current entry in milliseconds, which is the same time
                // base that findChartIndex compares against.
                chart.init(period, currentFuel.getStartCalendar().getTime().getTime(), focusListener);
                chart.setAnimation(refresh);
                chart.showLoadingProgress(refresh);
                // buildChartItems sorts fuelList in place, which is the order that later index
                // lookups rely on.
                chart.setChartData(buildChartItems());
                chart.reveal();
                showFuelDetail(currentFuel);
            }
        }

    }

    /**
     * Values arrive in US miles per gallon, are converted to the unit chosen in settings and are
     * capped at 99.99; for example, 120 becomes 99.99. A null entry leaves the panel unchanged.
     */
    private void showFuelDetail(FuelData data) {
        if (data != null) {
            long startTime = data.getStartCalendar().getTime().getTime();
            long endTime = DateTimeUtils.getLastDateOfWeek(data.getStartCalendar()).getTime().getTime();
            String dateTitle;
            // Week mode shows a start-to-end date range. Month mode formats only the start time
            // without a day of the month. The year is added only when the start and end calendars
            // fall in different years.
            if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
                int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY;
                if (data.getStartCalendar().get(Calendar.YEAR) != data.getEndCalendar().get(Calendar.YEAR)) {
                    flags |= DateUtils.FORMAT_SHOW_YEAR;
                }
                dateTitle = DateUtils.formatDateRange(getCurrentApplicationContext(), startTime, endTime, flags);
            } else {
                int flags = DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_WEEKDAY;
                if (data.getStartCalendar().get(Calendar.YEAR) != data.getEndCalendar().get(Calendar.YEAR)) {
                    flags |= DateUtils.FORMAT_SHOW_YEAR;
                }
                dateTitle = DateUtils.formatDateTime(getCurrentApplicationContext(), startTime, flags);
            }
            TextView vTitle = (TextView) findViewById(R.id.fuel_economy_detail_period);
            if (vTitle != null) {
                vTitle.setText(dateTitle);
            }
            float averageEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), data.getEconomy());
            float potentialEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), data.getPotentialEconomy());
            if (averageEco > 99.99F) {
                averageEco = 99.99F;
            }
            if (potentialEco > 99.99F) {
                potentialEco = 99.99F;
            }
            String left = DateTimeUtils.convertFloatText(averageEco);
            String right = DateTimeUtils.convertFloatText(potentialEco);
            String unit = SettingModel.getFuelEconomyUnit().getUnitText();
            boolean adjust = false;
            int leftLen = left.length();
            int rightLen = right.length();
            // A long value together with a long unit text shrinks both values to 27sp. Other
            // entries get the original size back.
            if ((leftLen > 4) && (unit.length() > 4)) {
                // For example, "99.99" has five characters, so when the unit text is also longer
                // than four characters, both values shrink to 27sp.
                adjust = true;
            }
            if ((rightLen > 4) && (unit.length() > 4)) {
                adjust = true;
            }
            TextView vLeftValue = (TextView) findViewById(R.id.fuel_economy_detail_left_value);
            if (vLeftValue != null) {
                if (leftValueDefaultSize == 0F) {
                    leftValueDefaultSize = vLeftValue.getTextSize();
                }
                if (adjust) {
                    vLeftValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27F);
                } else {
                    // getTextSize returns pixels, so the stored size is restored with
                    // COMPLEX_UNIT_PX rather than SP.
                    vLeftValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftValueDefaultSize);
                }
                vLeftValue.setText(DateTimeUtils.convertFloatText(averageEco));
            }
            TextView vLeftUnit = (TextView) findViewById(R.id.fuel_economy_detail_left_unit);
            if (vLeftUnit != null) {
                vLeftUnit.setText(unit);
            }
            TextView vRightValue = (TextView) findViewById(R.id.fuel_economy_detail_right_value);
            if (vRightValue != null) {
                if (rightValueDefaultSize == 0F) {
                    rightValueDefaultSize = vRightValue.getTextSize();
                }
                if (adjust) {
                    vRightValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27F);
                } else {
                    vRightValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightValueDefaultSize);
                }
                vRightValue.setText(DateTimeUtils.convertFloatText(potentialEco));
            }
            TextView vRightUnit = (TextView) findViewById(R.id.fuel_economy_detail_right_unit);
            if (vRightUnit != null) {
                vRightUnit.setText(unit);
            }

            // Exact float equality; when the two values match, the "increase to" line is hidden
            // instead of showing a difference.
            if (potentialEco == averageEco) {
                TextView vIncrease = (TextView) findViewById(R.id.fuel_economy_detail_detail_increase_economy);
                if (vIncrease != null) {
                    vIncrease.setText(R.string.you_have_reached);
                }
                TextView vIncreaseTo = (TextView) findViewById(R.id.fuel_economy_detail_detail_increase_economy_to);
                if (vIncreaseTo != null) {
                    vIncreaseTo.setVisibility(View.GONE);
                }
            } else {
                TextView vIncrease = (TextView) findViewById(R.id.fuel_economy_detail_detail_increase_economy);
                float value;
                // For litres per 100 km a lower value is better, so the gain is average minus
                // potential; for example, 8.0 and 7.2 give about 0.8. Other units use potential
                // minus average. A negative result is shown as 0.
                if (!unit.equals(FuelEconomyUnit.LITER_PER_100_KILOMETER.getUnitText())) {
                    value = potentialEco - averageEco;
                } else {
                    value = averageEco - potentialEco;
                }
                value = value < 0 ? 0 : value;
                if (vIncrease != null) {
                    vIncrease.setText(String.format(getString(R.string.you_could_increase_your_average_fuel), DateTimeUtils.convertFloatText(value),
                            SettingModel.getFuelEconomyUnit().getUnitText()));
                }
                TextView vIncreaseTo = (TextView) findViewById(R.id.fuel_economy_detail_detail_increase_economy_to);
                if (vIncreaseTo != null) {
                    vIncreaseTo.setText(String.format(getString(R.string.has_calculated_that_by_changing), DateTimeUtils.convertFloatText(potentialEco),
                            SettingModel.getFuelEconomyUnit().getUnitText()));
                    vIncreaseTo.setVisibility(View.VISIBLE);
                }
            }

            // The balloon shows the same capped and converted values as the panel: average first,
            // potential second.
            chart.setValueBalloonText(String.format("%s %s", DateTimeUtils.convertFloatText(averageEco), SettingModel.getFuelEconomyUnit().getUnitText()),
                    String.format("%s %s", DateTimeUtils.convertFloatText(potentialEco), SettingModel.getFuelEconomyUnit().getUnitText()));
        }
    }

    /**
     * The list must be non-empty, since its first and last elements are read after sorting. Each
     * real bar holds converted values capped at 99.99 and rounded to two decimals. Zero bars are
     * added at the first period of the range start or of the range end when data does not reach
     * them.
     */
    private List<TimeValueChartItem> buildChartItems() {
        chartItems = new ArrayList<TimeValueChartItem>();
        List<FuelData> fuelList = fuelInfo.getFuelList();
        // Sorts ascending by UTC date, in place on the list that fuelInfo holds, so other readers
        // see the new order.
        Collections.sort(fuelList, new Comparator<FuelData>() {
            public int compare(FuelData x, FuelData y) {
                return compareFuelData(x, y);
            }

            public int compareFuelData(FuelData x, FuelData y) {
                long xTime = x.getDateTimeUtc().getTime();
                long yTime = y.getDateTimeUtc().getTime();
                return Long.compare(xTime, yTime);
            }
        });

        // Start of the earliest entry, used to check whether the range begins before any data.
        long startTime = fuelList.get(0).getStartCalendar().getTime().getTime();
        // Taken after sorting, so this is the latest entry.
        long lastStartTime = fuelList.get(fuelList.size() - 1).getStartCalendar().getTime().getTime();
        Calendar firstDate = null;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            firstDate = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getStartCalendar());
        } else {
            firstDate = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getStartCalendar());
        }
        TimeValueChartItem item;
        // For example, in week mode, if fuelInfo starts in a week before the week of the first
        // entry, a 0/0 bar at that earlier week start is put in front.
        if (startTime > firstDate.getTime().getTime()) {
            item = new TimeValueChartItem(firstDate, 0, 0);
            chartItems.add(item);
            hasLeadingPlaceholder = true;
        }
        for (FuelData data : fuelList) {
            float averageEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), data.getEconomy());
            float potentialEco = FuelEconomyConverter.convert(FuelEconomyUnit.US_MILE_PER_GALLON, SettingModel.getFuelEconomyUnit(), data.getPotentialEconomy());
            if (averageEco > 99.99F) {
                averageEco = 99.99F;
            }
            if (potentialEco > 99.99F) {
                potentialEco = 99.99F;
            }
            // Rounds to two decimals through a double; for example, 23.456 becomes 2345.6, then
            // 2346, then 23.46.
            double averageRounded = Math.round(averageEco * 100.0) / 100.0;
            double potentialRounded = Math.round(potentialEco * 100.0) / 100.0;
            item = new TimeValueChartItem(data.getStartCalendar(), averageRounded, potentialRounded);
            chartItems.add(item);
        }
        Calendar lastDate = null;
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            // The first day of the period that contains the range end, so the trailing bar sits at
            // a period start, like the real bars.
            lastDate = DateTimeUtils.getFirstDateOfWeek(fuelInfo.getEndCalendar());
        } else {
            lastDate = DateTimeUtils.getFirstDateOfMonth(fuelInfo.getEndCalendar());
        }
        // Adds a trailing zero bar when lastStartTime is before the start of the last period.
        if (lastStartTime < lastDate.getTime().getTime()) {
            item = new TimeValueChartItem(lastDate, 0, 0);
            chartItems.add(item);
            hasTrailingPlaceholder = true;
        }
        return chartItems;
    }

    /**
     * Compares exact millisecond times with the chart item dates. Returns -1 when nothing matches
     * or when the match is the leading placeholder at index 0. For example, with a leading
     * placeholder, a match at chart index 3 returns fuel list index 2.
     */
    private int findChartIndex(long time) {
        int result = -1;
        if (chartItems != null) {
            int size = chartItems.size();
            // Shrinking the loop bound keeps the trailing zero bar from ever matching.
            if (hasTrailingPlaceholder) {
                size -= 1;
            }
            for (int i = 0; i < size; i++) {
                TimeValueChartItem item = chartItems.get(i);
                if (time == item.getDate().getTime().getTime()) {
                    result = hasLeadingPlaceholder ? i - 1 : i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sorts again with the same comparator used by buildChartItems so that idx, taken from
     * chartItems, points at the same entry.
     */
    private void showDetailAt(int idx) {
        if (idx > -1) {
            if (chart != null) {
                List<FuelData> fuelList = fuelInfo.getFuelList();
                if (fuelList != null) {
                    Collections.sort(fuelList, new Comparator<FuelData>() {
                        public int compare(FuelData x, FuelData y) {
                            return compareFuelData(x, y);
                        }

                        public int compareFuelData(FuelData x, FuelData y) {
                            long xTime = x.getDateTimeUtc().getTime();
                            long yTime = y.getDateTimeUtc().getTime();
                            return Long.compare(xTime, yTime);
                        }
                    });
                    showFuelDetail(fuelList.get(idx));
                }
            }
        }
    }

    /**
     * Builds a FuelData with every count and economy set to zero for the week or month that
     * contains the timestamp, and shows it in the panel. It is not added to the fuel list or the
     * chart.
     */
    private void loadFuelDataForTime(long timestamp) {
        FuelData data = new FuelData();
        data.setNumberOfTrips(0);
        data.setDistance(0);
        data.setTime(0);
        data.setPotentialEconomy(0);
        data.setEconomy(0);
        data.setType(null);
        data.setWasted(0);
        data.setUsed(0);
        data.setWastedBraking(0);
        data.setWastedCongestion(0);
        data.setWastedIdling(0);
        data.setWastedWrongGear(0);
        data.setWastedOverSpeeding(0);
        Date date = new Date(timestamp);
        data.setDateTimeUtc(date);
        // The calendar uses the default time zone even though the date is stored as the UTC date
        // field.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(data.getDateTimeUtc());
        if (fuelInfo.getMode() == FuelInfo.MODE_SCOPE_WEEK) {
            Calendar startCal = DateTimeUtils.getFirstDateOfWeek(dateCal);
            Calendar endCal = DateTimeUtils.getLastDateOfWeek(dateCal);
            data.setStartCalendar(startCal);
            data.setEndCalendar(endCal);
        } else {
            Calendar startCal = DateTimeUtils.getFirstDateOfMonth(dateCal);
            Calendar endCal = DateTimeUtils.getLastDateOfMonth(dateCal);
            data.setStartCalendar(startCal);
            data.setEndCalendar(endCal);
        }
        showFuelDetail(data);
    }

    /**
     * The action bar home button closes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
