/*
 * Callback that receives a changed goal value and returns a String for it.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.listener;

public interface GoalLineManualMarkingListener {

    String onGoalValueChanged(float value);
}
