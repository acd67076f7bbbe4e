/*
 * Callbacks the presenter uses to drive the dashboard card: switch enablement and state, loading
 * progress, received settings and usage, and the password dialog together with its pending turn-on
 * flag.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.sdk.connectedcar.services.data.DataPoints;

public interface HotspotDashboardView {

    boolean getIsWorking();

    void setHotspotDashboardEnabled(boolean enable);

    void setHotspotDashboardProgress(boolean isStart);

    void setHotspotDashboardSettings(String ssid, String securityType,
            String password, String channel);

    void setHotspotStatus(boolean status);

    void showChangePasswordDialog();

    void setHotspotDashboardDataUsage(DataPoints dataPoints);

    boolean turnOnHotspot();

    void resetTurnOnHotspot();

    void dismissChangePasswordDialog();

    void updatePassword();

}
