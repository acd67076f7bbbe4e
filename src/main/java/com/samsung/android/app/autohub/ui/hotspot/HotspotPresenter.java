/*
 * Declares the hotspot screen's presenter actions: reading the hotspot settings, state and
 * connected clients, writing the state, password and channel, caching settings values locally,
 * toggling the service listener's registration, and showing a client's details.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;

public interface HotspotPresenter extends BasePresenter {

    void getHotspot();

    void getHotspotStatus();

    void getHotspotConnectedDevices();

    void updateHotspotStatus(boolean isOn);

    void updateHotspotPassword(String password);

    void setHotspotSettingsValue(String ssid, String securityType, String password, String broadcastChannel);

    void registerDeviceManagingListener(boolean register);

    void updateHotspotBroadcastChannel(String channel);

    void onHotspotDeviceItemClicked(ClientInfo deviceInfo);
}
