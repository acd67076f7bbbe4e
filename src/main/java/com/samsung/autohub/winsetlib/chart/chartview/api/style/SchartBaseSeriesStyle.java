/*
 * Base style for one chart series. It owns four property objects, for values, event icons, the
 * series and the graph, created with the instance and returned live, so callers and subclasses
 * such as SchartAreaCurvedSeriesStyle change settings by mutating them. seriesType is 0 until
 * setSeriesType is called, as SchartAreaCurvedSeriesStyle does with 11.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import com.samsung.autohub.winsetlib.chart.chartview.fw.property.EventIconProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GraphValueProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.SeriesProperty;

public class SchartBaseSeriesStyle {

    private int seriesType;

    private GraphValueProperty chartValueProperty = new GraphValueProperty();
    private EventIconProperty eventIconProperty = new EventIconProperty();
    private SeriesProperty seriesProperty = new SeriesProperty();
    private GraphProperty graphProperty = new GraphProperty();


    /**
     * The three display modes are distinct single-bit values: 1, 2 and 4.
     */
    public static final int GRAPH_VALUE_SHOW_ALL    = 1;
    public static final int GRAPH_VALUE_LAST_ON_SCREEN = 2;
    public static final int GRAPH_VALUE_ONLY_SELECTED   = 4;


    public GraphValueProperty getChartValueProperty() {
        return this.chartValueProperty;
    }

    public EventIconProperty getEventIconProperty() {
        return this.eventIconProperty;
    }

    public SeriesProperty getSeriesProperty() {
        return this.seriesProperty;
    }

    public GraphProperty getGraphProperty() {
        return this.graphProperty;
    }

    public void setSeriesName(String seriesName) {
        // The name is stored on the SeriesProperty returned by getSeriesProperty.
        this.seriesProperty.setSereisName(seriesName);
    }

    public int getSeriesType() { return seriesType; }

    public void setSeriesType(int seriesType) { this.seriesType = seriesType; }

    public boolean getGraphVisibility() {
        return graphProperty.isVisible();
    }

    public void setGraphVisibility(boolean isVisible) {
        graphProperty.setVisible(isVisible);
    }
}
