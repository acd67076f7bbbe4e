package com.samsung.autohub.winsetlib.chart;

/**
 * One bar. barValue is only the label shown under the bar, while actualValue alone sets its width
 * relative to the largest item; the two are not checked against each other. Both colors are packed
 * ARGB ints, not resource ids, since they go straight to setColor and setTextColor.
 */
public class HorizontalBarItem {

    private String barName;
    private int barValueTextColor;
    private String barValue;
    private double actualValue;
    private int barColor;

    /**
     * Class for the items to draw bars on chart
     * @param barName - bar name
     * @param barValueTextColor - bar text view color
     * @param barValue - this is the bar value that will be displayed below bar
     * @param actualValue - This is the actual value of Bar, used to scale its width.
     * @param barColor - Color of this Bar
     */
    public HorizontalBarItem(String barName, int barValueTextColor, String barValue, double actualValue, int barColor) {
        setBarName(barName);
        setBarValueTextColor(barValueTextColor);
        setBarValue(barValue);
        setActualValue(actualValue);
        setBarColor(barColor);
    }

    public String getBarName() {
        return barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public int getBarValueTextColor() {
        return barValueTextColor;
    }

    public void setBarValueTextColor(int barValueTextColor) {
        this.barValueTextColor = barValueTextColor;
    }

    public String getBarValue() {
        return barValue;
    }

    public void setBarValue(String barValue) {
        this.barValue = barValue;
    }

    public double getActualValue() {
        return actualValue;
    }

    public void setActualValue(double actualValue) {
        this.actualValue = actualValue;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }


}
