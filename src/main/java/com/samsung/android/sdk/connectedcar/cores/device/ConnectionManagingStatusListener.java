/*
 * Receives the connectivity events that DeviceInteractionMain relays: an adapter turning on or
 * off, and a remote address connecting or disconnecting, each tagged with its connectivity type.
 */
package com.samsung.android.sdk.connectedcar.cores.device;

import org.iotivity.base.OcConnectivityType;

public interface ConnectionManagingStatusListener {

    void onAdapterStatusChanged(OcConnectivityType connectivityType, boolean enabled);

    void onConnectionStatusChanged(OcConnectivityType connectivityType,
            String remoteAddress, boolean connected);
}
