/*
 * Draws numeric value labels above the points of one chart series, picking one of three layouts by
 * the series' drawing type. Draw builds a fresh paint, rebuilds the decimal format through
 * calcFormats, fetches the series' position entries, trims the virtual left and right points from
 * the index range, picks the x-position array and scroll offset, and hands off to drawValues. Each
 * layout method turns every visible entry into an x position using one of three scroll modes, maps
 * the Y value through the chart's transform, and draws the formatted text. Stacked and grouped
 * layouts pass a running value from one label to the next.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GraphValue extends BaseChartComponent {

	protected int mGraphValueId;

	protected boolean mVisible;

	protected DecimalFormat mFormatValue = null;

	// Number of digits to apply in the format
	protected int mValueDigitsToUse = -1;

	// Digits to be used in the format
	protected int mValueFormatDigits = -1;

	// The range of data min -max Y values
	protected float mDeltaY = 10f;

	protected float mOffsetX = 0.f;

	protected float mOffsetY = 0.f;

	protected String mPrefix = "";

	protected String mPostfix = "";
	
	public GraphValue(){
	}

	public GraphValue(Canvas canvas, SchartChartBaseView chartview){
		super(canvas, chartview);
	}
	
	// Get value format digits
	public static int getFormatDigits(float y) {
		// Set number of digits for value label, based on value range of data
		// set.
		int ndigits = 0;
		// An argument of exactly 1.0 falls into this branch and also gets 4 digits.
		if (y < (float) 0.1) {
			// In this case y < 0.1
			ndigits = 6;
		} else if (y <= (float) 1.) {
			// In this case 0.1 <= y <= 1.0
			ndigits = 4;
		} else if (y < (float) 20.) {
			// In this case 1.0 < y < 20.0
			ndigits = 2;
		} else if (y < (float) 100.) {
			// In this case 20 <= y < 100
			ndigits = 1;
		} else {
			ndigits = 0;
		}

		return ndigits;
	}

	public boolean getGraphValueVisible() {
		return mVisible;
	}

	public void setGraphValueVisible(boolean visible) {
		mVisible = visible;
	}

	public int getSeriesId() {
		return mGraphValueId;
	}

	public void setSeriesId(int seriesId) {
		mGraphValueId = seriesId;
	}

	public float getGraphValueOffsetX() {
		return mOffsetX;
	}

	public void setGraphValueOffsetX(float offsetX) {
		this.mOffsetX = offsetX;
	}

	public float getGraphValueOffsetY() {
		return mOffsetY;
	}

	public void setGraphValueOffsetY(float offsetY) {
		this.mOffsetY = offsetY;
	}

	public String getGraphValuePrefix() {
		return mPrefix;
	}

	public void setGraphValuePrefix(String prefix) {
		mPrefix = prefix;
	}

	public String getGraphValuePostfix() {
		return mPostfix;
	}

	public void setGraphValuePostfix(String postfix) {
		mPostfix = postfix;
	}
	
	public void setmTextStyle(SchartTextStyle style){
		
	}

	/**
	 * With the defaults (mValueDigitsToUse -1, mDeltaY 10), getFormatDigits returns 2, so the
	 * pattern becomes "###,###,###,##0.00". A count of 0 adds no decimal point, and 3 gives
	 * ".000".
	 */
	protected void calcFormats() {
		// Set number of digits for value label, based on value range of data
		// set.
		if (mValueDigitsToUse == -1) {
			mValueFormatDigits = getFormatDigits(mDeltaY);
		} else {
			mValueFormatDigits = mValueDigitsToUse;
		}
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < mValueFormatDigits; i++) {
			if (i == 0) {
				b.append(".");
			}
			b.append("0");
		}

		// The pattern groups the integer part in threes and always shows at least one integer
		// digit.
		mFormatValue = new DecimalFormat("###,###,###,##0" + b.toString());
	}

	@Override
	public boolean Draw(Canvas canvas, SchartChartBaseView chartview) {

		int lastViewableEntryIndex = 0;
		ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries = null;
		int totalEntries = 0;
		boolean isLeftFakeValue = false;

		// When hidden, nothing is drawn and true is returned.
		if (mVisible) {

			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setTextSize(Utils.convertDpToPixel(10f, chartview.getContext()));
			mPaint.setTextAlign(Paint.Align.LEFT);

				calcFormats();

				seriesPositionDataEntries = chartview.getSeriesPositionManager().getSeriesPositionDataEntries(
						mGraphValueId);
				if (seriesPositionDataEntries == null || seriesPositionDataEntries.size() == 0) {
					// With no position entries for this series, false is returned and nothing is
					// drawn.
					return isLeftFakeValue;
				}

				totalEntries = seriesPositionDataEntries.size();
				int endEntryIndex = 0;

				// the entries count excludes the virtual left and right points
				if (chartview.getSeriesPositionManager().mdata.get(0).mrightFakeValue == true) {
					// The fake-point flags are read from the first element of the manager's data,
					// not per series. Example: 10 entries with both fake points give totalEntries
					// 8, a start index of 1 and an end index of 9, so entries 1 through 8 are
					// drawn.
					--totalEntries;
				}
				if (chartview.getSeriesPositionManager().mdata.get(0).mleftFakeValue == true) {
					--totalEntries;
					lastViewableEntryIndex = 1;
				} else
					lastViewableEntryIndex = 0;

				// The loop end is the index just past the last real entry, after any left fake point.
				endEntryIndex = totalEntries + lastViewableEntryIndex;

				// Get the appropriate value positions
				selectValuePositions(chartview);

				SchartXyChart chart = (SchartXyChart) chartview.getChart();
				// The cast needs the component at index mGraphValueId + 3 to be an
				// XySeriesComponents; any other type throws ClassCastException.
				XySeriesComponents desiredSeries = (XySeriesComponents) chart.getComponentList().get(
						mGraphValueId + 3);

				int drawingType = desiredSeries.GetBaseGraph().GetDrawingType();

				drawValues(drawingType, canvas, chartview, lastViewableEntryIndex, endEntryIndex,
						seriesPositionDataEntries);

			}
		return true;
	}

	/**
	 * Reads the graph X value of the entry at the given index, or falls back to the manager's
	 * series start value when the list is null or empty. It fills chartview.valuePositions only
	 * when that array is still null, so the first call decides its contents.
	 */
	private double resolveGraphXValue(ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries,
			SchartChartBaseView chartview, int lastViewableEntryIndex) {
		double gv = 0.0;
		if (seriesPositionDataEntries != null && seriesPositionDataEntries.size() > 0) {
			gv = seriesPositionDataEntries.get(lastViewableEntryIndex).getGraphXValue();
		} else {
			gv = chartview.getSeriesPositionManager().mseriesStartWholeInDisplayData;
		}
		if (chartview.valuePositions == null && seriesPositionDataEntries != null) {
			chartview.valuePositions = chartview.generateshiftTransformedValues(seriesPositionDataEntries, gv,
					true);
		}
		return gv;
	}

	private void selectValuePositions(SchartChartBaseView chartview) {
		// Series 0 uses the primary position array and the plain scroll offset; every other series
		// uses the shared valuePositions array and adds currentOffsetDelta to the offset.
		if (mGraphValueId == 0) {
			mValuePositions = chartview.primaryValuePositions;
			mCurrentScrollOffset = chartview.currentScrollOffset;
		}
		else {
			mValuePositions = chartview.valuePositions;
			mCurrentScrollOffset = chartview.currentScrollOffset + chartview.currentOffsetDelta;
		}
	}

	private void drawValues(int drawingType, Canvas canvas, SchartChartBaseView chartview,
			int lastViewableEntryIndex, int endEntryIndex, ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries) {

		// Each of the three methods checks the drawing type itself, so for a given type only one
		// of them draws: stacked bars, grouped bars, or the standard path for every other type.
		if (seriesPositionDataEntries.size() > 0) {
			drawStackedValues(drawingType, canvas, chartview, lastViewableEntryIndex, endEntryIndex,
					seriesPositionDataEntries);
			drawDoubleValues(drawingType, canvas, chartview, lastViewableEntryIndex, endEntryIndex,
					seriesPositionDataEntries);
			drawStandardValues(drawingType, canvas, chartview, lastViewableEntryIndex, endEntryIndex,
					seriesPositionDataEntries);
		}

	}

	private void drawStandardValues(int drawingType, Canvas canvas, SchartChartBaseView chartview,
			int lastViewableEntryIndex, int endEntryIndex, ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries) {

		if (!(drawingType == EDrawingType.STACKED_BAR_GRAPH || drawingType == EDrawingType.EGROUPED_BAR_TYPE)) {
			for (int i = lastViewableEntryIndex; i < endEntryIndex; i++) {

				// mValuePositions is read at i * 2, so this guard ends the loop before an entry
				// would read past the array.
				if (i * 2 >= mValuePositions.length){
					break;
				}
				drawValueLabel(chartview, canvas, seriesPositionDataEntries, 7, i);
			}
		}
	}

	private void drawValueLabel(SchartChartBaseView chartview, Canvas canvas,
			ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries, int offsetY, int i) {
		// The x position depends on the mode: zoomed uses scrollOffsetPostZoom plus the stored
		// position; new data removes startPositionOffset and the scroll offset that was just
		// added; otherwise only graphRegionOffsetLeft is removed.
		float xVal = mValuePositions[i * 2] + mCurrentScrollOffset;
		if (chartview.isZoom)
		{
			xVal = chartview.scrollOffsetPostZoom  + mValuePositions[i * 2] ;
		} else if(chartview.newData){
			xVal = xVal - (chartview.startPositionOffset + mCurrentScrollOffset);
		}else{
			xVal = xVal - chartview.graphRegionOffsetLeft;
		}

		if (chartview.isPositionVisible(xVal) == true) {

			
			// The label shows the entry's last Y value, placed at that value's transformed height.
			float yValProgress = (float) seriesPositionDataEntries.get(i).getGraphYValue(
					seriesPositionDataEntries.get(i).YValueCount() - 1);
			float[] points = new float[] { 0f, yValProgress };
			chartview.transformPointArray(points);
			float yValTextPos = points[1];
			if (chartview.getGraphInverted() == true) {
				// For an inverted graph, the text height is mirrored against the view height.
				yValTextPos = chartview.getViewHeight() - points[1];
			}

			// The text baseline sits offsetY pixels above the point, raised further by the
			// configured Y offset.
			canvas.drawText(mFormatValue.format(yValProgress), xVal, yValTextPos - offsetY - getGraphValueOffsetY(), mPaint);
		}
	}

	private void drawDoubleValues(int drawingType, Canvas canvas, SchartChartBaseView chartview,
			int lastViewableEntryIndex, int endEntryIndex, ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries) {

		if (drawingType == EDrawingType.EGROUPED_BAR_TYPE) {
			float[] values = new float[2];
			float baseYPoint = 0;
			for (int i = lastViewableEntryIndex; i < endEntryIndex; i++) {
				if (i * 2 >= mValuePositions.length){
					break;
				}
				// Each entry gets two labels, one shifted by 0.15 of the x scale on each side: k 0
				// subtracts the positive offset, and k 1 negates it.
				float offsetX = 0.15f * chartview.xscale;
				for(int k = 0; k < 2; ++k){
					if(k == 1){
						offsetX = -offsetX;
					}
					// transformPointArray overwrites the array in place, so both slots are reset
					// before each call. The height used is the value returned by the previous
					// label, starting from 0 and carried across entries.
					values[0] = 0f;
					values[1] = baseYPoint;
					baseYPoint = drawOffsetValueLabel(chartview, canvas, seriesPositionDataEntries, offsetX, 7, values, i, k);
				}
			}
		}
	}

	private float drawOffsetValueLabel(SchartChartBaseView chartview, Canvas canvas,
			ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries, float offsetX, int offsetY,
			float[] baseYPoint, int i, int whichYValue) {
		float xVal = mValuePositions[i * 2] + mCurrentScrollOffset;
		float yValProgress = 0.f;
		if (chartview.isZoom)
		{
			xVal = chartview.scrollOffsetPostZoom  + mValuePositions[i * 2] - offsetX;
		} else if(chartview.newData){
			xVal = xVal - (chartview.startPositionOffset + mCurrentScrollOffset) - offsetX;
		}else{
			xVal = xVal - offsetX - chartview.graphRegionOffsetLeft;
		}
		if (chartview.isPositionVisible(xVal) == true) {
			yValProgress = (float) seriesPositionDataEntries.get(i).getGraphYValue(whichYValue);
			// The passed array is transformed in place and its second slot is read back as the
			// text height.
			chartview.transformPointArray(baseYPoint);
			float yValTextPos = baseYPoint[1];
			if (chartview.getGraphInverted() == true) {
				yValTextPos = chartview.getViewHeight() - baseYPoint[1];
			}

			canvas.drawText(mFormatValue.format(yValProgress), xVal, yValTextPos - offsetY - getGraphValueOffsetY(), mPaint);
		}
		// Returns 0 when the label falls outside the visible range, so the next label is placed at
		// the transformed position of 0.
		return yValProgress;
	}

	private void drawStackedValues(int drawingType, Canvas canvas, SchartChartBaseView chartview,
			int lastViewableEntryIndex, int endEntryIndex, ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries) {

		// Specialized formatting of values if stacked graph
		if (drawingType == EDrawingType.STACKED_BAR_GRAPH) {
			float baseYPoint =  chartview.getViewHeight()
					- chartview.chartRegionOffsetBottom + chartview.graphRegionOffsetBottom
					+ chartview.fixedBottomOffset;

			float xVal;
			float cumYValue;
			for (int i = lastViewableEntryIndex; i < endEntryIndex; i++) {
				if (i * 2 >= mValuePositions.length){
					break;
				}
				// This x value is used only in the non-zoom, non-new-data mode;
				// drawStackedValueLabel recomputes it in the other two modes.
				xVal = mValuePositions[i * 2] + mCurrentScrollOffset;
				// The running total restarts at 0 for each bar.
				cumYValue = 0.f;
				// The number of segments for every bar is taken from the first drawn entry.
				for (int j = 0; j < seriesPositionDataEntries.get(lastViewableEntryIndex).YValueCount(); j++) {
					cumYValue = drawStackedValueLabel(chartview, canvas, seriesPositionDataEntries, j, i, xVal, cumYValue);
				}
			}
		}
	}

	private float drawStackedValueLabel(SchartChartBaseView chartview, Canvas canvas,
			ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries, int yIndex, int i, float xVal,
			float cumYValue) {
		float yValProgress;
		float baseOffset;
		float[] points;
		float yValTextPos;
		if (chartview.isZoom)
		{
			xVal = chartview.scrollOffsetPostZoom + mValuePositions[i * 2];
		} else if(chartview.newData){
			// In new-data mode the scroll offset is ignored and the position is shifted left by a
			// further 15.
			xVal = mValuePositions[i * 2] - chartview.startPositionOffset - 15f;
		}else{
			xVal = xVal - chartview.graphRegionOffsetLeft;
		}

		// Check if position is visible
		if (chartview.isPositionVisible(xVal) == true) {
			yValProgress = (float) seriesPositionDataEntries.get(i).getGraphYValue(yIndex);

			// place the label halfway between the previous and the current value
			baseOffset = (yValProgress - cumYValue) / 2;
			points = new float[] { 0.0f, baseOffset + cumYValue };

			chartview.transformPointArray(points);
			yValTextPos = points[1];

			canvas.drawText(mFormatValue.format(yValProgress - cumYValue), xVal, yValTextPos, mPaint);
		} else {
			// A hidden segment returns 0, which resets the running total for the remaining
			// segments of that bar.
			yValProgress = 0;
		}
		return yValProgress;
	}

}
