/*
 * Mutable pair of Settings and Status, set together by the constructor and replaceable one at a
 * time; the accessors for settings are named getSetting and setSetting.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class Hotspot {

    private Settings settings;

    private Status status;

    public Hotspot(Settings settings, Status status) {
        this.settings = settings;
        this.status = status;
    }

    public Status getStatus() {
        return this.status;
    }

    public Settings getSetting() {
        return this.settings;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSetting(Settings setting) {
        this.settings = setting;
    }
}
