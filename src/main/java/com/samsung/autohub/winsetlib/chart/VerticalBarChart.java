/*
 * Draws values over time as vertical bars in an XyTimeChartView, with a value balloon and a
 * focused-date label above the bars. The constructor builds the chart, its goal and chart styles,
 * and the inflated layout, then registers itself for focus events. Callers then use init to choose
 * the period and visible window, setChartData to load bars and scroll bounds, and reveal to show
 * them. Each later focus change from the chart arrives in onFocused, which refreshes the balloon
 * and date label and passes the time on to the caller's listener. The periodType and itemCount set
 * by init are reused for scroll offsets, date text and moveToFocus.
 */
package com.samsung.autohub.winsetlib.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.chart.XyTimeChartView;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.GoalHistoryStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartCandleBarSeriesStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXyChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.util.DateTimeUtils;
import com.samsung.autohub.winsetlib.chart.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class VerticalBarChart extends LinearLayout implements VerticalBarChartControl, ChartFocusedListener {

    private static String LOG_TAG = VerticalBarChart.class.getSimpleName();
    private enum ExpandDirection {Left, Right}
    private Context context = null;
    private XyTimeChartView chartView;
    private int viewType = 1;
    private SchartXyChartStyle chartStyle = null;
    private SchartCandleBarSeriesStyle goalStyle = null;
    private TimeValueChartFocusListener focusListener = null;
    private boolean balloonVisible = true;
    private boolean focusedDateVisible = true;
    private boolean balloonTextSet = false;
    /**
     * Kept as a field so moveToFocus can hand the last loaded series back to the chart after
     * re-initialising it.
     */
    private ChartTimeSeries timeSeries = null;
    private ChartPeriodType periodType  = ChartPeriodType.Day;
    /**
     * Stays 0 until init runs. getScrollOffset and moveToFocus both read it.
     */
    private int itemCount;

    private FrameLayout arrowArea = null;
    private FrameLayout chartFrame = null;
    private FrameLayout dateSelectedArea = null;
    private RelativeLayout progressLayout = null;
    private FrameLayout area = null;
    private FrameLayout areaMask = null;

    private TextView valueTextView = null;
    private TextView maskValueTextView = null;
    private View titleContentView;
    private View titleMaskView;
    private TextView dateTextView = null;
    private boolean animationEnabled = true;
    /**
     * Set by reveal and cleared by the first onFocused after it, so the balloon fade-in plays once
     * per reveal.
     */
    private boolean revealPending = false;

    /**
     * The order matters: the chart view must exist before its style is read and before initViews
     * puts it into the frame, and the goal style is added to chartStyle before the chart's own
     * styling runs.
     */
    public VerticalBarChart(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        chartView = new XyTimeChartView(context, viewType);
        chartStyle = (SchartXyChartStyle) chartView.getChartStyle();
        goalStyle = new GoalHistoryStyle(this.context, chartStyle);
        applyGoalStyle(chartStyle);
        applyChartStyle(chartStyle);
        initViews();
        timeSeries = new ChartTimeSeries(0);
        chartStyle.setChartFocusedListener(this);
    }

    /**
     * The fields are filled from the inflated layout before initBalloonViews and initDateTextView
     * run, because those methods use area, areaMask and dateSelectedArea.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_single_vertical_bar_chart, null);
        area = (FrameLayout)layout.findViewById(R.id.area);
        areaMask = (FrameLayout)layout.findViewById(R.id.area_mask);
        chartFrame = (FrameLayout)layout.findViewById(R.id.vertical_bar_chart_frame_layout);
        dateSelectedArea = (FrameLayout)layout.findViewById(R.id.date_selected_area);
        arrowArea = (FrameLayout)layout.findViewById(R.id.vertical_bar_chart_arrow_area);
        progressLayout = (RelativeLayout)layout.findViewById(R.id.chart_progress_layout);
        // Clearing the frame and then adding chartView before arrowArea puts the arrow area on top
        // of the chart, because a FrameLayout draws later children above earlier ones.
        chartFrame.removeAllViews();
        chartFrame.addView(chartView);
        chartFrame.addView(arrowArea);
        initBalloonViews();
        initDateTextView();
        this.addView(layout);
    }

    @Override
    public void init(ChartPeriodType periodType, long baseTime, int itemCount, TimeValueChartFocusListener listener) {
        // The window starts half a window before the period start. For the default Day count of 9,
        // this is -4, and the visible span passed to the chart is (9-1) × one day, which is eight
        // days.
        int startFocusPos = -(itemCount / 2);
        this.itemCount = itemCount;
        double leftScale, rightScale;
        this.focusListener = listener;
        this.periodType = periodType;

        // intervals in milliseconds: one week, 30 days, one day
        switch (periodType) {
            case Week:
                chartStyle.setXAxisDateFormat("d");
                long startTimeOfWeek = DateTimeUtils.getStartDateOfWeek(baseTime);
                // The base time is first aligned to the start of its week. For example, with 7
                // items the window is shifted back by 3 weeks and spans 6 weeks.
                leftScale = TimeChartUtils.getMultiplyEpochTime(startTimeOfWeek, 6.048E8, startFocusPos);
                rightScale = TimeChartUtils.getMultiplyEpochTime(startTimeOfWeek, 6.048E8, startFocusPos);
                chartView.init( leftScale, rightScale, 6.048E8,  ((itemCount-1) * 6.048E8));
                break;
            case Month:
                chartStyle.setXAxisDateFormat("MMM");
                // Months use a fixed 30-day interval here, so with 5 items the span is 4 × 30
                // days, not exact calendar months.
                long startTimeOfMonth = DateTimeUtils.getStartTimeOfMonth(baseTime);
                leftScale = TimeChartUtils.getMultiplyEpochTime(startTimeOfMonth, 2.592E9, startFocusPos);
                rightScale =  TimeChartUtils.getMultiplyEpochTime(startTimeOfMonth, 2.592E9, startFocusPos);
                chartView.init( leftScale,  rightScale, 2.592E9, ((itemCount-1) * 2.592E9));
                break;
            case Day:
            default:
                chartStyle.setXAxisDateFormat("d");
                long startTimeOfDay = DateTimeUtils.getStartTimeOfDay(baseTime);
                leftScale =  TimeChartUtils.getMultiplyEpochTime(startTimeOfDay, 8.64E7, startFocusPos);
                rightScale = TimeChartUtils.getMultiplyEpochTime(startTimeOfDay, 8.64E7, startFocusPos);
                chartView.init( leftScale, rightScale, 8.64E7, ((itemCount-1) * 8.64E7));
                break;
        }
        // The style is applied after the switch because each branch changes the x-axis date format
        // on chartStyle.
        chartView.setStyle(chartStyle);
    }

    @Override
    public void init(ChartPeriodType periodType, long baseTime, TimeValueChartFocusListener listener) {
        // Each period gets a default window size: 7 weeks, 5 months or 9 days. Unknown types fall
        // back to the Day count.
        int itemCount;
        switch (periodType) {
            case Week:
                itemCount = 7;
                break;
            case Month:
                itemCount = 5;
                break;
            case Day:
            default:
                itemCount = 9;
                break;
        }
        init(periodType, baseTime, itemCount, listener);
    }

    @Override
    public void setChartData(List<TimeValueChartItem> items) {
        // Each call replaces the series instead of appending to it. Each item's date in
        // milliseconds becomes the bar's x value, and its whole value vector becomes the bar's
        // data.
        timeSeries = new ChartTimeSeries(0);
        for (int i = 0, size = items.size(); i < size; i++) {
            TimeValueChartItem item = items.get(i);
            long xValue = item.getDate().getTimeInMillis();
            timeSeries.add(new ChartTimeData(xValue, item.getValues()));
        }
        // vertical bar series type
        timeSeries.setType(ChartSeries.CHART_CANDLE_BAR_TYPE);
        ChartDataSet dataSet = new ChartDataSet();
        dataSet.add(timeSeries);
        chartView.setDataSet(dataSet);

        // With an empty list, the chart still gets the empty data set, but the scroll range keeps
        // its previous value.
        if (timeSeries.getList().size() > 0) {
            // The bounds come from the first and last entries in list order, not from a search for
            // the minimum and maximum times.
            double scrollMin = timeSeries.getData(0).getX();
            double scrollMax = timeSeries.getData(timeSeries.getChartDataList().size() -1).getX();
            double sideOffset = getScrollOffset(scrollMin, ExpandDirection.Left);
            double sideOffset2 = getScrollOffset(scrollMax, ExpandDirection.Right);

            // The scroll range is widened on both sides so the first and last bars can still
            // scroll toward the centre of the window.
            chartView.setScrollRange(timeSeries.getData(0).getX()-sideOffset, sideOffset2+ timeSeries.getData(timeSeries.getChartDataList().size()-1).getX());
        }
    }

    /**
     * Returns how far, in milliseconds, the scroll range extends past a data edge. For Week this
     * is 21 days and for Day it is 4 days, in either direction. For Month it adds the real lengths
     * of itemCount/2 calendar months going away from baseScrollPos.
     */
    private double getScrollOffset(double baseScrollPos, ExpandDirection direction) {
        double offset = 0 ;
        Log.d(LOG_TAG, "chartBarType" + periodType + " ItemsOnToDisplay" + itemCount);
        switch (periodType) {
            case Week:
                switch (direction) {
                    case Left:
                        offset = 1.8144E9;
                        break;
                    case Right:
                        offset = 1.8144E9;
                        break;
                }
                return offset;

            case Month:
                // With the default 5 items this is 2 months, so integer division drops the odd
                // centre item.
                int monthScreenScrollItemCount = itemCount / 2;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long)baseScrollPos);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;// Calendar.MONTH is zero-based (the month number for December is 11)
                boolean isMonFeb = isLeapYear(year);

                // start from the negative DST offset of the base time
                int daylightOffset = calendar.get(Calendar.DST_OFFSET);
                Log.d(LOG_TAG, "DST Offset : " + daylightOffset);
                offset = 0 - daylightOffset;

                switch (direction) {
                    case Left:
                        // Walks backward one month at a time and wraps from January to December of
                        // the prior year, which recomputes the leap flag. For example, Left from
                        // March 2024 over two months adds MONTH_INTERVALS[2] plus one extra day
                        // for the 2024 February, then MONTH_INTERVALS[1].
                        for (int i = 0; i < monthScreenScrollItemCount; i ++) {
                            month--;
                            if (month < 1) {
                                year--;
                                month = 12;
                                isMonFeb = isLeapYear(year);
                            }

                            if (isMonFeb && (month == 2)) {
                                Log.d(LOG_TAG, "Leap Year DayInterval8.64E7");
                                offset += 8.64E7;
                            }
                            // MONTH_INTERVALS is indexed by the 1-based month number kept in
                            // month.
                            offset += TimeChartUtils.MONTH_INTERVALS[month];
                            Log.d(LOG_TAG, "month : " + month + "  total  halfScreen scroll : " + offset);
                        }
                        break;

                    case Right:
                        // Mirrors the left walk going forward. Starting in December 2023, the
                        // first step wraps to January 2024, and the second step reaches February
                        // 2024, which gets the leap day.
                        for (int i = 0; i <  monthScreenScrollItemCount; i ++) {
                            month++;
                            if (month > 12) {
                                year++;
                                month = 1;
                                isMonFeb = isLeapYear(year);
                            }

                            if (isMonFeb && (month == 2)) {
                                Log.d(LOG_TAG, "Leap Year DayInterval8.64E7");
                                offset += 8.64E7;
                            }

                            offset += TimeChartUtils.MONTH_INTERVALS[month];
                            Log.d(LOG_TAG, "month : " + month + "  total  halfScreen scroll : " + offset);
                        }
                        break;
                }
                return offset;

            case Day:
            default:
                switch (direction) {
                    case Left:
                        offset = 3.456E8;
                        break;
                    case Right:
                        offset = 3.456E8;
                        break;
                }
                return offset;
        }
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    @Override
    public void reveal() {
        chartView.reveal();
        // Marks the next onFocused as the first after this reveal, so it can play the balloon
        // fade-in.
        revealPending = true;
        // Balloon and date visibility are applied only here, so calls to showValueBalloon or
        // showFocusedDate made after reveal take full effect on the next reveal.
        if (balloonVisible) {
            area.setVisibility(View.VISIBLE);
            areaMask.setVisibility(View.VISIBLE);
        } else {
            area.setVisibility(View.GONE);
            areaMask.setVisibility(View.GONE);
        }

        if (focusedDateVisible) {
            dateSelectedArea.setVisibility(View.VISIBLE);
        } else {
            dateSelectedArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void showValueBalloon(boolean show) {
        // Only stores the flag. reveal applies it to the views, and onFocused uses it to decide
        // whether to fade in.
        this.balloonVisible = show;
    }

    /**
     * Switches the balloon to single-text mode: it shows the plain text views and hides the
     * two-line title views, then writes the same text to the visible view and its transparent mask
     * copy. It always returns true, because the flag is set on its first line.
     */
    @Override
    public boolean setValueBalloonText(String balloonText) {
        if (!this.balloonTextSet) this.balloonTextSet = true;
        if ((valueTextView.getVisibility() == View.GONE) && (maskValueTextView.getVisibility() == View.GONE)) {
            valueTextView.setVisibility(View.VISIBLE);
            maskValueTextView.setVisibility(View.VISIBLE);
        }

        if ((titleContentView.getVisibility() == View.VISIBLE) && (maskValueTextView.getVisibility() == View.VISIBLE)) {
            titleContentView.setVisibility(View.GONE);
            titleMaskView.setVisibility(View.GONE);
        }

        valueTextView.setText(balloonText);
        maskValueTextView.setText(balloonText);
        return this.balloonTextSet;
    }

    @Override
    public boolean setValueBalloonText(String balloonText1, String balloonText2) {
        if (!this.balloonTextSet) this.balloonTextSet = true;
        if ((valueTextView.getVisibility() == View.VISIBLE)) {
            valueTextView.setVisibility(View.GONE);
            maskValueTextView.setVisibility(View.GONE);
        }

        if (titleContentView.getVisibility() == View.GONE) {
            titleContentView.setVisibility(View.VISIBLE);
            titleMaskView.setVisibility(View.VISIBLE);
        }

        TextView valueTextView1 = (TextView)titleContentView.findViewById(R.id.value_chart1_textview);
        TextView valueTextView2 = (TextView)titleContentView.findViewById(R.id.value_chart2_textview);
        TextView valueMaskTextView1 = (TextView)titleMaskView.findViewById(R.id.value_chart1_textview);
        TextView valueMaskTextView2 = (TextView)titleMaskView.findViewById(R.id.value_chart2_textview);

        valueTextView1.setText(balloonText1);
        valueTextView2.setText(balloonText2);
        valueMaskTextView1.setText(balloonText1);
        valueMaskTextView2.setText(balloonText2);
        return this.balloonTextSet;
    }


    /**
     * Showing sets the area to INVISIBLE, not VISIBLE, so it keeps its layout space but stays
     * blank until reveal makes it visible. Hiding sets GONE, which removes the space.
     */
    @Override
    public void showFocusedDate(boolean show) {
        this.focusedDateVisible = show;

        if (this.focusedDateVisible) {
            dateSelectedArea.setVisibility(View.INVISIBLE);
        } else {
            dateSelectedArea.setVisibility(View.GONE);
        }
    }

    /**
     * A single 150 ms decelerating alpha fade from 0 to 1 is shared by area and areaMask, so both
     * start and finish together.
     */
    private void playFadeInAnimation() {
        AlphaAnimation fadeIn =
                new AlphaAnimation(0.0f, 1.0f) ;
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(150);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);

        area.setAnimation(animation);
        areaMask.setAnimation(animation);
        area.startAnimation(animation);
        areaMask.startAnimation(animation);
        areaMask.setVisibility(VISIBLE);
    }

    /**
     * Both goal lines, index 0 and index 1, get the same colors, 14 dp text style and fixed
     * positioning. The style is then registered on chartStyle, which is what makes the bar series
     * use it.
     */
    private void applyGoalStyle(SchartXyChartStyle chartStyle) {
        goalStyle.setGoalLineVisibility(true,0);
        goalStyle.setGoalLineVisibility(true,1);

        goalStyle.setGoalAchievedGraphColor(getResources().getColor(R.color.candle_goal_color));
        goalStyle.setGoalMissedGraphColor(getResources().getColor(R.color.candle_goal_color));
        goalStyle.setTickMarkEnabled(false);
        goalStyle.setGoalLineManualLabel(true,"", 1);
        goalStyle.setGoalLineTextColor(getResources().getColor(R.color.chart_goal_text), 0);
        goalStyle.setGoalLineTextColor(getResources().getColor(R.color.chart_goal_text), 1);

        SchartTextStyle goalTextStyle = new SchartTextStyle();
        goalTextStyle.setStyle(R.style.RobotoRegular);
        goalTextStyle.setTextSize(Utils.convertDpToPx(14));
        goalStyle.setGoalLineTextStyle(goalTextStyle, 0);
        goalStyle.setGoalLineTextStyle(goalTextStyle, 1);

        goalStyle.setGoalLineFixedPositionEnabled(0, true);
        goalStyle.setGoalLineFixedPositionEnabled(1, true);
        goalStyle.setMaxMultiplyFactor(110.0f);

        goalStyle.setYMaxRoundDigit(0);
        goalStyle.setFixedYMinMax(true, false, 0.0f, 2.0f);

        goalStyle.setGoalLineValue(1, 0);
        goalStyle.setGoalLineValue(2, 1);
        goalStyle.setMinGoalValue(1);

        goalStyle.setBarWidth(Utils.convertDpToPx(10));
        // A cap radius of half the 10 dp bar width makes each rounded end span the bar's full
        // width.
        goalStyle.setCapRadius(Utils.convertDpToPx(10) / 2.0f);
        goalStyle.setCandleBarMinHeight(true, Utils.convertDpToPx(10));
        chartStyle.addSeriesStyle(goalStyle);
    }

    /**
     * Sets the chart's background colors, padding, focus line and label colors. The "d" date
     * format set here is only a starting value, because init overrides it for each period type.
     */
    private void applyChartStyle(SchartXyChartStyle chartStyle) {
        int bgColor = getResources().getColor(R.color.bg_color);
        int chartBgColor = getResources().getColor(R.color.chart_date_view_background);
        chartStyle.setGraphBottomOffset(true, Utils.convertDpToPx(9));
        chartStyle.setGraphBackgroundColor(bgColor);
        chartStyle.setChartBackgroundColor(chartBgColor);
        chartStyle.setXLabelSeparatorVisibility(false);

        chartStyle.setFocusLineVisibility(true);
        chartStyle.setAutoScrollFocusEnabled(true);

        chartStyle.setCustomXLableEnabled(true);
        chartStyle.setFocusLineVisibility(true);
        chartStyle.setFocusLineColor(getResources().getColor(R.color.chart_handler_line_color));
        chartStyle.setFocusLineWidth(2.0f);

        chartStyle.setRevealAnimationEnabled(true);
        chartStyle.setGoalAchievedXLabelColor(getResources().getColor(R.color.chart_date));
        chartStyle.setGoalMissedXLabelColor(getResources().getColor(R.color.chart_date));
        chartStyle.setYAxisLabelVisibility(false);

        chartStyle.setGraphPadding(0,Utils.convertDpToPx(45), 0, Utils.convertDpToPx(9));
        chartStyle.setXAxisDateFormat("d");

        chartStyle.setXLabelSeparatorVisibility(true);
        chartStyle.setXAxisLineVisibility(true);

    }

    /**
     * Builds two single-line balloon text views with the same size and layout: a visible light one
     * and a mask copy with fully transparent text, so the mask layer is sized like the text
     * without drawing it. The two-line title layouts are inflated here too. Everything starts GONE
     * until reveal and the setValueBalloonText calls show it.
     */
    private void initBalloonViews() {
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        valueTextView.setLayoutParams(valueLayoutParams);
        valueTextView.setTextColor(Color.parseColor("#f5f5f5"));
        valueTextView.setLayoutParams(valueLayoutParams);
        valueTextView.setVisibility(GONE);

        maskValueTextView = new TextView(context);
        maskValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        maskValueTextView.setLayoutParams(valueLayoutParams);
        maskValueTextView.setTextColor(Color.parseColor("#00000000"));


        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleContentView = inflater.inflate(R.layout.layout_double_chart_title_content, null);
        titleContentView.setVisibility(GONE);

        titleMaskView = inflater.inflate(R.layout.layout_double_chart_title_content_mask, null);
        titleMaskView.setVisibility(GONE);

        maskValueTextView.setVisibility(GONE);

        area.setVisibility(View.GONE);
        areaMask.setVisibility(View.GONE);
    }

    /**
     * The date label replaces whatever the date area held, so the label is the area's only child.
     */
    private void initDateTextView() {
        dateTextView = new TextView(context);
        LinearLayout.LayoutParams dateTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dateTextView.setLayoutParams(dateTextViewParams);
        dateTextView.setGravity(Gravity.CENTER);
        dateTextView.setTextSize(16.0f);
        dateTextView.setTextColor(Color.parseColor("#666666"));
        dateSelectedArea.removeAllViews();
        dateSelectedArea.addView(dateTextView);
    }

    private void updateDateText(long timeInMillis) {
        String dateText = "";
        // The day formatter is also the fallback for any period type not listed.
        DateTimeUtils.ChartVerticalBarFormatter dateTextFormat = DateTimeUtils.ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_DAY;
        switch (periodType) {
            case Week:
                dateText = DateTimeUtils.getDisplayDate(context, timeInMillis, DateTimeUtils.ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_WEEK);
                break;
            case Month:
                dateText =  DateTimeUtils.getDisplayDate(context, timeInMillis, DateTimeUtils.ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_MONTH);
                break;
            case Day:
            default:
                dateText = DateTimeUtils.getDisplayDate(context, timeInMillis, dateTextFormat);
                break;
        }
        dateTextView.setText(dateText);
    }

    /**
     * Called by the chart style through the listener registered in the constructor, with pos
     * holding the focused time in epoch milliseconds. The balloon views are detached and attached
     * again on each focus, because Android refuses to add a view that already has a parent.
     */
    @Override
    public void onFocused(double pos, boolean centered) {
        areaMask.setBackground(context.getResources().getDrawable(R.drawable.progress_marker_center));
        area.removeAllViews();
        areaMask.removeAllViews();
        area.addView(valueTextView);
        area.addView(titleContentView);
        areaMask.addView(maskValueTextView);
        areaMask.addView(titleMaskView);

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis((long) pos);

        // The date text is refreshed only while the focused-date area is enabled.
        if (focusedDateVisible) updateDateText((long)pos);

        // The fade-in runs only on the first focus after reveal(), and only if animation is
        // enabled and the balloon is shown.
        if (revealPending) {
            revealPending = false;
            if (animationEnabled && balloonVisible) {
                playFadeInAnimation();
            }
        }
        // In this pattern, hh is the 12-hour clock, so the log line has no AM or PM marker.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd hh:mm:ss");
        Log.d(LOG_TAG, df.format(time.getTime().getTime()));
        // The listener comes from init, so init must have run before the chart reports a focus.
        focusListener.onFocused(time);
    }

    @Override
    public void showLoadingProgress(boolean visible) {
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The time is cut to the start of its day and used as the new base time, re-running init with
     * the stored period, item count and listener. The stored series is then set again and
     * revealed, so it relies on an earlier init and setChartData.
     */
    @Override
    public void moveToFocus(Calendar time) {
        time = com.samsung.autohub.winsetlib.DateTimeUtils.getStartHourMinSecondOfDay(time);
        long epoch = time.getTime().getTime();
        init(periodType, epoch, itemCount, focusListener);
        ChartDataSet dataSet = new ChartDataSet();
        dataSet.add(timeSeries);
        chartView.setDataSet(dataSet);
        chartView.reveal();
    }

    /**
     * Controls both the chart's own reveal animation and the balloon fade-in that onFocused plays
     * after a reveal.
     */
    @Override
    public void setAnimation(boolean enable) {
        animationEnabled = enable;
        chartStyle.setRevealAnimationEnabled(animationEnabled);
    }
}
