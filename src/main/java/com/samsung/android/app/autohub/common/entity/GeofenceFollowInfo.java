/*
 * Carries the identity of a followed device: user id and name, device id, model and manufacturer.
 * Values come either from the five-argument constructor or by copying from a VehicleLocationInfo.
 * With no setters, they stay fixed after construction.
 */
package com.samsung.android.app.autohub.common.entity;

import java.io.Serializable;

public class GeofenceFollowInfo implements Serializable {
	private String userId;
	private String deviceId;
	private String userName;
	private String modelName;
	private String manufacturer;

	public GeofenceFollowInfo(String userId, String deviceId, String userName, String modelName, String manufacturer) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.userName = userName;
		this.modelName = modelName;
		this.manufacturer = manufacturer;
	}

	public GeofenceFollowInfo(VehicleLocationInfo info) {
		fillFrom(info);
	}

	private void fillFrom(VehicleLocationInfo info) {
		// A null info leaves all five fields null instead of throwing.
		if (info != null) {
			userId = info.getUserId();
			deviceId = info.getDeviceId();
			userName = info.getUserName();
			modelName = info.getModelName();
			manufacturer = info.getManufacturer();
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getUserName() {
		return userName;
	}

	public String getModelName() {
		return modelName;
	}

	public String getManufacturer() {
		return manufacturer;
	}
}
