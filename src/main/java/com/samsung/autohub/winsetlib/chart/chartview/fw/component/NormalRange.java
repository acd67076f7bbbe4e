/*
 * Shades one series' normal range as a band between a minimum and a maximum value. It can add
 * borders at both edges and arrow-shaped labels for the two limits, then asks the focus component
 * to draw its line against the band. Draw calls updatePoints, which maps the limits to screen
 * points through the view's transformPointArray using this series' id. Those points are cached in
 * lowerPoints, upperPoints and bounds and reused until an update is pending or a min-max animation
 * runs. All styling comes from the NormalRangeProperty held in property.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

public class NormalRange extends BaseChartComponent {

    Paint fillPaint = new Paint();
    /**
     * True until the first updatePoints call copies the fill colour; it also forces that first
     * point computation.
     */
    boolean pendingUpdate = true;
    float[] lowerPoints = new float[2], upperPoints = new float[2];
    RectF bounds = new RectF();

    NormalRangeProperty property = new NormalRangeProperty();
    int seriesIndex;

    /**
     * Defaults are a faint green fill (alpha 10), a magenta in-range colour and a range of 20 to
     * 24.
     */
    public NormalRange(int seriesIndex) {
        this.property.SetNormalRangeColor(Color.argb(10, 0, 100, 00));
        this.property.SetInRangeGraphColor(Color.MAGENTA);
        this.property.SetMinRangeValue(20);
        this.property.SetMaxRangeValue(24);
        this.seriesIndex = seriesIndex;
    }

    public NormalRange(Canvas canvas, SchartChartBaseView parentView) {
        super(canvas, parentView);
    }

    public NormalRangeProperty GetNormalRangeProperty() {
        return property;
    }

    public boolean isVisible() {
        return this.mIsVisible;
    }

    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView view) {
        if (this.mIsVisible) {
            updatePoints(view);
            canvas.drawRect(bounds, fillPaint);

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(property.borderColor);
            if (property.borderDashed) {
                // Dash pattern: 5 px drawn, 10 px gap.
                mPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));
            }
            if (property.borderEnabled) {
                // Each border line spans the band's full width, first at the max y, then at the
                // min y.
                canvas.drawLine(lowerPoints[0], upperPoints[1], upperPoints[0], upperPoints[1], mPaint);
                canvas.drawLine(lowerPoints[0], lowerPoints[1], upperPoints[0], lowerPoints[1], mPaint);
            }

            // draw dialog box
            if (property.dialogBoxVisible) {
                Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                boxPaint.setColor(property.dialogBoxColor);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(Utils.convertDpToPixel(12, view.getContext()));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(property.rangeTextColor);

                Paint.FontMetrics metrics = new Paint.FontMetrics();
                paint.getFontMetrics(metrics);

                // Label box height, twice the text size. Example: text size 30 px gives 60; with
                // textWidth 50 and upperPoints (1000, 200), the box body spans x 920 to 970 and y
                // 170 to 230. The arrow tip is at (890, 200), the shoulders at x 920, y 185 and
                // 215, and the text is centred at x 945 on baseline 200.
                float width = paint.getTextSize() * 2;
                // Both labels use the wider text's width so their boxes match; both texts must be
                // set, since each one is measured.
                float textWidth = (paint.measureText(property.maxRangeText) > paint.measureText(property.minRangeText) ? paint.measureText(property.maxRangeText) : paint.measureText(property.minRangeText));

                float x1 = upperPoints[0] - (textWidth) - (width / 2.0f);
                float y1 = upperPoints[1] - (width / 2.0f);
                float x2 = upperPoints[0] - (width / 2.0f);
                float y2 = upperPoints[1] + (width / 2.0f);

                Path boxPath = new Path();
                boxPath.moveTo(x1 - width / 2.0f, upperPoints[1]);
                boxPath.lineTo(x1, upperPoints[1] - width / 4.0f);
                boxPath.lineTo(x1, y1);
                boxPath.lineTo(x2, y1);
                boxPath.lineTo(x2, y2);
                boxPath.lineTo(x1, y2);
                boxPath.lineTo(x1, upperPoints[1] + width / 4.0f);

                boxPath.close();

                // Boxes and text go onto a view-sized ARGB_8888 overlay, which the renderer then
                // paints over the canvas at the origin.
                Bitmap bitmap = Bitmap.createBitmap(view.getViewWidth(), view.getViewHeight(), Bitmap.Config.ARGB_8888);
                Canvas overlay = new Canvas(bitmap);
                overlay.drawPath(boxPath, boxPaint);

                float extentX = x2 - (textWidth / 2.0f);
                float extentY = upperPoints[1];
                overlay.drawText(property.maxRangeText, extentX, extentY, paint);

                x1 = upperPoints[0] - (textWidth) - (width / 2.0f);
                y1 = lowerPoints[1] - (width / 2.0f);
                x2 = upperPoints[0] - (width / 2.0f);
                y2 = lowerPoints[1] + (width / 2.0f);

                boxPath.reset();
                boxPath.moveTo(x1 - width / 2.0f, lowerPoints[1]);
                boxPath.lineTo(x1, lowerPoints[1] - width / 4.0f);
                boxPath.lineTo(x1, y1);
                boxPath.lineTo(x2, y1);
                boxPath.lineTo(x2, y2);
                boxPath.lineTo(x1, y2);
                boxPath.lineTo(x1, lowerPoints[1] + width / 4.0f);

                boxPath.close();
                overlay.drawPath(boxPath, boxPaint);

                extentX = x2 - (textWidth / 2.0f);
                extentY = lowerPoints[1];
                overlay.drawText(property.minRangeText, extentX, extentY, paint);

                view.getRenderer().drawPattern(canvas, null, bitmap, -1, 0, 0);
            }

            ((Focus)view.getChart().getComponentList().get(2)).drawFocusLineOnNormalRange(canvas, view, lowerPoints[1], upperPoints[1]);
        }
        return true;
    }

    private void updatePoints(SchartChartBaseView view) {
        // Points are recomputed only when an update is pending or a min-max animation is running.
        // Range changes made through property appear only once one of these holds, and the fill
        // colour is copied only on the pending update.
        if (pendingUpdate || view.isInMinMaxAnimation) {
            if (pendingUpdate) {
                fillPaint.setColor(property.GetNormalRangeColor());
                fillPaint.setStyle(Paint.Style.FILL);
                pendingUpdate = false;
            }
            // The lower point is (0, min) and the upper point is (intervalX, max), so the band
            // runs from x 0 to the interval after transformation.
            lowerPoints[0] = 0;
            lowerPoints[1] = property.GetMinRangeValue();
            view.useSeriesMatrix = true;
            view.curSeriesId = seriesIndex;
            view.transformPointArray(lowerPoints);

            upperPoints[0] = view.getIntervalX();
            upperPoints[1] = property.GetMaxRangeValue();
            view.useSeriesMatrix = true;
            view.curSeriesId = seriesIndex;
            view.transformPointArray(upperPoints);

            // bounds takes its top from the max point's y and its bottom from the min point's y.
            bounds.set(lowerPoints[0], upperPoints[1], upperPoints[0], lowerPoints[1]);
        }
    }
}
