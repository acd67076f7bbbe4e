/*
 * Holds one chart point: a date plus one or two numeric values. The constructors clone the date
 * and store the values in a Vector. Each indexed getter returns 0 for a missing position, so a
 * single-value item reads 0 as its second value.
 */
package com.samsung.autohub.winsetlib.chart;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

public class TimeValueChartItem {
    private Calendar date;
    private Vector<Double> values = null;

    public Calendar getDate() {
        return date;
    }

    /**
     * The clone means later changes to the caller's Calendar do not move this point, but getDate
     * returns the stored instance itself.
     */
    public void setDate(Calendar value) {
        date = (Calendar)value.clone();
    }

    public Vector<Double> getValues() {
        return values;
    }

    public double getValue() {
        return getValue1();
    }

    public double getValue1() {
        return ((values != null) && (values.size() > 0)) ? values.get(0).doubleValue() : 0;
    }

    public double getValue2() {
        return ((values != null) && (values.size() > 1)) ? values.get(1).doubleValue() : 0;
    }

    /**
     * Any index at or past the vector size yields 0 instead of throwing; for example, index 2 on a
     * two-value item returns 0.
     */
    public double getValue(int index) {
        return ((values != null) && (values.size() > index)) ? values.get(index).doubleValue() : 0;
    }

    public boolean isMultpleValue() {
        return values.size() > 1;
    }

    public TimeValueChartItem(Calendar date, double value){
        setDate(date);
        initSingleValue(value);
    }

    public TimeValueChartItem(Calendar date, double value1, double value2){
        setDate(date);
        initDoubleValues(value1, value2);
    }

    private void initSingleValue(double value) {
        values = new Vector<Double>(Arrays.asList(value));
    }

    private void initDoubleValues(double value1, double value2) {
        values = new Vector<Double>(Arrays.asList(value1, value2));
    }
}
