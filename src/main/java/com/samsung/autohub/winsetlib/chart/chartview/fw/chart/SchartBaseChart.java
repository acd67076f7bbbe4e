package com.samsung.autohub.winsetlib.chart.chartview.fw.chart;

import android.content.Context;
import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseInternalData;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler.Schart2EventManager;

import java.util.ArrayList;

/**
 * Base chart holding the components in draw order. Series components are also entries of
 * mChartComponents, so changes to mSeriesComponents must be mirrored there.
 */
public class SchartBaseChart {
	/** Data type of this chart. */
	protected int mDataType;
	/** Type of this chart. */
	protected int mChartType;
	/** Data source of this chart. */
	protected Schart2BaseInternalData mData;
	/** Reference to the current view. */
	protected SchartChartBaseView mCurrentView;
	/** List of the components in this chart. */
	protected ArrayList<BaseChartComponent> mChartComponents;
	/** List of series components. */
	protected ArrayList<BaseSeriesComponents> mSeriesComponents;
	/** Background component's position. */
	public static final int BACKGROUND_POS = 0;
	/** Chart Base's prev max min values. */
	protected float[] mPrevMaxMinYOnAxis = null;
	/** Previous time depth level. */
	protected int mPrevTimeDepthLevel = -1;
	/** Whether prev max min values usable. */
	protected boolean mCanUsePrevMaxMinValues = false;
	/** Data manager. */
	protected Schart2BaseDataManager mDataMgr;
	
	/** Event manager. */
	public Schart2EventManager eventMgr;

	/**
	 * Constructor.
	 * @param context Android context
	 */
	public SchartBaseChart(Context context) {
		
	}	
	
	/**
	 * Get the list of components in this chart.
	 * @return list of chart components
	 */
	public ArrayList<BaseChartComponent> getComponentList() {
		// Returns the live list, so changes made by callers alter what is drawn.
		return mChartComponents;
	}

	/**
	 * Get mCurrentView.
	 * @return mCurrentView
	 */
	public SchartChartBaseView getCurrentView() {
		return mCurrentView;
	}
	
	/**
	 * Set mCurrentView.
	 * @param currentView the mCurrentView to set
	 */
	protected void setCurrentView(SchartChartBaseView currentView) {
		this.mCurrentView = currentView;
	}

	/**
	 * Return data type.
	 * @return mDataType
	 */
	public int getDataType() {
		return mDataType;
	}

	/**
	 * Set data type.
	 * @param dataType the mDataType to set
	 */
	void setDataType(int dataType) {
		this.mDataType = dataType;
	}
	
	/**
	 * Get chart type.
	 * @return mChartType
	 */
	public int getChartType() {
		return mChartType;
	}
	
	/**
	 * Get data source.
	 * @return mData data source
	 */
	public Schart2BaseInternalData getData() {
		return mData;
	}

	/**
	 * Set data source.
	 * @param data New data to be set
	 */
	public void setData(Schart2BaseInternalData data) {
		this.mData = data;
	}
	
	/**
	 * Create the components inside a chart.
	 * @param dataType Data type to initialize chart components
	 */
	void initComponents(int dataType) {
		
	}

	/**
	 * Draw the chart components.
	 * @param canvas canvas for drawing series elements.
	 */
	void draw(Canvas canvas) {
		
	}
	
	/**
	 * Get reference to current data manager.
	 * @return the mDataMgr
	 */
	public Schart2BaseDataManager getDataManager() {
		return mDataMgr;
	}
	
	/**
	 * Initialize the current data manager as an XY data manager.
	 */
	public void init(double scrollFrom, double scrollTo, double d, double y) {
		((Schart2XyDataManager) mDataMgr).init(scrollFrom, scrollTo, d, y);
	}
	
	/** Remove Series Component List. */
	public void removeSeriesComponentList() {
		// Takes the min/max snapshot before the series are removed. After the clear the list would
		// be empty and the snapshot would have zero length.
		updatePrevMaxMinValues();
		
		// removeAll has to run before clear, because it finds the series entries in
		// mChartComponents through mSeriesComponents.
		this.mChartComponents.removeAll(this.mSeriesComponents);
		this.mSeriesComponents.clear();
	}
	
	/**
	 * Return current data set of the current data manager.
	 * @return data set
	 */
	public ChartDataSet getDataSet() {
		// Requires mDataMgr to have been set by a subclass constructor.
		return this.mDataMgr.getDataSet();
	}
	
	/**
	 * Set new data set to the data manager.
	 * @param newSet is the dataset to set for this data manager
	 */
	public void setDataSet(ChartDataSet newSet) {
		this.mDataMgr.setDataSet(newSet);
	}
	
	/** Get Series Component List. */
	public ArrayList<BaseSeriesComponents> getSeriesComponentList() {
		return this.mSeriesComponents;
	}
	
	/** 
	 * Set the visible range of a chart.
	 * @param from from index of the visible range
	 * @param to to index of the visible range 
	 */
	public void setChartScrollRange(double from, double to) {
		((Schart2XyDataManager) mDataMgr).setScrollDataFrom(from);
		((Schart2XyDataManager) mDataMgr).setScrollDataTo(to);
	}
	
	/** 
	 * Get the visible range of a chart: from index.
	 * @return from from index
	 */
	public double getChartScrollRangeDataFrom() {
		// Requires mDataMgr to be a Schart2XyDataManager, or the cast throws.
		return ((Schart2XyDataManager) mDataMgr).getScrollDataFrom();
	}
	
	/** 
	 * Get the visible range of a chart: To index.
	 * @return to to index
	 */
	public double getChartScrollRangeDataTo() {
		return ((Schart2XyDataManager) mDataMgr).getScrollDataTo();
	}
	
	/** Update prev max min values . */
	private void updatePrevMaxMinValues() {
		// The array holds one min/max pair per series: [min0, max0, min1, max1, ...]. With 3
		// series it has 6 floats, and series 2 sits at indices 4 and 5. Every series must be an
		// XySeriesComponents, or the cast throws.
		int valuesLen = this.mSeriesComponents.size();
		mPrevMaxMinYOnAxis = null;
		mPrevMaxMinYOnAxis = new float[valuesLen * 2];
		
		for (int seriesIter = 0; seriesIter < valuesLen; seriesIter ++) {
			mPrevMaxMinYOnAxis[seriesIter * 2] = 
					((XySeriesComponents) this.mSeriesComponents
							.get(seriesIter)).getYMinValueOnYAxis();
			mPrevMaxMinYOnAxis[seriesIter * 2 + 1] = 
					((XySeriesComponents) this.mSeriesComponents
							.get(seriesIter)).getmYMaxValueOnYAxis();
			// The depth level is recorded only at level 3 or above. Otherwise the previous value
			// is kept, starting at -1. With no series the loop body never runs, so it is not
			// updated.
			if (this.mCurrentView.getCurTimeDepthLevel() >= 3) { 
				mPrevTimeDepthLevel = this.mCurrentView.getCurTimeDepthLevel();
			}
		}
	}
}
