package com.samsung.autohub.winsetlib.chart.chartview.api.listener;

/**
 * Registered through SchartBaseChartStyle.setChartFirstDrawListener, which stores it on the
 * ChartProperty.
 */
public interface ChartFirstDrawListener {

    /**
     * Notify that chart drawn at least once to draw content
     */
    void onFirstDrawEnd();
}
