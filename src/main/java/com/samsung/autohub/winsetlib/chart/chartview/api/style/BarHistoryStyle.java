/*
 * Preset candle-bar series style for a bar history chart. The constructor first writes axis,
 * focus-line, padding and x-label settings into the caller's SchartXyChartStyle, then configures
 * this series' goal lines, bar width, reference indices, labels and tick marks. Both steps load
 * drawables through the context held by ContextHolder, so that holder must have a context before
 * construction or the getResources calls fail.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

public class BarHistoryStyle extends SchartCandleBarSeriesStyle {

    private static final int DEFAULT_INDEX_VALUE = 3;

    public BarHistoryStyle(Context ctx, SchartXyChartStyle chartStyle) {

        applyChartStyle(ContextHolder.getContext(), chartStyle);
        applyGoalLineStyle(ContextHolder.getContext());
    }

    private void applyGoalLineStyle(Context ctx){

        setSpotVisibility(false);
        // Goal-line setters here take 1 or 0 as their last argument; both get the same grey
        // 0xFFBDBDBD, dotted, 1.0f line further down, while visibility is switched on only for 1.
        setGoalLineDottedEnabled(true, 1);
        setGoalLineVisibility(true, 1);
        setGoalLineColor(0xFFBDBDBD, 1);
        setGoalLineWidth(1.0f, 1);
        setTickMarkEnabled(true);

        // A separate SchartTextStyle is built for each of the two goal lines, so they never share
        // one text-style object.
        SchartTextStyle goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.BAR_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 1);

        goalLineTextStyle = new SchartTextStyle();
        goalLineTextStyle.setTextSize(ChartValuesUtils.BAR_HISTORY_GOAL_TEXT_SIZE);
        setGoalLineTextStyle(goalLineTextStyle, 0);

        setGoalLineTextColor(0xFFFFFFFF, 1);
        setGoalLineTextColor(0xFFFFFFFF, 0);

        // Two reference indices, 2 and DEFAULT_INDEX_VALUE (3); the array length of 2 matches
        // setnumOfY(2) in applyChartStyle.
        setReferYValueIndices(new float[]{2, DEFAULT_INDEX_VALUE});
        setBarWidth(ChartValuesUtils.BAR_HISTORY_BAR_WIDTH);

        setGoalLineColor(0xFFBDBDBD, 0);
        setGoalLineWidth(1.f, 0);
        setGoalLineDottedEnabled(true, 0);
        NinePatchDrawable goalLineLabelBackgroundDrawable;
        // The cast assumes common_chart_marker loads as a nine-patch; any other drawable type
        // throws ClassCastException here.
        goalLineLabelBackgroundDrawable = (NinePatchDrawable) ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_marker);
        setGoalLineLabelBackgroundDrawable(goalLineLabelBackgroundDrawable);
        setGoalMissedGraphColor(0xFFA4B3BA);
        setCandleBarMinHeight(true, ChartValuesUtils.CHART_BAR_MIN_HEIGHT);
        setTickMarkAlign(2);
    }

    /**
     * Writes only to the shared chartStyle, not to this series; GoalHistoryStyle and
     * CandleCurveHistoryStyle make many of the same calls with their own offsets and counts.
     */
    private void applyChartStyle(Context ctx, SchartXyChartStyle chartStyle) {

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
        chartStyle.setnumOfY(2);
        chartStyle.setAutoScrollFocusEnabled(true);
        chartStyle.setYAxisLabelOffset(ChartValuesUtils.CHART_YAXIS_LABEL_RIGHT_OFFSET);

        chartStyle.setXAxisTextSpace(ChartValuesUtils.BAR_HISTORY_XAXIS_TEXT_SPACE);

        chartStyle.setYAxisDirection(1);
        chartStyle.setYAxisLabelGravity(0);

        chartStyle.setFocusPostion(0.5f);
        chartStyle.setFocusLineVisibility(true);
        chartStyle.setFocusLineWidth(2.f);
        chartStyle.setFocusAlphaEnable(false);
        // The marker width is 1 dp converted to pixels and truncated by the int cast, so for
        // example 2.5 px becomes 2.
        chartStyle.setFocusLineBottomMarkerDrawable(ContextHolder.getContext().getResources()
                .getDrawable(R.drawable.common_chart_handler_info_indicator01), 0xFFCCCCCC, (int)Utils.convertDpToPixel(1.f));

        chartStyle.setYAxisMarkingVisibility(true);
        // The top and bottom offsets go in the second and fourth positions, an order unlike
        // setPadding's left, right, top, bottom.
        chartStyle.setGraphPadding(0, ChartValuesUtils.BAR_HISTORY_GRAPH_TOP_OFFSET, 0, ChartValuesUtils.BAR_HISTORY_GRAPH_BOTTOM_OFFSET);
        chartStyle.setYAxisClipRectHeight(ChartValuesUtils.CHART_GRAPH_TOP_CLIP);

        // X-axis labels use RobotoRegular at CHART_XAXIS_TEXT_SIZE in opaque dark grey 0xFF333333.
        SchartTextStyle xAxisTextStyle = new SchartTextStyle();
        xAxisTextStyle.setStyle(R.style.RobotoRegular);
        xAxisTextStyle.setTextSize(ChartValuesUtils.CHART_XAXIS_TEXT_SIZE);
        xAxisTextStyle.setColor(0xFF333333);
        xAxisTextStyle.setTextAlign(1);
        chartStyle.setXAxisTextStyle(xAxisTextStyle);
    }
}
