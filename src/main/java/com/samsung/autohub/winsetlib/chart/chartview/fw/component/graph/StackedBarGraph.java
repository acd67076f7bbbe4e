/*
 * Draws a series as stacked bars: for each data entry, a fixed number of colored rectangles sit on
 * top of one another, and each layer's rectangles collect into one Path per color. Draw first
 * prepares the bar width and colors, then gets this series' position entries from the view. It
 * works out the horizontal offset and refreshes the shared value positions. Next it either reuses
 * the cached paths or rebuilds and transforms them, and finally draws the post layer and the axis
 * grid, labels and marking line. The paths, needsInitialTransform and several view fields
 * (startPositionOffset, leftPathDist, rightPathDist) carry state from one frame to the next.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

public class StackedBarGraph extends BaseXyGraph
{
  private static final Class<?> logClass = StackedBarGraph.class;

  public int showFrom = 0;
  public int showTill = 0;

  /**
   * One path per stacked layer, indexed like mPaintArray and itemColors; each path gathers that
   * layer's rectangle from every entry.
   */
  Path[] paths;
  /**
   * Filled lazily from the chart's component list on the first Draw; element 1 is cast to Axis for
   * grid and label drawing.
   */
  protected ArrayList<BaseChartComponent> mChartComponents = null;

  /**
   * Bar width in time units; -1 turns it off so that barWidth is used as set, and any other value
   * overrides barWidth on every Draw.
   */
  long barWidthByTime = -1;
  /**
   * Width in graph X units; it is multiplied by view.xscale wherever a pixel width is needed.
   */
  float barWidth = 0.4f;

  /**
   * Number of stacked layers per bar; it sizes the paint and path arrays, and buildBarPaths reads
   * this many colors and Y values per entry.
   */
  int barCount = 3;
  /**
   * Set when data or zoom changes, and cleared once applyInitialTransform has mapped the freshly
   * built paths.
   */
  private boolean needsInitialTransform = true;

  static final int ALIGN_LEFT = 0;
  static final int ALIGN_CENTER = 1;
  static final int ALIGN_RIGHT = 2;
  /**
   * Chooses which branch of computeBarBounds places the bar relative to its X value; a value other
   * than the three constants leaves every bound at 0.
   */
  int align;

  ArrayList<Integer> itemColors = new ArrayList<Integer>();
  ArrayList<String> itemNames = new ArrayList<String>();

  public void SetStackedBarAlign(int param)
  {
    align = param;
  }

  public StackedBarGraph()
  {
    mDrawingType = EDrawingType.STACKED_BAR_GRAPH;

    initGraphPaint();
    initStrokePaint();
    align = ALIGN_CENTER;

    // Paint colors are not set here; buildBarPaths assigns itemColors.get(j) to each paint on
    // every rebuild.
    mPaintArray = new Paint[barCount];
    paths = new Path[barCount];
    for (int i = 0; i < barCount; i++)
    {
      mPaintArray[i] = new Paint();
      paths[i] = new Path();
    }
  }

  public void SetStackedBarWidthByTime(long param)
  {
    barWidthByTime = param;
  }

  public void SetStackedBarWidth(float param)
  {
    barWidth = param;
  }

  public void addItemColor(int param)
  {
    itemColors.add(param);
  }
  /**
   * Returns the color at that index when it is at most size-1, otherwise -1.
   */
  public int getItemColor(int param)
  {
    if (param <= (itemColors.size()-1))
    {
      return itemColors.get(param);
    }
    return -1;
  }

  public void addItemName(String param)
  {
    itemNames.add(param);
  }

  /**
   * Returns the name at that index when it is at most size-1, otherwise null.
   */
  public String getItemName(int param)
  {
    if (param <= (itemNames.size()-1))
    {
      return itemNames.get(param);
    }
    return null;
  }

  /**
   * Reads mFillColor when called, which the constructor does once.
   */
  void initGraphPaint()
  {
    mGraphPaint.setStyle(Paint.Style.FILL);
    mGraphPaint.setColor(mFillColor);
  }

  private void initStrokePaint()
  {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(Color.BLACK);
  }

  public void setStackedBarColor(int fillColor)
  {
    this.mFillColor = fillColor;
  }

  /**
   * Adds three default layer colors; updateBarWidth calls this only when the list is empty, so one
   * color per layer exists for the default barCount of 3.
   */
  public void populateColorVect()
  {
    itemColors.add(Color.RED);
    itemColors.add(Color.YELLOW);
    itemColors.add(Color.GREEN);
  }

  public void combineShaders(SchartChartBaseView view, Paint mGraphPaint)
  {
      int[] colorsStacked = { Color.argb        (0, 255, 255, 255), Color.argb(0, 255, 255, 255),   Color.argb(255, 255, 255, 255),
                              Color.argb(255, 255, 255, 255),   Color.argb(0, 255, 255, 255),   Color.argb(0, 255, 255, 255) };
      float[] positionsStacked = { 0, (float) showFrom / view.getViewHeight(), (float) showFrom / view.getViewHeight(), (float) showTill / view.getViewHeight(), (float) showTill / view.getViewHeight(), 1 };
  }

  @Override
  public boolean Draw(Canvas canvas, SchartChartBaseView view)
  {
    super.Draw(canvas,view);
    updateBarWidth(view);

    ArrayList<SeriesPositionDataEntry> entries = view.getSeriesPositionManager().getSeriesPositionDataEntries(mSeriesId);

    if (entries != null)
    {
      // The first entry's X value is the shift subtracted from every X coordinate, so bar
      // positions start near 0.
      double shift = entries.get(0).getGraphXValue();
      float offset = computeStartOffset(view,shift);
      updateValuePositions(view,entries,shift);
      int range = entries.size();
      int start = 0;
      // range is an exclusive upper index. A right fake flag on the first data set lowers it by
      // one, and a left fake starts the loop at 1.
      if (view.getSeriesPositionManager().mdata.get(0).mrightFakeValue) {
        range = range - 1;
      }
      if (view.getSeriesPositionManager().mdata.get(0).mleftFakeValue) {
        start = 1;
      }
      // A cached graphPath with no new data and no zoom means the paths already hold this frame's
      // geometry; otherwise they are rebuilt from the entries.
      if ( graphPath != null && !view.newData && !view.isZoom ){
        drawBarPaths(view,canvas);
      }else{
        buildBarPaths(view,canvas,entries,start,range,shift);
        applyInitialTransform(view,canvas,offset);
      }
      // This must run before the Axis calls below, because it fills mChartComponents on the first
      // frame.
      drawPostAndCacheComponents(view,canvas);
      ((Axis)mChartComponents.get(1)).drawVerticalGrid(canvas,view);
      ((Axis)mChartComponents.get(1)).drawXLabelsOnPath(canvas,view,view.newData);
      ((Axis)mChartComponents.get(1)).drawXAxisMarkingLine(canvas,view);
    }
    else
    {
      Utils.utilLog(logClass, "Graph", Utils.ELogLevel.EDBG, "Variable :entries is null ");
    }
    return true;
  }

  private void drawPostAndCacheComponents(SchartChartBaseView view, Canvas canvas) {
    if (mIsVisible) {
      postDraw(canvas, view);
    }
    if (mChartComponents == null) {
      mChartComponents = view.getChart().getComponentList();
    }
  }

  /**
   * Settles barWidth before any geometry is computed: a zero barWidth goes back to 0.4, and a zero
   * barWidthByTime goes back to -1 (off). When the time width is on it is divided by the depth
   * multiplier; for example 3600 / 60 gives a barWidth of 60.
   */
  private void updateBarWidth(SchartChartBaseView view) {
    if (itemColors.isEmpty()) {
      populateColorVect();
    }
    if (barWidth == 0) {
      SetStackedBarWidth(0.4f);
    }
    if (barWidthByTime == 0) {
      SetStackedBarWidthByTime(-1);
    }

    if (barWidthByTime != -1) {
      barWidth = (float)((float)barWidthByTime / view.getSeriesPositionManager().getCurrentDepthLevelMultiplier());
    }
  }

  /**
   * Rebuilds the shared value positions only when none exist or the data or zoom changed. Series 0
   * also publishes them as the primary positions. Every layer path is reset here so the rebuild
   * that follows does not add onto old rectangles.
   */
  private void updateValuePositions(SchartChartBaseView view, ArrayList <SeriesPositionDataEntry> entries, double shift) {
    if ( view.valuePositions == null || view.newData || view.isZoom) {
      view.valuePositions = view.generateshiftTransformedValues(entries, shift);
      if (mSeriesId == 0) {
        view.primaryValuePositions = view.valuePositions;
      }
      for (int i = 0; i < barCount; i++) {
        paths[i].reset();
      }
    }
  }

  /**
   * Pixel offset = (series start in display data - shift) * xscale; for example (5 - 2) * 10 = 30.
   * A negative scrollOffset also subtracts (1 - dataZoomScaleFactor) * screenPixelRange, so with
   * 0.5 and 800 the offset becomes 30 - 400 = -370. For any series other than 0, the change from
   * the previous start offset is stored in the view before the new offset replaces it.
   */
  private float computeStartOffset(SchartChartBaseView view,double shift) {
    float offset = (float) (view.getSeriesPositionManager().getSeriesStartInDisplayData() - shift)*view.xscale;
    if (view.scrollOffset < 0) {
      offset = offset - ( (1.0f - view.dataZoomScaleFactor )*view.screenPixelRange );
    }
    if (mSeriesId != 0) {
      view.currentOffsetDelta = view.startPositionOffset - offset;
    }
    view.startPositionOffset = offset;
    return offset;
  }

  /**
   * Redraws the cached paths. During a min/max animation each path is transformed by the view's Y
   * matrix. Otherwise the bounds of paths[0], padded by half a bar width in pixels on each side,
   * give one start position, and every layer is shifted by that same amount.
   */
  private void drawBarPaths(SchartChartBaseView view, Canvas canvas) {
    if ( view.isInMinMaxAnimation ){
      for ( int i = 0; i < barCount; ++i ) {
        paths[i].transform(view.ymatrix);
        if ( mIsVisible ) {
          canvas.drawPath(paths[i], mPaintArray[i]);
        }
      }
    }
    else {
      float startPos = view.computeGraphBounds(paths[0], view.graphPathRect, -(barWidth*view.xscale)/2, (barWidth*view.xscale)/2, true,mSeriesId);
      for ( int i = 0; i < barCount; ++i ) {
        paths[i].offset(startPos,0);
        if ( mIsVisible ) {
          canvas.drawPath(paths[i], mPaintArray[i]);
        }
      }
    }
  }

  /**
   * For every entry in [start, range) and every layer j, adds a rectangle to paths[j]. It runs
   * from the previous layer's Y value (0 for the first layer) up to that entry's Y value j,
   * between x2 and x3. With center alignment, X=10, shift=2 and barWidth=0.4, x2=7.8 and x3=8.2.
   * Creating graphPath here makes the next frame reuse these paths. itemColors must hold at least
   * barCount entries.
   */
  private void buildBarPaths(SchartChartBaseView view, Canvas canvas, ArrayList<SeriesPositionDataEntry> entries, int start, int range, double shift) {
    int markingPosition = view.getSeriesPositionManager().getStartMarkingPosition();
    graphPath = new Path();
    if ( view.newData || view.isZoom )
    {
      needsInitialTransform = true;
    }
    for (int i = start; i < range; i++)
    {
      float prevy = 0;
      for (int j = 0; j < barCount; j++)
      {
        mPaintArray[j].setColor(itemColors.get(j));

        float[] values = computeBarBounds(entries,shift,i,j);
        float x1 = values[0];
        float y1 = values[1];
        float x2 = values[2];
        float y2 = values[3];
        float x3 = values[4];

        // With a positive marking position the renderer's line starts at this bar's corner;
        // otherwise it starts at the first entry's point.
        if(markingPosition>0)
        {
          view.getRenderer().newLine(canvas, x1, y1);
        }
        else
        {
          view.getRenderer().newLine(canvas, (float)(entries.get(0).getGraphXValue() - shift), (float)entries.get(0).getGraphYValue(0));
        }

        Path path = new Path();

        path.reset();

        // each stacked segment starts at the top of the previous one
        path.moveTo(x2, prevy);
        path.lineTo(x2, y2);
        path.lineTo(x3, y2);
        path.lineTo(x3, prevy);
        path.close();

        paths[j].addPath(path);

        // The raw Y value of layer j becomes the base of layer j+1, so the rectangles stack by the
        // entry's successive Y values.
        prevy = (float)(entries.get(i).getGraphYValue(j));
      } // j loop
    } // i Loop
  }

  /**
   * Runs once after a rebuild. It maps each path from graph units to the screen through the view;
   * under zoom, computeZoom also gets the offset and the bar width in pixels, and otherwise the
   * path is shifted left by the start offset. Each path is drawn if visible, then the view's path
   * distances are trimmed.
   */
  private void applyInitialTransform(SchartChartBaseView view, Canvas canvas, float offset) {
    if (needsInitialTransform)
    {
      for (int j = 0; j < barCount; j++)
      {
        if (view.isZoom) {
          view.transformPath(paths[j]);
          view.computeZoom ( paths[j],transformMatrix,offset,barWidth * view.xscale);
        }else{
          view.transformPath(paths[j]);
          paths[j].offset(-(offset),0);
        }
        if (mIsVisible)
        {
          canvas.drawPath(paths[j], mPaintArray[j]);
        }
      }
      adjustPathDistances(view);
      needsInitialTransform = false;
    }
  }

  /**
   * Removes half a bar width in pixels from each positive path distance; for example barWidth 0.4
   * at xscale 50 takes off 10 pixels.
   */
  private void adjustPathDistances(SchartChartBaseView view) {
    if (view.leftPathDist > 0)
    {
      view.leftPathDist -= (barWidth * view.xscale) / 2;
    }
    if (view.rightPathDist > 0)
    {
      view.rightPathDist -= (barWidth * view.xscale) / 2;
    }
  }

  /**
   * Returns {x1, y1, x2, y2, x3, unused}: x1 equals x2 and y1 equals y2. Left alignment puts the
   * bar in [X-width, X], right alignment in [X, X+width] and center alignment in [X-width/2,
   * X+width/2], each after subtracting the shift.
   */
  private float[] computeBarBounds(ArrayList<SeriesPositionDataEntry> entries, double shift, int i, int j) {
    float[] forIteration = {0,0,0,0,0,0};

    if (align == ALIGN_LEFT)
    {
      forIteration[0] = (float) (entries.get(i).getGraphXValue() - shift - barWidth);
      forIteration[1] = (float)entries.get(i).getGraphYValue(j);
      forIteration[2] = (float) (entries.get(i).getGraphXValue() - shift - barWidth);
      forIteration[3] = (float)entries.get(i).getGraphYValue(j);
      forIteration[4] = (float) (entries.get(i).getGraphXValue() - shift);
    }
    else if (align == ALIGN_RIGHT)
    {
      forIteration[0] = (float) (entries.get(i).getGraphXValue() - shift);
      forIteration[1] = (float)entries.get(i).getGraphYValue(j);
      forIteration[2] = (float) (entries.get(i).getGraphXValue() - shift);
      forIteration[3] = (float)entries.get(i).getGraphYValue(j);
      forIteration[4] = (float) (entries.get(i).getGraphXValue() - shift + barWidth);
    }
    else if (align == ALIGN_CENTER)
    {
      forIteration[0] = (float) (entries.get(i).getGraphXValue() - shift - barWidth / 2);
      forIteration[1] = (float)entries.get(i).getGraphYValue(j);
      forIteration[2] = (float) (entries.get(i).getGraphXValue() - shift - barWidth / 2);
      forIteration[3] = (float)entries.get(i).getGraphYValue(j);
      forIteration[4] = (float) (entries.get(i).getGraphXValue() - shift + barWidth / 2);
    }
    return forIteration;
  }
}
