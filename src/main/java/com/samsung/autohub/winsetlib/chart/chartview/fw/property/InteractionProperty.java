/*
 * Holds the touch interaction settings for a chart: master interaction and scroll switches, three
 * zoom switches, zoom in and out rates, step and limit intervals for data zoom, and minimum and
 * maximum counts. There is no constructor, so every field takes its default from its initializer,
 * with interaction and scroll on and all zoom kinds off. Setters store values unchecked, and
 * equals and hashCode cover every field, so any setter that changes a value also changes equality.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

public class InteractionProperty extends BaseProperty {
    private boolean scaleZoomEnable = false;
    private boolean dataZoomEnable = false;
    private boolean partialZoomEnable = false;
    private boolean scrollEnable = true;
    /**
     * Stored apart from the scroll and zoom switches; nothing in this class makes one of them
     * depend on another.
     */
    private boolean interactionEnable = true;
    private float scaleZoomOutRate = 1f;
    /**
     * Scale zoom-in starts at 2, and data zoom in and out below also both start at 2.
     */
    private float scaleZoomInRate = 2f;
    private float dataZoomOutRate = 2f;
    private float dataZoomInRate = 2f;

    /**
     * Interval steps start at 1 and limit intervals at -1. The setters accept any int, including
     * zero or negative values.
     */
    private int dataZoomOutIntervalStep = 1;
    private int dataZoomInIntervalStep = 1;
    private int dataZoomOutLimitInterval = -1;
    private int dataZoomInLimitInterval = -1;

    /**
     * Both start at -1, and nothing here keeps minCount at or below maxCount.
     */
    private int minCount = -1;
    private int maxCount = -1;

    public boolean getInteractionEnable() {
        return interactionEnable;
    }

    public void setInteractionEnable(boolean interactionEnable) {
        this.interactionEnable = interactionEnable;
    }

    public boolean getScrollEnable() {
        return scrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public boolean getScaleZoomEnable() {
        return scaleZoomEnable;
    }

    public void setScaleZoomEnable(boolean scaleZoomEnable) {
        this.scaleZoomEnable = scaleZoomEnable;
    }

    public boolean getDataZoomEnable() {
        return dataZoomEnable;
    }

    public void setDataZoomEnable(boolean dataZoomEnable) {
        this.dataZoomEnable = dataZoomEnable;
    }

    public boolean getPartialZoomEnable() {
        return partialZoomEnable;
    }

    public void setPartialZoomEnable(boolean partialZoomEnable) {
        this.partialZoomEnable = partialZoomEnable;
    }

    public float getScaleZoomInRate() {
        return scaleZoomInRate;
    }

    public void setScaleZoomInRate(float scaleZoomInRate) {
        this.scaleZoomInRate = scaleZoomInRate;
    }

    public float getDataZoomOutRate() {
        return dataZoomOutRate;
    }

    public void setDataZoomOutRate(float dataZoomOutRate) {
        this.dataZoomOutRate = dataZoomOutRate;
    }

    public float getDataZoomInRate() {
        return dataZoomInRate;
    }

    public void setDataZoomInRate(float dataZoomInRate) {
        this.dataZoomInRate = dataZoomInRate;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The getter name carries an extra m, so callers read with getmDataZoomOutIntervalStep but
     * write with setDataZoomOutIntervalStep.
     */
    public int getmDataZoomOutIntervalStep() {
        return dataZoomOutIntervalStep;
    }

    public void setDataZoomOutIntervalStep(int dataZoomOutIntervalStep) {
        this.dataZoomOutIntervalStep = dataZoomOutIntervalStep;
    }

    public int getDataZoomInIntervalStep() {
        return dataZoomInIntervalStep;
    }

    public void setDataZoomInIntervalStep(int dataZoomInIntervalStep) {
        this.dataZoomInIntervalStep = dataZoomInIntervalStep;
    }

    public int getDataZoomOutLimitInterval() {
        return dataZoomOutLimitInterval;
    }

    public void setDataZoomOutLimitInterval(int dataZoomOutLimitInterval) {
        this.dataZoomOutLimitInterval = dataZoomOutLimitInterval;
    }

    public int getDataZoomInLimitInterval() {
        return dataZoomInLimitInterval;
    }

    public void setDataZoomInLimitInterval(int dataZoomInLimitInterval) {
        this.dataZoomInLimitInterval = dataZoomInLimitInterval;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((dataZoomEnable) ? 1231 : 1237);
        result = prime * result + dataZoomInIntervalStep;
        result = prime * result + dataZoomInLimitInterval;
        result = prime * result + Float.floatToIntBits(dataZoomInRate);
        result = prime * result + dataZoomOutIntervalStep;
        result = prime * result + dataZoomOutLimitInterval;
        result = prime * result + Float.floatToIntBits(dataZoomOutRate);
        result = prime * result + ((interactionEnable) ? 1231 : 1237);
        result = prime * result + maxCount;
        result = prime * result + minCount;
        result = prime * result + ((partialZoomEnable) ? 1231 : 1237);
        result = prime * result + ((scaleZoomEnable) ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(scaleZoomInRate);
        result = prime * result + Float.floatToIntBits(scaleZoomOutRate);
        result = prime * result + ((scrollEnable) ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        InteractionProperty other = (InteractionProperty) obj;
        if (dataZoomEnable != other.dataZoomEnable)
            return false;
        if (dataZoomInIntervalStep != other.dataZoomInIntervalStep)
            return false;
        if (dataZoomInLimitInterval != other.dataZoomInLimitInterval)
            return false;
        if (Float.floatToIntBits(dataZoomInRate) != Float.floatToIntBits(other.dataZoomInRate))
            return false;
        if (dataZoomOutIntervalStep != other.dataZoomOutIntervalStep)
            return false;
        if (dataZoomOutLimitInterval != other.dataZoomOutLimitInterval)
            return false;
        if (Float.floatToIntBits(dataZoomOutRate) != Float.floatToIntBits(other.dataZoomOutRate))
            return false;
        if (interactionEnable != other.interactionEnable)
            return false;
        if (maxCount != other.maxCount)
            return false;
        if (minCount != other.minCount)
            return false;
        if (partialZoomEnable != other.partialZoomEnable)
            return false;
        if (scaleZoomEnable != other.scaleZoomEnable)
            return false;
        if (Float.floatToIntBits(scaleZoomInRate) != Float.floatToIntBits(other.scaleZoomInRate))
            return false;
        if (Float.floatToIntBits(scaleZoomOutRate) != Float.floatToIntBits(other.scaleZoomOutRate))
            return false;
        if (scrollEnable != other.scrollEnable)
            return false;
        return true;
    }
}
