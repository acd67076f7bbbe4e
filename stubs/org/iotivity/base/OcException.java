/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Raised by platform, resource and representation calls.
 */
public class OcException extends Exception {

    public OcException(String message) {
        super(message);
    }
}
