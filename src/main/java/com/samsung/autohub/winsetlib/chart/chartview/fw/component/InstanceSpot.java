/*
 * Draws value markers for one series of an XY chart, as circles or as bitmaps centred on each data
 * point, and picks the bitmap by how far a point is from the chart's drag handler. Draw is the
 * entry point: it fetches the series' position entries, drops fake edge entries, and selects the x
 * position array and scroll offset for the series. It then fixes originOffset and passes the index
 * range to one of five private helpers, chosen by the series' drawing type and by whether a normal
 * image is set. Every helper computes x in one of three modes (zoomed, new data or default). It
 * gets y by passing (0, y) through the view's transformPointArray after setting useSeriesMatrix
 * and curSeriesId. getImage and isHandlerOverValueMarking read originOffset, so their results
 * depend on the most recent Draw call.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartXyChart;
import com.samsung.autohub.winsetlib.chart.chartview.fw.component.series.XySeriesComponents;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.renderer.SchartElementRenderer;

import java.util.ArrayList;

public class InstanceSpot extends BaseChartComponent {
    private static final Class<?> thisClass = InstanceSpot.class;

    protected float     mRadius;
    public static int USE_PATH_HIGHLIGHT = 0;

    //Spot Property
    Paint strokePaint = new Paint();
    /**
     * Index of the series this marker draws. Draw uses it to fetch the position entries and to
     * pick the series component at list index 3 + seriesId. It also chooses between the primary
     * array (series 0) and the secondary x position array, and every helper passes it as
     * curSeriesId before a y transform.
     */
    int seriesId;
	/**
	 * Set through setmVisible; when false, Draw paints nothing and still returns true.
	 */
	private boolean visible;
	private  int valueMarkingVisibleOption;
	private  int valueMarkingHandlerOverVisible;
	/**
	 * When null, Draw takes the circle, highlight or drawImages paths; when set, it takes the
	 * last-value paths, and getImage returns this bitmap for points away from the handler.
	 */
	private  Bitmap valueMarkingNormalImage;
	private  int valueMarkingNormalColor;
	private  Bitmap valueMarkingInRangeImage;
	private  int valueMarkingInRangeColor;
	private  int valueMarkingHandlerOverColor;
	private  Bitmap valueMarkingHandlerOverInRangeImage;
	/**
	 * Returned by getImage for points near the handler; getImage also reads its width in the
	 * distance test once the handler is enabled and a normal image is set.
	 */
	private  Bitmap valueMarkingHandlerOverOutRangeImage;
	private  int valueMarkingSelectedColor;
	private  Bitmap valueMarkingSelectedImage;
	/**
	 * Gates drawHighlightCircles: for drawing type 33 with no normal image, nothing is drawn
	 * unless this is true.
	 */
	private boolean candleCurveValueMarking;
	/**
	 * Horizontal shift from a value position to handler coordinates. Each Draw call recomputes it
	 * from the view's offsets, and getImage and isHandlerOverValueMarking read it.
	 */
	private float originOffset;

    /**
     * Only this constructor styles strokePaint (2 px green outline); the canvas-and-view
     * constructor leaves it with Paint defaults.
     */
    public InstanceSpot() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.GREEN);
    }

    public InstanceSpot(Canvas canvas, SchartChartBaseView view) {
        super(canvas, view);

    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }



	public void setmVisible(boolean visible) {
		this.visible = visible;
	}

	public int getValueMarkingVisibleOption() {
		return valueMarkingVisibleOption;
	}

	public void setValueMarkingVisibleOption(int valueMarkingVisibleOption) {
		this.valueMarkingVisibleOption = valueMarkingVisibleOption;
	}

	public int getValueMarkingHandlerOverVisible() {
		return valueMarkingHandlerOverVisible;
	}

	public void setValueMarkingHandlerOverVisible(
			int valueMarkingHandlerOverVisible) {
		this.valueMarkingHandlerOverVisible = valueMarkingHandlerOverVisible;
	}

	public Bitmap getValueMarkingNormalImage() {
		return valueMarkingNormalImage;
	}

	public void setValueMarkingNormalImage(Bitmap valueMarkingNormalImage) {
		this.valueMarkingNormalImage = valueMarkingNormalImage;
	}

	public int getValueMarkingNormalColor() {
		return valueMarkingNormalColor;
	}

	public void setValueMarkingNormalColor(int valueMarkingNormalColor) {
		this.valueMarkingNormalColor = valueMarkingNormalColor;
	}

	public Bitmap getValueMarkingInRangeImage() {
		return valueMarkingInRangeImage;
	}

	public void setValueMarkingInRangeImage(Bitmap valueMarkingInRangeImage) {
		this.valueMarkingInRangeImage = valueMarkingInRangeImage;
	}

	public int getValueMarkingInRangeColor() {
		return valueMarkingInRangeColor;
	}

	public void setValueMarkingInRangeColor(int valueMarkingInRangeColor) {
		this.valueMarkingInRangeColor = valueMarkingInRangeColor;
	}

	public int getValueMarkingHandlerOverColor() {
		return valueMarkingHandlerOverColor;
	}

	public void setValueMarkingHandlerOverColor(int valueMarkingHandlerOverColor) {
		this.valueMarkingHandlerOverColor = valueMarkingHandlerOverColor;
	}

	public Bitmap getValueMarkingHandlerOverInRangeImage() {
		return valueMarkingHandlerOverInRangeImage;
	}

	public void setValueMarkingHandlerOverInRangeImage(
			Bitmap valueMarkingHandlerOverInRangeImage) {
		this.valueMarkingHandlerOverInRangeImage = valueMarkingHandlerOverInRangeImage;
	}

	public Bitmap getValueMarkingHandlerOverOutRangeImage() {
		return valueMarkingHandlerOverOutRangeImage;
	}

	public void setValueMarkingHandlerOverOutRangeImage(
			Bitmap valueMarkingHandlerOverOutRangeImage) {
		this.valueMarkingHandlerOverOutRangeImage = valueMarkingHandlerOverOutRangeImage;
	}

	public int getValueMarkingSelectedColor() {
		return valueMarkingSelectedColor;
	}

	public void setValueMarkingSelectedColor(int valueMarkingSelectedColor) {
		this.valueMarkingSelectedColor = valueMarkingSelectedColor;
	}

	public Bitmap getValueMarkingSelectedImage() {
		return valueMarkingSelectedImage;
	}

	public void setValueMarkingSelectedImage(Bitmap valueMarkingSelectedImage) {
		this.valueMarkingSelectedImage = valueMarkingSelectedImage;
	}

	public boolean isCandleCurveValueMarking() {
		return candleCurveValueMarking;
	}

	public void setCandleCurveValueMarking(boolean candleCurveValueMarking) {
		this.candleCurveValueMarking = candleCurveValueMarking;
	}

	/**
     * draws an spot on the chart
     *
     * @see #Draw(Canvas, SchartChartBaseView)
     */
    private void drawCircles(int firstDataSeriesPosition, int lastDataSeriesPosition, Canvas canvas, SchartChartBaseView chartView, ArrayList<SeriesPositionDataEntry> sEntry) {
		// dx splits an entry's two y values sideways: value 0 is drawn at x - dx and value 1 at x
		// + dx. With xscale 20, dx is 3, so a point at x 100 gets circles at 97 and 103.
		float dx = 0.15f * chartView.xscale;
    	for ( int j = firstDataSeriesPosition ; j < lastDataSeriesPosition ; j++) {
        	for(int i = 0; i < 2; i++) {
        		float value = mValuePositions[j*2]; 
        		value = value + mCurrentScrollOffset;
        		if(i == 1) {
	       			 // Negating dx for the second value puts it on the other side of x; the flip
	       			 // after the inner loop restores the positive sign, so every entry starts the
	       			 // same way.
	       			 dx = -dx;
	       		 }        
        		// Zoomed mode: x is the zoom scroll offset plus the raw position, and
        		// mCurrentScrollOffset is not used.
        		if(chartView.isZoom){
        			float left = chartView.scrollOffsetPostZoom + mValuePositions[j*2];
        			if(chartView.isPositionVisible(left - dx)){
        			// Only index 1 of the transformed pair is read, so the x input of 0 does not
        			// affect the result.
        			float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(i)};
        			chartView.useSeriesMatrix = true;
        			chartView.curSeriesId = seriesId;
		      		chartView.transformPointArray(xy);         
        			canvas.drawCircle(left - dx, xy[1],8, mPaint);
        			}
        		}else if(chartView.newData) {
				// New-data mode: the scroll offset added above cancels out, so x is the raw
				// position minus startPositionOffset; position 300 with startPositionOffset 40
				// gives x 260.
				float left = value - (chartView.startPositionOffset + mCurrentScrollOffset);         
					if (chartView.isPositionVisible(left - dx)) {
						float[] xy = { 0,(float) sEntry.get(j).getGraphYValue(i) };
						chartView.useSeriesMatrix = true;
						chartView.curSeriesId = seriesId;
						chartView.transformPointArray(xy);
						canvas.drawCircle(left - dx, xy[1],8,mPaint);
					}

        		}else{	
        			// Default mode: x is the position plus the scroll offset, moved left by
        			// graphRegionOffsetLeft into the graph region.
        			if (chartView. isPositionVisible(value - dx-chartView.graphRegionOffsetLeft)) {
        	        	float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(i)};
        	      		chartView.useSeriesMatrix = true;
        	      		chartView.curSeriesId = seriesId;
        	      		chartView.transformPointArray(xy);         
						float yValue = xy[1];
						canvas.drawCircle(value - dx - chartView.graphRegionOffsetLeft, yValue, 8, mPaint);
					}
        		}
        	}
        	dx = -dx;
    	}
    }
    
    /**
     * Draws two gray circles of radius 5 per entry, at its last and second-to-last y values, so
     * each entry needs at least two y values. It sets mPaint to gray FILL_AND_STROKE and does not
     * restore it, so later draws that use mPaint keep that style.
     */
    private void drawHighlightCircles(int firstDataSeriesPosition, int lastDataSeriesPosition, Canvas canvas, SchartChartBaseView chartView, ArrayList<SeriesPositionDataEntry> sEntry) {
    	
    	float xLeft;
    	mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	mPaint.setColor(Color.GRAY);
    	for ( int j = firstDataSeriesPosition ; j < lastDataSeriesPosition ; j++) {
    		float dx = mValuePositions[j*2];
    		float left = dx + mCurrentScrollOffset;
    		if(chartView.isZoom){
    			xLeft = chartView.scrollOffsetPostZoom + mValuePositions[j*2];
    		}else if(chartView.newData) {
    			xLeft = left - (chartView.startPositionOffset + mCurrentScrollOffset);
    		}else{
    			xLeft = mValuePositions[j*2] + mCurrentScrollOffset - chartView.graphRegionOffsetLeft;
    		}
    		if(chartView.isPositionVisible(xLeft)){
	    		// YValueCount()-1 selects the last y value; xy2 below reads the one before it.
	    		float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
	            chartView.useSeriesMatrix = true;
	            chartView.curSeriesId = seriesId;
	            chartView.transformPointArray(xy);         
	            chartView.useSeriesMatrix = true;
	            chartView.curSeriesId = seriesId;
	            float[] xy2 = { 0, (float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount() - 2) };
				chartView.transformPointArray(xy2);
				float yValue1 = xy[1];
				float yValue2 = xy2[1];
				canvas.drawCircle(xLeft, yValue1, 5, mPaint);
				canvas.drawCircle(xLeft, yValue2, 5, mPaint);
    		}
        	
    	}
    }
    
    /**
     * Places bitmaps the same way drawCircles places circles: the first y value of an entry is
     * centred at x - dx, the second at x + dx, using whatever getImage returns. A value is skipped
     * when getImage returns null, and the visibility test checks the bitmap's left edge instead of
     * its centre.
     */
    private void drawImages(int firstDataSeriesPosition, int lastDataSeriesPosition, Canvas canvas, SchartChartBaseView chartView, ArrayList<SeriesPositionDataEntry> sEntry, SchartElementRenderer mRenderer) throws NullPointerException {
       	float dx = 0.15f * chartView.xscale;
    	for ( int j = firstDataSeriesPosition ; j < lastDataSeriesPosition ; j++) {
        	for(int i = 0; i < 2; i++) {
        		if(i == 1) {
	       			 dx = -dx;
	       		 }
        		
        		float value = mValuePositions[j*2]; 
        		value = value + mCurrentScrollOffset;

        		if(chartView.isZoom){
        			float left = chartView.scrollOffsetPostZoom + mValuePositions[j*2];
        			// getImage receives the zoomed x before dx is applied, so both of an entry's
        			// bitmaps are chosen by the same handler distance.
        			Bitmap mBitmap = getImage(chartView, mValuePositions, left);

        	      	if(mBitmap != null && chartView.isPositionVisible(left - dx -  mBitmap.getWidth()/2)){
        	      		float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(i)};
        	      		chartView.useSeriesMatrix = true;
        	      		chartView.curSeriesId = seriesId;
        	      		chartView.transformPointArray(xy);         
        				float yValue = xy[1];
        				mRenderer.drawPattern(canvas, mPaint, mBitmap, -1, left - dx - mBitmap.getWidth() / 2, yValue - mBitmap.getHeight() / 2);
        			}
        		}else if(chartView.newData){
        			float left = value - (chartView.startPositionOffset + mCurrentScrollOffset);	
        			Bitmap mBitmap = getImage(chartView, mValuePositions, left);
        			if(mBitmap != null && chartView.isPositionVisible(left - dx -  mBitmap.getWidth()/2)){
        				float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(i)};
        	      		chartView.useSeriesMatrix = true;
        	      		chartView.curSeriesId = seriesId;
        	      		chartView.transformPointArray(xy);         
        				float yValue = xy[1];
        				mRenderer.drawPattern(canvas, mPaint, mBitmap, -1, left - dx - mBitmap.getWidth() / 2, yValue - mBitmap.getHeight() / 2);
        			}
        			
        		}else{	
        			Bitmap mBitmap = getImage(chartView, mValuePositions, value);
        			if(mBitmap != null && chartView.isPositionVisible(value - dx -  mBitmap.getWidth()/2-chartView.graphRegionOffsetLeft)){
        				float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(i)};
        	      		chartView.useSeriesMatrix = true;
        	      		chartView.curSeriesId = seriesId;
        	      		chartView.transformPointArray(xy);         
        				float yValue = xy[1];
        				mRenderer.drawPattern(canvas, mPaint, mBitmap, -1, value - dx - mBitmap.getWidth() / 2 - chartView.graphRegionOffsetLeft, yValue - mBitmap.getHeight() / 2);
        			}
        		}
        	}
        	dx = -dx;
    	}
    }

    

    /**
     * Draws one radius-8 circle per entry at its last y value, at the entry's x with no sideways
     * dx. It uses the same three x modes as drawCircles.
     */
    private void drawCirclesAtLastValue(int firstDataSeriesPosition, int lastDataSeriesPosition, Canvas canvas, SchartChartBaseView chartView, ArrayList<SeriesPositionDataEntry> sEntry) {
    	for ( int j = firstDataSeriesPosition ; j < lastDataSeriesPosition ; j++) {
    		float dx = mValuePositions[j*2];
    		float left = dx + mCurrentScrollOffset;
    		if(chartView.isZoom){
    			
    			float xLeft = chartView.scrollOffsetPostZoom + mValuePositions[j*2];
    			
    				if(chartView.isPositionVisible(xLeft)){
	    			float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
	    			chartView.useSeriesMatrix = true;
	    			chartView.curSeriesId = seriesId;
	    			chartView.transformPointArray(xy);         
	    			float yValue = xy[1];
   			    	canvas.drawCircle(xLeft , yValue, 8,  mPaint);
    				}
        	    	
    		}else if(chartView.newData){
    			float xLeft = left - (chartView.startPositionOffset + mCurrentScrollOffset);
    			if(chartView.isPositionVisible(xLeft)){
    				float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
    				chartView.useSeriesMatrix = true;
    				chartView.curSeriesId = seriesId;
    				chartView.transformPointArray(xy);         
    				float yValue = xy[1];
			    	canvas.drawCircle(xLeft , yValue, 8,  mPaint);
				}
    		}else{
    			if(chartView.isPositionVisible(mValuePositions[j*2] + mCurrentScrollOffset- chartView.graphRegionOffsetLeft)){
	    			float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
	    			chartView.useSeriesMatrix = true;
	    			chartView.curSeriesId = seriesId;
	    			chartView.transformPointArray(xy);         
	    			float yValue = xy[1];
			    	canvas.drawCircle(mValuePositions[j*2] + mCurrentScrollOffset - chartView.graphRegionOffsetLeft, yValue, 8, mPaint);
    			}
    		}
        	
    	}
    }
    
    /**
     * Draws one bitmap per entry, centred on its last y value. The bitmap's width is read without
     * a null check, so whichever image getImage picks must be set. Draw calls this only when the
     * normal image is non-null.
     */
    private void drawImagesAtLastValue(int firstDataSeriesPosition, int lastDataSeriesPosition, Canvas canvas, SchartChartBaseView chartView, ArrayList<SeriesPositionDataEntry> sEntry, SchartElementRenderer mRenderer) {
    	for ( int j = firstDataSeriesPosition ; j < lastDataSeriesPosition ; j++) {
    		float dx = mValuePositions[j*2];
    		float left = dx + mCurrentScrollOffset;
    		if(chartView.isZoom){
    			float xLeft = chartView.scrollOffsetPostZoom + mValuePositions[j*2];
    			Bitmap mBitmap = getImage(chartView, mValuePositions, xLeft);
    			if(chartView.isPositionVisible(xLeft - mBitmap.getWidth()/2)){
    				float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
        			chartView.useSeriesMatrix = true;
        			chartView.curSeriesId = seriesId;
                   	chartView.transformPointArray(xy);         
        			float yValue = xy[1];
	    			mRenderer.drawPattern(canvas, mPaint, mBitmap, -1,   xLeft - mBitmap.getWidth()/2, yValue - mBitmap.getHeight()/2);
    			}


    		}else if(chartView.newData){
    			float xLeft = left - (chartView.startPositionOffset + mCurrentScrollOffset);
    			Bitmap mBitmap = getImage(chartView, mValuePositions, xLeft);
    			if(chartView.isPositionVisible(xLeft - mBitmap.getWidth()/2)){
    				float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
    				chartView.useSeriesMatrix = true;
    				chartView.curSeriesId = seriesId;
    				chartView.transformPointArray(xy);         
    				float yValue = xy[1];
	    			mRenderer.drawPattern(canvas, mPaint, mBitmap, -1,   xLeft - mBitmap.getWidth()/2, yValue - mBitmap.getHeight()/2);
    			}
    		}else{
    			Bitmap mBitmap = getImage(chartView, mValuePositions, mValuePositions[j*2] + mCurrentScrollOffset);
    			if(chartView.isPositionVisible(mValuePositions[j*2] + mCurrentScrollOffset - mBitmap.getWidth()/2-  chartView.graphRegionOffsetLeft)){
	    			float[] xy =  {0,(float) sEntry.get(j).getGraphYValue(sEntry.get(j).YValueCount()-1)};
	    			chartView.useSeriesMatrix = true;
	    			chartView.curSeriesId = seriesId;
	    			chartView.transformPointArray(xy);         
	    			float yValue = xy[1];
	    			mRenderer.drawPattern(canvas, mPaint, mBitmap, -1,   mValuePositions[j*2] + mCurrentScrollOffset - mBitmap.getWidth()/2-  chartView.graphRegionOffsetLeft, yValue - mBitmap.getHeight()/2);
    			}
    		}
    	}
    }
   
    /**
     * draws an spot on the chart
     *
     * @see BaseChartComponent#Draw(Canvas, SchartChartBaseView)
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView chartView) {
       // Together with lastDataSeriesPosition, forms the half-open index range [first, last) that
       // every helper loops over.
       int firstDataSeriesPosition = 0;
       if (visible) {
        	SchartElementRenderer mRenderer = chartView.getRenderer();
        	SeriesPositionManager mSeriesPositionManager =   chartView.getSeriesPositionManager();
    		SchartXyChart xyChart = (SchartXyChart) chartView.getChart();
    		// The series component is read from list index 3 + seriesId and cast without a check,
    		// so the chart's component list must hold an XySeriesComponents there. Its base
    		// graph's drawing type selects the helper below.
    		XySeriesComponents xySeriesComponents = (XySeriesComponents) xyChart.getComponentList().get(3+seriesId);
			int graphType = xySeriesComponents.GetBaseGraph().GetDrawingType();
        	ArrayList<SeriesPositionDataEntry> sEntry = mSeriesPositionManager.getSeriesPositionDataEntries(seriesId);
	    	// This is the only false result: the series has no position entries. An invisible spot
	    	// still returns true.
	    	if(sEntry == null  || sEntry.size() == 0)
	    		return false;  
	        	// Fake edge values are dropped from the range. With 10 entries and only the left
	        	// flag, j runs 1..9. With both flags, j runs 1..8. Only the first mdata element's
	        	// flags are read.
	        	int lastDataSeriesPosition = sEntry.size();
	        	// mdata is consulted only when non-empty; with no mdata, the full entry range is
	        	// drawn.
	        	if(mSeriesPositionManager.mdata.size() != 0){
	        		if(mSeriesPositionManager.mdata.get(0).mrightFakeValue) --lastDataSeriesPosition;
	        		if(mSeriesPositionManager.mdata.get(0).mleftFakeValue) {
	        			++firstDataSeriesPosition;
	        		}
	        	}
    			// Series 0 reads the primary x positions with the plain scroll offset. Any other
    			// series reads valuePositions and adds currentOffsetDelta to the offset. Both
    			// fields must be set before the helpers run, because every helper reads them.
    			if(seriesId ==  0){
    				mValuePositions = chartView.primaryValuePositions;
    				mCurrentScrollOffset = chartView.currentScrollOffset;
    			}else{
    				mValuePositions = chartView.valuePositions;
    				mCurrentScrollOffset = chartView.currentScrollOffset + chartView.currentOffsetDelta;
    			}
                // A scrolled series uses -graphRegionOffsetLeft and an unscrolled one uses
                // -startPositionOffset; scroll 0 with startPositionOffset 40 gives -40. This must
                // happen before the helpers, because the image helpers call getImage, which reads
                // originOffset.
                if(mCurrentScrollOffset != 0){
                	originOffset = -chartView.graphRegionOffsetLeft;
                }else{
                	originOffset = -chartView.startPositionOffset;
                }
    			// Whether a normal image is set chooses between the two-value paths and the
    			// last-value paths. In both, drawing type 30 means circles instead of images.
    			if(valueMarkingNormalImage == null) {
        			if(graphType ==  30){
        				drawCircles(firstDataSeriesPosition, lastDataSeriesPosition, canvas,  chartView, sEntry);
        			}else if(graphType ==  33){
        				if(candleCurveValueMarking){
        					drawHighlightCircles(firstDataSeriesPosition, lastDataSeriesPosition,canvas, chartView, sEntry);
        				}
        			}else{
        				drawImages(firstDataSeriesPosition, lastDataSeriesPosition,canvas, chartView,sEntry,mRenderer);
        			}
    			}else{
    				if(graphType ==  30){
        				drawCirclesAtLastValue(firstDataSeriesPosition, lastDataSeriesPosition,canvas, chartView, sEntry);
        			}else{
        				drawImagesAtLastValue(firstDataSeriesPosition, lastDataSeriesPosition,canvas, chartView,sEntry,mRenderer);
        			}
    			}
         
        }
        return true;
    }

    //------------------------------------------- GETTERS---------------------------------------------------
    @Override
    public int GetDrawingType() {
        return mDrawingType;
    }



    public void SetRadius(float radiusImg) {
        this.mRadius = radiusImg;
    }
	
   /**
    * Reports whether the handler is within 8 px of any value position. Each even slot is shifted
    * by originOffset and by the view's currentScrollOffset, not by the per-series offset Draw
    * uses. For example, position 100 with originOffset -20 and scroll 0 maps to 80, so a handler
    * at 85 counts as over it. An empty array gives false.
    */
   public boolean isHandlerOverValueMarking(SchartChartBaseView chartView, float ValuePositions[]) {
    	float LocAt =  chartView.getHandlerPosition();
    	float LocFrom = 0;
    	float mValueMarkingRadius = 8 ;
   	    boolean valueLoc = false;
        for ( int i = 0 ; i < ValuePositions.length; i = i+2 ) {
            LocFrom = ValuePositions[i];
            LocFrom = LocFrom + originOffset + chartView.currentScrollOffset;
            if(Math.abs(LocAt -LocFrom) <= mValueMarkingRadius){
            	valueLoc = true;
            	break;
            }
        }
    	return valueLoc;
    }
   
   /**
    * Returns the normal image unless three things hold: the handler is enabled, a normal image
    * exists, and the handler is within half the wider of the two images' widths of posX +
    * originOffset. In that case it returns the handler-over out-of-range image. With widths 40 and
    * 60, a distance of 50 gives the normal image and a distance of 25 gives the out-of-range one.
    * A null normal image is returned as null.
    */
   public Bitmap getImage(SchartChartBaseView chartView, float ValuePositions[], float posX){
		Bitmap mBitmap = null;
		// Java's && binds tighter than ||, so the two distance tests form one clause: the normal
		// image wins only when the handler is farther than both half-widths. If the first test
		// fails, the out-of-range width is not read.
		if(!chartView.handlerEnable || valueMarkingNormalImage == null || Math.abs(chartView.getHandlerPosition() - posX - originOffset) > valueMarkingNormalImage.getWidth()/2.0f && Math.abs(chartView.getHandlerPosition() -posX - originOffset ) > valueMarkingHandlerOverOutRangeImage.getWidth()/2.0f){
            mBitmap = valueMarkingNormalImage;
       }else{
    	    mBitmap = valueMarkingHandlerOverOutRangeImage;
       }
		return mBitmap;
	}
   
}
