/*
 * Serializable holder for one period's fuel figures plus the calendars that bound that period.
 * FuelDashboardItem reads economy, fuel used, fuel wasted and trip count from the current entry,
 * and uses the two calendars to label the period; the card does not read the other figures.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class FuelData implements Serializable {
    private Date dateTimeUtc;
    private float distance;
    private float economy;
    private float potentialEconomy;
    private long time;
    private String type;
    /**
     * A count of 0 makes the card show no data even when the other figures are set.
     */
    private int numberOfTrips;
    private float used;
    /**
     * The card treats economy, used and wasted as US units and converts them for display.
     */
    private float wasted;
    private float wastedBraking;
    private float wastedCongestion;
    private float wastedIdling;
    private float wastedWrongGear;
    private float wastedOverSpeeding;
    /**
     * The card uses startCalendar to decide whether to show the this-week label, and uses start
     * together with endCalendar to format a date range.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Getters return the stored Date and Calendar objects themselves, so changing a returned
     * object changes this entry.
     */
    public Date getDateTimeUtc() {
        return dateTimeUtc;
    }

    public void setDateTimeUtc(Date dateTimeUtc) {
        this.dateTimeUtc = dateTimeUtc;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getEconomy() {
        return economy;
    }

    public void setEconomy(float economy) {
        this.economy = economy;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public int getNumberOfTrips() {
        return numberOfTrips;
    }

    public void setNumberOfTrips(int numberOfTrips) {
        this.numberOfTrips = numberOfTrips;
    }

    public float getPotentialEconomy() {
        return potentialEconomy;
    }

    public void setPotentialEconomy(float potentialEconomy) {
        this.potentialEconomy = potentialEconomy;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getUsed() {
        return used;
    }

    public void setUsed(float used) {
        this.used = used;
    }

    public float getWasted() {
        return wasted;
    }

    public void setWasted(float wasted) {
        this.wasted = wasted;
    }

    public float getWastedBraking() {
        return wastedBraking;
    }

    public void setWastedBraking(float wastedBraking) {
        this.wastedBraking = wastedBraking;
    }

    public float getWastedCongestion() {
        return wastedCongestion;
    }

    public void setWastedCongestion(float wastedCongestion) {
        this.wastedCongestion = wastedCongestion;
    }

    public float getWastedIdling() {
        return wastedIdling;
    }

    public void setWastedIdling(float wastedIdling) {
        this.wastedIdling = wastedIdling;
    }

    public float getWastedWrongGear() {
        return wastedWrongGear;
    }

    public void setWastedWrongGear(float wastedWrongGear) {
        this.wastedWrongGear = wastedWrongGear;
    }

    public float getWastedOverSpeeding() {
        return wastedOverSpeeding;
    }

    public void setWastedOverSpeeding(float wastedOverSpeeding) {
        this.wastedOverSpeeding = wastedOverSpeeding;
    }
}
