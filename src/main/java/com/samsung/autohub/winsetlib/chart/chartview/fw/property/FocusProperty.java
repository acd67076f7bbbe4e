/*
 * Holds the settings for a chart focus marker: visibility and alpha flags, a line color and width,
 * a horizontal position, an optional bottom image and a bottom line color and width. Every member
 * only stores or returns a field, with no range checks, and this class has no equals or hashCode
 * of its own.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;

public class FocusProperty extends BaseProperty{
	private boolean focusLineVisible = false;
	private boolean focusAlphaEnable = false;
	
	/**
	 * Both line colors default to 0xFF000000, which is opaque black in the packed
	 * alpha-red-green-blue int format.
	 */
	private int focusLineColor = 0xFF000000;
	private float focusWidth = 0;
	/**
	 * Defaults to 0.5, the middle of the 0 to 1 range.
	 */
	private float focusPosition = 0.5f;
	private Bitmap focusLineBottomImage = null;

	/**
	 * bottom line color
	 */
	private int focusBottomLineColor = 0xFF000000;
	
	/**
	 * bottom line width (pixels)
	 */
	private int focusBottomLineWidth = 1;	
	
	public FocusProperty() {
		super();
	}
	
	public boolean isFocusLineVisible() {
		return focusLineVisible;
	}
	
	public void setFocusLineVisible(boolean on) {
		focusLineVisible = on;
	}

	public boolean isFocusAlphaEnable() {
		return focusAlphaEnable;
	}
	
	public void setFocusAlphaEnable(boolean on) {
		focusAlphaEnable = on;
	}

	/**
	 * 0~1 (left ~ right)
	 * @param pos
	 */
	public void setFocusPostion(float pos) {
		// Not clamped, so values outside 0 to 1 are stored as given.
		focusPosition = pos;
	}
	
	/**
	 * 0~1 (left ~ right)
	 * @return
	 */
	public float getFocusPosition() {
		return focusPosition;
	}
	
	public int getFocusLineColor() {
		return focusLineColor;
	}
	
	public void setFocusLineColor(int color) {
		focusLineColor = color;
	}
	
	public float getFocusWidth() {
		return focusWidth;
	}
	
	public void setFocusWidth(float focusWidth) {
		this.focusWidth = focusWidth;
	}
	
	public Bitmap getFocusLineBottomImage() {
		return this.focusLineBottomImage;
	}
	
	public void setFocusLineBottomImage(Bitmap bottomImage) {
		this.focusLineBottomImage = bottomImage;
	}
	
	
	/**
	 * Set bottom line color and width
	 *
	 * @param color
	 * @param width
	 */
	public void setFocusBottomLineColorAndWidth (int color, int width) {
		// Color and width can only be set together, so changing one means passing the current
		// value of the other, read from the getters.
		focusBottomLineColor = color;
		focusBottomLineWidth = width;
	}
	
	
	/**
	 * Get Bottom line color
	 *
	 * @return
	 */
	public int getFocusBottomLineColor () {
		return focusBottomLineColor;
	}
	
	
	/**
	 * Get Bottom line width
	 *
	 * @return
	 */
	public int getFocusBottomLineWidth () {
		return focusBottomLineWidth;
	}
}
