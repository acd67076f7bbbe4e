/*
 * Describes one tracked vehicle's last known state: owner, device and model, position, heading,
 * address, status, time and the connection it came from. It is a plain bean, filled field by field
 * through setters and read through getters. GeofenceFollowInfo copies its identity fields from it.
 * The nested FollowingType maps ME and FOLLOWING to int codes and, through SerializedName, to the
 * strings Gson reads and writes.
 */
package com.samsung.android.app.autohub.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VehicleLocationInfo implements Serializable {
	private String deviceId;
	private String userId;
	private String userName;
	private FollowingType followingType;
	/**
	 * Latitude and longitude are kept as strings, not numbers, and nothing here checks their
	 * format.
	 */
	private String latitude;
	private String longitude;

	/**
	 * A plain int with no range check here.
	 */
	private int direction;
	private String address;
	private String modelName;
	private String status;
	/**
	 * Also a string, and the code fixes no format for it.
	 */
	private String lastTime;
	private String manufacturer;
	/**
	 * The only field that toString leaves out.
	 */
	private long connectionId;

	@Override
	public String toString() {
		return "VehicleLocationInfo{" +
				"deviceId='" + deviceId + '\'' +
				", userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", followingType=" + followingType +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", direction=" + direction +
				", address='" + address + '\'' +
				", modelName='" + modelName + '\'' +
				", status='" + status + '\'' +
				", lastTime='" + lastTime + '\'' +
				", manufacturer='" + manufacturer + '\'' +
				'}';
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public FollowingType getFollowingType() {
		return followingType;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public String getModelName() {
		return modelName;
	}

	public String getStatus() {
		return status;
	}

	public String getLastTime() {
		return lastTime;
	}

	public int getDirection() {
		return direction;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setFollowingType(FollowingType followingType) {
		this.followingType = followingType;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public enum FollowingType {
		@SerializedName("0")ME(0),
		@SerializedName("1")FOLLOWING(1);

		private int value;
		/**
		 * Keys are boxed Integer codes, so valueOf(0) finds ME.
		 */
		private static Map typeByValue = new HashMap();

		static {
			for (FollowingType type : FollowingType.values()) {
				typeByValue.put(type.value, type);
			}
		}

		private FollowingType(int value) {
			this.value = value;
		}

		/**
		 * Sits beside the built-in valueOf(String), which matches names rather than codes. A code
		 * with no constant, such as 2, returns null.
		 */
		public static FollowingType valueOf(int type) {
			return (FollowingType) typeByValue.get(type);
		}

		public int getValue() {
			return value;
		}
	}
}
