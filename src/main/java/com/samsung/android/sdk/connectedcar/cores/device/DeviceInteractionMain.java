/*
 * Configures the IoTivity platform as an in-process client, starts its connection manager and
 * relays adapter and connection events to a ConnectionManagingStatusListener. init sets up the
 * platform once, guarded by platformConfig being null. stop tears the platform down and clears
 * platformConfig and the listener, so init can run again. The ClientRoles and ResourceFoundMap
 * objects are created in the constructor and survive stop; only destroy clears the roles.
 */
package com.samsung.android.sdk.connectedcar.cores.device;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.cores.device.client.ClientRoles;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import org.iotivity.base.ModeType;
import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.PlatformConfig;
import org.iotivity.base.QualityOfService;
import org.iotivity.base.ServiceType;
import org.iotivity.ca.CaInterface;

public class DeviceInteractionMain implements CaInterface.OnConnectionManagerStateListener {

    private Context context;
    private ClientRoles clientRoles;
    private ResourceFoundMap resourceFoundMap;
    private PlatformConfig platformConfig;
    private ConnectionManagingStatusListener connectionManagingStatusListener;

    public DeviceInteractionMain(Context context) {
        this.context = context;
        clientRoles = new ClientRoles(context);
        resourceFoundMap = new ResourceFoundMap();
    }

    /**
     * While the platform is running, repeated calls do nothing and a new listener is ignored. The
     * listener is set only after the manager service starts, so events arriving in between are
     * logged but not forwarded. A failed start is only logged, and the platform still counts as
     * started.
     */
    public void init(String ip, int port, QualityOfService qos,
            ConnectionManagingStatusListener statusListener) {
        if (platformConfig == null) {
            platformConfig = new PlatformConfig(
                    context,
                    ServiceType.IN_PROC,
                    ModeType.CLIENT,
                    ip,
                    port,
                    qos);

            OcPlatform.Configure(platformConfig);

            try {
                CaInterface.startManagerService(context, this);
            } catch (Exception e) {
                MLog.e(e);
            }
            MLog.i("D2D Connection manager started");
            connectionManagingStatusListener = statusListener;
        }
    }

    public void init(ConnectionManagingStatusListener connectionManagingStatusListener) {
        init("0.0.0.0", 0, QualityOfService.HIGH,
                connectionManagingStatusListener);
    }

    public ResourceFoundMap getResourceFoundMap() {
        return resourceFoundMap;
    }

    public ClientRoles getClientRoles() {
        return clientRoles;
    }

    /**
     * Failures while stopping are logged. State is cleared anyway, so a later init configures the
     * platform afresh.
     */
    public void stop() {
        if (platformConfig != null) {
            try {
                CaInterface.stopManagerService();
                OcPlatform.Stop();
            } catch (Exception e) {
                MLog.e(e);
            }
            platformConfig = null;
            connectionManagingStatusListener = null;
            MLog.i("D2D Connection manager stopped");
        }
    }

    /**
     * After destroy, getClientRoles returns null; resourceFoundMap is left unchanged.
     */
    public void destroy() {
        if (clientRoles != null) {
            clientRoles.clear();
            clientRoles = null;
        }
    }

    /**
     * Called by the connection manager; events are forwarded only while a listener is set.
     */
    @Override
    public void onAdapterStateChanged(OcConnectivityType connectivityType, boolean enabled) {
        MLog.i("onAdapterStateChanged() - type : " + connectivityType + " / enabled? : " + enabled);
        if (connectionManagingStatusListener != null) {
            connectionManagingStatusListener.onAdapterStatusChanged(connectivityType, enabled);
        }
    }

    @Override
    public void onConnectionStateChanged(OcConnectivityType connectivityType, String address,
            boolean connected) {
        MLog.i("onConnectionStateChanged() - type : " + connectivityType + " / address : " + address + " / connected? : " + connected);
        if (connectionManagingStatusListener != null) {
            connectionManagingStatusListener.onConnectionStatusChanged(connectivityType, address, connected);
        }
    }
}
