/*
 * Callbacks through which hotspot replies reach the presenter. Each carries a success flag, and
 * its payload is only meaningful when the flag is true: failures send null, empty strings, or, for
 * status, an unchecked boolean.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;

import java.util.List;

public interface OnDataReceivedListener {

    void onClientInfoReceived(boolean successToUpdate, List<ClientInfo> clientInfo);

    void onHotspotStatusUpdated(boolean success);

    void onHotspotSettingUpdated(boolean success);

    void onHotspotDataUpdated(boolean success);

    void onDataPointsReceived(boolean success, DataPoints dataPoints);

    void onHotspotStatusReceived(boolean success, boolean status);

    void onHotspotDataReceived(boolean successToReceived, String ssid, String securityType, String password, String broadcastChannel);
}
