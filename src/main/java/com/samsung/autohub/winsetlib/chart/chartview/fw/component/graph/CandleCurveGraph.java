/*
 * Draws one data series as vertical candles, each spanning two of the entry's y positions (or
 * reaching the graph bottom line when only one y value is used), colored by whether the entry
 * meets the min and max goal values, and lays a smoothed Bezier curve with ring-and-dot markers
 * over them. Draw picks one of two routes. On new data, zoom or min-max animation,
 * drawCandleSeries recomputes positions, rebuilds every candle path and rebuilds the curve.
 * Otherwise drawVisibleCandles reuses the cached paths, shifts them by the offset the curve
 * reports, and redraws only candles whose bounds are visible. The per-entry path arrays,
 * curvePositions and the shared bounds rectangle carry state between these steps, so a rebuild
 * must run before the cached paths are used. A candle whose center lies within 2 px of the focus x
 * is drawn in the focus colors instead of its goal color.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

public class CandleCurveGraph extends BaseXyGraph {
    private static final Class<?> LOG_CLASS = CandleCurveGraph.class;
    /**
     * Copied from the Focus component in updateFocus; when set, a focused candle's circles fade
     * with their distance from focusX.
     */
    boolean isFocusAlphaEnabled;
    /**
     * When set, buildCandlePaths adds circles of the given radius at the candle ends, and edge
     * padding for a single entry uses that radius instead of half the bar width.
     */
    boolean candleSpotEnabled;
    /**
     * Entries for this graph's series id, fetched again on every rebuild; index z here matches
     * index z in bodyPaths, circlePaths and curvePositions.
     */
    ArrayList<SeriesPositionDataEntry> seriesEntries;
    private float curveCircleRadius;
    private float curveStrokeWidth;
    private int curveCircleFillColor;
    private int curveLineColor;
    private int focusLineColor;
    private int curveCircleColor;
    /**
     * Flat x,y pairs, two floats per entry: entry z's x sits at 2z and its curve y at 2z+1, both
     * copied from the first two floats of the entry's block in chartView.valuePositions.
     */
    float[] curvePositions;
    /**
     * Clip rectangle for all drawing, recomputed at the start of each Draw; top and bottom are
     * widened by curveCircleRadius so markers on the edge are not cut off.
     */
    float graphLeft;
    /**
     * Outer marker discs of the curve; graphPathInnerFilledCircle holds the half-radius inner
     * discs drawn over them. Both are replaced in buildCurvePath and shifted together with
     * graphPath.
     */
    public Path graphPathCurveCircle;
    public Path graphPathInnerFilledCircle;
    float graphTop;
    float graphRight;
    float graphBottom;
    public int showFrom = 0;
    public int showTill = 0;
    protected ArrayList<BaseChartComponent> mChartComponents = null;
    boolean isEnabled = true;
    /**
     * -1 means unused; any other value overrides barWidth in updateBarWidth, and 0 is turned into
     * -1 there.
     */
    long barWidthByTime = -1;
    /**
     * Candle width in pixels before dataZoomScaleFactor is applied; updateBarWidth replaces 0 with
     * 0.3.
     */
    float barWidth = 0.4f;
    /**
     * Divisor of the focus fade in drawGoalAchievedItem and drawGoalMissedItem, copied from the
     * Focus component.
     */
    float focusWidth = 0.0f;
    /**
     * Number of y values per entry, read from chartView on each rebuild; above 1, a candle spans
     * two y positions and the goal test uses both the min and the max goal.
     */
    int yCount = 2;
    /**
     * Focus position in view pixels: the Focus fraction times the view width, so 0.5 on a 1080 px
     * view gives 540.
     */
    float focusX = 0.0f;
    boolean isNewLayout = true;
    boolean isDrawEnabled = true;
    int candleCurveIndex = 0;
    Paint paint = new Paint();
    private float cornerPathEffectValue = 5.0f;
    /**
     * Spot circle radius; it is also the edge padding for a single entry when spots are on.
     */
    private float radius = 28.0f;
    /**
     * Scratch oval reused for the zero-height markers, so no rectangle is allocated per point.
     */
    private RectF tempOval = new RectF();
    /**
     * One rectangle path per entry. It stays null until prepareLayout allocates it, and each
     * rebuild sets it back to null so the arrays always match the current entry count.
     */
    private Path[] bodyPaths = null;
    /**
     * Spot circles per entry; a path stays empty when spots are off or every circle would cross
     * the graph edge.
     */
    private Path[] circlePaths = null;
    /**
     * Allocated with null slots in prepareLayout; every offset loop skips null slots.
     */
    private Path[] extraPaths = null;
    /**
     * Index 0 is the goal-achieved color, index 1 the goal-missed color, and index 2 the
     * focused-candle circle color.
     */
    private Paint[] candlePaints = new Paint[3];
    /**
     * Index 0 holds the min goal and index 1 the max goal.
     */
    private float[] goalValues = new float[2];
    /**
     * Scratch rectangle shared by the candle loops; the focus and visibility checks read whatever
     * the last computeBounds call left in it.
     */
    private RectF bounds = new RectF();
    private Paint[] goalPaints = new Paint[2];
    private boolean isTickMark = false;
    Paint curvePaint;
    Paint innerFillPaint;
    Paint curveCirclePaint;
    Paint focusLinePaint;
    /**
     * Vertical scale applied in Draw during depth-change or reveal animation; it is 0 until set,
     * which flattens the graph onto its bottom line.
     */
    private float pathScale;
    /**
     * Alpha given to the candle and curve paints while those animations run; the paints are set
     * back to 255 after each draw.
     */
    private int pathAlpha;

    public CandleCurveGraph() {
        mDrawingType = EDrawingType.ECANDLE_CURVE_TYPE;
        // Three filled, anti-aliased candle paints. Their colors come from the setters, and the
        // third is recolored to the curve circle color whenever a candle is focused.
        for (int i = 0; i < 3; i++) {
            candlePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            candlePaints[i].setStyle(Paint.Style.FILL);
            candlePaints[i].setPathEffect(new CornerPathEffect(0.0f));
        }
        goalPaints[0] = new Paint();
        goalPaints[0].setStyle(Paint.Style.FILL);
        goalPaints[0].setColor(Color.WHITE);
        goalPaints[0].setAntiAlias(true);
        goalPaints[1] = new Paint();
        goalPaints[1].setStyle(Paint.Style.FILL);
        goalPaints[1].setColor(Color.WHITE);
        goalPaints[1].setAntiAlias(true);
        // The curve line is stroked; drawCurve applies its width and color on every call, not
        // here.
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        innerFillPaint = new Paint();
        innerFillPaint.setStyle(Paint.Style.FILL);
        curveCirclePaint = new Paint();
        curveCirclePaint.setStyle(Paint.Style.FILL);
        focusLinePaint = new Paint();
        focusLinePaint.setStyle(Paint.Style.FILL);
        pathScale = 0;
        pathAlpha = 0;
    }

    public void SetBarWidthByTime(long BarWidthByTime) {
        this.barWidthByTime = BarWidthByTime;
    }

    public void SetBarWidth(float BarWidth) {
        this.barWidth = BarWidth;
    }

    public float getMaxGoalValue() {
        return goalValues[1];
    }

    public void setMaxGoalValue(float maxGoalValueLine) {
        this.goalValues[1] = maxGoalValueLine;
    }

    public float getMinGoalValue() {
        return goalValues[0];
    }

    public void setMinGoalValue(float minGoalValueLine) {
        this.goalValues[0] = minGoalValueLine;
    }

    /**
     * Casts each float to an int index into an entry's y values. The target array is allocated
     * only while it is still null, sized to the first input passed.
     */
    public void setYValueIndices(float[] yValueIndices) {
        if (mMultiYIndices == null) {
            mMultiYIndices = new int[yValueIndices.length];
        }
        for (int i = 0; i < yValueIndices.length; i++) {
            mMultiYIndices[i] = (int) yValueIndices[i];
        }
    }

    public int getGoalAchievedGraphColor() {
        return candlePaints[0].getColor();
    }

    public void setGoalAchievedGraphColor(int goalAchievedGraphColor) {
        candlePaints[0].setColor(goalAchievedGraphColor);
    }

    public int getGoalMissedGraphColor() {
        return candlePaints[1].getColor();
    }

    public void setGoalMissedGraphColor(int goalMissedGraphColor) {
        candlePaints[1].setColor(goalMissedGraphColor);
    }

    public void setIsTickMark(boolean isTickMark) {
        this.isTickMark = isTickMark;
    }

    public boolean getTickMark() {
        return isTickMark;
    }

    public float getCornerPathEffectVal() {
        return cornerPathEffectValue;
    }

    public void setCornerPathEffectVal(float cornerPathEffectVal) {
        this.cornerPathEffectValue = cornerPathEffectVal;
    }


    public boolean isCandleSpotenable() {
        return candleSpotEnabled;
    }

    public void setCandleSpotenable(boolean isCandleSpotenable) {
        this.candleSpotEnabled = isCandleSpotenable;
    }

    public int getCandleCurveIndex() {
        return candleCurveIndex;
    }

    public void setCandleCurveIndex(int index) {
        this.candleCurveIndex = index;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getCandlecurvecolor() {
        return curveLineColor;
    }

    public void setCurveLineColor(int candlecurvecolor) {
        this.curveLineColor = candlecurvecolor;
    }

    public int getCandlecurveCirclecolor() {
        return curveCircleColor;
    }

    public void setCandlecurveCirclecolor(int candlecurvecolor) {
        this.curveCircleColor = candlecurvecolor;
    }

    public int getCandleBarFocusLineColor() {
        return focusLineColor;
    }

    public void setCandleBarFocusLineColor(int candleFocusLineColor) {
        this.focusLineColor = candleFocusLineColor;
    }

    public float getCurveCircleRadius() {
        return curveCircleRadius;
    }

    public void setCurveCircleRadius(float curveCircleRadius) {
        this.curveCircleRadius = curveCircleRadius;
    }

    public float getCurveStrokewidth() {
        return curveStrokeWidth;
    }

    public void setCurveStrokewidth(float curveStrokewidth) {
        this.curveStrokeWidth = curveStrokewidth;
    }

    public int getCurveCircleFillColor() {
        return curveCircleFillColor;
    }

    public void setCurveCircleFillColor(int curveCircleFillColor) {
        this.curveCircleFillColor = curveCircleFillColor;
    }

    public void setAlphaRect(SchartChartBaseView view) {
        int[] gradColors0 = new int[]{
                Color.argb(255, 160, 160, 160),
                Color.argb(255, 160, 160, 160),
                Color.argb((int) (.0f * 255), 160, 160, 160),
        };

        int[] gradColors1 = new int[]{
                Color.argb(255, 0, 160, 0),
                Color.argb(255, 0, 160, 0),
                Color.argb((int) (.0f * 255), 0, 160, 0),
        };

        float[] positions = new float[]{
                0.0f, 0.7f, 0.9f
        };
    }

    public void setPathScale(float pathScale) {
        this.pathScale = pathScale;
    }

    public void setPathAlpha(int pathAlpha) {
        this.pathAlpha = pathAlpha;
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView chartView) {
        super.Draw(canvas, chartView);
        // Copied before drawCandleSeries runs updateBarWidth, so candles built this frame use
        // barWidth as it stood on entry.
        float barWidthValue = barWidth;
        // The left edge sums the chart, graph-region and graph offsets from the view's left; the
        // right edge subtracts the matching offsets from the view width.
        graphLeft = (chartView.chartRegionOffsetLeft + chartView.graphRegionOffsetLeft + chartView.graphLeftOffset);
        // Top sums the top offsets plus yaxisClipRectHeight. Subtracting curveCircleRadius here,
        // and adding it to graphBottom below, widens the clip so markers at the extremes stay
        // whole.
        graphTop = (chartView.chartRegionOffsetTop + chartView.graphRegionOffsetTop + chartView.graphTopOffset + chartView.yaxisClipRectHeight) - curveCircleRadius;
        graphRight = chartView.getViewWidth() - chartView.chartRegionOffsetRight - chartView.graphRegionOffsetRight - chartView.graphRightOffset;
        graphBottom = (chartView.getViewHeight() - (chartView.chartRegionOffsetBottom + chartView.graphRegionOffsetBottom + chartView.fixedBottomOffset + chartView.graphBottomOffset)) + curveCircleRadius;
        // During depth-change or reveal animation the canvas is squashed vertically by pathScale
        // around a pivot at the horizontal center on the graph bottom line, so candles and curve
        // grow up from that line; pathScale 0.5 halves every height above it. The matching restore
        // follows the candle drawing.
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            canvas.save();
            canvas.scale(1f, pathScale, canvas.getWidth() / 2,
                    canvas.getHeight() - chartView.chartRegionOffsetBottom -
                            chartView.graphRegionOffsetBottom - chartView.graphBottomOffset);
        }
        // Positions are recomputed only when new data, zoom or min-max animation changes them;
        // otherwise the cached paths from the last rebuild are shifted and redrawn.
        if (chartView.newData || chartView.isZoom || chartView.isInMinMaxAnimation) {
            drawCandleSeries(canvas, chartView, barWidthValue);
        } else {
            drawVisibleCandles(canvas, chartView, barWidthValue);
        }
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            canvas.restore();
        }
        // Makes sure the component list exists before it is indexed, whichever branch ran above.
        initComponents(chartView);

        // Only series 0 draws the x-axis labels and the marking line; component index 1 is cast to
        // Axis.
        if (mSeriesId == 0) {

            Axis xAxis = (Axis) mChartComponents.get(1);
            xAxis.setIsCustomLabelColor(chartView.iscustomXLabel());

            xAxis.drawXLabelsOnPath(canvas, chartView, false);
            xAxis.drawUserMarkingLine(canvas, chartView);
        }

        // On the first draw after init, focus runs once and the flag is cleared so it does not
        // repeat.
        if (chartView.getInitDraw()) {
            chartView.runFocus(true);
            chartView.setInitDraw(false);
        }
        if (mIsVisible) {
            postDraw(canvas, chartView);
        }

        return true;
    }

    /**
     * Redraws from cached paths. It is called only when there is no new data, zoom or min-max
     * animation, which is exactly when drawCurve takes its shift branch. The first call, with
     * newSeries true and doclear false, shifts the curve paths by this frame's offset and returns
     * that offset without drawing.
     */
    private void drawVisibleCandles(Canvas canvas, SchartChartBaseView chartView, float barWidthValue) {
        float curStartOffset = drawCurve(canvas, chartView, curvePositions, 0.0f, false, true);
        // Each candle path is shifted by the same amount so candles stay aligned with the curve.
        // Entry 0 and the last entry are skipped, neither shifted nor drawn, when the series flags
        // them as fake left or right values.
        for (int z = 0; seriesEntries != null && z < seriesEntries.size(); z++) {
            if((z==0 && chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue)||
                    (z==(seriesEntries.size()-1) && chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue))
                continue;
            bodyPaths[z].offset(curStartOffset, 0.0f);
            circlePaths[z].offset(curStartOffset, 0.0f);
            if (extraPaths[z] != null)
                extraPaths[z].offset(curStartOffset, 0.0f);
            // The second call overwrites the first, so bounds holds the circle path's bounds for
            // the visibility test here and the focus test in drawCandleAt.
            bodyPaths[z].computeBounds(bounds, true);
            circlePaths[z].computeBounds(bounds, true);
            if (chartView.isPathVisible(bounds)) {
                drawCandleAt(canvas, chartView, barWidthValue, z);
            }
        }
        // This second pass draws the curve without shifting it. It runs after the candles, so the
        // curve sits on top of them.
        drawCurve(canvas, chartView, curvePositions, 0.0f, true, false);
    }

    private void drawCandleAt(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        // While animating, all three candle paints take pathAlpha for this candle and are set back
        // to 255 afterwards, so the fade does not carry over to later draws.
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            candlePaints[0].setAlpha(pathAlpha);
            candlePaints[1].setAlpha(pathAlpha);
            candlePaints[2].setAlpha(pathAlpha);
        }
        boolean isGoalAchieved;
        // With two or more y values, a candle counts as achieved when the min goal is at or above
        // the first selected y and the max goal is at or below the second. Goals 10 and 20 with y
        // values 8 and 25 give 10 >= 8 and 20 <= 25, so the candle is achieved. With one y value
        // only the min goal is used: goal 5 with y 7 is achieved.
        if (yCount > 1) {
            isGoalAchieved = goalValues[0] >= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[0]) &&
                    goalValues[1] <= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[1]);
        } else {
            isGoalAchieved = goalValues[0] <= (float) seriesEntries.get(z).getGraphYValue(0);
        }
        if (isGoalAchieved) {
            drawGoalAchievedCandle(canvas, chartView, barWidthValue, z);
        } else {
            drawGoalMissedCandle(canvas, chartView, barWidthValue, z);
        }
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            candlePaints[0].setAlpha(255);
            candlePaints[1].setAlpha(255);
            candlePaints[2].setAlpha(255);
        }
    }

    private void drawGoalMissedCandle(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        // A candle counts as focused when the int-truncated center of bounds is within 2 px of the
        // truncated focusX. Bounds 190..210 give center 200, so focusX 199.5 (truncated to 199)
        // counts but 198.9 (198) does not.
        if (Math.abs((int) (bounds.right + bounds.left) / 2 - (int) focusX) < 2) {
            // The focus circle color is set but the current alpha is kept, so an animation alpha
            // applied in drawCandleAt survives.
            int alpha = candlePaints[2].getAlpha();
            candlePaints[2].setColor(getCandlecurveCirclecolor());
            candlePaints[2].setAlpha(alpha);
            // The fade is measured from bounds.right minus half the width to focusX, as a share of
            // barWidthValue. Width 20, right 210 and focusX 199 give 1 / 20 * 255 = 12.75, cast to
            // 12, so alpha is 243; a negative result is clamped to 0.
            int focusAlpha = 255 - (int)(Math.abs(bounds.right - barWidthValue / 2.0f - focusX) / barWidthValue * 255);
            focusAlpha = focusAlpha < 0 ? 0 : focusAlpha;
            // The fade multiplies the paint's current alpha rather than replacing it, so 243
            // applied to an alpha of 128 gives 121.
            if (isFocusAlphaEnabled) {
                candlePaints[2].setAlpha((int) (focusAlpha *
                        (candlePaints[2].getAlpha() / 255.0f)));
            }
            if (mIsVisible) {
                focusLinePaint.setColor(getCandleBarFocusLineColor());
                // During animation, the focus line paint's current alpha is scaled by pathAlpha /
                // 255.
                if(chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()){
                    focusLinePaint.setAlpha((int) (focusLinePaint.getAlpha()*(pathAlpha/255f)));
                }
                canvas.save();
                // REPLACE swaps the current clip for the graph rectangle; save and restore bring
                // the previous clip back afterwards.
                canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                // A focused candle's body is filled in the focus line color and its spots in the
                // focus circle color, instead of the goal color.
                canvas.drawPath(bodyPaths[z], focusLinePaint);
                canvas.drawPath(circlePaths[z], candlePaints[2]);
                canvas.restore();
            }
        } else {
            // An unfocused missed candle uses candlePaints[1] for both its body and its spots.
            if (mIsVisible) {
                canvas.save();
                canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                canvas.drawPath(bodyPaths[z], candlePaints[1]);
                canvas.drawPath(circlePaths[z], candlePaints[1]);
                canvas.restore();
            }
        }

    }

    /**
     * Same focus logic as drawGoalMissedCandle; an unfocused candle here uses the achieved color
     * in candlePaints[0].
     */
    private void drawGoalAchievedCandle(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        if (Math.abs((int) (bounds.right + bounds.left) / 2 - (int) focusX) < 2) {
            int alpha = candlePaints[2].getAlpha();
            candlePaints[2].setColor(getCandlecurveCirclecolor());
            candlePaints[2].setAlpha(alpha);
            int focusAlpha = 255 - (int)(Math.abs(bounds.right - barWidthValue / 2.0f - focusX) / barWidthValue * 255);
            focusAlpha = focusAlpha < 0 ? 0 : focusAlpha;
            if (isFocusAlphaEnabled) {
                candlePaints[2].setAlpha((int) (focusAlpha *
                        (candlePaints[2].getAlpha() / 255.0f)));
            }
            if (mIsVisible) {
                focusLinePaint.setColor(getCandleBarFocusLineColor());
                if(chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()){
                    focusLinePaint.setAlpha((int) (focusLinePaint.getAlpha()*(pathAlpha/255f)));
                }
                canvas.save();
                canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                canvas.drawPath(bodyPaths[z], focusLinePaint);
                canvas.drawPath(circlePaths[z], candlePaints[2]);
                canvas.restore();
            }

        } else {
            if (mIsVisible) {
                canvas.save();
                canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                canvas.drawPath(bodyPaths[z], candlePaints[0]);
                canvas.drawPath(circlePaths[z], candlePaints[0]);
                canvas.restore();
            }
        }
    }

    /**
     * Full rebuild, and the order matters. bodyPaths is nulled so prepareLayout reallocates the
     * arrays for the current entry count. Components must exist before updateFocus reads index 2.
     * Positions must exist before paths are built. Paths must be shifted by finishLayout before
     * drawCandleItem reads their bounds.
     */
    private void drawCandleSeries(Canvas canvas, SchartChartBaseView chartView, float barWidthValue) {
        bodyPaths = null;
        yCount = chartView.getnumOfY();
        initComponents(chartView);
        updateFocus(chartView);
        updateBarWidth(chartView);
        // The entry list is fetched again here; every later step indexes by this list's size.
        seriesEntries = chartView.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);
        double firstEntryX = getFirstGraphX(chartView);
        float offset = computeStartOffset(chartView,firstEntryX);
        offset = prepareLayout(chartView, firstEntryX, offset);
        resetPaths();
        isNewLayout = true;
        for (int z = 0; seriesEntries != null && z < seriesEntries.size(); z++) {
            buildCandlePaths(chartView, barWidthValue, z);
        }
        // During auto-scroll, the current scrollOffset is added to autoScrollResidue once per
        // rebuild.
        if (chartView.isAutoScrollRunning) {
            chartView.autoScrollResidue += chartView.scrollOffset;
        }
        finishLayout(chartView, offset);
        for (int z = 0; seriesEntries != null && z < seriesEntries.size(); z++) {
            drawCandleItem(canvas, chartView, barWidthValue, z);
        }
        // The curve is rebuilt from curvePositions with this frame's offset, unless that offset is
        // 0 with no new data and no min-max animation. It is drawn last, over the candles.
        drawCurve(canvas, chartView, curvePositions, offset, true, true);
    }

    private void resetPaths() {
        for (int z = 0; bodyPaths != null && seriesEntries != null && z < seriesEntries.size(); z++) {
            bodyPaths[z].reset();
            circlePaths[z].reset();
        }
    }

    private float computeStartOffset(SchartChartBaseView chartView,double firstEntryX) {
        float graphEnd;
        // When the view's time depth multiplier equals 2.592E09, the start comes from
        // getMonthStartPosition. Otherwise the gap between the displayed series start and the
        // first entry's x goes through adjustDst and is scaled by xscale; a start of 1000 and a
        // first x of 400 give adjustDst(600) * xscale.
        if (2.592E09 == chartView.getTimeDepthMultiplier()) {
            graphEnd = chartView.getMonthStartPosition(mSeriesId);
        } else {
            graphEnd = chartView.adjustDst((float) (chartView.getSeriesPositionManager().getSeriesStartInDisplayData() - firstEntryX)) * chartView.xscale;
        }

        // A negative scroll offset moves the start left by the unzoomed share of the pixel range:
        // zoom factor 0.8 with range 1000 subtracts 0.2 * 1000 = 200.
        if (chartView.scrollOffset < 0f) {
            graphEnd = graphEnd - (1.0f - (chartView.dataZoomScaleFactor)) * chartView.screenPixelRange;
        }

        // Series other than 0 record how far their start differs from the previous
        // startPositionOffset before it is overwritten.
        if (mSeriesId != 0) {
            chartView.currentOffsetDelta = chartView.startPositionOffset - graphEnd;
        }

        chartView.startPositionOffset = graphEnd;

        // During min-max animation the returned offset follows the current scroll instead, while
        // startPositionOffset keeps the computed value.
        if (chartView.isInMinMaxAnimation) {
            graphEnd = -(chartView.currentScrollOffset - chartView.graphRegionOffsetLeft);
        }
        return graphEnd;
    }

    private double getFirstGraphX(SchartChartBaseView chartView) {
        // Falls back to the whole-display series start when this series has no entries, so offsets
        // still have a reference x.
        return (seriesEntries != null && seriesEntries.size() > 0) ? seriesEntries.get(0).getGraphXValue() :
                chartView.getSeriesPositionManager().mseriesStartWholeInDisplayData;
    }

    private void initComponents(SchartChartBaseView chartView) {
        // Fetched from the chart only while null, then reused; Draw and updateFocus index it at 1
        // and 2.
        if (mChartComponents == null) {
            mChartComponents = chartView.getChart().getComponentList();
        }
    }

    private void updateBarWidth(SchartChartBaseView chartView) {
        // Zero is treated as unset and replaced by 0.3. A zero barWidthByTime becomes the -1
        // sentinel so it does not override barWidth.
        if (barWidth == 0.0f) {
            SetBarWidth(0.3f);
        }
        if (barWidthByTime == 0) {
            SetBarWidthByTime(-1);
        }
        // A time width becomes pixels by dividing it by the current depth-level multiplier:
        // 3600000 over 100000 gives 36.
        if (barWidthByTime != -1)
            barWidth = (float) ((float) barWidthByTime / chartView.getSeriesPositionManager().getCurrentDepthLevelMultiplier());
    }

    private void updateFocus(SchartChartBaseView chartView) {
        Focus luxFocus = (Focus) mChartComponents.get(2);
        // Focus values are taken only when the position manager reports exactly one series;
        // otherwise focusX, focusWidth and isFocusAlphaEnabled keep their last values.
        if (chartView.getSeriesPositionManager().getSeriesSize() == 1) {
            focusX = luxFocus.getFocusPosition() * chartView.getViewWidth();
            focusWidth=luxFocus.getFocusWidth();
            isFocusAlphaEnabled=luxFocus.isFocusAlphaEnable();
        }
    }

    private void drawCandleItem(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        // Bounds come from paths already shifted by finishLayout, and the circle path's bounds
        // overwrite the body's. When bodyPaths is null, bounds keeps its previous contents.
        if (bodyPaths != null) {
            bodyPaths[z].computeBounds(bounds, true);
            circlePaths[z].computeBounds(bounds, true);
        }
        boolean isGoalAchieved;
        if (yCount > 1) {
            isGoalAchieved = goalValues[0] >= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[0]) &&
                    goalValues[1] <= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[1]);
        } else {
            isGoalAchieved = goalValues[0] <= (float) seriesEntries.get(z).getGraphYValue(0);
        }
        // Same temporary pathAlpha override as in drawCandleAt, reset after the item is drawn.
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            candlePaints[0].setAlpha(pathAlpha);
            candlePaints[1].setAlpha(pathAlpha);
            candlePaints[2].setAlpha(pathAlpha);
        }
        if (isGoalAchieved) {
            drawGoalAchievedItem(canvas, chartView, barWidthValue, z);
        } else {
            drawGoalMissedItem(canvas, chartView, barWidthValue, z);
        }
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            candlePaints[0].setAlpha(255);
            candlePaints[1].setAlpha(255);
            candlePaints[2].setAlpha(255);
        }
    }

    private void finishLayout(SchartChartBaseView chartView, float offset) {
        // Outside zoom, the candle paths are moved left by offset. This matches the -offset shift
        // that applyZoomOffset gives the curve outside zoom, so both line up.
        if (!chartView.isZoom) {

            for (int z = 0; bodyPaths != null && seriesEntries != null && z < seriesEntries.size(); z++) {
                bodyPaths[z].offset(-offset, 0.0f);
                circlePaths[z].offset(-offset, 0.0f);
                if (extraPaths[z] != null)
                    extraPaths[z].offset(-offset, 0.0f);
            }
        }

        // Only series 0 adjusts the view's edge padding.
        if (mSeriesId == 0) {

            updateEdgePadding(chartView);
        }
        isNewLayout = false;
    }

    private void updateEdgePadding(SchartChartBaseView chartView) {
        boolean leftDist = true;
        boolean rightDist = true;

        // Padding is reduced only on new data with at least one entry. A side whose end entry is
        // flagged fake keeps its padding. Otherwise a single entry uses applyEdgePadding, and
        // several entries take curveCircleRadius off each side; radius 6 lowers leftPathDist by 6.
        if (chartView.newData) {
            if (seriesEntries != null && seriesEntries.size() > 0) {
                leftDist = chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue;
                rightDist = chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue;

                if (seriesEntries.size() == 1) {
                    applyEdgePadding(chartView, leftDist, rightDist);
                } else {
                    if (!leftDist)
                        chartView.leftPathDist -= curveCircleRadius;

                    if (!rightDist)
                        chartView.rightPathDist -= curveCircleRadius;
                }
            }
        }

    }

    private void applyEdgePadding(SchartChartBaseView chartView, boolean leftDist, boolean rightDist) {
        // With spots on, each real side loses the spot radius (28 by default). Without spots it
        // loses half the bar width, for example 10 for a 20 px bar.
        if (candleSpotEnabled) {
            if (!leftDist) {
                chartView.leftPathDist -= radius;
            }

            if (!rightDist) {
                chartView.rightPathDist -= radius;
            }

        } else {
            if (!leftDist) {
                chartView.leftPathDist -= barWidth / 2.0f;
            }

            if (!rightDist) {
                chartView.rightPathDist -= barWidth / 2.0f;
            }
        }
    }

    private void buildCandlePaths(SchartChartBaseView chartView, float barWidthValue, int z) {
        boolean isGoalAchieved;
        // Entry z's block in valuePositions starts at (yCount + 1) * z. The block start is the x
        // and the next float is the curve y; the bar bottom is read at offset 2 when yCount > 1,
        // and the bar top at offset 3.
        if (chartView.valuePositions != null && chartView.valuePositions.length > 0) {
            // Half the zoomed width lies on each side of x: x 200, width 20 and zoom factor 1 give
            // left 190 and right 210.
            float left = chartView.valuePositions[(yCount + 1) * z] - chartView.dataZoomScaleFactor * barWidthValue / 2.0f;
            float top = chartView.valuePositions[(yCount + 1) * z + 3];
            float right = chartView.valuePositions[(yCount + 1) * z] + chartView.dataZoomScaleFactor * barWidthValue / 2.0f;
            float bottom = -1;
            // With a single y value the bar runs down to the graph bottom line, without the
            // curve-circle widening that is added to graphBottom.
            if (yCount > 1)
                bottom = chartView.valuePositions[(yCount + 1) * z + 2];
            else
                bottom = chartView.getViewHeight() - chartView.chartRegionOffsetBottom - chartView.graphRegionOffsetBottom - chartView.fixedBottomOffset;

            if (bodyPaths != null) {
                bodyPaths[z].reset();
                // The body is traced from bottom-left, up, across and down; close adds the bottom
                // edge.
                bodyPaths[z].moveTo(left, bottom);
                bodyPaths[z].lineTo(left, top);
                bodyPaths[z].lineTo(right, top);
                bodyPaths[z].lineTo(right, bottom);
                if (candleSpotEnabled) {
                    // A zero-height bar gets a single spot at its y, and only if a circle of that
                    // radius fits within both graphTop and graphBottom.
                    if (Math.abs(top - bottom) < 1e-7) {
                        if (bottom + radius <= graphBottom) {
                            if (top - radius >= graphTop) {
                                circlePaths[z].addCircle(left + barWidthValue / 2.0f, bottom, radius, Path.Direction.CW);
                            }
                        }
                    } else {
                        // A taller bar gets a spot at each end, each added only when it stays
                        // inside the widened graph rectangle.
                        if (bottom + radius <= graphBottom) {
                            circlePaths[z].addCircle((barWidthValue / 2.0f + left), bottom, radius, Path.Direction.CW);
                        }
                        if (top - radius >= graphTop) {
                            circlePaths[z].addCircle(left + barWidthValue / 2.0f, top, radius, Path.Direction.CW);
                        }
                    }
                }
                bodyPaths[z].close();
                circlePaths[z].close();
            }
            // Curve points are recorded whenever positions exist, even if bodyPaths is null.
            curvePositions[z * 2] = chartView.valuePositions[(yCount + 1) * z];
            curvePositions[z * 2 + 1] = chartView.valuePositions[(yCount + 1) * z + 1];

        }
        if (yCount > 1) {
            isGoalAchieved = goalValues[0] >= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[0]) &&
                    goalValues[1] <= (float) seriesEntries.get(z).getGraphYValue(mMultiYIndices[1]);
        } else {
            isGoalAchieved = goalValues[0] <= (float) seriesEntries.get(z).getGraphYValue(0);
        }
    }

    private float prepareLayout(SchartChartBaseView chartView, double firstEntryX, float offset) {

        offset = computeValuePositions(chartView,firstEntryX,offset);
        prepareLabelColors(chartView);

        // Arrays are sized to the current entry list. Because drawCandleSeries nulls bodyPaths
        // first, that caller reaches the log branch only when seriesEntries is null.
        if (bodyPaths == null && seriesEntries != null) {
            circlePaths = null;
            bodyPaths = new Path[seriesEntries.size()];
            circlePaths = new Path[seriesEntries.size()];
            extraPaths = new Path[seriesEntries.size()];

            for (int z = 0; z < seriesEntries.size(); z++) {
                bodyPaths[z] = new Path();
                circlePaths[z] = new Path();
            }
        } else {
            Utils.utilLog(LOG_CLASS, "Graph", Utils.ELogLevel.EDBG, "Variable :entries is null ");
        }
        return offset;
    }

    private void prepareLabelColors(SchartChartBaseView chartView) {
        if (mSeriesId == 0) {
            chartView.primaryValuePositions = chartView.valuePositions;
        }

        // A fresh label color array with one slot per entry is made for custom x labels when none
        // exists or the data is new; drawGoalAchievedItem and drawGoalMissedItem fill it by index.
        if (seriesEntries != null && seriesEntries.size() > 0 && (chartView.customLabelColorArray == null || chartView.newData)) {
            if (chartView.isCustomXLabel) {
                chartView.customLabelColorArray = new float[seriesEntries.size()];
            }
        }
    }

    private float computeValuePositions(SchartChartBaseView chartView, double firstEntryX, float graphEnd) {
        // The series id and matrix flag are set on the view before its position generators run.
        chartView.curSeriesId = mSeriesId;
        chartView.useSeriesMatrix = true;
        if (seriesEntries != null && seriesEntries.size() > 0) {
            // With entries, the month generator runs when the multiplier equals 2.592E09 and the
            // multi-y generator otherwise, and curvePositions is resized to two floats per entry.
            if (2.592E09 == chartView.getTimeDepthMultiplier()) {
                chartView.valuePositions = chartView.generateshiftTransformedValuesForMonths(seriesEntries,
                        firstEntryX, yCount, mMultiYIndices);
            } else {
                chartView.valuePositions = chartView.generateshiftTransformedValuesMultiY(seriesEntries,
                        firstEntryX, yCount, mMultiYIndices);
            }
            curvePositions = new float[seriesEntries.size() * 2];
        } else {
            if (2.592E09 == chartView.getTimeDepthMultiplier())
                chartView.valuePositions = chartView.generateshiftTransformedValuesForMonths(seriesEntries,
                        firstEntryX, yCount, mMultiYIndices);
            // Without entries, only boundary positions are made, from the whole-display series
            // start, with slots 0 and 2 moved left by graphEnd. valuePositions ends up null, so
            // buildCandlePaths skips path building.
            chartView.boundaryPositions = chartView.generateshiftTransformedBoundaryValues(chartView.getSeriesPositionManager().mseriesStartWholeInDisplayData);
            chartView.boundaryPositions[0] -= graphEnd;
            chartView.boundaryPositions[2] -= graphEnd;
            chartView.valuePositions = null;
        }
        return graphEnd;
    }

    private void drawGoalMissedItem(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        // Each item records its goal label color at index z before the visibility check, so a
        // hidden candle still gets a label color.
        if (chartView.isCustomXLabel) {
            chartView.customLabelColorArray[z] = chartView.getGoalMissedXLabelColor();
        }
        if (chartView.isPathVisible(bounds)) {
            if (bodyPaths != null) {
                if (Math.abs((int) (bounds.right + bounds.left) / 2 - (int) focusX) < 2) {
                    int alpha = candlePaints[2].getAlpha();
                    candlePaints[2].setColor(getCandlecurveCirclecolor());
                    candlePaints[2].setAlpha(alpha);
                    // Here the fade divides by focusWidth, not the bar width. With focusWidth 0, a
                    // nonzero distance gives an infinite ratio whose int cast is
                    // Integer.MAX_VALUE, so alpha clamps to 0, while a zero distance gives NaN,
                    // which casts to 0 and leaves 255.
                    int focusAlpha = 255 - ((int) (Math.abs(bounds.right - barWidthValue / 2.0f - focusX) / focusWidth * 255));
                    focusAlpha = focusAlpha < 0 ? 0 : focusAlpha;
                    if (isFocusAlphaEnabled) {
                        candlePaints[2].setAlpha((int) (focusAlpha *
                                (candlePaints[2].getAlpha() / 255.0f)));
                    }
                    if (mIsVisible) {
                        focusLinePaint.setColor(getCandleBarFocusLineColor());
                        if(chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()){
                            focusLinePaint.setAlpha((int) (focusLinePaint.getAlpha()*(pathAlpha/255f)));
                        }
                        canvas.save();
                        canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                        canvas.drawPath(bodyPaths[z], focusLinePaint);
                        canvas.drawPath(circlePaths[z], candlePaints[2]);
                        canvas.restore();
                    }
                } else {
                    if (mIsVisible) {
                        canvas.save();
                        canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                        canvas.drawPath(bodyPaths[z], candlePaints[1]);
                        canvas.drawPath(circlePaths[z], candlePaints[1]);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Mirrors drawGoalMissedItem, but uses the achieved label color and candlePaints[0] for
     * unfocused candles.
     */
    private void drawGoalAchievedItem(Canvas canvas, SchartChartBaseView chartView, float barWidthValue, int z) {
        if (chartView.isCustomXLabel) {
            chartView.customLabelColorArray[z] = chartView.getGoalAchievedXLabelColor();
        }
        if (chartView.isPathVisible(bounds)) {
            if (bodyPaths != null) {
                if (Math.abs((int) (bounds.right + bounds.left) / 2 - (int) focusX) < 2) {
                    int alpha = candlePaints[2].getAlpha();
                    candlePaints[2].setColor(getCandlecurveCirclecolor());
                    candlePaints[2].setAlpha(alpha);
                    int focusAlpha = 255 - ((int) (Math.abs(bounds.right - barWidthValue / 2.0f - focusX) / focusWidth * 255));
                    focusAlpha = focusAlpha < 0 ? 0 : focusAlpha;
                    if (isFocusAlphaEnabled) {
                        candlePaints[2].setAlpha((int) (focusAlpha *
                                (candlePaints[2].getAlpha() / 255.0f)));
                    }
                    if (mIsVisible) {
                        focusLinePaint.setColor(getCandleBarFocusLineColor());
                        if(chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()){
                            focusLinePaint.setAlpha((int) (focusLinePaint.getAlpha()*(pathAlpha/255f)));
                        }
                        canvas.save();
                        canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                        canvas.drawPath(bodyPaths[z], focusLinePaint);
                        canvas.drawPath(circlePaths[z], candlePaints[2]);
                        canvas.restore();
                    }

                } else {
                    if (mIsVisible) {
                        canvas.save();
                        canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
                        canvas.drawPath(bodyPaths[z], candlePaints[0]);
                        canvas.drawPath(circlePaths[z], candlePaints[0]);
                        canvas.restore();
                    }
                }
            }
        }
    }

    public float drawCurve(Canvas canvas, SchartChartBaseView chartView, float[] positions, float offset, boolean doclear, boolean newSeries) {
        // Paint colors and width are reapplied on every call, so setter changes show up on the
        // next frame.
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(getCandlecurvecolor());
        innerFillPaint.setColor(curveCircleFillColor);
        curveCirclePaint.setColor(getCandlecurveCirclecolor());
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            curvePaint.setAlpha(pathAlpha);
            curveCirclePaint.setAlpha(pathAlpha);
            innerFillPaint.setAlpha(pathAlpha);
        }
        // z is the entry count, fetched again from the manager and used as the point count when
        // the curve is rebuilt.
        int z = 0;
        ArrayList<SeriesPositionDataEntry> entries = chartView.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);
        if (entries != null) {
            z = entries.size();
        }

        // The first branch reuses the existing curve paths and may shift them. The second rebuilds
        // them from positions and returns 0.
        if (offset == 0f && !chartView.newData && !(newSeries && chartView.isInMinMaxAnimation)) {
            offset = drawCurveGraph(canvas, chartView, doclear, newSeries, offset, entries);
        } else {
            buildCurvePath(canvas, chartView, positions, offset, doclear, z, 0);
            offset = 0;
        }
        if (chartView.getIsDepthLevelChangeAnimationEnabled() || chartView.getIsRevealEnabled()) {
            curvePaint.setAlpha(255);
            curveCirclePaint.setAlpha(255);
            innerFillPaint.setAlpha(255);
        }
        return offset;
    }

    private float drawCurveGraph(Canvas canvas, SchartChartBaseView chartView, boolean doclear, boolean newSeries, float offset, ArrayList<SeriesPositionDataEntry> entries) {
        float tempOffset = offset;
        // For a new series, series 0 computes its shift from path bounds and other series read
        // chartView.primaryScrollOffset; all three curve paths move by that shift.
        if (newSeries) {
            if (mSeriesId == 0) {
                tempOffset = computeCurveOffset(chartView,entries);
            } else {
                tempOffset = chartView.primaryScrollOffset;
            }
            graphPath.offset(tempOffset, 0.0f);
            graphPathInnerFilledCircle.offset(tempOffset, 0.0f);
            graphPathCurveCircle.offset(tempOffset, 0.0f);

        }
        // Drawn only when doclear is set; without it the call just shifts the paths and returns
        // the shift.
        if (mIsVisible && doclear) {
            canvas.save();
            canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
            canvas.drawPath(graphPath, curvePaint);
            canvas.drawPath(graphPathCurveCircle, curveCirclePaint);
            canvas.drawPath(graphPathInnerFilledCircle, innerFillPaint);
            canvas.restore();
        }

        offset = tempOffset;

        return offset;
    }

    private float computeCurveOffset(SchartChartBaseView chartView,ArrayList<SeriesPositionDataEntry> entries) {
        float offset;
        if (entries != null && entries.size() > 0) {
            float curRadius = curveCircleRadius;

            // For one entry, the bounds come from that entry's spot circles with padding -radius,
            // or from its body with padding -barWidth / 2. Both array slots hold the same path,
            // since size - 1 is 0.
            if (entries.size() == 1) {
                float orgRadius = -1;
                Path[] paths = new Path[2];
                if (candleSpotEnabled) {
                    paths[0] = circlePaths[0];
                    paths[1] = circlePaths[entries.size() - 1];
                    orgRadius = radius;
                } else {
                    paths[0] = bodyPaths[0];
                    paths[1] = bodyPaths[entries.size() - 1];
                    orgRadius = barWidth / 2.0f;
                }
                offset = chartView.computeGraphBoundsMultiPath(paths, chartView.graphPathRect, -orgRadius, curRadius, true, mSeriesId);
            } else {
                // For several entries, the fake-value flags choose the paths and paddings. Both
                // fake uses the curve line with no padding. Left fake adds the marker path with
                // curveCircleRadius as the second padding. Right fake puts the marker path first
                // with -curveCircleRadius and curveCircleRadius. Neither uses the marker path
                // alone with -curveCircleRadius.
                if (chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue && chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
                    offset = chartView.computeGraphBounds(graphPath, chartView.graphPathRect, 0, 0, true, mSeriesId);
                } else if (chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue) {
                    Path[] paths = new Path[2];
                    paths[0] = graphPath;
                    paths[1] = graphPathCurveCircle;

                    offset = chartView.computeGraphBoundsMultiPath(paths, chartView.graphPathRect, 0.0f, curveCircleRadius, true, mSeriesId);
                } else if (chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
                    Path[] paths = new Path[2];
                    paths[0] = graphPathCurveCircle;
                    paths[1] = graphPath;
                    offset = chartView.computeGraphBoundsMultiPath(paths, chartView.graphPathRect, -curRadius, curveCircleRadius, true, mSeriesId);
                } else {
                    offset = chartView.computeGraphBounds(graphPathCurveCircle, chartView.graphPathRect, -curRadius, 0, true, mSeriesId);
                }
            }
        } else {
            // With no entries, a null path array is passed, with curveCircleRadius as the second
            // padding.
            offset = chartView.computeGraphBoundsMultiPath(null, chartView.graphPathRect, 0.0f, curveCircleRadius, true, mSeriesId);
        }
        return offset;
    }

    private void buildCurvePath(Canvas canvas, SchartChartBaseView chartView, float[] positions, float offset, boolean doclear, int z, int fakeLeftEntryCount) {
        // All three curve paths are replaced rather than reset, so any shift applied earlier is
        // discarded.
        graphPath = new Path();
        graphPathInnerFilledCircle = new Path();
        graphPathCurveCircle = new Path();
        if (positions != null) {

            // graphPath gets a zero-length line at the first point, so it is not empty even when
            // count is 1 or less and no curve is added.
            graphPath.moveTo(positions[fakeLeftEntryCount * 2], positions[(fakeLeftEntryCount) * 2 + 1]);
            graphPath.lineTo(positions[fakeLeftEntryCount * 2], positions[(fakeLeftEntryCount) * 2 + 1]);
            graphPathInnerFilledCircle.moveTo(positions[fakeLeftEntryCount * 2], positions[(fakeLeftEntryCount) * 2 + 1]);
            graphPathCurveCircle.moveTo(positions[fakeLeftEntryCount * 2], positions[(fakeLeftEntryCount) * 2 + 1]);
        }
        mGraphPaint.setStyle(Paint.Style.STROKE);
        // count is the number of points after skipping fakeLeftEntryCount leading entries. Two or
        // more get a Bezier curve, one gets only a marker, and none gets nothing beyond the start
        // point.
        int count = z - fakeLeftEntryCount;
        if (count > 1) {
            addSmoothCurve(chartView, positions, z, fakeLeftEntryCount, count);
        } else {
            addEndCircle(chartView, positions, fakeLeftEntryCount, count);
        }
        applyZoomOffset(chartView, offset);
        if (mIsVisible && doclear) {
            canvas.save();
            canvas.clipRect(graphLeft, graphTop, graphRight, graphBottom, Region.Op.REPLACE);
            canvas.drawPath(graphPath, curvePaint);
            canvas.drawPath(graphPathCurveCircle, curveCirclePaint);
            canvas.drawPath(graphPathInnerFilledCircle, innerFillPaint);
            canvas.restore();
        }
    }

    private void addEndCircle(SchartChartBaseView chartView, float[] positions, int fakeLeftEntryCount, int count) {
        if (count == 1) {
            if (positions != null) {
                // The else binds to the inner if, so nothing is added when the left value is fake.
                // A marker whose circle would cross graphTop or graphBottom becomes a zero-height
                // oval at y 0 spanning the marker's width; otherwise a ring of curveCircleRadius
                // and an inner dot of half that radius are added.
                if (!chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue)
                    if ((positions[(fakeLeftEntryCount) * 2 + 1] - curveCircleRadius < graphTop) || (positions[(fakeLeftEntryCount) * 2 + 1] + curveCircleRadius > graphBottom)) {
                        tempOval.set(positions[(fakeLeftEntryCount) * 2] - curveCircleRadius, 0.0f, positions[(fakeLeftEntryCount) * 2] + curveCircleRadius, 0.0f);
                        graphPathCurveCircle.addOval(tempOval, Path.Direction.CCW);
                    } else {
                        graphPathCurveCircle.addCircle(positions[(fakeLeftEntryCount) * 2], positions[(fakeLeftEntryCount) * 2 + 1], curveCircleRadius, Path.Direction.CCW);
                        graphPathInnerFilledCircle.addCircle(positions[(fakeLeftEntryCount) * 2], positions[(fakeLeftEntryCount) * 2 + 1], curveCircleRadius / 2.0f, Path.Direction.CCW);
                    }
            }
        }
    }

    /**
     * During zoom, the view's computeZoom maps each path with transformMatrix and offset.
     * Otherwise the paths move left by offset, the same shift finishLayout gives the candles.
     */
    private void applyZoomOffset(SchartChartBaseView chartView, float offset) {
        if (chartView.isZoom) {
            chartView.computeZoom(graphPath, transformMatrix, offset, 0f);
            chartView.computeZoom(graphPathInnerFilledCircle, transformMatrix, offset, 0f);
            chartView.computeZoom(graphPathCurveCircle, transformMatrix, offset, 0f);

        } else {
            graphPath.offset(-offset, 0.0f);
            graphPathInnerFilledCircle.offset(-offset, 0.0f);
            graphPathCurveCircle.offset(-offset, 0.0f);
        }
    }

    private void addSmoothCurve(SchartChartBaseView chartView, float[] positions, int z, int fakeLeftEntryCount, int count) {
        // Each segment has two control points: segment k, from point k to k+1 counted from the
        // first real point, uses slots 2k and 2k+1. For three points the arrays hold 4 slots. Slot
        // 0 is point 0 and slot 3 is point 2, and computeControlPoints for the middle point fills
        // slots 1 and 2.
        float[] controlPointX = new float[2 * (count - 1)];
        float[] controlPointY = new float[2 * (count - 1)];
        if (positions != null) {
            controlPointX[0] = positions[fakeLeftEntryCount * 2];
            controlPointY[0] = positions[fakeLeftEntryCount * 2 + 1];
            controlPointX[2 * (count - 1) - 1] = positions[(z - 1) * 2];
            controlPointY[2 * (count - 1) - 1] = positions[(z - 1) * 2 + 1];
            // Interior points only, since the first and last points lack a neighbour on one side.
            for (int z1 = fakeLeftEntryCount + 1; z1 < z - 1; z1++) {
                computeControlPoints(positions, fakeLeftEntryCount, controlPointX, controlPointY, 2.0f, z1);
            }

            // As in addEndCircle, the else binds to the inner if, so the first point gets no
            // marker at all when the left value is fake.
            if (!chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue)
                if ((positions[(fakeLeftEntryCount) * 2 + 1] - curveCircleRadius < graphTop) || (positions[(fakeLeftEntryCount) * 2 + 1] + curveCircleRadius > graphBottom)) {
                    tempOval.set(positions[(fakeLeftEntryCount) * 2] - curveCircleRadius, 0.0f, positions[(fakeLeftEntryCount) * 2] + curveCircleRadius, 0.0f);
                    graphPathCurveCircle.addOval(tempOval, Path.Direction.CCW);
                } else {
                    graphPathCurveCircle.addCircle(positions[fakeLeftEntryCount * 2], positions[fakeLeftEntryCount * 2 + 1], curveCircleRadius, Path.Direction.CCW);
                    graphPathInnerFilledCircle.addCircle(positions[fakeLeftEntryCount * 2], positions[fakeLeftEntryCount * 2 + 1], curveCircleRadius / 2.0f, Path.Direction.CCW);
                }
            for (int z1 = fakeLeftEntryCount + 1; z1 < z; z1++) {
                graphPath.cubicTo(controlPointX[(z1 - fakeLeftEntryCount - 1) * 2], controlPointY[(z1 - fakeLeftEntryCount - 1) * 2],
                        controlPointX[(z1 - fakeLeftEntryCount - 1) * 2 + 1], controlPointY[(z1 - fakeLeftEntryCount - 1) * 2 + 1],
                        positions[z1 * 2], positions[z1 * 2 + 1]);

                // The last point gets no marker when the right value is fake; its segment is still
                // drawn, because cubicTo runs first.
                if (z1 == z - 1 && chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
                    break;
                }

                // Markers that would cross the widened graph edges become zero-height ovals at y 0
                // instead of circles.
                if (!((positions[z1 * 2 + 1] - curveCircleRadius < graphTop) || (positions[z1 * 2 + 1] + curveCircleRadius > graphBottom))) {
                    graphPathCurveCircle.addCircle(positions[z1 * 2], positions[z1 * 2 + 1], curveCircleRadius, Path.Direction.CCW);
                    graphPathInnerFilledCircle.addCircle(positions[z1 * 2], positions[z1 * 2 + 1], curveCircleRadius / 2.0f, Path.Direction.CCW);
                } else {
                    tempOval.set(positions[z1 * 2] - curveCircleRadius, 0.0f, positions[z1 * 2] + curveCircleRadius, 0.0f);
                    graphPathCurveCircle.addOval(tempOval, Path.Direction.CCW);
                }
            }
        }
    }

    // Bezier control points around point j, kept within the y range of its neighbours
    private void computeControlPoints(float[] data, int z, float[] controlPointsX, float[] controlPointsY, float tensionY, int j) {
        // Tension 2 places each control a third of the way from the point toward its neighbour:
        // previous (0,0), point (30,30) and next (60,0) give a left control at (20,20) and a right
        // control at (40,20).
        float xLeftPoint = data[2 * (j - 1)];
        float yLeftPoint = data[2 * (j - 1) + 1];
        float xPoint = data[2 * j];
        float yPoint = data[2 * j + 1];
        float xRightPoint = data[2 * (j + 1)];
        float yRightPoint = data[2 * (j + 1) + 1];
        float xLeftControl = (xLeftPoint + tensionY * xPoint) / (1 + tensionY);
        float yLeftControl = (tensionY * yPoint + yLeftPoint) / (1 + tensionY);
        float xRightControl = (xRightPoint + tensionY * xPoint) / (1 + tensionY);
        float yRightControl = (tensionY * yPoint + yRightPoint) / (1 + tensionY);
        // shift moves both controls by the same amount so the line between them passes through the
        // point. In the example shift is 10, so yC1 = yC2 = 30, a flat tangent at the peak. When
        // the previous and next x are equal the divisor is zero, and float division then gives an
        // infinite or NaN shift.
        float shift = (xRightControl - xPoint) * (yRightControl - yLeftControl) / (xRightControl - xLeftControl) + yPoint - yRightControl;
        float yC1 = yLeftControl + shift;
        float yC2 = yRightControl + shift;

        // A control that overshoots both the point and its neighbour in y is set to the larger or
        // smaller of the two, and the other control is mirrored through the point so the tangent
        // still passes through it.
        if (yC1 > yPoint && yC1 > yLeftPoint) {
            yC1 = Math.max(yLeftPoint, yPoint);
            yC2 = 2.0f * yPoint - yC1;
        } else if (yC1 < yPoint && yC1 < yLeftPoint) {
            yC1 = Math.min(yLeftPoint, yPoint);
            yC2 = 2.0f * yPoint - yC1;
        }

        if (yC2 > yPoint && yC2 > yRightPoint) {
            yC2 = Math.max(yRightPoint, yPoint);
            yC1 = 2.0f * yPoint - yC2;
        } else if (yC2 < yPoint && yC2 < yRightPoint) {
            yC2 = Math.min(yRightPoint, yPoint);
            yC1 = 2.0f * yPoint - yC2;
        }
        // The left control ends segment j-1-z and the right control starts segment j-z, matching
        // the slot layout in addSmoothCurve.
        controlPointsX[2 * (j - z - 1) + 1] = xLeftControl;
        controlPointsY[2 * (j - z - 1) + 1] = yC1;
        controlPointsX[2 * (j - z)] = xRightControl;
        controlPointsY[2 * (j - z)] = yC2;
    }
}
