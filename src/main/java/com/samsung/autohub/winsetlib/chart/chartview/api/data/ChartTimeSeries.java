/*
 * A time series that adds whole vectors of points at the back or front in one call. It takes the
 * manual goal and tick-mark flags from the first element of the added vector only. If the bulk add
 * throws ConcurrentModificationException, the method logs it and returns before the flags are
 * updated. Neither method sorts the points or sets the candle multi-set flag.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.util.ConcurrentModificationException;
import java.util.Vector;

/**
 * timestamp based chart data series
 */
public class ChartTimeSeries extends ChartSeries {

    private Class logClass = ChartTimeSeries.class;

    public ChartTimeSeries(float order) {
        super(order);
    }

    /**
     * A null or empty vector is ignored. Points are appended in their given order and keep any x
     * order they already had.
     */
    public void addList(Vector<ChartTimeData> dataList) {
        if (dataList != null && dataList.size() != 0) {
            try {
                getChartDataList().addAll(dataList);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                LOG.d(logClass, "ConcurrentModificationException Occur");
                return;
            }
            // Only the first element's flags are checked, so a manual flag on a later element
            // leaves the series flag unchanged.
            if(getUseManualGoalAchieve() == false && dataList.firstElement() != null && dataList.firstElement().getUseManualGoalAchieve() == true) {setUseManualGoalAchieve(true);}
            if(getUseManualTickMark() == false && dataList.firstElement() != null && dataList.firstElement().getUseManualTickMark() == true) {setUseManualTickMark(true);}
        }
    }

    /**
     * Puts the whole vector before the existing points, keeping its internal order.
     */
    public void addFrontList(Vector<ChartTimeData> dataList) {
        if (dataList != null && dataList.size() != 0) {
            try {
                getChartDataList().addAll(0, dataList);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                LOG.d(logClass, "ConcurrentModificationException Occur");
                return;
            }
            if(getUseManualGoalAchieve() == false && dataList.firstElement() != null && dataList.firstElement().getUseManualGoalAchieve() == true) {setUseManualGoalAchieve(true);}
            if(getUseManualTickMark() == false && dataList.firstElement() != null && dataList.firstElement().getUseManualTickMark() == true) {setUseManualTickMark(true);}
        }
    }

}
