/*
 * Declares an axis that maps data values to layout points and back, configured by bounds, layout
 * size, point count and a scale ratio, and that supplies tick values for labels.
 */
package com.samsung.autohub.winsetlib.datausage.chartView;

import java.util.List;

public interface ChartAxis {

    public float convertToPoint(float value);

    public float convertToValue(float point);

    public float getSize();

    public void setTotalPoint(int totalPoint);

    public void setBounds(long min, long max);

    public void setLayoutSize(float layoutSize);

    public void setRatio(float ratio);

    public float getRatio();

    public List<Float> getAbsoluteSize();

    public void setAbsoluteSize(float absoluteSize);

    public List<Long> getTickPoints(int tickCount);

}
