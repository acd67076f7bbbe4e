/*
 * Draws a candlestick series as three filled paths: one holds every candle body and two hold the
 * thin caps at each end of a body. Draw rebuilds the paths from the view's series position entries
 * when the view reports new data or a zoom, or has no cached value positions. drawGraphPath then
 * builds the geometry in data units, maps it to screen space once and paints it. On other frames
 * the already transformed paths are only shifted by the offset computeGraphBounds returns. After
 * the series, the component at index 1 of the chart's component list is used as an Axis to draw
 * the vertical grid, x labels and marking line.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

/**
 * XySeries implementation for a candlestick series. This implementation draws
 * the candlestick element.
 */
public class CandleGraph extends BaseXyGraph
{
	/**
	 * Fetched from the view's chart on the first Draw and reused after that; the entry at index 1
	 * is cast to Axis.
	 */
	protected ArrayList<BaseChartComponent> mChartComponents;

	/**
	 * Lower edge, in pixels measured up from the view's bottom, of the band the reveal mask leaves
	 * visible; showTill is the upper edge.
	 */
	public int showFrom = 0;

	public int showTill = 0;

	// Provides a hint on the width of the candlestick.
	float barWidth;
	/**
	 * Set before each rebuild so drawGraphPath maps the freshly built paths to screen space
	 * exactly once.
	 */
	boolean firstDraw;
	/**
	 * Index 0 collects the bodies and indexes 1 and 2 the end caps; all three are shifted and
	 * drawn together with mGraphPaint.
	 */
	Path[] candlePaths;
	int pathCount;

	/**
	 * Constructor for CandleGraph.
	 */
	public CandleGraph()
	{
		super();
		mChartComponents = null;
		barWidth = 20;
		firstDraw = true;
		pathCount = 3;
		mDrawingType = EDrawingType.CANDLE_GRAPH;
		SetFillColor(Color.CYAN);
		candlePaths = new Path[pathCount];
		for (int i = 0; i < pathCount; i++)
		{
			candlePaths[i] = new Path(); // TODO: find a better solution
		}
	}

	float getBarWidth()
	{
		return barWidth;
	}

	void setBarWidth(float barWidth)
	{
		this.barWidth = barWidth;
	}

	/**
	 * Reveal animation
	 */
	void configurePaint(SchartChartBaseView view)
	{
		mGraphPaint.setAntiAlias(true);
		mGraphPaint.setStyle(Paint.Style.FILL);

		// The mask runs from the bottom of the view (position 0) to the top (position 1):
		// transparent below showFrom, opaque up to showTill, transparent above.
		if (view.getIsRevealEnabled()) {
			int[] maskColors = new int[]{
					Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255),
					Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), 
					Color.argb(0, 255, 255, 255),Color.argb(0, 255, 255, 255)
			};

			// Example: viewHeight 400, showFrom 100, showTill 300 gives stops 0, 0.25, 0.25, 0.75,
			// 0.75, 1, so only the rows 100 to 300 px above the bottom stay visible.
			float[] position = new float[]{
					0,
					(float)showFrom/view.getViewHeight(),
					(float)showFrom/view.getViewHeight(),
					(float)showTill/view.getViewHeight(),
					(float)showTill/view.getViewHeight(),
					1
			};

			// The cast requires the paint to hold a BitmapShader at this point; multiplying the
			// mask over it makes the zero-alpha stops hide the fill.
			BitmapShader shader = (BitmapShader)mGraphPaint.getShader();
			LinearGradient maskShader = new LinearGradient(0, view.getViewHeight(), 0, 0, maskColors, position, Shader.TileMode.REPEAT);
			ComposeShader composeShader = new ComposeShader(shader, maskShader, PorterDuff.Mode.MULTIPLY);
			mGraphPaint.setShader(composeShader);
		}
		mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(
				mStrokeWidth, view.getContext()));
	}

	/***
	 * Draws the series on the provided chart base view.
	 * 
	 * @param canvas
	 *            the device-specific graphics canvas instance.
	 * @param view
	 *            the chart base view instance.
	 * @return A boolean value indicating the success of the draw operation.
	 */
	@Override
	public boolean Draw(Canvas canvas, SchartChartBaseView view)
	{
		super.Draw(canvas, view);
		configurePaint(view);
		// Keeps the on-screen width at 10 px: with xscale 2, barWidth is 5 data units and 5 * 2 =
		// 10, so the half-bar offsets passed to computeGraphBounds are always -5 px.
		barWidth = 10/view.xscale;
		ArrayList<SeriesPositionDataEntry> dataEntries = view
				.getSeriesPositionManager().getSeriesPositionDataEntries(
						mSeriesId);
		if (dataEntries != null)
		{
			double offsetInDataForBars = 0;

			// An empty list takes its offset from the position manager's whole-data start instead.
			if (dataEntries.size() > 0)
			{
				offsetInDataForBars = dataEntries.get(0).getGraphXValue();
			}
			else
			{
				offsetInDataForBars = view.getSeriesPositionManager().mseriesStartWholeInDisplayData;
			}

			// Any of these means the cached screen positions no longer match the data, so the
			// geometry must be rebuilt.
			boolean originReset = view.valuePositions == null || view.newData
					|| view.isZoom;

			if (originReset)
			{
				view.valuePositions = view.generateshiftTransformedValues(
						dataEntries, offsetInDataForBars);

				// drawGraphPath only appends to these paths, so they must be cleared first or the
				// old candles would be drawn again.
				for(int i=0; i< pathCount; i++)
					candlePaths[i].reset();
			}

			if (originReset)
			{
				graphPath = new Path();
				firstDraw = true;
				drawGraphPath(canvas, view, dataEntries, offsetInDataForBars);
			}
			else
			{
				// Scroll frame: the transformed paths are kept and only moved sideways by the
				// position computeGraphBounds derives from the body path.
				float newXPos = view.computeGraphBounds(candlePaths[0],
						view.graphPathRect, -(barWidth * view.xscale) / 2,
						view.chartMarkingOffset - (barWidth * view.xscale) / 2,
						true, mSeriesId);

				for(int i=0; i< pathCount; i++)
				{
					candlePaths[i].offset(newXPos, 0);
					if(mIsVisible)
						canvas.drawPath(candlePaths[i], mGraphPaint);
				}
			}
		}

		if(mIsVisible)
			postDraw(canvas, view);
		
		if (mChartComponents == null)
		{
			mChartComponents = view.getChart().getComponentList();
		}
		((Axis)(mChartComponents.get(1))).drawVerticalGrid(canvas, view);
		((Axis)(mChartComponents.get(1))).drawXLabelsOnPath(canvas, view, false);
		
        ((Axis)(mChartComponents.get(1))).drawXAxisMarkingLine(canvas, view);

		return true;
	}

	protected void drawGraphPath(Canvas canvas, SchartChartBaseView view,
			ArrayList<SeriesPositionDataEntry> list, double offsetValue)
	{
		int listSize = list.size();
		
		// A fake value at either end of the first series is padding and gets no candle: a right
		// one drops the last entry, a left one skips the first.
		if(view.getSeriesPositionManager().mdata.get(0).mrightFakeValue)
		{
			listSize--;
		}
		
		int startValue = 0;
		
		if(view.getSeriesPositionManager().mdata.get(0).mleftFakeValue)
		{
			startValue = 1;
		}
		
		for (int i = startValue; i < listSize; i++)
		{
			// Example: x - offset = 10, barWidth 2: the body spans 8 to 10 from y3 - 0.3 to y2 +
			// 0.3, and each cap spans 7.9 to 10.1 and is 0.3 tall, one at y3 and one at y2.
			float leftPos = (float) (list.get(i).getGraphXValue()
					- offsetValue - barWidth);
			float topPos_0 = (float) list.get(i).getGraphYValue(3) - 0.3f;
			float rightPos = (float) (list.get(i).getGraphXValue()
					- offsetValue);
			float bottomPos_0 = (float) (list.get(i).getGraphYValue(2) + 0.3f);
			
			float leftPos_1 = (float) (list.get(i).getGraphXValue()
					- offsetValue - barWidth - 0.1f);
			float topPos_1 = (float) (list.get(i).getGraphYValue(3));
			float rightPos_1 = (float) (list.get(i).getGraphXValue()
					- offsetValue + 0.1f);
			float bottomPos_1 = (float) (list.get(i).getGraphYValue(3) - 0.3f);
			
			
			float leftPos_2 = (float) (list.get(i).getGraphXValue()
					- offsetValue - barWidth - 0.1f);
			float topPos_2 = (float) (list.get(i).getGraphYValue(2) + 0.3f);
			float rightPos_2 = (float) (list.get(i).getGraphXValue()
					- offsetValue + 0.1f);
			float bottomPos_2 = (float) (list.get(i).getGraphYValue(2));

			Path bar0 = new Path();

			bar0.reset();
			bar0.moveTo(leftPos, bottomPos_0);
			bar0.lineTo(leftPos, topPos_0);
			bar0.lineTo(rightPos, topPos_0);
			bar0.lineTo(rightPos, bottomPos_0);
			bar0.close();

			candlePaths[0].addPath(bar0);
			
			Path bar1 = new Path();

			bar1.reset();
			bar1.moveTo(leftPos_1, bottomPos_1);
			bar1.lineTo(leftPos_1, topPos_1);
			bar1.lineTo(rightPos_1, topPos_1);
			bar1.lineTo(rightPos_1, bottomPos_1);
			bar1.close();

			candlePaths[1].addPath(bar1);
			
			Path bar2 = new Path();

			bar2.reset();
			bar2.moveTo(leftPos_2, bottomPos_2);
			bar2.lineTo(leftPos_2, topPos_2);
			bar2.lineTo(rightPos_2, topPos_2);
			bar2.lineTo(rightPos_2, bottomPos_2);
			bar2.close();

			candlePaths[2].addPath(bar2);
		}

		// Maps the data-unit paths to the screen, then shifts them left by the view's start offset
		// so the first candle lines up with the visible window.
		if (firstDraw)
		{
			for(int pathIndex = 0; pathIndex < pathCount; pathIndex++)
			{
				view.transformPath(candlePaths[pathIndex]);
				candlePaths[pathIndex].offset(-(view.startPositionOffset), 0);
				if(mIsVisible)
					canvas.drawPath(candlePaths[pathIndex], mGraphPaint);
			}
			firstDraw = false;
		}
	}
}
