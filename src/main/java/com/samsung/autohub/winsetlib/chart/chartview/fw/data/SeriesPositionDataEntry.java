/*
 * A positioned point for drawing: x and end x in graph terms, a vector of y values, a label string
 * and two flags. setGraphXyvalue replaces most of these in one call, and the single y setter only
 * changes existing slots.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import java.util.Vector;

public class SeriesPositionDataEntry {
    private double graphXValue;
    private double graphXEndValue;
    private Vector<Double> yValues = new Vector<Double>();
    private String xStringValue;
    private boolean goalAchieve = false;
    private boolean manualTickMark = false;

    public double getGraphXValue() {
        return graphXValue;
    }

    public void setGraphXValue(double value) {
        graphXValue = value;
    }

    public double getGraphXEndValue() {
        return graphXEndValue;
    }

    public void setGraphXEndValue(double value) {
        graphXEndValue = value;
    }

    public double getGraphYValue(int position) {
        return yValues.get(position);
    }

    /**
     * Vector.set only replaces an existing slot and throws for a position at or beyond the size,
     * so this cannot add y values.
     */
    public void setGraphYValue(int position, double value) {
        yValues.set(position, value);
    }

    /**
     * Despite the parameter names, the second argument becomes the end x and the third becomes the
     * y vector, stored by reference.
     */
    public void setGraphXyvalue(double inX, double inY, Vector<Double> inEndX, String retX) {
        graphXValue = inX;
        graphXEndValue = inY;
        yValues = inEndX;
        xStringValue = retX;
    }

    /**
     * The same as yValues.size(): an empty vector gives 0 either way.
     */
    public int YValueCount() {
        return (!yValues.isEmpty()) ? yValues.size() : 0;
    }

    public String getXStringValue() {
        return xStringValue;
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
