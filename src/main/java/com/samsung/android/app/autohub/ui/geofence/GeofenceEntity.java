/*
 * Mutable holder for one geofence. It carries the connected car SDK's Geofence object plus its
 * location text, owning device, locale, creator and modifier with their times, and a list of
 * targets. Every field is set and read through plain accessors that do no checks.
 */
package com.samsung.android.app.autohub.ui.geofence;

import com.samsung.android.sdk.connectedcar.services.data.Geofence;

import java.util.Date;
import java.util.List;

public class GeofenceEntity {

    private String location;
    private String deviceId;
    private String locale;
    private String creator;
    private String modifier;
    private Date createDateTime;
    private Date updateDateTime;
    /**
     * Null until setTargetEntities is called.
     */
    private List<GeofenceTargetEntity> targetEntities;
    /**
     * Starts as a newly constructed Geofence, so getGeofence returns an object even before
     * setGeofence is called; setGeofence replaces it outright.
     */
    private Geofence geofence = new Geofence();

    public Date getUpdateDateTime() {
        return updateDateTime;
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

    public List<GeofenceTargetEntity> getTargetEntities() {
        return targetEntities;
    }

    public void setTargetEntities(List<GeofenceTargetEntity> targetEntities) {
        this.targetEntities = targetEntities;
    }

    public void setGeofence(Geofence geofence) {
        this.geofence = geofence;
    }

    public Geofence getGeofence() {
        return geofence;
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
