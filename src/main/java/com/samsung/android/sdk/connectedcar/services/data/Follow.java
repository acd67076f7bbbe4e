/*
 * Models one follow connection between an owner and a follower: ids, names, timestamps, a Status,
 * and the shared device ids and vehicles. Several accessors use names that differ from their
 * fields (getOwnerAccount reads alias, getId reads connectionId, getFollowerId and getOwnerId read
 * the user keys), which matters when matching JSON or logs to getters. toString(degree) writes one
 * key per line at an indent from StringUtil.getIndent and descends into each Vehicle at degree +
 * 1, the same scheme FollowList uses to nest this class.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class Follow {

    public enum Status {
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("ACCEPTED")
        ACCEPTED,
        @SerializedName("REJECTED")
        REJECTED,
        @SerializedName("BLOCKED")
        BLOCKED;

        /**
         * Returns the constant name, which equals its serialized string for every constant here.
         */
        public String getValue() {
            return this.name();
        }
    }

    /**
     * One vehicle in the connection; getManufacturer reads the make field.
     */
    public static class Vehicle {
        private String deviceId;
        private String make;
        private String model;

        /**
         * @return the deviceId
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * @return the manufacturer
         */
        public String getManufacturer() {
            return make;
        }

        public String getModel() {
            return model;
        }

        /**
         * Writes only the three field lines without braces; the caller adds the surrounding { and
         * } at its own indent.
         */
        public String toString(int degree) {
            StringBuffer strBuf = new StringBuffer();
            String indent = StringUtil.getIndent(degree);
            // Values are joined by string concatenation, so a null field prints as null.
            strBuf.append(indent).append("\"deviceId\": " + deviceId).append("\n");
            strBuf.append(indent).append("\"make\": " + make).append("\n");
            strBuf.append(indent).append("\"model\": " + model).append("\n");
            return strBuf.toString();
        }

        @Override
        public String toString() {
            // Degree 0 gives the outermost indent.
            return toString(0);
        }
    }


    private String            alias;
    private String            connectionId;
    private Date              createdUtc;
    private Date              lastUpdatedUtc;
    private String            followerUserKey;
    private String            followerName;
    private String            ownerUserKey;
    private String            ownerName;
    private List<String>      deviceIds;
    private Status            status;
    private List<Vehicle> vehicles;

    /**
     * @return the alias
     */
    public String getOwnerAccount() {
        return alias;
    }

    /**
     * @param ownerAccount the alias to set
     */
    public void setOwnerAccount(String ownerAccount) {
        this.alias = ownerAccount;
    }

    /**
     * @return the connectionId
     */
    public String getId() {
        return connectionId;
    }

    /**
     * @param connectionId the connectionId to set
     */
    public void setId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * @return the createdUtc
     */
    public Date getCreateDateTime() {
        return createdUtc;
    }

    /**
     * @return the lastUpdatedUtc
     */
    public Date getUpdateDateTime() {
        return lastUpdatedUtc;
    }

    /**
     * @return the followerUserKey
     */
    public String getFollowerId() {
        return followerUserKey;
    }

    /**
     * @param followerId the followerUserKey to set
     */
    public void setFollowerId(String followerId) {
        this.followerUserKey = followerId;
    }

    /**
     * @return the followerName
     */
    public String getFollowerName() {
        return followerName;
    }

    /**
     * @param followerName the followerName to set
     */
    public void setFollowerName(String followerName) {
        this.followerName = followerName;
    }

    /**
     * @return the ownerUserKey
     */
    public String getOwnerId() {
        return ownerUserKey;
    }

    /**
     * @param ownerId the ownerUserKey to set
     */
    public void setOwnerId(String ownerId) {
        this.ownerUserKey = ownerId;
    }

    /**
     * @return the ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @param deviceIdList the deviceIds to set
     */
    public void setDeviceIdList(List<String> deviceIdList) {
        // Stores the caller's list reference as it is, so later changes to that list show up here
        // and in toString.
        this.deviceIds = deviceIdList;
    }

    /**
     * @return the status
     */
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * @return the vehicles
     */
    public List<Vehicle> getVehicleList() {
        return vehicles;
    }

    public String toString(int degree) {
        StringBuffer strBuf = new StringBuffer();
        String indent = StringUtil.getIndent(degree);

        strBuf.append(indent).append("\"alias\": " + alias).append("\n");
        strBuf.append(indent).append("\"connectionId\": " + connectionId).append("\n");
        strBuf.append(indent).append("\"createdUtc\": " + createdUtc).append("\n");
        strBuf.append(indent).append("\"lastUpdatedUtc\": " + lastUpdatedUtc).append("\n");
        strBuf.append(indent).append("\"followerUserKey\": " + followerUserKey).append("\n");
        strBuf.append(indent).append("\"followerName\": " + followerName).append("\n");
        strBuf.append(indent).append("\"ownerUserKey\": " + ownerUserKey).append("\n");
        strBuf.append(indent).append("\"ownerName\": " + ownerName).append("\n");
        // A null list and an empty one both take the else branch, which prints null for null and
        // the list's own toString otherwise.
        if (deviceIds != null && deviceIds.size() > 0) {
            strBuf.append(indent).append("\"deviceIds\": [").append("\n");
            for (String deviceId : deviceIds) {
                // Each id sits two spaces deeper than its key and is printed without quotes.
                strBuf.append("  ").append(indent).append(deviceId).append("\n");
            }
            strBuf.append(indent).append("]").append("\n");
        } else {
            strBuf.append(indent).append("\"deviceIds\": " + deviceIds).append("\n");
        }
        strBuf.append(indent).append("\"status\": " + status).append("\n");
        if (vehicles != null && vehicles.size() > 0) {
            strBuf.append(indent).append("\"vehicles\": [").append("\n");
            for (Vehicle vehicleList : vehicles) {
                // Braces go at this object's indent while the vehicle's fields come out at degree
                // + 1, so each nesting level adds one indent step.
                strBuf.append(indent).append("{").append("\n");
                strBuf.append(vehicleList.toString(degree + 1));
                strBuf.append(indent).append("}").append("\n");
            }
            strBuf.append(indent).append("]").append("\n");
        } else {
            strBuf.append(indent).append("\"vehicles\": " + vehicles).append("\n");
        }

        return strBuf.toString();
    }

    @Override
    public String toString() {
        return toString(0);
    }

}
