/*
 * Holds the numbers and label strings for one chart render. The four-argument constructor fills
 * the single-marker values; the six-argument one fills the dual-marker values. Fields the chosen
 * constructor does not set stay null, and the chart reads only the set that matches the form it
 * draws.
 */
package com.samsung.autohub.winsetlib.advancedprogress;

public class AdvancedProgressItem {
    private double totalValue;
    private double currentValue;
    private String currentValueText;
    private String totalValueText;
    private String firstValueText;
    private String firstValueDescription;
    private String secondValueText;
    private String secondValueDescription;

    /**
     * Stores its third argument as the current-value text, not as the first-value text; the four
     * first/second fields stay null.
     */
    public AdvancedProgressItem(double dTotalValue, double dCurrentValue, String iFirstValueText, String sTotalValueText) {
        setTotalValue(dTotalValue);
        setCurrentValue(dCurrentValue);
        setCurrentValueText(iFirstValueText);
        setTotalValueText(sTotalValueText);
    }

    /**
     * The current-value and total-value texts stay null here.
     */
    public AdvancedProgressItem(double dTotalValue, double dCurrentValue, String iFirstValueText, String sFirstValueDescription, String iSecondValueText, String sSecondValueDescription) {
        setTotalValue(dTotalValue);
        setCurrentValue(dCurrentValue);
        setFirstValueText(iFirstValueText);
        setFirstValueDescription(sFirstValueDescription);
        setSecondValueText(iSecondValueText);
        setSecondValueDescription(sSecondValueDescription);
    }

    /**
     * Total and current are kept as doubles; the chart divides current by total when it computes
     * pixel widths.
     */
    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double x) {
        totalValue = x;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double y) {
        currentValue = y;
    }

    public String getCurrentValueText() {
        return currentValueText;
    }

    public void setCurrentValueText(String iValue) {
        currentValueText = iValue;
    }

    public String getTotalValueText() {
        return totalValueText;
    }

    public void setTotalValueText(String iValue) {
        totalValueText = iValue;
    }

    public String getFirstValueText() {
        return firstValueText;
    }

    public void setFirstValueText(String iValue) {
        firstValueText = iValue;
    }

    public String getFirstValueDescription() {
        return firstValueDescription;
    }

    public void setFirstValueDescription(String sValue) {
        firstValueDescription = sValue;
    }

    public String getSecondValueText() {
        return secondValueText;
    }

    public void setSecondValueText(String iValue) {
        secondValueText = iValue;
    }

    public String getSecondValueDescription() {
        return secondValueDescription;
    }

    public void setSecondValueDescription(String sValue) {
        secondValueDescription = sValue;
    }

}
