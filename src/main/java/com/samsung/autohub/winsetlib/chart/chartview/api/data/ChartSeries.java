/*
 * Holds an ordered vector of chart points plus a chart type and a float order value. Adding points
 * sets sticky flags that record whether any point used manual goal, manual tick-mark or multi-set
 * candle values. The insert method keeps the list sorted by x. It appends when x is past the last
 * point. Otherwise a binary search through getIndexNear either replaces the point with equal x or
 * inserts before the first larger x. These searches assume the list is already sorted in ascending
 * x.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class ChartSeries {

    public interface DataListener {
        public void onAllDataExpand(double startX, double endX);
        public void onLeftDataExpand(double startX);
        public void onRightDataExpand(double endX);
    }

    /**
     * Assigned by ChartDataSet.add; stays null for a series never added to a data set.
     */
    private String id = null;

    /**
     * Chart type codes for setType; a new series starts as CHART_LINE_TYPE.
     */
    public static final int CHART_LINE_TYPE = 1;
    public static final int CHART_CURVE_TYPE = 2;
    public static final int CHART_BAR_TYPE = 3;
    public static final int CHART_STACKED_BAR_TYPE = 4;
    public static final int CHART_MULTY_TYPE = 5;
    public static final int CHART_CANDLE_TYPE = 6;
    public static final int CHART_PIE_TYPE = 7;
    public static final int CHART_DONUT_TYPE = 8;
    public static final int CHART_LAYOUT_TYPE =9;
    public static final int CHART_AREALINE_TYPE =10;
    public static final int CHART_AREACURVE_TYPE =11;
    public static final int CHART_RANGE_TYPE =12;
    public static final int CHART_GROUPED_BAR_TYPE = 13;
    public static final int CHART_CANDLE_BAR_TYPE = 14;
    public static final int CHART_CANDLE_CURVE_TYPE = 15;

    private DataListener dataListener = null;

    private float order;
    private int type;

    /**
     * These flags only ever go from false to true through add and addFront; clear does not reset
     * them.
     */
    private boolean useManualGoalAchieve = false;
    private boolean useManualTickMark = false;
    private boolean useCandleMultiYValueSet = false;

    private Vector<ChartData> chartDataList = new Vector<ChartData>();

    public ChartSeries(float order) {
        this.order = order;
        type = CHART_LINE_TYPE;
    }

    protected void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public Vector<ChartData> getChartDataList() {
        return this.chartDataList;
    }

    public int getType() {
        return this.type;
    }

    public boolean getUseManualGoalAchieve() {return useManualGoalAchieve;}
    public void setUseManualGoalAchieve(boolean state) {useManualGoalAchieve = state;}

    public void setUseManualTickMark(boolean state) {useManualTickMark = state;}
    public boolean getUseManualTickMark() {return useManualTickMark;}

    public boolean getUseCandleMultiYValueSet() {return useCandleMultiYValueSet;}

    public void setType(int type) {this.type = type;}

    /**
     * Reads the point's flags at this moment, so flags set on the point later are not seen here.
     */
    public void add(ChartData data) {
        chartDataList.add(data);
        if(data.getUseManualGoalAchieve() == true) {useManualGoalAchieve = true;}
        if(data.getUseManualTickMark() == true) {useManualTickMark = true;}
        if(data.getUseCandleMultiYValueSet() == true) {useCandleMultiYValueSet = true;}
    }

    public void addFront(ChartData data) {
        chartDataList.insertElementAt(data, 0);
        if(data.getUseManualGoalAchieve() == true) {useManualGoalAchieve = true;}
        if(data.getUseManualTickMark() == true) {useManualTickMark = true;}
        if(data.getUseCandleMultiYValueSet() == true) {useCandleMultiYValueSet = true;}
    }

    /**
     * An out-of-range index is logged and returns null instead of throwing.
     */
    public ChartData getData(int index) {
        ChartData result= null;
        try {
            result = chartDataList.get(index);
        } catch (Exception e) {
            LOG.e(ChartData.class, e.getMessage() + "");
        }
        return result;
    }

    public void clear() {
        chartDataList.clear();
    }

    public float getOrder() {
        return this.order;
    }
    protected void setOrder(float order) { this.order = order; }

    /**
     * A read-only view of the same vector; getChartDataList returns the mutable vector itself.
     */
    public List<ChartData> getList() {
        return Collections.unmodifiableList(chartDataList);
    }

    /**
     * Any point with equal x is replaced, so x values stay unique when the list is only built
     * through insert.
     */
    public void insert(ChartData data) {

        if (chartDataList.isEmpty() || data.getX() > chartDataList.get(chartDataList.size() - 1).getX()) {
            chartDataList.add(data);
        } else {
            double x = data.getX();

            getIndex(x);
            IndexNearInfo info = getIndexNear(x);
            if (info.exactMatch == false) {
                chartDataList.insertElementAt(data, info.index);
            } else {
                chartDataList.set(info.index, data);
            }
        }
    }

    /**
     * Returns the index of a point with exactly this x, or -1 when there is none or the list is
     * empty.
     */
    protected int getIndex(double value) {
        int size = chartDataList.size();
        int low,mid,high;

        List<ChartData> list = chartDataList;

        low = 0;
        high = size-1;

        while( low <= high )
        {
            mid = (low + high) / 2;
            if(mid<0 || mid>(size-1)) {
                break;
            }
            if( low > high )
                return -1;

            ChartData chartData = list.get(mid);

            if( chartData.getX() == value ) {
                return mid;
            } else if( chartData.getX() > value ) {
                high = mid - 1;
            } else if( chartData.getX() < value) {
                low = mid + 1;
            }
        }
        return -1;
    }

    // Binary search: the index of an exact match, or else the position where the value would be inserted
    protected IndexNearInfo getIndexNear(double value) {
        int size = chartDataList.size();
        int low,mid,high;
        int result = -1;

        List<ChartData> list = chartDataList;

        IndexNearInfo info = new IndexNearInfo();

        low = 0;
        high = size-1;
        mid = 0;

        while( low <= high )
        {
            mid = (low + high) / 2;
            if(mid<0 || mid>(size-1)) {
                break;
            }
            if( low > high )
                break;

            ChartData chartData = list.get(mid);

            if( chartData.getX() == value ) {
                info.exactMatch = true;
                result = mid;
                break;
            } else if( chartData.getX() > value ) {
                high = mid - 1;
            } else if( chartData.getX() < value) {
                low = mid + 1;
            }
        }

        // After the loop, mid is the last probed index. A larger x there means insert at mid; a
        // smaller x means insert after it. With x values 10, 20, 30 and value 25, the probes are
        // mid 1 (20, so low becomes 2) and then mid 2 (30, so high becomes 1), which gives index
        // 2. A value of 35 ends at mid 2 with 30 smaller, which gives index 3.
        if(result != -1) {
            info.index = result;
        } else{
            // Needs a non-empty list, since index 0 is read when size is zero; insert takes the
            // append path in that case.
            ChartData chartData = list.get(mid);
            if (chartData.getX() > value) {
                result = mid;
            } else if (chartData.getX() < value) {
                result = mid + 1;
            }
            info.index = result;
        }
        return info;
    }

    /**
     * Search result: exactMatch tells whether index points at an equal x, or else at the insertion
     * position.
     */
    protected static class IndexNearInfo
    {
        private boolean exactMatch = false;
        private int index = -1;

        IndexNearInfo() {}
    }

    public DataListener getDataListener() {
        return dataListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }
}
