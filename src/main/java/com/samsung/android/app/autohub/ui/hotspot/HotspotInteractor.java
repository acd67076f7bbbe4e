/*
 * Hotspot operations the presenter delegates: reading settings, status, connected clients and
 * usage; changing the state, channel and settings; and attaching the listener.
 */
package com.samsung.android.app.autohub.ui.hotspot;

public interface HotspotInteractor {
    void getHotspotConnectedDevices();

    void updateHotspotStatus(boolean HotspotStatusOn);

    void updateHotspotBroadcastChannel(String channel);

    void updateHotspotSettings(String ssid, String securityType, String password);

    void getHotspotStatus();

    void getHotspot();

    void getHotspotUsageData(long startTime, long endTime, int period);

    void registerDeviceManagingListener(boolean isListen);
}
