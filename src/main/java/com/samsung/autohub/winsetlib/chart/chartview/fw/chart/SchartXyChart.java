/*
 * Builds and draws an XY chart (line, curve, area, bar, candle and related types) from an ordered
 * component list. The first three slots hold the background, the axis and the focus, and series
 * components follow from index 3. initComponents must run first: it creates the lists, fills the
 * fixed slots, adds one series matching the chart type and registers the data manager with the
 * event manager. addGraphType and addSeriesComponent then add further series right after the
 * existing ones, each numbered by the series count at that moment. The data set and scroll range
 * accessors delegate to the data manager, and the range ones do so through a cast to the XY
 * manager.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.chart;

import android.content.Context;
import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView.EChartType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Background;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler.Schart2XyEventManager;

import java.util.ArrayList;

public class SchartXyChart extends SchartBaseChart {
	/**
	 * Slot indexes in the component list; together with BACKGROUND_POS 0 they fix the first three
	 * entries.
	 */
	public static final int AXIS_POS = 1;
	public static final int FOCUS_POS = 2;
	/**
	 * First series slot; series added later follow it in creation order.
	 */
	public static final int SERIES_COMPONENT_LIST_POS = 3;

	public SchartXyChart(Context context, Schart2BaseDataManager dataMgr) {
		super(ContextHolder.getContext());
		// This constructor sets only the data manager, leaving chart type, current view and event
		// manager unset.
		this.mDataMgr = dataMgr;
	}

	public SchartXyChart(Context context, Schart2BaseDataManager dataMgr,
			int chartType, SchartChartBaseView schartChartBaseView) {
		super(ContextHolder.getContext());
		this.mChartType = chartType;
		this.mDataMgr = dataMgr;
		this.mCurrentView = schartChartBaseView;
		// The event manager gets the raw context argument, while the base class receives the
		// ContextHolder context.
		this.eventMgr = new Schart2XyEventManager(context, schartChartBaseView);
	}

	@Override
	void draw(Canvas canvas) {
		// Every component is painted in list order with no status check, so later entries draw
		// over earlier ones: background, then axis, focus and the series.
		for (int i = 0; i < this.mChartComponents.size(); i++) {
			this.mChartComponents.get(i).Draw(canvas, this.mCurrentView);
		}
	}

	@Override
	void initComponents(int dataType) {
		boolean added = false;
		super.initComponents(dataType);
		if (this.mChartComponents == null) {
			this.mChartComponents = new ArrayList<>();
		}
		if (this.mSeriesComponents == null) {
			this.mSeriesComponents = new ArrayList<>();
		}
		// Background has to be at the back and the focus has to be at front
		this.mChartComponents.add(BACKGROUND_POS, new Background());
		// Filling slots 0 to 2 first lets the series be inserted at SERIES_COMPONENT_LIST_POS.
		this.mChartComponents.add(AXIS_POS, new Axis());
		this.mChartComponents.add(FOCUS_POS, new Focus());
		// Add the corresponding series components to the chart
		if (this.mChartType == EChartType.ELINE_TYPE) {
			// Each series takes the current series count as its index, so the one created here on
			// empty lists gets 0; chart types without a branch add no series and leave added
			// false.
			added = mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.LINE_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.ECURVE_TYPE) {
			added = mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.CURVE_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.EAREALINE_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.AREA_LINE_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.EAREACURVE_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.AREA_CURVE_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.EBAR_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.BAR_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.ESTACKED_BAR_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.STACKED_BAR_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.ECANDLE_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.CANDLE_GRAPH, this.mSeriesComponents.size()));
		} else if (this.mChartType == EChartType.EGROUPED_BAR_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.EGROUPED_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (mChartType == EChartType.ERANGE_BAR_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ERANGE_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (mChartType == EChartType.ECANDLE_BAR_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ECANDLE_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (mChartType == EChartType.ECANDLE_CURVE_TYPE) {
			added = this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ECANDLE_CURVE_TYPE, this.mSeriesComponents.size()));
		}

		// The new series goes to index 3, just after the background, axis and focus.
		if (added) {
			this.mChartComponents.add(SERIES_COMPONENT_LIST_POS,
					this.mSeriesComponents.get(mSeriesComponents.size() - 1));
		}
		this.mDataType = dataType;
		// Registers the data manager with the event manager under keys 0 and 1; eventMgr is set
		// only by the four-argument constructor.
		this.eventMgr.addEventPair(0, mDataMgr);
		this.eventMgr.addEventPair(1, mDataMgr);
	}

	/**
	 * Maps a chart-type constant to its drawing type, appends a series numbered by the current
	 * series count and places it in the component list; initComponents must have created both
	 * lists first.
	 */
	public void addGraphType(int graphType) {
		if (graphType == EChartType.ELINE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.LINE_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ECURVE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.CURVE_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.EAREALINE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.AREA_LINE_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.EAREACURVE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.AREA_CURVE_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.EBAR_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.BAR_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ESTACKED_BAR_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.STACKED_BAR_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ECANDLE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.CANDLE_GRAPH, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.EGROUPED_BAR_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.EGROUPED_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ERANGE_BAR_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ERANGE_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ECANDLE_BAR_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ECANDLE_BAR_TYPE, this.mSeriesComponents.size()));
		} else if (graphType == EChartType.ECANDLE_CURVE_TYPE) {
			this.mSeriesComponents.add(new XySeriesComponents(
					EDrawingType.ECANDLE_CURVE_TYPE, this.mSeriesComponents.size()));
		}

		int size = this.mSeriesComponents.size();
		// Three fixed components precede the series, so series number k (counting from 1) sits at
		// index k+2: with two series the new one goes to index 4, right after the first at 3.
		this.mChartComponents.add(size + 2, this.mSeriesComponents.get(size - 1));
	}
	
	/**
	 * Unlike addGraphType, this takes a drawing type directly and passes it to XySeriesComponents
	 * as given, so every call adds a series.
	 */
	public void addSeriesComponent(int seriesType) {
		
		this.mSeriesComponents.add(new XySeriesComponents(
				seriesType, this.mSeriesComponents.size()));
		int size = this.mSeriesComponents.size();
		// Same placement rule as addGraphType: the new series lands at its series number plus 2.
		this.mChartComponents.add(size + 2, this.mSeriesComponents.get(size - 1));
	}

	/** Initialize with the standard index and the default ranges. */
	@Override
	public void init(double dataMinIndex, double dataMaxIndex,
			double scrollFrom, double scrollTo) {
		((Schart2XyDataManager) this.mDataMgr).init(dataMinIndex, dataMaxIndex,
				scrollFrom, scrollTo);
	}

	/** Return current data set of the current data manager. */
	@Override
	public ChartDataSet getDataSet() {
		// This call delegates without a cast, so it works with any data manager, unlike the range
		// accessors below that need an XY manager.
		return this.mDataMgr.getDataSet();
	}

	/** Set new data set to the data manager. */
	@Override
	public void setDataSet(ChartDataSet newSet) {
		this.mDataMgr.setDataSet(newSet);
	}

	/** Set the visible range of a chart. */
	@Override
	public void setChartScrollRange(double from, double to) {
		((Schart2XyDataManager) this.mDataMgr).setScrollDataFrom(from);
		((Schart2XyDataManager) this.mDataMgr).setScrollDataTo(to);
	}

	/** Get the visible range of a chart: from index. */
	@Override
	public double getChartScrollRangeDataFrom() {
		// The cast throws ClassCastException if the chart was built with a manager that is not a
		// Schart2XyDataManager.
		return ((Schart2XyDataManager) this.mDataMgr).getScrollDataFrom();
	}

	/** Get the visible range of a chart: To index. */
	@Override
	public double getChartScrollRangeDataTo() {
		// Returns the upper bound last stored through setChartScrollRange or the manager's init.
		return ((Schart2XyDataManager) this.mDataMgr).getScrollDataTo();
	}

}
