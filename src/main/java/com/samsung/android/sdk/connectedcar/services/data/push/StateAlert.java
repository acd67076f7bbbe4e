/*
 * Holds the fields of one device-state or usage alert as plain getter/setter pairs. The
 * constructor hands the bundle to Alert and sets none of these fields itself, so they keep 0,
 * false or null until they are assigned.
 */
package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

/**
 * Alert for a device state or data usage code (EPM_DEVICE_STATE_*, EPM_DEVICE_DETAIL_STATE_*,
 * EPM_NETWORK_USAGE_* and EPM_HOTSPOT_USAGE_*). Besides the alert id and time it carries the alert
 * rule that fired, when the message has one: for usage alerts its parameter, condition, value and unit.
 */
public class StateAlert extends Alert {

    public StateAlert(Bundle bundle) {
        super(bundle);
    }

    /**
     * alertId is a long while id and alertConfigurationId are ints, so the three are separate
     * values and cannot be swapped for one another.
     */
    private long alertId;
    private long alertTimestamp;
    /**
     * action and category are free text and stay null until set.
     */
    private String action;
    private int alertConfigurationId;
    private String category;
    /**
     * condition, frequency, frequencyUnit and frequencyValue are all kept as text, and nothing
     * here checks their values.
     */
    private String condition;
    private String frequency;
    private String frequencyUnit;
    private String frequencyValue;
    private int id;
    /**
     * problem defaults to false, so an alert whose flag was never set reads as not a problem.
     */
    private boolean problem;
    private String parameter;
    private String unit;
    /**
     * value is a String, so comparing it as a number needs parsing, with unit to interpret it.
     */
    private String value;

    public long getAlertId() {
        return alertId;
    }

    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    public long getAlertTimestamp() {
        return alertTimestamp;
    }

    public void setAlertTimestamp(long alertTimestamp) {
        this.alertTimestamp = alertTimestamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAlertConfigurationId() {
        return alertConfigurationId;
    }

    public void setAlertConfigurationId(int alertConfigurationId) {
        this.alertConfigurationId = alertConfigurationId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(String frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isProblem() {
        return problem;
    }

    public void setProblem(boolean problem) {
        this.problem = problem;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
