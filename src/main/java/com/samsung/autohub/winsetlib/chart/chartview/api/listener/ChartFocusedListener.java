/*
 * Callback taking a focused x value and an isIntermediate flag; registered through
 * SchartBaseChartStyle.setChartFocusedListener.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.listener;

public interface ChartFocusedListener {

    void onFocused(double x, boolean isIntermediate);

}
