/*
 * Holds an overall score, four category scores, hard-event counts and speeding time and distance
 * for one date window. There is no logic beyond getters and setters. Nothing checks score ranges,
 * or whether total relates to the four category scores.
 */
package com.samsung.android.app.autohub.common.entity;

import java.util.Date;

/**
 * Represents the different driving scores and associated information
 */
public class Scores {
	/**
	 * Fields have package access, so other classes in this package can read and write them
	 * directly without the setters.
	 */
	int total;

	int cornering;

	int acceleration;

	int speeding;

	int braking;

	/**
	 * Both Dates are null until set and are kept as the caller's objects; nothing checks that end
	 * follows start.
	 */
	Date startDateUtc;

	Date endDateUtc;

	/**
	 * These counts are stored apart from the scores, and nothing derives one from the other.
	 */
	int hardAccelerationCount;

	int hardBrakingCount;

	int hardCorneringCount;

	int timeSpeeding;

	/**
	 * A double, while timeSpeeding is an int; the code gives neither a unit.
	 */
	double distanceSpeeding;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCornering() {
		return cornering;
	}

	public void setCornering(int cornering) {
		this.cornering = cornering;
	}

	public int getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(int acceleration) {
		this.acceleration = acceleration;
	}

	public int getSpeeding() {
		return speeding;
	}

	public void setSpeeding(int speeding) {
		this.speeding = speeding;
	}

	public int getBraking() {
		return braking;
	}

	public void setBraking(int braking) {
		this.braking = braking;
	}

	public Date getStartDateUtc() {
		return startDateUtc;
	}

	public void setStartDateUtc(Date startDateUtc) {
		this.startDateUtc = startDateUtc;
	}

	public Date getEndDateUtc() {
		return endDateUtc;
	}

	public void setEndDateUtc(Date endDateUtc) {
		this.endDateUtc = endDateUtc;
	}

	public int getHardAccelerationCount() {
		return hardAccelerationCount;
	}

	public void setHardAccelerationCount(int hardAccelerationCount) {
		this.hardAccelerationCount = hardAccelerationCount;
	}

	public int getHardBrakingCount() {
		return hardBrakingCount;
	}

	public void setHardBrakingCount(int hardBrakingCount) {
		this.hardBrakingCount = hardBrakingCount;
	}

	public int getHardCorneringCount() {
		return hardCorneringCount;
	}

	public void setHardCorneringCount(int hardCorneringCount) {
		this.hardCorneringCount = hardCorneringCount;
	}

	public int getTimeSpeeding() {
		return timeSpeeding;
	}

	public void setTimeSpeeding(int timeSpeeding) {
		this.timeSpeeding = timeSpeeding;
	}

	public double getDistanceSpeeding() {
		return distanceSpeeding;
	}

	public void setDistanceSpeeding(double distanceSpeeding) {
		this.distanceSpeeding = distanceSpeeding;
	}

}
