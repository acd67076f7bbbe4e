/*
 * Holds the display settings for values drawn on a chart series. These are visibility, the series
 * id it belongs to, a text style, x and y offsets, prefix and postfix strings, a list of selected
 * item names and a visibility option chosen from three int codes. Every setting is a plain field
 * stored by a setter without validation, so readers get whatever was last set. hashCode and equals
 * cover every field, including the three option codes, so two instances are equal only when all
 * settings match.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import com.samsung.autohub.winsetlib.chart.chartview.api.style.SchartTextStyle;

import java.util.ArrayList;

public class GraphValueProperty extends BaseProperty {
    /**
     * The three option codes are the distinct powers of two 1, 2 and 4. They are instance fields
     * rather than static ones, so each object carries its own copy and they take part in hashCode
     * and equals.
     */
    public final int graphValueShowAll = 1;
    public final int graphValueLastOnScreen = 2;
    public final int graphValueOnlySelected = 4;

    protected int mGraphValueId;
    protected boolean mVisible;
    protected SchartTextStyle mTextStyle;
    protected float mOffsetX;
    protected float mOffsetY;

    private String prefix;
    private String postfix;

    /**
     * Created empty by the constructor; the setter can later swap in any list, including null,
     * which hashCode and equals treat as a value of its own.
     */
    protected ArrayList<String> mSelectedShowItemList = null;
    private int visibleOption;

    /**
     * Defaults are hidden, series id -1, a fresh text style, zero offsets, empty prefix and
     * postfix, an empty selection list and the show-all option (1). Prefix and postfix start as
     * empty strings rather than null, so hashCode uses their string hash from the start.
     */
    public GraphValueProperty() {
        mVisible = false;
        mGraphValueId = -1;

        mTextStyle = new SchartTextStyle();
        mOffsetX = 0f;
        mOffsetY = 0f;
        setPrefix("");
        setPostfix("");

        mSelectedShowItemList = new ArrayList<String>();
        visibleOption = graphValueShowAll;
    }

    public boolean getVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public int getSeriesId() {
        return mGraphValueId;
    }

    public void setSeriesId(int seriesId) {
        mGraphValueId = seriesId;
    }

    public SchartTextStyle getTextStyle() {
        return mTextStyle;
    }

    public void setTextStyle(SchartTextStyle style) {
        mTextStyle = style;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    /**
     * Returns the stored list itself, so adding or removing names through the result changes this
     * property and its hashCode.
     */
    public ArrayList<String> getSelectedItemList() {
        return mSelectedShowItemList;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show through here.
     */
    public void setSelectedShowItemList(ArrayList<String> selectedList) {
        mSelectedShowItemList = selectedList;
    }

    public int getVisibleOption() {
        return visibleOption;
    }

    /**
     * Accepts any int; nothing here checks that it is one of 1, 2 or 4.
     */
    public void setVisibleOption(int visibleOption) {
        this.visibleOption = visibleOption;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        result = prime * result + graphValueLastOnScreen;
        result = prime * result + graphValueOnlySelected;
        result = prime * result + graphValueShowAll;
        result = prime * result + mGraphValueId;
        result = prime * result + Float.floatToIntBits(mOffsetX);
        result = prime * result + Float.floatToIntBits(mOffsetY);
        result = prime * result + ((postfix == null) ? 0 : postfix.hashCode());
        result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
        result = prime * result + ((mSelectedShowItemList == null) ? 0 : mSelectedShowItemList.hashCode());
        result = prime * result + ((mTextStyle == null) ? 0 : mTextStyle.hashCode());
        result = prime * result + ((mVisible) ? 1231 : 1237);
        result = prime * result + visibleOption;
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
        GraphValueProperty other = (GraphValueProperty) obj;
        if (graphValueLastOnScreen != other.graphValueLastOnScreen)
            return false;
        if (graphValueOnlySelected != other.graphValueOnlySelected)
            return false;
        if (graphValueShowAll != other.graphValueShowAll)
            return false;
        if (mGraphValueId != other.mGraphValueId)
            return false;
        if (Float.floatToIntBits(mOffsetX) != Float.floatToIntBits(other.mOffsetX))
            return false;
        if (Float.floatToIntBits(mOffsetY) != Float.floatToIntBits(other.mOffsetY))
            return false;
        if (postfix == null) {
            if (other.postfix != null)
                return false;
        } else if (!postfix.equals(other.postfix))
            return false;
        if (prefix == null) {
            if (other.prefix != null)
                return false;
        } else if (!prefix.equals(other.prefix))
            return false;
        if (mSelectedShowItemList == null) {
            if (other.mSelectedShowItemList != null)
                return false;
        } else if (!mSelectedShowItemList.equals(other.mSelectedShowItemList))
            return false;
        if (mTextStyle == null) {
            if (other.mTextStyle != null)
                return false;
        } else if (!mTextStyle.equals(other.mTextStyle))
            return false;
        if (mVisible != other.mVisible)
            return false;
        if (visibleOption != other.visibleOption)
            return false;
        return true;
    }

}
