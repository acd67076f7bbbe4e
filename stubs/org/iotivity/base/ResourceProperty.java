/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Properties of a registered server resource.
 */
public enum ResourceProperty {
    DISCOVERABLE, OBSERVABLE
}
