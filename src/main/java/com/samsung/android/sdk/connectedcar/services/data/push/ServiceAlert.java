package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

/**
 * Alert for a server announcement (EPM_MAINTENANCE_NOTI, EPM_URGENT_NOTI): its message and, for
 * maintenance, the start and end of the work as epoch milliseconds.
 */
public class ServiceAlert extends Alert {

    public ServiceAlert(Bundle bundle) {
        super(bundle);
    }

    private long alertId;
    private String message;
    private long startDateTime;
    private long endDateTime;

    public long getAlertId() {
        return alertId;
    }

    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }
}
