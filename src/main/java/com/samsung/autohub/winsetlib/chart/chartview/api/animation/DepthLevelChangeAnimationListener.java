package com.samsung.autohub.winsetlib.chart.chartview.api.animation;

/**
 * DepthLevelChange animation listener.
 * It acts as an interface to call callback function on the user side when the animation is completed.
 *
 */
public interface DepthLevelChangeAnimationListener {

    /**
     * Called on the sweep's final frame, after the chart swap and after the animation flag has
     * been cleared.
     */
    void onDepthLevelChangeAnimationEnd();
}
