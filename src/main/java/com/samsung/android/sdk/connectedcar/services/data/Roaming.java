/*
 * Wraps the roaming on/off Status given at construction and returns that same object.
 */
package com.samsung.android.sdk.connectedcar.services.data;

/**
 * The device's roaming switch.
 */
public class Roaming {

    private Status status;

    public Roaming(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
