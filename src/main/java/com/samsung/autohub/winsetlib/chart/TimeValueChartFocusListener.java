package com.samsung.autohub.winsetlib.chart;

import java.util.Calendar;

/**
 * This interface defines the callback method for receiving the focused time of a chart
 */
public interface TimeValueChartFocusListener {
    /**
     * Call back method which is called when the chart is focused
     *
     * @param time selected focus time
     */
    public void onFocused(Calendar time);
}
