package com.samsung.android.sdk.connectedcar.services.data.push;

import android.os.Bundle;

/**
 * Only the base fields come from the Bundle. The fields declared here are filled only through
 * their setters.
 */
public class EventAlert extends Alert {

    /**
     * Nothing beyond the base Alert fields is read, so every field below keeps its default until
     * set.
     */
    public EventAlert(Bundle bundle) {
        super(bundle);
    }

    /**
     * Until a setter is called, the numeric fields are 0 and userEmail is null.
     */
    private long alertTimestamp;
    private String userEmail;
    private long alertId;
    private long faultId;
    /**
     * An alert whose position was never set reports 0.0, 0.0, which cannot be told apart from a
     * real position at latitude 0 and longitude 0.
     */
    private double latitude;
    private double longitude;

    /**
     * Returns the alert timestamp.
     * @return long Alert timestamp
     */
    public long getAlertTimestamp() {
        return alertTimestamp;
    }

    /**
     * Sets the alert timestamp.
     * @param alertTimestamp timestamp to be set
     */
    public void setAlertTimestamp(long alertTimestamp) {
        this.alertTimestamp = alertTimestamp;
    }

    /**
     * Returns the user's email.
     * @return String user's email
     */
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * Sets the user's email.
     * @param userEmail user's email to be set
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Returns the alert's ID.
     * @return long Alert's ID
     */
    public long getAlertId() {
        return alertId;
    }

    /**
     * Sets the alert's ID.
     * @param alertId Alert's ID to be set
     */
    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    /**
     * Returns the fault ID.
     * @return long Fault ID
     */
    public long getFaultId() {
        return faultId;
    }

    /**
     * Sets the fault ID.
     * @param faultId Fault ID to be set
     */
    public void setFaultId(long faultId) {
        this.faultId = faultId;
    }

    /**
     * Returns the latitude of the car's location where the alarm occurred.
     * @return double Latitude of the car's location
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Sets the latitude of the car's location.
     * @param latitude Latitude to be set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the longitude of the car's location where the alarm occurred.
     * @return double Longitude of the car's location
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets the longitude of the car's location.
     * @param longitude Longitude to be set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // The base fields are listed first, using the same layout as Alert.toString(), followed by
        // this class's own fields.
        return "EventAlert{\n" +
                "code=" + code +
                ",\n notificationTitle=" + notificationTitle +
                ",\n notificationBody=" + notificationBody +
                ",\n deviceUuid=" + deviceUuid +
                ",\n alertTimestamp=" + alertTimestamp +
                ",\n userEmail=" + userEmail +
                ",\n alertId=" + alertId +
                ",\n faultId=" + faultId +
                ",\n latitude=" + latitude +
                ",\n longitude=" + longitude +
                "\n}";
    }
}
