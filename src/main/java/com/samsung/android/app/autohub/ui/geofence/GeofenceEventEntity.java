/*
 * Mutable record of one geofence history event. It holds the history id, owner, device, event
 * type, user name and model, plus creator and modifier with their times. Fields are set and read
 * through plain accessors that do no checks.
 */
package com.samsung.android.app.autohub.ui.geofence;

import java.util.Date;

public class GeofenceEventEntity {
    /**
     * 0 until setHistoryId is called.
     */
    private long historyId;
    private String creator;
    private String modifier;
    private Date createDateTime;
    private Date updateDateTime;
    private String ownerId;

    private String deviceId;
    private String eventType;
    private String userName;
    private String model;

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }
    public void setCreator(String creator) {
        this.creator = creator;
    }
    public void setModifier(String modifier) {
        this.modifier = modifier;
    }
    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }
    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    /**
     * Writes the deviceId field, so the value comes back from getDeviceId; there is no matching
     * getDeviceUuid.
     */
    public void setDeviceUuid(String deviceUuid) {
        this.deviceId = deviceUuid;
    }
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public long getHistoryId() {
        return historyId;
    }
    public String getCreator() {
        return creator;
    }
    public String getModifier() {
        return modifier;
    }
    public Date getCreateDateTime() {
        return createDateTime;
    }
    public Date getUpdateDateTime() {
        return updateDateTime;
    }
    public String getOwnerId() {
        return ownerId;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getEventType() {
        return eventType;
    }
    public String getUserName() {
        return userName;
    }
    public String getModel() {
        return model;
    }
}
