package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Holds chart X positions in display units: for time data (type 2) raw millisecond values are
 * divided by the depth multiplier. It also tracks which entry index is the first marker while the
 * view scrolls.
 */
public class SeriesPositionManager {
	private double scrollOffset = 0;

	private SchartChartBaseView chartView;

	Schart2BaseInternalData internalData;

	public Vector<Schart2InternalDataSeries> mdata;
	// This allows conveniently access label and XY value of
	// each data point in it.
	ArrayList<ArrayList<SeriesPositionDataEntry>> seriesPositionDataEntriesList;

	private int seriesMarkingCount;
	private double seriesMarkingInterval;
	private double seriesStartMarkingData;
	private double seriesStartInDisplayData; // This varaible usage to handle scroll left and right
												// for
												// horizontal scrolling.
	private double screenRange;

	// It provides the position of start maker
	// the nearest internal data according to the display data
	private int startMarkingPosition;

	// It defines the very first marking point
	public int minitialPosition;

	// It defines the last potential marking point
	public int endposition;

	private int timeDepthLevel;// the present time depth level of the view.
	// time scale
	private double timeDepthMultiplier;

	// This holds the starting X position from the full series data of
	// all data.
	public double mseriesStartWholeInDisplayData;
	// This holds the end X position from the full series data of
	// all data.
	public double mseriesEndWholeInDisplayData;

	public double mseriesEndInDisplayData;

	public SeriesPositionManager(final SchartChartBaseView view) {
		chartView = view;

		seriesMarkingCount = 0;
		seriesMarkingInterval = 0;
		seriesStartMarkingData = 0;
		seriesStartInDisplayData = 0;
		screenRange = 0;
		startMarkingPosition = 0;
		endposition = 0;
		minitialPosition = 0;
		scrollOffset = 0;
		timeDepthLevel = view.getCurTimeDepthLevel();
		timeDepthMultiplier = 0;
		seriesPositionDataEntriesList = new ArrayList<ArrayList<SeriesPositionDataEntry>>();
	}

	/*
	 * Initialization of the Xy series position data
	 */

	public void Init(final Schart2BaseInternalData data,
			final boolean isInRefresh) {
		internalData = data;

		internalData = chartView.getData();
		// After generating the shared data the locally stored data is cleaned
		clearSeriesPositionData();
		mdata = internalData.getDatas();
		timeDepthMultiplier = 0;

		// On refresh the scale, interval, count and marking indices are kept, and only the
		// per-series entry lists are rebuilt from the new data.
		if (!isInRefresh) {
			timeDepthLevel = chartView.getCurTimeDepthLevel();
			// data type 2 is time series data
			if (chartView.getDataType() == 2) {
				updateTimeDepthMultiplier();
			}
			updateSeriesMarkingInterval();
			updateSeriesMarkingCount();

			updateSeriesStartMarkingData();
			updateSeriesStartInDisplayData();
			updateSeriesStartWholeInDisplayData();
			updateSeriesEndWholeInDisplayData();
			updateSeriesEndInDisplayData();
		}
		// Entries are rebuilt before the marking indices are found, so the lists and the indices
		// come from the same data.
		buildSeriesPositionData();
		if (!isInRefresh) {
			initMarkingPosition();
		}
	}

	/*
	 * This function gives the timeDepthMultiplier value based on time depth of
	 * the chart view
	 */

	public double getTimeDepthMultiplier() {
		return timeDepthMultiplier;
	}

	/*
	 * This function removes the Xy data values stored
	 */

	public void clearSeriesPositionData() {
		if (seriesPositionDataEntriesList != null) {
			seriesPositionDataEntriesList.clear();
		}
	}

	/*
	 * Getter setter functions for Chart marking count
	 */

	public int getSeriesMarkingCount() {
		return seriesMarkingCount;
	}

	public void setSeriesMarkingCount(final int count) {
		seriesMarkingCount = count;
	}

	/*
	 * Getter functions for Chart marking interval
	 */

	public double getSeriesMarkingInterval() {
		return seriesMarkingInterval;
	}

	/*
	 * Gets the X series data at series start location
	 */

	public double getSeriesStartInDisplayData() {
		return seriesStartInDisplayData;
	}

	/*
	 * Gets the start marking X series value
	 */

	public double getSeriesStartMarkingData() {
		return seriesStartMarkingData;
	}

	/*
	 * Gives the start marking location from internal data array
	 */

	public int getStartMarkingPosition() {
		// A negative index is pinned to 0 on read.
		if (startMarkingPosition < 0) {
			startMarkingPosition = 0;
		}
		return startMarkingPosition;
	}

	/*
	 * Gives the screen range which displays the chart data points
	 */

	public double getScreenRange() {
		return screenRange;
	}

	/*
	 * Updates the start marking position and X series start range of Chart for
	 * scrolling or zooming
	 */

	public void updateStartMarkingAndDisplayData(double startMarkingData,
			double startInDisplayData) {
		seriesStartMarkingData = startMarkingData;
		seriesStartInDisplayData = startInDisplayData;

		if (seriesStartInDisplayData < 0) {
			seriesStartInDisplayData = 0;
		}

		if (seriesStartInDisplayData > (startInDisplayData + screenRange)) {
			seriesStartInDisplayData = startInDisplayData + screenRange;
		}
	}

	/*
	 * Depending upon the depth level set for the view updates the
	 * timeDepthMultiplier.This is used for scaling factor of the X series Data
	 */

	private void updateTimeDepthMultiplier() {
		// Milliseconds per display unit: second, minute, hour, day, week, 30-day month, 365-day
		// year. An unmatched level leaves the multiplier at 0.
		switch (timeDepthLevel) {
		case TimeChartUtils.SECOND:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_SECOND;
			break;
		case TimeChartUtils.MIN:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_MIN;
			break;
		case TimeChartUtils.HOUR:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_HOUR;
			break;
		case TimeChartUtils.DAY:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_DAY;
			break;
		case TimeChartUtils.WEEK:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_WEEK;
			break;
		case TimeChartUtils.MONTH:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_MONTH;
			break;
		case TimeChartUtils.YEAR:
			timeDepthMultiplier = TimeChartUtils.INTERVAL_YEAR;
			break;
		default:
			break;
		}
	}

	/*
	 * Depending on Scroll left and right, this updates the start marking position on left edge and right edge of the 
	 *  screen
	 *  
	 */

	public boolean updateSeriesPositionOnScroll(double displayScroll,
			boolean isSelect, boolean isLeft) {

		boolean isUpdated = false;
		// A press does not move the window. It sets the offset to one interval and reports the
		// first series' fake-value flag for that side.
		if (isSelect) {
			if (isLeft) {
				scrollOffset = seriesMarkingInterval;
				isUpdated = mdata.get(0).mleftFakeValue;
			} else {
				scrollOffset = seriesMarkingInterval;
				isUpdated = mdata.get(0).mrightFakeValue;
			}
		} else {
			isUpdated = true;
			scrollOffset += displayScroll;
			// Whole intervals scrolled so far, truncated toward zero. For example, an offset of
			// 5.0 with an interval of 2.0 gives 2.
			int displayScrollDiff = (int) (scrollOffset / seriesMarkingInterval);

			startMarkingPosition = minitialPosition + displayScrollDiff;
			double startInDisplayData = seriesStartInDisplayData
					+ displayScroll;

			// Returning true implies marking position is in range
			if (startInDisplayData < mseriesStartWholeInDisplayData
					|| startInDisplayData > (mseriesEndWholeInDisplayData - screenRange)
					|| startInDisplayData < 0) {
				seriesStartInDisplayData = Math.max(mseriesStartWholeInDisplayData,
						Math.min(startInDisplayData, mseriesEndWholeInDisplayData - screenRange));

				if (startInDisplayData < 0) {
					return false;
				}
				startInDisplayData = seriesStartInDisplayData;
			}
			// Again we are checking for the startmarking position
			if (startMarkingPosition < 0) {
				startMarkingPosition = 0;
				// Rolls the offset back so the next scroll begins from the last accepted position.
				scrollOffset -= displayScroll;
				isUpdated = false;
			} else {
				endposition = minitialPosition + displayScrollDiff + seriesMarkingCount;
				// Needs at least one series. The window is pinned to the last entry, the offset is
				// undone and false tells the caller the end was reached.
				if (endposition >= seriesPositionDataEntriesList.get(0).size()) {
					endposition = seriesPositionDataEntriesList.get(0).size() - 1;
					startMarkingPosition = endposition - seriesMarkingCount;

					if (startMarkingPosition < 0) {
						startMarkingPosition = 0;
					}
					scrollOffset -= displayScroll;
					return false;
				}

				// The first marker's X is taken from the first series only.
				updateStartMarkingAndDisplayData(
						seriesPositionDataEntriesList.get(0)
								.get(startMarkingPosition).getGraphXValue(),
						startInDisplayData);
				isUpdated = true;// Start marking range updated
			}
		}

		return isUpdated;
	}
    
	private void updateSeriesMarkingInterval() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double interval = xyData.getMarkingDataInterval();

		if (chartView.getDataType() == 2) {
			// Converts a raw interval to display units. For example, 3,600,000 ms at level 2 gives
			// 1.0.
			interval = interval / timeDepthMultiplier;
		}
		seriesMarkingInterval = interval;
	}

	/*
	 * Returns the interval of chart view in terms of series data
	 */

	public double getIntervalX() {
		// Width of the visible window. For example, 6 markers at 1.0 gives 6.0.
		return seriesMarkingInterval * seriesMarkingCount;
	}

	/*
	 * Returns the scroll offset based on timedepth level for time series data
	 */

	public double getStartMarkingOffset() {
		// Distance from the display start to the first marker, in display units for time data.
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double offset = xyData.getStartMarkingData()
				- xyData.getStartDataInDisplay();

		if (chartView.getDataType() == 2) {
			offset = offset / timeDepthMultiplier;
		}
		return offset;
	}
	/*
	 * Update the display count of marking points in the chart graph
	 */
	private void updateSeriesMarkingCount() {

		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		int count = 0;
		boolean break_label = false;

		// Calendar steps are used for day, week and month levels, so months of different length
		// are counted as one step each. The default time zone applies.
		Calendar moment = Calendar.getInstance();
		moment.setTimeInMillis((long) xyData.getEndDataInDisplay());
		Calendar startMoment = Calendar.getInstance();
		startMoment.setTimeInMillis((long) xyData.getStartDataInDisplay());

		// below cases are with respect to time series
		while (startMoment.getTimeInMillis() < moment.getTimeInMillis()) {
			switch (timeDepthLevel) {
			case TimeChartUtils.DAY:
				startMoment.add(Calendar.DATE, 1);
				break;
			case TimeChartUtils.WEEK:
				startMoment.add(Calendar.DATE, 7);
				break;
			case TimeChartUtils.MONTH:
				startMoment.add(Calendar.MONTH, 1);
				break;
			default: // for other time series
				// Other levels divide the raw span by the raw interval, truncated. For example,
				// 10,800,000 / 3,600,000 gives 3. The loop leaves before count++, so the quotient
				// stands as is.
				count = (int) ((xyData.getEndDataInDisplay() - xyData
						.getStartDataInDisplay()) / xyData
						.getMarkingDataInterval());
				break_label = true;
				break;
			}
			if (break_label) {
				break;
			}
			count++;
		}
		seriesMarkingCount = count;
		// The screen range is in display units because the interval was already scaled.
		screenRange = seriesMarkingCount * seriesMarkingInterval;
	}

	/*
	 * Updates the X series start values at display
	 */

	private void updateSeriesStartInDisplayData() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double seriesStartInDisplay = xyData.getStartDataInDisplay();
		if (chartView.getDataType() == 2) {
			seriesStartInDisplay = scaleToDisplay(seriesStartInDisplay);
		}
		seriesStartInDisplayData = seriesStartInDisplay;
	}

	/*
	 * Below function gives the X series start position of the marking
	 */

	private void updateSeriesStartMarkingData() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;

		double startMarkingData = xyData.getStartMarkingData();
		if (chartView.getDataType() == 2) {
			startMarkingData = scaleToDisplay(startMarkingData);
		}
		seriesStartMarkingData = startMarkingData;
	}

	/*
	 * Based on time depth level scaling of the X series data is done to covert
	 * it to display data
	 */

	private double scaleToDisplay(double value) {
		// Only called for time data. A multiplier of 0 would give infinity or NaN.
		return value / timeDepthMultiplier;
	}

	/*
	 * Below function gives the time series data stored in position manager
	 */

	public ArrayList<SeriesPositionDataEntry> getSeriesPositionDataEntries(
			int index) {
		// Returns null past the end. The index must not be negative.
		if (seriesPositionDataEntriesList.size() > index) {
			return seriesPositionDataEntriesList.get(index);
		} else {
			return null;
		}
	}

	/*
	 * below function provide formated data string based on time tick depth
	 * level.
	 */

	private String formatDateLabel(Date date) {
		String label = "";
		Calendar mDate = Calendar.getInstance();
		// Uses local-time Date getters: getDay is the weekday (Sunday is 0), getMonth is 0-based
		// and getYear counts from 1900. Levels 0 and 4 give an empty label.
		switch (timeDepthLevel) {
		case 1:
			mDate.setTime(date);
			label = String.valueOf(date.getMinutes());
			break;
		case 2:
			mDate.setTime(date);
			label = String.valueOf(date.getHours());
			break;
		case 3:
			mDate.setTime(date);
			label = String.valueOf(date.getDay());
			break;
		case 4:
			mDate.setTime(date);
			label = String.valueOf(""); // not supported now.
			break;
		case 5:
			mDate.setTime(date);
			label = String.valueOf(date.getMonth());
			break;
		case 6:
			label = String.valueOf(date.getYear());
			break;
		default:
			label = "";
			break;
		}
		return label;
	}

	/*
	 * Used for creating the position manager data. If the X string value is
	 * null then based on view data type of chart it is tagged to one of it
	 */

	private String formatEntryXValue(Schart2InternalDataEntry entry) {
		// An explicit string always wins. For data type 0 without one, the result is null.
		if (entry.getXValueString() != null) {
			return entry.getXValueString();
		}
		if (chartView.getDataType() == 2) {
			return formatDateLabel(new Date((long) entry.getXValue()));
		} else if (chartView.getDataType() == 0) {
			return entry.getXValueString();
		} else {
			return String.valueOf(entry.getXValue());
		}
	}

	/*
	 * This creates a separate array for storing different series data. It helps
	 * in easy access.
	 */

	private void buildSeriesPositionData() {
		// Builds one list per series in the same order and at the same index as the internal
		// entries, so marking indices address both.
		for (int s = 0; s < mdata.size(); s++) {
			Schart2InternalDataSeries cur = mdata.get(s);
			ArrayList<SeriesPositionDataEntry> currentArray = new ArrayList<SeriesPositionDataEntry>();
			for (int e = 0; e < cur.getEntries().size(); e++) {
				Schart2InternalDataEntry curEntry = cur.getEntries().get(e);
				double graphXValue = curEntry.getXValue();
				double graphXEndValue = curEntry.getXEndValue();

				if (chartView.getDataType() == 2) {
					graphXValue = scaleToDisplay(graphXValue);
					graphXEndValue = scaleToDisplay(graphXEndValue);
				}
				SeriesPositionDataEntry seriesEntry = new SeriesPositionDataEntry();
				seriesEntry.setGraphXyvalue(graphXValue, graphXEndValue,
						curEntry.getYValues(), formatEntryXValue(curEntry));
				seriesEntry.setGoalAchieve(curEntry.getGoalAchieve());
				seriesEntry.setManualTickMark(curEntry.getManualTickMark());
				currentArray.add(seriesEntry);
			}
			seriesPositionDataEntriesList.add(currentArray);
		}
	}

	/*
	 * This calculates the initial start maker position as well as first start marking position which we are marking
	 * each time based on the scroll accessed.
	 */

	private void initMarkingPosition() {

		// Compares raw internal values, not scaled ones. For example, with X values 0, 10, 20, 30
		// and a display start of 15, index 1 matches and index 2 stops the scan, leaving both
		// positions at 2.
		if (internalData.getDatas().size() != 0) {
			Schart2InternalDataSeries series;
			series = internalData.getDatas().get(0);
			if (series.getEntries().size() == 0)
				return;
			int timeFactor =0;

			// A non-zero end on the first entry makes every entry compare by its end value.
			if( series.getEntries().get(0).getXEndValue()!= 0){
				timeFactor =1;
			}
			
			for (int index = 0; index < series.getEntries().size(); index++) {
				double xValue = series.getEntries().get(index).getXValue();
				if(timeFactor ==1 ){
					xValue = series.getEntries().get(index).getXEndValue();
				}
				if (xValue <= ((Schart2XyInternalData) internalData)
						.getStartDataInDisplay()) {
					startMarkingPosition = index;
					minitialPosition = index;
				} else {
					// If no entry is past the start, the positions stay at the last index without
					// this step.
					startMarkingPosition = index;
					minitialPosition = index;
					break;
				}
			}
		}
	}
 
	/*
	 * Updates the start and end range series marking values for the views so that it can access the View (screen) X start and end
	 * positions
	 */

	private void updateSeriesStartWholeInDisplayData() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double seriesStartWholeInDisplay = xyData
				.getStartDataInWholeInternalData();
		if (chartView.getDataType() == 2) {
			seriesStartWholeInDisplay = scaleToDisplay(seriesStartWholeInDisplay);
		}
		mseriesStartWholeInDisplayData = seriesStartWholeInDisplay;
	}

	private void updateSeriesEndWholeInDisplayData() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double seriesEndWholeInDisplay = xyData.getEndDataInWholeInternalData();
		if (chartView.getDataType() == 2) {
			seriesEndWholeInDisplay = scaleToDisplay(seriesEndWholeInDisplay);
		}
		mseriesEndWholeInDisplayData = seriesEndWholeInDisplay;
	}

	private void updateSeriesEndInDisplayData() {
		Schart2XyInternalData xyData = (Schart2XyInternalData) internalData;
		double seriesEndInDisplay = xyData.getEndDataInDisplay();
		if (chartView.getDataType() == 2) {
			seriesEndInDisplay = scaleToDisplay(seriesEndInDisplay);
		}
		mseriesEndInDisplayData = seriesEndInDisplay;
	}

	/*
	 * Gives the all data series position values
	 */

	public ArrayList<ArrayList<SeriesPositionDataEntry>> getSeriesPositionDataEntriesList() {
		return seriesPositionDataEntriesList;
	}

	public int getSeriesSize() {
		return seriesPositionDataEntriesList.size();
	}

	public double getCurrentDepthLevelMultiplier() {
		return timeDepthMultiplier;
	}

	/*
	 * Returns the date start marking data
	 */

	public Date getStartMarkingDate() {
		// Truncates to whole display units before scaling. For example, 2.7 hours becomes
		// 7,200,000 ms.
		long start = (long) seriesStartMarkingData;
		start = start * (long) timeDepthMultiplier;
		Date d = new Date(start);
		return d;
	}

	/*
	 * Returns the date of series position value at index stage
	 */

	public Date getDateAtLabelEntry(float index) {
		// Fractional indices are allowed. For example, start 2.0, interval 1.0, index 1.5 at the
		// hour level gives 12,600,000 ms.
		long start = (long) (seriesStartMarkingData * timeDepthMultiplier
				+ seriesMarkingInterval * index * timeDepthMultiplier);
		Date d = new Date(start);
		return d;
	}

	/*
	 * Returns the text for the seruesstartdisplaydata
	 */

	public String getStartDisplayDateXStringValue() {
		long start = (long) (seriesStartInDisplayData * timeDepthMultiplier);
		Date d = new Date(start);
		return formatDateLabel(d);
	}
}
