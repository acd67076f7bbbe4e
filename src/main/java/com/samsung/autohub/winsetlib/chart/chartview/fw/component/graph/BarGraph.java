/*
 * Renders one bar series onto a chart view's canvas. Draw lets the base XY graph draw the normal
 * range and goal line and set a bitmap shader on mGraphPaint, configures the bar and tick paints,
 * then either rebuilds the bar and tick paths or shifts the paths kept from an earlier draw. A
 * rebuild happens on new data or zoom: setBarWidth normalises the width, fillValuePositions
 * publishes the series offset and pixel positions on the chart view, and determineDrawPath appends
 * one closed rectangle and one check-mark outline per visible point. Because graphPath and
 * graphTickPath persist between draws, a partial draw only offsets whatever the last rebuild
 * produced.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

/**
 * This class is a bar chart implementation. It renders the bar chart series.
 */
public class BarGraph extends BaseXyGraph {
    /**
     * Tag passed to Utils.utilLog when a draw finds no position entries for this series.
     */
    private static final Class<?> LOG_TAG = BarGraph.class;
    /**
     * starting of the data range in pixel.
     */
    public int showFrom = 0;
    /**
     * ending of the data range in pixel.
     */
    public int showTill = 0;

    /**
     * Filled lazily from the chart's component list on the first draw that has entries; element 1
     * is cast to Axis.
     */
    protected ArrayList<BaseChartComponent> mChartComponents = null;

    /**
     * Has an effect only when barShape is DRAW_TYPE_3, because drawPathIfGraphVisible checks both.
     */
    boolean tickMark = false;
    /**
     * -1 means unused; 0 is turned into -1 by setBarWidth; any other value replaces barWidth on
     * the next rebuild.
     */
    long barWidthTime = -1;
    /**
     * Fraction of chartView.xscale; the bar's pixel width is xscale times this value.
     */
    float barWidth = 0.3f;
    boolean mEnabled = false;
    /**
     * Set true at the start of each rebuild and cleared once the new paths have been positioned.
     */
    boolean mNeedsRebuild = true;
    float defaultBarWidth = 0.3f;
    private RectF mBounds = new RectF();
    /**
     * DRAW_TYPE_3 gives rounded fill-and-stroke bars and allows the tick mark; other values give
     * plain filled bars.
     */
    int barShape;
    /**
     * Alignment values compared in determineDrawPath to place a bar left of, around, or right of
     * its point's x position.
     */
    static final int ALIGN_START = 0;
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_END = 2;
    static final int DRAW_TYPE_3 = 3;
    static final int DRAW_TYPE_4 = 4;
    int barAlign;

    /**
     * White fill paint for the check-mark path; under reveal it also gets the band gradient.
     */
    Paint tickPaint;

    /**
     * Constructor to initialize the bar chart object. Creates a cyan coloured bar chart.
     */
    public BarGraph() {
        // mSeriesId stays 0 here, so Draw treats this graph as the primary series and also draws
        // the grid and x labels.
        this.mDrawingType = EDrawingType.BAR_GRAPH;
        SetFillColor(0xFF00FFFF);
        barShape = DRAW_TYPE_4;
        barAlign = ALIGN_CENTER;
        tickPaint = new Paint();
    }

    /**
     * Constructor to initialize the bar chart object with a given seriesId.
     *
     * @param id the <code>int</code> value of the series id which identifies the series to which it
     *           should render the bar graph.
     */
    public BarGraph(int id) {
        // super(id) stores the id and builds the goal line and normal range for that series.
        super(id);
        this.mDrawingType = EDrawingType.BAR_GRAPH;
        SetFillColor(0xFF00FFFF);
        barShape = DRAW_TYPE_4;
        barAlign = ALIGN_CENTER;
        tickPaint = new Paint();
    }

    /**
     * Sets the width of the bar in time.
     *
     * @param barWidth value of width of each bar
     */
    public void SetBarWidthByTime(long barWidth) {
        // A value other than -1 or 0 is divided by the depth-level multiplier on the next rebuild,
        // e.g. 3600 with a multiplier of 6000 gives a width fraction of 0.6.
        barWidthTime = barWidth;
    }

    /**
     * Sets the bar alignment to the series point.
     *
     * @param align <code>int</code> value of alignment value.
     *              0. Bar alignment start.
     *              1. Bar alignment center(default value)
     *              2. Bar alignment end.
     */
    public void SetBarAlign(int align) {
        barAlign = align;
    }

    /**
     * Sets width of the bar
     *
     * @param barWidth bar width value. Default value is 0.3f
     */
    public void SetBarWidth(float barWidth) {
        // Zero is replaced by 0.3 on the next rebuild; the path geometry changes only when the
        // paths are rebuilt.
        this.barWidth = barWidth;
    }

    /**
     * Returns the bar shape.
     *
     * @return <code>int</code> value of the bar shape. Default value is 4
     */
    public int getBarShape() {
        return barShape;
    }

    /**
     * Sets the bar shape.
     *
     * @param mBarShape the bar shape value
     */
    public void setBarShape(int mBarShape) {
        // DRAW_TYPE_3 switches applyPaint to rounded corners and lets the tick path be drawn.
        barShape = mBarShape;
    }

    /**
     * Checks whether the bar graph is having tick mark or not
     *
     * @return <code>boolean</code> value true if tick mark is enabled otherwise false. Default
     * value is false
     */
    public boolean getTickMark() {
        return tickMark;
    }

    /**
     * Enables or disables tick mark: a white check mark drawn on the bars.
     *
     * @param enable <code>boolean</code> value, true to enable it otherwise false. Default value is
     *               false.
     */
    public void setTickMark(boolean enable) {
        tickMark = enable;
    }

    /**
     * Applies a specific paint to bar chart object with appropriate colors.
     *
     * @param chartView SchartChartBaseView object on which bar chart's paint is applied.
     */
    void applyPaint(SchartChartBaseView chartView) {
        // Called on every draw that has entries, so the paint is reconfigured each time.
        mGraphPaint.setAntiAlias(true);
        mGraphPaint.setStyle(Paint.Style.FILL);
        mGraphPaint.setColor(mFillColor);

        // Fill-and-stroke with a 30 px CornerPathEffect rounds each rectangle's corners.
        if (barShape == DRAW_TYPE_3) {
            mGraphPaint.setDither(true);
            mGraphPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mGraphPaint.setStrokeJoin(Paint.Join.ROUND);
            mGraphPaint.setStrokeCap(Paint.Cap.ROUND);
            mGraphPaint.setPathEffect(new CornerPathEffect(30));
            mGraphPaint.setAntiAlias(true);
        }
        // mStrokeWidth is in dp and is converted to pixels for this view's density.
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(mStrokeWidth, chartView.getContext()));

        // Reveal builds a vertical alpha mask so the bars are visible only inside the band from
        // showFrom to showTill.
        if (chartView.getIsRevealEnabled()) {
            // Transparent, opaque, transparent: the repeated stops below make the band edges hard
            // and not faded.
            int colors[] =
                    {Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(255, 255, 255, 255),
                            Color.argb(255, 255, 255, 255), Color.argb(0, 255, 255, 255),
                            Color.argb(0, 255, 255, 255)};

            // Stops are pixel offsets over view height, e.g. showFrom 200, showTill 600 and height
            // 800 give 0, 0.25, 0.25, 0.75, 0.75, 1. The gradient runs from y = viewHeight up to
            // 0, so offsets count from the bottom; the view height must not be zero.
            float positions[] =
                    {0f, (float) (showFrom) / chartView.getViewHeight(),
                            (float) (showFrom) / chartView.getViewHeight(),
                            (float) showTill / chartView.getViewHeight(),
                            (float) showTill / chartView.getViewHeight(), 1f};
            ComposeShader composeShader;
            // super.Draw runs first and sets mGraphPaint's shader back to the bitmap shader
            // whenever a pixel bitmap exists, so this reads that shader and not the ComposeShader
            // set below on an earlier draw.
            BitmapShader tempShader = (BitmapShader) mGraphPaint.getShader();
            Shader shader = new LinearGradient(0, chartView.getViewHeight(), 0, 0, colors, positions,
                    Shader.TileMode.CLAMP);
            // MULTIPLY scales the colour bitmap by the white mask, so alpha falls to zero outside
            // the band.
            composeShader = new ComposeShader(tempShader, shader, PorterDuff.Mode.MULTIPLY);

            mGraphPaint.setShader(composeShader);

            colors[0] = Color.argb(0, 255, 255, 255);
            colors[1] = Color.argb(0, 255, 255, 255);
            colors[2] = Color.argb(255, 255, 255, 255);
            colors[3] = Color.argb(255, 255, 255, 255);
            colors[4] = Color.argb(0, 255, 255, 255);
            colors[5] = Color.argb(0, 255, 255, 255);
            positions[0] = 0f;
            positions[1] = (float) (showFrom) / chartView.getViewHeight();
            positions[2] = (float) (showFrom) / chartView.getViewHeight();
            positions[3] = (float) showTill / chartView.getViewHeight();
            positions[4] = (float) showTill / chartView.getViewHeight();
            positions[5] = 1f;

            shader = new LinearGradient(0, chartView.getViewHeight(), 0, 0, colors, positions,
                    Shader.TileMode.CLAMP);
            // The tick paint gets the same band mask as a plain gradient over its white colour.
            tickPaint.setShader(shader);

        }
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView chartView) {
        // Draws the normal range and goal line and prepares the bitmap shader before the bars, so
        // the bars paint over them.
        super.Draw(canvas, chartView);

        // A null list skips all drawing for this series but still returns true.
        ArrayList<SeriesPositionDataEntry> entries =
                chartView.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);

        if (entries != null) {
            // Must follow super.Draw, because applyPaint composes the shader that super.Draw just
            // set.
            applyPaint(chartView);

            tickPaint.setStyle(Paint.Style.FILL);
            tickPaint.setColor(Color.WHITE);
            tickPaint.setAntiAlias(true);

            float barWidth = this.barWidth;

            // Bar width in pixels: xscale 100 px per unit times 0.3 gives 30 px. A full draw
            // recomputes it in drawGraphWithNewData after setBarWidth adjusts the width.
            float columnWidth = chartView.xscale * barWidth;

            // New data or zoom forces a rebuild; otherwise the stored paths are only shifted.
            boolean fullDraw = chartView.newData || chartView.isZoom ? true : false;

            if (fullDraw) {
                drawGraphWithNewData(canvas, chartView, entries, columnWidth);
            } else {
                drawGraphWithExistingData(canvas, chartView, entries, columnWidth);
            }

            // Runs after the bars so the goal line and y labels are painted over them.
            postDraw(canvas, chartView);
            if (mChartComponents == null) {
                mChartComponents = chartView.getChart().getComponentList();
            }
            // Only series 0 draws the vertical grid and x labels, so charts with several series
            // draw them once.
            if (mSeriesId == 0) {
                // draw the vertical Grid.
                ((Axis) mChartComponents.get(1)).drawVerticalGrid(canvas, chartView);
                ((Axis) mChartComponents.get(1)).drawXLabelsOnPath(canvas, chartView, false);
                ((Axis) mChartComponents.get(1)).drawXAxisMarkingLine(canvas, chartView);
            }
        } else {
            Utils.utilLog(LOG_TAG, "Graph", Utils.ELogLevel.EDBG, "Variable :entries is null ");
        }
        return true;
    }

    protected void drawGraphWithNewData(Canvas canvas, SchartChartBaseView chartView,
            ArrayList<SeriesPositionDataEntry> entries, float columnWidth) {
        mNeedsRebuild = true;
        // Both paths are replaced, so every bar is rebuilt from the current positions.
        graphPath = new Path();
        graphTickPath = new Path();
        // setBarWidth may change the barWidth field, so the passed-in columnWidth is recomputed
        // from it.
        setBarWidth(chartView);
        columnWidth = chartView.xscale * barWidth;
        // Also fills chartView.valuePositions, which determineDrawPath reads as x,y pairs.
        float seriesStart = fillValuePositions(chartView, entries);

        graphPath.reset();
        graphTickPath.reset();

        int firstVisibleIndex = 0;
        // Exclusive end: point i uses valuePositions[2i] and [2i+1].
        int lastVisibleIndex = entries.size();

        // A fake value on the right drops one index from the end. A fake value on the left skips
        // index 0. mdata must not be empty.
        if (chartView.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
            lastVisibleIndex -= 1;
        }
        if (chartView.getSeriesPositionManager().mdata.get(0).mleftFakeValue) {
            firstVisibleIndex = 1;
        }

        determineDrawPath(chartView, columnWidth, firstVisibleIndex, lastVisibleIndex);

        // On zoom, graphPath goes to chartView.computeZoom; otherwise both paths shift by
        // -seriesStart so bars line up with the scroll position.
        if (mNeedsRebuild) {
            if (chartView.isZoom) {
                chartView.computeZoom(graphPath, transformMatrix, seriesStart, columnWidth);
            } else {
                graphPath.offset(-seriesStart, 0);
                graphTickPath.offset(-seriesStart, 0);
            }

            // Pulls both path distances in by half a bar, e.g. by 15 px for a 30 px column.
            chartView.leftPathDist -= columnWidth / 2;
            chartView.rightPathDist -= columnWidth / 2;

            mNeedsRebuild = false;
        }

        drawPathIfGraphVisible(canvas);
    }

    protected void drawGraphWithExistingData(Canvas canvas, SchartChartBaseView chartView,
            ArrayList<SeriesPositionDataEntry> entries, float columnWidth) {
        float seriesStart;

        // During min/max animation the stored path is rescaled with ymatrix and not shifted.
        if (chartView.isInMinMaxAnimation) {
            graphPath.transform(chartView.ymatrix);
        } else {
            // Series 0 gets its offset from computeGraphBounds padded by half a column each side,
            // passing a null path when empty; other series reuse primaryScrollOffset.
            if (mSeriesId == 0) {
                if (entries.size() > 0) {
                    seriesStart =
                            chartView.computeGraphBounds(graphPath, chartView.graphPathRect, -(columnWidth / 2),
                                    (columnWidth / 2), true, mSeriesId);
                } else {
                    seriesStart =
                            chartView.computeGraphBounds(null, chartView.graphPathRect, -(columnWidth / 2),
                                    (columnWidth / 2), true, mSeriesId);
                }
            } else {
                seriesStart = chartView.primaryScrollOffset;
            }
            // Both paths take the same offset so tick marks stay on their bars.
            graphPath.offset(seriesStart, 0);
            graphTickPath.offset(seriesStart, 0);
        }
        drawPathIfGraphVisible(canvas);
    }

    protected void setBarWidth(SchartChartBaseView chartView) {
        // A white fill colour is replaced by the default cyan.
        if (mFillColor == Color.WHITE) {
            SetFillColor(0xFF00FFFF);
        }

        // A zero width falls back to 0.3.
        if (barWidth == 0) {
            SetBarWidth(0.3f);
        }

        if (barWidthTime == 0) {
            SetBarWidthByTime(-1);
        }

        // The float cast avoids long division, so fractional widths survive.
        if (barWidthTime != -1) {
            barWidth = (float) ((float) barWidthTime
                    / chartView.getSeriesPositionManager().getCurrentDepthLevelMultiplier());
        }
    }

    protected void determineDrawPath(SchartChartBaseView chartView, float columnWidth, int firstVisibleIndex,
            int lastVisibleIndex) {
        float leftPos = 0, rightPos = 0, topPos = 0, x = 0, y = 0;
        // Mapping the data point (0,0) to pixels gives the y that every bar grows from.
        float ps2[] = {0, 0};
        chartView.transformPointArray(ps2);
        float yPos = ps2[1];

        int startMarkingPosition = chartView.getSeriesPositionManager().getStartMarkingPosition();
        for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
            // With x 200, column 30 and zoom factor 1: start spans 170–200, end 200–230, and
            // center 185–215.
            if (barAlign == ALIGN_START) {
                x =
                        chartView.valuePositions[i * 2]
                                - (columnWidth * chartView.dataZoomScaleFactor);
                y = chartView.valuePositions[i * 2 + 1];
                leftPos =
                        (chartView.valuePositions[i * 2]
                                - (columnWidth * chartView.dataZoomScaleFactor));
                topPos = chartView.valuePositions[i * 2 + 1];
                rightPos = chartView.valuePositions[i * 2];
            } else if (barAlign == ALIGN_END) {
                x = chartView.valuePositions[i * 2];
                y = chartView.valuePositions[i * 2 + 1];
                leftPos = chartView.valuePositions[i * 2];
                topPos = chartView.valuePositions[i * 2 + 1];
                rightPos =
                        (chartView.valuePositions[i * 2]
                                + (columnWidth * chartView.dataZoomScaleFactor));

            } else if (barAlign == ALIGN_CENTER) {
                x =
                        chartView.valuePositions[i * 2]
                                - ((columnWidth * chartView.dataZoomScaleFactor) / 2);
                y = chartView.valuePositions[i * 2 + 1];
                leftPos =
                        (chartView.valuePositions[i * 2]
                                - (columnWidth * chartView.dataZoomScaleFactor / 2));
                topPos = chartView.valuePositions[i * 2 + 1];
                rightPos =
                        (chartView.valuePositions[i * 2]
                                + (columnWidth * chartView.dataZoomScaleFactor / 2));

            }

            Path p = new Path();
            if (startMarkingPosition > 0) {
                p.moveTo(x, y);
            } else {
                p.moveTo(x, y);
            }
            // Reset discards the moveTo above, so each bar path starts from the baseline.
            p.reset();
            // Closed rectangle from the baseline to the point's y, between leftPos and rightPos.
            p.moveTo(leftPos, yPos);
            p.lineTo(leftPos, topPos);
            p.lineTo(rightPos, topPos);
            p.lineTo(rightPos, yPos);
            p.close();
            graphPath.addPath(p);

            // The check mark scales with bar width w from the bar's lower left; with w = 30, left
            // 185 and baseline 500 it starts at (191, 488) and peaks 0.7w above the baseline.
            p.reset();
            p.moveTo((float) (leftPos + (rightPos - leftPos) * 0.2),
                    (float) (yPos - (rightPos - leftPos) * 0.4));

            p.lineTo((float) (leftPos + (rightPos - leftPos) * 0.3),
                    (float) (yPos - (rightPos - leftPos) * 0.5));

            p.lineTo((float) (leftPos + (rightPos - leftPos) * 0.4),
                    (float) (yPos - (rightPos - leftPos) * 0.4));

            p.lineTo((float) (leftPos + (rightPos - leftPos) * 0.7),
                    (float) (yPos - (rightPos - leftPos) * 0.7));

            p.lineTo((float) (leftPos + (rightPos - leftPos) * 0.8),
                    (float) (yPos - (rightPos - leftPos) * 0.6));

            p.lineTo((float) (leftPos + (rightPos - leftPos) * 0.4),
                    (float) (yPos - (rightPos - leftPos) * 0.2));

            p.close();
            graphTickPath.addPath(p);
        }
    }

    /**
     * Nothing is drawn when hidden; the tick path needs both DRAW_TYPE_3 and tickMark.
     */
    protected void drawPathIfGraphVisible(Canvas canvas) {
        if (mIsVisible) {
            canvas.drawPath(graphPath, mGraphPaint);
            if (barShape == DRAW_TYPE_3 && tickMark) {
                canvas.drawPath(graphTickPath, tickPaint);
            }
        }
    }

    /**
     * Returns the series' pixel offset, e.g. display start 10, first entry x 12 and xscale 50 give
     * (10 - 12) × 50 = -100.
     */
    protected float fillValuePositions(SchartChartBaseView chartView,
            ArrayList<SeriesPositionDataEntry> entries) {
        double seriesStart;
        float seriesStartPos;
        if (entries.size() > 0) {
            seriesStart = entries.get(0).getGraphXValue();
        } else {
            seriesStart = chartView.getSeriesPositionManager().mseriesStartWholeInDisplayData;
        }

        seriesStartPos =
                (float) (chartView.getSeriesPositionManager().getSeriesStartInDisplayData() - seriesStart)
                        * chartView.xscale;

        // While scrolled to a negative offset, a zoom factor of 0.8 over a 1000 px range moves the
        // start a further 200 px left.
        if (chartView.scrollOffset < 0) {
            seriesStartPos -= (1 - chartView.dataZoomScaleFactor) * chartView.screenPixelRange;
        }
        // Non-primary series record how far their start differs from the previous one stored.
        if (mSeriesId != 0) {
            chartView.currentOffsetDelta = chartView.startPositionOffset - seriesStartPos;
        }

        chartView.startPositionOffset = seriesStartPos;

        // With entries, the series matrix flags are set before the positions are generated;
        // without them, only the boundary x values at indices 0 and 2 are computed and shifted.
        if (entries.size() > 0) {
            chartView.useSeriesMatrix = true;
            chartView.curSeriesId = mSeriesId;
            chartView.valuePositions = chartView.generateshiftTransformedValues(entries, seriesStart);
        } else {
            chartView.boundaryPositions =
                    chartView.generateshiftTransformedBoundaryValues(chartView.getSeriesPositionManager()
                            .mseriesStartWholeInDisplayData);
            chartView.boundaryPositions[0] -= seriesStartPos;
            chartView.boundaryPositions[2] -= seriesStartPos;
        }
        // Series 0 publishes its positions for other series to read.
        if (mSeriesId == 0) {
            chartView.primaryValuePositions = chartView.valuePositions;
        }
        return seriesStartPos;
    }
}
