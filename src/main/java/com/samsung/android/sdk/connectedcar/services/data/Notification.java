/*
 * Read-only record of one vehicle event notification: its id, user key, device, position, alert
 * details, read flag, title, type, and audit times with their creator and modifier. No member
 * assigns the fields, so values arrive only by reflection, as in JSON deserialization. A plain new
 * instance returns null, 0 or false from every getter.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;

/**
 * Notifications relate to different event(s) in the vehicle.
 */
public class Notification {
    private long id;
    private String userKey;
    private AlertData alertData;
    private Date dateTimeUtc;
    private String deviceId;
    private Position position;
    private boolean read;
    private String title;
    private String type;
    private Date createDatetime;
    private String creator;
    private Date updateDatetime;
    private String modifier;

    public AlertData getAlertData() {
        return alertData;
    }

    /**
     * Reads the createDatetime field; dateTimeUtc is a separate value with its own getter.
     */
    public Date getCreateTimeUtc() {
        return createDatetime;
    }

    public String getCreator() {
        return creator;
    }

    public Date getDateTimeUtc() {
        return dateTimeUtc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public String getModifier() {
        return modifier;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * Named getRead rather than isRead; returns false when the field was never set.
     */
    public boolean getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Date getUpdateDatetime() {
        return updateDatetime;
    }

    public String getUserKey() {
        return userKey;
    }

    @Override
    public String toString() {
        // alertData is the only field left out when null. With alertData null, the userKey line is
        // followed directly by the dateTimeUtc line, while any other null field still prints as
        // null.
        return "Notification{" +
                "\nid=" + id +
                ",\nuserKey=" + userKey +
                ( alertData != null ? ",\nalertData=" + alertData : "" ) +
                ",\ndateTimeUtc=" + dateTimeUtc +
                ",\ndeviceId=" + deviceId +
                ",\nposition=" + position +
                ",\nread=" + read +
                ",\ntitle=" + title +
                ",\ntype=" + type +
                ",\ncreateDatetime=" + createDatetime +
                ",\ncreator=" + creator +
                ",\nupdateDatetime=" + updateDatetime +
                ",\nmodifier=" + modifier +
                "\n}\n";
    }
}
