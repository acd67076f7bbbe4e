/*
 * Renders one series' set of horizontal goal lines and their value labels on a chart canvas. Draw
 * recomputes each goal's screen points, label text and label bounds when asked to, and can hide
 * lines whose label extents overlap. It then draws the lines for the chosen index range, and
 * postDraw later draws the labels for that same range. The two passes share drawStartIndex,
 * drawEndIndex, the current and previous index arrays and each GoalProperty's computed points and
 * bounds, so postDraw depends on Draw having run first in the frame. Optional depth and reveal
 * animations change paint alpha and shift labels, and each pass resets them to full opacity
 * afterwards.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class is responsible for rendering an goal line in graph
 */
public class GoalLine extends BaseChartComponent {
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Series whose matrix converts goal values to screen points and whose slot in the chart's
     * lastVisibleGoalIndex array is read and written; it stays 0 when the canvas constructor is
     * used.
     */
    int seriesIndex;
    /**
     * One entry per goal line, drawn in index order. GetMinGoalProperty and isMinVisible read
     * index 0 and isMaxVisible reads index 1, so those accessors need at least two entries.
     */
    Vector<GoalProperty> goalProperties = new Vector<GoalProperty>();
    private float textPadding;
    private float boxPadding;
    /**
     * Makes the next Draw recompute positions and rebuild dotted-line bitmaps even when the chart
     * reports no update; it is cleared at the end of each Draw.
     */
    private boolean forceUpdate;
    /**
     * One dash stamp path, reset and rebuilt for each dotted goal in prepareGoalProperty.
     */
    private Path pathToDashLine = null;
    /**
     * These two paths are reused for every label and reset before each label is built, rather than
     * allocated per label.
     */
    private Path labelBoxPath = null;
    private Path labelArrowPath = null;
    /**
     * Set by setVisibleGoalIndex and cleared after an animated draw rebuilds the slot arrays, so
     * the slots are computed once per index change, not on every animation frame.
     */
    boolean needsIndexUpdate = true;

    /**
     * When true, a recomputing Draw hides goals whose label extents overlap a goal with a higher
     * numeric priority.
     */
    private boolean goalLinePriority = false;
    /**
     * When true, dotted lines are drawn even if overlap resolution marked them hidden; solid lines
     * ignore the hidden flag in drawGoalLines either way.
     */
    private boolean goalLabelPriority = true;

    /**
     * Copy of the chart's stored index for this series, read at the start of each drawGoalLines.
     */
    int lastVisibleGoalIndex;
    int visibleGoalIndex;
    /**
     * When set, only numberOnScreen goals ending at the visible index are drawn.
     */
    boolean limitNumberOnScreen;
    int numberOnScreen;
    /**
     * Inclusive goal index range drawn by drawGoalLines and reused by postDraw for the labels;
     * without a limit it covers every goal.
     */
    int drawStartIndex = 0;
    int drawEndIndex = 0;
    /**
     * Slots of the old and new windows during a min/max animation, one per on-screen goal; -1
     * marks an empty slot.
     */
    int[] previousIndices = null;
    int[] currentIndices = null;

    /**
     * Alpha from 0 to 255 used for label paints and dotted-line bitmaps while the depth-level
     * animation runs.
     */
    int depthAlpha = 0;
    /**
     * Reveal fraction, from 0 (hidden) to 1 (fully shown), which drives the label shift and alpha.
     */
    float revealProgress = 0;

    /**
     * Paint used to draw the cached dotted-line bitmaps; only its alpha is ever changed.
     */
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Starts with two default goals and seriesIndex 0. forceUpdate stays false, so positions are
     * first computed when the chart reports an update.
     */
    public GoalLine(Canvas chartCanvas, SchartChartBaseView mChartView) {
        super(chartCanvas, mChartView);
        goalProperties.add(new GoalProperty());
        goalProperties.add(new GoalProperty());
    }

    /**
     * Takes effect on the next Draw that recomputes positions, because overlap resolution runs
     * only inside that recompute.
     */
    public void EnableGoalLinePriority(boolean needPriority){
        goalLinePriority = needPriority;
    }

    public void EnableGoalLabelPriority(boolean needPriority){
        goalLabelPriority = needPriority;
    }

    /**
     * Builds two preset goals: index 0 is a dotted line at 18 and index 1 a solid line at 25. Both
     * show their value, with the label placed at origin 1, which uses the right-end bounds.
     * forceUpdate is set so the first Draw computes positions without waiting for a chart update.
     */
    public GoalLine(int temp_seriesIndex) {
        seriesIndex = temp_seriesIndex;

        goalProperties.add(new GoalProperty());
        goalProperties.add(new GoalProperty());
        goalProperties.get(1).SetGoalValue(25.0f);
        goalProperties.get(1).SetGoalPrefixStr("Goal Line Value = ");
        goalProperties.get(1).SetGoalPostfixStr(".");
        goalProperties.get(1).SetGoalTextOrigin(1);
        goalProperties.get(1).SetGoalTextOffsetX(0);
        goalProperties.get(1).SetGoalTextOffsetY(0);

        goalProperties.get(0).SetGoalValue(18.0f);
        goalProperties.get(0).SetGoalLineColor(0xffff00ff);
        goalProperties.get(0).SetGoalPrefixStr("Min Goal ");
        goalProperties.get(0).SetGoalPostfixStr(".");
        goalProperties.get(0).SetGoalTextOrigin(1);
        goalProperties.get(0).SetGoalTextOffsetX(0);
        goalProperties.get(0).SetGoalTextOffsetY(0);

        goalProperties.get(1).goalLineDotted = false;
        goalProperties.get(0).goalLineDotted = true;
        forceUpdate = true;

        goalProperties.get(1).showGoalValue = true;
        goalProperties.get(0).showGoalValue = true;

        // goal line drawing type
        mDrawingType = EDrawingType.EGOALLINE_TYPE;
        depthAlpha = 0;
        revealProgress = 0;
        // Horizontal label padding, which is also the arrow's length beyond the box; boxPadding
        // widens the label box above and below the text.
        textPadding = ChartValuesUtils.GOALLINE_TEXT_LEFT_RIGHT_PADDING;
        boxPadding = ChartValuesUtils.GOALLINE_LABELBOX_TOP_BOTTOM_PADDING;
    }

    /**
     * Setting these does not resize the slot arrays here; drawGoalLines reallocates them when
     * their length no longer matches numberOnScreen.
     */
    public void setGoalLineNumberOnScreen(boolean limitNumberOnScreen, int numberOnScreen) {
        this.limitNumberOnScreen = limitNumberOnScreen;
        this.numberOnScreen = numberOnScreen;
    }

    /**
     * Marks the window's new last index. The change is animated only during the chart's min/max
     * animation, and needsIndexUpdate makes the next animated draw rebuild the old and new slots.
     */
    public void setVisibleGoalIndex(int index) {
        this.visibleGoalIndex = index;
        needsIndexUpdate = true;
    }

    /**
     * Replaces every goal with a fresh default one, dropping all configured values. With fewer
     * than two entries the index 0 and 1 accessors throw, and with 0 entries the drawing loops do
     * nothing.
     */
    public void setGoalLineCapacity(int number) {
        int i = 0;

        goalProperties.clear();

        for (i = 0; i < number; i++) {
            goalProperties.add(new GoalProperty());
        }
    }

    /**
     * @return the goal properties
     */
    public Vector<GoalProperty> GetGoalProperty() {
        // Returns the live Vector, so a caller that edits it changes what the next Draw renders.
        return this.goalProperties;
    }

    public GoalProperty GetMinGoalProperty() {
        return this.goalProperties.get(0);
    }

    public boolean isMaxVisible() {
        return this.goalProperties.get(1).lineVisible;
    }

    public boolean isMinVisible() {
        return this.goalProperties.get(0).lineVisible;
    }

    /**
     * Used only while the chart's depth-level animation is enabled, for the label paints and the
     * dotted-line bitmap paint.
     */
    public void setGoalAlphaForDepthAnimation(int alpha) {
        depthAlpha = alpha;
    }

    /**
     * Read by applyRevealAlpha; for example, 0.5 gives a 21 px shift and alpha 127.
     */
    public void setRevealProgressMax(float progress) {
        revealProgress = progress;
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView mChartView) {
        // Recomputes only when something may have moved: a pending forceUpdate, a chart update, or
        // a min/max animation frame. Otherwise the points and bounds cached by the previous
        // recompute are drawn.
        if (forceUpdate || mChartView.isUpdated || mChartView.isInMinMaxAnimation) {
            // First check about fixed Goal Line position */
            if (mChartView.fixGoalLinePos == null)
                mChartView.fixGoalLinePos = new ArrayList<Float>();

            // Pads the chart's fixed-position cache with zeros so each goal index has a slot,
            // where zero means not yet recorded. For example, 3 goals and an empty list give
            // [0,0,0].
            while (mChartView.fixGoalLinePos.size() < goalProperties.size()) {
                mChartView.fixGoalLinePos.add(mChartView.fixGoalLinePos.size(), Float.valueOf(0));
            }
            for (int index = 0; index < goalProperties.size(); index++) {
                // Clears the previous overlap result first. setGoalTextRectLimit must run after
                // prepareGoalProperty, because it measures the labelText and reads the points that
                // call just wrote.
                goalProperties.get(index).goalLineHidden = false;
                prepareGoalProperty(mChartView, index);
                setGoalTextRectLimit(canvas, mChartView, index);
            }

            // Runs after every goal's bounds exist, since each pair compares both goals' label
            // extents.
            if (goalLinePriority) {
                resolveLabelOverlaps(mChartView);
            }
        }

        // Depth alpha is applied to the box paints and bitmap paint only around the line pass, and
        // set back to 255 right after it.
        if (mChartView.getIsDepthLevelChangeAnimationEnabled()) {
            applyDepthAlpha(mChartView);
        }

        drawGoalLines(mChartView, canvas);

        if (mChartView.getIsDepthLevelChangeAnimationEnabled()) {
            restoreDepthAlpha(mChartView);
        }
        // Cleared only after drawing, so the dotted-line bitmaps in this pass are rebuilt as well.
        forceUpdate = false;
        return true;
    }

    private void drawGoalLines(SchartChartBaseView mChartView, Canvas canvas) {
        // Without a limit the range covers every goal; with no goals the end is -1 and nothing is
        // drawn.
        int size = goalProperties.size();
        lastVisibleGoalIndex = mChartView.lastVisibleGoalIndex[seriesIndex];
        drawStartIndex = 0;
        drawEndIndex = size - 1;

        // The window ends at the stored index when it differs from the target, otherwise at the
        // target, and starts numberOnScreen-1 before that end, clamped at 0. For example,
        // numberOnScreen 3 and end 5 give 3..5, while end 1 gives 0..1.
        if (limitNumberOnScreen) {
            // Allocated at the first limited draw and again whenever numberOnScreen changes.
            if (previousIndices == null || previousIndices.length != numberOnScreen) {
                previousIndices = new int[numberOnScreen];
                currentIndices = new int[numberOnScreen];
            }
            if (lastVisibleGoalIndex != visibleGoalIndex) {
                if (lastVisibleGoalIndex - numberOnScreen + 1 >= 0) {
                    drawStartIndex = lastVisibleGoalIndex - numberOnScreen + 1;
                }
                drawEndIndex = lastVisibleGoalIndex;
            } else {
                if (visibleGoalIndex - numberOnScreen + 1 >= 0) {
                    drawStartIndex = visibleGoalIndex - numberOnScreen + 1;
                }
                drawEndIndex = visibleGoalIndex;
            }
        }
        // During a min/max animation the window jumps to the target, and the old window is drawn
        // as well, so lines from both ranges appear while the scale animates.
        if (mChartView.isInMinMaxAnimation && limitNumberOnScreen) {
            if (visibleGoalIndex - numberOnScreen + 1 >= 0) {
                drawStartIndex = visibleGoalIndex - numberOnScreen + 1;
            }
            drawEndIndex = visibleGoalIndex;
            if (needsIndexUpdate) {
                // Slot k holds the new index drawStartIndex+k and the old index max(last-n+1,0)+k,
                // or -1 past either window's end. For example, n 3, target 1 and last 4 give
                // current [0,1,-1] and previous [2,3,4].
                for (int i = drawStartIndex, j = Math.max(lastVisibleGoalIndex - numberOnScreen + 1, 0); i < drawStartIndex + numberOnScreen; i++) {
                    currentIndices[i - drawStartIndex] = i <= drawEndIndex ? i : -1;
                    previousIndices[i - drawStartIndex] = j <= lastVisibleGoalIndex ? j : -1;
                    j++;
                }
                // Storing the target here makes later non-animated frames take the target branch
                // above.
                mChartView.lastVisibleGoalIndex[seriesIndex] = visibleGoalIndex;
            }

            GoalProperty goalProperty;
            boolean isGoalVisible;
            int currentIndex;
            int[][] indexArray = {currentIndices, previousIndices};
            for (int i = 0; i < indexArray.length; i++) {
                for (int j = 0; j < indexArray[i].length; j++) {
                    currentIndex = indexArray[i][j];
                    if (currentIndex >= 0) {
                        goalProperty = goalProperties.get(currentIndex);
                        isGoalVisible = isGoalVisible(mChartView, goalProperty);
                        // A visible new goal blanks the old slot in the same position. The write
                        // goes into previousIndices itself, so postDraw and later animation frames
                        // skip that slot too, until the arrays are rebuilt.
                        if (isGoalVisible && i == 0) {
                            indexArray[1][j] = -1;
                        }
                        if (!goalProperty.lineVisible || !isGoalVisible) {
                            continue;
                        }
                        // Dotted lines go through a cached bitmap; solid lines are the filled
                        // goalRect, drawn even when overlap resolution hid them.
                        if (goalProperty.goalLineDotted == true) {
                            drawGoalLineSegment(mChartView, canvas, goalProperty);
                        } else {
                            canvas.drawRect(goalProperty.goalRect, goalProperty.goalLinePaint);
                        }
                    }
                }
            }
            // Keeps the slots fixed for the remaining frames of this animation.
            needsIndexUpdate = false;
        } else {
            GoalProperty goalProperty;
            boolean isGoalVisible;
            for (int i = drawStartIndex; i <= drawEndIndex; i++) {
                goalProperty = goalProperties.get(i);
                isGoalVisible = isGoalVisible(mChartView, goalProperty);
                if (!goalProperty.lineVisible || !isGoalVisible) {
                    continue;
                }
                if (goalProperty.goalLineDotted == true) {
                    drawGoalLineSegment(mChartView, canvas, goalProperty);
                } else {
                    canvas.drawRect(goalProperty.goalRect, goalProperty.goalLinePaint);
                }
            }
        }
    }

    private void drawGoalLineSegment(SchartChartBaseView mChartView, Canvas canvas, GoalProperty goalProperty) {
        // Hidden dotted lines are skipped unless labels have priority.
        if (goalLabelPriority || !goalProperty.goalLineHidden) {
            // Line length in pixels, from the transformed start x to the transformed end x; the
            // bitmap is this wide and one dash interval tall.
            float goalLinwWidth = goalProperty.textPoints[0] - goalProperty.linePoints[0];
            float dashLength = ChartValuesUtils.GOALLINE_DASH_PATH_EFFECT_ON_INTERVAL;
            // The bitmap is redrawn whenever positions may have changed, and always for a hidden
            // line, which is drawn full length with no label gap.
            boolean createNew = mChartView.isUpdated || mChartView.isInMinMaxAnimation || forceUpdate || goalProperty.goalLineHidden;
            // A zero or negative width skips allocation, since Bitmap.createBitmap rejects
            // non-positive sizes, and any earlier bitmap is then drawn as it is.
            boolean recreate = goalLinwWidth > 0 && dashLength > 0 && (createNew || goalProperty.goalLineBitmap == null);
            if (recreate) {
                goalProperty.goalLineBitmap = Bitmap.createBitmap((int) goalLinwWidth, (int) dashLength, Bitmap.Config.ARGB_8888);
            }
            if (goalProperty.goalLineBitmap != null) {
                // A gap for the label is left only when the label sits on the line: not hidden,
                // value shown and no vertical offset.
                if (!goalProperty.goalLineHidden && goalProperty.showGoalValue == true && goalProperty.mGoalTextOffsetY == 0f) { //If gap needed between goal line and label box
                    if (createNew) {
                        Canvas drawingCanvas = new Canvas(goalProperty.goalLineBitmap);
                        // Gap edges in screen x are widened by the same offsets the box or text
                        // uses, then shifted by linePoints[0] into bitmap coordinates. For
                        // example, start 40, text 200..260 and a padding of 8 with no box give
                        // segments 0..152 and 228..width.
                        float l = goalProperty.boxBounds[0];
                        float r = goalProperty.boxBounds[2];
                        if (goalProperty.labelBoxVisible) {
                            l = l - ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_LEFT_OFFSET;
                            r = r + ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_RIGHT_OFFSET;
                        } else {
                            l = l - ChartValuesUtils.GOALLINE_TEXT_LEFT_RIGHT_PADDING;
                            r = r + ChartValuesUtils.GOALLINE_TEXT_LEFT_RIGHT_PADDING;
                        }
                        drawingCanvas.drawLine(0, 0, l - goalProperty.linePoints[0], 0, goalProperty.goalLinePaint);
                        drawingCanvas.drawLine(r - goalProperty.linePoints[0], 0, goalLinwWidth, 0, goalProperty.goalLinePaint);
                    }
                } else {
                    if (createNew) {
                        Canvas drawingCanvas = new Canvas(goalProperty.goalLineBitmap);
                        drawingCanvas.drawLine(0, 0, goalLinwWidth, 0, goalProperty.goalLinePaint);
                    }
                }
                // The bitmap is drawn from the line's start x, with its top half a dash interval
                // above the line's y.
                canvas.drawBitmap(goalProperty.goalLineBitmap,
                        goalProperty.linePoints[0], goalProperty.linePoints[1] - dashLength / 2, bitmapPaint);
            }
        }
    }

    private boolean isGoalVisible(SchartChartBaseView mChartView, GoalProperty goalProperty) {
        boolean isGoalVisible;
        float displayValue = goalProperty.linePoints[1];
        // Snaps y to tenths, in the direction of its nearest integer, before the bounds test. For
        // example, 100.26 rounds down to 100, so floor gives 100.2, and 99.74 rounds up, so ceil
        // gives 99.8.
        if ((float) Math.round(goalProperty.linePoints[1]) > goalProperty.linePoints[1]) {
            displayValue = 1.0f * displayValue;
            displayValue = displayValue * ((float) Math.pow(10, 1));
            displayValue = (float) Math.ceil(displayValue);
            displayValue = displayValue / (float) (Math.pow(10, 1));
        } else if ((float) Math.round(goalProperty.linePoints[1]) < goalProperty.linePoints[1]) {
            displayValue = 1.0f * displayValue;
            displayValue = displayValue * ((float) Math.pow(10, 1));
            displayValue = (float) Math.floor(displayValue);
            displayValue = displayValue / (float) (Math.pow(10, 1));

        }
        // Top and bottom of the plotting area in view coordinates. The test is inclusive, so a
        // line exactly on either edge counts as visible.
        float chartViewTopPoint = mChartView.graphRegionOffsetTop + mChartView.chartRegionOffsetTop + mChartView.graphTopOffset;
        float chartViewBottomPoint = mChartView.getViewHeight() - mChartView.graphRegionOffsetBottom - mChartView.chartRegionOffsetBottom
                - mChartView.fixedBottomOffset - mChartView.graphBottomOffset;
        isGoalVisible = true;
        if (displayValue > chartViewBottomPoint || displayValue < chartViewTopPoint) {
            isGoalVisible = false;
        }
        return isGoalVisible;
    }

    private float getLabelTop(int index) {
        GoalProperty goalProperty = goalProperties.get(index);
        float labelTop = goalProperty.linePoints[1];

        if (!goalProperty.labelBoxVisible) {
            if (goalProperty.linePoints[1] < goalProperty.boxBounds[1])
                labelTop = goalProperty.linePoints[1];
            else
                labelTop = goalProperty.boxBounds[1];
        } else {
            if (goalProperty.linePoints[1] < (goalProperty.boxBounds[1] - boxPadding))
                labelTop = goalProperty.linePoints[1];
            else
                labelTop = goalProperty.boxBounds[1] - boxPadding;
        }
        return labelTop;
    }

    private float getLabelBottom(int index) {
        GoalProperty goalProperty = goalProperties.get(index);
        float labelBottom = goalProperty.linePoints[1];

        if (!goalProperty.labelBoxVisible) {
            if (goalProperty.linePoints[1] > goalProperty.boxBounds[3])
                labelBottom = goalProperty.linePoints[1];
            else
                labelBottom = goalProperty.boxBounds[3];
        } else {
            if (goalProperty.linePoints[1] > (goalProperty.boxBounds[3] + boxPadding))
                labelBottom = goalProperty.linePoints[1];
            else
                labelBottom = goalProperty.boxBounds[3] + boxPadding;
        }
        return labelBottom;
    }

    /**
     * Closed-interval test: true when either end of range 1 lies in range 2, or when range 1
     * contains range 2. Touching ends count, so [10,20] and [20,30] overlap.
     */
    private boolean rangesOverlap(float start1, float end1, float start2, float end2) {
        return (start2 <= start1 && start1 <= end2) ||
                (start2 <= end1 && end1 <= end2) ||
                (start1 <= start2 && end1 >= end2);
    }

    /**
     * Each pair is checked once (j > i). The higher goalLinePriority number hides the other goal,
     * and equal priorities leave both shown. A source hidden partway through still hides later
     * lower-priority goals, because only the outer check skips hidden sources.
     */
    private void resolveLabelOverlaps(SchartChartBaseView mChartView) {
        for (int i = 0; i < goalProperties.size(); i++) {
            GoalProperty gpSrc = goalProperties.get(i);
            if (!gpSrc.goalLineHidden) {
                for (int j = i + 1; j < goalProperties.size(); j++) {
                    GoalProperty gpDest = goalProperties.get(j);
                    if (!gpDest.goalLineHidden) {
                        if (rangesOverlap(getLabelTop(i), getLabelBottom(i), getLabelTop(j), getLabelBottom(j))) {
                            if (gpSrc.goalLinePriority > gpDest.goalLinePriority) {
                                gpDest.goalLineHidden = true;
                            } else if (gpSrc.goalLinePriority < gpDest.goalLinePriority) {
                                gpSrc.goalLineHidden = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the same alpha on every goal's box paint and on the bitmap paint; with no goals the
     * bitmap paint keeps its alpha.
     */
    private void applyDepthAlpha(SchartChartBaseView mChartView) {
        int alpha = depthAlpha;
        for (int index = 0; index < goalProperties.size(); index++) {
            goalProperties.get(index).goalBoxPaint.setAlpha(alpha);
            bitmapPaint.setAlpha(alpha);
        }
    }

    /**
     * Returns to full opacity, not to whatever alpha was set before.
     */
    private void restoreDepthAlpha(SchartChartBaseView mChartView) {
        for (int index = 0; index < goalProperties.size(); index++) {
            goalProperties.get(index).goalBoxPaint.setAlpha(255);
            bitmapPaint.setAlpha(255);
        }
    }

    private void prepareGoalProperty(SchartChartBaseView mChartView, int index) {
        GoalProperty goalProperty = goalProperties.get(index);

        // Fill-and-stroke style lets the solid goalRect and any stroked line share the goal's
        // colour and thickness.
        goalProperty.goalLinePaint.setColor(goalProperty.GetGoalLineColor());
        goalProperty.goalLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        goalProperty.goalLinePaint.setStrokeWidth(goalProperty.GetGoalLineThickness());

        // A dotted line stamps an oval one dash interval wide, advancing by the off interval with
        // phase 0. A thickness of 0 gives a zero-size oval instead.
        if (goalProperty.goalLineDotted == true) {
            if (pathToDashLine == null)
                pathToDashLine = new Path();
            pathToDashLine.reset();
            if (goalProperty.GetGoalLineThickness() != 0.0f)
                pathToDashLine.addOval(new RectF(0.0f, 0.0f, ChartValuesUtils.GOALLINE_DASH_PATH_EFFECT_ON_INTERVAL,
                        ChartValuesUtils.GOALLINE_DASH_PATH_EFFECT_ON_INTERVAL), Path.Direction.CCW);
            else {
                pathToDashLine.addOval(new RectF(0.0f, 0.0f, 0.0f, 0.0f), Path.Direction.CCW);
            }

            goalProperty.goalLinePaint.setStyle(Paint.Style.STROKE);
            goalProperty.goalLinePaint.setPathEffect(new PathDashPathEffect(pathToDashLine,
                    ChartValuesUtils.GOALLINE_DASH_PATH_EFFECT_OFF_INTERVAL, 0.0f, PathDashPathEffect.Style.ROTATE));

        }

        /*First find the UI position of Goal Line*/
        goalProperty.linePoints[0] = 0;

        // Value-space start point at x 0 and the goal value, or the fixed value when pinned.
        // transformPointArray converts it in place to the view coordinates that isGoalVisible
        // compares against.
        if (goalProperty.goalLinePositionFixed) {
            goalProperty.linePoints[1] = goalProperty.fixedPositionGoalValue;
        } else {
            goalProperty.linePoints[1] = goalProperty.GetGoalValue();
        }

        // Both flags are set before each transform so the conversion uses this series' matrix.
        mChartView.curSeriesId = seriesIndex;
        mChartView.useSeriesMatrix = true;

        mChartView.transformPointArray(goalProperty.linePoints);

        // End point at the chart's getIntervalX value, transformed the same way. Its x becomes the
        // line's right end and the anchor for origin 1 labels.
        goalProperty.textPoints[0] = mChartView.getIntervalX();
        if (goalProperty.goalLinePositionFixed) {
            goalProperty.textPoints[1] = goalProperty.fixedPositionGoalValue;
        } else {
            goalProperty.textPoints[1] = goalProperty.GetGoalValue();
        }

        mChartView.curSeriesId = seriesIndex;
        mChartView.useSeriesMatrix = true;
        mChartView.transformPointArray(goalProperty.textPoints);
        // A pinned goal records its first computed y in the chart's cache and reuses it on later
        // recomputes, so it keeps that position while the axis rescales. A recorded y of exactly 0
        // reads as unset and is recorded again.
        if (goalProperty.goalLinePositionFixed) {
            if (mChartView.fixGoalLinePos.get(index) == 0) {
                mChartView.fixGoalLinePos.set(index, Float.valueOf(goalProperty.linePoints[1]));
            } else if (goalProperty.goalLinePositionFixed == true) {
                goalProperty.linePoints[1] = mChartView.fixGoalLinePos.get(index);
                goalProperty.textPoints[1] = mChartView.fixGoalLinePos.get(index);
            }
        }

        // Centre alignment is what measureTextBounds expects when it places the label around its
        // anchor.
        goalProperty.goalTextStyle.setPaintAttributes(goalProperty.goalBoxPaint);
        goalProperty.goalBoxPaint.setTextAlign(Paint.Align.CENTER);

        // A listener supplies the whole label. Otherwise prefix, value and postfix are joined, and
        // a pinned goal shows its value rounded to a whole number.
        if (goalProperty.manualMarkingListener != null) {
            float value = goalProperty.GetGoalValue();
            if (goalProperty.goalLinePositionFixed)
                value = goalProperty.fixedPositionGoalValue;
            goalProperty.labelText = goalProperty.manualMarkingListener.onGoalValueChanged(value);
        } else {
            goalProperty.labelText = goalProperty.GetGoalPrefixStr();

            if (goalProperty.goalLinePositionFixed) {
                goalProperty.labelText = goalProperty.labelText.concat("" + Utils.formatFloattostring(Math.round(goalProperty.fixedPositionGoalValue)));
            } else if (goalProperty.manualMarking) {
                goalProperty.labelText = goalProperty.labelText.concat("" + goalProperty.getManualValue());
            } else {
                goalProperty.labelText = goalProperty.labelText.concat("" + Utils.formatFloattostring(goalProperty.GetGoalValue()));
            }

            goalProperty.labelText = goalProperty.labelText.concat("" + goalProperty.GetGoalPostfixStr());
        }

        // Filled rectangle for solid lines, from the start x to the end x and half the thickness
        // above and below the goal's y. For example, y 100 and thickness 4 give 98..102.
        goalProperty.goalRect.set(goalProperty.linePoints[0], goalProperty.textPoints[1] - goalProperty.GetGoalLineThickness() / 2,
                goalProperty.textPoints[0], goalProperty.linePoints[1] + goalProperty.GetGoalLineThickness() / 2);
    }

    /**
     * Must follow Draw in the same frame, since it reuses the range, slot arrays, bounds and label
     * text that Draw left. The box and arrow paints are created fresh on each call.
     */
    public boolean postDraw(Canvas canvas, SchartChartBaseView mChartView) {

        Paint labelBoxPaint = new Paint();
        Paint arrowPaint = new Paint();
        labelBoxPaint.setAntiAlias(true);
        arrowPaint.setAntiAlias(true);

        // Mirrors drawGoalLines: the old and new slots during a min/max animation, otherwise the
        // inclusive range. Only the range branch skips goals that overlap resolution hid.
        if (mChartView.isInMinMaxAnimation && limitNumberOnScreen) {
            GoalProperty goalProperty;
            boolean isGoalVisible;
            int[][] indexArray = {currentIndices, previousIndices};
            for (int i = 0; i < indexArray.length; i++) {
                for (int j = 0; j < indexArray[i].length; j++) {
                    int currentIndex = indexArray[i][j];
                    if (currentIndex >= 0) {
                        goalProperty = goalProperties.get(indexArray[i][j]);
                        isGoalVisible = isGoalVisible(mChartView, goalProperty);
                        if (!goalProperty.lineVisible || !isGoalVisible)
                            continue;
                        drawGoalLabel(mChartView, canvas, labelBoxPaint, arrowPaint, goalProperty);
                    }
                }
            }
        } else {
            GoalProperty goalProperty;
            boolean isGoalVisible;
            for (int i = drawStartIndex; i <= drawEndIndex; i++) {
                goalProperty = goalProperties.get(i);
                isGoalVisible = isGoalVisible(mChartView, goalProperty);
                if (!goalProperty.lineVisible || !isGoalVisible || goalProperty.goalLineHidden) {
                    continue;
                }
                drawGoalLabel(mChartView, canvas, labelBoxPaint, arrowPaint, goalProperty);
            }
        }
        return true;
    }

    /**
     * Box and arrow share the goal's labelBoxOrigin colour, and the corner effect rounds the box
     * corners.
     */
    private void drawGoalLabel(SchartChartBaseView mChartView, Canvas canvas, Paint labelBoxPaint, Paint arrowPaint, GoalProperty goalProperty) {
        labelBoxPaint.setColor(goalProperty.labelBoxOrigin);
        arrowPaint.setColor(goalProperty.labelBoxOrigin);

        labelBoxPaint.setPathEffect(new CornerPathEffect(ChartValuesUtils.GOALLINE_LABELBOX_CORNER_PATH_EFFECT));

        if (labelBoxPath == null)
            labelBoxPath = new Path();

        labelBoxPath.reset();

        if (labelArrowPath == null)
            labelArrowPath = new Path();

        labelArrowPath.reset();

        // Only one of the two label drawers acts, chosen by text origin 0 or 1; any other origin
        // draws no label.
        applyRevealAlpha(mChartView, canvas, labelBoxPaint, arrowPaint, goalProperty);
        // Find the label text position and display for Left stream view
        drawRightOriginLabel(goalProperty, labelBoxPath, labelArrowPath, labelBoxPaint, arrowPaint,
                canvas, mChartView);

        // Find the label text position and display for Right stream view
        drawLeftOriginLabel(goalProperty, labelBoxPath, labelArrowPath, labelBoxPaint, arrowPaint,
                canvas, mChartView);
        resetRevealAlpha(mChartView, canvas, labelBoxPaint, arrowPaint, goalProperty);


        // Balances the canvas.save in applyRevealAlpha, which runs under the same condition:
        // reveal on and depth animation off.
        if (mChartView.getIsRevealEnabled() && !mChartView.getIsDepthLevelChangeAnimationEnabled())
            canvas.restore();
    }

    private void applyRevealAlpha(SchartChartBaseView mChartView, Canvas canvas, Paint labelBoxPaint, Paint arrowPaint, GoalProperty goalProperty) {
        if (mChartView.getIsRevealEnabled() || mChartView.getIsDepthLevelChangeAnimationEnabled()) {
            int alpha;
            // The depth animation takes precedence and uses depthAlpha with no canvas save or
            // shift.
            if (mChartView.getIsDepthLevelChangeAnimationEnabled()) {
                alpha = depthAlpha;
            } else {
                canvas.save();
                // The reveal slides labels in from the right and fades them in. Progress 0.5
                // shifts 21 px with alpha 127, and progress 1 gives no shift and alpha 255.
                float revealPt = 42f * (1f - revealProgress);
                canvas.translate(revealPt, 0);
                alpha = (int) (255f * revealProgress);
            }

            labelBoxPaint.setAlpha(alpha);
            arrowPaint.setAlpha(alpha);
            if (goalProperty.mGoalLineBoxDrawable != null)
                goalProperty.mGoalLineBoxDrawable.setAlpha(alpha);
            linePaint.setAlpha(alpha);
            goalProperty.goalBoxPaint.setAlpha(alpha);

        }
    }

    /**
     * Resets to opaque rather than to the earlier alpha, under the same condition as
     * applyRevealAlpha.
     */
    private void resetRevealAlpha(SchartChartBaseView mChartView, Canvas canvas, Paint labelBoxPaint, Paint arrowPaint, GoalProperty goalProperty) {
        if (mChartView.getIsRevealEnabled() || mChartView.getIsDepthLevelChangeAnimationEnabled()) {
            labelBoxPaint.setAlpha(255);
            arrowPaint.setAlpha(255);
            if (goalProperty.mGoalLineBoxDrawable != null)
                goalProperty.mGoalLineBoxDrawable.setAlpha(255);
            linePaint.setAlpha(255);
            goalProperty.goalBoxPaint.setAlpha(255);
        }
    }

    private void drawLeftOriginLabel(GoalProperty goalProperty, Path labelBoxPath, Path labelArrowPath, Paint labelBoxPaint, Paint arrowPaint,
                                     Canvas canvas, SchartChartBaseView mChartView) {
        float l, r, t, b;
        // Origin 1 labels sit inside the line's right end; the box is the text bounds plus
        // boxPadding above and below.
        if (goalProperty.GetGoalTextOrigin() == 1) {
            if (goalProperty.labelBoxVisible) {
                l = goalProperty.boxBounds[0];
                t = goalProperty.boxBounds[1];
                r = goalProperty.boxBounds[2];
                b = goalProperty.boxBounds[3];
                t = t - this.boxPadding;
                b = b + this.boxPadding;
                // A drawable is stretched over the bounds widened by the bitmap label-box offsets,
                // and the int casts truncate the edges.
                if (goalProperty.mGoalLineBoxDrawable != null) {
                    l = l - ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_LEFT_OFFSET;
                    r = r + ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_RIGHT_OFFSET;
                    Rect rect = new Rect((int) l, (int) t, (int) r, (int) b);
                    goalProperty.mGoalLineBoxDrawable.setBounds(rect);
                    goalProperty.mGoalLineBoxDrawable.draw(canvas);

                } else {
                    // Without a drawable, a box widened by textPadding is drawn with a triangle on
                    // its left. The tip is textPadding beyond the box at mid-height, and the base
                    // is one text size tall. For example, l 200, padding 8, mid 100 and size 20
                    // give tip (192,100) and base (200,90)-(200,110).
                    l = l - this.textPadding;
                    r = r + this.textPadding;

                    // Arrow
                    labelArrowPath.moveTo(l - textPadding, (b - t) / 2 + t);
                    labelArrowPath.lineTo((float) Math.ceil(l), (b - t) / 2 + t - goalProperty.goalBoxPaint.getTextSize() / 2);
                    labelArrowPath.lineTo((float) Math.ceil(l), (b - t) / 2 + t + goalProperty.goalBoxPaint.getTextSize() / 2);
                    labelArrowPath.close();
                    canvas.drawPath(labelArrowPath, arrowPaint);

                    // Label box
                    labelBoxPath.moveTo(l, t);
                    labelBoxPath.lineTo(r, t);
                    labelBoxPath.lineTo(r, b);
                    labelBoxPath.lineTo(l, b);
                    labelBoxPath.close();
                    canvas.drawPath(labelBoxPath, labelBoxPaint);
                }

            }
            // The text is drawn even when no box is shown.
            drawGoalText(canvas, mChartView, goalProperty);
        }
    }


    /**
     * Bounds of label width by text size around the anchor (x, y), for the paint's current
     * alignment. For example, centred, width 60 at (200,100) with size 20 gives [170,90,230,110].
     */
    private float[] measureTextBounds(GoalProperty goalProperty, float x, float y) {
        float[] bounds = new float[]{0, 0, 0, 0};
        if (goalProperty.goalBoxPaint.getTextAlign() == Paint.Align.CENTER) {
            bounds[0] = x - (goalProperty.goalBoxPaint.measureText(goalProperty.labelText) * 0.5f);
            bounds[1] = y - (goalProperty.goalBoxPaint.getTextSize() / 2);
            bounds[2] = x + (goalProperty.goalBoxPaint.measureText(goalProperty.labelText) * 0.5f);
            bounds[3] = y + (goalProperty.goalBoxPaint.getTextSize() / 2);
        } else if (goalProperty.goalBoxPaint.getTextAlign() == Paint.Align.LEFT) {
            bounds[0] = x;
            bounds[1] = y - (goalProperty.goalBoxPaint.getTextSize() / 2);
            bounds[2] = x + goalProperty.goalBoxPaint.measureText(goalProperty.labelText);
            bounds[3] = y + (goalProperty.goalBoxPaint.getTextSize() / 2);
        } else {
            bounds[0] = x - goalProperty.goalBoxPaint.measureText(goalProperty.labelText);
            bounds[1] = y - (goalProperty.goalBoxPaint.getTextSize() / 2);
            bounds[2] = x;
            bounds[3] = y + (goalProperty.goalBoxPaint.getTextSize() / 2);
        }
        return bounds;
    }


    private void drawRightOriginLabel(GoalProperty goalProperty, Path labelBoxPath, Path labelArrowPath, Paint labelBoxPaint, Paint arrowPaint,
                                      Canvas canvas, SchartChartBaseView mChartView) {
        float l, r, t, b;
        // Origin 0 counterpart of drawLeftOriginLabel: the same box, but with the arrow on the
        // right, its tip at r + textPadding and its base at floor(r).
        if (goalProperty.GetGoalTextOrigin() == 0) {
            if (goalProperty.labelBoxVisible) {
                l = goalProperty.boxBounds[0];
                t = goalProperty.boxBounds[1];
                r = goalProperty.boxBounds[2];
                b = goalProperty.boxBounds[3];

                t = t - this.boxPadding;
                b = b + this.boxPadding;

                if (goalProperty.mGoalLineBoxDrawable != null) {
                    l = l - ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_LEFT_OFFSET;
                    r = r + ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_RIGHT_OFFSET;
                    Rect rect = new Rect((int) l, (int) t, (int) r, (int) b);
                    goalProperty.mGoalLineBoxDrawable.setBounds(rect);
                    goalProperty.mGoalLineBoxDrawable.draw(canvas);

                } else {
                    l = l - this.textPadding;
                    r = r + this.textPadding;

                    // Arrow
                    labelArrowPath.moveTo(r + textPadding, (b - t) / 2 + t);
                    labelArrowPath.lineTo((float) Math.floor(r), (b - t) / 2 + t - goalProperty.goalBoxPaint.getTextSize() / 2);
                    labelArrowPath.lineTo((float) Math.floor(r), (b - t) / 2 + t + goalProperty.goalBoxPaint.getTextSize() / 2);
                    labelArrowPath.close();
                    canvas.drawPath(labelArrowPath, arrowPaint);

                    // Label box
                    labelBoxPath.moveTo(l, t);
                    labelBoxPath.lineTo(r, t);
                    labelBoxPath.lineTo(r, b);
                    labelBoxPath.lineTo(l, b);
                    labelBoxPath.close();
                    canvas.drawPath(labelBoxPath, labelBoxPaint);
                }
            }
            drawGoalText(canvas, mChartView, goalProperty);
        }
    }


    /**
     * Recomputes boxBounds for origin 0 or 1; for any other origin boxBounds is left unchanged.
     */
    public void setGoalTextRectLimit(Canvas canvas, SchartChartBaseView mChartView, int index) {
        GoalProperty goalProperty = goalProperties.get(index);
        if (goalProperty.GetGoalTextOrigin() == 0) {
            updateLeftLabelBounds(goalProperty);
        } else if (goalProperty.GetGoalTextOrigin() == 1) {
            updateRightLabelBounds(goalProperty, mChartView);
        }
    }

    /**
     * The centre x is the line's end minus a gap and half the label width, so the label's right
     * edge sits that gap inside the end. For example, end 500, gap 12 and width 60 give centre 458
     * and bounds 428..488.
     */
    private void updateRightLabelBounds(GoalProperty goalProperty, SchartChartBaseView mChartView) {
        float x = 0, y = 0;

        x = goalProperty.textPoints[0];
        if (goalProperty.labelBoxVisible) {
            x = x - ChartValuesUtils.GOALLINEBOX_PADDING_FROM_GRAPH_REGION - ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_RIGHT_OFFSET;
            x = x - goalProperty.goalBoxPaint.measureText(goalProperty.labelText) / 2;
        } else {
            x = x - ChartValuesUtils.GOALLINETEXT_PADDING_FROM_GRAPH_REGION - ChartValuesUtils.GOALLINE_TEXT_LEFT_RIGHT_PADDING;
            x = x - goalProperty.goalBoxPaint.measureText(goalProperty.labelText) / 2;
        }
        x += goalProperty.mGoalTextOffsetX;
        y = goalProperty.textPoints[1] + goalProperty.mGoalTextOffsetY;
        goalProperty.boxBounds = measureTextBounds(goalProperty, x, y);
    }

    /**
     * Mirror of updateRightLabelBounds, measured from the line's start x, and taking y from
     * linePoints rather than textPoints.
     */
    private void updateLeftLabelBounds(GoalProperty goalProperty) {
        float x = 0, y = 0;

        x = goalProperty.linePoints[0];
        if (goalProperty.labelBoxVisible) {
            x = x + ChartValuesUtils.GOALLINEBOX_PADDING_FROM_GRAPH_REGION + ChartValuesUtils.GOALLINE_BITMAP_LABELBOX_LEFT_OFFSET;
            x = x + goalProperty.goalBoxPaint.measureText(goalProperty.labelText) / 2;
        } else {
            x = x + ChartValuesUtils.GOALLINETEXT_PADDING_FROM_GRAPH_REGION + ChartValuesUtils.GOALLINE_TEXT_LEFT_RIGHT_PADDING;
            x = x + goalProperty.goalBoxPaint.measureText(goalProperty.labelText) / 2;
        }
        x += goalProperty.mGoalTextOffsetX;
        y = goalProperty.linePoints[1] + goalProperty.mGoalTextOffsetY;
        goalProperty.boxBounds = measureTextBounds(goalProperty, x, y);

    }

    private void drawGoalText(Canvas canvas, SchartChartBaseView mChartView, GoalProperty goalProperty) {
        float x, y;
        if (goalProperty.showGoalValue == true) {
            x = goalProperty.boxBounds[0];
            // Baseline that centres the text vertically in the bounds. Ascent is negative, so mid
            // 100, ascent -15 and descent 5 give baseline 105.
            y = (goalProperty.boxBounds[3] + goalProperty.boxBounds[1]) / 2
                    - (goalProperty.goalBoxPaint.descent() + goalProperty.goalBoxPaint.ascent()) / 2;

            // Text is drawn left-aligned from the bounds' left edge, and the alignment is then
            // restored so measureTextBounds keeps its centred calculation.
            Paint.Align oldAlign = goalProperty.goalBoxPaint.getTextAlign();
            goalProperty.goalBoxPaint.setTextAlign(Paint.Align.LEFT);
            float xPostfix = 0.0f;
            // A listener's text is drawn whole. Otherwise the parts are drawn one after another,
            // each x advanced by the measured width of the parts before it.
            if(goalProperty.manualMarkingListener != null){
                canvas.drawText(goalProperty.labelText, x, y, goalProperty.goalBoxPaint);
            }else if (mChartView.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                canvas.drawText(goalProperty.GetGoalPostfixStr(), x, y, goalProperty.goalBoxPaint);
                xPostfix = goalProperty.goalBoxPaint.measureText(goalProperty.GetGoalPostfixStr());

                if (goalProperty.goalLinePositionFixed) {
                    canvas.drawText(Utils.formatFloattostring(Math.round(goalProperty.fixedPositionGoalValue)), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(Utils.formatFloattostring(Math.round(goalProperty.fixedPositionGoalValue)));
                } else if (goalProperty.manualMarking) {
                    canvas.drawText(goalProperty.getManualValue(), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(goalProperty.getManualValue());
                } else {
                    canvas.drawText(Utils.formatFloattostring(goalProperty.GetGoalValue()), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(Utils.formatFloattostring(goalProperty.GetGoalValue()));
                }
                canvas.drawText(goalProperty.GetGoalPrefixStr(), xPostfix + x, y, goalProperty.goalBoxPaint);
            } else {
                canvas.drawText(goalProperty.GetGoalPrefixStr(), x, y, goalProperty.goalBoxPaint);
                xPostfix = goalProperty.goalBoxPaint.measureText(goalProperty.GetGoalPrefixStr());

                if (goalProperty.goalLinePositionFixed) {
                    canvas.drawText(Utils.formatFloattostring(Math.round(goalProperty.fixedPositionGoalValue)), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(Utils.formatFloattostring(Math.round(goalProperty.fixedPositionGoalValue)));
                } else if (goalProperty.manualMarking) {
                    canvas.drawText(goalProperty.getManualValue(), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(goalProperty.getManualValue());
                } else {
                    canvas.drawText(Utils.formatFloattostring(goalProperty.GetGoalValue()), x + xPostfix, y, goalProperty.goalBoxPaint);
                    xPostfix += goalProperty.goalBoxPaint.measureText(Utils.formatFloattostring(goalProperty.GetGoalValue()));
                }
                canvas.drawText(goalProperty.GetGoalPostfixStr(), xPostfix + x, y, goalProperty.goalBoxPaint);
            }
            goalProperty.goalBoxPaint.setTextAlign(oldAlign);
        }
    }
}
