/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Where the platform runs.
 */
public enum ServiceType {
    IN_PROC, OUT_OF_PROC
}
