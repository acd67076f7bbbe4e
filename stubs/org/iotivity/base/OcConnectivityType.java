/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

/**
 * Adapters a resource is searched or reached on.
 */
public enum OcConnectivityType {
    CT_DEFAULT, CT_ADAPTER_IP, CT_ADAPTER_GATT_BTLE, CT_ADAPTER_RFCOMM_BTEDR
}
