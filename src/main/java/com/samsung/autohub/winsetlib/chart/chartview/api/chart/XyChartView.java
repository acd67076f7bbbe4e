/*
 * An X-Y chart view whose constructors create series 0, install an Schart2XyDataManager and apply
 * the current chart style. setStyle copies property objects from a SchartXyChartStyle into the
 * view's chart, axis, grid line, focus and per-series holders while locked on the process-property
 * object, then calls processProperties and raises the update flags. init logs checks on the time
 * range and forwards it to the underlying chart, and setDataSet swaps the data and rebuilds the
 * graph types before restyling. Every chart call casts mChart to SchartXyChart, so mChart must be
 * of that type or a ClassCastException follows.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.chart;

import android.content.Context;

import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartBaseChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXyChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXySeriesStyle;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.AxisProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.BaseProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ChartProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.EventIconProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.FocusProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphValueProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GridLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.MultiGoalLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.NormalRangeProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.SeriesProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ValueMarkingProperty;
import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class XyChartView extends BaseChartView{
    /**
     * Log tag for init; it is BaseChartView's class, so these log lines appear under the parent's
     * tag.
     */
    private final static Class<?> TAG2 = BaseChartView.class;
	
	/**
	 * Constructor
	 * @param context View context
	 * @param domainLabel X-axis label
	 * @param domainAxisType X-axis data type
	 * @param chartDataType Chart data type
	 * @param seriesType Series type (of points series) 
	 */
	public XyChartView(Context context, String domainLabel, int domainAxisType, int chartDataType, int seriesType) {
		super(context, domainLabel, domainAxisType, chartDataType);
		createSeries(0, seriesType);
		mDataManager = new Schart2XyDataManager();
		
		// setStyle reads getSeriesVector().get(i) and the other per-series vectors for each series
		// style, so styling is skipped when no series exists.
		if (getSeriesNum() != 0) {
			setStyle(getChartStyle());
		}
	}
	
	/**
	 * Constructor
	 * @param context View context
	 * @param domainLabel X-axis label
	 * @param domainAxisType X-axis data type
	 * @param seriesType Series type (points series) 
	 */
	public XyChartView(Context context, String domainLabel, int domainAxisType, int seriesType) {
		// Same as the other constructor, except that no chart data type is passed to the parent.
		super(context, domainLabel, domainAxisType);
		createSeries(0, seriesType);
		mDataManager = new Schart2XyDataManager();
		
		if (getSeriesNum() != 0) {
			setStyle(getChartStyle());
		}
	}
	
	/**
	 * Initialize Chart
	 * : Set Chart Range with start time and screen time range
	 * @param startData milliseconds value of data start time
	 * @param startMarkingData milliseconds value of X-axis marker start time.
	 * @param markingDataInterval milliseconds value of X-axis marker time displayed on a screen
	 * @param screenRange milliseconds value of Chart's screen range
	 */
	public void init(double startData, double startMarkingData, double markingDataInterval, double screenRange) {
		LOG.i(TAG2, "(Chart Init) startData : " + new Date((long)startData).toString());
		// 2.592E09 ms = 30 days (monthly marking interval)
		if (markingDataInterval != 2.592E09) {
			LOG.i(TAG2, "(Chart Init) startMarkingData : " + new Date((long)startMarkingData).toString());
		} else {
			Date date = new Date((long)startMarkingData);
			// True only when the marker start falls on the 1st of a month at 00:00:00 in the
			// default time zone, read through the deprecated Date getters; the value is only
			// logged and does not change what init passes on.
			boolean correctMarkingData = (date.getDate() == 1 && date.getHours() == 0 && date.getMinutes() == 0 && date.getSeconds() == 0) ? true : false;
			LOG.i(TAG2, "(Chart Init) startMarkingData : " + new Date((long)startMarkingData).toString() + " / correctMarkingData : " + correctMarkingData);
		}
		
		// Only logged. For example, a screen range of 6.048E8 ms (7 days) with an interval of
		// 8.64E7 ms (1 day) leaves remainder 0, giving true; an interval of 0 makes the double
		// remainder NaN, giving false.
		boolean correctScreenRange = (screenRange % markingDataInterval == 0) ? true : false;
		
		LOG.i(TAG2, "(Chart Init) markingDataInterval : " + markingDataInterval);
		LOG.i(TAG2, "(Chart Init) screenRange : " + screenRange + " / correctScreenRange : " + correctScreenRange);
		
		((SchartXyChart)mChart).init(startData, startMarkingData, markingDataInterval, screenRange);
		// Cleared on every init call, after the chart has received the new range.
		mDontCallMinMaxOnNewData = false;
	}
	
	/**
	 * Rebuilds the per-series graph types from the data manager's current data set, then restyles
	 * and redraws. The LinkedHashMap keeps insertion order, so graph types are added in the order
	 * the series were put into the data set.
	 */
	private void ensureMatrixArrays() {
		mChart.removeSeriesComponentList();
		ChartDataSet ds = mChart.getDataManager().getDataSet();
		LinkedHashMap<String, ChartSeries> list = ds.getList();
		for (Map.Entry<String, ChartSeries> entry : list.entrySet())
		{
		    String key = entry.getKey();
		    // Entries whose series value is null are skipped and add no graph type.
		    if (list.get(key) != null) {
		    	((SchartXyChart)mChart).addGraphType(list.get(key).getType());
		    }
		}
		
	    setStyle(getChartStyle());
	    // postInvalidate only schedules a redraw, so this can be called off the UI thread.
	    postInvalidate();
	}
	
	public ChartDataSet getDataSet() {
	    return ((SchartXyChart)mChart).getDataSet();
	}
	
	public void setDataSet(ChartDataSet ds) {
	    ((SchartXyChart)mChart).setDataSet(ds);
	    // Runs after the new set reaches the chart, so the rebuild reads whatever data set the
	    // chart's data manager holds at that point.
	    ensureMatrixArrays();
	}
	
	/**
	 * Set Scroll Range
	 * @param start scroll start point
	 * @param end scroll end point
	 */
	public void setScrollRange(double start, double end) {
		((SchartXyChart) mChart).setChartScrollRange(start, end);
	}
	
	/**
	 * Set style (initialize style)
	 * @param style SchartXyChartStyle 
	 */
	@Override
	public void setStyle(SchartBaseChartStyle style) {
	    
		// The process-property object serves as the lock for all property copying;
		// processProperties further down runs after the lock is released.
		synchronized (this.getProcessProperty()){
	        // The parameter type makes this true for any non-null style, so only null reaches the
	        // AssertionError branch. A style that is not a SchartXyChartStyle fails with a
	        // ClassCastException on the next line.
	        if (style instanceof SchartBaseChartStyle) {
	        	SchartXyChartStyle xystyle = (SchartXyChartStyle)style;
	            
	            //chart property
	            BaseProperty property = (BaseProperty)this.getChartSetting();
	            // If cloning fails, property still holds the previous chart setting read just
	            // above, and that old object is registered again with setProperty.
	            try {
	                property = ((ChartProperty) xystyle.getChartProperty().clone());
	                this.setChartSetting((ChartProperty)property);
	            } catch (CloneNotSupportedException e) {
	                e.printStackTrace();
	            }
	            
	            this.setProperty(property);
	            
	            //axis property
	            AxisProperty axisProperty = xystyle.getAxisProperty();
	            BaseProperty axisProperty1 = (BaseProperty)this.getAxisProperty();
	            try {
	            	axisProperty1 = ((AxisProperty) xystyle.getAxisProperty().clone());
	            	this.setAxisProperty((AxisProperty)axisProperty1);
	            } catch (CloneNotSupportedException e) {
	                e.printStackTrace();
	            }
	            
	            // axisProperty is the style's own object, not the clone, so the associated series
	            // IDs from the clone are written back into the style itself.
	            axisProperty.setYAxisAssociatedSeriesIDs(((AxisProperty)axisProperty1).getAssociatedSeriesIDs(), 
	                    ((AxisProperty)axisProperty1).getAssociatedSeriesIDsCount());
	            
	            this.setProperty(axisProperty1);
	            
	            //gridline property
	            BaseProperty gridLineProperty = (BaseProperty)this.getGridLineProperty();
	            try {
	                gridLineProperty = ((GridLineProperty) xystyle.getGridLineProperty().clone());
	                this.setGridLineProperty((GridLineProperty)gridLineProperty);
	            } catch (CloneNotSupportedException e) {
	                e.printStackTrace();
	            }
	            
	            this.setProperty(gridLineProperty);
	            
	            //focusing property
	            BaseProperty focusProperty = (BaseProperty)this.getFocusProperty();
	            try {
	                focusProperty = ((FocusProperty) xystyle.getFocusProperty().clone());
	                this.setFocusProperty((FocusProperty)focusProperty);
	            } catch (CloneNotSupportedException e) {
	                e.printStackTrace();
	            }
	            
	            this.setProperty(focusProperty);
	            
	            // For each series
	            int seriesNum = xystyle.getSeriesStyleSize();
				
				// The loop runs over the style's series count, so index i must exist in the
				// series, normal range, value marking, goal line, graph, graph value and event
				// icon vectors.
				for (int i = 0; i < seriesNum; i++) {
				    SchartXySeriesStyle seriesStyle = (SchartXySeriesStyle)xystyle.getSeriesStyle(i);
				    //series property
		            SeriesProperty seriesProperty = seriesStyle.getSeriesProperty();
		            
		            //Overwrite identifier of series property
		            seriesProperty.setSeriesId(getSeriesVector().get(i).getSeriesId());
		            // The current series ID is first copied into the style's property, so the
		            // comparison ignores IDs. Only when the two still differ is slot i replaced by
		            // a clone and registered. Normal range, graph value and event icon follow the
		            // same pattern.
		            if (!getSeriesVector().get(i).equals(seriesProperty)){
		                try {
		                    // If cloning fails, seriesProperty still refers to the style's own
		                    // object, which is then stored in the vector as is.
		                    seriesProperty = (SeriesProperty) seriesStyle.getSeriesProperty().clone();
		                } catch (CloneNotSupportedException e) {
		                    e.printStackTrace();
		                }
		                this.getSeriesVector().set(i, seriesProperty);
		                
		                BaseProperty baseProperty =(BaseProperty)this.getSeriesVector().get(i);
		                this.setProperty(baseProperty);        
		            }
		            
                    //normal range
                    NormalRangeProperty normalRangeProperty = seriesStyle.getNormalRangeProperty();
                    normalRangeProperty.setNormalRangeId(getNormalRangeVector().get(i).getNormalRangeId());
                    if (!getNormalRangeVector().get(i).equals(normalRangeProperty)) {
                        try {
                            normalRangeProperty = (NormalRangeProperty) seriesStyle.getNormalRangeProperty().clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        this.getNormalRangeVector().set(i, normalRangeProperty);
                        BaseProperty baseProperty = (BaseProperty) this.getNormalRangeVector().get(i);
                        this.setProperty(baseProperty);
                    }
	                
	                //Value Marking
                    ValueMarkingProperty valueMarkingProperty = seriesStyle.getValueMarkingProperty();
                    valueMarkingProperty.setValueMarkingId(getValueMarkingVector().get(i).getValueMarkingId());
                    // Unlike series and normal range, value marking is always replaced and
                    // registered, with no equality check; goal line and graph below do the same.
                    try {
                        valueMarkingProperty = (ValueMarkingProperty) seriesStyle.getValueMarkingProperty().clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    this.getValueMarkingVector().set(i, valueMarkingProperty);
                    BaseProperty baseProperty1 = (BaseProperty)this.getValueMarkingVector().get(i);
                    this.setProperty(baseProperty1);
	                
	                //GoalLine
	                MultiGoalLineProperty goalLineProperty = seriesStyle.getGoalLineProperty();
		            goalLineProperty.setGoalLineId(getGoalLineVector().get(i).getGoalLineId());
		            try {
		            	goalLineProperty = (MultiGoalLineProperty) seriesStyle.getGoalLineProperty().clone();
		            } catch (CloneNotSupportedException e) {
		                e.printStackTrace();
		            }
		            this.getGoalLineVector().set(i, goalLineProperty);
		            BaseProperty baseProperty2 = (BaseProperty)this.getGoalLineVector().get(i);
		            this.setProperty(baseProperty2);
		            
				    //graph property
		            GraphProperty graphProperty = seriesStyle.getGraphProperty();
		            graphProperty.setGraphId(getGraphVector().get(i).getGraphId());
		            try {
		                graphProperty = (GraphProperty) seriesStyle.getGraphProperty().clone();
		            } catch (CloneNotSupportedException e) {
		                e.printStackTrace();
		            }
		            this.getGraphVector().set(i, graphProperty);
		            BaseProperty baseProperty2a = (BaseProperty)this.getGraphVector().get(i);
		            this.setProperty(baseProperty2a);
				    
				    //graph value property
		            GraphValueProperty valueProperty = seriesStyle.getChartValueProperty();
				    
				    //Overwrite identifier of value property
				    valueProperty.setSeriesId(getGraphValueVector().get(i).getSeriesId());
    		        // The ID copy mutates the style's value property before the comparison, the
    		        // same as for the series property.
    		        if (!getGraphValueVector().get(i).equals(valueProperty)){
    		            try {
    		                valueProperty = (GraphValueProperty) seriesStyle.getChartValueProperty().clone();
    		            } catch (CloneNotSupportedException e) {
    		                e.printStackTrace();
    		            }
    		            this.getGraphValueVector().set(i, valueProperty);
    		            BaseProperty valueBaseProperty = (BaseProperty)this.getGraphValueVector().get(i);
    		            this.setProperty(valueBaseProperty);
    		        }
    		        
		            //EventIcon property
		            EventIconProperty eventIconProperty = seriesStyle.getEventIconProperty();
                    
                    //Overwrite identifier of eventIconProperty
                    eventIconProperty.setSeriesId(getEventIconVector().get(i).getSeriesId());
                    if (!getEventIconVector().get(i).equals(eventIconProperty)){
                        try {
                            eventIconProperty = (EventIconProperty) seriesStyle.getEventIconProperty().clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        this.getEventIconVector().set(i, eventIconProperty);
                        BaseProperty baseProperty3 = (BaseProperty)this.getEventIconVector().get(i);
                        this.setProperty(baseProperty3);
                    }
				}
	        } else {
	            // Reached only by a null style.
	            throw new AssertionError("Unexpected type: " + style);
	        }
	        
	    }
	    // Runs outside the lock, after every copied property has been registered through
	    // setProperty.
	    processProperties();
	    isUpdated = true;
	    isFirstTime = true;
	}
	
	/**
	 * @return Virtual Left Range time
	 */
	public double getLeftRecommendEpochTime() {
		// Casts the chart's data manager to Schart2XyDataManager, the type the constructors
		// install.
		return ((Schart2XyDataManager) mChart.getDataManager()).getLeftRecommendEpochTime();
	}
	/**
	 * @return Virtual Right Range time
	 */
	public double getRightRecommendEpochTime() {
		return ((Schart2XyDataManager) mChart.getDataManager()).getRightRecommendEpochTime();
	}
}
