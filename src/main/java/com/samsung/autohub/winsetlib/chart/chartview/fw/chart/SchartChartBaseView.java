/*
 * Custom Android View that hosts a chart object and turns touch input into horizontal scrolling,
 * pinch zoom, flings, handler drags and snapping of x-axis labels to a focus position. Touch
 * events first reach onTouch, which locks the gesture direction and updates scroll and zoom state
 * in handleChartTouch. Non-vertical gestures then reach onTouchEvent, whose GestureDetector
 * callbacks drive flings and the handler. The pending scroll step in scrollOffset is used during
 * drawing, where drawChart re-runs Init on dirty data and the chart calls back into
 * computeGraphBounds to clamp the step at the data edges. Data values become pixels through
 * matrices that prepareMatrix builds from the view size, the paddings, mIntervalX and the y range
 * that calcYLimits computes. When a gesture or fling ends, setAutoNearFocusLabel animates the
 * nearest label to the focus, and startMinMax animates the y range to the newly visible data.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.samsung.autohub.winsetlib.chart.chartview.api.animation.DepthLevelChangeAnimationListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.animation.RevealAnimationListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFirstDrawListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.PointD;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.animation.AnimationManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.animation.BaseAnimator;
import com.samsung.autohub.winsetlib.chart.chartview.fw.animation.CompoundRevealAnimator;
import com.samsung.autohub.winsetlib.chart.chartview.fw.animation.MinMaxAnimator;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseXyGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.GroupedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.LineGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.RangeGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.StackedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2BaseInternalData;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2InternalDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2InternalDataSeries;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2NonXyDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyDataManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyInternalData;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.renderer.SchartElementRenderer;
import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * Base view of the chart, holding the chart's internal state and
 * handling its drawing, scrolling, zooming and focus snapping.
 */
public class SchartChartBaseView extends View implements View.OnTouchListener {
    /**
     * Pixels per x data unit, written by prepareMatrix from its scaleX and used by
     * getMonthStartPosition to turn a distance in data units into pixels.
     */
    public float xscale; //x axis scale
    /**
     * True while a two-finger move runs with zoom enabled. While it is set, label, separator and
     * epoch-time positions use scrollOffsetPostZoom instead of currentScrollOffset, and
     * single-finger scroll steps are not produced.
     */
    public boolean isZoom = false;
    /**
     * Direction of the last onScroll step: true after a negative distanceX. When a blocked drag
     * changes direction, onScroll turns isDragAllowed back on.
     */
    private boolean isScrollingLeft;
    private GestureDetector gestureDetector;

    static final int MODE_IDLE = 0;
    static final int MODE_SHOW = 1;
    static final int MODE_HIDE = 2;
    /**
     * Creates and tracks the scroll, reveal, hide and min/max animators; both constructors create
     * it with this view.
     */
    AnimationManager animationManager;
    /**
     * The single snap animation. removeScrollAnim cancels it and drops it from the manager before
     * any new snap is built.
     */
    BaseAnimator scrollAnimator;
    CompoundRevealAnimator compoundRevealAnimator;
    /**
     * Indexed like mChart.mSeriesComponents. doRevealHide removes any earlier reveal and hide
     * animator at an index before it starts a new one, so each series has at most one of each.
     * Both arrays must hold a slot for every series before doRevealHide runs.
     */
    BaseAnimator[] revealAnimators;
    BaseAnimator[] hideAnimators;
    BaseAnimator minMaxAnimator;

    /**
     * Direction-lock thresholds used by onTouch. A vertical lock needs more than 20 dp of vertical
     * travel, while a horizontal lock needs only 10 dp, so sideways drags lock sooner. Field
     * initializers run after super(context), so getContext() is already valid here.
     */
    final int horizontalSlop = (int) Utils.convertDpToPixel(10.0F, getContext());
    final int verticalSlop = (int) Utils.convertDpToPixel(20.0F, getContext());

    static String TAG = "SchartChartBaseView";

    protected Schart2BaseDataManager mDataManager;

    /**
     * Hit rectangle of the draggable x handler. onDown tests each touch against it to decide
     * between a handler drag and a data scroll.
     */
    private RectF handlerItemX = null; //x-handler item
    private RectF handlerItemY = null; //y-handler item
    /**
     * Screen x of the handler. Writes that go through setHandlerPosition are clamped 30 dp inside
     * the graph paddings.
     */
    public float handlerPosition;      //x-handler position

    /**
     * Index into TimeChartUtils.DEPTHS. getCurTimeDepthLevel resyncs it with mDepthLevelMultiplier
     * and falls back to 2 when no entry matches.
     */
    public int curTimeDepthLevel = 2;

    /**
     * mStartX is reset to the current x after every consumed move, so each scroll step is a
     * per-event delta. computeScroll also advances it during flings. mStartXinit is the down x,
     * used for the direction lock and as the fling start.
     */
    protected float mStartX;
    protected float mStartY;
    protected float mStartXinit;
    /**
     * Cleared when a handler drag starts. onScroll sets it again when the drag reverses direction.
     * computeGraphBounds applies a scroll step only while it is set or an autoscroll runs.
     */
    private boolean isDragAllowed = true;

    /**
     * Accumulated horizontal scroll in pixels. Init sets it to graphRegionOffsetLeft -
     * startPositionOffset, so the display start lands on the left padding. Subtracting
     * graphRegionOffsetLeft gives the shift that converts stored positions into screen x.
     */
    public float currentScrollOffset = 0;
    /**
     * Translation chosen by computeZoom during a pinch. handleChartTouch copies it into
     * currentScrollOffset when a pointer lifts, so the zoomed view keeps its position.
     */
    public float scrollOffsetPostZoom = 0;

    /**
     * One-shot selector for the next transform call: when useSeriesMatrix is true and curSeriesId
     * is not -1, the transform uses that series' matrices. Every point and path transform except
     * transformRect resets both fields afterwards, so callers must set them right before each
     * call.
     */
    public int curSeriesId = -1;
    public boolean useSeriesMatrix = false;

    /**
     * valuePositions holds screen positions rebuilt by getCurrentStartPosition, without the scroll
     * shift: an x followed by mNumOfY y values per entry, or a variable count for candle sets.
     * boundaryPositions holds, in [0] and [2], the screen x of the start and end of the whole
     * display range, moved by every applied shift when no path is given.
     */
    public float[] primaryValuePositions;
    public float[] valuePositions;        // positions holding x followed by multiple y values
    public float[] boundaryPositions;

    public Matrix ymatrix = new Matrix();

    /**
     * Outer margins of the chart inside the view. prepareContentRect, prepareMatrix and the
     * handler clamp subtract them.
     */
    public float chartRegionOffsetLeft = 0;
    public float chartRegionOffsetTop = 0;
    public float chartRegionOffsetRight = 0;
    public float chartRegionOffsetBottom = 0;

    /**
     * Inner paddings of the graph area inside the chart region. The left value also places the
     * data origin in offsetMatrix. The bottom padding is 56 dp, while the other three are raw
     * pixels.
     */
    public float graphRegionOffsetLeft = 60;
    public float graphRegionOffsetRight = 30;
    public float graphRegionOffsetBottom = Utils.convertDpToPixel(56f, getContext());
    public float graphRegionOffsetTop = 75;

    /**
     * Extra vertical offsets that prepareMatrix subtracts from the drawable height.
     * setBarBottomOffset sets the bottom value. The left and right values are only stored and
     * returned.
     */
    public float graphBottomOffset;
    public float graphTopOffset;
    public float graphLeftOffset;
    public float graphRightOffset;

    /**
     * Stored and returned through its accessors; this class does not read it otherwise.
     */
    public float yaxisClipRectHeight;

    /**
     * y range of the series that calcYLimitsSeries handled last. The *DataValue fields come from
     * data or fixed limits; the *ValueOnYAxis fields are the rounded axis bounds. prepareMatrix
     * uses yminValueOnYAxis and mIntervalY for the shared matrices.
     */
    public float ymaxDataValue;
    /**
     * Written only by the candle branch of calcYRangeMinFixed, where it tracks the largest first y
     * value of the visible entries.
     */
    public float ymaxDataValue1;
    public float ymaxValueOnYAxis;
    public float yminDataValue;
    public float yminValueOnYAxis;

    /**
     * Fixed strip above the bottom padding that prepareMatrix removes from the drawable height and
     * from the baseline.
     */
    public float fixedBottomOffset = 0;

    /**
     * Init sets chartMarkingDataOffset from the position manager's start marking offset, in data
     * units, and chartMarkingOffset to the same offset in pixels. markingMatrix translates paths
     * by the pixel value.
     */
    public float chartMarkingOffset = 0;
    public float chartMarkingDataOffset = 0;
    /**
     * Per-series goal index arrays sized by the series count. A -1 in slot 0 of visibleGoalIndex
     * marks that calculateVisibleGoalLineIndices has not run yet.
     */
    public int visibleGoalIndex[] = null;
    public int lastVisibleGoalIndex[] = null;
    /**
     * Reused bounds of the path passed to computeZoom, which reads its right edge to limit the
     * zoom translation.
     */
    public RectF graphPathRect = new RectF();
    /**
     * Per-series offset matrices, created by ensureMatrixArrays and rebuilt by prepareMatrix with
     * each series' own y range.
     */
    private Matrix offsetMatrix = new Matrix();
    private Matrix[] seriesOffsetMatrices = null;

    /**
     * markingMatrix translates by chartMarkingOffset. valueMatrix scales data units to pixels with
     * y flipped, and offsetMatrix then moves the result to the graph origin. The per-series scale
     * matrices hold the same scaling with each series' y interval.
     */
    private Matrix markingMatrix = new Matrix();
    private Matrix valueMatrix = new Matrix();
    private Matrix[] seriesScaleMatrices = null;

    /**
     * Visible horizontal band of the graph in view pixels, set on the first Init run. Visibility
     * tests, edge clamping and the fling bounds all use its left and right edges.
     */
    public RectF viewClipRect = new RectF();
    /**
     * Pending horizontal shift in pixels for the next frame. A touch move, a fling step or
     * autoscroll sets it, the bound clamp consumes it, and down and up reset it to 0.
     */
    public float scrollOffset = 0; //current scroll step
    /**
     * Last shift applied by computeGraphBounds or computeGraphBoundsMultiPath, after clamping.
     */
    public float primaryScrollOffset = 0;
    /**
     * Pixel distance from the first data entry to the start of the display range, scaled by zoom.
     * Init computes it, and the label and separator positions use it on the draw that follows new
     * data.
     */
    public float startPositionOffset = 0;
    /**
     * Sum of the move deltas of the current gesture. Edge glow during a drag is sized by its
     * absolute value; down and up reset it.
     */
    public float totalScrollOffset = 0;
    public int dataType;

    /**
     * True only during the draw that follows dirty data. Both bound clamps return 0 while it is
     * set, and label positions fall back to startPositionOffset.
     */
    public boolean newData = false;
    /**
     * Pixel gaps between the first and last entries of series 0 and the ends of the whole display
     * range, set by calcPathDist. The clamps let the data move inwards by these gaps, scaled by
     * the zoom factor.
     */
    public float leftPathDist = 0f;
    public float rightPathDist = 0f;
    public float currentOffsetDelta = 0f;
    /**
     * Width of viewClipRect in pixels, recorded on the first Init run. setAutoNearFocus divides it
     * by mIntervalX to get the largest snap distance it accepts.
     */
    public float screenPixelRange = 0f;

    /**
     * Set by a pinch move or the first Init run so that the next prepareMatrix call rebuilds the
     * matrices. Down, up, pointer up and the end of Init clear it.
     */
    private boolean needsMatrixUpdate = false;
    /**
     * True until the first Init run finishes. That run sets the clip, computes the y range and
     * fires the first-draw listener; the y range methods also scan data while it is still set.
     */
    public boolean isFirstTime = true;
    /**
     * When set, releases, fling ends and vertical gestures snap the nearest label to the focus,
     * and data zoom is turned off.
     */
    private boolean autoScrollToFocus = false;
    public float[] customLabelColorArray = null;
    public boolean isCustomXLabel = false;
    /**
     * Goal x-label colors: [0] for achieved, [1] for missed. Either setter creates the array, and
     * the getters read it directly, so a setter must run before a getter.
     */
    public int[] xlabelColorArray = null;

    public ChartFocusedListener listener = null;

    private ChartFirstDrawListener firstDrawListener = null;
    /**
     * Index of the entry that setAutoNearFocus last chose; setAutoNearFocusLabel resets it to -1.
     */
    private int focusedIndex = 0;

    private SchartChartEdgeView edgeView;

    /**
     * Part of a scroll step that a clamp did not apply, accumulated across frames. Each new snap
     * resets it to 0.
     */
    public float autoScrollResidue = 0.0f;
    /**
     * Whole data span divided evenly into the rounded number of marking intervals. It is set while
     * month-style positions are built and is used as the label interval for the 2.592E9
     * multiplier.
     */
    public double fakeMonthInterval = 0d;
    /**
     * Label index of the last snap target, clamped inside the axis's dim label bounds.
     */
    public int historyListenerPosition = 0;

    /**
     * Requests a y-range update. A slow release or a fling end with snapping sets it, startMinMax
     * clears it, and while it is set calculateVisibleGoalLineIndices refreshes the goal index.
     */
    public boolean startMinMax = false;
    public long tzOffset = 0;
    /**
     * Window y of this view, recorded by Init on its first run through getLocationInWindow.
     */
    private int parentYOffset = 0;

    /**
     * focusPivot, when above 0, replaces mStartX as the snap pivot once and sets scheduleFocus;
     * setAutoNearFocusLabel then resets it to 0. isSelectEndCalled stops startMinMax from snapping
     * after it updates the y range.
     */
    public boolean verticalForceAnim = false;
    public float focusPivot = 0.0f;
    public boolean lastFrame = true;
    public boolean scheduleFocus = false;
    public boolean isSelectEndCalled = false;


    /**
     * One entry per goal line. The first Init run resets the list to null, and calcYLimitsSeries
     * zeroes the entries whose fixed fraction has changed.
     */
    public ArrayList<Float> fixGoalLinePos = null;

    public boolean isUpdated = false;
    /**
     * While set, onTouch and onTouchEvent ignore gestures. onDraw clears it once the min/max
     * animator's value reaches 1.
     */
    public boolean isInMinMaxAnimation = false;

    /**
     * Snapshot of handlerEnable taken at down and up.
     */
    public boolean handlerEnable = false; //true while the handler item is touched

    private boolean wasHandlerEnabled = false;
    /**
     * Set at every down and up; nothing else in this class reads it.
     */
    private boolean touchResetPending = true;

    /**
     * Receives GestureDetector callbacks from onTouchEvent. Every callback except onDoubleTap
     * ignores single, pie, donut and candle charts.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Records the down x and decides whether this gesture drags the handler. A touch inside
        // handlerItemX holds the handler and blocks data dragging. A touch outside it sets tooltip
        // and redraws, so the following tap only clears the tooltip. It always returns true.
        @Override
        public boolean onDown(MotionEvent e) {
            if (mChart.getChartType() != EChartType.ESINGLE_TYPE &&
                    mChart.getChartType() != EChartType.EPIE_TYPE &&
                    mChart.getChartType() != EChartType.EDONUT_TYPE &&
                    mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                mStartX = e.getX();
                handlerEnable = false;
                if (getHandlerItemX() != null) {

                    if (getHandlerItemX().contains(e.getX(), e.getY())) {
                        handlerEnable = true;
                        isDragAllowed = false;
                    } else {
                        handlerEnable = false;
                        tooltip = true;
                        invalidate();
                    }
                }
            }
            return true;
        }


        // Runs the reveal or hide only when reveal is enabled, passing the current toggle, and
        // then flips the toggle in every case, so a double tap while reveal is disabled still
        // changes the direction of the next one.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isRevealEnabled) {
                doRevealHide(isRevealToggled);
            }
            isRevealToggled = !isRevealToggled;
            return true;
        }


        // distanceX is the previous x minus the current x, so it is positive when the finger moves
        // left. A handler drag moves handlerPosition by -distanceX and blocks data dragging. A
        // change of direction after a blocked drag re-enables dragging. Moving left clears the
        // left edge flags, and moving right clears the right edge flags.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (mChart.getChartType() != EChartType.ESINGLE_TYPE &&
                    mChart.getChartType() != EChartType.EPIE_TYPE &&
                    mChart.getChartType() != EChartType.EDONUT_TYPE &&
                    mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                if (handlerEnable) {
                    setHandlerPosition(handlerPosition - distanceX);
                }
                if (handlerEnable) {
                    isDragAllowed = false;
                }

                if (distanceX > 0) {
                    if (!isDragAllowed && isScrollingLeft) {
                        isDragAllowed = true;
                    }
                    isScrollingLeft = false;

                    isLeftEdgeHit = false;
                    isLeftEdgeFling = false;
                    if (!handlerEnable && isDragAllowed) {
                        isScrolling = true;
                    }
                } else if (distanceX < 0) {
                    if (!isDragAllowed && !isScrollingLeft) {
                        isDragAllowed = true;
                    }
                    isScrollingLeft = true;

                    isRightEdgeHit = false;
                    isRightEdgeFling = false;
                    if (!handlerEnable && isDragAllowed) {
                        isScrolling = true;
                    }
                }

                if (!handlerEnable) {
                    isScrolling = true;
                }

                // onTouch has already stored this event's scrollOffset through handleChartTouch.
                // When dragging is blocked and no handler is held, that step is dropped; otherwise
                // the view redraws so the clamp applies it.
                if (!isDragAllowed && !handlerEnable) {
                    scrollOffset = 0;
                } else {
                    invalidate();
                }
            }
            return true;
        }

        // A tap with no tooltip moves the handler to the tap x through the clamp in
        // setHandlerPosition. A tap while the tooltip is showing only clears the tooltip.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mChart.getChartType() != EChartType.ESINGLE_TYPE &&
                    mChart.getChartType() != EChartType.EPIE_TYPE &&
                    mChart.getChartType() != EChartType.EDONUT_TYPE &&
                    mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                isScrolling = false;
                if (!tooltip) {
                    float curX = e.getX();
                    setHandlerPosition(curX);

                    for (int i = 0; i < mChart.mChartComponents.size(); i++) {
                        mChart.mChartComponents.get(i).GetDrawingType();
                    }
                    invalidate();
                } else
                    tooltip = false;

                invalidate();
            }
            return true;
        }

        // Decides using this view's velocityX field (pixels per 15 ms from the last move), not the
        // detector's velocity: below 20 no fling starts. Leftward finger travel flings towards the
        // end and other travel flings towards the start, passing the detector's velocity.
        // mStartXinit becomes the release x, which is where the scroller starts.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mChart.getChartType() != EChartType.ESINGLE_TYPE &&
                    mChart.getChartType() != EChartType.EPIE_TYPE &&
                    mChart.getChartType() != EChartType.EDONUT_TYPE &&
                    mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                float distanceX = e2.getX() - e1.getX();
                mStartXinit = e2.getX();
                if (Math.abs(SchartChartBaseView.this.velocityX) >= 20.0F) {
                    if (distanceX < 0) {
                        flingToEnd((int) velocityX, (int) -velocityY);
                    } else {
                        flingToStart((int) velocityX, (int) -velocityY);
                    }
                }
            }
            return true;
        }

        // Sets tooltip, so the next tap up only clears it instead of moving the handler.
        @Override
        public void onLongPress(MotionEvent e) {
            if (mChart.getChartType() != EChartType.ESINGLE_TYPE &&
                    mChart.getChartType() != EChartType.EPIE_TYPE &&
                    mChart.getChartType() != EChartType.EDONUT_TYPE &&
                    mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                tooltip = true;
            }
        }

    };

    /**
     * Set when a down stops a running fling. It prevents the fling-end snap in computeScroll and
     * makes the next release snap at once; up clears it.
     */
    private boolean isFlingCancelled = false;
    /**
     * Set whenever a snap starts. While it is set, the bound clamps apply a scroll step even when
     * dragging is blocked, and reaching an edge sets isEdgeAutoScroll.
     */
    public boolean isAutoScrollRunning = false;

    /**
     * Measured content area minus the chart region offsets, filled by prepareContentRect and read
     * by the isOffContent* tests.
     */
    private Rect contentRect = new Rect();
    /**
     * Pixel distance between a snap target and the focus. When a target is more than this far away
     * on one side, the edge hit and edge fling flags of that side are cleared.
     */
    private static final int SCROLL_THRESHOLD = 20;


    /**
     * Shown after a long press or a tap outside the handler. It decides whether the next tap moves
     * the handler or only clears the tooltip.
     */
    public boolean tooltip = false;

    /**
     * dataZoomScaleFactor is the live pinch factor, clamped to 0.5 to 4. dataCurrentZoomFactor is
     * the factor kept from the previous pinch, so a new pinch multiplies it. Example: a span
     * growing from 200 px to 300 px with a kept factor of 1.5 gives 300 / 200 * 1.5 = 2.25.
     */
    public float dataZoomScaleFactor = 1;
    public float dataCurrentZoomFactor = 1;

    /**
     * Data units covered by the graph's height and width; prepareMatrix divides the drawable pixel
     * size by them. mStartIntervalX is the width at zoom 1, set again by Init, and pinch zoom
     * derives mIntervalX from it.
     */
    protected float mIntervalY = 50f;
    protected float mIntervalX = 20f;
    protected float mStartIntervalX = mIntervalX;
    /**
     * Turned off by setautoScrollToFocus(true) and back on by setautoScrollToFocus(false). A
     * second pointer starts zooming only while it is set.
     */
    protected boolean mIsDataZoomEnable = true;
    protected int mNumOfY = 0;
    /**
     * Set once by the first Init run. After that, reveal animations use 300 instead of 600 and
     * getScreenCoordinateUsingEpochTime returns real positions.
     */
    protected boolean mIsFirstDrawCompleted = false;

    /**
     * Set by the first touch on the chart. From then on, the first Init run keeps the current
     * min/max when it computes y limits.
     */
    protected boolean mDontCallMinMaxOnNewData = false;
    protected String mTitle = null; //chart name
    protected boolean mIsGraphInverted = false;
    /**
     * Data units per x step, taken from the marking interval in Init. Epoch times are divided by
     * it to get graph x values; comparisons with 2.592E9 select the month-style calendar and
     * rounding paths.
     */
    protected double mDepthLevelMultiplier = 1.0d;
    /**
     * Depth multiplier used for separators, set by calculateSeparatorDepthLevelMultiplier.
     */
    protected double mSeparatorDepthLevelMultiplier;


    boolean isScrolling = false;
    /**
     * Direction passed to the next doRevealHide from a double tap; every double tap flips it.
     */
    boolean isRevealToggled = false;
    /**
     * While reveal is enabled, touches are not processed as chart gestures and runFocus waits, up
     * to a limit, before it snaps.
     */
    boolean isRevealEnabled = false;
    boolean isCenterReveal = false;
    boolean isRevealPending = true;
    boolean isDepthLevelChangeEnabled = false;
    RevealAnimationListener revealAnimationListener = null;
    DepthLevelChangeAnimationListener depthLevelChangeListener = null;
    /**
     * Created by the first Init call; it holds the per-series graph positions that every position
     * helper reads, so those helpers need Init to have run.
     */
    SeriesPositionManager seriesPositionManager;
    public boolean isinteraction;
    /**
     * The existing comment gives the values. It is reset at down and up and is set at most once
     * per gesture.
     */
    int touchDirection = 0; //0: undecided, 1: vertical, 2: horizontal

    /**
     * Chart model, created in the constructor, which draws the components and owns the series list
     * and the data manager.
     */
    protected SchartBaseChart mChart;
    protected SchartElementRenderer mRenderer;

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public double getScrollStart() {
        return mChart.getChartScrollRangeDataFrom();
    }

    public double getScrollEnd() {
        return mChart.getChartScrollRangeDataTo();
    }

    public float getIntervalY() {
        return mIntervalY;
    }

    public void setIntervalY(float intervalY) {
        mIntervalY = intervalY;
    }

    private boolean isDstEnabled = false;

    public boolean getIsDstEnabled() {
        return isDstEnabled;
    }

    public void setIsDstEnabled(boolean isDst) {
        isDstEnabled = isDst;
    }

    public float getIntervalX() {
        return mIntervalX;
    }

    public void setIntervalX(float intervalX) {
        mIntervalX = intervalX;
    }

    public SchartBaseChart getChart() {
        return mChart;
    }

    public void setnumOfY(int ny) {
        mNumOfY = ny;
    }

    public int getnumOfY() {
        return mNumOfY;
    }

    /**
     * Focus snapping and data zoom exclude each other: enabling snapping turns zoom off and
     * disabling it turns zoom back on, overriding any earlier setDataZoomEnable call.
     */
    public void setautoScrollToFocus(boolean isEnabled) {
        autoScrollToFocus = isEnabled;
        if (autoScrollToFocus)
            mIsDataZoomEnable = false;
        else
            mIsDataZoomEnable = true;
    }

    public boolean getautoScrollToFocus() {
        return autoScrollToFocus;
    }

    public boolean iscustomXLabel() {
        return isCustomXLabel;
    }

    public void setisCustomXLabel(boolean isCustom) {
        isCustomXLabel = isCustom;
    }

    /**
     * Reads slot 0 directly, so setGoalAchievedXLabelColor or setGoalMissedXLabelColor must have
     * created the array first.
     */
    public int getGoalAchievedXLabelColor() {
        return xlabelColorArray[0];
    }

    /**
     * Creates a two-slot array on first use, so setting one color leaves the other at 0.
     */
    public void setGoalAchievedXLabelColor(int color) {
        if (xlabelColorArray == null)
            xlabelColorArray = new int[2];
        xlabelColorArray[0] = color;
    }

    public int getGoalMissedXLabelColor() {
        return xlabelColorArray[1];
    }

    public void setGoalMissedXLabelColor(int color) {
        if (xlabelColorArray == null)
            xlabelColorArray = new int[2];
        xlabelColorArray[1] = color;
    }

    private int starMarkingLabelPosition = 0;

    public int getStarMarkingLabelPosition() {
        return starMarkingLabelPosition;
    }

    public void setStarMarkingLabelPosition(int starPos) {
        starMarkingLabelPosition = starPos;
    }

    private double currentLabelEpochTime = 0;

    public double getFakeMonthInterval() {
        return fakeMonthInterval;
    }

    public double getCurrentLabelEpocTime() {
        return currentLabelEpochTime;
    }

    private boolean initDraw = true;

    public boolean getInitDraw() {
        return initDraw;
    }

    public void setInitDraw(boolean i) { initDraw = i; }

    public void resetScroll() {
        scrollOffset = 0;
    }

    public int getParentYOffset() {
        return parentYOffset;
    }

    public void setParentYOffset(int offset) {
        parentYOffset = offset;
    }

    /**
     * Links both ways: the edge view keeps a reference back to this chart. Edge glow is later
     * shown and hidden through showEdges calls from the touch and clamp code.
     */
    public void setEdge(SchartChartEdgeView edge) {
        edgeView = edge;
        edgeView.setRefChartView(this);
    }

    /**
     * Uses the measured size, so it gives meaningful bounds only after measurement. Offsets are
     * truncated to int before they are subtracted.
     */
    protected void prepareContentRect() {
        contentRect.set((int) (chartRegionOffsetLeft)
                , (int) (chartRegionOffsetTop)
                , getMeasuredWidth() - (int) (chartRegionOffsetRight)
                , getMeasuredHeight() - (int) (chartRegionOffsetBottom));
    }

    public boolean getGraphInverted() {
        return mIsGraphInverted;
    }

    public void setGraphInverted(boolean i) {
        mIsGraphInverted = i;
    }

    private boolean inDrag = false;

    public boolean isInDrag() {
        return inDrag;
    }

    /**
     * Returns {x, y} in view pixels for the entry of series 0 whose graph x equals epochTime /
     * mDepthLevelMultiplier, transformed with the matrices of setIndex. It returns {-1, -1} before
     * the first draw completes, when no entry matches, or when the point falls outside
     * viewClipRect.
     */
    public float[] getScreenCoordinateUsingEpochTime(double epochTime, int setIndex) {
        float[] coordinates = new float[2];
        coordinates[1] = -1;
        coordinates[0] = -1;
        if (mIsFirstDrawCompleted) {
            ArrayList<SeriesPositionDataEntry> curSeriesPositionDataList = getSeriesPositionManager().getSeriesPositionDataEntries(0);
            if (curSeriesPositionDataList != null) {
                double startValue = (curSeriesPositionDataList.size() > 0) ?
                        curSeriesPositionDataList.get(0).getGraphXValue() : getSeriesPositionManager().mseriesStartWholeInDisplayData;
                // Converts the epoch time to a graph x. Example: with a multiplier of 3600000, an
                // epoch time of 7200000 becomes x 2.
                double value = epochTime / mDepthLevelMultiplier;

                for (int i = 0; i < curSeriesPositionDataList.size(); i++) {
                    // Both sides are cast to float, so values that differ only beyond float
                    // precision still match.
                    if ((float) value == (float) curSeriesPositionDataList.get(i).getGraphXValue()) {
                        coordinates[1] = (float) curSeriesPositionDataList.get(i).getGraphYValue(0);
                        // x is made relative to the first entry, because position arrays are built
                        // with that entry as their origin.
                        coordinates[0] = (float) (value - startValue);
                        useSeriesMatrix = true;
                        curSeriesId = setIndex;
                        transformPointArray(coordinates);
                        float tempOffset;
                        // Picks the scroll offset that matches the current state: the post-zoom
                        // offset during a pinch, the negative start offset on the draw after new
                        // data, and otherwise the accumulated scroll minus the left padding.
                        if (isZoom) {
                            tempOffset = scrollOffsetPostZoom;
                        } else if (newData) {
                            tempOffset = -startPositionOffset;
                        } else {
                            tempOffset = currentScrollOffset - graphRegionOffsetLeft;
                        }
                        if (isPositionVisible(coordinates[0] + tempOffset)) {
                            coordinates[0] = tempOffset + coordinates[0];
                            break;
                        }
                        // A match outside the clip gives {-1, -1}; the loop stops at the first
                        // match in either case.
                        coordinates[0] = -1;
                        coordinates[1] = -1;
                        break;
                    }
                }
            }
        }
        return coordinates;
    }

    /**
     * Calls the rendering for the chart
     */
    public void drawChart(Canvas canvas) {
        try {
            // An index error while the matrices are prepared is printed, and the frame still
            // draws.
            prepareMatrix(needsMatrixUpdate);
        } catch (ArrayIndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }

        if (mChart.getDataManager() != null) {
            mChart.setData(mChart.getDataManager().getCurInternalData());
        }
        if ((mChart.getData() != null) && mChart.getData().isDirty()) {
            newData = true;
            // Single, pie and donut charts have no x/y internal data, so Init skips the x scale
            // and scroll setup for them.
            Init(mChart.getChartType() == EChartType.ESINGLE_TYPE || mChart.getChartType() == EChartType.EPIE_TYPE || mChart.getChartType() == EChartType.EDONUT_TYPE);
        }
        if (mChart.getData() != null) {

            mChart.draw(canvas);
            newData = false;
            isUpdated = false;
        }
    }

    /**
     * Resyncs the index only when DEPTHS at the stored index no longer equals
     * mDepthLevelMultiplier. It scans for an exact match and uses 2 when none exists. Example: if
     * the multiplier equals DEPTHS[4], the result becomes 4.
     */
    public int getCurTimeDepthLevel() {
        if (TimeChartUtils.DEPTHS[curTimeDepthLevel] != mDepthLevelMultiplier) {
            for (int i = 0; i < TimeChartUtils.DEPTHS.length; i++) {
                if (TimeChartUtils.DEPTHS[i] == mDepthLevelMultiplier) {
                    curTimeDepthLevel = i;
                    break;
                }
                if (i == TimeChartUtils.DEPTHS.length - 1)
                    curTimeDepthLevel = 2;
            }
        }
        return curTimeDepthLevel;
    }

    public void setCurTimeDepthLevel(int depth) {
        curTimeDepthLevel = depth;
    }

    /**
     * Separators use the next DEPTHS entry after the current level, except at level 6 and above,
     * where the current entry is kept. Example: level 3 gives DEPTHS[4].
     */
    public void calculateSeparatorDepthLevelMultiplier() {
        mSeparatorDepthLevelMultiplier = curTimeDepthLevel < 6 ? TimeChartUtils.DEPTHS[curTimeDepthLevel + 1] : TimeChartUtils.DEPTHS[curTimeDepthLevel];
    }

    public double getSeparatorDepthLevelMultipler() {
        return mSeparatorDepthLevelMultiplier;
    }

    public double getTimeDepthMultiplier() {
        return mDepthLevelMultiplier;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Stores the new size only when the width fits inside the width that Display.getSize reports.
     * A visible view in portrait then snaps the nearest label to the focus again, because the
     * focus x is a ratio of viewWidth.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Display display = this.getDisplay();
        Point size = new Point();
        display.getSize(size);
        if (w <= size.x) {
            viewWidth = w;
            viewHeight = h;
            if (this.getVisibility() == VISIBLE) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setAutoNearFocusLabel(mNumOfY, false, false, false);
                }
            }
        }
    }


    /**
     * Obtained at construction and recycled at up and pointer up. handleChartTouch obtains a new
     * one at the next move.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * x velocity in pixels per 15 ms during moves, or the scroller's velocity while a fling runs.
     * It decides whether a release flings or snaps, sizes the edge glow and sets the handler's
     * autoscroll speed.
     */
    private float velocityX = 0f;
    /**
     * Raw action of the last event in handleChartTouch. setHandlerPosition autoscrolls only while
     * this is not ACTION_UP.
     */
    private int lastMotionAction = 0;
    /**
     * Created lazily by runFocus on the thread that calls it. startMinMax posts through it without
     * creating it, so runFocus must have run before startMinMax.
     */
    private Handler handler = null;
    /**
     * Handler autoscroll step in dp, derived from velocityX and kept unchanged while an autoscroll
     * runs.
     */
    private float autoScrollSpeed = 0f;
    /**
     * Set when an autoscroll reaches an end of data. The next edge drag or label snap re-snaps and
     * clears it.
     */
    private boolean isEdgeAutoScroll = false;

    /**
     * Number of markings from the position manager; Init uses it to size mIntervalX for the
     * 2.592E9 multiplier.
     */
    private int seriesMarkingCount = 0;

    /**
     * An edge hit turns into an edge fling flag at release; after that, the parent may intercept
     * the next drag towards that edge.
     */
    private boolean isLeftEdgeFling = false;
    private boolean isRightEdgeFling = false;
    /**
     * True from the first scroller step of a fling until computeScroll sees it finish.
     */
    private boolean isFlinging = false;

    /**
     * Produces the fling positions that computeScroll turns into scroll steps.
     */
    private OverScroller scroller;

    /**
     * Signed x distance from pointer 1 to pointer 0 when the second finger lands. The zoom ratio
     * stays positive as long as the fingers keep their order.
     */
    float pinchStartSpan;

    public int getDataType() {
        return dataType;
    }

    /**
     * Builds an x/y chart of EMULTY_TYPE with its own data manager, uses software layer drawing,
     * and registers itself as its own touch listener, so every touch reaches onTouch before
     * onTouchEvent.
     */
    public SchartChartBaseView(Context context, String title, int dataType) {
        super(context);
        Utils.setLogger();

        LOG.d(getClass(), "Robin : SchartChartBaseView");

        scroller = new OverScroller(context);

        animationManager = new AnimationManager(this);
        this.dataType = dataType;
        mChart = new SchartXyChart(context, new Schart2XyDataManager(), EChartType.EMULTY_TYPE, this);
        mChart.initComponents(dataType);
        mTitle = title;
        mRenderer = new SchartElementRenderer(this);

        gestureDetector = new GestureDetector(context, gestureListener);
        this.setOnTouchListener(this);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Chooses the non-x/y chart and data manager only for ESINGLE_TYPE; every other type, pie and
     * donut included, gets an x/y chart.
     */
    public SchartChartBaseView(Context context, String title, int chartType, int dataType) {
        super(context);

        Utils.setLogger();
        LOG.d(getClass(), "Robin : SchartChartBaseView");
        scroller = new OverScroller(context);
        animationManager = new AnimationManager(this);
        this.dataType = dataType;

        if (chartType == EChartType.ESINGLE_TYPE) {
            mChart = new SchartNonXyChart(context, new Schart2NonXyDataManager(), chartType, this);
        } else
            mChart = new SchartXyChart(context, new Schart2XyDataManager(), chartType, this);
        mChart.initComponents(dataType);
        mTitle = title;
        mRenderer = new SchartElementRenderer(this);

        gestureDetector = new GestureDetector(context, gestureListener);
        this.setOnTouchListener(this);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Runs once after each activateRevealForNextTime call. It clears the pending flag and, for
     * every series of drawing type 32 or 33, stops the previous compound reveal and starts a new
     * one, so only one compound animator exists at a time. The duration argument is 600 before the
     * first draw completes and 300 afterwards.
     */
    public void reveal() {
        if (isRevealPending) {
            isRevealPending = false;
            int animDuration = mIsFirstDrawCompleted ? 300 : 600;
            for (int i = 0; i < mChart.mSeriesComponents.size(); i++) {

                int type = mChart.mSeriesComponents.get(i).GetBaseGraph().GetDrawingType();

                if (type == 32) {
                    if (compoundRevealAnimator != null)
                        compoundRevealAnimator.stop();
                    compoundRevealAnimator = new CompoundRevealAnimator(this, animDuration);
                    compoundRevealAnimator.start();
                } else if (type == 33) {
                    if (compoundRevealAnimator != null)
                        compoundRevealAnimator.stop();
                    compoundRevealAnimator = new CompoundRevealAnimator(this, animDuration);
                    compoundRevealAnimator.start();
                }

            }
        }
    }


    /**
     * For each series, removes that index's previous reveal and hide animators. It then starts a
     * reveal animator when reverse is true or a hide animator when it is false. Types 27 and 28
     * only lose their animators, and types 32 and 33 restart the shared compound reveal in either
     * direction. Each branch casts the graph to the class that goes with its type number.
     */
    public void doRevealHide(boolean reverse) {
        int animDuration = mIsFirstDrawCompleted ? 300 : 600;

        for (int i = 0; i < mChart.mSeriesComponents.size(); i++) {

            int type = mChart.mSeriesComponents.get(i).GetBaseGraph().GetDrawingType();

            if (type == 20
                    || type == 21
                    || type == 24
                    || type == 25) {

                LineGraph temp = (LineGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }

            } else if (type == 22) {
                BarGraph temp = (BarGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }
            } else if (type == 30) {

                GroupedBarGraph temp = (GroupedBarGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }

            } else if (type == 23) {
                StackedBarGraph temp = (StackedBarGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }
            } else if (type == 26) {
                CandleGraph temp = (CandleGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }
            } else if (type == 31) {
                RangeGraph temp = (RangeGraph) mChart.mSeriesComponents.get(i).GetBaseGraph();

                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }

                if (reverse) {
                    revealAnimators[i] = animationManager.createRevealAnimator(temp);
                    revealAnimators[i].start();
                } else {
                    hideAnimators[i] = animationManager.createHideAnimator(temp);
                    hideAnimators[i].start();
                }
            } else if (type == 27
                    || type == 28) {
                if (revealAnimators[i] != null) {
                    animationManager.removeAnimator(revealAnimators[i]);
                    revealAnimators[i] = null;
                }

                if (hideAnimators[i] != null) {
                    animationManager.removeAnimator(hideAnimators[i]);
                    hideAnimators[i] = null;
                }
            } else if (type == 32) {
                if (compoundRevealAnimator != null)
                    compoundRevealAnimator.stop();
                compoundRevealAnimator = new CompoundRevealAnimator(this, animDuration);
                compoundRevealAnimator.start();
            } else if (type == 33) {
                if (compoundRevealAnimator != null)
                    compoundRevealAnimator.stop();
                compoundRevealAnimator = new CompoundRevealAnimator(this, animDuration);
                compoundRevealAnimator.start();
            }
        }
    }

    public boolean getDataZoomEnable() {
        return mIsDataZoomEnable;
    }

    public void setDataZoomEnable(boolean isEnabled) {
        mIsDataZoomEnable = isEnabled;
    }

    /**
     * After drawing, ends the input lock of the min/max animation once the animator's value is
     * exactly 1.0.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawChart(canvas);
        if (isInMinMaxAnimation && minMaxAnimator != null && ((MinMaxAnimator) minMaxAnimator).value == 1.0F) {
            isInMinMaxAnimation = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * First stage of touch handling. It ignores input unless the view is enabled and interactive,
     * and it blocks gestures while a reveal, depth change or min/max animation runs, keeping the
     * parent from intercepting. It locks the gesture direction and sends non-vertical gestures to
     * handleChartTouch. It returns true only for vertical gestures, which stops onTouchEvent and
     * its GestureDetector from seeing them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (isEnabled() && isinteraction) {
            // The first touch sets this flag for good, so later first-run Init calls keep the
            // current min/max instead of resetting it.
            if (!mDontCallMinMaxOnNewData) {
                mDontCallMinMaxOnNewData = true;
            }
            if (!getIsRevealEnabled() && !getIsDepthLevelChangeAnimationEnabled() && !isInMinMaxAnimation) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Starts a gesture: resets zoom, the scroll step, the gesture total and the
                    // direction lock, and hides any edge glow.
                    case MotionEvent.ACTION_DOWN:
                        isZoom = false;
                        touchResetPending = true;
                        scrollOffset = 0;
                        needsMatrixUpdate = false;
                        wasHandlerEnabled = handlerEnable;
                        if (edgeView != null) {
                            edgeView.showEdges(0, 0, 0.0F);
                        }
                        totalScrollOffset = 0;
                        mStartXinit = event.getX(0);
                        mStartY = event.getY(0);
                        touchDirection = 0;
                        break;
                    // An edge hit during this gesture becomes an edge fling flag, which lets the
                    // parent take the next drag towards that edge.
                    case MotionEvent.ACTION_UP:
                        if (isLeftEdgeHit) {
                            isLeftEdgeFling = true;
                            isRightEdgeFling = false;
                        }
                        if (isRightEdgeHit) {
                            isLeftEdgeFling = false;
                            isRightEdgeFling = true;
                        }
                        touchDirection = 0;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float distanceX = Math.abs(event.getX(0) - mStartXinit);
                        float distanceY = Math.abs(event.getY(0) - mStartY);
                        // decide once per gesture whether it is a vertical or a horizontal move
                        if (touchDirection == 0) {
                            // Example at a density of 2, where the slops are 40 px vertical and 20
                            // px horizontal: a move from (100, 100) to (105, 150) travels 50 px
                            // down and 5 px across, so it locks vertical and the parent may
                            // intercept. A move to (125, 110) locks horizontal.
                            if (distanceY > verticalSlop && distanceX < distanceY) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                touchDirection = 1;
                            } else if (distanceX > horizontalSlop && distanceX >= distanceY) {
                                touchDirection = 2;
                            }
                        }
                        // Direction is taken from mStartX, the last consumed position, so it
                        // follows the latest movement. A rightward move is blocked at a hit left
                        // edge, where the event stops here and a pending edge autoscroll snaps
                        // again; the right side mirrors this.
                        if (touchDirection == 2) {
                            if (event.getX(0) - mStartX > 0) {
                                getParent().requestDisallowInterceptTouchEvent(!isLeftEdgeFling);
                                if (isLeftEdgeHit) {
                                    if (isEdgeAutoScroll) {
                                        setAutoNearFocusLabel(mNumOfY, false, false, false);
                                    }
                                    return handled;
                                }
                            }
                            if (event.getX(0) - mStartX < 0) {
                                getParent().requestDisallowInterceptTouchEvent(!isRightEdgeFling);
                                if (isRightEdgeHit) {
                                    if (isEdgeAutoScroll) {
                                        setAutoNearFocusLabel(mNumOfY, false, false, false);
                                    }
                                    return handled;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Vertical gestures are consumed here. With snapping on, each vertical event also
                // forces a snap in vertical mode, which uses the focus position itself as the
                // pivot.
                if (touchDirection == 1) {
                    if (autoScrollToFocus) {
                        verticalForceAnim = true;
                        setAutoNearFocusLabel(mNumOfY, false, true, true);
                    }
                    handled = true;
                } else {
                    // Undecided and horizontal gestures keep the parent from intercepting; for x/y
                    // charts they update the scroll and zoom state.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mChart.getChartType() != EChartType.ESINGLE_TYPE && mChart.getChartType() != EChartType.EPIE_TYPE
                            && mChart.getChartType() != EChartType.EDONUT_TYPE && mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                        handleChartTouch(event);
                    }
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return handled;
    }

    /**
     * Updates scroll, zoom, velocity and fling state from raw events before the GestureDetector
     * sees them. Its scrollOffset is consumed on the next draw by the bound clamp, and pinch moves
     * change mIntervalX and request new matrices.
     */
    private void handleChartTouch(MotionEvent event) {
        lastMotionAction = event.getAction();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A down during a fling stops it and marks it as cancelled, so the fling end does not
            // snap and the next release snaps at once.
            case MotionEvent.ACTION_DOWN:
                if (isFlinging) {
                    scroller.forceFinished(true);
                    isFlingCancelled = true;
                }
                isZoom = false;
                mStartX = event.getX(0);
                isScrolling = false;
                break;
            // With snapping on, a slow release (|velocityX| < 20) or a release that stopped a
            // fling snaps now, and a slow release also requests a y-range update. A release
            // outside the view's height uses vertical mode. Faster releases leave snapping to
            // computeScroll when the fling ends.
            case MotionEvent.ACTION_UP:
                isZoom = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (autoScrollToFocus) {
                    if (Math.abs(velocityX) < 20.0F || isFlingCancelled) {
                        if (Math.abs(velocityX) < 20.0F) {
                            startMinMax = true;
                        }
                        setAutoNearFocusLabel(mNumOfY, false, true,
                                !(event.getY() >= 0.0F) || !(event.getY() <= getViewHeight()));
                    }
                } else if (handlerEnable && !isFlinging) {
                    for (int i = 0; i < mChart.mChartComponents.size(); i++) {
                        mChart.mChartComponents.get(i).GetDrawingType();
                    }
                }
                inDrag = false;
                isFlingCancelled = false;
                touchResetPending = true;
                scrollOffset = 0;
                needsMatrixUpdate = false;
                wasHandlerEnabled = handlerEnable;
                if (edgeView != null) {
                    edgeView.showEdges(0, 0, 0.0F);
                }
                totalScrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A second pointer turns zoom mode on (when zoom is allowed) for the rest of the
                // move; pointer up and the next down turn it off.
                if (event.getPointerCount() == 2 && mIsDataZoomEnable) {
                    isZoom = true;
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                // Velocity is measured in pixels per 15 ms; the release and fling thresholds of 20
                // use this unit.
                velocityTracker.computeCurrentVelocity(15);
                velocityX = velocityTracker.getXVelocity();
                if (mIsDataZoomEnable && isZoom) {
                    // Pinch factor from the current span over the start span, times the factor
                    // kept from the earlier pinch, then clamped to 0.5 to 4.
                    dataZoomScaleFactor = (event.getX(0) - event.getX(1)) / pinchStartSpan * dataCurrentZoomFactor;
                    if (dataZoomScaleFactor > 4.0F) {
                        dataZoomScaleFactor = 4.0F;
                    }
                    if (dataZoomScaleFactor < 0.5F) {
                        dataZoomScaleFactor = 0.5F;
                    }
                    // A higher factor shows fewer data units. Example: mStartIntervalX 10 with
                    // factor 2 gives 5 units across the width, so points are spaced twice as far
                    // apart.
                    mIntervalX = mStartIntervalX / dataZoomScaleFactor;
                    needsMatrixUpdate = true;
                }
                // Per-event scroll step. Example: mStartX 300 and a move to 280 give a step of -20
                // px, and mStartX becomes 280 for the next event.
                if (!handlerEnable && !isZoom) {
                    scrollOffset = event.getX(0) - mStartX;
                    totalScrollOffset += scrollOffset;
                    mStartX = event.getX(0);
                }
                inDrag = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mIsDataZoomEnable) {
                    pinchStartSpan = event.getX(0) - event.getX(1);
                }
                break;
            // Ending a pinch keeps its translation and factor, so the next pinch continues from
            // them.
            case MotionEvent.ACTION_POINTER_UP:
                if (isZoom) {
                    currentScrollOffset = scrollOffsetPostZoom;
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                isZoom = false;
                tooltip = false;
                needsMatrixUpdate = false;
                dataCurrentZoomFactor = dataZoomScaleFactor;
                break;
            default:
                break;
        }
    }

    /**
     * Second stage, reached only when onTouch returned false. It feeds the GestureDetector, and at
     * the release of a drag that is not flinging it drops the min/max animator and hides the
     * tooltip. Single, pie, donut and candle charts report the event as handled without further
     * work.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (isEnabled() && isinteraction) {
            if (!getIsRevealEnabled() && !getIsDepthLevelChangeAnimationEnabled() && !isInMinMaxAnimation) {
                boolean gestureHandled = gestureDetector.onTouchEvent(event);
                if (mChart.getChartType() != EChartType.ESINGLE_TYPE && mChart.getChartType() != EChartType.EPIE_TYPE
                        && mChart.getChartType() != EChartType.EDONUT_TYPE && mChart.getChartType() != EChartType.ECANDLE_TYPE) {
                    if (event.getAction() == MotionEvent.ACTION_UP && isScrolling && !isFlinging) {
                        if (minMaxAnimator != null) {
                            animationManager.removeAnimator(minMaxAnimator);
                            minMaxAnimator = null;
                        }
                        tooltip = false;
                    }
                    if (gestureHandled || super.onTouchEvent(event)) {
                        handled = true;
                    }
                } else {
                    handled = true;
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return handled;
    }

    /**
     * Restarts the scroller as a fling from mStartXinit with x bounds from 0 to velocityX.
     * computeScroll turns each change of the scroller's x into a scroll step and sets isFlinging
     * on its first step.
     */
    private void flingToStart(int velocityX, int velocityY) {
        if (mChart.getChartType() != EChartType.ESINGLE_TYPE && mChart.getChartType() != EChartType.EPIE_TYPE
                && mChart.getChartType() != EChartType.EDONUT_TYPE && mChart.getChartType() != EChartType.ECANDLE_TYPE) {
            scroller.forceFinished(true);
            isFlinging = false;
            scroller.fling((int) mStartXinit, 0, velocityX, 0, 0, velocityX, 0, 0, 0, 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Same as flingToStart with x bounds from velocityX, negative for a leftward fling, to the
     * width of the clip.
     */
    private void flingToEnd(int velocityX, int velocityY) {
        if (mChart.getChartType() != EChartType.ESINGLE_TYPE && mChart.getChartType() != EChartType.EPIE_TYPE
                && mChart.getChartType() != EChartType.EDONUT_TYPE && mChart.getChartType() != EChartType.ECANDLE_TYPE) {
            scroller.forceFinished(true);
            isFlinging = false;
            scroller.fling((int) mStartXinit, 0, velocityX, 0, velocityX, (int) viewClipRect.width(), 0, 0, 0, 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * While the scroller runs, each change of its x becomes the next scroll step and velocityX
     * takes the scroller's velocity. When the fling finishes, it clears the step, hides the edge
     * glow and snaps to the focus unless a touch stopped the fling. Redraws are requested only
     * while something still moves.
     */
    @Override
    public void computeScroll() {
        boolean needsInvalidate = true;
        if (mChart.getChartType() != EChartType.ESINGLE_TYPE && mChart.getChartType() != EChartType.EPIE_TYPE
                && mChart.getChartType() != EChartType.EDONUT_TYPE && mChart.getChartType() != EChartType.ECANDLE_TYPE) {
            super.computeScroll();
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrX() - mStartX;
                velocityX = scroller.getCurrVelocity();
                mStartX = scroller.getCurrX();
                isFlinging = true;
            } else if (isFlinging && scroller.isFinished()) {
                isFlinging = false;
                scrollOffset = 0;
                if (autoScrollToFocus && !isFlingCancelled) {
                    startMinMax = true;
                    setAutoNearFocusLabel(mNumOfY, false, false, false);
                    needsInvalidate = false;
                }
                if (edgeView != null) {
                    edgeView.showEdges(0, 0, 0.0F);
                }
            } else {
                needsInvalidate = false;
            }
            if (needsInvalidate) {
                postInvalidateOnAnimation();
            }
        }
    }

    public float getHandlerPosition() {
        return handlerPosition;
    }

    /**
     * Clamps x to a band 30 dp inside the graph paddings. While the finger is down, reaching the
     * left limit autoscrolls with a positive step and the right limit with a negative one. The
     * speed is |ln|velocityX|| * 5 dp, kept while an autoscroll runs and skipped at velocity 0.
     * Example: a velocity of 8 gives ln 8 ≈ 2.08, so about 10.4 dp per step.
     */
    public void setHandlerPosition(float handlerPosition) {
        if (!isAutoScrollRunning && velocityX != 0.0F) {
            autoScrollSpeed = Math.abs((float) (Math.log(Math.abs(velocityX)) * 5.0));
        }
        // keep the handler inside the graph region, auto scrolling when it reaches an edge
        if (handlerPosition
                <= chartRegionOffsetLeft + graphRegionOffsetLeft + Utils.convertDpToPixel(30.0F, getContext())) {
            handlerPosition = chartRegionOffsetLeft + graphRegionOffsetLeft
                    + Utils.convertDpToPixel(30.0F, getContext());
            if (lastMotionAction != MotionEvent.ACTION_UP) {
                autoscroll(Utils.convertDpToPixel(autoScrollSpeed, getContext()));
            }
        } else if (handlerPosition >= getViewWidth() - chartRegionOffsetRight - graphRegionOffsetRight
                - Utils.convertDpToPixel(30.0F, getContext())) {
            handlerPosition = getViewWidth() - chartRegionOffsetRight - graphRegionOffsetRight
                    - Utils.convertDpToPixel(30.0F, getContext());
            if (lastMotionAction != MotionEvent.ACTION_UP) {
                autoscroll(Utils.convertDpToPixel(-autoScrollSpeed, getContext()));
            }
        }
        this.handlerPosition = handlerPosition;
    }

    public RectF getHandlerItemX() {
        return handlerItemX;
    }

    public void setHandlerItemX(RectF rect) {
        handlerItemX = rect;
    }

    public RectF getHandlerItemY() {
        return handlerItemY;
    }

    public void setHandlerItemY(RectF rect) {
        handlerItemY = rect;
    }

    /**
     * Rebuilds the x layout from the current internal data: the depth multiplier, the series
     * positions, mIntervalX, the start offset and the path gaps. The first run also sets the clip,
     * computes the y range, records the window offset and fires the first-draw listener once.
     * drawChart calls it whenever the data is dirty.
     */
    protected void Init(boolean isSingleInternalDataExist) {

        if (seriesPositionManager == null) {
            seriesPositionManager = new SeriesPositionManager(this);
        }
        if (!isSingleInternalDataExist) {
            mDepthLevelMultiplier = ((Schart2XyInternalData) mChart.getData()).getMarkingDataInterval();
        }
        seriesPositionManager.Init(mChart.getData(), isSingleInternalDataExist);

        if (!isSingleInternalDataExist) {
            double endDataInDisplay = ((Schart2XyInternalData) mChart.getData()).getEndDataInDisplay();
            double startDataInDisplay = ((Schart2XyInternalData) mChart.getData()).getStartDataInDisplay();
            seriesMarkingCount = seriesPositionManager.getSeriesMarkingCount();

            double seriesRange = endDataInDisplay - startDataInDisplay;
            // With the 2.592E9 multiplier, the visible width in data units is the marking interval
            // times the marking count. Otherwise it is the display range divided by the marking
            // interval, snapped by adjustDst. Example: a ratio of 7.03 becomes 7.
            if (2.592E9d == mDepthLevelMultiplier) {
                mIntervalX = (float) seriesPositionManager.getSeriesMarkingInterval() * seriesMarkingCount;
            } else {
                mIntervalX = adjustDst((float) (seriesRange / ((Schart2XyInternalData) mChart.getData()).getMarkingDataInterval()));
            }
            // Baseline for pinch zoom, which divides this value by the zoom factor.
            mStartIntervalX = mIntervalX;
            // Pixels per data unit. Example: width 1080, paddings 60 and 30, chart offsets 0 and
            // mIntervalX 7 give 990 / 7 ≈ 141.4.
            float scaleX = (getViewWidth() - graphRegionOffsetLeft - graphRegionOffsetRight - chartRegionOffsetLeft - chartRegionOffsetRight) / mIntervalX;
            chartMarkingDataOffset = (float) seriesPositionManager.getStartMarkingOffset();
            chartMarkingOffset = chartMarkingDataOffset * scaleX;
            // Start offset in data units: the distance from the first entry (or, with no entries,
            // the whole data start) to the display start. With the 2.592E9 multiplier it comes
            // from raw x values divided by the multiplier and rounded.
            if (2.592E9d == mDepthLevelMultiplier) {
                if (seriesPositionManager.getSeriesPositionDataEntries(0) != null && seriesPositionManager.getSeriesPositionDataEntries(0).size() != 0) {
                    startPositionOffset = Math.round(((float) (startDataInDisplay - ((Schart2XyInternalData) mChart.getData()).getDatas().get(0).getEntries().get(0).getXValue())) / mDepthLevelMultiplier);
                } else {
                    startPositionOffset = Math.round(((float) (startDataInDisplay - ((Schart2XyInternalData) mChart.getData()).getStartDataInWholeInternalData())) / mDepthLevelMultiplier);
                }
            } else {
                if (seriesPositionManager.getSeriesPositionDataEntries(0) != null && seriesPositionManager.getSeriesPositionDataEntries(0).size() != 0) {
                    startPositionOffset = (float) ((seriesPositionManager.getSeriesStartInDisplayData() - seriesPositionManager.getSeriesPositionDataEntries(0).get(0).getGraphXValue()));
                } else {
                    startPositionOffset = (float) (seriesPositionManager.getSeriesStartInDisplayData() - seriesPositionManager.mseriesStartWholeInDisplayData);
                }
            }
            // Converts the start offset to pixels and applies zoom. The scroll then places the
            // display start at the left padding. Example: 3 units at 141.4 px and zoom 1 give
            // 424.3, so currentScrollOffset = -(424.3 - 60) = -364.3.
            startPositionOffset = adjustDst(startPositionOffset);
            startPositionOffset = startPositionOffset * scaleX;
            startPositionOffset *= dataZoomScaleFactor;
            currentScrollOffset = -(startPositionOffset - graphRegionOffsetLeft);
            calcPathDist(scaleX);
            if (isFirstTime) {
                viewClipRect.set((int) graphRegionOffsetLeft + chartRegionOffsetLeft, 0, getViewWidth() - graphRegionOffsetRight - chartRegionOffsetRight, getViewHeight());
                needsMatrixUpdate = true;
                fixGoalLinePos = null;
                // Once a touch has happened and no depth-level animation runs, the first run keeps
                // the current min/max; otherwise it computes the range fresh.
                if (mDontCallMinMaxOnNewData && !getIsDepthLevelChangeAnimationEnabled()) {
                    try {
                        calcYLimits(true, true);
                    } catch (ArrayIndexOutOfBoundsException exc) {
                        exc.printStackTrace();
                    }
                } else {
                    try {
                        calcYLimits(true, false);
                    } catch (ArrayIndexOutOfBoundsException exc) {
                        exc.printStackTrace();
                    }
                }
                isFirstTime = false;
                initDraw = true;
                scrollOffset = 0;
                isLeftEdgeHit = false;
                isRightEdgeHit = false;
                isLeftEdgeFling = false;
                isRightEdgeFling = false;
                screenPixelRange = viewClipRect.right - viewClipRect.left;

                // Records the window y of the view as the parent offset.
                int[] viewPosition = {0, 0};
                this.getLocationInWindow(viewPosition);
                setParentYOffset(viewPosition[1]);

                if (!mIsFirstDrawCompleted) {
                    mIsFirstDrawCompleted = true;
                    if (firstDrawListener != null)
                        firstDrawListener.onFirstDrawEnd();
                }
            }
            // Builds the matrices on the first run, or when a pinch asked for it, so that draw
            // calls made right after Init use the new scale.
            try {
                prepareMatrix(needsMatrixUpdate);
            } catch (ArrayIndexOutOfBoundsException exc) {
                exc.printStackTrace();
            }
            needsMatrixUpdate = false;
        }
    }

    public Schart2BaseInternalData getData() {
        return mChart.getData();
    }

    public SchartElementRenderer getRenderer() {
        return mRenderer;
    }

    boolean isBarBottomOffsetEnabled;

    /**
     * Disabling the offset resets graphBottomOffset to 0, so a value set earlier through
     * setGraphBottomOffset is lost.
     */
    public void setBarBottomOffset(boolean isEnabled, float offset) {
        isBarBottomOffsetEnabled = isEnabled;
        if (isEnabled)
            graphBottomOffset = offset;
        else
            graphBottomOffset = 0;
    }

    public boolean isBarOffsetEnable() {
        return isBarBottomOffsetEnabled;
    }

    public float getGraphBottomOffset() {
        return graphBottomOffset;
    }

    public void setGraphBottomOffset(float graphBottomOffset) {
        this.graphBottomOffset = graphBottomOffset;
    }

    public float getGraphTopOffset() {
        return graphTopOffset;
    }

    public void setGraphTopOffset(float graphTopOffset) {
        this.graphTopOffset = graphTopOffset;
    }

    public float getGrapLeftOffset() {
        return graphLeftOffset;
    }

    public void setGrapLeftOffset(float graphLeftOffset) {
        this.graphLeftOffset = graphLeftOffset;
    }

    public float getGraphRightOffset() {
        return graphRightOffset;
    }

    public void setGraphRightOffset(float graphRightOffset) {
        this.graphRightOffset = graphRightOffset;
    }

    public float getyAxisClipRectHeight() {
        return yaxisClipRectHeight;
    }

    public void setyAxisClipRectHeight(float yaxisClipRectHeight) {
        this.yaxisClipRectHeight = yaxisClipRectHeight;
    }

    /**
     * Padding changes move the data origin and the scale; they take effect the next time
     * prepareMatrix rebuilds with true.
     */
    public void SetPaddingLeft(float padding) {
        graphRegionOffsetLeft = padding;
    }

    public void SetPaddingRight(float padding) {
        graphRegionOffsetRight = padding;
    }

    public void SetPaddingTop(float padding) {
        graphRegionOffsetTop = padding;
    }

    public void SetPaddingBottom(float padding) {
        graphRegionOffsetBottom = padding;
    }

    public void SetFixedBottomOffset(float offset) {
        fixedBottomOffset = offset;
    }

    public float GetFixedBottomOffset() {
        return fixedBottomOffset;
    }

    public boolean isIsinteraction() {
        return isinteraction;
    }

    public void setIsinteraction(boolean isinteraction) {
        this.isinteraction = isinteraction;
    }

    /**
     * Arms reveal: marks it pending and enabled, then sets the axis reveal progress and the focus
     * path scale to 0 so both stay hidden until reveal runs. It casts components 1 and 2 of the
     * chart's list to Axis and Focus.
     */
    public void activateRevealForNextTime() {
        isRevealPending = true;
        isRevealEnabled = true;
        Axis axis = ((Axis) mChart.getComponentList().get(1));
        axis.setRevealProgress(0f);
        Focus focus = (Focus) mChart.getComponentList().get(2);
        focus.setPathScale(0f);
    }

    public RevealAnimationListener getRevealAnimationListener() {
        return revealAnimationListener;
    }

    public void setRevealAnimationListener(RevealAnimationListener listener) {
        revealAnimationListener = listener;
    }

    public DepthLevelChangeAnimationListener getDepthLevelChangeAnimationListener() {
        return depthLevelChangeListener;
    }

    public void setDepthLevelChangeAnimationListener(DepthLevelChangeAnimationListener listener) {
        depthLevelChangeListener = listener;
    }

    public boolean getIsRevealEnabled() {
        return isRevealEnabled;
    }

    /**
     * Enabling takes effect only while a reveal is pending; disabling always takes effect.
     */
    public void setIsRevealEnabled(boolean isEnabled) {
        if (isRevealPending || !isEnabled) {
            isRevealEnabled = isEnabled;
        }
    }

    public boolean getIsCenterReveal() {
        return isCenterReveal;
    }

    public void setIsCenterReveal(boolean isEnabled) {
        isCenterReveal = isEnabled;
    }

    public boolean getIsDepthLevelChangeAnimationEnabled() {
        return isDepthLevelChangeEnabled;
    }

    public void setIsDepthLevelChangeAnimationEnabled(boolean isEnabled) {
        isDepthLevelChangeEnabled = isEnabled;
    }

    private float cachedFixedYMin, cachedFixedYMax;
    private boolean isFixedYMinCached;
    private boolean isFixedYMaxCached;

    /**
     * Cached from series 0 by calcYLimits; it stays false until that method runs with at least one
     * series.
     */
    public boolean IsFixedYMin() {
        return isFixedYMinCached;
    }

    public boolean IsFixedYMax() {
        return isFixedYMaxCached;
    }

    public Schart2BaseDataManager getdatamanager() {
        return mDataManager;
    }

    /**
     * Returns the cached fixed minimum when series 0 has a fixed minimum, and the computed axis
     * minimum otherwise.
     */
    public float GetYValueMinOnYAxis() {
        return IsFixedYMin() ? cachedFixedYMin : yminValueOnYAxis;
    }

    /**
     * Data categories; the label builder divides x values by the divisor only for ECATEGORY_TIME.
     */
    public interface EDataType {
        int ECATEGORY_STRING = 0;
        int ECATEGORY_NUMERIC = 1;
        int ECATEGORY_TIME = 2;
    }

    /**
     * Selects the branch in RoundY; CalNoRound returns the value without applying the percentage.
     */
    public interface RoundingType {
        int CalRound = 0;
        int CalRoundUp = 1;
        int CalRoundDown = 2;
        int CalEvenRoundUp = 3;
        int CalNoRound = 4;
    }

    /**
     * Chart type constants. ESINGLE_TYPE, EPIE_TYPE, EDONUT_TYPE and ECANDLE_TYPE are excluded
     * from scrolling, flings and handler gestures.
     */
    public interface EChartType {
        int ENONE_TYPE = 0;
        int ELINE_TYPE = 1;
        int ECURVE_TYPE = 2;
        int EBAR_TYPE = 3;
        int ESTACKED_BAR_TYPE = 4;
        int EMULTY_TYPE = 5;
        int ECANDLE_TYPE = 6;
        int EPIE_TYPE = 7;
        int EDONUT_TYPE = 8;
        int ELAYOUT_TYPE = 9;
        int EAREALINE_TYPE = 10;
        int EAREACURVE_TYPE = 11;
        int ERANGE_BAR_TYPE = 12;
        int EGROUPED_BAR_TYPE = 13;
        int ECANDLE_BAR_TYPE = 14;
        int ECANDLE_CURVE_TYPE = 15;
        int ESINGLE_TYPE = 16;
    }

    /*
     * Generic interface for mapping screen touches to internal data values
     */
    public PointD getValuesByTouchPoint(float x, float y) {
        float[] ts = new float[]{x, y};
        Matrix vMat = new Matrix();
        offsetMatrix.invert(vMat);
        vMat.mapPoints(ts);
        valueMatrix.invert(vMat);
        vMat.mapPoints(ts);
        double valueX = ts[0];
        double valueY = ts[1];

        return new PointD(valueX, valueY);
    }

    /*
     * Generic interface for marking positions
     */
    public float[] generateTransformedValues(ArrayList<Schart2InternalDataEntry> entries, float phaseX) {
        // Builds interleaved pairs (x + phaseX, first y) from raw entries and maps them in place.
        // The one-shot series selection applies.
        float[] valuePoints = new float[entries.size() * 2];

        for (int j = 0; j < valuePoints.length; j += 2) {
            valuePoints[j] = (float) (entries.get(j / 2).getXValue() + phaseX);
            valuePoints[j + 1] = (float) entries.get(j / 2).getYValue(0);
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    /*
     * Generic interface for marking positions
     */
    public float[] generatePositionTransformedValues(ArrayList<SeriesPositionDataEntry> entries, float phaseX) {
        // Same as generateTransformedValues, using the graph x and first graph y of position
        // entries.
        float[] valuePoints = new float[entries.size() * 2];

        for (int j = 0; j < valuePoints.length; j += 2) {
            valuePoints[j] = (float) (entries.get(j / 2).getGraphXValue() + phaseX);
            valuePoints[j + 1] = (float) entries.get(j / 2).getGraphYValue(0);
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    /**
     * Snaps a value to the nearest integer when it lies within 0.041684035014589414 of it, and
     * otherwise returns it unchanged. Example: 6.97 becomes 7.0, while 6.9 stays 6.9.
     */
    public float adjustDst(float xVal) {
        float xRound = Math.round(xVal);
        float error = Math.abs(xRound - xVal);
        final double threshold = 0.041684035014589414;
        xVal = error <= threshold ? xRound : xVal;
        return xVal;
    }

    /**
     * Pairs of (graph x - xshift, first y) mapped in place. Passing the first entry's x as the
     * shift makes positions relative to that entry.
     */
    public float[] generateshiftTransformedValues(ArrayList<SeriesPositionDataEntry> entries, double xshift) {
        float[] valuePoints = new float[entries.size() * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            valuePoints[j] = (float) ((entries.get(j / 2).getGraphXValue() - xshift));
            valuePoints[j + 1] = (float) (entries.get(j / 2).getGraphYValue(0));
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    public float getYmaxDataValue() {
        return ymaxDataValue;
    }

    public float getYmaxDataValue1() {
        return ymaxDataValue1;
    }

    /**
     * Same layout as the two-argument version but uses each entry's last y value, at index
     * YValueCount() - 1.
     */
    public float[] generateshiftTransformedValues(ArrayList<SeriesPositionDataEntry> entries, double xshift, boolean single) {
        int yCount = 1;
        float[] valuePoints = new float[entries.size() * (1 + yCount)];
        for (int j = 0; j < valuePoints.length; j += (1 + yCount)) {
            int idx = entries.get(j / (1 + yCount)).YValueCount() - 1;
            valuePoints[j] = (float) ((entries.get(j / (1 + yCount)).getGraphXValue() - xshift));

            for (int k = 0; k < yCount; k++)
                valuePoints[j + k + 1] = (float) (entries.get(j / (1 + yCount)).getGraphYValue(idx));


        }
        transformPointArray(valuePoints);
        return valuePoints;
    }


    /**
     * Groups of x followed by yCount y values taken at yIndices. x is snapped with adjustDst
     * before mapping. Example: yCount 2, indices {0, 3}, x 5 and shift 2 give [3, y0, y3] before
     * mapping.
     */
    public float[] generateshiftTransformedValuesMultiY(ArrayList<SeriesPositionDataEntry> entries, double xshift, int yCount, int yIndices[]) {

        float[] valuePoints = new float[entries.size() * (1 + yCount)];
        for (int j = 0; j < valuePoints.length; j += (1 + yCount)) {
            valuePoints[j] = adjustDst((float) ((entries.get(j / (1 + yCount)).getGraphXValue() - xshift)));

            for (int k = 0; k < yCount; k++)
                valuePoints[j + k + 1] = (float) (entries.get(j / (1 + yCount)).getGraphYValue(yIndices[k]));

        }
        transformPointArrayMultiY(valuePoints, yCount);
        return valuePoints;
    }

    /**
     * Variable-length layout: for each entry, its x followed by every y value whose index modulo 4
     * is listed in yIndices. Example: an entry with 8 y values and yIndices {1} adds x, y1 and y5.
     * The transform step takes each group's length from YValueCount() / yCount.
     */
    public float[] generateshiftTransformedValuesMultiYSet(ArrayList<SeriesPositionDataEntry> entries, double xshift, int yCount, int yIndices[]) {
        ArrayList<Float> positions = new ArrayList<>();
        int i, j;
        float nextVal;
        for (i = 0; i < entries.size(); i++) {
            positions.add(adjustDst((float) ((entries.get(i).getGraphXValue() - xshift))));
            for (j = 0; j < entries.get(i).YValueCount(); j++) {

                for (int k = 0; k < yCount; k++) {
                    if (yIndices[k] == (j % 4)) {
                        nextVal = (float) (entries.get(i).getGraphYValue(j));
                        positions.add(nextVal);
                    }
                }
            }


        }
        float[] valuePoints = new float[positions.size()];
        for (i = 0; i < valuePoints.length; i++)
            valuePoints[i] = positions.get(i);
        transformPointArrayMultiYSet(valuePoints, entries, yCount);
        return valuePoints;
    }


    /*
     * Generic interface for marking positions
     */

    public float[] generateRangeshiftTransformedValues(ArrayList<SeriesPositionDataEntry> entries, double xshift) {
        float[] valuePoints = new float[entries.size() * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            valuePoints[j] = (float) ((entries.get(j / 2).getGraphXEndValue() - xshift));
            valuePoints[j + 1] = (float) (entries.get(j / 2).getGraphYValue(0));
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    /**
     * Returns the screen x of the start ([0]) and end ([2]) of the whole display range after the
     * shift, with both y values at 0. The 2.592E9 multiplier rounds the data units, and other
     * multipliers snap them with adjustDst.
     */
    public float[] generateshiftTransformedBoundaryValues(double xShift) {
        float[] valuePoints = new float[4];
        if (2.592E9d == mDepthLevelMultiplier) {
            valuePoints[0] = Math.round((float) (seriesPositionManager.mseriesStartWholeInDisplayData - xShift));
            valuePoints[2] = Math.round((float) (seriesPositionManager.mseriesEndWholeInDisplayData - xShift));
        } else {
            valuePoints[0] = adjustDst((float) (seriesPositionManager.mseriesStartWholeInDisplayData - xShift));
            valuePoints[2] = adjustDst((float) (seriesPositionManager.mseriesEndWholeInDisplayData - xShift));
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    /**
     * Sets fakeMonthInterval to the whole data span split into the rounded number of marking
     * intervals. Example: a span of 95 with interval 30 gives round(3.17) = 3, so the value is
     * 31.67. Entry x values come from curSeriesId's raw internal data, divided by the multiplier
     * and rounded; y values come from the position entries. It throws when the span rounds to 0
     * intervals.
     */
    public float[] generateshiftTransformedValuesForMonths(ArrayList<SeriesPositionDataEntry> entries, double xshift, int yCount, int yIndices[]) {

        double singleLableInterval = (float) (((Schart2XyInternalData) getData()).getMarkingDataInterval());
        double startEpoch = ((Schart2XyInternalData) getData()).getStartDataInWholeInternalData();
        double endMarkingDataValue = ((Schart2XyInternalData) getData()).getEndDataInWholeInternalData() - startEpoch;
        int numOfInterval = (int) Math.round(endMarkingDataValue / singleLableInterval);
        if (numOfInterval == 0) {
            throw new IllegalArgumentException("No of Interval 'divisor' is 0");
        }
        fakeMonthInterval = endMarkingDataValue / numOfInterval;

        if (entries == null) {
            return null;
        }
        float[] valuePoints = new float[entries.size() * (1 + yCount)];
        for (int j = 0; j < valuePoints.length; j += (1 + yCount)) {
            double graphXValue = 0;
            try {
                graphXValue = ((Schart2XyInternalData) getData()).getDatas().get(curSeriesId).getEntries().get(j / (1 + yCount)).getXValue();
            } catch (ArrayIndexOutOfBoundsException exc) {
                System.out.println("Internal Data Array is out of Bounds" + exc);
            }

            // Reads curSeriesId here, before transformPointArrayMultiY uses it and resets it.
            valuePoints[j] = Math.round(graphXValue / mDepthLevelMultiplier - xshift);
            for (int k = 0; k < yCount; k++)
                valuePoints[j + k + 1] = (float) (entries.get(j / (1 + yCount)).getGraphYValue(yIndices[k]));

        }
        transformPointArrayMultiY(valuePoints, yCount);
        return valuePoints;
    }

    /**
     * Adds position calendar months to the start of the whole data in the default time zone, so
     * month label times follow real month lengths.
     */
    public double getMonthLableEpocTime(int position, boolean isOrigin) {
        ((Schart2XyInternalData) getData()).getStartMarkingData();
        Calendar mTimeCalendar = Calendar.getInstance();
        mTimeCalendar.setTimeInMillis((long) (((Schart2XyInternalData) getData()).getStartDataInWholeInternalData()));
        mTimeCalendar.add(Calendar.MONTH, position);

        return mTimeCalendar.getTimeInMillis();
    }

    /*
     * Generic interface for labels positions
     */
    public float[] generateshiftTransformedLabels(double divisor, double shift) {
        float startEpoch = (float) (((Schart2XyInternalData) getData()).getStartMarkingData());
        float singleLabelInterval = (float) (((Schart2XyInternalData) getData()).getMarkingDataInterval());
        float startVal = (float) (((Schart2XyInternalData) getData()).getStartDataInWholeInternalData());

        int leftExtraLabels = -1;
        float tempStart = startEpoch;
        while (tempStart > startVal) {
            tempStart -= singleLabelInterval;
            leftExtraLabels++;
        }
        float endVal = (float) (((Schart2XyInternalData) getData()).getEndDataInWholeInternalData());
        int rightExtraLabels = -1;
        tempStart = startEpoch;
        while (tempStart < endVal) {
            rightExtraLabels++;
            tempStart += singleLabelInterval;
        }

        int totalLabels = rightExtraLabels + leftExtraLabels + 1;

        float[] markingLabelPositions = new float[totalLabels];
        float[] valuePoints = new float[totalLabels * 2];

        for (int j = 0; j < totalLabels * 2; j += 2) {
            if (getDataType() == EDataType.ECATEGORY_TIME) {
                // Only time data is divided by the divisor before the shift is subtracted.
                valuePoints[j] = (float) (((j / 2 - leftExtraLabels) * singleLabelInterval + startEpoch) / divisor - shift);
            } else
                valuePoints[j] = (float) ((j / 2 - leftExtraLabels) * singleLabelInterval + startEpoch - shift);
            valuePoints[j + 1] = 0;
        }
        transformPointArray(valuePoints);
        for (int i = 0; i < markingLabelPositions.length; i++)
            markingLabelPositions[i] = valuePoints[i * 2];
        // Net effect of the shift: a pinch adds scrollOffsetPostZoom; a scrolled view without new
        // data adds currentScrollOffset - graphRegionOffsetLeft; otherwise startPositionOffset is
        // subtracted.
        for (int i = 0; i < markingLabelPositions.length; i++) {
            markingLabelPositions[i] += currentScrollOffset;


            if (isZoom)
                markingLabelPositions[i] += scrollOffsetPostZoom - currentScrollOffset;
            else if (currentScrollOffset != 0 && !newData) {
                markingLabelPositions[i] -= graphRegionOffsetLeft;

            } else {
                markingLabelPositions[i] -= (startPositionOffset + currentScrollOffset);
            }
        }

        return markingLabelPositions;
    }

    /**
     * @param position separator values
     * @param shift    value subtracted before transforming
     * @return screen x positions of the separators
     */
    public float[] generateShiftTransformedSeparatorValues(double[] position, double shift) {
        float[] valuePoints = new float[position.length * 2];

        for (int j = 0; j < valuePoints.length; j += 2) {
            valuePoints[j] = (float) ((position[j / 2] - shift));
            valuePoints[j + 1] = 0;
        }
        transformPointArray(valuePoints);
        float[] separatorPos = new float[position.length];

        for (int i = 0; i < separatorPos.length; i++)
            separatorPos[i] = valuePoints[i * 2];
        for (int j = 0; j < separatorPos.length; j++) {
            separatorPos[j] += currentScrollOffset;
            if (isZoom) {
                separatorPos[j] += scrollOffsetPostZoom - currentScrollOffset;
            } else if (currentScrollOffset != 0 && !newData)
                separatorPos[j] -= graphRegionOffsetLeft;
            else
                separatorPos[j] -= startPositionOffset;
        }

        return separatorPos;
    }

    /*
     * Rounds a y value scaled by percent at the given digit
     */
    public float RoundY(int roundingType, float val, float percent, int digit) {
        float curVal = 0;
        float val1 = val * percent;
        curVal = (float) Math.pow(10, -digit);


        switch (roundingType) {
            case RoundingType.CalRound:
                val = (float) Math.ceil(Math.floor(val1 * curVal + 0.5f));
                break;

            case RoundingType.CalRoundUp:
                val = (float) Math.ceil(val1 * curVal);
                break;

            case RoundingType.CalRoundDown:
                val = (float) Math.floor(val1 * curVal);
                break;

            case RoundingType.CalEvenRoundUp:
                val = (float) Math.ceil(val1 * curVal);

                if (val % 2 != 0)
                    val += 1;
                break;

            case RoundingType.CalNoRound:
                return val;

            default:
                val = (float) Math.ceil(Math.floor(val1 * curVal + 0.5f));
        }
        val = (float) Math.ceil(val / curVal);

        return val;
    }

    /**
     * Returns the index of the last goal whose value is at or below ymaxValueOnYAxis, stopping at
     * the first goal above it, or 0 when none qualifies. Example: goals 50, 80 and 120 with an
     * axis max of 100 give 1. The stored index and the goal line are updated only on the first
     * call or while startMinMax is set.
     */
    public int calculateVisibleGoalLineIndices(GoalLine gl, int curSindex) {
        int tempIndex;
        if (visibleGoalIndex == null) {
            visibleGoalIndex = new int[((SchartXyChart) mChart).mSeriesComponents.size()];
            visibleGoalIndex[0] = -1;
        }
        if (lastVisibleGoalIndex == null) {
            lastVisibleGoalIndex = new int[((SchartXyChart) mChart).mSeriesComponents.size()];
        }
        lastVisibleGoalIndex[curSindex] = visibleGoalIndex[curSindex];
        float ytop = this.ymaxValueOnYAxis;
        int i = 0;
        tempIndex = 0;
        for (i = 0; i < gl.GetGoalProperty().size(); i++) {
            if (gl.GetGoalProperty().get(i).GetGoalValue() <= ytop)
                tempIndex = i;
            else
                break;
        }
        // On the first call, the previous index is also set to the new one, so nothing animates
        // from an unset value.
        if ((visibleGoalIndex[0] == -1) || startMinMax) {
            if (visibleGoalIndex[0] == -1)
                lastVisibleGoalIndex[curSindex] = tempIndex;
            visibleGoalIndex[curSindex] = tempIndex;
            gl.setVisibleGoalIndex(visibleGoalIndex[curSindex]);
        }

        return tempIndex;
    }

    private ArrayList<Float> goalLineFractions = null;

    /**
     * For each series, computes the y range by one of four paths chosen from its fixed min and max
     * flags. On the first run it repositions goal lines pinned to a fraction of the axis. It
     * updates the visible goal index and records previous and current max, min and interval for
     * the min/max animator. keepMinMax keeps the current axis, keepInterval applies the new range
     * at once, and otherwise the range is only stored for startMinMax to animate.
     */
    public void calcYLimitsSeries(boolean keepInterval, boolean keepMinMax) {

        ensureMatrixArrays();

        try {
            prepareMatrix(this.needsMatrixUpdate);
        } catch (ArrayIndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }
        for (int e = 0; e < ((SchartXyChart) mChart).mSeriesComponents.size(); e++) {
            XySeriesComponents axisChart = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e));
            // Loads this series' stored axis state into the shared fields, which the calcYRange
            // methods then overwrite.
            mIntervalY = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).getIntervalY();
            ymaxValueOnYAxis = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).getmYMaxValueOnYAxis();
            yminValueOnYAxis = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).getYMinValueOnYAxis();
            yminDataValue = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).getfixedYMin();
            ymaxDataValue = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).getfixedYMax();

            boolean isFixedYMin = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).isFixedMinYValue();
            boolean isFixedYMax = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(e)).isFixedMaxYValue();

            if (isFixedYMax && isFixedYMin) {
                calcYRangeFixed(e);
            } else if (isFixedYMax) {
                calcYRangeMaxFixed(e, keepMinMax);
            } else if (isFixedYMin) {
                calcYRangeMinFixed(e, keepMinMax);
            } else {
                calcYRangeFromData(e, keepMinMax);
            }


            if (isFirstTime) {
                GoalLine gl = ((BaseXyGraph) ((SchartXyChart) mChart).mSeriesComponents.get(e).GetBaseGraph()).GetGoalLine();
                float maxYValue = axisChart.getfixedYMax();
                float minYValue = axisChart.getfixedYMin();
                float usableSpace = maxYValue - minYValue;
                boolean needsAdjustments = false;
                if (goalLineFractions == null) {
                    needsAdjustments = true;
                    goalLineFractions = new ArrayList<>();
                }

                while (goalLineFractions.size() < gl.GetGoalProperty().size()) {
                    goalLineFractions.add(goalLineFractions.size(), 0.0f);
                    needsAdjustments = true;
                }
                if (!isFixedYMax && !isFixedYMin) {
                    for (int i = 0; i < gl.GetGoalProperty().size(); i++) {
                        GoalProperty property = gl.GetGoalProperty().get(i);
                        if (property.isGoalLinePositionFixed()) {
                            float goalValue = property.GetGoalValue();
                            // Fraction of a pinned goal measured down from the fixed maximum.
                            // Example: fixed max 200, fixed min 0 and goal 150 give 0.25.
                            property.setGoalFractionToFixedY((maxYValue - goalValue) / usableSpace);
                            if (needsAdjustments) {
                                goalLineFractions.set(i, (maxYValue - goalValue) / usableSpace);
                            } else if (property.getGoalFractionToFixedY() != goalLineFractions.get(i) && fixGoalLinePos != null) {
                                fixGoalLinePos.set(i, 0.0f);
                            }
                            float adjustedGlVal;
                            // When allowed and the previous range holds a min and max for every
                            // series, the goal keeps its fraction of that range. Example: previous
                            // min 0, max 400 and fraction 0.25 give 300. The permission is used
                            // once and cleared.
                            if ((keepMinMax || mChart.mCanUsePrevMaxMinValues) && mChart.mPrevMaxMinYOnAxis.length == ((SchartXyChart) mChart).mSeriesComponents.size() * 2) {
                                adjustedGlVal = mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - ((mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - mChart.mPrevMaxMinYOnAxis[e * 2]) * property.getGoalFractionToFixedY());
                                mChart.mCanUsePrevMaxMinValues = false;
                            } else
                                adjustedGlVal = ymaxValueOnYAxis - ((ymaxValueOnYAxis - yminValueOnYAxis) * property.getGoalFractionToFixedY());
                            property.setFixedPositionGoalValue(adjustedGlVal);
                        }
                    }
                } else if (isFixedYMin) {
                    for (int i = 0; i < gl.GetGoalProperty().size(); i++) {
                        GoalProperty property = gl.GetGoalProperty().get(i);
                        if (property.isGoalLinePositionFixed()) {
                            float goalValue = property.GetGoalValue();
                            property.setGoalFractionToFixedY((maxYValue - goalValue) / usableSpace);
                            if (needsAdjustments) {
                                goalLineFractions.set(i, (maxYValue - goalValue) / usableSpace);
                            } else if (property.getGoalFractionToFixedY() != goalLineFractions.get(i) && fixGoalLinePos != null) {
                                fixGoalLinePos.set(i, 0.0f);
                            }
                            float adjustedGlVal;
                            if ((keepMinMax || mChart.mCanUsePrevMaxMinValues) && mChart.mPrevMaxMinYOnAxis.length == ((SchartXyChart) mChart).mSeriesComponents.size() * 2) {
                                adjustedGlVal = mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - ((mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - mChart.mPrevMaxMinYOnAxis[e * 2]) * property.getGoalFractionToFixedY());
                                mChart.mCanUsePrevMaxMinValues = false;
                            } else
                                adjustedGlVal = ymaxValueOnYAxis - ((ymaxValueOnYAxis - minYValue) * property.getGoalFractionToFixedY());
                            property.setFixedPositionGoalValue(adjustedGlVal);
                        }
                    }
                } else if (isFixedYMax) {
                    for (int i = 0; i < gl.GetGoalProperty().size(); i++) {
                        GoalProperty property = gl.GetGoalProperty().get(i);
                        if (property.isGoalLinePositionFixed()) {
                            float goalValue = property.GetGoalValue();
                            property.setGoalFractionToFixedY((maxYValue - goalValue) / usableSpace);
                            if (needsAdjustments) {
                                goalLineFractions.set(i, (maxYValue - goalValue) / usableSpace);
                            } else if (property.getGoalFractionToFixedY() != goalLineFractions.get(i) && fixGoalLinePos != null) {
                                fixGoalLinePos.set(i, 0.0f);
                            }
                            float adjustedGlVal;
                            if ((keepMinMax || mChart.mCanUsePrevMaxMinValues) && mChart.mPrevMaxMinYOnAxis.length == ((SchartXyChart) mChart).mSeriesComponents.size() * 2) {
                                adjustedGlVal = mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - ((mChart.mPrevMaxMinYOnAxis[e * 2 + 1] - mChart.mPrevMaxMinYOnAxis[e * 2]) * property.getGoalFractionToFixedY());
                                mChart.mCanUsePrevMaxMinValues = false;
                            } else
                                adjustedGlVal = maxYValue - ((maxYValue - yminValueOnYAxis) * property.getGoalFractionToFixedY());
                            property.setFixedPositionGoalValue(adjustedGlVal);
                        }
                    }
                }
            }

            calculateVisibleGoalLineIndices(((BaseXyGraph) ((SchartXyChart) mChart).mSeriesComponents.get(e).GetBaseGraph()).GetGoalLine(), e);
            // Without keepMinMax or keepInterval, the new range is stored as the animation target.
            // The interval is scaled by the change in span. Example: previous span 100 with
            // interval 20 and new span 150 give 30. A zero span keeps the interval.
            if (!keepMinMax) {
                if (!keepInterval) { //non zoomed operation
                    previousYMaxValues[e] = currentYMaxValues[e];
                    previousYMinValues[e] = currentYMinValues[e];
                    previousIntervalValues[e] = currentIntervalValues[e];
                    currentYMaxValues[e] = ymaxValueOnYAxis;
                    currentYMinValues[e] = yminValueOnYAxis;
                    if (currentYMaxValues[e] - currentYMinValues[e] != 0 && previousYMaxValues[e] - previousYMinValues[e] != 0)
                        currentIntervalValues[e] = previousIntervalValues[e] * (currentYMaxValues[e] - currentYMinValues[e]) / (previousYMaxValues[e] - previousYMinValues[e]);
                    else currentIntervalValues[e] = previousIntervalValues[e];
                } else {
                    // keepInterval applies the range at once, with no animation, and rebuilds the
                    // matrices.
                    currentYMaxValues[e] = ymaxValueOnYAxis;
                    currentYMinValues[e] = yminValueOnYAxis;
                    currentIntervalValues[e] = mIntervalY;
                    previousYMaxValues[e] = ymaxValueOnYAxis;
                    previousYMinValues[e] = yminValueOnYAxis;
                    previousIntervalValues[e] = mIntervalY;

                    axisChart.setYMaxValueOnYAxis(ymaxValueOnYAxis);
                    axisChart.setYMinValueOnYAxis(yminValueOnYAxis);
                    axisChart.setIntervalY(mIntervalY);
                    prepareMatrix(true);
                }
            } else {
                // keepMinMax puts the current values back on the series and rebuilds the matrices,
                // so the axis does not move.
                previousYMaxValues[e] = currentYMaxValues[e];
                previousYMinValues[e] = currentYMinValues[e];
                previousIntervalValues[e] = currentIntervalValues[e];
                axisChart.setYMaxValueOnYAxis(currentYMaxValues[e]);
                axisChart.setYMinValueOnYAxis(currentYMinValues[e]);
                axisChart.setIntervalY(currentIntervalValues[e]);
                prepareMatrix(true);
            }

        }


    }


    /**
     * Scans only the visible entries of one series, using the range from getCurrentStartPosition,
     * for min and max y. Each bound is rounded with the series' own type, percentage and digit,
     * and fixed limits only widen the range. Listeners may adjust the bounds unless advancedMinMax
     * is set, and mIntervalY becomes the span when it is positive.
     */
    private void calcYRangeFromData(int setIndex, boolean advancedMinMax) {

        ArrayList<SeriesPositionDataEntry> entries = seriesPositionManager.getSeriesPositionDataEntries(setIndex);
        ymaxDataValue = -3.4028235E38f;
        yminDataValue = 3.4028235E38f;
        int[] range = new int[]{-1, -1};
        range = getCurrentStartPosition(setIndex);
        XySeriesComponents axisChart;
        if ((range[0] != -1 && range[1] != -1) || isFirstTime) {
            axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex);
            int drawingType = ((axisChart.GetBaseGraph()).GetDrawingType());


            // Candle types count only the y indices listed in yIndices (compared modulo 4); with a
            // single y value the minimum stays 0.
            if (drawingType == EDrawingType.ECANDLE_BAR_TYPE || drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
                int[] yIndices = ((BaseXyGraph) axisChart.GetBaseGraph()).getYValueIndices();
                if (mNumOfY == 1) yminDataValue = 0;
                float curMax = -3.4028235E38f;
                float curMin = 3.4028235E38f;
                for (int c = range[0]; c <= range[1]; c++) {
                    if (entries != null && c < entries.size()) {
                        int yValCount = entries.get(c).YValueCount();
                        for (int i = 0; i < yValCount; i++) {

                            for (int k = 0; k < mNumOfY; k++)
                                if (yIndices[k] == (i % 4)) {
                                    curMin = (float) (entries.get(c).getGraphYValue(i));
                                    curMax = (float) (entries.get(c).getGraphYValue(i));
                                }
                            if (yminDataValue > curMin) {
                                if (mNumOfY > 1) //if mNumOfY==1, yminDataValue stays 0
                                    yminDataValue = curMin;
                            }
                            if (ymaxDataValue < curMax)
                                ymaxDataValue = curMax;
                        }
                    }
                }
            } else {


                float curMax = 0;

                for (int c = range[0]; c <= range[1]; c++)
                    if (entries != null && c < entries.size()) {
                        for (int j = 0; j < entries.get(c).YValueCount(); j++) {
                            {
                                curMax = (float) (entries.get(c).getGraphYValue(j));
                                if (yminDataValue > curMax)
                                    yminDataValue = curMax;
                                if (ymaxDataValue < curMax)
                                    ymaxDataValue = curMax;
                            }

                        }
                    }

            }
            // When no visible value was found and the depth level has not changed since the last
            // range, the chart may reuse its previous range for goal lines.
            if (ymaxDataValue == -3.4028235E38f || yminDataValue == 3.4028235E38f) {
                if (mChart.mPrevTimeDepthLevel != -1 && mChart.mPrevTimeDepthLevel == getCurTimeDepthLevel() && !isFirstTime) {
                    mChart.mCanUsePrevMaxMinValues = true;
                }
            }
            ymaxValueOnYAxis = RoundY(axisChart.GetMaxYRoundingType(), ymaxDataValue, axisChart.GetYMaxOnGraphPercentage() / 100.0f, axisChart.GetMaxYRoundDigit());

            yminValueOnYAxis = RoundY(axisChart.GetMinYRoundingType(), yminDataValue, axisChart.GetYMinOnGraphPercentage() / 100.0f, axisChart.GetMinYRoundDigit());

            // Fixed limits only widen the range. Example: a rounded min of 10 with a fixed min of
            // 0 becomes 0, and the data minimum follows it.
            if (axisChart.getfixedYMin() < yminValueOnYAxis)
                yminValueOnYAxis = yminDataValue = axisChart.getfixedYMin();
            if (axisChart.getfixedYMax() > ymaxValueOnYAxis)
                ymaxValueOnYAxis = ymaxDataValue = axisChart.getfixedYMax();
            if (axisChart.ymaxValueListener != null && !advancedMinMax) {
                ymaxValueOnYAxis = (axisChart.ymaxValueListener.onYValueChanged(ymaxValueOnYAxis));
            }

            if (axisChart.yminValueListener != null && !advancedMinMax) {
                yminValueOnYAxis = (axisChart.yminValueListener.onYValueChanged(yminValueOnYAxis));
            }

            if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
            }
        }
    }

    /**
     * The fixed minimum is the lower bound. The maximum is scanned from the visible entries,
     * rounded, widened by the fixed maximum and passed to the listener unless advancedMinMax is
     * set.
     */
    private void calcYRangeMinFixed(int setIndex, boolean advancedMinMax) {
        XySeriesComponents axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex);
        yminDataValue = axisChart.getfixedYMin();
        yminValueOnYAxis = yminDataValue;

        axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex);
        int drawingType = ((axisChart.GetBaseGraph()).GetDrawingType());

        ArrayList<SeriesPositionDataEntry> entries = seriesPositionManager.getSeriesPositionDataEntries(setIndex);
        ymaxDataValue = -3.4028235E38f;
        ymaxDataValue1 = -3.4028235E38f;

        int[] range = new int[]{-1, -1};
        range = getCurrentStartPosition(setIndex);

        if ((range[0] != -1 && range[1] != -1) || isFirstTime) {
            // The candle branch counts every y value towards the maximum and tracks the largest
            // first y value in ymaxDataValue1.
            if (drawingType == EDrawingType.ECANDLE_BAR_TYPE || drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
                ((BaseXyGraph) axisChart.GetBaseGraph()).getYValueIndices();
                float curMax = -3.4028235E38f;
                float curMin = -3.4028235E38f;
                for (int c = range[0]; c <= range[1]; c++) {
                    if (entries != null && c < entries.size()) {
                        int yValCount = entries.get(c).YValueCount();
                        for (int i = 0; i < yValCount; i++) {
                            for (int k = 0; k < mNumOfY; k++) {
                                curMax = (float) (entries.get(c).getGraphYValue(i));
                                curMin = (float) (entries.get(c).getGraphYValue(0));
                            }
                            if (ymaxDataValue < curMax)
                                ymaxDataValue = curMax;
                            if (ymaxDataValue1 < curMin)
                                ymaxDataValue1 = curMin;
                        }
                    }
                }
            } else {
                float curMax = 0;

                for (int c = range[0]; c <= range[1]; c++)
                    if (entries != null && c < entries.size()) {
                        int yValCount = entries.get(c).YValueCount();
                        for (int j = 0; j < yValCount; j++) {
                            {
                                curMax = (float) (entries.get(c).getGraphYValue(j));
                                if (ymaxDataValue < curMax)
                                    ymaxDataValue = curMax;
                            }

                        }
                    }
            }
            if (ymaxDataValue == -3.4028235E38f) {
                if (mChart.mPrevTimeDepthLevel != -1 && mChart.mPrevTimeDepthLevel == getCurTimeDepthLevel() && !isFirstTime) {
                    mChart.mCanUsePrevMaxMinValues = true;
                }
            }
            ymaxValueOnYAxis = RoundY(axisChart.GetMaxYRoundingType(), ymaxDataValue, axisChart.GetYMaxOnGraphPercentage() / 100.0f, axisChart.GetMaxYRoundDigit());

            if (axisChart.getfixedYMax() > ymaxValueOnYAxis)
                ymaxValueOnYAxis = ymaxDataValue = axisChart.getfixedYMax();
            if (axisChart.ymaxValueListener != null && !advancedMinMax) {
                ymaxValueOnYAxis = (axisChart.ymaxValueListener.onYValueChanged(ymaxValueOnYAxis));
            }
            if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
            }
        }
    }

    /**
     * The fixed maximum is the upper bound. The minimum is scanned from the visible entries,
     * rounded, widened by the fixed minimum and passed to the listener unless advancedMinMax is
     * set.
     */
    private void calcYRangeMaxFixed(int setIndex, boolean advancedMinMax) {
        XySeriesComponents axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex);

        int drawingType = ((axisChart.GetBaseGraph()).GetDrawingType());

        ymaxDataValue = axisChart.getfixedYMax();
        ymaxValueOnYAxis = ymaxDataValue;

        ArrayList<SeriesPositionDataEntry> entries = seriesPositionManager.getSeriesPositionDataEntries(setIndex);
        yminDataValue = 3.4028235E38f;
        int[] range = new int[]{-1, -1};
        range = getCurrentStartPosition(setIndex);
        if ((range[0] != -1 && range[1] != -1) || isFirstTime) {
            // For candle types, the value compared is the last y whose index modulo 4 is listed in
            // yIndices; with a single y value the minimum stays 0.
            if (drawingType == EDrawingType.ECANDLE_BAR_TYPE || drawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
                int[] yIndices = ((BaseXyGraph) axisChart.GetBaseGraph()).getYValueIndices();
                if (mNumOfY == 1) yminDataValue = 0;
                float curMax = 3.4028235E38f;
                for (int c = range[0]; c <= range[1]; c++) {
                    if (entries != null && c < entries.size()) {
                        int yValCount = entries.get(c).YValueCount();
                        for (int i = 0; i < yValCount; i++) {
                            for (int k = 0; k < mNumOfY; k++)
                                curMax = yIndices[k] == (i % 4) ? (float) (entries.get(c).getGraphYValue(i)) : curMax;
                            if (yminDataValue > curMax && mNumOfY > 1) //if mNumOfY==1, yminDataValue stays 0
                                yminDataValue = curMax;
                        }
                    }
                }

            } else {
                float curMax = 0;
                for (int c = range[0]; c <= range[1]; c++)
                    if (entries != null && c < entries.size()) {
                        int yValCount = entries.get(c).YValueCount();
                        for (int j = 0; j < yValCount; j++) {

                            {
                                curMax = (float) (entries.get(c).getGraphYValue(j));
                                if (yminDataValue > curMax)
                                    yminDataValue = curMax;
                            }

                        }

                    }

            }
            if (yminDataValue == 3.4028235E38f) {
                if (mChart.mPrevTimeDepthLevel != -1 && mChart.mPrevTimeDepthLevel == getCurTimeDepthLevel() && !isFirstTime) {
                    mChart.mCanUsePrevMaxMinValues = true;
                }
            }
            yminValueOnYAxis = RoundY(axisChart.GetMinYRoundingType(), yminDataValue, axisChart.GetYMinOnGraphPercentage() / 100.0f, axisChart.GetMinYRoundDigit());
            if (axisChart.getfixedYMin() < yminValueOnYAxis)
                yminValueOnYAxis = yminDataValue = axisChart.getfixedYMin();
            if (axisChart.yminValueListener != null && !advancedMinMax) {
                yminValueOnYAxis = (axisChart.yminValueListener.onYValueChanged(yminValueOnYAxis));
            }
            if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
            }
        }
    }

    /**
     * Both bounds are fixed. The interval changes only for a positive span, so max <= min keeps
     * the previous interval.
     */
    private void calcYRangeFixed(int setIndex) {
        XySeriesComponents axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex);

        yminDataValue = axisChart.getfixedYMin();
        ymaxDataValue = axisChart.getfixedYMax();
        ymaxValueOnYAxis = ymaxDataValue;
        yminValueOnYAxis = yminDataValue;
        if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
            mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
        }
    }

    //matrices and min/max arrays used in drawing graphs and other components
    private void ensureMatrixArrays() {
        int i;
        if (seriesScaleMatrices == null) {
            seriesScaleMatrices = new Matrix[((SchartXyChart) mChart).mSeriesComponents.size()];
            for (i = 0; i < seriesScaleMatrices.length; i++)
                seriesScaleMatrices[i] = new Matrix();
        }
        if (seriesOffsetMatrices == null) {
            seriesOffsetMatrices = new Matrix[((SchartXyChart) mChart).mSeriesComponents.size()];
            for (i = 0; i < seriesOffsetMatrices.length; i++)
                seriesOffsetMatrices[i] = new Matrix();
        }
        if (previousYMaxValues == null) {
            int mSetCount = ((SchartXyChart) mChart).mSeriesComponents.size();
            previousYMaxValues = new float[mSetCount];
            currentYMaxValues = new float[mSetCount];
            previousYMinValues = new float[mSetCount];
            currentYMinValues = new float[mSetCount];
            previousIntervalValues = new float[mSetCount];
            currentIntervalValues = new float[mSetCount];
        }
    }

    /**
     * Runs the per-series limits, then caches series 0's fixed flags and limits and uses its
     * interval as the shared mIntervalY. With no series, the cached limits are applied to the
     * position manager's entries: a range with both bounds fixed is used as is, while scanned data
     * is rounded up by 1.1 for the max and down by 0.9 for the min.
     */
    public void calcYLimits(boolean keepInterval, boolean keepMinMax) {
        calcYLimitsSeries(keepInterval, keepMinMax);
        if (((SchartXyChart) mChart).mSeriesComponents.size() > 0) {
            XySeriesComponents axisChart = (XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(0);
            isFixedYMaxCached = axisChart.isFixedMaxYValue();
            isFixedYMinCached = axisChart.isFixedMinYValue();
            cachedFixedYMin = axisChart.getfixedYMin();
            cachedFixedYMax = axisChart.getfixedYMax();
            mIntervalY = axisChart.getIntervalY();
        } else {
            if (isFixedYMaxCached && isFixedYMinCached) {
                yminDataValue = cachedFixedYMin;
                ymaxDataValue = cachedFixedYMax;
                ymaxValueOnYAxis = ymaxDataValue;

                if (keepInterval) {
                    yminValueOnYAxis = yminDataValue;
                    if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                        mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
                    }
                }
            } else if (isFixedYMaxCached) {
                ymaxDataValue = cachedFixedYMax;
                ymaxValueOnYAxis = ymaxDataValue;
                ArrayList<ArrayList<SeriesPositionDataEntry>> entries = seriesPositionManager.getSeriesPositionDataEntriesList();
                int mSetCount;

                if (entries.size() > 0) {
                    mSetCount = entries.get(0).get(0).YValueCount();
                    int mShift = seriesPositionManager.getStartMarkingPosition();
                    int range = seriesPositionManager.getSeriesMarkingCount();
                    yminDataValue = 0;
                    int[] vRange = new int[]{mShift, mShift + range};
                    if (valuePositions != null)
                        vRange = getCurrentStartPosition(0);
                    for (int i = 0; i < seriesPositionManager.getSeriesSize(); i++) {
                        mSetCount = entries.get(i).get(0).YValueCount();
                        for (int c = vRange[0]; c <= vRange[1]; c++) {
                            if (c < entries.get(i).size()) {
                                for (int j = 0; j < mSetCount; j++) {
                                    float curMax = (float) (entries.get(i).get(c).getGraphYValue(j));

                                    if (yminDataValue > curMax) {
                                        yminDataValue = curMax;
                                    }
                                }
                            }
                        }
                    }
                    if (yminDataValue > cachedFixedYMin)
                        yminDataValue = cachedFixedYMin;
                    if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                        mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
                    }
                }

            } else if (isFixedYMinCached) {
                yminDataValue = cachedFixedYMin;
                ArrayList<ArrayList<SeriesPositionDataEntry>> entries = seriesPositionManager.getSeriesPositionDataEntriesList();
                int mSetCount;
                if (entries.size() > 0) {
                    mSetCount = entries.get(0).get(0).YValueCount();
                    int mShift = seriesPositionManager.getStartMarkingPosition();
                    int range = seriesPositionManager.getSeriesMarkingCount();
                    ymaxDataValue = 0;

                    int vRange[] = new int[]{mShift, mShift + range};
                    if (valuePositions != null)
                        vRange = getCurrentStartPosition(0);
                    for (int i = 0; i < seriesPositionManager.getSeriesSize(); i++) {
                        mSetCount = entries.get(i).get(0).YValueCount();
                        for (int c = vRange[0]; c <= vRange[1]; c++) {
                            if (c < entries.get(i).size()) {
                                for (int j = 0; j < mSetCount; j++) {
                                    float curMax = 0;
                                    curMax = (float) (entries.get(i).get(c).getGraphYValue(j));

                                    if (ymaxDataValue < curMax) {
                                        ymaxDataValue = curMax;
                                    }
                                }
                            }
                        }
                    }
                    if (ymaxDataValue < cachedFixedYMax)
                        ymaxDataValue = cachedFixedYMax;
                    ymaxValueOnYAxis = ymaxDataValue;
                    yminValueOnYAxis = yminDataValue;
                    if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                        mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
                    }
                }

            } else {

                ArrayList<ArrayList<SeriesPositionDataEntry>> entries = seriesPositionManager.getSeriesPositionDataEntriesList();
                if (entries.size() > 0 && entries.get(0).size() != 0) {
                    int mSetCount;
                    if (entries.get(0).size() > 0) {
                        mSetCount = entries.get(0).get(0).YValueCount();
                    }
                    int mShift = seriesPositionManager.getStartMarkingPosition();
                    int range = seriesPositionManager.getSeriesMarkingCount();

                    yminDataValue = 0;
                    ymaxDataValue = 0;
                    int vRange[] = new int[]{mShift, mShift + range};
                    if (valuePositions != null)
                        vRange = getCurrentStartPosition(0);

                    for (int i = 0; i < seriesPositionManager.getSeriesSize(); i++) {
                        if (entries.get(i).size() > 0) {
                            mSetCount = entries.get(i).get(0).YValueCount();
                        }


                        for (int startPos = vRange[0]; startPos <= vRange[1]; startPos++) {
                            if (startPos < entries.get(i).size()) {

                                for (int j = 0; j < entries.get(i).get(startPos).YValueCount(); j++) {
                                    float curMax = (float) (entries.get(i).get(startPos).getGraphYValue(j));
                                    if (yminDataValue > curMax)
                                        yminDataValue = curMax;
                                    if (ymaxDataValue < curMax)
                                        ymaxDataValue = curMax;
                                }
                            }
                        }
                    }
                    // Example: data max 87 gives RoundY(CalRoundUp, 87, 1.1, 1) = 100, and data
                    // min 12 gives 10.8, floored to 1 step, so 10.
                    ymaxValueOnYAxis = RoundY(RoundingType.CalRoundUp, ymaxDataValue, 1.1f, 1);
                    yminValueOnYAxis = RoundY(RoundingType.CalRoundDown, yminDataValue, 0.9f, 1);


                    //userDefined limits
                    if (yminValueOnYAxis > cachedFixedYMin)
                        yminValueOnYAxis = yminDataValue = cachedFixedYMin;
                    if (ymaxValueOnYAxis < cachedFixedYMax)
                        ymaxValueOnYAxis = ymaxDataValue = cachedFixedYMax;
                    if (ymaxValueOnYAxis - yminValueOnYAxis > 0) {
                        mIntervalY = ymaxValueOnYAxis - yminValueOnYAxis;
                    }
                }
            }
        }
    }

    /**
     * With add true, rebuilds the shared and per-series matrices; with false it does nothing.
     * scaleX is the drawable width over mIntervalX and scaleY the drawable height over the y
     * interval. y is flipped so that the axis minimum sits on the bottom baseline. Example: height
     * 800, bottom 112, top 75 and range 0 to 100 give 6.13 px per unit, so 50 maps to 688 - 306.5
     * = 381.5.
     */
    public void prepareMatrix(boolean add) {
        if (add) {
            float scaleX = (getViewWidth() - graphRegionOffsetLeft - graphRegionOffsetRight - chartRegionOffsetLeft - chartRegionOffsetRight) / mIntervalX;

            float scaleY = (getViewHeight() - graphRegionOffsetBottom - graphRegionOffsetTop - chartRegionOffsetBottom - chartRegionOffsetTop - fixedBottomOffset - graphBottomOffset - graphTopOffset) / mIntervalY;

            valueMatrix.reset();
            valueMatrix.postTranslate(0, 0);
            valueMatrix.postScale(scaleX, -scaleY);

            offsetMatrix.reset();
            xscale = scaleX;
            float minYOffset = scaleY * yminValueOnYAxis;
            offsetMatrix.postTranslate(graphRegionOffsetLeft, minYOffset + (getViewHeight() - graphRegionOffsetBottom - chartRegionOffsetBottom - fixedBottomOffset - graphBottomOffset));

            markingMatrix.reset();
            // Marking paths are only translated, by the start marking offset in pixels.
            markingMatrix.postTranslate(chartMarkingOffset, 0);
            float[] curRange = new float[((SchartXyChart) mChart).mSeriesComponents.size()];
            for (int i = 0; i < ((SchartXyChart) mChart).mSeriesComponents.size(); i++) {
                // Each series gets its own y scale and baseline from its own interval and axis
                // minimum, while x uses the shared scale.
                if (i < seriesScaleMatrices.length) {
                    curRange[i] = (getViewHeight() - graphRegionOffsetBottom - graphRegionOffsetTop - chartRegionOffsetBottom - chartRegionOffsetTop - fixedBottomOffset - graphBottomOffset - graphTopOffset) / ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(i)).getIntervalY();
                    float seriesMinYOffset = ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(i)).getYMinValueOnYAxis() * curRange[i];
                    seriesScaleMatrices[i].reset();
                    seriesScaleMatrices[i].postTranslate(0, 0);
                    seriesScaleMatrices[i].postScale(scaleX, -curRange[i]);
                    seriesOffsetMatrices[i].reset();
                    seriesOffsetMatrices[i].postTranslate(graphRegionOffsetLeft, seriesMinYOffset + (getViewHeight() - graphRegionOffsetBottom - chartRegionOffsetBottom - fixedBottomOffset - graphBottomOffset));
                } else {
                    break;
                }
            }

        }
    }


    public void adjustMArkingOffset(Path path) {
        path.transform(markingMatrix);
    }


    /**
     * Maps interleaved x, y pairs in place, scale first and offset second. It honours and then
     * clears the one-shot series selection.
     */
    public void transformPointArray(float[] ts) {
        if (useSeriesMatrix && curSeriesId != -1) {
            seriesScaleMatrices[curSeriesId].mapPoints(ts);
            seriesOffsetMatrices[curSeriesId].mapPoints(ts);
        } else {
            valueMatrix.mapPoints(ts);
            offsetMatrix.mapPoints(ts);
        }
        useSeriesMatrix = false;
        curSeriesId = -1;
    }

    /**
     * Each group is an x followed by numOfY y values. Each y is mapped as a pair with the group's
     * x, and the mapped x of the last pair is written back. Because the matrices only scale and
     * translate, the mapped x does not depend on y.
     */
    public void transformPointArrayMultiY(float[] ts, int numOfY) {
        float tarray1[] = new float[2];

        tarray1[0] = 0;
        tarray1[1] = 0;

        for (int j = 0; j < ts.length; j += (1 + numOfY)) {
            for (int k = 0; k < numOfY; k++) {
                tarray1[0] = ts[j];
                tarray1[1] = ts[j + k + 1];
                if (useSeriesMatrix && curSeriesId != -1) {
                    seriesScaleMatrices[curSeriesId].mapPoints(tarray1);
                    seriesOffsetMatrices[curSeriesId].mapPoints(tarray1);
                } else {
                    valueMatrix.mapPoints(tarray1);
                    offsetMatrix.mapPoints(tarray1);
                }
                ts[j + k + 1] = tarray1[1];
            }
            ts[j] = tarray1[0];
        }
        useSeriesMatrix = false;
        curSeriesId = -1;
    }

    /**
     * Walks groups whose length comes from each entry's YValueCount() / numOfY, mapping every y
     * against the group's x, and advances past the x and those values.
     */
    public void transformPointArrayMultiYSet(float[] ts, ArrayList<SeriesPositionDataEntry> entries, int numOfY) {
        float tarray1[] = new float[2];
        int position = 0;
        int j = 0;
        tarray1[0] = 0;
        tarray1[1] = 0;
        while (j < ts.length) {
            for (int k = 0; k < ((entries.get(position).YValueCount()) / numOfY); k++) {
                tarray1[0] = ts[j];
                tarray1[1] = ts[j + k + 1];

                if (useSeriesMatrix && curSeriesId != -1) {
                    seriesScaleMatrices[curSeriesId].mapPoints(tarray1);
                    seriesOffsetMatrices[curSeriesId].mapPoints(tarray1);
                } else {
                    valueMatrix.mapPoints(tarray1);
                    offsetMatrix.mapPoints(tarray1);
                }
                ts[j + k + 1] = tarray1[1];
            }
            ts[j] = tarray1[0];
            j += (entries.get(position).YValueCount() / numOfY) + 1;
            position++;
        }
        useSeriesMatrix = false;
        curSeriesId = -1;
    }


    /**
     * Transforms a path in place with the selected series matrices or the shared ones, then clears
     * the one-shot selection.
     */
    public void transformPath(Path path) {
        if (useSeriesMatrix && curSeriesId != -1) {
            path.transform(seriesScaleMatrices[curSeriesId]);
            path.transform(seriesOffsetMatrices[curSeriesId]);
        } else {
            path.transform(valueMatrix);
            path.transform(offsetMatrix);
        }
        useSeriesMatrix = false;
        curSeriesId = -1;
    }


    /**
     * Tests against contentRect, which prepareContentRect must have filled.
     */
    public boolean isOffContentRight(float x) {
        return (x > contentRect.right);
    }

    public boolean isOffContentLeft(float x) {
        return (x < contentRect.left);
    }

    public boolean isOffContentTop(float y) {
        return (y < contentRect.top);
    }

    public boolean isOffContentBottom(float y) {
        return (y > contentRect.bottom);
    }

    /**
     * Transforms multiple paths with the current matrices
     *
     * @param paths
     */
    public void transformPaths(ArrayList<Path> paths) {

        for (int i = 0; i < paths.size(); i++) {
            transformPath(paths.get(i));
        }
    }

    /**
     * Always uses the shared matrices and leaves the series selection untouched.
     */
    public void transformRect(RectF rect) {
        final RectF r = rect;
        valueMatrix.mapRect(r);
        offsetMatrix.mapRect(r);
    }

    public SeriesPositionManager getSeriesPositionManager() {
        return seriesPositionManager;
    }

    public float getStartX() {
        return mStartX;
    }

    public void setStartX(float startX) {
        this.mStartX = startX;
    }

    public float getStartY() {
        return mStartY;
    }

    public void setStartY(float startY) {
        this.mStartY = startY;
    }

    /**
     * Computes the horizontal shift for the current scroll step, clamped to the graph bounds,
     * and updates the scroll offsets accordingly.
     *
     * @return the applied shift
     */
    public float computeGraphBounds(Path activePath, RectF minMaxRange, float normalClip, float shift, boolean useDispatchCallback, int setIndex) {
        int drawingType = ((BaseSeriesComponents) mChart.mChartComponents.get(3)).GetBaseGraph().GetDrawingType();
        float dx = 0;
        if (newData)
            return dx;
        if (setIndex > 0) useDispatchCallback = false;
        if (minMaxRange == null) {
            minMaxRange = new RectF();
        }
        if (activePath == null) {
            minMaxRange.left = boundaryPositions[0];
            minMaxRange.right = boundaryPositions[2];
        } else
            activePath.computeBounds(minMaxRange, false);
        dx = 0;
        float leftClip = viewClipRect.left;
        if (scrollOffset > 0) {
            // Example with leftClip 60: a data left edge at -200 and a step of +50 stay outside
            // the clip, so the full 50 applies. An edge at 40 with a step of 50 would reach 90, so
            // dx = 60 - 40 = 20 and 30 goes to the residue.
            if (leftClip > minMaxRange.left + scrollOffset - leftPathDist * dataZoomScaleFactor) {

                if (isDragAllowed || isAutoScrollRunning) {
                    if (useDispatchCallback) {
                        // With the dispatch callback, currentScrollOffset is set from the data's
                        // left edge instead of being accumulated.
                        currentScrollOffset = (minMaxRange.left + scrollOffset - normalClip);
                    }
                    dx = scrollOffset;
                }
            } else {
                if (isDragAllowed || isAutoScrollRunning) {
                    dx = leftClip - (minMaxRange.left - leftPathDist * dataZoomScaleFactor);
                    autoScrollResidue += (scrollOffset - dx);
                    currentScrollOffset += dx;
                } else {
                    dx = 0;
                }
                if (useDispatchCallback && !((Schart2XyInternalData) getData()).getLeftEndOfData()) {

                    if (drawingType != EDrawingType.EGROUPED_BAR_TYPE) {
                        dispatchScrollEvent(0);
                    }
                } else {
                    scroller.forceFinished(true);
                    if (edgeView != null) {
                        if (isFlinging)
                            edgeView.showEdges(1, 1, Math.abs(velocityX));
                        else
                            edgeView.showEdges(1, 2, Math.abs(totalScrollOffset));
                    }
                    if (isAutoScrollRunning) {
                        isEdgeAutoScroll = true;
                    }
                }
            }
        } else if (scrollOffset < 0) {
            // Mirror of the left case for leftward steps: the data's right edge plus its gap must
            // stay at or beyond the clip's right edge.
            if (viewClipRect.right < minMaxRange.right + scrollOffset + rightPathDist * dataZoomScaleFactor) {
                if (isDragAllowed || isAutoScrollRunning) {
                    if (useDispatchCallback) {
                        currentScrollOffset = (minMaxRange.left + scrollOffset - normalClip);
                    }
                    dx = scrollOffset;
                }
            } else {
                if (isDragAllowed || isAutoScrollRunning) {
                    dx = -(minMaxRange.right + rightPathDist * dataZoomScaleFactor - viewClipRect.right);

                    autoScrollResidue += (scrollOffset - dx);
                    currentScrollOffset += dx;
                } else {
                    dx = 0;
                }
                if (useDispatchCallback && !((Schart2XyInternalData) getData()).getRightEndOfData()) {

                    if (drawingType != EDrawingType.EGROUPED_BAR_TYPE) {
                        dispatchScrollEvent(1);
                    }

                } else {
                    scroller.forceFinished(true);
                    if (edgeView != null) {
                        if (isFlinging)
                            edgeView.showEdges(2, 1, Math.abs(velocityX));
                        else
                            edgeView.showEdges(2, 2, Math.abs(totalScrollOffset));
                    }
                    if (isAutoScrollRunning) {
                        isEdgeAutoScroll = true;
                    }
                }
            }
        }
        primaryScrollOffset = dx;

        // Without a path, the stored boundary moves by the applied shift so the next frame starts
        // from the new edges.
        if (activePath == null) {
            boundaryPositions[0] += dx;
            boundaryPositions[2] += dx;
        }
        return dx;

    }


    private float[] previousYMaxValues, currentYMaxValues;
    private float[] previousYMinValues, currentYMinValues;
    private float[] previousIntervalValues, currentIntervalValues;

    private boolean isLeftEdgeHit, isRightEdgeHit;

    /**
     * Direction 0 asks for data at the left end and 1 at the right end, through the chart's event
     * manager; the result is always false.
     */
    private boolean dispatchScrollEvent(int dir) {
        mChart.eventMgr.onEvent(dir, 0, true);
        return false;
    }


    /**
     * Variant of computeGraphBounds for two paths: the left edge comes from the first path and the
     * other bounds from the second. It builds boundaryPositions on first use. The shift starts at
     * the full step and is lowered only at an edge while dragging or autoscroll is allowed. It
     * also sets the edge hit flags that onTouch and label snapping read.
     */
    public float computeGraphBoundsMultiPath(Path[] activePath, RectF minMaxRange, float normalClip, float shift, boolean useDispatchCallback, int setIndex) {
        float dx = 0;

        if (newData)
            return dx;
        if (setIndex > 0) useDispatchCallback = false;
        if (minMaxRange == null) {
            minMaxRange = new RectF();
        }
        if (activePath != null) {
            activePath[0].computeBounds(minMaxRange, false);
            float tempLeft = minMaxRange.left;
            activePath[1].computeBounds(minMaxRange, false);
            minMaxRange.left = tempLeft;
        } else {
            if (boundaryPositions == null) {
                // The boundary is measured from the whole display start and moved back by the
                // start offset. valuePositions is cleared, so code that checks it for null uses
                // its defaults until getCurrentStartPosition rebuilds it.
                boundaryPositions = generateshiftTransformedBoundaryValues(getSeriesPositionManager().mseriesStartWholeInDisplayData);
                boundaryPositions[0] -= startPositionOffset;
                boundaryPositions[2] -= startPositionOffset;
                valuePositions = null;
            }
            minMaxRange.left = boundaryPositions[0];
            minMaxRange.right = boundaryPositions[2];
        }

        dx = scrollOffset;
        float leftClip = viewClipRect.left;
        if (scrollOffset > 0) {
            if (leftClip > minMaxRange.left + scrollOffset - leftPathDist * dataZoomScaleFactor) {
                if (isDragAllowed || isAutoScrollRunning) {
                    if (useDispatchCallback) {
                        currentScrollOffset = (minMaxRange.left + scrollOffset - normalClip);
                    }
                    dx = scrollOffset;
                }

            } else {
                if (isDragAllowed || isAutoScrollRunning) {
                    dx = leftClip - (minMaxRange.left - leftPathDist * dataZoomScaleFactor);

                    autoScrollResidue += (scrollOffset - dx);
                    currentScrollOffset += dx;
                }
                if (useDispatchCallback && !((Schart2XyInternalData) getData()).getLeftEndOfData()) {

                    dispatchScrollEvent(0);

                } else {
                    scroller.forceFinished(true);
                    if (edgeView != null) {
                        if (isFlinging)
                            edgeView.showEdges(1, 1, Math.abs(velocityX));
                        else
                            edgeView.showEdges(1, 2, Math.abs(totalScrollOffset));
                    }

                    isLeftEdgeHit = true;
                    if (isFlinging)
                        isLeftEdgeFling = true;
                    if (isAutoScrollRunning) {
                        isEdgeAutoScroll = true;
                    }
                }

            }
        } else if (scrollOffset < 0) {
            if (viewClipRect.right < minMaxRange.right + scrollOffset + rightPathDist * dataZoomScaleFactor) {
                if (isDragAllowed || isAutoScrollRunning) {
                    if (useDispatchCallback) {
                        currentScrollOffset = (minMaxRange.left + scrollOffset - normalClip);
                    }
                    dx = scrollOffset;
                }

            } else {
                if (isDragAllowed || isAutoScrollRunning) {
                    dx = -(minMaxRange.right + rightPathDist * dataZoomScaleFactor - viewClipRect.right);

                    autoScrollResidue += (scrollOffset - dx);
                    currentScrollOffset += dx;
                }
                if (useDispatchCallback && !((Schart2XyInternalData) getData()).getRightEndOfData()) {

                    dispatchScrollEvent(1);

                } else {
                    scroller.forceFinished(true);
                    if (edgeView != null) {
                        if (isFlinging)
                            edgeView.showEdges(2, 1, Math.abs(velocityX));
                        else
                            edgeView.showEdges(2, 2, Math.abs(totalScrollOffset));
                    }

                    isRightEdgeHit = true;
                    if (isFlinging)
                        isRightEdgeFling = true;
                    if (isAutoScrollRunning) {
                        isEdgeAutoScroll = true;
                    }
                }
            }
        }
        primaryScrollOffset = dx;
        if (activePath == null) {
            boundaryPositions[0] += dx;
            boundaryPositions[2] += dx;
        }
        return dx;
    }

    private int lastLeftPosition, lastRightPosition;

    /**
     * Returns the first and last indices of a series' entries whose screen x lies in the visible
     * band (2 px tolerance), or {0, -1} when none qualifies. It first rebuilds valuePositions
     * relative to the first entry, using the candle-set, 2.592E9 or multi-y layout. Series other
     * than candle bars that have fake left or right values return their full index range.
     */
    public int[] getCurrentStartPosition(int setIndex) {
        lastLeftPosition = 0;
        lastRightPosition = -1;
        int[] presentRange = new int[]{0, -1};

        if (getData().getDatas() != null && getData().getDatas().size() > 0) {

            ArrayList<SeriesPositionDataEntry> entries = getSeriesPositionManager().getSeriesPositionDataEntries(setIndex);
            boolean isUsingMultipleYInteger = getData().getDatas().get(setIndex).getUseCandleMultiYValueSet();

            if (entries != null)
                if (entries.size() > 0) {
                    if (mChart.mSeriesComponents.get(setIndex).GetBaseGraph().GetDrawingType() != EDrawingType.ECANDLE_BAR_TYPE) {
                        if (getSeriesPositionManager().mdata.get(0).mleftFakeValue || getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
                            presentRange[0] = 0;
                            presentRange[1] = entries.size() - 1;
                            return presentRange;
                        }
                    }

                    int[] yIndices = ((BaseXyGraph) ((XySeriesComponents) ((SchartXyChart) mChart).mSeriesComponents.get(setIndex)).GetBaseGraph()).getYValueIndices();
                    if (yIndices != null) {
                        double current_start = entries.get(0).getGraphXValue();
                        curSeriesId = setIndex;
                        useSeriesMatrix = true;
                        if (isUsingMultipleYInteger) {
                            valuePositions = generateshiftTransformedValuesMultiYSet(entries, current_start, getnumOfY(), yIndices);
                        } else if (2.592E9d == mDepthLevelMultiplier)
                            valuePositions = generateshiftTransformedValuesForMonths(entries, current_start, getnumOfY(), yIndices);
                        else
                            valuePositions = generateshiftTransformedValuesMultiY(entries, current_start, getnumOfY(), yIndices);

                    }
                }

            if (valuePositions == null) //valuePositions may not be initialized yet, ignore here
                return presentRange;
            // Screen x of a stored position is the position plus this value. Example:
            // currentScrollOffset -364.3 and padding 60 give -424.3.
            float curPosition = currentScrollOffset - graphRegionOffsetLeft;
            if (isUsingMultipleYInteger) {
                int totalY = 0;
                int rangeY = 0;
                for (int i = 0; entries != null && i < entries.size(); i++) {
                    // Candle sets have variable-length groups, so totalY tracks how many y values
                    // lie before entry i in the array.
                    if ((double) valuePositions[i + totalY] + curPosition <= graphRegionOffsetLeft + 2.0F) {
                        lastLeftPosition = i;
                        presentRange[0] = lastLeftPosition;
                        rangeY = totalY;
                        totalY += (entries.get(i).YValueCount() / mNumOfY);

                    } else {
                        if (((graphRegionOffsetLeft - (valuePositions[rangeY + i + (entries.get(i).YValueCount() / mNumOfY)] + curPosition)) > 2 && (lastLeftPosition + 1 < entries.size())) || (valuePositions[lastLeftPosition + rangeY] + curPosition < graphRegionOffsetLeft - 2)) {
                            lastLeftPosition++;
                            totalY += (entries.get(lastLeftPosition).YValueCount() / mNumOfY);
                            rangeY = totalY;
                        }
                        presentRange[0] = lastLeftPosition;
                        break;
                    }
                }
                lastRightPosition = lastLeftPosition;
                for (int i = lastLeftPosition + 1; entries != null && i < entries.size(); i++) {
                    if ((double) valuePositions[i + totalY] + curPosition <= viewClipRect.right + 2.0F) {
                        lastRightPosition = i;
                        presentRange[1] = lastRightPosition;
                        totalY += (entries.get(i).YValueCount() / mNumOfY);
                    } else break;
                }

                if (!isPositionVisible(valuePositions[lastLeftPosition + rangeY] + curPosition, 2) && !isPositionVisible(valuePositions[lastRightPosition + totalY] + curPosition, 2)) {
                    return new int[]{0, -1};
                }
            } else {
                int i = 0;
                // Stride mNumOfY + 1. The left index is the last x at or left of the padding (+2
                // px), moved one step further when that point lies over 2 px outside. Example: x
                // values 0, 141, 282, 424, 565 with shift -424.3 give screen -424, -283, -142,
                // -0.3 and 140.7; index 3 is 60 px outside, so the left index becomes 4.
                for (i = 0; i < valuePositions.length / (mNumOfY + 1); i++) {
                    if ((double) valuePositions[i * (mNumOfY + 1)] + curPosition <= graphRegionOffsetLeft + 2.0F) {
                        lastLeftPosition = i;
                        presentRange[0] = lastLeftPosition;
                    } else {
                        if (((graphRegionOffsetLeft - (valuePositions[i * (mNumOfY + 1)] + curPosition)) > 2 && (lastLeftPosition + 1 < valuePositions.length / (mNumOfY + 1))) || (valuePositions[lastLeftPosition * (mNumOfY + 1)] + curPosition < graphRegionOffsetLeft - 2)) {
                            lastLeftPosition++;
                        }
                        presentRange[0] = lastLeftPosition;
                        break;
                    }
                }
                lastRightPosition = lastLeftPosition;
                // Extends the right index while x stays at or left of the clip's right edge plus 2
                // px.
                for (i = lastLeftPosition; i < valuePositions.length / (mNumOfY + 1); i++) {
                    if ((double) valuePositions[i * (mNumOfY + 1)] + curPosition <= viewClipRect.right + 2.0F) {
                        lastRightPosition = i;
                        presentRange[1] = lastRightPosition;
                    } else {
                        break;
                    }
                }
                // If neither end is within 2 px of the clip, nothing is visible and {0, -1} is
                // returned.
                if ((valuePositions.length > 0) && !isPositionVisible(valuePositions[lastLeftPosition * (mNumOfY + 1)] + curPosition, 2) && !isPositionVisible(valuePositions[lastRightPosition * (mNumOfY + 1)] + curPosition, 2)) {
                    return new int[]{0, -1};
                }
            }
        }
        presentRange[1] = lastRightPosition;
        return presentRange;
    }

    /**
     * Translates activePath during a pinch to keep the zoom centred on the middle of the clip, and
     * records the translation for use when the pinch ends. Before any scroll, the shift is applied
     * only if it moves the path left or not at all. Otherwise it is bounded so the path's right
     * edge does not pull inside the clip. Example: clip 60 to 1050 gives a middle of 555.
     */
    public void computeZoom(Path activePath, Matrix zoomMatrix, float dScale, float graphTouchWidth) {
        float middlePoint = (viewClipRect.right - viewClipRect.left) / 2 + viewClipRect.left;
        if (currentScrollOffset == 0) {

            float shift = (dScale + middlePoint) * (dataZoomScaleFactor / dataCurrentZoomFactor);

            if (-(shift - middlePoint) <= 0) {
                zoomMatrix.reset();
                zoomMatrix.postTranslate(-(shift - middlePoint), 1f);

                scrollOffsetPostZoom = -(shift - middlePoint);
                activePath.transform(zoomMatrix);
            }
        } else {
            activePath.computeBounds(graphPathRect, true);
            float shift = (currentScrollOffset - middlePoint) * (dataZoomScaleFactor / dataCurrentZoomFactor);
            if (shift + middlePoint - viewClipRect.left <= dataZoomScaleFactor * graphTouchWidth / 2 + 0 && graphPathRect.right >= (viewClipRect.right - (shift + middlePoint - viewClipRect.left))) {

                zoomMatrix.reset();
                zoomMatrix.postTranslate(shift + middlePoint - viewClipRect.left, 1f);
                scrollOffsetPostZoom = middlePoint + (shift) - viewClipRect.left;
            } else {
                if (graphPathRect.right <= viewClipRect.right - scrollOffsetPostZoom - graphTouchWidth / 2 || graphPathRect.right <= viewClipRect.right - dataZoomScaleFactor * graphTouchWidth / 2 - (shift + middlePoint - viewClipRect.left)) {
                    zoomMatrix.reset();
                    if (graphPathRect.right <= viewClipRect.right - dataZoomScaleFactor * graphTouchWidth / 2 - (shift + middlePoint - viewClipRect.left)) {
                        zoomMatrix.postTranslate((viewClipRect.right) - graphPathRect.right, 1f);
                        scrollOffsetPostZoom = (viewClipRect.right) - graphPathRect.right;
                    } else {
                        zoomMatrix.postTranslate(shift + middlePoint - viewClipRect.left, 1f);
                        scrollOffsetPostZoom = middlePoint + (shift) - viewClipRect.left;
                    }

                }
            }
            activePath.transform(zoomMatrix);
        }

    }

    /**
     * Pixel gaps from the first and last entries of series 0 to the ends of the whole display
     * range. Example: a first entry 3 units after the start at scaleX 141.4 gives a left gap of
     * about 424. Both are 0 when series 0 has no entries.
     */
    public void calcPathDist(float scaleX) {

        ArrayList<SeriesPositionDataEntry> mseriesPositionDataEntries = getSeriesPositionManager().getSeriesPositionDataEntries(0);
        if (getSeriesPositionManager().getSeriesSize() > 0 && mseriesPositionDataEntries != null && mseriesPositionDataEntries.size() != 0) {
            double leftStartingPoint = mseriesPositionDataEntries.get(0).getGraphXValue();
            double rightStartingPoint = mseriesPositionDataEntries.get(mseriesPositionDataEntries.size() - 1).getGraphXValue();

            if (2.592E9d == getTimeDepthMultiplier()) {
                leftPathDist = Math.round((float) (leftStartingPoint - seriesPositionManager.mseriesStartWholeInDisplayData)) * scaleX;
                rightPathDist = Math.round((float) (seriesPositionManager.mseriesEndWholeInDisplayData - rightStartingPoint)) * scaleX;

            } else {
                leftPathDist = adjustDst((float) (leftStartingPoint - seriesPositionManager.mseriesStartWholeInDisplayData)) * scaleX;
                rightPathDist = adjustDst((float) (seriesPositionManager.mseriesEndWholeInDisplayData - rightStartingPoint)) * scaleX;
            }
        } else {
            leftPathDist = 0;
            rightPathDist = 0;
        }
    }

    /**
     * Sets the next frame's scroll step and redraws; the draw applies it through the bound clamp.
     */
    public void autoscroll(float velocity) {
        scrollOffset = (velocity);
        invalidate();
    }


    public boolean isPositionVisible(float pos) {
        if ((pos >= this.viewClipRect.left) && pos <= (viewClipRect.right)) {
            return true;

        }

        return false;
    }


    //visibility check with a tolerance on both sides
    public boolean isPositionVisible(float pos, float width) {
        if ((pos >= this.viewClipRect.left - width) && pos <= (viewClipRect.right + width)) {
            return true;

        }

        return false;
    }

    /**
     * True when the rectangle overlaps the clip horizontally, even partly.
     */
    public boolean isPathVisible(RectF rect) {
        if ((rect.right >= this.viewClipRect.left) && rect.left <= (viewClipRect.right)) {
            return true;
        }
        return false;
    }

    /**
     * Snaps the nearest entry position (stride axisIndex + 1) to the focus with a scroll animator
     * and returns whether one started. The focus is the focus ratio times the view width with one
     * series, and 0 otherwise. The duration argument is (int) log10(distance) * 110. Example: 10
     * to 99 px give 110, 100 to 999 px give 220, and under 10 px give 0.
     */
    @Deprecated
    public boolean setAutoNearFocus(int axisIndex, boolean singleTouch) {
        boolean isAutoSnapDone = false;
        ArrayList<SeriesPositionDataEntry> curSeriesPositionDataList = getSeriesPositionManager().getSeriesPositionDataEntries(0);
        if (valuePositions == null || (curSeriesPositionDataList == null) || (curSeriesPositionDataList.size() == 0)) //valuePositions may not be initialized yet, ignore here
            return isAutoSnapDone;
        autoScrollResidue = 0.0f;
        Focus focusHandle = (Focus) mChart.getComponentList().get(2);
        float focusPosition = (getSeriesPositionManager().getSeriesSize() == 1 ? focusHandle.getFocusPosition() : 0f) * getViewWidth();
        focusedIndex = -1;

        // After a deliberate touch, the pivot is the touch x. The nearer of the two entries around
        // it is snapped only if it lies within screenPixelRange / mIntervalX of the touch.
        if (!isScrolling && !isFlingCancelled && !singleTouch) {
            float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;
            int lastrightTouch;
            int lastleftTouch = 0;
            for (lastrightTouch = 0; lastrightTouch < valuePositions.length; lastrightTouch += (axisIndex + 1)) {
                if (Math.round(valuePositions[lastrightTouch] + shiftOffset) >= Math.round(mStartX)) {
                    lastleftTouch = lastrightTouch != 0 ? lastrightTouch - (axisIndex + 1) : lastrightTouch;
                    break;
                }
            }

            if (scrollAnimator != null) {
                removeScrollAnim();
            }

            if ((focusHandle.isFocusAlphaEnable() && valuePositions[lastleftTouch] + shiftOffset > focusPosition) || lastrightTouch >= valuePositions.length || lastleftTouch >= valuePositions.length || lastrightTouch == 0) {
                return isAutoSnapDone;
            }
            isAutoScrollRunning = true;
            if (valuePositions[lastrightTouch] + shiftOffset - mStartX < mStartX - (valuePositions[lastleftTouch] + shiftOffset)) {
                if (valuePositions[lastrightTouch] + shiftOffset - mStartX > (screenPixelRange / mIntervalX))
                    return isAutoSnapDone;
                scrollAnimator = animationManager.createScrollAnimator(valuePositions[lastrightTouch] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (valuePositions[lastrightTouch] + shiftOffset))) * 110, singleTouch);
                focusedIndex = lastrightTouch / (axisIndex + 1);
            } else {
                if ((mStartX - (valuePositions[lastleftTouch] + shiftOffset)) > (screenPixelRange / mIntervalX))
                    return isAutoSnapDone;
                scrollAnimator = animationManager.createScrollAnimator(valuePositions[lastleftTouch] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (valuePositions[lastleftTouch] + shiftOffset))) * 110, singleTouch);
                focusedIndex = lastleftTouch / (axisIndex + 1);
            }
            scrollAnimator.start();
            return true;
        }
        // Otherwise the pivot is the focus itself, and the nearer neighbour is snapped only if it
        // is visible. When every entry lies left of the focus, the last entry is used.
        isAutoScrollRunning = true;
        float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;
        int lastrightTouch;
        int lastleftTouch = 0;
        for (lastrightTouch = 0; lastrightTouch < valuePositions.length; lastrightTouch += (axisIndex + 1)) {
            if (Math.round(valuePositions[lastrightTouch] + shiftOffset) >= Math.round(focusPosition)) {
                lastleftTouch = lastrightTouch != 0 ? lastrightTouch - (axisIndex + 1) : lastrightTouch;
                break;
            }
        }
        if (scrollAnimator != null) {
            removeScrollAnim();
        }
        if (lastrightTouch < valuePositions.length && lastleftTouch < valuePositions.length) {
            if (lastrightTouch == 0) {
                if (isPositionVisible(valuePositions[lastrightTouch] + shiftOffset)) {
                    scrollAnimator = animationManager.createScrollAnimator(valuePositions[lastrightTouch] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (shiftOffset + valuePositions[lastrightTouch]))) * 110, singleTouch);
                    focusedIndex = lastrightTouch / (axisIndex + 1);
                    scrollAnimator.start();
                    isAutoSnapDone = true;
                }
                return isAutoSnapDone;
            }
            if ((valuePositions[lastrightTouch] + shiftOffset - focusPosition) < (focusPosition - (valuePositions[lastleftTouch] + shiftOffset))) {
                if (isPositionVisible(valuePositions[lastrightTouch] + shiftOffset)) {
                    scrollAnimator = animationManager.createScrollAnimator(valuePositions[lastrightTouch] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (shiftOffset + valuePositions[lastrightTouch]))) * 110, singleTouch);
                    focusedIndex = lastrightTouch / (axisIndex + 1);
                    scrollAnimator.start();
                    isAutoSnapDone = true;
                }
                return isAutoSnapDone;
            }
            if (isPositionVisible(valuePositions[lastleftTouch] + shiftOffset)) {
                scrollAnimator = animationManager.createScrollAnimator(valuePositions[lastleftTouch] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (shiftOffset + valuePositions[lastleftTouch]))) * 110, singleTouch);
                focusedIndex = lastleftTouch / (axisIndex + 1);
                scrollAnimator.start();
                isAutoSnapDone = true;
            }
            return isAutoSnapDone;
        }
        if (isPositionVisible(valuePositions[valuePositions.length - (axisIndex + 1)] + shiftOffset)) {
            scrollAnimator = animationManager.createScrollAnimator(valuePositions[valuePositions.length - (axisIndex + 1)] + shiftOffset, focusPosition, (int) Math.log10(Math.abs(focusPosition - (valuePositions[valuePositions.length - (axisIndex + 1)] + shiftOffset))) * 110, singleTouch);
            focusedIndex = (valuePositions.length - (axisIndex + 1)) / (axisIndex + 1);
            scrollAnimator.start();
            isAutoSnapDone = true;
        }
        return isAutoSnapDone;
    }

    public void setHistorySelectListener(ChartFocusedListener listener1) {
        listener = listener1;
    }

    public void setFirstDrawChartListener(ChartFirstDrawListener listener1) {
        firstDrawListener = listener1;
    }

    /**
     * Pixels from the first entry of the series (or the whole data start when it has none) to the
     * display start: rounded data units times xscale.
     */
    public float getMonthStartPosition(int index) {
        float monthLablePos;
        ArrayList<SeriesPositionDataEntry> curSeriesPositionDataList = getSeriesPositionManager().getSeriesPositionDataEntries(index);

        if (curSeriesPositionDataList != null && curSeriesPositionDataList.size() != 0) {
            monthLablePos = Math.round(((float) (((Schart2XyInternalData) mChart.getData()).getStartDataInDisplay() - ((Schart2XyInternalData) mChart.getData()).getDatas().get(index).getEntries().get(0).getXValue())) / mDepthLevelMultiplier) * xscale;
        } else {
            monthLablePos = Math.round(((float) (((Schart2XyInternalData) mChart.getData()).getStartDataInDisplay() - ((Schart2XyInternalData) mChart.getData()).getStartDataInWholeInternalData())) / mDepthLevelMultiplier) * xscale;
        }
        return monthLablePos;
    }

    /**
     * Builds a scroll animator, without starting it, that moves the label at curStart to pos. It
     * clears the edge flags of a side the label moves away from by more than SCROLL_THRESHOLD. The
     * index is clamped inside the axis's dim label bounds, and that index and its epoch time are
     * recorded. The clamp changes only the recorded index and time, not the animation.
     */
    private void scrollToHistoryRight(float curStart, float pos, int historylistenerpos, boolean singleTouch) {
        float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;
        double singleLableInterval =
                ((Schart2XyInternalData) getData()).getMarkingDataInterval();

        double lableInterval;
        if (2.592E9d == mDepthLevelMultiplier) {
            lableInterval = fakeMonthInterval;
        } else {
            lableInterval = singleLableInterval;
        }

        if ((pos - (curStart + shiftOffset)) > SCROLL_THRESHOLD) {
            isRightEdgeHit = false;
            isRightEdgeFling = false;
        }

        if (((curStart + shiftOffset) - pos) > SCROLL_THRESHOLD) {
            isLeftEdgeHit = false;
            isLeftEdgeFling = false;
        }
        int[] boundaryArray = ((Axis) mChart.mChartComponents.get(1)).dimXLabelIdx;
        if (boundaryArray != null) {
            if (boundaryArray[0] != -1 && historylistenerpos <= boundaryArray[0]) {
                historylistenerpos = boundaryArray[0] + 1;
            } else if (boundaryArray[1] != -1 && historylistenerpos >= boundaryArray[1]) {
                historylistenerpos = boundaryArray[1] - 1;
            }
        }
        scrollAnimator = animationManager.createScrollAnimator(curStart + shiftOffset, pos, (int) Math.log10(Math.abs(pos - (curStart + shiftOffset))) * 110, singleTouch);
        this.historyListenerPosition = historylistenerpos;
        // Label time from TimeChartUtils using the data start, the label interval and the index;
        // with the 2.592E9 multiplier it is replaced by the calendar month time.
        currentLabelEpochTime = TimeChartUtils.getMultiplyEpochTime((long) ((Schart2XyInternalData) getData()).getStartDataInWholeInternalData(), lableInterval, historylistenerpos);

        if (2.592E9d == mDepthLevelMultiplier) {
            currentLabelEpochTime = getMonthLableEpocTime(historylistenerpos, true);
        }
    }

    /**
     * Same as scrollToHistoryRight; only the order of the two threshold checks differs, which does
     * not change the result.
     */
    private void scrollToHistoryLeft(float curStart, float pos, int historylistenerpos, boolean singleTouch) {
        float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;

        double singleLableInterval =
                ((Schart2XyInternalData) getData()).getMarkingDataInterval();

        double lableInterval;
        if (2.592E9d == mDepthLevelMultiplier) {
            lableInterval = fakeMonthInterval;
        } else {
            lableInterval = singleLableInterval;
        }
        if (((curStart + shiftOffset) - pos) > SCROLL_THRESHOLD) {
            isLeftEdgeHit = false;
            isLeftEdgeFling = false;
        }
        if ((pos - (curStart + shiftOffset)) > SCROLL_THRESHOLD) {
            isRightEdgeHit = false;
            isRightEdgeFling = false;
        }
        int[] boundaryArray = ((Axis) mChart.mChartComponents.get(1)).dimXLabelIdx;
        if (boundaryArray != null) {
            if (boundaryArray[0] != -1 && historylistenerpos <= boundaryArray[0]) {
                historylistenerpos = boundaryArray[0] + 1;
            } else if (boundaryArray[1] != -1 && historylistenerpos >= boundaryArray[1]) {
                historylistenerpos = boundaryArray[1] - 1;
            }
        }
        scrollAnimator = animationManager.createScrollAnimator(curStart + shiftOffset, pos, (int) Math.log10(Math.abs(pos - (curStart + shiftOffset))) * 110, singleTouch);
        this.historyListenerPosition = historylistenerpos;
        currentLabelEpochTime = TimeChartUtils.getMultiplyEpochTime((long) ((Schart2XyInternalData) getData()).getStartDataInWholeInternalData(), lableInterval, historylistenerpos);

        if (2.592E9d == mDepthLevelMultiplier) {
            currentLabelEpochTime = getMonthLableEpocTime(historylistenerpos, true);
        }
    }

    /**
     * leftTouch is the first label at or right of pos and rightTouch the one before it, as
     * findVisibleLabelRange returns them. During an edge autoscroll at the right end, a leftTouch
     * in the last half screen of labels is swapped for rightTouch. Example: 30 labels with
     * mIntervalX 7 swap any index above 25.
     */
    private void scrollToLabelRight(int leftTouch, int rightTouch, float pos, boolean singleTouch) {
        float positions[] = ((Axis) mChart.mChartComponents.get(1)).getLabelPositions();
        if (positions != null) {
            float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;

            double singleLableInterval = ((Schart2XyInternalData) getData()).getMarkingDataInterval();

            double lableInterval;
            if (2.592E9d == mDepthLevelMultiplier) {
                lableInterval = fakeMonthInterval;
            } else {
                lableInterval = singleLableInterval;
            }

            if (isRightEdgeHit && isEdgeAutoScroll) {
                isEdgeAutoScroll = false;
                if (leftTouch > positions.length - 1 - Math.round(mIntervalX / 2.0f)) {
                    leftTouch = rightTouch;
                }
            }
            if ((pos - (positions[leftTouch] + shiftOffset)) > SCROLL_THRESHOLD) {
                isRightEdgeHit = false;
                isRightEdgeFling = false;
            }
            if (((positions[leftTouch] + shiftOffset) - pos) > SCROLL_THRESHOLD) {
                isLeftEdgeHit = false;
                isLeftEdgeFling = false;
            }

            // The index is moved off the dim bounds before the animator is built, so the animation
            // and the recorded index agree.
            leftTouch = adjustLabelIndex(positions[leftTouch] + shiftOffset, leftTouch, pos);


            scrollAnimator = animationManager.createScrollAnimator(positions[leftTouch] + shiftOffset, pos, (int) Math.log10(Math.abs(pos - (positions[leftTouch] + shiftOffset))) * 110, singleTouch);

            currentLabelEpochTime = TimeChartUtils.getMultiplyEpochTime((long) ((Schart2XyInternalData) getData()).getStartDataInWholeInternalData(), lableInterval, leftTouch);
            historyListenerPosition = leftTouch;
            if (2.592E9d == mDepthLevelMultiplier) {
                currentLabelEpochTime = getMonthLableEpocTime(leftTouch, true);
            }
        }
    }

    /**
     * Mirror of scrollToLabelRight. At the left end during an edge autoscroll, a rightTouch among
     * the first round(mIntervalX / 2) labels is swapped for leftTouch, and the index moved off the
     * dim bounds drives both the animation and the recorded index.
     */
    private void scrollToLabelLeft(int leftTouch, int rightTouch, float pos, boolean singleTouch) {
        float positions[] = ((Axis) mChart.mChartComponents.get(1)).getLabelPositions();
        if (positions != null) {
            float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;

            double singleLableInterval = ((Schart2XyInternalData) getData()).getMarkingDataInterval();

            double lableInterval;
            if (2.592E9d == mDepthLevelMultiplier) {
                lableInterval = fakeMonthInterval;
            } else {
                lableInterval = singleLableInterval;
            }

            if (isLeftEdgeHit && isEdgeAutoScroll) {
                isEdgeAutoScroll = false;
                if (rightTouch < Math.round(mIntervalX / 2.0f)) {
                    rightTouch = leftTouch;
                }
            }

            if (((positions[rightTouch] + shiftOffset) - pos) > SCROLL_THRESHOLD) {
                isLeftEdgeHit = false;
                isLeftEdgeFling = false;
            }
            if ((pos - (positions[rightTouch] + shiftOffset)) > SCROLL_THRESHOLD) {
                isRightEdgeHit = false;
                isRightEdgeFling = false;
            }
            int correctPosition = adjustLabelIndex(positions[rightTouch] + shiftOffset, rightTouch, pos);
            scrollAnimator = animationManager.createScrollAnimator(positions[correctPosition] + shiftOffset, pos, (int) Math.log10(Math.abs(pos - (positions[correctPosition] + shiftOffset))) * 110, singleTouch);
            currentLabelEpochTime = TimeChartUtils.getMultiplyEpochTime((long) ((Schart2XyInternalData) getData()).getStartDataInWholeInternalData(), lableInterval, correctPosition);
            historyListenerPosition = correctPosition;
            if (2.592E9d == mDepthLevelMultiplier) {
                currentLabelEpochTime = getMonthLableEpocTime(correctPosition, true);
            }
        }
    }

    /**
     * Returns {first label whose rounded screen x is at or right of pos, the label before it, or 0
     * for the first}. Example: labels at 100, 241 and 382 with pos 300 give {2, 1}. When no label
     * qualifies, [0] equals positions.length and callers return early. It also cancels any running
     * snap.
     */
    private int[] findVisibleLabelRange(float pos) {
        float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;
        int leftTouch;
        int rightTouch = 0;

        float positions[] = ((Axis) mChart.mChartComponents.get(1)).getLabelPositions();
        for (leftTouch = 0; leftTouch < positions.length; leftTouch++) {
            if (Math.round(positions[leftTouch] + shiftOffset) >= Math.round(pos)) {
                rightTouch = leftTouch != 0 ? leftTouch - 1 : leftTouch;
                break;
            }
        }

        if (scrollAnimator != null)
            removeScrollAnim();
        int[] retval = new int[2];
        retval[0] = leftTouch;
        retval[1] = rightTouch;
        return retval;
    }

    /**
     * dimXLabelIdx holds a lower bound in [0] and an upper bound in [1], with -1 meaning none. A
     * label right of pos moves down until it is below the upper bound, and a label left of pos
     * moves up until it is above the lower bound. Example: bounds {2, 10}, index 10 and a label
     * right of pos give 9.
     */
    private int adjustLabelIndex(float initvalue, int labelIndex, float pos) {
        int[] array = ((Axis) mChart.mChartComponents.get(1)).dimXLabelIdx;
        int correctPosition = labelIndex;
        while (initvalue > pos && array[1] != -1 && correctPosition >= array[1]) {
            correctPosition--;
        }
        while (initvalue < pos && array[0] != -1 && correctPosition <= array[0]) {
            correctPosition++;
        }
        return correctPosition;
    }

    /**
     * Main snap: picks the x-axis label nearest to a pivot and animates it to the focus x, the
     * view width times the focus ratio. The pivot branch runs after a deliberate touch with
     * snapEnable, or when a focusPivot is set; the pivot is mStartX, the focusPivot, or the focus
     * in vertical mode. Otherwise the label nearest the focus is snapped, with edge handling. It
     * returns false when there are no labels or the indices are out of range.
     */
    public boolean setAutoNearFocusLabel(int axisIndex, boolean singleTouch, boolean snapEnable, boolean verticalEnable) {
        Focus focusHandle = (Focus) mChart.getComponentList().get(2);
        float positions[] = ((Axis) mChart.mChartComponents.get(1)).getLabelPositions();
        if (positions == null) {
            return false;
        }
        autoScrollResidue = 0.0f;
        float focusRatio = focusHandle.getFocusPosition();
        float focusPosition = viewWidth * focusRatio;
        focusedIndex = -1;

        if ((!isScrolling && !isFlingCancelled && !singleTouch && snapEnable) || focusPivot > 0f) {
            float startX = mStartX;
            if (focusPivot > 0f) {
                startX = focusPivot;
                scheduleFocus = true;
            }
            if (verticalEnable) {
                startX = focusPosition;
            }
            focusPivot = 0f;
            float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;

            int[] presentRange = findVisibleLabelRange(startX);
            int leftTouch = presentRange[0];
            int rightTouch = presentRange[1];

            // With focus alpha enabled, no snap happens when the label before the pivot already
            // lies right of the focus.
            if (focusHandle.isFocusAlphaEnable() && positions[rightTouch] + shiftOffset > focusPosition) {
                return false;
            }
            if (leftTouch >= positions.length || rightTouch >= positions.length) {
                return false;
            }
            isAutoScrollRunning = true;
            // The nearer label wins. Example: pivot 500 with labels at 450 and 560 compares 60
            // with 50, so the label at 450 is snapped.
            if (((positions[leftTouch] + shiftOffset) - startX) < (startX - (positions[rightTouch] + shiftOffset))) {
                int correctPosition = adjustLabelIndex(positions[leftTouch] + shiftOffset, leftTouch, focusPosition);
                scrollToHistoryRight(positions[correctPosition], focusPosition, correctPosition, singleTouch);
            } else {
                int correctPosition = adjustLabelIndex(positions[rightTouch] + shiftOffset, rightTouch, focusPosition);
                scrollToHistoryLeft(positions[correctPosition], focusPosition, correctPosition, singleTouch);
            }

            if (scrollAnimator != null) {
                scrollAnimator.start();
            }
        } else {
            isAutoScrollRunning = true;

            int[] presentRange = findVisibleLabelRange(focusPosition);
            int leftTouch = presentRange[0];
            int rightTouch = presentRange[1];
            if (leftTouch >= positions.length || rightTouch >= positions.length) {
                return false;
            }

            float shiftOffset = currentScrollOffset - graphRegionOffsetLeft;
            if (((positions[leftTouch] + shiftOffset) - focusPosition) < (focusPosition - (shiftOffset + positions[rightTouch]))) {
                scrollToLabelRight(leftTouch, rightTouch, focusPosition, singleTouch);
            } else {
                scrollToLabelLeft(leftTouch, rightTouch, focusPosition, singleTouch);
            }
            if (scrollAnimator != null) {
                scrollAnimator.start();
            }

        }
        return true;
    }

    public void removeScrollAnim() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            this.animationManager.getAnimatorList().remove(scrollAnimator);
            scrollAnimator = null;
        }
    }

    /**
     * Cancels any snap and, when snapping is enabled, snaps on the handler's thread after a
     * background delay of 200. For a single touch, it then waits up to five more 100 ms periods
     * while a reveal or depth level animation is enabled. The other path posts twice, so the snap
     * runs after messages queued behind the first post.
     */
    public void runFocus(final boolean singleTouch) {
        removeScrollAnim();
        if (autoScrollToFocus) {
            if (handler == null)
                handler = new Handler();
            new Thread() {
                int count = 0;

                @Override
                public void run() {

                    if (singleTouch) {
                        try {
                            Thread.sleep(200);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // wait for running reveal / depth level animations to finish
                        while ((getIsDepthLevelChangeAnimationEnabled() || getIsRevealEnabled()) && count < 5) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            count++;
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                setAutoNearFocusLabel(mNumOfY, singleTouch, false, false);
                            }
                        });
                    } else {
                        try {
                            Thread.sleep(200);
                            handler.post(new Runnable() {
                                public void run() {

                                    handler.post(new Runnable() {
                                        public void run() {
                                            setAutoNearFocusLabel(mNumOfY, singleTouch, false, false);
                                        }
                                    });
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }.start();
        }

    }

    /**
     * After 50 ms on a background thread, posts to handler, which runFocus must have created. It
     * recomputes the y limits for animation and, if any series' max, min or interval changed,
     * replaces the min/max animator with one running from the previous to the current values. It
     * then clears startMinMax and snaps again unless isSelectEndCalled is set.
     */
    public void startMinMax() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                calcYLimits(false, false);
                            } catch (ArrayIndexOutOfBoundsException exc) {
                                exc.printStackTrace();
                            }
                            boolean toAnim = false;
                            for (int i = 0; i < previousYMaxValues.length; i++) {
                                if (previousYMaxValues[i] != currentYMaxValues[i]) {
                                    toAnim = true;
                                    break;
                                }
                                if (previousYMinValues[i] != currentYMinValues[i]) {
                                    toAnim = true;
                                    break;
                                }
                                if (previousIntervalValues[i] != currentIntervalValues[i]) {
                                    toAnim = true;
                                    break;
                                }
                            }
                            if (toAnim) {
                                // The scroll step is cleared so the range animation does not also
                                // shift the graph.
                                scrollOffset = 0;
                                if (minMaxAnimator != null) {
                                    minMaxAnimator.cancel();
                                    animationManager.removeAnimator(minMaxAnimator);
                                    minMaxAnimator = null;
                                }
                                minMaxAnimator = animationManager.createMinMaxAnimator(previousYMaxValues, currentYMaxValues, previousYMinValues, currentYMinValues, previousIntervalValues, currentIntervalValues);
                                minMaxAnimator.start();
                            }
                            startMinMax = false;
                            if (!isSelectEndCalled) {
                                setAutoNearFocusLabel(mNumOfY, false, false, false);
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Snaps to the focus only when the change is not a reversal.
     */
    public void setFocusChanged(boolean isReversal) {
        if (!isReversal) {
            setAutoNearFocusLabel(mNumOfY, false, false, false);
        }
    }
}
