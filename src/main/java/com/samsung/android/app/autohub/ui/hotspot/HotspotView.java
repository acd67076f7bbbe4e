/*
 * Defines what the hotspot screen must offer the presenter: setters for the on/off state, SSID,
 * password, channel, settings and connected-client list, a progress indicator, and password and
 * configuration dialogs. It also exposes a flag, read by turnOnHotspot and cleared by
 * resetTurnOnHotspot, that makes the presenter switch the hotspot on after a successful settings
 * save.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;

import java.util.List;

public interface HotspotView extends BaseView {

    void setHotspotOnOffMode(boolean isOn);

    void setHotspotStatus(boolean status);

    void setHotspotSsid(String str);

    void setHotspotPassword(String str);

    void setHotspotEnabled(boolean enable);

    void setConnectedDeviceListItems(List<ClientInfo> clientInfoList);

    void refreshConnectedDeviceList();

    void showConnectionDeviceInfoPopup(ClientInfo deviceInfo);

    void showChangePasswordDialog();

    void dismissChangePasswordDialog();

    void dismissConfigureHotspotDialog();

    void setHotspotHowtodesc(String shootDescString, String autoConnectDescString);

    boolean turnOnHotspot();

    void resetTurnOnHotspot();

    void updatePassword();

    void setHotspotChannel(String channel);

    void setHotspotProgress(boolean isProgress);

    void setHotspotSettings(String ssid, String securityType, String password, String broadcastChannel);
}
