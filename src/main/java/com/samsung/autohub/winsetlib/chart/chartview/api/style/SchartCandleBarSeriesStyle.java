package com.samsung.autohub.winsetlib.chart.chartview.api.style;

/**
 * Candle graph of the series with user defined style.
 */
public class SchartCandleBarSeriesStyle extends SchartXySeriesStyle {
    /**
     * Values for setBarAlign. SchartCandleCurveSeriesStyle declares the same five values.
     */
    public static final int BAR_ALIGN_LEFT = 0; /// Align the bar to left.
    public static final int BAR_ALIGN_CENTER = 1; /// Align the bar to center.
    public static final int BAR_ALIGN_RIGHT = 2; /// Align the bar to right.
    public static final int BAR_ALIGN_BETWEEN_RIGHT = 3; /// Align the bar to between right.
    public static final int BAR_ALIGN_BETWEEN_LEFT = 4; /// Align the bar to between left.
    /**
     * Default constructor of SchartCandleBarSeriesStyle class.
     */
    public SchartCandleBarSeriesStyle() {
	// The type code is set after super(), so it replaces any type the base constructor left. The
	// candle curve style uses 15 in its place.
	super();
	setSeriesType(14);
    }
    /**
     * Set the shape of a candle bar series.
     *
     * @param barShape The shape of the candle bar.
     */

    public void setBarShape(final int barShape) {
	getGraphProperty().setBarShape(barShape);
    }

    /**
     * Get align of the bar.
     *
     * @return align of the bar.
     */
    public int getBarAlign() {
	return getGraphProperty().getBarAlign();
    }

    /**
     * Set align of the bar.
     *
     * @param barAlign Align of the bar.
     */
    public void setBarAlign(final int barAlign) {
	getGraphProperty().setAlign(barAlign);
    }

    /**
     * Get the width of a candle bar series in time.
     *
     * @return the times width of candle bar.
     */
    public long getBarWidthTime() {
	// The width in time is a long, in milliseconds going by the setter's parameter. It is kept
	// apart from the drawn width returned by getBarWidth.
	return getGraphProperty().getBarWidthInTime();
    }

    /**
     * Set the width of a candle bar series in time.
     *
     * @param barWidthInMillies the times width of candle bar
     */
    public void setBarWidthTime(final long barWidthInMillies) {
	getGraphProperty().setBarWidthInTime(barWidthInMillies);
    }

    /**
     * Get the width of a candle bar series.
     *
     * @return The width of the candle bar.
     */
    public float getBarWidth() {
	// The bar width is the graph property's stroke width, so setBarWidth and any other stroke
	// width write on the same property share one value.
	return getGraphProperty().getStrokeWidth();
    }

    /**
     * Set the width of a candle bar series.
     *
     * @param barWidth The width of the candle bar.
     */
    public void setBarWidth(final float barWidth) {
	getGraphProperty().setStrokeWidth(barWidth);
    }

    /**
     * Get the color of a candle bar series.
     *
     * @return The color of candle bar.
     */
    public int getBarColor() {
	// The bar color is the graph property's fill color.
	return getGraphProperty().getFillColor();
    }

    /**
     * Set the color of a candle bar series.
     *
     * @param barColor The color of the candle bar.
     */
    public void setBarColor(final int barColor) {
	getGraphProperty().setFillColor(barColor);
    }

    /**
     * Get the shape of a candle bar series.
     *
     * @return The shape of the candle bar.
     */
    public int getBarShape() {
	return getGraphProperty().getBarShape();
    }

    /**
     * Set cap radius of a candle bar series.
     *
     * @param capRadius The cap radius of a candle bar.
     */
    public void setCapRadius(final float capRadius) {
	// The cap radius is stored as the corner effect length, the same field
	// SchartCandleCurveSeriesStyle fills from setCapDiameter.
	getGraphProperty().setCornerEffectLength(capRadius);
    }

    /**
     * Get Max goal value of a candle bar series.
     *
     * @return The Max goal value of a candle bar.
     */
    public float getMaxGoalValue() {
	return getGraphProperty().getMaxGoalValue();
    }

    /**
     * Set Max goal value of a candle bar series.
     *
     * @param maxGoalValue The Max goal value of a candle bar.
     */
    public void setMaxGoalValue(final float maxGoalValue) {
	getGraphProperty().setMaxGoalValue(maxGoalValue);
    }

    /**
     * Get Min goal value of a candle bar series.
     *
     * @return The Min goal value of a candle bar.
     */
    public float getMinGoalValue() {
	return getGraphProperty().getMinGoalValue();
    }

    /**
     * Set Min goal value of a candle bar series.
     *
     * @param minGoalValue The Min goal value of a candle bar.
     */
    public void setMinGoalValue(final float minGoalValue) {
	getGraphProperty().setMinGoalValue(minGoalValue);
    }

    /**
     * Checks whether the tick mark is to be drawn at both ends.
     *
     * @return "true" if the tick mark is enabled or "false" if the tick
     *         mark is disabled.
     */
    public boolean getTickMarkEnabled() {
	return getGraphProperty().isCandleBarTickMarkEnabled();
    }

    /**
     * Sets a flag to indicate whether to enable tick mark display at the high
     * and low values and draw a vertical line to it at both ends of candle bar.
     *
     * @param enabled Indicates whether the tick mark is to be drawn.
     */
    public void setTickMarkEnabled(final boolean enabled) {
	getGraphProperty().setCandleBarTickMark(enabled);
    }

    /**
     * Get refer Y value indices present on left axis.
     * It should be in the range of 0.0-1.0.
     * 0.0 indicates minimum value present in left axis,
     * 1.0 indicates maximum value present in left axis.
     *
     * @return Y value indices of a candle bar series.
     */
    public float[] getReferYValueIndices() {
	// Nothing here checks the 0.0-1.0 range; the array is handed straight to the graph property.
	return getGraphProperty().getYValueIndices();
    }

    /**
     * Set refer Y value indices present on left axis.
     * It should be in the range of 0.0-1.0.
     * 0.0 indicates minimum value present in left axis,
     * 1.0 indicates maximum value present in left axis.
     *
     * @param yValueIndices Y value indices of a candle bar series.
     */
    public void setReferYValueIndices(final float[] yValueIndices) {
	getGraphProperty().setYValueIndices(yValueIndices);
    }

    /**
     * Get the color below goal graph.
     *
     * @return Color below goal graph.
     */
    public int getGoalAchievedGraphColor() {
	return getGraphProperty().getGoalAchievedGraphColor();
    }

    /**
     * Set the color below goal graph.
     *
     * @param goalAchievedGraphColor Color below goal graph
     */
    public void setGoalAchievedGraphColor(final int goalAchievedGraphColor) {
	getGraphProperty().setGoalAchievedGraphColor(goalAchievedGraphColor);
    }

    /**
     * Get the color above goal graph.
     *
     * @return Color above goal graph.
     */
    public int getGoalMissedGraphColor() {
	return getGraphProperty().getGoalMissedGraphColor();
    }

    /**
     * Set the color above goal graph.
     *
     * @param goalMissedGraphColor Color above goal graph.
     */
    public void setGoalMissedGraphColor(final int goalMissedGraphColor) {
	getGraphProperty().setGoalMissedGraphColor(goalMissedGraphColor);
    }

    /**
     * Enable or disable a minimum height for candle bars and set that height.
     *
     * @param enable Whether the minimum height is applied.
     * @param minHeight The minimum height of a candle bar.
     */
    public void setCandleBarMinHeight(final boolean enable, float minHeight) {
	// The flag and the height are written in two separate calls, flag first. Passing enable as
	// false still stores minHeight.
	getGraphProperty().setminCandleBarHeightEnable(enable);
	getGraphProperty().setMinCandleBarHeight(minHeight);
    }
    /**
     * Sets the alignment of the tick marks. The value goes to the graph property unchecked.
     */
    public void setTickMarkAlign(int tickMarkAlign) {
	getGraphProperty().setTickMarkAlign(tickMarkAlign);
    }

}
