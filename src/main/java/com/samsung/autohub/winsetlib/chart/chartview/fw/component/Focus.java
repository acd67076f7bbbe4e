/*
 * Draws a vertical focus line at a fixed fraction of the view width, spanning the graph from top
 * to bottom. It also draws a horizontal bottom line across the chart region, with an optional
 * marker image centred under the focus. Draw recomputes the line's position and both paints only
 * on the chart's initial draw and reuses them on later frames. drawFocusLineOnNormalRange draws at
 * the same x between caller-given y values, so it relies on Draw having stored focusX. When the
 * chart's reveal is enabled, the vertical line is scaled in y by pathScale about its middle or its
 * bottom.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

public class Focus extends BaseChartComponent {

    /**
     * A fraction of the view width, not pixels: 0.5 on a 1000 px view gives a focusX of 500.
     */
    private float focusPosition;

    protected int mFocusLineColor;

    protected boolean mVisible;

    protected boolean mAlphaEnable;

    private Bitmap focusLineBottomImage = null;

    /**
     * Cached from the last initial draw; drawFocusLineOnNormalRange reads focusX as well.
     */
    private float focusX = 0.0F;

    private float focusTopY = 0.0F;

    private float focusBottomY = 0.0F;

    /**
     * Stroke width for the vertical line; 0, the value it starts with, draws a hairline.
     */
    private float focusWidth;

    private int focusBottomLineColor;

    private int focusBottomLineWidth;

    /**
     * Created by both constructors; Draw and drawFocusLineOnNormalRange both need
     * it.
     */
    private Paint linePaint;

    private Paint bottomLinePaint;

    /**
     * Vertical scale applied during reveal; it starts at 0, which collapses the line onto its
     * pivot until a caller raises it.
     */
    private float pathScale;

    public void setPathScale(float scale) {
        pathScale = scale;
    }

    public boolean isFocusLineVisible() {
        return mVisible;
    }

    public void setFocusLineVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isFocusAlphaEnable() {
        return mAlphaEnable;
    }

    public void setFocusAlphaEnable(boolean enable) {
        mAlphaEnable = enable;
    }

    public void setFocusPostion(float position) {
        focusPosition = position;
    }

    public float getFocusPosition() {
        return focusPosition;
    }

    public int getFocusLineColor() {
        return mFocusLineColor;
    }

    public void setFocusLineColor(int color) {
        mFocusLineColor = color;
    }

    public float getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(float value) {
        focusWidth = value;
    }

    public Bitmap getFocusLineBottomImage() {
        return focusLineBottomImage;
    }

    public void setFocusLineBottomImage(Bitmap value) {
        focusLineBottomImage = value;
    }

    public void setFocusBottomLineColorAndWidth(int color, int width) {
        focusBottomLineColor = color;
        focusBottomLineWidth = width;
    }

    public int getFocusBottomLineColor() {
        return focusBottomLineColor;
    }

    public int getFocusBottomLineWidth() {
        return focusBottomLineWidth;
    }

    /**
     * Only this constructor creates mGraphPaint.
     */
    public Focus(Canvas canvas, SchartChartBaseView view) {
        super(canvas, view);
        mDrawingType = EDrawingType.FOCUS_TYPE;
        mGraphPaint= new Paint();
        this.linePaint = new Paint();
        this.pathScale = 0.0F;

        focusWidth = 0.0F;
        bottomLinePaint = new Paint();
        bottomLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Focus() {
        mDrawingType = EDrawingType.FOCUS_TYPE;
        this.linePaint = new Paint();

        pathScale = 0.0F;

        this.bottomLinePaint = new Paint();
        this.bottomLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView mChartView) {
        if (mVisible) {
            // The focus line's geometry and both paints are refreshed only on the initial draw.
            // Other frames reuse the stored focusX, focusTopY and focusBottomY, so offset changes
            // move the focus line only at the next initial draw.
            if (mChartView.getInitDraw()) {
                this.linePaint.setColor(mFocusLineColor);
                this.linePaint.setStrokeWidth(focusWidth);
                focusX = focusPosition * mChartView.getViewWidth();
                focusBottomY = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                    - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset;
                focusTopY = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop;

                bottomLinePaint.setColor(focusBottomLineColor);
                bottomLinePaint.setStrokeWidth(focusBottomLineWidth);
            }
            // Scales y only, around the line's middle for a centre reveal, or around its bottom
            // otherwise so that the line grows upward. Example: top 100 and bottom 500, scaled by
            // 0.5 about the bottom, draws from 500 to 300. The save and restore keep the scale
            // from reaching the bottom line.
            if (mChartView.getIsRevealEnabled()) {
                canvas.save();
                if (mChartView.getIsCenterReveal()) {
                    canvas.scale(1, pathScale, focusX, (focusTopY + focusBottomY) / 2);
                } else {
                    canvas.scale(1, pathScale, focusX, focusBottomY);
                }
            }
            canvas.drawLine(focusX, focusBottomY, focusX, focusTopY, linePaint);
            if (mChartView.getIsRevealEnabled()) {
                canvas.restore();
            }
            // Drawn unscaled on every visible frame.
            drawBottomLine(canvas, mChartView);
        }
        return true;
    }

    private void drawBottomLine(Canvas canvas, SchartChartBaseView mChartView) {
        // The bottom line sits graphRegionOffsetBottom below the graph's bottom edge and spans the
        // whole chart region width.
        float fX = mChartView.chartRegionOffsetLeft;
        float fY = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.fixedBottomOffset;
        float tX = mChartView.getViewWidth() - mChartView.chartRegionOffsetRight;
        float tY = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.fixedBottomOffset;

        canvas.drawLine(fX, fY, tX, tY, bottomLinePaint);
        if (this.focusLineBottomImage != null) {
            // Uses the current view width on each frame, unlike focusX. getWidth()/2 is integer
            // division, so a 41 px image on a 1000 px view at 0.5 gives a left of 480. The image's
            // bottom rests on the bottom line.
            float left = mChartView.getViewWidth() * focusPosition - this.focusLineBottomImage.getWidth() / 2;
            float top = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.fixedBottomOffset
                - this.focusLineBottomImage.getHeight();
            canvas.drawBitmap(this.focusLineBottomImage, left, top, null);
        }
    }

    /**
     * tY and fY are drawn as given; a centre reveal pivots at their midpoint, and other reveals
     * pivot at fY.
     */
    public void drawFocusLineOnNormalRange(Canvas canvas, SchartChartBaseView mChartView, float tY, float fY) {
        if (mVisible) {
            if (mChartView.getIsRevealEnabled()) {
                canvas.save();
                if (mChartView.getIsCenterReveal()) {
                    canvas.scale(1, pathScale, focusX, (tY + fY) / 2);
                } else {
                    canvas.scale(1, pathScale, focusX, fY);
                }
            }
            canvas.drawLine(focusX, tY, focusX, fY, linePaint);
            if (mChartView.getIsRevealEnabled()) {
                canvas.restore();
            }
        }
    }
}
