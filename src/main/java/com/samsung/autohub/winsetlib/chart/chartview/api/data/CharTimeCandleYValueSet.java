/*
 * A plain holder for one candle's high, low, open and close values, each starting at zero.
 * ChartTimeCandleData.setYValueSet reads these values and packs one candle per group of four slots
 * in its y vector.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

public class CharTimeCandleYValueSet {

    private double high = 0.0d;
    private double low = 0.0d;
    private double open = 0.0d;
    private double close = 0.0d;

    public void setHigh(double high) {this . high = high;}

    public double getHigh() {return  high;}

    public void setLow(double low) {this . low = low;}

    public double getLow() {return  low;}

    public void setOpen(double open) {this . open = open;}

    public double getOpen() {return  open;}

    public void setClose(double close) {this . close = close;}

    public double getClose() {return  close;}
}
