/*
 * Draws the X axis and the list of Y axes for a chart view: axis titles, label texts, tick marks,
 * date separator lines, a focus highlight pill and an optional user marking line. Draw stores the
 * chart view in the mChartView field and then draws the Y axes, the X titles, the bottom line and
 * the grids; drawXLabelsOnPath and drawUserMarkingLine are public entry points that Draw does not
 * call. Label positions and separator positions are worked out in graph units, turned into pixels
 * with transformPointArray, cached in arrays, and shifted by the current scroll offset at each
 * draw. A shared needsRecalc flag, set whenever the view reports newData or isZoom, decides when
 * those caches are rebuilt.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.format.DateUtils;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.chart.BaseChartView;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.Schart2XyInternalData;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionManager;
import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class Axis extends GridLine {
    /**
     * Values for userMarkingLineType: drawUserMarkingLine adds a dash effect only when the type
     * equals 1, and any other value gives a solid line.
     */
    public static final int userMarkingLineDotted = 1;
    public static final int userMarkingLineNormal = 0;
    private static final Class<?> logClass = Axis.class;
    /**
     * Pattern for separator captions in drawSeparator; a null or empty value is replaced by
     * "dd-MMM-yyyy" the first time separators are built.
     */
    private String separatorDateFormat;
    /**
     * Number of marking intervals stepped back from the start marking value to reach the start of
     * the internal data. drawIntervalLabels sets it, and it offsets numeric label values and the
     * entry search in drawLabelsFromEntries.
     */
    private int startLabelIndex;
    int axisCount;
    int labelStyleMode;
    boolean focusAlphaEnable;
    boolean focusLineVisible;
    /**
     * Set just before drawLabelsFromEntries so that its first pass skips forward to the entry
     * matching the first label position; cleared once that search has run.
     */
    boolean skipToFirstVisible;
    /**
     * One caption per entry of mLabelPositions for date data, filled by generateLabelTexts,
     * generateMonthLabelValues or generateMonthTransformedLabels; drawLabelsWithPositions and
     * drawFocusLabel index it by label index.
     */
    String[] labelTexts;
    /**
     * Number of fixed labels drawn by drawfixedXLabels; changed only when SetCustomFixedXAxisText
     * receives a non-null array.
     */
    int fixedXTextCount;
    float fixedXLabelSpacing;
    float lineStartX;
    /**
     * Baseline Y written by drawX in custom-fixed mode and by drawBottomLine, and read by
     * drawfixedXLabels, so it holds whichever of those wrote last.
     */
    float lineY;
    float lineEndX;
    Rect clipRect;
    RectF clipRectF;
    int userMarkingLineType;
    int userMarkingLineColor;
    float userMarkingLineWidth;
    private boolean xAxisVisible = true;
    private boolean xLineVisible = true;
    private boolean xTextVisible = true;
    private boolean xMarkingVisible = true;
    private int xAxisColor = Color.BLACK;
    private float xAxisWidth = 0;
    private SchartTextStyle xTextStyle = new SchartTextStyle();
    private SchartTextStyle xSubTextStyle = new SchartTextStyle();
    private String xAxisTitle = "Duration";
    private int xTitleAlign = 3;
    private SchartTextStyle xTitleStyle = new SchartTextStyle();
    private int xLabelAlign = 3;
    private String xAxisLabelTitle = "Hours";
    private int xLabelTitleAlign = 0;
    private SchartTextStyle xLabelTitleStyle = new SchartTextStyle();
    private Paint labelPaint;
    private Paint linePaint;
    private int xDirection = 3;
    private float xTextSpace = 10;
    private float xSubTextSpace;
    private boolean xUseSubText;
    private boolean separatorVisible = true;
    private boolean lineSeparatorVisible = false;
    private boolean customXLabels = false;
    private boolean userMarkingVisible = false;
    private SchartTextStyle separatorTextStyle = new SchartTextStyle();
    private float separatorSpacingTop = 30;
    private float separatorSpacingLine = 30;
    private float separatorLineThickness = 1;
    private boolean customFixedXAxisVisible = false;
    private SchartTextStyle customFixedXAxisTextStyle = new SchartTextStyle();
    private SchartTextStyle customFixedXAxisTitleStyle = new SchartTextStyle();
    /**
     * Baseline for X label text, written by drawX from the axis position and the label gap. The
     * label, entry and focus-pill drawing all read it, so drawX must have run in this frame or an
     * earlier one.
     */
    private float xLabelY = 0;
    private String[] customFixedXAxisText;
    private String customFixedXAxisTitle;
    private float customFixedXAxisTextOffsetX;
    private float customFixedXAxisTextOffsetY;
    private float customFixedXAxisTitleOffsetX;
    private float customFixedXAxisTitleOffsetY;
    private boolean xStringLabels = false;
    /**
     * Dimming bounds by label index: labels up to index [0] and from index [1] onward are drawn
     * light grey, and -1 in a slot turns that side off. Both are reset when label positions are
     * generated and set only when the data starts or ends at the scroll limit.
     */
    public int[] dimXLabelIdx = new int[2];
    protected boolean mIsLiveChart = false;
    /**
     * Indexed by month number minus one (1 to 12); each entry is the length of the month before
     * that month, so index 0 holds December's 31 and index 2 holds February's 28. Used to step
     * backward one month at a time.
     */
    int[] monthDaysTable = {
            31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30
    };
    /**
     * Indexed by month number minus one; each entry is that month's own length, with February at
     * 28. Used to step forward one month at a time.
     */
    int[] daysPerMonth = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };
    /**
     * Label count left by generateMonthLabelValues; generateshiftTransformedLabels uses it in
     * place of its own count at time depth level 5.
     */
    int monthLabelCount = 0;
    float fixedXLabelY;
    /**
     * Fraction from setRevealProgress that scales label and pill alpha while a reveal or
     * depth-change animation is on: 0.5 turns an alpha of 255 into 127.
     */
    float revealProgress;
    RectF focusRect = new RectF();
    /**
     * Shared rebuild flag for the label, separator and user-marking caches. Each of those paths
     * sets it itself when the view reports newData or isZoom and clears it after rebuilding.
     */
    private boolean needsRecalc = true;
    /**
     * Separator times in graph units, filled in drawSeparator; separatorPositions below holds the
     * matching pixel X for each index, before the scroll offset is added.
     */
    private double[] separatorValues = null;
    private float[] separatorPositions = null;
    /**
     * Pixel X of the user marking line before the scroll offset; recomputed only when needsRecalc
     * is set in drawUserMarkingLine.
     */
    private float userMarkingPosition = 0;
    private double userMarkingEpochTime = 0;
    private Paint userMarkingPaint = new Paint();
    private Date currentDate;
    private Paint focusPaint;
    private String dateFormatPattern;
    private String separatorPattern;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat separatorFormat;
    /**
     * True only after SetXAxisDateFormatOfSeperator receives a non-empty pattern; formatLabel and
     * generateMonthTransformedLabels use separatorFormat only while it is set.
     */
    private boolean separatorEnabled;
    /**
     * formatLabel replaces this with a fresh instance each time its zoom argument is true.
     */
    Calendar calendar;
    private SimpleDateFormat dayMonthFormat;

    public Axis() {
        // The Y axis list starts empty, so SetYAxisCount must run before any setter that takes a
        // position; otherwise get throws IndexOutOfBoundsException.
        multiYAxis = new ArrayList<YAxis>();
        labelPaint = new Paint();
        linePaint = new Paint();
        fixedXLabelY = 0;
        revealProgress = 0;
        currentDate = new Date();
        focusPaint = new Paint();
        focusPaint.setStyle(Paint.Style.FILL);
        focusPaint.setAntiAlias(true);
        dateFormatPattern = "d";
        separatorPattern = "MMM d";
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
        separatorFormat = new SimpleDateFormat(separatorPattern, Locale.getDefault());
        separatorEnabled = false;
        calendar = Calendar.getInstance();
        // The current date is formatted once with month and day and once with the month alone; if
        // the month-only text starts the full text, the locale puts the month first.
        String date = DateUtils.formatDateTime(null, currentDate.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
        String dateFirst = DateUtils.formatDateTime(null, currentDate.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR);
        int indexChange = date.indexOf(dateFirst);
        if (indexChange == 0) {
            // locale writes the month before the day
            dayMonthFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        } else {
            // locale writes the day before the month
            dayMonthFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
        }
    }

    public float[] getLabelPositions() {
        return mLabelPositions;
    }

    public ArrayList<YAxis> getYAxisList() {
        return multiYAxis;
    }

    public int getUserMarkingLineType() {
        return userMarkingLineType;
    }

    public void setUserMarkingLineType(int userMarkingLineType) {
        this.userMarkingLineType = userMarkingLineType;
    }

    public int getUserMarkingLineColor() {
        return userMarkingLineColor;
    }

    public void setUserMarkingLineColor(int userMarkingLineColor) {
        this.userMarkingLineColor = userMarkingLineColor;
    }

    public float getUserMarkingLineWidth() {
        return userMarkingLineWidth;
    }

    public void setUserMarkingLineWidth(float userMarkingLineWidth) {
        this.userMarkingLineWidth = userMarkingLineWidth;
    }

    /**
     * Replaces every Y axis with a fresh YAxis numbered 0 to count-1, so settings made earlier
     * through the position-taking setters are lost; a count of 0 leaves the list empty.
     */
    public void SetYAxisCount(int count) {
        Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EERR, "Variable:yaxis count in Axis" + count);
        axisCount = count;
        multiYAxis.clear();
        for (int i = 0; i < count; i++) {
            multiYAxis.add(i, new YAxis(i));
        }
    }

    public void SetXAxisVisible(boolean enable) {
        xAxisVisible = enable;
    }

    public void SetYAxisVisible(boolean myAxisVisible, int position) {
        multiYAxis.get(position).myAxisVisible = myAxisVisible;
    }

    public void SetXAxisLineVisible(boolean xLineVisible) {
        this.xLineVisible = xLineVisible;
    }

    public void SetXAxisTextVisible(boolean xTextVisible) {
        this.xTextVisible = xTextVisible;
    }

    public void SetXAxisMarkingVisible(boolean xMarkingVisible) {
        this.xMarkingVisible = xMarkingVisible;
    }

    public void SetYAxisLineVisible(boolean myAxisLineVisible, int position) {
        multiYAxis.get(position).myAxisLineVisible = myAxisLineVisible;
    }

    public void SetYAxisTextVisible(boolean myAxisTextVisible, int position) {
        multiYAxis.get(position).myAxisTextVisible = myAxisTextVisible;
    }

    public void SetYAxisMarkingVisible(boolean myAxisMarkingVisible, int position) {
        multiYAxis.get(position).myAxisMarkingVisible = myAxisMarkingVisible;
    }

    public float GetXAxisWidth() {
        return xAxisWidth;
    }

    public void SetXAxisWidth(float axisStrokeWidth) {
        xAxisWidth = axisStrokeWidth;
    }

    public void SetYAxisWidth(float myAxisStrokeWidth, int position) {
        multiYAxis.get(position).myAxisStrokeWidth = myAxisStrokeWidth;
    }

    public void SetXAxisColor(int axisFillColor) {
        xAxisColor = axisFillColor;
    }

    public void SetYAxisColor(int myAxisFillColor, int position) {
        multiYAxis.get(position).myAxisFillColor = myAxisFillColor;
    }

    public void SetXAxisTextStyle(SchartTextStyle xTextStyle) {
        this.xTextStyle = xTextStyle;
    }

    public void SetYAxisTextStyle(SchartTextStyle myAxisTextStyle, int position) {
        multiYAxis.get(position).myAxisTextStyle = myAxisTextStyle;
    }

    public void SetXAxisSubTextStyle(SchartTextStyle xTextStyle) {
        xSubTextStyle = xTextStyle;
    }

    /**
     * A null or empty pattern falls back to "d". The formatter is rebuilt with the default locale
     * on every call, and formatLabel uses it as the default label text.
     */
    public void SetXAxisDateFormat(String dateFormat) {
        if (dateFormat != null) {
            if (!dateFormat.equals("")) {
                dateFormatPattern = dateFormat;
            } else {
                dateFormatPattern = "d";
            }
        } else {
            dateFormatPattern = "d";
        }
        this.dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
    }

    /**
     * A non-empty pattern also turns on separatorEnabled, which formatLabel checks before it uses
     * separatorFormat; null or empty restores "MMM d" and turns it off.
     */
    public void SetXAxisDateFormatOfSeperator(String dateFormat) {
        if (dateFormat != null) {
            if (!dateFormat.equals("")) {
                separatorEnabled = true;
                separatorPattern = dateFormat;
            } else {
                separatorPattern = "MMM d";
                separatorEnabled = false;
            }
        } else {
            separatorPattern = "MMM d";
            separatorEnabled = false;
        }
        this.separatorFormat = new SimpleDateFormat(separatorPattern, Locale.getDefault());
    }

    public void SetXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public void SetYAxisTitle(String myAxisTitle, int position) {
        multiYAxis.get(position).myAxisTitle = myAxisTitle;
    }

    public void SetXAxisTitleAlign(int xTitleAlign) {
        this.xTitleAlign = xTitleAlign;
    }

    public void setYAxisTitleSpacingAlign(int xspacing, int yspacing, int axisCount) {
        multiYAxis.get(axisCount).myAxisTitleSpacigAlignX = xspacing;
        multiYAxis.get(axisCount).myAxisTitleSpacigAlignY = yspacing;
    }

    public void SetYAxisTitleAlign(int myAxisTitleAlign, int position) {
        multiYAxis.get(position).myAxisTitleAlign = myAxisTitleAlign;
    }

    public void SetYAxisTitleOffset(float offsetX, float offsetY, int position) {
        multiYAxis.get(position).myAxisTitleOffsetX = offsetX;
        multiYAxis.get(position).myAxisTitleOffsetY = offsetY;
    }

    public void SetXAxisTitleTextStyle(SchartTextStyle mTitleStyle) {
        this.xTitleStyle = mTitleStyle;
    }

    public void SetYAxisTitleTextStyle(SchartTextStyle myAxisTitleTextStyle, int position) {
        multiYAxis.get(position).myAxisTitleTextStyle = myAxisTitleTextStyle;
    }

    public void SetXAxisLabelAlign(int labelAlign) {
        this.xLabelAlign = labelAlign;
    }

    public void SetYAxisLabelAlign(int myAxisLabelAlign, int position) {
        multiYAxis.get(position).myAxisLabelAlign = myAxisLabelAlign;
    }

    public void SetXAxisLabelTitle(String labelTitle) {
        xAxisLabelTitle = labelTitle;
    }

    public void SetYAxisLabelTitle(String myAxisLabelTitle, int position) {
        multiYAxis.get(position).myAxisLabelTitle = myAxisLabelTitle;
    }

    public void SetXAxisLabelTitleAlign(int labelTitleAlign) {
        xLabelTitleAlign = labelTitleAlign;
    }

    public void SetYAxisLabelTitleAlign(int myAxisLabelTitleAlign, int position) {
        multiYAxis.get(position).myAxisLabelTitleAlign = myAxisLabelTitleAlign;
    }

    public void SetYAxisLabelTitleSpacingAlign(int xspacing, int yspacing, int axisCount) {
        multiYAxis.get(axisCount).myAxisLabelTitleSpacigAlignX = xspacing;
        multiYAxis.get(axisCount).myAxisLabelTitleSpacigAlignY = yspacing;
    }

    /**
     * Hands the style to copyFrom on the existing xLabelTitleStyle object, where most other style
     * setters here replace the stored reference.
     */
    public void SetXAxisLabelTitleTextStyle(SchartTextStyle mLabelTitleStyle) {
        this.xLabelTitleStyle.copyFrom(mLabelTitleStyle);
    }

    /**
     * Like the X version, this passes the style to copyFrom on the axis's existing label title
     * style object instead of storing the given reference.
     */
    public void SetYAxisLabelTitleTextStyle(SchartTextStyle myAxisLabelTitleTextStyle, int
            position) {
        (multiYAxis.get(position).myAxisLabelTitleTextStyle).copyFrom(myAxisLabelTitleTextStyle);
    }

    public void SetXAxisDirection(int direction) {
        xDirection = direction;
    }

    public void SetYAxisDirection(int myAxisDir, int position) {
        multiYAxis.get(position).myAxisDir = myAxisDir;
    }

    public void SetXAxisTextSpace(float textSpace) {
        xTextSpace = textSpace;
    }

    public void SetYAxisTextSpace(float myAxisTextSpace, int position) {
        multiYAxis.get(position).myAxisTextSpace = myAxisTextSpace;
    }

    public void SetXAxisSubTextSpace(float subTextSpace) {
        xSubTextSpace = subTextSpace;
    }

    public void SetXAxisUseSubText(boolean useSubText) {
        xUseSubText = useSubText;
    }

    public void SetSeparatorSpacingLine(float separatorSpacing) {
        separatorSpacingLine = separatorSpacing;
    }

    public void SetSeparatorSpacingTop(float separatorSpacing) {
        separatorSpacingTop = separatorSpacing;
    }

    public void SetSeparatorDateFormat(String separatorDateFormat) {
        this.separatorDateFormat = separatorDateFormat;
    }

    public void SetSeparatorLineThickness(float separatorLineThickness) {
        this.separatorLineThickness = separatorLineThickness;
    }

    public void SetSeparatorTextStyle(SchartTextStyle separatorTextStyle) {
        this.separatorTextStyle = separatorTextStyle;
    }

    public void SetSeparatorVisible(boolean separatorVisible) {
        this.separatorVisible = separatorVisible;
    }

    public void SetLineSeparatorVisible(boolean lineSeparatorVisible) {
        this.lineSeparatorVisible = lineSeparatorVisible;
    }

    public void SetCustomXLabels(boolean customXLabels) {
        this.customXLabels = customXLabels;
    }

    public void SetCustomFixedXAxisVisible(boolean customFixedXAxisVisible) {
        this.customFixedXAxisVisible = customFixedXAxisVisible;
    }

    public void SetCustomFixedXAxisTextOffset(float offsetX, float offsetY) {
        customFixedXAxisTextOffsetX = offsetX;
        customFixedXAxisTextOffsetY = offsetY;
    }

    public void SetCustomFixedXAxisTitleOffset(float offsetX, float offsetY) {
        customFixedXAxisTitleOffsetX = offsetX;
        customFixedXAxisTitleOffsetY = offsetY;
    }

    /**
     * Stores the array reference as given; a null array clears the texts but leaves
     * fixedXTextCount at its previous value.
     */
    public void SetCustomFixedXAxisText(String[] customFixedXAxisText) {
        if (customFixedXAxisText != null) {
            fixedXTextCount = customFixedXAxisText.length;
        }
        this.customFixedXAxisText = customFixedXAxisText;
    }

    public void SetCustomFixedXAxisTitle(String customFixedXAxisTitle) {
        this.customFixedXAxisTitle = customFixedXAxisTitle;
    }

    public void SetCustomFixedXAxisTextStyle(SchartTextStyle customFixedXAxisTextStyle) {
        this.customFixedXAxisTextStyle = customFixedXAxisTextStyle;
    }

    public void SetCustomFixedXAxisTitleStyle(SchartTextStyle customFixedXAxisTitleStyle) {
        this.customFixedXAxisTitleStyle = customFixedXAxisTitleStyle;
    }

    public void SetXStringLabels(boolean enabled) {
        xStringLabels = enabled;
    }

    public void setGraphInversion(boolean flag, int position) {
        multiYAxis.get(position).isGraphInverted = flag;
    }

    /**
     * mIsLabelsAtTop is one value for all axes, while the start-end flag is per Y axis; turning
     * the flag on also forces that axis's direction to 4. drawXLabelsOnPath checks the flag on
     * axis 0 alone to pick drawEdgeLabels.
     */
    public void setStartEndLabels(boolean flag, boolean mIsLabelsAtTop, int position) {
        this.mIsLabelsAtTop = mIsLabelsAtTop;
        multiYAxis.get(position).isStartEndLabels = flag;
        if (flag) {
            multiYAxis.get(position).myAxisDir = 4;
        }
    }

    public void setLiveChart(boolean liveChart) {
        mIsLiveChart = liveChart;
    }

    public void SetYAxisLabelTitleOffset(float offsetX, float offsetY, int position) {
        multiYAxis.get(position).myAxisLabelTitleOffsetX = offsetX;
        multiYAxis.get(position).myAxisLabelTitleOffsetY = offsetY;
    }

    /**
     * Runs three steps in order: turn manual marking on or off, set the label count, then choose
     * the visible line indices from markingValue and value.
     */
    public void SetYAxisUseManualMarking(boolean useFlag, int labelCount, int[] value, int
            markingValue, int position) {
        UseManualYMarking(useFlag, position);
        SetManualYMarkingValue(labelCount, position);
        SetVisibleYLineIndices(markingValue, value, position);
    }

    public void SetYLabelOffsets(float[] labelOffsets, int position) {
        multiYAxis.get(position).myAxisLabelOffsets = labelOffsets;
    }

    public void setUserMarkingLineEpocTime(double myUserMarkingEpocMillis) {
        userMarkingEpochTime = myUserMarkingEpocMillis;
    }

    public void setUserMarkingLineVisible(boolean userMarkingVisible) {
        this.userMarkingVisible = userMarkingVisible;
    }

    public Vector<String> GetCustomYLabels(int position) {
        return multiYAxis.get(position).myAxisCustomLabels;
    }

    /**
     * Returns with no change on a null array or a zero count. Otherwise switches the axis to
     * manual marking with noOfYlabels labels and replaces its custom label list with the first
     * noOfYlabels strings, so the array must hold at least that many.
     */
    public void SetCustomYLabels(String[] customYLabels, int noOfYlabels,
            int position) {
        if (null == customYLabels || 0 == noOfYlabels) {
            return;
        }
        UseManualYMarking(true, position);
        SetManualYMarkingValue(noOfYlabels, position);
        int[] value = new int[noOfYlabels];
        YAxis myAxis = multiYAxis.get(position);
        for (int i = 0; i < noOfYlabels; i++) {
            value[i] = i;
        }
        if (!myAxis.myAxisCustomLabels.isEmpty()) {
            myAxis.myAxisCustomLabels.clear();
        }
        for (int i = 0; i < noOfYlabels; i++) {
            myAxis.myAxisCustomLabels.add(customYLabels[i]);
        }

    }

    public void setYLabelCount(int labelCount, int position) {
        multiYAxis.get(position).myLabelCount = labelCount;
    }

    /**
     * In normal mode draws the X title and label title right-aligned at the graph's right edge and
     * records xLabelY; in custom-fixed mode works out lineY and fixedXLabelY and draws only the
     * fixed title. Each gap is subtracted from startY, so a positive gap moves text up.
     */
    public void drawX(Canvas canvas, SchartChartBaseView mChartView) {
        if (xAxisVisible && xTextVisible) {
            float mLabelGap = 0;
            float titleGap = 0;
            float yLabelGap = 0;
            if (!customFixedXAxisVisible) {
                float startX = this.mChartView.getViewWidth() - mChartView.chartRegionOffsetRight - mChartView.graphRegionOffsetRight;
                float startY;
                // direction 2 places the x axis at the top of the graph
                if (xDirection == 2) {
                    startY = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop;
                } else {
                    startY = this.mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset;
                }
                // Align 2 puts labels above the baseline and 3 below it; any other value leaves
                // the gap at 0. With text size 20, space 10 and width 2, align 3 gives a gap of
                // -32, so xLabelY = startY + 32.
                if (xLabelAlign == 2) {
                    mLabelGap = xTextStyle.getTextSize() + xTextSpace;
                } else if (xLabelAlign == 3) {
                    mLabelGap = -(xAxisWidth + xTextStyle.getTextSize()) - xTextSpace;
                }
                // Align 2 raises the title by the axis width plus two text heights, and align 3
                // lowers it by the width plus three: with size 20 and width 2, align 3 draws the
                // title at startY + 62.
                if (xTitleAlign == 2) {
                    titleGap = xAxisWidth + xTitleStyle.getTextSize() * 2;
                } else if (xTitleAlign == 3) {
                    titleGap = -xAxisWidth - xTitleStyle.getTextSize() * 3;
                }
                // Label title align 0 places it one text height above startY and 1 places it one
                // text height below; other values leave it on startY.
                if (xLabelTitleAlign == 0) {
                    yLabelGap = xLabelTitleStyle.getTextSize();
                } else if (xLabelTitleAlign == 1) {
                    yLabelGap = -xLabelTitleStyle.getTextSize();
                }
                xLabelY = startY - mLabelGap;
                xTitleStyle.setPaintAttributes(labelPaint);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xAxisTitle, startX - 5, startY - titleGap, labelPaint);
                xLabelTitleStyle.setPaintAttributes(labelPaint);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xAxisLabelTitle, startX - 5, startY - yLabelGap, labelPaint);
            } else {
                float titleX = 0;
                // The chartRegionOffsetTop terms cancel, so lineY reduces to view height minus the
                // chart and graph bottom offsets and fixedBottomOffset, the same baseline the
                // normal branch uses.
                lineY = this.mChartView.getViewHeight() - this.mChartView.chartRegionOffsetBottom - this.mChartView.chartRegionOffsetTop +
                        mChartView.chartRegionOffsetTop - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset;
                if (xDirection == 2) {
                    lineY = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop;
                }
                labelPaint.setTextAlign(Paint.Align.CENTER);
                customFixedXAxisTitleStyle.setPaintAttributes(labelPaint);
                // A non-negative Y offset adds one text height, so the text's top rather than its
                // baseline starts near lineY; a negative offset is measured from the baseline
                // itself.
                if (customFixedXAxisTitleOffsetY >= 0) {
                    fixedXLabelY = lineY + labelPaint.getTextSize() - (xAxisWidth / 2) +
                            customFixedXAxisTitleOffsetY;
                } else {
                    fixedXLabelY = lineY - (xAxisWidth / 2) + customFixedXAxisTitleOffsetY;
                }
                int fixedXLabelCount = 0;
                if (customFixedXAxisText != null) {
                    fixedXLabelCount = customFixedXAxisText.length;
                }
                if (fixedXLabelCount == 0) {
                    LOG.i(Axis.class, "FixedXAxisText size 0");
                }
                // When the last fixed text exists, titleX is the centre of that text right-aligned
                // at the graph's right edge: width 1000, graph right offset 50 and text width 40
                // give 930, plus the title X offset. Otherwise titleX stays 0 and the texts are
                // only logged.
                if (fixedXLabelCount != 0 && customFixedXAxisText[fixedXLabelCount - 1] != null) {
                    titleX = mChartView.getViewWidth() - mChartView.graphRegionOffsetRight -
                            labelPaint.measureText(customFixedXAxisText[fixedXLabelCount - 1]) / 2;
                } else {
                    for (int i = 0; i < fixedXLabelCount; i++) {
                        LOG.i(Axis.class, "FixedXAxisText : i : " + customFixedXAxisText[i]);
                    }
                }
                if (customFixedXAxisTitle != null) {
                    canvas.drawText(customFixedXAxisTitle, customFixedXAxisTitleOffsetX + titleX,
                            fixedXLabelY, labelPaint);
                }
                // Puts the normal X text style back on labelPaint so later label drawing does not
                // inherit the title style.
                xTextStyle.setPaintAttributes(labelPaint);
            }
        }
    }

    /**
     * Draws a vertical line at each time-separator boundary, a right-aligned caption for the date
     * just before it and a left-aligned caption for the date just after it. Returns at once while
     * line separators are off or custom labels are on.
     */
    public void drawSeparator(Canvas canvas, SchartChartBaseView mChartView) {
        if (!lineSeparatorVisible || customXLabels) {
            return;
        }
        // Lines run from two thirds of the top margin down to two thirds of the bottom margin
        // above the view bottom: a top margin of 60 and a bottom margin of 90 give a line from y =
        // 40 to viewHeight - 60.
        float mStartY = -2f * (this.mChartView.chartRegionOffsetBottom + this.mChartView.graphRegionOffsetBottom + this.mChartView.fixedBottomOffset) / 3f + this.mChartView.getViewHeight();
        float mStopY = 2f * (this.mChartView.chartRegionOffsetTop + this.mChartView.graphRegionOffsetTop) / 3f;
        // needsRecalc is shared with the label and user-marking paths, and drawXLabelsOnPath
        // clears it just before calling here. So separators are rebuilt in a frame where
        // newData or isZoom is set, or when none have been built yet.
        if (mChartView.newData || mChartView.isZoom) {
            needsRecalc = true;
            separatorValues = null;
            separatorPositions = null;
        }
        if (needsRecalc || separatorValues == null) {
            double startValInView = ((Schart2XyInternalData) mChartView.getData()).getStartDataInWholeInternalData();
            double endValInView = ((Schart2XyInternalData) mChartView.getData()).getEndDataInWholeInternalData();
            double separatorDepthMultiplier = mChartView.getSeparatorDepthLevelMultipler();
            // getRawOffset leaves out daylight saving, so boundaries align to standard local time.
            double timeZoneReminderInSeparator = (double) Calendar.getInstance().getTimeZone().getRawOffset();
            // first separator boundary after the start, aligned to local time
            double firstSeparator = separatorDepthMultiplier - (startValInView - (0 - timeZoneReminderInSeparator)) % separatorDepthMultiplier + startValInView;
            // Worked example: multiplier 86,400,000, offset 32,400,000 and start 0 give (0 +
            // 32,400,000) % 86,400,000 = 32,400,000, so the first boundary is 54,000,000; a start
            // already on a boundary gives start plus one multiplier. The count truncates, so a
            // range of 2.5 multipliers yields 2 separators.
            int noOfSeparators = (int) ((endValInView - startValInView) / separatorDepthMultiplier);
            separatorValues = new double[noOfSeparators];
            for (int i = 0; i < noOfSeparators; i++) {
                separatorValues[i] = firstSeparator;
                // Dividing by the time depth multiplier turns milliseconds into graph units, the
                // units of compensate and of the label positions.
                separatorValues[i] /= mChartView.getTimeDepthMultiplier();
                firstSeparator += separatorDepthMultiplier;
            }
            SeriesPositionManager seriesPositionManager = mChartView.getSeriesPositionManager();
            ArrayList<SeriesPositionDataEntry> dataEntries = seriesPositionManager.getSeriesPositionDataEntries(0);
            // compensate is the X value of the first series entry, or the series start when there
            // are no entries; it is subtracted before transformPointArray so separators line up
            // with the plotted points.
            double compensate = 0;
            if (dataEntries != null && dataEntries.size() > 0) {
                compensate = dataEntries.get(0).getGraphXValue();
            } else {
                compensate = seriesPositionManager.mseriesStartWholeInDisplayData;
            }
            separatorPositions = new float[separatorValues.length];
            generateShiftTransformedSeparatorValues(separatorValues, compensate);
            if (separatorDateFormat == null || separatorDateFormat.equals("")) {
                separatorDateFormat = "dd-MMM-yyyy";
            }
            needsRecalc = false;
        }
        linePaint.setStrokeWidth(separatorLineThickness);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.RIGHT);
        separatorTextStyle.setPaintAttributes(labelPaint);
        // Positions stay unscrolled and the scroll offset is added here, so a frame that only
        // scrolls reuses the cached arrays.
        float newOffset = getScrollOffset(mChartView);
        for (int i = 0; i < separatorValues.length; i++) {
            if (mChartView.isPositionVisible(separatorPositions[i] + newOffset)) {
                canvas.drawLine(separatorPositions[i] + newOffset, mStopY, separatorPositions[i] + newOffset, mStartY, linePaint);
            }
        }
        float textStartY = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset;
        if (xDirection == 2) {
            textStartY = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop;
        }
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned captions end separatorSpacingLine pixels left of each line and show the
        // date half a time unit before the boundary; visibility is tested at the caption anchor,
        // not at the line.
        for (int i = 0; i < separatorValues.length; i++) {
            if (mChartView.isPositionVisible(separatorPositions[i] - separatorSpacingLine + newOffset)) {
                double startDate = (separatorValues[i] * mChartView.getTimeDepthMultiplier() - mChartView.getTimeDepthMultiplier() / 2);
                Date labelStart = new Date((long) startDate);
                String labelText = (new SimpleDateFormat(separatorDateFormat)).format(labelStart);
                canvas.drawText(labelText, separatorPositions[i] - separatorSpacingLine + newOffset, textStartY + separatorSpacingTop, labelPaint);
            }
        }
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // Left-aligned captions start separatorSpacingLine pixels right of each line and show the
        // date half a time unit after the boundary.
        for (int i = 0; i < separatorValues.length; i++) {
            if (mChartView.isPositionVisible(separatorPositions[i] + separatorSpacingLine + newOffset)) {
                double startDate = (separatorValues[i] * mChartView.getTimeDepthMultiplier() + mChartView.getTimeDepthMultiplier() / 2);
                Date labelStart = new Date((long) startDate);
                String labelText = (new SimpleDateFormat(separatorDateFormat)).format(labelStart);
                canvas.drawText(labelText, separatorPositions[i] + separatorSpacingLine + newOffset, textStartY + separatorSpacingTop, labelPaint);
            }
        }
    }

    /**
     * Hands each YAxis the canvas and view in list order; each axis draws its own line, labels and
     * titles.
     */
    public void drawY(Canvas canvas, SchartChartBaseView mChartView) {
        for (int i = 0; i < multiYAxis.size(); i++) {
            YAxis myAxis = multiYAxis.get(i);
            myAxis.drawYcomponents(canvas, mChartView);
        }
    }

    /**
     * Draws a 20 px tick for each of the first mLabelCount label positions, hanging below the
     * bottom baseline or, for direction 2, rising above the top edge of the graph. Ticks use
     * xAxisColor with a 2 dp stroke.
     */
    public void drawXAxisMarkingLine(Canvas canvas, SchartChartBaseView mChartView) {
        if (xAxisVisible && xMarkingVisible) {
            float startY = mChartView.getViewHeight() - mChartView.graphRegionOffsetBottom - mChartView
                    .chartRegionOffsetBottom - mChartView.fixedBottomOffset;
            float stopY = startY + 20;
            if (xDirection == 2) {
                stopY = mChartView.graphRegionOffsetTop + mChartView.chartRegionOffsetTop;
                startY = stopY - 20;
            }
            linePaint.setStrokeWidth(Utils.convertDpToPixel(2, mChartView.getContext()));
            linePaint.setColor(xAxisColor);
            // GetXAxisIntervals runs only when no positions are cached, so existing positions are
            // reused as they are.
            if (mLabelPositions == null) {
                GetXAxisIntervals(canvas, mChartView);
            }
            float newOffset = getScrollOffset(mChartView);
            for (int i = 0; i < mLabelCount; i++) {
                if (mChartView.isPositionVisible(mLabelPositions[i] + newOffset)) {
                    canvas.drawLine(mLabelPositions[i] + newOffset, startY, mLabelPositions[i]
                            + newOffset, stopY, linePaint);
                }
            }
        }
    }

    /**
     * Works out lineStartX and lineEndX across the graph region and lineY at the baseline, or at
     * the graph top for direction 2, then draws through the renderer with newLine, drawLine and
     * postDraw.
     */
    private void drawBottomLine(Canvas canvas, SchartChartBaseView mChartView) {
        if (xAxisVisible && xLineVisible) {

            {
                float viewWidth = this.mChartView.getViewWidth() - this.mChartView.chartRegionOffsetLeft - this.mChartView.chartRegionOffsetRight;
                float viewHeight = this.mChartView.getViewHeight() - this.mChartView.chartRegionOffsetBottom - this.mChartView.chartRegionOffsetTop;
                lineStartX = mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft;
                lineEndX = viewWidth + mChartView.chartRegionOffsetLeft - mChartView.graphRegionOffsetRight;
                lineY = mChartView.chartRegionOffsetTop + viewHeight - mChartView.graphRegionOffsetBottom
                        - mChartView.fixedBottomOffset;
                if (xDirection == 2) {
                    lineY = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop;
                }
                // lineY is pushed 56 dp minus one pixel further down and keeps that value, which
                // drawfixedXLabels later reads.
                lineY += Utils.convertDpToPixel(56) - 1;

                // A stroke width of 0 makes Paint draw a one-pixel hairline whatever the canvas
                // scale.
                linePaint.setStrokeWidth(0);
                linePaint.setColor(mChartView.getResources().getColor(R.color.chart_line_bottom));
                linePaint.setStyle(Paint.Style.STROKE);
            }
            if (xAxisVisible && xLineVisible) {
                mChartView.getRenderer().newLine(canvas, lineStartX, lineY);
                mChartView.getRenderer().drawLine(canvas, linePaint, lineEndX, lineY);
                mChartView.getRenderer().postDraw(canvas, true);
            }
            int gridColor = mGridLinepaint.getColor();
            mGridLinepaint.setStrokeWidth(1);
            mGridLinepaint.setColor(gridColor);
        }
    }

    /**
     * Stores the chart view in the mChartView field, which many methods here read as
     * this.mChartView, so Draw must run before drawXLabelsOnPath, drawUserMarkingLine or the label
     * generators. The vertical grid and tick marks are drawn only when there is no data list or no
     * series component.
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView mChartView) {
        this.mChartView = mChartView;
        drawY(canvas, mChartView);
        if (xAxisVisible) {
            drawX(canvas, mChartView);
        }
        {
            // The clip is applied with no save or restore, so it limits everything drawn afterward
            // on this canvas, including the bottom line and the grids.
            canvas.clipRect(mChartView.viewClipRect);
        }
        if (xAxisVisible && xLineVisible) {
            drawBottomLine(canvas, mChartView);
        }
        drawHorizontalGrid(canvas, mChartView);
        if (mChartView.getData().getDatas() == null || mChartView.getChart().getSeriesComponentList().size() == 0) {
            drawVerticalGrid(canvas, mChartView);
            drawXAxisMarkingLine(canvas, mChartView);
        }
        return true;
    }

    /**
     * Starts from the dateFormat text and replaces it only on a boundary for the given zoom level.
     * generateLabelTexts passes separatorVisible as zoom and customXLabels as separator, so with
     * separators hidden every label uses the plain pattern.
     */
    private String formatLabel(int zoomLevel, Date date, boolean zoom, boolean separator) {
        String value = dateFormat.format(date);
        if (zoom) {
            calendar = Calendar.getInstance();
            // Level 1 switches at minute 0 and level 2 at hour 0, and both switch only when
            // separator and separatorEnabled are both true; otherwise the plain text stays.
            switch (zoomLevel) {
                case 1:
                    calendar.setTimeInMillis(date.getTime());
                    if (calendar.get(Calendar.MINUTE) == 0 && separator && separatorEnabled) {
                        value = separatorFormat.format(date);
                    }
                    break;
                case 2:
                    calendar.setTimeInMillis(date.getTime());
                    if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && separator && separatorEnabled) {
                        value = separatorFormat.format(date);
                    }
                    break;
                // On day 1 of a month, level 3 uses separatorFormat when both separator conditions
                // hold, and otherwise month and day in the order the constructor picked for the
                // locale.
                case 3:
                    calendar.setTimeInMillis(date.getTime());
                    if (calendar.get(Calendar.DATE) == 1) {
                        if (separator && separatorEnabled) {
                            value = separatorFormat.format(date);
                        } else {
                            value = dayMonthFormat.format(date);
                        }
                    }
                    break;
                // Level 4 switches on any day from 1 to 7; when labels step by seven days, exactly
                // one label in each month falls in that window.
                case 4:
                    calendar.setTimeInMillis(date.getTime());
                    if (calendar.get(Calendar.DATE) <= 7) {
                        if (separator && separatorEnabled) {
                            value = separatorFormat.format(date);
                        } else {
                            value = DateUtils.formatDateTime(null, date.getTime(),
                                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
                        }
                    }
                    break;
                // Level 5 switches when the Calendar month field equals 1, showing month and year
                // unless the separator format applies.
                case 5:
                    calendar.setTimeInMillis(date.getTime());
                    if (calendar.get(Calendar.MONTH) == 1) {
                        if (separator && separatorEnabled) {
                            value = separatorFormat.format(date);
                        } else {
                            value = DateUtils.formatDateTime(null, date.getTime(),
                                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    public void setRevealProgress(float progress) {
        revealProgress = progress;
    }

    /**
     * Draws fixedXTextCount texts spread evenly across the graph width, the first left-aligned,
     * the last right-aligned and the rest centred, then puts the normal X text style back on
     * labelPaint.
     */
    public void drawfixedXLabels(Canvas canvas, SchartChartBaseView mChartView, boolean zoomLevel) {
        if (xAxisVisible && xTextVisible) {
            customFixedXAxisTextStyle.setPaintAttributes(labelPaint);
            // Same offset rule as the fixed title in drawX: a non-negative offset adds one text
            // height, and a negative one is measured from the baseline.
            if (customFixedXAxisTextOffsetY >= 0) {
                fixedXLabelY = lineY + customFixedXAxisTextOffsetY + labelPaint.getTextSize() -
                        (xAxisWidth / 2);
            } else {
                fixedXLabelY = lineY + customFixedXAxisTextOffsetY - (xAxisWidth / 2);
            }
            // Example: width 1000, graph offsets 50 and 50 and five texts give 900 / 4 = 225, so
            // texts sit at 50, 275, 500, 725 and 950 plus the X offset. One text divides by 1, not
            // 0.
            fixedXLabelSpacing = (mChartView.getViewWidth() - mChartView.graphRegionOffsetLeft -
                    mChartView.graphRegionOffsetRight) / Math.max(fixedXTextCount - 1, 1);
            LOG.i(Axis.class, "FixedXAxisText Length: " + customFixedXAxisText.length);
            LOG.i(Axis.class, "fixedlength : " + fixedXTextCount);
            for (int i = 0; i < fixedXTextCount; i++) {
                if (i == 0) {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == fixedXTextCount - 1) {
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                }
                LOG.i(Axis.class, "FixedXAxisText Draw : i : " + customFixedXAxisText[i]);
                if (customFixedXAxisText[i] != null) {
                    canvas.drawText(customFixedXAxisText[i], customFixedXAxisTextOffsetX +
                            (fixedXLabelSpacing * i) + mChartView.graphRegionOffsetLeft, fixedXLabelY, labelPaint);
                }
            }
            xTextStyle.setPaintAttributes(labelPaint);
        }
    }

    /**
     * Per-frame X label entry point. Custom-fixed mode draws only the fixed labels. Otherwise the
     * caches are invalidated on newData or isZoom, focus settings are read, and either interval
     * labels or, when axis 0 uses start-end labels, the two edge labels are drawn.
     */
    public void drawXLabelsOnPath(Canvas canvas, SchartChartBaseView mChartView, boolean
            zoomLevel) {
        if (!xAxisVisible || !xTextVisible) {
            return;
        }
        if (customFixedXAxisVisible) {
            drawfixedXLabels(canvas, mChartView, zoomLevel);
            return;
        }

        // New data drops the value index mapping. Positions are cleared only while
        // mVerticalGridDrawn is false; otherwise the existing array is kept, and since the
        // position generators fill only a null array, it is reused.
        if (mChartView.newData || mChartView.isZoom) {
            needsRecalc = true;
            if (mChartView.newData) {
                mValueIndices = null;
            }
            if (!mVerticalGridDrawn) {
                mLabelPositions = null;
            }
        }
        // Assumes the third entry of the chart's component list is a Focus; any other type throws
        // ClassCastException.
        Focus object = ((Focus) mChartView.getChart().getComponentList().get(2));
        float focusPosition = object.getFocusPosition();
        focusAlphaEnable = object.isFocusAlphaEnable();
        focusLineVisible = object.isFocusLineVisible();
        focusPaint.setColor(0xFF424242);
        xTextStyle.setPaintAttributes(labelPaint);
        labelPaint.setTextSize(labelPaint.getTextSize());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (!multiYAxis.get(0).isStartEndLabels) {
            SeriesPositionManager seriesPositionManager = mChartView.getSeriesPositionManager();
            ArrayList<SeriesPositionDataEntry> dataEntries = seriesPositionManager.
                    getSeriesPositionDataEntries(0);
            // Same compensate rule as drawSeparator: the first entry's X value, or the series
            // start when there are no entries.
            double compensate = 0;
            if (dataEntries != null && dataEntries.size() > 0) {
                compensate = dataEntries.get(0).getGraphXValue();
            } else {
                compensate = seriesPositionManager.mseriesStartWholeInDisplayData;
            }
            // Start marking value, marking interval and screen range, in data units, are read once
            // here and passed to the helpers below.
            double firstNoOfPixels = ((Schart2XyInternalData) mChartView.getData())
                    .getStartMarkingData();
            double noOfPixels = ((Schart2XyInternalData) mChartView.getData()).getMarkingDataInterval();
            double fullScrollNoOfPixels = seriesPositionManager.getScreenRange();
            // Positions and texts are rebuilt only when needsRecalc is set; other frames draw the
            // cached ones at the new scroll offset.
            if (needsRecalc) {
                drawIntervalLabels(canvas, mChartView, focusPosition, compensate, firstNoOfPixels, noOfPixels);
            }
            float newOffset = getScrollOffset(mChartView);
            // data type 1 is numeric and 2 is date; other types take their labels from the entries
            if (mChartView.getDataType() == 1 || mChartView.getDataType() == 2) {
                drawLabelsWithPositions(canvas, mChartView, focusPosition, dataEntries, compensate,
                        firstNoOfPixels, noOfPixels, fullScrollNoOfPixels, newOffset);
            } else {
                skipToFirstVisible = true;
                if (dataEntries == null) {
                    Utils.utilLog(getClass(), "Axis", Utils.ELogLevel.EERR, "Variable dataEntries" +
                            " is null");
                    return;
                }
                drawLabelsFromEntries(canvas, dataEntries, firstNoOfPixels, noOfPixels, newOffset);
            }
            needsRecalc = false;
            // Separators are drawn only for date data with a non-empty data list.
            if ((mChartView.getData().getDatas().size() != 0) && (mChartView.getDataType() == 2)) {
                drawSeparator(canvas, mChartView);
            }
        } else {
            drawEdgeLabels(canvas, mChartView);
        }
    }

    /**
     * Draws two labels, left-aligned at the graph's left edge and right-aligned at its right edge,
     * at the baseline plus one text height and 10 px, or above the graph when labels are at the
     * top.
     */
    private void drawEdgeLabels(Canvas canvas, SchartChartBaseView mChartView) {
        SeriesPositionManager seriesPositionManager = mChartView.getSeriesPositionManager();
        ArrayList<SeriesPositionDataEntry> dataEntries = seriesPositionManager.
                getSeriesPositionDataEntries(0);
        // Start and end marking positions act as entry indices for string labels;
        // getCurrentStartPosition(0) replaces them once the view has value positions.
        int start = seriesPositionManager.getStartMarkingPosition();
        int end = start + seriesPositionManager.getSeriesMarkingCount();
        int[] position = {start, end};
        int[] valuePosition = position;
        if (mChartView.valuePositions != null) {
            valuePosition = mChartView.getCurrentStartPosition(0);
        }
        float[] xPosition = {mChartView.chartRegionOffsetLeft + mChartView.graphRegionOffsetLeft, mChartView.getViewWidth() - mChartView.chartRegionOffsetRight - mChartView.graphRegionOffsetRight};
        float xLabel = mChartView.getViewHeight() - mChartView.chartRegionOffsetBottom - mChartView.graphRegionOffsetBottom - mChartView.fixedBottomOffset + (labelPaint.getTextSize() + 10);
        if (mIsLabelsAtTop) {
            xLabel = mChartView.chartRegionOffsetTop + mChartView.graphRegionOffsetTop - labelPaint.getTextSize();
        }
        double start1 = seriesPositionManager.getSeriesStartMarkingData();
        // The right label is the last marking inside the screen: start 100, screen range 60 and
        // interval 10 give 150. When the start equals the display start, the series end in display
        // data is used.
        double end1 = seriesPositionManager.getSeriesStartMarkingData() + seriesPositionManager.getScreenRange() - seriesPositionManager.getSeriesMarkingInterval();
        if (start1 == seriesPositionManager.getSeriesStartInDisplayData()) {
            end1 = seriesPositionManager.mseriesEndInDisplayData;
        }
        double[] values = {start1, end1};
        String xValue = "";
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            }
            // Date values are multiplied back into milliseconds and formatted with
            // dateFormatPattern; numeric values print as a float such as "150.0"; other types use
            // the entry's string at the chosen index, or "" without entries.
            if (mChartView.getDataType() == 2) {
                Date labelStart = new Date((long) (values[i] * this.mChartView.getTimeDepthMultiplier()));
                xValue = (new SimpleDateFormat(dateFormatPattern)).format(labelStart);
            } else {
                if (mChartView.getDataType() == 1) {
                    xValue = String.valueOf((float) values[i]);
                } else {
                    xValue = "";
                    if (dataEntries != null) {
                        xValue = dataEntries.get(valuePosition[i]).getXStringValue();
                    }
                }
            }
            // On a live chart the right label always reads "Now", whatever the value.
            if (mIsLiveChart && i == 1) {
                xValue = "Now";
            }
            canvas.drawText(xValue, xPosition[i], xLabel, labelPaint);
        }
    }

    private void drawLabelsFromEntries(Canvas canvas, ArrayList<SeriesPositionDataEntry>
            dataEntries, double firstNoOfPixels, double noOfPixels, float newOffset) {
        // i and j advance together, so once the search has run, entry j+k is drawn at label
        // position i+k; the loop ends when either array runs out.
        for (int i = 0, j = 0; i < mLabelPositions.length && j < dataEntries.size(); i++, j++) {
            if (skipToFirstVisible) {
                // skip entries up to the one at the first label position
                double unit = firstNoOfPixels - ((startLabelIndex - 1) * noOfPixels);
                // Entries match when within 1e-08 of the target; if none matches, j reaches the
                // end and no labels are drawn.
                while (j < dataEntries.size() && Math.abs(unit - dataEntries.get(j).getGraphXValue()) > 1e-08) {
                    j++;
                }
                skipToFirstVisible = false;
            }
            labelPaint.setTextAlign(Paint.Align.CENTER);
            if (j < dataEntries.size()) {
                canvas.drawText(dataEntries.get(j).getXStringValue(), mLabelPositions[i] +
                        newOffset, xLabelY, labelPaint);

            }
        }
    }

    /**
     * The caller passes compensate, the start marking value, the marking interval and the screen
     * range into the slots named firstNoOfPixels, noOfPixels, fullScrollNoOfPixels and
     * twoScrollNoOfPixels. Numeric label i therefore reads (i - startLabelIndex) * interval +
     * start marking: start 10, interval 5 and startLabelIndex 2 give 0, 5, 10 and 15 for labels 0
     * to 3.
     */
    private void drawLabelsWithPositions(Canvas canvas, SchartChartBaseView mChartView, float
            focusPosition, ArrayList<SeriesPositionDataEntry> dataEntries, double firstNoOfPixels,
            double noOfPixels, double fullScrollNoOfPixels, double twoScrollNoOfPixels, float
            newOffset) {
        // At time depth level 4 with string labels, valuePositions is rebuilt from the entries,
        // and custom labels and line separators are switched off, so drawSeparator returns at once
        // afterward.
        if (xStringLabels && mChartView.getCurTimeDepthLevel() == 4) {
            if (dataEntries == null) {
                Utils.utilLog(getClass(), "Axis", Utils.ELogLevel.EERR, "Variable dataEntries is " +
                        "null");
            } else {
                mChartView.valuePositions = mChartView.generateshiftTransformedValues(dataEntries, firstNoOfPixels);

            }
            customXLabels = false;
            lineSeparatorVisible = false;
        }
        labelStyleMode = 1;
        int midPoint = 0;
        labelPaint.setColor(xTextStyle.getColor());
        // Clip width divided by the screen range gives pixels per data unit; half of it is passed
        // to isPositionVisible as the margin for each label.
        float mLabelGap = (float) ((mChartView.viewClipRect.right - mChartView.viewClipRect.left) / twoScrollNoOfPixels);
        float mLabelGap1 = mLabelGap / 2;
        float focusPixels = focusPosition * mChartView.getViewWidth();
        for (int i = 0; i < mLabelPositions.length; i++) {
            if (this.mChartView.isPositionVisible(mLabelPositions[i] + newOffset, mLabelGap1)) {
                String labelText;
                if (mChartView.getDataType() == 2) {
                    labelText = labelTexts[i];
                } else {
                    labelText = String.valueOf((float) ((i - startLabelIndex) * fullScrollNoOfPixels + noOfPixels));
                }
                // Labels right of the view centre fade by their distance from it: alpha = 255 -
                // distance / focusPosition * 255, clamped at 0.
                if (focusAlphaEnable && mLabelPositions[i] + newOffset > 0.5f * mChartView.getViewWidth()) {
                    int alpha = 255 - (int) (Math.abs(mLabelPositions[i] + newOffset - 0.5f * mChartView.getViewWidth()) / focusPosition * (float) 255);
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    labelPaint.setAlpha(alpha);
                }
                // While dragging, the first label within 5 px of the focus point that differs from
                // the last reported one sends its time to the listener. That time is the start
                // time stepped i marking intervals forward, or the month label time at a
                // multiplier of 2.592E09.
                if (mChartView.isInDrag() && mChartView.listener != null && mChartView.historyListenerPosition != i) {
                    if (Math.abs(mLabelPositions[i] + newOffset - focusPixels) <= 5) {
                        mChartView.historyListenerPosition = i;
                        double epochMillis = ((Schart2XyInternalData) mChartView.getData()).getMarkingDataInterval();
                        double labelDate = TimeChartUtils.getMultiplyEpochTime((long) ((Schart2XyInternalData) mChartView.getData()).getStartDataInWholeInternalData(), epochMillis, i);
                        if (2.592E09 == mChartView.getTimeDepthMultiplier()) {
                            labelDate = mChartView.getMonthLableEpocTime(i, true);
                        }
                        LOG.i(BaseChartView.class, "onSelectEnd : " + new Date((long) labelDate).toString());
                        mChartView.listener.onFocused(labelDate, false);
                    }
                }
                // Labels inside either dim bound are drawn light grey, and all others in the X
                // text style colour.
                if ((dimXLabelIdx[0] != -1 && i <= dimXLabelIdx[0]) || (dimXLabelIdx[1] != -1 && i >= dimXLabelIdx[1])) {
                    labelPaint.setColor(Color.LTGRAY);
                } else {
                    labelPaint.setColor(xTextStyle.getColor());
                }
                // During reveal or depth-change animation the label alpha is scaled by
                // revealProgress and reset to 255 after each label.
                if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                        .getIsRevealEnabled()) {
                    labelPaint.setAlpha((int) (revealProgress * labelPaint.getAlpha()));
                }
                canvas.drawText(labelText, mLabelPositions[i] + newOffset, xLabelY, labelPaint);
                // Picks the label nearest the focus: at the first label at or right of it, the
                // closer of that label and the one before wins. With focus 500, label 4 at 480 and
                // label 5 at 510, 10 < 20 gives 5. A result of 0 counts as unset, so a later label
                // repeats the choice.
                if (Math.round(mLabelPositions[i] + newOffset) >= focusPixels) {
                    if (midPoint == 0) {
                        if (i != 0) {
                            midPoint = i - 1;
                        } else {
                            midPoint = i;
                        }
                        if ((mLabelPositions[i] + newOffset - focusPixels) < (focusPixels -
                                (mLabelPositions[midPoint] + newOffset))) {
                            midPoint = i;
                        }
                    }
                }
            }
            if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                    .getIsRevealEnabled()) {
                labelPaint.setAlpha(255);
            }
        }
        // The pill is drawn after all labels so it covers them, with the labels near the focus
        // drawn again in white on top.
        if (focusLineVisible) {
            drawFocusLabel(canvas, mChartView, focusPosition, newOffset, midPoint, focusRect);
        }
    }

    /**
     * Rebuilds label positions and texts. For date data, updateClipAndRect runs here to capture
     * the current clip bounds.
     */
    private void drawIntervalLabels(Canvas canvas, SchartChartBaseView mChartView, float focusPosition, double compensate, double firstNoOfPixels, double noOfPixels) {
        // Date data first recalculates the separator depth multiplier and captures the clip bounds
        // before positions and texts are rebuilt.
        if (this.mChartView.getDataType() == 2) {
            mChartView.calculateSeparatorDepthLevelMultiplier();

            updateClipAndRect(mChartView, canvas, focusPosition);
        }
        double startValInView = ((Schart2XyInternalData) mChartView.getData()).getStartDataInWholeInternalData();
        // Counts intervals from the first marking back to the data start: first marking 100, start
        // 75 and interval 10 step 100, 90, 80 and stop at 70, giving 3.
        startLabelIndex = 0;
        double tmp = firstNoOfPixels;
        while (tmp > startValInView) {
            startLabelIndex++;
            tmp -= noOfPixels;
        }
        // Positions are built only when cleared; date data passes the time depth multiplier to
        // turn milliseconds into graph units, and numeric data passes 1.
        if (mLabelPositions == null) {
            if (mChartView.getDataType() == 2) {
                generateshiftTransformedLabels(mChartView.getTimeDepthMultiplier(), compensate);
            } else {
                generateshiftTransformedLabels(1, compensate);
            }
        }
        if (mChartView.getDataType() == 2) {
            double markingInterval = ((Schart2XyInternalData) mChartView.getData()).getMarkingDataInterval();
            generateLabelTexts(mChartView, firstNoOfPixels, markingInterval);
        }
        // The label-to-value mapping is built once, and only when custom label colours are on.
        if (mValueIndices == null && mIsCustomLabelColor) {
            getAssociatedValueIndices(this.mChartView.getnumOfY());
        }
        needsRecalc = false;
    }

    private void drawFocusLabel(Canvas canvas, SchartChartBaseView mChartView, float
            focusPosition, float newOffset, int midPoint, RectF focusRect) {
        // The pill defaults to a circle of twice the radius; text longer than two characters
        // widens it to the text width plus padding on both sides.
        float totalRadius = ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS * 2;
        String measureText = labelTexts[midPoint];
        Rect measureRect = new Rect();
        if (measureText.length() > 2) {
            labelPaint.getTextBounds(measureText, 0, measureText.length(), measureRect);
            totalRadius = measureRect.width() + (ChartValuesUtils.FOCUS_XLABEL_CIRCLE_LEFT_RIGHT_PADDING * 2);
        }
        // The pill is centred on the focus X and vertically on a point a third of a text height
        // above xLabelY, with half-height equal to the radius.
        focusRect.set(mChartView.getViewWidth() * focusPosition - totalRadius / 2, xLabelY -
                labelPaint.getTextSize() / 3 - ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS, mChartView.getViewWidth
                () * focusPosition + totalRadius / 2, xLabelY - labelPaint.getTextSize() / 3 + ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS);
        if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                .getIsRevealEnabled()) {
            focusPaint.setAlpha((int) (revealProgress * 255f));
        }
        canvas.drawRoundRect(focusRect, ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS, ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS, focusPaint);
        if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                .getIsRevealEnabled()) {
            focusPaint.setAlpha(255);
        }
        // With the canvas clipped to the pill, the focused label and its neighbours are drawn
        // again in white, so only the parts inside the pill change colour.
        canvas.save();
        canvas.clipRect(mChartView.getViewWidth() * focusPosition - totalRadius / 2, xLabelY -
                        labelPaint.getTextSize() / 3 - ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS, (totalRadius / 2) + (mChartView.getViewWidth() * focusPosition), xLabelY -
                        labelPaint.getTextSize() / 3 + ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS);
        labelPaint.setColor(Color.WHITE);
        // Neighbours are drawn only when their index lies inside the positions array; labelTexts
        // must have an entry at midPoint.
        if (midPoint - 1 >= 0) {
            if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                    .getIsRevealEnabled()) {
                labelPaint.setAlpha((int) (revealProgress * labelPaint.getAlpha()));
            }
            canvas.drawText(labelTexts[midPoint - 1], mLabelPositions[midPoint - 1] + newOffset, xLabelY, labelPaint);
            if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                    .getIsRevealEnabled()) {
                labelPaint.setAlpha(255);
            }
        }
        if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                .getIsRevealEnabled()) {
            labelPaint.setAlpha((int) (revealProgress * labelPaint.getAlpha()));
        }
        canvas.drawText(measureText, mLabelPositions[midPoint] + newOffset, xLabelY, labelPaint);
        if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                .getIsRevealEnabled()) {
            labelPaint.setAlpha(255);
        }
        if (midPoint + 1 <= mLabelPositions.length - 1) {
            if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                    .getIsRevealEnabled()) {
                labelPaint.setAlpha((int) (revealProgress * labelPaint.getAlpha()));
            }
            canvas.drawText(labelTexts[midPoint + 1], mLabelPositions[midPoint + 1] + newOffset, xLabelY, labelPaint);
            if (mChartView.getIsDepthLevelChangeAnimationEnabled() || mChartView
                    .getIsRevealEnabled()) {
                labelPaint.setAlpha(255);
            }
        }
        // The clip is restored to the bounds saved before the highlight clip.
        canvas.restore();
    }

    /**
     * Zoom uses the offset stored after zooming, new data uses the negated start position offset,
     * and a plain frame uses the current scroll minus the graph's left offset. Every draw method
     * here adds this offset to cached positions.
     */
    private float getScrollOffset(SchartChartBaseView mChartView) {
        float newOffset = 0.0f;
        if (mChartView.isZoom) {
            newOffset = mChartView.scrollOffsetPostZoom;
        } else {
            if (mChartView.newData) {
                newOffset = -mChartView.startPositionOffset;
            } else {
                newOffset = mChartView.currentScrollOffset - mChartView.graphRegionOffsetLeft;
            }
        }
        return newOffset;
    }

    /**
     * Records the canvas clip and a square of side twice the focus radius around the focus point,
     * placed with the same xLabelY rule as the focus pill.
     */
    private void updateClipAndRect(SchartChartBaseView mChartView, Canvas canvas, float focusPosition) {
        clipRect = canvas.getClipBounds();
        // Captures the clip before any focus clipping.
        clipRectF = new RectF(mChartView.getViewWidth() * focusPosition - ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS,
                xLabelY - labelPaint.getTextSize() / 3 - ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS,
                mChartView.getViewWidth() * focusPosition + ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS,
                xLabelY - labelPaint.getTextSize() / 3 + ChartValuesUtils.FOCUS_X_LABEL_CIRCLE_RADIUS);
    }

    /**
     * Fills labelTexts and the label counts for month labels, stepping sixCount whole calendar
     * months per label; it fills labelTexts and the counts but no positions, and runs only while
     * no positions are cached.
     */
    public void generateMonthLabelValues(double focusXPosition, double twoScrollNoOfPixels) {
        if (mLabelPositions == null) {
            Schart2XyInternalData dataChart = (Schart2XyInternalData) mChartView.getData();
            double startXValue = dataChart.getStartMarkingData();
            double markingInterval = (float) dataChart.getMarkingDataInterval();
            double internalValueStart = dataChart.getStartDataInWholeInternalData();
            double internalValueEnd = dataChart.getEndDataInWholeInternalData();
            double startLabelGap = 0;
            double noOfIntervals = 0;
            // These locals are separate from the startLabelIndex field and start at -1, so the
            // first pass of each walk brings them to 0.
            int startLabelIndex = -1;
            int endLabelIndex = -1;
            boolean isLeapYear = false;
            // number of 30-day months per marking interval
            int sixCount = (int) (markingInterval / 2.592E09);
            double labelValue = startXValue;
            // Walks backward until at or before the data start, subtracting the previous month's
            // length per month: from a date in May it subtracts April's 30 days times 8.64E07 ms.
            while (labelValue > internalValueStart) {
                startLabelIndex++;
                for (int i = 0; i < sixCount; ++i) {
                    Date mDate = new Date((long) labelValue);
                    SimpleDateFormat SDFMonth = new SimpleDateFormat("M");
                    int startDataMonth = Integer.parseInt(SDFMonth.format(mDate));
                    SimpleDateFormat SDFYear = new SimpleDateFormat("yyyy");
                    int startDataYear = Integer.parseInt(SDFYear.format(mDate));
                    // Stepping back from March subtracts February's length, 29 days in a leap year
                    // (divisible by 4 but not 100, or by 400) and 28 otherwise.
                    if (startDataMonth == 3) {
                        if (((startDataYear % 4 == 0) && (startDataYear % 100 != 0)) || ((startDataYear % 400 == 0))) {
                            isLeapYear = true;
                        } else {
                            isLeapYear = false;
                        }
                        if (isLeapYear) {
                            labelValue -= (monthDaysTable[2] + 1) * 8.64E07;
                            startLabelGap = (monthDaysTable[2] + 1) * 8.64E07;
                        } else {
                            labelValue -= (monthDaysTable[2]) * 8.64E07;
                            startLabelGap = (monthDaysTable[2]) * 8.64E07;
                        }
                    } else {
                        labelValue -= (monthDaysTable[startDataMonth - 1]) * 8.64E07;
                        startLabelGap = (monthDaysTable[startDataMonth - 1]) * 8.64E07;
                    }
                }
            }
            // If the walk passed the data start, the last single-month step is undone and the
            // index reduced by one.
            if (labelValue < internalValueStart) {
                labelValue += startLabelGap;
                --startLabelIndex;
            }
            // Walks forward from the start marking until at or beyond the data end, adding the
            // current month's own length, with 29 days for February in leap years.
            while (startXValue < internalValueEnd) {
                endLabelIndex++;
                for (int i = 0; i < sixCount; i++) {
                    Date monthDate = new Date((long) startXValue);
                    SimpleDateFormat dateMonth = new SimpleDateFormat("M");
                    int endDataMonth = Integer.parseInt(dateMonth.format(monthDate));
                    SimpleDateFormat dateYear = new SimpleDateFormat("yyyy");
                    int endDataYear = Integer.parseInt(dateYear.format(monthDate));
                    if (endDataMonth == 2) {
                        if (((endDataYear % 4 == 0) && (endDataYear % 100 != 0)) || ((endDataYear % 400 == 0))) {
                            isLeapYear = true;
                        } else {
                            isLeapYear = false;
                        }
                        if (isLeapYear) {
                            startXValue += (daysPerMonth[endDataMonth - 1] + 1) * 8.64E07;
                        } else {
                            startXValue += daysPerMonth[endDataMonth - 1] * 8.64E07;
                        }
                    } else {
                        startXValue += daysPerMonth[endDataMonth - 1] * 8.64E07;
                    }
                }
            }
            if (startXValue > internalValueStart) {
                endLabelIndex -= 1;
            }
            // Count is backward steps plus forward steps plus one, and a negative result becomes
            // 1; the result is also kept in monthLabelCount.
            noOfIntervals = startLabelIndex + endLabelIndex + 1;
            mLabelCount = (int) noOfIntervals;

            if (mLabelCount < 0) {
                mLabelCount = 1;
            }

            monthLabelCount = mLabelCount;
            labelTexts = new String[mLabelCount];
            // The first text is the abbreviated month of the walked-back start; each later one
            // advances sixCount months, so the loop runs mLabelCount - 1 times.
            Date monthName = new Date((long) labelValue);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
            String labelText = monthFormat.format(monthName);
            labelTexts[0] = labelText;
            for (int k = 2, ln = 1; k < mLabelCount * 2; k += 2, ln++) {
                for (int m = 0; m < sixCount; m++) {
                    Date currentMonthDate = new Date((long) labelValue);
                    SimpleDateFormat currentMonth = new SimpleDateFormat("M");
                    int currentDataMonth = Integer.parseInt(currentMonth.format(currentMonthDate));
                    SimpleDateFormat currentYear = new SimpleDateFormat("yyyy");
                    int currentDataYear = Integer.parseInt(currentYear.format(currentMonthDate));
                    if (currentDataMonth == 2) {
                        if (((currentDataYear % 4 == 0) && (currentDataYear % 100 != 0)) || ((currentDataYear % 400 == 0))) {
                            isLeapYear = true;
                        } else {
                            isLeapYear = false;
                        }
                        if (isLeapYear) {
                            labelValue += (daysPerMonth[currentDataMonth - 1] + 1) * 8.64E07;
                        } else {
                            labelValue += daysPerMonth[currentDataMonth - 1] * 8.64E07;
                        }
                    } else {
                        labelValue += daysPerMonth[currentDataMonth - 1] * 8.64E07;
                    }
                }
                Date componentEntry = new Date((long) labelValue);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
                String dateValue = dateFormat.format(componentEntry);
                labelTexts[ln] = dateValue;

            }

        }
    }

    @Override
    public void generateshiftTransformedLabels(double start, double compensate) {
        Date startX = new Date((long) mChartView.getScrollStart());
        Date startY = new Date((long) mChartView.getScrollEnd());
        if (start == 2.592E09) {
            generateMonthTransformedLabels(start, compensate, startX, startY);
            return;
        }
        if (mLabelPositions == null) {
            Schart2XyInternalData dataChart = (Schart2XyInternalData) mChartView.getData();
            double startXValue = dataChart.getStartMarkingData();
            double markingInterval = dataChart.getMarkingDataInterval();
            double internalValueStart = dataChart.getStartDataInWholeInternalData();

            double internalValueEnd = dataChart.getEndDataInWholeInternalData();
            double noOfIntervals = 0;
            // These locals are separate from the startLabelIndex field; steps use
            // getMultiplyEpochTime, one interval backward or forward at a time.
            int startLabelIndex = 0;
            int endLabelIndex = 0;
            double labelValue = startXValue;
            while (labelValue > internalValueStart) {
                labelValue = TimeChartUtils.getMultiplyEpochTime(labelValue, markingInterval, -1);
                startLabelIndex++;
            }
            while (startXValue < internalValueEnd) {
                startXValue = TimeChartUtils.getMultiplyEpochTime(startXValue, markingInterval, 1);
                endLabelIndex++;
            }
            noOfIntervals = startLabelIndex + endLabelIndex + 1;
            mChartView.setStarMarkingLabelPosition(startLabelIndex);
            // At depth level 5 the count from generateMonthLabelValues replaces the computed one,
            // which is 0 if that method has not run.
            if (mChartView.getCurTimeDepthLevel() == 5) {
                noOfIntervals = monthLabelCount;
            }
            mLabelCount = (int) noOfIntervals;
            if (mLabelCount < 0) {
                mLabelCount = 1;
            }
            mLabelPositions = new float[mLabelCount];
            // Date data divides the start by the multiplier to get graph units, then compensate is
            // removed and adjustDst applied. Label i sits interval / start units after label 0:
            // interval 3,600,000 and start 60,000 give 60 units per label, before
            // transformPointArray turns units into pixels.
            double startVal = internalValueStart;
            if (mChartView.getDataType() == 2) {
                startVal = internalValueStart / start;
            }
            startVal -= compensate;
            float startPosition = mChartView.adjustDst((float) (startVal));
            float[] points = new float[mLabelCount * 2];
            points[0] = startPosition;
            points[1] = 0;
            for (int i = 0; i < mLabelCount * 2; i += 2) {
                points[i] = (float) (points[0] + (i / 2) * (markingInterval / start));
                points[i + 1] = 0;
            }
            mChartView.transformPointArray(points);
            for (int i = 0; i < mLabelCount; i++) {
                mLabelPositions[i] = points[i * 2];
            }

            // When the data starts at the scroll start, labels up to countVisibleLabels() / 2 - 1
            // are dimmed: seven visible labels dim indices 0 to 2. At the scroll end the last
            // three of them are dimmed in the same way.
            dimXLabelIdx[0] = -1;
            dimXLabelIdx[1] = -1;
            double value = dataChart.getStartDataInWholeInternalData();
            Date scrollStartTime1 = new Date((long) value);
            if (scrollStartTime1.equals(startX)) {
                dimXLabelIdx[0] = countVisibleLabels() / 2 - 1;
            }

            value = dataChart.getEndDataInWholeInternalData();
            Date scrollEndTime1 = new Date((long) value);
            if (scrollEndTime1.equals(startY)) {
                dimXLabelIdx[1] = mLabelCount - countVisibleLabels() / 2;
            }
        }
    }

    /**
     * Month variant: one label per marking interval, placed one graph unit apart starting at the
     * rounded start position, with texts named by calendar month. It runs only while no positions
     * are cached.
     */
    private void generateMonthTransformedLabels(double start, double compensate,
            Date startX, Date startY) {
        if (mLabelPositions == null) {
            Schart2XyInternalData dataChart = (Schart2XyInternalData) mChartView.getData();
            double startXValue = dataChart.getStartDataInWholeInternalData();
            double markingInterval = dataChart.getMarkingDataInterval();

            SimpleDateFormat tempSDFormat = new SimpleDateFormat("M");
            Date intervalDate = new Date((long) startXValue);
            int labelIndex = Integer.parseInt(tempSDFormat.format(intervalDate));

            double endXVal = dataChart.getEndDataInWholeInternalData();
            // Count is the rounded number of intervals plus one: a span of 5.4 intervals gives 6
            // labels; a negative count is logged and set to 0.
            int noOfIntervals = (int) Math.round((endXVal - startXValue) / markingInterval);
            noOfIntervals += 1;
            if (noOfIntervals < 0) {
                Utils.utilLog(getClass(), "Axis", Utils.ELogLevel.EERR, "Variable: noofIntervals " +
                        "is -ve hence making it zero. start=" + startXValue + ", end = " +
                        endXVal + ", markingInterval = " + markingInterval);
                noOfIntervals = 0;
            }

            mLabelPositions = new float[noOfIntervals];
            labelTexts = new String[noOfIntervals];
            float[] points = new float[noOfIntervals * 2];
            if (noOfIntervals > 0) {
                points[0] = Math.round((startXValue / start) - compensate);
            }
            // The start marking label index is the rounded distance from data start to start
            // marking in fake month intervals.
            int marking = (int) Math.round((dataChart.getStartMarkingData() - startXValue)
                    / mChartView.getFakeMonthInterval());
            mChartView.setStarMarkingLabelPosition(marking);
            for (int i = 0; i < noOfIntervals * 2; i += 2) {
                points[i] = points[0] + (i / 2);
                points[i + 1] = 0;
            }
            mChartView.transformPointArray(points);
            Calendar epochCal = Calendar.getInstance();
            Calendar monthCal = Calendar.getInstance();
            for (int i = 0; i < noOfIntervals; i++) {
                mLabelPositions[i] = points[i * 2];
                // Each label's date has the month from labelIndex and day 1, and its year comes
                // from getMonthLableEpocTime(i, false).
                epochCal.set(2015, labelIndex - 1, 1);
                monthCal.setTimeInMillis((long) mChartView.getMonthLableEpocTime(i, false));
                TimeZone timeZone = monthCal.getTimeZone();
                // The first label whose time zone uses daylight time turns on DST handling for the
                // view and stores the zone's raw offset; later labels skip this.
                if (!mChartView.getIsDstEnabled() && timeZone.useDaylightTime()) {
                    mChartView.setIsDstEnabled(true);
                    mChartView.tzOffset = timeZone.getRawOffset();

                }
                epochCal.set(Calendar.YEAR, monthCal.get(Calendar.YEAR));
                // January labels with separators visible use separatorFormat when custom labels
                // and separatorEnabled are on, and otherwise month with year; all other months use
                // dateFormat.
                if (separatorVisible && customXLabels && labelIndex - 1 == 0 && separatorEnabled) {
                    labelTexts[i] = separatorFormat.format(epochCal.getTime());
                } else if (separatorVisible && labelIndex - 1 == 0) {
                    labelTexts[i] = DateUtils.formatDateTime(null, epochCal.getTime().getTime(),
                            DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
                } else {
                    labelTexts[i] = dateFormat.format(epochCal.getTime());
                }
                // Cycles the month 1 to 12: after 12, 12 % 12 + 1 gives 1.
                labelIndex = labelIndex % 12;
                labelIndex += 1;
            }

            dimXLabelIdx[0] = -1;
            dimXLabelIdx[1] = -1;
            Date scrollStartTime = new Date((long) startXValue);
            Date scrollEndTime = new Date((long) endXVal);
            if (scrollStartTime.equals(startX)) {
                dimXLabelIdx[0] = countVisibleLabels() / 2 - 1;
            }
            if (scrollEndTime.equals(startY)) {
                dimXLabelIdx[1] = noOfIntervals - countVisibleLabels() / 2;
            }
        }
    }

    /**
     * Subtracts compensate from each value, converts the values to pixels with
     * transformPointArray, and replaces separatorPositions with a new array of the same length.
     */
    public void generateShiftTransformedSeparatorValues(double[] xValues, double compensate) {
        float[] points = new float[xValues.length * 2];
        for (int i = 0; i < xValues.length * 2; i += 2) {
            points[i] = (float) (xValues[i / 2] - compensate);
            points[i + 1] = 0;
        }
        mChartView.transformPointArray(points);
        separatorPositions = new float[xValues.length];
        for (int i = 0; i < xValues.length; i++) {
            separatorPositions[i] = points[i * 2];
        }
    }

    /**
     * For each label finds the first value position within 7 px of it, scanning with stride
     * startIndex + 1 from the last match onward, so both arrays must be ascending. Stride 2 with a
     * label at 100 matches a value at 95 at i = 4, giving index 2; labels without a match get -1.
     */
    public void getAssociatedValueIndices(int startIndex) {

        if (mChartView.valuePositions == null) {
            return;
        }

        if (mValueIndices == null) {
            mValueIndices = new int[mLabelPositions.length];
        }
        int index = 0;
        for (int j = 0; j < mLabelPositions.length; j++) {
            mValueIndices[j] = -1;
            for (int i = index; i < mChartView.valuePositions.length; i += (startIndex + 1)) {
                // Scanning for a label stops once a value position reaches the label plus 7 px.
                if ((int) mLabelPositions[j] + 7 > (int) mChartView.valuePositions[i]) {
                    if (((int) mLabelPositions[j] <= ((int) mChartView.valuePositions[i] + 7)) && ((int) mLabelPositions[j] >= ((int) mChartView.valuePositions[i] - 7))) {
                        mValueIndices[j] = i / (startIndex + 1);
                        index = i;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }


    /**
     * Draws a vertical line at userMarkingEpochTime from the graph top to its bottom, with a 10 px
     * circle below it, only while user marking is visible. The pixel X is cached and rebuilt on
     * newData or isZoom.
     */
    public void drawUserMarkingLine(Canvas canvas, SchartChartBaseView mChartView) {
        if (userMarkingVisible) {
            float mStartY = -(this.mChartView.chartRegionOffsetBottom + this.mChartView.graphRegionOffsetBottom + this.mChartView.fixedBottomOffset) + this.mChartView.getViewHeight();
            float mStopY = this.mChartView.chartRegionOffsetTop + this.mChartView.graphRegionOffsetTop;
            if (mChartView.newData || mChartView.isZoom) {
                needsRecalc = true;
            }
            if (needsRecalc) {
                SeriesPositionManager seriesPositionManager = mChartView.getSeriesPositionManager();
                ArrayList<SeriesPositionDataEntry> dataEntries = seriesPositionManager.
                        getSeriesPositionDataEntries(0);
                double compensate = 0;
                if (dataEntries != null && dataEntries.size() > 0) {
                    compensate = dataEntries.get(0).getGraphXValue();
                } else {
                    compensate = seriesPositionManager.mseriesStartWholeInDisplayData;
                }
                needsRecalc = false;
                // The epoch time is divided by the time depth multiplier into graph units, then
                // compensate is removed, before the value goes through transformPointArray like
                // the labels.
                double mXAxisMarkingVal = (userMarkingEpochTime / mChartView.getTimeDepthMultiplier());
                float[] values = {(float) (mXAxisMarkingVal - compensate), 0};
                mChartView.transformPointArray(values);
                userMarkingPosition = values[0];
                needsRecalc = false;
            }
            float newOffset = getScrollOffset(mChartView);
            userMarkingPaint.setColor(userMarkingLineColor);
            userMarkingPaint.setStrokeWidth(userMarkingLineWidth);
            userMarkingPaint.setAntiAlias(true);
            if (userMarkingLineType == 1) {
                // The dash pattern alternates 5 px drawn and 5 px skipped.
                DashPathEffect dotDashPaint = new DashPathEffect(new float[]{5, 5, 5, 5}, 0);
                userMarkingPaint.setPathEffect(dotDashPaint);
            } else {
                userMarkingPaint.setPathEffect(null);
            }
            userMarkingPaint.setStyle(Paint.Style.STROKE);
            if (mChartView.isPositionVisible(userMarkingPosition + newOffset)) {
                canvas.drawLine(userMarkingPosition + newOffset, mStopY, userMarkingPosition + newOffset, mStartY, userMarkingPaint);
                // The circle is centred one stroke width below the graph bottom, so it hangs under
                // the end of the line.
                canvas.drawCircle(userMarkingPosition + newOffset, userMarkingPaint.getStrokeWidth() + mStartY, 10, userMarkingPaint);
            }
        }
    }

    /**
     * Outside month level, builds one text per label position, starting at the data start and
     * stepping one marking interval per label; month level leaves labelTexts as it is.
     */
    void generateLabelTexts(SchartChartBaseView chartView, double firstNoOfPixels, double
            noOfPixels) {
        ArrayList<SeriesPositionDataEntry> dataEntries =
                chartView.getSeriesPositionManager().
                        getSeriesPositionDataEntries(0);
        if (chartView.getCurTimeDepthLevel() != TimeChartUtils.MONTH) {
            labelTexts = new String[mLabelPositions.length];
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis((long) ((Schart2XyInternalData) mChartView.getData()).
                    getStartDataInWholeInternalData());
            for (int i = 0; i < mLabelPositions.length; i++) {
                currentDate.setTime(currentCal.getTimeInMillis());
                if (chartView.getCurTimeDepthLevel() != TimeChartUtils.MONTH) {
                    labelTexts[i] = formatLabel(chartView.getCurTimeDepthLevel(), currentDate, separatorVisible, customXLabels);
                }
                // At week level with string labels, entry i's string replaces the date text when
                // that entry exists.
                if (chartView.getCurTimeDepthLevel() == TimeChartUtils.WEEK && xStringLabels &&
                        dataEntries != null && i < dataEntries.size()) {
                    labelTexts[i] = dataEntries.get(i).getXStringValue();
                }
                currentCal.setTimeInMillis((long) TimeChartUtils.getMultiplyEpochTime(currentCal.getTimeInMillis(), noOfPixels, 1));
            }
        }
    }

    /**
     * Counts labels from display start to display end in steps of one day at level 3, seven days
     * at level 4 and one month at level 5, starting from 1; other levels return 1. A range of six
     * days at level 3 gives 7.
     */
    private int countVisibleLabels() {
        Schart2XyInternalData data = (Schart2XyInternalData) mChartView.getData();
        Calendar maxCal = Calendar.getInstance();
        maxCal.setTimeInMillis((long) (data.getEndDataInDisplay()));
        Calendar minCal = Calendar.getInstance();
        minCal.setTimeInMillis((long) (data.getStartDataInDisplay()));
        Date currentDate = new Date();
        int noOfLabels = 1;
        while (minCal.getTimeInMillis() < maxCal.getTimeInMillis()) {
            switch (mChartView.getCurTimeDepthLevel()) {
                case 3:
                    minCal.add(Calendar.DATE, 1);
                    break;
                case 4:
                    minCal.add(Calendar.DATE, 7);
                    break;
                case 5:
                    minCal.add(Calendar.MONTH, 1);
                    currentDate.setTime(minCal.getTimeInMillis());
                    break;
                default:
                    return noOfLabels;
            }
            noOfLabels++;
        }
        return noOfLabels;
    }

    /**
     * Horizontal position codes from 0 to 2.
     */
    interface AxisPosition {
        static final int LEFT = 0;
        static final int CENTER = 1;
        static final int RIGHT = 2;
    }

    /**
     * Alignment codes from 0 to 2.
     */
    interface AxisAlignment {
        static final int START = 0;
        static final int MIDDLE = 1;
        static final int END = 2;
    }

    /**
     * Direction codes from 0 to 4.
     */
    interface AxisDirection {
        static final int TOP = 0;
        static final int BOTTOM = 1;
        static final int LEFT = 2;
        static final int RIGHT = 3;
        static final int CENTER = 4;
    }

    /**
     * Label placement codes from 0 to 4.
     */
    interface LabelPlacement {
        static final int DEFAULT = 0;
        static final int ON_TICK = 1;
        static final int BETWEEN = 2;
        static final int START = 3;
        static final int END = 4;
    }

    /**
     * Marking mode codes: 0 for automatic, 1 for manual.
     */
    interface MarkingMode {
        static final int AUTO = 0;
        static final int MANUAL = 1;
    }

    /**
     * Placement codes from 0 to 3.
     */
    interface Placement {
        static final int INSIDE = 0;
        static final int OUTSIDE = 1;
        static final int ABOVE = 2;
        static final int BELOW = 3;
    }
}
