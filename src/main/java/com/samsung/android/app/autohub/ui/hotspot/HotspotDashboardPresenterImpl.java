/*
 * Sits between the dashboard card and a HotspotInteractorImpl. Each request method forwards to the
 * interactor and tells the view a load has started; each result callback updates the view and
 * tells it a load has ended. It caches the last SSID and security type received so a password
 * change can resend them, and it remembers the on/off state last requested so a failed switch can
 * be rolled back.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;

import java.util.List;

public class HotspotDashboardPresenterImpl extends BasePresenterImpl implements
        HotspotDashboardPresenter, OnDataReceivedListener {

    private HotspotDashboardView hotspotView;
    private HotspotInteractor interactor;
    /**
     * Last on/off value sent by updateHotspotDashboardStatus; onHotspotStatusUpdated flips it back
     * on failure.
     */
    private boolean hotspotOn = false;
    private String cachedSsid = "";
    private String cachedSecurityType = "";
    /**
     * Channel handed to the view when settings arrive with a null or empty channel.
     */
    private static final String DEFAULT_BAND = "2.4";

    public HotspotDashboardPresenterImpl(HotspotDashboardView hotspotView, ManagerGroup managerGroup) {
        super(managerGroup);
        this.hotspotView = hotspotView;
        this.interactor = new HotspotInteractorImpl(managerGroup, this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onClientInfoReceived(boolean result, List<ClientInfo> deviceList) {

    }

    @Override
    public void onHotspotStatusUpdated(boolean result) {
        // On failure the requested state is flipped back, stored and shown, and the switch is
        // disabled. Example: a failed turn-on sets hotspotOn back to false.
        if (!result) {
            hotspotOn = !hotspotOn;
            hotspotView.setHotspotStatus(hotspotOn);
            hotspotView.setHotspotDashboardEnabled(false);
        }
        hotspotView.setHotspotDashboardProgress(false);
    }

    @Override
    public void onHotspotSettingUpdated(boolean result) {
        // On success the view stores the password and closes the dialog. If the toggle was waiting
        // on a password, the hotspot is then switched on and the pending flag cleared.
        if (result) {
            hotspotView.updatePassword();
            hotspotView.dismissChangePasswordDialog();
            if (hotspotView.turnOnHotspot()) {
                // This starts a new request, so the progress count rises before this callback's
                // own decrement below.
                updateHotspotDashboardStatus(true);
                hotspotView.resetTurnOnHotspot();
            }
        }
        hotspotView.setHotspotDashboardProgress(false);
    }

    @Override
    public void onHotspotDataUpdated(boolean result) {

    }

    @Override
    public void onHotspotStatusReceived(boolean result, boolean hotspotStatus) {
        if (result) {
            hotspotView.setHotspotStatus(hotspotStatus);
        }
        hotspotView.setHotspotDashboardProgress(false);
    }

    @Override
    public void onHotspotDataReceived(boolean result, String ssid,
            String securityType, String phrase, String channel) {
        // Nulls become empty strings, and an empty channel becomes DEFAULT_BAND, before the view
        // receives them.
        if (result) {
            if (ssid != null) {
                cachedSsid = ssid;
            } else {
                cachedSsid = "";
            }
            if (securityType != null) {
                cachedSecurityType = securityType;
            } else {
                cachedSecurityType = "";
            }
            if (phrase == null) {
                phrase = "";
            }
            if (channel == null || channel.equals("")) {
                channel = DEFAULT_BAND;
            }
            hotspotView.setHotspotDashboardSettings(cachedSsid, cachedSecurityType, phrase, channel);
        }
        hotspotView.setHotspotDashboardProgress(false);
    }

    @Override
    public void getHotspot() {
        interactor.getHotspot();
        hotspotView.setHotspotDashboardProgress(true);
    }

    @Override
    public void getHotspotStatus() {
        interactor.getHotspotStatus();
        hotspotView.setHotspotDashboardProgress(true);
    }

    @Override
    public void updateHotspotDashboardStatus(boolean on) {
        interactor.updateHotspotStatus(on);
        // The view shows and stores the new state immediately; a failed result later reverts it.
        hotspotView.setHotspotStatus(on);
        hotspotView.setHotspotDashboardProgress(true);
        hotspotOn = on;
    }

    @Override
    public void updateHotspotDashboardPassword(String password) {
        // Without a cached SSID and security type nothing is sent and no progress is started.
        if (!cachedSsid.equalsIgnoreCase("")
                && !cachedSecurityType.equalsIgnoreCase("")) {
            interactor.updateHotspotSettings(cachedSsid, cachedSecurityType,
                    password);
            hotspotView.setHotspotDashboardProgress(true);
        }
    }

    @Override
    public void registerDeviceManagingListener(boolean isListen) {
        interactor.registerDeviceManagingListener(isListen);
    }

    @Override
    public void getHotspotUsageData(long startTime, long endTime, int period) {
        interactor.getHotspotUsageData(startTime, endTime, period);
        hotspotView.setHotspotDashboardProgress(true);
    }

    @Override
    public void onDataPointsReceived(boolean result, DataPoints dataPoints) {
        // On a failed result the usage line is left as it was, but the load still counts as
        // finished.
        if (result) {
            hotspotView.setHotspotDashboardDataUsage(dataPoints);
        }
        hotspotView.setHotspotDashboardProgress(false);
    }

}
