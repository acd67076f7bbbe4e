/*
 * Holds the settings for a chart's axes as plain mutable state: visibility flags, colours, stroke
 * widths, text styles, titles, alignment codes, separator and date-format settings, a user marking
 * line, fill colour components, the series IDs tied to a Y axis, and a list of YAxisProperty
 * objects for multiple Y axes. The field initialisers and the constructor set the defaults. Most
 * members then read or write a single field, with no check that one field agrees with another.
 * hashCode folds a subset of these fields into one int, on top of BaseProperty's visible and
 * enable flags.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class AxisProperty extends BaseProperty
{
    /**
     * Passed as the tag argument of Utils.utilLog, as setYAxisCount does.
     */
    private static final Class<?> logTag = AxisProperty.class;

    /**
     * Codes for setUserMarkingLineType; the field starts at 0, userMarkingLineNormal, because an
     * int field defaults to zero.
     */
    public static final int userMarkingLineNormal = 0;
    public static final int userMarkingLineDotted = 1;

    public static final int AXIS_TYPE_X = 0;
    public static final int AXIS_TYPE_Y = 1;
    public static final int AXIS_TYPE_SECOND_Y = 2;

    /**
     * Values for xAxisLabelAlign, which defaults to XAXIS_LABEL_ALIGN_DOWN; they start at 2, so
     * they share numbers with TITLE_ALIGN_TOP and TITLE_ALIGN_BOTTOM, and an int alone does not
     * tell which family it belongs to.
     */
    public static final int XAXIS_LABEL_ALIGN_UP = 2;
    public static final int XAXIS_LABEL_ALIGN_DOWN = 3;

    public static final int AXIS_DIRECTTION_LEFT = 0;
    public static final int AXIS_DIRECTTION_RIGHT = 1;
    public static final int AXIS_DIRECTTION_TOP = 2;
    public static final int AXIS_DIRECTTION_BOTTOM = 3;

    /**
     * The xAxisTitleAlign and xAxisLabelTitleAlign fields both default to TITLE_ALIGN_RIGHT; the
     * LABLE_ codes reuse 0 to 2, so LABLE_TITLE_ALIGN_TOP equals TITLE_ALIGN_LEFT as a number.
     */
    public static final int TITLE_ALIGN_LEFT = 0;
    public static final int TITLE_ALIGN_RIGHT = 1;
    public static final int TITLE_ALIGN_TOP = 2;
    public static final int TITLE_ALIGN_BOTTOM = 3;
    public static final int TITLE_ALIGN_CENTER = 4;
    public static final int LABLE_TITLE_ALIGN_TOP = 0;
    public static final int LABLE_TITLE_ALIGN_BOTTOM = 1;
    public static final int LABLE_TITLE_ALIGN_CENTER = 2;
    private boolean reservedFlagC;


    /**
     * Returns the stored array itself, not a copy, so writes into it change this property; the
     * matching count comes from getAssociatedSeriesIDsCount, not from the array length.
     */
    public int[] getAssociatedSeriesIDs()
    {
        return associatedSeriesIDs;
    }

    public int getAssociatedSeriesIDsCount()
    {
        return associatedSeriesIDsCount;
    }


    /**
     * Stores the array reference and the count as given, without checking that the count fits the
     * array length or that the array is non-null; by default the array is {0} and the count is 1.
     */
    public void setYAxisAssociatedSeriesIDs(int[] seriesIDs, int seriesIDsCount)
    {
        this.associatedSeriesIDsCount = seriesIDsCount;
        this.associatedSeriesIDs = seriesIDs;
    }

    /**
     * Returns the live list, never null because only the constructor assigns it, so entries added
     * or removed through it change this property.
     */
    public ArrayList<YAxisProperty> getMultiYAxisProperty() {
        return multiYAxisProperty;
    }

    private ArrayList<YAxisProperty> multiYAxisProperty;


    public int getYAxisCount()
    {
        return yAxisCount;
    }

    /**
     * Logs every call at the error level with the count appended directly to the message, so a
     * count of 2 gives a message ending in Property2, then stores the value without any range
     * check.
     */
    public void setYAxisCount(int count)
    {
        Utils.utilLog(logTag,"Graph", Utils.ELogLevel.EERR, "Variable: yaxis count in Axis Property" + count);
        yAxisCount = count;
    }

    /**
     * Defaults to a single Y axis.
     */
    private int yAxisCount = 1;
    private int userMarkingLineType;
    /**
     * The marking line defaults to the normal type (0), Color.RED and a width taken from
     * ChartValuesUtils.
     */
    private int userMarkingLineColor = Color.RED;
    private float userMarkingLineWidth = ChartValuesUtils.CHART_AXIS_USER_MARKING_LINEWIDTH;


    public int getUserMarkingLineType()
    {
        return userMarkingLineType;
    }

    public void setUserMarkingLineType(int type)
    {
        userMarkingLineType = type;
    }

    public int getUserMarkingLineColor()
    {
        return userMarkingLineColor;
    }

    public void setUserMarkingLineColor(int color)
    {
        userMarkingLineColor = color;
    }

    public float getUserMarkingLineWidth()
    {
        return userMarkingLineWidth;
    }

    public void setUserMarkingLineWidth(float width)
    {
        userMarkingLineWidth = width;
    }

    /**
     * Defaults to 0, the same value as AXIS_DIRECTTION_LEFT; the setter accepts any int.
     */
    private int xAxisDirection;

    public int getXAxisDirection()
    {
        return xAxisDirection;
    }

    public void setXAxisDirection(int direction)
    {
        xAxisDirection = direction;
    }


    /*setter and getter*/
    public boolean getXAxisVisible()
    {
        return xAxisVisible;
    }

    public void setXAxisVisible(boolean visible)
    {
        xAxisVisible = visible;
    }

    public boolean getXAxisVisibleLine()
    {
        return xAxisVisibleLine;
    }

    public void setXAxisVisibleLine(boolean visibleLine)
    {
        xAxisVisibleLine = visibleLine;
    }

    public boolean getXAxisVisibleText()
    {
        return xAxisVisibleText;
    }

    public void setXAxisVisibleText(boolean visibleText)
    {
        xAxisVisibleText = visibleText;
    }

    public boolean getXAxisVisibleMarking()
    {
        return xAxisVisibleMarking;
    }

    public void setXAxisVisibleMarking(boolean visibleMarking)
    {
        xAxisVisibleMarking = visibleMarking;
    }

    /**
     * Number of entries in visibleIndex meant for marking; it is 0 by default while visibleIndex
     * itself is null, so check the count before reading the array.
     */
    public int getVisibleIndexCount()
    {
        return visibleIndexCount;
    }

    public int[] getVisibleIndex()
    {
        return visibleIndex;
    }
    /**
     * Returns 5 unless changed, the value the constructor assigns.
     */
    public int getManualMarkingValue()
    {
        return manualMarkingValue;
    }

    public boolean getXStringLabelVisible() {
        return xStringLabelVisible;
    }

    public void setXStringLabelVisible(boolean xStringLabelVisible) {
        this.xStringLabelVisible = xStringLabelVisible;
    }

    private boolean xStringLabelVisible;
    /**
     * Colour components held as floats; setFillColor stores them scaled to the 0..1 range, while
     * the single-component setters store whatever float they are given, unscaled.
     */
    private float fillColorR;
    private float fillColorG;
    private float fillColorB;
    private float fillAlpha;

    public float getFillColorR() {
        return fillColorR;
    }

    public void setFillColorR(float fillColorR) {
        this.fillColorR = fillColorR;
    }

    public float getFillColorG() {
        return fillColorG;
    }

    public void setFillColorG(float fillColorG) {
        this.fillColorG = fillColorG;
    }

    public float getFillColorB() {
        return fillColorB;
    }

    public void setFillColorB(float fillColorB) {
        this.fillColorB = fillColorB;
    }

    public float getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    /**
     * Divides each 0..255 input by 255, so 128 becomes about 0.502 and 255 becomes 1.0; inputs are
     * not clamped, so 510 gives 2.0 and -1 gives a negative component.
     */
    public void setFillColor(int fillColorR, int fillColorG, int fillColorB, int fillAlpha) {
        this.fillColorR = fillColorR / 255.0f;
        this.fillColorG = fillColorG / 255.0f;
        this.fillColorB = fillColorB / 255.0f;
        this.fillAlpha = fillAlpha / 255.0f;
    }

    /*Axis Line Properties*/
    private int associatedSeriesIDs[] = {0};
    /**
     * A count of 1 matches the default series array {0}, which ties the axis to series ID 0.
     */
    private int associatedSeriesIDsCount = 1;
    private boolean xAxisVisible = true;
    private boolean xAxisVisibleLine = true;
    private boolean xAxisVisibleText = true;
    /**
     * The axis, its line and its text are shown by default, but marking is off.
     */
    private boolean xAxisVisibleMarking = false;
    private int visibleIndex[]; //Marker Index(For visible marking)
    private boolean reservedFlagD = false;
    private int visibleIndexCount = 0; // count of index present in visibleIndex[](For visible Marking)
    /**
     * Color.argb(1, 0, 0, 0) is black with alpha 1 out of 255, so the axis line is almost
     * transparent until setXAxisColor is called.
     */
    private int xAxisColor = Color.argb(1, 0, 0, 0);
    private float xAxisStrokeWidth = ChartValuesUtils.CHART_XAXIS_STROKE_WIDTH;
    private int manualMarkingValue;

    public int getXAxisColor()
    {
        return xAxisColor;
    }

    public void setXAxisColor(int color)
    {
        xAxisColor = color;
    }

    public float getXAxisStrokeWidth()
    {
        return xAxisStrokeWidth;
    }

    public void setXAxisStrokeWidth(float strokeWidth)
    {
        xAxisStrokeWidth = strokeWidth;
    }

    /*Axis Text Properties*/
    private SchartTextStyle customFixedXAxisTextStyle = new SchartTextStyle();
    /**
     * Each style field starts as its own new SchartTextStyle, so its getter returns a non-null
     * object unless a setter that assigns the reference was given null.
     */
    private SchartTextStyle customFixedXAxisTitleStyle = new SchartTextStyle();
    private SchartTextStyle xAxisTextStyle = new SchartTextStyle();
    /**
     * Titles start as empty strings rather than null; hashCode still guards against null because
     * the setters accept it.
     */
    private String xAxisTitle = "";
    private SchartTextStyle xAxisLabelTitleTextStyle = new SchartTextStyle();
    private String xAxisLabelTitle = "";

    public int getXAxisLabelAlign()
    {
        return xAxisLabelAlign;
    }

    public void setXAxisLabelAlign(int xAxisLabelAlign)
    {
        this.xAxisLabelAlign = xAxisLabelAlign;
    }

    public SchartTextStyle getXAxisTextStyle()
    {
        return xAxisTextStyle;
    }

    /**
     * Replaces the reference, so the caller's style object is shared and later changes to it show
     * here; setXAxisTitleTextStyle instead calls copyFrom on the existing object.
     */
    public void setXAxisTextStyle(SchartTextStyle xAxisTextStyle)
    {
        this.xAxisTextStyle = xAxisTextStyle;
    }

    public String getXAxisTitle()
    {
        return xAxisTitle;
    }

    public void setXAxisTitle(String xAxisTitle)
    {
        this.xAxisTitle = xAxisTitle;
    }

    private int xAxisLabelAlign = XAXIS_LABEL_ALIGN_DOWN;
    private int xAxisTitleAlign = TITLE_ALIGN_RIGHT;
    private int xAxisLabelTitleAlign = TITLE_ALIGN_RIGHT;
    /**
     * Spacing defaults: 20 between the axis line and its text, and no extra alignment spacing or
     * label title offset.
     */
    private float labelTitleOffset = 0.0f;
    private float spacingAxisLine = 20.0f;
    private float spacingAlign = 0.0f;
    private SchartTextStyle xAxisTitleTextStyle = new SchartTextStyle();
    private boolean separatorVisible = true;
    /**
     * The separator spacings are ints taken from ChartValuesUtils, unlike the float spacing fields
     * above.
     */
    private int separatorSpacingTop = ChartValuesUtils.CHART_XAXIS_SEPARATOR_SPACING_TOP;
    private int separatorSpacingLine = ChartValuesUtils.CHART_XAXIS_SEPARATOR_SPACING_LINE;
    private float separatorLineThickness = 1.0f;
    private SchartTextStyle separatorTextStyle = new SchartTextStyle();
    private String separatorDateFormat;
    private String dateFormat;
    private String dateFormatOfSeperator;
    private float xAxisTextSpace;

    /**
     * Sets the separator text to size 13, anti-aliased, opaque black (alpha 255) with text align
     * 0. Leaves the three date formats and the label title bitmap null, takes the text space from
     * ChartValuesUtils, sets manualMarkingValue to 5 and creates the empty multi-Y-axis list.
     * Field initialisers have already run when this body starts, so these assignments take
     * precedence.
     */
    public AxisProperty()
    {
        this.separatorTextStyle.setTextSize(13.f);
        this.separatorTextStyle.setAntiAlias(true);
        this.separatorTextStyle.setArgb(255, 0, 0, 0);
        this.separatorTextStyle.setTextAlign(0);
        dateFormat = null;
        dateFormatOfSeperator = null;
        separatorDateFormat = null;
        xAxisTextSpace = ChartValuesUtils.CHART_XAXIS_TEXT_SPACE;
        reservedOffsetB = 0;
        labelTitleTextBitmap = null;
        liveChart = false;
        manualMarkingValue = 5;
        multiYAxisProperty = new ArrayList<YAxisProperty>();
    }

    /**
     * The custom fixed text and title are null until set, and their offsets default to 0.
     */
    private String[] customFixedXAxisText;
    private String customFixedXAxisTitle;
    private float customFixedXAxisTextXOffset;
    private float customFixedXAxisTextYOffset;
    private float customFixedXAxisTitleXOffset;
    private float customFixedXAxisTitleYOffset;
    private float reservedOffsetB;


    public int getXAxisTitleAlign()
    {
        return xAxisTitleAlign;
    }

    public void setXAxisTitleAlign(int xAxisTitleAlign)
    {
        this.xAxisTitleAlign = xAxisTitleAlign;
    }


    public float getSpacingAxisLine()
    {
        return spacingAxisLine;
    }

    public void setSpacingAxisLine(float spacingAxisLine)
    {
        this.spacingAxisLine = spacingAxisLine;
    }


    public float getSpacingAlign()
    {
        return spacingAlign;
    }

    public void setSpacingAlign(float spacingAlign)
    {
        this.spacingAlign = spacingAlign;
    }


    public SchartTextStyle getXAxisTitleTextStyle()
    {
        return xAxisTitleTextStyle;
    }

    /**
     * Calls copyFrom on the field's existing object instead of assigning the argument, so a
     * reference obtained earlier from getXAxisTitleTextStyle stays the same object as the field.
     */
    public void setXAxisTitleTextStyle(SchartTextStyle xAxisTitleTextStyle)
    {
        this.xAxisTitleTextStyle.copyFrom(xAxisTitleTextStyle);
    }


    public String getXAxisLabelTitle()
    {
        return xAxisLabelTitle;
    }

    public void setXAxisLabelTitle(String xAxisLabelTitle)
    {
        this.xAxisLabelTitle = xAxisLabelTitle;
    }

    public SchartTextStyle getXAxisLabelTitleTextStyle()
    {
        return xAxisLabelTitleTextStyle;
    }

    /**
     * Uses the same copyFrom approach as setXAxisTitleTextStyle, so the field object is never
     * replaced.
     */
    public void setXAxisLabelTitleTextStyle(SchartTextStyle xAxisLabelTitleTextStyle)
    {
        this.xAxisLabelTitleTextStyle.copyFrom(xAxisLabelTitleTextStyle);
    }

    public float getLabelTitleOffset()
    {
        return labelTitleOffset;
    }

    public void setLabelTitleOffset(float labelTitleOffset)
    {
        this.labelTitleOffset = labelTitleOffset;
    }


    public boolean getSeparatorVisible()
    {
        return separatorVisible;
    }

    public void setSeparatorVisible(boolean separatorVisible)
    {
        this.separatorVisible = separatorVisible;
    }


    public int getSeparatorSpacingTop()
    {
        return separatorSpacingTop;
    }

    public void setSeparatorSpacingTop(int separatorSpacingTop)
    {
        this.separatorSpacingTop = separatorSpacingTop;
    }


    public int getSeparatorSpacingLine()
    {
        return separatorSpacingLine;
    }

    public void setSeparatorSpacingLine(int separatorSpacingLine)
    {
        this.separatorSpacingLine = separatorSpacingLine;
    }


    public float getSeparatorLineThickness()
    {
        return separatorLineThickness;
    }

    public void setSeparatorLineThickness(float separatorLineThickness)
    {
        this.separatorLineThickness = separatorLineThickness;
    }

    public SchartTextStyle getSeparatorTextStyle()
    {
        return separatorTextStyle;
    }

    /**
     * Also calls copyFrom, so the defaults set in the constructor apply only to whatever the copy
     * leaves unchanged.
     */
    public void setSeparatorTextStyle(SchartTextStyle separatorTextStyle)
    {
        this.separatorTextStyle.copyFrom(separatorTextStyle);
    }

    public String getSeparatorDateFormat()
    {
        return separatorDateFormat;
    }

    public void setSeparatorDateFormat(String separatorDateFormat)
    {
        this.separatorDateFormat = separatorDateFormat;
    }


    public boolean getCustomFixedXAxisVisible()
    {
        return customFixedXAxisVisible;
    }

    public void setCustomFixedXAxisVisible(boolean customFixedXAxisVisible)
    {
        this.customFixedXAxisVisible = customFixedXAxisVisible;
    }

    /**
     * Sets both offsets in one call; there is no setter for only one of them.
     */
    public void setCustomFixedXAxisTextOffset(float xOffset, float yOffset)
    {
        customFixedXAxisTextXOffset = xOffset;
        customFixedXAxisTextYOffset = yOffset;
    }

    public float getCustomFixedXAxisTextXOffset()
    {
        return customFixedXAxisTextXOffset;
    }

    public float getCustomFixedXAxisTextYOffset()
    {
        return customFixedXAxisTextYOffset;
    }

    public void setCustomFixedXAxisTitleOffset(float xOffset, float yOffset)
    {
        customFixedXAxisTitleXOffset = xOffset;
        customFixedXAxisTitleYOffset = yOffset;
    }

    public float getCustomFixedXAxisTitleXOffset()
    {
        return customFixedXAxisTitleXOffset;
    }

    public float getCustomFixedXAxisTitleYOffset()
    {
        return customFixedXAxisTitleYOffset;
    }

    public String[] getCustomFixedXAxisText()
    {
        return customFixedXAxisText;
    }

    /**
     * Stores the caller's array by reference, so later edits to that array show here.
     */
    public void setCustomFixedXAxisText(String[] customFixedXAxisText)
    {
        this.customFixedXAxisText = customFixedXAxisText;
    }

    public String getCustomFixedXAxisTitle()
    {
        return customFixedXAxisTitle;
    }

    public void setCustomFixedXAxisTitle(String customFixedXAxisTitle)
    {
        this.customFixedXAxisTitle = customFixedXAxisTitle;
    }

    public SchartTextStyle getCustomFixedXAxisTextStyle()
    {
        return customFixedXAxisTextStyle;
    }

    /**
     * Assigns the reference, unlike the title, label title and separator style setters, which use
     * copyFrom.
     */
    public void setCustomFixedXAxisTextStyle(SchartTextStyle customFixedXAxisTextStyle)
    {
        this.customFixedXAxisTextStyle = customFixedXAxisTextStyle;
    }

    public SchartTextStyle getCustomFixedXAxisTitleStyle()
    {
        return customFixedXAxisTitleStyle;
    }

    public void setCustomFixedXAxisTitleStyle(SchartTextStyle customFixedXAxisTitleStyle)
    {
        this.customFixedXAxisTitleStyle = customFixedXAxisTitleStyle;
    }

    private boolean customFixedXAxisVisible;

    public boolean getCustomXLabelsVisible()
    {
        return customXLabelsVisible;
    }

    public void setCustomXLabelsVisible(boolean customXLabelsVisible)
    {
        this.customXLabelsVisible = customXLabelsVisible;
    }

    private boolean customXLabelsVisible;

    public float getXAxisTextSpace()
    {
        return xAxisTextSpace;
    }

    public void setXAxisTextSpace(float xAxisTextSpace)
    {
        this.xAxisTextSpace = xAxisTextSpace;
    }

    public int getXAxisLabelTitleAlign()
    {
        return xAxisLabelTitleAlign;
    }

    public void setXAxisLabelTitleAlign(int xAxisLabelTitleAlign)
    {
        this.xAxisLabelTitleAlign = xAxisLabelTitleAlign;
    }


    public String getDateFormat()
    {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    public String getDateFormatOfSeperator()
    {
        return dateFormatOfSeperator;
    }

    public void setDateFormatOfSeperator(String dateFormatOfSeperator)
    {
        this.dateFormatOfSeperator = dateFormatOfSeperator;
    }

    /**
     * The bitmap is held by reference, is null until set, and does not affect hashCode.
     */
    public Bitmap getLabelTitleTextBitmap() {
        return labelTitleTextBitmap;
    }

    public void setLabelTitleTextBitmap(Bitmap labelTitleTextBitmap) {
        this.labelTitleTextBitmap = labelTitleTextBitmap;
    }

    private Bitmap labelTitleTextBitmap;

    public boolean getLiveChart() {
        return liveChart;
    }

    public void setLiveChart(boolean liveChart) {
        this.liveChart = liveChart;
    }

    private boolean liveChart;

    /**
     * A double that is 0 by default and is stored exactly as given.
     */
    public double getUserMarkingLineEpocTime() {
        return userMarkingLineEpocTime;
    }

    public void setUserMarkingLineEpocTime(double userMarkingLineEpocTime) {
        this.userMarkingLineEpocTime = userMarkingLineEpocTime;
    }

    public boolean getUserMarkingLineVisible() {
        return userMarkingLineVisible;
    }

    public void setUserMarkingLineVisible(boolean userMarkingLineVisible) {
        this.userMarkingLineVisible = userMarkingLineVisible;
    }

    private double userMarkingLineEpocTime;
    private boolean userMarkingLineVisible = false;

    /**
     * Starts from BaseProperty.hashCode and folds in each listed field with multiplier 31: 1231 or
     * 1237 for booleans, floatToIntBits for floats, Arrays.hashCode for the series array and 0 for
     * null references. Fields not listed, such as the user marking line settings, yAxisCount, the
     * custom fixed text and offsets, liveChart and the bitmap, leave the result unchanged. Setting
     * any listed field changes the value.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // With the default array {0}, Arrays.hashCode gives 31 * 1 + 0 = 31.
        result = prime * result + Arrays.hashCode(associatedSeriesIDs);
        result = prime * result + associatedSeriesIDsCount;
        result = prime * result + Float.floatToIntBits(fillAlpha);
        result = prime * result + Float.floatToIntBits(fillColorB);
        result = prime * result + Float.floatToIntBits(fillColorG);
        result = prime * result + Float.floatToIntBits(fillColorR);
        result = prime * result + xAxisColor;
        result = prime * result
            + ((dateFormat == null) ? 0 : dateFormat.hashCode());
        result = prime * result
            + ((dateFormatOfSeperator == null) ? 0 : dateFormatOfSeperator
                .hashCode());
        result = prime * result + xAxisLabelTitleAlign;
        result = prime * result + Float.floatToIntBits(labelTitleOffset);
        result = prime * result
            + ((xAxisLabelTitle == null) ? 0 : xAxisLabelTitle.hashCode());
        result = prime
            * result
            + ((xAxisLabelTitleTextStyle == null) ? 0
                : xAxisLabelTitleTextStyle.hashCode());
        result = prime * result
            + ((separatorDateFormat == null) ? 0 : separatorDateFormat.hashCode());
        result = prime * result
            + Float.floatToIntBits(separatorLineThickness);
        result = prime * result
            + ((separatorTextStyle == null) ? 0 : separatorTextStyle.hashCode());
        result = prime * result + (separatorVisible ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(spacingAlign);
        result = prime * result + Float.floatToIntBits(spacingAxisLine);
        result = prime * result
            + ((xAxisTitle == null) ? 0 : xAxisTitle.hashCode());
        result = prime
            * result
            + ((xAxisTitleTextStyle == null) ? 0 : xAxisTitleTextStyle
                .hashCode());
        result = prime * result + xAxisLabelAlign;
        result = prime * result + xAxisTitleAlign;
        result = prime * result
            + ((xAxisTextStyle == null) ? 0 : xAxisTextStyle.hashCode());
        // reservedFlagD stays false from its initialiser, so it adds 1237.
        result = prime * result + (reservedFlagD ? 1231 : 1237);
        result = prime * result + separatorSpacingLine;
        result = prime * result + separatorSpacingTop;
        result = prime * result
            + Float.floatToIntBits(separatorLineThickness);
        result = prime * result + Float.floatToIntBits(xAxisStrokeWidth);
        result = prime * result + Float.floatToIntBits(xAxisTextSpace);
        result = prime * result + xAxisDirection;
        result = prime * result + (xAxisVisibleLine ? 1231 : 1237);
        result = prime * result + (xAxisVisibleText ? 1231 : 1237);
        // Only the count of marking indexes is hashed, not the visibleIndex entries.
        result = prime * result + visibleIndexCount;
        result = prime * result + (xAxisVisibleMarking ? 1231 : 1237);
        result = prime * result + (xAxisVisible ? 1231 : 1237);
        result = prime * result + (customXLabelsVisible ? 1231 : 1237);
        result = prime * result + (customFixedXAxisVisible ? 1231 : 1237);
        return result;
    }


}
