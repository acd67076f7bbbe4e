/*
 * Holds one follow relationship for display, built from an SDK Follow record and a FollowType that
 * says from whose side the relationship is seen. The two-argument constructor copies fields
 * through populateFrom. The no-argument constructor leaves every field unset for the setters to
 * fill. The nested FollowType maps each constant to an int code and back, and its SerializedName
 * strings give Gson the same codes as text.
 */
package com.samsung.android.app.autohub.common.entity;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.services.data.Follow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowInfo implements Serializable {
	private String userId;
	private String username;
	/**
	 * populateFrom never fills alias, so it stays null until setAlias is called.
	 */
	private String alias;
	private Follow.Status followStatus;
	private FollowType followType;
	/**
	 * Holds the list reference taken from Follow.getVehicleList, not a copy, so changes to that
	 * list show here too.
	 */
	private List<Follow.Vehicle> vehicleList;
	private String ownerAccount;
	private long connectId;

	public FollowInfo() {

	}

	/**
	 * follow must be non-null, and its id must parse as a long or construction fails.
	 */
	public FollowInfo(Follow follow, FollowType followType) {
		populateFrom(follow, followType);
	}


	@Override
	public String toString() {
		return "FollowInfo{" +
				"connnectId='" + connectId + '\'' +
				", userId='" + userId + '\'' +
				", userName='" + username + '\'' +
				", alias=" + alias + '\'' +
				", ownerAccount=" + ownerAccount  + '\'' +
				", followStatus='" + followStatus + '\'' +
				", followType='" + followType + '\'' +
				'}';
	}

	private void populateFrom(Follow follow, FollowType followType) {
		// Only FOLLOWING reads the owner fields; ME and FOLLOWER both take the follower's id, and
		// the next line picks the name the same way.
		userId = followType == FollowInfo.FollowType.FOLLOWING ? follow.getOwnerId() : follow.getFollowerId();
		username = followType == FollowInfo.FollowType.FOLLOWING ? follow.getOwnerName() : follow.getFollowerName();
		ownerAccount = follow.getOwnerAccount();
		// Long.parseLong throws NumberFormatException when the id is null or not a decimal long;
		// for example "123" gives 123.
		connectId = Long.parseLong(follow.getId());
		followStatus = follow.getStatus();
		vehicleList = follow.getVehicleList();
		this.followType = followType;
	}

	public long getConnnectId() {
		return connectId;
	}

	public void setConnnectId(long connectId) {
		this.connectId = connectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Follow.Status getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(Follow.Status followStatus) {
		this.followStatus = followStatus;
	}

	public FollowType getFollowType() {
		return followType;
	}

	public void setFollowType(FollowType followType) {
		this.followType = followType;
	}

	public List<Follow.Vehicle> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<Follow.Vehicle> vehicleList) {
		this.vehicleList = vehicleList;
	}

	public String getOwnerAccount() {
		return ownerAccount;
	}

	public void setOwnerAccount(String ownerAccount) {
		this.ownerAccount = ownerAccount;
	}

	public enum FollowType {
		@SerializedName("0")ME(0),
		@SerializedName("1")FOLLOWING(1),
		@SerializedName("2")FOLLOWER(2);

		private int value;
		/**
		 * Keys are the boxed Integer codes, so a lookup with an int autoboxes to an equal key:
		 * valueOf(1) finds FOLLOWING.
		 */
		private static Map typeByValue = new HashMap();

		static {
			for (FollowInfo.FollowType type : FollowInfo.FollowType.values()) {
				typeByValue.put(type.value, type);
			}
		}

		private FollowType(int value) {
			this.value = value;
		}

		/**
		 * This int overload sits beside the enum's built-in valueOf(String), which matches names
		 * such as "ME" rather than codes. A code with no constant, such as 3, returns null instead
		 * of throwing.
		 */
		public static FollowInfo.FollowType valueOf(int type) {
			return (FollowInfo.FollowType) typeByValue.get(type);
		}

		public int getValue() {
			return value;
		}
	}
}
