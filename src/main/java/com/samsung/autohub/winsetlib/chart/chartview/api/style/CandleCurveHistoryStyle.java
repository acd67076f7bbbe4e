/*
 * Preset candle-curve series style for a line history chart with a normal range band. The
 * constructor writes axis, focus-line, padding and goal-achieved or goal-missed x-label colours
 * into the caller's SchartXyChartStyle. It then sets this series' two goal lines, goal bounds,
 * reference indices, curve line and caps. Drawables come from the context in ContextHolder, which
 * must hold one before construction.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

public class CandleCurveHistoryStyle extends SchartCandleCurveSeriesStyle {

    /**
     * Public grey used for both goal lines and for the first setGoalMissedGraphColor call in
     * applyGoalLineStyle.
     */
    public static final int GOAL_MISSED_GRAPH_COLOR = 0xFFBDBDBD;

    private static final int DEFAULT_INDEX_VALUE = 3;
    /**
     * Equals the number of entries passed to setReferYValueIndices, {0, 2, 3}.
     */
    private static final int NUM_OF_Y = 3;

    private static final int GOAL_ACHIEVED_GRAPH_COLOR = 0xFF3399FF;
    private static final int GOAL_ACHIEVED_X_LABEL_COLOR = 0xFF0066CC;
    private static final int GOAL_MISSED_X_LABEL_COLOR = 0xFF606060;

    public CandleCurveHistoryStyle(Context ctx, SchartXyChartStyle chartStyle) {

        applyChartStyle(ContextHolder.getContext(), chartStyle);
        applyGoalLineStyle(ContextHolder.getContext());
    }

    private void applyGoalLineStyle(Context ctx) {

        // Unlike the two candle-bar presets, this one shows the goal value on both goal lines
        // (last argument 1 and 0), with the prefix and postfix texts set alongside.
        setGoalLineValueDisplayEnabled(true, 1);
        setGoalLineValueDisplayEnabled(true, 0);
        setGoalLinePrefixText("", 1);
        setGoalLinePostfixText("", 1);
        setValueMarkingNormalImage(null);

        setGoalLineDottedEnabled(true, 1);
        setGoalLineVisibility(true, 1);
        setGoalLineVisibility(true, 0);
        setGoalLineDottedEnabled(true, 0);

        setGoalLineColor(GOAL_MISSED_GRAPH_COLOR, 1);
        setGoalLineColor(GOAL_MISSED_GRAPH_COLOR, 0);

        setGoalLinePrefixText("", 0);
        setGoalLinePostfixText("", 0);
        setNormalRangeVisibility(true);
        setNormalRangeGraphColor(0xFFCCCCCC);
        setGoalLineWidth(1.0f, 1);
        setGoalLineWidth(1.0f, 0);
        setTickMarkEnabled(false);
        setGoalAchievedGraphColor(GOAL_ACHIEVED_GRAPH_COLOR);
        setGoalMissedGraphColor(GOAL_MISSED_GRAPH_COLOR);
        // Goal bounds are hard-set to 62 and 74 on every instance; a caller needing other bounds
        // has to call these setters after construction.
        setMaxGoalValue(74);
        setMinGoalValue(62);
        // Reference indices are 0, 2 and 3; index 1 is the one handed to setCurveLineIndex below.
        setReferYValueIndices(new float[]{0, 2, 3});
        setCandleCurveSpotEnabled(false);

        // Both goal-line labels get true with opaque black 0xFF000000, then white text.
        setGoalLineLabelProperty(true, 0xFF000000, 1);
        setGoalLineLabelProperty(true, 0xFF000000, 0);
        setGoalLineTextColor(0xFFFFFFFF, 1);
        setGoalLineTextColor(0xFFFFFFFF, 0);
        SchartTextStyle goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.LINE_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 1);

        goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.LINE_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 0);
        // Caps are sized by diameter here, whereas GoalHistoryStyle calls setCapRadius.
        setCapDiameter(ChartValuesUtils.LINE_HISTORY_CORNER_EFFECT_LENGTH);
        setCurveLineSpotEnabled(true);
        setCurveLineIndex(1);
        setBarWidth(ChartValuesUtils.LINE_HISTORY_BAR_WIDTH);
        NinePatchDrawable goalLineLabelBackgroundDrawable;
        goalLineLabelBackgroundDrawable = (NinePatchDrawable) ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_marker);
        setGoalLineLabelBackgroundDrawable(goalLineLabelBackgroundDrawable);
        // Second call to this setter in this method; 0xFFA4B3BA comes after the
        // GOAL_MISSED_GRAPH_COLOR passed earlier.
        setGoalMissedGraphColor(0xFFA4B3BA);
    }

    private void applyChartStyle(Context ctx, SchartXyChartStyle chartStyle) {

        chartStyle.setFocusAlphaEnable(false);

        //background color
        chartStyle.setChartBackgroundColor(0xFFCCCCCC);

        //grid line visibility
        chartStyle.setGraphSeparatorVisible(false);
        chartStyle.setGridLineVisibility(false);
        chartStyle.setXAxisLineVisibility(false);
        chartStyle.setYAxisLineVisibility(false);
        chartStyle.setYAxisVisibility(true);
        //X Axis Title
        chartStyle.setXAxisSubTitleText("");
        chartStyle.setXAxisTitleText("");

        chartStyle.setGraphSeparatorVisible(false);
        chartStyle.setSeparatorVisibilty(true);
        chartStyle.setXAxisDateFormat("d");
        chartStyle.setnumOfY(NUM_OF_Y);
        chartStyle.setAutoScrollFocusEnabled(true);
        chartStyle.setCustomXLableEnabled(false);
        // Achieved and missed x-label colours are stored on ChartProperty through
        // SchartBaseChartStyle.
        chartStyle.setGoalAchievedXLabelColor(GOAL_ACHIEVED_X_LABEL_COLOR);
        chartStyle.setGoalMissedXLabelColor(GOAL_MISSED_X_LABEL_COLOR);

        chartStyle.setFocusPostion(0.5f);
        chartStyle.setFocusLineVisibility(true);
        chartStyle.setFocusLineWidth(2.f);
        // Only this preset sets a focus line colour, opaque cyan 0xFF00FFFF; the other two history
        // styles make no such call.
        chartStyle.setFocusLineColor(0xFF00FFFF);
        chartStyle.setFocusAlphaEnable(false);
        // The 1 dp marker width is truncated to whole pixels by the int cast.
        chartStyle.setFocusLineBottomMarkerDrawable(ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_handler_info_indicator01), 0xFFCCCCCC,(int)Utils.convertDpToPixel(1.f));

        chartStyle.setYAxisLabelOffset(ChartValuesUtils.CHART_YAXIS_LABEL_RIGHT_OFFSET);
        chartStyle.setXAxisTextSpace(ChartValuesUtils.LINE_HISTORY_XAXIS_TEXT_SPACE);


        chartStyle.setYAxisMarkingVisibility(true);
        // The top and bottom offsets sit in the second and fourth positions.
        chartStyle.setGraphPadding(0, ChartValuesUtils.LINE_HISTORY_GRAPH_TOP_OFFSET, 0, ChartValuesUtils.LINE_HISTORY_GRAPH_BOTTOM_OFFSET);
        chartStyle.setYAxisClipRectHeight(ChartValuesUtils.CHART_GRAPH_TOP_CLIP);

        SchartTextStyle xAxisTextStyle = new SchartTextStyle();
        xAxisTextStyle.setStyle(R.style.RobotoRegular);
        xAxisTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_TEXT_SIZE);
        xAxisTextStyle.setColor(0xFF333333);
        xAxisTextStyle.setTextAlign(1);
        chartStyle.setXAxisTextStyle(xAxisTextStyle);

    }
}
