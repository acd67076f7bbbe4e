/*
 * Listens for device-managing callbacks but acts only on the one matching the type code it was
 * built with. Eight callbacks compare callbackType with their own code: 1 warning updated, 2 or 3
 * limit updated, 4 limit deleted, 5 hotspot status updated, 6 network data points, 7 data points,
 * 8 hotspot cycle updated, 9 network cycle updated. On a match they forward to
 * PresentResponseListener with the payload and this listener itself, and otherwise they log and
 * drop the result. The remaining callbacks have empty bodies. Each forwarding callback reads
 * response.getCode() for its log first, so it needs a non-null response.
 */
package com.samsung.android.app.autohub.ui.settings.datausage.listener;

import android.util.Log;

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
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;

import java.util.List;

public class DataLimitListenerOld<T> implements DeviceManagingServiceListener {
    private static final String logTag = ("DataUsage : " + DataLimitListenerOld.class.getSimpleName());
    /**
     * Chosen at construction and never changed; it decides which single callback forwards, and a
     * value outside 1 to 9 makes every forwarding callback only log.
     */
    private int callbackType;
    public PresentResponseListener<T> onResponse;
    /**
     * Handed back untouched with each forwarded result; null when the two-argument constructor was
     * used.
     */
    private Object payload;

    public DataLimitListenerOld(Object payload, int type, PresentResponseListener<T> onResponse) {
        this.payload = payload;
        this.callbackType = type;
        this.onResponse = onResponse;
    }

    public DataLimitListenerOld(int type, PresentResponseListener<T> onResponse) {
        this.callbackType = type;
        this.onResponse = onResponse;
    }

    public void onNetworkDataPointsReceived(ErrorResponse response, DataPoints points) {
        Log.d(logTag, "onNetworkDataPointsReceived : " + response.getCode());
        if (this.callbackType == 6) {
            // The cast to T is unchecked at runtime because of erasure, so a receiver with a
            // different T only fails where it uses the value; this is passed too so the receiver
            // can tell which listener instance answered.
            this.onResponse.processingResponse(response, (T) points, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onNetworkDataPointsReceived, Different callback. Ignore. Type : " + this.callbackType);
    }

    /**
     * Empty callbacks like this one drop their response for every type code, without logging.
     */
    public void onHotSpotDataReceived(ErrorResponse response, Hotspot info) {
    }

    public void onLatestDataUsageReceived(ErrorResponse response, DataUsageResponse dataUsageResponse) {
    }

    public void onHotspotUsageDataConfigurationReceived(ErrorResponse response, DataUsageConfiguration dataUsageConfig) {
    }

    public void onNetworkDataUsageCycleUpdated(ErrorResponse response) {
        Log.d(logTag, "onNetworkDataUsageCycleUpdated : " + response.getCode());
        if (this.callbackType == 9) {
            // Data is null here and in every other forwarding branch except the two data-point
            // callbacks, which pass the DataPoints they receive.
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onNetworkDataUsageCycleUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onHotspotSsidReceived(ErrorResponse response, String ssid) {
    }

    public void onHotspotPasswordUpdated(ErrorResponse response) {
    }

    public void onHotspotSecurityTypeUpdated(ErrorResponse response) {
    }

    public void onDataPointsReceived(ErrorResponse response, DataPoints points) {
        Log.d(logTag, "onDataPointsReceived : " + response.getCode());
        if (this.callbackType == 7) {
            // Types 6 and 7 both carry DataPoints, so the type code is the only thing that tells
            // the receiver which of the two callbacks produced them.
            this.onResponse.processingResponse(response, (T) points, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onDataPointsReceived, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onHotspotSecurityTypeReceived(ErrorResponse response, String securityType) {
    }

    public void onHotspotUsageCycleUpdated(ErrorResponse response) {
        Log.d(logTag, "onHotspotUsageCycleUpdated : " + response.getCode());
        // Type 8 answers a hotspot cycle update, while type 9 above answers the network one; a
        // listener built with either code ignores the other callback.
        if (this.callbackType == 8) {
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onHotspotUsageCycleUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onNetworkStatusUpdated(ErrorResponse response) {
    }

    public void onClientInfoReceived(ErrorResponse response, List<ClientInfo> list) {
    }

    public void onHotspotUsageLimitDeleted(ErrorResponse response) {
        Log.d(logTag, "onHotspotUsageLimitDeleted : " + response.getCode());
        // Only a limit deletion forwards for type 4; a deleted warning arrives in
        // onHotspotUsageWarningDeleted, which is empty, so it is never forwarded.
        if (this.callbackType == 4) {
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onHotspotUsageCycleUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onDeviceFotaReceived(ErrorResponse response, Fota arg2) {
    }

    public void onHotspotUsageWarningDeleted(ErrorResponse response) {
    }

    public void onFotaPolicyTimeUpdated(ErrorResponse response) {
    }

    public void onGpsStatusReceived(ErrorResponse response, GpsStatus arg2) {
    }

    public void onNetworkDataLimitUpdated(ErrorResponse response) {
    }

    public void onHotspotUsageWarningUpdated(ErrorResponse response) {
        Log.d(logTag, "onHotspotUsageWarningUpdated : " + response.getCode());
        // Type 1 forwards a warning update; with data null, the receiver learns what succeeded or
        // failed only from this code and the response.
        if (this.callbackType == 1) {
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onHotspotUsageCycleUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onRoamingDataReceived(ErrorResponse response, Roaming arg2) {
    }

    public void onRoamingDataUpdated(ErrorResponse response) {
    }

    public void onHotspotUsageLimitUpdated(ErrorResponse response) {
        Log.d(logTag, "onHotspotUsageLimitUpdated : " + response.getCode());
        // Two type codes share this callback, so the listener's code, not the callback, is what
        // separates them for the receiver.
        if (this.callbackType == 2 || this.callbackType == 3) {
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onHotspotUsageCycleUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onDeviceReceived(ErrorResponse response, Device arg2) {
    }

    public void onHotspotStatusUpdated(ErrorResponse response) {
        Log.d(logTag, "onHotspotStatusUpdated : " + response.getCode());
        // Type 5 forwards a status update; onHotspotStatusReceived, which delivers a status value,
        // is empty, so it never forwards.
        if (this.callbackType == 5) {
            this.onResponse.processingResponse(response, null, this.callbackType, this.payload, (DataLimitListenerOld) this);
            return;
        }
        Log.d(logTag, "onHotspotStatusUpdated, Different callback. Ignore. Type : " + this.callbackType);
    }

    public void onGpsStatusUpdated(ErrorResponse response) {
    }

    public void onHotspotDataUpdated(ErrorResponse response) {
    }

    public void onDeviceDeleted(ErrorResponse response) {
    }

    public void onCelluarApnProfilesReceived(ErrorResponse response, List<CellularApnProfile> list) {
    }

    public void onCelluarApnProfileDetailReceived(ErrorResponse response, CellularApnProfile arg2) {
    }

    public void onCelluarApnDefaultProfileReceived(ErrorResponse response, String arg2) {
    }

    public void onCelluarApnUnexpectedResponseReceived(ErrorResponse response) {
    }

    public void onCellularDataUpdated(ErrorResponse response) {
    }

    public void onHotspotSettingUpdated(ErrorResponse response) {
    }

    public void onHotspotSsidDataUpdated(ErrorResponse response) {
    }

    public void onNetworkInfoReceived(ErrorResponse response, Network arg2) {
    }

    public void onNetworkSettingsUpdated(ErrorResponse response) {
    }

    public void onNetworkUnlockUpdated(ErrorResponse response, Integer arg2) {
    }

    public void onHotspotStatusReceived(ErrorResponse response, boolean arg2) {
    }
}
