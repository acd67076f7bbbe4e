package com.samsung.autohub.winsetlib.chart.chartview.api.animation;

/**
 *
 * DepthLevelChangeAnimationStrategy interface provides the function to update XyTimeChartView
 * in the middle of the depth level change animation.
 */
public interface DepthLevelChangeAnimationStrategy {
    /**
     * function to update XyTimeChartView with new data for the depth level change
     */
    void updateChartView();
}
