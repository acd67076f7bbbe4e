/*
 * Holds chart-wide settings and an ordered list of per-series styles. Each setter forwards to one
 * ChartProperty created with this object, and getChartProperty returns that same instance, so
 * changes made through either route land in one place. Series styles are appended with
 * addSeriesStyle and read back by position in insertion order, with getSeriesStyleSize giving the
 * count.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFirstDrawListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.ChartFocusedListener;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ChartProperty;

import java.util.Vector;

public class SchartBaseChartStyle {

    /**
     * Created once per style and never replaced; every setter and getter below reads or writes
     * this object.
     */
    private ChartProperty chartProperty = new ChartProperty();
    /**
     * Vector keeps insertion order, synchronizes each call and accepts duplicates and null.
     */
    private Vector<SchartBaseSeriesStyle> seriesStyles = new Vector<SchartBaseSeriesStyle>();

    public ChartProperty getChartProperty() {
        return chartProperty;
    }

    /**
     * Chart Padding style
     */
    public void setPadding(float left, float right, float top, float bottom) {
        // Note the argument order: left, right, then top, bottom.
        this.chartProperty.setPaddingLeft(left);
        this.chartProperty.setPaddingRight(right);
        this.chartProperty.setPaddingTop(top);
        this.chartProperty.setPaddingBottom(bottom);
    }

    /**
     * Chart fixed bottom offset
     */
    @Deprecated
    public void setFixedBottomOffset(float offset) {
        this.chartProperty.setFixedBottomOffset(offset);
    }


    /**
     * Chart interaction mode setting
     */
    public void setInteractionEnabled(boolean interactionEnabled) {
        this.chartProperty.setIsinteraction(interactionEnabled);
    }

    public boolean getRevealAnimationEnabled() {
        return this.chartProperty.getIsRevealEnabled();
    }

    public void setRevealAnimationEnabled(boolean enabled) {
        this.chartProperty.setIsRevealEnabled(enabled);
    }

    /**
     * Chart Background Color setting
     */
    public int getChartBackgroundColor() {
        return this.chartProperty.getChartBgColor();
    }

    public void setChartBackgroundColor(int color) {
        this.chartProperty.setChartBgColor(color);
    }

    public int getGraphBackgroundColor() {
        return this.chartProperty.getGraphBgColor();
    }

    public void setGraphBackgroundColor(int color) {
        this.chartProperty.setGraphBgColor(color);
    }


    public void setGraphBackgroundColorArray(int[] colors, float[] values) {
        // A null in either argument returns quietly and keeps whatever arrays are already stored.
        if(colors == null || values == null)
            return;

        // Lengths are checked before anything is stored, so colours from one call never pair with
        // values from another; for example, 3 colours with 2 values throws.
        if(colors.length != values.length) {
            throw new RuntimeException("graph background colors set error");
        }

        this.chartProperty.setGraphBackGroundColors(colors);
        this.chartProperty.setGraphBackGroundValues(values);
    }

    /**
     * Returns the array held by ChartProperty; there is no matching getter here for the values.
     */
    public int[] getGraphBackgroundColorArray() {
        return this.chartProperty.getGraphBackGroundColors();
    }


    public void setGraphSeparatorVisible(boolean isVisible){
        this.chartProperty.setGraphSeparatorVisible(isVisible);
    }

    public void setnumOfY(int num) {
        this.chartProperty.setnumOfY(num);
    }

    public void setAutoScrollFocusEnabled(boolean isAutoScrollFocus){
        this.chartProperty.setautoScrollToFocus(isAutoScrollFocus);
    }

    public void setCustomXLableEnabled(boolean isCustomLable){
        this.chartProperty.setisCustomXLabel(isCustomLable);
    }

    public void setGoalAchievedXLabelColor(int color){
        this.chartProperty.setGoalAchievedXLabelColor(color);
    }

    public void setGoalMissedXLabelColor(int color){
        this.chartProperty.setGoalMissedXLabelColor(color);
    }

    public void setChartFocusedListener(ChartFocusedListener listener){
        // ChartProperty stores the focus listener through setHistorySelectListener.
        this.chartProperty.setHistorySelectListener(listener);
    }

    public void setChartFirstDrawListener(ChartFirstDrawListener listener){
        this.chartProperty.setFirstDrawChartListener(listener);
    }

    /**
     * Add series style to common chart style
     */
    public void addSeriesStyle(SchartBaseSeriesStyle seriesStyle) {
        if(seriesStyle instanceof SchartXySeriesStyle) {
            ((SchartXySeriesStyle) seriesStyle).getGoalLineProperty();
        }

        // Appended at the end; its position, 0 for the first, is the index getSeriesStyle takes.
        this.seriesStyles.add(seriesStyle);
    }

    /**
     * Get series style to common chart style; null if the index is out of range
     */
    public SchartBaseSeriesStyle getSeriesStyle(int index) {
        SchartBaseSeriesStyle style = null;

        try {
            // Vector.get throws for an index below 0 or at or above the size, and the catch turns
            // that into null. A null added through addSeriesStyle also comes back as null, so null
            // alone does not tell the cases apart.
            style = seriesStyles.get(index);
        } catch(Exception e) {

        }

        return style;
    }

    /**
     * Return the size of series style list
     */
    public int getSeriesStyleSize() {
        return seriesStyles.size();
    }
}
