/*
 * Extends the series component with Y-axis settings and three overlay components, namely a value
 * marking, event icons and graph values. Draw paints the graph first and then each overlay in that
 * order, so later layers appear on top. The Y-axis fields are only stored and read here: fixed
 * minimum and maximum values, rounding type and digits, on-graph percentages, the grid interval
 * and manual-value listeners. Only the constructor that takes an id tags the three overlays with
 * that series id.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.series;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.YAxisManualValueListener;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.EventIcon;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.GraphValue;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.InstanceSpot;

import java.util.ArrayList;

public class XySeriesComponents extends BaseSeriesComponents
{
  /**
   * Set together with fixedYMin by setFixedYMin; the flag tells readers whether fixedYMin applies.
   */
  boolean fixedMinYValue = false;
  /**
   * Set together with fixedYMax by setFixedYMax.
   */
  boolean fixedMaxYValue = false;

  float fixedYMin;
  float fixedYMax;
  /**
   * Plain storage for the lowest Y value shown on the axis; nothing in this class computes it.
   */
  float yMinValueOnYAxis;
  float yMaxValueOnYAxis;
  /**
   * Public listener fields; the setters below assign the same fields.
   */
  public YAxisManualValueListener ymaxValueListener = null;
  public YAxisManualValueListener yminValueListener = null;
  private int maxYRoundingType;
  private int minYRoundingType;

  private int maxYRoundDigit;
  private int minYRoundDigit;

  private float yMaxOnGraphPercentage;
  private float yMinOnGraphPercentage;

  /**
   * Y interval, defaulting to 50 until setIntervalY changes it.
   */
  float intervalY = 50;

  GraphValue graphValue;
  EventIcon eventIcon;
  InstanceSpot valueMarking;

  public XySeriesComponents()
  {
    super();
    graphValue = new GraphValue();
    eventIcon  = new EventIcon();
    valueMarking = new InstanceSpot();
  }

  public XySeriesComponents(int Type)
  {
    super(Type);
    graphValue = new GraphValue();
    eventIcon  = new EventIcon();
    valueMarking = new InstanceSpot();
  }

  /**
   * The id goes to the base constructor and to each of the three overlays, so each can match its
   * own series.
   */
  public XySeriesComponents(int Type, int id)
  {
    super(Type,id);
    graphValue = new GraphValue();
    graphValue.setSeriesId(id);
    eventIcon  = new EventIcon();
    eventIcon.setSeriesId(id);
    valueMarking = new InstanceSpot();
    valueMarking.setSeriesId(id);
  }


  public XySeriesComponents(Canvas canvas, SchartChartBaseView ChartBaseView, int Type)
  {
    super(canvas, ChartBaseView, Type);
    graphValue = new GraphValue();
    eventIcon  = new EventIcon();
    valueMarking = new InstanceSpot();
  }

  @Override
  public boolean Draw(Canvas canvas, SchartChartBaseView view)
  {
    // The graph is drawn first so that the overlays paint over the bars or lines.
    super.Draw(canvas,view);
    // The constructors always create all three overlays, but setValueMarking can replace this one
    // with null, so each overlay is checked before it is drawn.
    if(valueMarking != null)
    {
      valueMarking.Draw(canvas,view);
    }

    if(eventIcon != null)
    {
      eventIcon.Draw(canvas,view);
    }

    if(graphValue != null)
    {
      graphValue.Draw(canvas,view);
    }

    return true;
  }

  public InstanceSpot getValueMarking()
  {
    return valueMarking;
  }

  /**
   * Replaces the marking overlay; passing null stops it from being drawn.
   */
  public void setValueMarking(InstanceSpot param)
  {
    valueMarking = param;
  }

  /**
   * Forwards the list to the event-icon overlay, which every constructor creates.
   */
  public void setEventIconBitmapList(ArrayList<Bitmap> list)
  {
    eventIcon.setEventIconBitmapList(list);
  }

  public EventIcon getEventIcon()
  {
    return eventIcon;
  }

  public GraphValue getGraphValue()
  {
    return graphValue;
  }

  /**
   * Sets the flag and the value in one call, so enabling a fixed minimum also sets its value.
   */
  public void setFixedYMin(boolean param1, float param2)
  {
    fixedMinYValue = param1;
    fixedYMin = param2;
  }

  public float getfixedYMin()
  {
    return fixedYMin;
  }

  public  float getYMinValueOnYAxis()
  {
    return yMinValueOnYAxis;
  }

  public void setYMinValueOnYAxis(float param)
  {
    yMinValueOnYAxis = param;
  }

  public boolean isFixedMinYValue()
  {
    return fixedMinYValue;
  }

  /**
   * Sets the flag and the value in one call, the same as for the minimum.
   */
  public void setFixedYMax(boolean param1, float param2)
  {
    fixedMaxYValue = param1;
    fixedYMax = param2;
  }

  public float getfixedYMax()
  {
    return fixedYMax;
  }

  public void setYMaxValueOnYAxis(float param)
  {
    yMaxValueOnYAxis = param;
  }

  public float getmYMaxValueOnYAxis()
  {
    return yMaxValueOnYAxis;
  }

  public boolean isFixedMaxYValue()
  {
    return fixedMaxYValue;
  }

  public float getIntervalY()
  {
    return intervalY;
  }

  public void setIntervalY(float param)
  {
    intervalY = param;
  }

//Y-Axis rounding
  public int GetMaxYRoundingType()
  {
    return maxYRoundingType;
  }

  public void SetMaxYRoundingType(int maxYRoundingType1)
  {
    maxYRoundingType = maxYRoundingType1;
  }

  public int GetMinYRoundingType()
  {
    return minYRoundingType;
  }

  public void SetMinYRoundingType(int minYRoundingType1)
  {
    minYRoundingType = minYRoundingType1;
  }

  public int GetMaxYRoundDigit()
  {
    return maxYRoundDigit;
  }

  public void SetMaxYRoundDigit(int maxYRoundDigit1)
  {
    maxYRoundDigit = maxYRoundDigit1;
  }

  public int GetMinYRoundDigit()
  {
    return minYRoundDigit;
  }

  public void SetMinYRoundDigit(int minYRoundDigit1)
  {
    minYRoundDigit = minYRoundDigit1;
  }

  public float GetYMaxOnGraphPercentage()
  {
    return yMaxOnGraphPercentage;
  }

  public void SetYMaxOnGraphPercentage(float yMaxOnGraphPercentage1)
  {
    yMaxOnGraphPercentage = yMaxOnGraphPercentage1;
  }

  public float GetYMinOnGraphPercentage()
  {
    return yMinOnGraphPercentage;
  }

  public void SetYMinOnGraphPercentage(float yMinOnGraphPercentage1)
  {
    yMinOnGraphPercentage = yMinOnGraphPercentage1;
  }

//listener setters
  public void setYMaxManualValueListener(YAxisManualValueListener ymaxValueListener1)
  {
    ymaxValueListener = ymaxValueListener1;
  }

  public void setYMinManualValueListener(YAxisManualValueListener yminValueListener1)
  {
    yminValueListener = yminValueListener1;
  }
}
