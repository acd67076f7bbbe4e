/*
 * Shows a data-usage series chart with a draggable warning bar and an optional limit bar, and
 * turns each bar's position into a data value through the axis, shown as text. The setup order is:
 * the constructor inflates the views, initChart binds the axis and data and sizes the axes, and
 * drawSweepBar sets the scale, places the bars and registers listeners. Drag events from each
 * ChartSweepView reach a CollisionListener, which updates the text, moves the two bar layouts
 * apart when they collide, and forwards the event to registered ChartLayoutEventListeners.
 * Dragging near the top or bottom of the chart posts delayed messages to UpdateHandler, which
 * rescales the axis and the static savedDataUsage.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.DateTimeUtils;
import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datausage.chartView.listener.ChartLayoutEventListener;
import com.samsung.autohub.winsetlib.datausage.data.WinsetDataPoints;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartNetworkLayout extends FrameLayout {

    private static final String TAG = ChartNetworkSeriesConst.TAG_PREFIX + ChartNetworkLayout.class.getSimpleName();

    /**
     * Delay in milliseconds before a rescale message runs. While one is pending, no second one is
     * queued.
     */
    private static final long MESSAGE_DELAY = 250;

    /**
     * Stays -1 until setSweepText stores the warning bar's value, in the same units as the data
     * axis.
     */
    private float warningValue = -1;

    private float limitValue = -1;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * builds this layout.
     */
    private final UpdateHandler handler = new UpdateHandler(this);

    private static final int MSG_UPDATE_DATA = 100;

    protected ChartNetworkSeriesView chartView;

    protected RelativeLayout dataUsageProgressCircle;

    // Layout holding the warning sweep view; forwards touches to it
    protected LinearLayout chartWarningLayout;

    // the SweepView which manipulate the warningValue
    protected ChartSweepView chartSweepView;

    // Layout holding the limit sweep view; forwards touches to it
    protected LinearLayout chartLimitLayout;

    // SweepView which manipulates the limitValue. only visible if enabled.
    protected ChartSweepView chartLimitSweepView;

    protected TextView chartSweepTextView;

    protected TextView chartLimitSweepTextView;

    /**
     * Number of date labels. updateDateLabels looks up views named textview_chart_date_1 to
     * textview_chart_date_4.
     */
    private static final int TICK_COUNT = 4;

    // Axis with min/max information
    private SettingDataUsageChartAxis chartAxis;

    private ChartSweepViewEventListener warningListener;

    private ChartSweepViewEventListener limitListener;

    // flag to enable/disable the limit sweep bar
    private boolean secondSweepEnabled;

    /**
     * The last ratio given to refreshChartBasedOnSweepView. In the code here it is read only for
     * logging.
     */
    private float currentRatio = 1.0f;

    public static final boolean enableSweepMovingMode = true;

    /**
     * Static, so every instance shares it. It is the base that each rescale step adds to, and
     * setSweepText, refreshChartBasedOnSweepView and UpdateHandler all write it.
     */
    private static long savedDataUsage;

    private float collisionMargin; // Minimum bearable margin when collision is occurred

    private List<ChartLayoutEventListener> layoutListeners; // Listeners notified of sweep view events

    long totalDataUsage = 0; // Value of the last data point

    private AlphaAnimation dataTextAnimation;

    /**
     * One instance per bar. isWarningBar chooses which value this bar drives and which other bar
     * gets moved around it.
     */
    private class CollisionListener implements ChartSweepViewEventListener {

        private final ChartSweepView sweepView;

        private final boolean isWarningBar;

        private int bottomMargin;

        public CollisionListener(ChartSweepView sweepView, boolean isWarningBar) {
            this.sweepView = sweepView;
            this.isWarningBar = isWarningBar;
            // Pixel size used as the scale in both layout-shift formulas below.
            this.bottomMargin = getResources().getDimensionPixelSize(R.dimen.data_usage_limit_bar_bottom_margin);
        }

        @Override
        public void chartSweepViewCollisionMode(float beforeAdjust, int isCollisionEnded) {
            Log.d(TAG, "chartSweepViewCollisionMode isCollisionEnded " + isCollisionEnded);
            float warningPoint;
            // isCollisionEnded carries one of the three STATUS_SWEEP_ONLY_MOVING_ codes. Any other
            // value skips the switch and is only forwarded to the listeners.
            switch (isCollisionEnded) {
                case ChartNetworkSeriesConst.STATUS_SWEEP_ONLY_MOVING_NORMAL: // normal status
                    LinearLayout layout = (LinearLayout) sweepView.getParent();
                    // afterAdjust is the bar's own Y minus the adjustment. Adding the parent
                    // layout's Y gives the bar's position in chart coordinates.
                    float afterAdjust = sweepView.getY() - beforeAdjust;
                    warningPoint = afterAdjust + layout.getY();
                    if (isWarningBar) {
                        // UI Setting
                        float convertedWarningPoint = (warningPoint - sweepView.getSweepBarPosition());
                        float warningValue = chartAxis.dataAxis.convertToValue(convertedWarningPoint);
                        setSweepText(warningValue, true);
                        float beforeWarningLayoutPosY = chartWarningLayout.getY();
                        float beforeLimitLayoutPosY = chartLimitLayout.getY();
                        // Scales the shift by the adjustment's share of the bar offset. For
                        // example, bottomMargin 20, beforeAdjust 10 and offset 40 give 5 px: both
                        // layouts move up by 5 and the limit sweep view moves by the same 5.
                        float layoutMoveMargin = bottomMargin * beforeAdjust / sweepView.getSweepBarPosition();
                        chartWarningLayout.setY(beforeWarningLayoutPosY - layoutMoveMargin);
                        chartLimitLayout.setY(beforeLimitLayoutPosY - layoutMoveMargin);
                        chartLimitSweepView.moveY(layoutMoveMargin);
                        chartLimitSweepView.setSweepBarStatus(4);
                    } else {
                        float convertedLimitPoint = (warningPoint - sweepView.getSweepBarPosition());
                        float limitValue = chartAxis.dataAxis.convertToValue(convertedLimitPoint);
                        setSweepText(limitValue, false);

                        float beforeChartLimitLayoutPosY = chartLimitLayout.getY();
                        float beforeChartWarningLayoutPosY = chartWarningLayout.getY();
                        // Example: layout height 60, bottomMargin 20 and beforeAdjust 5 give (60 -
                        // 20) * 5 / 20 = 10.
                        float layoutMoveMargin = (chartLimitLayout.getHeight() - bottomMargin) * beforeAdjust / bottomMargin;

                        Log.d(TAG, "margin " + layoutMoveMargin);
                        // The shift is skipped when it would put the warning sweep view above Y 0.
                        // The status below is set either way.
                        if (chartSweepView.getY() + layoutMoveMargin >= 0) {
                            chartSweepView.moveY(layoutMoveMargin);
                            chartLimitLayout.setY(beforeChartLimitLayoutPosY - layoutMoveMargin);
                            chartWarningLayout.setY(beforeChartWarningLayoutPosY - layoutMoveMargin);
                        }
                        chartSweepView.setSweepBarStatus(3);
                    }
                    sweepView.setY(afterAdjust);
                    break;

                case ChartNetworkSeriesConst.STATUS_SWEEP_ONLY_MOVING_ENDED:
                    // When a drag ends, the other bar snaps back to the point for its stored
                    // value. Both bars then reset their line positions, and the collision bounds
                    // are recomputed from the new layout Ys.
                    if (isWarningBar) {
                        chartLimitSweepView.setLayoutPosition(chartAxis.dataAxis.convertToPoint(limitValue));
                    } else {
                        chartSweepView.setLayoutPosition(chartAxis.dataAxis.convertToPoint(warningValue));
                    }
                    chartSweepView.setSweepBarInitPosition();
                    chartLimitSweepView.setSweepBarInitPosition();
                    updateCollisionInfo();
                    chartSweepView.setSweepBarStatus(2);
                    chartLimitSweepView.setSweepBarStatus(2);
                    break;
                case ChartNetworkSeriesConst.STATUS_SWEEP_ONLY_MOVING_COLLISION:
                    // On collision, the other bar's layout is pushed to the bound: the warning bar
                    // goes below the limit layout's bottom plus the margin, and the limit bar goes
                    // above the warning layout's top minus its height and the margin.
                    if (isWarningBar) {
                        float limitSweepViewPosY = chartLimitLayout.getY() + chartLimitLayout.getHeight() + collisionMargin;
                        chartSweepView.setLayoutPosition(limitSweepViewPosY);
                    } else {
                        float limitSweepViewPosY = chartWarningLayout.getY() - chartWarningLayout.getHeight() - collisionMargin;
                        chartLimitSweepView.setLayoutPosition(limitSweepViewPosY);
                    }
                    break;
            }

            // Every case ends by forwarding the event unchanged.
            if (layoutListeners != null) {
                for (ChartLayoutEventListener listener : layoutListeners) {
                    listener.chartSweepViewCollisionMode(beforeAdjust, isCollisionEnded);
                }
            }
        }

        @Override
        public void chartSweepViewMoved(float yPoint) {
            Log.d(TAG, "chartSweepViewMoved " + yPoint + "chartView.getHeight() " + chartView.getHeight());
            float axisPoint = chartAxis.dataAxis.convertToValue(yPoint);
            // setSweepText returns false when the value is clamped at MAX_DATA_USAGE. In that case
            // there is no rescale and no broadcast.
            boolean isDataSizeChanged = setSweepText(axisPoint, isWarningBar);
            Log.d(TAG, isDataSizeChanged + " authority " + sweepView.getHasAuthorityChangeRatio() + "hasMessage " + handler.hasMessages(MSG_UPDATE_DATA) + " point " + yPoint + " chartView.getHeight() "
                    + chartView.getHeight());
            if (isDataSizeChanged) {
                if (sweepView.getHasAuthorityChangeRatio()) {
                    // Only one rescale can be pending at a time, so a fast drag near an edge steps
                    // once every MESSAGE_DELAY at most.
                    if (!handler.hasMessages(MSG_UPDATE_DATA)) {
                        // The top sixth of the chart enlarges the scale, and the nearer the top,
                        // the larger the step. With a height of 600: below 60 adds 3 *
                        // DATA_USAGE_GB, below 75 adds 500 * DATA_USAGE_MB, and below 100 adds 100
                        // * DATA_USAGE_MB.
                        if (yPoint < chartView.getHeight() / 6) {
                            int dataSize = 0;
                            // The outer check already ensures yPoint is under height / 6, so one
                            // of these three branches always sets dataSize.
                            if (yPoint < chartView.getHeight() / 10) {
                                dataSize = 3 * 1024 * 1024;
                            } else if (yPoint < chartView.getHeight() / 8) {
                                dataSize = 500 * 1024;
                            } else if (yPoint < chartView.getHeight() / 6) {
                                dataSize = 100 * 1024;
                            }
                            sendDataSizeMessage(MSG_UPDATE_DATA, dataSize);
                        } else if (yPoint > chartView.getHeight() * 0.95) {
                            sendDataSizeMessage(MSG_UPDATE_DATA, -((int) savedDataUsage / 3));
                        }
                    }
                } else {
                    Log.d(TAG, "View doesn't have authority to change ratio");
                }

                // Broadcast to other listeners
                if (layoutListeners != null) {
                    for (ChartLayoutEventListener listener : layoutListeners) {
                        listener.chartSweepViewMoved(yPoint);
                    }
                }
            }
        }

        @Override
        public void chartSweepViewMovingEnded() {
            Log.d(TAG, "chartSweepViewMovingEnded");
            if (layoutListeners != null) {
                for (ChartLayoutEventListener listener : layoutListeners) {
                    // Passes the layout's current warningValue and limitValue fields.
                    listener.chartSweepViewMovingEnded(isWarningBar, warningValue, limitValue);
                }
            }
        }

        /**
         * @param messageType indicates which type of message it is
         * @param dataSize    data size to add to the saved data usage
         */
        private void sendDataSizeMessage(int messageType, int dataSize) {
            Log.d(TAG, "dataSize " + dataSize);
            // The sweep view rides along as msg.obj, but handleMessage reads only the bundle.
            final Message msg = handler.obtainMessage(messageType, sweepView);
            final Bundle bundle = new Bundle();
            bundle.putInt("dataSize", dataSize);
            bundle.putBoolean("isWarning", isWarningBar);
            msg.setData(bundle);
            handler.sendMessageDelayed(msg, MESSAGE_DELAY);
        }
    }

    /**
     * A static nested class that holds the layout through an explicit field rather than an
     * implicit outer reference.
     */
    private static class UpdateHandler extends Handler {

        private final ChartNetworkLayout layout;

        /**
         * Remembers which bar sent the last processed message. applyRatio reads it.
         */
        private boolean isWarning = false;

        public UpdateHandler(ChartNetworkLayout layout) {
            this.layout = layout;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_DATA:
                    if (layout != null) {

                        final int dataSize = msg.getData().getInt("dataSize");

                        final boolean isWarningBar = msg.getData().getBoolean("isWarning");

                        isWarning = isWarningBar;
                        Log.d(TAG, " currentRatio " + layout.currentRatio + " addData " + dataSize);

                        // The new top-of-scale value, which the axis turns into a ratio.
                        final long newValue = savedDataUsage + dataSize;

                        final float newRatio = layout.chartAxis.calculateRatio(newValue);

                        // Growth is applied as it is. A shrink is capped at MAX_RATIO_OF_CHART
                        // (0.8), and in that case savedDataUsage is reset after applyRatio,
                        // overriding the value refreshChartBasedOnSweepView just computed.
                        if (dataSize > 0) {
                            Log.d(TAG, " handleMessage dataSize " + newValue / newRatio + " MAX_DATA_USAGE " + ChartNetworkSeriesConst.MAX_DATA_USAGE);
                            applyRatio(newRatio);
                        } else {
                            float finalRatio;
                            if (ChartNetworkSeriesConst.MAX_RATIO_OF_CHART >= newRatio) {
                                finalRatio = newRatio;
                                applyRatio(finalRatio);
                            } else {
                                finalRatio = ChartNetworkSeriesConst.MAX_RATIO_OF_CHART;
                                applyRatio(finalRatio);
                                // 1048576 equals DATA_USAGE_GB, and it is kept only when there is
                                // no recorded usage.
                                savedDataUsage = 1048576;

                                if (layout.totalDataUsage != 0) {
                                    savedDataUsage = layout.totalDataUsage;
                                }
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        /**
         * After rescaling, the warning bar is moved to its value's new point only when the limit
         * bar sent the message. A warning bar being dragged is left where it is.
         */
        private synchronized void applyRatio(final float newRatio) {
            layout.refreshChartBasedOnSweepView(newRatio);

            Log.d(TAG, " isWarning " + isWarning);

            if (!isWarning) {
                layout.chartSweepView.setLayoutPosition(layout.chartAxis.dataAxis.convertToPoint(layout.warningValue));
                layout.updateCollisionInfo();
            }
        }
    }

    public void registerListener(ChartLayoutEventListener listener) {
        // The list is created on first registration. While it is null, every broadcast is skipped.
        if (layoutListeners == null) {
            layoutListeners = new ArrayList<>();
        }
        // A listener that is already registered (by equals) is not added again.
        if (!layoutListeners.contains(listener)) {
            layoutListeners.add(listener);
        }
    }

    public ChartNetworkLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the XML root's layout_ attributes are not applied before
        // addView.
        View view = inflater.inflate(R.layout.layout_data_usage_chart, null);

        chartView = (ChartNetworkSeriesView) view.findViewById(R.id.setting_data_usage_series);
        chartLimitLayout = (LinearLayout) view.findViewById(R.id.data_usage_limit_image_layout);
        chartLimitSweepView = (ChartSweepView) view.findViewById(R.id.data_usage_limit_image);
        chartLimitSweepTextView = (TextView) view.findViewById(R.id.data_usage_limit_image_text);

        chartWarningLayout = (LinearLayout) view.findViewById(R.id.data_usage_warning_image_layout);
        chartSweepView = (ChartSweepView) view.findViewById(R.id.data_usage_warning_image);
        chartSweepTextView = (TextView) view.findViewById(R.id.data_usage_warning_image_text);

        dataUsageProgressCircle = (RelativeLayout) view.findViewById(R.id.data_limit_progress_circle);

        // A touch anywhere on a bar's layout goes to that bar's sweep view and is always consumed.
        chartWarningLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chartSweepView.dispatchTouchEvent(event);
                return true;
            }
        });
        chartLimitLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chartLimitSweepView.dispatchTouchEvent(event);
                return true;
            }
        });
        addView(view);
    }

    public void initChart(WinsetDataPoints pointsData, SettingDataUsageChartAxis chartAxis, boolean isSecondSweepEnabled) {
        collisionMargin = getResources().getDimensionPixelSize(R.dimen.data_usage_warning_limit_collision_margin);

        this.chartAxis = chartAxis;

        List<WinsetDataPoints.UsageDataPoints> list = pointsData.getDataPoints();
        // The value of the last data point is taken as total usage. An empty list throws
        // IndexOutOfBoundsException here.
        totalDataUsage = list.get(list.size() - 1).getValue();
        Log.d(TAG, "initChart, totalDataUsage : " + totalDataUsage);

        // Reads the views' current width and height, so this must run after layout, or the axes
        // get 0.
        chartAxis.timeAxis.setLayoutSize(chartView.getWidth());

        updateDateLabels();

        chartAxis.dataAxis.setLayoutSize(chartView.getHeight());
        int[] pos = new int[2];
        chartView.getLocationOnScreen(pos);

        // The chart's on-screen top Y is passed as the axis's absolute offset.
        chartAxis.dataAxis.setAbsoluteSize(pos[1]);
        // tell the series view about the cycle points
        chartView.bindDatausageCycleItems(pointsData);
        // initialize the view with the computed axis
        chartView.init(chartAxis);
        // initChart must run before drawSweepBar, which uses chartAxis and this flag.
        secondSweepEnabled = isSecondSweepEnabled;

        // Created after the updateDateLabels call above, so the first initChart shows labels
        // without the fade. Later calls reuse the previous animation.
        dataTextAnimation = new AlphaAnimation(0.0f, 1.0f);
        dataTextAnimation.setDuration(150);
        dataTextAnimation.setRepeatCount(0);
        dataTextAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Will enabled/disable the sweep bar according to cmd
     *
     * @param isEnabled
     */
    public void changeSecondSweepViewStatus(boolean isEnabled) {
        // Only stored here. The next drawSweepBar shows or hides the limit bar.
        secondSweepEnabled = isEnabled;
    }

    /**
     * While the progress circle shows, touch is disabled on both bars.
     */
    public void handleDataUsageProgress(boolean isEnabled) {
        if (isEnabled) {
            dataUsageProgressCircle.setVisibility(VISIBLE);
            dataUsageProgressCircle.bringToFront();
        } else {
            dataUsageProgressCircle.setVisibility(GONE);
        }
        if (chartLimitSweepView != null) {
            chartLimitSweepView.enableTouchEvent(!isEnabled);
        }
        chartSweepView.enableTouchEvent(!isEnabled);
    }

    private void updateDateLabels() {
        // getTickPoints must return at least TICK_COUNT entries, or get(i) throws.
        List<Long> ticks = chartAxis.timeAxis.getTickPoints(TICK_COUNT);

        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < TICK_COUNT; i++) {
            cal.setTimeInMillis(ticks.get(i));
            // Label views are found by resource name at run time, and a missing one is skipped.
            TextView view = (TextView) findViewById(getResources().getIdentifier("textview_chart_date_" + String.valueOf(i + 1), "id", getContext().getPackageName()));
            // The fourth label shows one day before its tick. For example, a tick on the 1st shows
            // the previous day's date.
            if (i == 3) {
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
            if (view != null) {
                view.setText(DateTimeUtils.convertMonthDayText(getContext(), cal.getTime()));
            }
            if (view != null && dataTextAnimation != null) {
                view.setAnimation(dataTextAnimation);
            }
        }
    }

    public void drawSweepBar(long savedWarningData, long savedLimitData) {
        Log.d(TAG, "drawSweepBar savedWarningData " + savedWarningData + " savedLimitData " + savedLimitData);

        chartSweepView.init(chartAxis);

        if (secondSweepEnabled) {
            if (!chartLimitSweepView.isShown()) {
                chartLimitLayout.setVisibility(View.VISIBLE);
            }
            chartLimitSweepView.init(chartAxis);

            if (limitListener == null) {
                limitListener = new CollisionListener(chartLimitSweepView, false);
            }
            chartLimitSweepView.registerListener(limitListener);
            // The scale is set before updateSweepPositions, so the bar positions use the new
            // ratio.
            refreshChartBasedOnSweepView(chartAxis.calculateRatioFromSweepData(savedLimitData));
            chartLimitSweepView.setProperty(true, false);
            chartSweepView.setProperty(false, true);
            // Also stores limitValue, which CollisionListener uses later to snap the limit bar
            // back.
            setSweepText(savedLimitData, false);

        } else {
            if (chartLimitLayout != null) {
                chartLimitLayout.setVisibility(View.GONE);
                chartLimitSweepView.setProperty(false, false);
            }
            // Disable collision check
            chartSweepView.setCollisionNeeded(false);
            refreshChartBasedOnSweepView(chartAxis.calculateRatioFromSweepData(savedWarningData));
            chartSweepView.setProperty(true, true);
        }

        // Each listener is created once and reused on later draws.
        if (warningListener == null) {
            warningListener = new CollisionListener(chartSweepView, true);
        }
        chartSweepView.registerListener(warningListener);

        Log.d(TAG, "Ratio : " + chartAxis.dataAxis.getRatio() + " Init Position : " + chartAxis.dataAxis.convertToPoint(savedWarningData));

        setSweepText(savedWarningData, true);

        updateSweepPositions(savedWarningData, savedLimitData);
    }

    /**
     * Will update y-axis position and sweep bar status
     *
     * @param savedWarningData data for warning bar
     * @param savedLimitData   data for limit bar
     */
    private void updateSweepPositions(long savedWarningData, long savedLimitData) {

        float warningLayoutPosition = chartAxis.dataAxis.convertToPoint(savedWarningData);

        float limitLayoutPosition = chartAxis.dataAxis.convertToPoint(savedLimitData);

        chartSweepView.setLayoutPosition(warningLayoutPosition);

        Log.d(TAG, "warningLayoutPosition : " + warningLayoutPosition + " limitLayoutPosition : " + limitLayoutPosition + " height " + chartWarningLayout.getHeight());

        if (secondSweepEnabled) {
            // Positive when the limit point lies above the warning point. A value smaller than the
            // warning layout height plus the margin means the layouts overlap.
            final float needSpaceBetweenWarningAndLimitBar = (warningLayoutPosition - limitLayoutPosition);
            final float limitSweepBarPosY = getResources().getDimensionPixelSize(R.dimen.data_usage_limit_bar_bottom_margin);
            float warningSweepBarPosY = chartSweepView.getSweepBarPosition();

            if (needSpaceBetweenWarningAndLimitBar < (chartWarningLayout.getHeight() + collisionMargin)) {
                Log.d(TAG, "Collision! need to adjust");

                chartLimitSweepView.setLayoutPosition(limitLayoutPosition);
                // The overlap is split in proportion to each bar's offset. For example, limit
                // offset 20, warning offset 60, height 50, margin 10 and space 40 give an overlap
                // of 20: the limit moves up 20 * 20 / 80 = 5 and the warning moves down 15.
                float limitLayerUpYCorrectionValue = (limitSweepBarPosY / (limitSweepBarPosY + warningSweepBarPosY)) * (chartWarningLayout.getHeight() + collisionMargin - needSpaceBetweenWarningAndLimitBar);

                float warningLayerDownYCorrectionValue = (chartWarningLayout.getHeight() + collisionMargin - needSpaceBetweenWarningAndLimitBar) - limitLayerUpYCorrectionValue;

                chartLimitSweepView.setLayoutPosition(limitLayoutPosition - limitLayerUpYCorrectionValue);
                chartSweepView.setLayoutPosition(warningLayoutPosition + warningLayerDownYCorrectionValue);

                chartLimitSweepView.setSweepBarInitPosition();
                chartSweepView.setSweepBarInitPosition();
                // Adjust layout positions
                // Layout Margin should be smaller than Limit Layer correction value
                float layoutMoveMargin = limitSweepBarPosY;
                // Takes the smaller of the limit offset and its correction, so the sweep view
                // moves no further than its layout did.
                if (limitSweepBarPosY >= limitLayerUpYCorrectionValue) {
                    layoutMoveMargin = limitLayerUpYCorrectionValue;
                }
                chartLimitSweepView.moveY(layoutMoveMargin);

                // sweep bar position
                float warningSweepBarMargin = warningSweepBarPosY;
                // Does the same for the warning bar: the smaller of its offset and its downward
                // correction.
                if (warningSweepBarPosY >= warningLayerDownYCorrectionValue) {
                    warningSweepBarMargin = warningLayerDownYCorrectionValue;
                }
                chartSweepView.moveY(-warningSweepBarMargin);

                chartLimitSweepView.setSweepBarStatus(4);
                chartSweepView.setSweepBarStatus(3);
            } else { // normal status. no need for adjusting.
                Log.d(TAG, "Normal. Go on");
                chartLimitSweepView.setLayoutPosition(limitLayoutPosition);
                chartSweepView.setSweepBarInitPosition();
                chartLimitSweepView.setSweepBarInitPosition();
            }

            // enable collision feature
            chartLimitSweepView.setCollisionNeeded(true);
            chartSweepView.setCollisionNeeded(true);

            // Runs after every position is settled, because the bounds come from the current
            // layout Ys.
            updateCollisionInfo();
        } else {
            // Only the warning sweep bar exists, no collision feature
            chartSweepView.setSweepBarInitPosition(); // move warning reference line to initial position
            chartSweepView.setSweepBarStatus(2);
        }
    }

    /**
     * Gives each bar the edge that the other bar's layout imposes. It reads the current Ys, so
     * call it after any layout move.
     */
    public void updateCollisionInfo() {
        Log.d(TAG, "updateCollisionInfo");
        chartLimitSweepView.setCollisionInfo(chartWarningLayout.getY() - chartWarningLayout.getHeight() - collisionMargin);
        chartSweepView.setCollisionInfo(chartLimitLayout.getY() + chartLimitLayout.getHeight() + collisionMargin);
    }

    /**
     * Returns false when the value is clamped. Values over MAX_DATA_USAGE are shown and stored as
     * the maximum, and savedDataUsage is set to it. Otherwise the stored value is the one rebuilt
     * from the unit strings, not the raw axisPoint.
     */
    public boolean setSweepText(float axisPoint, boolean isWarning) {
        boolean validRange;
        Log.d(TAG, "setSweepText");
        if (axisPoint > ChartNetworkSeriesConst.MAX_DATA_USAGE) {
            // Clamp to the maximum data usage
            axisPoint = ChartNetworkSeriesConst.MAX_DATA_USAGE;
            String[] strings = SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(axisPoint);
            SpannableString sb = SettingDataUsageChartAxis.setSweepBarStringAndShowUI(getContext(), strings, isWarning);
            if (isWarning) {
                chartSweepTextView.setText(sb, TextView.BufferType.SPANNABLE);
                warningValue = axisPoint;
            } else {
                chartLimitSweepTextView.setText(sb, TextView.BufferType.SPANNABLE);
                limitValue = axisPoint;
            }
            savedDataUsage = ChartNetworkSeriesConst.MAX_DATA_USAGE;
            validRange = false;
        } else {
            String[] strings = SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(axisPoint);
            float value = SettingDataUsageChartAxis.convertSweepBarStringToFloat(strings);
            SpannableString sb = SettingDataUsageChartAxis.setSweepBarStringAndShowUI(getContext(), strings, isWarning);
            if (isWarning) {
                chartSweepTextView.setText(sb, TextView.BufferType.SPANNABLE);
                warningValue = value;
                Log.d(TAG, "Data Size: " + axisPoint + " Data Size converted: " + value);
            } else {
                chartLimitSweepTextView.setText(sb, TextView.BufferType.SPANNABLE);
                limitValue = value;
                Log.d(TAG, "Data Size: " + axisPoint + " Data Size converted: " + value);
            }
            validRange = true;
        }

        return validRange;
    }

    /**
     * Example: total usage of 2,000,000 and a ratio of 0.5 give savedDataUsage 4,000,000. With no
     * usage, DATA_USAGE_GB / ratio is used. A ratio of 0 makes the cast give Long.MAX_VALUE.
     */
    public void refreshChartBasedOnSweepView(float newRatio) {
        Log.d(TAG, "refreshChartBasedWithSweepView " + newRatio);

        // update with new ratio
        currentRatio = newRatio;
        chartAxis.dataAxis.setRatio(newRatio);

        if (totalDataUsage != 0) {
            savedDataUsage = (long) ((double) totalDataUsage / newRatio);
        } else {
            savedDataUsage = (long) ((double) ChartNetworkSeriesConst.DATA_USAGE_GB / newRatio);
        }

        // Redraws the series with the new axis ratio.
        chartView.invalidate();
    }
}
