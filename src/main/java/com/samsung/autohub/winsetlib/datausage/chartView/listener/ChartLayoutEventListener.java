/*
 * Callback contract through which a chart reports sweep-view collisions, movement offsets and the
 * end of a drag.
 */
package com.samsung.autohub.winsetlib.datausage.chartView.listener;

public interface ChartLayoutEventListener {
    void chartSweepViewCollisionMode(float value, int mode);

    void chartSweepViewMoved(float offset);

    void chartSweepViewMovingEnded(boolean topMoved, float sweepBasePosition, float factoredY);
}
