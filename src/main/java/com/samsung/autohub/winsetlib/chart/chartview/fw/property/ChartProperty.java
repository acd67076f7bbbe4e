/*
 * Holds the settings a chart view reads for its layout and look: size, position and padding, where
 * the graph area sits inside the chart, background colors, optional background bands with their
 * texts and styles, title and separator settings, goal label colors and two listeners. Background
 * colors are kept twice, as packed ints and as separate red, green, blue and alpha parts, and the
 * two forms are never synced. No setter checks ranges or copies the arrays it is given. Only the
 * two-argument bottom-offset setter writes a field it is not named for. equals and hashCode cover
 * the look and layout fields only, so listeners, offsets and several flags can differ between
 * equal objects.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFirstDrawListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;

import java.util.Arrays;

public class ChartProperty extends BaseProperty {

    /**
     * Named values for markingLineBase, which starts at MAJOR_LINE_BASE; setMarkingLineBase stores
     * any int without checking it against these two.
     */
    public static final int MAJOR_LINE_BASE = 0;
    public static final int MINOR_LINE_BASE = 1;

    private boolean autoScrollToFocus = false;
    private boolean customXLabel = false;
    /**
     * Two-slot array: slot 0 holds the goal-achieved x-label color and slot 1 the goal-missed one.
     * The field starts null, but the constructor replaces it with a zero-filled array and nothing
     * later sets it back to null, so both getters return 0 until a color is set.
     */
    private int[] goalXLabelColors = null;
    private int numOfY = 0;

    /**
     * Both listeners are held by plain reference, start null and take no part in equals or
     * hashCode.
     */
    private ChartFirstDrawListener firstDrawChartListener = null;

    private ChartFocusedListener historySelectListener;

    /**
     * Offsets of the graph area within the chart. The bottom one is tied to graphOffsetEnable by
     * setGraphBottomOffset(boolean, float). None of these four offsets, nor yAxisClipRectHeight,
     * is compared in equals.
     */
    private float graphBottomOffset = 0;
    private float graphTopOffset = 0;
    private float graphLeftOffset = 0;
    private float graphRightOffset = 0;
    private float yAxisClipRectHeight = 0;
    private boolean graphOffsetEnable = false;
    /**
     * Packed color ints, independent of the per-channel background fields below: setting one form
     * never updates the other, and these two are not part of equals or hashCode.
     */
    private int chartBgColor;
    private int graphBgColor;
    private float width;
    private float height;
    private float posX;
    private float posY;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    /**
     * Kept apart from graphBottomOffset. setGraphBottomOffset never touches it, and it is not
     * compared in equals.
     */
    private float fixedBottomOffset = 0;

    /**
     * Default graph background is an opaque mid grey (150, 150, 150, alpha 255). These are ints,
     * but their getters return them widened to float.
     */
    private int graphBackgroundColorR = 150;
    private int graphBackgroundColorG = 150;
    private int graphBackgroundColorB = 150;
    private int graphBackgroundAlpha = 255;

    /**
     * Default chart background is opaque black (0, 0, 0, alpha 255).
     */
    private int chartBackGroundColorR = 0;
    private int chartBackGroundColorG = 0;
    private int chartBackGroundColorB = 0;
    private int chartBackGroundAlpha = 255;

    /**
     * Starts true and is read and written through isIsinteraction and setIsinteraction; it is not
     * part of equals.
     */
    private boolean interactionEnabled = true;

    /**
     * Stored by reference, so later writes into the caller's array show through here. equals
     * compares contents with Arrays.equals, so two properties holding separate arrays with equal
     * elements are equal. The colors array and the values array are not checked against each other
     * for length.
     */
    private int[] graphBackGroundColors = null;

    private float[] graphBackGroundValues = null;

    /**
     * Three arrays describing background texts, their values and their styles. Like the arrays
     * above, they are stored by reference and their lengths are not checked against one another.
     */
    private String[] graphBackGroundTexts = null;
    private float[] graphBackGroundTextValues = null;
    private SchartTextStyle[] graphBackGroundTextStyles = null;

    private boolean graphTitleVisible = false;
    private boolean graphSeparatorVisible = false;

    /**
     * Starts as a fresh style, so the getter returns non-null unless null is passed to the setter.
     * equals and hashCode both accept null here.
     */
    private SchartTextStyle graphTitleTextStyle = new SchartTextStyle();

    /**
     * Defaults to Color.TRANSPARENT, a fully transparent color, with a width of 1.
     */
    private int graphSeparatorColor = Color.TRANSPARENT;
    private float graphSeparatorWidth = 1;
    private Bitmap graphBackgroundImage = null;
    private int markingLineBase = MAJOR_LINE_BASE;

    /**
     * Starts at -1 and is stored as given; no setter checks its range.
     */
    private int maxInclueGoalExceedDataCount = -1;

    /**
     * Both reveal flags are compared in equals but left out of hashCode. Equal objects still hash
     * alike, because the hash uses only fields that equals also compares.
     */
    private boolean revealEnabled = false;
    private boolean centerReveal = false;

    /**
     * Repeats the field initializer defaults, with one change: goalXLabelColors becomes a new
     * two-slot array instead of null, so the goal-label getters can index it on a fresh object.
     */
    public ChartProperty() {
        super();
        autoScrollToFocus = false;
        numOfY = 0;
        customXLabel = false;
        goalXLabelColors = new int[2];

        graphBottomOffset = 0;
        graphTopOffset = 0;
        graphLeftOffset = 0;
        graphRightOffset = 0;
        yAxisClipRectHeight = 0;
    }

    /**
     * Sets the flag and the offset together. For example, (true, 12) stores flag true and offset
     * 12, while (false, 12) stores flag false and offset 0, so the value is dropped whenever the
     * flag is off.
     */
    public void setGraphBottomOffset(boolean enable, float val) {
        graphOffsetEnable = enable;
        if (enable) {
            graphBottomOffset = val;
        } else {
            graphBottomOffset = 0;
        }
    }

    /**
     * Leaves graphOffsetEnable untouched, so after this call isGraphOffsetEnable can be false
     * while the offset is nonzero.
     */
    public void setGraphBottomOffset(float val) {
        graphBottomOffset = val;
    }

    public boolean isGraphOffsetEnable() {
        return graphOffsetEnable;
    }

    public float getGraphBottomOffset() {
        return graphBottomOffset;
    }

    public float getGraphTopOffset() {
        return graphTopOffset;
    }

    public void setGraphTopOffset(float val) {
        graphTopOffset = val;
    }

    public float getGraphLeftOffset() {
        return graphLeftOffset;
    }

    public void setGraphLeftOffset(float val) {
        graphLeftOffset = val;
    }

    public float getGraphRightOffset() {
        return graphRightOffset;
    }

    public void setGraphRightOffset(float val) {
        graphRightOffset = val;
    }

    public float getYAxisClipRectHeight() {
        return yAxisClipRectHeight;
    }

    public void setYAxisClipRectHeight(float val) {
        yAxisClipRectHeight = val;
    }

    /**
     * Stored as given; no check for zero or negative counts. It starts at 0.
     */
    public void setnumOfY(int val) {
        numOfY = val;
    }

    public int getnumOfY() {
        return numOfY;
    }

    public void setautoScrollToFocus(boolean val) {
        autoScrollToFocus = val;
    }

    public boolean getautoScrollToFocus() {
        return autoScrollToFocus;
    }

    public boolean iscustomXLabel() {
        return customXLabel;
    }

    public void setisCustomXLabel(boolean val) {
        customXLabel = val;
    }

    /**
     * Reads slot 0. The array is never null after construction, so this indexing cannot throw.
     */
    public int getGoalAchievedXLabelColor() {
        return goalXLabelColors[0];
    }

    /**
     * Creates the two-slot array if it is absent, then writes only slot 0, leaving the missed
     * color in slot 1 as it was.
     */
    public void setGoalAchievedXLabelColor(int goal) {
        if (goalXLabelColors == null)
            goalXLabelColors = new int[2];
        goalXLabelColors[0] = goal;
    }

    public int getGoalMissedXLabelColor() {
        return goalXLabelColors[1];
    }

    /**
     * Same as the achieved setter, but writes slot 1 and leaves slot 0 as it was.
     */
    public void setGoalMissedXLabelColor(int goal) {
        if (goalXLabelColors == null)
            goalXLabelColors = new int[2];
        goalXLabelColors[1] = goal;
    }

    /**
     * Chart Backgrnd Color Get
     *
     * @return Color
     */
    public int getChartBgColor() {
        return chartBgColor;
    }

    /**
     * Chart Backgroud Color Set
     *
     * @param color
     */
    public void setChartBgColor(int color) {
        // Stores only the packed int; the chart background R, G, B and alpha fields keep their
        // values.
        chartBgColor = color;
    }

    /**
     * Graph Backgrnd Color Get
     *
     * @return Color
     */
    public int getGraphBgColor() {
        return graphBgColor;
    }

    /**
     * Graph Backgroud Color Set
     *
     * @param color
     */
    public void setGraphBgColor(int color) {
        // Stores only the packed int; the graph background R, G, B and alpha fields keep their
        // values.
        graphBgColor = color;
    }

    /**
     * Width Get
     *
     * @return Width
     */
    public float getWidth() {
        return width;
    }

    /**
     * Width Set
     *
     * @param width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Height Get
     *
     * @return Height
     */
    public float getHeight() {
        return height;
    }

    /**
     * Height Set
     *
     * @param height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Position X Get
     *
     * @return Position X
     */
    public float getPosX() {
        return posX;
    }

    /**
     * Position X Set
     *
     * @param posX
     */
    public void setPosX(float posX) {
        this.posX = posX;
    }

    /**
     * Position Y Get
     *
     * @return Position Y
     */
    public float getPosY() {
        return posY;
    }

    /**
     * Position Y Set
     *
     * @param posY
     */
    public void setPosY(float posY) {
        this.posY = posY;
    }

    /**
     * Padding Left Get
     *
     * @return Padding Left
     */
    public float getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Padding Left Set
     *
     * @param paddingLeft
     */
    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * Padding Right Get
     *
     * @return Padding Right
     */
    public float getPaddingRight() {
        return paddingRight;
    }

    /**
     * Padding Right Set
     *
     * @param paddingRight
     */
    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Padding Top Get
     *
     * @return Padding Top
     */
    public float getPaddingTop() {
        return paddingTop;
    }

    /**
     * Padding Top Set
     *
     * @param paddingTop
     */
    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Padding Bottom Get
     *
     * @return Padding Bottom
     */
    public float getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Padding Bottom Set
     *
     * @param paddingBottom
     */
    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Bottom Offset Get
     *
     * @return BottomOffSet
     */
    public float getFixedBottomOffset() {
        return fixedBottomOffset;
    }

    /**
     * Bottom Offset Set
     */
    public void setFixedBottomOffset(float offset) {
        // Independent of graphBottomOffset and graphOffsetEnable; nothing else changes when this
        // is set.
        fixedBottomOffset = offset;
    }

    /**
     * Graph Backgrnd Color-r Get
     *
     * @return Graph Backgrnd Color-r
     */
    public float getGraphBackgroundColorR() {
        // The stored int is widened to float on return; for example, the default 150 comes back as
        // 150.0f.
        return graphBackgroundColorR;
    }

    /**
     * Graph Backgrnd Color-r Set
     *
     * @param Graph Backgrnd Color-r
     */
    public void setGraphBackgroundColorR(int graphBackgroundColorR) {
        // No range check, so values outside 0 to 255 are stored as given.
        this.graphBackgroundColorR = graphBackgroundColorR;
    }

    /**
     * Graph Backgrnd Color-g Get
     *
     * @return Graph Backgrnd Color-g
     */
    public float getGraphBackgroundColorG() {
        return graphBackgroundColorG;
    }

    /**
     * Graph Backgrnd Color-g Set
     *
     * @param Graph Backgrnd Color-g
     */
    public void setGraphBackgroundColorG(int graphBackgroundColorG) {
        this.graphBackgroundColorG = graphBackgroundColorG;
    }

    /**
     * Graph Backgrnd Color-b Get
     *
     * @return Graph Backgrnd Color-b
     */
    public float getGraphBackgroundColorB() {
        return graphBackgroundColorB;
    }

    /**
     * Graph Backgrnd Color-b Set
     *
     * @param Graph Backgrnd Color-b
     */
    public void setGraphBackgroundColorB(int graphBackgroundColorB) {
        this.graphBackgroundColorB = graphBackgroundColorB;
    }

    /**
     * Graph Backgrnd Alpha Get
     *
     * @return Graph Backgrnd Alpha
     */
    public float getGraphBackgroundAlpha() {
        return graphBackgroundAlpha;
    }

    /**
     * Graph Backgrnd Alpha Set
     *
     * @param Graph Backgrnd Color-a
     */
    public void setGraphBackgroundAlpha(int graphBackgroundAlpha) {
        this.graphBackgroundAlpha = graphBackgroundAlpha;
    }

    /**
     * Writes all four channel fields in one call. The packed graphBgColor is left unchanged.
     */
    public void setGraphBackgroundColor(int r, int g, int b, int a) {
        graphBackgroundColorR = r;
        graphBackgroundColorG = g;
        graphBackgroundColorB = b;
        graphBackgroundAlpha = a;
    }

    /**
     * Marking Line Base Get
     *
     * @return Major Line / Minor Line
     */
    public int getMarkingLineBase() {
        return markingLineBase;
    }

    /**
     * Marking Line Base Set
     *
     * @param base Major Line / Minor Line
     */
    public void setMarkingLineBase(int base) {
        // Accepts any int. Only MAJOR_LINE_BASE and MINOR_LINE_BASE are named here.
        markingLineBase = base;
    }

    public Bitmap getGraphBackgroundImage() {
        return graphBackgroundImage;
    }

    public void setGraphBackgroundImage(Bitmap graphImage) {
        // Stores the bitmap reference. equals compares it through the bitmap's own equals, and
        // null matches only null.
        this.graphBackgroundImage = graphImage;
    }

    /**
     * Chart Backgrnd Color-r Get
     *
     * @return Chart Backgrnd Color-r
     */
    public float getChartBackGroundColorR() {
        return chartBackGroundColorR;
    }

    /**
     * Chart Backgrnd Color-r Set
     *
     * @param Chart Backgrnd Color-r
     */
    public void setChartBackGroundColorR(int chartBackGroundColorR) {
        this.chartBackGroundColorR = chartBackGroundColorR;
    }

    /**
     * Chart Backgrnd Color-g Get
     *
     * @return Chart Backgrnd Color-g
     */
    public float getChartBackGroundColorG() {
        return chartBackGroundColorG;
    }

    /**
     * Chart Backgrnd Color-g Set
     *
     * @param Chart Backgrnd Color-g
     */
    public void setChartBackGroundColorG(int chartBackGroundColorG) {
        this.chartBackGroundColorG = chartBackGroundColorG;
    }

    /**
     * Chart Backgrnd Color-b Get
     *
     * @return Chart Backgrnd Color-b
     */
    public float getChartBackGroundColorB() {
        return chartBackGroundColorB;
    }

    /**
     * Chart Backgrnd Color-b Set
     *
     * @param Chart Backgrnd Color-b
     */
    public void setChartBackGroundColorB(int chartBackGroundColorB) {
        this.chartBackGroundColorB = chartBackGroundColorB;
    }

    /**
     * Chart Backgrnd Alpha Get
     *
     * @return Chart Backgrnd Alpha
     */
    public float getChartBackGroundAlpha() {
        return chartBackGroundAlpha;
    }

    /**
     * Chart Backgrnd Alpha Set
     *
     * @param Chart Backgrnd Color-a
     */
    public void setChartBackGroundAlpha(int chartBackGroundAlpha) {
        this.chartBackGroundAlpha = chartBackGroundAlpha;
    }

    /**
     * Graph Backgrnd Color-arr Get
     *
     * @return Graph Backgrnd Color-arr
     */
    public int[] getGraphBackGroundColors() {
        return graphBackGroundColors;
    }

    /**
     * Graph Backgrnd Color-arr Set
     *
     * @param Graph Backgrnd Color-arr
     */
    public void setGraphBackGroundColors(int[] graphBackGroundColors) {
        // Keeps the caller's array itself, so later changes to its elements alter this property
        // and its equals result.
        this.graphBackGroundColors = graphBackGroundColors;
    }

    /**
     * Graph Backgrnd Value-arr Get
     *
     * @return Graph Backgrnd Value-arr
     */
    public float[] getGraphBackGroundValues() {
        return graphBackGroundValues;
    }

    /**
     * Graph Backgrnd Value-arr Set
     *
     * @param Graph Backgrnd Value-arr
     */
    public void setGraphBackGroundValues(float[] graphBackGroundValues) {
        this.graphBackGroundValues = graphBackGroundValues;
    }

    /**
     * Graph Backgrnd Text-arr Get
     *
     * @return Graph Backgrnd Text-arr
     */
    public String[] getGraphBackGroundTexts() {
        return graphBackGroundTexts;
    }

    /**
     * Graph Backgrnd Text-arr Set
     *
     * @param Graph Backgrnd Text-arr
     */
    public void setGraphBackGroundTexts(String[] graphBackGroundTexts) {
        this.graphBackGroundTexts = graphBackGroundTexts;
    }

    /**
     * Graph Backgrnd TextValue-arr Get
     *
     * @return Graph Backgrnd TextValue-arr
     */
    public float[] getGraphBackGroundTextValues() {
        return graphBackGroundTextValues;
    }

    /**
     * Graph Backgrnd TextValue-arr Set
     *
     * @param Graph Backgrnd TextValue-arr
     */
    public void setGraphBackGroundTextValues(float[] graphBackGroundTextValues) {
        this.graphBackGroundTextValues = graphBackGroundTextValues;
    }

    /**
     * Graph Backgrnd TextStyle-arr Get
     *
     * @return Graph Backgrnd TextStyle-arr
     */
    public SchartTextStyle[] getGraphBackGroundTextStyles() {
        return graphBackGroundTextStyles;
    }

    /**
     * Graph Backgrnd TextStyle-arr Set
     *
     * @param Graph Backgrnd TextStyle-arr
     */
    public void setGraphBackGroundTextStyles(SchartTextStyle[] graphBackGroundTextStyles) {
        this.graphBackGroundTextStyles = graphBackGroundTextStyles;
    }

    /**
     * Chart counterpart of setGraphBackgroundColor: it sets all four channel fields and leaves the
     * packed chartBgColor unchanged.
     */
    public void setChartBackgroundColor(int r, int g, int b, int a) {
        chartBackGroundColorR = r;
        chartBackGroundColorG = g;
        chartBackGroundColorB = b;
        chartBackGroundAlpha = a;
    }

    /**
     * Graph Title TextStyle Get
     *
     * @return SchartTextStyle
     */
    public SchartTextStyle getGraphTitleTextStyle() {
        return graphTitleTextStyle;
    }

    /**
     * Graph Title TextStyle Set
     *
     * @param SchartTextStyle
     */
    public void setGraphTitleTextStyle(SchartTextStyle graphTitleTextStyle) {
        // Null is accepted. equals then matches only another null style, and hashCode counts it as
        // 0.
        this.graphTitleTextStyle = graphTitleTextStyle;
    }

    /**
     * Graph Separator Width
     *
     * @return Graph Separator Width
     */
    public float getGraphSeparatorWidth() {
        return graphSeparatorWidth;
    }

    /**
     * Graph Separator Width Set
     *
     * @param Graph Separator Width
     */
    public void setGraphSeparatorWidth(float graphsaperatorWidth) {
        graphSeparatorWidth = graphsaperatorWidth;
    }

    /**
     * Graph Separator Color
     *
     * @return Graph Separator Color
     */
    public int getGraphSeparatorColor() {
        return graphSeparatorColor;
    }

    /**
     * Graph Separator Color Set
     *
     * @param Graph Separator Color
     */
    public void setGraphSeparatorColor(int graphsaperatorColor) {
        graphSeparatorColor = graphsaperatorColor;
    }

    /**
     * get MaxInclueGoalExceedDataCount
     */
    public int getMaxInclueGoalExceedDataCount() {
        return maxInclueGoalExceedDataCount;
    }

    /**
     * set MaxInclueGoalExceedDataCount
     */
    public void setMaxInclueGoalExceedDataCount(int val) {
        // Stored as given. The default of -1 stays until this is called.
        maxInclueGoalExceedDataCount = val;
    }

    /**
     *  Interaction Enabled
     *
     * @return Interaction Enabled
     */
    public boolean isIsinteraction() {
        // Reads interactionEnabled despite the method name. This flag is not compared in equals.
        return interactionEnabled;
    }

    /**
     *  Interaction Enabled Set
     *
     */
    public void setIsinteraction(boolean isinteraction) {
        interactionEnabled = isinteraction;
    }

    /**
     * get RevealEnabled
     */
    public boolean getIsRevealEnabled() {
        return revealEnabled;
    }

    /**
     * set RevealEnabled
     */
    public void setIsRevealEnabled(boolean isReveal) {
        revealEnabled = isReveal;
    }

    /**
     * get CenterReveal
     */
    public boolean getIsCenterReveal() {
        return centerReveal;
    }

    /**
     * set CenterReveal
     */
    public void setIsCenterReveal(boolean isCenterReveal) {
        centerReveal = isCenterReveal;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31-and-add scheme. Each step turns the running result r into
        // 31 * r plus the field's contribution, and int overflow wraps around as Java int
        // arithmetic does.
        final int prime = 31;
        int result = super.hashCode();
        // The channel fields are ints, so each is widened to float before its bits are taken; for
        // example, alpha 255 contributes the bits of 255.0f.
        result = prime * result + Float.floatToIntBits(chartBackGroundAlpha);
        result = prime * result + Float.floatToIntBits(chartBackGroundColorB);
        result = prime * result + Float.floatToIntBits(chartBackGroundColorG);
        result = prime * result + Float.floatToIntBits(chartBackGroundColorR);
        result = prime * result + Float.floatToIntBits(graphBackgroundAlpha);
        result = prime * result + Float.floatToIntBits(graphBackgroundColorB);
        result = prime * result + Float.floatToIntBits(graphBackgroundColorG);
        result = prime * result + Float.floatToIntBits(graphBackgroundColorR);
        // Arrays.hashCode hashes the elements, so equal contents give equal hashes, and a null
        // array contributes 0.
        result = prime * result + Arrays.hashCode(graphBackGroundColors);
        result = prime * result + Arrays.hashCode(graphBackGroundTextStyles);
        result = prime * result + Arrays.hashCode(graphBackGroundTextValues);
        result = prime * result + Arrays.hashCode(graphBackGroundTexts);
        result = prime * result + Arrays.hashCode(graphBackGroundValues);
        result = prime * result + ((graphBackgroundImage == null) ? 0 : graphBackgroundImage.hashCode());
        result = prime * result + Float.floatToIntBits(height);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (graphSeparatorVisible ? 1231 : 1237);
        result = prime * result + (graphTitleVisible ? 1231 : 1237);
        result = prime * result + ((graphTitleTextStyle == null) ? 0 : graphTitleTextStyle.hashCode());
        result = prime * result + maxInclueGoalExceedDataCount;
        result = prime * result + graphSeparatorColor;
        result = prime * result + Float.floatToIntBits(graphSeparatorWidth);
        result = prime * result + markingLineBase;
        result = prime * result + Float.floatToIntBits(paddingBottom);
        result = prime * result + Float.floatToIntBits(paddingLeft);
        result = prime * result + Float.floatToIntBits(paddingRight);
        result = prime * result + Float.floatToIntBits(paddingTop);
        result = prime * result + Float.floatToIntBits(posX);
        result = prime * result + Float.floatToIntBits(posY);
        result = prime * result + Float.floatToIntBits(width);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Same-reference shortcut. super.equals runs next, so fields held in BaseProperty must
        // match before any field here is compared.
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Compares exact runtime classes, so a subclass instance is never equal to a plain
        // ChartProperty, even when all fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ChartProperty other = (ChartProperty) obj;
        // The int channels are compared as widened floats. Every int up to 2^24 converts to float
        // exactly, so for 0 to 255 this gives the same answer as comparing the ints.
        if (Float.floatToIntBits(chartBackGroundAlpha) != Float.floatToIntBits(other.chartBackGroundAlpha)) {
            return false;
        }
        if (Float.floatToIntBits(chartBackGroundColorB) != Float.floatToIntBits(other.chartBackGroundColorB)) {
            return false;
        }
        if (Float.floatToIntBits(chartBackGroundColorG) != Float.floatToIntBits(other.chartBackGroundColorG)) {
            return false;
        }
        if (Float.floatToIntBits(chartBackGroundColorR) != Float.floatToIntBits(other.chartBackGroundColorR)) {
            return false;
        }
        if (Float.floatToIntBits(graphBackgroundAlpha) != Float.floatToIntBits(other.graphBackgroundAlpha)) {
            return false;
        }
        if (Float.floatToIntBits(graphBackgroundColorB) != Float.floatToIntBits(other.graphBackgroundColorB)) {
            return false;
        }
        if (Float.floatToIntBits(graphBackgroundColorG) != Float.floatToIntBits(other.graphBackgroundColorG)) {
            return false;
        }
        if (Float.floatToIntBits(graphBackgroundColorR) != Float.floatToIntBits(other.graphBackgroundColorR)) {
            return false;
        }
        // Arrays.equals compares element by element; two nulls are equal, and null never equals a
        // non-null array.
        if (!Arrays.equals(graphBackGroundColors, other.graphBackGroundColors)) {
            return false;
        }
        if (!Arrays.equals(graphBackGroundTextStyles, other.graphBackGroundTextStyles)) {
            return false;
        }
        if (!Arrays.equals(graphBackGroundTextValues, other.graphBackGroundTextValues)) {
            return false;
        }
        if (!Arrays.equals(graphBackGroundTexts, other.graphBackGroundTexts)) {
            return false;
        }
        if (!Arrays.equals(graphBackGroundValues, other.graphBackGroundValues)) {
            return false;
        }
        // A null image matches only null; otherwise the bitmap's own equals decides.
        if (graphBackgroundImage == null) {
            if (other.graphBackgroundImage != null) {
                return false;
            }
        } else if (!graphBackgroundImage.equals(other.graphBackgroundImage)) {
            return false;
        }
        if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height)) {
            return false;
        }
        if (graphSeparatorVisible != other.graphSeparatorVisible) {
            return false;
        }
        if (graphTitleVisible != other.graphTitleVisible) {
            return false;
        }
        if (graphTitleTextStyle == null) {
            if (other.graphTitleTextStyle != null) {
                return false;
            }
        } else if (!graphTitleTextStyle.equals(other.graphTitleTextStyle)) {
            return false;
        }
        if (maxInclueGoalExceedDataCount != other.maxInclueGoalExceedDataCount) {
            return false;
        }
        if (graphSeparatorColor != other.graphSeparatorColor) {
            return false;
        }
        if (Float.floatToIntBits(graphSeparatorWidth) != Float.floatToIntBits(other.graphSeparatorWidth)) {
            return false;
        }
        if (markingLineBase != other.markingLineBase) {
            return false;
        }
        if (Float.floatToIntBits(paddingBottom) != Float.floatToIntBits(other.paddingBottom)) {
            return false;
        }
        if (Float.floatToIntBits(paddingLeft) != Float.floatToIntBits(other.paddingLeft)) {
            return false;
        }
        if (Float.floatToIntBits(paddingRight) != Float.floatToIntBits(other.paddingRight)) {
            return false;
        }
        if (Float.floatToIntBits(paddingTop) != Float.floatToIntBits(other.paddingTop)) {
            return false;
        }
        if (Float.floatToIntBits(posX) != Float.floatToIntBits(other.posX)) {
            return false;
        }
        if (Float.floatToIntBits(posY) != Float.floatToIntBits(other.posY)) {
            return false;
        }
        if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width)) {
            return false;
        }
        // The reveal flags are checked last and, unlike the fields above, are not part of
        // hashCode.
        if (revealEnabled != other.revealEnabled) {
            return false;
        }
        if (centerReveal != other.centerReveal) {
            return false;
        }
        // Reached only when every compared field matches. Listeners, offsets, numOfY, the scroll
        // and custom-label flags, the goal colors, the packed background ints, fixedBottomOffset,
        // interactionEnabled and graphOffsetEnable are not compared.
        return true;
    }

    public boolean getGraphTitleVisible() {
        return graphTitleVisible;
    }

    public void setGraphTitleVisible(boolean graphTitleVisible) {
        this.graphTitleVisible = graphTitleVisible;
    }

    public boolean getGraphSeparatorVisible() {
        return graphSeparatorVisible;
    }

    public void setGraphSeparatorVisible(boolean graphSeparatorVisible) {
        this.graphSeparatorVisible = graphSeparatorVisible;
    }

    public ChartFocusedListener getHistorySelectListener() {
        return historySelectListener;
    }

    /**
     * Stored by reference and excluded from equals and hashCode, so swapping listeners never
     * changes equality.
     */
    public void setHistorySelectListener(ChartFocusedListener historySelectListener) {
        this.historySelectListener = historySelectListener;
    }

    public ChartFirstDrawListener getFirstDrawChartListener() {
        return firstDrawChartListener;
    }

    public void setFirstDrawChartListener(ChartFirstDrawListener firstDrawChartListener) {
        this.firstDrawChartListener = firstDrawChartListener;
    }
}
