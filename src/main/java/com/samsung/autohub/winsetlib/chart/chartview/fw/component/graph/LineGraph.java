/*
 * Draws one chart series as a straight or curved polyline, optionally closed down to the chart
 * bottom and filled as an area. Draw first configures mGraphPaint, which can carry a vertical data
 * gradient from setGraphShader and a horizontal reveal mask between showFrom and showTill. It then
 * either rebuilds graphPath from the view's series positions or shifts the cached path. Draw
 * rebuilds when data is new or zoom is active, and the rebuild runs calculateEntriesStartOffset,
 * fillValuePositions and one path builder in that order. These steps share state through
 * SchartChartBaseView fields such as valuePositions and startPositionOffset. After drawing, series
 * 0 also draws the axis grid and labels.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

public class LineGraph extends BaseXyGraph {
    enum MtLineShape {
        ELine, ECurve
    }

    private static final Class<?> logClass = LineGraph.class;
    /**
     * Pixel x positions within the view that bound the reveal band; configurePaint divides them by
     * the view width to get gradient stops.
     */
    public int showFrom = 0;
    public int showTill = 0;
    /**
     * Chart component list, fetched once by postDrawComponents and cached; the entry at index 1 is
     * read as the Axis.
     */
    protected ArrayList<BaseChartComponent> mChartComponents = null;
    /**
     * Null unless a constructor or SetLineShape sets it; Draw treats anything other than ECurve,
     * including null, as straight segments.
     */
    MtLineShape lineShape;
    /**
     * Area mode closes the path down to the chart bottom and fills it; pathNeedsOffset is set on
     * each rebuild and cleared once the shift or zoom has been applied.
     */
    boolean areaGraph = false, pathNeedsOffset = true;
    Join jointType = Join.MITER;
    Cap capType = Cap.BUTT;
    /**
     * Gradient colors and stops paired by index; positions are in data space and are mapped to
     * pixels in configurePaint. An empty color list means no data gradient.
     */
    ArrayList<Integer> shaderColors = new ArrayList<Integer>();
    ArrayList<Float> shaderPositions = new ArrayList<Float>();

    /**
     * Leaves lineShape null, so this instance draws straight lines; it is the only constructor
     * that sets a stroke width.
     */
    public LineGraph() {
        mDrawingType = EDrawingType.LINE_GRAPH;
        this.SetFillColor(Color.GREEN);
        this.SetStrokeWidth(3f);
        jointType = Join.MITER;
        capType = Cap.BUTT;
    }

    /**
     * Sets ELine explicitly, so Draw builds straight segments.
     */
    public LineGraph(int seriesId) {
        super(seriesId);
        jointType = Join.MITER;
        capType = Cap.BUTT;
        mDrawingType = EDrawingType.LINE_GRAPH;
        lineShape = MtLineShape.ELine;
        jointType = Join.MITER;
        capType = Cap.BUTT;
        this.SetFillColor(Color.GREEN);
    }

    public LineGraph(boolean areaGraph) {
        mDrawingType = EDrawingType.LINE_GRAPH;
        this.areaGraph = areaGraph;
        jointType = Join.MITER;
        capType = Cap.BUTT;
        this.SetFillColor(Color.GREEN);
    }

    public LineGraph(int drawingType, boolean areaGraph) {
        mDrawingType = drawingType;
        jointType = Join.MITER;
        capType = Cap.BUTT;

        // Only AREA_LINE_GRAPH and AREA_CURVE_GRAPH set a shape here. Any other value leaves
        // lineShape null, which Draw treats as straight lines.
        if (drawingType == EDrawingType.AREA_LINE_GRAPH)
            lineShape = MtLineShape.ELine;

        if (drawingType == EDrawingType.AREA_CURVE_GRAPH)
            lineShape = MtLineShape.ECurve;

        this.areaGraph = areaGraph;
        this.SetFillColor(Color.GREEN);
    }

    public LineGraph(int drawingType, int seriesId) {
        super(seriesId);
        jointType = Join.MITER;
        capType = Cap.BUTT;
        mDrawingType = drawingType;

        // Here LINE_GRAPH and CURVE_GRAPH set the shape; other values leave it null and draw
        // straight lines.
        if (drawingType == EDrawingType.LINE_GRAPH)
            lineShape = MtLineShape.ELine;

        if (drawingType == EDrawingType.CURVE_GRAPH)
            lineShape = MtLineShape.ECurve;

        this.SetFillColor(Color.GREEN);
    }

    /**
     * Same shape mapping as the area constructor above, plus a series id.
     */
    public LineGraph(int drawingType, boolean areaGraph, int seriesId) {
        super(seriesId);
        mDrawingType = drawingType;
        jointType = Join.MITER;
        capType = Cap.BUTT;

        if (drawingType == EDrawingType.AREA_LINE_GRAPH)
            lineShape = MtLineShape.ELine;

        if (drawingType == EDrawingType.AREA_CURVE_GRAPH)
            lineShape = MtLineShape.ECurve;

        this.areaGraph = areaGraph;
        this.SetFillColor(Color.GREEN);
    }

    /**
     * Set line shape type Eg. {@link MtLineShape#ELine},
     * {@link MtLineShape#ECurve}
     *
     * @param mlineShape
     */
    public void SetLineShape(MtLineShape mlineShape) {
        lineShape = mlineShape;
    }

    public void SetAreaGraphEnable(boolean areaGraphEnable) {
        areaGraph = areaGraphEnable;
    }

    public boolean IsAreaGraph() {
        return areaGraph;
    }

    /**
     * Set the join type of line.
     *
     * @param join
     */
    public void SetJointType(Join join) {
        jointType = join;
    }

    /**
     * Set the cap type of line.
     *
     * @param cap
     */
    public void Setpaintcap(Cap cap) {
        capType = cap;

    }

    /**
     * configurePaint still resets style, join, cap and width on this paint each draw, and replaces
     * it entirely when a data gradient is set.
     */
    public void setGraphPaint(Paint paint) {
        mGraphPaint = paint;
    }

    /**
     * Copies the elements, so later changes to the caller's lists do not reach the paint. The
     * positions list must be at least as long as the colors list, since configurePaint reads both
     * with the same index.
     */
    public void setGraphShader(ArrayList<Integer> colorArrayList, ArrayList<Float> positionArrayList) {
        shaderColors.clear();
        shaderPositions.clear();
        shaderColors.addAll(colorArrayList);
        shaderPositions.addAll(positionArrayList);
    }

    /**
     * Runs on every Draw and resets the style to STROKE, so area fill must be reapplied later by
     * the path builders or by Draw's reuse branch.
     */
    void configurePaint(SchartChartBaseView view) {
        mGraphPaint.setAntiAlias(true);
        mGraphPaint.setStyle(Paint.Style.STROKE);
        mGraphPaint.setStrokeJoin(jointType);
        mGraphPaint.setStrokeCap(capType);

        LinearGradient shadedLinearGradient = null;

        // A new Paint replaces mGraphPaint here, so any shader or settings on a paint passed to
        // setGraphPaint are dropped whenever a data gradient is configured.
        if (!shaderColors.isEmpty()) {
            mGraphPaint = new Paint();
            mGraphPaint.setAntiAlias(true);
            mGraphPaint.setStyle(Paint.Style.STROKE);
            mGraphPaint.setStrokeJoin(jointType);
            mGraphPaint.setStrokeCap(capType);

            int[] colors = new int[shaderColors.size()];
            float[] initialPositions = new float[shaderPositions.size()];
            float[] normalizedPositions = new float[shaderPositions.size()];
            float[] startPoint = new float[2];

            // Only initialPositions is kept from this loop; startPoint is rebuilt on each pass and
            // reset to the first position below.
            for (int i = 0; i < shaderColors.size(); i++) {
                colors[i] = shaderColors.get(i);
                startPoint = new float[]{0, (float) shaderPositions.get(i)};
                initialPositions[i] = startPoint[1];
            }

            startPoint[0] = 0;
            startPoint[1] = initialPositions[0];
            // Both flags are set before each transformPointArray call so the point is mapped with
            // this series' matrix; the results give the pixel y of the gradient's two ends.
            view.useSeriesMatrix = true;
            view.curSeriesId = mSeriesId;
            view.transformPointArray(startPoint);

            float[] endPoint = new float[]{0,
                    (initialPositions[initialPositions.length - 1])};
            view.useSeriesMatrix = true;
            view.curSeriesId = mSeriesId;
            view.transformPointArray(endPoint);

            // Stops are rescaled to 0..1 between the first and last positions, so positions 0, 50,
            // 100 give 0, 0.5, 1; the first and last positions must differ, as their difference is
            // the divisor.
            for (int i = 0; i < shaderColors.size(); i++) {
                normalizedPositions[i] = Math.abs((initialPositions[i] - initialPositions[0])
                        / (initialPositions[initialPositions.length - 1] - initialPositions[0]));
            }

            // The gradient start is raised by half of GetXAxisWidth from the component at index 1
            // when the list has one there; otherwise no adjustment is made.
            ArrayList<BaseChartComponent> list = view.getChart().getComponentList();
            float axisHeight = 0;
            if (list.size() >= 2 && list.get(1) != null)
                axisHeight = ((Axis) list.get(1)).GetXAxisWidth();

            shadedLinearGradient = new LinearGradient(0, startPoint[1] - axisHeight / 2, 0,
                    endPoint[1], colors, normalizedPositions, Shader.TileMode.CLAMP);
        }

        // The reveal mask is multiplied onto the data gradient or, failing that, onto a bitmap
        // shader already on the paint, so only the band between showFrom and showTill shows. With
        // neither, the shader is cleared. A shader on the paint that is not a BitmapShader is
        // not reused.
        if (view.getIsRevealEnabled()) {
            // Alpha runs transparent, opaque, transparent: with view width 1000, showFrom 200 and
            // showTill 600 the stops are 0, 0.2, 0.2, 0.6, 0.6, 1, so MULTIPLY keeps only x 200 to
            // 600, with hard edges.
            int[] colors = new int[]{Color.argb(0, 0xFF, 0xFF, 0xFF),
                    Color.argb(0, 0xFF, 0xFF, 0xFF),
                    Color.argb(255, 0xFF, 0xFF, 0xFF),
                    Color.argb(255, 0xFF, 0xFF, 0xFF),
                    Color.argb(0, 0xFF, 0xFF, 0xFF),
                    Color.argb(0, 0xFF, 0xFF, 0xFF)};
            float[] stops = new float[]{0f,
                    ((float) showFrom / view.getViewWidth()),
                    ((float) showFrom / view.getViewWidth()),
                    ((float) showTill / view.getViewWidth()),
                    ((float) showTill / view.getViewWidth()), 1};
            Shader currentShader = mGraphPaint.getShader();
            BitmapShader bitmapShader = currentShader instanceof BitmapShader ?
                    (BitmapShader) currentShader : null;
            LinearGradient linearGradient = new LinearGradient(0, 0, view.getViewWidth(),
                    0, colors, stops, Shader.TileMode.REPEAT);

            ComposeShader shader = null;
            if (shadedLinearGradient != null) {
                shader = new ComposeShader(shadedLinearGradient, linearGradient,
                        PorterDuff.Mode.MULTIPLY);
            } else if (bitmapShader != null) {
                shader = new ComposeShader(bitmapShader, linearGradient,
                        PorterDuff.Mode.MULTIPLY);
            }
            mGraphPaint.setShader(shader);
        } else {
            // Without reveal and without a data gradient, the paint's current shader is left as it
            // is.
            if (shadedLinearGradient != null) {
                mGraphPaint.setShader(shadedLinearGradient);
            }
        }

        // Applied last so the width also reaches a freshly created Paint.
        mGraphPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView view) {
        // configurePaint runs before the null check, so the paint is updated even when the series
        // has no position data and false is returned.
        super.Draw(canvas, view);
        configurePaint(view);

        ArrayList<SeriesPositionDataEntry> seriesPositionDataEntries =
                view.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);
        if (seriesPositionDataEntries == null)
            return false;

        // Full rebuild only when data changed or zoom is active; otherwise the cached graphPath
        // from an earlier frame is moved, which needs a rebuild to have happened before.
        if (view.newData || view.isZoom) {
            graphPath = new Path();
            int length = seriesPositionDataEntries.size();
            // The first entry's graph x value anchors the offset; with no entries the series start
            // of the whole display data is used instead.
            double startIndex = seriesPositionDataEntries.size() > 0 ?
                    seriesPositionDataEntries.get(0).getGraphXValue() :
                    view.getSeriesPositionManager().mseriesStartWholeInDisplayData;
            float graphBoundsShiftOffset = calculateEntriesStartOffset(view, startIndex);
            fillValuePositions(view, seriesPositionDataEntries, graphBoundsShiftOffset, startIndex);

            graphPath.reset();
            pathNeedsOffset = true;

            if (view.valuePositions == null || view.valuePositions.length <= 0) {
                Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EERR, "Variable :view.mValuePositions is null ");
            } else {
                // The builders below start again at index 0, so their first lineTo repeats this
                // point as a zero-length segment.
                graphPath.moveTo(view.valuePositions[0], view.valuePositions[1]);
                graphPath.lineTo(view.valuePositions[0], view.valuePositions[1]);
            }

            // Both shapes start as STROKE; the builders switch the style to FILL when areaGraph is
            // set.
            if (lineShape == MtLineShape.ECurve) {
                mGraphPaint.setStyle(Paint.Style.STROKE);
                getCurvedLinePath(view, 0, length);
            } else {
                mGraphPaint.setStyle(Paint.Style.STROKE);
                getLineGraphPath(view, 0, length);
            }

            // The path is built in unshifted coordinates, so it is moved left by the start offset,
            // or handed to computeZoom with that offset while zooming.
            if (pathNeedsOffset) {
                if (view.isZoom) {
                    view.computeZoom(graphPath, transformMatrix, graphBoundsShiftOffset, 0);
                } else {
                    graphPath.offset(-graphBoundsShiftOffset, 0);
                }
                pathNeedsOffset = false;
            }
            drawGraphPath(canvas);
        } else {
            // During a min/max animation the cached path is transformed by the view's y matrix;
            // otherwise it is moved by the scroll shift. Both change graphPath in place, so each
            // frame builds on the previous one until the next rebuild.
            if (view.isInMinMaxAnimation) {
                graphPath.transform(view.ymatrix);
            } else {
                float graphBoundsShiftOffset = calculatePathShiftOffset(view,
                        seriesPositionDataEntries);
                graphPath.offset(graphBoundsShiftOffset, 0);
            }
            // configurePaint reset the style to STROKE, so area fill is restored here for the
            // reused path.
            if (areaGraph)
                mGraphPaint.setStyle(Paint.Style.FILL);
            drawGraphPath(canvas);
        }

        postDrawComponents(canvas, view);
        return true;
    }

    /**
     * Runs after the series path is drawn, so the grid and labels are painted over it.
     */
    protected void postDrawComponents(Canvas canvas, SchartChartBaseView view) {
        postDraw(canvas, view);

        if (mChartComponents == null)
            mChartComponents = view.getChart().getComponentList();

        // Only series 0 draws the vertical grid, x labels and marking line, so they appear once
        // per chart rather than once per series.
        if (mSeriesId == 0) {
            Axis axis = (Axis) mChartComponents.get(1);
            axis.drawVerticalGrid(canvas, view);
            axis.drawXLabelsOnPath(canvas, view, false);
            axis.drawXAxisMarkingLine(canvas, view);
        }

        // The first draw runs focus once and clears the flag, so later frames skip it.
        if (view.getInitDraw()) {
            view.runFocus(true);
            view.setInitDraw(false);
        }
    }

    protected float calculatePathShiftOffset(SchartChartBaseView view,
            ArrayList<SeriesPositionDataEntry> dataEntries) {
        // Series 0 measures its own path bounds, or none when it has no entries; every other
        // series uses view.primaryScrollOffset and so follows the primary series' scroll.
        return mSeriesId == 0 ? dataEntries.size() > 0 ?
                view.computeGraphBounds(graphPath, view.graphPathRect, 0, 0, true, mSeriesId) :
                view.computeGraphBounds(null, view.graphPathRect, 0, 0, true, mSeriesId) :
                view.primaryScrollOffset;
    }

    protected void fillValuePositions(SchartChartBaseView view,
            ArrayList<SeriesPositionDataEntry> dataEntries, float graphBoundsShiftOffset,
            double graphBoundsOffset) {
        // Positions hold two floats per entry, x then y. Draw calls this only in its newData or
        // isZoom branch, so from there the check always passes.
        boolean generate =
                view.valuePositions == null || view.valuePositions.length != dataEntries.size() * 2 ||
                        view.newData || view.isZoom;
        if (!generate) return;

        // Both flags make the generators map points with this series' matrix; the multiplier value
        // picks the ForMonths generator, any other value the plain shift transform.
        if (dataEntries.size() > 0) {
            view.useSeriesMatrix = true;
            view.curSeriesId = mSeriesId;
            if (2.592E09 == view.getTimeDepthMultiplier()) {
                view.valuePositions = view.generateshiftTransformedValuesForMonths(dataEntries, graphBoundsOffset, 1, new int[]{0});
            } else {
                view.valuePositions = view.generateshiftTransformedValues(dataEntries, graphBoundsOffset);
            }
        } else {
            // With no entries, value positions are regenerated only in the months case; boundary
            // positions come from the display-data start, and their x values at indices 0 and 2
            // get the same left shift as the path.
            if (2.592E09 == view.getTimeDepthMultiplier()) {
                view.valuePositions = view.generateshiftTransformedValuesForMonths(dataEntries, graphBoundsOffset, 1, new int[]{0});
            }
            view.boundaryPositions = view.generateshiftTransformedBoundaryValues(view.getSeriesPositionManager().mseriesStartWholeInDisplayData);
            view.boundaryPositions[0] -= graphBoundsShiftOffset;
            view.boundaryPositions[2] -= graphBoundsShiftOffset;
        }

        // The array object itself is shared as primaryValuePositions.
        if (mSeriesId == 0) {
            view.primaryValuePositions = view.valuePositions;
        }
    }

    /**
     * Returns how far the rebuilt path is moved left. Example: series start 10, start index 8 and
     * xscale 20 give 40 px; with a negative scrollOffset, zoom factor 0.8 and screen range 500, a
     * further 100 is subtracted, giving -60.
     */
    protected float calculateEntriesStartOffset(SchartChartBaseView view, double graphBoundsOffset) {
        float shiftOffset;
        if (2.592E09 == view.getTimeDepthMultiplier()) {
            shiftOffset = (view.getMonthStartPosition(mSeriesId));
        } else {
            shiftOffset = ((float) (view.getSeriesPositionManager().getSeriesStartInDisplayData() - graphBoundsOffset) * view.xscale);
        }

        if (view.scrollOffset < 0) {
            float gap = (1.0f - view.dataZoomScaleFactor) * view.screenPixelRange;
            shiftOffset -= (gap);
        }

        // Secondary series record how far their start moved since the last call; this must run
        // before startPositionOffset is overwritten below.
        if (mSeriesId != 0) {
            view.currentOffsetDelta = view.startPositionOffset - shiftOffset;
        }

        view.startPositionOffset = shiftOffset;
        return shiftOffset;
    }

    /**
     * Builds a smooth curved path through the value positions.
     *
     * @param view
     * @param mValuePositionIndex
     * @param mSize
     */
    protected void getCurvedLinePath(SchartChartBaseView view, int mValuePositionIndex, int mSize) {
        // Control points are stored in slots relative to mValuePositionIndex. Slot 0 is the first
        // point and the last slot the final point, while interior point i adds its incoming
        // control at 2(i-1)+1 and its outgoing control at 2i. Three points give p0, in(p1),
        // out(p1), p2.
        int mCurveLineCount = (mSize - mValuePositionIndex);
        if (mCurveLineCount > 1) {// At least 2 points needed for creating
            // curve
            int totalControlPoints = (mCurveLineCount - 1) * 2; // 2 control
            // points
            // for each
            // segment.
            float[] controlPointsX = new float[totalControlPoints];
            float[] controlPointsY = new float[totalControlPoints];

            if (view.valuePositions == null) {
                Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EERR, "Inside getCurvedLinePath, Variable: view.mValuePositions is null ");
            } else {
                controlPointsX[0] = (view.valuePositions[(mValuePositionIndex) * 2]); // XCoordinate
                // of
                // first
                // point.
                controlPointsY[0] = (view.valuePositions[(mValuePositionIndex) * 2 + 1]); // YCoordinate
                // of
                // first
                // point.

                // Assuming that curve is being drawn in positive axis
                // direction from left to right.
                controlPointsX[totalControlPoints - 1] = (view.valuePositions[(mSize - 1) * 2]); // XCoordinate
                // of
                // last
                // point.
                controlPointsY[totalControlPoints - 1] = (view.valuePositions[(mSize - 1) * 2 + 1]); // YCoordinate
                // of
                // last
                // point.

                for (int i = mValuePositionIndex + 1; i < mSize - 1; i++) {
                    float previousXValuePosition = view.valuePositions[(i - 1) * 2];
                    float previousYValuePosition = view.valuePositions[(i - 1) * 2 + 1];
                    float currentXValuePosition = view.valuePositions[(i) * 2];
                    float currentYValuePosition = view.valuePositions[(i) * 2 + 1];
                    float nextXValuePosition = view.valuePositions[(i + 1) * 2];
                    float nextYValuePosition = view.valuePositions[(i + 1) * 2 + 1];

                    // Each control point lies one third of the way from the current point toward a
                    // neighbour: previous (0, 100), current (30, 50) and next (60, 80) give cp1
                    // (20, 66.7) and cp2 (40, 60).
                    float cp1X = (previousXValuePosition + 2 * currentXValuePosition)
                            / (1.0f + 2.0f);
                    float cp1Y = (2 * currentYValuePosition + previousYValuePosition)
                            / (1.0f + 2.0f);
                    float cp2X = (nextXValuePosition + 2 * currentXValuePosition) / (1.0f + 2.0f);
                    float cp2Y = (2 * currentYValuePosition + nextYValuePosition) / (1.0f + 2.0f);

                    // Shift both control points vertically so that the line
                    // between them passes through the current point.
                    float tempdy = ((((cp2X - currentXValuePosition)) * (cp2Y - cp1Y)) / (cp2X - cp1X))
                            + currentYValuePosition - cp2Y;
                    // In the example tempdy is -13.3, giving (20, 53.3) and (40, 46.7), whose
                    // connecting line meets x 30 at y 50.
                    float cp1y = cp1Y + tempdy;
                    float cp2y = tempdy + cp2Y;

                    // Each control point is kept within its neighbour's y range and the other is
                    // mirrored through the current y, so the tangent still passes through the
                    // point. In the example cp2y 46.7 is below both 50 and 80, so it becomes 50
                    // and cp1y becomes 50, a flat tangent.
                    if (cp1y > currentYValuePosition && cp1y > previousYValuePosition) {
                        cp1y = Math.max(previousYValuePosition, currentYValuePosition);
                        cp2y = 2 * currentYValuePosition - cp1y;
                    } else if (cp1y < currentYValuePosition && cp1y < previousYValuePosition) {
                        cp1y = Math.min(previousYValuePosition, currentYValuePosition);
                        cp2y = 2 * currentYValuePosition - cp1y;
                    }

                    if (cp2y > currentYValuePosition && cp2y > nextYValuePosition) {
                        cp2y = Math.max(nextYValuePosition, currentYValuePosition);
                        cp1y = 2 * currentYValuePosition - cp2y;
                    } else if (cp2y < currentYValuePosition && cp2y < nextYValuePosition) {
                        cp2y = Math.min(nextYValuePosition, currentYValuePosition);
                        cp1y = 2 * currentYValuePosition - cp2y;
                    }

                    // The incoming control fills the odd slot that ends this point's segment, and
                    // the outgoing control fills the even slot that starts the next segment.
                    controlPointsX[2 * (i - mValuePositionIndex - 1) + 1] = cp1X;
                    controlPointsY[2 * (i - mValuePositionIndex - 1) + 1] = cp1y;
                    controlPointsX[2 * (i - mValuePositionIndex)] = cp2X;
                    controlPointsY[2 * (i - mValuePositionIndex)] = cp2y;
                }

                fillCurvedGraphPath(view, controlPointsX, controlPointsY, mValuePositionIndex,
                        mSize);
            }
        }
    }

    /**
     * Segment j runs from point j-1 to point j using slots 2(j-1) and 2(j-1)+1, the outgoing
     * control of j-1 and the incoming control of j.
     */
    protected void fillCurvedGraphPath(SchartChartBaseView view, float[] controlPointsX,
            float[] controlPointsY, int valuePositionIndex, int size) {
        for (int j = valuePositionIndex + 1; j < size; j++) {
            graphPath.cubicTo(controlPointsX[2 * (j - valuePositionIndex - 1)],
                    controlPointsY[2 * (j - valuePositionIndex - 1)],
                    controlPointsX[2 * (j - valuePositionIndex - 1) + 1],
                    controlPointsY[2 * (j - valuePositionIndex - 1) + 1],
                    view.valuePositions[(j) * 2],
                    view.valuePositions[(j) * 2 + 1]);
        }

        // For an area the path drops to the bottom edge (view height minus three bottom offsets)
        // under the last point and returns under the first; filling closes the contour back to the
        // start.
        if (areaGraph) {
            mGraphPaint.setStyle(Paint.Style.FILL);
            graphPath.lineTo((view.valuePositions[(size - 1) * 2]),
                    (view.getViewHeight() - view.chartRegionOffsetBottom - view.graphRegionOffsetBottom - view.fixedBottomOffset));
            graphPath.lineTo((view.valuePositions[(valuePositionIndex) * 2]),
                    (view.getViewHeight() - view.chartRegionOffsetBottom - view.graphRegionOffsetBottom - view.fixedBottomOffset));
        }
    }

    /**
     * valuePositions must hold at least 2 * size floats, since size is the entry count and x and y
     * are read per entry.
     */
    protected void getLineGraphPath(SchartChartBaseView view, int valuePositionIndex, int size) {
        if (view.valuePositions == null) {
            Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EERR, "Inside getLineGraphPath, Variable: view.mValuePositions is null ");
        } else {
            for (int i = valuePositionIndex; i < size; i++) {
                graphPath.lineTo((view.valuePositions[(i) * 2]),
                        (view.valuePositions[(i) * 2 + 1]));
            }

            // The size check avoids reading index -2 when there are no entries.
            if (areaGraph && size > 0) {
                mGraphPaint.setStyle(Paint.Style.FILL);
                graphPath.lineTo((view.valuePositions[(size - 1) * 2]),
                        (view.getViewHeight() - view.chartRegionOffsetBottom - view.graphRegionOffsetBottom - view.fixedBottomOffset));
                graphPath.lineTo((view.valuePositions[(valuePositionIndex) * 2]),
                        (view.getViewHeight() - view.chartRegionOffsetBottom - view.graphRegionOffsetBottom - view.fixedBottomOffset));
            }
        }
    }

    /**
     * Hidden series still have their path rebuilt and moved by Draw; only the canvas call is
     * skipped.
     */
    protected void drawGraphPath(Canvas canvas) {
        if (mIsVisible) {
            canvas.drawPath(graphPath, mGraphPaint);
        }
    }

}
