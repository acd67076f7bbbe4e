/*
 * Warps the chart view's current time series toward a series from another data set over one
 * second, with a decelerating curve. On each frame it builds a new series of 50 range points,
 * whose values are interpolated linearly between the first Y values of the two series. It places
 * that series in a reused data set and hands the set to the view. On the final frame it hands over
 * the target data set instead. getType reports the animator as a warping one.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.animation;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.samsung.autohub.winsetlib.chart.chartview.api.chart.XyTimeChartView;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeRangeData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeSeries;
import com.samsung.autohub.winsetlib.chart.chartview.fw.animation.BaseAnimator;

import java.util.Vector;

public class WarpAnimator extends BaseAnimator {
    /**
     * Data set the view held at construction; the current series is read from it once.
     */
    private ChartDataSet currentDataSet;
    private ChartDataSet targetDataSet;
    /**
     * Reused holder for the warped series, cleared and refilled on each frame before it is set on
     * the view.
     */
    private ChartDataSet emptyDataSet = new ChartDataSet();

    private String currentSeriesName;
    private String targetSeriesName;
    private ChartTimeSeries currentSeries;
    private ChartTimeSeries targetSeries;
    private ChartTimeSeries warpedSeries;
    private XyTimeChartView chartView;

    /**
     * Start time of the first range; every frame's ranges begin here, whatever times the source
     * series carry.
     */
    private static final double START_TIME_MS = 1.4086818e12;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so point i spans from start + i × 1,800,000 to start + (i +
     * 1) × 1,800,000.
     */
    private static final double SAMPLE_INTERVAL_MS = (double) (30 * 60 * 1000);
    /**
     * Indices 0–49 are read from both series, so each must hold at least this many points.
     */
    private static final int POINT_COUNT = 50;
    private static final int ANIMATION_DURATION_MS = 1000;
    

    /**
     * The target series is looked up by name in the dataSet argument and the current one in the
     * view's present data set, each cast to ChartTimeSeries.
     */
    public WarpAnimator(ChartDataSet dataSet, String targetSeries, String currentSeries, XyTimeChartView chartView) {
        super(ANIMATION_DURATION_MS, new DecelerateInterpolator());
        

        this.currentDataSet = chartView.getDataSet();
        this.targetDataSet = dataSet;
        this.currentSeriesName = currentSeries;
        this.targetSeriesName = targetSeries;
        this.chartView = chartView;
        this.currentSeries = (ChartTimeSeries) this.currentDataSet.get(this.currentSeriesName);
        this.targetSeries = (ChartTimeSeries) this.targetDataSet.get(this.targetSeriesName);
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);

        
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = (Float) animation.getAnimatedValue();

                warpedSeries = new ChartTimeSeries(0.0F);
                for (int i = 0; i < POINT_COUNT; i++) {
                    Vector<Double> warpedValue = new Vector<Double>();
                    double currentValue = WarpAnimator.this.currentSeries.getList().get(i)
                            .getY().get(0);
                    double targetValue = WarpAnimator.this.targetSeries.getList().get(i)
                            .getY().get(0);
                    double warpedToCurrent = currentValue;
                    // Linear blend of the first Y value: current 10, target 30 and value 0.25 give
                    // 10 + 20 × 0.25 = 15.
                    warpedValue.add(warpedToCurrent + (targetValue - currentValue) * animationValue);
                    ChartTimeRangeData warpedData =
                            new ChartTimeRangeData(START_TIME_MS + i * SAMPLE_INTERVAL_MS,
                                    START_TIME_MS + (i + 1) * SAMPLE_INTERVAL_MS, warpedValue);
                    warpedSeries.add(warpedData);
                }
                warpedSeries.setType(ChartSeries.CHART_RANGE_TYPE);
                
                emptyDataSet.clear();                
                emptyDataSet.add(warpedSeries);

                // The decelerate interpolator reports exactly 1 on the last frame, so the target
                // set is shown only then. Every earlier frame shows the set holding the warped series.
                if (animationValue == 1) {
                    WarpAnimator.this.chartView.setDataSet(targetDataSet);
                } else {
                    WarpAnimator.this.chartView.setDataSet(emptyDataSet);
                }
            }
        });
    }

    @Override
    public AnimatorType getType() {
        return AnimatorType.EWarping;
    }
}
