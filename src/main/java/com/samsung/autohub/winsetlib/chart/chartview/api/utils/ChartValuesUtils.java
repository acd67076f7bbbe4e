/*
 * Holds default numbers, colors and strings for chart layout and drawing as public static
 * constants, grouped by prefix: chart and graph regions, x and y axes, focus, gridlines, goal
 * lines, and the bar, goal and line history layouts. Many sizes come from Utils.convertDpToPixel
 * while the class initializes, so each is computed once per class loading. Plain literals keep the
 * same number whatever that conversion returns. Integer code groups such as y-axis directions,
 * label alignments and the nested TickMarkAlign values reuse small numbers, so a code only has
 * meaning within its own group.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

/**
 * Final with a private constructor, so it works only as a namespace for its constants and cannot
 * be subclassed or instantiated from outside.
 */
public final class ChartValuesUtils {

    public static final float CHART_POS_X = 10f;
    public static final float CHART_POS_Y = 10f;
    /**
     * Declared float but given int literals, which widen exactly, so CHART_WIDTH and CHART_HEIGHT
     * hold 100.0f.
     */
    public static final float CHART_WIDTH = 100;
    public static final float CHART_HEIGHT = 100;
    public static final float CHART_VALUE_OFFSETX = 100;
    public static final float CHART_VALUE_OFFSETY = 30;
    public static final float CHART_TEXT_OFFSETX = 10;
    public static final float CHART_TEXT_OFFSETY = 30;
    /**
     * Final fixes only the array reference; its three elements stay writable, so a write through
     * any reference changes the values every other reader sees.
     */
    public static final float [] CHART_GRAPH_BKGRND_VALUES = { 200, 400, 600 };
    public static final float CHART_PADDING_RIGHT = 0f;
    public static final float CHART_PADDING_TOP = 0f;
    public static final float CHART_PADDING_LEFT = 0f;
    /**
     * Only the bottom padding goes through the conversion; the other three paddings are plain
     * zeros.
     */
    public static final float CHART_PADDING_BOTTOM = Utils.convertDpToPixel(56f);
    public static final float CHART_AXIS_LABEL_OFFSET = 0f;
    public static final float CHART_AXIS_SPACING_ALIGN = 0f;
    public static final float CHART_AXIS_SPACING_LINE = 20f;
    public static final float CHART_FIXED_BOTTOM_OFFSET = 0f;
    public static final float CHART_GRAPH_SEPARATOR_WIDTH = 1f;
    public static final float CHART_GRIDLINE_THICKNESS = 1f;
    public static final float CHART_REGION_OFFSET_TOP = 0f;
    /**
     * The graph region offsets mix units: top, right and left are raw literals used as given,
     * while bottom is converted.
     */
    public static final float GRAPH_REGION_OFFSET_TOP = 75f;
    public static final float GRAPH_REGION_OFFSET_BOTTOM = Utils.convertDpToPixel(0f);
    public static final float GRAPH_REGION_OFFSET_RIGHT = 30f;
    public static final float GRAPH_REGION_OFFSET_LEFT = 60f;
    public static final float CHART_REGION_OFFSET_LEFT = 0f;
    public static final float CHART_REGION_OFFSET_BOTTOM = 0f;
    public static final float CHART_REGION_OFFSET_RIGHT = 0f;
    public static final float CHART_XAXIS_STROKE_WIDTH = Utils.convertDpToPixel(1.5f);
    public static final float CHART_XAXIS_TEXT_SIZE = Utils.convertDpToPixel(16f);
    public static final float CHART_XAXIS_TITLE_TEXT_SIZE = Utils.convertDpToPixel(16f);
    public static final float CHART_XAXIS_LABEL_TITLE_TEXT_SIZE = Utils.convertDpToPixel(16f);
    public static final float CHART_XAXIS_SUBTEXT_SPACE = 0f;
    public static final int CHART_XAXIS_LABEL_TEXT_COLOR = 0xFF333333;
    public static final float CHART_XAXIS_SEPARATOR_TEXT_SIZE = 13f;
    public static final float CHART_XAXIS_SEPARATOR_LINE_THICKNESS = 1;
    public static final float CHART_XAXIS_TEXT_SPACE = Utils.convertDpToPixel(16f); //Spacing between Labels and Chart Region
    /**
     * The (int) cast drops any fraction from the converted float: if the conversion returned
     * 43.75, this field would hold 43. The same truncation applies to the separator line spacing
     * on the next line.
     */
    public static final int CHART_XAXIS_SEPARATOR_SPACING_TOP = (int) Utils.convertDpToPixel(25f);
    public static final int CHART_XAXIS_SEPARATOR_SPACING_LINE = (int) Utils.convertDpToPixel(7f);
    public static final float CHART_FOCUS_POSITION = 0.5f;
    public static final float CHART_FOCUSWIDTH = 2f;
    public static final float FOCUS_X_LABEL_CIRCLE_RADIUS = Utils.convertDpToPixel(18f);
    public static final float FOCUS_XLABEL_CIRCLE_LEFT_RIGHT_PADDING = Utils.convertDpToPixel(10f);
    public static final int FOCUS_ANIM_DURATION_MULTIPLIER = 110;
    public static final float CHART_AXIS_USER_MARKING_LINEWIDTH = Utils.convertDpToPixel(5f);
    public static final int FOCUS_LINE_BOTTOM_LINE_COLOR = 0xFFCCCCCC;
    public static final int CHART_YAXIS_DIRECTION_LEFT = 0;                  //One Y axis Orientation
    /**
     * These direction codes reuse 0 to 3, the same numbers as the YAXIS_LABEL_ALIGN codes below,
     * so a value from one group read as the other silently selects a different option.
     */
    public static final int CHART_YAXIS_DIRECTION_RIGHT = 1;
    public static final int CHART_YAXIS_DIRECTION_TOP = 2;
    public static final int CHART_YAXIS_DIRECTION_BOTTOM = 3;
    public static final int CHART_YAXIS_DIRECTION_DOUBLE = 4;              //Two Y axis Orientation
    public static final float CHART_YAXIS_STROKEWIDTH = 6f;
    public static final float CHART_YAXIS_TEXT_SPACE = 10f;
    public static final float CHART_YAXIS_TITLE_TEXT_SIZE = Utils.convertDpToPixel(20f);
    public static final float CHART_YAXIS_LABEL_TITLE_TEXT_SIZE = Utils.convertDpToPixel(20f);
    public static final float CHART_YAXIS_MAXLABEL_OFFSET_FROM_TOP = Utils.convertDpToPixel(18f);
    public static final float CHART_YAXIS_MINLABEL_OFFSET_FROM_BOTTOM = Utils.convertDpToPixel(10f);
    public static final float CHART_YAXIS_YLABEL_TEXTSIZE = Utils.convertDpToPixel(14f);
    public static final float CHART_YAXIS_LABEL_RIGHT_OFFSET = Utils.convertDpToPixel(16f);
    /**
     * The start offset stays a raw zero; only the on and off lengths, 1 and 3 dp before
     * conversion, go through the conversion, and the goal line dash settings further down repeat
     * the same three values.
     */
    public static final float GRIDLINE_DASH_PATH_EFFECT_START_OFFSET = 0f;
    public static final float GRIDLINE_DASH_PATH_EFFECT_ON_INTERVAL = Utils.convertDpToPixel(1f);
    public static final float GRIDLINE_DASH_PATH_EFFECT_OFF_INTERVAL = Utils.convertDpToPixel(3f);
    /**
     * CHART_BAR_MIN_HEIGHT starts from 2 dp and CHART_BAR_MIN_HEIGHT_FOR_TICK_MARK from 19 dp, so
     * the two thresholds stay in that order as long as the conversion preserves order.
     */
    public static final float CHART_BAR_MIN_HEIGHT = Utils.convertDpToPixel(2f);
    public static final float CHART_BAR_MIN_HEIGHT_FOR_TICK_MARK = Utils.convertDpToPixel(19f);
    public static final float CHART_TEXT_SIZE = Utils.convertDpToPixel(16f);
    public static final float CHART_GRAPH_TOP_CLIP = Utils.convertDpToPixel(0f);
    public static final float CHART_BKGRND_FPIXELSIXE = Utils.convertDpToPixel(15f);
    public static final int GOALLINE_MISSED_COLOR = 0xFFA4B3BA;
    public static final int GOALLINE_DEFAULT_LINE_COLOR = 0xFFBDBDBD;
    /**
     * The default goal value of 25 sits above the default minimum of 18, a gap of 7 between the
     * two defaults.
     */
    public static final float GOALLINE_DEFAULT_VALUE = 25f;
    public static final float GOALLINE_DEFAULT_MIN_VALUE = 18f;
    public static final float GOALLINE_DEFAULT_THICKNESS = Utils.convertDpToPixel(3f);
    public static final float GOALLINE_TEXT_OFFSET_X = 0f;
    public static final float GOALLINE_TEXT_OFFSET_Y = 0f;
    public static final float GOALLINETEXT_PADDING_FROM_GRAPH_REGION = Utils.convertDpToPixel(8f);
    public static final float GOALLINEBOX_PADDING_FROM_GRAPH_REGION = Utils.convertDpToPixel(7f);
    public static final float GOALLINE_DASH_PATH_EFFECT_START_OFFSET = 0f;
    public static final float GOALLINE_DASH_PATH_EFFECT_ON_INTERVAL = Utils.convertDpToPixel(1f);
    public static final float GOALLINE_DASH_PATH_EFFECT_OFF_INTERVAL = Utils.convertDpToPixel(3f);
    public static final float GOALLINE_TEXT_LEFT_RIGHT_PADDING = Utils.convertDpToPixel(8f);
    public static final float GOALLINE_LABELBOX_TOP_BOTTOM_PADDING = Utils.convertDpToPixel(4f);
    public static final float GOALLINE_LABELBOX_CORNER_PATH_EFFECT = Utils.convertDpToPixel(2f);
    public static final float GOALLINE_BITMAP_LABELBOX_LEFT_OFFSET = Utils.convertDpToPixel(13f);
    public static final float GOALLINE_BITMAP_LABELBOX_RIGHT_OFFSET = Utils.convertDpToPixel(7f);
    /**
     * The BAR, GOAL and LINE history groups share one field pattern; they differ mainly in bar
     * width (10, 22 and 1 dp before conversion) and in the LINE_HISTORY top text offset of 60
     * against 30 for the other two.
     */
    public static final float BAR_HISTORY_GOAL_LINE_THICKNESS =1;
    public static final float BAR_HISTORY_GOAL_LINE_TEXT_OFFSET = 30f;
    public static final float BAR_HISTORY_MIN_GOAL_LINE_TEXT_OFFSET = 30f;
    public static final float BAR_HISTORY_GRAPH_LEFT_OFFSET = 0f;
    public static final float BAR_HISTORY_GRAPH_RIGHT_OFFSET = 0f;
    public static final float BAR_HISTORY_GRAPH_TOP_OFFSET = Utils.convertDpToPixel(45f);
    public static final float BAR_HISTORY_GRAPH_BOTTOM_OFFSET = Utils.convertDpToPixel(9f);
    public static final float BAR_HISTORY_XAXIS_TEXT_SPACE = Utils.convertDpToPixel(16f);
    public static final float BAR_HISTORY_GOAL_TEXT_SIZE = Utils.convertDpToPixel(14f);
    public static final float BAR_HISTORY_BAR_WIDTH = Utils.convertDpToPixel(10f);
    public static final float GOAL_HISTORY_GOAL_LINE_THICKNESS =1;
    public static final float GOAL_HISTORY_GOAL_LINE_TEXT_OFFSET = 30f;
    public static final float GOAL_HISTORY_MIN_GOAL_LINE_TEXT_OFFSET = 30f;
    public static final float GOAL_HISTORY_GRAPH_LEFT_OFFSET = 0f;
    public static final float GOAL_HISTORY_GRAPH_RIGHT_OFFSET = 0f;
    public static final float GOAL_HISTORY_GRAPH_TOP_OFFSET = Utils.convertDpToPixel(45f);
    public static final float GOAL_HISTORY_GRAPH_BOTTOM_OFFSET = Utils.convertDpToPixel(9f);
    public static final float GOAL_HISTORY_XAXIS_TEXT_SPACE = Utils.convertDpToPixel(16f);
    public static final float GOAL_HISTORY_GOAL_TEXT_SIZE = Utils.convertDpToPixel(14f);
    public static final float GOAL_HISTORY_BAR_WIDTH = Utils.convertDpToPixel(22f);
    /**
     * Only the GOAL and LINE history groups define a corner effect length, 2 and 5 dp before
     * conversion; the bar history group has none.
     */
    public static final float GOAL_HISTORY_CORNER_EFFECT_LENGTH = Utils.convertDpToPixel(2f);
    public static final float LINE_HISTORY_GOAL_LINE_THICKNESS =1;
    public static final float LINE_HISTORY_GOAL_LINE_TEXT_OFFSET = 60f;       //Top Goal line Text Offsets
    public static final float LINE_HISTORY_MIN_GOAL_LINE_TEXT_OFFSET = 30f;
    public static final float LINE_HISTORY_GRAPH_LEFT_OFFSET = 0f;
    public static final float LINE_HISTORY_GRAPH_RIGHT_OFFSET = 0f;
    public static final float LINE_HISTORY_GRAPH_TOP_OFFSET = Utils.convertDpToPixel(45f);
    public static final float LINE_HISTORY_GRAPH_BOTTOM_OFFSET = Utils.convertDpToPixel(9f);
    public static final float LINE_HISTORY_XAXIS_TEXT_SPACE = Utils.convertDpToPixel(16f);
    public static final float LINE_HISTORY_GOAL_TEXT_SIZE = Utils.convertDpToPixel(14f);
    public static final float LINE_HISTORY_BAR_WIDTH = Utils.convertDpToPixel(1f);
    public static final float LINE_HISTORY_CORNER_EFFECT_LENGTH = Utils.convertDpToPixel(5f);
    /**
     * The line history max and min goal values, 74 and 62, leave a span of 12 between them.
     */
    public static final float LINE_HISTORY_GOAL_MAX_VALUE = 74.0f;
    public static final float LINE_HISTORY_GOAL_MIN_VALUE = 62.0f;
    public static final float BAR_HORIZONONTAL_WIDTH = Utils.convertDpToPixel(1f);
    public static final float BAR_HORIZONONTAL_LENGTH_FROM_BAR = Utils.convertDpToPixel(4f);
    /**
     * Same numbers 0 to 3 as CHART_YAXIS_DIRECTION_LEFT through BOTTOM, but a separate set of
     * codes that must not be mixed with them.
     */
    public static final int YAXIS_LABEL_ALIGN_LEFT = 0;
    public static final int YAXIS_LABEL_ALIGN_RIGHT = 1;
    public static final int YAXIS_LABEL_ALIGN_UP = 2;
    public static final int YAXIS_LABEL_ALIGN_DOWN = 3;
    public static final String CHART_XAXIS_DATE_FORMAT_DAY = "d";

    public static final String  TEXTSTYLE_DEFAULT_FONT_FAMILY_NAME = "sec-roboto-light";

    /**
     * Nested holder for the tick-mark alignment codes 0, 1 and 2, read as TickMarkAlign.TOP and so
     * on; its private constructor blocks instances.
     */
    public static final class TickMarkAlign {
        private TickMarkAlign(){

        }

        public static final int TOP = 0;
        public static final int MIDDLE = 1;
        public static final int BOTTOM = 2;

    }

    /**
     * Private so no instance can be created; every member is static and reached through the class
     * name.
     */
    private ChartValuesUtils() {

    }



}
