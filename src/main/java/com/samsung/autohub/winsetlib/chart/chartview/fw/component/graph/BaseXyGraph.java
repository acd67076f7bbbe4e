package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.NormalRange;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.YAxis;

/**
 * To implement all the xy graph calculating y values and also sets the goal line and normal range
 */
public class BaseXyGraph extends BaseGraph {

    protected boolean mUseMultiYValueSet = false;

    protected int[] mMultiYIndices = null;

    public Path graphTickPath;

    Matrix transformMatrix;
    Shader bitmapShader;
    GoalLine goalLine;
    boolean goalLineVisible;
    boolean goalLineEnabled;
    NormalRange normalRange;
    boolean normalRangeVisible;
    boolean normalRangeEnabled;
    Bitmap pixelBitmap;
    float[] goalPoint;
    float[] rangeMinPoint;
    float[] rangeMaxPoint;

    public BaseXyGraph() {
        transformMatrix = new Matrix();
        bitmapShader = null;

        // In this constructor mSeriesId is still 0, so the goal line and normal range are bound to
        // series 0. A later setSeriesId does not rebind them.
        goalLine = new GoalLine(mSeriesId);
        goalLineVisible = true;
        goalLineEnabled = true;

        normalRange = new NormalRange(mSeriesId);

        normalRangeVisible = true;
        normalRangeEnabled = true;
        mGraphPaint = new Paint();
        mFillColor = 0xFF00FFFF;
    }

    public BaseXyGraph(int id) {
        // mSeriesId is set before the goal line and normal range are created, so both receive the
        // given id.
        super();
        transformMatrix = new Matrix();
        bitmapShader = null;
        mSeriesId = id;
        goalLine = new GoalLine(mSeriesId);
        goalLineVisible = true;
        goalLineEnabled = true;

        normalRange = new NormalRange(mSeriesId);

        normalRangeVisible = true;
        normalRangeEnabled = true;
        mGraphPaint = new Paint();
        mFillColor = 0xFF00FFFF;
    }

    /**
     * Sets the color for the graph
     * 
     * @param color <code>int</code> value of the color in aRGB format
     */
    public void setPaintColorTest(int color) {
        // Once Draw installs the bitmap shader, the shader supplies the bar colours, so this
        // colour shows only while no shader is set.
        mGraphPaint.setColor(color);
    }

    /**
     * Retrieves the index of the points
     * 
     * @return <code>int</code> value of the array
     */
    public int[] getYValueIndices() {
        return mMultiYIndices;
    }

    /**
     * Draw the XyGraph
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView view) {
        super.Draw(canvas, view);

        if (normalRangeVisible) {
            normalRange.Draw(canvas, view);
        }

        if (goalLineVisible) {
            goalLine.Draw(canvas, view);
        }

        boolean draw = true;

        // These drawing types skip the bitmap refresh. Type 30 also never gets the bitmap shader.
        if (mDrawingType == EDrawingType.STACKED_BAR_GRAPH ||
                mDrawingType == EDrawingType.EGROUPED_BAR_TYPE ||
                mDrawingType == EDrawingType.ECANDLE_BAR_TYPE ||
                mDrawingType == EDrawingType.ECANDLE_CURVE_TYPE) {
            draw = false;
        }

        if (draw) {
            setBitmapPixelToPixel(view);
        }

        if (pixelBitmap != null) {
            if (mDrawingType != EDrawingType.EGROUPED_BAR_TYPE) {
                // Created once per bitmap and reused on later draws.
                if (bitmapShader == null) {
                    bitmapShader = new BitmapShader(pixelBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                }
                mGraphPaint.setShader(bitmapShader);
            }
        }

        return true;
    }

    protected void postDraw(Canvas canvas, SchartChartBaseView chartView) {
        if (goalLineVisible && mIsVisible) {
            goalLine.postDraw(canvas, chartView);
        }

        // Y labels are drawn after the graph so they sit on top. Component index 1 is cast to
        // Axis.
        for (int i = 0; i < ((Axis) chartView.getChart().getComponentList().get(1)).getYAxisList()
                .size(); i++) {
            ((Axis) chartView.getChart().getComponentList().get(1)).getYAxisList().get(i)
                    .drawYLabels(canvas, chartView);
        }
    }

    /**
     * Returns goal line drawn on the graph
     * 
     * @return {@link GoalLine} object which is drawn on the graph
     */
    public GoalLine GetGoalLine() {
        return goalLine;
    }

    /**
     * Returns normal range drawn on the graph
     * 
     * @return {@link NormalRange} object which is drawn on the graph
     */
    public NormalRange GetNormalRange() {
        return normalRange;
    }

    /**
     * Sets the normal range of the graph to visible or invisible
     * 
     * @param visible <code>boolean</code> value TRUE if whether is visible, otherwise FALSE
     */
    public void setNormalRangeVisibility(boolean visible) {
        this.normalRangeVisible = visible;
    }

    /**
     * Sets the goal line of the graph to visible or invisible
     * 
     * @param visible <code>boolean</code> value TRUE if goal line is visible, otherwise FALSE.
     */
    public void setGoalLineVisibility(boolean visible) {
        this.goalLineVisible = visible;
    }

    /**
     * Sets the normal range of the graph to enable or disable
     * 
     * @param enable <code>boolean</code> value to enable or disable normal range of the graph
     */
    public void setNormalRangeEnabled(boolean enable) {
        this.normalRangeEnabled = enable;
    }

    /**
     * Enables or disables the goal line of the graph
     * 
     * @param enable <code>boolean</code> value TRUE to enable goal line, otherwise FALSE.
     */
    public void SetGoalLineEnable(boolean enable) {
        this.goalLineEnabled = enable;
    }

    /**
     * Retrieves boolean value if the normal range is visible or not
     * 
     * @return <code>boolean</code> value TRUE if the normal range is visible, otherwise FALSE
     */
    public boolean GetNormalRangeVisible() {
        return normalRangeVisible;
    }

    /**
     * Retrieves boolean value if the normal range is enabled or not
     * 
     * @return <code>boolean</code> value TRUE if the normal range is enabled, otherwise FALSE
     */
    public boolean GetNormalRangeEnable() {
        return normalRangeEnabled;
    }

    /**
     * Retrieves boolean value if the goal line is visible or not
     * 
     * @return <code>boolean</code> value TRUE if the goal line is visible, otherwise FALSE
     */
    public boolean GetGoalLineVisible() {
        return goalLineVisible;
    }

    /**
     * Retrieves boolean value if the goal line is enabled or not
     * 
     * @return <code>boolean</code> value TRUE if the goal line is enabled, otherwise FALSE
     */
    public boolean GetGoalLineEnable() {
        return goalLineEnabled;
    }

    /**
     * Builds a 1 px wide, view-high colour column. Under a CLAMP shader each row spreads across
     * the width, so the bar colour depends only on pixel y. It is rebuilt only when no bitmap
     * exists yet or during min/max animation.
     */
    protected void setBitmapPixelToPixel(SchartChartBaseView view) {
        int viewHeight = view.getViewHeight();
        boolean setPixelBitmap = (pixelBitmap == null || view.isInMinMaxAnimation);
        boolean goalOcsets = (normalRangeEnabled || goalLineEnabled);

        if (setPixelBitmap && goalOcsets) {
            if (view.getInitDraw() == true) {
                // The goal value comes from the GoalProperty at index 1 of the goal line's list.
                goalPoint =
                        new float[] {0, goalLine.GetGoalProperty().get(1).GetGoalValue()};
                view.curSeriesId = mSeriesId;
                view.useSeriesMatrix = true;
                view.transformPointArray(goalPoint);
                rangeMinPoint = new float[] {0, normalRange.GetNormalRangeProperty().GetMinRangeValue()};
                view.curSeriesId = mSeriesId;
                view.useSeriesMatrix = true;
                view.transformPointArray(rangeMinPoint);
                rangeMaxPoint =
                        new float[] {view.getIntervalX(), normalRange.GetNormalRangeProperty().GetMaxRangeValue()};
                view.curSeriesId = mSeriesId;
                view.useSeriesMatrix = true;
                view.transformPointArray(rangeMaxPoint);
                pixelBitmap = Bitmap.createBitmap(1, viewHeight, Bitmap.Config.ARGB_8888);
                bitmapShader = null;
            }
            if (pixelBitmap != null) {
                for (int i = 0; i < pixelBitmap.getWidth(); i++) {
                    for (int j = 0; j < pixelBitmap.getHeight(); j++) {
                        // Pixel y grows downward, so rows above the goal line take the over-goal
                        // colour, and the goal wins over the range. With goal y 100, max y 200 and
                        // min y 300, rows 0-99 are over-goal and rows 201-299 are in range. Rows
                        // 200 and 300 get the fill colour.
                        if (j < goalPoint[1] && goalLineEnabled == true) {
                            pixelBitmap.setPixel(i, j,
                                    goalLine.GetGoalProperty().get(1).GetGoalOverColor());
                        } else if ((j < rangeMinPoint[1] && j > rangeMaxPoint[1]) && normalRangeEnabled == true) {
                            pixelBitmap.setPixel(i, j, normalRange.GetNormalRangeProperty().GetInRangeGraphColor());
                        } else {
                            pixelBitmap.setPixel(i, j, mFillColor);
                        }
                    }
                }
            }
        } else if (pixelBitmap == null) {
            // With neither goal nor range enabled, one fill-coloured pixel, spread by CLAMP, gives
            // a solid bar.
            pixelBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            pixelBitmap.setPixel(0, 0, mFillColor);
        }
    }
}
