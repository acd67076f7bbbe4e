/*
 * Draws a grouped bar series with two bars per data point, a left one for y value 0 and a right
 * one for y value 1, each collected into its own path and painted with its own Paint. On new data
 * or a zoom, Draw rebuilds both paths in data units, gives each paint a one-colour bitmap shader,
 * and maps the paths to screen space once through fillPathArrayOnFirstDraw. On other frames the
 * paths are only shifted by the offset computeGraphBounds returns. configurePaints can compose a
 * reveal mask over each colour shader and reapplies the corner rounding. After the bars, the
 * component at index 1 of the chart's component list draws the axis grid, x labels and marking
 * line.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component.graph;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.Axis;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.BaseChartComponent;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;

import java.util.ArrayList;

/**
 * XySeries implementation representing a bar series. This implementation
 * draws the bar element.
 */
public class GroupedBarGraph extends BaseXyGraph
{
	final static int SHAPE_A = 3;
	final static int SHAPE_B = 4;
	int barShape;

	/**
	 * Lower edge, in pixels measured up from the view's bottom, of the band the reveal mask leaves
	 * visible; showTill is the upper edge.
	 */
	public int showFrom = 0;

	public int showTill = 0;

	/**
	 * Fetched from the view's chart on the first Draw and reused after that; the entry at index 1
	 * is cast to Axis.
	 */
	protected ArrayList<BaseChartComponent> mChartComponents;

	long barWidthByTime = -1; // Initialize barWidthByTime with the default
	// value -1

	float barWidth = 0.2f;
	/**
	 * Gap in data units between the two bars of a group, split evenly on both sides of the entry's
	 * x value.
	 */
	float barSpacing = 0.025f;
	/**
	 * Radius for the CornerPathEffect on both paints; it starts at 0 and is reapplied on every
	 * configurePaints call.
	 */
	float cornerEffectLength;
	/**
	 * Index 0 collects every left bar and index 1 every right bar; each is drawn with the paint at
	 * the same index in mPaintArray.
	 */
	Path[] barPaths;
	boolean firstDraw = true;
	BitmapShader[] baseShaders = new BitmapShader[2];

	public GroupedBarGraph()
	{
		super();
		mDrawingType = EDrawingType.EGROUPED_BAR_TYPE;
		SetFillColor(Color.CYAN);
		barShape = SHAPE_A;
		barPaths = new Path[2];
		// The corner radius given here is the field default of 0, because setCornerEffectlength
		// cannot have run yet.
		mPaintArray = new Paint[2];
		barColor0 = Color.DKGRAY;
		barColor1 = Color.LTGRAY;

		for (int index = 0; index < 2; index++)
		{

			barPaths[index] = new Path(); // TODO: find a better solution
			mPaintArray[index] = new Paint();
			mPaintArray[index]
					.setPathEffect(new CornerPathEffect(getCornerEffectlength()));
			mPaintArray[index].setDither(true);
			mPaintArray[index].setStyle(Paint.Style.FILL_AND_STROKE);
			mPaintArray[index].setStrokeJoin(Paint.Join.ROUND);
			mPaintArray[index].setStrokeCap(Paint.Cap.ROUND);
			mPaintArray[index].setAntiAlias(true);
		}
	}

	/**
	 * Set the width of the bar.
	 * 
	 * @param barWidthByTime
	 *            the barWidthByTime
	 */
	public void SetBarWidthByTime(long barWidthByTime)
	{
		this.barWidthByTime = barWidthByTime;
	}

	/**
	 * Set the width of the bar.
	 * 
	 * @param width
	 *            width
	 */
	public void SetBarWidth(float width)
	{
		this.barWidth = width;
	}

	/**
	 * Colours for the left and right bars; Draw turns each into a one-pixel bitmap shader when the
	 * paths are rebuilt.
	 */
	int barColor0;
	int barColor1;

	public void setBarColors(int color0, int color1)
	{
		this.barColor0 = color0;
		this.barColor1 = color1;
	}

	/**
	 * Indexes other than 0 and 1 are ignored.
	 */
	public void setBarColor(int index, int color)
	{
		if (index == 0)
		{
			this.barColor0 = color;
		}
		else if (index == 1)
		{
			this.barColor1 = color;
		}
	}

	/**
	 * Returns -1 for any index other than 0 or 1.
	 */
	public int getBarColor(int index)
	{
		if (index == 0)
		{
			return this.barColor0;
		}
		else if (index == 1)
		{
			return this.barColor1;
		}
		return -1;
	}

	public int getBarShape()
	{
		return barShape;
	}

	public void setBarShape(int barShape)
	{
		this.barShape = barShape;
	}

	public float getCornerEffectlength()
	{
		return cornerEffectLength;
	}

	public void setCornerEffectlength(float cornerEffectlength)
	{
		this.cornerEffectLength = cornerEffectlength;
	}

	/**
	 * Reveal animation
	 */
	void configurePaints(SchartChartBaseView view)
	{
		for (int index = 0; index < 2; index++)
		{
			if (view.getIsRevealEnabled())
			{

				// The base shader is captured whenever a plain bitmap shader is set, so later calls compose
				// the mask over the plain bitmap shader and not over the ComposeShader set on the previous call.
				if(mPaintArray[index].getShader() instanceof BitmapShader)
				{
					baseShaders[index] = (BitmapShader)mPaintArray[index].getShader(); 
				}

				// The mask runs from the bottom of the view (position 0) to the top (position 1):
				// transparent below showFrom, opaque up to showTill, transparent above.
				int[] maskColors = new int[]
				{ Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255),
						Color.argb(255, 255, 255, 255),
						Color.argb(255, 255, 255, 255),
						Color.argb(0, 255, 255, 255),
						Color.argb(0, 255, 255, 255) };
				
				// Example: viewHeight 400, showFrom 100, showTill 300 gives stops 0, 0.25, 0.25,
				// 0.75, 0.75, 1, so only the rows 100 to 300 px above the bottom show the bars.
				float[] position = new float[]
				{
						0,
						(float)showFrom/view.getViewHeight(),
						(float)showFrom/view.getViewHeight(),
						(float)showTill/view.getViewHeight(),
						(float)showTill/view.getViewHeight(),
						1
				};
				
				LinearGradient maskShader = new LinearGradient(0, view.getViewHeight(), 0, 0, maskColors, position, Shader.TileMode.REPEAT);
				ComposeShader composeShader = new ComposeShader(baseShaders[index], maskShader, PorterDuff.Mode.MULTIPLY);
				mPaintArray[index].setShader(composeShader);
			}

			// Reapplied on every call, so a corner length changed through setCornerEffectlength
			// takes effect on the next draw.
			mPaintArray[index].setPathEffect(new CornerPathEffect(
					getCornerEffectlength()));
			mPaintArray[index].setDither(true);
			mPaintArray[index].setStyle(Paint.Style.FILL_AND_STROKE);
			mPaintArray[index].setStrokeJoin(Paint.Join.ROUND);
			mPaintArray[index].setStrokeCap(Paint.Cap.ROUND);
			mPaintArray[index].setAntiAlias(true);
		}
	}

	@Override
	public boolean Draw(Canvas canvas, SchartChartBaseView view)
	{
		super.Draw(canvas, view);
		// -1 is treated as an unset fill colour and replaced by cyan.
		if (mFillColor == -1)
		{
			SetFillColor(Color.CYAN);
		}

		// Restores the default widths if they were set to 0, before any geometry is built.
		setBarWidth(view);

		ArrayList<SeriesPositionDataEntry> dataEntries = view
				.getSeriesPositionManager().getSeriesPositionDataEntries(
						mSeriesId);

		if (dataEntries == null)
		{
			return false;
		}

		// The first entry's x is the origin all bar positions are measured from, so the list must
		// hold at least one entry here.
		double offsetInDataForBars = dataEntries.get(0).getGraphXValue();
		
		int listSize = dataEntries.size();
		
		// A fake value at either end of the first series is padding and gets no bars: a right one
		// drops the last entry, a left one skips the first.
		if(view.getSeriesPositionManager().mdata.get(0).mrightFakeValue)
		{
			listSize--;
		}
		
		int startValue = 0;
		
		if(view.getSeriesPositionManager().mdata.get(0).mleftFakeValue)
		{
			startValue = 1;
		}
		
		// Rebuild path: clears the bar paths, refreshes the view's cached positions and forces a
		// new transform to screen space.
		if (view.newData || view.isZoom)
		{
			initPathArray();
			view.valuePositions = view.generateshiftTransformedValues(
					dataEntries, offsetInDataForBars);

			firstDraw = true;

			for (int i = startValue; i < listSize; i++)
			{
				// Example: barWidth 0.2, barSpacing 0.025, x - offset = 3: the left bar spans
				// 2.7875 to 2.9875 and the right one 3.0125 to 3.2125, leaving a 0.025 gap centred
				// on 3.
				float leftPos = (float) (dataEntries.get(i).getGraphXValue()
						- offsetInDataForBars - barWidth - barSpacing / 2);

				float bar0Height = (float) dataEntries.get(i).getGraphYValue(0);
				float mLeftPos = (float) (dataEntries.get(i).getGraphXValue()
						- offsetInDataForBars - barSpacing / 2);
				float mRightPos = (float) (dataEntries.get(i).getGraphXValue()
						- offsetInDataForBars + barSpacing / 2);

				float bar1Height = (float) dataEntries.get(i).getGraphYValue(1);

				float rightPos = (float) (dataEntries.get(i).getGraphXValue()
						- offsetInDataForBars + barWidth + barSpacing / 2);

				Path p1 = new Path();

				p1.reset();
				p1.moveTo(leftPos, 0);
				p1.lineTo(leftPos, bar0Height);
				p1.lineTo(mLeftPos, bar0Height);
				p1.lineTo(mLeftPos, 0);
				p1.close();
				barPaths[0].addPath(p1);
				p1.reset();

				p1.moveTo(mRightPos, 0);
				p1.lineTo(mRightPos, bar1Height);
				p1.lineTo(rightPos, bar1Height);
				p1.lineTo(rightPos, 0);
				p1.close();
				barPaths[1].addPath(p1);

				// A 1x1 bitmap with CLAMP tiling paints its single colour everywhere, giving each
				// paint a plain-colour BitmapShader that configurePaints can later mask.
				Bitmap mSingleBarBitmap0 = Bitmap.createBitmap(1, 1,
						Bitmap.Config.ARGB_8888);
				Bitmap mSingleBarBitmap1 = Bitmap.createBitmap(1, 1,
						Bitmap.Config.ARGB_8888);

				mSingleBarBitmap0.setPixel(0, 0, barColor0);
				mSingleBarBitmap1.setPixel(0, 0, barColor1);

				BitmapShader mBarShader0 = new BitmapShader(mSingleBarBitmap0,
						Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				BitmapShader mBarShader1 = new BitmapShader(mSingleBarBitmap1,
						Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

				mPaintArray[0].setShader(mBarShader0);
				mPaintArray[1].setShader(mBarShader1);
			}

			// Order matters: the paths are mapped to the screen first, then configurePaints
			// composes the mask over the shaders just set, and only then are the paths drawn.
			fillPathArrayOnFirstDraw(view);

			configurePaints(view);

			drawPaths(canvas);
		}
		else
		{
			// Scroll frame: the transformed paths are kept and only moved sideways; the offsets
			// cover the half-group width of barWidth plus half the spacing, scaled to pixels.
			float newXPos = view.computeGraphBounds(barPaths[0],
					view.graphPathRect, -(barWidth + barSpacing / 2)
							* view.xscale, view.chartMarkingOffset
							- (barWidth + barSpacing / 2) * view.xscale, true,
					mSeriesId);
			configurePaints(view);
			barPaths[0].offset(newXPos, 0);
			barPaths[1].offset(newXPos, 0);
			drawPaths(canvas);
		}
		
		if (mIsVisible)
		{
			postDraw(canvas, view);
		}

		if (mChartComponents == null)
		{
			mChartComponents = view.getChart().getComponentList();
		}

		((Axis) (mChartComponents.get(1))).drawVerticalGrid(canvas, view);
		((Axis)(mChartComponents.get(1))).drawXLabelsOnPath(canvas, view, false);
		((Axis) (mChartComponents.get(1))).drawXAxisMarkingLine(canvas,
				view);

		return true;
	}

	// Setting the default custom size of the bars
	protected void setBarWidth(SchartChartBaseView view)
	{
		// A width of 0 is treated as unset and replaced by the default 0.2; a barWidthByTime of 0
		// becomes -1 in the same way.
		if (barWidth == 0)
		{
			SetBarWidth(0.2f);
		}

		if (barWidthByTime == 0)
		{
			SetBarWidthByTime(-1);
		}
	}

	// Initialize all the path associated for every bar
	protected void initPathArray()
	{

		for (int index = 0; index < 2; index++)
		{

			// Recreates a path only if it is missing, so existing Path objects are reused.
			if (barPaths[index] == null)
			{
				barPaths[index] = new Path();
			}
		}

		for (int index = 0; index < 2; index++)
		{
			// Bars are only appended to the paths, so clearing them keeps old bars from being
			// drawn again.
			barPaths[index].reset();
		}
	}

	protected void fillPathArrayOnFirstDraw(SchartChartBaseView view)
	{
		// bars are transformed on first draw
		if (firstDraw)
		{
			// After a zoom the series is stretched by dataZoomScaleFactor / dataCurrentZoomFactor
			// about the middle of the clip rect, and the result becomes the new start position.
			if (view.isZoom)
			{
				float width = view.viewClipRect.right - view.viewClipRect.left;
				float halfWidth = width / 2;
				if (view.currentScrollOffset == 0)
				{
					// no scroll at the moment; start pos should be equal with
					// begin offset
					float seriesLength = view.startPositionOffset + halfWidth;
					// Example: halfWidth 200, startPositionOffset 100, ratio 2 gives seriesLength
					// 600 and a start of -400, which is used if it lies at or left of the clip
					// rect's left edge plus chartMarkingOffset.
					seriesLength *= view.dataZoomScaleFactor
							/ view.dataCurrentZoomFactor;

					transformMatrix.reset();
					float startPositionOffset = -(seriesLength - halfWidth);

					if (startPositionOffset <= view.viewClipRect.left
							+ view.chartMarkingOffset)
						{
						// The matrix is applied after transformPath, so the shift is in screen
						// pixels; scrollOffsetPostZoom records the same x shift for the view.
						transformMatrix.postTranslate(-(seriesLength - halfWidth),
								1);
						view.scrollOffsetPostZoom = -(seriesLength - halfWidth);
						view.transformPath(barPaths[0]);
						view.transformPath(barPaths[1]);
						barPaths[0].transform(transformMatrix);
						barPaths[1].transform(transformMatrix);
					}
				} else
				{
					// start pos should be equal with current scroll offset
					float seriesLength = view.currentScrollOffset
							- halfWidth;
					// Measured from the current scroll position: the distance from the view centre
					// is scaled by the same zoom ratio before the clip-rect check.
					seriesLength *= view.dataZoomScaleFactor
							/ view.dataCurrentZoomFactor;

					transformMatrix.reset();
					float startPositionOffset = seriesLength + halfWidth;

					if (startPositionOffset <= view.viewClipRect.left
							+ view.chartMarkingOffset)
							{
						transformMatrix.postTranslate(seriesLength + halfWidth - view.viewClipRect.left, 1);
						view.scrollOffsetPostZoom = halfWidth + seriesLength - view.viewClipRect.left;
						view.transformPath(barPaths[0]);
						view.transformPath(barPaths[1]);
						barPaths[0].transform(transformMatrix);
						barPaths[1].transform(transformMatrix);
					}
				}
			} else
			{
				// Without a zoom the paths only need mapping to the screen and shifting left by
				// the view's start offset.
				view.transformPath(barPaths[0]);
				view.transformPath(barPaths[1]);
				barPaths[0].offset(-(view.startPositionOffset), 0);
				barPaths[1].offset(-(view.startPositionOffset), 0);
			}
			// Cleared even when a zoom check above applied no transform in this call.
			firstDraw = false;
		}
	}

	/**
	 * Both paths are drawn only while the series is visible; their geometry is still kept up to
	 * date when it is not.
	 */
	protected void drawPaths(Canvas canvas)
	{
		
		if(mIsVisible)
		{
			canvas.drawPath(barPaths[0], mPaintArray[0]);
			canvas.drawPath(barPaths[1], mPaintArray[1]);
		}
	}
}
