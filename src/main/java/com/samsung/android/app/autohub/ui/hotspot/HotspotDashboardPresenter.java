/*
 * Requests the dashboard card can make: fetching settings, status and usage over a time range,
 * changing the on/off state and password, and attaching or detaching the device listener.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface HotspotDashboardPresenter extends BasePresenter {
    void getHotspot();

    void getHotspotStatus();

    void getHotspotUsageData(long startTime, long endTime, int period);

    void updateHotspotDashboardStatus(boolean on);

    void updateHotspotDashboardPassword(String password);

    void registerDeviceManagingListener(boolean isListen);
}
