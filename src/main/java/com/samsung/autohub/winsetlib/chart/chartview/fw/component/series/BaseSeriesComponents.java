/*
 * Wraps a single graph in a chart component: a numeric drawing-type code chooses which graph class
 * is created, and Draw hands the canvas and view to that graph. Each constructor names the series
 * "Series" followed by its id, and only the id-taking constructor passes the id on to the graph. A
 * type code that matches no branch, or the no-argument constructor, leaves the graph null, and
 * Draw then draws nothing. Subclasses call Draw here first and then layer their own parts on top.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.series;

import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.BaseGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleCurveGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.CandleGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.GroupedBarGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.LineGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.RangeGraph;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph.StackedBarGraph;

public class BaseSeriesComponents extends BaseChartComponent
{
  private static final Class<?> logClass = BaseSeriesComponents.class;

  /**
   * The graph that does the drawing; it is null when the type code matched no branch.
   */
  BaseGraph m_baseGraph;
  /**
   * The id is 0 in every constructor except the (type, id) one.
   */
  int seriesId;
  String seriesName;

  public BaseSeriesComponents()
  {
    mDrawingType = EDrawingType.ESERIES_TYPE;
  }

  /**
   * Builds the graph for the given type code as series 0, but does not call setSeriesId on the
   * graph.
   */
  public BaseSeriesComponents(int type)
  {
    mDrawingType = EDrawingType.ESERIES_TYPE;
    seriesId = 0;
    seriesName = "Series"+seriesId;
    if (type == EDrawingType.LINE_GRAPH)
      m_baseGraph = new LineGraph();
    else if (type == EDrawingType.CURVE_GRAPH)
      m_baseGraph = new LineGraph(20);
    else if (type == EDrawingType.AREA_LINE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_LINE_GRAPH, true);
    else if (type == EDrawingType.AREA_CURVE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_CURVE_GRAPH, true);
    else if (type == EDrawingType.BAR_GRAPH)
      m_baseGraph = new BarGraph();
    else if (type == EDrawingType.STACKED_BAR_GRAPH)
      m_baseGraph = new StackedBarGraph();
    else if (type == EDrawingType.CANDLE_GRAPH)
      m_baseGraph = new CandleGraph();
    else if (type == EDrawingType.EGROUPED_BAR_TYPE)
      m_baseGraph = new GroupedBarGraph();
    else if (type == EDrawingType.ERANGE_BAR_TYPE)
      m_baseGraph = new RangeGraph();
    else if (type == EDrawingType.ECANDLE_BAR_TYPE)
      m_baseGraph = new CandleBarGraph();
    else if (type == EDrawingType.ECANDLE_CURVE_TYPE)
      m_baseGraph = new CandleCurveGraph();
  }

  /**
   * Passes the id into the constructor only for line, curve, area, bar and candle-bar graphs.
   * Every graph that gets built then receives the id through setSeriesId, so types whose
   * constructor does not take an id still end up tagged. For example, type STACKED_BAR_GRAPH with
   * id 2 gives a StackedBarGraph with series id 2, named "Series2".
   */
  public BaseSeriesComponents(int type,int id)
  {
    mDrawingType = EDrawingType.ESERIES_TYPE;
    seriesId = id;
    seriesName = "Series"+seriesId;
    if (type == EDrawingType.LINE_GRAPH)
      m_baseGraph = new LineGraph(id);
    else if (type == EDrawingType.CURVE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.CURVE_GRAPH,id);
    else if (type == EDrawingType.AREA_LINE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_LINE_GRAPH, true,id);
    else if (type == EDrawingType.AREA_CURVE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_CURVE_GRAPH, true,id);
    else if (type == EDrawingType.BAR_GRAPH)
      m_baseGraph = new BarGraph(id);
    else if (type == EDrawingType.STACKED_BAR_GRAPH)
      m_baseGraph = new StackedBarGraph();
    else if (type == EDrawingType.CANDLE_GRAPH)
      m_baseGraph = new CandleGraph();
    else if (type == EDrawingType.EGROUPED_BAR_TYPE)
      m_baseGraph = new GroupedBarGraph();
    else if (type == EDrawingType.ERANGE_BAR_TYPE)
      m_baseGraph = new RangeGraph();
    else if (type == EDrawingType.ECANDLE_BAR_TYPE)
      m_baseGraph = new CandleBarGraph(id);
    else if (type == EDrawingType.ECANDLE_CURVE_TYPE)
      m_baseGraph = new CandleCurveGraph();

    // An unmatched type code leaves the graph null, and this only gets logged.
    if(m_baseGraph != null)
    {
      m_baseGraph.setSeriesId(seriesId);
    }
    else
    {
      Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EDBG, "Variable :m_baseGraph is null ");
    }
  }

  /**
   * Hands the canvas, view and type to the base component, then chooses the graph the same way as
   * the single-argument constructor, again as series 0 with no setSeriesId call.
   */
  public BaseSeriesComponents(Canvas canvas, SchartChartBaseView ChartBaseView, int Type)
  {
    super(canvas, ChartBaseView,Type);
    mDrawingType = EDrawingType.ESERIES_TYPE;
    seriesId = 0;
    seriesName = "Series"+seriesId;
    if (Type == EDrawingType.LINE_GRAPH)
      m_baseGraph = new LineGraph();
    else if (Type == EDrawingType.CURVE_GRAPH)
      m_baseGraph = new LineGraph(20);
    else if (Type == EDrawingType.AREA_LINE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_LINE_GRAPH,true);
    else if (Type == EDrawingType.AREA_CURVE_GRAPH)
      m_baseGraph = new LineGraph(EDrawingType.AREA_CURVE_GRAPH,true);
    else if (Type == EDrawingType.BAR_GRAPH)
      m_baseGraph = new BarGraph();
    else if (Type == EDrawingType.STACKED_BAR_GRAPH)
      m_baseGraph = new StackedBarGraph();
    else if (Type == EDrawingType.CANDLE_GRAPH)
      m_baseGraph = new CandleGraph();
    else if (Type == EDrawingType.EGROUPED_BAR_TYPE)
      m_baseGraph = new GroupedBarGraph();
    else if (Type == EDrawingType.ERANGE_BAR_TYPE)
      m_baseGraph = new RangeGraph();
    else if (Type == EDrawingType.ECANDLE_BAR_TYPE)
      m_baseGraph = new CandleBarGraph();
    else if (Type == EDrawingType.ECANDLE_CURVE_TYPE)
      m_baseGraph = new CandleCurveGraph();

  }

  @Override
  public boolean Draw(Canvas canvas, SchartChartBaseView view)
  {
    // A null graph is skipped, and the method returns true in either case.
    if(m_baseGraph != null)
    {
      m_baseGraph.Draw(canvas, view);
    }

    return true;
  }

  public BaseGraph GetBaseGraph()
  {
    return m_baseGraph;
  }

  public int getSeriesId()
  {
    return seriesId;
  }

  public String getSeriesName()
  {
    return seriesName;
  }

  public void setSeriesName(String seriesName){
    this.seriesName = seriesName;
  }
}
