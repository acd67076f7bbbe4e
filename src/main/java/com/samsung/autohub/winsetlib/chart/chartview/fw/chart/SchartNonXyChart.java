/*
 * Builds and draws a pie or donut chart from an ordered component list: a background at index 0
 * followed by series components. initComponents must run before addGraphType, since it creates the
 * lists, inserts the background and, for a pie or donut chart type, inserts the first series at
 * index 1. draw walks the list in order and paints only components whose status is 1. Both
 * constructors cast the data manager to the non-XY manager, so another manager type fails there.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.chart;

import android.content.Context;
import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView.EChartType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Background;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2NonXyDataManager;

import java.util.ArrayList;

public class SchartNonXyChart extends SchartBaseChart {
	/**
	 * Index of the first series in the component list, right after the background.
	 */
	public static final int SERIES_COMPONENT_LIST_POS = 1;

	public SchartNonXyChart(Context context, Schart2BaseDataManager dataMgr) {
		super(ContextHolder.getContext());
		// The cast throws ClassCastException for a manager that is not a Schart2NonXyDataManager;
		// the context argument is ignored in favor of ContextHolder.
		this.mDataMgr = (Schart2NonXyDataManager) dataMgr;
	}

	public SchartNonXyChart(Context context, Schart2BaseDataManager dataMgr,
			int chartType, SchartChartBaseView schartChartBaseView) {
		super(ContextHolder.getContext());
		this.mChartType = chartType;
		this.mDataMgr = (Schart2NonXyDataManager) dataMgr;
		this.mCurrentView = schartChartBaseView;
	}

	@Override
	void draw(Canvas canvas) {
		super.draw(canvas);
		for (int i = 0; i < this.mChartComponents.size(); i++) {
			BaseChartComponent cc = this.mChartComponents.get(i);
			// Components with a status other than 1 stay in the list but are skipped.
			if (cc.GetCurrentStatus() == 1) {
				cc.Draw(canvas, getCurrentView());
			}
		}
	}

	@Override
	void initComponents(int dataType) {
		boolean added = false;
		super.initComponents(dataType);
		if (this.mChartComponents == null) {
			this.mChartComponents = new ArrayList<BaseChartComponent>();
		}
		if (this.mSeriesComponents == null) {
			this.mSeriesComponents = new ArrayList<BaseSeriesComponents>();
		}
		// Background has to be always drawn.
		this.mChartComponents.add(BACKGROUND_POS, new Background());
		// Add the corresponding series components to the chart
		if (this.mChartType == EChartType.EPIE_TYPE) {
			added = this.mSeriesComponents.add(new BaseSeriesComponents(EDrawingType.PIE_GRAPH));
		} else if (mChartType == EChartType.EDONUT_TYPE) {
			added = this.mSeriesComponents
					.add(new BaseSeriesComponents(EDrawingType.DONUT_GRAPH));
		}
		// Chart types other than pie and donut leave only the background, since added stays false.
		if (added) {
			this.mChartComponents.add(SERIES_COMPONENT_LIST_POS,
					this.mSeriesComponents.get(mSeriesComponents.size() - 1));
		}
		this.mDataType = dataType;
	}

	
	/** Adds a series component for the given graph type. */
	public void addGraphType(int graphType) {
		if (graphType == EChartType.EPIE_TYPE) {
			this.mSeriesComponents.add(new BaseSeriesComponents(EDrawingType.PIE_GRAPH));
		} else if(graphType == EChartType.EDONUT_TYPE) {
			this.mSeriesComponents.add(new BaseSeriesComponents(EDrawingType.DONUT_GRAPH));
		} else {
			// Other graph types return without touching either list.
			return;
		}

		int size = this.mSeriesComponents.size();
		// The insert index equals the series count, which with the background at 0 places the new
		// series right after the previous one: with one series already present, the second goes to
		// index 2.
		this.mChartComponents.add(size, this.mSeriesComponents.get(size - 1));
	}

	/** Initialize with the minimum and the maximum range. */
	public void init(double dataMinIndex, double dataMaxIndex) {
		((Schart2NonXyDataManager) mDataMgr).init(dataMinIndex, dataMaxIndex);
	}
	
	

}
