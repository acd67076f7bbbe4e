/*
 * Base container for the internal data of one chart build: a vector of series plus a dirty mark, a
 * type value and a recalculation flag, all set from outside.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import java.util.Vector;

public class Schart2BaseInternalData {
    /**
     * getDatas returns this live vector, and setSeries replaces the reference without copying it.
     */
    protected Vector<Schart2InternalDataSeries> mSeriesArray = new Vector<Schart2InternalDataSeries>();
    protected boolean mDirty;
    protected int mInternalDataType;
    protected boolean mReCaclatedPositionManager;

    public Vector<Schart2InternalDataSeries> getDatas() {
        return mSeriesArray;
    }

    public void setSeries(Vector<Schart2InternalDataSeries> series) {
        mSeriesArray = series;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    public int getInternalDataType(){
        return mInternalDataType;
    }

    public void setInternalDataType(int internalDataType){
        mInternalDataType = internalDataType;
    }

    /**
     * Empties each series' entry list before dropping the series from the vector, so a caller
     * still holding a series sees it emptied too. mInternalDataType is left unchanged.
     */
    public void clearInternalData(){
        for(Schart2InternalDataSeries series : mSeriesArray){
            series.clear();
        }
        mSeriesArray.clear();
        mDirty = false;
        mReCaclatedPositionManager = false;
    }

    public boolean isReCaclatedPositionManager() {
        return mReCaclatedPositionManager;
    }

    public void setReCaclatedPositionManager(boolean mReCaclatedPositionManager) {
        this.mReCaclatedPositionManager = mReCaclatedPositionManager;
    }
}
