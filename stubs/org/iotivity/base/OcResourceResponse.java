/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * A reply to a request made to a resource registered on this side. No peer sends such requests
 * to the stand-in, so it has no content.
 */
public class OcResourceResponse {
}
