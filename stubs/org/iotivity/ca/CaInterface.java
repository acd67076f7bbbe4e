/*
 * Stand-in for the iotivity connection manager (org.iotivity.ca), which keeps the BLE link to the
 * vehicle's dongle. Written from this project's callers; link changes come from
 * org.iotivity.base.StandInDevice.
 */
package org.iotivity.ca;

import android.content.Context;

import org.iotivity.base.OcConnectivityType;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports adapter and link changes to the one listener given at start.
 */
public final class CaInterface {

    public interface OnConnectionManagerStateListener {
        void onAdapterStateChanged(OcConnectivityType connectivityType, boolean enabled);

        void onConnectionStateChanged(OcConnectivityType connectivityType, String address, boolean connected);
    }

    private static OnConnectionManagerStateListener listener;
    private static final Set<String> autoConnectionDevices = new HashSet<String>();

    private CaInterface() {
    }

    public static synchronized void startManagerService(Context context, OnConnectionManagerStateListener stateListener) {
        listener = stateListener;
    }

    public static synchronized void stopManagerService() {
        listener = null;
    }

    public static synchronized void setAutoConnectionDevice(String address) {
        autoConnectionDevices.add(address.toUpperCase());
    }

    public static synchronized void unsetAutoConnectionDevice(String address) {
        autoConnectionDevices.remove(address.toUpperCase());
    }

    /**
     * Whether the link to this address is brought back by itself when the device reappears.
     */
    public static synchronized boolean isAutoConnectionDevice(String address) {
        return address != null && autoConnectionDevices.contains(address.toUpperCase());
    }

    /**
     * Called by the stand-in device when its BLE link comes up or goes down.
     */
    public static void notifyConnectionState(String address, boolean connected) {
        OnConnectionManagerStateListener current;
        synchronized (CaInterface.class) {
            current = listener;
        }
        if (current != null)
            current.onConnectionStateChanged(OcConnectivityType.CT_ADAPTER_GATT_BTLE, address, connected);
    }
}
