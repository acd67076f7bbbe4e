/*
 * Draws a chart's vertical axis onto an Android Canvas: the axis line or lines, short tick marks,
 * a label beside each marking and two centered titles. drawYcomponents is the entry point: it
 * finds the axis x and the title positions, draws the labels through drawYLabels, then the titles,
 * then the line and ticks through drawAxisComponents. Marking y positions are computed by
 * GetYAxisIntervals into mYPositions on first need and reused afterwards, while the label value
 * step is recomputed only when intervalDirty is set. Positions such as labelX and the title
 * coordinates live in fields that drawYcomponents writes before the label helpers read them.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.BaseSeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;

import java.util.ArrayList;
import java.util.Vector;

public class YAxis {
	private static final Class<?> logTag = YAxis.class;

	/**
	 * Index into the chart's series component list; that series supplies the minimum, maximum and
	 * fixed range used for label values.
	 */
	private int	seriesIndex;
	public static final int EXAxisAlignUp		= 2;
	public static final int EXAxisAlignDown		= 3;

	public static final int EYAxisAlignLeft		= 0;
	public static final int EYAxisAlignRight	= 1;

	//************************* Axis Components** ********\

	public boolean     						 myAxisVisible		 = true;
	public boolean     						 myAxisLineVisible    = true;
	public boolean     						 myAxisTextVisible    = true;
	public boolean     						 myAxisMarkingVisible = true;

	public int         						myAxisFillColor = Color.BLACK;      // shows the axis Color
	public float       						myAxisStrokeWidth = 6;  // Shows the line width of y axis Line

	public SchartTextStyle 						    myAxisTextStyle = new SchartTextStyle();

	public String                                  myAxisTitle = "";
	public int                                 myAxisTitleAlign = 0;
	public int                                 myAxisTitleSpacigAlignX = 4;
	public int                                 myAxisTitleSpacigAlignY = 4;
	public SchartTextStyle 						 myAxisTitleTextStyle = new SchartTextStyle();

	public int                               myAxisLabelAlign = 0 ;
	public String                          myAxisLabelTitle = "";
	public int                         myAxisLabelTitleAlign = 0;
	public int                       myAxisLabelTitleSpacigAlignX = 4;
	public int                       myAxisLabelTitleSpacigAlignY = 4;
	public SchartTextStyle              myAxisLabelTitleTextStyle = new SchartTextStyle();

	/**
	 * 0 puts the axis at the left graph edge, 1 at the right edge, and 4 draws a line on both
	 * edges while labels stay on the left.
	 */
	public int                        myAxisDir = 0;
	public float                    myAxisTextSpace = 0.0f;

	public float					myAxisTitleOffsetX = 0.0f;
	public float					myAxisTitleOffsetY = 0.0f;

	public float					myAxisLabelTitleOffsetX = 0.0f;
	public float					myAxisLabelTitleOffsetY = 0.0f;

	public Vector<String>    myAxisCustomLabels = new Vector<String>();

	public int                       myLabelCount;

	/**
	 * Per-marking vertical label offsets, used only when the array length equals mMarkingCount.
	 */
	public float[]					myAxisLabelOffsets;
	private float                       labelX = 0.0f;
	private float                       labelOffset;
	private float                       titleY;
	private float                       titleXShift;
	private float                       titleYShift;
	private float                       labelTitleY;
	private float                       labelTitleXShift;
	private float                       labelTitleYShift;

	/**
	 * In manual marking mode, the marking indices that get a tick and a value label; when empty,
	 * custom labels are drawn for every marking instead.
	 */
	protected Vector<Integer> mVisibleYLineIndices = new Vector<Integer>();
	/**
	 * Cached baseline y of each marking in pixels, bottom marking first; it stays null until
	 * GetYAxisIntervals runs.
	 */
	protected float[] mYPositions = null;
	public boolean isGraphInverted = false;
	public boolean isStartEndLabels = false;

	private Paint textPaint = null,
	linePaint = null,
	markingPaint = null;

	protected int mManualMarkingCount = 5, mMarkingCount;

	public boolean mautoMarking = true;

	private int markingIndex;
	/**
	 * Starts true so the first label pass computes markingStep.
	 */
	private boolean intervalDirty =  true;
	private float markingStep = 0.0f;

	/**
	 * Creates a y axis bound to the series at the given index.
	 * @param i series index
	 */
	YAxis(int i) {
		seriesIndex=i;
		textPaint = new Paint();
		linePaint = new Paint();
		markingPaint = new Paint();
	}

	public void drawYcomponents( Canvas canvas,SchartChartBaseView metroChartBaseView)
	{
		if (myAxisVisible)
		{
			if(myAxisTextVisible){
				// Shifts are rebuilt from the offset fields on every draw, so offsets changed
				// between frames take effect.
				titleXShift = titleYShift = labelTitleYShift = labelTitleXShift = 0;
				float ChartOffsetY =metroChartBaseView.chartRegionOffsetTop + metroChartBaseView.graphRegionOffsetTop;
				// Despite the name this is the y coordinate of the graph's bottom edge, not a
				// height, which is what layoutTitleY needs for its bottom and middle cases.
				float ChartHeight = metroChartBaseView.getViewHeight() - metroChartBaseView.chartRegionOffsetBottom - metroChartBaseView.graphRegionOffsetBottom - metroChartBaseView.fixedBottomOffset;

				float X = getAxisX(metroChartBaseView);
				float labelOffset= getLabelSpacing();

				layoutTitleOffsets();
				layoutTitleY(ChartOffsetY,ChartHeight);
				layoutLabelTitleOffsets();
				layoutLabelTitleY(ChartOffsetY,ChartHeight);


				// With label align 0 the labels sit myAxisTextSpace pixels left of the axis,
				// otherwise that far to the right; labelX must be set before drawYLabels reads it.
				labelX=X - labelOffset;
				float titleX =X- titleXShift;
				float labelTitleX =X- labelTitleXShift;

				drawYLabels(canvas, metroChartBaseView);

				textPaint.reset();
				myAxisTitleTextStyle.setPaintAttributes(textPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
				if(myAxisTitle!=null)
					canvas.drawText(myAxisTitle, titleX,  titleY -(textPaint.ascent()+textPaint.descent())/2, textPaint);
				else
					Utils.utilLog(logTag,"Axis",Utils.ELogLevel.EERR,"Variable: m_yAxisTitle is null");
				textPaint.reset();

				myAxisLabelTitleTextStyle.setPaintAttributes(textPaint);
				textPaint.setTextAlign(Paint.Align.CENTER);
				if(myAxisLabelTitle!=null)
					canvas.drawText(myAxisLabelTitle, labelTitleX, labelTitleY - (textPaint.ascent()+textPaint.descent())/2, textPaint);
				else
					Utils.utilLog(logTag,"Axis",Utils.ELogLevel.EERR,"Variable: m_yAxisLabelTitle is null");
				textPaint.reset();
			}

			drawAxisComponents(canvas,metroChartBaseView);
		}
	}

	private void layoutLabelTitleY(float y, float height) {
		// Align 0 anchors at the graph top, 1 at the bottom edge, anything else at the midpoint;
		// with top 40, bottom 440 and shift 10, the midpoint case gives 230.
		if(myAxisLabelTitleAlign==0)
			labelTitleY = y-labelTitleYShift;
		else if(myAxisLabelTitleAlign==1)
			labelTitleY =height-labelTitleYShift;
		else
			labelTitleY =(height+y)/2-labelTitleYShift;
	}

	private void layoutLabelTitleOffsets() {
		// The negated x offset makes labelTitleX equal X plus the offset, so a positive offset
		// moves right, while a positive y offset moves the title up.
		labelTitleXShift=-myAxisLabelTitleOffsetX;
		labelTitleYShift=myAxisLabelTitleOffsetY;
	}

	private void layoutTitleY(float y, float height) {
		if(myAxisTitleAlign==0)
			titleY =y-titleYShift;
		else if(myAxisTitleAlign==1)
			titleY =height-titleYShift;
		else
			titleY =(height+y)/2-titleYShift;
	}

	private void layoutTitleOffsets() {
		titleXShift=-myAxisTitleOffsetX;
		titleYShift=myAxisTitleOffsetY;

	}
	private void drawAxisComponents(Canvas canvas, SchartChartBaseView metroChartBaseView) {

		// Ticks are drawn only when the axis line is visible; linePaint is reset after use so its
		// stroke settings do not carry into the next frame.
		if (myAxisLineVisible) {
			drawAxisLine(canvas, metroChartBaseView, linePaint);
			linePaint.reset();
			drawYAxisMarkingLine(canvas, metroChartBaseView, markingPaint);
		}
	}


	private float getLabelSpacing()
	{
		return (myAxisLabelAlign ==EYAxisAlignLeft? myAxisTextSpace: -myAxisTextSpace);

	}

	private float getAxisX(SchartChartBaseView metroChartBaseView)
	{
		// Direction 0 and 4 both use the left graph edge; every other direction uses the right
		// edge.
		return (myAxisDir != EYAxisAlignLeft && myAxisDir != 4?metroChartBaseView.getViewWidth() - metroChartBaseView.chartRegionOffsetRight - metroChartBaseView.graphRegionOffsetRight : metroChartBaseView.chartRegionOffsetLeft+ metroChartBaseView.graphRegionOffsetLeft);

	}

	public boolean drawYLabels(Canvas canvas, SchartChartBaseView metroChartBaseView) {

		// Assumes the chart is an XY chart and that seriesIndex is within its series list; the
		// method returns true whether or not anything was drawn.
		SchartXyChart metroXYChart = (SchartXyChart) metroChartBaseView.getChart();
		ArrayList<BaseSeriesComponents> metroSeriesComponentList = metroXYChart.getSeriesComponentList();
		textPaint.reset();

		if(myAxisVisible && myAxisTextVisible && metroSeriesComponentList.size()>0)
		{

			float yMinVal = 0.0f;
			yMinVal = ((XySeriesComponents)metroSeriesComponentList.get(seriesIndex)).getYMinValueOnYAxis();
			// The step is derived from the series' current axis minimum and maximum, which also
			// fills mYPositions on first use.
			updateMarkingStep(canvas,metroChartBaseView,yMinVal,((XySeriesComponents)metroSeriesComponentList.get(seriesIndex)).getmYMaxValueOnYAxis());


			textPaint.setTextSize(ChartValuesUtils.CHART_YAXIS_YLABEL_TEXTSIZE);

			setLabelTextAlign();

			labelOffset=0;
			boolean isFixedOffset=hasCustomOffsets();

			// In manual mode this counts how many entries of mVisibleYLineIndices have been drawn
			// and is threaded through each call.
			int yAxisVisibleIndex=0;

			myAxisTextStyle.setPaintAttributes(textPaint);

			// In auto mode labelOffset is carried from one iteration to the next, so it stays 0
			// until getLabelOffset assigns a value for an end marking.
			for (int i = 0; i < mMarkingCount; i++) {

				if(isFixedOffset)					//recalculate label Offset.
					labelOffset=myAxisLabelOffsets[i];

				if(!mautoMarking)
					yAxisVisibleIndex=drawLabelAt(canvas,metroChartBaseView,isFixedOffset,yAxisVisibleIndex,i);

				else labelOffset=drawAutoMarkingLabel(canvas,metroChartBaseView,yMinVal,labelOffset,isFixedOffset,i);

			}
		}
		return true;
	}

	private boolean hasCustomOffsets()
	{
		// A null array or one of another length falls back to computed offsets.
		return myAxisLabelOffsets !=null && myAxisLabelOffsets.length== mMarkingCount;
	}

	private int drawLabelAt(Canvas canvas, SchartChartBaseView metroChartBaseView, boolean isFixedOffset, int i, int count)
	{
		// With only two markings the bottom label is lifted (negative offset) and the top label
		// pushed down (positive offset) so both stay inside the graph region.
		if(!isFixedOffset && mMarkingCount==2) //Manually adjust offsets for min-max labels
		{
			if(count==0)
				labelOffset=-(ChartValuesUtils.CHART_YAXIS_MINLABEL_OFFSET_FROM_BOTTOM+ textPaint.getTextSize()/2+(textPaint.descent()+textPaint.ascent())/2);
			else if(count== mMarkingCount -1)
				labelOffset=ChartValuesUtils.CHART_YAXIS_MAXLABEL_OFFSET_FROM_TOP+ textPaint.getTextSize()/2-(textPaint.descent()+textPaint.ascent())/2;
			else
				labelOffset=0;
		}

		if (mVisibleYLineIndices.isEmpty())  //String array which sets the axis captions manually
			drawCustomLabel(canvas,labelOffset, count);
		else
			i=drawManualMarkingLabel(canvas, metroChartBaseView,i,count);
		return i;
	}

	private int drawManualMarkingLabel(Canvas canvas, SchartChartBaseView metroChartBaseView, int i, int count) {

		// Entries are matched in order as count rises, so only an ascending index list draws all
		// of them; the size check stops reads past the list once every entry is drawn.
		if(i!= mVisibleYLineIndices.size() && count== mVisibleYLineIndices.get(i))
		{
			float YMax = ((XySeriesComponents)((SchartXyChart) metroChartBaseView.getChart()).getSeriesComponentList().get(seriesIndex)).getfixedYMax();
			float YMin = ((XySeriesComponents)((SchartXyChart) metroChartBaseView.getChart()).getSeriesComponentList().get(seriesIndex)).getfixedYMin();

			// The value is the index's fraction of the fixed range: index 2 of five markings with
			// fixed min 0 and max 100 gives 50. When inverted, the value is taken from the mirrored
			// marking index, and the label keeps the position of i.
			String text =String.valueOf(((isGraphInverted)?(mMarkingCount -1 - mVisibleYLineIndices.get(i)): mVisibleYLineIndices.get(i))/(float) (mMarkingCount -1) * (YMax - YMin) + YMin);
			if(text!=null)
				canvas.drawText(text, labelX, mYPositions[i]+labelOffset, textPaint);
			else Utils.utilLog(logTag,"Axis",Utils.ELogLevel.EERR,"Variable(Manual Marking): text is null");
			i++;
		}
		return i;
	}
	/*
	 * Draws the caption at the given index from the manually set axis captions.
	 */
	private void drawCustomLabel(Canvas canvas, float labelOffset, int i) {

		// Nothing is drawn when fewer captions than markings are set; when inverted, marking
		// position 0 at the bottom shows the last caption, e.g. caption 4 of 5.
		if (myAxisCustomLabels.size() >= mMarkingCount) {
			if(!isGraphInverted) {
				if (myAxisCustomLabels.get(i) != null)
					canvas.drawText(myAxisCustomLabels.get(i), labelX, mYPositions[i] + labelOffset, textPaint);
				else
					Utils.utilLog(logTag, "Axis", Utils.ELogLevel.EERR, "Variable: m_yAxisCustomLabels[" + i + "] is null");
			}else {
				if (myAxisCustomLabels.get(mMarkingCount-1-i) != null)
					canvas.drawText(myAxisCustomLabels.get(mMarkingCount-1-i), labelX, mYPositions[i] + labelOffset, textPaint);
				else
					Utils.utilLog(logTag, "Axis", Utils.ELogLevel.EERR, "Variable: m_yAxisCustomLabels[" + i + "] is null");

			}
		}
		// This debug line is written for every marking whether or not a caption was drawn.
		Utils.utilLog(logTag,"Axis",Utils.ELogLevel.EDBG, "m_yAxisCustomLabels.size() is = "+ myAxisCustomLabels.size()+", y marking count ="+ mMarkingCount);
	}


	private float drawAutoMarkingLabel(Canvas canvas, SchartChartBaseView metroChartBaseView, float minY, float labelOffset, boolean isFixedOffset, int i) {


		String text;
		if (!isFixedOffset)
			labelOffset=getLabelOffset(metroChartBaseView, labelOffset, i);

		if(!isGraphInverted)
			text=String.valueOf((markingStep*i +minY));
		else
			text=String.valueOf((markingStep*(mMarkingCount -1-i) +minY));
		if(text!=null)
			canvas.drawText(text, labelX, mYPositions[i] +labelOffset, textPaint);
		else Utils.utilLog(logTag,"Axis",Utils.ELogLevel.EERR,"Variable(Auto marking): text is null");
		return labelOffset;

	}

	private float getLabelOffset(SchartChartBaseView metroChartBaseView,	float labelOffset, int i) {
		// With two markings both ends get font-based offsets; with more, only the top marking is
		// moved down by 13 dp and the incoming offset is returned unchanged otherwise.
		if(mMarkingCount ==2)
		{
			if(i==0)
				labelOffset = -(ChartValuesUtils.CHART_YAXIS_MINLABEL_OFFSET_FROM_BOTTOM + textPaint.getTextSize() / 2 + (textPaint.descent() + textPaint.ascent()) / 2);
			else if (i == mMarkingCount - 1)
				labelOffset = ChartValuesUtils.CHART_YAXIS_MAXLABEL_OFFSET_FROM_TOP + textPaint.getTextSize() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			else labelOffset=0;
		}
		else if (i == mMarkingCount - 1)
			labelOffset= Utils.convertDpToPixel(13, metroChartBaseView.getContext());
		return labelOffset;
	}

	/**
	 * This method will set text alignment of labels drawn at y axis
	 */
	private void setLabelTextAlign()
	{
		// Right-aligned labels start at labelX and extend right; otherwise text ends at labelX so
		// it extends away from the axis to the left.
		if (myAxisLabelAlign == EYAxisAlignRight)
			textPaint.setTextAlign(Paint.Align.LEFT);
		else
			textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	private void updateMarkingStep(Canvas canvas, SchartChartBaseView metroChartBaseView, float minY,float maxY) {
		// During a min/max animation the range changes each frame, so the step is recomputed every
		// pass.
		if(metroChartBaseView.isInMinMaxAnimation)
			intervalDirty =true;

		if(intervalDirty)
		{
			// Positions are computed only once, so mMarkingCount is fixed from that first call;
			// the step assumes at least two markings.
			if(mYPositions==null)
				GetYAxisIntervals(canvas,metroChartBaseView);
			markingStep = (maxY -minY)/(mMarkingCount -1);
			intervalDirty =false;
		}
	}

	/**
	 * This method will draw marking lines of y axis on graph Region.
	 * @param canvas
	 * @param metroChartBaseView
	 * @param paint
	 */
	public void drawYAxisMarkingLine(Canvas canvas, SchartChartBaseView metroChartBaseView, Paint paint)
	{
		if (myAxisVisible && myAxisMarkingVisible && !isStartEndLabels){
			// Ticks are 16 pixels wide, centered on the axis; direction 4 puts them on the left
			// edge only.
			float width = metroChartBaseView.getViewWidth() - metroChartBaseView.chartRegionOffsetLeft - metroChartBaseView.chartRegionOffsetRight;
			float startX,endX;
			if(mYPositions==null)
				GetYAxisIntervals(canvas,metroChartBaseView);
			int i = 0;
			startX =metroChartBaseView.chartRegionOffsetLeft+ metroChartBaseView.graphRegionOffsetLeft;
			if(myAxisDir == EYAxisAlignRight)
				startX =metroChartBaseView.chartRegionOffsetLeft + width - metroChartBaseView.graphRegionOffsetRight;

			endX=startX+8;
			startX=startX-8;

			paint.setStrokeWidth(Utils.convertDpToPixel(3, metroChartBaseView.getContext()));
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);

			// In manual mode only the first entries of mYPositions hold real positions, one per
			// visible index; later entries remain 0, so the count is limited.
			int positionCount = (!mautoMarking && !mVisibleYLineIndices.isEmpty()) ? Math.min(mVisibleYLineIndices.size(), mYPositions.length) : mYPositions.length;
			for(i=0;i< positionCount;i++)
				canvas.drawLine(startX, mYPositions[i], endX, mYPositions[i], paint);

		}
	}


	/**
	 * This method will draw y axis if user enables.
	 * @param canvas
	 * @param metroChartBaseView
	 * @param paint
	 */
	private void drawAxisLine(Canvas canvas,SchartChartBaseView metroChartBaseView, Paint paint)
	{
		if (myAxisVisible && myAxisLineVisible) {

			float width = metroChartBaseView.getViewWidth() - metroChartBaseView.chartRegionOffsetLeft - metroChartBaseView.chartRegionOffsetRight;
			float startX,startX1,startY,endX,endY,endX1;
			// The chart top offset is subtracted and added back, leaving startY as the view height
			// minus every bottom offset, the bottom end of the axis.
			startY = metroChartBaseView.getViewHeight() - metroChartBaseView.chartRegionOffsetBottom ;
			startY -=  metroChartBaseView.chartRegionOffsetTop;
			startY = startY + metroChartBaseView.chartRegionOffsetTop;
			startY -=metroChartBaseView.graphRegionOffsetBottom;
			startY -=metroChartBaseView.fixedBottomOffset;
			startY -=metroChartBaseView.graphBottomOffset;

			// The top end sits below the chart and graph top offsets plus graphTopOffset.
			endY = metroChartBaseView.chartRegionOffsetTop + metroChartBaseView.graphRegionOffsetTop;
			endY += metroChartBaseView.graphTopOffset;

			paint.setStrokeWidth(myAxisStrokeWidth);
			paint.setColor(myAxisFillColor);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);

			if(myAxisDir != 4){
				startX = endX = metroChartBaseView.chartRegionOffsetLeft+ metroChartBaseView.graphRegionOffsetLeft;
				if(myAxisDir == EYAxisAlignRight)
					startX = endX =metroChartBaseView.chartRegionOffsetLeft + width - metroChartBaseView.graphRegionOffsetRight;
				Path yAxisLine = new Path();
				yAxisLine.moveTo(startX, startY);
				yAxisLine.lineTo(endX, endY);
				canvas.drawPath(yAxisLine, paint);
			}else {
				startX = endX =metroChartBaseView.chartRegionOffsetLeft+ metroChartBaseView.graphRegionOffsetLeft;
				startX1 = endX1 = width + metroChartBaseView.chartRegionOffsetLeft - metroChartBaseView.graphRegionOffsetRight;
				Path yAxisLine = new Path();
				yAxisLine.moveTo(startX, startY);
				yAxisLine.lineTo(endX, endY);
				canvas.drawPath(yAxisLine, paint);

				Path yAxisLine2 = new Path();
				yAxisLine2.moveTo(startX1, startY);
				yAxisLine2.lineTo(endX1, endY);
				canvas.drawPath(yAxisLine2, paint);
			}
		}
	}

	public void GetYAxisIntervals(Canvas canvas,SchartChartBaseView metroChartBaseView) {
		int i;
		updateMarkingCount();
		mYPositions =new float[mMarkingCount];
		float yAxisStartPixel = 0;
		float yAxisEndPixel = 0;
		float ySize=0;

			// Despite its name this is the drawable span in pixels: view height less all top and
			// bottom offsets.
			yAxisStartPixel = metroChartBaseView.getViewHeight() - metroChartBaseView.chartRegionOffsetBottom - metroChartBaseView.chartRegionOffsetTop - metroChartBaseView.graphRegionOffsetBottom - metroChartBaseView.graphRegionOffsetTop - metroChartBaseView.fixedBottomOffset - metroChartBaseView.graphBottomOffset - metroChartBaseView.graphTopOffset;
		// The pixel y of the bottom marking, matching the axis line's bottom end.
		yAxisEndPixel = metroChartBaseView.getViewHeight() - metroChartBaseView.graphRegionOffsetBottom - metroChartBaseView.chartRegionOffsetBottom - metroChartBaseView.fixedBottomOffset - metroChartBaseView.graphBottomOffset;

			if (!mautoMarking && !mVisibleYLineIndices.isEmpty())	{
				for (i=0 ; i<mVisibleYLineIndices.size();i++)
				{
					// Each listed marking index maps to its fraction of the span; with indices {0,
					// 4} of five markings, a span of 400 and bottom 450, positions 450 and 50 land
					// at slots 0 and 1.
					ySize=yAxisStartPixel*((float)(mVisibleYLineIndices.get(i))/(float)(mMarkingCount-1));
					mYPositions[i] = yAxisEndPixel - ySize;
				}
			}else {
				for (i = 0; i < mMarkingCount; i++)
					mYPositions[i] = (yAxisEndPixel - ((yAxisStartPixel * i / (mMarkingCount - 1))));
			}
	}

	private void updateMarkingCount() {
		
		// Manual mode uses mManualMarkingCount, which defaults to 5; auto mode uses myLabelCount,
		// which must be set before the first draw.
		if(!mautoMarking)
			mMarkingCount= mManualMarkingCount;
		else mMarkingCount=myLabelCount;
	}
}
