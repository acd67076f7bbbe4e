/*
 * Draws one series as vertical bars and colors each bar by the threshold band its y value falls
 * in. Each band has one accumulated Path and one Paint, so there can be at most ten bands. Each
 * Draw call first sets up the paints, adding three default thresholds and colors if the lists are
 * empty. When the data is new or zoomed, it regenerates the view's value positions, builds one
 * rectangle per point into its band's path, and shifts the paths once for layout; otherwise it
 * redraws the cached paths with a horizontal offset. Axes and grid are drawn after the bars, and
 * only series 0 draws them.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

public class RangeGraph extends BaseXyGraph {

	private static final Class<?> LOG_CLASS = RangeGraph.class;

	/**
	 * showFrom and showTill are pixel heights measured up from the bottom of the view. The reveal
	 * gradient makes only the strip between them opaque.
	 */
	public int showFrom = 0;
	public int showTill = 0;
	/**
	 * Ascending thresholds: a point goes to the first band whose threshold is larger than its y
	 * value, so band i covers values from yRanges[i-1] up to below yRanges[i].
	 */
	ArrayList<Integer> yRanges;
	/**
	 * Parallel to yRanges by index; getColor is called with the band index, so it needs an entry
	 * for every band a point can land in.
	 */
	ArrayList<Integer> colors;

	/**
	 * Ten fixed slots, shared by index with mPaintArray, so yRanges may hold at most ten
	 * thresholds.
	 */
	Path[] rangePaths;

	protected ArrayList<BaseChartComponent> mChartComponents = null;
	static final int SHAPE_ROUNDED = 3;
	static final int SHAPE_FLAT = 4;
	/**
	 * Set by resetRangePaths on new data or zoom and cleared by finalizeRangePaths, so the layout
	 * shift is applied once per rebuild.
	 */
	boolean needsLayout = true;

	private int borderColor;
	private boolean borderEnabled;
	private Paint borderPaint;
	/**
	 * Band of the entry at index 0; its path bounds drive the scroll offset and single-series
	 * alignment.
	 */
	private int primaryRangeIndex = 0;
	int barShape;

	public RangeGraph() {
		mDrawingType = EDrawingType.ERANGE_BAR_TYPE;
		SetFillColor(Color.CYAN);
		barShape = SHAPE_FLAT;
		yRanges = new ArrayList<Integer>();
		colors = new ArrayList<Integer>();
		rangePaths = new Path[10];
		mPaintArray = new Paint[10];
		for (int i = 0; i < 10; i++) {
			rangePaths[i] = new Path();
			mPaintArray[i] = new Paint();
		}

		// borderPaint gets borderColor and its stroke width only in configurePaints, at each Draw.
		setBorderEnabled(true);
		setBorderColor(Color.WHITE);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	
	public void clearYRangeArray() { 
		yRanges.clear();
	}
	
	public void clearColorArray() { 
		colors.clear();
	}
	
	public void addYRange(Integer yRange) { 
		yRanges.add(yRange);
	}
	
	public void setYRangeAtIndex(int index, Integer yRange) { 
		yRanges.set(index, yRange);
	}
	
	public Integer getYRange(int index) { 
		return yRanges.get(index);
	}
	
	public void addColor(Integer color) { 
		colors.add(color);
	}
	
	public void setYColorAtIndex(int index, Integer color) { 
		colors.set(index, color);
	}
	
	public Integer getColor(int index) { 
		return colors.get(index);
	}
	
	public boolean getBorderEnabled() {
		return borderEnabled;
	}

	public void setBorderEnabled(boolean borderEnabled) {
		this.borderEnabled = borderEnabled;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getBarShape() {
		return barShape;
	}

	public void setBarShape(int shape) {
		barShape = shape;
	}
	
	/**
	 * Defaults that configurePaints adds when no thresholds were supplied.
	 */
	public void populateYRangeArray() { 
		addYRange(10);
		addYRange(20);
		addYRange(30);
	}
	
	public void populateColorArray() { 
		addColor(Color.LTGRAY);		
		addColor(Color.DKGRAY);
		addColor(Color.YELLOW);
	}

	/**
	 * When reveal is enabled, each band paint and the border paint get a vertical gradient that
	 * keeps their color between showFrom and showTill and is transparent elsewhere.
	 */
	void applyRevealGradient(SchartChartBaseView view) {
		if (view.getIsRevealEnabled()) {
			for (int i = 0; i < yRanges.size(); i++) {        
	        	int[] colors = { Color.argb(0, 255, 255, 255),
	        			Color.argb(0, 255, 255, 255),
	        			Color.argb(255, Color.red(mPaintArray[i].getColor()), Color.green(mPaintArray[i].getColor()), Color.blue(mPaintArray[i].getColor())),
	        			Color.argb(255, Color.red(mPaintArray[i].getColor()), Color.green(mPaintArray[i].getColor()), Color.blue(mPaintArray[i].getColor())),
	        			Color.argb(0, 255, 255, 255),
	        			Color.argb(0, 255, 255, 255) };
	        	// The gradient runs from the bottom (y = view height) to the top, so stops are
	        	// fractions from the bottom; with height 400, showFrom 100 and showTill 300 the
	        	// stops are 0, .25, .25, .75, .75, 1.
	        	float[] position = { 0, (float) showFrom / view.getViewHeight(), (float) showFrom / view.getViewHeight(), (float) showTill / view.getViewHeight(), (float) showTill / view.getViewHeight(), 1 };
				LinearGradient mshaderGradient = new LinearGradient(0, view.getViewHeight(), 0, 0, colors, position, Shader.TileMode.REPEAT);
				mPaintArray[i].setShader(mshaderGradient);
			}
			
			// Uses the border color set by configurePaints earlier in the same Draw.
			int[] colors = { Color.argb(0, 255, 255, 255),
        			Color.argb(0, 255, 255, 255),
        			Color.argb(255, Color.red(borderPaint.getColor()), Color.green(borderPaint.getColor()), Color.blue(borderPaint.getColor())),
        			Color.argb(255, Color.red(borderPaint.getColor()), Color.green(borderPaint.getColor()), Color.blue(borderPaint.getColor())),
        			Color.argb(0, 255, 255, 255),
        			Color.argb(0, 255, 255, 255) };
        	float[] position = { 0, (float) showFrom / view.getViewHeight(), (float) showFrom / view.getViewHeight(), (float) showTill / view.getViewHeight(), (float) showTill / view.getViewHeight(), 1 };
			LinearGradient mshaderGradient = new LinearGradient(0, view.getViewHeight(), 0, 0, colors, position, Shader.TileMode.REPEAT);
			borderPaint.setShader(mshaderGradient);
			
		}
	}

	@Override
	public boolean Draw(Canvas aCanvas, SchartChartBaseView view) {
		super.Draw(aCanvas, view);
		ArrayList<SeriesPositionDataEntry> seriesPositionData = view.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);
		configurePaints(view);

		// With no position entries, only the axes and grid are drawn.
		if(seriesPositionData == null || seriesPositionData.size() <= 0) {
			drawAxesAndGrid(view, aCanvas);
			return true;
		}

		double seriesStartValueFromDataStart = seriesPositionData.get(0).getGraphXValue();
		// Pixel distance between the displayed start and the series' first x; for example, display
		// start 5, first x 2 and xscale 10 give 30, which finalizeRangePaths later subtracts.
		view.startPositionOffset = (float) (view.getSeriesPositionManager().getSeriesStartInDisplayData() -  seriesStartValueFromDataStart) * view.xscale;

		if(rangePaths[0] == null || view.newData || view.isZoom) {
			float[] xEndValuePositions = updateValuePositions(view, seriesPositionData, seriesStartValueFromDataStart);
			buildRangePaths(view, seriesPositionData, xEndValuePositions);
			finalizeRangePaths(view);
			// drawType 1 marks freshly built paths, which are drawn without an extra offset.
			drawRangeSeries(view, 1, aCanvas);
		} else {
			drawRangeSeries(view, 0, aCanvas);
		}
		drawAxesAndGrid(view, aCanvas);
		return true;
	}

	private void drawRangeSeries(SchartChartBaseView view, int drawType, Canvas aCanvas) {
		// For cached paths, one series is aligned through computeGraphBounds on the primary band,
		// and several series use the shared scrollOffset. Fresh paths use 0.
		float xOffset = drawType == 0 ? (view.getSeriesPositionManager().getSeriesSize() == 1 ? view.computeGraphBounds(rangePaths[primaryRangeIndex], view.graphPathRect, 0, 0, true, mSeriesId) : view.scrollOffset) : 0;
		applyRevealGradient(view);
		drawRangePaths(aCanvas, xOffset, drawType);
	}

	private void drawAxesAndGrid(SchartChartBaseView view, Canvas aCanvas) {
		if(mIsVisible)   {
			postDraw(aCanvas, view);
		}
		if(mChartComponents == null) {
			// The component list is fetched once and cached; the entry at index 1 is cast to Axis.
			mChartComponents = view.getChart().getComponentList();
		}
		// Only series 0 draws the grid, labels and marking line, so they are not repeated for each
		// series.
		if (mSeriesId == 0) { 
			((Axis)mChartComponents.get(1)).drawVerticalGrid(aCanvas, view);
			((Axis)mChartComponents.get(1)).drawXLabelsOnPath(aCanvas, view, false);
			((Axis)mChartComponents.get(1)).drawXAxisMarkingLine(aCanvas, view);
		}
	}

	private void buildRangePaths(SchartChartBaseView view, ArrayList<SeriesPositionDataEntry> seriesPositionData, float[] xEndValuePositions) {
		int[] dataRange = computeIndexRange(view, seriesPositionData);
		int rangeStartIndex = dataRange[0];
		int rangeEndIndex = dataRange[1];
		float xEndPosition = 0;
		float startX = 0;
		// Baseline of each bar: top edge when inverted, bottom edge otherwise
		float startYPixelPosition;
		if (view.getGraphInverted()) {
			startYPixelPosition = view.chartRegionOffsetTop + view.graphRegionOffsetTop;
		} else {
			startYPixelPosition = view.getViewHeight() - view.chartRegionOffsetBottom - view.graphRegionOffsetBottom - view.fixedBottomOffset;
		}
		for (int i = rangeStartIndex; i < rangeEndIndex; i++) {

			if (i == rangeStartIndex) { 
				startX = view.valuePositions[i * 2] - view.scrollOffset;
			}
			// valuePositions holds interleaved x,y pairs, so entry i uses slots 2i and 2i+1.
			float startY = view.valuePositions[i * 2 + 1];
			float endX = view.valuePositions[i * 2] - view.scrollOffset;
			float endY = view.valuePositions[i * 2 + 1];
			// The right edge comes from the range end positions; when they are null, the value
			// from the previous point (initially 0) is kept.
			if (xEndValuePositions != null) { 
				xEndPosition = xEndValuePositions[i * 2] - view.scrollOffset;
			} else {
				Utils.utilLog(LOG_CLASS, "Graph", Utils.ELogLevel.EDBG, "Variable :xEndValuePositions is null ");
			}

			float offsetLeft = view.chartRegionOffsetBottom;
			float offsetTop = view.chartRegionOffsetTop;
			float totalOffset = offsetLeft + view.graphRegionOffsetBottom + view.fixedBottomOffset;
			float totaloffsetTop = offsetTop + view.graphRegionOffsetTop;
			if (view.getGraphInverted()) {
				startY = view.getViewHeight() - view.valuePositions[i * 2 + 1];
				endY = view.getViewHeight() - view.valuePositions[i * 2 + 1];
				// Mirrors y within the graph region; for example, height 500, totalOffset 40,
				// totaloffsetTop 20 and y 120 give 500-40-(120-20) = 360.
				startY = view.getViewHeight() - totalOffset - (view.valuePositions[i*2+1] - totaloffsetTop);
				endY = startY;
			}

			Path mgraphPath = new Path();
			mgraphPath.moveTo(startX, startY);
			mgraphPath.reset();
			// Closed rectangle from the baseline to the value height, spanning endX to
			// xEndPosition.
			mgraphPath.moveTo(endX, startYPixelPosition);
			mgraphPath.lineTo(endX, endY);
			mgraphPath.lineTo(xEndPosition, endY);
			mgraphPath.lineTo(xEndPosition,startYPixelPosition);
			mgraphPath.close();
			assignPathToRange(seriesPositionData, i, mgraphPath);
		}
	}

	private int[] computeIndexRange(SchartChartBaseView view, ArrayList<SeriesPositionDataEntry> seriesPositionData) {
		// skips fake values padded at either end of the series
		int rangeStartIndex = 0;
		int rangeEndIndex = 0;
		rangeEndIndex = seriesPositionData.size();
		rangeStartIndex = 0;

		// Only the first mdata entry's flags are checked; for example, size 12 with both flags set
		// yields indices 1 to 10, end exclusive.
		if (view.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
			rangeEndIndex--;
		}
		if (view.getSeriesPositionManager().mdata.get(0).mleftFakeValue) {
			rangeStartIndex++;
		}
		return new int[] { rangeStartIndex, rangeEndIndex };
	}
	
	/**
	 * Linear search over the thresholds; with 10, 20, 30, a value of 5 gives band 0 and 15 gives
	 * band 1. A value of 35 exceeds every threshold and is clamped to the last band, 2.
	 */
	private void assignPathToRange(ArrayList<SeriesPositionDataEntry> seriesPositionData, int i, Path mgraphPath) {
		int rangeIndex = 0;
		for (rangeIndex = 0; rangeIndex < yRanges.size(); rangeIndex++) { 
			if (seriesPositionData.get(i).getGraphYValue(0) < yRanges.get(rangeIndex)) {
				break;
			}
		}
		if (rangeIndex == yRanges.size()) {
			rangeIndex = yRanges.size() - 1;
		}

		// Only updated when index 0 is drawn, that is, when there is no left padding entry.
		if(i==0)
			primaryRangeIndex = rangeIndex;

		rangePaths[rangeIndex].addPath(mgraphPath);
		// The band's color is reapplied for every point added to it.
		mPaintArray[rangeIndex].setColor(getColor(rangeIndex));
	}

	private void drawRangePaths(Canvas aCanvas, float xOffset, int drawType) {
		// Each band is filled first, then stroked with the border paint along the same outline.
		if (mIsVisible == true) { 
			for (int i = 0; i < yRanges.size(); i++) {
				if(drawType == 0) {
					// Path.offset changes the stored path, so each cached redraw moves it relative
					// to where the previous frame left it.
					rangePaths[i].offset(xOffset, 0);
				}
				aCanvas.drawPath(rangePaths[i], mPaintArray[i]);
				if(borderEnabled)
					aCanvas.drawPath(rangePaths[i], borderPaint);
			}
		}
	}

	private void finalizeRangePaths(SchartChartBaseView view) {
		if (needsLayout ) {
			if (view.isZoom) {
				zoomRangePaths(view);
			} else { 
				for (int i = 0; i < yRanges.size(); i++) { 
					rangePaths[i].offset(-view.startPositionOffset, 0);
				}
			}
			// The primary band's left bound becomes the view's current scroll offset.
			rangePaths[primaryRangeIndex].computeBounds(view.graphPathRect, true);
			view.currentScrollOffset = view.graphPathRect.left;
			needsLayout = false;
		}
	}

	private void zoomRangePaths(SchartChartBaseView view) {
		// Half the clip width, used as the zoom pivot.
		float horizontalCenter = (view.viewClipRect.right - view.viewClipRect.left) / 2;
		if (view.currentScrollOffset == 0) {
			// With no scroll yet, the start offset is scaled around the center; for example,
			// offset 30, center 200 and a zoom ratio of 2 give move 460 and a shift of -260. The
			// shift is applied only if it does not exceed the clip left plus the marking offset.
			float move = (view.startPositionOffset + horizontalCenter) * (view.dataZoomScaleFactor/view.dataCurrentZoomFactor);
			transformMatrix.reset();
			if (-(move - horizontalCenter) <= view.viewClipRect.left + view.chartMarkingOffset) {
				transformMatrix.postTranslate(-(move - horizontalCenter), 0);
				view.scrollOffsetPostZoom = -(move - horizontalCenter);
				for (int i = 0; i < yRanges.size(); i++) { 
					rangePaths[i].transform(transformMatrix);
				}
			}
		} else {
			// When already scrolled, the current offset is scaled around the center instead, and
			// the clip left edge is subtracted from the shift.
			float move = (view.currentScrollOffset - horizontalCenter) * (view.dataZoomScaleFactor/view.dataCurrentZoomFactor);
			transformMatrix.reset();
			if (move + horizontalCenter <= view.viewClipRect.left + view.chartMarkingOffset) {
				transformMatrix.postTranslate(move + horizontalCenter - view.viewClipRect.left, 0);
				view.scrollOffsetPostZoom = move + horizontalCenter - view.viewClipRect.left;
				for (int i = 0; i < yRanges.size(); i++) { 
					rangePaths[i].transform(transformMatrix);
				}
			}
		}
	}

	private float[] updateValuePositions(SchartChartBaseView view, ArrayList<SeriesPositionDataEntry> seriesPositionData, double seriesStartValueFromDataStart) {
		float[] xEndValuePositions = null;
		// Positions are regenerated only when missing, new or zoomed; otherwise the existing ones
		// are kept and null is returned for the end positions.
		if ((view.valuePositions == null) || view.newData || view.isZoom) {
		view.valuePositions = view.generateshiftTransformedValues(seriesPositionData, seriesStartValueFromDataStart);
		xEndValuePositions = view.generateRangeshiftTransformedValues(seriesPositionData, seriesStartValueFromDataStart);
			// Series 0 publishes its positions as the primary set for the view.
			if(mSeriesId == 0) {
				view.primaryValuePositions = view.valuePositions; 
			}
		}
		resetRangePaths(view);
		return xEndValuePositions;
	}

	/**
	 * Gives each band an empty path so that assignPathToRange accumulates only the current data.
	 * It also requests a layout shift when data is new or zoomed.
	 */
	private void resetRangePaths(SchartChartBaseView view) {
		for (int i = 0; i < yRanges.size(); i++) { 
			rangePaths[i] = new Path();
		}
		for (int i = 0; i < yRanges.size(); i++) { 
			rangePaths[i].reset();
		}
		if(view.newData || view.isZoom) {
			needsLayout = true;
		}
	}

	/**
	 * Border stroke is 1dp. Each band paint is reset to a plain fill, and the rounded shape adds a
	 * 30px corner effect with round joins and caps.
	 */
	private void configurePaints(SchartChartBaseView view) {
		if(borderEnabled){
			borderPaint.setStrokeWidth( Utils.convertDpToPixel(1.0f,view.getContext()));
			borderPaint.setColor(borderColor);
		}
		if (yRanges.isEmpty()) {
			populateYRangeArray();
		}
		// Colors are defaulted separately from thresholds, so a caller who supplies only
		// thresholds must also supply matching colors.
		if (colors.isEmpty())
			populateColorArray();
		for(int i=0; i<yRanges.size(); i++) {
			mPaintArray[i].setAntiAlias(true);
			mPaintArray[i].setStyle(Paint.Style.FILL);
			mPaintArray[i].setPathEffect(null);
			if (barShape == SHAPE_ROUNDED) {
				mPaintArray[i].setDither(true);
				mPaintArray[i].setStyle(Paint.Style.FILL_AND_STROKE);
				mPaintArray[i].setStrokeJoin(Paint.Join.ROUND);
				mPaintArray[i].setStrokeCap(Paint.Cap.ROUND);
				mPaintArray[i].setPathEffect(new CornerPathEffect(30.0f));
				mPaintArray[i].setAntiAlias(true);
			}
		}
	}
}
