package com.samsung.autohub.winsetlib.chart.chartview.api.animation;

/**
 * Reveal animation listener.
 * It acts as an interface to call callback function on the user side when the animation is completed.
 *
 */
public interface RevealAnimationListener {
    /**
     * Implement this to act after the reveal animation has finished; no arguments are passed.
     */
    public void onRevealAnimationEnd();
}
