/*
 * Draws a data usage chart as a custom view: a dashed grid of three horizontal lines at quarter
 * heights plus both side edges, a solid bottom border, and a filled series built from usage
 * points. init supplies the time and data axes that map timestamps and values to pixels, plus the
 * sweep margin, and bindDatausageCycleItems supplies the points; both are read only at draw time.
 * Every onDraw rebuilds the grid from the current width and height, and draws the series only once
 * both axes are set, so before init only the grid and border appear.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datausage.data.WinsetDataPoints;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.util.ArrayList;
import java.util.List;

public class ChartNetworkSeriesView extends View {
    private static final String LOG_TAG = "DataUsageChart : " + ChartNetworkSeriesView.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Grid line count: the first three indices become horizontal lines, the last two the left and
     * right edges.
     */
    private static final int AXIS_LINE_COUNT = 5;
    /**
     * Border stroke width in raw pixels; getnerateAxis also uses its integer half (3) to push the
     * border line below the view height.
     */
    private static final int BOUNDARY_STROKE_WIDTH = 7;

    private Paint seriesStrokePaint;
    private Paint seriesFillPaint;
    private Paint boundaryPaint;
    private Paint gridPaint;
    private List<WinsetDataPoints.UsageDataPoints> usageDataPoints;
    private ChartAxis timeAxis;
    private ChartAxis dataAxis;
    /**
     * Sweep bar margin in pixels, copied from the chart axis in init; generatePath2 scales it by
     * the data axis ratio and lifts every nonzero point by that amount.
     */
    float dataAxisSweepMargin = 0;
    private Path axisBorderPath;
    private List<Path> gridPaths;
    private Path seriesLinePath;
    private Path seriesFillPath;

    public ChartNetworkSeriesView(Context context) {
        this(context, null, 0);
    }

    public ChartNetworkSeriesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartNetworkSeriesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ChartNetworkSeriesView, defStyleAttr, 0);
        // Stroke and fill colors come from the view's styleable attributes and fall back to red
        // when they are not set.
        setChartColor(arr.getColor(R.styleable.ChartNetworkSeriesView_strokeColor, Color.RED),
                       arr.getColor(R.styleable.ChartNetworkSeriesView_fillColor, Color.RED));
        // A plain View skips onDraw by default; clearing this flag makes the chart draw.
        setWillNotDraw(false);
        arr.recycle();

        seriesLinePath = new Path();
        seriesFillPath = new Path();
        axisBorderPath = new Path();
        setBoundaryPaint();
    }

    /**
     * The margin must already be stored on the chart axis, which ChartSweepView.init does through
     * setDataAxisSweepMargin, so that init should run first for points to be lifted.
     */
    public void init(SettingDataUsageChartAxis dataUsageChartAxis) {
        this.timeAxis = dataUsageChartAxis.timeAxis;
        this.dataAxis = dataUsageChartAxis.dataAxis;
        dataAxisSweepMargin = dataUsageChartAxis.getDataAxisSweepMargin();
    }

    public void setChartColor(int seriesStrokeColor, int seriesFillColor) {
        seriesStrokePaint = new Paint();
        // Four density-independent pixels converted to pixels, e.g. 4 * 2.0 = 8 px on a density of
        // 2.
        seriesStrokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        seriesStrokePaint.setColor(seriesStrokeColor);
        seriesStrokePaint.setStyle(Paint.Style.STROKE);
        seriesStrokePaint.setAntiAlias(true);

        seriesFillPaint = new Paint();
        seriesFillPaint.setColor(seriesFillColor);
        seriesFillPaint.setStyle(Paint.Style.FILL);
        seriesFillPaint.setAntiAlias(true);
    }

    public void setBoundaryPaint() {
        /* Path paint setting */
        boundaryPaint = new Paint();
        boundaryPaint.setStrokeWidth(BOUNDARY_STROKE_WIDTH);
        boundaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.data_usage_boundary_line_color));
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setAntiAlias(true);

        /* grid path paint setting */
        int lineWidth = 3;
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.data_usage_boundary_line_color));
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 5 px with 10 px gaps, starting 1 px into the pattern.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 1));
        gridPaint.setAntiAlias(true);
    }

    /**
     * Only stores the list; the paths are rebuilt from it on the next draw.
     */
    public void bindDatausageCycleItems(WinsetDataPoints winsetDataPoints) {
        usageDataPoints = winsetDataPoints.getDataPoints();
    }

    /**
     * The grid list is created anew on each call, so a size change shows on the next draw.
     */
    private void getnerateAxis() {
        seriesLinePath.reset();
        int viewWidth = getWidth();
        float viewHeight = getHeight();

        /* x y axis path */
        axisBorderPath.moveTo(0, viewHeight + BOUNDARY_STROKE_WIDTH / 2);
        axisBorderPath.lineTo(viewWidth, viewHeight + BOUNDARY_STROKE_WIDTH / 2);

        /* grid path */
        /* 3 horizontal line + 2 vertical line*/
        gridPaths = new ArrayList<Path>();
        for (int i = 0; i < AXIS_LINE_COUNT; i++) {
            Path p = new Path();
            if (i < AXIS_LINE_COUNT - 2) {
                // middle 3 horizontal
                p.moveTo(0, viewHeight - (i + 1) * (viewHeight / 4));
                p.lineTo(viewWidth, viewHeight - (i + 1) * (viewHeight / 4));
                gridPaths.add(p);
            } else if (i == AXIS_LINE_COUNT - 2) {
                // left side vertical line
                p.moveTo(0, viewHeight);
                p.lineTo(0, 0);
                gridPaths.add(p);
            } else if (i == AXIS_LINE_COUNT - 1) {
                // right side vertical line
                p.moveTo(viewWidth, viewHeight);
                p.lineTo(viewWidth, 0);
                gridPaths.add(p);
            }
        }
    }

    /**
     * Builds the series as two paths with the same outline: the stroke path, and a fill path later
     * taken down to the bottom edge. With fewer than two points both paths stay empty after the
     * reset, so no series is drawn.
     */
    private void generatePath2() {
        seriesLinePath.reset();
        seriesFillPath.reset();

        int viewHeight = getHeight();
        float valueX, valueY;

        if (usageDataPoints == null || usageDataPoints.size() < 2) {
            Log.d(LOG_TAG, "generatePath() dataUsagePoint is null");
            return;
        }

        long firstValue = usageDataPoints.get(0).getValue();
        valueX = 0;

        // The path starts at the left edge at the first point's value, without the sweep margin
        // offset.
        valueY = dataAxis.convertToPoint(firstValue);

        // Timestamp of the left edge; it acts as the previous drawn timestamp until the first
        // visible point is reached.
        float tempNow = timeAxis.convertToValue(valueX);

        seriesLinePath.moveTo(valueX, valueY);
        seriesFillPath.moveTo(valueX, valueY);

        int i = 0;
        for (WinsetDataPoints.UsageDataPoints usageDataPoints: usageDataPoints) {
            // The first point uses its own timestamp as predecessor, so any step for it lands at
            // its own x.
            long prevPointXValue = i == 0 ? usageDataPoints.getTimestamp() : this.usageDataPoints.get(i - 1).getTimestamp();
            long currentPointXValue = usageDataPoints.getTimestamp();
            float prevValueX = timeAxis.convertToPoint(prevPointXValue);
            float nowValueX = timeAxis.convertToPoint(currentPointXValue);

            // points left of the visible time range are skipped
            if (nowValueX < 0) {
                i++;
                continue;
            }

            float nowValue = usageDataPoints.getValue();
            // Zero values stay on the baseline; others move up by margin times ratio, e.g. margin
            // 20 and ratio 0.5 lift the point 10 px.
            float nowValueY = dataAxis.convertToPoint(nowValue) - (nowValue == 0 ? 0 : dataAxisSweepMargin * dataAxis.getRatio());

            // True only for the first visible point, since tempNow then takes each drawn
            // timestamp: the line rises at the predecessor's x (off-screen when earlier points
            // were skipped) before running to this point, and later points are joined by straight
            // segments.
            if (tempNow != prevPointXValue) {
                seriesLinePath.lineTo(prevValueX, nowValueY);
                seriesFillPath.lineTo(prevValueX, nowValueY);
            }

            seriesLinePath.lineTo(nowValueX, nowValueY);
            seriesFillPath.lineTo(nowValueX, nowValueY);

            valueX = nowValueX;
            valueY = nowValueY;
            tempNow = currentPointXValue;
            i++;
        }

        if (tempNow < Long.MIN_VALUE) {
            valueX = (long) timeAxis.convertToPoint(Long.MIN_VALUE);

            seriesLinePath.lineTo(valueX, valueY);
            seriesFillPath.lineTo(valueX, valueY);
        }

        // Drops to the bottom at the last x and returns to the left edge; the fill paint closes
        // the shape back to the start.
        seriesFillPath.lineTo(valueX, viewHeight);
        seriesFillPath.lineTo(0, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the border, which is partly below the height, and the series within the view
        // bounds.
        canvas.clipRect(0, 0, this.getWidth(), this.getHeight());

        // grid paint
        getnerateAxis();

        for (Path p : gridPaths) {
            canvas.drawPath(p, gridPaint);
        }
        canvas.drawPath(axisBorderPath, boundaryPaint);

        if (dataAxis != null && timeAxis != null) {
            // generate all data point;
            generatePath2();

            canvas.drawPath(seriesLinePath, seriesStrokePaint);
            // The fill is drawn after the stroke, so it covers the line wherever they overlap.
            canvas.drawPath(seriesFillPath, seriesFillPaint);
        }

        canvas.restoreToCount(canvas.save());
    }
}
