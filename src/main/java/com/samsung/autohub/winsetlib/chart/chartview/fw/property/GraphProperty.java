/*
 * Holds the drawing settings of one chart graph as fields with getters and setters, covering
 * lines, spots, bars, stacked and grouped bars, candles, pies, goals and Y ranges. Per-slice pie
 * settings live in PieItemInfo objects kept in a list. Every indexed pie getter or setter first
 * grows that list up to the requested index, so reads also create default slices. The constructor
 * builds a fixed array of three Paint objects for goal colours and a two-slot array for the min
 * and max goal values. hashCode starts from the base class hash and mixes in a subset of the
 * fields, including the pie item list, whose items hash without their owner.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Color;
import android.graphics.Paint;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

import java.util.ArrayList;

/**
 * Fields with no access modifier are package-private, so other classes in this package can read or
 * write them directly without going through the setters below.
 */
public class GraphProperty extends BaseProperty
{

    /**
     * Each GraphProperty keeps its own Y range list and range bar colour list. Adding, setting or
     * clearing through one instance does not change what the others read.
     */
    public ArrayList<Integer> mYRangeArray = new ArrayList<Integer>();
    /**
     * Read by getRangeBarColor with no bounds check, so an index at or past the list's size throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<Integer> mRangeBarColorArray = new ArrayList<Integer>();
    /**
     * Also read and written through getPieLabelStyle and setPieLabelStyle, whose names differ from
     * the field's.
     */
    public int pieLabelPosStyle = 0;
    public int groupedBarIndex = 0;
    /**
     * The constructor assigns this field again with the same conversion after the initializer has
     * run.
     */
    float spotRadius = Utils.convertDpToPixel(3);
    int curveCircleFillColor = Color.WHITE;
    int curveLineColor = 0xFFFF8A65;
    float pieTextCenterRadiusRatio = 0.5f;
    int emptyPieGraphColor = 0xFF000000;
    float pieStartAngleRadian = 0;
    int groupedBarColor1 = 0xff000000;
    int groupedBarColor2 = 0xff000000;
    float itemNameXOffset = 15.0f;
    float itemNameYOffset = 20.0f;
    boolean colorChangedOnMaxGoalAchieved = false;
    private boolean candleBarTickMark = false;
    private boolean roundedBarTickMark = false;
    private Paint.Join jointType = Paint.Join.MITER;
    private Paint.Cap capType = Paint.Cap.BUTT;
    /**
     * shaderColors and shaderValues are filled in pairs by setshadercolors, so entry i of one
     * belongs with entry i of the other.
     */
    private ArrayList<Integer> shaderColors = new ArrayList<Integer>();
    private ArrayList<Float> shaderValues = new ArrayList<Float>();
    boolean enableBorder;
    int borderColor;
    int barShape;
    int graphId = 0;
    int fillColor = 0;
    float strokeWidth = 15.0f;
    float spotWidth = 10.0f;
    boolean spotEnable = false;
    /**
     * Field initializers run in declaration order, so spotWidth is already 10 here and spotPosX
     * starts at -10. A later setSpotWidth does not move it.
     */
    float spotPosX = -spotWidth;
    float spotColorRed = 0.0f;
    float spotColorGreen = 0.0f;
    float spotColorBlue = 0.0f;
    float spotColorAlpha = 0.0f;
    SchartTextStyle textStyle = new SchartTextStyle();
    float pieRadiusRatio = 0.5f;
    /**
     * Entry i holds the settings of pie slice i. The list grows on demand through
     * ensurePieItemCount, and no method here removes entries.
     */
    ArrayList<PieItemInfo> pieItems = new ArrayList<GraphProperty.PieItemInfo>();
    /**
     * stackedBarColors and stackedBarNames are appended to separately, so their sizes can differ.
     * Each getter checks only its own list's size.
     */
    ArrayList<Integer> stackedBarColors = new ArrayList<Integer>();
    ArrayList<String> stackedBarNames = new ArrayList<String>();
    float pieHoleRadiusRatio = 0.5f;
    float cornerEffectLength = 30;
    boolean candleSpotEnable;
    int candleCurveIndex;
    /**
     * curveCircleRadius and curveStrokeWidth have no initializer; the constructor gives them their
     * starting values.
     */
    float curveCircleRadius;
    float curveStrokeWidth;
    float candleShadowWidth = 20;
    float candleShadowThickness = 20;
    int candleShadowColor = 0xff000000;
    float candleBodyWidth = 0;
    int candleBodyIncreaseColor = 0xffff0000;
    int candleBodyDecreaseColor = 0xff0000ff;
    float candleLineThickness = 5;
    int candleLineHighColor = 0xff000000;
    int candleLineLowColor = 0xff000000;
    int candleLineOpenColor = 0xff000000;
    int candleLineCloseColor = 0xff000000;
    int candleCurveCircleColor;
    int candleBarFocusLineColor;
    int barAlign = 1;
    float barWidth = 0.3f;
    long barWidthInTime = 0l;
    int areaFillColor = 0;
    float minCandleBarHeight;
    boolean minCandleBarHeightEnable;
    /**
     * Holds three Paint objects created by the constructor. The goal colour accessors in this
     * class store the achieved colour in slot 0 and the missed colour in slot 1.
     */
    Paint goalPaints[];
    /**
     * Slot 0 is the min goal and slot 1 the max goal. Both stay 0 until their setters are called.
     */
    float[] goalValues;
    float[] yValueIndices;
    int tickMarkAlign;
    boolean overUnderGraphAreaBarEnable;

    /**
     * The body runs after the field initializers. Its assignments to spotRadius,
     * curveCircleFillColor and curveLineColor overwrite those fields with equal values, while the
     * remaining lines give starting values to fields that have no initializer.
     */
    public GraphProperty()
    {
        super();
        spotRadius = Utils.convertDpToPixel(3);
        curveCircleRadius = Utils.convertDpToPixel(4);
        curveStrokeWidth = Utils.convertDpToPixel(2);
        curveCircleFillColor = Color.WHITE;
        curveLineColor = 0xFFFF8A65;
        candleCurveCircleColor = 0xFFFF7043;
        minCandleBarHeight = ChartValuesUtils.CHART_BAR_MIN_HEIGHT;
        minCandleBarHeightEnable = false;
        candleBarFocusLineColor = 0xFFFF8A65;
        // Each slot gets its own Paint, so the achieved and missed colours can differ. Sharing one
        // instance would let either setter change both.
        goalPaints = new Paint[3];
        for (int i = 0; i < 3; i++)
            goalPaints[i] = new Paint();
        goalValues = new float[2];
        // The default indices are 2 and 3. setYValueIndices replaces the whole array, so its
        // length need not stay 2.
        yValueIndices = new float[2];
        yValueIndices[0] = 2.0f;
        yValueIndices[1] = 3.0f;
        tickMarkAlign = 2;
    }

    public void setRoundedBarTickMark(boolean value)
    {
        roundedBarTickMark = value;
    }

    public boolean isRoundedBarTickMarkEnabled()
    {
        return roundedBarTickMark;
    }

    public void setCandleBarTickMark(boolean value)
    {
        candleBarTickMark = value;
    }

    public boolean isCandleBarTickMarkEnabled()
    {
        return candleBarTickMark;
    }

    public void setColorChangeOnMaxGoalAchieved(boolean colorFlag)
    {
        colorChangedOnMaxGoalAchieved = colorFlag;
    }

    public boolean getColourChangedOnMaxGoalAchieved()
    {
        return colorChangedOnMaxGoalAchieved;
    }

    public float getMaxGoalValue()
    {
        return goalValues[1];
    }

    public void setMaxGoalValue(float value)
    {
        goalValues[1] = value;
    }

    public float getMinGoalValue()
    {
        return goalValues[0];
    }

    public void setMinGoalValue(float value)
    {
        goalValues[0] = value;
    }

    /**
     * Returns the internal array itself, so writes by the caller change this property's indices.
     */
    public float[] getYValueIndices()
    {
        return yValueIndices;
    }

    /**
     * Copies element by element into a new array, so later changes to the caller's array do not
     * reach this one. Passing {1, 4, 5} leaves a three-slot array. A null argument throws
     * NullPointerException on index.length.
     */
    public void setYValueIndices(float[] index)
    {
        yValueIndices = new float[index.length];
        for (int i = 0; i < index.length; i++)
        {
            yValueIndices[i] = index[i];
        }
    }

    /**
     * The colour is kept inside the Paint in slot 0 and read back from it, rather than held in a
     * separate int field.
     */
    public int getGoalAchievedGraphColor()
    {
        return goalPaints[0]
                .getColor();
    }

    public void setGoalAchievedGraphColor(int color)
    {
        goalPaints[0].setColor(color);
    }

    public int getGoalMissedGraphColor()
    {
        return goalPaints[1].getColor();
    }

    public void setGoalMissedGraphColor(int color)
    {
        goalPaints[1].setColor(color);
    }

    public int getGraphId()
    {
        return graphId;
    }

    public void setGraphId(int tempId)
    {
        graphId = tempId;
    }

    public int getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(int tempColor)
    {
        fillColor = tempColor;
    }

    public float getCornerEffectLength()
    {
        return cornerEffectLength;
    }

    public void setCornerEffectLength(float tempCornerEffectLength)
    {
        cornerEffectLength = tempCornerEffectLength;
    }

    public boolean isCandleSpotEnable()
    {
        return candleSpotEnable;
    }

    public void setCandleSpotEnable(boolean candleprocessEnable)
    {
        this.candleSpotEnable = candleprocessEnable;
    }

    public int getCandleCurveIndex()
    {
        return candleCurveIndex;
    }

    public void setCandleCurveIndex(int candleCurveIndex)
    {
        this.candleCurveIndex = candleCurveIndex;
    }

    public float getSpotRadius()
    {
        return spotRadius;
    }

    public void setSpotRadius(float spotRadius)
    {
        this.spotRadius = spotRadius;
    }

    public int getCandlecurvecolor()
    {
        return curveLineColor;
    }

    public void setCurveLineColor(int curvecolor)
    {
        curveLineColor = curvecolor;
    }

    public int getCandlecurveCircleColor()
    {
        return candleCurveCircleColor;
    }

    public void setCandlecurveCircleColor(int curveCircleColor)
    {
        candleCurveCircleColor = curveCircleColor;
    }

    public int getCandleBarFocusLineColor()
    {
        return candleBarFocusLineColor;
    }

    public void setCandleBarFocusLineColor(int barFocusLineColor)
    {
        this.candleBarFocusLineColor = barFocusLineColor;
    }

    /**
     * Sets slot 0 and slot 1 together, the same two values that setGroupedBarColor(0, ...) and
     * setGroupedBarColor(1, ...) reach one at a time.
     */
    public void setGroupedBarColors(int color1, int color2)
    {
        groupedBarColor1 = color1;
        groupedBarColor2 = color2;
    }

    /**
     * Only index 0 or 1 stores anything. Any other index is ignored without an error.
     */
    public void setGroupedBarColor(int index, int color)
    {
        if (index == 0)
            groupedBarColor1 = color;
        else if (index == 1)
            groupedBarColor2 = color;
    }

    /**
     * Any index other than 0 or 1 returns -1, which as an ARGB int is the same value as
     * 0xFFFFFFFF.
     */
    public int getGroupedBarColor(int index)
    {
        if (index == 0)
            return groupedBarColor1;
        else if (index == 1)
            return groupedBarColor2;
        else
            return -1;
    }

    public boolean isEnableBorder()
    {
        return enableBorder;
    }

    public void setEnableBorder(boolean enableBorder)
    {
        this.enableBorder = enableBorder;
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(int borderColor)
    {
        this.borderColor = borderColor;
    }

    public int getBarShape()
    {
        return barShape;
    }

    public void setBarShape(int barShape)
    {
        this.barShape = barShape;
    }

    public float getStrokeWidth()
    {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }

    public float getSpotWidth()
    {
        return spotWidth;
    }

    public void setSpotWidth(float tempSpotWidth)
    {
        spotWidth = tempSpotWidth;
    }

    public boolean getSpotEnable()
    {
        return spotEnable;
    }

    public void setSpotEnable(boolean spotEnable)
    {
        this.spotEnable = spotEnable;
    }

    public float getSpotPosX()
    {
        return spotPosX;
    }

    public void setSpotPosX(float spotPosX)
    {
        this.spotPosX = spotPosX;
    }

    /**
     * Stores the components unchanged, unlike the int overload, which scales them. Passing 255
     * here stores 255, not 1.
     */
    public void setSpotColor(float r, float g, float b, float a)
    {
        spotColorRed = r;
        spotColorGreen = g;
        spotColorBlue = b;
        spotColorAlpha = a;
    }

    /**
     * Divides each component by 255, so 255 becomes 1.0 and 51 becomes 0.2. There is no clamping:
     * 510 becomes 2.0.
     */
    public void setSpotColor(int r, int g, int b, int a)
    {
        spotColorRed = (float) r / 255.0f;
        spotColorGreen = (float) g / 255.0f;
        spotColorBlue = (float) b / 255.0f;
        spotColorAlpha = (float) a / 255.0f;
    }

    public SchartTextStyle getTextStyle()
    {
        return textStyle;
    }

    public void setTextStyle(SchartTextStyle textStyle)
    {
        this.textStyle = textStyle;
    }

    public float getPieRadiusRatio()
    {
        return pieRadiusRatio;
    }

    public void setPieRadiusRatio(float pieRadiusRatio)
    {
        this.pieRadiusRatio = pieRadiusRatio;
    }

    /**
     * Appends default items until the list has index + 1 entries. With an empty list and index 2,
     * three items are added, at positions 0, 1 and 2. A negative index adds nothing, so the get
     * that follows throws IndexOutOfBoundsException.
     */
    private void ensurePieItemCount(int index)
    {
        while (index >= pieItems.size())
        {
            PieItemInfo item = new PieItemInfo();
            pieItems.add(item);
        }
    }

    /**
     * Getters grow the list too, so reading slot 5 of an empty list makes getPieItemSize return 6.
     */
    public String getPiePercentLabel(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).percentLabel;
    }

    public void setPiePercentLabel(int index, String percentLabel)
    {
        ensurePieItemCount(index);
        pieItems.get(index).percentLabel = percentLabel;
    }

    public boolean getPieTextGuidelineVisible(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).guidelineVisible;
    }

    public void setPieTextGuidelineVisible(int index, boolean visible)
    {
        ensurePieItemCount(index);
        pieItems.get(index).guidelineVisible = visible;
    }

    /**
     * Reads the per-slice ratio, which defaults to 0.6. This is separate from the graph-wide ratio
     * returned by the overload without an index, which defaults to 0.5.
     */
    public float getPieTextCenterRadiusRatio(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).centerRadiusRatio;
    }

    /**
     * Graph-wide value. The indexed setter and getter leave it unchanged.
     */
    public float getPieTextCenterRadiusRatio()
    {
        return pieTextCenterRadiusRatio;
    }

    public void setPieTextCenterRadiusRatio(float pieTextCenterRadiusRatio)
    {
        this.pieTextCenterRadiusRatio = pieTextCenterRadiusRatio;
    }

    public void setPieTextCenterRadiusRatio(int index,
            float pieTextCenterRadiusRatio)
    {
        ensurePieItemCount(index);
        pieItems.get(index).centerRadiusRatio = pieTextCenterRadiusRatio;
    }

    /**
     * Stores the caller's style object as given, replacing the default created with the item.
     */
    public void setPieLabelTextStyle(int index, SchartTextStyle textStyle)
    {
        ensurePieItemCount(index);
        pieItems.get(index).labelTextStyle = textStyle;
    }

    public boolean getPieLabelVisible(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).labelVisible;
    }

    public void setPieLabelVisible(int index, boolean visible)
    {
        ensurePieItemCount(index);
        pieItems.get(index).labelVisible = visible;
    }

    public void setPieValueTextStyle(int index, SchartTextStyle textStyle)
    {
        ensurePieItemCount(index);
        pieItems.get(index).valueTextStyle = textStyle;
    }

    public void setPieValuePercentTextStyle(int index, SchartTextStyle textStyle)
    {
        ensurePieItemCount(index);
        pieItems.get(index).valuePercentTextStyle = textStyle;
    }

    public boolean getPieValueVisible(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).valueVisible;
    }

    public void setPieValueVisible(int index, boolean visible)
    {
        ensurePieItemCount(index);
        pieItems.get(index).valueVisible = visible;
    }

    public float getPieStartAngleRadian()
    {
        return pieStartAngleRadian;
    }

    public void setPieStartAngleRadian(float pieStartAngleRadian)
    {
        this.pieStartAngleRadian = pieStartAngleRadian;
    }

    public int getEmptyPieGraphColor()
    {
        return emptyPieGraphColor;
    }

    public void setEmptyPieGraphColor(int emptyPieGraphColor)
    {
        this.emptyPieGraphColor = emptyPieGraphColor;
    }

    public void setPieItemColor(int index, int color)
    {
        ensurePieItemCount(index);
        pieItems.get(index).color = color;
    }

    public int getPieItemColor(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).color;
    }

    public void setPieItemSeparatorColor(int index, int color)
    {
        ensurePieItemCount(index);
        pieItems.get(index).separatorColor = color;
    }

    public int getPieItemSeparatorColor(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).separatorColor;
    }

    /**
     * The width is an int here, while most other sizes in this class are floats.
     */
    public void setPieItemSeparatorWidth(int index, int width)
    {
        ensurePieItemCount(index);

        pieItems.get(index).separatorWidth = width;
    }

    public int getPieItemSeparatorWidth(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).separatorWidth;
    }

    public void setPieItemText(int index, String text)
    {
        ensurePieItemCount(index);
        pieItems.get(index).text = text;
    }

    public String getPieItemText(int index)
    {
        ensurePieItemCount(index);
        return pieItems.get(index).text;
    }

    /**
     * Counts every item created so far, including items created only by indexed getters.
     */
    public int getPieItemSize()
    {
        return pieItems.size();
    }

    public float getPieHoleRadiusRatio()
    {
        return pieHoleRadiusRatio;
    }

    public void setPieHoleRadiusRatio(float pieHoleRadiusRatio)
    {
        this.pieHoleRadiusRatio = pieHoleRadiusRatio;
    }

    public int getPieLabelStyle()
    {
        return pieLabelPosStyle;
    }

    public void setPieLabelStyle(int pieLabelPosStyle)
    {
        this.pieLabelPosStyle = pieLabelPosStyle;
    }

    public float getItemNameXOffset()
    {
        return itemNameXOffset;
    }

    public void setItemNameXOffset(float itemNameXOffset)
    {
        this.itemNameXOffset = itemNameXOffset;
    }

    public float getItemNameYOffset()
    {
        return itemNameYOffset;
    }

    public void setItemNameYOffset(float itemNameYOffset)
    {
        this.itemNameYOffset = itemNameYOffset;
    }

    /**
     * The getters and setters with an "m" prefix read and write the candle fields without that
     * prefix.
     */
    public float getmCandleShadowWidth()
    {
        return candleShadowWidth;
    }

    public void setmCandleShadowWidth(float mCandleShadowWidth)
    {
        this.candleShadowWidth = mCandleShadowWidth;
    }

    public float getmCandleShadowThickness()
    {
        return candleShadowThickness;
    }

    public void setmCandleShadowThickness(float mCandleShadowThickness)
    {
        this.candleShadowThickness = mCandleShadowThickness;
    }

    public int getmCandleShadowColor()
    {
        return candleShadowColor;
    }

    public void setmCandleShadowColor(int mCandleShadowColor)
    {
        this.candleShadowColor = mCandleShadowColor;
    }

    public float getmCandleBodyWidth()
    {
        return candleBodyWidth;
    }

    public void setmCandleBodyWidth(float mCandleBodyWidth)
    {
        this.candleBodyWidth = mCandleBodyWidth;
    }

    public int getmCandleBodyIncreaseColor()
    {
        return candleBodyIncreaseColor;
    }

    public void setmCandleBodyIncreaseColor(int mCandleBodyIncreaseColor)
    {
        this.candleBodyIncreaseColor = mCandleBodyIncreaseColor;
    }

    public int getmCandleBodyDecreaseColor()
    {
        return candleBodyDecreaseColor;
    }

    public void setmCandleBodyDecreaseColor(int mCandleBodyDecreaseColor)
    {
        this.candleBodyDecreaseColor = mCandleBodyDecreaseColor;
    }

    public float getmCandleLineThickness()
    {
        return candleLineThickness;
    }

    public void setmCandleLineThickness(float mCandleLineThickness)
    {
        this.candleLineThickness = mCandleLineThickness;
    }

    public int getmCandleLineHighColor()
    {
        return candleLineHighColor;
    }

    public void setmCandleLineHighColor(int mCandleLineHighColor)
    {
        this.candleLineHighColor = mCandleLineHighColor;
    }

    public int getmCandleLineLowColor()
    {
        return candleLineLowColor;
    }

    public void setmCandleLineLowColor(int mCandleLineLowColor)
    {
        this.candleLineLowColor = mCandleLineLowColor;
    }

    public int getmCandleLineOpenColor()
    {
        return candleLineOpenColor;
    }

    public void setmCandleLineOpenColor(int mCandleLineOpenColor)
    {
        this.candleLineOpenColor = mCandleLineOpenColor;
    }

    public int getmCandleLineCloseColor()
    {
        return candleLineCloseColor;
    }

    public void setmCandleLineCloseColor(int mCandleLineCloseColor)
    {
        this.candleLineCloseColor = mCandleLineCloseColor;
    }

    /**
     * Fields that are not mixed in, such as the goal values, Y range and range bar lists, shader
     * lists, curve settings and tick mark options, do not change the hash.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // The int colours are widened to float before Float.floatToIntBits is applied to them.
        result = prime * result + Float.floatToIntBits(areaFillColor);
        result = prime * result + Float.floatToIntBits(fillColor);
        result = prime * result + graphId;
        result = prime * result + barAlign;
        result = prime * result + Float.floatToIntBits(barWidth);
        // Folds the high 32 bits of the long into the low 32, the same mixing Long.hashCode uses.
        result = prime * result
                + (int) (barWidthInTime ^ (barWidthInTime >>> 32));
        result = prime * result + candleBodyDecreaseColor;
        result = prime * result + candleBodyIncreaseColor;
        result = prime * result + Float.floatToIntBits(candleBodyWidth);
        result = prime * result + candleLineCloseColor;
        result = prime * result + candleLineHighColor;
        result = prime * result + candleLineLowColor;
        result = prime * result + candleLineOpenColor;
        result = prime * result + Float.floatToIntBits(candleLineThickness);
        result = prime * result + candleShadowColor;
        result = prime * result + Float.floatToIntBits(candleShadowThickness);
        result = prime * result + Float.floatToIntBits(candleShadowWidth);
        result = prime * result
                + (stackedBarColors == null ? 0 : stackedBarColors.hashCode());
        result = prime
                * result
                + (stackedBarNames == null ? 0 : stackedBarNames.hashCode());
        result = prime * result + Float.floatToIntBits(pieHoleRadiusRatio);
        // ArrayList hashing depends on order, so the same slices in a different order give a
        // different hash. Each slice contributes through PieItemInfo.hashCode.
        result = prime * result + (pieItems == null ? 0 : pieItems.hashCode());
        result = prime * result + Float.floatToIntBits(pieRadiusRatio);
        result = prime * result + Float.floatToIntBits(pieStartAngleRadian);
        result = prime * result + Float.floatToIntBits(spotColorAlpha);
        result = prime * result + Float.floatToIntBits(spotColorBlue);
        result = prime * result + Float.floatToIntBits(spotColorGreen);
        result = prime * result + Float.floatToIntBits(spotColorRed);
        // The constants 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (spotEnable ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(spotPosX);
        result = prime * result + Float.floatToIntBits(spotWidth);
        result = prime * result + Float.floatToIntBits(strokeWidth);
        result = prime * result + ((textStyle == null) ? 0 : textStyle.hashCode());
        return result;
    }

    public void setjointtype(Paint.Join jointType)
    {
        this.jointType = jointType;
    }

    public Paint.Join getjointtype()
    {
        return this.jointType;
    }

    /**
     * Appends, so a second call adds to the earlier entries instead of replacing them. values
     * needs at least colors.length entries, or ArrayIndexOutOfBoundsException is thrown partway
     * through after some pairs were already added. Extra values are ignored.
     */
    public void setshadercolors(int[] colors, float[] values)
    {
        for (int i = 0; i < colors.length; i++)
        {
            shaderColors.add(colors[i]);
            shaderValues.add(values[i]);
        }
    }

    /**
     * Returns the live list, so a caller's changes show up in later reads. getShadervalues does
     * the same.
     */
    public ArrayList<Integer> getShadercolors()
    {
        return this.shaderColors;
    }

    public ArrayList<Float> getShadervalues()
    {
        return this.shaderValues;
    }

    public void setcaptype(Paint.Cap capType)
    {
        this.capType = capType;

    }

    public Paint.Cap getcaptype()
    {
        return capType;
    }

    /**
     * A non-static inner class, so each item keeps a reference to the GraphProperty that created
     * it. Its constructor is package-private, so items come from ensurePieItemCount rather than
     * from outside code.
     */
    public class PieItemInfo
    {
        int color = 0xFFFFFFFF;
        SchartTextStyle labelTextStyle = new SchartTextStyle();
        boolean labelVisible = true;
        String percentLabel;
        float centerRadiusRatio = 0.6f;
        SchartTextStyle valueTextStyle = new SchartTextStyle();
        boolean valueVisible = true;
        SchartTextStyle valuePercentTextStyle = new SchartTextStyle();
        int separatorColor = 0xFFFFFFFF;
        int separatorWidth = 0;
        String text;
        boolean guidelineVisible = true;

        /**
         * All defaults come from the field initializers. Each item gets three separate
         * SchartTextStyle objects.
         */
        PieItemInfo()
        {
        }

        /**
         * Lets equals reach the enclosing instance of another item.
         */
        private GraphProperty getOwner()
        {
            return GraphProperty.this;
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            // The owner is left out: its hashCode hashes the pie items again.
            result = prime * result + color;
            result = prime * result
                    + ((labelTextStyle == null) ? 0 : labelTextStyle.hashCode());
            result = prime * result + (labelVisible ? 1231 : 1237);
            result = prime * result
                    + ((percentLabel == null) ? 0 : percentLabel.hashCode());
            result = prime * result + separatorColor;
            result = prime * result + separatorWidth;
            result = prime * result + Float.floatToIntBits(centerRadiusRatio);
            result = prime * result + (guidelineVisible ? 1231 : 1237);
            result = prime
                    * result
                    + ((valuePercentTextStyle == null) ? 0
                            : valuePercentTextStyle.hashCode());
            result = prime * result
                    + ((valueTextStyle == null) ? 0 : valueTextStyle.hashCode());
            result = prime * result + (valueVisible ? 1231 : 1237);
            return result;
        }

        /**
         * Items created by different owners are unequal unless those owners compare equal under
         * their own equals. The getClass test also keeps subclass instances from matching.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            PieItemInfo other = (PieItemInfo) obj;
            // The owner is compared before any field, so a mismatch there ends the comparison
            // early.
            if (!getOwner().equals(other.getOwner()))
                return false;
            if (color != other.color)
                return false;
            if (labelTextStyle == null)
            {
                if (other.labelTextStyle != null)
                    return false;
            }
            else if (!labelTextStyle.equals(other.labelTextStyle))
                return false;
            if (labelVisible != other.labelVisible)
                return false;
            if (percentLabel == null)
            {
                if (other.percentLabel != null)
                    return false;
            }
            else if (!percentLabel.equals(other.percentLabel))
                return false;
            if (separatorColor != other.separatorColor)
                return false;
            if (separatorWidth != other.separatorWidth)
                return false;
            // Comparing bit patterns makes NaN equal to NaN, and makes 0.0f differ from -0.0f.
            if (Float.floatToIntBits(centerRadiusRatio) != Float
                    .floatToIntBits(other.centerRadiusRatio))
                return false;
            if (guidelineVisible != other.guidelineVisible)
                return false;
            if (valuePercentTextStyle == null)
            {
                if (other.valuePercentTextStyle != null)
                    return false;
            }
            else if (!valuePercentTextStyle.equals(other.valuePercentTextStyle))
                return false;
            if (valueTextStyle == null)
            {
                if (other.valueTextStyle != null)
                    return false;
            }
            else if (!valueTextStyle.equals(other.valueTextStyle))
                return false;
            if (valueVisible != other.valueVisible)
                return false;
            return true;
        }

    }

    /**
     * Returns null when index is at or past the list's size. A negative index passes the size
     * check, so get throws IndexOutOfBoundsException.
     */
    public String getStackedBarItemName(int index)
    {
        String name = null;
        if (stackedBarNames.size() > index)
        {
            name = stackedBarNames.get(index);
        }
        return name;
    }

    /**
     * Returns -1 when index is at or past the size. As with the name lookup, a negative index
     * reaches get and throws.
     */
    public int getStackedBarItemColor(int index)
    {
        if (index < stackedBarColors.size())
        {
            return stackedBarColors.get(index);
        }
        else
        {
            return -1;
        }
    }

    /**
     * The new colour lands at index size-1, and its position matches a name only if both lists
     * were appended to in step.
     */
    public void addStackedBarItemColor(int color)
    {
        stackedBarColors.add(color);
    }

    public void addStackedBarItemName(String name)
    {
        stackedBarNames.add(name);
    }

    public int getBarAlign()
    {
        return barAlign;
    }

    /**
     * Writes the field that getBarAlign reads, even though the two names differ. The default is 1.
     */
    public void setAlign(int barAlign)
    {
        this.barAlign = barAlign;
    }

    public float getBarWidth()
    {
        return barWidth;
    }

    public void setBarWidth(float barWidth)
    {
        this.barWidth = barWidth;
    }

    public long getBarWidthInTime()
    {
        return barWidthInTime;
    }

    /**
     * Kept as a long alongside the float barWidth, and both are mixed into hashCode.
     */
    public void setBarWidthInTime(long barWidthInTime)
    {
        this.barWidthInTime = barWidthInTime;
    }

    public int getAreaFillColor()
    {
        return areaFillColor;
    }

    public void setAreaFillColor(int tempColor)
    {
        areaFillColor = tempColor;
    }

    /**
     * Empties this instance's list only.
     */
    public void clearYRange()
    {
        mYRangeArray.clear();
    }

    /**
     * Leaves the Y range list untouched, so the two lists can end up with different sizes.
     */
    public void clearRangeBarColor()
    {
        mRangeBarColorArray.clear();
    }

    /**
     * Appends at the end, so the new entry's index equals the list's size before the call. A null
     * is accepted and later returned by getYRange.
     */
    public void addYRange(Integer tempYRange)
    {
        mYRangeArray.add(tempYRange);
    }

    /**
     * Only replaces an existing entry. The index must be below the list's size, or
     * IndexOutOfBoundsException is thrown.
     */
    public void setYRangeAtIndex(int index, Integer tempYRange)
    {
        mYRangeArray.set(index, tempYRange);
    }

    public void addRangeBarColor(Integer tempColor)
    {
        mRangeBarColorArray.add(tempColor);
    }

    /**
     * Only replaces an existing entry. The index must be below the list's size, or
     * IndexOutOfBoundsException is thrown.
     */
    public void setRangeBarColorAtIndex(int index, Integer tempColor)
    {
        mRangeBarColorArray.set(index, tempColor);
    }

    /**
     * Throws IndexOutOfBoundsException for an index below 0 or at or past the size.
     */
    public Integer getYRange(int index)
    {
        return mYRangeArray.get(index);
    }

    public Integer getRangeBarColor(int index)
    {
        return mRangeBarColorArray.get(index);
    }

    public float getCurveCircleRadius()
    {
        return curveCircleRadius;
    }

    public void setCurveCircleRadius(float curveCircleRadius)
    {
        this.curveCircleRadius = curveCircleRadius;
    }

    public int getCurveCircleFillColor()
    {
        return curveCircleFillColor;
    }

    public void setCurveCircleFillColor(int curveCircleFillColor)
    {
        this.curveCircleFillColor = curveCircleFillColor;
    }

    public float getCurveStrokeWidth()
    {
        return curveStrokeWidth;
    }

    public void setCurveStrokeWidth(float curveStrokeWidth)
    {
        this.curveStrokeWidth = curveStrokeWidth;
    }

    public float getMinCandleBarHeight()
    {
        return minCandleBarHeight;
    }

    public void setMinCandleBarHeight(float minCandleBarHeight)
    {
        this.minCandleBarHeight = minCandleBarHeight;
    }

    public boolean isminCandleBarHeightEnable()
    {
        return minCandleBarHeightEnable;
    }

    public void setminCandleBarHeightEnable(boolean minCandleBarHeightEnable)
    {
        this.minCandleBarHeightEnable = minCandleBarHeightEnable;
    }

    public int getTickMarkAlign()
    {
        return tickMarkAlign;
    }

    /**
     * The constructor sets the starting value to 2.
     */
    public void setTickMarkAlign(int alignPosition)
    {
        this.tickMarkAlign = alignPosition;
    }

    public boolean isOverUnderGraphAreaBarEnable()
    {
        return overUnderGraphAreaBarEnable;
    }

    public void setOverUnderGraphAreaBarEnable(
            boolean overUnderGraphAreaBarEnable)
    {
        this.overUnderGraphAreaBarEnable = overUnderGraphAreaBarEnable;
    }

}
