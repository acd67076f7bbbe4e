/*
 * Internal data for the non-XY manager, adding the window start and x limit used in the last
 * build.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

public class Schart2NonXyInternalData extends Schart2BaseInternalData {
    protected double mStartIndex;
    protected double mDataRange;

    public double getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(double startIndex) {
        mStartIndex = startIndex;
    }

    public double getDataRange() {
        return mDataRange;
    }

    /**
     * Setter for mDataRange, paired with getDataRange despite the different name.
     */
    public void setRangeData(double rangeData) {
        mDataRange = rangeData;
    }
}
