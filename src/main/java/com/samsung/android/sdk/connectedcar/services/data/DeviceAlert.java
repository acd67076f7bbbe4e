package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;
import java.util.List;

/**
 * Deprecated. Its nested AlertData is a separate type from the top-level AlertData in this package
 * and carries only fault ids.
 */
@Deprecated
public class DeviceAlert {

    /**
     * alert id
     */
    private long id;

    /**
     * alert title
     */
    private String title;

    /**
     * state of read flag
     */
    private boolean read;

    /**
     * type of the alert
     */
    private String type;

    /**
     * the id of device
     */
    private String deviceId;

    /**
     * position information of the alert
     */
    private Position position;

    /**
     * internal alert data object
     */
    private AlertData alertData;

    /**
     * the alert date time
     */
    private Date dateTimeUtc;

    /**
     * Returns the alert data
     * @return the alert data object
     */
    public AlertData getAlertData() {
        return alertData;
    }

    /**
     * Returns the UTC date time of alert
     * @return the alert date time
     */
    public Date getDateTimeUtc() {
        return dateTimeUtc;
    }

    /**
     * Returns the id of device
     * @return the id of device
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the alert id
     * @return the alert id
     */
    public long getId() {
        return id;
    }

    /**
     * Returns the position information
     * @return the position information
     */
    public Position getPosition() {
        return position;
    }

    /**
     * Returns the status that if the alert has been read or not
     * @return the read flag
     */
    public boolean getRead() {
        // Reads false when the flag was never filled.
        return read;
    }

    /**
     * Returns the title of the alert
     * @return the alert title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the type of the alert
     * @return the alert type
     */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DeviceAlerts{" +
                "\nid="             + id        +
                ",\ntitle="         + title     +
                ",\nread="          + read      +
                ",\ntype="          + type      +
                ",\ndeviceId="      + deviceId  +
                ",\nposition="      + position  +
                ",\nalertData="     + alertData +
                "\ndateTimeUtc="    + dateTimeUtc+
                "\n}\n";
    }

    /**
     * internal alert data object
     */
    public class AlertData {

        /**
         * the list of fault id
         */
        private List<Long> faultIds;

        /**
         * Returns list of fault id
         * @return the faultIds
         */
        public List<Long> getFaultIdList() {
            // Returns the stored list reference, which may be null.
            return faultIds;
        }

        @Override
        public String toString() {
            return "alertData{" +
                    "\nfaultIds=" + faultIds +
                    "}";
        }

    }
}
