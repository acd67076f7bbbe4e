package com.samsung.autohub.winsetlib.chart;

import java.util.Calendar;
import java.util.List;

/**
 * Contract for a time-based chart control. Callers pick a period with init, supply points with
 * setChartData, and show the chart with reveal. Focus changes come back through the
 * TimeValueChartFocusListener given to init.
 */
public interface SplineChartControl {

    /**
     * This is its own nested type. VerticalBarChartControl.ChartPeriodType has the same names but
     * is a different type, so a value of one cannot be passed where the other is expected.
     */
    public enum ChartPeriodType{
        Day, Week, Month
    }
    /**
     * View init with chart period type
     *
     * @param periodType Day, Week, Month
     * @param baseTime base time stamp of chart
     * @param itemCount number of time interval for horizontal line
     * @param listener listener for getting the time when a chart is focused
     */
    public void init(ChartPeriodType periodType, long baseTime, int itemCount, TimeValueChartFocusListener listener);

    /**
     * View init with chart period type
     *
     * @param periodType Day, Week, Month
     * @param baseTime base time stamp of chart
     * @param listener listener for getting the time when a chart is focused
     */
    public void init(ChartPeriodType periodType, long baseTime, TimeValueChartFocusListener listener);

    /**
     * This method set the chart data in which time and value is included.
     *
     * @param items list of chart data item
     */
    public void setChartData(List<TimeValueChartItem> items);

    /**
     * Set chart control to focus on the specific time in the chart.
     *
     * @param time Date and time to focus
     */
    public void moveToFocus(Calendar time);

    /**
     * Chart data and UI is created and shown.
     */
    public void reveal();

    /**
     * Show the focused date area for current focus time
     *
     * @param show whether to show focused date area on UI or not
     */
    public void showFocusedDate(boolean show);

    /**
     * Set color for drawing curve-line
     *
     * @param color color value
     */
    public void setCurveLineColor(int color);

    /**
     * Set color for focus line
     *
     * @param color color value
     */
    public void setFocusLineColor(int color);

    /**
     * Set animation enable/disable option
     * @param enable true for animation enable
     */
    public void setAnimation(boolean enable);

    /**
     * Show/Hide loading progress view on this layout
     * @param visible whether to show the loading progress or not
     */
    public void showLoadingProgress(boolean visible);
}
