/*
 * A list of internal entries for one series, together with its graph type, an id, option flags and
 * two single entries held beside the list. The entry list is public and can be passed in from
 * outside, so it may be shared with the caller. clear empties only the list: the flags, the id and
 * the two side entries keep their values.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import java.util.ArrayList;

public class Schart2InternalDataSeries {
    private int graphType;
    private String id = null;
    /**
     * Public and used directly, and getEntries returns this same list.
     */
    public ArrayList<Schart2InternalDataEntry> mnEntries;
    public boolean mleftFakeValue = false;
    public boolean mrightFakeValue = false;
    public boolean mcallDataListener = false;
    protected boolean mUseManualGoalAchieve = false;
    protected boolean mUseManualTickMark = false;
    protected boolean mUseCandleMultiYValueSet = false;

    private Schart2InternalDataEntry leftNextData = null;
    private Schart2InternalDataEntry rightNextData = null;

    public Schart2InternalDataSeries() {
        super();
        mnEntries = new ArrayList<Schart2InternalDataEntry>();
    }

    /**
     * Keeps the caller's list itself, so later adds through getEntries are visible to the caller.
     */
    public Schart2InternalDataSeries(ArrayList<Schart2InternalDataEntry> entries) {
        super();
        mnEntries = entries;
    }

    public String getId() {
        return id;
    }

    /**
     * Protected, so only this package and subclasses can assign the id.
     */
    protected void setId(String id) {
        this.id = id;
    }

    public int getGraphType(){
        return graphType;
    }

    public void setGraphType(int type){
        graphType = type;
    }

    public ArrayList<Schart2InternalDataEntry> getEntries() {
        return mnEntries;
    }

    public void clear() {
        mnEntries.clear();
    }

    public boolean getCallDataListener() {
        return mcallDataListener;
    }

    public void setCallDataListener(boolean callDataListener) {
        mcallDataListener = callDataListener;
    }

    public boolean getUseManualGoalAchieve(){
        return mUseManualGoalAchieve;
    }

    public void setUseManualGoalAchieve(boolean useManual){
        mUseManualGoalAchieve = useManual;
    }

    public boolean getUseManualTickMark(){
        return mUseManualTickMark;
    }

    public void setUseManualTickMark(boolean useManual){
        mUseManualTickMark = useManual;
    }
    public boolean getUseCandleMultiYValueSet(){
        return mUseCandleMultiYValueSet;
    }

    public void setUseCandleMultiYValueSet(boolean useManual){
        mUseCandleMultiYValueSet = useManual;
    }

    /**
     * The left and right entries are stored separately from mnEntries and are not counted by it.
     * clear leaves them unchanged.
     */
    public Schart2InternalDataEntry getLeftNextData(){
        return leftNextData;
    }

    public void setLeftNextData(Schart2InternalDataEntry data){
        leftNextData = data;
    }

    public Schart2InternalDataEntry getRightNextData(){
        return rightNextData;
    }

    public void setRightNextData(Schart2InternalDataEntry data){
        rightNextData = data;
    }
}
