/*
 * A plain data holder for fuel statistics: trip count, distance, time, economy and potential
 * economy, amount used, and amount wasted overall and split by braking, congestion, idling, wrong
 * gear and over-speeding. Each field is set and read only through its own setter and getter.
 * Nothing here derives or checks one value from another, so wasted agrees with the sum of its
 * parts only if the caller sets them that way.
 */
package com.samsung.android.app.autohub.common.entity;

import java.io.Serializable;
import java.util.Date;

public class Fuel implements Serializable {
	/**
	 * The setter keeps the caller's Date object itself, so a later change to that Date changes
	 * this record too; null until set.
	 */
	private Date dateTimeUtc;
	/**
	 * Numeric fields start at zero, which reads the same as a real zero until a setter runs.
	 */
	private double distance;
	private double economy;
	private double potentialEconomy;
	private long time;
	/**
	 * Free text; nothing here limits its values.
	 */
	private String type;
	private int numberOfTrips;
	private double used;
	private double wasted;
	private double wastedBraking;
	private double wastedCongestion;
	private double wastedIdling;
	private double wastedWrongGear;
	private double wastedOverSpeeding;

	public void setDateTimeUtc(Date dateTimeUtc) {
		this.dateTimeUtc = dateTimeUtc;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEconomy(double economy) {
		this.economy = economy;
	}

	public void setNumberOfTrips(int numberOfTrips) {
		this.numberOfTrips = numberOfTrips;
	}

	public void setPotentialEconomy(double potentialEconomy) {
		this.potentialEconomy = potentialEconomy;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsed(double used) {
		this.used = used;
	}

	public void setWasted(double wasted) {
		this.wasted = wasted;
	}

	public void setWastedBraking(double wastedBraking) {
		this.wastedBraking = wastedBraking;
	}

	public void setWastedCongestion(double wastedCongestion) {
		this.wastedCongestion = wastedCongestion;
	}

	public void setWastedIdling(double wastedIdling) {
		this.wastedIdling = wastedIdling;
	}

	public void setWastedWrongGear(double wastedWrongGear) {
		this.wastedWrongGear = wastedWrongGear;
	}

	public Date getDateTimeUtc() {
		return dateTimeUtc;
	}

	public double getDistance() {
		return distance;
	}

	public double getEconomy() {
		return economy;
	}

	public double getPotentialEconomy() {
		return potentialEconomy;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int getNumberOfTrips() {
		return numberOfTrips;
	}

	public double getUsed() {
		return used;
	}

	public double getWasted() {
		return wasted;
	}

	public double getWastedBraking() {
		return wastedBraking;
	}

	public double getWastedCongestion() {
		return wastedCongestion;
	}

	public double getWastedIdling() {
		return wastedIdling;
	}

	public double getWastedWrongGear() {
		return wastedWrongGear;
	}

	public double getWastedOverSpeeding() {
		return wastedOverSpeeding;
	}

	public void setWastedOverSpeeding(double wastedOverSpeeding) {
		this.wastedOverSpeeding = wastedOverSpeeding;
	}
}
