/*
 * Extends Location with a device id, a nullable quality, an OWNER or FOLLOWER Role and a boolean
 * status. toString(degree) mixes these with fields inherited from Location (direction, ignition,
 * the two timestamps, position, speed), so that class has to keep them visible here. position is
 * nested through its own toString(degree + 1) inside braces.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.utils.StringUtil;

public class FollowLocation extends Location {


    public enum Role {
        @SerializedName("OWNER")
        OWNER,
        @SerializedName("FOLLOWER")
        FOLLOWER;

        public String getValue() {
            return this.name();
        }
    }

    private String    deviceId;
    /**
     * Boxed so it can be null; getQuality returns null while the answer carried no quality.
     */
    private Integer   quality;
    private Role      role;
    private boolean   status;

    /**
     * Package-private, so only code in this package can create instances with new.
     */
    FollowLocation() {
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the quality
     */
    public Integer getQuality() {
        return quality;
    }

    /**
     * @param quality the quality to set
     */
    public void setQuality(int quality) {
        // The int is autoboxed, so once this is called getQuality no longer returns null.
        this.quality = quality;
    }

    /**
     * @return the role
     */
    public Role getRole() {
        return role;
    }

    /**
     * @param role the role to set
     */
    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Reads the status field; its setter is named setStatus.
     */
    public boolean getIsStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String toString(int degree) {
        StringBuffer strBuf = new StringBuffer();
        String indent = StringUtil.getIndent(degree);

        strBuf.append(indent).append("\"deviceId\": " + deviceId).append("\n");
        strBuf.append(indent).append("\"direction\": " + direction).append("\n");
        strBuf.append(indent).append("\"ignition\": " + ignition).append("\n");
        strBuf.append(indent).append("\"lastPositionDateAndTimeUtc\": " + lastPositionDateAndTimeUtc).append("\n");
        strBuf.append(indent).append("\"lastResponseDateAndTimeUtc\": " + lastResponseDateAndTimeUtc).append("\n");
        // A null position is printed inline as null rather than as an empty brace block.
        if (position != null) {
            strBuf.append(indent).append("\"position\": {").append("\n");
            strBuf.append(position.toString(degree + 1));
            strBuf.append(indent).append("}").append("\n");
        } else {
            strBuf.append(indent).append("\"position\": " + position).append("\n");
        }
        // Prints null while quality has never been set.
        strBuf.append(indent).append("\"quality\": " + quality).append("\n");
        strBuf.append(indent).append("\"role\": " + role).append("\n");
        strBuf.append(indent).append("\"speed\": " + speed).append("\n");
        strBuf.append(indent).append("\"status\": " + status).append("\n");

        return strBuf.toString();
    }

    @Override
    public String toString() {
        return toString(0);
    }

}
