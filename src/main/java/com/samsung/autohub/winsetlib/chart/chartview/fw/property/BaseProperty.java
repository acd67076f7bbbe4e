/*
 * Holds the visible and enable flags that property classes share, both true by default, and lets
 * subclasses be cloned.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

/**
 * Base class for chart property objects.
 */
public class BaseProperty implements Cloneable
{
    protected boolean mPropertyVisible = true;
    protected boolean mPropertyEnable = true;


    public boolean isVisible()
    {
        return mPropertyVisible;
    }

    public void setVisible(boolean visible)
    {
        mPropertyVisible = visible;
    }

    public boolean isEnable()
    {
        return mPropertyEnable;
    }

    public void setEnable(boolean enable)
    {
        mPropertyEnable = enable;
    }


    /**
     * Object.clone makes a shallow copy, so a cloned AxisProperty shares its arrays, text styles,
     * list and bitmap with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (mPropertyEnable ? 1231 : 1237);
        result = prime * result + (mPropertyVisible ? 1231 : 1237);
        return result;
    }

}
