/*
 * A chart point whose x is a time value, built with one, two or a caller-given list of y values.
 * The time, value and label accessors map directly to the inherited x, y and label fields.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import java.util.Arrays;
import java.util.Vector;

public class ChartTimeData extends ChartData {

    public ChartTimeData() {
        super();
    }

    /**
     * The inherited constructor first creates an empty vector, which this replaces with a new one
     * holding y.
     */
    public ChartTimeData(double x, double y) {
        this.setXData(x);
        this.setY(new Vector<Double>(Arrays.asList(y)));
    }

    public ChartTimeData(double x, double y1, double y2) {
        this.setXData(x);
        this.setY(new Vector<Double>(Arrays.asList(y1, y2)));
    }

    /**
     * Stores the given vector itself, so later changes to yList show in this point.
     */
    public ChartTimeData(double x, Vector<Double> yList) {
        this.setXData(x);
        this.setY(yList);
    }


    public double getTime() {
        return getX();
    }

    public void setTime(double data) {
        setXData(data);
    }

    public Vector<Double> getValue() {
        return getY();
    }

    public void setValue(Vector<Double> data) {
        setY(data);
    }

    public String getCustomXAxisLabelText() {
        return getXString();
    }

    public void setCustomXAxisLabelText(String data) {
        setXString(data);
    }
}
