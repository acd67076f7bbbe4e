/*
 * Draws a marker bitmap above each data point of one series. Draw looks up the series' position
 * entries by mEventIconId and trims the range for fake edge values. updateValuePositions then
 * picks the x position array and scroll offset that drawEventIcons uses. drawEventIcons places
 * each icon horizontally from the chosen x array and vertically from the entry's last Y value
 * after transformPointArray. It draws an icon only if the chart view reports its left edge
 * visible, and only the first bitmap in mBitmapList is drawn.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionDataEntry;
import com.samsung.autohub.winsetlib.chart.chartview.fw.data.SeriesPositionManager;
import com.samsung.autohub.winsetlib.chart.chartview.fw.renderer.SchartElementRenderer;

import java.util.ArrayList;

public class EventIcon extends BaseChartComponent {

    /**
     * Used as the series id, both for the position lookup and for choosing between the primary and
     * the other position array.
     */
    protected int mEventIconId;

    /**
     * Offsets added to the icon position: X moves it right and Y moves it up.
     */
    protected float mOffsetX = 0.0F;

    protected float mOffsetY = 0.0F;

    /**
     * Starts false, so nothing is drawn until setEventIconVisible(true) is called.
     */
    protected boolean mVisible;

    /**
     * Only element 0 is drawn; when the list is null, Draw draws no icons but still returns true.
     */
    protected ArrayList<Bitmap> mBitmapList = null;

    protected boolean mScalable = false;

    private Paint fillPaint = new Paint();

    public boolean isVisible() {
        return mVisible;
    }

    public void setEventIconVisible(boolean visible) {
        mVisible = visible;
    }

    public int getSeriesId() {
        return mEventIconId;
    }

    public void setSeriesId(int seriesId) {
        this.mEventIconId = seriesId;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        this.mOffsetX = offsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        this.mOffsetY = offsetY;
    }

    public void setBitmapList() {

    }

    public ArrayList<Bitmap> getEventIconBitmapList() {
        return mBitmapList;
    }

    public void setEventIconBitmapList(ArrayList<Bitmap> imageList) {
        this.mBitmapList = imageList;

    }

    public boolean getScalable() {
        return mScalable;
    }

    public void setScalable(boolean scalable) {
        this.mScalable = scalable;

    }

    /**
     * Only this constructor sets fillPaint's style; the other constructor leaves the Paint
     * default.
     */
    public EventIcon() {
        super();

        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    public EventIcon(Canvas canvas, SchartChartBaseView view) {
        super(canvas, view);
    }

    /**
     * Function to Draw the Elements
     */
    @Override
    public boolean Draw(Canvas canvas, SchartChartBaseView mChartView) {
        // A hidden icon counts as handled, while a missing or empty series returns false.
        if (!mVisible) {
            return true;
        }
        SeriesPositionManager spm = mChartView.getSeriesPositionManager();
        ArrayList<SeriesPositionDataEntry> seriesBucket = spm.getSeriesPositionDataEntries(mEventIconId);
        if ((seriesBucket == null) || (seriesBucket.size() == 0)) {
            return false;
        }
        int valueCount = seriesBucket.size();
        int newPosition = 0;

        // Flags are read from the first data set, which must exist. A right fake value lowers the
        // end by one; a left fake value moves the start to 1. With 10 entries and both flags,
        // start is 1 and end is 9, so indices 1 to 8 are drawn.
        if (spm.mdata.get(0).mrightFakeValue) {
            valueCount--;
        }
        if (spm.mdata.get(0).mleftFakeValue) {
            newPosition = 1;
        }
        // Must run before drawing so that mValuePositions and mCurrentScrollOffset match this
        // series.
        this.updateValuePositions(mChartView);
        drawEventIcons(canvas, mChartView.getRenderer(), mChartView, newPosition, valueCount, seriesBucket);

        return true;
    }

    private void drawEventIcons(Canvas canvas, SchartElementRenderer renderer, SchartChartBaseView mChartView,
        int start, int end, ArrayList<SeriesPositionDataEntry> seriesBucket) {
        float px = 0.0f;
        float py = 0.0f;

        if (mBitmapList != null) {
            for (int i = start; i < end; i++) {

                // The scroll offset shifts the stored x of value i into view coordinates.
                px = mValuePositions[i * 2] + mCurrentScrollOffset;
                // left edge of the icon, used for the visibility test
                float iconLeft = px - mBitmapList.get(0).getWidth() / 2 + this.getOffsetX() - mChartView.graphRegionOffsetLeft;
                // Zoom takes precedence over newData. Zoomed x uses scrollOffsetPostZoom in place
                // of the normal scroll offset. With newData, the scroll offset is removed again
                // and startPositionOffset subtracted, so px = x - startPositionOffset; for
                // example, x 300 with scroll 50 and start offset 20 gives 280. In both cases
                // iconLeft drops the graphRegionOffsetLeft term.
                if (mChartView.isZoom) {
                    px = mChartView.scrollOffsetPostZoom + mValuePositions[i * 2];

                    iconLeft = px - mBitmapList.get(0).getWidth()/ 2 + this.getOffsetX();
                } else if (mChartView.newData) {
                    px = px - (mChartView.startPositionOffset + mCurrentScrollOffset);
                    iconLeft = px - mBitmapList.get(0).getWidth()/ 2 + this.getOffsetX();
                }

                if (mChartView.isPositionVisible(iconLeft)) {
                    // Y comes from the entry's last graph Y value, mapped into view coordinates;
                    // the x slot of pt is only a placeholder.
                    float[] pt = {0.0f, (float)seriesBucket.get(i).getGraphYValue(seriesBucket.get(i).YValueCount() - 1)};

                    mChartView.transformPointArray(pt);
                    py = pt[1];
                    // The icon is centred on px plus offsetX, shifted left by
                    // graphRegionOffsetLeft, and its centre is raised by offsetY plus 15 dp above
                    // the point.
                    renderer.drawPattern(canvas, this.fillPaint, mBitmapList.get(0), -1, (px - mBitmapList.get(0)
                        .getWidth()/ 2 + this.getOffsetX()) - mChartView.graphRegionOffsetLeft, py - mBitmapList.get(0)
                        .getHeight()/ 2 - this.getOffsetY() - Utils.convertDpToPixel(15, mChartView.getContext()));
                }
            }

        }
    }

    /**
     * Series 0 reads the primary positions with the plain scroll offset; any other id reads
     * valuePositions with currentOffsetDelta added.
     */
    private void updateValuePositions(SchartChartBaseView mChartView) {
        if (mEventIconId == 0) {
            mValuePositions = mChartView.primaryValuePositions;
            mCurrentScrollOffset = mChartView.currentScrollOffset;
        } else {
            mValuePositions = mChartView.valuePositions;
            mCurrentScrollOffset = mChartView.currentScrollOffset + mChartView.currentOffsetDelta;
        }
    }

}
