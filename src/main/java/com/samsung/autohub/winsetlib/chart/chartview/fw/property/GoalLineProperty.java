package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Color;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.GoalLineManualMarkingListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;

/**
 * The property class which stores all property of GoalLine Feature.
 */
public class GoalLineProperty extends BaseProperty {

	/** flag whether the goal line is to display or hide. */
	protected boolean mIsGoalLineVisible;

	/** flag whether the goal line value is to display or hide. */
	protected boolean mIsGoalValueDisplay;

	/** Goal line value which to display on the line. */
	protected float mGoalValue;
	/** The chart goal text view style. */
	protected SchartTextStyle mGoalTextStyle;
	/** Prefix text string (i.e ) $) of goal text line. */ 
	protected String mGoalPrefixStr; 
	/** Postfix text string (i.e ) %) of goal text line. */
	protected String mGoalPostfixStr; 
	/** Prefix text style of goal text line (i.e ) $) . */ 
	protected SchartTextStyle mGoalPrefixStyle;
	/** Postfix text style of goal text line (i.e ) %) . */
	protected SchartTextStyle mGoalPostfixStyle;
	/** indicates the text origin at x position */
	protected int mGoalTextOrigin;
	/** The text offset position from the preferred start position. */
	protected float mGoalTextOffsetX;
	/** The text offset position from the preferred start position. */
	protected float mGoalTextOffsetY;
	/** The goal line text color. */
	protected int mGoalLineTextColor;
	/** Thickness of the goal line. */
	protected float mGoalLineThickness;
	/** Red component of the goal line color. */
	protected int mGoalLineColorR;
	/** Green component of the goal line color. */
	protected int mGoalLineColorG;
	/** Blue component of the goal line color. */
	protected int mGoalLineColorB;
	/** Alpha component of the goal line color. */
	protected int mGoalLineColorA;
	/**
	 * Starts false, so the line is solid until SetIsGoalLineDotted(true) is called.
	 */
	protected boolean mIsGoalLineDotted;

	/** listener for manual marking of goals. */
	protected GoalLineManualMarkingListener mManualMarkingListener = null;
	
	/**
	 * Stays -1 until setGoalLinePriority is called. Any int is accepted.
	 */
	protected int mGoalLinePriority = -1;

	/* * Defines the goalline label box color. */
	int labelBoxColor = Color.BLACK;

	/* Checks whether the goal line label is shown */
	boolean labelShown = false;	

	/* checks whether the position is fixed or not. */
	private boolean positionFixed = false;

	public static final int GOAL_LINE_TEXT_ALIGN_LEFT = 0;
	public static final int GOAL_LINE_TEXT_ALIGN_CENTER = 1;
	public static final int GOAL_LINE_TEXT_ALIGN_RIGHT = 2;

	/** Text Origin (i.e right side or left side) of GoalLine value */
	public static final int GOAL_LINE_TEXT_ORIGIN_LEFT = 0;

	/** Text Origin (i.e right side or left side) of GoalLine value */
	public static final int GOAL_LINE_TEXT_ORIGIN_RIGHT = 1;

	/**
	 * Set together with manualValue only through setManualMarking.
	 */
	boolean manualMarking = false;
	String manualValue = ""; 


	/**
	 * Instantiates a new goal line property.
	 */
	public GoalLineProperty() {
		super();

		// The base property switches are turned on, while the goal line itself starts hidden
		// below. Both must be on for the line to be in effect.
		mPropertyEnable = true;
		mPropertyVisible = true; 

		mIsGoalLineVisible = false;
		mIsGoalValueDisplay = true;
		// When made visible, the line sits at 25 with its value label shown.
		mGoalValue = 25.0f;

		mGoalTextStyle = new SchartTextStyle();

		// Prefix and postfix start as empty strings rather than null. Both setters accept null,
		// and hashCode and equals handle it.
		setGoalPrefixStr("");
		setGoalPostfixStr("");

		mGoalPrefixStyle = new SchartTextStyle();
		mGoalPostfixStyle = new SchartTextStyle();
		// The goal text starts on the right-hand origin.
		mGoalTextOrigin = GOAL_LINE_TEXT_ORIGIN_RIGHT;
		
		mGoalTextOffsetX = 0;
		mGoalTextOffsetY = 0;
		mGoalLineTextColor = Color.BLACK;
		
		manualMarking = false;
		manualValue = "";
		
		mGoalLineThickness = ChartValuesUtils.GOALLINE_DEFAULT_THICKNESS;
		// The default color is opaque red (255, 0, 0, 255).
		mGoalLineColorR = 255;
		mGoalLineColorG = 0;
		mGoalLineColorB = 0;
		mGoalLineColorA = 255;

	} 

	public void setGoalLineValueDisplayEnabled(boolean display){
		mIsGoalValueDisplay = display;
	}

	public boolean GetGoalLineValueDisplay(){
		return mIsGoalValueDisplay;
	}

	public float getGoalValue() {
		return mGoalValue;
	}
	/**
	 * @param goalValue - Goal line value which to display on the line.
	 */
	public void setGoalValue(float goalValue) {
		mGoalValue = goalValue;
	}

	public SchartTextStyle getGoalTextStyle() {
		return mGoalTextStyle;
	}

	/**
	 * Stores the given reference as is. A null style is accepted, and hashCode and equals treat it
	 * as its own value.
	 */
	public void setGoalTextStyle(SchartTextStyle goalStyle) {
		mGoalTextStyle = goalStyle;
	}

	public String getGoalPrefixStr() {
		return mGoalPrefixStr;
	}

	public void setGoalPrefixStr(String prefixStr) {
		this.mGoalPrefixStr = prefixStr;
	}

	public String getGoalPostfixStr() {
		return mGoalPostfixStr;
	}

	public void setGoalPostfixStr(String postfixStr) {
		this.mGoalPostfixStr = postfixStr;
	}

	public SchartTextStyle getGoalPrefixStyle() {
		return mGoalPrefixStyle;
	}


	public void setGoalPrefixStyle(SchartTextStyle prefixStyle) {
		this.mGoalPrefixStyle = prefixStyle;

	}


	public SchartTextStyle getGoalPostfixStyle() {
		return mGoalPostfixStyle;
	}

	public void setGoalPostfixStyle(SchartTextStyle postfixStyle) {
		this.mGoalPostfixStyle = postfixStyle;

	}


	public int getGoalTextOrigin() {

		return mGoalTextOrigin;
	}

	/**
	 * Not checked against the GOAL_LINE_TEXT_ORIGIN constants. Any int is stored.
	 */
	public void setGoalTextOrigin(int textOrigin) {

		mGoalTextOrigin = textOrigin;
	}

	public float getGoalTextOffsetX() {
		return mGoalTextOffsetX;
	}

	public float getGoalTextOffsetY() {
		return mGoalTextOffsetY;
	}

	/**
	 * @param textOffsetX - The text offset position from the preferred start position
	 * @param textOffsetY - The text offset position from the preferred start position.
	 */
	public void setGoalTextOffset(float textOffsetX, float textOffsetY) {
		mGoalTextOffsetX = textOffsetX;
		mGoalTextOffsetY = textOffsetY;
	}

	public float getGoalLineThickness() {
		return mGoalLineThickness;
	}

	/**
	 * @param lineWidth - Thickness of the goal line.
	 */
	public void setGoalLineWidth(float lineWidth) {
		mGoalLineThickness = lineWidth;
	}

	/**
	 * @param rValue - Red component of the goal line color.
	 * @param gValue - Green component of the goal line color.
	 * @param bValue - Blue component of the goal line color.
	 * @param aValue - Alpha component of the goal line color.
	 */
	public void setGoalLineColor(int rValue, int gValue, int bValue, int aValue) {
		mGoalLineColorR = rValue;
		mGoalLineColorG = gValue;
		mGoalLineColorB = bValue;
		mGoalLineColorA = aValue;
	}

	public float getGoalLineColorAlpha() {
		return mGoalLineColorA;
	}

	public float getGoalLineColorR() {
		return mGoalLineColorR;
	}

	public float getGoalLineColorG() {
		return mGoalLineColorG;
	}

	public float getGoalLineColorB() {
		return mGoalLineColorB;
	}
	
	/**
	 * Allows the goal line position is manually set.
	 * @param status indicates manual marking enabled or not.
	 * @param value Markin value of the manual marking.
	 **/
	public void setManualMarking(boolean status,String value) {
		this.manualMarking = status;
		this.manualValue = value;
	}

	/**
	 * returns the manual marking type is enabled/disabled.
	 * @return true if the manual marking is enabled else false.
	 **/
	public boolean isManualMarking() {
		return manualMarking;
	}
	
	/**
	 * returns the value of the manual marking.
	 * @return the manual marking value.
	 **/
	public String getManualValue() {
		return manualValue;
	}

	/**
	 * Allows to set the goal line label and its box color.
	 * @param show indicates whether goalline label is shown or not.
	 * @param color label box color.
	 **/
	public void setGoalLineLabelProperty(boolean show,int color) {
		this.labelShown = show;
		this.labelBoxColor = color;

	}

	/**
	 * returns label indicator for the goalline.
	 * @return true if label is shown else return false.
	 * */
	public boolean isGoalLinelabelShown() {
		return labelShown;
	}

	/**
	 * Gets the label box color.
	 * @return color label box color.
	 **/
	public int getGoalLineLabelBoxColor() {
		return labelBoxColor;
	}

	public boolean isGoalLineVisible() {
		return mIsGoalLineVisible;
	}

	/**
	 * @param visible - the truth value of goal line visible/invisible
	 */
	public void setGoalLineVisibility(boolean visible) {
		mIsGoalLineVisible = visible;
	}

	public int getGoalLineTextColor() {
		return mGoalLineTextColor;
	}

	public void setGoalLineTextColor(int textColor) {
		mGoalLineTextColor = textColor;
	}

	public void SetIsGoalLineDotted(boolean enable){
		mIsGoalLineDotted = enable;
	}

	public boolean GetIsGoalLineDotted(){
		return mIsGoalLineDotted;
	} 

	/**
	 * sets whether the goal line position is fixed.
	 * @param fixed true to fix the goal line else false
	 **/
	public void setGoalLinePosFixed(boolean fixed) {
		this.positionFixed = fixed; 
	}

	/**
	 * retrieves the value of the position fixed value of goalline.
	 * @return  true if the goal line is fixed else false.
	 * */
	public boolean isGoalLinePositionFixed() {
		return positionFixed;
	}

	/**
	 * registers a listener for manual marking of the goal line.
	 * @param listener The {@link GoalLineManualMarkingListener} to attach to this view.
	 */
	public void setGoalLineManualLabelListener(GoalLineManualMarkingListener listener) {
		this.mManualMarkingListener = listener;
	}

	/**
	 * returns the {@link GoalLineManualMarkingListener} .
	 *@return the currently registered {@link GoalLineManualMarkingListener}.
	 ***/
	public GoalLineManualMarkingListener getManualMarkingListener(){
		return this.mManualMarkingListener;
	}
	
	public int getGoalLinePriority(){
		return mGoalLinePriority;
	}
	
	public void setGoalLinePriority(int pri){
		mGoalLinePriority = pri;
	}

	/**
	 * Folds fields with the multiplier 31, starting from the base hash. Int color fields are
	 * widened to float before Float.floatToIntBits, so equal ints give equal bits (255 becomes
	 * 0x437F0000). Every field hashed here is also compared in equals, so equal objects get equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Float.floatToIntBits(mGoalLineColorA);
		result = prime * result + Float.floatToIntBits(mGoalLineColorB);
		result = prime * result + Float.floatToIntBits(mGoalLineColorG);
		result = prime * result + Float.floatToIntBits(mGoalLineColorR);
		result = prime * result + Float.floatToIntBits(mGoalLineThickness);
		result = prime * result
				+ ((mGoalPostfixStr == null) ? 0 : mGoalPostfixStr.hashCode());
		result = prime
				* result
				+ ((mGoalPostfixStyle == null) ? 0 : mGoalPostfixStyle
						.hashCode());
		result = prime * result
				+ ((mGoalPrefixStr == null) ? 0 : mGoalPrefixStr.hashCode());
		result = prime
				* result
				+ ((mGoalPrefixStyle == null) ? 0 : mGoalPrefixStyle.hashCode());
		result = prime * result + Float.floatToIntBits(mGoalTextOffsetX);
		result = prime * result + Float.floatToIntBits(mGoalTextOffsetY);
		result = prime * result + mGoalTextOrigin;
		result = prime * result
				+ ((mGoalTextStyle == null) ? 0 : mGoalTextStyle.hashCode());
		result = prime * result + Float.floatToIntBits(mGoalValue);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// getClass rather than instanceof, so a subclass instance never equals a plain
		// GoalLineProperty, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		GoalLineProperty other = (GoalLineProperty) obj;
		// Floats and widened ints are compared by bit pattern: NaN equals NaN, while 0.0f and
		// -0.0f differ, so a -0 offset makes two otherwise identical properties unequal.
		if (Float.floatToIntBits(mGoalLineColorA) != Float
				.floatToIntBits(other.mGoalLineColorA))
			return false;
		if (Float.floatToIntBits(mGoalLineColorB) != Float
				.floatToIntBits(other.mGoalLineColorB))
			return false;
		if (Float.floatToIntBits(mGoalLineColorG) != Float
				.floatToIntBits(other.mGoalLineColorG))
			return false;
		if (Float.floatToIntBits(mGoalLineColorR) != Float
				.floatToIntBits(other.mGoalLineColorR))
			return false;
		if (Float.floatToIntBits(mGoalLineThickness) != Float
				.floatToIntBits(other.mGoalLineThickness))
			return false;
		if (mGoalPostfixStr == null) {
			if (other.mGoalPostfixStr != null)
				return false;
		} else if (!mGoalPostfixStr.equals(other.mGoalPostfixStr))
			return false;
		if (mGoalPostfixStyle == null) {
			if (other.mGoalPostfixStyle != null)
				return false;
		} else if (!mGoalPostfixStyle.equals(other.mGoalPostfixStyle))
			return false;
		if (mGoalPrefixStr == null) {
			if (other.mGoalPrefixStr != null)
				return false;
		} else if (!mGoalPrefixStr.equals(other.mGoalPrefixStr))
			return false;
		if (mGoalPrefixStyle == null) {
			if (other.mGoalPrefixStyle != null)
				return false;
		} else if (!mGoalPrefixStyle.equals(other.mGoalPrefixStyle))
			return false;
		if (Float.floatToIntBits(mGoalTextOffsetX) != Float
				.floatToIntBits(other.mGoalTextOffsetX))
			return false;
		if (Float.floatToIntBits(mGoalTextOffsetY) != Float
				.floatToIntBits(other.mGoalTextOffsetY))
			return false;
		if (mGoalTextOrigin != other.mGoalTextOrigin)
			return false;
		if (mGoalTextStyle == null) {
			if (other.mGoalTextStyle != null)
				return false;
		} else if (!mGoalTextStyle.equals(other.mGoalTextStyle))
			return false;
		if (Float.floatToIntBits(mGoalValue) != Float
				.floatToIntBits(other.mGoalValue))
			return false;
		// The fields from here on affect equality but not the hash code. The visibility,
		// value-display, dotted and manual-marking fields are in neither, so properties that
		// differ only in those compare equal.
		if(labelBoxColor != other.labelBoxColor)
			return false;
		if(labelShown != other.labelShown)
			return false;
		if(mGoalLineTextColor != other.mGoalLineTextColor)
			return false;
		if(positionFixed != other.positionFixed)
			return false;
		// The listener is compared by reference, so two distinct listener objects always make the
		// properties unequal.
		if(mManualMarkingListener != other.mManualMarkingListener)
			return false;
		if(mGoalLinePriority != other.mGoalLinePriority)
			return false;
		return true;
	}
	


}
