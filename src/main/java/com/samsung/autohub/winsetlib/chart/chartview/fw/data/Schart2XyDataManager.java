/*
 * Builds the in-memory window of XY chart data around the visible range. init sets the display
 * start, marking grid and range, and each makeInternalData call then rebuilds the window: the
 * initial load is type 1, a scroll left type 2 and a scroll right type 3. Each build widens the
 * display by a zoom-dependent buffer on both sides, trims that buffer to any scroll limits, and
 * copies every series' points in the window into internal series, adding interpolated edge points
 * for line-like types. After the build, the series' data listeners are asked for more data when
 * the loaded points do not reach past the next window. The window edges, the scroll limits, the
 * zoom ratio and a per-series request flag are state that all builds share; month, week and day
 * intervals step through TimeChartUtils, while other intervals use plain arithmetic.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.data;

import com.samsung.autohub.winsetlib.chart.chartview.api.chart.BaseChartView;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartData;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartSeries;
import com.samsung.autohub.winsetlib.chart.chartview.api.data.ChartTimeRangeData;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.Utils;
import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class Schart2XyDataManager extends Schart2BaseDataManager {
    private static final Class<?> LOG_TAG = BaseChartView.class;

    // display start time
    private double displayStartTime;
    /**
     * Time of the first marking; scroll builds move it along with the display by markingOffset.
     */
    private double markingStartData;
    /**
     * Spacing between marks; the month, week and day values switch the range math over to
     * TimeChartUtils.
     */
    private double markingInterval;
    /**
     * Length of the visible span; for calendar intervals each build derives it again from
     * markingCount.
     */
    private double displayRange;

    // For in-memory
    protected double mStartDataInWholeRange = 0.0;
    /**
     * Buffered window edges around the display; every build recomputes them, and scroll limits may
     * pull them in.
     */
    protected double mEndDataInWholeRange= 0.0;
    /**
     * Widens the buffered window; read through the zoom factor formula on every build.
     */
    protected float mZoomOutRatio = 1.0f;
    /**
     * Floor for the zoom factor, and the divisor that halves it in the dataCount formulas.
     */
    private static final float MIN_ZOOM_FACTOR = 2.0f;

    // For scroll range
    private double scrollDataFrom = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE marks a scroll limit as unset; the builds treat any value within 1e-8 of it
     * as unset.
     */
    private double scrollDataTo = Double.MIN_VALUE;

    /**
     * Distance from the display start to the first mark, captured on the initial build and reused
     * on every scroll.
     */
    private double markingOffset = 0.0;
    /**
     * Number of whole marking intervals in the display, set by init.
     */
    private int markingCount = 0;
    /**
     * -1 until a listener check fires a request; after that, the threshold time that triggered the
     * last request on that side.
     */
    private double leftRecommendTime = -1.0;
    private double rightRecommendTime = -1.0;

    /**
     * Bundles one listener request. firstValue carries the series' first or last x, and
     * secondValue carries the last x only for type 1.
     */
    protected static class DataListenerCall {
        int callType; // 1 : all 2 : left 3 : right
        ChartSeries series = null;
        Schart2InternalDataSeries internalSeries = null;
        double firstValue;
        double secondValue;
        public DataListenerCall(int callType, ChartSeries series, Schart2InternalDataSeries internalSeries, double firstValue, double secondValue) {
            this.callType = callType;
            this.series = series;
            this.internalSeries = internalSeries;
            this.firstValue = firstValue;
            this.secondValue = secondValue;
        }

        /**
         * Fires the chosen callback on the series' data listener, then clears the request flag on
         * the internal series. Every caller in this file sets the flag back to true right after
         * this returns, so the flag ends true and later checks skip the series. A callType other
         * than 1, 2 or 3 does nothing.
         */
        public void callListener() {
            if (callType == 2) { // left
                series.getDataListener().onLeftDataExpand(firstValue);
                internalSeries.setCallDataListener(false); // Init, When receive data, called set true..
            } else if (callType == 3) { // right
                series.getDataListener().onRightDataExpand(firstValue);
                internalSeries.setCallDataListener(false);
            } else if (callType == 1) { // all
                series.getDataListener().onAllDataExpand(firstValue, secondValue);
                internalSeries.setCallDataListener(false);
            }
        }
    }


    /**
     * Replaces the base class's internal data with an XY one, because the build methods cast
     * mCurInternalData to Schart2XyInternalData.
     */
    public Schart2XyDataManager() {
        super();
        mCurInternalData = new Schart2XyInternalData();
    }

    /**
     * Must run before the first build. markingCount is the whole number of intervals in initRange,
     * truncated: a 7.5-day range with a one-day interval gives 7. For month, week and day
     * intervals, displayRange is recomputed through TimeChartUtils from markingCount intervals
     * after initDataTime, so it can differ from initRange; any other interval keeps initRange as
     * given.
     */
    public void init(double initDataTime, double startMarkingData, double intervalData, double initRange) {
        this.displayStartTime = initDataTime;
        this.markingStartData = startMarkingData;
        this.markingInterval = intervalData;
        this.markingCount = (int) (initRange / intervalData);

        if (isNonCalendarInterval()) {
            this.displayRange = initRange;
        } else {
            this.displayRange = TimeChartUtils.getMultiplyEpochTime(initDataTime, intervalData, this.markingCount) - this.displayStartTime;
        }

        this.mMakeType = 1;
    }

    // month (30 days), week and day intervals in milliseconds are calendar based
    private boolean isNonCalendarInterval() {
        // The comparison is exact, so an interval that differs by even one millisecond takes the
        // arithmetic path.
        return (this.markingInterval != 2.592E09 && this.markingInterval != 6.048E08 && this.markingInterval != 8.64E07);
    }

    public double getScrollDataFrom() {
        return scrollDataFrom;
    }

    /**
     * Sets the left scroll limit that the next build applies. For the month interval it checks
     * whether the time falls at midnight on the first day of a month in the default time zone; the
     * check result goes into the log, and the value is stored either way.
     */
    public void setScrollDataFrom(double scrollDataFrom) {
        boolean correctscrollDataFrom = true;
        LOG.i(LOG_TAG, "(Chart Init) scrollDataFrom : " + new Date((long) scrollDataFrom).toString());
        if(this.markingInterval != 2.592E09){
            LOG.i(LOG_TAG, "(Chart Init) scrollDataFrom : " + new Date((long) scrollDataFrom).toString());
        }else {
            Date date = new Date((long) scrollDataFrom);
            if(date.getDate() != 1 || date.getHours() != 0 || date.getMinutes() != 0 || date.getSeconds() != 0){
                correctscrollDataFrom = false;
            }
            LOG.i(LOG_TAG, "(Chart Init) scrollDataFrom : " + new Date((long) scrollDataFrom).toString()
                    + " / correctscrollDataFrom : " + correctscrollDataFrom);
        }

        this.scrollDataFrom = scrollDataFrom;
    }

    public double getScrollDataTo() {
        return scrollDataTo;
    }

    /**
     * Right-limit counterpart of setScrollDataFrom, with the same month check and logging.
     */
    public void setScrollDataTo(double scrollDataTo) {
        boolean correctScrollDataTo = true;
        LOG.i(LOG_TAG, "(Chart Init) setScrollDataTo : " + new Date((long) scrollDataTo).toString());
        if(this.markingInterval != 2.592E09){
            LOG.i(LOG_TAG, "(Chart Init) setScrollDataTo : " + new Date((long) scrollDataTo).toString());
        }else {
            Date date = new Date((long) scrollDataTo);
            if(date.getDate() != 1 || date.getHours() != 0 || date.getMinutes() != 0 || date.getSeconds() != 0){
                correctScrollDataTo = false;
            }
            LOG.i(LOG_TAG, "(Chart Init) setScrollDataTo : " + new Date((long) scrollDataTo).toString()
                    + " / correctScrollDataTo : " + correctScrollDataTo);
        }

        this.scrollDataTo = scrollDataTo;
    }

    /**
     * Takes effect on the next build. A ratio below 2 gives a zoom factor of 2, and a larger ratio
     * r gives 2r - 1, which widens the buffer on each side.
     */
    public void setZoomRatio(float zoomOutRatio) {
        this.mZoomOutRatio = zoomOutRatio;
    }

    @Override
    protected boolean makeInternalData(int type) {

        boolean bChanged = false;

        if (mCurInternalData == null) {
            Utils.utilLog(getClass(), "Graph", Utils.ELogLevel.EERR, "Variable mCurInternalData is null.");
        } else {

            mCurInternalData.clearInternalData();

            switch (type) {
                case 1: // initial data
                    bChanged = makeInitialInternalData();
                    checkFirstDataAndLastDataExistingDataInNextInternalData();
                    break;
                case 2: // scroll left
                    // Scrolling left turns the old left edge of the buffer into the new display
                    // start, so the view moves back by one buffer width.
                    bChanged = makeScrollInternalData(mStartDataInWholeRange);

                    float zoomFactor = (mZoomOutRatio < MIN_ZOOM_FACTOR) ? MIN_ZOOM_FACTOR : MIN_ZOOM_FACTOR * mZoomOutRatio - 1;
                    int dataCount = (int) (markingCount * zoomFactor / MIN_ZOOM_FACTOR);

                    // Read after the rebuild, so this is the new window's left edge. The request
                    // threshold lies dataCount intervals further left: markingCount 7 with ratio 1
                    // gives dataCount 7, so the threshold is 7 intervals before the new edge.
                    double nextLeftStartTime = mStartDataInWholeRange;
                    final double nextStartTime = TimeChartUtils.getMultiplyEpochTime(nextLeftStartTime, markingInterval, -dataCount);
                    final double nextEndTime = TimeChartUtils.getMultiplyEpochTime(nextLeftStartTime, markingInterval, (dataCount + markingCount));

                    checkFirstDataExistingDataInNextInternalData(nextStartTime, nextEndTime);

                    mMakeType = 1;

                    break;
                case 3: // scroll right
                    // The new display start is markingCount intervals before the old right edge,
                    // so the old buffer end becomes the new display end.
                    bChanged = makeScrollInternalData(TimeChartUtils.getMultiplyEpochTime(mEndDataInWholeRange, markingInterval, -markingCount));

                    zoomFactor = (mZoomOutRatio < MIN_ZOOM_FACTOR) ? MIN_ZOOM_FACTOR : MIN_ZOOM_FACTOR * mZoomOutRatio - 1;
                    dataCount = (int) (markingCount * zoomFactor / MIN_ZOOM_FACTOR);
                    // Also read after the rebuild. The threshold steps back dataCount intervals
                    // from the new right edge and then forward dataCount + markingCount intervals;
                    // the check compares only this end value.
                    double nextRightEndTime = TimeChartUtils.getMultiplyEpochTime(mEndDataInWholeRange, markingInterval, -dataCount);
                    final double nextRightStartTime = TimeChartUtils.getMultiplyEpochTime(nextRightEndTime, markingInterval, -dataCount);
                    final double nextRightEndTime2 = TimeChartUtils.getMultiplyEpochTime(nextRightEndTime, markingInterval, (dataCount + markingCount));

                    checkLastDataExistingDataInNextInternalData(nextRightStartTime, nextRightEndTime2);

                    mMakeType = 1;
                    break;
                default:
                    break;
            }
        }

        return bChanged;
    }

    /**
     * Runs after the initial build. It considers each internal series whose source series has a
     * data listener and no outstanding request. A left request fires when the first loaded x is at
     * or after a threshold dataCount intervals before the window start. A right request fires when
     * the last loaded x is at or before a threshold reached by stepping the window end back
     * dataCount intervals and then forward dataCount + markingCount. The thresholds are recorded
     * as recommend times, and the method always returns false.
     */
    public boolean checkFirstDataAndLastDataExistingDataInNextInternalData() {

        float zoomFactor = (mZoomOutRatio < MIN_ZOOM_FACTOR) ? MIN_ZOOM_FACTOR : MIN_ZOOM_FACTOR * mZoomOutRatio - 1;
        // The 2.0f literal matches MIN_ZOOM_FACTOR. For example, markingCount 7 with ratio 3 gives
        // zoom factor 5 and dataCount (int) 17.5 = 17.
        int dataCount = (int) (markingCount * zoomFactor / 2.0f);

        double nextLeftStartTimeByTime = mStartDataInWholeRange;
        double nextLeftEndTimeByTime = mEndDataInWholeRange;
        nextLeftEndTimeByTime = TimeChartUtils.getMultiplyEpochTime(nextLeftEndTimeByTime, markingInterval, -dataCount);

        final double nextStartTimeByTime = TimeChartUtils.getMultiplyEpochTime(nextLeftStartTimeByTime, markingInterval, -dataCount);
        final double nextEndTimeByTime = TimeChartUtils.getMultiplyEpochTime(nextLeftEndTimeByTime, markingInterval, (dataCount + markingCount));

        Vector<Schart2InternalDataSeries> internalSeries = mCurInternalData.getDatas();
        for( int internalIndex = 0; internalIndex < internalSeries.size(); internalIndex++) {
            Schart2InternalDataSeries internalSeriesTemp = internalSeries.get(internalIndex);
            String id = internalSeriesTemp.getId();
            ChartSeries serverSeries = mDataSet.get(id);

            // A series without a listener is skipped, and so is a null lookup in mDataSet.
            if( serverSeries != null && serverSeries.getDataListener() != null) {
                boolean leftCall = false;
                boolean rightCall = false;
                double startValue = serverSeries.getData(0).getX();
                double endValue = serverSeries.getData(serverSeries.getList().size() - 1).getX();

                // The left side needs data when the loaded points start at or after the threshold,
                // so they do not reach back past it.
                if( !internalSeriesTemp.getCallDataListener() && startValue >= nextStartTimeByTime) {
                    leftCall = true;
                    leftRecommendTime = nextStartTimeByTime;
                }

                if( !internalSeriesTemp.getCallDataListener() && endValue <= nextEndTimeByTime) {
                    rightCall = true;
                    rightRecommendTime = nextEndTimeByTime;
                }

                // A series that needs both sides gets one type 1 call carrying its first and last
                // x, instead of two separate calls.
                if( leftCall && rightCall) {
                    DataListenerCall call = new DataListenerCall(1, serverSeries, internalSeriesTemp, startValue, endValue);
                    call.callListener();
                    internalSeriesTemp.setCallDataListener(true);
                } else if( leftCall) {
                    DataListenerCall call = new DataListenerCall(2, serverSeries, internalSeriesTemp, startValue, 0);
                    call.callListener();
                    internalSeriesTemp.setCallDataListener(true);
                } else if( rightCall) {
                    DataListenerCall call = new DataListenerCall(3, serverSeries, internalSeriesTemp, endValue, 0);
                    call.callListener();
                    internalSeriesTemp.setCallDataListener(true);
                }
            }
        }

        return false;
    }

    /**
     * Left-only check used after a scroll left. It fires a type 2 request for the first qualifying
     * series and returns true at once, so at most one series is asked per call; false means no
     * series qualified.
     */
    protected boolean checkFirstDataExistingDataInNextInternalData(double nextStartTime, double nextEndTime) {
        Vector<Schart2InternalDataSeries> internalSeries = mCurInternalData.getDatas();
        boolean bResult = false;

        for( int internalIndex = 0; internalIndex < internalSeries.size(); internalIndex++) {
            Schart2InternalDataSeries internalSeriesTemp = internalSeries.get(internalIndex);
            String id = internalSeriesTemp.getId();
            ChartSeries serverSeries = mDataSet.get(id);

            if( serverSeries != null && serverSeries.getDataListener() != null) {
                double startValue = serverSeries.getData(0).getX();

                if( !internalSeriesTemp.getCallDataListener() && startValue >= nextStartTime) {
                    leftRecommendTime = nextStartTime;
                    DataListenerCall call = new DataListenerCall(2, serverSeries, internalSeriesTemp, startValue, 0);
                    call.callListener();
                    internalSeriesTemp.setCallDataListener(true);

                    return true; // one chart series call..
                }
            }
        }
        return bResult;
    }

    /**
     * Right-only check used after a scroll right. It compares each series' last x with the end
     * threshold, fires at most one type 3 request and returns true when it does; otherwise it
     * returns false.
     */
    protected boolean checkLastDataExistingDataInNextInternalData(double nextRightStartTimeByTime, double nextRightEndTimeByTime) {
        Vector<Schart2InternalDataSeries> internalSeries = mCurInternalData.getDatas();
        boolean bResult = false;

        for( int internalIndex = 0; internalIndex < internalSeries.size(); internalIndex++) {
            Schart2InternalDataSeries internalSeriesTemp = internalSeries.get(internalIndex);
            String id = internalSeriesTemp.getId();
            ChartSeries serverSeries = mDataSet.get(id);

            if( serverSeries != null && serverSeries.getDataListener() != null) {
                double endValue = serverSeries.getData(serverSeries.getList().size() - 1).getX();

                if( !internalSeriesTemp.getCallDataListener() && endValue <= nextRightEndTimeByTime) {
                    rightRecommendTime = nextRightEndTimeByTime;
                    DataListenerCall call = new DataListenerCall(3, serverSeries, internalSeriesTemp, endValue, 0);
                    call.callListener();
                    internalSeriesTemp.setCallDataListener(true);

                    return true; // one chart series call..
                }
            }
        }
        return bResult;
    }

    /**
     * Builds the first window around displayStartTime. The arithmetic branch gives each side
     * displayRange * zoomFactor / 2: display start 1000, range 100 and ratio 1 give a window from
     * 900 to 1200. The calendar branch instead steps dataCount intervals each way from the display
     * through TimeChartUtils and derives displayRange again. Always returns true.
     */
    private boolean makeInitialInternalData() {
        float zoomFactor = (mZoomOutRatio < MIN_ZOOM_FACTOR) ? MIN_ZOOM_FACTOR : MIN_ZOOM_FACTOR * mZoomOutRatio - 1;
        int dataCount = (int) (markingCount * zoomFactor / MIN_ZOOM_FACTOR);

        if (isNonCalendarInterval()) {
            mStartDataInWholeRange = displayStartTime - ((displayRange * zoomFactor) / MIN_ZOOM_FACTOR);
            mEndDataInWholeRange = displayStartTime + displayRange + ((displayRange * zoomFactor) / MIN_ZOOM_FACTOR);
        } else {
            this.displayRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, markingCount) - this.displayStartTime;
            mStartDataInWholeRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, -dataCount);
            mEndDataInWholeRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, (dataCount + markingCount));
        }

        // Saved so that scroll builds can keep the first mark at the same distance from the new
        // display start.
        this.markingOffset = this.markingStartData - this.displayStartTime;

        Schart2XyInternalData internalData = (Schart2XyInternalData) mCurInternalData;
        // Cleared before the limit checks, so end-of-data flags from an earlier window do not
        // carry over.
        internalData.mRightEndOfData = false;
        internalData.mLeftEndOfData = false;

        // check valid scroll range
        if( Math.abs(scrollDataTo - Double.MIN_VALUE) > 0.00000001) {
            // A right limit between the display end and the window end trims the window there:
            // with display 1000–1100, window end 1200 and limit 1150, the window ends at 1150. A
            // limit inside the display is moved up to the display end, which also rewrites
            // scrollDataTo. Both cases flag the right end of data. A limit before the display or
            // past the window changes nothing.
            if( scrollDataTo >= (displayStartTime + displayRange) && scrollDataTo <= mEndDataInWholeRange) {
                mEndDataInWholeRange = scrollDataTo;
                internalData.setRightEndOfData(true);
            }

            if( scrollDataTo >= displayStartTime && scrollDataTo <= (displayStartTime + displayRange)) {
                scrollDataTo = displayStartTime + displayRange;
                mEndDataInWholeRange = displayStartTime + displayRange;
                internalData.setRightEndOfData(true);
            }
        }

        if( Math.abs(scrollDataFrom - Double.MIN_VALUE) > 0.00000001) {
            // Mirrors the right side. A left limit between the window start and the display start
            // becomes the window start, and a limit inside the display is moved to the display
            // start and stored back into scrollDataFrom; both flag the left end of data.
            if( scrollDataFrom >= mStartDataInWholeRange && scrollDataFrom <= displayStartTime) {
                mStartDataInWholeRange = scrollDataFrom;
                internalData.setLeftEndOfData(true);
            }

            if( scrollDataFrom >= displayStartTime && scrollDataFrom <= (displayStartTime + displayRange)) {
                scrollDataFrom = displayStartTime;
                mStartDataInWholeRange = displayStartTime;
                internalData.setLeftEndOfData(true);
            }
        }

        LOG.i(LOG_TAG, "makeInternalSeries - init : mStartDataInWholeRange(after check scroll range) : "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mStartDataInWholeRange)).toString());
        LOG.i(LOG_TAG, "makeInternalSeries - init : mEndDataInWholeRange(after check scroll range) : "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mEndDataInWholeRange)).toString());

        internalData.mDirty = true;
        internalData.setInternalDataType(mDataType);

        internalData.setStartDataInDisplay(displayStartTime);

        internalData.setEndDataInDisplay(displayStartTime + displayRange);
        // The window bounds must be stored before the series are built, because
        // buildInternalSeries reads them back from the internal data to place the interpolated
        // edge points.
        internalData.setStartDataInWholeInternalData(mStartDataInWholeRange);
        internalData.setEndDataInWholeInternalData(mEndDataInWholeRange);
        internalData.setStartMarkingData(markingStartData);
        internalData.setMarkingDataInterval(markingInterval);

        LOG.i(LOG_TAG, "makeInternalSeries StartDataInDisplay :" + new Date ((long)displayStartTime).toString());
        LOG.i(LOG_TAG, "makeInternalSeries EndDataInDisplay :" +  new Date ((long)(displayStartTime + displayRange)).toString());

        // Series are copied over the whole clipped window, not just the visible range.
        internalData.setSeries(buildSeriesList(mStartDataInWholeRange, mEndDataInWholeRange));
        return true;
    }

    /**
     * Same build as makeInitialInternalData, but from the display start that the scroll supplies.
     * The first mark moves with the display through markingOffset: offset 30 and new start 900
     * give a marking start of 930.
     */
    private boolean makeScrollInternalData(double scrollStartDataTime) {
        this.displayStartTime = scrollStartDataTime;

        float zoomFactor = (mZoomOutRatio < MIN_ZOOM_FACTOR) ? MIN_ZOOM_FACTOR : MIN_ZOOM_FACTOR * mZoomOutRatio - 1;
        int dataCount = (int) (markingCount * zoomFactor / MIN_ZOOM_FACTOR);

        if (isNonCalendarInterval()) {
            mStartDataInWholeRange = this.displayStartTime - ((displayRange * zoomFactor) / MIN_ZOOM_FACTOR);
            mEndDataInWholeRange = this.displayStartTime + displayRange + ((displayRange * zoomFactor) / MIN_ZOOM_FACTOR);
        } else {
            this.displayRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, markingCount) - this.displayStartTime;
            mStartDataInWholeRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, -dataCount);
            mEndDataInWholeRange = TimeChartUtils.getMultiplyEpochTime(displayStartTime, markingInterval, (dataCount + markingCount));
        }

        this.markingStartData = this.displayStartTime + this.markingOffset;

        Schart2XyInternalData internalData = (Schart2XyInternalData) mCurInternalData;
        internalData.mRightEndOfData = false;
        internalData.mLeftEndOfData = false;

        // check valid scroll range
        if( Math.abs(scrollDataTo - Double.MIN_VALUE) > 0.00000001) {
            // Same limit checks as the initial build, except that scrollDataTo and scrollDataFrom
            // keep their stored values when a limit inside the display pulls a window edge in.
            if( scrollDataTo >= (displayStartTime + displayRange) && scrollDataTo <= mEndDataInWholeRange) {
                mEndDataInWholeRange = scrollDataTo;
                internalData.setRightEndOfData(true);
            }

            if( scrollDataTo >= displayStartTime && scrollDataTo <= (displayStartTime + displayRange)) {
                mEndDataInWholeRange = displayStartTime + displayRange;
                internalData.setRightEndOfData(true);
            }
        }

        if( Math.abs(scrollDataFrom - Double.MIN_VALUE) > 0.00000001) {
            if( scrollDataFrom >= mStartDataInWholeRange && scrollDataFrom <= displayStartTime) {
                mStartDataInWholeRange = scrollDataFrom;
                internalData.setLeftEndOfData(true);
            }

            if( scrollDataFrom >= displayStartTime && scrollDataFrom <= (displayStartTime + displayRange)) {
                mStartDataInWholeRange = displayStartTime;
                internalData.setLeftEndOfData(true);
            }
        }

        LOG.i(LOG_TAG, "makeInternalSeries - scroll : mStartDataInWholeRange(after check scroll range) : "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mStartDataInWholeRange)).toString());
        LOG.i(LOG_TAG, "makeInternalSeries - scroll : mEndDataInWholeRange(after check scroll range) : "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mEndDataInWholeRange)).toString());

        internalData.mDirty = true;
        internalData.setInternalDataType(mDataType);

        internalData.setStartDataInDisplay(displayStartTime);

        internalData.setEndDataInDisplay((displayStartTime + displayRange));
        internalData.setStartDataInWholeInternalData(mStartDataInWholeRange);
        internalData.setEndDataInWholeInternalData(mEndDataInWholeRange);
        internalData.setStartMarkingData(markingStartData);
        internalData.setMarkingDataInterval(markingInterval);

        LOG.i(LOG_TAG, "makeInternalSeries StartDataInDisplay :" + new Date ((long)displayStartTime).toString());
        LOG.i(LOG_TAG, "makeInternalSeries EndDataInDisplay :" +  new Date ((long)(displayStartTime + displayRange)).toString());

        internalData.setSeries(buildSeriesList(mStartDataInWholeRange, mEndDataInWholeRange));
        return true;
    }

    /**
     * Builds one internal series per source series over the given span and returns them in order;
     * series that buildInternalSeries turns into null are left out.
     */
    private Vector<Schart2InternalDataSeries> buildSeriesList(double startDataDisplay, double endDataDisplay) {
        LOG.i(LOG_TAG, "makeInternalSeries : mStartDataInWholeRange : " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mStartDataInWholeRange)).toString());
        LOG.i(LOG_TAG, "makeInternalSeries : mEndDataInWholeRange : " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mEndDataInWholeRange)).toString());

        Vector<Schart2InternalDataSeries> returnVector = new Vector<Schart2InternalDataSeries>();
        // The TreeMap sorts series by their order value truncated to int, ascending. Two series
        // with the same int order share a key, so only the one put last is kept.
        Map<Integer, ChartSeries> treeMapSeries = new TreeMap<Integer, ChartSeries>();
        if (mDataSet != null) {
            for (Map.Entry<String, ChartSeries> entry : mDataSet.getList().entrySet()) {
                ChartSeries series = entry.getValue();
                treeMapSeries.put((int) series.getOrder(), series);
            }
        }
        for (Map.Entry<Integer, ChartSeries> entry : treeMapSeries.entrySet()) {
            Schart2InternalDataSeries toBeAdded = buildInternalSeries(entry.getValue(), startDataDisplay, endDataDisplay);
            if (toBeAdded != null) {
                returnVector.add(toBeAdded);
            }
        }

        return returnVector;
    }

    /**
     * Copies one series' points from the first one at or after startDataDisplay up to the last one
     * at or before endDataDisplay. For line, curve, area and candle-curve types it adds a point
     * interpolated at each window edge when real points lie beyond that edge, and it keeps the
     * real neighbour beyond each edge as the left or right next data. Returns null for a null
     * series or an empty list. When every point lies before the start, the series comes back with
     * no entries.
     */
    private Schart2InternalDataSeries buildInternalSeries(ChartSeries series, double startDataDisplay, double endDataDisplay) {
        if (series == null || mCurInternalData == null) {
            Utils.utilLog(getClass(), "Graph", Utils.ELogLevel.EERR, " Variable: " + "null. series = " + series + ", mCurInternalData="
                    + mCurInternalData);
            return null;
        }
        int seriesDataIndexStart = getIndexInChartSeries(series, startDataDisplay);
        if (seriesDataIndexStart == -1) {
            return null;
        }

        List<ChartData> seriesDataList = series.getList();

        Schart2InternalDataSeries returnSeries = new Schart2InternalDataSeries();
        returnSeries.setId(series.getId());
        Schart2XyInternalData internalData = (Schart2XyInternalData) mCurInternalData;
        returnSeries.mleftFakeValue = false;
        returnSeries.setGraphType(series.getType());

        // For interpolated graph types, calculate a fake first value at the range start.
        if ((series.getType() == ChartSeries.CHART_LINE_TYPE ||
                series.getType() == ChartSeries.CHART_CURVE_TYPE ||
                series.getType() == ChartSeries.CHART_AREALINE_TYPE ||
                series.getType() == ChartSeries.CHART_AREACURVE_TYPE ||
                series.getType() == ChartSeries.CHART_CANDLE_CURVE_TYPE)
                && seriesDataIndexStart != 0
                && seriesDataIndexStart < seriesDataList.size()) {

            // An index of 0 means nothing lies before the window, and an index equal to the size
            // means nothing lies inside it; both skip the left fake point. The point lies on the
            // line through the previous and first points, taken at the window start: previous (0,
            // 10), first (10, 20) and start 4 give slope 1 and y = 20 - 10 + 4 = 14. Only the
            // first y value is interpolated.
            ChartData firstData = seriesDataList.get(seriesDataIndexStart);
            double startDataInWholeInternalData = internalData.getStartDataInWholeInternalData();
            if (startDataInWholeInternalData < firstData.getX()) {
                ChartData prevData = seriesDataList.get(seriesDataIndexStart - 1);
                double slope = (firstData.getY().get(0) - prevData.getY().get(0))
                        / (firstData.getX() - prevData.getX());
                double yValue = firstData.getY().get(0) - (firstData.getX() * slope) + (startDataInWholeInternalData * slope);

                Vector<Double> yValues = new Vector<Double>();
                // Candle-curve entries carry four y values, filled as the interpolated value, 0,
                // and then the value twice.
                if (series.getType() == ChartSeries.CHART_CANDLE_CURVE_TYPE) {
                    yValues.add(yValue);
                    yValues.add(0.0d);
                    yValues.add(yValue);
                    yValues.add(yValue);
                } else {
                    yValues.add(yValue);
                }
                // The fake entry borrows the first real point's x label.
                Schart2InternalDataEntry newEntry = new Schart2InternalDataEntry(startDataInWholeInternalData, yValues, firstData.getXString());
                returnSeries.getEntries().add(newEntry);
                returnSeries.mleftFakeValue = true;
                LOG.i(LOG_TAG, "makeInternalSeries : mLeftFakeValue");
            }
        }

        // this value is next value as prev data..
        if (returnSeries.mleftFakeValue) {
            // Stores the real point just left of the fake one, which the copied entries do not
            // include.
            ChartData mLeftNextData = seriesDataList.get(seriesDataIndexStart - 1);
            Schart2InternalDataEntry oldLeftEntry = makeInternalEntry(series, mLeftNextData);
            if (oldLeftEntry != null) {
                returnSeries.setLeftNextData(oldLeftEntry);
            }
            if (mLeftNextData != null) {
                LOG.i(LOG_TAG, "makeInternalSeries : mNextLeft : " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mLeftNextData.getX())).toString());
            }
        } else {
            returnSeries.setLeftNextData(null);
        }

        // Add Normal Value... (the index is left after the last added entry for the right side check)
        for (; seriesDataIndexStart < seriesDataList.size(); seriesDataIndexStart++) {

            // The loop relies on x ascending. It stops at the first point past endDataDisplay and
            // leaves seriesDataIndexStart on that point, or on the list size when every remaining
            // point fits. Points that makeInternalEntry turns into null are skipped but still
            // advance the index.
            ChartData tempData = seriesDataList.get(seriesDataIndexStart);
            if (tempData.getX() > endDataDisplay) {
                break;
            }

            Schart2InternalDataEntry newEntry = makeInternalEntry(series, tempData);
            if (newEntry != null) {
                returnSeries.getEntries().add(newEntry);
                LOG.i(LOG_TAG, "makeInternalSeries : addEntry : " + newEntry.getXValue() + ":"
                        + new Date((long) newEntry.getXValue()).toString()
                        + " Y : " + newEntry.getYValues());
            }
        }

        returnSeries.mrightFakeValue = false;

        // for interpolated graph types, add fake value at the range end..
        if ((series.getType() == ChartSeries.CHART_LINE_TYPE ||
                series.getType() == ChartSeries.CHART_CURVE_TYPE ||
                series.getType() == ChartSeries.CHART_AREALINE_TYPE ||
                series.getType() == ChartSeries.CHART_AREACURVE_TYPE ||
                series.getType() == ChartSeries.CHART_CANDLE_CURVE_TYPE)
                && (seriesDataIndexStart - 1) != series.getList().size() - 1
                && seriesDataIndexStart > 0) {

            // Reached only when the loop stopped on a point past the end, so nextData exists. For
            // example, last (20, 30), next (30, 50) and window end 25 give slope 2 and y = 25 * 2
            // + (30 - 40) = 40.
            ChartData lastData = seriesDataList.get(seriesDataIndexStart - 1);
            double endDataInWholeInternalData = internalData.getEndDataInWholeInternalData();
            if (endDataInWholeInternalData > lastData.getX()) {
                ChartData nextData = seriesDataList.get(seriesDataIndexStart);
                double slope = (nextData.getY().get(0) - lastData.getY().get(0))
                        / (nextData.getX() - lastData.getX());
                double yValue = (endDataInWholeInternalData * slope) + (lastData.getY().get(0) - lastData.getX() * slope);

                Vector<Double> yValues = new Vector<Double>();
                if (series.getType() == ChartSeries.CHART_CANDLE_CURVE_TYPE) {
                    yValues.add(yValue);
                    yValues.add(0.d);
                    yValues.add(yValue);
                    yValues.add(yValue);
                } else {
                    yValues.add(yValue);
                }

                // Uses the last real point's x label.
                Schart2InternalDataEntry newEntry = new Schart2InternalDataEntry(endDataInWholeInternalData, yValues, lastData.getXString());

                returnSeries.getEntries().add(newEntry);
                returnSeries.mrightFakeValue = true;
                LOG.i(LOG_TAG, "makeInternalSeries : mRightFakeValue");
            }
        }

        // this value is next value as prev data..
        if (returnSeries.mrightFakeValue) {
            // The first real point past the window end is kept as the right next data.
            ChartData mRightNextData = seriesDataList.get(seriesDataIndexStart);
            Schart2InternalDataEntry oldRightEntry = makeInternalEntry(series, mRightNextData);
            if (oldRightEntry != null) {
                returnSeries.setRightNextData(oldRightEntry);
            }
            if (mRightNextData != null) {
                LOG.i(LOG_TAG, "makeInternalSeries : mNextRight : " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) mRightNextData.getX())).toString());
            }
        } else {
            returnSeries.setRightNextData(null);
        }

        // The manual goal, tick-mark and candle multi-value options are only switched on here when
        // the source series uses them; nothing in this method sets them to false.
        if (series.getUseManualGoalAchieve()){
            returnSeries.setUseManualGoalAchieve(true);
        }

        if(series.getUseManualTickMark()){
            returnSeries.setUseManualTickMark(true);
        }

        if (series.getUseCandleMultiYValueSet()) {
            returnSeries.setUseCandleMultiYValueSet(true);
        }

        return returnSeries;
    }

    /**
     * Returns null for null data. Range-type points become entries only when mDataType is 0, using
     * the end time from ChartTimeRangeData; under other data types they are dropped. Goal-achieve
     * and manual tick-mark state are copied onto every entry built.
     */
    private Schart2InternalDataEntry makeInternalEntry(ChartSeries series, ChartData tempData) {
        if (tempData == null) {
            return null;
        }
        Schart2InternalDataEntry newEntry = null;

        if (series.getType() != ChartSeries.CHART_RANGE_TYPE) {
            newEntry = new Schart2InternalDataEntry(tempData.getX(), tempData.getY(), tempData.getXString());
        } else {
            if (mDataType == 0) {
                newEntry = new Schart2InternalDataEntry(tempData.getX(),
                        ((ChartTimeRangeData) tempData).getEndTime(), tempData.getY(), tempData.getXString());
            }
        }
        if (newEntry != null) {
            newEntry.setGoalAchieve(tempData.getGoalAchieve());
            newEntry.setManualTickMark(tempData.getManualTickMarkVisible());
        }
        return newEntry;
    }

    /**
     * True only when the first point lies strictly before startDataFrom; an empty list gives
     * false.
     */
    public boolean checkExistingLeftDataFrom(ChartSeries series, double startDataFrom) {
        List<ChartData> seriesDataList = series.getList();
        if (seriesDataList.size() > 0) {
            if (seriesDataList.get(0).getX() < startDataFrom) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True only when the last point lies strictly after endDataFrom; an empty list gives false.
     * Both this check and the left one read the list's ends, so they rely on the points being
     * sorted by x.
     */
    public boolean checkExistingRightDataFrom(ChartSeries series, double endDataFrom) {
        List<ChartData> seriesDataList = series.getList();
        if (seriesDataList.size() > 0) {
            if (seriesDataList.get(seriesDataList.size() - 1).getX() > endDataFrom) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected int getIndexInChartSeries(ChartSeries series, double startDataTime) {
        int start = 0;
        List<ChartData> seriesDataList = series.getList();
        int dataListSize = seriesDataList.size();
        if (dataListSize == 0) { // for no data, we return -1.
            return -1;
        }
        int end = dataListSize - 1;
        int middle = 0;
        int index = -1;
        while (start <= end) {
            middle = (start + end) / 2;
            if (middle < 0 || middle > dataListSize - 1) {
                index = -1;
                break;
            }

            if (start > end) {
                index = -1; // do not + 1 !!
                break;
            }
            ChartData mCurData = seriesDataList.get(middle);
            if (mCurData.getX() == startDataTime) {
                index = middle;
                break;
            } else if (mCurData.getX() > startDataTime) {
                end = middle - 1;
            } else if (mCurData.getX() < startDataTime) {
                start = middle + 1;
            }
        }
        if (index == -1) { // for nearby..
            ChartData mCurData = seriesDataList.get(middle);
            if (mCurData.getX() > startDataTime) {
                index = middle;
            } else if (mCurData.getX() < startDataTime) {
                index = middle + 1;
            }
        }
        return index;
    }

    /**
     * Adds monthAmount calendar months using Calendar.getInstance, which applies the default time
     * zone and locale; a negative amount goes back. Calendar clamps the day, so 31 January plus
     * one month lands on the last day of February.
     */
    public double getMonthEpochTime(long startTime, int monthAmount) {
        Date d = new Date(startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.MONTH, monthAmount);
        return calendar.getTime().getTime();
    }

    /**
     * Last left threshold recorded by a listener check, or -1 if none has been recorded.
     */
    public double getLeftRecommendEpochTime() {
        return leftRecommendTime;
    }

    public double getRightRecommendEpochTime() {
        return rightRecommendTime;
    }
}
