/*
 * Holds settings for several goal lines on one chart. These are a vector of per-line
 * GoalLineProperty objects, a count, an optional on-screen line number, an over-goal color stored
 * as four int channels, a nine-patch box image and two priority flags. The constructor fills the
 * vector with two configured lines, and setGoalLineCapacity later replaces them with freshly built
 * ones and updates the count. Callers edit single lines by getting the live vector and changing
 * its elements. equals and hashCode look only at the id, the over-goal color, the box image and
 * the priority flags, so two instances with different goal lines can still compare equal.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;

import java.util.Vector;

public class MultiGoalLineProperty extends BaseProperty {
    public static final int GOAL_LINE_TEXT_ORIGIN_LEFT = 0;
    public static final int GOAL_LINE_TEXT_ORIGIN_RIGHT = 1;
    public static final int GOAL_LINE_TEXT_ALIGN_LEFT = 0;
    public static final int GOAL_LINE_TEXT_ALIGN_CENTER = 1;
    public static final int GOAL_LINE_TEXT_ALIGN_RIGHT = 2;

    /**
     * Starts at 2 to match the two lines the constructor adds. Only setGoalLineCapacity keeps it
     * in step with the vector, so adding or removing lines through getMultiGoalLineProperty leaves
     * this count unchanged.
     */
    protected int mGoalLineCount = 2;
    protected boolean mUseGoalLineNumOnScreen = false;
    protected int mGoalLineNumOnScreen = 2;

    protected Vector<GoalLineProperty> mMultiGoalLineProperty = new Vector<GoalLineProperty>();
    private int goalLineId;
    /**
     * The over-goal color channels are ints, but their getters return float. The constructor sets
     * opaque blue (0, 0, 255, 255).
     */
    private int goalOverColorR;
    private int goalOverColorG;
    private int goalOverColorB;
    private int goalOverColorAlpha;
    private boolean goalLinePriorityEnabled;

    private boolean goalLabelPriorityEnabled;

    private NinePatchDrawable goalLineBoxImage = null;

    /**
     * Builds two default lines and then overrides their fields directly. Both are hidden, with
     * value display on, black text, manual marking off, an empty manual value, right text origin,
     * zero text offsets, default thickness and opaque red (255, 0, 0, 255). Index 0 gets goal
     * value 18 and is also set dotted, and index 1 gets 25. Goal line priority starts off and
     * label priority on.
     */
    public MultiGoalLineProperty() {
        goalLinePriorityEnabled = false;
        goalLabelPriorityEnabled = true;
        mPropertyEnable = true;
        mPropertyVisible = true;
        mMultiGoalLineProperty.add(new GoalLineProperty());
        mMultiGoalLineProperty.add(new GoalLineProperty());
        mMultiGoalLineProperty.get(1).mIsGoalLineVisible = false;
        mMultiGoalLineProperty.get(0).mIsGoalLineVisible = false;
        mMultiGoalLineProperty.get(0).mIsGoalLineDotted = true;

        mMultiGoalLineProperty.get(1).mIsGoalValueDisplay = true;
        mMultiGoalLineProperty.get(0).mIsGoalValueDisplay = true;
        mMultiGoalLineProperty.get(1).mGoalValue = 25;
        mMultiGoalLineProperty.get(1).mGoalTextStyle =  new SchartTextStyle();

        mMultiGoalLineProperty.get(1).setGoalPrefixStr("");
        mMultiGoalLineProperty.get(1).setGoalPostfixStr("");
        mMultiGoalLineProperty.get(1).mGoalPrefixStyle = new SchartTextStyle();
        mMultiGoalLineProperty.get(1).mGoalPostfixStyle = new SchartTextStyle();
        mMultiGoalLineProperty.get(1).mGoalTextOrigin = GOAL_LINE_TEXT_ORIGIN_RIGHT;
        mMultiGoalLineProperty.get(1).mGoalTextOffsetX = 0;
        mMultiGoalLineProperty.get(1).mGoalTextOffsetY = 0;
        mMultiGoalLineProperty.get(1).mGoalLineTextColor = Color.BLACK;
        mMultiGoalLineProperty.get(0).mGoalLineTextColor = Color.BLACK;

        mMultiGoalLineProperty.get(1).manualMarking = false;
        mMultiGoalLineProperty.get(0).manualMarking = false;
        mMultiGoalLineProperty.get(1).manualValue = "";
        mMultiGoalLineProperty.get(0).manualValue = "";

        mMultiGoalLineProperty.get(1).mGoalLineThickness = ChartValuesUtils.GOALLINE_DEFAULT_THICKNESS;
        mMultiGoalLineProperty.get(1).mGoalLineColorR = 0xFF;
        mMultiGoalLineProperty.get(1).mGoalLineColorG = 0;
        mMultiGoalLineProperty.get(1).mGoalLineColorB = 0;
        mMultiGoalLineProperty.get(1).mGoalLineColorA = 0xFF;

        goalOverColorR = 0x00;
        goalOverColorG = 0x00;
        goalOverColorB = 0xFF;
        goalOverColorAlpha = 0xFF;

        mMultiGoalLineProperty.get(0).mGoalValue = 18;
        mMultiGoalLineProperty.get(0).mGoalTextStyle =  new SchartTextStyle();
        mMultiGoalLineProperty.get(0).setGoalPrefixStr( "");
        mMultiGoalLineProperty.get(0).setGoalPostfixStr("");
        mMultiGoalLineProperty.get(0).mGoalPrefixStyle = new SchartTextStyle();
        mMultiGoalLineProperty.get(0).mGoalPostfixStyle = new SchartTextStyle();
        mMultiGoalLineProperty.get(0).mGoalTextOrigin = GOAL_LINE_TEXT_ORIGIN_RIGHT;
        mMultiGoalLineProperty.get(0).mGoalTextOffsetX = 0;
        mMultiGoalLineProperty.get(0).mGoalTextOffsetY = 0;
        mMultiGoalLineProperty.get(0).mGoalLineThickness = ChartValuesUtils.GOALLINE_DEFAULT_THICKNESS;
        mMultiGoalLineProperty.get(0).mGoalLineColorR = 0xFF;
        mMultiGoalLineProperty.get(0).mGoalLineColorG = 0;
        mMultiGoalLineProperty.get(0).mGoalLineColorB = 0;
        mMultiGoalLineProperty.get(0).mGoalLineColorA = 0xFF;
    }

    public int getGoalLineId() {
        return goalLineId;
    }

    public void setGoalLineId(int goalLineId) {
        this.goalLineId = goalLineId;
    }

    public int getGoalLineCount() {
        return mGoalLineCount;
    }

    /**
     * Clears the vector and adds capacity new GoalLineProperty objects built with that class's own
     * defaults, so the values the constructor set, such as goal values 18 and 25, are lost. A
     * capacity of 0 or below leaves the vector empty, and the count is stored exactly as passed,
     * e.g. -1.
     */
    public void setGoalLineCapacity(int capacity) {
        mMultiGoalLineProperty.clear();
        for (int i = 0; i < capacity; i++) {
            mMultiGoalLineProperty.add(new GoalLineProperty());
        }
        mGoalLineCount = capacity;
    }

    /**
     * Stores the number even when the flag is false, so readers must check
     * getuseGoalLineNumOnScreen before using it.
     */
    public void setGoalLineNumberOnScreen(boolean useGoalOnScreen, int goalLineNumber) {
        mGoalLineNumOnScreen = goalLineNumber;
        mUseGoalLineNumOnScreen = useGoalOnScreen;
    }

    public int getGoalLineNumberOnScreen() {
        return mGoalLineNumOnScreen;
    }

    public boolean getuseGoalLineNumOnScreen() {
        return mUseGoalLineNumOnScreen;
    }

    /**
     * Returns the vector itself, not a copy, so changes to its elements or size act on this
     * property directly.
     */
    public Vector<GoalLineProperty> getMultiGoalLineProperty() {
        return mMultiGoalLineProperty;
    }

    /**
     * Stores channel values as given, with no range check; setGoalOverColor(300, 0, 0, 255), for
     * example, stores 300 as red.
     */
    public void setGoalOverColor(int red, int green, int blue, int alpha) {
        goalOverColorR = red;
        goalOverColorG = green;
        goalOverColorB = blue;
        goalOverColorAlpha = alpha;
    }

    public float getGoalOverColorAlpha() {
        return goalOverColorAlpha;
    }

    public float getGoalOverColorR() {
        return goalOverColorR;
    }

    public float getGoalOverColorG() {
        return goalOverColorG;
    }

    public float getGoalOverColorB() {
        return goalOverColorB;
    }

    public NinePatchDrawable getGoalLineBoxImage() {
        return goalLineBoxImage;
    }

    public void setGoalLineBoxImage(NinePatchDrawable drawable) {
        goalLineBoxImage = drawable;
    }

    public void EnableGoalLinePriority(boolean enable) {
        goalLinePriorityEnabled = enable;
    }

    public boolean isGoalLinePriorityEnabled() {
        return goalLinePriorityEnabled;
    }

    public void enableGoalLabelPriority(boolean enable) {
        goalLabelPriorityEnabled = enable;
    }

    public boolean isGoalLabelPriorityEnabled() {
        return goalLabelPriorityEnabled;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        result = prime * result + goalLineId;
        result = prime * result + Float.floatToIntBits(goalOverColorAlpha);
        result = prime * result + Float.floatToIntBits(goalOverColorB);
        result = prime * result + Float.floatToIntBits(goalOverColorG);
        result = prime * result + Float.floatToIntBits(goalOverColorR);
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
        MultiGoalLineProperty other = (MultiGoalLineProperty) obj;
        if (goalLineId != other.goalLineId)
            return false;
        if (Float.floatToIntBits(goalOverColorAlpha) != Float.floatToIntBits(other.goalOverColorAlpha))
            return false;
        if (Float.floatToIntBits(goalOverColorB) != Float.floatToIntBits(other.goalOverColorB))
            return false;
        if (Float.floatToIntBits(goalOverColorG) != Float.floatToIntBits(other.goalOverColorG))
            return false;
        if (Float.floatToIntBits(goalOverColorR) != Float.floatToIntBits(other.goalOverColorR))
            return false;
        if (goalLineBoxImage != other.goalLineBoxImage)
            return false;
        if (goalLinePriorityEnabled != other.goalLinePriorityEnabled)
            return false;
        if (goalLabelPriorityEnabled != other.goalLabelPriorityEnabled)
            return false;
        return true;
    }

}
