/*
 * Curved series style that sets series type 11 on construction and keeps its area fill colour in
 * GraphProperty.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.style;

public class SchartAreaCurvedSeriesStyle extends SchartCurvedSeriesStyle {

    public SchartAreaCurvedSeriesStyle() {
        super();
        setSeriesType(11);
    }

    public void setAreaColor(int color) {
        getGraphProperty().setAreaFillColor(color);
    }

    public int getAreaColor() {
        return getGraphProperty().getAreaFillColor();
    }
}
