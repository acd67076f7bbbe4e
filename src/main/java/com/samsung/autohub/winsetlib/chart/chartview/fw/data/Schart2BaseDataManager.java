/*
 * Holds the data set and decides when a chart's internal data must be rebuilt, and in which mode.
 * setDataSet, init-style setters in subclasses and onEvent set mMakeType and raise
 * mNeedMakeInternalData. getCurInternalData then consumes that flag and calls the subclass's
 * makeInternalData once per request, or else clears the dirty mark on the data it already holds.
 * Subclasses supply the build step and the x-to-index lookup, and must create mCurInternalData
 * before the first read.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartDataSet;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeSeries;
import com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler.Schart2EventListener;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Schart2BaseDataManager extends Schart2EventListener {
    /**
     * Build modes passed to makeInternalData. MAKE_TYPE_NONE makes getCurInternalData return null.
     */
    protected static final int MAKE_TYPE_NONE = 0;
    protected static final int MAKE_TYPE_INIT = 1;
    protected static final int MAKE_TYPE_LEFT_SCROLL = 2;
    protected static final int MAKE_TYPE_RIGHT_SCROLL = 3;
    protected static final int MAKE_TYPE_ZOOM_IN = 4;
    protected static final int MAKE_TYPE_ZOOM_OUT = 5;
    protected static final int MAKE_TYPE_NEW_DATA = 6;
    protected static final int MAKE_TYPE_NEW_DATA_WITH_ANI = 7;

    /**
     * Values of mDataType. Only TYPE_NONE and TYPE_TIME are assigned in this class.
     */
    protected static final int TYPE_NONE = -1;
    protected static final int TYPE_TIME = 0;
    protected static final int TYPE_STRING = 1;
    protected static final int TYPE_NUMERIC = 2;

    protected int mDataType = TYPE_NONE;
    protected ChartDataSet mDataSet = null;

    protected Schart2BaseInternalData mCurInternalData = null;

    /**
     * Starts true, so the first getCurInternalData call with a make type set triggers a build.
     * compareAndSet lets one caller consume each pending request.
     */
    protected AtomicBoolean mNeedMakeInternalData = new AtomicBoolean(true);

    protected int mMakeType = MAKE_TYPE_NONE;

    /**
     * With a pending request, the data is rebuilt and makeInternalData's result is ignored.
     * Without one, the held data is returned with dirty false, so a caller can tell a fresh build
     * (dirty set by the subclass) from a repeat read.
     */
    public Schart2BaseInternalData getCurInternalData(){
        if(mMakeType == MAKE_TYPE_NONE)
            return null;

        if(mNeedMakeInternalData.compareAndSet(true, false)){
            makeInternalData(mMakeType);
        }else{
            mCurInternalData.setDirty(false);
        }

        return mCurInternalData;
    }

    /**
     * Returns the previous value of the flag, not the new one.
     */
    public boolean setNeedMakeInternalData(boolean newValue){
        return mNeedMakeInternalData.getAndSet(newValue);
    }

    public ChartDataSet getDataSet(){
        return mDataSet;
    }

    /**
     * Any call, including one with null, schedules a rebuild. With null, mDataType keeps its
     * earlier value.
     */
    public void setDataSet(ChartDataSet inData){
        mDataSet = inData;
        setNeedMakeInternalData(true);
        if(mDataSet != null){
            LinkedHashMap<String,ChartSeries> list = mDataSet.getList();
            // The type comes from the first series in insertion order. An empty map or a series
            // of any other class resets mDataType to TYPE_NONE.
            mDataType = TYPE_NONE;
            if(list == null || list.isEmpty())
                return;
            ChartSeries elm = list.get(list.keySet().iterator().next());
            if(elm != null){
                // Exact class comparison, so a subclass of ChartTimeSeries does not count as
                // TYPE_TIME.
                if(elm.getClass() == ChartTimeSeries.class){
                    mDataType = TYPE_TIME;
                }
            }
        }
    }

    public int getMakeType(){
        return mMakeType;
    }

    public void setMakeType(int makeType){
        mMakeType = makeType;
    }

    @Override
    public boolean onEvent(int eventId, Object eventData, Object eventData2) {
        boolean ret = true;

        switch (eventId) {
            case 0: // left scroll event
                setMakeType(MAKE_TYPE_LEFT_SCROLL);
                setNeedMakeInternalData(true);
                ret = false;
                break;
            case 1: // right scroll event
                setMakeType(MAKE_TYPE_RIGHT_SCROLL);
                setNeedMakeInternalData(true);
                ret = false;
                break;
            default:
                setMakeType(MAKE_TYPE_NONE);
                ret = false;
                setNeedMakeInternalData(false);
                break;
        }

        return ret;
    }

    protected abstract boolean makeInternalData(int makeType);
    protected abstract int getIndexInChartSeries(ChartSeries data, double x);
}
