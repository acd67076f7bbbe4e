/*
 * Bridges the connected car SDK's device-managing and connection-status callbacks into the app.
 * The constructor looks up the device-managing service through the manager group,
 * registerServiceListener subscribes this object to both callback kinds, and
 * unregisterServiceListener removes that same object from both. Every callback body here is empty,
 * so events are dropped unless a subclass overrides the ones it needs. The protected manager group
 * and service fields give subclasses the same service to send requests through.
 */
package com.samsung.android.app.autohub.core.manager;

import com.samsung.android.app.autohub.common.interfaces.BaseSdkServiceListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.DeviceRegister;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

import java.util.List;

/**
 * Description : Listener for connected car sdk service
 */
public class BaseSdkServiceListenerImpl implements BaseSdkServiceListener {

    private static final String logTag = BaseSdkServiceListenerImpl.class.getSimpleName();

    protected ManagerGroup managerGroup;
    /**
     * Captured once in the constructor, so if the SDK manager later hands out a different service,
     * this listener keeps using the first one.
     */
    protected DeviceManagingService deviceManagingService;

    /**
     * Needs a manager group that already holds a connected car SDK manager, because the service is
     * looked up here; a null group or manager fails at construction with a NullPointerException
     * rather than at registration.
     */
    public BaseSdkServiceListenerImpl(ManagerGroup managerGroup) {
        this.managerGroup = managerGroup;
        deviceManagingService = managerGroup.getConnectedCarSDKManager().getDeviceManagingService();
    }

    /**
     * Subscribes to both listener types; each subscription is undone by exactly one removal in
     * unregisterServiceListener, so the two methods must stay symmetric when a listener type is
     * added.
     */
    @Override
    public void registerServiceListener() {
        deviceManagingService.registerDeviceManagingListener(this);
        deviceManagingService.registerDeviceConnectionStatusListener(this);
    }

    @Override
    public void unregisterServiceListener() {
        deviceManagingService.unregisterDeviceManagingListener(this);
        deviceManagingService.unregisterDeviceConnectionStatusListener(this);
    }

    /**
     * Hotspot callbacks, down to onHotspotUsageCycleUpdated, get an ErrorResponse with their
     * payload, or only the ErrorResponse for the Updated and Deleted ones; all are ignored here.
     */
    @Override
    public void onHotSpotDataReceived(ErrorResponse errorResponse, Hotspot hotspot) {}

    @Override
    public void onHotspotUsageDataConfigurationReceived(ErrorResponse errorResponse,
                                                        DataUsageConfiguration hotspotDataUsageConfig) {}

    @Override
    public void onHotspotUsageLimitDeleted(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotUsageWarningDeleted(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotUsageLimitUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotUsageWarningUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotStatusReceived(ErrorResponse errorResponse, boolean hotspotOnOff) {}

    @Override
    public void onHotspotSecurityTypeReceived(ErrorResponse errorResponse, String hotspotSecurityType) {}

    @Override
    public void onHotspotSsidReceived(ErrorResponse errorResponse, String hotspotSsid) {}

    @Override
    public void onClientInfoReceived(ErrorResponse errorResponse, List<ClientInfo> listClientInfo) {}

    @Override
    public void onDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {}

    @Override
    public void onHotspotDataUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotSsidDataUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotPasswordUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotSecurityTypeUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotStatusUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotSettingUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onHotspotUsageCycleUpdated(ErrorResponse errorResponse) {}

    /**
     * Data usage, FOTA and GPS results are also discarded in this base class.
     */
    @Override
    public void onLatestDataUsageReceived(ErrorResponse errorResponse, DataUsageResponse dataUsage) {}

    @Override
    public void onDeviceFotaReceived(ErrorResponse errorResponse, Fota fota) {}

    @Override
    public void onFotaPolicyTimeUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onGpsStatusReceived(ErrorResponse errorResponse, GpsStatus gpsStatus) {}

    @Override
    public void onGpsStatusUpdated(ErrorResponse errorResponse) {}

    /**
     * Network, roaming and device callbacks take no action here; a subclass that requests this
     * data must override the matching method to see the result.
     */
    @Override
    public void onNetworkInfoReceived(ErrorResponse errorResponse, Network network) {}

    @Override
    public void onNetworkDataPointsReceived(ErrorResponse errorResponse, DataPoints networkDataPoints) {}

    @Override
    public void onNetworkDataLimitUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onNetworkDataUsageCycleUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onNetworkSettingsUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onNetworkStatusUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onRoamingDataReceived(ErrorResponse errorResponse, Roaming roamingData) {}

    @Override
    public void onRoamingDataUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onDeviceReceived(ErrorResponse errorResponse, Device devices) {}

    @Override
    public void onDeviceDeleted(ErrorResponse errorResponse) {}

    /**
     * Cellular APN profile callbacks and the network-unlock result are ignored; the SDK's own
     * spelling of the method names has to be kept for the overrides to match.
     */
    @Override
    public void onCelluarApnProfilesReceived(ErrorResponse errorResponse, List<CellularApnProfile> listCelluarApnProfile) {}

    @Override
    public void onCelluarApnProfileDetailReceived(ErrorResponse errorResponse, CellularApnProfile celluarApnProfile) {}

    @Override
    public void onCelluarApnDefaultProfileReceived(ErrorResponse errorResponse, String s) {}

    @Override
    public void onCelluarApnUnexpectedResponseReceived(ErrorResponse errorResponse) {}

    @Override
    public void onCellularDataUpdated(ErrorResponse errorResponse) {}

    @Override
    public void onNetworkUnlockUpdated(ErrorResponse errorResponse, Integer integer) {}

    /**
     * Sign-in, sign-up, user, vehicle, device registration and serial validation results are
     * dropped here, so any setup flow built on them depends on a subclass override.
     */
    @Override
    public void onSignedIn(ErrorResponse errorResponse, User user) {}

    @Override
    public void onSignedUp(ErrorResponse errorResponse, DeviceRegister deviceRegister) {}

    @Override
    public void onUserReceived(ErrorResponse errorResponse, User user) {}

    @Override
    public void onVehicleRegistered(ErrorResponse errorResponse, Vehicle vehicle) {}

    @Override
    public void onDeviceRegistered(ErrorResponse errorResponse, DeviceRegister deviceRegister) {}

    @Override
    public void onSerialValidated(ErrorResponse errorResponse) {}

    /**
     * This and the next three methods arrive through the connection-status registration rather
     * than the device-managing one, and they also do nothing here.
     */
    @Override
    public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType type, String connectionId, boolean isConnected) {

    }

    @Override
    public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType type, boolean isConnected) {

    }

    /**
     * Receives only the connection id string; no state is kept.
     */
    @Override
    public void onConnectionEstablished(String connectionId) {

    }

    @Override
    public void onFailed(String status) {

    }

}
