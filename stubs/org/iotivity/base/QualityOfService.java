/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Delivery quality of a request.
 */
public enum QualityOfService {
    LOW, HIGH
}
