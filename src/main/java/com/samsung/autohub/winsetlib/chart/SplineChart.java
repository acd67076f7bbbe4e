/*
 * Time-based curve chart view that wraps an XyTimeChartView, styles it as a fixed 0–100 curve with
 * four dotted goal lines, and shows the focused date above it. init picks the period, the number
 * of visible items and an initial window around a focused date; setChartData turns the items into
 * one series, sets how far the chart may scroll, and may call init again to center on the newest
 * point. The chart calls back onFocused, which formats the focused time into the date label and
 * passes it as a Calendar to the registered listener. periodType and itemsToDisplay are set by
 * init and read by the scroll-range and formatting code in setChartData and onFocused, so calling
 * init first gives them their intended values.
 */
package com.samsung.autohub.winsetlib.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.chart.XyTimeChartView;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeCandleData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.CandleCurveHistoryStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXyChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.util.DateTimeUtils;
import com.samsung.autohub.winsetlib.chart.util.Utils;

import java.util.Calendar;
import java.util.List;

public class SplineChart extends LinearLayout implements SplineChartControl, ChartFocusedListener {
    private static String TAG = "SplineChart";
    TextView dateSelectTextView = null;
    private Context context;
    private XyTimeChartView chartView;
    private SchartXyChartStyle chartStyle = null;
    private CandleCurveHistoryStyle curveHistoryStyle = null;
    private TimeValueChartFocusListener focusListener = null;
    /**
     * Passed unchanged to the XyTimeChartView constructor.
     */
    private int chartType = 1;
    private ChartTimeSeries timeSeries = null;
    /**
     * Starts as Month; the three-argument init keeps it when given null, and each init otherwise
     * overwrites it.
     */
    ChartPeriodType periodType = ChartPeriodType.Month;
    private RelativeLayout progressLayout = null;
    private FrameLayout arrowArea = null;
    private FrameLayout dateSelectedArea = null;
    private FrameLayout chartFrame = null;
    /**
     * Read by reveal and addDateSelectTextView to decide whether the date label shows and gets
     * updated.
     */
    private boolean focusedDateVisible = true;
    /**
     * Number of intervals visible at once, set by the four-argument init; half of it gives the
     * initial index and the month scroll padding.
     */
    private int itemsToDisplay;
    private double lastValue;

    /**
     * The style is taken from the chart view and edited in place, and the curve style is appended
     * to it before the layout is inflated.
     */
    public SplineChart(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setOrientation(VERTICAL);
        chartView = new XyTimeChartView(context, chartType);
        chartStyle = (SchartXyChartStyle) chartView.getChartStyle();
        curveHistoryStyle = new CandleCurveHistoryStyle(this.context, chartStyle);

        applyChartStyle(chartStyle);
        applyGoalAndCurveStyle(chartStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then added as this view's child at the end.
        View view = inflater.inflate(R.layout.layout_spline_chart, null);
        chartFrame = (FrameLayout) view.findViewById(R.id.spline_chart_frame_layout);
        dateSelectedArea = (FrameLayout) view.findViewById(R.id.spline_chart_date_selected_area);
        arrowArea = (FrameLayout) view.findViewById(R.id.spline_chart_arrow_area);
        progressLayout = (RelativeLayout) view.findViewById(R.id.spline_chart_progress_circle_layout);
        // Later children of a FrameLayout draw over earlier ones, so after clearing the frame
        // arrowArea is added after the chart to sit on top.
        chartFrame.removeAllViews();
        chartFrame.addView(chartView);
        chartFrame.addView(arrowArea);
        addView(view);
    }

    @Override
    public void init(ChartPeriodType chartType, long focusedDate,
                     TimeValueChartFocusListener listener) {
        // A null period keeps the stored one, so callers can omit the type.
        if (chartType != null) {
            periodType = chartType;
        }
        // Items per screen: 4 months, 6 weeks or 8 days; 8 is also kept for any other period.
        int numberOfItemOnScreen = 8;
        switch (periodType) {
            case Month:
                numberOfItemOnScreen = 4;
                break;
            case Week:
                numberOfItemOnScreen = 6;
                break;
            case Day:
                numberOfItemOnScreen = 8;
                break;
            default:
                break;
        }
        init(periodType, focusedDate, numberOfItemOnScreen, listener);
    }

    @Override
    public void init(ChartPeriodType chartType, long focusedDate, int itemsOnScreen,
                     TimeValueChartFocusListener listener) {
        // chartType must be non-null here, since a switch on a null enum throws
        // NullPointerException.
        itemsToDisplay = itemsOnScreen;
        // Negative half of the visible count, e.g. -4 for 8 items or -2 for 4, given to
        // getMultiplyEpochTime as the index applied to the focused period's start.
        int initialItemIndex = -(itemsOnScreen / 2);
        focusListener = listener;
        this.periodType = chartType;
        switch (chartType) {
            case Day:
                chartStyle.setXAxisDateFormat("d");
                // The interval is one day in milliseconds, and the last argument spans
                // itemsOnScreen − 1 intervals, e.g. 7 days for 8 items.
                chartView.init(
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartTimeOfDay(focusedDate), 8.64E07, initialItemIndex),
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartTimeOfDay(focusedDate), 8.64E07, initialItemIndex),
                        8.64E07,
                        8.64E07 * (itemsOnScreen-1));
                break;

            case Week:
                // The weekly interval equals seven of the daily ones; for 6 items the span is 5
                // weeks.
                chartStyle.setXAxisDateFormat("d");
                chartView.init(
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartDateOfWeek(focusedDate), 6.048E08, initialItemIndex),
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartDateOfWeek(focusedDate), 6.048E08, initialItemIndex),
                        6.048E08,
                        6.048E08 * (itemsOnScreen-1));
                break;

            case Month:
                // Month uses a fixed step of 30 daily intervals with month-name labels;
                // calendar-accurate month lengths are used only in computeScrollRange.
                chartStyle.setXAxisDateFormat("MMM");
                chartView.init(
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartTimeOfMonth(focusedDate), 2.592E09, initialItemIndex),
                        TimeChartUtils.getMultiplyEpochTime(DateTimeUtils.getStartTimeOfMonth(focusedDate), 2.592E09, initialItemIndex),
                        2.592E09,
                        2.592E09 * (itemsOnScreen-1));
                break;
            // Any other period skips chartView.init, but the style is still applied below.
            default:
                break;
        }

        // Applied after the switch so the date format chosen there reaches the chart.
        chartView.setStyle(chartStyle);
    }

    @Override
    public void setChartData(List<TimeValueChartItem> timeValueItem) {
        // Each call builds a new series, replacing the previous one.
        timeSeries = new ChartTimeSeries(0.0f);

        for (int i = 0; i < timeValueItem.size(); i++) {
            TimeValueChartItem item = timeValueItem.get(i);
            ChartTimeCandleData timeData = new ChartTimeCandleData();
            // Each item becomes one point at its date in epoch milliseconds, with high, low and
            // close all set to the same value.
            timeData.setTime(item.getDate().getTime().getTime());
            timeData.setHigh(item.getValue());
            timeData.setLow(item.getValue());
            timeData.setClose(item.getValue());
            timeSeries.add(timeData);
        }

        timeSeries.setType(ChartSeries.CHART_CANDLE_CURVE_TYPE);
        ChartDataSet dataSet = new ChartDataSet();
        dataSet.add(timeSeries);

        chartView.setDataSet(dataSet);

        // Scroll bounds are set only when there is data; an empty list leaves the earlier range in
        // place.
        if (timeSeries.getList().size() > 0) {
            // Today is snapped to the start of its month, week or day so the right bound is
            // measured from a period start.
            long today = System.currentTimeMillis();
            switch (periodType) {
                case Month:
                    today = DateTimeUtils.getStartTimeOfMonth(today);
                    break;
                case Week:
                    today = DateTimeUtils.getStartDateOfWeek(today);
                    break;
                case Day:
                    today = DateTimeUtils.getStartTimeOfDay(today);
                    break;
                default:
                    break;
            }
            // Index 0 is used as the leftmost point and the last index as the newest, so items are
            // expected in ascending time order.
            double leftRange = computeScrollRange(timeSeries.getData(0).getX(), ExpandDirection.Left);

            double rightRange = computeScrollRange(today, ExpandDirection.Right);
            // The chart may scroll from leftRange before the first point to rightRange past
            // today's period start.
            chartView.setScrollRange(timeSeries.getData(0).getX() - leftRange, today + rightRange);

            // When today lies past the last data point, re-center on the last data point
            if (today > timeSeries.getData(timeSeries.getChartDataList().size() - 1).getX()) {
                // Runs the four-argument init with the stored item count and listener, resetting
                // the window and style around the newest point.
                init(periodType, (long)timeSeries.getData(timeSeries.getChartDataList().size() - 1).getX(), itemsToDisplay, focusListener);
            }
        }
    }


    /**
     * Returns the padding in milliseconds added beyond a scroll edge: a fixed constant for Day and
     * for Week, and for Month the summed lengths of itemsToDisplay / 2 calendar months stepping
     * away from the given time in the given direction.
     */
    private double computeScrollRange(double expectedsrollRange, ExpandDirection direction) {
        // Default used for Day and any other unhandled period; Week replaces it below.
        double zeroTime = 3.456E08;

        Log.d(TAG, "chartBarType" + periodType + " ItemsOnToDisplay"
                + itemsToDisplay);

        switch (periodType) {
            case Week:
                zeroTime = 1.8144E09;
                break;

            case Month:
                double scrollDistance = 0;
                int itemsOnHalfScreen = itemsToDisplay / 2;
                int dstOffSet;

                // Uses the default time zone, so month, year and DST offset are those of the local
                // calendar at the given time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long) expectedsrollRange);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentYear = calendar.get(Calendar.YEAR);
                boolean isLeapYear = isLeapYear(currentYear);

                dstOffSet = calendar.get(Calendar.DST_OFFSET);
                Log.d(TAG, "DST Offset : " + dstOffSet);
                // The DST offset in effect at the start time is subtracted once, so a start inside
                // daylight saving time gives a range shorter by that offset.
                scrollDistance -= dstOffSet;
                switch (direction) {
                    case Left:
                        // Steps back a month before adding, so the start month itself is not
                        // counted, and January wraps to December of the previous year; e.g. 4
                        // items from March add February then January.
                        for (int i = 0; i < itemsOnHalfScreen; i++) {
                            currentMonth--;
                            if (currentMonth < 1) {
                                currentMonth = 12;
                                currentYear -= 1;
                                isLeapYear = isLeapYear(currentYear);
                            }

                            // February of a leap year gets one extra day interval on top of the
                            // table entry.
                            if (isLeapYear && currentMonth == 2) {
                                Log.d("VerticalBarChart", "Leap Year DayInterval8.64E7");
                                scrollDistance += 8.64E07;
                            }

                            // MONTH_INTERVALS is indexed with months 1 to 12 here, so it needs at
                            // least 13 entries.
                            scrollDistance += TimeChartUtils.MONTH_INTERVALS[currentMonth];
                            Log.d("VerticalBarChart", "month : " + currentMonth + "  total  halfScreen scroll : " + scrollDistance);
                        }
                        zeroTime = scrollDistance;
                        break;
                    case Right:
                        // Mirrors the left walk forward: December wraps to January of the next
                        // year, and the leap check uses the year after any wrap.
                        for (int i = 0; i < itemsOnHalfScreen; i++) {
                            currentMonth++;
                            if (currentMonth > 12) {
                                currentMonth = 1;
                                currentYear += 1;
                                isLeapYear = isLeapYear(currentYear);
                            }
                            if (isLeapYear && currentMonth == 2) {
                                Log.d("VerticalBarChart", "Leap Year DayInterval8.64E7");
                                scrollDistance += 8.64E07;
                            }
                            scrollDistance += TimeChartUtils.MONTH_INTERVALS[currentMonth];
                            Log.d("VerticalBarChart", "month : " + currentMonth + "  total  halfScreen scroll : " + scrollDistance);
                        }
                        zeroTime = scrollDistance;
                        break;
                    default:

                        break;
                }
                break;
            default:
                break;
        }
        return zeroTime;
    }

    /**
     * Gregorian rule; && binds tighter than ||, so 2024 and 2000 are leap years and 1900 is not.
     */
    private boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    @Override
    public void reveal() {
        // Restores the date label to the visibility stored by showFocusedDate.
        chartView.reveal();
        dateSelectedArea.setVisibility(focusedDateVisible ? VISIBLE : INVISIBLE);

    }

    private enum ExpandDirection {
        Left,
        Right
    }


    @Override
    public void showFocusedDate(boolean visible) {
        // Stores the choice but hides the label right away; reveal shows it again if the stored
        // flag is true.
        focusedDateVisible = visible;
        dateSelectedArea.setVisibility(INVISIBLE);
    }


    private void applyGoalAndCurveStyle(SchartXyChartStyle style) {
        // One text style instance is shared by all four goal lines.
        SchartTextStyle textStyle = new SchartTextStyle();
        textStyle.setStyle(R.style.RobotoRegular);
        textStyle.setTextSize(Utils.convertDpToPx(14));
        textStyle.setTextAlign(2);

        int goalTextColor = getResources().getColor(R.color.chart_goal_text);

        // Capacity 4 covers the goal line indices 0 to 3 configured below.
        curveHistoryStyle.setGoalLineCapacity(4);

        curveHistoryStyle.setGoalLineVisibility(true, 0);
        // Goal lines at 25, 50, 75 and 100 split the fixed 0–100 axis into quarters, each dotted,
        // label off, fixed in position and in the goal text color.
        curveHistoryStyle.setGoalLineValue(25f, 0);
        curveHistoryStyle.setGoalLineColor(goalTextColor, 0);
        curveHistoryStyle.setGoalLineDottedEnabled(true, 0);
        curveHistoryStyle.setGoalLineLabelProperty(false, 0, 0);
        curveHistoryStyle.setGoalLineTextStyle(textStyle, 0);
        curveHistoryStyle.setGoalLineFixedPositionEnabled(0, true);
        curveHistoryStyle.setGoalLineTextColor(goalTextColor, 0);


        curveHistoryStyle.setGoalLineVisibility(true, 1);
        curveHistoryStyle.setGoalLineValue(50f, 1);
        curveHistoryStyle.setGoalLineColor(goalTextColor, 1);
        curveHistoryStyle.setGoalLineDottedEnabled(true, 1);
        curveHistoryStyle.setGoalLineLabelProperty(false, 0, 1);
        curveHistoryStyle.setGoalLineTextStyle(textStyle, 1);
        curveHistoryStyle.setGoalLineFixedPositionEnabled(1, true);
        curveHistoryStyle.setGoalLineTextColor(goalTextColor, 1);

        curveHistoryStyle.setGoalLineVisibility(true, 2);
        curveHistoryStyle.setGoalLineValue(75f, 2);
        curveHistoryStyle.setGoalLineColor(goalTextColor, 2);
        curveHistoryStyle.setGoalLineDottedEnabled(true, 2);
        curveHistoryStyle.setGoalLineLabelProperty(false, 0, 2);
        curveHistoryStyle.setGoalLineTextStyle(textStyle, 2);
        curveHistoryStyle.setGoalLineFixedPositionEnabled(2, true);
        curveHistoryStyle.setGoalLineTextColor(goalTextColor, 2);

        curveHistoryStyle.setGoalLineVisibility(true, 3);
        curveHistoryStyle.setGoalLineValue(100f, 3);
        curveHistoryStyle.setGoalLineColor(goalTextColor, 3);
        curveHistoryStyle.setGoalLineDottedEnabled(true, 3);
        curveHistoryStyle.setGoalLineLabelProperty(false, 0, 3);
        curveHistoryStyle.setGoalLineTextStyle(textStyle, 3);
        curveHistoryStyle.setGoalLineFixedPositionEnabled(3, true);
        curveHistoryStyle.setGoalLineTextColor(goalTextColor, 3);

        curveHistoryStyle.setNormalRangeVisibility(true);
        curveHistoryStyle.setNormalRangeMaxValue(100f);
        curveHistoryStyle.setNormalRangeMinValue(0f);
        // The normal range spans 0–100 but is transparent, so it draws no visible band.
        curveHistoryStyle.setNormalRangeColor(Color.TRANSPARENT);

        // Fixes the Y axis to 0 through 100 regardless of the data.
        curveHistoryStyle.setFixedYMinMax(true, true, 0f, 100f);

        curveHistoryStyle.setCurveLineColor(getResources().getColor(R.color.chart_curve_line));
        curveHistoryStyle.setCurveLineSpotColor(getResources().getColor(R.color.chart_curve_line));

        curveHistoryStyle.setCurveLineSpotEnabled(false);

        // Attaches the curve style to the chart style; setCurveLineColor later edits this same
        // object.
        style.addSeriesStyle(curveHistoryStyle);
    }

    private void applyChartStyle(SchartXyChartStyle style) {
        style.setChartBackgroundColor(getResources().getColor(R.color.chart_date_view_background));
        style.setGraphBackgroundColor(Color.WHITE);
        style.setYAxisDirection(1);
        style.setYAxisLabelGravity(0);
        style.setYAxisVisibility(false);
        SchartTextStyle defaultTextStyle = new SchartTextStyle();
        defaultTextStyle.setColor(Color.parseColor("#A6A6A6"));
        defaultTextStyle.createTypeFaceFromName("SECRobotoLightRegular");
        defaultTextStyle.setTextAlign(2);
        defaultTextStyle.setTextSize(Utils.convertDpToPx(14));
        style.setYAxisTextStyle(defaultTextStyle);

        style.setYAxisTitleText("");
        style.setYAxisSubTitleText("");

        style.setFocusLineColor(getResources().getColor(R.color.chart_curve_focus_line));
        style.setRevealAnimationEnabled(true);

        // Registers this view, so the chart's focus changes reach onFocused.
        style.setChartFocusedListener(this);

    }

    /**
     * Builds the label on first use and replaces anything in the date area with it; later calls
     * only update its text.
     */
    public void addDateSelectTextView(double date, String formatForMatter) {
        if (dateSelectTextView == null) {
            dateSelectTextView = new TextView(context);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            dateSelectTextView.setLayoutParams(params);
            dateSelectTextView.setGravity(Gravity.CENTER);
            dateSelectTextView.setTextSize(16);
            dateSelectTextView.setTextColor(Color.parseColor("#666666"));
            dateSelectedArea.removeAllViews();
            dateSelectedArea.addView(dateSelectTextView);
        }

        // The chart time arrives as a double and is truncated to whole milliseconds.
        long mydate = (long) date;
        // While the date is hidden the label keeps its last text.
        if (focusedDateVisible) {
            dateSelectTextView.setText(formatDateForMatter(mydate, formatForMatter));
        }
    }

    private String formatDateForMatter(long date,
                                       String matter) {
        String formatDt = null;
        // Keys are the literal strings passed by onFocused; any other key returns null.
        switch (matter) {

            case "MonthForMatter":
                formatDt = DateTimeUtils.getDisplayDateForSplineChart(context, date,
                        DateTimeUtils.ChartSplineFormatter.CHART_SPLINE_FORMATTER_MONTH);
                break;
            case "WeekForMatter":
                formatDt = DateTimeUtils.getDisplayDateForSplineChart(context, date,
                        DateTimeUtils.ChartSplineFormatter.CHART_SPLINE_FORMATTER_FORMATTER_WEEK);
                break;
            case "DayForMatter":

                formatDt = DateTimeUtils.getDisplayDateForSplineChart(context, date,
                        DateTimeUtils.ChartSplineFormatter.CHART_SPLINE_FORMATTER_DAY);
                break;
        }
        return formatDt;
    }

    @Override
    public void onFocused(double time, boolean isSelectedVisible) {
        // Week and Month have their own formats; Day and any other period use the day format.
        if (periodType == ChartPeriodType.Week) {
            addDateSelectTextView(time, "WeekForMatter");
        } else if (periodType == ChartPeriodType.Month) {
            addDateSelectTextView(time, "MonthForMatter");

        } else {
            addDateSelectTextView(time, "DayForMatter");
        }

        // The listener receives the focused time as a Calendar in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis((long) time);
        // The listener is optional; without one only the label is updated.
        if (focusListener != null) {
            focusListener.onFocused(cal);
        }
    }

    @Override
    public void setFocusLineColor(int color) {
        // Edits the shared chart style, which init hands to the chart again.
        chartStyle.setFocusLineColor(color);
    }

    @Override
    public void setCurveLineColor(int color) {
        curveHistoryStyle.setCurveLineColor(color);
        // Spot color follows the line color, though spots are switched off by the constructor.
        curveHistoryStyle.setCurveLineSpotColor(color);
    }

    @Override
    public void showLoadingProgress(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden progress layout takes no space.
        progressLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void moveToFocus(Calendar date) {
        // Recenters on the start of the given day with the stored period, count and listener, then
        // reuses the series from the last setChartData call and redraws with reveal.
        init(periodType, com.samsung.autohub.winsetlib.DateTimeUtils.getStartHourMinSecondOfDay(date).getTime().getTime(),
                itemsToDisplay, focusListener);
        ChartDataSet dataSet = new ChartDataSet();

        dataSet.add(timeSeries);
        chartView.setDataSet(dataSet);
        chartView.reveal();
    }

    @Override
    public void setAnimation(boolean animationEnabled) {
        // Switches the reveal animation used by reveal and moveToFocus.
        chartStyle.setRevealAnimationEnabled(animationEnabled);
    }

}
