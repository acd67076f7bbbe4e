/*
 * Deprecated read-only record of one vehicle alert: id, title, read flag, type, device, position
 * and time, plus an AlertData holding a list of fault ids. Fields are set only by reflection and
 * read through getters.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;
import java.util.List;

/**
 * Alert related to different event(s) in the vehicle.
 */
@Deprecated
public class UserAlert {
    private long id;
    private String title;
    private boolean read;
    private AlertData alertData;
    private Date dateTimeUtc;
    private Position position;
    private String type;
    private String deviceId;

    public AlertData getAlertData() {
        return alertData;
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

    public Position getPosition() {
        return position;
    }

    public boolean getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * A non-static inner class whose getFaultIdList returns the stored list itself, or null when
     * it was never set.
     */
    public class AlertData {
        private List<Long> faultIds;

        public List<Long> getFaultIdList() {
            return faultIds;
        }

        @Override
        public String toString() {
            return "alertData{" +
                    "\nfaultIds=" + faultIds +
                    "}";
        }
    }

    @Override
    public String toString() {
        // Unlike Notification.toString, this always prints alertData, as alertData=null when it is
        // absent.
        return "UserAlert{" +
                "\nid=" + id +
                ",\ntitle=" + title +
                ",\nread=" + read +
                ",\ntype=" + type +
                ",\ndeviceId=" + deviceId +
                ",\nposition=" + position +
                ",\nalertData=" + alertData +
                ",\ndateTimeUtc=" + dateTimeUtc +
                "\n}\n";
    }
}
