/*
 * Holds the state that chart components share: a drawing-type tag, a redraw status and flag,
 * visibility, a general paint and a graph paint, value positions and a scroll offset. Subclasses
 * set their type in a constructor and override Draw, which returns false here to signal that
 * nothing was drawn. The nested interfaces hold plain int constants used for those tags and
 * statuses.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

public class BaseChartComponent {

    /**
     * Int constants rather than enums, so the values can be stored in int fields and compared
     * directly.
     */
    protected interface MtObjectMarkingBaseType {
        public static final int EMajorMarkingBase = 0;

        public static final int EMinorMarkingBase = 1;

    }

    /**
     * Values for mCurrentStatus; every constructor path leaves a component at ENORMAL.
     */
    public interface EReDrawType {
        public static final int ENODRAW = 0;

        public static final int ENORMAL = 1;

        public static final int ESELECTIVE_DRAW = 2;
    }

    /**
     * Values for mDrawingType, read back through GetDrawingType; each number from 0 to 34 is used
     * once.
     */
    public interface EDrawingType {
        public final static int EBASE_TYPE = 0;

        public final static int EAXIS_TYPE = 1;

        public final static int EGRID_TYPE = 2;

        public final static int EGRAPH_TYPE = 3;

        public final static int EAXIS_TEXT_TYPE = 4;

        public final static int ELEGEND_TYPE = 5;

        public final static int EFRAME_TYPE = 6;

        public final static int EHANDLER_LINE_TYPE = 7;

        public final static int EHANDLER_POINT_TYPE = 8;

        public final static int EHANDLER_ITEM_TYPE = 9;

        public final static int EINTANCE_SPOT_TYPE = 10;

        public final static int ENORMALRANGE_TYPE = 11;

        public final static int EGRAPHBACKGROUND_TYPE = 12;

        public final static int EGOALLINE_TYPE = 13;

        public final static int EGRAPH_VALUE_TYPE = 14;

        public final static int EGRAPH_TITLE_TYPE = 15;

        public final static int EGRAPH_SEPARATOR_TYPE = 16;

        public final static int EGRAPHBACKGROUNDTEXT_TYPE = 17;

        public final static int EEVENTICON_TYPE = 18;

        public final static int EGOALEVENTICON_TYPE = 19;

        public final static int CURVE_GRAPH = 20;

        public final static int LINE_GRAPH = 21;

        public final static int BAR_GRAPH = 22;

        public final static int STACKED_BAR_GRAPH = 23;

        public final static int AREA_LINE_GRAPH = 24;

        public final static int AREA_CURVE_GRAPH = 25;

        public final static int CANDLE_GRAPH = 26;

        public final static int PIE_GRAPH = 27;

        public final static int DONUT_GRAPH = 28;

        public final static int ESERIES_TYPE = 29;

        public final static int EGROUPED_BAR_TYPE = 30;

        public final static int ERANGE_BAR_TYPE = 31;

        public final static int ECANDLE_BAR_TYPE = 32;

        public final static int ECANDLE_CURVE_TYPE = 33;

        public final static int FOCUS_TYPE = 34;

    }

    public Paint getGraphPaint() {
        return mGraphPaint;
    }

    public Paint[] getGraphPaintArray() {
        return mPaintArray;
    }

    public int GetDrawingType() {
        return mDrawingType;
    }

    public int GetCurrentStatus() {
        return mCurrentStatus;
    }

    public void SetCurrentStatus(int mStatus) {
        this.mCurrentStatus = mStatus;
    }

    public boolean GetNeedReDraw() {
        return mNeedReDraw;
    }

    public void SetNeedReDraw(boolean redraw) {
        mNeedReDraw = redraw;
    }

    /**
     * Public and starts null; nothing in this class builds it.
     */
    public Path graphPath = null;

    protected SchartChartBaseView mChartView = null;

    protected int mDrawingType;

    protected Paint mPaint = null;

    protected int mCurrentStatus = EReDrawType.ENORMAL;

    protected boolean mNeedReDraw = true;

    protected boolean mIsVisible = true;

    protected float mHeight;

    protected float mPosX;

    protected int mFillColor;

    protected Paint mGraphPaint;

    protected Paint[] mPaintArray;

    /**
     * Filled by subclasses before drawing; EventIcon reads it as x,y pairs, with the x of value i
     * at index i*2.
     */
    protected float[] mValuePositions;

    protected float mCurrentScrollOffset;

    protected float mStrokeWidth;

    /**
     * Static, so a single flag is shared by every component instance.
     */
    public static boolean newData = false;

    public void SetVisible(boolean visible) {
        mIsVisible = visible;
    }

    /**
     * Requires mGraphPaint to exist already; no constructor in this class creates it, so a
     * subclass must.
     */
    public void SetFillColor(int color) {
        mFillColor = color;
        mGraphPaint.setColor(mFillColor);
    }

    public void SetStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    /**
     * Leaves mFillColor at 0, unlike the three-argument constructor, which sets it to white.
     */
    public BaseChartComponent(Canvas canvas, SchartChartBaseView view) {
        mCurrentStatus = EReDrawType.ENORMAL;
        mNeedReDraw = true;
        mIsVisible = true;
        mDrawingType = EDrawingType.EBASE_TYPE;
        mChartView = view;
        mPaint = new Paint();
    }

    /**
     * The drawing type passed in replaces the EBASE_TYPE default.
     */
    public BaseChartComponent(Canvas canvas, SchartChartBaseView view, int DrawingType) {
        mCurrentStatus = EReDrawType.ENORMAL;
        mNeedReDraw = true;
        mIsVisible = true;
        mDrawingType = EDrawingType.EBASE_TYPE;
        mFillColor = Color.WHITE;
        mChartView = view;
        mDrawingType = DrawingType;
        mPaint = new Paint();

    }

    /**
     * Leaves mChartView null and mDrawingType at 0, which is EBASE_TYPE; the field initializers
     * still give ENORMAL status, a redraw flag of true and visible.
     */
    public BaseChartComponent() {
        mPaint = new Paint();
    }

    /**
     * The base version draws nothing and reports false; the subclasses shown return true once they
     * handle the frame.
     */
    public boolean Draw(Canvas canvas, SchartChartBaseView view) {
        return false;
    }

}
