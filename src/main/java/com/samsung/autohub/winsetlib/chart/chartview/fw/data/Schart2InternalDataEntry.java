/*
 * One point of internal chart data: an x value, an optional end x, a vector of y values, an
 * optional label string and two flags. Each constructor fills a different subset of these fields.
 * Fields a constructor skips keep their defaults: 0.0 for xEndValue and null for xValueString.
 * Every constructor stores the y vector it is given by reference, replacing the empty vector from
 * the field initializer.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import java.util.Vector;

public class Schart2InternalDataEntry {
    private double xValue;
    private double xEndValue;
    private Vector<Double> yValues = new Vector<Double>();
    private String xValueString;
    private boolean goalAchieve = false;
    private boolean manualTickMark = false;

    public double getXValue() {
        return xValue;
    }

    public double getXEndValue() {
        return xEndValue;
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size - 1.
     */
    public double getYValue(int i) {
        return yValues.get(i);
    }

    public Vector<Double> getYValues() {
        return yValues;
    }

    public String getXValueString() {
        return xValueString;
    }

    public Schart2InternalDataEntry(double x, Vector<Double> y) {
        xValue = x;
        yValues = y;
        xValueString = null;
    }

    public Schart2InternalDataEntry(double x, Vector<Double> y, String xValueString) {
        this.xValueString = xValueString;
        yValues = y;
        xValue = x;
    }

    public Schart2InternalDataEntry(double x, double xEnd, Vector<Double> y) {
        yValues = y;
        xValue = x;
        xEndValue = xEnd;
    }

    public Schart2InternalDataEntry(String category, Vector<Double> y) {
        xValueString = category;
        yValues = y;
        // Double.MIN_VALUE is the smallest positive double, not a negative number, so this x is
        // just above zero.
        xValue = Double.MIN_VALUE;
    }

    public Schart2InternalDataEntry(double x, double xEnd, Vector<Double> y, String retX) {
        xValueString = retX;
        yValues = y;
        xValue = x;
        xEndValue = xEnd;
    }

    public boolean getGoalAchieve(){
        return goalAchieve;
    }

    public void setGoalAchieve(boolean flag){
        goalAchieve = flag;
    }

    public boolean getManualTickMark(){
        return manualTickMark;
    }

    public void setManualTickMark(boolean flag){
        manualTickMark = flag;
    }
}
