package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Whether the device's GPS is on, JSON {"enabled": true}.
 */
public class GpsStatus {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
