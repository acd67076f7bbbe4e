/*
 * Constants shared by the chart: the log tag prefix, the three drag status codes that
 * CollisionListener handles, data sizes in KB units, and the chart limits.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

public class ChartNetworkSeriesConst {

    public static final String TAG_PREFIX = "DataUsageChart : ";

    public static final int STATUS_SWEEP_ONLY_MOVING_NORMAL = 0;

    public static final int STATUS_SWEEP_ONLY_MOVING_ENDED = 1;

    public static final int STATUS_SWEEP_ONLY_MOVING_COLLISION = 2;

    public static final float CHART_SWEEB_BAR_DEFAULT_POSITION_RATIO = 0.75f;

    public static final int DATA_USAGE_KB = 1; // 1 KB

    public static final int DATA_USAGE_MB = 1024; // 1024 KB

    public static final int DATA_USAGE_GB = 1024 * 1024; // 1024 MB

    /**
     * 100 * DATA_USAGE_GB, the largest value setSweepText accepts before clamping.
     */
    public static final int MAX_DATA_USAGE = 100 * 1024 * 1024;

    /**
     * The upper cap on the ratio when the scale shrinks.
     */
    public static final float MAX_RATIO_OF_CHART = 0.8f;

}
