/*
 * Builds internal data for a chart without an XY layout from one series of the data set, limited
 * to a window. init stores the window start and the largest x to include, and sets MAKE_TYPE_INIT
 * so the next getCurInternalData call builds. The build clears the held data, records the window
 * and copies the series' points from the first x at or after the start up to the x limit. Each
 * make type is handled the same way here.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class Schart2NonXyDataManager extends Schart2BaseDataManager {
    private double startIndex;
    private double dataRange;

    public Schart2NonXyDataManager() {
        super();
        mCurInternalData = new Schart2NonXyInternalData();
    }
    
    /**
     * Must follow setDataSet, because the build reads mDataSet without a null check.
     */
    public void init(double startIndex, double dataRange) {
        this.startIndex = startIndex;
        this.dataRange = dataRange;
        mMakeType = MAKE_TYPE_INIT;
    }
    
    @Override
    protected boolean makeInternalData(int makeType) {
        boolean ret = false;

        if (mCurInternalData != null) {

            // Clearing first empties the previous series, so each build replaces the old points
            // instead of adding to them.
            mCurInternalData.clearInternalData();
            ret = fillInternalData();
            switch (makeType) {
            case MAKE_TYPE_INIT:
                break;
            case MAKE_TYPE_LEFT_SCROLL:
                break;
            case MAKE_TYPE_RIGHT_SCROLL:
                break;
            }
        } else {
            Utils.utilLog(getClass(), "Graph", Utils.ELogLevel.EERR, "Variable mCurInternalData is null.");
        }

        return ret;
    }

    private boolean fillInternalData() {
        Schart2NonXyInternalData inner = (Schart2NonXyInternalData)mCurInternalData;
        // Dirty true marks a new build. The next getCurInternalData call without a rebuild resets
        // it to false.
        inner.setDirty(true);
        inner.setStartIndex(startIndex);
        inner.setRangeData(dataRange);

        inner.setSeries(buildSeriesVector(startIndex, dataRange));

        return true;
    }

    private Vector<Schart2InternalDataSeries> buildSeriesVector(double startIndex, double dataRange) {
        // mDataSet must already be set. An empty set yields an empty series vector.
        if (mDataSet.getList().size() <= 0) {
            return new Vector<Schart2InternalDataSeries>();
        } else {
            Vector<Schart2InternalDataSeries> series = new Vector<Schart2InternalDataSeries>();
            Map<Object, ChartSeries> orderedList = new TreeMap<Object, ChartSeries>();

            // The TreeMap is keyed by getOrder(), so two series with the same order keep only the
            // later one. The series actually built below is taken from mDataSet in insertion order
            // instead.
            for (Map.Entry<String, ChartSeries> entry : mDataSet.getList().entrySet()) {
                ChartSeries d = entry.getValue();
                orderedList.put(d.getOrder(), d);
            }

            series.add(buildSeries(mDataSet.getList().values().iterator().next(), startIndex, dataRange));
            return series;
        }
    }

    /**
     * dataRange is compared with x values as an upper bound, not used as a count. Example: points
     * with x values 1, 2, 3, 5, 6, startIndex 2 and dataRange 5 give startPosition 1, copy x = 2,
     * 3 and 5, and stop at 6.
     */
    private Schart2InternalDataSeries buildSeries(ChartSeries data, double startIndex, double dataRange) {
        int startPosition = getIndexInChartSeries(data, startIndex);

        List<ChartData> entries = data.getList();
        Schart2InternalDataSeries ret = new Schart2InternalDataSeries();

        for(int i = startPosition; i < entries.size(); i++){
            // Works on a copy made with the ChartData copy constructor, so the source point is
            // only read.
            ChartData entry = new ChartData(entries.get(i));
            if (entry.getX() > dataRange) {
                break;
            }
            Schart2InternalDataEntry add = new Schart2InternalDataEntry(entry.getX(), entry.getY(), null);
            ret.getEntries().add(add);
        }

        return ret;
    }

    @Override
    protected int getIndexInChartSeries(ChartSeries data, double x) {
        int ret = -1;
        int min = 0;
        int max = 0;
        List<ChartData> data2 = data.getList();

        max = data2.size()-1;
        min = 0;
        int index = 0;
        while (min <= max) {
            index = (min + max) / 2;
            if(index < 0 || index > data2.size() - 1) return ret;
            if (min > max)
                return ret;

            ChartData entry = data2.get(index);

            if (entry.getX() == x) {
                ret = index;
                break;
            } else if (entry.getX() > x) {
                max = index - 1;
            } else if (entry.getX() < x) {
                min = index + 1;
            }
        }

        if (ret == -1) { // if there is no X value exist in data list.
            // An empty list has no entries, so its insertion point is 0.
            if (data2.isEmpty()) {
                return 0;
            }
            // index still points at the last probed element, which is next to the insertion point.
            // This step picks the side.
            ChartData entry = data2.get(index);
            if (entry.getX() > x) {
                ret = index;
            } else if (entry.getX() < x) {
                ret = index + 1;
            }
        }

        return ret;
    }
}
