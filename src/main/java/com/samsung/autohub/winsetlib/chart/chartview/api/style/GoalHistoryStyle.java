/*
 * Preset candle-bar series style for a goal history chart with a hidden y axis. The constructor
 * first fills the caller's SchartXyChartStyle with backgrounds, padding, focus-line and x-label
 * settings. It then sets this series' two dotted goal lines, a single reference index, bar width,
 * corner caps and tick marks. Drawables are read through ContextHolder, which must hold a context
 * beforehand.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

public class GoalHistoryStyle extends SchartCandleBarSeriesStyle {

    private static final int CHART_BACKGROUND_COLOR = 0xFFe0e0e0;

    public GoalHistoryStyle(Context ctx, SchartXyChartStyle chartStyle) {

        applyChartStyle(ContextHolder.getContext(), chartStyle);
        applyGoalLineStyle(ContextHolder.getContext());
    }

    private void applyGoalLineStyle(Context ctx){

        setSpotVisibility(false);
        // Both goal lines (last argument 1 and 0) end up visible, dotted, grey 0xFFBDBDBD and 1.f
        // wide.
        setGoalLineDottedEnabled(true, 1);
        setGoalLineVisibility(true, 1);

        // Each goal line gets its own SchartTextStyle instance with GOAL_HISTORY_GOAL_TEXT_SIZE.
        SchartTextStyle goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.GOAL_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 1);

        goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.GOAL_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 0);

        setGoalLineVisibility(true, 0);
        setGoalLineDottedEnabled(true, 0);
        setGoalLineColor(0xFFBDBDBD, 1);
        setGoalLineColor(0xFFBDBDBD, 0);
        setNormalRangeVisibility(false);
        setGoalLineWidth(1.f, 1);
        setGoalLineWidth(1.f, 0);
        // This setter is called again later in this method with 0xFFA4B3BA.
        setGoalMissedGraphColor(0xFF888888);

        // A single reference index, 0, matching setnumOfY(1) in applyChartStyle.
        setReferYValueIndices(new float[]{0});

        setTickMarkEnabled(true);

        setBarWidth(ChartValuesUtils.GOAL_HISTORY_BAR_WIDTH);
        // Corners use a radius here, while CandleCurveHistoryStyle sets a cap diameter.
        setCapRadius(ChartValuesUtils.GOAL_HISTORY_CORNER_EFFECT_LENGTH);

        NinePatchDrawable goalLineLabelBackgroundDrawable;
        goalLineLabelBackgroundDrawable = (NinePatchDrawable) ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_marker);
        setGoalLineLabelBackgroundDrawable(goalLineLabelBackgroundDrawable);
        setGoalMissedGraphColor(0xFFA4B3BA);
        // Bars get a minimum height of CHART_BAR_MIN_HEIGHT, as in BarHistoryStyle.
        setCandleBarMinHeight(true, ChartValuesUtils.CHART_BAR_MIN_HEIGHT);
        setTickMarkAlign(2);

    }

    private void applyChartStyle(Context ctx, SchartXyChartStyle chartStyle) {

        // Only this preset sets a graph background, 0xFFCCCCCC, apart from the lighter chart
        // background 0xFFE0E0E0.
        chartStyle.setGraphBackgroundColor(0xFFCCCCCC);
        chartStyle.setChartBackgroundColor(0xFFE0E0E0);

        //grid line visibility
        chartStyle.setGraphSeparatorVisible(false);
        chartStyle.setGridLineVisibility(false);
        chartStyle.setXAxisLineVisibility(false);
        chartStyle.setYAxisLineVisibility(false);
        // The y axis is hidden here, while the bar and candle-curve presets show it.
        chartStyle.setYAxisVisibility(false);
        //X Axis Title
        chartStyle.setXAxisSubTitleText("");
        chartStyle.setXAxisTitleText("");

        chartStyle.setSeparatorVisibilty(true);

        chartStyle.setnumOfY(1);

        chartStyle.setAutoScrollFocusEnabled(true);
        chartStyle.setCustomXLableEnabled(false);

        chartStyle.setFocusPostion(0.5f);
        chartStyle.setFocusLineVisibility(true);
        chartStyle.setFocusLineWidth(2.f);
        chartStyle.setFocusAlphaEnable(false);
        // The marker width is 1 dp in pixels, truncated by the int cast.
        chartStyle.setFocusLineBottomMarkerDrawable(ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_handler_info_indicator01), 0xFFCCCCCC, (int)Utils.convertDpToPixel(1.f));

        // The top and bottom offsets sit in the second and fourth positions.
        chartStyle.setGraphPadding(0, ChartValuesUtils.GOAL_HISTORY_GRAPH_TOP_OFFSET, 0, ChartValuesUtils.GOAL_HISTORY_GRAPH_BOTTOM_OFFSET);

        chartStyle.setYAxisLabelOffset(ChartValuesUtils.CHART_YAXIS_LABEL_RIGHT_OFFSET);

        chartStyle.setXAxisTextSpace(ChartValuesUtils.GOAL_HISTORY_XAXIS_TEXT_SPACE);

        chartStyle.setXAxisDateFormat("d");
        SchartTextStyle xAxisTextStyle = new SchartTextStyle();
        xAxisTextStyle.setStyle(R.style.RobotoRegular);
        xAxisTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_TEXT_SIZE);
        xAxisTextStyle.setColor(0xFF333333);
        xAxisTextStyle.setTextAlign(1);
        chartStyle.setXAxisTextStyle(xAxisTextStyle);
        chartStyle.setYAxisClipRectHeight(ChartValuesUtils.CHART_GRAPH_TOP_CLIP);
    }
}
