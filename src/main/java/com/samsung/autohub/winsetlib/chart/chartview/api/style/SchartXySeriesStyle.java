package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.chart.chartview.api.listener.GoalLineManualMarkingListener;
import com.samsung.autohub.winsetlib.chart.chartview.api.listener.YAxisManualValueListener;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.MultiGoalLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.NormalRangeProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.ValueMarkingProperty;

/**
 * Configuration class including Chart properties as series
 */
public class SchartXySeriesStyle extends SchartBaseSeriesStyle {

	/**
	 * VALUE_MARKING_NORMAL_VISIBLE and VALUE_MARKING_SHOW_NOT_ALL are both 1, and SHOW_ALL shares
	 * 0 with nothing here. The two groups cannot be told apart by value, so each must be passed
	 * only to the setting it belongs to.
	 */
	public static final int VALUE_MARKING_HANDLER_OVER_VISIBLE = 2;
	public static final int VALUE_MARKING_NORMAL_VISIBLE = 1;
	public static final int VALUE_MARKING_SHOW_ALL = 0;
	public static final int VALUE_MARKING_SHOW_NOT_ALL = 1;

	/**
	 * The origin and align groups overlap: LEFT is 0 in both, and 1 means RIGHT as an origin but
	 * CENTER as an align.
	 */
	public static final int GOAL_LINE_TEXT_ORIGIN_LEFT = 0;
	public static final int GOAL_LINE_TEXT_ORIGIN_RIGHT = 1;
	public static final int GOAL_LINE_TEXT_ALIGN_LEFT = 0;
	public static final int GOAL_LINE_TEXT_ALIGN_CENTER = 1;
	public static final int GOAL_LINE_TEXT_ALIGN_RIGHT = 2;

	/**
	 * These objects are created once per style and never replaced, so the getters below never
	 * return null. They return the live objects, so changes made through them change this style.
	 */
	private NormalRangeProperty normalRange = new NormalRangeProperty();
	private ValueMarkingProperty valueMarking = new ValueMarkingProperty();
	private MultiGoalLineProperty goalLine = new MultiGoalLineProperty();

	public SchartXySeriesStyle() {
	}

	public NormalRangeProperty getNormalRangeProperty() {
		return normalRange;
	}

	public ValueMarkingProperty getValueMarkingProperty() {
		return valueMarking;
	}

	public MultiGoalLineProperty getGoalLineProperty() {
		return goalLine;
	}

	/**
	 * Gets max Y rounding type for graph.
	 *
	 * @return int Y max round type
	 */
	public int getYMaxRoundType() {
		return getSeriesProperty().GetMaxYRoundingType();
	}

	/**
	 * Sets max Y rounding type for graph.
	 *
	 * @param roundType
	 */
	public void setYMaxRoundType(int roundType) {
		getSeriesProperty().SetMaxYRoundingType(roundType);
	}

	/**
	 * Gets min Y rounding type for graph.
	 *
	 * @return int Y min round type
	 */
	public int getYMinRoundType() {
		return getSeriesProperty().GetMinYRoundingType();
	}

	/**
	 * Sets min Y rounding type for graph.
	 *
	 * @param roundType
	 */
	public void setYMinRoundType(int roundType) {
		getSeriesProperty().SetMinYRoundingType(roundType);
	}

	/**
	 * Gets max Y round digit for graph.
	 *
	 * @return int Y max round digit
	 */
	public int getYMaxRoundDigit() {
		return getSeriesProperty().GetMaxYRoundDigit();
	}

	/**
	 * Sets max Y round digit for graph.
	 *
	 * @param digit
	 */
	public void setYMaxRoundDigit(int digit) {
		getSeriesProperty().SetMaxYRoundDigit(digit);
	}

	/**
	 * Gets min Y round digit for graph.
	 *
	 * @return int Y min round digit
	 */
	public int getYMinRoundDigit() {
		return getSeriesProperty().GetMinYRoundDigit();
	}

	/**
	 * Sets min Y round digit for graph.
	 *
	 * @param digit
	 */
	public void setYMinRoundDigit(int digit) {
		getSeriesProperty().SetMinYRoundDigit(digit);
	}

	/**
	 * Gets y-axis max scale factor.
	 *
	 * @return float
	 */
	public float getMaxMultiplyFactor() {
		return getSeriesProperty().GetYMaxOnGraphPercentage();
	}

	/**
	 * Sets y-axis max scale factor.
	 *
	 * @param factor
	 */
	public void setMaxMultiplyFactor(float factor) {
		// The factor is stored in the series property's YMaxOnGraphPercentage field.
		getSeriesProperty().SetYMaxOnGraphPercentage(factor);
	}

	/**
	 * Gets y-axis min scale factor.
	 *
	 * @return float
	 */
	public float getMinMultiplyFactor() {
		return getSeriesProperty().GetYMinOnGraphPercentage();
	}

	/**
	 * Sets y-axis min scale factor.
	 *
	 * @param factor
	 */
	public void setMinMultiplyFactor(float factor) {
		getSeriesProperty().SetYMinOnGraphPercentage(factor);
	}

	/**
	 * Sets fixed min and max value for y-axis.
	 *
	 * @param useFixedMin
	 * @param useFixedMax
	 * @param fixedMinValue
	 * @param fixedMaxValue
	 */
	public void setFixedYMinMax(boolean useFixedMin, boolean useFixedMax,
			float fixedMinValue, float fixedMaxValue) {
		// All four writes always happen. A fixed value is stored even when its flag is false, so
		// it takes effect later if only the flag is turned on.
		getSeriesProperty().setFixedMinY(useFixedMin);
		getSeriesProperty().setFixedMaxY(useFixedMax);
		getSeriesProperty().setFixedMinYValue(fixedMinValue);
		getSeriesProperty().setFixedMaxYValue(fixedMaxValue);
	}

	public void setNormalRangeVisibility(boolean isVisible) {
		normalRange.setVisible(isVisible);
	}

	public void setNormalRangeEnabled(boolean isEnable) {
		normalRange.setEnable(isEnable);
	}

	public void setNormalRangeMinValue(float value) {
		normalRange.setMinValue(value);
	}

	public void setNormalRangeMaxValue(float value) {
		normalRange.setMaxValue(value);
	}

	/**
	 * Min is written before max, and nothing here checks that min is not above max.
	 */
	public void setNormalRangeMinMaxValue(float minValue, float maxValue) {
		normalRange.setMinValue(minValue);
		normalRange.setMaxValue(maxValue);
	}

	/**
	 * The packed ARGB int is split and passed in red, green, blue, alpha order, with alpha last.
	 * For example, 0x80FF0000 becomes 255, 0, 0, 128.
	 */
	public void setNormalRangeGraphColor(int graphcolor) {
		normalRange.setColorInNormalRange(Color.red(graphcolor),
				Color.green(graphcolor), Color.blue(graphcolor),
				Color.alpha(graphcolor));
	}

	/**
	 * Sets normal range color.
	 *
	 * @param color
	 */
	public void setNormalRangeColor(int color) {
		normalRange.setNormalRangeColor(Color.red(color), Color.green(color),
				Color.blue(color), Color.alpha(color));
	}

	/**
	 * Sets the visibility for all Value marking spot.
	 *
	 * @param visible
	 */
	public void setSpotVisibility(boolean visible) {
		valueMarking.setmVisible(visible);
	}

	/**
	 * Sets the visibility for Value marking spot in case of candle curve graph.
	 *
	 * @param enable
	 */
	public void setCandleCurveSpotEnabled(boolean enable) {
		valueMarking.setCandleCurveValueMarking(enable);
	}

	/**
	 * Sets the spot radius of the markings for values.
	 *
	 * @param radius
	 */
	public void setSpotRadius(float radius) {
		valueMarking.setRadius(radius);
	}

	/**
	 * Sets the bitmap image of the markings for values
	 *
	 * @param normalValueMarkingBitmap
	 */
	public void setValueMarkingNormalImage(Bitmap normalValueMarkingBitmap) {
		valueMarking.setNormalImage(normalValueMarkingBitmap);
	}

	/**
	 * Sets the visibility for Goal line.
	 *
	 * @param visibility
	 * @param goallineIndex
	 */
	public void setGoalLineVisibility(boolean visibility, int goallineIndex) {
		// The index selects one entry in the goal-line list and is not checked here. The caller
		// must create enough goal lines before setting per-index properties.
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineVisibility(visibility);
	}

	/**
	 * Sets the visibility for all Goal lines.
	 *
	 * @param enable
	 *            (true = show, false = hide all.)
	 */
	public void setGoalLineEnabled(boolean enable) {
		// This switch covers the whole goal-line set. Per-line visibility is kept separately by
		// setGoalLineVisibility.
		goalLine.setEnable(enable);
	}

	public void setGoalLineCapacity(int goalLineCapacity) {
		goalLine.setGoalLineCapacity(goalLineCapacity);
	}

	public void setGoalLineInScreenCapacity(boolean isEnable,
			int goalLineNumberOnScreen) {
		// The flag and the count are handed over together in a single call.
		goalLine.setGoalLineNumberOnScreen(isEnable, goalLineNumberOnScreen);
	}

	/**
	 * Sets the goal value of the Goal line.
	 *
	 * @param goallineValue
	 * @param goallineIndex
	 */
	public void setGoalLineValue(float goallineValue, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalValue(goallineValue);
	}

	/**
	 * Sets the text style for goal line all labels.
	 *
	 * @param goalLineTextStyle
	 * @param goallineIndex
	 */
	public void setGoalLineTextStyle(SchartTextStyle goalLineTextStyle,
			int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalTextStyle(goalLineTextStyle);
	}

	/**
	 * Sets the prefix text of the goal line label.
	 *
	 * @param goallineText
	 * @param goallineIndex
	 */
	public void setGoalLinePrefixText(String goallineText, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalPrefixStr(goallineText);
	}

	/**
	 * Sets the postfix text of the goal line label.
	 *
	 * @param goallineText
	 * @param goallineIndex
	 */
	public void setGoalLinePostfixText(String goallineText, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalPostfixStr(goallineText);
	}

	/**
	 * Sets the text style for prefix goal text.
	 *
	 * @param goalLineTextStyle
	 * @param goallineIndex
	 */
	public void setGoalLinePrefixTextStyle(SchartTextStyle goalLineTextStyle, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalPrefixStyle(goalLineTextStyle);
	}

	/**
	 * Sets the text style for postfix goal text.
	 *
	 * @param goalLineTextStyle
	 * @param goallineIndex
	 */
	public void setGoalLinePostfixTextStyle(SchartTextStyle goalLineTextStyle, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalPostfixStyle(goalLineTextStyle);
	}

	/**
	 * Sets the origin for text location on goal line.
	 *
	 * @param aligntype
	 * @param goallineIndex
	 */
	public void setGoalLineTextOrigin(int aligntype, int goallineIndex) {
		// The value is stored as the text origin, so the GOAL_LINE_TEXT_ORIGIN_* values apply here
		// whatever the parameter is called.
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalTextOrigin(aligntype);
	}

	/**
	 * Sets the text offset from text origin. Ignored when the index is out of range.
	 *
	 * @param offsetX
	 *            float the horizontal padding
	 * @param offsetY
	 *            float the vertical padding
	 * @param goallineIndex
	 */
	public void setGoalLineTextOffset(float offsetX, float offsetY, int goallineIndex) {

		// Only this setter checks the index, and only against size(); an index at or past the
		// goal-line count is silently ignored. Every other indexed setter here calls get directly,
		// so the index must already be valid there.
		if(goallineIndex < goalLine.getMultiGoalLineProperty().size())
			goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalTextOffset(offsetX, offsetY);
	}

	/**
	 * Sets the user-defined text color on the label.
	 *
	 * @param goalTextColor
	 * @param goallineIndex
	 */
	public void setGoalLineTextColor(int goalTextColor, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineTextColor(goalTextColor);
	}

	/**
	 * Sets the the width of the goal line passed in the specified parameters.
	 *
	 * @param strokeWidth
	 * @param goallineIndex
	 */
	public void setGoalLineWidth(float strokeWidth, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineWidth(strokeWidth);
	}

	/**
	 * Sets the the marking label on the goal lines.
	 *
	 * @param enable
	 * @param label
	 * @param goallineIndex
	 */
	public void setGoalLineManualLabel(boolean enable, String label, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setManualMarking(enable, label);
	}

	public void setGoalLineManualLabelListener(GoalLineManualMarkingListener listener, int goallineIndex){
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineManualLabelListener(listener);
	}

	/**
	 * Sets the value from API if needed to be shown as max marking on y axis.
	 *
	 * @param listener
	 */
	public void setYMaxManualValueListener(YAxisManualValueListener listener) {
		getSeriesProperty().setYMaxManualValueListener(listener);
	}

	/**
	 * Sets the value from API if needed to be shown as min marking on y axis.
	 *
	 * @param listener
	 */
	public void setYMinManualValueListener(YAxisManualValueListener listener) {
		getSeriesProperty().setYMinManualValueListener(listener);
	}

	/**
	 * Sets the custom bitmap for goalline label box.
	 *
	 * @param goalLineBoxBackground
	 */
	public void setGoalLineLabelBackgroundDrawable(NinePatchDrawable goalLineBoxBackground){
		// The box image is set on the shared goal-line property, not per index, so all goal lines
		// use the same drawable.
		goalLine.setGoalLineBoxImage(goalLineBoxBackground);
	}

	/**
	 * Sets the color for goalline.
	 * @param color
	 * @param goallineIndex
	 */
	public void setGoalLineColor(int color, int goallineIndex) {
		// The color is split the same way, alpha last. An opaque color such as 0xFF00FF00 gives 0,
		// 255, 0, 255.
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineColor(Color.red(color),
                Color.green(color), Color.blue(color), Color.alpha(color));

	}

	/**
	 * Sets goal line priority.
	 *
	 * @param enable
	 */
	public void setGoalLinePriorityEnabled(boolean enable){
		goalLine.EnableGoalLinePriority(enable);
	}

	/**
	 * Sets priority of goal label.
	 *
	 * @param enable
	 */
	public void setGoalLinePriorityOnlyLabel(boolean enable){
		goalLine.enableGoalLabelPriority(enable);
	}

	/**
	 * Sets the priority for each goalline.
	 *
	 * @param priority
	 * @param goallineIndex
	 */
	public void setGoalLinePriority(int priority, int goallineIndex){
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLinePriority(priority);
	}

	/**
	 * Set goal line dotted .
	 *
	 * @param isDotted
	 * @param goallineIndex
	 */
	public void setGoalLineDottedEnabled(boolean isDotted, int goallineIndex){
		goalLine.getMultiGoalLineProperty().get(goallineIndex).SetIsGoalLineDotted(isDotted);
	}

	/**
	 * Sets visibility for goalline value and label.
	 *
	 * @param goalValueAndLabelVisible
	 * @param goallineIndex
	 */
	public void setGoalLineValueDisplayEnabled(boolean goalValueAndLabelVisible, int goallineIndex){
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineValueDisplayEnabled(goalValueAndLabelVisible);;
	}

	/**
	 * Sets Label positioning. Show or hide label.
	 *
	 * @param label
	 * @param position
	 * @param goallineIndex
	 */
	public void setGoalLineLabelProperty(boolean label, int position, int goallineIndex) {
		goalLine.getMultiGoalLineProperty().get(goallineIndex).setGoalLineLabelProperty(label, position);
	}

	/**
	 * Enables Fixed Goal line Marking type.
	 *
	 * @param goalLineIndex
	 * @param isFixedPositioning
	 *            whether the goal line position is fixed
	 */
	public void setGoalLineFixedPositionEnabled(int goalLineIndex,
			boolean isFixedPositioning) {
		// The index comes first here but last in the other goal-line setters, so swapped int and
		// boolean arguments will not compile.
		goalLine.getMultiGoalLineProperty().get(goalLineIndex).setGoalLinePosFixed(isFixedPositioning);
	}

}
