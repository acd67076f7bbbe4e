/*
 * Holds the settings and per-draw working state for a chart's goal line: its value, label prefix
 * and postfix, text origin and offsets, colours, thickness, label box, visibility and
 * fixed-position options. Each setter for an m-prefixed field compares the new value with the
 * stored one, stores it only if it differs, and returns true only then, so callers can tell
 * whether anything changed. The paints, point arrays, bounds array and rectangle are created once
 * in the constructor. Fields without an access modifier have no accessors here and are reachable
 * only from code in the same package.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.GoalLineManualMarkingListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;

public class GoalProperty {
    /**
     * Stays null until setManualMarkingListener is called; being public, it can also be assigned
     * directly.
     */
    public GoalLineManualMarkingListener manualMarkingListener = null;

	protected float mGoalValue;
	protected String mGoalPrefixStr;
	protected String mGoalPostfixStr;
	protected int mGoalTextOrigin;
	protected float mGoalTextOffsetX;
	protected float mGoalTextOffsetY;
	protected int mGoalLineColor;
	protected float mGoalLineThickness;
	protected int mGoalOverColor;
	/**
	 * Stays null until setGoalLineBoxImage supplies a nine-patch.
	 */
	protected NinePatchDrawable mGoalLineBoxDrawable = null;
	boolean labelBoxVisible;
	int labelBoxOrigin;
	boolean lineVisible;
	SchartTextStyle goalTextStyle;

	Paint goalLinePaint;
	Paint goalBoxPaint;
	float[] linePoints;
	float[] textPoints;
	String labelText;
	float[] boxBounds;
	RectF goalRect;
	Bitmap goalLineBitmap;
	boolean manualMarking;
	String manualValue;
	boolean showGoalValue;
	boolean goalLineDotted;

	/**
	 * Starts at 1 and is only stored and returned by the getter and setter below.
	 */
	float goalFractionToFixedY;
	// indicates whether the goal line position is fixed
	boolean goalLinePositionFixed;
	boolean goalLineHidden;
	/**
	 * Follows mGoalValue whenever SetGoalValue changes it, but setFixedPositionGoalValue changes
	 * only this copy, so the two can differ until the next change of the goal value.
	 */
	float fixedPositionGoalValue;

	/**
	 * Starts at -1 and is only stored by setGoalLinePriority.
	 */
	int goalLinePriority;

	/**
	 * SetGoalTextOrigin does not check its argument, so values other than these two constants are
	 * stored as given.
	 */
	public interface GoalTextOrigin {
		public static final int EOrigin_Left = 0;
		public static final int EOrigin_Right = 1;
	}

	public interface GoalTextAlign {
		public static final int EAlign_Left = 0;
		public static final int EAlign_Center = 1;
		public static final int EAlign_Right = 2;
	}

	/**
	 * Defaults: goal value 25, red line, blue over colour, zero text offsets, empty prefix,
	 * postfix and label text, no line bitmap, and a position that is not fixed.
	 */
	public GoalProperty() {
		goalRect = new RectF();
		mGoalValue = 25.0f;
		fixedPositionGoalValue = mGoalValue;
		mGoalPrefixStr = "";
		mGoalPostfixStr = "";
		mGoalTextOrigin = GoalTextOrigin.EOrigin_Left;
		mGoalTextOffsetX = 0.0f;
		mGoalTextOffsetY = 0.0f;
		mGoalLineColor = Color.RED;
		mGoalLineThickness = ChartValuesUtils.GOALLINE_DEFAULT_THICKNESS;
		mGoalOverColor = Color.BLUE;
		goalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		goalTextStyle = new SchartTextStyle();
		goalBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		goalLinePaint.setAntiAlias(true);
		goalBoxPaint.setAntiAlias(true);
		// The point arrays hold two floats and the box bounds four; these sizes are fixed here.
		linePoints = new float[2];
		textPoints = new float[2];
		labelText = "";
		boxBounds = new float[4];
		goalLineBitmap = null;
		goalFractionToFixedY = 1;
		goalLinePositionFixed = false;
		goalLineHidden = false;
		goalLinePriority = -1;
	}

	public float GetGoalValue() {
		return mGoalValue;
	}

	public String GetGoalPrefixStr() {
		return mGoalPrefixStr;
	}

	public String GetGoalPostfixStr() {
		return mGoalPostfixStr;
	}

	// orgin of the text, left or right
	public int GetGoalTextOrigin() {
		return mGoalTextOrigin;
	}

	public int GetGoalLineColor() {
		return mGoalLineColor;
	}

	public float GetGoalLineThickness() {
		return mGoalLineThickness;
	}

	public int GetGoalOverColor() {
		return mGoalOverColor;
	}

	public boolean SetGoalValue(float goalValue) {
		boolean ret = false;
		// Compares with !=, so a NaN argument always counts as a change and returns true, even
		// when NaN is already stored.
		if (mGoalValue != goalValue) {
			mGoalValue = goalValue;
			fixedPositionGoalValue = mGoalValue;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalPrefixStr(String goalPrefixStr) {
		boolean ret = false;

		// A null argument is stored, because equals(null) is false, and a later call then throws
		// NullPointerException when it dereferences the stored null.
		if (!mGoalPrefixStr.equals(goalPrefixStr)) {
			mGoalPrefixStr = goalPrefixStr;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalPostfixStr(String goalPostfixStr) {
		boolean ret = false;

		if (!mGoalPostfixStr.equals(goalPostfixStr)) {
			mGoalPostfixStr = goalPostfixStr;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalTextOrigin(int goalTextOrigin) {
		boolean ret = false;
		if (mGoalTextOrigin != goalTextOrigin) {
			mGoalTextOrigin = goalTextOrigin;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalTextOffsetX(float goalTextOffsetX) {
		boolean ret = false;
		if (mGoalTextOffsetX != goalTextOffsetX) {
			mGoalTextOffsetX = goalTextOffsetX;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalTextOffsetY(float goalTextOffsetY) {
		boolean ret = false;
		if (mGoalTextOffsetY != goalTextOffsetY) {
			mGoalTextOffsetY = goalTextOffsetY;
			ret = true;
		}
		return ret;
	}

	/**
	 * Writes into the current style object, so a colour set before SetGoalTextStyle is lost when
	 * that method swaps in a new style; set the colour after the style.
	 */
	public void SetGoalLineTextColor(int textColor) {
		goalTextStyle.setColor(textColor);
	}

	public boolean SetGoalLineColor(int goalLineColor) {
		boolean ret = false;

		if (mGoalLineColor != goalLineColor) {
			mGoalLineColor = goalLineColor;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalLineThickness(float goalLineThickness) {
		boolean ret = false;
		if (mGoalLineThickness != goalLineThickness) {
			mGoalLineThickness = goalLineThickness;
			ret = true;
		}
		return ret;
	}

	public boolean SetGoalOverColor(int goalOverColor) {
		boolean ret = false;
		if (mGoalOverColor != goalOverColor) {
			mGoalOverColor = goalOverColor;
			ret = true;
		}
		return ret;
	}

	/**
	 * Sets visibility and origin together and, unlike the m-field setters, reports no change.
	 */
	public void showLabelBox(boolean show, int origin) {
		this.labelBoxVisible = show;
		this.labelBoxOrigin = origin;

	}
	public void setGoalLineBoxImage(NinePatchDrawable boxBig) {
		this.mGoalLineBoxDrawable = boxBig;
	}
	public void SetGoalTextStyle(SchartTextStyle textStyle) {
		this.goalTextStyle = textStyle;

	}

	public String getManualValue() {
		return manualValue;
	}

	/**
	 * The flag and value are stored as given; null is accepted and returned unchanged by
	 * getManualValue.
	 */
	public void setManualMarking(boolean manualMarking, String manualValue) {
		this.manualMarking = manualMarking;
		this.manualValue = manualValue;
	}

	public void SetGoalLineDotted(boolean dotted) {
		this.goalLineDotted = dotted;

	}
	public void setGoalValueDisplay(boolean goalValueDisplay) {
		this.showGoalValue = goalValueDisplay;
	}

	public void setLineVisible(boolean visible) {
		this.lineVisible = visible;

	}

	public float getGoalFractionToFixedY() {
		return goalFractionToFixedY;
	}

	public void setGoalFractionToFixedY(float goalFractionToFixedY) {
		this.goalFractionToFixedY = goalFractionToFixedY;
	}

	public void setGoalLineFixedPositionEnabled(boolean bValue) {
		goalLinePositionFixed = bValue;
	}

	public boolean isGoalLinePositionFixed() {
		return goalLinePositionFixed;
	}

	public void setFixedPositionGoalValue(float fixedpos) {
		this.fixedPositionGoalValue = fixedpos;
	}

	public void setManualMarkingListener(GoalLineManualMarkingListener listener)
	{
		this.manualMarkingListener = listener;
	}

	public void setGoalLinePriority(int priority) {
		this.goalLinePriority = priority;

	}

}
