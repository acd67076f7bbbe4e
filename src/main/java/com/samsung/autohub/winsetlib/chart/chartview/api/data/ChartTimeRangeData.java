/*
 * A time point with an end time as well as its start time, which is held in x. The end time stays
 * at INVALID_VALUE until a constructor or setEndTime sets it. The axis text accessors read and
 * write the inherited label string.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import java.util.Vector;

public class ChartTimeRangeData extends ChartTimeData {

    private double endTime = ChartData.INVALID_VALUE;


    public ChartTimeRangeData() {
        super();
    }

    public ChartTimeRangeData(double startTime, double endTime, Vector<Double> yValues) {
        super(startTime, yValues);
        this.endTime = endTime;

    }

    public void setEndTime(double data) {
        endTime = data;
    }

    public double getEndTime() {
        return endTime;
    }

    public void setXAxisText(String data) {
        setXString(data);
    }

    public String getXAxisText() {
        return getXString();
    }
}
