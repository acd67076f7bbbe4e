/*
 * Holds the limits and style of a normal range band, which NormalRange reads: fill and in-range
 * colours, minimum and maximum values, border settings and label box settings. The colour and
 * value setters report whether anything changed, while the border, dialog and text setters simply
 * store their values. NormalRange reads the package-private fields directly.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Color;

public class NormalRangeProperty {

    int inRangeGraphColor;
    int normalRangeColor;
    float minRangeValue, maxRangeValue;

    boolean borderEnabled;
    int borderColor;
    boolean borderDashed;

    boolean dialogBoxVisible;   
    int dialogBoxColor;
    int rangeTextColor;
    String minRangeText, maxRangeText;



    /**
     * Defaults are a black in-range colour, a faint gray fill (alpha 10) and a range of 0 to 0.
     * Border and label flags start false, and both texts start null.
     */
    public NormalRangeProperty() {
        inRangeGraphColor = Color.BLACK;
        normalRangeColor = Color.argb(10, 100, 100, 100);
        minRangeValue = 0;
        maxRangeValue = 0;
    }

    public int GetNormalRangeColor() {
        return normalRangeColor;
    }

    public int GetInRangeGraphColor() {
        return inRangeGraphColor;
    }

    public float GetMinRangeValue() {
        return minRangeValue;
    }

    public float GetMaxRangeValue() {
        return maxRangeValue;
    }

    /**
     * Returns false and leaves the field alone when the colour is unchanged; the next three
     * setters follow the same rule. Because floats are compared with ==, setting NaN always counts
     * as a change.
     */
    public boolean SetInRangeGraphColor(int col) {
        boolean result = true;
        if (inRangeGraphColor == col) {
            result = false;
        } else {
            inRangeGraphColor = col;
            result = true;
        }
        return result;
    }

    public boolean SetNormalRangeColor(int col) {
        boolean result = true;
        if (normalRangeColor == col) {
            result = false;
        } else {
            normalRangeColor = col;
            result = true;
        }
        return result;
    }

    public boolean SetMinRangeValue(float val) {
        boolean result = true;
        if (minRangeValue == val) {
            result = false;
        } else {
            minRangeValue = val;
            result = true;
        }
        return result;
    }

    public boolean SetMaxRangeValue(float val) {
        boolean result = true;
        if (maxRangeValue == val) {
            result = false;
        } else {
            maxRangeValue = val;
            result = true;
        }
        return result;
    }

    /**
     * Returns false only when both limits already match; otherwise both are written, with no check
     * that min is below max.
     */
    public boolean SetMinMaxRangeValue(float minRangeValue, float maxRangeValue) {
        boolean result = true;
        if (this.maxRangeValue == maxRangeValue && this.minRangeValue == minRangeValue) {
            result = false;
        } else {
            this.minRangeValue = minRangeValue;
            this.maxRangeValue = maxRangeValue;
            result = true;
        }
        return result;
    }

    public void SetNormalRangeBorder(boolean borderEnabled, int borderColor) {
        this.borderEnabled = borderEnabled;
        this.borderColor = borderColor;
    }

    public void SetRangeBorderDashed(boolean borderDashed) {
        this.borderDashed = borderDashed;
    }

    public void showRangeDialogBox(boolean visible, int color) {
        this.dialogBoxVisible = visible;
        this.dialogBoxColor = color;
    }

    public void setRangeTextColor(int textColor) {
        this.rangeTextColor = textColor;
    }

    public void setMinRangeText(String text) {
        this.minRangeText = text;
    }

    public void setMaxRangeText(String text) {
        this.maxRangeText = text;
    }
}
