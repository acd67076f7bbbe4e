/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Handle of a resource registered on this side with OcPlatform.registerResource.
 */
public class OcResourceHandle {

    OcResourceHandle() {
    }
}
