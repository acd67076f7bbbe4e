/*
 * Draws one chart series as vertical bars, either a single value rising from the Y-axis minimum or
 * a two-value body between a low and a high. Each bar is coloured by whether it meets a goal
 * range, and a tick-shaped mark can be added on top. Draw picks one of two routes. When the view
 * reports new data, a zoom or a min/max animation, it rebuilds one Path per entry through
 * setBarWidth, initValuePositions, initGraphPaths and setPathOfBarAtx, then shifts the paths by
 * the start offset and paints them with drawNewGraph. Otherwise drawShiftedGraph moves the cached
 * paths sideways in place and repaints them. Both painting routes share pathBounds, the bar and
 * tick Paint arrays and focusPosition, and postDrawComponents runs after either one.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2InternalDataSeries;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

/**
 * Most per-bar geometry is passed between methods through instance fields (barTopY, barBottomY,
 * tickMarkY, maxBarSpan, edgeBarFlags), so the rebuild methods must run in the order Draw calls
 * them.
 */
public class CandleBarGraph extends BaseXyGraph{

	private static final Class<?> logClass = CandleBarGraph.class;

	/**
	 * Decided on each rebuild from the first entry alone: true when it carries exactly two Y
	 * values. Painting then switches to the side-by-side pair
	 * drawGoalAchievedBar1/drawGoalAchievedBar2.
	 */
	private boolean hasSecondaryBars = false;
	/**
	 * Parsed on every call of drawGoalAchievedBar2 to colour the secondary bar, whatever the goal
	 * colours are.
	 */
	private final String defaultColor = "#bec920";
	/**
	 * Upper and lower clamps, in pixels, for the secondary bar height computed in setPathOfBarAtx;
	 * a height of zero or less is left unclamped at the low end.
	 */
	private final float maxSecondaryHeight = Utils.convertDpToPixel(140);
	private final float minSecondaryHeight = Utils.convertDpToPixel(10);
	public int showFrom = 0;
	public int showTill = 0;
	/**
	 * Compared against pixel heights in setPathOfBarAtx, and only when minHeightEnable is set.
	 */
	float minBarHeight;
	boolean minHeightEnable;
	/**
	 * computeLabelOffset reads 0 as top, 1 as centre and 2 as bottom; any other value leaves the
	 * tick y at 0 for bars at least 26dp tall.
	 */
	int tickMarkAlign;
	/**
	 * When set, a single-value bar below the maximum goal is treated as missed even if it reaches
	 * the minimum goal (see isGoalAchieved).
	 */
	boolean colorChangeOnMaxGoal;
	/**
	 * Fetched lazily from the chart. Index 1 is cast to Axis and index 2 to Focus, so the chart's
	 * component list must keep that order.
	 */
	protected ArrayList<BaseChartComponent> mChartComponents = null;
	boolean initialized = true;
	boolean focusAlphaEnable;
	boolean overUnderBarEnable = false;
	/**
	 * Smallest pixel y (highest point on screen) among the entries' first Y positions, recomputed
	 * only when secondary bars exist.
	 */
	private float minTopPixel;
	/**
	 * Divisor that scales each entry's second value into the secondary bar height.
	 */
	private float yMaxPixel;


	/**
	 * Refreshed only on the rebuild route; the shifted route reuses the list and the paths built
	 * from it.
	 */
	ArrayList<SeriesPositionDataEntry> seriesEntries;

	// Bar's width calculation parameter.
	boolean[] edgeBarFlags = new boolean[2];
	/**
	 * Working top and bottom pixel y of the bar being built; setPathOfBarAtx may rewrite them for
	 * the minimum height, and initGraphPaths then reads the adjusted values.
	 */
	private float barBottomY, barTopY;
	/**
	 * -1 disables time-based width; setBarWidth also turns 0 into -1.
	 */
	long barWidthTime = -1;
	/**
	 * Bar width before zoom: each bar spans x ± dataZoomScaleFactor * barWidth / 2 around its
	 * pixel position.
	 */
	float barWidth = 0.40f;
	/**
	 * Read from the Focus component and passed to the bar drawers as the distance over which a bar
	 * past the focus fades out.
	 */
	float focusWidth = 0.0f;
	/**
	 * Number of Y values per entry; in the normal layout of cbView.valuePositions each entry
	 * occupies numOfY + 1 floats (x first, then the Y pixels).
	 */
	int numOfY = 2;

	// Bar parameters.
	float focusPosition = 0.0f;
	/**
	 * Raised just before initGraphPaths and cleared once the start offset has been applied, so
	 * that offset is subtracted once per rebuild.
	 */
	boolean needsPathRebuild = true;
	boolean barsVisible = true;
	float barCornerRadius = 0f;
	/**
	 * Radius actually used for the current bar after clamping to half its height and half its
	 * width.
	 */
	float computedBarRadius;
	/**
	 * Tallest segment span seen so far for the current entry in the multi-Y-set layout; reset to 0
	 * on each entry's last segment.
	 */
	float maxBarSpan = 0f;
	/**
	 * Tick y for the multi-Y-set layout, taken from the tallest segment of the entry.
	 */
	float tickMarkY = 0f;
	/**
	 * Extra width added for edge bars that carry over/under markers. It is set only when the
	 * feature is switched on.
	 */
	float overUnderOffset = 0f;

	// Style parameters, independent of data.
	Paint barPaint = new Paint();

	private boolean manualGoalAchieve = false;
	private boolean manualTickMark = false;
	/**
	 * The five arrays below hold one slot per series entry and are allocated together in
	 * initValuePositions. Tick paths and tick positions stay null for bars that get no tick.
	 */
	private Path[] barPaths = null;
	private Path[] secondaryPaths = null;
	private Path[] tickPaths = null;
	private Position[] tickPositions = null;
	private Position[] barPositions = null;

	/**
	 * Index 2 holds no colour of its own: before each past-focus draw it copies the colour of
	 * index 0 or index 1 and then takes the fade alpha.
	 */
	private Paint[] barPaints = new Paint[3]; //0 - Goal achieved , 1 - Goal not achieved, 2 - bar past the focus

	/** Min/Max goal value */
	private float[] goalValues = new float[2];

	/**
	 * Shared scratch rectangle. computeBounds writes it, and the draw methods read it to decide
	 * which side of the focus a bar is on; with secondary bars it holds the secondary path's
	 * bounds, since those are computed last.
	 */
	private RectF pathBounds = new RectF();

	/**
	 * Index 0 paints ticks left of the focus and index 1 ticks right of it; the index 1 alpha is
	 * also faded by the achieved-bar drawers.
	 */
	private Paint[] tickPaints = new Paint[2];
	private boolean tickMarkEnabled = false;

	/**
	 * Sets up three anti-aliased fill paints and two white tick paints. Scale and alpha start at
	 * zero, so a depth-change or reveal animation shows nothing until the animation setters raise
	 * them.
	 */
	public CandleBarGraph() {
		super();

		mDrawingType = EDrawingType.ECANDLE_BAR_TYPE;
		computedBarRadius = 0f;

		for (int i = 0; i < barPaints.length; i++)
			{
			barPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			barPaints[i].setStyle(Paint.Style.FILL);
			}

		tickPaints[0] = new Paint();
		tickPaints[0].setStyle(Paint.Style.FILL);
		tickPaints[0].setColor(Color.WHITE);
		tickPaints[0].setAntiAlias(true);

		tickPaints[1] = new Paint();
		tickPaints[1].setStyle(Paint.Style.FILL);
		tickPaints[1].setColor(Color.WHITE);
		tickPaints[1].setAntiAlias(true);

		// Animation parameters
		pathScale = 0f;
		pathAlpha= 0;
		tickMarkScale = 0f;
		tickMarkAlpha = 0;
	}

	/**
	 * Same setup as the no-argument constructor, with the series id passed to the base class.
	 */
	public CandleBarGraph(int seriesID) {
		super(seriesID);

		mDrawingType = EDrawingType.ECANDLE_BAR_TYPE;
		computedBarRadius = 0f;

		for (int i = 0; i < barPaints.length; i++)
			{
			barPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			barPaints[i].setStyle(Paint.Style.FILL);
			}

		tickPaints[0] = new Paint();
		tickPaints[0].setStyle(Paint.Style.FILL);
		tickPaints[0].setColor(Color.WHITE);
		tickPaints[0].setAntiAlias(true);

		tickPaints[1] = new Paint();
		tickPaints[1].setStyle(Paint.Style.FILL);
		tickPaints[1].setColor(Color.WHITE);
		tickPaints[1].setAntiAlias(true);

		// Animation parameters
		pathScale = 0f;
		pathAlpha= 0;
		tickMarkScale = 0f;
		tickMarkAlpha = 0;
	}
	/**
	 * This is to set if the graph bar colour should change when Max Goal Achieved
	 * @param IsChanged true/false
	 */
	public void setColorChangeOnMaxGoalAchieved(boolean IsChanged){
		colorChangeOnMaxGoal = IsChanged;
	}

	/**
	 * Returns true/false
	 * @return true/false
	 */
	public boolean getColourChangedOnMaxGoalAchieved(){
		return colorChangeOnMaxGoal;
	}

	/**
	 * This is to set the corner radius of the Graph bar
	 * @param radius corner radius in pixels
	 */
	public void setBarCornerEffectVal(float radius){
		// Stored as given. setPathOfBarAtx clamps it per bar, for example a 15px radius on a bar
		// 20px wide and 30px tall becomes min(15, min(10, 15)) = 10px.
		barCornerRadius = radius;
	}

	/**
	 * Returns corner radius of the graph bar
	 * @return Float corner radius of the graph bar
	 */
	public float getBarCornerEffect(){
		return barCornerRadius;
	}

	/**
	 * This is to provide the bar width in time on which the bar width will be calculated.
	 *
	 * @param time in milliseconds
	 */
	public void SetBarWidthByTime(long time){
		// Divided by the view's current depth-level multiplier on each rebuild, for example 600 /
		// 1200 gives a bar width of 0.5.
		barWidthTime = time;
	}

	/**
	 * Returns tick mark alignment(top-0 center-1 bottom-2)
	 * @return int tick alignment flag
	 */
	public int getTickMarkAlign() {
		return tickMarkAlign;
	}

	/**
	 * This is to align the tick mark for the Goal Value Achieved i.e. Top, Center or
	 * Bottom of each Graph Bar's
	 * @param align
	 */
	public void setTickMarkAlign(int align) {
		// Takes effect on the next rebuild, when computeLabelOffset places the tick.
		this.tickMarkAlign = align;
	}
	/**
	 * Returns true/false if over  under graph area enable or not
	 * @return true/false
	 */
	public boolean isOverUnderGraphAreaBarEnable() {
		return overUnderBarEnable;
	}

	/**
	 *  By this flag graph bars can be drawn in over under graph area
	 * @param isOverUnderGraphAreaBarEnable set true/false
	 */
	public void setOverUnderGraphAreaBarEnable(
			boolean isOverUnderGraphAreaBarEnable) {
		// Turning the feature on also fixes overUnderOffset at twice the marker's horizontal
		// overhang, which later widens edge-bar distances in Draw and drawShiftedGraph.
		this.overUnderBarEnable = isOverUnderGraphAreaBarEnable;
		//based on using this feature overUnderOffset initialization.
		if (isOverUnderGraphAreaBarEnable) overUnderOffset = 2* ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR;
	}

	/**
	 *
	 * You can change bar width visually.
	 *
	 *
	 * @param barWidth float value
	 */

	public void SetBarWidth(float barWidth) {
		// Ignored when barWidthTime is set, because setBarWidth then overwrites it; a 0 becomes
		// 0.3 on the next rebuild.
		this.barWidth = barWidth;
	}


	/**
	 * The minHeight will be used when height of the bar is less than this value.
	 *
	 * @return
	 */
	public float getMinBarHeight() {
		return minBarHeight;
	}

	/**
	 * The minHeight will be used when height of the bar is less than this value.
	 *
	 * @param minHeight
	 */
	public void setMinBarHeight(float minHeight) {
		// In pixels; a bar of nonzero height below this is stretched by setPathOfBarAtx when
		// minHeightEnable is true.
		this.minBarHeight = minHeight;
	}

	/**
	 * @return the minHeightEnable
	 */
	public boolean isMinHeightEnable() {
		return minHeightEnable;
	}

	/**
	 * @param minHeightEnable the minHeightEnable to set
	 */
	public void setMinHeightEnable(boolean minHeightEnable) {
		this.minHeightEnable = minHeightEnable;
	}
	/**
	 * Returns the Maximum Goal Value set or 0.0f(default value)
	 * @return Maximum Goal Value set or 0.0f(default value)
	 */
	public float getMaxGoalValue() {
		// Index 1 of goalValues; for two-value bars the bar's second value must be at least this
		// for the goal to count as met.
		return goalValues[1];
	}

	/**
	 * Sets the Maximum Goal Value(Default 0.0f)
	 * @param value Float .
	 */
	public void setMaxGoalValue(float value) {
		goalValues[1] = value;
	}

	/**
	 * Returns the Minimum Goal Value set or 0.0f(default value)
	 * @return Minimum Goal Value set or 0.0f(default value)
	 */
	public float getMinGoalValue() {
		return goalValues[0];
	}

	/**
	 * Sets the Minimum Goal Value(Default 0.0f)
	 * @param value Float .
	 */
	public void setMinGoalValue(float value) {
		// Index 0 of goalValues; a single-value bar meets the goal when its value is at least
		// this.
		goalValues[0] = value;
	}

	/**
	 * Set the Y value index array
	 * @param value
	 */
	public void setYValueIndices(float[] value){
		// The index array is created once, with the length of the first array passed in, and is
		// reused on later calls; each float is truncated to an int index.
		if ( mMultiYIndices == null){
			mMultiYIndices = new int[value.length];
		}
		for(int i = 0; i <value.length; i++ )
			mMultiYIndices[i] = (int)value[i];
	}

	/**
	 * This is to get the color assigned to Goal achieved
	 * @return The color value for the Goal achieved
	 */
	public int getGoalAchievedGraphColor() {
		// Colour of the paint used for met-goal bars left of the focus, which is also copied into
		// the past-focus paint.
		return barPaints[0].getColor();
	}

	/**
	 * Assigns the color for the Goal achieved
	 * @param color Color value to be assigned
	 */
	public void setGoalAchievedGraphColor(int color) {
		barPaints[0].setColor(color);
	}

	/**
	 * This is to get the color assigned to Goal Missed
	 * @return The color value for the Goal achieved Missed
	 */
	public int getGoalMissedGraphColor() {
		return barPaints[1].getColor();
	}

	/**
	 * Assigns the color for the Goal missed
	 * @param color Color value to be assigned
	 */
	public void setGoalMissedGraphColor(int color) {
		barPaints[1].setColor(color);
	}

	/**
	 * Sets either to show or not to show the tick mark for the Goal Value Achieved
	 * @param flag Set true/false
	 */
	public void setIsTickMark(boolean flag) {
		// Ticks still need a met goal (or a manual per-entry flag) and a bar taller than
		// CHART_BAR_MIN_HEIGHT_FOR_TICK_MARK.
		tickMarkEnabled = flag;
	}
	/**
	 * Returns the flag signifying the show Goal Value achieved or Not
	 * @return truw/false
	 */
	public boolean getTickMark() {
		return tickMarkEnabled;
	}



	/**
	 * Vertical scale and alpha applied to bars while a depth-level change or reveal animation is
	 * enabled.
	 */
	float pathScale;
	int pathAlpha;

	/**
	 * Scale (both axes, about the tick centre) and alpha applied to tick marks during the same
	 * animations.
	 */
	float tickMarkScale;
	int tickMarkAlpha;

	public void setAlphaRect(SchartChartBaseView cbView){
        int[] alphaBaseColor= {Color.argb(255, 160, 160, 160),Color.argb(255, 160, 160, 160),	Color.argb(0, 160, 160, 160)};
        int[] alphaBaseColor1= {Color.argb(255, 0, 160, 0),Color.argb(255, 0, 160, 0),	Color.argb(0, 0, 160, 0)};
        float[] alphaStops = {0.0f, 0.7f, 0.9f};
	}
	/**
	 * The bar drawers scale vertically about barPositions[i] by this value, so 0 flattens every
	 * bar onto its pivot line and 1 draws it at full height.
	 */
	public void setPathScale(float tempAniScaleValue){
		pathScale = tempAniScaleValue;
	}

	public void setPathAlpha(int tempAniAlphaValue){
		pathAlpha = tempAniAlphaValue;
	}

	public void setTickMarkScale(float tempAniScaleValue){
		tickMarkScale = tempAniScaleValue;
	}

	public void setTickMarkAlpha(int tempAniAlphaValue){
		tickMarkAlpha = tempAniAlphaValue;
	}

	@Override
	public boolean Draw(Canvas canvas, SchartChartBaseView cbView) {
		// The base class draws first. This method always returns true, even when an
		// IndexOutOfBoundsException was caught and printed, so postDrawComponents still runs.
		super.Draw(canvas, cbView);

		float thisWidth = barWidth;
		// The cheap route is taken only when nothing changed: no new data, no zoom and no min/max
		// animation. The cached paths are then just moved horizontally.
		if(cbView.newData == false && cbView.isZoom == false && cbView.isInMinMaxAnimation == false) {
			try{
				drawShiftedGraph(canvas, cbView, thisWidth);
			}
			catch(IndexOutOfBoundsException exception)
			{
				exception.printStackTrace();
			}
        }
        else {
        	// Cleared before setPathOfBarAtx sets them again for a first or last bar that gets
        	// over/under markers.
        	edgeBarFlags[0] = edgeBarFlags[1] = false;
			seriesEntries = cbView.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);
			hasSecondaryBars = (seriesEntries != null && seriesEntries.size() > 0 && seriesEntries.get(0).YValueCount() == 2);
			// Per-series manual flags are read only when the data list is non-empty, using
			// mSeriesId as the list index.
			if(cbView.getData().getDatas().size() > 0){
				manualGoalAchieve = cbView.getData().getDatas().get(mSeriesId).getUseManualGoalAchieve();
				manualTickMark = cbView.getData().getDatas().get(mSeriesId).getUseManualTickMark();
				mUseMultiYValueSet = cbView.getData().getDatas().get(mSeriesId).getUseCandleMultiYValueSet();
			}
			// Dropping the cached paths forces initValuePositions to allocate new arrays sized to
			// the current entries.
			barPaths = null;
			secondaryPaths = null;
			numOfY = cbView.getnumOfY();

			if (mChartComponents == null) {
 				mChartComponents = cbView.getChart().getComponentList();
 			}

            // Focus values are refreshed only for a single-series chart; with more series,
            // focusPosition keeps its earlier value (0 at first).
            if ( cbView.getSeriesPositionManager().getSeriesSize() == 1 ) {
				Focus focus = (Focus) mChartComponents.get(2);
				// Focus position is a fraction of the view width, for example 0.5 on a 1080px view
				// gives x = 540.
				focusPosition = focus.getFocusPosition() * cbView.getViewWidth();
				focusWidth = focus.getFocusWidth();
				focusAlphaEnable = focus.isFocusAlphaEnable();
            }
            setBarWidth(cbView);
            thisWidth = barWidth;
            float startPositionOffset = 0;

            try{
                // Value positions must be generated before initGraphPaths reads
                // cbView.valuePositions; the returned start offset is applied to the finished
                // paths below.
                startPositionOffset = initValuePositions(cbView);
                needsPathRebuild = true;
                initGraphPaths(cbView, thisWidth);
            }
            catch(IndexOutOfBoundsException exception)
            {
                exception.printStackTrace();
            }

            // While auto-scroll runs, each rebuild adds the current scroll offset to the view's
            // residue.
            if(cbView.isAutoScrollRunning)
            	cbView.autoScrollResidue += cbView.scrollOffset;

            if (needsPathRebuild) {
                // Paths are built at absolute pixel x. Subtracting the start offset moves them
                // onto the screen, for example a bar built at x = 900 with an offset of 600 lands
                // at 300. Tick and bar pivot positions are moved only for entries that have a tick
                // path.
                if (!cbView.isZoom) {
					for(int i = 0; seriesEntries != null && i < seriesEntries.size(); i++) {
						barPaths[i].offset(-startPositionOffset, 0);
						secondaryPaths[i].offset(-startPositionOffset, 0);
						if(tickPaths[i] != null){
							tickPaths[i].offset(-startPositionOffset, 0);
							tickPositions[i].xval -= startPositionOffset;
							barPositions[i].xval -= startPositionOffset;
						}
					}
				}
				// adjust leftPathDist and rightPathDist
				// for edge case bars
				boolean bIncrementPtrs = (mSeriesId == 0 && (seriesEntries != null) && (seriesEntries.size() > 0));
				// Only series 0 on new data shrinks the view's left and right path distances by
				// half a bar width, widened by overUnderOffset for an edge bar with markers. For
				// example, width 20 plus offset 10 on the left gives a 15px reduction.
				if (bIncrementPtrs && cbView.newData) {
					float leftDelta = edgeBarFlags[0] ? overUnderOffset : 0;
					float rightDelta = edgeBarFlags[1] ? overUnderOffset : 0;

					cbView.leftPathDist -= (thisWidth + leftDelta)/2;
					cbView.rightPathDist -= (thisWidth + rightDelta)/2;
				}
				needsPathRebuild = false;
            }

		    try{
		    	drawNewGraph(canvas, cbView, thisWidth);
		    }
		    catch(IndexOutOfBoundsException exception)
		    {
		        exception.printStackTrace();
		    }
        }
		// Runs on both routes, after the bars, so the axis labels and marking line are painted
		// over them.
		postDrawComponents(canvas, cbView);

		return true;
	}

	protected void postDrawComponents(Canvas canvas, SchartChartBaseView cbView){
		// Base post-drawing runs first. Only series 0 draws the X labels and marking line, so they
		// appear once however many series there are.
		postDraw(canvas, cbView);
		if (mChartComponents == null) {
			mChartComponents = cbView.getChart().getComponentList();
		}

		if (mSeriesId == 0) {
			Axis axisComponent = (Axis) mChartComponents.get(1);
			// Per-bar label colours (from customLabelColorArray) are used only for custom X labels
			// outside the multi-Y-set layout.
			axisComponent.setIsCustomLabelColor(cbView.iscustomXLabel() && mUseMultiYValueSet == false);
			axisComponent.drawXLabelsOnPath(canvas, cbView, false);
			axisComponent.drawUserMarkingLine(canvas, cbView);
		}

		// run the focus on the first draw
		if (cbView.getInitDraw()){
			// The initial-draw flag is cleared right after the focus runs, so this happens on the
			// first frame only.
			cbView.runFocus(true);
			cbView.setInitDraw(false);
		}
	}

	protected void setBarWidth(SchartChartBaseView cbView){
		// A zero bar width or zero width time is treated as unset and normalised before use.
		if (barWidth == 0) {
			SetBarWidth(0.3f);
		}
		if (barWidthTime == 0) {
			SetBarWidthByTime(-1);
		}

		// set/update barWidth based on depth level if barWidthTime
		// property is set.
		if (barWidthTime != -1) {
			// Overrides barWidth whenever a time width is set, so zoom depth changes resize the
			// bars.
			barWidth = (float) ((float) barWidthTime / cbView.getSeriesPositionManager()
					.getCurrentDepthLevelMultiplier());
		}
	}

	protected float calculateStartOffset(SchartChartBaseView cbView, double defaultXvalue){
		float startPositionOffset;
		// When the view's time depth multiplier equals this constant, the view supplies a
		// month-specific start position. Otherwise the distance from the first shown data x to
		// defaultXvalue is DST-adjusted and scaled to pixels by xscale.
		if(2592000000L == cbView.getTimeDepthMultiplier()){
			startPositionOffset = cbView.getMonthStartPosition(mSeriesId);
		}else{
			startPositionOffset = cbView.adjustDst(
					(float) (cbView.getSeriesPositionManager()
							.getSeriesStartInDisplayData() - defaultXvalue))
					* cbView.xscale;
		}

		// A negative scroll moves the start further by the part of the screen range hidden by
		// zoom, for example (1 - 0.8) * 1000 = 200px.
		if(cbView.scrollOffset < 0){
			float fullRange = (1 - cbView.dataZoomScaleFactor)
					* cbView.screenPixelRange;
			startPositionOffset -= fullRange;
		}

		// A secondary series records how far its start differs from the value stored by the series
		// drawn before it, so series 0 is expected to run first.
		if(mSeriesId != 0){
			cbView.currentOffsetDelta = cbView.startPositionOffset - startPositionOffset;
		}
		// The computed offset is always stored on the view. During min/max animation the method
		// instead returns the negated current scroll offset.
		cbView.startPositionOffset = startPositionOffset;
		if (cbView.isInMinMaxAnimation)
			startPositionOffset = -cbView.currentScrollOffset;
		return startPositionOffset;
	}

	protected float initValuePositions(SchartChartBaseView cbView){
		boolean validaSeriesEntries = (seriesEntries != null && seriesEntries.size() > 0);
		// The first entry's x is the reference point; with no entries, the start of the whole
		// display data is used.
		double defaultXvalue = validaSeriesEntries ? seriesEntries
				.get(0).getGraphXValue() : cbView
				.getSeriesPositionManager().mseriesStartWholeInDisplayData;

		float startPositionOffset = calculateStartOffset(cbView, defaultXvalue);

			if (validaSeriesEntries) {
				cbView.useSeriesMatrix = true;
				cbView.curSeriesId = mSeriesId;
				// Three layouts write cbView.valuePositions: the multi-Y-set layout, the month
				// layout (chosen by the same depth constant as the start offset) and the standard
				// stride-(numOfY + 1) layout.
				if(mUseMultiYValueSet){
					cbView.valuePositions = cbView
							.generateshiftTransformedValuesMultiYSet(seriesEntries,
							defaultXvalue, numOfY, mMultiYIndices);
				}else{
					if(2592000000L == cbView.getTimeDepthMultiplier()){
						cbView.valuePositions = cbView
								.generateshiftTransformedValuesForMonths(seriesEntries,
										defaultXvalue, numOfY, mMultiYIndices);
					}else{
						cbView.valuePositions = cbView
								.generateshiftTransformedValuesMultiY(seriesEntries,
										defaultXvalue, numOfY, mMultiYIndices);
					}
				}
				// A fresh label colour array (one slot per entry) is created only when custom X
				// labels are on and either no array exists yet or the data is new.
				boolean initCustomLabelArray = !((cbView.customLabelColorArray != null && !cbView.newData) || !cbView.isCustomXLabel);
				if (initCustomLabelArray)
					cbView.customLabelColorArray = new float[seriesEntries.size()];
			} else {
                // With no entries, valuePositions ends up null and only boundaryPositions is
                // produced, with its indices 0 and 2 shifted by the start offset.
                if(2592000000L == cbView.getTimeDepthMultiplier() && seriesEntries != null){
                    cbView.valuePositions = cbView
							.generateshiftTransformedValuesForMonths(seriesEntries,
									defaultXvalue, numOfY, mMultiYIndices);
                }
                // valuePositions array is uninitialized. So set
				// boundaryPositions using default xval
				cbView.boundaryPositions = cbView
						.generateshiftTransformedBoundaryValues(cbView
								.getSeriesPositionManager().mseriesStartWholeInDisplayData);
				// offset boundaryPositions by the start offset
				cbView.boundaryPositions[0] -= startPositionOffset;
				cbView.boundaryPositions[2] -= startPositionOffset;

				cbView.valuePositions = null;
			}
			if(mSeriesId  == 0)
			{
				// Series 0 publishes its positions for the other series to use.
				cbView.primaryValuePositions = cbView.valuePositions;
			}
			// New arrays are allocated when entries exist and either the cached paths were dropped
			// or a min/max animation runs. Draw drops them before each rebuild, so a rebuild with
			// entries always allocates.
			boolean initBarPaths = (((barPaths != null) && (!cbView.isInMinMaxAnimation)) || (seriesEntries == null)) ? false
					: true;
			if (initBarPaths) {
				// Bar and secondary paths get an empty Path per entry, while tick paths and
				// positions stay null until a tick is built.
				barPaths = new Path[seriesEntries.size()];
				secondaryPaths = new Path[seriesEntries.size()];
				tickPaths = new Path[seriesEntries.size()];
				tickPositions = new Position[seriesEntries.size()];
				barPositions = new Position[seriesEntries.size()];
				for (int i = 0; i < seriesEntries.size(); i++) {
					barPaths[i] = new Path();
					barPaths[i].reset();
					secondaryPaths[i] = new Path();
					secondaryPaths[i].reset();
				}
			} else {
				Utils.utilLog(logClass, "Graph",
						Utils.ELogLevel.EDBG, "Variable :entries is null ");
			}
			return startPositionOffset;
	}

	protected boolean isGoalAchieved(int i){
		/* Check if the goal is achieved or missed.
	     * By default the goal is missed while the actual data value is less than goal value.
	    * The data entry could contain an explicit flag specifying if the goal is achieved.
	    */
		boolean isGoalAchieved = false;
		// With manual goals, the entry's own flag decides and the goal values are ignored.
		if (manualGoalAchieve)
		{
			isGoalAchieved = seriesEntries.get(i).getGoalAchieve();
		}
		else
		{
			// Two-value bars meet the goal when the low end is at or below the minimum goal and
			// the high end is at or above the maximum goal. This reads the values at
			// mMultiYIndices[0] and [1], so setYValueIndices must have been called. For example,
			// goals [50, 80] with a low of 40 and a high of 90 give true. A single value meets it
			// when it is at least the minimum goal.
			boolean isGoalAchievedDefault =((numOfY > 1 && goalValues[0]>=(float)seriesEntries.get(i).getGraphYValue(mMultiYIndices[0]) && goalValues[1] <= (float)seriesEntries.get(i).getGraphYValue(mMultiYIndices[1]))
					||(numOfY <= 1 && goalValues[0] <= (float)seriesEntries.get(i).getGraphYValue(0)));
			// For example, with goals [50, 80] and colour change on, a value of 60 passes the
			// default test but is below 80, so it is treated as missed; a value of 85 counts as
			// met.
			boolean isGoalAchievedColorChange =(numOfY <=1 && goalValues.length > 1 && colorChangeOnMaxGoal && goalValues[1] > (float)seriesEntries.get(i).getGraphYValue(0));
			// when the color change on max goal applies, the goal is treated as not achieved
			isGoalAchieved = isGoalAchievedDefault && !isGoalAchievedColorChange;
		}

		return isGoalAchieved;
	}

	protected void initGraphPaths(SchartChartBaseView cbView, float thisWidth){
		barTopY = 0;
		barBottomY =0;
		yMaxPixel = cbView.getYmaxDataValue1();
		// The Y-axis minimum is transformed to pixels and becomes the bottom of every single-value
		// bar.
		float [] data = {0,cbView.GetYValueMinOnYAxis()};
		 cbView.transformPointArray(data);
		 barBottomY = data[1];
		int seriesEntryIndex = 0;
		if(seriesEntries != null) {
			if(hasSecondaryBars) {
				// Seeded high so the first entry's pixel y replaces it. The minimum is taken over
				// index (numOfY + 1) * i + 1, each entry's first Y pixel, for example index 10 for
				// entry 3 when numOfY is 2.
				minTopPixel = 9999;
				for ( int i = 0; i < seriesEntries.size(); i++ ) {
					float minYValue = cbView.valuePositions[(numOfY+1)*i+1];

					//get the minimum y value pixel position
					if(minTopPixel > minYValue)
						minTopPixel = minYValue;
				}
			}

			// left and right of the last computed bar
			float left = 0;
			float right = 0;
			for ( int i = 0; i < seriesEntries.size(); i++ ) {
				// In the normal layout, entry i has its x at (numOfY + 1) * i, followed by its Y
				// pixels.
				if(mUseMultiYValueSet == false){
					// reuse the existing paths instead of reinstantiating them
					barPaths[i].reset();
					secondaryPaths[i].reset();
					// For example, x = 300 with zoom factor 1 and width 20 spans 290 to 310.
					left = (cbView.valuePositions[(numOfY+1)*i])- (cbView.dataZoomScaleFactor * thisWidth) / 2 ;
					// Two-value bars take their top from the second Y pixel and their bottom from
					// the first; single-value bars keep the axis-minimum bottom.
					if(numOfY > 1)
					{
						 this.barTopY = cbView.valuePositions[(numOfY+1)*i +2 ];
						 barBottomY = cbView.valuePositions[(numOfY+1)*i +1] ;
					}
					else
					{
						this.barTopY = cbView.valuePositions[(numOfY+1)*i +1 ];
					}
					right = (cbView.valuePositions[(numOfY+1)*i])+ (cbView.dataZoomScaleFactor * thisWidth) / 2 ;

					setPathOfBarAtx(i,left,right,cbView);
					}
				else{
					barPaths[i].reset();
					secondaryPaths[i].reset();
					// Multi-Y-set layout. The base index is i plus a running seriesEntryIndex that
					// grows by YValueCount / numOfY per entry. Each step of j adds one more
					// rectangle to the same path, with its top at base + j and, for numOfY > 1,
					// its bottom at base + j - numOfY + 1. For example, numOfY 2 and 8 values give
					// j = 2 and 4, so two rectangles.
					for(int j = numOfY; j <= seriesEntries.get(i).YValueCount()/numOfY; j = j + numOfY){

						left = (cbView.valuePositions[i+seriesEntryIndex])- (cbView.dataZoomScaleFactor * thisWidth) / 2 ;
						this.barTopY = cbView.valuePositions[i+seriesEntryIndex+j ];
						right = (cbView.valuePositions[i+seriesEntryIndex])+ (cbView.dataZoomScaleFactor * thisWidth) / 2 ;
						if(numOfY > 1)
						{
							barBottomY = cbView.valuePositions[i+seriesEntryIndex+(j - (numOfY-1)) ] ;
						}

						setPathOfBarAtx(i,left,right,cbView);

						// The tick follows the tallest segment. A segment with the same rounded
						// span replaces the current one only when the current tick sits more than
						// 5dp below its midpoint.
						if((Math.round(barBottomY  - this.barTopY) == Math.round(maxBarSpan) && this.tickMarkY > ( barBottomY + this.barTopY)/2 +  Utils.convertDpToPixel(5, cbView.getContext())) || (Math.round(barBottomY  - this.barTopY) > Math.round(maxBarSpan) ))
						{
							maxBarSpan = barBottomY  - this.barTopY;
							// adjust tick mark position for tick mark to be rendered below Y max and -ve yaxis
							float barTop = this.barTopY;
							float barBottom = barBottomY;
							// With a fixed Y range, ends outside the graph area are pulled back to
							// its edge before the tick is placed, so the tick stays inside the
							// visible bar.
							if(cbView.IsFixedYMax() && this.barTopY < cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset)
								barTop = cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset;

							if(cbView.IsFixedYMin() && barBottomY > (cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset))
								barBottom = cbView.getViewHeight() -  cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset;

							tickMarkY = computeLabelOffset(cbView, barTop, barBottom);
						}

						// On the entry's last segment the span tracker resets, and a tick is built
						// if that last segment is taller than the tick threshold. Here the tick
						// does not depend on goals or tickMarkEnabled.
						if(j == seriesEntries.get(i).YValueCount()/numOfY){
							maxBarSpan = 0f;
							// The tick box is 10dp wide, centred on the bar centre (right -
							// thisWidth / 2), and reaches 10dp above tickMarkY.
							float tickLeft = right-thisWidth / 2 - Utils.convertDpToPixel(5, cbView.getContext());
							float tickRight = right-thisWidth / 2 + Utils.convertDpToPixel(5, cbView.getContext());
							float tickYMax = tickMarkY - Utils.convertDpToPixel(10, cbView.getContext());
							if(barBottomY  - this.barTopY > ChartValuesUtils.CHART_BAR_MIN_HEIGHT_FOR_TICK_MARK)
							 {
								 tickPaths[i] = new Path();
								 // Six points at fixed fractions of the box form the closed tick
								 // polygon; its centre is kept as the pivot for the tick scale
								 // animation.
								 tickPaths[i].moveTo((float) ( tickLeft+ (tickRight - tickLeft)*0.1 ), (float) (tickMarkY- ((tickMarkY - tickYMax)*0.6)));
								 tickPaths[i].lineTo( tickLeft,  (float) (tickMarkY - ((tickMarkY - tickYMax)*0.4)));
								 tickPaths[i].lineTo((float) (tickLeft + (tickRight - tickLeft)*0.4), tickMarkY);
								 tickPaths[i].lineTo(tickRight,  (float) (tickMarkY - ((tickMarkY - tickYMax)*0.8)) );
								 tickPaths[i].lineTo( (float) (tickLeft + (tickRight - tickLeft)*0.9), tickYMax);
								 tickPaths[i].lineTo( (float) ( tickLeft + (tickRight - tickLeft)*0.4), (float) (tickMarkY - ((tickMarkY - tickYMax)*0.3)));
								 tickPaths[i].close();
								 tickPositions[i] = new Position(((tickLeft + tickRight)/2), ((tickYMax + tickMarkY)/2));
							 }
						}
					}
			 		// Advances the base index past this entry's values, which keeps the entries'
			 		// blocks in valuePositions contiguous.
			 		seriesEntryIndex = seriesEntryIndex + seriesEntries.get(i).YValueCount()/numOfY;

				}

				// Pivot for the vertical scale animation: the bar centre for centre reveal,
				// otherwise the bar bottom, pulled up to the graph bottom if it lies below it.
				if(cbView.getIsCenterReveal())
					barPositions[i] = new Position((left+right)/2, (this.barTopY+barBottomY)/2);
				else if(barBottomY > cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset){
					barPositions[i] = new Position((left+right)/2, cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset);
				}else
					barPositions[i] = new Position((left+right)/2, barBottomY);

				boolean isTickMarkManual = false;
				if(manualTickMark == true){
					isTickMarkManual = seriesEntries.get(i).getManualTickMark();
				}

				//Variable Declaration
				boolean isGoalAchieved = false;
				isGoalAchieved = isGoalAchieved(i);

				//adjust tick mark position for tick mark to be rendered below Y max and -ve yaxis
				float markLeft = right-thisWidth / 2 - Utils.convertDpToPixel(5, cbView.getContext());
				// Same 10dp box as in the multi-Y-set layout, centred on the bar, with its lower
				// edge at the y from computeLabelOffset.
				float markRight = right-thisWidth / 2 + Utils.convertDpToPixel(5, cbView.getContext());
				float top = this.barTopY;
				float bottom = barBottomY;

				// Clamping uses the top and bottom of the bar's last rectangle; with a fixed Y
				// range, ends beyond the graph edges are pulled in first.
				if(cbView.IsFixedYMax() && this.barTopY < cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset)
					top = cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset;

				if(cbView.IsFixedYMin() && barBottomY > (cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset))
					bottom = cbView.getViewHeight() -  cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset;

				top = computeLabelOffset(cbView, top, bottom);
				float yMax = top - Utils.convertDpToPixel(10, cbView.getContext());


				// A normal-layout tick needs ticks enabled, a bar taller than the threshold, and
				// either an automatically met goal (when manual ticks are off) or the entry's
				// manual tick flag.
				if((tickMarkEnabled && (barBottomY  - this.barTopY) > ChartValuesUtils.CHART_BAR_MIN_HEIGHT_FOR_TICK_MARK &&((isGoalAchieved && !manualTickMark)|| isTickMarkManual) )  && mUseMultiYValueSet == false)
				 {

					 tickPaths[i] = new Path();
					 tickPaths[i].moveTo((float) ( markLeft+ (markRight - markLeft)*0.1 ), (float) (top- ((top - yMax)*0.6)));
					 tickPaths[i].lineTo( markLeft,  (float) (top- ((top - yMax)*0.4)));
					 tickPaths[i].lineTo((float) (markLeft + (markRight - markLeft)*0.4), top);
					 tickPaths[i].lineTo(markRight,  (float) (top- ((top - yMax)*0.8)) );
					 tickPaths[i].lineTo( (float) (markLeft + (markRight - markLeft)*0.9), yMax);
					 tickPaths[i].lineTo( (float) ( markLeft + (markRight - markLeft)*0.4), (float) (top- ((top - yMax)*0.3)));
					 tickPaths[i].close();
					 tickPositions[i] = new Position(((markLeft + markRight)/2), ((yMax + top)/2));
				 }
			}
		}
	}

	protected void setPathOfBarAtx(int i,float left, float right,SchartChartBaseView cbView){
		// Stretching applies only to a bar with nonzero height below minBarHeight, so zero-height
		// bars stay empty.
		boolean isMinHeight = (minHeightEnable && (Math.abs(barBottomY - barTopY) != 0) && (Math.abs(barBottomY - barTopY) < minBarHeight))?true:false;
		//Bar height(barTopY - barBottomY ) < minbarMinHeight then bar height will be set to minbarMinHeight
		if(isMinHeight)
		{
			// For example, a single-value bar with bottom 500, top 497 and a minimum of 8 gets top
			// 492. A two-value bar from 300 to 304 grows about its middle 302 to 298..306, so a
			// line through the middle stays centred.
			if(numOfY == 1)
			{
				// minimum height will be set from bottom
				barTopY = barBottomY - minBarHeight;
			}
			else
			{
				//minimum height will be set from middle (done for candle where the line should pass through the middle of the height)
				float mid = (barTopY + barBottomY)/2;
				barTopY = mid - minBarHeight/2 ;
				barBottomY = mid + minBarHeight/2;
			}
		}
		// Radius is the smallest of half the height, half the width and the requested radius, so
		// rounded corners never overlap.
		computedBarRadius = Math.min((barBottomY - barTopY) / 2,	Math.min((right - left) / 2,barCornerRadius));

		float secondaryHeight = 1;
		if(hasSecondaryBars) {
			// Secondary height is the second value over yMaxPixel, times the distance from
			// minTopPixel to a fixed 191dp line, then clamped to 10..140dp. The secondary bar
			// hangs from that line down to the bar bottom.
			secondaryHeight = (float)(seriesEntries.get(i).getGraphYValue(1)/yMaxPixel) * (Utils.convertDpToPixel(191) - minTopPixel);
			if(secondaryHeight > maxSecondaryHeight)
				secondaryHeight = maxSecondaryHeight;
			if(secondaryHeight < minSecondaryHeight
					&& secondaryHeight > 0)
				secondaryHeight = minSecondaryHeight;
		}
		// With a zero radius the main bar is a plain rectangle, while the secondary bar still gets
		// 5dp rounded corners.
		if (computedBarRadius == 0)
		{
			barPaths[i].addRect(new RectF(left, barTopY, right, barBottomY), Path.Direction.CCW);
			if(hasSecondaryBars) {
				if (computedBarRadius == 0){
					secondaryPaths[i].addRoundRect(
							new RectF(left, Utils.convertDpToPixel(191) - secondaryHeight, right, barBottomY),
							Utils.convertDpToPixel(5),Utils.convertDpToPixel(5), Path.Direction.CCW);
				}else{
					secondaryPaths[i].addRect(
							new RectF(left, Utils.convertDpToPixel(191) - secondaryHeight, right, barBottomY),
							Path.Direction.CCW);
				}
			}
		}
		else
		{
			barPaths[i].addRoundRect(
					new RectF(left, barTopY, right, barBottomY),
					computedBarRadius, computedBarRadius, Path.Direction.CCW);
			if(hasSecondaryBars) {
				secondaryPaths[i].addRoundRect(
						new RectF(left, Utils.convertDpToPixel(191) - secondaryHeight, right, barBottomY),
						computedBarRadius, computedBarRadius, Path.Direction.CCW);
			}
		}
		// Over/under markers apply only with a fixed Y range. A bar whose top rises above the
		// graph top gets a horizontal bar widened by BAR_HORIZONONTAL_LENGTH_FROM_BAR on each
		// side, plus a filler that squares off the rounded corners left at the clip line.
		if(overUnderBarEnable){
			if(cbView.IsFixedYMax() && barTopY < cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset){
				barPaths[i].addRect(new RectF(left - ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
						cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset,
						right + ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
						cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + ChartValuesUtils.BAR_HORIZONONTAL_WIDTH),
						Path.Direction.CCW);

				barPaths[i].addRect(new RectF(left,
						cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset,
						right, cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + ChartValuesUtils.BAR_HORIZONONTAL_WIDTH + computedBarRadius),
						Path.Direction.CCW);
				// Marks the first or last entry as an edge bar with markers, which widens the edge
				// distances in Draw and drawShiftedGraph.
				if (i == 0) edgeBarFlags[0] = true;
				if (i == seriesEntries.size()-1) edgeBarFlags[1] = true;
			}
            if(hasSecondaryBars && cbView.IsFixedYMax() && (Utils.convertDpToPixel(191) - secondaryHeight) < cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset){
                secondaryPaths[i].addRect(new RectF(left - ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
                        cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset,
                        right + ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
                        cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + ChartValuesUtils.BAR_HORIZONONTAL_WIDTH),
                        Path.Direction.CCW);

                secondaryPaths[i].addRect(new RectF(left,
                        cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset,
                        right, cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + ChartValuesUtils.BAR_HORIZONONTAL_WIDTH + computedBarRadius),
                        Path.Direction.CCW);
            }

			// Mirror of the top case for bars that reach below the graph bottom: a widened bar and
			// a filler are placed at the bottom edge, and the secondary path gets the same when
			// present.
			if(cbView.IsFixedYMin() && barBottomY > (cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset)){
				barPaths[i].addRect(new RectF(left - ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
						cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset - ChartValuesUtils.BAR_HORIZONONTAL_WIDTH,
						right + ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,  cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset),
							Path.Direction.CCW);
				barPaths[i].addRect(new RectF(left, cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset - ChartValuesUtils.BAR_HORIZONONTAL_WIDTH - computedBarRadius, right,  cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset),
						Path.Direction.CCW);
				if (hasSecondaryBars) {
					secondaryPaths[i].addRect(new RectF(left - ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR,
							cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset - ChartValuesUtils.BAR_HORIZONONTAL_WIDTH,
							right + ChartValuesUtils.BAR_HORIZONONTAL_LENGTH_FROM_BAR, cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset),
							Path.Direction.CCW);
					secondaryPaths[i].addRect(new RectF(left, cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset - ChartValuesUtils.BAR_HORIZONONTAL_WIDTH - computedBarRadius, right, cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.graphBottomOffset),
							Path.Direction.CCW);
				}
				if (i == 0) edgeBarFlags[0] = true;
				if (i == seriesEntries.size()-1) edgeBarFlags[1] = true;

			}

		}
	}

	//Draw Goal Achieved graph

	protected void drawGoalAchievedBar(Canvas canvas,
			SchartChartBaseView cbView, float thisWidth, float barAlphaRange,
			boolean isTickMarkManual, boolean isGoalAchieved,int i){


		// Clip rectangle is the graph area, its top lowered by yaxisClipRectHeight and its bottom
		// raised by fixedBottomOffset.
		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset ;
		float clipTop =  cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset ;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
		int alpha = pathAlpha;
		// A bar counts as past the focus when its centre (the right edge of the last computed
		// bounds minus half the width) lies right of focusPosition.
		boolean useSelectGraphColor = (pathBounds.right - thisWidth / 2) > focusPosition;
		int selectedIndex = useSelectGraphColor ? 2 : 0;
		// Paint if the focus is past this bar.
		if (useSelectGraphColor){
			barPaints[2].setColor(barPaints[0].getColor());

			//alpha blend the graph if alpha blending enabled
			int tempAlpha = 255 - (int)((Math.abs(pathBounds.right - thisWidth / 2 - focusPosition)/barAlphaRange)*255);
			// Fade is 255 minus the distance past the focus as a share of barAlphaRange, clamped
			// at 0. For example, 50px past with a range of 200 gives 255 - 63 = 192.
			if(tempAlpha < 0)
				tempAlpha = 0;
			// The faded alpha is applied only when focus alpha is enabled, and it also dims the
			// right-side tick paint. The animation alpha is then the paint's alpha scaled by
			// pathAlpha, for example 192 * 128 / 255 ≈ 96.
			if(focusAlphaEnable){
				barPaints[2].setAlpha(tempAlpha);
				tickPaints[1].setAlpha(tempAlpha);
			}
			// setting for animation
			alpha = (int)( barPaints[2].getAlpha() * (pathAlpha/255f) );
		}

		boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());

		if (mIsVisible) {
			//condition for depthchange Animation
			if (isDepthLevelChangeAnimationEnabled) {
				canvas.save();
				// Vertical scale about the bar's pivot. Because the clip is set afterwards, it is
				// scaled as well.
				canvas.scale(1f, pathScale, barPositions[i].xval, barPositions[i].yval);
				barPaints[selectedIndex].setAlpha(alpha);
			}
			canvas.save();
			// REPLACE discards any clip already on the canvas, so bars are limited to the graph
			// area alone.
			canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);
			canvas.drawPath(barPaths[i], barPaints[selectedIndex]);

			canvas.restore();
			//condition for depthchange ANimation
			if (isDepthLevelChangeAnimationEnabled) {
				//restore the bar alpha
				barPaints[selectedIndex].setAlpha(255);
				// The alpha is reset to 255 rather than to its earlier value; the fade is
				// recomputed on the next draw.
				canvas.restore();
			}
		}
	}

	/**
	 * Same as drawGoalAchievedBar but paints a copy of the main path 6dp to the left;
	 * drawGoalAchievedBar2 puts the secondary path 6dp to the right, so the pair sits side by
	 * side.
	 */
	protected void drawGoalAchievedBar1(Canvas canvas,
			SchartChartBaseView cbView, float thisWidth, float barAlphaRange,
			boolean isTickMarkManual, boolean isGoalAchieved,int i){
		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset ;
		float clipTop =  cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset ;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
		int alpha = pathAlpha;
		boolean useSelectGraphColor = (pathBounds.right - thisWidth / 2) > focusPosition;
		int selectedIndex = useSelectGraphColor ? 2 : 0;
		// Paint if the focus is past this bar.
		if (useSelectGraphColor) {
			barPaints[2].setColor(barPaints[0].getColor());

			//alpha blend the graph if alpha blending enabled
			int tempAlpha = 255 - (int)((Math.abs(pathBounds.right - thisWidth / 2 - focusPosition)/barAlphaRange)*255);
			if(tempAlpha < 0)
				tempAlpha = 0;
			if(focusAlphaEnable){
				barPaints[2].setAlpha(tempAlpha);
				tickPaints[1].setAlpha(tempAlpha);
			}
			// setting for animation
			alpha = (int)( barPaints[2].getAlpha() * (pathAlpha/255f) );
		}

		boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());

		if (mIsVisible) {
			//condition for depthchange Animation
			if (isDepthLevelChangeAnimationEnabled) {
				canvas.save();
				canvas.scale(1f, pathScale, barPositions[i].xval, barPositions[i].yval);
				barPaints[selectedIndex].setAlpha(alpha);
            }

			canvas.save();			
			canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);
			// Drawing a copy keeps the cached path where it is for later shifts.
			Path tempPath = new Path(barPaths[i]);
			tempPath.offset(-Utils.convertDpToPixel(6), 0);
			canvas.drawPath(tempPath, barPaints[selectedIndex]);

			canvas.restore();
    		//condition for depthchange ANimation
			if (isDepthLevelChangeAnimationEnabled) {
				//restore the bar alpha
				barPaints[selectedIndex].setAlpha(255);
        		canvas.restore();
    		}
		}
	}

	protected void drawGoalAchievedBar2(Canvas canvas,
										SchartChartBaseView cbView, float thisWidth, float barAlphaRange,
										boolean isTickMarkManual, boolean isGoalAchieved,int i){



		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset ;
		float clipTop =  cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset ;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
		int alpha = pathAlpha;
		boolean useSelectGraphColor = (pathBounds.right - thisWidth / 2) > focusPosition;
		int selectedIndex = useSelectGraphColor ? 2 : 0;
		// Paint if the focus is past this bar.
		if (useSelectGraphColor){
			barPaints[2].setColor(barPaints[0].getColor());

			//alpha blend the graph if alpha blending enabled
			int tempAlpha = 255 - (int)((Math.abs(pathBounds.right - thisWidth / 2 - focusPosition)/barAlphaRange)*255);
			if(tempAlpha < 0)
				tempAlpha = 0;
			if(focusAlphaEnable){
				barPaints[2].setAlpha(tempAlpha);
				tickPaints[1].setAlpha(tempAlpha);
			}
			// setting for animation
			alpha = (int)( barPaints[2].getAlpha() * (pathAlpha/255f) );
		}

		boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());

		if (mIsVisible) {
			//condition for depthchange Animation
			if (isDepthLevelChangeAnimationEnabled) {
				canvas.save();
				canvas.scale(1f, pathScale, barPositions[i].xval, barPositions[i].yval);
				barPaints[selectedIndex].setAlpha(alpha);
			}
			canvas.save();
			canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);
			// Secondary path copy moved 6dp right.
			Path tempPath = new Path(secondaryPaths[i]);
			tempPath.offset(Utils.convertDpToPixel(6), 0);
			// A new Paint copies the selected paint's alpha and style but always uses
			// defaultColor, so secondary bars ignore goal colours.
			Paint secondaryPaint = new Paint(barPaints[selectedIndex]);
			secondaryPaint.setColor(Color.parseColor(defaultColor));
			canvas.drawPath(tempPath, secondaryPaint);

			canvas.restore();
			//condition for depthchange ANimation
			if (isDepthLevelChangeAnimationEnabled) {
				//restore the bar alpha
				barPaints[selectedIndex].setAlpha(255);
				canvas.restore();
			}
		}
	}

	//Draw tick mark for bar which is on the right of the focus

	protected void drawTickMarkToRightOfFocus(Canvas canvas,
			SchartChartBaseView cbView, boolean isGoalAchieved, int i){
		// Draws the tick only when a tick position exists for this entry and the caller's
		// condition holds, using the right-side paint whose alpha the achieved-bar drawers may
		// already have faded.
		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset ;
		float clipTop =  cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset ;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
		boolean isTickMarkEnable = isGoalAchieved;

		//Draw this bar's tick mark.
		if(tickPositions != null && tickPositions[i] != null){

			// set this flag for annimation to work
			boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());
			if (isTickMarkEnable) {

				if (isDepthLevelChangeAnimationEnabled) {
					// During animation the existing tick alpha is scaled by pathAlpha, and it is
					// reset to 255 afterwards.
					tickPaints[1].setAlpha((int)( tickPaints[1].getAlpha() * (pathAlpha/255f) ));
					canvas.save();
					// Both axes are scaled about the tick centre, so the tick grows from its
					// middle.
					canvas.scale(tickMarkScale, tickMarkScale, tickPositions[i].xval, tickPositions[i].yval);
				}
				canvas.save();
				canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);

				if(tickPaths[i] != null ){
					canvas.drawPath(tickPaths[i], tickPaints[1]);
				}
				canvas.restore();
				if (isDepthLevelChangeAnimationEnabled) {
					canvas.restore();
					tickPaints[1].setAlpha(255);
				}
			}
		}
	}

	//Draw tickMark for bar which is on the left of Focus
	protected void drawTickMarkToLeftOfFocus(Canvas canvas,
			SchartChartBaseView cbView, boolean isGoalAchieved, int i){

		// Left-of-focus counterpart; during animation its alpha is set straight to tickMarkAlpha
		// rather than faded.
		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset ;
		float clipTop = cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset ;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
		boolean isTickMarkEnable = isGoalAchieved;
		//Draw this bar's tick mark if goal achieved.
		if(tickPositions != null && tickPositions[i] != null){
			boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());
			if(isTickMarkEnable){
				// set this flag for annimation to work
				if (isDepthLevelChangeAnimationEnabled) {
					tickPaints[0].setAlpha(tickMarkAlpha);
					canvas.save();
					canvas.scale(tickMarkScale, tickMarkScale, tickPositions[i].xval, tickPositions[i].yval);
				}
				canvas.save();
				canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);
				if(tickPaths[i] != null )
					canvas.drawPath(tickPaths[i], tickPaints[0]);

				canvas.restore();
				if (isDepthLevelChangeAnimationEnabled ) {
					canvas.restore();
					tickPaints[0].setAlpha(255);
				}
			}
		}
	}

	//Draw Goal Missed graph
	protected void drawGoalMissedBar(Canvas canvas, SchartChartBaseView cbView,float thisWidth, float barAlphaRange, int i){
		// Goal missed.
		// Set the color for pathPaint.
		float clipLeft = cbView.chartRegionOffsetLeft + cbView.graphRegionOffsetLeft + cbView.graphLeftOffset;
		float clipTop = cbView.chartRegionOffsetTop + cbView.graphRegionOffsetTop + cbView.graphTopOffset + cbView.yaxisClipRectHeight;
		float clipRight = cbView.getViewWidth() - cbView.chartRegionOffsetRight - cbView.graphRegionOffsetRight - cbView.graphRightOffset;
		float clipBot = cbView.getViewHeight() - cbView.chartRegionOffsetBottom - cbView.graphRegionOffsetBottom - cbView.fixedBottomOffset - cbView.graphBottomOffset;
			
		
		//setup the alpha for animation
		boolean isDepthLevelChangeAnimationEnabled = (cbView.getIsDepthLevelChangeAnimationEnabled() || cbView.getIsRevealEnabled());
		//condition for depthchange Animation
		if (isDepthLevelChangeAnimationEnabled) {
			// The scale and missed-paint alpha are set before the focus check, and the save is
			// undone at the end even when the series is hidden.
			canvas.save();
			canvas.scale(1f, pathScale, barPositions[i].xval, barPositions[i].yval);         	
			barPaints[1].setAlpha(pathAlpha);            	
        }

		int selectedIndex = 1;
		// Past the focus the missed colour goes into the shared past-focus paint. The fade is
		// multiplied by the missed paint's own alpha (pathAlpha during animation), for example 192
		// * 128 / 255 ≈ 96.
		if (pathBounds.right - thisWidth / 2 > focusPosition) {
			selectedIndex = 2;
			barPaints[2].setColor(barPaints[1].getColor());
			int tempAlpha = 255 - (int)((Math.abs(pathBounds.right - thisWidth / 2 - focusPosition)/barAlphaRange)*255);
			if(tempAlpha < 0)
				tempAlpha = 0;
			if(focusAlphaEnable){
				barPaints[2].setAlpha((int)(tempAlpha*(barPaints[1].getAlpha()/255f)));
			}
		}
		if (mIsVisible) {
			canvas.save();
			canvas.clipRect(clipLeft, clipTop, clipRight, clipBot,	Region.Op.REPLACE);
			canvas.drawPath(barPaths[i], barPaints[selectedIndex]);
			canvas.restore();
		}
		//condition for depthchange ANimation
		if (isDepthLevelChangeAnimationEnabled) {
			//restore the bar alpha
			barPaints[1].setAlpha(255);
			canvas.restore();
		}
	}

	//caclulate the shiftOffset of the graph
	protected float calculatePathShiftOffset(SchartChartBaseView cbView, float addWidth){
		float shiftOffset;
		// Series 0 measures the shift from its first and last bar paths, widened by half of
		// addWidth on each side. Other series reuse the primary scroll offset so all series move
		// together.
		if(mSeriesId== 0 ){
			if(seriesEntries != null && seriesEntries.size() > 0){
				Path [] tempPaths = new Path[2];
				tempPaths[0] = barPaths[0];
				tempPaths[1] =  barPaths[seriesEntries.size()-1];
				shiftOffset =  cbView.computeGraphBoundsMultiPath(tempPaths, cbView.graphPathRect, -addWidth/2, addWidth/2, true, mSeriesId);

			}else{
				// With no entries, a null path list is passed and only the right side is widened.
				shiftOffset = cbView.computeGraphBoundsMultiPath(null, cbView.graphPathRect, 0, addWidth/2, true, mSeriesId);
			}
		}else{
			shiftOffset = cbView.primaryScrollOffset;
		}
		return shiftOffset;
	}

	//Draw the new graph which is not on the screen till now
	protected void drawNewGraph(Canvas canvas, SchartChartBaseView cbView,float thisWidth) {
		// Paints freshly built paths. Bounds come from the bar path, or from the secondary path
		// when one exists, and they decide visibility and focus side.
		for (int i = 0; seriesEntries != null && i < seriesEntries.size(); i++) {
			barPaths[i].computeBounds(pathBounds, true);
			if(hasSecondaryBars) {
				secondaryPaths[i].computeBounds(pathBounds, true);
			}

			boolean isTickMarkManual = false;
			if(manualTickMark == true){
				isTickMarkManual = seriesEntries.get(i).getManualTickMark();
			}
			boolean isGoalAchieved = false;
			isGoalAchieved = isGoalAchieved(i);

			if(hasSecondaryBars) {
				drawGoalAchievedBar1(canvas,cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
				drawGoalAchievedBar2(canvas,cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
			}

			// Label colours are recorded for every entry, visible or not, when custom X labels are
			// on.
			if(isGoalAchieved) {
				if(cbView.isCustomXLabel)
					cbView.customLabelColorArray[i] = cbView.getGoalAchievedXLabelColor();
				// With secondary bars, met-goal bars are drawn only as the side-by-side pair
				// above, while missed bars still go through drawGoalMissedBar.
				if (cbView.isPathVisible(pathBounds) && !hasSecondaryBars)
					drawGoalAchievedBar(canvas, cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
			} else {
				if(cbView.isCustomXLabel)
					cbView.customLabelColorArray[i] = cbView.getGoalMissedXLabelColor();
				if (cbView.isPathVisible(pathBounds))
					drawGoalMissedBar(canvas, cbView,thisWidth,focusWidth,i);
			}
			// The tick paint is chosen by the same centre test against the focus that the bar
			// drawers use.
			if ((pathBounds.right - thisWidth / 2) > focusPosition) {
				drawTickMarkToRightOfFocus(canvas, cbView, (tickMarkEnabled && ((isGoalAchieved && !manualTickMark)|| isTickMarkManual) ), i);
			} else {
				drawTickMarkToLeftOfFocus(canvas, cbView, (tickMarkEnabled && ((isGoalAchieved && !manualTickMark)|| isTickMarkManual) ), i);
			}
		}
	}

	//Draw the shifted bar graph
	protected void drawShiftedGraph(Canvas canvas, SchartChartBaseView cbView, float thisWidth) {
		float addWidth = thisWidth;
		// A left edge bar with over/under markers widens the measured span by overUnderOffset.
		if(edgeBarFlags[0] )
			addWidth = thisWidth + overUnderOffset;
		// The offset is applied to the cached paths in place, so it adds up across frames until
		// the next rebuild replaces the paths.
		float shiftOffset = calculatePathShiftOffset(cbView, addWidth);

		for(int i = 0; seriesEntries != null && i < seriesEntries.size(); i++) {
			// Shift the paths by shiftOffset.
			barPaths[i].offset(shiftOffset, 0);
			// Each tick is moved once per frame: here when there are no secondary bars, inside the
			// secondary block otherwise. Bar pivots in barPositions are not moved on this route.
			if(tickPaths[i] != null && !hasSecondaryBars){
				tickPaths[i].offset(shiftOffset, 0);
				tickPositions[i].xval += shiftOffset;
			}

			barPaths[i].computeBounds(pathBounds, true);

			if(hasSecondaryBars) {
				secondaryPaths[i].offset(shiftOffset, 0);
				if(tickPaths[i] != null){
					tickPaths[i].offset(shiftOffset, 0);
					tickPositions[i].xval += shiftOffset;
				}
				secondaryPaths[i].computeBounds(pathBounds, true);
			}

			boolean isTickMarkManual = false;
			if(manualTickMark == true){
				isTickMarkManual = seriesEntries.get(i).getManualTickMark();
			}

			// If this bar path is visible, draw it.
			if (cbView.isPathVisible(pathBounds))
			{
				// Unlike drawNewGraph, this route draws only visible bars and does not update
				// custom label colours.
				boolean isGoalAchieved = isGoalAchieved(i);

				if(hasSecondaryBars) {
					drawGoalAchievedBar1(canvas,cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
					drawGoalAchievedBar2(canvas,cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
				}

				if(isGoalAchieved) {
					if(!hasSecondaryBars)
						drawGoalAchievedBar(canvas, cbView,thisWidth,focusWidth , isTickMarkManual,isGoalAchieved, i);
				} else {

					drawGoalMissedBar(canvas, cbView,thisWidth,focusWidth,i);
				}

				if ((pathBounds.right - thisWidth / 2) > focusPosition) {
					drawTickMarkToRightOfFocus(canvas, cbView, (tickMarkEnabled && ((isGoalAchieved && !manualTickMark)|| isTickMarkManual) ), i);
				} else {
					drawTickMarkToLeftOfFocus(canvas, cbView, (tickMarkEnabled && ((isGoalAchieved && !manualTickMark)|| isTickMarkManual) ),i);
				}
			}
		}
	}

	// y position of the tick mark for a bar spanning top..bottom, based on tickMarkAlign
	private float computeLabelOffset(SchartChartBaseView cbView, float top, float bottom) {

		float yMax = 0f;

		// Bars shorter than 26dp always get the centre placement. For example, with top 100 and
		// bottom 200: alignment 0 gives 100 + 18dp, alignment 1 gives 150 + 5dp, and alignment 2
		// gives 200 - 8dp.
		if ((bottom - top) < Utils.convertDpToPixel(26, cbView.getContext())) {
			yMax = (bottom + top) / 2 + Utils.convertDpToPixel(5, cbView.getContext());
		} else {
			switch (tickMarkAlign) {
			case 0:
				yMax = Utils.convertDpToPixel(18, cbView.getContext()) + top;
				break;
			case 1:
				yMax = (bottom + top) / 2 + Utils.convertDpToPixel(5, cbView.getContext());
				break;
			case 2:
				yMax = bottom - Utils.convertDpToPixel(8,
						cbView.getContext());
				break;
			}
		}

		return yMax;
	}

	/**
	 * Mutable pixel point; xval is changed in place when paths are shifted.
	 */
	static class Position {
		public Position(float lx,float ly) {
			xval = lx;
			yval = ly;
		}
		public float xval;
		public float yval;
	}
}
