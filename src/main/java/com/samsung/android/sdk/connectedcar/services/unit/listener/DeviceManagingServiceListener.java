package com.samsung.android.sdk.connectedcar.services.unit.listener;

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

import java.util.List;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called. for xxxDataReceived() method, interface will return real data as well
 * as error response. If there is error, data will be null. If there is no
 * error, error response will be null.
 *
 */
@Deprecated
public interface DeviceManagingServiceListener {

	/**
	 * Called when Hotspot data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Hotspot data.
	 *
	 */
	public void onHotSpotDataReceived(ErrorResponse error, Hotspot data);

	/**
	 * Called when Hotspot data is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotDataUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Setting data is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotSettingUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Status is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param isEnabled
	 *            {@code true} if mobile Hotspot is on, {@code false} if it is
	 *            off.
	 *
	 */
	public void onHotspotStatusReceived(ErrorResponse error, boolean isEnabled);

	/**
	 * Called when Hotspot Status is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotStatusUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Saved SSID is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param savedSsid
	 *            Hotspot Saved SSID
	 *
	 */
	public void onHotspotSsidReceived(ErrorResponse error, String savedSsid);

	/**
	 * Called when Hotspot Saved SSID is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotSsidDataUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Security Type is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param securityType
	 *            Hotspot security type.
	 *
	 */
	public void onHotspotSecurityTypeReceived(ErrorResponse error,
			String securityType);

	/**
	 * Called when Hotspot Security Type is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotSecurityTypeUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Usage Data Configuration is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Data usage configuration.
	 *
	 */
	public void onHotspotUsageDataConfigurationReceived(ErrorResponse error,
			DataUsageConfiguration data);

	/**
	 * Called when Hotspot Usage Limit is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotUsageLimitUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Usage Limit is deleted.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotUsageLimitDeleted(ErrorResponse error);

	/**
	 * Called when Hotspot Usage Warning is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotUsageWarningUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Usage Warning is deleted.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotUsageWarningDeleted(ErrorResponse error);

	/**
	 * Called when Hotspot Usage Cycle is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotUsageCycleUpdated(ErrorResponse error);

	/**
	 * Called when Hotspot Password is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onHotspotPasswordUpdated(ErrorResponse error);

	/**
	 * Called when device data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Device data.
	 *
	 */
	public void onDeviceReceived(ErrorResponse error, Device data);

	/**
	 * Called when device is deleted.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onDeviceDeleted(ErrorResponse error);

	/**
	 * Called when client info is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Client Info data
	 *
	 */
	public void onClientInfoReceived(ErrorResponse error, List<ClientInfo> data);

	/**
	 * Called when latest data usage data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Data usage data
	 *
	 */
	public void onLatestDataUsageReceived(ErrorResponse error,
			DataUsageResponse data);

	/**
	 * Called when hotspot data points are received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Data
	 *
	 */
	public void onDataPointsReceived(ErrorResponse error, DataPoints data);

	/**
	 * Called when Device Fota is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Device Fota
	 *
	 */
	public void onDeviceFotaReceived(ErrorResponse error, Fota data);

	/**
	 * Called when fota policy is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onFotaPolicyTimeUpdated(ErrorResponse error);

	/**
	 * Called when Data Usage Cycle (Cellular) is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 *
	 */
	public void onCellularDataUpdated(ErrorResponse error);

	/**
	 * Called when Network info data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            Network info data
	 *
	 */
	public void onNetworkInfoReceived(ErrorResponse error, Network data);

	/**
	 * Called when Network setting is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onNetworkSettingsUpdated(ErrorResponse error);

	/**
	 * Called when Network Unlock API is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 *
	 */
	public void onNetworkUnlockUpdated(ErrorResponse error,
			Integer remainingTime);

	/**
	 * Called when network data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            network data
	 *
	 */
	public void onNetworkDataPointsReceived(ErrorResponse error,
			DataPoints data);

	/**
	 * Called when network data usage cycle is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onNetworkDataUsageCycleUpdated(ErrorResponse error);

	/**
	 * Called when network data limit is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onNetworkDataLimitUpdated(ErrorResponse error);

	/**
	 * Called when network status is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onNetworkStatusUpdated(ErrorResponse error);

	/**
	 * Called when Roaming data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            roaming for roaming data.
	 *
	 */
	public void onRoamingDataReceived(ErrorResponse error, Roaming data);

	/**
	 * Called when Roaming data is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onRoamingDataUpdated(ErrorResponse error);

	/**
	 * Called when cellular APN data is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            default cellular APN data.
	 *
	 */
	public void onCelluarApnDefaultProfileReceived(ErrorResponse error,
			String data);

	/**
	 * Called when cellular APN profile is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            cellular APN profile.
	 *
	 */
	public void onCelluarApnProfileDetailReceived(ErrorResponse error,
			CellularApnProfile data);

	/**
	 * Called when cellular APN unexpected response is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 *
	 */
	public void onCelluarApnUnexpectedResponseReceived(ErrorResponse error);

	/**
	 * Called when GPS status is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            GPS status
	 *
	 */
	public void onGpsStatusReceived(ErrorResponse error, GpsStatus data);

	/**
	 * Called when GPS status is updated.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 */
	public void onGpsStatusUpdated(ErrorResponse error);

	/**
	 * Called when cellular APN profile list is received.
	 *
	 * @param error
	 *            error response code of this call. If there is no error, error
	 *            object is null.
	 * @param data
	 *            cellular APN profiles.
	 *
	 */
	public void onCelluarApnProfilesReceived(ErrorResponse error,
			List<CellularApnProfile> data);
}
