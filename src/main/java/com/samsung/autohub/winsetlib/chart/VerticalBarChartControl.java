package com.samsung.autohub.winsetlib.chart;

import java.util.Calendar;
import java.util.List;

/**
 * Same init, data, focus, reveal and loading calls as SplineChartControl, plus value-balloon
 * control, but without curve or focus-line colours.
 */
public interface VerticalBarChartControl {

    /**
     * A separate type from SplineChartControl.ChartPeriodType. Implementers use this one
     * unqualified, since it is inherited through the interface.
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
     * Show the value of the time which is focused
     *
     * @param show whether to show the balloon on UI or not
     */
    public void showValueBalloon(boolean show);

    /**
     * Add a string as a balloon text of focused item
     *
     * @param text string value of focused value
     *
     * @return whether the text update is successful or not
     */
    public boolean setValueBalloonText(String text);

    /**
     * Add a string as a balloon text of focused item
     *
     * @param text1 1st string value of focused value
     * @param text2 2nd string value of focused value
     *
     * @return whether the text update is successful or not
     */
    public boolean setValueBalloonText(String text1, String text2);

    /**
     * Show the focused date area for current focus time
     *
     * @param show whether to show focused date area on UI or not
     */
    public void showFocusedDate(boolean show);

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
