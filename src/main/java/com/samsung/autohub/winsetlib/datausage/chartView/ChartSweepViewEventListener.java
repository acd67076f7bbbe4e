/*
 * Receives a sweep bar's new parent Y, collision deltas with type, and gesture end.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

public interface ChartSweepViewEventListener {
    void chartSweepViewMoved(float position);
    void chartSweepViewCollisionMode(float delta, int type);
    void chartSweepViewMovingEnded();
}
