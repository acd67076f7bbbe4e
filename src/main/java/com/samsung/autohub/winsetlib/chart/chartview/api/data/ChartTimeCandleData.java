/*
 * Stores a candle point in the inherited y vector, with close, open, low and high at indices 0 to
 * 3, counted down from HIGH_INDEX. The x value serves as the time. Further candles set through
 * setYValueSet are appended after the first one in the same four-value order. So candle n occupies
 * indices 4n to 4n+3.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import java.util.Vector;

public class ChartTimeCandleData extends ChartData{

    private static final int HIGH_INDEX = 3;


    /**
     * Fills the four slots so the index-based setters work; replacing the vector with setValue
     * requires at least four entries for the getters.
     */
    public ChartTimeCandleData() {
        getY().add(0.0);
        getY().add(0.0);
        getY().add(0.0);
        getY().add(0.0);
    }

    public ChartTimeCandleData(double x, double high, double low, double open, double close) {
        this();
        this.setXData(x);
        getY().set(HIGH_INDEX, high); //High
        getY().set(HIGH_INDEX - 1, low); //Low
        getY().set(HIGH_INDEX - 2, open); // open
        getY().set(HIGH_INDEX - 3, close); // close
    }

    public double getTime() {
        return getX();
    }

    public void setTime(double data) {
        setXData(data);
    }


    public double getHigh() {
        return getY().get(HIGH_INDEX);
    }

    public void setHigh(double data) {
        getY().set(HIGH_INDEX, data);
    }

    public double getLow() {
        return getY().get(HIGH_INDEX - 1);
    }

    public void setLow(double data) {
        getY().set(HIGH_INDEX - 1, data);
    }


    public double getOpen() {
        return getY().get(HIGH_INDEX - 2);
    }

    public void setOpen(double data) {
        getY().set(HIGH_INDEX - 2, data);
    }


    public double getClose() {
        return getY().get(HIGH_INDEX - 3);
    }

    public void setClose(double data) {
        getY().set(HIGH_INDEX - 3, data);
    }


    public Vector<Double> getValue() {
        return getY();
    }

    public void setValue(Vector<Double>  data) {
        setY(data);
    }

    public String getCustomXAxisLabelText() {
        return getXString();
    }

    public void setCustomXAxisLabelText(String data) {
        setXString(data);
    }

    /**
     * Marks the point as multi-set even when dataSet is null or empty. This must run before the
     * point is added to a series for the series to see the flag. The first set overwrites slots 0
     * to 3; each later set appends close, open, low and high. For example, three sets give a
     * vector of twelve values. Calling this again appends further groups after any already there.
     */
    public void setYValueSet(Vector<CharTimeCandleYValueSet> dataSet) {

        setUseCandleMultiYValueSet(true);
        if(dataSet != null) {
            for(int i=0 ; i<dataSet.size() ; i++) {
                if(i==0) {
                    getY().set(HIGH_INDEX, dataSet.get(i).getHigh()); //High
                    getY().set(HIGH_INDEX - 1, dataSet.get(i).getLow()); //Low
                    getY().set(HIGH_INDEX - 2, dataSet.get(i).getOpen()); // open
                    getY().set(HIGH_INDEX - 3, dataSet.get(i).getClose()); // close
                } else {
                    getY().add(dataSet.get(i).getClose()); // close
                    getY().add(dataSet.get(i).getOpen()); // open
                    getY().add(dataSet.get(i).getLow()); //Low
                    getY().add(dataSet.get(i).getHigh()); //High
                }
            }
        }
    }



}
