/*
 * Paints the chart's backdrop in two layers: a frame of four strips between the chart region and
 * the graph area, filled with chartBgColor, and the graph area itself. The graph area is filled by
 * an image, else by three stacked colour bands, else by one colour, in that order of preference.
 * DrawBkgrnd computes every rectangle from the chart view's region offsets on its first call and
 * reuses them afterwards. Draw either calls DrawBkgrnd directly or replays a bitmap rendered once.
 * The shared mPaint is reset by each fill and text step, so each step sets the colour it needs
 * before drawing.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

import java.util.Vector;

/**
 * <p>Class that draws chartBgColor and graphBgColor in the chart
 */

public class Background extends BaseChartComponent {

    /**
     * Frame strips around the graph area, in view coordinates, built on the first DrawBkgrnd call
     * and kept afterwards.
     */
    private RectF topRect;

    private RectF rightRect;

    private RectF bottomRect;

    private RectF leftRect;

    /**
     * Inner plot area; its bottom edge sits graphRegionOffsetBottom plus fixedBottomOffset above
     * the chart region's bottom.
     */
    private RectF graphRect;

    /**
     * Bands stacked upward from graphRect's bottom edge, with heights from computeBandHeights;
     * built only if graphBgColors was non-null at the first layout.
     */
    private RectF firstBandRect;

    private RectF secondBandRect;

    private RectF thirdBandRect;

    /**
     * When non-null, this image fills graphRect and takes priority over both the bands and the
     * single graph colour.
     */
    private Bitmap graphBgImage;

    private int chartBgColor;

    private int graphBgColor;

    /**
     * Band colours, lowest band first; DrawBkgrnd reads indices 0 to 2, so a non-null array needs
     * at least three entries, and null selects the single graphBgColor fill.
     */
    private int[] graphBgColors;

    /**
     * Relative band weights, not heights: each band gets its value's share of the sum, scaled to
     * the graph height.
     */
    private float[] graphBgValues;

    /**
     * Labels for the three bands, drawn only when the band colours are in use; indices 0 to 2 are
     * read.
     */
    private String[] graphBgTexts;

    /**
     * Set in the constructor and cleared by the first DrawBkgrnd; nothing in this class sets it
     * again, so later offset changes do not move the rectangles.
     */
    private boolean needsLayout;

    /**
     * When true, Draw replays cachedBitmap, which holds the whole background rendered once at the
     * size of the first canvas.
     */
    private boolean useCache;

    Bitmap cachedBitmap = null;

    private Vector<Integer> primaryIndices;

    private Vector<Integer> secondaryIndices;

    private boolean selected;

    public Background() {
        primaryIndices = new Vector<Integer>();
        secondaryIndices = new Vector<Integer>();
        // ARGB packing with alpha FF, red FF, and green and blue 00.
        chartBgColor = ((0xFF << 24) | (0xFF << 16) );
        // All four bytes are FF.
        graphBgColor = ((0xFF << 24) | (0xFF << 16) | (0xFF << 8) | (0xFF << 0));
        // Each band has equal channel bytes, FF, E0 and C0, so the grey darkens from the lowest
        // band upward.
        graphBgColors = new int[] {
            ((0xFF << 24) | (0xFF << 16) | (0xFF << 8) | (0xFF << 0)), ((0xFF << 24) | (0xE0 << 16) | (0xE0 << 8) | (0xE0 << 0)),
            ((0xFF << 24) | (0xC0 << 16) | (0xC0 << 8) | (0xC0 << 0))
        };
        // These defaults sum to 1200, so the bands take 1/6, 2/6 and 3/6 of the graph height.
        graphBgValues = new float[] {
            200.0F, 400.0F, 600.0F
        };
        this.needsLayout = true;

        this.useCache = false;

        mDrawingType = BaseChartComponent.EDrawingType.EGRAPHBACKGROUND_TYPE;

        selected = false;
        mPaint = new Paint();
    }

    /**
     * Only prepares mPaint; the caller then draws the rectangle with it.
     */
    void fillChartBackground() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(chartBgColor);
    }

    void fillGraphBackground() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(graphBgColor);
    }

    public int getChartBgColor(){
        return chartBgColor;
    }

    public void setChartBgColor(int c){
        chartBgColor = c;
    }
    public int getGraphBgColor(){
        return graphBgColor;
    }

    public void setGraphBgColor(int c) {
        this.graphBgColor = c;
    }


    public Bitmap getGraphBgImage() {
        return graphBgImage;
    }

    public void setGraphBgImage(Bitmap image) {
        this.graphBgImage = image;
    }

    public int[] getGraphBgColors() {
        return graphBgColors;
    }

    /**
     * Colours and weights are set together because band i uses colour i and weight i.
     */
    public void setGraphBgColors(int[] colors, float[] values) {
        this.graphBgColors = colors;
        this.graphBgValues = values;
    }
    public float[] getGraphBgValues() {
        return graphBgValues;
    }

    public void setGraphBgValues(float[] values) {
        this.graphBgValues = values;
    }

    public String[] getGraphBgTexts() {
        return graphBgTexts;
    }

    public void setGraphBgTexts(String[] texts, float[] textWeights, SchartTextStyle[] textStyles) {
        this.graphBgTexts = texts;
    }

    Vector<Integer> getPrimaryIndices() {
        return primaryIndices;
    }

    void setPrimaryIndices(Vector<Integer> indices) {
        primaryIndices = indices;
    }

    Vector<Integer> getSecondaryIndices() {
        return secondaryIndices;
    }

    void setSecondaryIndices(Vector<Integer> indices) {
        secondaryIndices = indices;
    }

    boolean isSelected() {
        return selected;
    }


    void setSelected(boolean value) {
        selected = value;

    }

    /**
     * breakText counts how many leading characters fit in the rectangle's width, and start then
     * picks the middle slice of that length, so overlong text loses equal parts at both ends.
     * Example: 10 characters with 6 fitting gives start 2 and draws characters 2 to 7. The y
     * passed is the baseline, so the text sits just above the centre line. mPaint is left black,
     * centred and anti-aliased.
     */
    private void drawCenteredText(String text, Canvas canvas, RectF rect, float size) {
        mPaint.setTextSize(size);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);

        int width = (int)rect.width();

        int chars = mPaint.breakText(text, true, width, null);

        int start = (text.length() - chars) / 2;
        canvas.drawText(text, start, start + chars, rect.centerX(), rect.centerY(), mPaint);
    }

    public boolean DrawBkgrnd(Canvas canvas, SchartChartBaseView mChartView) {
        // Every rectangle derives from the same graph edges: left = chartLeft + graphLeft, right =
        // viewWidth - chartRight - graphRight, top = chartTop + graphTop, and bottom = viewHeight
        // - chartBottom - graphBottom - fixedBottom. Example: a height of 800 with offsets 20, 40
        // and 10 gives a graph bottom of 730.
        if (this.needsLayout) {
            this.needsLayout = false;
            // Top strip spans the full chart width, from the chart top down to the graph top.
            this.topRect = new RectF(mChartView.chartRegionOffsetLeft, mChartView.chartRegionOffsetTop,
                mChartView.getViewWidth() - mChartView.chartRegionOffsetRight, mChartView.chartRegionOffsetTop
                + mChartView.graphRegionOffsetTop);
            // Right and left strips cover only the graph's vertical span, so they meet the top and
            // bottom strips without overlapping them.
            this.rightRect = new RectF(mChartView.getViewWidth() - mChartView.chartRegionOffsetRight
                - mChartView.graphRegionOffsetRight, mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop,
                mChartView.getViewWidth() - mChartView.chartRegionOffsetRight, mChartView.getViewHeight()
                - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom
                - mChartView.fixedBottomOffset);
            // Bottom strip runs from the graph bottom down to the chart bottom, so it takes in
            // fixedBottomOffset.
            this.bottomRect = new RectF(mChartView.chartRegionOffsetLeft, mChartView.getViewHeight()
                - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom
                - mChartView.fixedBottomOffset, mChartView.getViewWidth() - mChartView.chartRegionOffsetRight,
                mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom);
            this.leftRect = new RectF(mChartView.chartRegionOffsetLeft, mChartView.chartRegionOffsetTop
                + mChartView.graphRegionOffsetTop, mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft,
                mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset);
            this.graphRect = new RectF(mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft,
                mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop, mChartView.getViewWidth()
                - mChartView.chartRegionOffsetRight - mChartView.graphRegionOffsetRight, mChartView.getViewHeight()
                - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom
                - mChartView.fixedBottomOffset);

            if (this.graphBgColors != null) {

                float[] graphBgValues = new float[this.graphBgValues.length];
                // Heights are shares of graphRect's height; with the default values and a 600 px
                // graph they are 100, 200 and 300.
                float[] bandHeights = computeBandHeights(this.graphRect.height());

                // The first band is the lowest: it ends at the graph bottom and rises by
                // bandHeights[0].
                this.firstBandRect = new RectF(mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft,
                    mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                    - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset - bandHeights[0],
                    mChartView.getViewWidth() - mChartView.chartRegionOffsetRight - mChartView.graphRegionOffsetRight,
                    mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                    - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset);

                // Each following band's bottom is the previous band's top.
                this.secondBandRect = new RectF(mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft,
                    mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                    - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset - bandHeights[0]
                    - bandHeights[1], mChartView.getViewWidth() - mChartView.chartRegionOffsetRight
                    - mChartView.graphRegionOffsetRight, mChartView.getViewHeight()
                    - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom
                    - mChartView.fixedBottomOffset - bandHeights[0]);

                this.thirdBandRect = new RectF(mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft,
                    mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom
                    - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset - bandHeights[0]
                    - bandHeights[1] - bandHeights[2], mChartView.getViewWidth() - mChartView.chartRegionOffsetRight
                    - mChartView.graphRegionOffsetRight, mChartView.getViewHeight()
                    - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom
                    - mChartView.fixedBottomOffset - bandHeights[0] - bandHeights[1]);
            }
        }

        // Frame strips are drawn through the renderer in chartBgColor, each followed by postDraw.
        fillChartBackground();
        mChartView.getRenderer().drawRect(canvas, mPaint, topRect);
        mChartView.getRenderer().postDraw(canvas, true);
        mChartView.getRenderer().drawRect(canvas, mPaint, rightRect);
        mChartView.getRenderer().postDraw(canvas, true);
        mChartView.getRenderer().drawRect(canvas, mPaint, bottomRect);
        mChartView.getRenderer().postDraw(canvas, true);
        mChartView.getRenderer().drawRect(canvas, mPaint, leftRect);
        mChartView.getRenderer().postDraw(canvas, true);

        if (this.graphBgImage != null) {
            // A null source rectangle draws the whole bitmap, stretched to graphRect.
            canvas.drawBitmap(this.graphBgImage, null, graphRect, new Paint());
        } else if (this.graphBgColors != null) {
            // Bands are painted before their labels because drawCenteredText turns mPaint black.
            mPaint.setColor(this.graphBgColors[0]);
            canvas.drawRect(this.firstBandRect, mPaint);
            mPaint.setColor(this.graphBgColors[1]);
            canvas.drawRect(this.secondBandRect, mPaint);
            mPaint.setColor(this.graphBgColors[2]);
            canvas.drawRect(this.thirdBandRect, mPaint);
            if (this.graphBgTexts != null) {
                float textSize = ChartValuesUtils.CHART_BKGRND_FPIXELSIXE;
                drawCenteredText(this.graphBgTexts[0], canvas, this.firstBandRect, textSize);
                drawCenteredText(this.graphBgTexts[1], canvas, this.secondBandRect, textSize);
                drawCenteredText(this.graphBgTexts[2], canvas, this.thirdBandRect, textSize);
            }
        } else {

            // Reached only when graphBgColors is null, since the constructor gives it a default
            // array.
            fillGraphBackground();
            canvas.drawRect(this.graphRect, mPaint);
        }

        return true;
    }


    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView mChartView) {
        // The cached bitmap is created on the first cached draw at that canvas's size and then
        // replayed at the origin; this class never rebuilds it.
        if (this.useCache) {
            if (this.cachedBitmap == null) {
                this.cachedBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bgCanvas = new Canvas(this.cachedBitmap);
                DrawBkgrnd(bgCanvas, mChartView);
            }
            canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);
        } else {
            DrawBkgrnd(canvas, mChartView);
        }
        return true;
    }

    /**
     * Sums graphBgValues, divides each value by that sum, then scales the result by graphHeight.
     * Example: values 1, 1 and 2 with a height of 400 give 100, 100 and 200. When graphBgColors is
     * empty, the sum is replaced by 1, so the values are taken as fractions directly.
     */
    private float[] computeBandHeights(float graphHeight) {
        float[] bandHeights = new float[this.graphBgValues.length];
        float normalizationFactor = 0.0F;
        int index;
        for (index = 0; index < this.graphBgValues.length; index++) {
            normalizationFactor += this.graphBgValues[index];
        }
        if (this.graphBgColors.length == 0) {
            normalizationFactor = 1.0F;
        }
        for (index = 0; index < this.graphBgValues.length; index++) {
            bandHeights[index] = this.graphBgValues[index] / normalizationFactor * graphHeight;
        }
        return bandHeights;
    }
}
