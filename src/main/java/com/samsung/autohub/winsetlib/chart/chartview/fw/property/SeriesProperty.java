/*
 * Carries per-series settings for a chart's Y axis: whether the minimum and maximum are fixed and
 * at which values, rounding type and digit settings, on-graph percentages, and optional listeners
 * for manual Y values, plus the series id and name. Every accessor reads or writes one field.
 * equals and hashCode cover the fixed-bound fields, the name and the id, and equals also checks
 * the two listeners by identity.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.YAxisManualValueListener;

public class SeriesProperty extends BaseProperty {

	/**
	 * Each flag pairs with the value below it; the values start at 0 and are stored no matter what
	 * the flags say.
	 */
	boolean fixedMinY = false;
	boolean fixedMaxY = false;
	float fixedMinYValue = 0;
	float fixedMaxYValue = 0;
	
	/**
	 * Max and min rounding types start at 1 and 2, and both round digits at 1; these are returned
	 * as stored and play no part in equals or hashCode.
	 */
	private int maxYRoundingType = 1;
	private int minYRoundingType = 2;
	
	private int maxYRoundDigit = 1;
	private int minYRoundDigit = 1;
	
	/**
	 * Percentages start at 110 and 90; like the rounding settings, they do not affect equality.
	 */
	private float yMaxOnGraphPercentage = 110.f;
	private float yMinOnGraphPercentage = 90.0f;
	
	/**
	 * Both listeners are null until set.
	 */
	private YAxisManualValueListener yMaxManualValueListener = null;
	private YAxisManualValueListener yMinManualValueListener = null;


	int seriesId = 0;
	String seriesName;

	/**
	 * Repeats the field defaults and names the series "series"; seriesId stays 0.
	 */
	public SeriesProperty(){
		fixedMinY = false;
		fixedMaxY = false;
		fixedMinYValue = 0.0f;
		fixedMaxYValue = 0.0f;
		seriesName = "series";
	}
	
	public int getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public boolean isFixedMinY() {
		return fixedMinY;
	}

	public void setFixedMinY(boolean fixedMinY) {
		this.fixedMinY = fixedMinY;
	}

	public boolean isFixedMaxY() {
		return fixedMaxY;
	}

	public void setFixedMaxY(boolean fixedMaxY) {
		this.fixedMaxY = fixedMaxY;
	}

	public float getFixedMinYValue() {
		return fixedMinYValue;
	}

	public void setFixedMinYValue(float fixedMinYValue) {
		this.fixedMinYValue = fixedMinYValue;
	}

	public float getFixedMaxYValue() {
		return fixedMaxYValue;
	}

	public void setFixedMaxYValue(float fixedMaxYValue) {
		this.fixedMaxYValue = fixedMaxYValue;
	}
	
	public String getSeriesName() {
		return seriesName;
	}

	public void setSereisName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	public int GetMaxYRoundingType(){
		return maxYRoundingType;
	}
	public void SetMaxYRoundingType(int maxYRoundingType){
		this.maxYRoundingType = maxYRoundingType;
	}
	public int GetMinYRoundingType(){
		return minYRoundingType;
	}
	public void SetMinYRoundingType(int minYRoundingType){
		this.minYRoundingType = minYRoundingType;
	}
	
	public int GetMaxYRoundDigit(){
		return this.maxYRoundDigit;
	}
	public void SetMaxYRoundDigit(int maxYRoundDigit){
		this.maxYRoundDigit = maxYRoundDigit;
	}
	public int GetMinYRoundDigit(){
		return this.minYRoundDigit;
	}
	public void SetMinYRoundDigit(int minYRoundDigit){
		this.minYRoundDigit = minYRoundDigit;
	}
	
	public float GetYMaxOnGraphPercentage(){
		return this.yMaxOnGraphPercentage;
	}
	public void SetYMaxOnGraphPercentage(float yMaxOnGraphPercentage){
		this.yMaxOnGraphPercentage = yMaxOnGraphPercentage;
	}
	public float GetYMinOnGraphPercentage(){
		return this.yMinOnGraphPercentage;
	}
	public void SetYMinOnGraphPercentage(float yMinOnGraphPercentage){
		this.yMinOnGraphPercentage = yMinOnGraphPercentage;
	}
	
	public YAxisManualValueListener getYMaxManualValueListener() {
		return yMaxManualValueListener;
	}
	public void setYMaxManualValueListener(
			YAxisManualValueListener yMaxManualValueListener) {
		this.yMaxManualValueListener = yMaxManualValueListener;
	}
	public YAxisManualValueListener getYMinManualValueListener() {
		return yMinManualValueListener;
	}
	public void setYMinManualValueListener(
			YAxisManualValueListener yMinManualValueListener) {
		this.yMinManualValueListener = yMinManualValueListener;
	}
	
	/**
	 * Uses the fixed-bound fields, name and id; 1231 and 1237 are the usual boolean hash
	 * constants.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (fixedMaxY ? 1231 : 1237);
		result = prime * result + Float.floatToIntBits(fixedMaxYValue);
		result = prime * result + (fixedMinY ? 1231 : 1237);
		result = prime * result + Float.floatToIntBits(fixedMinYValue);
		result = prime * result + ((seriesName == null) ? 0 : seriesName.hashCode());
		result = prime * result + seriesId;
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
		SeriesProperty other = (SeriesProperty) obj;
		if (fixedMaxY != other.fixedMaxY)
			return false;
		if (Float.floatToIntBits(fixedMaxYValue) != Float
				.floatToIntBits(other.fixedMaxYValue))
			return false;
		if (fixedMinY != other.fixedMinY)
			return false;
		if (Float.floatToIntBits(fixedMinYValue) != Float
				.floatToIntBits(other.fixedMinYValue))
			return false;
		// A null name equals only another null name.
		if (seriesName == null) {
			if (other.seriesName != null)
				return false;
		} else if (!seriesName.equals(other.seriesName))
			return false;
		if (seriesId != other.seriesId)
			return false;
		// Listeners match only when both sides hold the same instance or both are null.
		if(yMaxManualValueListener != other.yMaxManualValueListener)
			return false;
		if(yMinManualValueListener != other.yMinManualValueListener)
			return false;
		return true;
	}
	
	
	
}
