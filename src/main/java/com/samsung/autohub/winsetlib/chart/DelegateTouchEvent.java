/*
 * Single-method callback that receives a touch MotionEvent handed on by another object.
 */
package com.samsung.autohub.winsetlib.chart;

import android.view.MotionEvent;

public interface DelegateTouchEvent {
    void delegate(MotionEvent event);
}
