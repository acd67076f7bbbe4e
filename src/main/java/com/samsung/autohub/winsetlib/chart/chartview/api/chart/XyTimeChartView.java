package com.samsung.autohub.winsetlib.chart.chartview.api.chart;

import android.content.Context;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;

public class XyTimeChartView extends XyChartView {
	
	/**
	 * XyTime Chart View Class
	 * Constructor
	 * @param dataSetSize Number of series in Chart
	 */
	public XyTimeChartView(Context context, int dataSetSize) {
		// The context argument is unused; ContextHolder's context is used, and dataSetSize is
		// passed in the series-type position.
		super(ContextHolder.getContext(), "S1", 2, dataSetSize);
	}
	
	/**
	 * XyTime Chart View Class
	 * Constructor
	 * @param domainAxisType X-axis data type
	 * @param dataSetSize Number of series in Chart
	 */
	public XyTimeChartView(Context context, int domainAxisType, int dataSetSize) {
		// The same context rule applies here; the chart data type is fixed at 2.
		super(ContextHolder.getContext(), "S1", domainAxisType, 2, dataSetSize);
	}
	
	/**
	 * Chart Marking Data print type : 0~6  </br>
	 * 0 : Minute </br>
	 * 1 : Hour </br>
	 * 2 : Day </br>
	 * 3 : Day of Week </br>
	 * 4 : Week </br>
	 * 5 : Month </br>
	 * 6 : Year </br>
	 */
	public static final int MINUTE = 0;
	/**
	 * Values run 0 to 6 in this order, matching the list above.
	 */
	public static final int HOUR = 1;
	public static final int DAY = 2;
	public static final int DAYOFWEEK = 3;
	public static final int WEEK = 4;
	public static final int MONTH = 5;
	public static final int YEAR = 6;
}
