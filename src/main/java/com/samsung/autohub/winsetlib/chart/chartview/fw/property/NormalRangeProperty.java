/*
 * Holds the settings for one normal-range band on a chart: its bounds, the axis it applies to, an
 * in-range color, a fill color, outline and dialog-box options, and texts for the two bounds. The
 * constructor sets every default, and the paired setters and getters store and return single
 * fields without checks or derived state. equals compares nearly every field. hashCode mixes a
 * subset of those fields, so equal instances still hash alike.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

public class NormalRangeProperty extends BaseProperty {

	/**
	 * Values for normalRangeType; the constructor selects NORMALRANGE_TYPE_Y, and
	 * setNormalRangeType accepts any int without checking it against these two.
	 */
	public static final int NORMALRANGE_TYPE_X = 0;
	public static final int NORMALRANGE_TYPE_Y = 1;

	/**
	 * Backs the overridden isVisible/setVisible and starts false, apart from the mPropertyVisible
	 * flag that the constructor sets to true.
	 */
	boolean visible;

	/**
	 * Fixed at zero, so its terms in hashCode and equals are the same for every instance.
	 */
	final float baseValue = 0f;

	boolean outlined= false;
	boolean outlineDashed = false;
	boolean dialogBoxEnabled = false;
	int outlineColor = 0xff000000;
	int dialogBoxColor = 0xffcccccc;
	
	/**
	 * Both texts start as a single space rather than empty; equals calls equalsIgnoreCase on them,
	 * so they need to stay non-null.
	 */
	String minRangeText = " ";
	String maxRangeText = " ";
	
	/**
	 * Both ids are -1 until set; the constructor overrides the field default of 0.
	 */
	int seriesId;
	int normalRangeId;
	
	float minValue;
	float maxValue;
	
	/**
	 * Color parts are kept as ints but returned as floats by the getters at the end of the class,
	 * with no range enforced.
	 */
	int colorInRangeR;
	int colorInRangeG;
	int colorInRangeB;
	int colorInRangeAlpha;
	
	int fillColorR;
	int fillColorG;
	int fillColorB;
	int fillAlpha;

	int normalRangeType;

	int normalRangeTextColor;

    /**
     * Defaults give a Y-type band from 20 to 24, an in-range color of (255, 0, 0) with alpha 100,
     * and a fill of (0, 100, 0) with alpha 10.
     */
    public NormalRangeProperty(){
        mPropertyEnable = true;
        mPropertyVisible = true;
        seriesId = -1;
        normalRangeId = -1;
        minValue = 20f;
        maxValue = 24f;
        
        colorInRangeR = 255;
        colorInRangeG = 0;
        colorInRangeB = 0;
        colorInRangeAlpha = 100;
        
        fillColorR = 0;
        fillColorG = 100;
        fillColorB = 0;
        fillAlpha = 10;

        normalRangeType = NORMALRANGE_TYPE_Y;
        normalRangeTextColor = 0xff000000;
    }

	
	
	/**
	 * @return the seriesId
	 */
	public int getSeriesId() {
		return seriesId;
	}
	/**
	 * @param seriesId the seriesId to set
	 */
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public int getNormalRangeType() {
		return normalRangeType;
	}

	public void setNormalRangeType(int normalRangeType) {
		this.normalRangeType = normalRangeType;
	}
	
	/**
	 * Stores the four parts as given; nothing limits them to 0 to 255.
	 */
	public void setColorInNormalRange(int colorInRangeR, int colorInRangeG, int colorInRangeB, int colorInRangeAlpha){
		this.colorInRangeR = colorInRangeR;
		this.colorInRangeG = colorInRangeG;
		this.colorInRangeB = colorInRangeB;
		this.colorInRangeAlpha = colorInRangeAlpha;
	}
	
	/**
	 * Sets the fill parts, which are separate from the in-range parts set just above.
	 */
	public void setNormalRangeColor(int fillColorR, int fillColorG, int fillColorB, int fillAlpha){
		this.fillColorR = fillColorR;
		this.fillColorG = fillColorG;
		this.fillColorB = fillColorB;
		this.fillAlpha= fillAlpha;
	}

	public int getNormalRangeId() {
		return normalRangeId;
	}

	public void setNormalRangeId(int normalRangeId) {
		this.normalRangeId = normalRangeId;
	}
	
	/**
	 * <b>setNormalRangeOutline</b>
	 * <p>
	 * Shape's outline and outline color for the normal range shape
	 * </p>
	 * @param outlined
	 * @param outlineColor
	 */
	public void setNormalRangeOutline(boolean outlined, int outlineColor){
	    this.outlined = outlined;
	    this.outlineColor = outlineColor;
	}
	/**
	 * <b>isNormalRangeOutlined</b>
	 * <p>
	 * is outline available for the normal range shape
	 * </p>
	 * @return
	 */
	public boolean isNormalRangeOutlined(){
	    return outlined;
	}
	/**
	 * <b>getNormalRangeOutlinecolor</b>
	 * <p>
	 * Returns the outline color
	 * </p>
	 * @return
	 */
	public int getNormalRangeOutlinecolor(){
	    return outlineColor;
	}
		
	/**
	 * <b>setNormalRangeOutlineDashed</b>
	 * <p>
	 * Make the outline shape as dashed or not
	 * </P>
	 * @param outlineDashed
	 */
	public void  setNormalRangeOutlineDashed(boolean outlineDashed){
		this.outlineDashed = outlineDashed;
	}
	/**
	 * <b>isRangeOutLinedashed</b>
	 * <p>
	 * Gets the current status of the outline format.			
	 * </p>
	 * @return
	 */
	public boolean isRangeOutLinedashed(){
		return this.outlineDashed;
	}
	
	/**
	 * <b>showNormalRangeDialogBox</b>
	 * <p>
	 * Options to show/hide normal range dialog box and Color to be used for the dialog box
	 * </p>
	 * @param dialogBoxEnabled
	 * @param dialogBoxColor
	 */
	public void showNormalRangeDialogBox(boolean dialogBoxEnabled, int dialogBoxColor){
	    this.dialogBoxEnabled = dialogBoxEnabled;
	    this.dialogBoxColor = dialogBoxColor;
	}
	/**
	 * <b>isRangeDialogBoxEnabled</b>
	 * <p>
	 * Status of dialog box show/hide option
	 * </p>
	 * @return
	 */
	public boolean isRangeDialogBoxEnabled(){
	    return this.dialogBoxEnabled;
	}
	/**
	 * <b>getRangeDialogBoxColor</b>
	 * <p>
	 * Returns the color set for the normal range dialog box
	 * </p>
	 * @return
	 */
	public int getRangeDialogBoxColor(){
	    return this.dialogBoxColor;
	}
	
	public String getMaxRangeText() {
		return maxRangeText;
	}

	public void setMaxRangeText(String maxRangeText) {
		this.maxRangeText = maxRangeText;
	}

	public String getMinRangeText() {
		return minRangeText;
	}

	public void setMinRangeText(String minRangeText) {
		this.minRangeText = minRangeText;
	}
		
	public int getNormalRangeTextColor() {
        return normalRangeTextColor;
    }

    public void setNormalRangeTextColor(int normalRangeTextColor) {
        this.normalRangeTextColor = normalRangeTextColor;
    }

	/**
	 * Mixes bounds, ids, type, color parts and seriesId with the usual 31 multiplier; texts,
	 * outline, dialog-box and visibility fields are left out, which still keeps equal objects
	 * equal in hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Float.floatToIntBits(baseValue);
		result = prime * result + Float.floatToIntBits(maxValue);
		result = prime * result + Float.floatToIntBits(minValue);
		result = prime * result + normalRangeId;
		result = prime * result + normalRangeType;
		// The int parts widen to float before floatToIntBits, so 255 hashes as the bits of 255.0f;
		// widening is exact for values up to 2^24.
		result = prime * result + Float.floatToIntBits(colorInRangeAlpha);
		result = prime * result + Float.floatToIntBits(colorInRangeB);
		result = prime * result + Float.floatToIntBits(colorInRangeG);
		result = prime * result + Float.floatToIntBits(colorInRangeR);
		result = prime * result + Float.floatToIntBits(fillAlpha);
		result = prime * result + Float.floatToIntBits(fillColorB);
		result = prime * result + Float.floatToIntBits(fillColorG);
		result = prime * result + Float.floatToIntBits(fillColorR);
		result = prime * result + seriesId;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The base comparison runs first, and a mismatch there ends the check before any field
		// here is read.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		NormalRangeProperty other = (NormalRangeProperty) obj;
		if (Float.floatToIntBits(baseValue) != Float.floatToIntBits(other.baseValue))
			return false;
		if (Float.floatToIntBits(maxValue) != Float.floatToIntBits(other.maxValue))
			return false;
		if (Float.floatToIntBits(minValue) != Float
				.floatToIntBits(other.minValue))
			return false;
		if (normalRangeId != other.normalRangeId)
			return false;
		if (normalRangeType != other.normalRangeType)
			return false;
		// Int color parts are compared through their float bit patterns, which matches comparing
		// the ints directly for values that widen exactly.
		if (Float.floatToIntBits(colorInRangeAlpha) != Float
				.floatToIntBits(other.colorInRangeAlpha))
			return false;
		if (Float.floatToIntBits(colorInRangeB) != Float
				.floatToIntBits(other.colorInRangeB))
			return false;
		if (Float.floatToIntBits(colorInRangeG) != Float
				.floatToIntBits(other.colorInRangeG))
			return false;
		if (Float.floatToIntBits(colorInRangeR) != Float
				.floatToIntBits(other.colorInRangeR))
			return false;
		if (Float.floatToIntBits(fillAlpha) != Float
				.floatToIntBits(other.fillAlpha))
			return false;
		if (Float.floatToIntBits(fillColorB) != Float
				.floatToIntBits(other.fillColorB))
			return false;
		if (Float.floatToIntBits(fillColorG) != Float
				.floatToIntBits(other.fillColorG))
			return false;
		if (Float.floatToIntBits(fillColorR) != Float
				.floatToIntBits(other.fillColorR))
			return false;
		if (outlined != other.outlined)
            return false;
		if (outlineColor != other.outlineColor)
            return false;
		if (outlineDashed != other.outlineDashed)
            return false;
		if (dialogBoxEnabled != other.dialogBoxEnabled)
            return false;
		if (dialogBoxColor != other.dialogBoxColor)
            return false;
		if (seriesId != other.seriesId)
			return false;
		// Texts match regardless of case, so "Low" and "low" count as equal.
		if(!minRangeText.equalsIgnoreCase(other.minRangeText))
            return false;
        if(!maxRangeText.equalsIgnoreCase(other.maxRangeText))
            return false;
        if(normalRangeTextColor != other.normalRangeTextColor) 
            return false;
		if(visible != other.visible)
            return false;
		return true;
	}
	
	/**
	 * Each getter returns its int field widened to float, for example an alpha of 100 comes back
	 * as 100.0f.
	 */
	public float getColorInRangeAlpha() {
		return colorInRangeAlpha;
	}

	public float getColorInRangeR() {
		return colorInRangeR;
	}

	public float getColorInRangeG() {
		return colorInRangeG;
	}

	public float getColorInRangeB() {
		return colorInRangeB;
	}

	public float getFillAlpha() {
		return fillAlpha;
	}

	public float getFillColorR() {
		return fillColorR;
	}

	public float getFillColorG() {
		return fillColorG;
	}

	public float getFillColorB() {
		return fillColorB;
	}
	
}
