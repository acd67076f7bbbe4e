package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;

/**
 * Base for components bound to one series. The id defaults to 0, and series 0 acts as the primary
 * series that draws the shared axis parts. Draw always returns true.
 */
public class BaseGraph extends BaseChartComponent {

    protected int mSeriesId = 0;

    public BaseGraph() {
        super();
    }

    public BaseGraph(Canvas canvas, SchartChartBaseView chartView, int id) {
        super(canvas, chartView, id);
    }

    /**
     * Draw the graph
     *
     * @param canvas Graphical context to draw the contents
     * @param view   SchartChartBaseView object in which the graph should be drawn
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView view) {
        super.Draw(canvas, view);
        return true;
    }

    /**
     * Returns the id of the series
     *
     * @return <code>int</code> value of the series
     */
    public int getSeriesId() {
        return mSeriesId;
    }

    /**
     * Sets the id of the series
     *
     * @param id <code>int</code> value of the series
     */
    public void setSeriesId(int id) {
        mSeriesId = id;
    }
}
