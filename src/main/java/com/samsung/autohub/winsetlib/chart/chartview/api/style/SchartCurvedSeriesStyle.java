package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Curved graph of the series with user defined style.
 */
public class SchartCurvedSeriesStyle extends SchartXySeriesStyle {

    /**
     * Default constructor of SchartCurvedSeriesStyle class.
     */
    public SchartCurvedSeriesStyle() {
	super();
	// Type code 2. SchartLineSeriesStyle uses 1.
	setSeriesType(2);
    }

    /**
     * Set the width of a curved line series.
     *
     * @param lineWidth the width of the curved line.
     */
    public void setLineWidth(final float lineWidth) {
	getGraphProperty().setStrokeWidth(lineWidth);
    }

    /**
     * Get the thickness of a curved line series.
     *
     * @return The thickness of the curved line.
     */
    public float getLineThickness() {
	// Reads the same stroke width that setLineWidth writes, under a different getter name than
	// getLineWidth in SchartLineSeriesStyle.
	return getGraphProperty().getStrokeWidth();
    }

    /**
     * Get the color of a curved line series.
     *
     * @return The color of the curved line.
     */
    public int getLineColor() {
	return getGraphProperty().getFillColor();
    }

    /**
     * Set the color of a curved line series.
     *
     * @param lineColor The color of the curved line
     */
    public void setLineColor(final int lineColor) {
	getGraphProperty().setFillColor(lineColor);
    }

    /**
     * Colors and their stop values are passed together as one pair of arrays. getShaderColorList
     * and getShaderValueList read them back from the graph property.
     */
    public void setLineHorizontalGradientFill(final int[] shadercolors,final float[] shadervalues)
       {
	 getGraphProperty().setshadercolors(shadercolors,shadervalues);
      }

    public ArrayList<Integer> getShaderColorList() {
	return getGraphProperty().getShadercolors();
    }

    public ArrayList<Float> getShaderValueList() {
	return getGraphProperty().getShadervalues();
    }

    public Paint.Cap getLinecap() {
	return getGraphProperty().getcaptype();
    }

    /**
     * Paint.Cap decides how the open ends of the curve are drawn.
     */
    public void setLinecap(final Paint.Cap captype) {
	getGraphProperty().setcaptype(captype);
    }

}
