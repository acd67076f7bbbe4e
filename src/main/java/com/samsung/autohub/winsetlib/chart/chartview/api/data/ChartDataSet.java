/*
 * Keeps chart series keyed by a random UUID string, in the order they were added. The add method
 * creates the key, stores the series and writes the key back into the series. Callers then use
 * that key with get and remove.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.data;

import java.util.LinkedHashMap;
import java.util.UUID;

public class ChartDataSet {

    private volatile LinkedHashMap<String, ChartSeries> seriesById;


    public ChartDataSet() {
        seriesById = new LinkedHashMap<String, ChartSeries>();
    }

    /**
     * Adding the same series twice gives it two map entries, and the series keeps only the last
     * id.
     */
    public String add(ChartSeries series) {
        String id = UUID.randomUUID().toString();
        seriesById.put(id, series);
        series.setId(id);
        return id;
    }

    public ChartSeries get(String id) {
        return seriesById.get(id);
    }


    public void remove(String id) {
        seriesById.remove(id);
    }

    public void clear() {
        seriesById.clear();
    }

    /**
     * Returns the live map, not a copy, so changes through it alter this data set.
     */
    public LinkedHashMap<String, ChartSeries> getList() {
        return seriesById;

    }


}
