/*
 * Declares what callers can do with the chart: draw a single-marker or dual-marker bar from a
 * total and a current value, and switch the slide-in animation.
 */
package com.samsung.autohub.winsetlib.advancedprogress;

public interface AdvancedProgressControl {
    void showSingleMark(double dTotalValue, double dCurrentValue, String sCurrentValueText, String sTotalValueText);

    void showDualMark(double dTotalValue, double dCurrentValue, String sFirstValueText, String sFirstValueDescription, String sSecondValueText, String sSecondValueDescription);

    void setAnimation(boolean animationEnabled);

}
