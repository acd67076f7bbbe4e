/*
 * Turns an image into a draggable handle that moves its parent LinearLayout up and down over the
 * chart, keeping it between the data axis top and bottom screen positions and, when collision is
 * enabled, away from another bar's position. init needs a laid-out hierarchy, since it reads
 * parent sizes and screen locations, allocates the location arrays the touch handler uses, and
 * stores the margin on the chart axis. setProperty then fixes the tracked edge and the handle's
 * resting offset. Each move either shifts the parent by the finger's change since the last event,
 * clamps it at a boundary or collision point, or reports collision deltas, and each outcome goes
 * to the registered listeners.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.util.ArrayList;
import java.util.List;

public class ChartSweepView extends ImageView {
    private static final String LOG_TAG = "DataUsageChart : " + ChartSweepView.class.getSimpleName();
    private List<ChartSweepViewEventListener> listeners;

    // values
    private float topBoundary;
    /**
     * Screen Y limits from the data axis absolute size: index 0 is the top, index 1 the bottom.
     */
    private float bottomBoundary;

    // Drag mode
    private boolean dragMode = true;
    /**
     * Set while another bar blocks this one; it keeps drag mode off after the finger lifts.
     */
    private boolean collisionActive = false;
    private boolean touchEnabled = true;

    // for Y
    float firstRawY = 0;
    float currentRawY = 0;
    /**
     * Finger travel since firstRawY, positive when moving up; firstRawY is reset after each
     * handled move, so this is an increment, not the total drag.
     */
    float touchDelta = 0;

    // calculate value
    private int marginSize = 0;
    private boolean hasAuthorityChangeRatio = false;
    /**
     * Chooses which edge of this view is tracked: its top when true, its bottom otherwise.
     */
    private boolean isTopAnchored = true;
    private boolean collisionNeeded = false;

    private int[] sweepLocation;
    private int[] parentLocation;
    /**
     * Offset of this view inside the parent that puts it at the parent's bottom, less bottomMargin
     * for bottom-anchored bars; set by setProperty.
     */
    private int sweepBarInitialY = 0;
    private int bottomMargin = 0;
    /**
     * Parent Y that a colliding drag is clamped to, supplied by setCollisionInfo.
     */
    private float collisionPosition;

    // layout
    LinearLayout parentLayout;
    SettingDataUsageChartAxis.DataAxis dataAxis;

    // sweep bar status
    public static final int SWEEP_BAR_STATUS_DOWN_END = 0;
    public static final int SWEEP_BAR_STATUS_UP_END = 1;
    public static final int SWEEP_BAR_STATUS_NORMAL = 2;
    public static final int SWEEP_BAR_STATUS_COLLISION_ABOVE = 3;
    public static final int SWEEP_BAR_STATUS_COLLISION_BOTTOM = 4;
    /**
     * Starts as NORMAL; onTouchEvent moves it between the five states, and setSweepBarStatus can
     * set it from outside.
     */
    private int sweepBarStatus = SWEEP_BAR_STATUS_NORMAL;

    public ChartSweepView(Context context) {
        super(context);
    }

    public ChartSweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartSweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(SettingDataUsageChartAxis dataUsageChartAxis) {
        // init layout
        this.dataAxis = dataUsageChartAxis.dataAxis;
        // The parent must be a LinearLayout whose own parent is a FrameLayout; the casts here and
        // below fail otherwise.
        this.parentLayout = (LinearLayout) this.getParent();
        topBoundary = (float) dataAxis.getAbsoluteSize().get(0);
        bottomBoundary = (float) dataAxis.getAbsoluteSize().get(1);
        sweepLocation = new int[2];
        parentLocation = new int[2];

        int layoutLocation[] = new int[2];
        parentLayout.getLocationOnScreen(parentLocation);
        ((FrameLayout) parentLayout.getParent()).getLocationOnScreen(layoutLocation);
        // The top boundary is turned into an offset within the FrameLayout before the margin is
        // derived.
        calculateMargin((int) (topBoundary - layoutLocation[1]));
        // Shares the margin with the chart axis, from which ChartNetworkSeriesView.init picks it
        // up.
        dataUsageChartAxis.setDataAxisSweepMargin(marginSize);
    }

    public void registerListener(ChartSweepViewEventListener sweepViewEventListener) {
        Log.d(LOG_TAG, "Listener registed");
        if (listeners == null)
            listeners = new ArrayList<ChartSweepViewEventListener>();

        // Duplicate registrations are ignored, so each listener gets one callback per event.
        if (!listeners.contains(sweepViewEventListener))
            listeners.add(sweepViewEventListener);
    }

    /**
     * Reads parentLayout, so it should follow init; without a parent the resting offset keeps its
     * previous value.
     */
    public void setProperty(Boolean hasAuthorityChangeRatio, Boolean isTopAnchored) {
        this.hasAuthorityChangeRatio = hasAuthorityChangeRatio;
        this.isTopAnchored = isTopAnchored;

        if (!isTopAnchored)
            bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.data_usage_limit_bar_bottom_margin);

        if (isTopAnchored) {
            if (parentLayout != null) {
                // Example: parent height 80 and view height 30 give 50; a bottom-anchored bar with
                // a 10 px bottom margin gets 40.
                sweepBarInitialY = parentLayout.getHeight() - this.getHeight();
            }
        } else {
            if (parentLayout != null) {
                sweepBarInitialY = parentLayout.getHeight() - (this.getHeight() + bottomMargin);
            }
        }
    }

    public void setCollisionNeeded(Boolean isCollisionNeeded) {
        this.collisionNeeded = isCollisionNeeded;
    }

    public void enableTouchEvent(boolean type) {
        touchEnabled = type;
    }

    public void setCollisionInfo(float collisionPosition) {
        this.collisionPosition = collisionPosition;
    }

    public void setSweepBarStatus(int status) {
        sweepBarStatus = status;
        // Collision states stop dragging and mark the collision active; NORMAL restores both; the
        // END states leave the flags unchanged.
        if (status == SWEEP_BAR_STATUS_COLLISION_ABOVE || status == SWEEP_BAR_STATUS_COLLISION_BOTTOM) {
            dragMode = false;
            collisionActive = true;
        } else if (status == SWEEP_BAR_STATUS_NORMAL) {
            dragMode = true;
            collisionActive = false;
        }
    }

    public boolean getHasAuthorityChangeRatio() {
        return hasAuthorityChangeRatio;
    }

    public void calculateMargin(int topBoundaryOffset) {
        // E.g. offset 200, parent 80 and view 30 give 150; the touch handler later parks the
        // parent at this Y when the top boundary is passed.
        marginSize = topBoundaryOffset - (parentLayout.getHeight() - this.getHeight());
    }

    public void setLayoutPosition(float y) {
        // Negative y is clamped to 0, and a hidden parent is shown before it is placed.
        if (parentLayout == null)
            parentLayout = (LinearLayout) this.getParent();

        if (!parentLayout.isShown()) {
            parentLayout.setVisibility(View.VISIBLE);
        }

        if (y < 0)
            y = 0;

        parentLayout.setY(y);
    }

    public void moveY(float y) {
        // Shifts this view within its parent, unlike a drag, which moves the parent.
        this.setY(this.getY() + y);
    }

    public void setSweepBarInitPosition() {
        this.setY(sweepBarInitialY);
    }

    public int getSweepBarPosition() {
        // Returns the resting offset, not the current position.
        return sweepBarInitialY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ImageView handling runs first, but this view returns true so it keeps receiving the
        // whole gesture.
        super.onTouchEvent(event);

        // While disabled the finger Y is still recorded, so a drag resumed after re-enabling
        // measures its delta from the last event rather than from the original press.
        if (!touchEnabled) {
            this.firstRawY = event.getRawY();
            return true;
        }

        // get Location And Position
        this.getLocationOnScreen(sweepLocation);
        parentLayout.getLocationOnScreen(parentLocation);

        // Screen Y of the tracked edge: the top for top-anchored bars, the bottom otherwise.
        int sweepBarYPosition = isTopAnchored ? sweepLocation[1] : sweepLocation[1] + this.getHeight();
        Log.d(LOG_TAG, "event :" + event.getAction() + " sweep View Position: " + sweepBarYPosition + " parents view position " + parentLocation[1] + " top of chart view : " + topBoundary + " bottomOfChartView " + bottomBoundary + " marginSize " + marginSize + " parentsGetY " + parentLayout.getY() + " collisionPosition " + collisionPosition +" delta "+ touchDelta);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawY = event.getRawY();
                touchDelta = firstRawY - currentRawY;
                Log.d(LOG_TAG, "firstPosition :" + firstRawY + " currentPosition " + currentRawY);
                // Projected screen Y of the tracked edge; e.g. the edge at 500 with the finger
                // moving from 620 to 600 gives delta 20 and 480.
                float newPosition = sweepBarYPosition - touchDelta;

                if (dragMode) {
                    // A bar already outside the boundaries stops dragging until the finger lifts;
                    // a bottom-anchored bar in bottom collision counts as inside.
                    if(isInsideBounds(sweepBarYPosition)) {
                        Log.d(LOG_TAG," parentsLayout.getHeight() : " + parentLayout.getHeight() + " getHeight() = "+this.getHeight());
                        float y_position;
                        // Boundary checks come before collision checks; the bottom check is
                        // skipped in bottom collision and the top check in collision above. Each
                        // branch resets firstRawY so the next delta starts here.
                        if (sweepBarStatus != SWEEP_BAR_STATUS_COLLISION_BOTTOM && newPosition > bottomBoundary) {
                            Log.d(LOG_TAG, "Boundary over Bottom");
                            dragMode = false;
                            // Past the bottom, the parent is parked at the data axis size and the
                            // status becomes DOWN_END.
                            y_position = dataAxis.getSize();
                            parentLayout.setY(y_position);
                            sweepBarStatus = SWEEP_BAR_STATUS_DOWN_END;
                            firstRawY = currentRawY;
                        } else if (sweepBarStatus != SWEEP_BAR_STATUS_COLLISION_ABOVE && newPosition < topBoundary) {
                            Log.d(LOG_TAG, "Boundary over Top");
                            dragMode = false;
                            y_position = marginSize;
                            parentLayout.setY(y_position);
                            sweepBarStatus = SWEEP_BAR_STATUS_UP_END;
                            firstRawY = currentRawY;
                        }
                        else if (collisionNeeded && isTopAnchored && (parentLayout.getY() - touchDelta) < collisionPosition) {
                            Log.d(LOG_TAG, "Boundary over SWEEP_BAR_STATUS_COLLISION_ABOVE");
                            dragMode = false;
                            y_position = collisionPosition;
                            parentLayout.setY(y_position);
                            this.getLocationOnScreen(sweepLocation);
                            firstRawY = currentRawY;
                            sweepBarStatus = SWEEP_BAR_STATUS_COLLISION_ABOVE;
                        }
                        else if (collisionNeeded && !isTopAnchored && (parentLayout.getY() - touchDelta) > collisionPosition) {
                            Log.d(LOG_TAG, "Boundary over SWEEP_BAR_STATUS_COLLISION_BOTTOM");
                            dragMode = false;
                            y_position = collisionPosition;
                            parentLayout.setY(y_position);
                            this.getLocationOnScreen(sweepLocation);
                            firstRawY = currentRawY;
                            sweepBarStatus = SWEEP_BAR_STATUS_COLLISION_BOTTOM;

                        } else {
                            Log.d(LOG_TAG, "Normal case");
                            // Moves by the incremental delta; e.g. parent Y 150 and delta 20 give
                            // 130.
                            y_position = parentLayout.getY() - touchDelta;
                            parentLayout.setY(y_position);
                            sweepBarStatus = SWEEP_BAR_STATUS_NORMAL;
                            firstRawY = currentRawY;
                        }
                        // Listeners get the parent Y chosen by whichever branch ran.
                        for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                            sweepViewEventListener.chartSweepViewMoved(y_position);
                    } else {
                        Log.d(LOG_TAG, "Boundary over");
                        dragMode = false;
                    }
                } else {
                    Log.d(LOG_TAG, "DragMode false sweepBarStatus : " + sweepBarStatus);

                    // At the bottom end the drag resumes once the projected edge plus marginSize
                    // is back at or above the bottom boundary; until then listeners keep receiving
                    // the data axis size.
                    if (sweepBarStatus == SWEEP_BAR_STATUS_DOWN_END) {
                        if ((newPosition + marginSize) <= bottomBoundary) {
                            Log.d(LOG_TAG, "DragMode recovered SWEEP_BAR_STATUS_DOWN_END");
                            dragMode = true;
                            sweepBarStatus = SWEEP_BAR_STATUS_NORMAL;
                        }
                        firstRawY = currentRawY;
                        for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                            sweepViewEventListener.chartSweepViewMoved(dataAxis.getSize());
                    } else if (sweepBarStatus == SWEEP_BAR_STATUS_UP_END) {
                        // At the top end the drag resumes once the projected edge plus marginSize
                        // reaches the top boundary again; no position is reported meanwhile.
                        if ((newPosition + marginSize) >= topBoundary) {
                            Log.d(LOG_TAG, "DragMode recovered SWEEP_BAR_STATUS_UP_END");
                            dragMode = true;
                            sweepBarStatus = SWEEP_BAR_STATUS_NORMAL;
                        }
                        firstRawY = currentRawY;
                    } else if (collisionNeeded && (sweepBarStatus == SWEEP_BAR_STATUS_COLLISION_ABOVE && newPosition < bottomBoundary)) {
                        Log.d(LOG_TAG, "DragMode false SWEEP_BAR_STATUS_COLLISION_ABOVE : parents : " + parentLocation[1] + " sweepPosition " + sweepBarYPosition + " delta " + touchDelta + " getY " + this.getY());
                        // Dragging resumes only when the move would take the parent below the
                        // collision point and no collision is active; otherwise the delta goes to
                        // listeners with a type code.
                        if (((parentLayout.getY() - touchDelta) > collisionPosition) && !collisionActive) {
                            Log.d(LOG_TAG, "DragMode recovered SWEEP_BAR_STATUS_COLLISION_ABOVE");
                            dragMode = true;
                        } else {
                            collisionActive =true;
                            // Type 2 when the projected edge reaches the parent's top on screen, 0
                            // while it lies within the resting offset below that top, and 1
                            // beyond, which also clears collisionActive so a later move can resume
                            // dragging.
                            if ((sweepBarYPosition - touchDelta) <= parentLocation[1]) {
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_ABOVE mode 1");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 2);
                            } else if (((sweepBarYPosition - touchDelta) > parentLocation[1]) && ((sweepBarYPosition - touchDelta) < parentLocation[1] + sweepBarInitialY)) {
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_ABOVE mode 2");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 0);
                            } else {
                                collisionActive =false;
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_ABOVE mode 3");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 1);
                            }
                        }
                        firstRawY = event.getRawY();
                    } else if (collisionNeeded && (sweepBarStatus == SWEEP_BAR_STATUS_COLLISION_BOTTOM)) {
                        Log.d(LOG_TAG, "DragMode false SWEEP_BAR_STATUS_COLLISION_BOTTOM : parents : " + parentLocation[1] + " sweepPosition " + sweepBarYPosition + " delta " + touchDelta + " getY " + this.getY());
                        // Dragging resumes only when the move would take the parent above the
                        // collision point and no collision is active.
                        if (((parentLayout.getY() - touchDelta) < collisionPosition) && !collisionActive) {
                            Log.d(LOG_TAG, "DragMode recovered SWEEP_BAR_STATUS_COLLISION_BOTTOM");
                            dragMode = true;
                        } else {
                            collisionActive =true;
                            // Type 1 up to the parent's top plus its height less bottomMargin,
                            // clearing collisionActive; 0 inside the bottom margin band; 2 past
                            // the parent's bottom.
                            if ((sweepBarYPosition - touchDelta) <= parentLocation[1] + (parentLayout.getHeight() - bottomMargin)) {
                                collisionActive = false;
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_BOTTOM mode 1");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 1);
                            } else if ((sweepBarYPosition - touchDelta) > parentLocation[1] + (parentLayout.getHeight() - bottomMargin) && (sweepBarYPosition - touchDelta) < parentLocation[1] + parentLayout.getHeight()) {
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_BOTTOM mode 2");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 0);
                            } else {
                                Log.d(LOG_TAG, "SWEEP_BAR_STATUS_COLLISION_BOTTOM mode 3");
                                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                                    sweepViewEventListener.chartSweepViewCollisionMode(touchDelta, 2);
                            }
                        }
                        firstRawY = event.getRawY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Listeners hear the end with drag off; drag is then restored unless a collision
                // is active, and the status carries into the next gesture.
                dragMode = false;
                for (ChartSweepViewEventListener sweepViewEventListener : listeners)
                    sweepViewEventListener.chartSweepViewMovingEnded();
                if (!collisionActive)
                    dragMode = true;
                break;
        }
        return true;
    }

    private boolean isInsideBounds(int sweepBarYPosition) {
        // Inclusive range check on screen Y.
        return (sweepBarYPosition <= bottomBoundary && sweepBarYPosition >= topBoundary) || (!isTopAnchored && sweepBarStatus == SWEEP_BAR_STATUS_COLLISION_BOTTOM);
    }
}
