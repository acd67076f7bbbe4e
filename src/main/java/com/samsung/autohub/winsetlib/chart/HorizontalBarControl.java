/*
 * Contract for setting and reading a horizontal bar chart's title and bar items and for switching
 * its bar animation.
 */
package com.samsung.autohub.winsetlib.chart;

import java.util.List;

public interface HorizontalBarControl {
    public void setChartTitle(String strTitle);

    public void setAnimation(boolean animationEnabled);

    public String getChartTitle();

    public List<HorizontalBarItem> getBarItems();

    public void setBarItems(List<HorizontalBarItem> items);
}
