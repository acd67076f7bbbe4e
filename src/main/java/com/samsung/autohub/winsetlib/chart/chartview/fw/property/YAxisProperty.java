package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;

import java.util.Arrays;

/**
 * This class describes the YAxis properties.
 */
public class YAxisProperty extends BaseProperty {
    /**
     * Align the YAxis label to left.
     */
    public static final int YAXIS_LABEL_ALIGN_LEFT = 0;
    /**
     * Align the YAxis label to right.
     */
    public static final int YAXIS_LABEL_ALIGN_RIGHT = 1;
    /**
     * Align the YAxis title to Top.
     */
    public static final int TITLE_ALIGN_TOP = 2;
    /**
     * Align the YAxis title to Bottom.
     */
    public static final int TITLE_ALIGN_BOTTOM = 3;
    /**
     * Align the YAxis title to LEFT.
     */
    public static final int TITLE_ALIGN_LEFT = 0;
    /**
     * Align the YAxis title to Right.
     */
    public static final int TITLE_ALIGN_RIGHT = 1;
    /**
     * Align the YAxis title to Center.
     */
    public static final int TITLE_ALIGN_CENTER = 4;
    /**
     * Rounds the YAxis label to nearest .
     */
    public static final int YAXIS_ROUNDING_ROUND = 0;
    /**
     * Rounds the YAxis Label towards upper values.
     */
    public static final int YAXIS_ROUNDING_ROUNDUP = 1;
    /**
     * Rounds the YAxis Label towards lower values.
     */
    public static final int YAXIS_ROUNDING_ROUNDDOWN = 2;
    /**
     * Align the YAxis Label title to Top.
     */
    public static final int LABLE_TITLE_ALIGN_TOP = 0;
    /**
     * Align the YAxis Label title to Bottom.
     */
    public static final int LABLE_TITLE_ALIGN_BOTTOM = 1;
    /**
     * Align the YAxis Label title to Center.
     */
    public static final int LABLE_TITLE_ALIGN_CENTER = 2;
    /**
     * X-axis of the chart.
     */
    public static final int AXIS_TYPE_X = 0; // x axis
    /**
     * The first y-axis of the chart.
     */
    public static final int AXIS_TYPE_Y = 1; // 1st y axis
    /**
     * The second y-axis of the chart.
     */
    public static final int AXIS_TYPE_SECOND_Y = 2; // 2nd y axis
    /**
     * The left y-axis of the chart.
     */
    public static final int AXIS_DIRECTTION_LEFT = 0;
    /**
     * The right y-axis of the chart.
     */
    public static final int AXIS_DIRECTTION_RIGHT = 1;
    /**
     * The top x-axis of the chart.
     */
    public static final int AXIS_DIRECTTION_TOP = 2;
    /**
     * The bottom x-axis of the chart.
     */
    public static final int AXIS_DIRECTTION_BOTTOM = 3;

    /**
     * useManualMarking, manualMarkingValue, visibleIndex and visibleIndexCount are only set
     * together, in setYAxisUseManualMarking.
     */
    private boolean useManualMarking = false;
    private int visibleIndexCount = 0;
    private int visibleIndex[];
    private float fillColorR;
    private float fillColorG;
    private float fillColorB;
    private float fillAlpha;
    /**
     * Color.argb takes alpha first, so this default is black at alpha 1 out of 255, nearly
     * transparent until setYAxisColor replaces it.
     */
    private int yAxisColor = Color.argb(1, 0, 0, 0);
    private float yAxisStrokeWidth = 4;
    /**
     * The three text style objects are created here and never reassigned. Their setters copy into
     * them with copyFrom, so the getters always return these same live instances.
     */
    private SchartTextStyle yAxisTextStyle = new SchartTextStyle();
    private String yAxisTitle = "";
    private String yAxisLabelTitle = "";
    private SchartTextStyle yAxisLabelTitleTextStyle = new SchartTextStyle();
    private int yAxisLabelAlign = YAXIS_LABEL_ALIGN_LEFT;
    /**
     * Default 0 is TITLE_ALIGN_LEFT. The title align constants share values with the label align
     * constants (LEFT 0, RIGHT 1), so the field alone does not say which group a value came from.
     */
    private int yAxisTitleAlign = 0;
    private int yAxisTitleSpacingAlignX = 4;
    private int yAxisTitleSpacingAlignY = 4;
    /**
     * Default 0 is LABLE_TITLE_ALIGN_TOP. The label title group numbers 0..2 differently from the
     * title group, where TOP is 2.
     */
    private int yAxisLabelTitleAlign = 0;
    private int yAxisLabelTitleSpacingAlignX = 4;
    private int yAxisLabelTitleSpacingAlignY = 4;
    private float labelTitleOffsetX = 0f;
    private float labelTitleOffsetY = 0f;

    private float yAxisTitleOffsetX;
    private float yAxisTitleOffsetY;
    private float spacingAxisLine = 20;
    private float spacingAlign = 0;
    private SchartTextStyle yAxisTitleTextStyle = new SchartTextStyle();
    private float yLabelOffsets[];

    /**
     * With the defaults, the axis is tied to series ID 0, and the count of 1 matches the
     * one-element array.
     */
    private int[] associatedSeriesIDs = { 0 };
    /**
     * This count is stored apart from the array length, and the setter does not check that the two
     * agree.
     */
    private int associatedSeriesIDsCount = 1;
    private int autoYLabelCount = 3;
    /**
     * Default 0 is AXIS_DIRECTTION_LEFT.
     */
    private int yAxisDirection;
    private boolean yAxisVisible = true;
    private boolean yAxisVisibleLine = true;
    private boolean yAxisVisibleText = true;
    private boolean yAxisVisibleMarking = true;

    /**
     * The constructor sets this to a zero-length array, never null, so the custom label getters
     * can read its length before any setter runs.
     */
    private String[] customYLabelStrs;
    private String separatorDateFormat;
    private boolean customXLabelsVisible;
    /**
     * Kept only for hashCode. getCustomYLabelStringCount reports the array length, not this value.
     */
    private int customYLabelCount = 0;

    private int yAxisIndex;
    private String dateFormat = null;
    private Bitmap labelTitleTextBitmap = null;
    private boolean liveChart = false;
    private double userMarkingLineEpocTime;
    private boolean userMarkingLineVisible;
    private float yAxisTextSpace;

    /**
     * Constructor for YAxisProperty.
     */
    public YAxisProperty() {
        // customYLabelCount is still 0 here, so this makes an empty array. getCustomYLabelStrs
        // reports it as null until real labels are set.
        customYLabelStrs = new String[customYLabelCount];
    }

    /**
     * Gets the auto label count.
     *
     * @return int
     */
    public int getAutoYLabelCount() {
        return autoYLabelCount;
    }

    /**
     * Updates the auto label.
     *
     * @param autoYLabelCount
     *            sets the number of auto labels
     */
    public void setAutoYLabelCount(int autoYLabelCount) {
        this.autoYLabelCount = autoYLabelCount;
    }

    /**
     * Gets series ids associated to y axis.
     *
     * @return associated series ID's
     */

    public int[] getAssociatedSeriesIDs() {
        // Returns the stored array itself, not a copy, so changes to it show up in this property
        // and in hashCode.
        return associatedSeriesIDs;
    }

    /**
     * Gets the series id count.
     *
     * @return associated series id count
     */

    public int getAssociatedSeriesIDsCount() {
        return associatedSeriesIDsCount;
    }

    /**
     * sets the associated series ids.
     *
     * @param ids
     *            sets the associated series ID's
     * @param count
     *            sets the associated series ID count
     */
    public void setYAxisAssociatedSeriesIds(int ids[], int count) {
        // The count and the array are taken as given. Readers should use the count, which may be
        // smaller than ids.length.
        associatedSeriesIDsCount = count;
        associatedSeriesIDs = ids;
    }

    /**
     * Gets the y axis index.
     *
     * @return y axis index
     */
    public int getYAxisIndex() {
        return yAxisIndex;
    }

    /**
     * Sets the y axis index.
     *
     * @param yAxisIndex
     *            sets the y axis index
     */
    public void setYAxisIndex(int yAxisIndex) {
        this.yAxisIndex = yAxisIndex;
    }

    /**
     * Gets the y axis direction.
     *
     * @return y axis direction
     */
    public int getYAxisDirection() {
        return yAxisDirection;
    }

    /**
     * Sets the y axis direction.
     *
     * @param placeType
     *            sets the y axis direction
     */
    public void setYAxisDirection(int placeType) {
        // Expects one of the AXIS_DIRECTTION_* values. Any int is stored without a range check.
        yAxisDirection = placeType;
    }

    /**
     * Gets the y axis visibility.
     *
     * @return y axis visibility
     */
    public boolean getYAxisVisible() {
        return yAxisVisible;
    }

    /**
     * Sets the y axis visibility.
     *
     * @param yAxisVisible
     *            sets the y axis visibility
     */
    public void setYAxisVisible(boolean yAxisVisible) {
        this.yAxisVisible = yAxisVisible;
    }

    /**
     * Gets the y axis line visibility.
     *
     * @return y axis line visibility
     */
    public boolean getYAxisVisibleLine() {
        return yAxisVisibleLine;
    }

    /**
     * Sets the y axis line visibility.
     *
     * @param yAxisVisibleLine
     *            sets the y axis line visibility
     */
    public void setYAxisVisibleLine(boolean yAxisVisibleLine) {
        this.yAxisVisibleLine = yAxisVisibleLine;
    }

    /**
     * Gets the y axis text visibility.
     *
     * @return y axis text visibility
     */
    public boolean getYAxisVisibleText() {
        return yAxisVisibleText;
    }

    /**
     * Sets the y axis text visibility.
     *
     * @param yAxisVisibleText
     *            sets the y axis text visibility
     */
    public void setYAxisVisibleText(boolean yAxisVisibleText) {
        this.yAxisVisibleText = yAxisVisibleText;
    }

    /**
     * Gets the y axis marking visibility.
     *
     * @return y axis marking visibility
     */
    public boolean getYAxisVisibleMarking() {
        return yAxisVisibleMarking;
    }

    /**
     * Sets the y axis marking visibility.
     *
     * @param yAxisVisibleMarking
     *            sets the y axis marking visibility
     */
    public void setYAxisVisibleMarking(boolean yAxisVisibleMarking) {
        this.yAxisVisibleMarking = yAxisVisibleMarking;
    }

    /**
     * Checks whether manual marking is used for y axis labels.
     *
     * @return flag which indicates if user enabled manual label marking
     */
    public boolean getUseManualMarking() {
        return useManualMarking;
    }

    /**
     * Gets the visible index count for series.
     *
     * @return visible respective index count
     */

    public int getVisibleIndexCount() {
        return visibleIndexCount;
    }

    /**
     * Gets the visible Index for series.
     *
     * @return visible index
     */
    public int[] getVisibleIndex() {
        return visibleIndex;
    }

    /**
     * Gets interval for manual marking.
     *
     * @return interval value for user defined marking
     */
    public int getManualMarkingValue() {
        return manualMarkingValue;
    }

    // 매뉴얼 마킹
    private int manualMarkingValue = 5;

    /**
     * sets the option for using manual marking.
     *
     * @param manualMarking
     *            boolean in which user to set the flag for using manual marking
     * @param manualMarkingValue
     *            interval value of user to set for manual marking
     * @param visibleInd
     *            sets the visible index
     * @param visibleCount
     *            sets the visible index count
     */
    public void setYAxisUseManualMarking(boolean manualMarking,
            int manualMarkingValue, int visibleInd[], int visibleCount) {
        useManualMarking = manualMarking;
        this.manualMarkingValue = manualMarkingValue;
        // The caller's array is stored by reference, and visibleCount is not checked against its
        // length.
        visibleIndex = visibleInd;
        visibleIndexCount = visibleCount;
    }

    /**
     * Gets the fill color of Red.
     *
     * @return fill color of Red
     */
    public float getFillColorR() {
        return fillColorR;
    }

    /**
     * Sets the fill color of Red.
     *
     * @param fillColorR
     *            sets the fill color of Red
     */
    public void setFillColorR(float fillColorR) {
        this.fillColorR = fillColorR;
    }

    /**
     * Gets the fill color of Green.
     *
     * @return fill color of Green
     */
    public float getFillColorG() {
        return fillColorG;
    }

    /**
     * Sets the fill color of Green.
     *
     * @param fillColorG
     *            sets the fill color of Green
     */
    public void setFillColorG(float fillColorG) {
        this.fillColorG = fillColorG;
    }

    /**
     * Gets the fill color of Blue.
     *
     * @return fill color of Blue
     */
    public float getFillColorB() {
        return fillColorB;
    }

    /**
     * Sets the fill color of Blue.
     *
     * @param fillColorB
     *            sets the fill color of Blue
     */
    public void setFillColorB(float fillColorB) {
        this.fillColorB = fillColorB;
    }

    /**
     * Gets the fill alpha value.
     *
     * @return fill alpha
     */
    public float getFillAlpha() {
        return fillAlpha;
    }

    /**
     * Sets the fill alpha value.
     *
     * @param fillAlpha
     *            sets the fill alpha
     */
    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    /**
     * sets the Y Axis Fill color.
     *
     * @param fillcolorR
     *            set the red color
     * @param fillcolorG
     *            set the green color
     * @param fillcolorB
     *            set the blue color
     * @param alpha
     *            set the alpha value
     */
    public void setFillColor(int fillcolorR, int fillcolorG, int fillcolorB,
            int alpha) {
        // Converts 0..255 channel ints to 0..1 floats, for example 128 / 255f ≈ 0.502. Values
        // outside 0..255 are neither clamped nor rejected.
        fillColorR = fillcolorR / 255f;
        fillColorG = fillcolorG / 255f;
        fillColorB = fillcolorB / 255f;
        fillAlpha = alpha / 255f;
    }

    /**
     * Gets the Y Axis color.
     *
     * @return y axis color
     */
    public int getYAxisColor() {
        return yAxisColor;
    }

    /**
     * sets the Y Axis color.
     *
     * @param yAxisColor
     *            sets the Y axis color
     */

    public void setYAxisColor(int yAxisColor) {
        this.yAxisColor = yAxisColor;
    }

    /**
     * Gets the Y Axis stroke width.
     *
     * @return y axis stroke width
     */

    public float getYAxisStrokeWidth() {
        return yAxisStrokeWidth;
    }

    /**
     * sets the Y Axis stroke width.
     *
     * @param yAxisStrokeWidth
     *            sets the Y Axis stroke width
     */
    public void setYAxisStrokeWidth(float yAxisStrokeWidth) {
        this.yAxisStrokeWidth = yAxisStrokeWidth;
    }

    /**
     * Gets the Y Axis TextStyle.
     *
     * @return y axis TextStyle
     */
    public SchartTextStyle getYAxisTextStyle() {
        return yAxisTextStyle;
    }

    /**
     * sets the Y Axis text style.
     *
     * @param textStyle
     *            sets the Y Axis text style
     */
    public void setYAxisTextStyle(SchartTextStyle textStyle) {
        // Copies into the existing style rather than keeping the caller's object, so later edits
        // to textStyle do not reach this axis.
        yAxisTextStyle.copyFrom(textStyle);
    }

    /**
     * Gets the Y Axis title.
     *
     * @return y axis title
     */
    public String getYAxisTitle() {
        return yAxisTitle;
    }

    /**
     * sets the Y Axis title.
     *
     * @param yAxisTitle
     *            sets the Y Axis title
     */
    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    /**
     * Gets the Y Axis title alignment.
     *
     * @return y axis title alignment
     */
    public int getYAxisTitleAlign() {
        return yAxisTitleAlign;
    }

    /**
     * sets the Y Axis title align.
     *
     * @param yAxisTitleAlign
     *            sets the Y Axis title alignment
     */
    public void setYAxisTitleAlign(int yAxisTitleAlign) {
        this.yAxisTitleAlign = yAxisTitleAlign;
    }

    /**
     * Gets the Y Axis title spacing align in y-axis direction.
     *
     * @return y axis title spacing align y
     */
    public int getYAxisTitleSpacingAlignY() {
        return yAxisTitleSpacingAlignY;
    }

    /**
     * Gets the Y Axis title spacing align in x-axis direction.
     *
     * @return y axis title spacing align x
     */
    public int getYAxisTitleSpacingAlignX() {
        return yAxisTitleSpacingAlignX;
    }

    /**
     * Sets the Y Axis title spacing align in xy axis direction.
     *
     * @param yAxisTitleSpacingAlignX
     *            sets y axis title spacing align in x-axis
     * @param yAxisTitleSpacingAlignY
     *            sets y axis title spacing align in y-axis
     */
    public void setYAxisTitleSpacingAlign(int yAxisTitleSpacingAlignX,
            int yAxisTitleSpacingAlignY) {
        this.yAxisTitleSpacingAlignX = yAxisTitleSpacingAlignX;
        this.yAxisTitleSpacingAlignY = yAxisTitleSpacingAlignY;
    }

    /**
     * Sets the Y Axis title offset in xy axis direction.
     *
     * @param offsetX
     *            sets Y Axis title offset in x axis
     * @param offsetY
     *            sets Y Axis title offset in y axis
     */
    public void setYAxisTitleOffset(float offsetX, float offsetY) {
        yAxisTitleOffsetX = offsetX;
        yAxisTitleOffsetY = offsetY;
    }

    /**
     * Gets the Y Axis title offset in x-axis direction.
     *
     * @return y axis title offset X
     */
    public float getYAxisTitleOffsetX() {
        return yAxisTitleOffsetX;
    }

    /**
     * Gets the Y Axis title offset in y-axis direction.
     *
     * @return y axis title offset Y
     */
    public float getYAxisTitleOffsetY() {
        return yAxisTitleOffsetY;
    }

    /**
     * Gets the spacing axis line.
     *
     * @return spacing axis line
     */
    public float getSpacingAxisLine() {
        return spacingAxisLine;
    }

    /**
     * sets the spacing axis line.
     *
     * @param spacingAxisLine
     *            sets the spacing axis line
     */
    public void setSpacingAxisLine(float spacingAxisLine) {
        this.spacingAxisLine = spacingAxisLine;
    }

    /**
     * Gets the spacing alignment.
     *
     * @return spacing align
     */
    public float getSpacingAlign() {
        return spacingAlign;
    }

    /**
     * sets the spacing alignment.
     *
     * @param spacingAlign
     *            sets the spacing alignment
     */
    public void setSpacingAlign(float spacingAlign) {
        this.spacingAlign = spacingAlign;
    }

    /**
     * Gets the Y Axis title text style.
     *
     * @return y axis title text style
     */
    public SchartTextStyle getYAxisTitleTextStyle() {
        return yAxisTitleTextStyle;
    }

    /**
     * sets the Y Axis title text style.
     *
     * @param yAxisTitleTextStyle
     *            sets the Y axis title text style
     */
    public void setYAxisTitleTextStyle(SchartTextStyle yAxisTitleTextStyle) {
        this.yAxisTitleTextStyle.copyFrom(yAxisTitleTextStyle);
    }

    /**
     * Gets the Y Axis label alignment.
     *
     * @return y axis label align
     */
    public int getYAxisLabelAlign() {
        return yAxisLabelAlign;
    }

    /**
     * sets the Y Axis label alignment.
     *
     * @param yAxisLabelAlign
     *            sets the Y Axis label Align
     */
    public void setYAxisLabelAlign(int yAxisLabelAlign) {
        this.yAxisLabelAlign = yAxisLabelAlign;
    }

    /**
     * Gets the Y Axis label offsets.
     *
     * @return y label offsets
     */

    public float[] getYLabelOffsets() {
        return yLabelOffsets;
    }

    /**
     * sets the Y Axis label offsets.
     *
     * @param yLabelOffsets
     *            sets the Y axis label offsets
     */
    public void setYLabelOffsets(float yLabelOffsets[]) {
        this.yLabelOffsets = yLabelOffsets;
    }

    /**
     * Gets the Y Axis label title.
     *
     * @return y axis label title
     */

    public String getyAxisLabelTitle() {
        return yAxisLabelTitle;
    }

    /**
     * sets the Y Axis label title.
     *
     * @param yAxisLabelTitle
     *            sets the Y axis label title
     */

    public void setYAxisLabelTitle(String yAxisLabelTitle) {
        this.yAxisLabelTitle = yAxisLabelTitle;
    }

    /**
     * Gets the Y Axis label title text style.
     *
     * @return y axis label title text style
     */
    public SchartTextStyle getYAxisLabelTitleTextStyle() {
        return yAxisLabelTitleTextStyle;
    }

    /**
     * Sets the Y Axis label title text style.
     *
     * @param yAxisLabelTitleTextStyle
     *            sets the Y Axis label text style
     */

    public void setYAxisLabelTitleTextStyle(
            SchartTextStyle yAxisLabelTitleTextStyle) {
        this.yAxisLabelTitleTextStyle.copyFrom(yAxisLabelTitleTextStyle);
    }

    /**
     * Gets the label title offset in x-axis direction.
     *
     * @return label title offset x
     */
    public float getLabelTitleOffsetX() {
        return labelTitleOffsetX;
    }

    /**
     * Gets the label title offset in y-axis direction.
     *
     * @return label title offset y
     */
    public float getLabelTitleOffsetY() {
        return labelTitleOffsetY;
    }

    /**
     * sets the label title offset in xy axis direction.
     *
     * @param labelTitleOffsetX
     *            sets label title offset x-axis
     * @param labelTitleOffsetY
     *            sets label title offset y-axis
     */
    public void setLabelTitleOffset(float labelTitleOffsetX,
            float labelTitleOffsetY) {
        this.labelTitleOffsetX = labelTitleOffsetX;
        this.labelTitleOffsetY = labelTitleOffsetY;
    }

    /**
     * Gets the custom Y Label strings.
     *
     * @return custom y label strings
     */
    public String[] getCustomYLabelStrs() {
        // An empty array is reported as null, so callers must check for null rather than for
        // length 0. strs passed to setCustomYLabelStrs must not be null, or this length read
        // throws.
        if (customYLabelStrs.length == 0) { // empty
            return null;
        } else {
            return customYLabelStrs;
        }
    }

    /**
     * Gets the custom Y Label string count.
     *
     * @return custom y label strings count
     */
    public int getCustomYLabelStringCount() {
        // Derived from the array length, so it stays correct even when the count given to
        // setCustomYLabelStrs differs.
        return customYLabelStrs.length;
    }

    /**
     * sets the custom Y Label string.
     *
     * @param strs
     *            sets the custom Y Label String
     * @param count
     *            sets the custom Y Label String count
     */
    public void setCustomYLabelStrs(String[] strs, int count) {
        // The array is kept by reference, and count is recorded only for hashCode.
        customYLabelStrs = strs;
        customYLabelCount = count;
    }

    /**
     * Gets the separator date format.
     *
     * @return separator date format
     */
    public String getSeparatorDateFormat() {
        return separatorDateFormat;
    }

    /**
     * sets the custom separator date format.
     *
     * @param format
     *            sets the separator date format
     */
    public void setSeparatorDateFormat(String format) {
        separatorDateFormat = format;
    }

    /**
     * Gets the custom X label visibility.
     *
     * @return custom x labels visibility
     */
    public boolean getCustomXLabelsVisible() {
        return customXLabelsVisible;
    }

    /**
     * sets the custom X Label visibility.
     *
     * @param customXLabelVisible
     *            sets if the custom x labels are visible
     */
    public void setCustomXLabelsVisible(boolean customXLabelVisible) {
        customXLabelsVisible = customXLabelVisible;
    }

    /**
     * Gets the Y Axis Label title align.
     *
     * @return y axis label title align
     */
    public int getYAxisLabelTitleAlign() {
        return yAxisLabelTitleAlign;
    }

    /**
     * sets the Y Axis Label title align.
     *
     * @param yAxisLabelTitleAlign
     *            sets the Y axis label title align
     */
    public void setYAxisLabelTitleAlign(int yAxisLabelTitleAlign) {
        this.yAxisLabelTitleAlign = yAxisLabelTitleAlign;
    }

    /**
     * Gets the Y Axis Label title spacing in x-axis direction.
     *
     * @return y axis label spacing align x
     */
    public int getYAxisLabelTitleSpacingAlignX() {
        return yAxisLabelTitleSpacingAlignX;
    }

    /**
     * Gets the Y Axis Label title spacing in y-axis direction.
     *
     * @return y axis label spacing align y
     */
    public int getYAxisLabelTitleSpacingAlignY() {
        return yAxisLabelTitleSpacingAlignY;
    }

    /**
     * sets the Y Axis Label title spacing align.
     *
     * @param yAxisLabelTitleSpacingAlignX
     *            sets y axis label title spacing align in x-axis direction
     * @param yAxisLabelTitleSpacingAlignY
     *            sets y axis label title spacing align in y-axis direction
     */
    public void setYAxisLabelTitleSpacingAlign(
            int yAxisLabelTitleSpacingAlignX, int yAxisLabelTitleSpacingAlignY) {
        this.yAxisLabelTitleSpacingAlignX = yAxisLabelTitleSpacingAlignX;
        this.yAxisLabelTitleSpacingAlignY = yAxisLabelTitleSpacingAlignY;
    }

    /**
     * Gets the Y Axis date format.
     *
     * @return y axis date format
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * sets the Y Axis date format.
     *
     * @param dateFormat
     *            date format
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Gets the Y Axis label title text bitmap.
     *
     * @return y axis label title text bitmap
     */
    public Bitmap getLabelTitleTextBitmap() {
        return labelTitleTextBitmap;
    }

    /**
     * sets the Y Axis label title text bitmap.
     *
     * @param labelTitleTextBitmap
     *            sets the Y Axis label title text bitmap
     */
    public void setLabelTitleTextBitmap(Bitmap labelTitleTextBitmap) {
        this.labelTitleTextBitmap = labelTitleTextBitmap;
    }

    /**
     * Gets the live chart option.
     *
     * @return live chart
     */
    public boolean getLiveChart() {
        return liveChart;
    }

    /**
     * Sets the live chart option.
     *
     * @param liveChart
     *            sets live chart flag
     */
    public void setLiveChart(boolean liveChart) {
        this.liveChart = liveChart;
    }

    /**
     * Gets the user marking line epoch time.
     *
     * @return user marking line epoch time
     */
    public double getUserMarkingLineEpocTime() {
        return userMarkingLineEpocTime;
    }

    /**
     * Sets the user marking line epoch time.
     *
     * @param userMarkingLineEpocTime
     *            sets user marking line epoch time
     */
    public void setUserMarkingLineEpocTime(double userMarkingLineEpocTime) {
        this.userMarkingLineEpocTime = userMarkingLineEpocTime;
    }

    /**
     * Gets the user marking line visibility.
     *
     * @return user marking visible option
     */
    public boolean getUserMarkingLineVisible() {
        return userMarkingLineVisible;
    }

    /**
     * sets the user marking line visibility.
     *
     * @param userMarkingLineVisible
     *            sets user visible marking line visibility
     */
    public void setUserMarkingLineVisible(boolean userMarkingLineVisible) {
        this.userMarkingLineVisible = userMarkingLineVisible;
    }

    /**
     * Only some fields take part. yAxisIndex, autoYLabelCount, the title offsets, both
     * spacing-align pairs, labelTitleTextBitmap, the user marking line fields and yAxisTextSpace
     * do not change the hash. The fields are folded in with the usual 31 * result + field pattern,
     * starting from the parent's hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Arrays.hashCode gives 0 for a null array and hashes every element, not just the first
        // associatedSeriesIDsCount.
        result = (prime * result) + Arrays.hashCode(associatedSeriesIDs);
        result = (prime * result) + associatedSeriesIDsCount;
        // floatToIntBits hashes the exact bit pattern, so 0.0f and -0.0f give different hashes.
        result = (prime * result) + Float.floatToIntBits(fillAlpha);
        result = (prime * result) + Float.floatToIntBits(fillColorB);
        result = (prime * result) + Float.floatToIntBits(fillColorG);
        result = (prime * result) + Float.floatToIntBits(fillColorR);
        result = (prime * result) + yAxisColor;
        // Hashes the whole label array; the zero-length default hashes to 1.
        result = (prime * result) + Arrays.hashCode(customYLabelStrs);
        result = (prime * result) + customYLabelCount;
        result = (prime * result)
                + ((dateFormat == null) ? 0 : dateFormat.hashCode());
        result = (prime * result) + yAxisLabelTitleAlign;
        result = (prime * result) + Float.floatToIntBits(labelTitleOffsetX);
        result = (prime * result) + Float.floatToIntBits(labelTitleOffsetY);
        result = (prime * result)
                + ((yAxisLabelTitle == null) ? 0 : yAxisLabelTitle.hashCode());
        result = (prime * result)
                + ((yAxisLabelTitleTextStyle == null) ? 0
                        : yAxisLabelTitleTextStyle.hashCode());
        result = (prime * result)
                + ((separatorDateFormat == null) ? 0 : separatorDateFormat
                        .hashCode());
        result = (prime * result) + Float.floatToIntBits(spacingAlign);
        result = (prime * result) + Float.floatToIntBits(spacingAxisLine);
        result = (prime * result)
                + ((yAxisTitle == null) ? 0 : yAxisTitle.hashCode());
        result = (prime * result)
                + ((yAxisTitleTextStyle == null) ? 0 : yAxisTitleTextStyle
                        .hashCode());
        result = (prime * result) + yAxisLabelAlign;
        result = (prime * result) + yAxisTitleAlign;
        result = (prime * result) + Arrays.hashCode(yLabelOffsets);
        result = (prime * result)
                + ((yAxisTextStyle == null) ? 0 : yAxisTextStyle.hashCode());
        // 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
        result = (prime * result) + (useManualMarking ? 1231 : 1237);
        result = (prime * result) + manualMarkingValue;
        result = (prime * result) + Float.floatToIntBits(yAxisStrokeWidth);
        result = (prime * result) + yAxisDirection;
        result = (prime * result) + (yAxisVisibleLine ? 1231 : 1237);
        result = (prime * result) + (yAxisVisibleText ? 1231 : 1237);
        result = (prime * result) + Arrays.hashCode(visibleIndex);
        result = (prime * result) + visibleIndexCount;
        result = (prime * result) + (yAxisVisibleMarking ? 1231 : 1237);
        result = (prime * result) + (yAxisVisible ? 1231 : 1237);
        result = (prime * result) + (liveChart ? 1231 : 1237);
        result = (prime * result) + (customXLabelsVisible ? 1231 : 1237);
        return result;
    }

    /**
     * Gets the space between the y axis text.
     *
     * @return y axis text space
     */
    public float getYAxisTextSpace() {
        return yAxisTextSpace;
    }

    /**
     * sets the space between the y axis text.
     *
     * @param yAxisTextSpace
     *            sets the space between the y axis text
     */
    public void setYAxisTextSpace(float yAxisTextSpace) {
        this.yAxisTextSpace = yAxisTextSpace;
    }
}
