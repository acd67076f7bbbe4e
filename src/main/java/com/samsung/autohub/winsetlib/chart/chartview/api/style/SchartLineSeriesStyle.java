package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Line graph of the series with user defined style.
 */

public class SchartLineSeriesStyle extends SchartXySeriesStyle {

    /**
     * Default constructor of SchartLineSeriesStyle class.
     */
    public SchartLineSeriesStyle() {
	super();
	// Type code 1. SchartCurvedSeriesStyle uses 2.
	setSeriesType(1);
    }

    /**
     * Set spot width of a line series.
     *
     * @param spotStokeWidth The spot width of a line series.
     */
    public void setLineSpotRadius(final float spotStokeWidth) {
	// Despite the method name, the value is stored as a spot width. setLineSpotEnable decides
	// whether the spot is shown.
	getGraphProperty().setSpotWidth(spotStokeWidth);
    }

    /**
     * Enable spotwidth of line series.
     *
     * @param enable The flag indicating spot of a line series has to show or not.
     */
    public void setLineSpotEnable(final boolean enable) {
	getGraphProperty().setSpotEnable(enable);
    }

    /**
     * Set spot position in x axis. It should be in the range of 0.0-1.0.
     * 0.0 indicates the left most position, 1.0 indicates the right most position.
     *
     * @param posX The x axis position of spot.
     */
    public void setLineSpotPosX(final float posX) {
	// Nothing here checks the 0.0-1.0 range.
	getGraphProperty().setSpotPosX(posX);
    }

    /**
     * Set color of spot in line series.
     *
     * @param spotColor The color of spot.
     */
    public void setLineSpotColor(final int spotColor) {
	// The packed ARGB int is split into channels and passed in the order red, green, blue, alpha.
	// For 0x80FF0000 this passes 255, 0, 0, 128.
	getGraphProperty().setSpotColor(Color.red(spotColor), Color.green(spotColor),
		Color.blue(spotColor), Color.alpha(spotColor));
    }

    /**
     * Get the width of a line series.
     *
     * @return The width of line series.
     */
    public float getLineWidth() {
	return getGraphProperty().getStrokeWidth();
    }

    /**
     * Set the width of a line series.
     *
     * @param lineWidth The width of a line series.
     */
    public void setLineWidth(final float lineWidth) {
	getGraphProperty().setStrokeWidth(lineWidth);
    }

    /**
     * Get the color of a line series.
     *
     * @return The color of line series.
     */
    public int getLineColor() {

	// The line color is the graph property's fill color.
	return getGraphProperty().getFillColor();
    }

    /**
     * Set the color of a line series.
     *
     * @param lineColor The color of the line series.
     */
    public void setLineColor(final int lineColor) {
	getGraphProperty().setFillColor(lineColor);
    }

    /**
     * Get the join type of a line series.
     *
     * @return The line join type.
     */
    public Paint.Join getLineJoin() {
	return getGraphProperty().getjointtype();
    }

    /**
     * Set the join type of a line series.
     *
     * @param joinType The join type of the line series.
     */
    public void setLineJoin(final Paint.Join joinType) {
	// Paint.Join decides how segments meet at each point of the line.
	getGraphProperty().setjointtype(joinType);
    }

    /**
     * Get the linecap type of a line series.
     *
     * @return The line cap type.
     */
    public Paint.Cap getLinecap() {
	return getGraphProperty().getcaptype();
    }

    /**
     * Set the Line cap type of a line series.
     *
     * @param captype The line cap type of a line series.
     */
    public void setLinecap(final Paint.Cap captype) {
	getGraphProperty().setcaptype(captype);
    }

    /**
     * Set horizontal gradient fill for line graph.
     *
     * @param shadercolors color values to be applied for gradient fill.
     * @param shadervalues color stop values of the color values.
     */
    public void setLineHorizontalGradientFill(final int[] shadercolors,final float[] shadervalues)
      {
	// Colors and stop values travel as one pair of arrays and are read back separately through the
	// two list getters below.
	getGraphProperty().setshadercolors(shadercolors,shadervalues);
      }

    /**
     * Get a list of colors used for gradient fill value.
     *
     * @return a list of colors used in gradient fill.
     */
    public ArrayList<Integer> getShaderColorList() {
	return getGraphProperty().getShadercolors();
    }

    /**
     * Get a list of colorstop values for gradient fill.
     *
     * @return a list of colorstop values in gradient fill.
     */
    public ArrayList<Float> getShaderValueList() {
	return getGraphProperty().getShadervalues();
    }
}
