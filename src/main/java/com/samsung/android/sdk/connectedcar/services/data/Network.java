package com.samsung.android.sdk.connectedcar.services.data;

/**
 * The device's mobile network: its APN settings and whether mobile data is on, JSON
 * {"settings": {...}, "status": {"enabled": true}}.
 */
public class Network {

    private NetworkSettings settings;

    private Status status;

    public NetworkSettings getSettings() {
        return settings;
    }

    public Status getStatus() {
        return status;
    }
}
