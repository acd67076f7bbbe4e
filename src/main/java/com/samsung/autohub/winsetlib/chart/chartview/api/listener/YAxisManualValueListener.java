/*
 * Callback that receives a changed y value and returns a float in reply.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.listener;

public interface YAxisManualValueListener {
    float onYValueChanged(float value);
}
