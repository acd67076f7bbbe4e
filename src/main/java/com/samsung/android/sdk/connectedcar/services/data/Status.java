package com.samsung.android.sdk.connectedcar.services.data;

/**
 * An on/off state, JSON {"enabled": true}. A new Status is off.
 */
public class Status {

    private boolean enabled;

    public Status() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
