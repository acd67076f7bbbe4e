/*
 * A thin chart view that adds nothing to SchartChartEdgeView and hands its Context straight to the
 * parent constructor.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.chart;

import android.content.Context;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartEdgeView;

public class EdgeChartView extends SchartChartEdgeView{
	public EdgeChartView(Context context) {
		super(context);
	}
}
