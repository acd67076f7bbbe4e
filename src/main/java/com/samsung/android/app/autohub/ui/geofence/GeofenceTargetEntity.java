/*
 * Mutable holder for one geofence target: a user id, a device UUID, and whether entry and exit
 * alerts are on. The strings start as null and the flags as false until set through the setters.
 */
package com.samsung.android.app.autohub.ui.geofence;

public class GeofenceTargetEntity {

    private String userId;
    private String deviceUuid;
    private boolean entryAlert;
    private boolean exitAlert;

    public GeofenceTargetEntity() {

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public boolean isEntryAlert() {
        return entryAlert;
    }

    public void setEntryAlert(boolean entryAlert) {
        this.entryAlert = entryAlert;
    }

    public boolean isExitAlert() {
        return exitAlert;
    }

    public void setExitAlert(boolean exitAlert) {
        this.exitAlert = exitAlert;
    }
}
