/*
 * Internal data with extra values for an XY chart: two start and end pairs (one for the display
 * and one for the whole internal data), a start and interval for markings, and a flag for each end
 * of the data. Each setter stores its value without checks or links to the other fields. The
 * doubles start at 0.0 and the flags at false until something sets them.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

public class Schart2XyInternalData extends Schart2BaseInternalData {
    /**
     * The display pair and the whole-data pair are independent. Setting one pair never clamps or
     * updates the other, so any order between them must be kept by the caller.
     */
    protected double mStartDataInDisplay;
    protected double mEndDataInDisplay;
    protected double mStartDataInWholeInternalData;
    protected double mEndDataInWholeInternalData;
    protected double mStartMarkingData;
    /**
     * Stored as given, so a zero or negative interval is not rejected here.
     */
    protected double mMarkingDataInterval;
    protected boolean mRightEndOfData = false;
    protected boolean mLeftEndOfData = false;

    public double getStartDataInDisplay() {
        return mStartDataInDisplay;
    }

    public void setStartDataInDisplay(double startDataInDisplay) {
        mStartDataInDisplay = startDataInDisplay;
    }

    public double getEndDataInDisplay() {
        return mEndDataInDisplay;
    }

    public void setEndDataInDisplay(double endDataInDisplay) {
        mEndDataInDisplay = endDataInDisplay;
    }

    public double getStartDataInWholeInternalData() {
        return mStartDataInWholeInternalData;
    }

    public void setStartDataInWholeInternalData(double startDataInWholeInternalData) {
        mStartDataInWholeInternalData = startDataInWholeInternalData;
    }

    public double getEndDataInWholeInternalData() {
        return mEndDataInWholeInternalData;
    }

    public void setEndDataInWholeInternalData(double endDataInWholeInternalData) {
        mEndDataInWholeInternalData = endDataInWholeInternalData;
    }

    public double getStartMarkingData() {
        return mStartMarkingData;
    }

    public void setStartMarkingData(double startMarkingData) {
        mStartMarkingData = startMarkingData;
    }

    public double getMarkingDataInterval() {
        return mMarkingDataInterval;
    }

    public void setMarkingDataInterval(double markingDataInterval) {
        mMarkingDataInterval = markingDataInterval;
    }

    public boolean getRightEndOfData() {
        return mRightEndOfData;
    }

    public void setRightEndOfData(boolean rightEndOfData) {
        mRightEndOfData = rightEndOfData;
    }

    public boolean getLeftEndOfData() {
        return mLeftEndOfData;
    }

    public void setLeftEndOfData(boolean leftEndOfData) {
        mLeftEndOfData = leftEndOfData;
    }
}
