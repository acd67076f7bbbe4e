/*
 * Passes hotspot requests for the currently selected vehicle to the connected-car device managing
 * service and turns the service's asynchronous replies into calls on one OnDataReceivedListener.
 * Each request method reads the current vehicle's device id at call time, makes one service call
 * and returns nothing. Results come back later through the anonymous DeviceManagingServiceListener
 * that the constructor builds and registers. Seven callbacks are forwarded, each reduced to a
 * success flag plus payload, and a null ErrorResponse counts as failure; the rest only log or are
 * empty. The channel read from the device is cached and reused when settings are written.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.Settings;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;

import java.util.List;

public class HotspotInteractorImpl implements HotspotInteractor {

    private static final String LOG_TAG = HotspotInteractorImpl.class.getSimpleName();
    /**
     * Band used when the device reports a null or empty channel, and the cached channel's value
     * before any hotspot data has been read.
     */
    private static final String DEFAULT_FREQUENCY_BAND = "2.4";


    private DeviceManagingService deviceManagingService;
    private DeviceManagingServiceListener deviceManagingListener;
    private ManagerGroup managerGroup;
    /**
     * Channel last read from the device, replaced on each successful hotspot data reply;
     * updateHotspotSettings sends it, so writing the SSID, type and password keeps that channel.
     * updateHotspotBroadcastChannel does not change it.
     */
    private String broadcastChannel = DEFAULT_FREQUENCY_BAND;
    /**
     * Receiver of every forwarded reply; the presenter passes itself here, so its callbacks run
     * from this class's service listener.
     */
    private OnDataReceivedListener dataListener;

    private static final int DEFAULT_PAGE_SIZE = 200;
    private static final int DATA_USAGE_LIMIT = 2000000;

    /**
     * The order matters: the service must be fetched before createDeviceManagingListener, which
     * builds the listener only when the service is non-null, and the listener must exist before it
     * is registered. Because registration happens here, callbacks can arrive as soon as
     * construction ends.
     */
    public HotspotInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener dataCallback) {
        this.dataListener = dataCallback;
        this.managerGroup = managerGroup;

        deviceManagingService = managerGroup.getConnectedCarSDKManager().getDeviceManagingService();

        createDeviceManagingListener();
        registerDeviceManagingListener(true);
    }

    /**
     * Only starts the request; the answer is not returned here but delivered later to the
     * registered listener.
     */
    @Override
    public void getHotspot() {
        Log.d(LOG_TAG, "getHotspot()");

        // The device id is looked up on every call rather than stored, so each request goes to
        // whichever vehicle is current at that moment.
        String deviceUid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();

        deviceManagingService.getHotspot(deviceUid);
    }

    @Override
    public void getHotspotStatus() {
        Log.d(LOG_TAG, "getHotspotStatus()");
        String deviceUid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        deviceManagingService.getHotspotStatus(deviceUid);
    }

    @Override
    public void getHotspotConnectedDevices() {
        Log.d(LOG_TAG, "getHotspotConnectedDevices()");
        String deviceUid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        deviceManagingService.getHotspotConnectedDevices(deviceUid);
    }

    /**
     * Wraps the requested flag in a Status object; the presenter treats onHotspotStatusUpdated as
     * the outcome and keeps or rolls back its optimistic switch state from it.
     */
    @Override
    public void updateHotspotStatus(boolean isOn) {
        Log.d(LOG_TAG, "updateHotspotStatus()isOn : " + isOn);
        Status status = new Status();
        status.setEnabled(isOn);

        deviceManagingService.updateHotspotStatus(
                managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(),
                status);
    }

    @Override
    public void updateHotspotSettings(String ssid, String type, String password) {
        Log.d(LOG_TAG, "updateHotspotSettings() ssid : " + ssid);

        // The channel comes from the cache, not the caller: after a reply reporting "5" this sends
        // Settings(ssid, type, password, "5"), and before any reply it sends "2.4".
        Settings settings = new Settings(ssid, type, password, broadcastChannel);
        deviceManagingService.updateHotspotSettings(
                managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(),
                settings);
    }

    @Override
    public void updateHotspotBroadcastChannel(String channel) {
        Log.d(LOG_TAG, "updateHotspotBroadcastChannel() channel : " + channel);
        // Only the channel carries a value; the SSID, type and password are empty strings, and the
        // request goes through updateHotspot with a null third argument rather than
        // updateHotspotSettings. The cached broadcastChannel is left as it is, so it changes only
        // when the device is read again.
        Settings settings = new Settings("", "", "", channel);
        deviceManagingService.updateHotspot(
                managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(),
                settings, null);
    }

    @Override
    public void registerDeviceManagingListener(boolean register) {
        // With no service, no listener was built either, so both registering and unregistering do
        // nothing.
        if (deviceManagingService == null) {
            return;
        }
        if (register) {
            deviceManagingService.registerDeviceManagingListener(deviceManagingListener);
        } else {
            deviceManagingService.unregisterDeviceManagingListener(deviceManagingListener);
        }
    }

    /**
     * Start time, end time and count are passed through unchanged, with no range check.
     */
    @Override
    public void getHotspotUsageData(long starttime, long endtime, int datapoints) {
        Log.d(LOG_TAG, "getHotspotUsageData " + "startTimeUtc : " + starttime + " endTimeUtc : " + endtime+" count : "+datapoints);
        deviceManagingService.getHotspotDataPoints(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(),starttime,endtime,datapoints);
    }

    /**
     * Builds the single listener shared by all requests; it stays null when the service is
     * missing. The seven forwarding callbacks each map to one OnDataReceivedListener method, so
     * each of these SDK callbacks produces exactly one call on dataListener.
     */
    private void createDeviceManagingListener() {
        if (deviceManagingService != null) {

            deviceManagingListener = new DeviceManagingServiceListener() {
                @Override
                public void onDeviceReceived(ErrorResponse errorResponse, Device device) {
                    Log.d(LOG_TAG, "onDeviceReceived()");
                }

                @Override
                public void onDeviceDeleted(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onDeviceDeleted()");
                }

                @Override
                public void onClientInfoReceived(ErrorResponse errorResponse, List<ClientInfo> clientInfoList) {
                    Log.d(LOG_TAG, "onClientInfoReceived() called with: " + "errorResponse = [" + errorResponse + "], " + "list = [" + clientInfoList + "]");

                    // Success needs a non-null ErrorResponse that reports success; on failure the
                    // list is dropped and null is sent, so receivers should only read the list
                    // when the flag is true.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        dataListener.onClientInfoReceived(true, clientInfoList);
                    } else {
                        dataListener.onClientInfoReceived(false, null);
                    }
                }

                @Override
                public void onCelluarApnProfilesReceived(ErrorResponse errorResponse, List<CellularApnProfile> profileList) {

                }

                @Override
                public void onCelluarApnProfileDetailReceived(ErrorResponse errorResponse, CellularApnProfile cellularApnProfile) {

                }

                @Override
                public void onCelluarApnDefaultProfileReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onCelluarApnUnexpectedResponseReceived(ErrorResponse errorResponse) {

                }

                @Override
                public void onCellularDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onDeviceFotaReceived(ErrorResponse errorResponse, Fota fota) {
                    Log.d(LOG_TAG, "onDeviceFotaReceived()");
                }

                @Override
                public void onFotaPolicyTimeUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onFotaPolicyTimeUpdated()");
                }

                @Override
                public void onGpsStatusReceived(ErrorResponse errorResponse, GpsStatus gpsStatus) {
                    Log.d(LOG_TAG, "onGpsStatusReceived()");
                }

                @Override
                public void onGpsStatusUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onGPSStatusUpdated()");
                }

                @Override
                public void onLatestDataUsageReceived(ErrorResponse errorResponse, DataUsageResponse dataUsageResponse) {
                    Log.d(LOG_TAG, "onLatestDataUsageReceived()");
                }

                @Override
                public void onNetworkInfoReceived(ErrorResponse errorResponse, Network network) {
                    Log.d(LOG_TAG, "onNetworkInfoReceived()");
                }

                @Override
                public void onDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {
                    Log.d(LOG_TAG, "onDataPointsReceived() called with: " + "errorResponse = [" + errorResponse + "], " + "dataPoints = [" + dataPoints + "]");
                    // A successful reply with no DataPoints is reported the same way as a failure,
                    // so receivers see either true with a non-null object or false with null.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        if (dataPoints != null) {
                            dataListener.onDataPointsReceived(true, dataPoints);
                        } else {
                            dataListener.onDataPointsReceived(false, null);
                        }
                    } else {
                        dataListener.onDataPointsReceived(false, null);
                    }
                }


                @Override
                public void onNetworkDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {
                    Log.d(LOG_TAG, "onNetworkDataPoints()");
                }

                @Override
                public void onHotspotUsageDataConfigurationReceived(ErrorResponse errorResponse, DataUsageConfiguration dataUsageConfiguration) {

                }

                @Override
                public void onNetworkDataLimitUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onNetworkDataLimitUpdated()");
                }

                @Override
                public void onNetworkDataUsageCycleUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onNetworkDataUsageCycleUpdated()");
                }

                @Override
                public void onNetworkSettingsUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onNetworkSettingsUpdated()");
                }

                @Override
                public void onNetworkStatusUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onNetworkStatusUpdated()");
                }

                @Override
                public void onRoamingDataReceived(ErrorResponse errorResponse, Roaming roaming) {

                }

                @Override
                public void onRoamingDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotSpotDataReceived(ErrorResponse errorResponse, Hotspot hotspot) {
                    Log.d(LOG_TAG, "onHotSpotDataReceived() called with: " + "errorResponse = [" + errorResponse + "], " + "hotspot = [" + hotspot + "]");
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        if (hotspot != null) {
                            // The device's channel is cached first; the check below then replaces
                            // a missing value so later settings writes never send null or empty.
                            broadcastChannel = hotspot.getSetting().getBroadCastChannel();
                            // A null or empty channel becomes the default 2.4 band, which is cached
                            // here and passed on.
                            if (broadcastChannel == null || broadcastChannel.equals("")) {
                                broadcastChannel = DEFAULT_FREQUENCY_BAND;
                            }
                            // SSID, security type and password are passed on as received and may
                            // be null; only the channel is defaulted here, and the presenter turns
                            // the other nulls into empty strings.
                            dataListener.onHotspotDataReceived(true, hotspot.getSetting().getSsid(),
                                    hotspot.getSetting().getSecurityType(),
                                    hotspot.getSetting().getPassword(), broadcastChannel);
                        } else {
                            // A successful reply without a Hotspot is reported as a failure, with
                            // empty strings rather than nulls in all four fields.
                            dataListener.onHotspotDataReceived(false, "", "", "", "");
                        }
                    } else {
                        dataListener.onHotspotDataReceived(false, "", "", "", "");
                    }
                }

                @Override
                public void onHotspotSsidReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onHotspotSecurityTypeReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onHotspotUsageCycleUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageLimitUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageWarningUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageLimitDeleted(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageWarningDeleted(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotStatusReceived(ErrorResponse errorResponse, boolean b) {
                    Log.d(LOG_TAG, "onHotspotStatusReceived() called with: " + "errorResponse = [" + errorResponse + "], " + "enabled = [" + b + "]");
                    // Unlike the other callbacks, the failure branch still forwards the SDK's
                    // boolean, so receivers must ignore the state when the flag is false; the
                    // presenter does.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        dataListener.onHotspotStatusReceived(true, b);
                    } else {
                        dataListener.onHotspotStatusReceived(false, b);
                    }
                }

                @Override
                public void onHotspotDataUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onHotspotDataUpdated() called with: " + "errorResponse = [" + errorResponse + "]");
                    // No failure reason is passed on: the ErrorResponse is only logged, and a null
                    // one counts as failure.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        dataListener.onHotspotDataUpdated(true);
                    } else {
                        dataListener.onHotspotDataUpdated(false);
                    }
                }

                @Override
                public void onHotspotSsidDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotPasswordUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotSecurityTypeUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotStatusUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onHotspotStatusUpdated() called with: " + "errorResponse = [" + errorResponse + "]");
                    // Outcome of a status write; on false the presenter inverts its optimistic
                    // switch state back.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        dataListener.onHotspotStatusUpdated(true);
                    } else {
                        dataListener.onHotspotStatusUpdated(false);
                    }
                }

                @Override
                public void onHotspotSettingUpdated(ErrorResponse errorResponse) {
                    Log.d(LOG_TAG, "onHotspotSettingUpdated() called with: " + "errorResponse = [" + errorResponse + "]");
                    // Outcome of a settings write; on true the presenter commits its pending
                    // password, on false it restores the last known settings in the view.
                    if (errorResponse != null && errorResponse.isSuccess()) {
                        dataListener.onHotspotSettingUpdated(true);
                    } else {
                        dataListener.onHotspotSettingUpdated(false);
                    }
                }

                @Override
                public void onNetworkUnlockUpdated(ErrorResponse errorResponse, Integer integer) {

                }
            };
        }
    }
}
