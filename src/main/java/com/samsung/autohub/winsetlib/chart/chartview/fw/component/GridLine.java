/*
 * Draws a chart's gridlines. Horizontal lines run across the plot width, at positions computed
 * either from a manual gridline index list or from the first Y axis's markings. Vertical lines run
 * down the plot height, at x positions built from the chart's marking data and mapped to pixels by
 * the view's transformPointArray. Draw itself does nothing; the view calls drawHorizontalGrid and
 * drawVerticalGrid, which share one Paint and one dot Path and reset both on each call. Vertical
 * positions are cached until the view reports new data or a zoom, while manual horizontal
 * positions are recomputed on every draw.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyInternalData;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Draws the horizontal and vertical grid lines of a chart.
 */
public class GridLine extends BaseChartComponent {

    private final static Class<?> sClass = GridLine.class;
    /**
     * Gates drawVerticalGrid, while mYVisible gates drawHorizontalGrid, so "X" here refers to
     * lines placed along the x axis.
     */
    protected boolean mXVisible = true;
    protected boolean mYVisible = true;
    /**
     * When set, vertical lines are drawn as dots; mYDotted does the same for horizontal lines.
     */
    protected boolean mXDotted = false;
    protected boolean mYDotted = false;
    protected boolean mZooming = false;
    protected boolean mZoomRedraw = false;

    protected MtZoomState mZoomState;

    protected int mZoomMarkingCnt;

    protected Paint mGridLinepaint;

    protected enum NeGridType {
        EX_Type, EY_Type
    }

    /**
     * Pixel x of each x-axis marking before the scroll shift; null means
     * generateshiftTransformedLabels must rebuild it, and a non-null array is reused as is.
     */
    protected float[] mLabelPositions = null;

    //array of data point indices
    protected int[] mValueIndices = null;

    /**
     * Pixel y of each manual horizontal gridline, filled in the order of mVisibleGridLineIndices.
     */
    protected float[] mManualGridlinePositions = null;

    /**
     * Number of x markings found by generateshiftTransformedLabels, which is also the length of
     * mLabelPositions.
     */
    protected int mLabelCount = 0;
    protected int mMonthLabelCount = 0;

    /**
     * Set once drawVerticalGrid passes its visibility check; nothing in this class clears it.
     */
    protected boolean mVerticalGridDrawn = false;

    /**
     * Stroke width copied into mDrawPaint at the start of each draw, so SetGridWidth takes effect
     * on the next draw.
     */
    protected float mGridWidth = 1.0f;

    /**
     * Indices of the manual horizontal gridlines that are visible.
     */
    protected Vector<Integer> mVisibleGridLineIndices = new Vector<Integer>();

    protected boolean mIsCustomLabelColor = false;

    protected boolean mIsLabelsAtTop = false;

    public ArrayList<YAxis> multiYAxis;

    /**
     * Turned on only by SetGridUseManualMarking(true, ...); nothing here turns it back off.
     */
    boolean mUseManualGridlines = false;
    /**
     * Number of evenly spaced slots along the plot height; manual gridline indices are divided by
     * this count minus one.
     */
    int mManualGridlineCount = 0;

    /**
     * Forces GetXAxisIntervals on the next vertical draw; starts true so the first draw builds the
     * positions.
     */
    private boolean mNeedsLabelRefresh = true;

    /**
     * Reused by both draw methods and reset each time, so a dotted effect from one direction does
     * not carry into the other.
     */
    private Paint mDrawPaint = new Paint();
    /**
     * Created on first dotted draw and then reused, with its shape rebuilt each time.
     */
    private Path mDotPath = null;

    public GridLine() {
        super();
        mDrawingType = EDrawingType.EGRID_TYPE;
        initGridLinePaint();
    }

    /**
     * Alpha 90 out of 255 makes this paint semi-transparent black.
     */
    void initGridLinePaint() {
        mGridLinepaint = new Paint();
        mGridLinepaint.setAntiAlias(true);
        mGridLinepaint.setColor(android.graphics.Color.BLACK);
        mGridLinepaint.setStrokeWidth(mGridWidth);
        mGridLinepaint.setStyle(Paint.Style.STROKE);
        mGridLinepaint.setAlpha(90);
    }

    public void SetGridXLineVisible(boolean aVisible) {
        mXVisible = aVisible;
    }

    public void SetGridYLineVisible(boolean aVisible) {
        mYVisible = aVisible;
    }

    public void SetGridXLineDotted(boolean aType) {
        mXDotted = aType;
    }

    public void SetGridYLineDotted(boolean aType) {
        mYDotted = aType;
    }

    /**
     * Stored in the inherited mFillColor, which both draw methods apply as the line color.
     */
    public void SetGridColor(int aColor) {
        mFillColor = aColor;
    }

    public void SetGridWidth(float aValue) {
        mGridWidth = aValue;
    }

    public void setIsCustomLabelColor(boolean customLabelColor) {
        mIsCustomLabelColor = customLabelColor;
    }

    /**
     * Draws only when gridlines are visible and the first Y axis exists and does not use start/end
     * labels. Lines span from the combined left offsets to the view width minus the combined right
     * offsets.
     */
    protected void drawHorizontalGrid(Canvas canvas, SchartChartBaseView mSChartGraphView) {
        if (mIsVisible && mYVisible && multiYAxis.size() > 0 && !multiYAxis.get(0).isStartEndLabels) {

            float xStartLoc = mSChartGraphView.graphRegionOffsetLeft + mSChartGraphView.chartRegionOffsetLeft;
            float xEndLoc = mSChartGraphView.getViewWidth() - mSChartGraphView.graphRegionOffsetRight - mSChartGraphView.chartRegionOffsetRight;

            mDrawPaint.reset();
            mDrawPaint.setStrokeWidth(mGridWidth);
            mDrawPaint.setColor(mFillColor);
            mDrawPaint.setAntiAlias(true);

            if (mYDotted) {

                mDrawPaint.setStyle(Paint.Style.STROKE);

                if (mDotPath == null) {
                    mDotPath = new Path();
                }
                mDotPath.reset();

                // A circle with a diameter of the on-interval is stamped along the line once per
                // off-interval of advance, which produces a dotted line instead of a dashed one.
                mDotPath.addOval(new RectF(0, 0, ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_ON_INTERVAL,
                        ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_ON_INTERVAL), Path.Direction.CCW);
                mDrawPaint.setPathEffect(new PathDashPathEffect(mDotPath, ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_OFF_INTERVAL, 0,
                        PathDashPathEffect.Style.ROTATE));
            }

            /*
             * Draw gridlines at the manual gridline positions if manual
             * gridlines are used, otherwise at the positions of the y axis labels.
             */
            if (mUseManualGridlines) {

                // Manual positions are recomputed on every draw so index and size changes apply.
                GetGridlineYIntervals(canvas, mSChartGraphView);

                for (int i = 0; i < mManualGridlinePositions.length; i++) {
                    canvas.drawLine(xStartLoc, mManualGridlinePositions[i], xEndLoc, mManualGridlinePositions[i], mDrawPaint);
                }
            } else {
                // Only the first Y axis is used. Its positions are computed lazily when null and
                // then reused until something else replaces the array.
                float[] yPositions = multiYAxis.get(0).mYPositions;

                if (yPositions == null) {
                    GetYAxisIntervals(canvas, mSChartGraphView, 0);
                    yPositions = multiYAxis.get(0).mYPositions;
                }

                for (int i = 0; i < yPositions.length; i++) {
                    canvas.drawLine(xStartLoc, multiYAxis.get(0).mYPositions[i], xEndLoc, yPositions[i], mDrawPaint);
                }
            }
        }
    }

    /**
     * Draws the vertical gridlines at the x-axis marking positions, shifted by
     * the current scroll, new data or zoom offset.
     *
     * @param canvas
     * @param mSChartGraphView
     */
    public void drawVerticalGrid(Canvas canvas, SchartChartBaseView mSChartGraphView) {

        // Uses the same visibility test as the horizontal grid, with mXVisible in place of
        // mYVisible.
        if (mIsVisible && mXVisible && multiYAxis.size() > 0 && !multiYAxis.get(0).isStartEndLabels) {

            mVerticalGridDrawn = true;

            // New data or a zoom changes where the markings fall, so the cache is cleared;
            // generateshiftTransformedLabels only rebuilds when mLabelPositions is null.
            if (mSChartGraphView.newData || mSChartGraphView.isZoom) {
                mNeedsLabelRefresh = true;
                mLabelPositions = null;
            }

            if (mNeedsLabelRefresh) {
                GetXAxisIntervals(canvas, mSChartGraphView);
                mNeedsLabelRefresh = false;
            }

            mDrawPaint.reset();
            mDrawPaint.setStrokeWidth(mGridWidth);
            mDrawPaint.setColor(mFillColor);

            if (mXDotted) {

                if (mDotPath == null) {
                    mDotPath = new Path();
                }
                mDotPath.reset();

                mDotPath.addOval(new RectF(0, 0, ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_ON_INTERVAL,
                        ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_ON_INTERVAL), Path.Direction.CCW);

                mDrawPaint.setStyle(Paint.Style.STROKE);
                mDrawPaint.setPathEffect(new PathDashPathEffect(mDotPath, ChartValuesUtils.GRIDLINE_DASH_PATH_EFFECT_OFF_INTERVAL, 0,
                        PathDashPathEffect.Style.ROTATE));
            }

            // Lines span from the combined top offsets down to the view height minus the bottom
            // offsets and fixedBottomOffset.
            float topYLoc = mSChartGraphView.chartRegionOffsetTop + mSChartGraphView.graphRegionOffsetTop;
            float bottomYLoc = mSChartGraphView.getViewHeight() - mSChartGraphView.graphRegionOffsetBottom
                    - mSChartGraphView.chartRegionOffsetBottom - mSChartGraphView.fixedBottomOffset;

            // This offset is added to each gridline to shift it by the scroll amount.
            // After a zoom it is the scroll offset after the zoom.
            float mGridLineScrollAmount;
            // The shift comes from the post-zoom scroll when zoomed, from the negated start
            // position on new data, and otherwise from the current scroll less the left graph
            // offset. For example, a scroll of 40 with a left offset of 10 moves a marking at 100
            // to 130.
            if (mSChartGraphView.isZoom) {
                mGridLineScrollAmount = mSChartGraphView.scrollOffsetPostZoom;
            } else if (mSChartGraphView.newData) {
                mGridLineScrollAmount = -mSChartGraphView.startPositionOffset;
            } else {
                mGridLineScrollAmount = mSChartGraphView.currentScrollOffset - mSChartGraphView.graphRegionOffsetLeft;
            }

            // Lines whose shifted x fails isPositionVisible are skipped, so markings scrolled out
            // of view are not drawn.
            for (int i = 0; i < mLabelPositions.length; i++) {
                //If position is visible
                if (mSChartGraphView.isPositionVisible(mLabelPositions[i] + mGridLineScrollAmount)) {
                    canvas.drawLine(mLabelPositions[i] + mGridLineScrollAmount, topYLoc, mLabelPositions[i] + mGridLineScrollAmount,
                            bottomYLoc, mDrawPaint);
                }
            }
        }
    }

    /**
     * Returns true without drawing; the gridlines are drawn through the two draw methods instead.
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView aView) {
        return true;
    }

    /**
     * The series origin is the graph x value of series 0's first position entry, or the manager's
     * whole-display start when that list is empty or null. Time data (type 2) scales by the view's
     * time-depth multiplier; all other types use 1. This has an effect only while mLabelPositions
     * is null.
     */
    public void GetXAxisIntervals(Canvas canvas, SchartChartBaseView aView) {
        double startLabelPosition = 0;
        SeriesPositionManager posManager = aView.getSeriesPositionManager();
        ArrayList<SeriesPositionDataEntry> mTempDataEntryList = posManager
                .getSeriesPositionDataEntries(0);
        if (mTempDataEntryList != null && mTempDataEntryList.size() > 0) {
            startLabelPosition = mTempDataEntryList.get(0)
                    .getGraphXValue();
        } else {
            startLabelPosition = posManager.mseriesStartWholeInDisplayData;
        }

        if (aView.getDataType() == 2) {
            double zoomScaleRatio = aView.getTimeDepthMultiplier();
            generateshiftTransformedLabels(zoomScaleRatio, startLabelPosition);
        } else {
            double zoomScaleRatio = 1;
            generateshiftTransformedLabels(zoomScaleRatio, startLabelPosition);
        }
    }

    /**
     * Writes mMarkingCount and mYPositions into the given axis. The count comes from the manual
     * count when auto marking is off, or the auto label count otherwise.
     */
    public void GetYAxisIntervals(
            Canvas canvas,
            SchartChartBaseView aView,
            int yAxisIndex) {
        YAxis myYAxis = multiYAxis.get(yAxisIndex);

        if (!myYAxis.mautoMarking) {
            myYAxis.mMarkingCount = myYAxis.mManualMarkingCount;
        } else {
            myYAxis.mMarkingCount = myYAxis.myLabelCount;
        }

        //initialize the array of labelposition
        myYAxis.mYPositions = new float[myYAxis.mMarkingCount];

        // The usable plot height is the view height minus the top and bottom chart and graph
        // offsets and fixedBottomOffset; positions are measured upward from the graph's bottom
        // edge.
        float yAxisLabelLength = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom -
                mChartView.chartRegionOffsetTop - mChartView.graphRegionOffsetBottom - mChartView.graphRegionOffsetTop -
                mChartView.fixedBottomOffset;
        float yAxisLabelLocationAbsolute = mChartView.getViewHeight() - aView.graphRegionOffsetBottom -
                aView.chartRegionOffsetBottom - aView.fixedBottomOffset;

        //If not auto marking
        if (!myYAxis.mautoMarking
                //and visible y line indices is NOT empty
                && (myYAxis.mautoMarking || !myYAxis.mVisibleYLineIndices.isEmpty())) {
            // mYPositions holds one entry per visible index.
            myYAxis.mYPositions = new float[myYAxis.mVisibleYLineIndices.size()];
            // Only listed indices get a line. For example, with 5 markings, a height of 400 and a
            // bottom edge at 500, the indices {0, 2} give 500 and 300.
            for (int i = 0; i < myYAxis.mVisibleYLineIndices.size(); i++) {
                //Calculate Y position of the visible index
                float yLocation = (myYAxis.mVisibleYLineIndices.get(i) /
                        ((float) (myYAxis.mMarkingCount - 1)) * yAxisLabelLength);

                //store the y location into the array in the order of the vector
                myYAxis.mYPositions[i] = yAxisLabelLocationAbsolute - yLocation;
            }

        } else {

            // Evenly spaced from the bottom up. With 5 markings, a height of 400 and a bottom edge
            // at 500, this gives 500, 400, 300, 200 and 100.
            for (int i = 0; i < myYAxis.mMarkingCount; i++) {
                //Interval * index
                float yLocation = i * yAxisLabelLength / ((float) (myYAxis.mMarkingCount - 1));
                //store the y location into the array from the bottom upwards
                myYAxis.mYPositions[i] = yAxisLabelLocationAbsolute - yLocation;
            }
        }
    }

    /**
     * Same geometry as GetYAxisIntervals, but driven by mManualGridlineCount and
     * mVisibleGridLineIndices. For example, with a count of 3 and a height of 400, index 1 lies
     * 200 pixels above the bottom edge.
     */
    public void GetGridlineYIntervals(Canvas canvas, SchartChartBaseView aView) {

        int startIndex = 0;

        //initialize the array of labelposition
        mManualGridlinePositions = new float[mManualGridlineCount];

        float myGridLineLabelLength = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom -
                mChartView.chartRegionOffsetTop - mChartView.graphRegionOffsetBottom - mChartView.graphRegionOffsetTop -
                mChartView.fixedBottomOffset;
        float graphLabelLocationAbsolute = mChartView.getViewHeight() - aView.graphRegionOffsetBottom -
                aView.chartRegionOffsetBottom - aView.fixedBottomOffset;

        for (int i = startIndex; i < mVisibleGridLineIndices.size(); i++) {

            float yLocation = (mVisibleGridLineIndices.get(i) /
                    ((float) (mManualGridlineCount - 1)) * myGridLineLabelLength);

            //store the y location into the array in the order of the vector
            mManualGridlinePositions[i] = graphLabelLocationAbsolute - yLocation;
        }
    }

    protected enum MtZoomState {
        EZOOM_NONE, EZOOM_IN, EZOOM_OUT
    }

    /**
     * Replaces the stored indices with the first elementCount values of aArray. The array must
     * hold at least that many entries, or indexing throws.
     */
    public void SetVisibleGridlineLineIndices(
            int elementCount,
            int[] aArray) {

        mVisibleGridLineIndices.clear();

        mVisibleGridLineIndices = new Vector<Integer>(elementCount);

        for (int i = 0; i < elementCount; i++) {
            mVisibleGridLineIndices.add(aArray[i]);
        }
    }

    /**
     * Has no effect while the axis is in auto marking, so UseManualYMarking(true, index) must come
     * first for the indices to be kept.
     */
    public void SetVisibleYLineIndices(
            int elementCount,
            int[] aArray,
            int yAxisIndex) {

        if (!multiYAxis.get(yAxisIndex).mautoMarking) {
            multiYAxis.get(yAxisIndex).mVisibleYLineIndices.clear();

            multiYAxis.get(yAxisIndex).mVisibleYLineIndices = new Vector<Integer>(elementCount);

            for (int i = 0; i < elementCount; i++) {
                multiYAxis.get(yAxisIndex).mVisibleYLineIndices.add(aArray[i]);
            }
        }
    }

    /**
     * Like SetVisibleYLineIndices, this is ignored unless the axis has been switched to manual
     * marking first.
     */
    public void SetManualYMarkingValue(int aNumber, int yAxisIndex) {
        if (!multiYAxis.get(yAxisIndex).mautoMarking) {
            multiYAxis.get(yAxisIndex).mManualMarkingCount = aNumber;
        }
    }

    /**
     * Passing false leaves the current state unchanged; passing true enables manual gridlines and
     * records their count and indices.
     */
    public void SetGridUseManualMarking (
            boolean aVisible,
            int elementCount,
            int [] aArray) {

        if (aVisible) {
            mUseManualGridlines = aVisible;
            mManualGridlineCount = elementCount;
            SetVisibleGridlineLineIndices(elementCount, aArray);
        }
    }

    /**
     * Manual marking is the inverse of the axis's mautoMarking flag.
     */
    public void UseManualYMarking(boolean aUseIt, int yAxisIndex) {
        {
            multiYAxis.get(yAxisIndex).mautoMarking = !aUseIt;
        }
    }

    /**
     * Builds mLabelPositions only when it is null. It counts the marking steps that fit below and
     * above the start marking within the data range, converts each marking value relative to the
     * series start, and maps the values to pixels.
     */
    public void generateshiftTransformedLabels(double aZoomRatio,
                                               double aSeriesStart) {

        if (mLabelPositions != null) {
            // do nothing
        } else {
            Schart2XyInternalData chartData = (Schart2XyInternalData) mChartView.getData();

            //data unit at the start label
            float startPointDataUnit = (float) chartData.getStartMarkingData();

            //data unit interval in between the points
            float intervalUnit = (float) chartData.getMarkingDataInterval();

            //count the markings below the start label
            float lowerunit = (float) chartData.getStartDataInWholeInternalData();
            // For example, with a start of 10, an interval of 5 and a lower bound of 0, the loop
            // tests 10 and 5 and stops at 0, giving 1, which is one marking (5) below the start.
            int startIndex = -1;
            for (float currUnit = startPointDataUnit; currUnit > lowerunit; currUnit -= intervalUnit) {
                startIndex++;
            }

            //count the markings after the start label
            float higherunit = (float) chartData.getEndDataInWholeInternalData();
            // Continuing the example with an upper bound of 30, the loop tests 10, 15, 20 and 25,
            // giving 3, so the count becomes 3 + 1 + 1 = 5, covering markings 5, 10, 15, 20 and
            // 25.
            int endIndex = -1;
            for (float currUnit = startPointDataUnit; currUnit < higherunit; currUnit += intervalUnit) {
                endIndex++;
            }

            //total number of markings + the start point
            mLabelCount = endIndex + startIndex + 1;

            //initialize the array of labelposition
            mLabelPositions = new float[mLabelCount];
            // Holds interleaved x,y pairs in the layout transformPointArray takes; y is a
            // placeholder 0 and only x is read back.
            float[] tempstore = new float[mLabelCount * 2];
            for (int index = 0; index < mLabelCount * 2; index += 2) {
                //Calculate shifting of values
                if (mChartView.getDataType() == 2) {

                    // For time data, the marking value is divided by the zoom ratio before the
                    // series start is subtracted. In the example, the first entry is ((0 - 1) * 5
                    // + 10) / ratio - start, which is 5 / ratio - start.
                    tempstore[index] = (float) (((index / 2 - startIndex) * intervalUnit + startPointDataUnit)
                            / aZoomRatio - aSeriesStart);
                } else {
                    tempstore[index] = (float) ((index / 2 - startIndex) * intervalUnit
                            + startPointDataUnit - aSeriesStart);
                }

                tempstore[index + 1] = 0;
            }
            // Maps the data offsets to pixel coordinates in place; the loop below then copies out
            // every even slot.
            mChartView.transformPointArray(tempstore);

            for (int index = 0; index < mLabelCount; index++) {
                mLabelPositions[index] = tempstore[index * 2];
            }
        }
    }
}
