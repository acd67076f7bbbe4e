package com.samsung.autohub.winsetlib.chart.chartview.api.style;

/**
 * Candle graph with curve of User Defined style.
 */

public class SchartCandleCurveSeriesStyle extends SchartXySeriesStyle {
    /**
     * Values for setBarAlign. They are the same five values declared in
     * SchartCandleBarSeriesStyle.
     */
    public static final int BAR_ALIGN_LEFT = 0; /// Align the bar to left.
    public static final int BAR_ALIGN_CENTER = 1; /// Align the bar to center.
    public static final int BAR_ALIGN_RIGHT = 2; /// Align the bar to right.
    public static final int BAR_ALIGN_BETWEEN_RIGHT = 3; /// Align the bar to between right.
    public static final int BAR_ALIGN_BETWEEN_LEFT = 4; /// Align the bar to between left.
    /**
     * Default constructor of SchartCandleCurveSeriesStyle class.
     */
    public SchartCandleCurveSeriesStyle() {
	super();
	// Type code 15 sets this apart from the candle bar style, which uses 14.
	setSeriesType(15);
    }

    /**
     * Set the width of a candle bar series in time.
     *
     * @param barWidth The width of a candle curve.
     */
    public void setBarWidth(final long barWidth) {
	// The long overload sets the width in time, and the float overload below sets the drawn stroke
	// width. An int argument such as setBarWidth(5) resolves to this long version, because long is
	// the more specific widening. Pass 5f to set the stroke width instead.
	getGraphProperty().setBarWidthInTime(barWidth);
    }

    /**
     * Set the width of a candle bar series.
     *
     * @param barWidth The width of a candle bar.
     */
    public void setBarWidth(final float barWidth) {
	// This is the stroke width that getBarWidth returns.
	getGraphProperty().setStrokeWidth(barWidth);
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
     * @return The width of a candle bar.
     */
    public long getBarWidthTime() {
	return getGraphProperty().getBarWidthInTime();
    }

    /**
     * Get the width of a candle bar series.
     *
     * @return The width of a candle bar.
     */
    public float getBarWidth() {
	return getGraphProperty().getStrokeWidth();
    }

    /**
     * Get the color of a candle series.
     *
     * @return The color of the candle bar.
     */
    public int getBarColor() {
	// The bar color is the graph property's fill color.
	return getGraphProperty().getFillColor();
    }

    /**
     * Set the color of a candle series.
     *
     * @param barColor The color of the candle bar.
     */
    public void setBarColor(final int barColor) {
	getGraphProperty().setFillColor(barColor);
    }

    /**
     * Set cap diameter of a candle bar series.
     *
     * @param capDiameter The cap diameter of a candle bar.
     */
    public void setCapDiameter(final float capDiameter) {
	// Stored as the corner effect length, the same field SchartCandleBarSeriesStyle fills from
	// setCapRadius. The two classes keep radius and diameter in the same place.
	getGraphProperty().setCornerEffectLength(capDiameter);
    }

    /**
     * Enable / Disable the spot for the Candle Bar Series with
     * Upward/DownWard trend.
     *
     * @param enable Boolean value to enable/disable spot.
     */
    public void setCurveLineSpotEnabled(final boolean enable) {
	getGraphProperty().setCandleSpotEnable(enable);
    }

    /**
     * Set index of points where the line curve should be shown.
     *
     * @param lineIndex index of points where the line curve should be shown.
     */
    public void setCurveLineIndex(final int lineIndex) {
	getGraphProperty().setCandleCurveIndex(lineIndex);
    }

    /**
     * Set radius for spot shown on the points on CandleCurve.
     *
     * @param radius radius for spot shown on the points on CandleCurve.
     */
    public void setCurveLineSpotRadius(final int radius) {
	// The radius is an int here, while SchartLineSeriesStyle takes a float spot width.
	getGraphProperty().setSpotRadius(radius);
    }


    /**
     * Set line color of Candle Bar series.
     *
     * @param lineColor Line color of Candle Bar series.
     */
    public void setCurveLineColor(final int lineColor) {
	getGraphProperty().setCurveLineColor(lineColor);
    }

    /**
     * Set color of circle spot in candle bar series.
     *
     * @param circleSpotColor color of circle spot in candle bar series.
     */
    public void setCurveLineSpotColor(final int circleSpotColor) {
	// The spot color is stored as the candle curve circle color.
	getGraphProperty().setCandlecurveCircleColor(circleSpotColor);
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
     * Set refer Y value indices present on left axis. It should be in the
     * range of 0.0-1.0. 0.0 indicates minimum value present in left axis, 1.0
     * indicates maximum value present in left axis.
     *
     * @param yValueIndices Y value indices of a candle bar series.
     */
    public void setReferYValueIndices(final float[] yValueIndices) {
	// Nothing here checks the 0.0-1.0 range; the array is passed on as given.
	getGraphProperty().setYValueIndices(yValueIndices);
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
     * and low values and draw a vertical line to it at both ends of candle
     * bar.
     *
     * @param enabled Indicates whether the tick mark is to be drawn.
     */
    public void setTickMarkEnabled(final boolean enabled) {
	getGraphProperty().setCandleBarTickMark(enabled);
    }

    /**
     * Get refer Y value indices present on left axis. It should be in the
     * range of 0.0-1.0. 0.0 indicates minimum value present in left axis, 1.0
     * indicates maximum value present in left axis.
     *
     * @return Y value indices of a candle bar series.
     */
    public float[] getReferYvalueIndices() {
	// In this class the name is spelled getReferYvalueIndices, while SchartCandleBarSeriesStyle
	// spells it getReferYValueIndices. Code that uses both classes must call each by its own
	// spelling.
	return getGraphProperty().getYValueIndices();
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
     * @param goalAchievedGraphColor Color below goal graph.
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

}
