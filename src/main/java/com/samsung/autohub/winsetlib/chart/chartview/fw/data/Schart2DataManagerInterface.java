/*
 * Read side of a data manager: the current internal data and two boolean checks that take an x
 * value, one for the left side and one for the right.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

public interface Schart2DataManagerInterface {
    public abstract Schart2BaseInternalData getCurInternalData();

    public abstract boolean checkLeftDataFrom(double x);

    public abstract boolean checkRightDataFrom(double x);
}
