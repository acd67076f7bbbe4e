/*
 * Holds grid line settings for a chart: whether x and y lines are shown and dotted, a fill color,
 * a stroke width, an optional bitmap, a manual marking flag and value, an array of visible indices
 * with a separate count, and flags for an inverted graph and for start/end labels. Fields are
 * package-private, so code in the same package can read or write them directly as well as through
 * the accessors. The constructor turns the property on and visible but leaves both line directions
 * hidden. equals compares every field, while hashCode covers all but the two dotted flags, so
 * equal objects still get equal hashes.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;

import java.util.Arrays;

public class GridLineProperty extends BaseProperty {
    boolean xLineVisible;
    boolean yLineVisible;
    boolean xLineDotted = false;
    boolean yLineDotted = false;
    int fillColor;
    boolean useManualMarking;
    /**
     * Kept apart from visibleIndex; setting one does not change the other, so a caller that needs
     * them to match must set both.
     */
    int visibleIndexCount;
    /**
     * Null until set. Arrays.hashCode and Arrays.equals accept null, so two properties with null
     * arrays compare equal and hash alike.
     */
    int[] visibleIndex;
    float strokeWidth;
    Bitmap image;
    int manualMarkingValue;
    boolean graphInverted;
    boolean startEndLabels;
    boolean labelsAtTop;


    /**
     * Sets the enable and visible flags inherited from BaseProperty to true, stroke width to 1.0
     * and the booleans here to false. visibleIndexCount and manualMarkingValue keep the int
     * default 0, and visibleIndex stays null.
     */
    public GridLineProperty() {
        mPropertyEnable = true;
        mPropertyVisible = true;
        xLineVisible = false;
        yLineVisible = false;
        fillColor = 0;
        useManualMarking = false;
        strokeWidth = 1.0f;
        image = null;
        graphInverted = false;
        startEndLabels = false;
        labelsAtTop = false;
    }

    public boolean getXLineVisible() {
        return xLineVisible;
    }

    public void setXLineVisible(boolean isVisible) {
        xLineVisible = isVisible;
    }

    public boolean getYLineVisible() {
        return yLineVisible;
    }

    public void setYLineVisible(boolean isVisible) {
        yLineVisible = isVisible;
    }

    public boolean isXLineDotted() {
        return xLineDotted;
    }

    public void setXLineDotted(boolean xLineDotted) {
        this.xLineDotted = xLineDotted;
    }

    public boolean isYLineDotted() {
        return yLineDotted;
    }

    public void setYLineDotted(boolean yLineDotted) {
        this.yLineDotted = yLineDotted;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public boolean getUseManualMarking() {
        return useManualMarking;
    }

    public void setUseManualMarking(boolean useManual) {
        useManualMarking = useManual;
    }

    public int getVisibleIndexCount() {
        return visibleIndexCount;
    }

    public void setVisibleIndexCount(int visibleIndexCount) {
        this.visibleIndexCount = visibleIndexCount;
    }

    /**
     * Returns the stored array itself, so writing into it changes this property's hash and
     * equality.
     */
    public int[] getVisibleIndex() {
        return visibleIndex;
    }

    public void setVisibleIndex(int[] visibleIndex) {
        this.visibleIndex = visibleIndex;
    }

    public int getManualMarkingValue() {
        return manualMarkingValue;
    }

    public void setManualMarkingValue(int manualMarkingValue) {
        this.manualMarkingValue = manualMarkingValue;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isGraphInverted() {
        return graphInverted;
    }

    public void setGraphInverted(boolean graphInverted) {
        this.graphInverted = graphInverted;
    }

    public boolean isStartEndLabels() {
        return startEndLabels;
    }

    /**
     * Sets both label flags at once. There is no separate setter for labelsAtTop, so changing it
     * means passing the current startEndLabels value back in.
     */
    public void setStartEndLabels(boolean startEndLabels, boolean labelsAtTop) {
        this.startEndLabels = startEndLabels;
        this.labelsAtTop = labelsAtTop;
    }

    public boolean isLabelsAtTop() {
        return labelsAtTop;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        result = prime * result + Float.floatToIntBits(fillColor);
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + manualMarkingValue;
        result = prime * result + Float.floatToIntBits(strokeWidth);
        result = prime * result + ((useManualMarking) ? 1231 : 1237);
        result = prime * result + Arrays.hashCode(visibleIndex);
        result = prime * result + visibleIndexCount;
        result = prime * result + ((xLineVisible) ? 1231 : 1237);
        result = prime * result + ((yLineVisible) ? 1231 : 1237);
        result = prime * result + ((graphInverted) ? 1231 : 1237);
        result = prime * result + ((startEndLabels) ? 1231 : 1237);
        result = prime * result + ((labelsAtTop) ? 1231 : 1237);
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
        GridLineProperty other = (GridLineProperty) obj;
        if (fillColor != other.fillColor)
            return false;
        if (image == null) {
            if (other.image != null)
                return false;
        } else if (!image.equals(other.image))
            return false;
        if (manualMarkingValue != other.manualMarkingValue)
            return false;
        if (Float.floatToIntBits(strokeWidth) != Float.floatToIntBits(other.strokeWidth))
            return false;
        if (useManualMarking != other.useManualMarking)
            return false;
        if (!Arrays.equals(visibleIndex, other.visibleIndex))
            return false;
        if (visibleIndexCount != other.visibleIndexCount)
            return false;
        if (xLineVisible != other.xLineVisible)
            return false;
        if (yLineVisible != other.yLineVisible)
            return false;
        if (xLineDotted != other.xLineDotted)
            return false;
        if (yLineDotted != other.yLineDotted)
            return false;
        if (graphInverted != other.graphInverted)
            return false;
        if (startEndLabels != other.startEndLabels)
            return false;
        if (labelsAtTop != other.labelsAtTop)
            return false;
        return true;
    }

}
