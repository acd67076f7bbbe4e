/*
 * Holds one chart point: a numeric x, an optional x label string and a vector of y values. Two
 * pairs of flags record whether the caller set goal-achieved or tick-mark visibility by hand.
 * ChartSeries.add and addFront read the manual flags, and the candle-set flag, when a point is
 * added. So a flag set after the point has been added does not reach the series.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import java.util.Vector;

public class ChartData {

    /**
     * This is a float literal widened to double, so compare against this constant rather than a
     * typed double literal.
     */
    public static final double INVALID_VALUE = -3.4e+38f;

    private double xData;
    private String xString;
    private Vector<Double> yValues;
    private boolean goalAchieved = false;
    private boolean manualTickMarkVisible = false;

    private boolean useManualGoalAchieve = false;
    private boolean useManualTickMark = false;
    private boolean useCandleMultiYValueSet = false;


    /**
     * Starts with an empty y vector, which subclasses rely on before they add or replace values.
     */
    protected ChartData() {
        xData = 0.0;
        xString = null;
        yValues = new Vector<Double>();
    }

    /**
     * Copies x, the label and a shallow clone of the y vector, or null if the source has none. The
     * goal, tick-mark and candle flags are not copied and keep their defaults.
     */
    public ChartData(ChartData data) {
        xData = data.xData;
        xString = data.xString;
        if (data.getY() instanceof Vector) {
            yValues = (Vector<Double>) data.getY().clone();
        } else {
            yValues = null;
        }
    }

    public double getX() {
        return xData;
    }

    public void setXData(double data) {
        xData = data;
    }

    public Vector<Double> getY() {
        return yValues;
    }

    public void setY(Vector<Double> data) {
        yValues = data;
    }

    public String getXString() {
        return xString;
    }

    public void setXString(String data) {
        xString = data;
    }

    public boolean getGoalAchieve() { return goalAchieved; }

    /**
     * Also switches on manual goal mode, so the stored value counts even when it is false.
     */
    public void setGoalAchieved(boolean value) {
        goalAchieved = value;
        useManualGoalAchieve = true;
    }

    public boolean getManualTickMarkVisible() { return manualTickMarkVisible; }

    /**
     * Also switches on manual tick-mark mode, so an explicit false still overrides automatic
     * behaviour.
     */
    public void setManualTickMarkVisiblity(boolean value) {
        manualTickMarkVisible = value;
        useManualTickMark = true;
    }

    protected boolean getUseManualGoalAchieve() { return useManualGoalAchieve; }

    protected boolean getUseCandleMultiYValueSet() { return useCandleMultiYValueSet; }

    protected void setUseCandleMultiYValueSet(boolean value) {
        useCandleMultiYValueSet = value;
    }


    protected boolean getUseManualTickMark() { return useManualTickMark; }

    protected void setUseManualTickMark(boolean value) {
        useManualTickMark = value;
    }

}
