/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Kinds of request a server-side handler receives.
 */
public enum RequestHandlerFlag {
    INIT, REQUEST, OBSERVER
}
