/*
 * Android chart view that keeps chart settings as property objects and copies them onto the
 * drawing components of an underlying chart. Construction creates an empty holder for each
 * property kind. Unless the product id is 16, it then builds a default XY style and adds series
 * styles to it. Subclasses edit those holders (createSeries makes one set per series id) and pass
 * each to setProperty, which either replaces a matching pending entry or appends a new one, then
 * requests a redraw. processProperties later walks the pending list in order and routes each
 * entry, by its exact class, to a setter that writes into the chart's component list: background
 * at index 0, axis at 1, focus at 2 and series components from index 3.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.chart;

import android.content.Context;
import android.graphics.Color;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartBaseChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXyChartStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartXySeriesStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Background;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent.EDrawingType;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.EventIcon;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Focus;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalLine;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GoalProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GraphValue;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.InstanceSpot;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.NormalRange;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseXyGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleCurveGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.GroupedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.LineGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.RangeGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.StackedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.AxisProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.BaseProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ChartProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.EventIconProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.FocusProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GoalLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphValueProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GridLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.InteractionProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.MultiGoalLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.NormalRangeProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.SeriesProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ValueMarkingProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.YAxisProperty;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds one working object or vector per property kind for subclasses, plus a separate list of
 * entries waiting to be applied; mChart and its component list are inherited from
 * SchartChartBaseView.
 */
public class BaseChartView extends SchartChartBaseView {
    /**
     * Kind codes used by processProperties and applyProperty, each one more than the previous:
     * CHART 0, GRAPH 1, GRIDLINE 2, AXIS 3, SERIES 4, NORMAL_RANGE 7, VALUE_MARKING 8, GOAL_LINE
     * 9, INTERACTION 11, GRAPH_VALUE 12, EVENT_ICON 13 and FOCUS 16, with the reserved names
     * taking 5, 6, 10, 14 and 15.
     */
    private static final int PROPERTY_TYPE_CHART = 0;
    private static final int PROPERTY_TYPE_GRAPH = PROPERTY_TYPE_CHART + 1;
    private static final int PROPERTY_TYPE_GRIDLINE = PROPERTY_TYPE_GRAPH + 1;
    private static final int PROPERTY_TYPE_AXIS = PROPERTY_TYPE_GRIDLINE + 1;
    private static final int PROPERTY_TYPE_SERIES = PROPERTY_TYPE_AXIS + 1;
    private static final int PROPERTY_TYPE_RESERVED_5 = PROPERTY_TYPE_SERIES + 1;
    private static final int PROPERTY_TYPE_RESERVED_6 = PROPERTY_TYPE_RESERVED_5 + 1;
    private static final int PROPERTY_TYPE_NORMAL_RANGE = PROPERTY_TYPE_RESERVED_6 + 1;
    private static final int PROPERTY_TYPE_VALUE_MARKING = PROPERTY_TYPE_NORMAL_RANGE + 1;
    private static final int PROPERTY_TYPE_GOAL_LINE = PROPERTY_TYPE_VALUE_MARKING + 1;
    private static final int PROPERTY_TYPE_RESERVED_10 = PROPERTY_TYPE_GOAL_LINE + 1;
    private static final int PROPERTY_TYPE_INTERACTION = PROPERTY_TYPE_RESERVED_10 + 1;
    private static final int PROPERTY_TYPE_GRAPH_VALUE = PROPERTY_TYPE_INTERACTION + 1;
    /**
     * Y-axis title alignment codes passed to setYAxisTitleTextAlign; initAttributes uses TOP, 0.
     */
    public static final int LABLE_TITLE_ALIGN_TOP = 0;
    public static final int LABLE_TITLE_ALIGN_BOTTOM = 1;
    public static final int LABLE_TITLE_ALIGN_CENTER = 2;
    /**
     * The chain runs on across the public constants declared in between, so EVENT_ICON is
     * GRAPH_VALUE + 1, which is 13.
     */
    private static final int PROPERTY_TYPE_EVENT_ICON = PROPERTY_TYPE_GRAPH_VALUE + 1;
    public static final int MAJOR_LINE_BASE = 0;
    public static final int MINOR_LINE_BASE = MAJOR_LINE_BASE + 1;
    private static final int PROPERTY_TYPE_RESERVED_14 = PROPERTY_TYPE_EVENT_ICON + 1;
    private static final int PROPERTY_TYPE_RESERVED_15 = PROPERTY_TYPE_RESERVED_14 + 1;
    private static final int PROPERTY_TYPE_FOCUS = PROPERTY_TYPE_RESERVED_15 + 1;
    /**
     * Title alignment codes 0 to 4 in the order LEFT, RIGHT, TOP, BOTTOM, CENTER; initAttributes
     * passes LEFT for the X subtitle and the Y label title.
     */
    public static final int TITLE_ALIGN_LEFT = 0;
    public static final int TITLE_ALIGN_RIGHT = TITLE_ALIGN_LEFT + 1;
    public static final int TITLE_ALIGN_TOP = TITLE_ALIGN_RIGHT + 1;
    public static final int TITLE_ALIGN_BOTTOM = TITLE_ALIGN_TOP + 1;
    public static final int TITLE_ALIGN_CENTER = TITLE_ALIGN_BOTTOM + 1;
    /**
     * Day codes counting from Sunday as 0 up to Saturday as 6.
     */
    public static final int WEEK_SUNDAY = 0;
    public static final int WEEK_MONDAY = WEEK_SUNDAY + 1;
    public static final int WEEK_TUESDAY = WEEK_MONDAY + 1;
    public static final int WEEK_WEDNESDAY = WEEK_TUESDAY + 1;
    public static final int WEEK_THURSDAY = WEEK_WEDNESDAY + 1;
    public static final int WEEK_FRIDAY = WEEK_THURSDAY + 1;
    public static final int WEEK_SATURDAY = WEEK_FRIDAY + 1;
    /**
     * Direction codes share one number space: Y left 0, right 1 and double 4, X top 2 and bottom
     * 3, so no Y code equals an X code.
     */
    public static final int YAXIS_DIRECTION_LEFT = 0;
    public static final int YAXIS_DIRECTION_RIGHT = YAXIS_DIRECTION_LEFT + 1;
    public static final int YAXIS_DIRECTION_DOUBLE = 4;
    public static final int XAXIS_DIRECTION_TOP = 2;
    public static final int XAXIS_DIRECTION_BOTTOM = XAXIS_DIRECTION_TOP + 1;
    /**
     * Label alignment codes are split the same way: Y left 0 and right 1, X up 2 and down 3;
     * initAttributes sets the X title alignment to DOWN.
     */
    public static final int YAXIS_LABEL_ALIGN_LEFT = 0;
    public static final int YAXIS_LABEL_ALIGN_RIGHT = YAXIS_LABEL_ALIGN_LEFT + 1;
    public static final int XAXIS_LABEL_ALIGN_UP = 2;
    public static final int XAXIS_LABEL_ALIGN_DOWN = XAXIS_LABEL_ALIGN_UP + 1;
    private static final int RESERVED_OFFSET_Y = 20;
    /**
     * Text size given to each text style built at the end of initAttributes.
     */
    private static final int RESERVED_TEXT_SIZE = 25;
    private static final float RESERVED_OFFSET_FLOAT = RESERVED_OFFSET_Y;
    private static final int RESERVED_TEXT_SIZE_24 = 24;
    private static final int RESERVED_TEXT_SIZE_25 = RESERVED_TEXT_SIZE;
    /**
     * Opaque dark grey (alpha 255, every channel 76), used as the colour of the text styles built
     * in initAttributes.
     */
    private static final int TEXT_COLOR = Color.argb(255, 76, 76, 76);
    private static final int ALERT_COLOR = Color.argb(100, 255, 0, 0);
    /**
     * Green channel 100 at alpha 10, so very faint; the default normal-range fill of every series
     * style.
     */
    private static final int IN_RANGE_COLOR = Color.argb(10, 0, 100, 0);
    private static final Class<?> TAG_CLASS = BaseChartView.class;
    /**
     * Set by initAttributes or setStyle; initSeriesAttribute reads its series-style count and adds
     * styles to it, so it must be assigned before that method runs.
     */
    private SchartBaseChartStyle chartStyle;
    /**
     * Series-style count read in initSeriesAttribute; it stays 0 when product id 16 makes the
     * constructor skip initAttributes.
     */
    private int seriesNum = 0;
    /**
     * Entries waiting for processProperties; in this class they are added only by setProperty, in
     * call order, and a replaced entry keeps its old slot.
     */
    private Vector<BaseProperty> processPropertyList;
    /**
     * Fixed Y range copied into every new series style by initSeriesAttribute when fixedYEnabled
     * is true; these private fields are read nowhere else.
     */
    private float fixedYMin = 0;
    private float fixedYMax = 0;
    private boolean fixedYEnabled = false;


    /**
     * Second fixed Y range, applied only when the style holds exactly two series; it is set after
     * the plain fixed range, so it is the later call for each style.
     */
    private boolean dualSeriesFixedYEnabled = false;
    private float dualSeriesFixedYMin = 0;
    private float dualSeriesFixedYMax = 0;
    /**
     * Working property objects for subclasses, created in ensureMatrixArrays; nothing changes on
     * screen until processProperties applies the matching pending entry.
     */
    private ChartProperty chartSetting = null;
    private AxisProperty axisProperty;
    private GridLineProperty gridLineProperty = null;
    private InteractionProperty interactionProperty = null;
    private FocusProperty focusProperty = null;
    /**
     * One vector per per-series kind; createSeries fills each so that index i holds the property
     * with id i.
     */
    private Vector<SeriesProperty> seriesVector;
    private Vector<NormalRangeProperty> normalRangeVector;
    private Vector<ValueMarkingProperty> valueMarkingVector;
    private Vector<MultiGoalLineProperty> goalLineVector;
    private Vector<GraphValueProperty> graphValueVector;
    private Vector<EventIconProperty> eventIconVector;
    private Vector<GraphProperty> graphVector;
    /**
     * Taken once during field initialisation, which Java runs after the superclass constructor, so
     * mChart must already exist by then; every setter below indexes into it by fixed positions.
     */
    private ArrayList<BaseChartComponent> componentList = mChart.getComponentList();
    /**
     * Product id from the four-argument constructor; 16 skips the default style and makes
     * setGraphAttributes use offset 1 instead of 3. The three-argument constructor leaves it 0.
     */
    private int viewType;


    /**
     * ensureMatrixArrays runs first so processPropertyList and the other holders exist before
     * anything can reach setProperty; the default style is built afterwards.
     */
    protected BaseChartView(Context context, String name, int chartType) {
        super(context, name, chartType);
        ensureMatrixArrays();
        initAttributes(context);
    }

    /**
     * The product id is stored before the check that reads it; with 16, initAttributes is not
     * called, so neither the default style nor the series styles are set up here.
     */
    protected BaseChartView(Context context, String name, int prudoctId, int chartType) {
        super(context, name, prudoctId, chartType);
        viewType = prudoctId;
        ensureMatrixArrays();
        if (viewType != 16) {
            initAttributes(context);
        }
    }

    /**
     * Gives every property field a fresh empty object or vector, with the working axis X direction
     * set to bottom (3); calling it again would drop subclass edits and all pending entries.
     */
    private void ensureMatrixArrays() {
        chartSetting = new ChartProperty();
        interactionProperty = new InteractionProperty();
        axisProperty = new AxisProperty();
        axisProperty.setXAxisDirection(XAXIS_DIRECTION_BOTTOM);
        graphVector = new Vector<GraphProperty>();
        seriesVector = new Vector<SeriesProperty>();
        gridLineProperty = new GridLineProperty();
        normalRangeVector = new Vector<NormalRangeProperty>();
        valueMarkingVector = new Vector<ValueMarkingProperty>();
        goalLineVector = new Vector<MultiGoalLineProperty>();
        graphValueVector = new Vector<GraphValueProperty>();
        eventIconVector = new Vector<EventIconProperty>();
        processPropertyList = new Vector<BaseProperty>();
        focusProperty = new FocusProperty();
    }

    /**
     * Null until initAttributes or setStyle has assigned it.
     */
    public SchartBaseChartStyle getChartStyle() {
        return chartStyle;
    }

    /**
     * Keeps the given style as this view's chart style. Subclasses apply its properties.
     * @param style chart style
     */
    public void setStyle(SchartBaseChartStyle style) {
        // Only the reference is stored; no series styles are added and no redraw is requested
        // here.
        chartStyle = style;
    }

    protected int getSeriesNum() {
        return seriesNum;
    }

    /**
     * Returns the live pending list, not a copy, so anything added to it directly skips the
     * duplicate check and the redraw request in setProperty.
     */
    protected Vector<BaseProperty> getProcessProperty() {
        return processPropertyList;
    }

    protected ChartProperty getChartSetting() {
        return chartSetting;
    }

    /**
     * Replaces the working object only; the pending list keeps whatever setProperty last stored
     * until setProperty is called with the new one.
     */
    protected void setChartSetting(ChartProperty chartSetting) {
        this.chartSetting = chartSetting;
    }

    protected AxisProperty getAxisProperty() {
        return axisProperty;
    }

    protected void setAxisProperty(AxisProperty axisProperty) {
        this.axisProperty = axisProperty;
    }

    protected void setGridLineProperty(GridLineProperty gridLineProperty) {
        this.gridLineProperty = gridLineProperty;
    }

    protected GridLineProperty getGridLineProperty() {
        return gridLineProperty;
    }

    protected FocusProperty getFocusProperty() {
        return focusProperty;
    }

    protected void setFocusProperty(FocusProperty focusProperty) {
        this.focusProperty = focusProperty;
    }

    protected Vector<SeriesProperty> getSeriesVector() {
        return seriesVector;
    }

    protected Vector<NormalRangeProperty> getNormalRangeVector() {
        return normalRangeVector;
    }

    protected Vector<ValueMarkingProperty> getValueMarkingVector() {
        return valueMarkingVector;
    }

    protected Vector<GraphProperty> getGraphVector() {
        return graphVector;
    }

    protected Vector<MultiGoalLineProperty> getGoalLineVector() {
        return goalLineVector;
    }

    protected Vector<GraphValueProperty> getGraphValueVector() {
        return graphValueVector;
    }

    protected Vector<EventIconProperty> getEventIconVector() {
        return eventIconVector;
    }

    /**
     * Builds one default XY style: grey chart behind a white graph, bottom padding only, visible X
     * and Y axes and grid lines, an "HH:mm" X date format, X titles "Duration" and "Hours", empty
     * Y titles and no custom Y labels, then stores it as chartStyle and adds series styles through
     * initSeriesAttribute.
     */
    protected void initAttributes(Context context) {
        SchartXyChartStyle schartXyChartStyle = new SchartXyChartStyle(1, 1);
        schartXyChartStyle.setPadding(0, 0, 0, ChartValuesUtils.CHART_PADDING_BOTTOM);
        schartXyChartStyle.setChartBackgroundColor(Color.GRAY);
        schartXyChartStyle.setGraphBackgroundColor(Color.WHITE);
        schartXyChartStyle.setGraphSeparatorVisible(false);
        schartXyChartStyle.setXAxisVisibility(true);
        // X axis line and labels are shown but its markings are hidden, whereas the Y axis below
        // shows all three.
        schartXyChartStyle.setXAxisLineVisibility(true);
        schartXyChartStyle.setXAxisLabelVisibility(true);
        schartXyChartStyle.setXAxisMarkingVisibility(false);
        schartXyChartStyle.setXAxisColor(Color.BLACK);
        schartXyChartStyle.setXAxisWidth(ChartValuesUtils.CHART_XAXIS_STROKE_WIDTH);
        schartXyChartStyle.setXAxisDateFormat("HH:mm");
        schartXyChartStyle.setXAxisTitleText("Duration");
        schartXyChartStyle.setXAxisSubTitleText("Hours");
        schartXyChartStyle.setXAxisTitleTextAlign(XAXIS_LABEL_ALIGN_DOWN);
        schartXyChartStyle.setXAxisDirection(XAXIS_DIRECTION_BOTTOM);
        schartXyChartStyle.setXAxisSubTitleTextAlign(TITLE_ALIGN_LEFT);
        SchartTextStyle xAxisTextStyle = new SchartTextStyle();
        xAxisTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_TEXT_SIZE);
        schartXyChartStyle.setXAxisTextStyle(xAxisTextStyle);
        SchartTextStyle xAxisTitleTextStyle = new SchartTextStyle();
        xAxisTitleTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_TITLE_TEXT_SIZE);
        schartXyChartStyle.setXAxisTitleTextStyle(xAxisTitleTextStyle);
        SchartTextStyle xAxisSubTitleTextStyle = new SchartTextStyle();
        xAxisSubTitleTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_LABEL_TITLE_TEXT_SIZE);
        schartXyChartStyle.setXAxisSubTitleTextStyle(xAxisSubTitleTextStyle);
        schartXyChartStyle.setSeparatorVisibilty(true);
        schartXyChartStyle.setXAxisTextSpace(ChartValuesUtils.CHART_XAXIS_TEXT_SPACE);
        SchartTextStyle schartTextStyle = new SchartTextStyle();
        schartTextStyle.setTextSize(13.0f);
        schartXyChartStyle.setYAxisVisibility(true);
        schartXyChartStyle.setYAxisLineVisibility(true);
        schartXyChartStyle.setYAxisLabelVisibility(true);
        schartXyChartStyle.setYAxisMarkingVisibility(true);
        schartXyChartStyle.setYAxisColor(Color.BLACK);
        schartXyChartStyle.setYAxisWidth(6.0f);
        schartXyChartStyle.setYAxisTitleText("");
        schartXyChartStyle.setYAxisSubTitleText("");
        schartXyChartStyle.setYAxisTitleTextAlign(LABLE_TITLE_ALIGN_TOP);
        schartXyChartStyle.setYAxisDirection(YAXIS_DIRECTION_LEFT);
        schartXyChartStyle.setYAxisLabelGravity(1);
        schartXyChartStyle.setYAxisLabelTitleTextAlign(TITLE_ALIGN_LEFT);
        SchartTextStyle yAxisTextStyle = new SchartTextStyle();
        schartXyChartStyle.setYAxisTextStyle(yAxisTextStyle);
        SchartTextStyle yAxisTitleTextStyle = new SchartTextStyle();
        yAxisTitleTextStyle.setTextSize(ChartValuesUtils.CHART_YAXIS_TITLE_TEXT_SIZE);
        schartXyChartStyle.setYAxisTitleTextStyle(yAxisTitleTextStyle);
        SchartTextStyle yAxisSubTitleTextStyle = new SchartTextStyle();
        yAxisSubTitleTextStyle.setTextSize(ChartValuesUtils.CHART_YAXIS_LABEL_TITLE_TEXT_SIZE);
        schartXyChartStyle.setYAxisLabelTitleTextStyle(yAxisSubTitleTextStyle);
        // An empty array together with its length 0 means no custom Y labels; the label offsets
        // are likewise given as a zero-length array.
        String[] customstr = new String[0];
        schartXyChartStyle.setYAxisCustomLabel(customstr, customstr.length);
        schartXyChartStyle.setYAxisLabelOffsets(new float[0]);
        schartXyChartStyle.setGridLineVisibility(true);
        schartXyChartStyle.setGridXLineVisibility(true);
        schartXyChartStyle.setGridYLineVisibility(true);
        schartXyChartStyle.setGridLineWidth(1.0f);
        schartXyChartStyle.setGridLineColor(Color.BLACK);


        SchartTextStyle eventName = new SchartTextStyle();
        eventName.setTextSize(RESERVED_TEXT_SIZE);
        eventName.setAntiAlias(true);
        eventName.setColor(TEXT_COLOR);
        eventName.setTextAlign(TITLE_ALIGN_LEFT);

        SchartTextStyle mTextStyle = new SchartTextStyle();
        mTextStyle.setTextSize(RESERVED_TEXT_SIZE);
        mTextStyle.setAntiAlias(true);
        mTextStyle.setColor(TEXT_COLOR);
        mTextStyle.setTextAlign(TITLE_ALIGN_LEFT);


        SchartTextStyle eventDateStyle = new SchartTextStyle();
        eventDateStyle.setTextSize(RESERVED_TEXT_SIZE);
        eventDateStyle.setAntiAlias(true);
        eventDateStyle.setColor(TEXT_COLOR);
        eventDateStyle.setTextAlign(TITLE_ALIGN_LEFT);

        SchartTextStyle mDateStyle = new SchartTextStyle();
        mDateStyle.setTextSize(RESERVED_TEXT_SIZE);
        mDateStyle.setAntiAlias(true);
        mDateStyle.setColor(TEXT_COLOR);
        mDateStyle.setTextAlign(TITLE_ALIGN_LEFT);

        SchartTextStyle coordinateTextStyle = new SchartTextStyle();
        coordinateTextStyle.setTextSize(RESERVED_TEXT_SIZE);
        coordinateTextStyle.setAntiAlias(true);
        coordinateTextStyle.setColor(TEXT_COLOR);
        coordinateTextStyle.setTextAlign(TITLE_ALIGN_LEFT);


        // chartStyle must be assigned before initSeriesAttribute, which reads its series-style
        // count and adds to it.
        chartStyle = schartXyChartStyle;
        initSeriesAttribute(context);

    }

    protected void initSeriesAttribute(Context context) {

        // The count is taken once, before any style is added, so the loops below run exactly that
        // many times.
        seriesNum = chartStyle.getSeriesStyleSize();
        if (seriesNum == 0) {
            return;
        }
        // All styles are created in one pass, then configured and added to chartStyle in a second
        // pass.
        SchartXySeriesStyle[] serieStyles = new SchartXySeriesStyle[seriesNum];
        for (int i = 0; i < seriesNum; i++) {
            serieStyles[i] = new SchartXySeriesStyle();
        }
        int normalRangeColor = IN_RANGE_COLOR;
        for (int i = 0; i < seriesNum; i++) {
            serieStyles[i].setNormalRangeVisibility(true);
            serieStyles[i].setNormalRangeMinMaxValue(20, 24);
            serieStyles[i].setNormalRangeColor(normalRangeColor);
            serieStyles[i].setNormalRangeGraphColor(ALERT_COLOR);
            serieStyles[i].setSpotVisibility(true);
            serieStyles[i].setGoalLineVisibility(true, 1);
            serieStyles[i].setGoalLineValue(25.0f, 1);
            serieStyles[i].setGoalLineWidth(Utils.convertDpToPixel(1.0f), 1);
            serieStyles[i].setGoalLineColor(ALERT_COLOR, 1);
            // Both flags passed as true, so the minimum and the maximum are each fixed.
            if (fixedYEnabled) {
                serieStyles[i].setFixedYMinMax(true, true, fixedYMin, fixedYMax);
            }

            // Example: with 2 series and both flags set, each style first gets fixedYMin/fixedYMax
            // and then the dual values, and the dual values are the last ones applied; with 3
            // series only the first call happens.
            if (seriesNum == 2 && dualSeriesFixedYEnabled) {
                serieStyles[i].setFixedYMinMax(true, true, dualSeriesFixedYMin, dualSeriesFixedYMax);
            }
            chartStyle.addSeriesStyle(serieStyles[i]);
        }

    }

    /**
     * For each series id from 0 to numberOfComp - 1, creates the series, graph, value marking,
     * normal range, goal line, graph value and event icon properties, stores each in its vector
     * and queues it. Example: numberOfComp 2 queues 14 entries, seven per id.
     */
    protected void createSeries(int numberOfSeries, int numberOfComp) {

        /* Create all the properties */
        for (int i = 0; i < numberOfComp; i++) {
            SeriesProperty seriesProperty = new SeriesProperty();
            seriesProperty.setSeriesId(i);
            // Vector.add(index, element) inserts and shifts later entries, and throws if the index
            // is larger than the current size; with empty vectors the entries land at 0, 1, 2 and
            // so on in order.
            seriesVector.add(i, seriesProperty);
            // On the first call every id is new, so each property is appended; a repeat call with
            // the same ids replaces those pending entries instead.
            setProperty(seriesProperty);

            GraphProperty graphProperty = new GraphProperty();
            graphProperty.setGraphId(i);
            graphVector.add(i, graphProperty);
            setProperty(graphProperty);

            ValueMarkingProperty valueMarkingProperty = new ValueMarkingProperty();
            valueMarkingProperty.setValueMarkingId(i);
            valueMarkingVector.add(i, valueMarkingProperty);
            setProperty(valueMarkingProperty);

            NormalRangeProperty normlRangeProperty = new NormalRangeProperty();
            normlRangeProperty.setNormalRangeId(i);
            normalRangeVector.add(i, normlRangeProperty);
            setProperty(normlRangeProperty);

            MultiGoalLineProperty goalLineProperty = new MultiGoalLineProperty();
            goalLineProperty.setGoalLineId(i);
            goalLineVector.add(i, goalLineProperty);
            setProperty(goalLineProperty);

            GraphValueProperty graphValueProperty = new GraphValueProperty();
            // Graph values start visible, raised 20 on Y and not shifted on X.
            graphValueProperty.setVisible(true);
            graphValueProperty.setSeriesId(i);
            graphValueProperty.setOffsetX(0.0f);
            graphValueProperty.setOffsetY(20.0f);
            graphValueVector.add(i, graphValueProperty);
            setProperty(graphValueProperty);

            EventIconProperty eventIconProperty = new EventIconProperty();
            // Event icons start visible with a Y offset of 40, twice the graph-value offset.
            eventIconProperty.setVisible(true);
            eventIconProperty.setSeriesId(i);
            eventIconProperty.setOffsetX(0);
            eventIconProperty.setOffsetY(40.0f);
            eventIconVector.add(i, eventIconProperty);
            setProperty(eventIconProperty);

        }
    }

    /**
     * Looks for a pending entry of exactly the same class. For graph, series, value marking,
     * normal range, goal line, graph value and event icon properties the id must also match; any
     * other class allows only one entry. A match is overwritten in place with the given object,
     * otherwise a clone is appended, and a redraw is requested either way. Example: with [Axis,
     * Graph 0] pending, Graph 1 is appended and Graph 0 then replaces slot 1.
     */
    protected void setProperty(BaseProperty baseProperty) {
        boolean addToProcessProperty = true;
        // With an empty list the loop is skipped and the property is appended.
        if (processPropertyList.size() > 0) {
            for (int i = 0; i < processPropertyList.size(); i++) {
                Class<?> objectClass = processPropertyList.get(i).getClass();
                // getClass is compared by identity, so an instance of a subclass never matches an
                // entry of its parent class.
                if (objectClass == baseProperty.getClass()
                        && objectClass == GraphProperty.class) {
                    if (((GraphProperty) processPropertyList.get(i)).getGraphId() == ((GraphProperty) baseProperty)
                            .getGraphId()) {
                        addToProcessProperty = false;
                    } else {
                        // Skips the replace check below and moves on to the next pending entry.
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == AxisProperty.class) {
                    // Only one axis entry is kept, whatever its contents.
                    addToProcessProperty = false;
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == SeriesProperty.class) {
                    if (((SeriesProperty) processPropertyList.get(i))
                            .getSeriesId() == ((SeriesProperty) baseProperty)
                                    .getSeriesId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == ValueMarkingProperty.class) {
                    if (((ValueMarkingProperty) processPropertyList.get(i))
                            .getValueMarkingId() == ((ValueMarkingProperty) baseProperty)
                                    .getValueMarkingId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == NormalRangeProperty.class) {
                    if (((NormalRangeProperty) processPropertyList.get(i))
                            .getNormalRangeId() == ((NormalRangeProperty) baseProperty)
                                    .getNormalRangeId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == MultiGoalLineProperty.class) {
                    if (((MultiGoalLineProperty) processPropertyList.get(i))
                            .getGoalLineId() == ((MultiGoalLineProperty) baseProperty)
                                    .getGoalLineId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == GraphValueProperty.class) {
                    if (((GraphValueProperty) processPropertyList.get(i))
                            .getSeriesId() == ((GraphValueProperty) baseProperty)
                                    .getSeriesId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }
                } else if (objectClass == baseProperty.getClass()
                        && objectClass == EventIconProperty.class) {
                    if (((EventIconProperty) processPropertyList.get(i))
                            .getSeriesId() == ((EventIconProperty) baseProperty)
                                    .getSeriesId()) {
                        addToProcessProperty = false;
                    } else {
                        continue;
                    }

                } else if (objectClass == baseProperty.getClass()
                        && objectClass == FocusProperty.class) {
                    // Only one focus entry is kept.
                    addToProcessProperty = false;
                } else if (objectClass == baseProperty.getClass()) {
                    addToProcessProperty = false;
                }

                if (addToProcessProperty == false) {
                    // Replacing in place keeps the entry's position, so the order in which
                    // processProperties applies kinds does not change.
                    processPropertyList.set(i, baseProperty);
                    break;
                }
            }
        }
        if (addToProcessProperty) {
            try {
                // A new entry holds the result of clone(), not the caller's object, while a
                // replacement above stores the caller's object itself.
                processPropertyList.add((BaseProperty) baseProperty.clone());
            } catch (CloneNotSupportedException e) {
                // If cloning is refused, nothing is added, the trace is printed and the redraw is
                // still requested below.
                e.printStackTrace();
            }
        }
        // postInvalidate only schedules a redraw and can be called off the UI thread; it does not
        // apply the property itself.
        postInvalidate();
    }

    /**
     * The cast in each case must match the kind code, so callers must derive the index from the
     * entry's class as processProperties does; INTERACTION and the reserved codes have no case and
     * change nothing.
     */
    private void applyProperty(int index, BaseProperty baseProperty) {
        switch (index) {
        case PROPERTY_TYPE_CHART:
            setChartAttributes((ChartProperty) baseProperty);
            break;
        case PROPERTY_TYPE_GRAPH:
            setGraphAttributes((GraphProperty) baseProperty);
            break;
        case PROPERTY_TYPE_GRIDLINE:
            setGridlineAttributes((GridLineProperty) baseProperty);
            break;
        case PROPERTY_TYPE_AXIS:
            setAxisAttributes((AxisProperty) baseProperty);
            break;
        case PROPERTY_TYPE_SERIES:
            setSeriesAttributes((SeriesProperty) baseProperty);
            break;
        case PROPERTY_TYPE_NORMAL_RANGE:
            setNormalRangeAttributes((NormalRangeProperty) baseProperty);
            break;
        case PROPERTY_TYPE_VALUE_MARKING:
            setValueMarkingAttributes((ValueMarkingProperty) baseProperty);
            break;
        case PROPERTY_TYPE_GOAL_LINE:
            setGoalLineAttributes((MultiGoalLineProperty) baseProperty);
            break;
        case PROPERTY_TYPE_GRAPH_VALUE:
            setGraphValuesAttributes((GraphValueProperty) baseProperty);
            break;
        case PROPERTY_TYPE_EVENT_ICON:
            setEventIconAttributes((EventIconProperty) baseProperty);
            break;
        case PROPERTY_TYPE_FOCUS:
            setFocusAttributes((FocusProperty) baseProperty);
            break;

        default:
            break;
        }
    }

    /**
     * Applies every pending entry in list order. Entries are not removed afterwards, so every call
     * applies all of them again, including ones that were skipped earlier because no series
     * existed yet.
     */
    protected void processProperties() {
        if (processPropertyList.size() != 0) {
            for (int l = 0; l < processPropertyList.size(); l++) {
                // The exact runtime class is matched; a subclass of any listed type keeps index -1
                // and is skipped.
                Class<?> objectClass = processPropertyList.get(l).getClass();
                int propertyIndex = -1;
                if (objectClass == AxisProperty.class) {
                    propertyIndex = PROPERTY_TYPE_AXIS;
                } else if (objectClass == ChartProperty.class) {
                    propertyIndex = PROPERTY_TYPE_CHART;
                } else if (objectClass == GraphProperty.class) {
                    propertyIndex = PROPERTY_TYPE_GRAPH;
                } else if (objectClass == GridLineProperty.class) {
                    propertyIndex = PROPERTY_TYPE_GRIDLINE;
                } else if (objectClass == SeriesProperty.class) {
                    propertyIndex = PROPERTY_TYPE_SERIES;
                } else if (objectClass == NormalRangeProperty.class) {
                    propertyIndex = PROPERTY_TYPE_NORMAL_RANGE;
                } else if (objectClass == ValueMarkingProperty.class) {
                    propertyIndex = PROPERTY_TYPE_VALUE_MARKING;
                } else if (objectClass == MultiGoalLineProperty.class) {
                    propertyIndex = PROPERTY_TYPE_GOAL_LINE;
                } else if (objectClass == InteractionProperty.class) {
                    // Interaction entries get code 11, but applyProperty has no case for it, so
                    // they fall through to its default.
                    propertyIndex = PROPERTY_TYPE_INTERACTION;
                } else if (objectClass == GraphValueProperty.class) {
                    propertyIndex = PROPERTY_TYPE_GRAPH_VALUE;
                } else if (objectClass == EventIconProperty.class) {
                    propertyIndex = PROPERTY_TYPE_EVENT_ICON;
                } else if (objectClass == FocusProperty.class) {
                    propertyIndex = PROPERTY_TYPE_FOCUS;
                }
                if (propertyIndex != -1) {
                    applyProperty(propertyIndex, processPropertyList.get(l));
                }
            }
        }

    }

    /**
     * Copies every focus setting onto the component at index 2, which must be a Focus or the cast
     * fails.
     */
    private void setFocusAttributes(FocusProperty baseProperty) {
        // component index 2 holds the focus component
        Focus focus = (Focus) componentList.get(2);
        FocusProperty focusProperty = baseProperty;
        focus.setFocusLineVisible(focusProperty.isFocusLineVisible());
        focus.setFocusAlphaEnable(focusProperty.isFocusAlphaEnable());
        focus.setFocusLineColor(focusProperty.getFocusLineColor());
        focus.setFocusPostion(focusProperty.getFocusPosition());
        focus.setFocusWidth(focusProperty.getFocusWidth());
        focus.setFocusLineBottomImage(focusProperty.getFocusLineBottomImage());
        // The bottom line colour and width are passed together in one call.
        focus.setFocusBottomLineColorAndWidth(focusProperty.getFocusBottomLineColor(), focusProperty.getFocusBottomLineWidth());
    }

    /**
     * Writes background colours to the component at index 0, then padding, reveal and interaction
     * flags, graph offsets, background bands, image, listeners and X label colours onto this view.
     */
    private void setChartAttributes(ChartProperty chartProperty) {
        // component index 0 holds the background component
        Background background = (Background) componentList.get(0);
        background.setChartBgColor(chartProperty.getChartBgColor());
        background.setGraphBgColor(chartProperty.getGraphBgColor());
        SetPaddingLeft(chartProperty.getPaddingLeft());
        SetPaddingRight(chartProperty.getPaddingRight());
        SetPaddingTop(chartProperty.getPaddingTop());
        SetPaddingBottom(chartProperty.getPaddingBottom());
        setIsinteraction(chartProperty.isIsinteraction());
        setIsRevealEnabled(chartProperty.getIsRevealEnabled());
        setIsCenterReveal(chartProperty.getIsCenterReveal());
        SetFixedBottomOffset(chartProperty.getFixedBottomOffset());
        setGrapLeftOffset(chartProperty.getGraphLeftOffset());
        setGraphRightOffset(chartProperty.getGraphRightOffset());
        setGraphTopOffset(chartProperty.getGraphTopOffset());
        // The offset flag and the bottom offset always go to setBarBottomOffset; only when the
        // flag is false does the same value also go to setGraphBottomOffset.
        setBarBottomOffset(chartProperty.isGraphOffsetEnable(), chartProperty.getGraphBottomOffset());

        if (!chartProperty.isGraphOffsetEnable()) {
            setGraphBottomOffset(chartProperty.getGraphBottomOffset());
        }

        setyAxisClipRectHeight(chartProperty.getYAxisClipRectHeight());
        // Background colours are passed together with their values, and background texts with
        // their values and text styles.
        background.setGraphBgColors(chartProperty.getGraphBackGroundColors(), chartProperty.getGraphBackGroundValues());
        background.setGraphBgTexts(chartProperty.getGraphBackGroundTexts(), chartProperty.getGraphBackGroundTextValues(),
                chartProperty.getGraphBackGroundTextStyles());
        background.setGraphBgImage(chartProperty.getGraphBackgroundImage());
        // Listener references are handed on as they are, so a null from the property is passed on
        // as null.
        setHistorySelectListener(chartProperty.getHistorySelectListener());
        setFirstDrawChartListener(chartProperty.getFirstDrawChartListener());
        setnumOfY(chartProperty.getnumOfY());
        setautoScrollToFocus(chartProperty.getautoScrollToFocus());
        setisCustomXLabel(chartProperty.iscustomXLabel());
        setGoalAchievedXLabelColor(chartProperty.getGoalAchievedXLabelColor());
        setGoalMissedXLabelColor(chartProperty.getGoalMissedXLabelColor());
    }

    /**
     * Finds the graph for graphProperty's id and copies the settings that suit its current drawing
     * type: line or curve, bar, stacked bar, grouped bar, range bar, area line or area curve,
     * candle bar and candle curve each read a different set of property fields.
     */
    private void setGraphAttributes(GraphProperty graphProperty) {
        // Without series components the graph slots are not there yet; the entry stays pending and
        // is applied on a later processProperties run.
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int graphId = graphProperty.getGraphId();
        BaseGraph graph;
        int i;
        // Normally graph id 0 sits at component 3, id 1 at 4 and so on; for product id 16 the same
        // id is looked up at id + 1, so id 0 uses component 1.
        if (viewType != 16) {
            // series components start at component index 3
            graph = ((XySeriesComponents) componentList.get(graphId + 3))
                    .GetBaseGraph();
            // Only this branch sets the graph's series id from the graph id.
            graph.setSeriesId(graphProperty.getGraphId());
            // The drawing type comes from the graph already built, not from the property, so each
            // cast below depends on that type; a type with no branch gets only visibility and, on
            // this path, the series id.
            i = graph.GetDrawingType();
            graph.SetVisible(graphProperty.isVisible());
        } else {
            graph = ((BaseSeriesComponents) componentList
                    .get(graphId + 1))
                            .GetBaseGraph();
            graph.SetVisible(graphProperty.isVisible());
            i = graph.GetDrawingType();
        }
        // i holds the graph's drawing type
        if (i == EDrawingType.LINE_GRAPH
                || i == EDrawingType.CURVE_GRAPH) {
            ((LineGraph) graph).SetStrokeWidth(graphProperty.getStrokeWidth());
            ((LineGraph) graph).SetJointType(graphProperty.getjointtype());
            ((LineGraph) graph).setGraphShader(graphProperty.getShadercolors(), graphProperty.getShadervalues());
            ((LineGraph) graph).Setpaintcap(graphProperty.getcaptype());
            ((LineGraph) graph).SetFillColor(graphProperty.getFillColor());
            // Each return ends the method once its branch is done; the range-bar and candle
            // branches reach the end without one, with the same result.
            return;
        } else if (i == EDrawingType.BAR_GRAPH) {
            ((BarGraph) graph).SetFillColor(graphProperty.getFillColor());
            ((BarGraph) graph).SetBarWidth(graphProperty.getStrokeWidth());
            ((BarGraph) graph).SetBarWidthByTime(graphProperty.getBarWidthInTime());
            ((BarGraph) graph).SetBarAlign(graphProperty.getBarAlign());
            ((BarGraph) graph).setBarShape(graphProperty.getBarShape());
            ((BarGraph) graph).setTickMark(graphProperty.isRoundedBarTickMarkEnabled());
            // A plain bar takes its width from getStrokeWidth, as do the grouped, candle bar and
            // candle curve graphs.
            return;
        } else if (i == EDrawingType.STACKED_BAR_GRAPH) {
            ((StackedBarGraph) graph).SetStackedBarWidth(graphProperty.getBarWidth());
            ((StackedBarGraph) graph).SetStackedBarWidthByTime(graphProperty.getBarWidthInTime());
            ((StackedBarGraph) graph).SetStackedBarAlign(graphProperty.getBarAlign());
            // A stacked bar instead takes its width from getBarWidth and gets no colour here.
            return;
        } else if (i == EDrawingType.EGROUPED_BAR_TYPE) {
            // Grouped bars use the grouped colour at index 0 as the first colour and at index 1 as
            // the second.
            int primaryColor = graphProperty.getGroupedBarColor(0);
            int secondaryColor = graphProperty.getGroupedBarColor(1);
            ((GroupedBarGraph) graph).setBarColors(primaryColor, secondaryColor);
            ((GroupedBarGraph) graph).SetBarWidth(graphProperty.getStrokeWidth());
            ((GroupedBarGraph) graph).SetBarWidthByTime(graphProperty.getBarWidthInTime());
            ((GroupedBarGraph) graph).setBarShape(graphProperty.getBarShape());
            ((GroupedBarGraph) graph).setCornerEffectlength(graphProperty.getCornerEffectLength());
            return;
        } else if (i == EDrawingType.ERANGE_BAR_TYPE) {
            ((RangeGraph) graph).clearYRangeArray();
            ((RangeGraph) graph).clearColorArray();
            // The ranges and colours come from graphProperty's own mYRangeArray and
            // mRangeBarColorArray. The colour list must have at least as many entries as the range
            // list, or get() fails part way through. Clearing both arrays first keeps repeated applies from stacking
            // duplicate ranges.
            for (int colourIndx = 0; colourIndx < graphProperty.mYRangeArray.size(); colourIndx++) {
                ((RangeGraph) graph).addYRange((graphProperty.mYRangeArray.get(colourIndx)));
                ((RangeGraph) graph).addColor((graphProperty.mRangeBarColorArray.get(colourIndx)));
            }
            ((RangeGraph) graph).setBorderColor(graphProperty.getBorderColor());
            ((RangeGraph) graph).setBorderEnabled(graphProperty.isEnableBorder());
        } else if (i == EDrawingType.AREA_LINE_GRAPH || i == EDrawingType.AREA_CURVE_GRAPH) {
            ((LineGraph) graph).SetFillColor(graphProperty.getAreaFillColor());
            // Area line and area curve graphs only receive getAreaFillColor, not the line stroke,
            // joint, shader or cap settings.
            return;
        } else if (i == EDrawingType.ECANDLE_BAR_TYPE) {

            ((CandleBarGraph) graph).setMaxGoalValue(graphProperty.getMaxGoalValue());
            ((CandleBarGraph) graph).setMinGoalValue(graphProperty.getMinGoalValue());
            ((CandleBarGraph) graph).setYValueIndices(graphProperty.getYValueIndices());

            ((CandleBarGraph) graph).setGoalAchievedGraphColor(graphProperty.getGoalAchievedGraphColor());
            ((CandleBarGraph) graph).setGoalMissedGraphColor(graphProperty.getGoalMissedGraphColor());
            ((CandleBarGraph) graph).setIsTickMark(graphProperty.isCandleBarTickMarkEnabled());

            ((CandleBarGraph) graph).SetBarWidth(graphProperty.getStrokeWidth());
            ((CandleBarGraph) graph).setBarCornerEffectVal(graphProperty.getCornerEffectLength());
            ((CandleBarGraph) graph).setColorChangeOnMaxGoalAchieved(graphProperty.getColourChangedOnMaxGoalAchieved());
            ((CandleBarGraph) graph).setMinBarHeight(graphProperty.getMinCandleBarHeight());
            ((CandleBarGraph) graph).setMinHeightEnable(graphProperty.isminCandleBarHeightEnable());
            ((CandleBarGraph) graph).setTickMarkAlign(graphProperty.getTickMarkAlign());
            ((CandleBarGraph) graph).setOverUnderGraphAreaBarEnable(graphProperty.isOverUnderGraphAreaBarEnable());
        } else if (i == EDrawingType.ECANDLE_CURVE_TYPE) {
            ((CandleCurveGraph) graph).setMaxGoalValue(graphProperty.getMaxGoalValue());
            ((CandleCurveGraph) graph).setMinGoalValue(graphProperty.getMinGoalValue());
            ((CandleCurveGraph) graph).setYValueIndices(graphProperty.getYValueIndices());
            ((CandleCurveGraph) graph).setGoalAchievedGraphColor(graphProperty.getGoalAchievedGraphColor());
            ((CandleCurveGraph) graph).setGoalMissedGraphColor(graphProperty.getGoalMissedGraphColor());
            ((CandleCurveGraph) graph).setIsTickMark(graphProperty.isCandleBarTickMarkEnabled());
            ((CandleCurveGraph) graph).SetBarWidth(graphProperty.getStrokeWidth());
            ((CandleCurveGraph) graph).setCornerPathEffectVal(graphProperty.getCornerEffectLength());
            ((CandleCurveGraph) graph).setCandleSpotenable(graphProperty.isCandleSpotEnable());
            ((CandleCurveGraph) graph).setCandleCurveIndex(graphProperty.getCandleCurveIndex());
            ((CandleCurveGraph) graph).setCurveLineColor(graphProperty.getCandlecurvecolor());
            ((CandleCurveGraph) graph).setRadius(graphProperty.getSpotRadius());
            ((CandleCurveGraph) graph).setCurveCircleRadius(graphProperty.getCurveCircleRadius());
            ((CandleCurveGraph) graph).setCurveCircleFillColor(graphProperty.getCurveCircleFillColor());
            ((CandleCurveGraph) graph).setCurveStrokewidth(graphProperty.getCurveStrokeWidth());
            ((CandleCurveGraph) graph).setCandlecurveCirclecolor(graphProperty.getCandlecurveCircleColor());
            ((CandleCurveGraph) graph).setCandleBarFocusLineColor(graphProperty.getCandleBarFocusLineColor());
        }
    }

    /**
     * Grid lines are drawn by the axis component at index 1, so the gridline property and the axis
     * property both write into the same Axis object.
     */
    private void setGridlineAttributes(GridLineProperty gridLineProperty) {
        // component index 1 holds the axis component
        Axis axis = (Axis) componentList.get(1);
        axis.SetVisible(gridLineProperty.isVisible());
        axis.SetGridXLineVisible(gridLineProperty.getXLineVisible());
        axis.SetGridYLineVisible(gridLineProperty.getYLineVisible());
        axis.SetGridXLineDotted(gridLineProperty.isXLineDotted());
        axis.SetGridYLineDotted(gridLineProperty.isYLineDotted());
        axis.SetGridColor(gridLineProperty.getFillColor());
        axis.SetGridWidth(gridLineProperty.getStrokeWidth());
        axis.setStartEndLabels(gridLineProperty.isStartEndLabels(), gridLineProperty.isLabelsAtTop(), 0);
        axis.setGraphInversion(gridLineProperty.isGraphInverted(), 0);
        // Manual grid marking takes the flag, the visible index count and the visible indices in
        // one call.
        axis.SetGridUseManualMarking(gridLineProperty.getUseManualMarking(),
                gridLineProperty.getVisibleIndexCount(), gridLineProperty.getVisibleIndex());
    }

    /**
     * Copies X-axis settings, then per-Y-axis settings for each index, then separator, user
     * marking line, custom fixed X-axis text and live-chart settings onto the axis component at
     * index 1.
     */
    private void setAxisAttributes(AxisProperty axisProperty) {
        Axis axis = (Axis) componentList.get(1);
        axis.SetXAxisColor(axisProperty.getXAxisColor());
        axis.SetXAxisDateFormat(axisProperty.getDateFormat());
        axis.SetXAxisDateFormatOfSeperator(axisProperty.getDateFormatOfSeperator());
        axis.SetXAxisDirection(axisProperty.getXAxisDirection());
        axis.SetXAxisLabelAlign(axisProperty.getXAxisLabelAlign());
        axis.SetXAxisLabelTitle(axisProperty.getXAxisLabelTitle());
        axis.SetXAxisLabelTitleAlign(axisProperty.getXAxisLabelTitleAlign());
        axis.SetXAxisLabelTitleTextStyle(axisProperty.getXAxisLabelTitleTextStyle());
        axis.SetXAxisLineVisible(axisProperty.getXAxisVisibleLine());
        axis.SetXAxisMarkingVisible(axisProperty.getXAxisVisibleMarking());
        axis.SetXAxisTextSpace(axisProperty.getXAxisTextSpace());
        axis.SetXAxisTextStyle(axisProperty.getXAxisTextStyle());
        axis.SetXAxisTextVisible(axisProperty.getXAxisVisibleText());
        axis.SetXAxisTitle(axisProperty.getXAxisTitle());
        axis.SetXAxisTitleAlign(axisProperty.getXAxisTitleAlign());
        axis.SetXAxisTitleTextStyle(axisProperty.getXAxisTitleTextStyle());
        axis.SetXAxisVisible(axisProperty.getXAxisVisible());
        axis.SetXAxisWidth(axisProperty.getXAxisStrokeWidth());
        // The Y-axis count is passed to the axis before the per-index setters run, and the loop
        // below uses the same count.
        axis.SetYAxisCount(axisProperty.getYAxisCount());

        for (int i = 0; i < axisProperty.getYAxisCount(); i++) {

            // getMultiYAxisProperty must hold at least getYAxisCount entries; with a count of 2,
            // entries 0 and 1 are read and written to axis slots 0 and 1.
            YAxisProperty yAxisProperty = axisProperty.getMultiYAxisProperty().get(i);
            axis.SetYAxisColor(yAxisProperty.getYAxisColor(), i);
            axis.SetYAxisDirection(yAxisProperty.getYAxisDirection(), i);
            axis.SetYAxisLabelAlign(yAxisProperty.getYAxisLabelAlign(), i);
            axis.SetYAxisLabelTitle(yAxisProperty.getyAxisLabelTitle(), i);
            axis.SetYAxisLabelTitleAlign(yAxisProperty.getYAxisLabelTitleAlign(), i);
            axis.SetYAxisLabelTitleSpacingAlign(yAxisProperty.getYAxisLabelTitleSpacingAlignX(),
                    yAxisProperty.getYAxisLabelTitleSpacingAlignY(), i);
            axis.SetYAxisLabelTitleOffset(yAxisProperty.getLabelTitleOffsetX(),
                    yAxisProperty.getLabelTitleOffsetY(), i);
            axis.SetYAxisLabelTitleTextStyle(yAxisProperty.getYAxisLabelTitleTextStyle(), i);
            axis.SetYAxisLineVisible(yAxisProperty.getYAxisVisibleLine(), i);
            axis.SetYAxisMarkingVisible(yAxisProperty.getYAxisVisibleMarking(), i);
            axis.SetYAxisTextSpace(yAxisProperty.getYAxisTextSpace(), i);
            axis.SetYAxisTextStyle(yAxisProperty.getYAxisTextStyle(), i);
            axis.SetYAxisTextVisible(yAxisProperty.getYAxisVisibleText(), i);
            axis.SetYAxisTitle(yAxisProperty.getYAxisTitle(), i);
            axis.SetYAxisTitleTextStyle(yAxisProperty.getYAxisTitleTextStyle(), i);
            axis.SetYAxisUseManualMarking(yAxisProperty.getUseManualMarking(), yAxisProperty
                    .getManualMarkingValue(), yAxisProperty.getVisibleIndex(), yAxisProperty.getVisibleIndexCount(), i);
            axis.SetYAxisVisible(yAxisProperty.getYAxisVisible(), i);
            axis.SetCustomYLabels(yAxisProperty.getCustomYLabelStrs(), yAxisProperty.getCustomYLabelStringCount(), i);
            axis.setYLabelCount(yAxisProperty.getAutoYLabelCount(), i);
            axis.SetYAxisWidth(yAxisProperty.getYAxisStrokeWidth(), i);
            axis.SetYLabelOffsets(yAxisProperty.getYLabelOffsets(), i);
            axis.SetYAxisTitleAlign(yAxisProperty.getYAxisTitleAlign(), i);
            axis.setYAxisTitleSpacingAlign(yAxisProperty.getYAxisTitleSpacingAlignX(), yAxisProperty.getYAxisTitleSpacingAlignY(), i);
            axis.SetYAxisTitleOffset(yAxisProperty.getYAxisTitleOffsetX(), yAxisProperty.getYAxisTitleOffsetY(), i);


        }

        // Separator settings cover date format, line thickness, spacing, text style and
        // visibility.
        axis.SetSeparatorDateFormat(axisProperty.getSeparatorDateFormat());
        axis.SetSeparatorLineThickness(axisProperty.getSeparatorLineThickness());
        axis.SetSeparatorSpacingLine(axisProperty.getSeparatorSpacingLine());
        axis.SetSeparatorSpacingTop(axisProperty.getSeparatorSpacingTop());
        axis.SetSeparatorTextStyle(axisProperty.getSeparatorTextStyle());
        axis.SetSeparatorVisible(axisProperty.getSeparatorVisible());
        axis.setUserMarkingLineEpocTime(axisProperty.getUserMarkingLineEpocTime());
        axis.SetCustomXLabels(axisProperty.getCustomXLabelsVisible());
        axis.setUserMarkingLineVisible(axisProperty.getUserMarkingLineVisible());

        axis.SetCustomFixedXAxisVisible(axisProperty.getCustomFixedXAxisVisible());
        axis.SetCustomFixedXAxisText(axisProperty.getCustomFixedXAxisText());
        axis.SetCustomFixedXAxisTitle(axisProperty.getCustomFixedXAxisTitle());
        axis.SetCustomFixedXAxisTextOffset(axisProperty.getCustomFixedXAxisTextXOffset(), axisProperty.getCustomFixedXAxisTextYOffset());
        axis.SetCustomFixedXAxisTitleOffset(axisProperty.getCustomFixedXAxisTitleXOffset(), axisProperty.getCustomFixedXAxisTitleYOffset());
        axis.SetCustomFixedXAxisTextStyle(axisProperty.getCustomFixedXAxisTextStyle());
        axis.SetCustomFixedXAxisTitleStyle(axisProperty.getCustomFixedXAxisTitleStyle());
        axis.SetXStringLabels(axisProperty.getXStringLabelVisible());
        axis.setUserMarkingLineColor(axisProperty.getUserMarkingLineColor());
        axis.setUserMarkingLineType(axisProperty.getUserMarkingLineType());
        axis.setUserMarkingLineWidth(axisProperty.getUserMarkingLineWidth());
        axis.setLiveChart(axisProperty.getLiveChart());

    }

    /**
     * Sets series id and name on component id + 3, then fixed Y limits, rounding, on-graph
     * percentages and manual value listeners on entry id of the chart's series component list.
     */
    private void setSeriesAttributes(SeriesProperty seriesProperty) {
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int i = seriesProperty.getSeriesId();
        ((XySeriesComponents) componentList.get(i + 3)).GetBaseGraph().setSeriesId(seriesProperty.getSeriesId());

        ((XySeriesComponents) componentList.get(i + 3)).setSeriesName(seriesProperty.getSeriesName());

        // The cast assumes mChart is a SchartXyChart; the index here is the series id itself,
        // without the offset of 3 used for componentList.
        XySeriesComponents xySeriesComponents = (XySeriesComponents) ((SchartXyChart) mChart)
                .getSeriesComponentList().get(i);
        // Minimum and maximum are fixed independently, each with its own enable flag.
        xySeriesComponents.setFixedYMin(seriesProperty.isFixedMinY(), seriesProperty
                .getFixedMinYValue());
        xySeriesComponents.setFixedYMax(seriesProperty.isFixedMaxY(), seriesProperty
                .getFixedMaxYValue());
        xySeriesComponents.SetMaxYRoundDigit( seriesProperty.GetMaxYRoundDigit());
        xySeriesComponents.SetMinYRoundDigit( seriesProperty.GetMinYRoundDigit());
        xySeriesComponents.SetMaxYRoundingType( seriesProperty.GetMaxYRoundingType());
        xySeriesComponents.SetMinYRoundingType( seriesProperty.GetMinYRoundingType());
        xySeriesComponents.SetYMaxOnGraphPercentage( seriesProperty.GetYMaxOnGraphPercentage());
        xySeriesComponents.SetYMinOnGraphPercentage( seriesProperty.GetYMinOnGraphPercentage());

        xySeriesComponents.setYMaxManualValueListener(seriesProperty.getYMaxManualValueListener());
        xySeriesComponents.setYMinManualValueListener(seriesProperty.getYMinManualValueListener());
    }

    /**
     * Copies normal-range visibility, limits, colours, border, dialog box and text onto the normal
     * range of the graph at component id + 3, and sets the graph's own range visibility and enable
     * flags.
     */
    private void setNormalRangeAttributes(NormalRangeProperty normalRangeProperty) {
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int i = normalRangeProperty.getNormalRangeId();
        BaseXyGraph graph = (BaseXyGraph) ((BaseSeriesComponents) componentList
                .get(i + 3)).GetBaseGraph();
        NormalRange range = graph.GetNormalRange();
        range.SetVisible(normalRangeProperty.isVisible());
        // The limits are set one at a time and then again as a pair, so both setter paths receive
        // the same minimum and maximum.
        range.GetNormalRangeProperty().SetMinRangeValue(normalRangeProperty.getMinValue());
        range.GetNormalRangeProperty().SetMaxRangeValue(normalRangeProperty.getMaxValue());
        range.GetNormalRangeProperty().SetMinMaxRangeValue(normalRangeProperty.getMinValue(), normalRangeProperty.getMaxValue());
        graph.setNormalRangeVisibility(normalRangeProperty.isVisible());
        graph.setNormalRangeEnabled(normalRangeProperty.isEnable());
        // Colours are built from float channels truncated to int, each expected in 0 to 255; for
        // example alpha 128, red 255, green 0 and blue 0 give 0x80FF0000.
        int value = Color.argb((int) normalRangeProperty.getColorInRangeAlpha(),
                (int) normalRangeProperty.getColorInRangeR(), (int) normalRangeProperty.getColorInRangeG(), (int) normalRangeProperty.getColorInRangeB());
        range.GetNormalRangeProperty().SetInRangeGraphColor(value);
        // The fill colour is built the same way from the fill channel values.
        value = Color.argb((int) normalRangeProperty.getFillAlpha(),
                (int) normalRangeProperty.getFillColorR(), (int) normalRangeProperty.getFillColorG(), (int) normalRangeProperty.getFillColorB());
        range.GetNormalRangeProperty().SetNormalRangeColor(value);
        range.GetNormalRangeProperty().SetNormalRangeBorder(normalRangeProperty.isNormalRangeOutlined(), normalRangeProperty.getNormalRangeOutlinecolor());
        range.GetNormalRangeProperty().SetRangeBorderDashed(normalRangeProperty.isRangeOutLinedashed());
        range.GetNormalRangeProperty().showRangeDialogBox(normalRangeProperty.isRangeDialogBoxEnabled(), normalRangeProperty.getRangeDialogBoxColor());
        range.GetNormalRangeProperty().setMaxRangeText(normalRangeProperty.getMaxRangeText());
        range.GetNormalRangeProperty().setMinRangeText(normalRangeProperty.getMinRangeText());
        range.GetNormalRangeProperty().setRangeTextColor(normalRangeProperty.getNormalRangeTextColor());
    }

    /**
     * Copies visibility, radius, colours and images for the normal, in-range, handler-over and
     * pressed states onto the value marking of the series component at id + 3.
     */
    private void setValueMarkingAttributes(ValueMarkingProperty valueMarkingProperty) {
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int i = valueMarkingProperty.getValueMarkingId();
        InstanceSpot markingSpot = ((XySeriesComponents) componentList
                .get(i + 3)).getValueMarking();
        markingSpot.setSeriesId(valueMarkingProperty.getValueMarkingId());
        markingSpot.setmVisible(valueMarkingProperty.ismVisible());
        markingSpot.setValueMarkingVisibleOption(valueMarkingProperty.getVisibleOption());
        markingSpot.setValueMarkingHandlerOverVisible(valueMarkingProperty.getHandlerOverVisibleOption());
        markingSpot.SetRadius(valueMarkingProperty.getRadius());
        markingSpot.setValueMarkingNormalColor(valueMarkingProperty.getmNormalColor());
        markingSpot.setValueMarkingNormalImage(valueMarkingProperty.getNormalImage());
        markingSpot.setValueMarkingInRangeColor(valueMarkingProperty.getmInrangeColor());
        markingSpot.setValueMarkingInRangeImage(valueMarkingProperty.getInRangeImage());
        markingSpot.setValueMarkingHandlerOverColor(valueMarkingProperty.getmHandlerOverColor());
        markingSpot.setValueMarkingHandlerOverInRangeImage(valueMarkingProperty.getHandlerOverInRangeImage());
        markingSpot.setValueMarkingHandlerOverOutRangeImage(valueMarkingProperty.getHandlerOverOutRangleImage());
        markingSpot.setValueMarkingSelectedColor(valueMarkingProperty.getmPressedColor());
        markingSpot.setValueMarkingSelectedImage(valueMarkingProperty.getPressedImage());
        markingSpot.setCandleCurveValueMarking(valueMarkingProperty.isCandleCurveValueMarking());

    }

    /**
     * Sizes the goal line of the graph at component id + 3, sets its visibility, enable and
     * priority flags, then copies each goal's value, text, colours, label box and marking settings
     * into the goal property at the same position.
     */
    private void setGoalLineAttributes(MultiGoalLineProperty multiGoalLineProperty) {
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int i = multiGoalLineProperty.getGoalLineId();
        GoalLine goalLine = ((BaseXyGraph) ((BaseSeriesComponents) componentList
                .get(i + 3)).GetBaseGraph())
                        .GetGoalLine();
        // Capacity is set from the same count the loop uses, so the loop reads entry j of both
        // goal lists up to getGoalLineCount - 1.
        goalLine.setGoalLineCapacity(multiGoalLineProperty.getGoalLineCount());
        ((BaseXyGraph) ((BaseSeriesComponents) componentList
                .get(i + 3)).GetBaseGraph()).setGoalLineVisibility(multiGoalLineProperty.isVisible());
        ((BaseXyGraph) ((BaseSeriesComponents) componentList
                .get(i + 3)).GetBaseGraph()).SetGoalLineEnable(multiGoalLineProperty.isEnable());
        // Line priority and label priority are enabled separately.
        goalLine.EnableGoalLinePriority(multiGoalLineProperty.isGoalLinePriorityEnabled());
        goalLine.EnableGoalLabelPriority(multiGoalLineProperty.isGoalLabelPriorityEnabled());
        // The flag for using an on-screen goal-line number and the number itself are passed
        // together.
        goalLine.setGoalLineNumberOnScreen(multiGoalLineProperty.getuseGoalLineNumOnScreen(), multiGoalLineProperty.getGoalLineNumberOnScreen());
        for (int j = 0; j < multiGoalLineProperty.getGoalLineCount(); j++) {
            // Both GetGoalProperty on the goal line and getMultiGoalLineProperty on the property
            // must hold at least getGoalLineCount entries.
            GoalProperty goalProperty = goalLine.GetGoalProperty().get(j);
            goalProperty.SetGoalValue(multiGoalLineProperty
                    .getMultiGoalLineProperty().get(j).getGoalValue());
            goalProperty.SetGoalPrefixStr(multiGoalLineProperty
                    .getMultiGoalLineProperty().get(j).getGoalPrefixStr());
            goalProperty.SetGoalPostfixStr(multiGoalLineProperty
                    .getMultiGoalLineProperty().get(j).getGoalPostfixStr());
            goalProperty.SetGoalTextStyle(multiGoalLineProperty
                    .getMultiGoalLineProperty().get(j).getGoalTextStyle());
            // The box image comes from the whole multi-goal property, so every goal line gets the
            // same one.
            goalProperty.setGoalLineBoxImage(multiGoalLineProperty.getGoalLineBoxImage());
            // only origins 0 and 1 are passed on; anything else falls back to 0
            switch (multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalTextOrigin()) {
            case 0:
                goalProperty.SetGoalTextOrigin(0);
                break;
            case 1:
                goalProperty.SetGoalTextOrigin(1);
                break;
            default:
                goalProperty.SetGoalTextOrigin(0);
                break;
            }
            // Text offsets, text colour and thickness are copied per goal from entry j.
            goalProperty.SetGoalTextOffsetX(multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalTextOffsetX());
            goalProperty.SetGoalTextOffsetY(multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalTextOffsetY());
            goalProperty.SetGoalLineTextColor(multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineTextColor());
            goalProperty.SetGoalLineThickness(multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineThickness());
            // The goal line colour is packed from four float channels truncated to int, as for the
            // normal range.
            goalProperty.SetGoalLineColor(Color.argb((int) multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineColorAlpha(),
                    (int) multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineColorR(),
                    (int) multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineColorG(),
                    (int) multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineColorB()));
            // The label box is shown or hidden together with its colour.
            goalProperty.showLabelBox(multiGoalLineProperty.getMultiGoalLineProperty().get(j).isGoalLinelabelShown(),
                    multiGoalLineProperty.getMultiGoalLineProperty().get(j).getGoalLineLabelBoxColor());
            goalProperty.setManualMarking(multiGoalLineProperty.getMultiGoalLineProperty().get(j).isManualMarking(),
                    multiGoalLineProperty.getMultiGoalLineProperty().get(j).getManualValue());
            goalProperty.SetGoalLineDotted(multiGoalLineProperty.getMultiGoalLineProperty().get(j).GetIsGoalLineDotted());
            goalProperty.setLineVisible(multiGoalLineProperty.getMultiGoalLineProperty().get(j).isGoalLineVisible());
            goalProperty.setGoalValueDisplay(multiGoalLineProperty.getMultiGoalLineProperty().get(j).GetGoalLineValueDisplay());
            // The over-goal colour is read from the multi-goal property, not from entry j, so
            // every goal gets the same value.
            goalProperty.SetGoalOverColor(Color.argb((int) multiGoalLineProperty.getGoalOverColorAlpha(),
                    (int) multiGoalLineProperty.getGoalOverColorR(), (int) multiGoalLineProperty.getGoalOverColorG(),
                    (int) multiGoalLineProperty.getGoalOverColorB()));
            goalProperty.setGoalLineFixedPositionEnabled(multiGoalLineProperty.getMultiGoalLineProperty().get(j).isGoalLinePositionFixed());
            goalProperty.setManualMarkingListener(multiGoalLineProperty.getMultiGoalLineProperty().get(j)
                    .getManualMarkingListener());
            // Each goal keeps its own priority from entry j.
            goalProperty.setGoalLinePriority(multiGoalLineProperty.getMultiGoalLineProperty().get(j).
                    getGoalLinePriority());
        }
    }

    /**
     * Copies visibility, offsets, prefix, postfix and text style onto the graph value of the
     * series component at series id + 3.
     */
    private void setGraphValuesAttributes(GraphValueProperty graphValueProperty) {
        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int seriesIndex = graphValueProperty.getSeriesId();
        // Series id 0 maps to component 3, as for the other per-series setters.
        GraphValue mGraphValue = ((XySeriesComponents) componentList.get(seriesIndex + 3)).getGraphValue();
        mGraphValue.setSeriesId(graphValueProperty.getSeriesId());
        mGraphValue.setGraphValueVisible(graphValueProperty.getVisible());
        mGraphValue.setGraphValueOffsetX(graphValueProperty.getOffsetX());
        mGraphValue.setGraphValueOffsetY(graphValueProperty.getOffsetY());
        mGraphValue.setGraphValuePrefix(graphValueProperty.getPrefix());
        mGraphValue.setGraphValuePostfix(graphValueProperty.getPostfix());
        mGraphValue.setmTextStyle(graphValueProperty.getTextStyle());
    }

    /**
     * Copies visibility, bitmaps, offsets and the scalable flag onto the event icon of the series
     * component at series id + 3; nothing happens while no series components exist.
     */
    private void setEventIconAttributes(EventIconProperty eventIconProperty) {

        if (mChart.getSeriesComponentList().size() == 0) {
            return;
        }
        int seriesIndex = eventIconProperty.getSeriesId();
        EventIcon mEventIcon = ((XySeriesComponents) componentList.get(seriesIndex + 3)).getEventIcon();
        mEventIcon.setSeriesId(eventIconProperty.getSeriesId());
        mEventIcon.setEventIconVisible(eventIconProperty.getVisible());
        // The bitmap list is handed over as the property returns it.
        mEventIcon.setEventIconBitmapList(eventIconProperty.getEventIconBitmapList());
        mEventIcon.setOffsetX(eventIconProperty.getOffsetX());
        mEventIcon.setOffsetY(eventIconProperty.getOffsetY());
        mEventIcon.setScalable(eventIconProperty.getScalable());

    }

    /**
     * Forwards to the static Utils.setLogLevel, so the level is set for the tag there rather than
     * for this view instance.
     */
    public void setLogLevel(String tag, Utils.ELogLevel logLevel) {
        Utils.setLogLevel(tag, logLevel);
    }

}
