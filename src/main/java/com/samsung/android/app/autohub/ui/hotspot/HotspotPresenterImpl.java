/*
 * Drives the hotspot screen: user actions go to an interactor created with this presenter as its
 * reply listener, and each reply updates cached state and the view. Every request turns the view's
 * progress on and each reply handler turns it off. The on/off switch is set optimistically and
 * inverted back on failure. A new password or channel is held as pending and copied into the
 * confirmed fields only on success. Status changes are also announced to the dashboard through the
 * event manager.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.base.OnTitleClickListener;
import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;

import java.util.List;

public class HotspotPresenterImpl extends BasePresenterImpl implements HotspotPresenter, OnDataReceivedListener {

    private static final String DEFAULT_FREQUENCY_BAND = "2.4";

    private HotspotView view;
    private HotspotInteractor interactor;
    private ManagerGroup managerGroup;

    /**
     * Last channel confirmed by the device or set through setHotspotSettingsValue; the view is
     * shown this value again when a channel write fails.
     */
    private String broadcastChannel = DEFAULT_FREQUENCY_BAND;
    /**
     * Channel awaiting confirmation; the empty string means none is pending.
     */
    private String pendingBroadcastChannel = "";
    /**
     * Holds the value last requested by updateHotspotStatus, so inverting it on failure yields the
     * previous state.
     */
    private boolean hotspotEnabled = false;
    /**
     * Cached settings, empty until first read; updateHotspotPassword refuses to send while the
     * SSID or security type is empty, and a failed settings write restores the view from these.
     */
    private String ssid = "";
    private String securityType = "";
    private String password = "";
    /**
     * Null means no password change is waiting for confirmation.
     */
    private String pendingPassword = null;

    public HotspotPresenterImpl(HotspotView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        // Creating the interactor also registers its service listener, so replies can reach this
        // presenter from here on.
        interactor = new HotspotInteractorImpl(managerGroup, this);
        this.managerGroup = managerGroup;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setSpinnerActionBarTitle(R.string.hotspot_menuname, new OnTitleClickListener() {
            @Override
            public void onTitleClicked() {
                view.showMainMenu();
            }
        });
    }

    @Override
    public void onHotspotDeviceItemClicked(ClientInfo info) {

        view.showConnectionDeviceInfoPopup(info);

    }

    @Override
    public void onClientInfoReceived(boolean success, List<ClientInfo> clientInfo) {
        if (success) {
            view.setConnectedDeviceListItems(clientInfo);
            view.refreshConnectedDeviceList();
        }
        view.setHotspotProgress(false);
    }

    /**
     * For example, switching on sets hotspotEnabled to true; if the write fails it becomes false
     * again, the view shows off, and the switch is disabled.
     */
    @Override
    public void onHotspotStatusUpdated(boolean successToUpdate) {
        if (successToUpdate) {
            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.AUTOHUB_HOTSPOT);
        } else {
            hotspotEnabled = !hotspotEnabled;
            view.setHotspotStatus(hotspotEnabled);
            view.setHotspotEnabled(false);
        }
        view.setHotspotProgress(false);
    }


    @Override
    public void onHotspotSettingUpdated(boolean successToUpdate) {
        if (successToUpdate) {
            // A null pendingPassword means the write was not a password change, so the confirmed
            // password is kept.
            if (pendingPassword != null) {
                password = pendingPassword;
                pendingPassword = null;
            }
            view.updatePassword();
            view.dismissChangePasswordDialog();
            // If the view asked for the hotspot to be switched on after saving settings, the
            // status write is chained here and the request is cleared so that a later success does
            // not repeat it.
            if (view.turnOnHotspot()) {
                updateHotspotStatus(true);
                view.resetTurnOnHotspot();
            }
        } else {
            pendingPassword = null;
            view.setHotspotSettings(ssid, securityType, password, broadcastChannel);
        }
        view.setHotspotProgress(false);
    }

    @Override
    public void onDataPointsReceived(boolean success, DataPoints dataPoints) {

    }

    @Override
    public void onHotspotDataUpdated(boolean success) {
        if (success) {
            // Only a non-empty pending channel replaces the confirmed one; either way the view is
            // then shown the confirmed value.
            if (!pendingBroadcastChannel.equals("")) {
                broadcastChannel = pendingBroadcastChannel;
                pendingBroadcastChannel = "";
            }
            view.setHotspotChannel(broadcastChannel);
            view.dismissConfigureHotspotDialog();
        } else {
            view.setHotspotChannel(broadcastChannel);
        }
        view.setHotspotProgress(false);
    }

    @Override
    public void onHotspotStatusReceived(boolean success, boolean status) {
        if (success) {
            view.setHotspotStatus(status);
            managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.AUTOHUB_HOTSPOT);
        }
        view.setHotspotProgress(false);
    }

    /**
     * Nulls become empty strings and a null or empty channel becomes "2.4", e.g. (null, "WPA2",
     * "pw", "") caches "", "WPA2", "pw", "2.4". On failure the cache and view are left unchanged,
     * apart from hiding progress.
     */
    @Override
    public void onHotspotDataReceived(boolean successToReceived, String ssid, String securityType, String password, String broadcastChannel) {
        if (successToReceived) {
            if (ssid != null) {
                this.ssid = ssid;
            } else {
                this.ssid = "";
            }

            if (securityType != null) {
                this.securityType = securityType;
            } else {
                this.securityType = "";
            }

            if (password != null) {
                this.password = password;
            } else {
                this.password = "";
            }

            if (broadcastChannel == null || broadcastChannel.equals("")) {
                this.broadcastChannel = DEFAULT_FREQUENCY_BAND;
            } else {
                this.broadcastChannel = broadcastChannel;
            }

            view.setHotspotSettings(this.ssid, this.securityType, this.password, this.broadcastChannel);
        }
        view.setHotspotProgress(false);
    }

    /**
     * Starts the request, then shows progress; the matching reply handler hides it.
     */
    @Override
    public void getHotspot() {
        interactor.getHotspot();
        view.setHotspotProgress(true);
    }

    @Override
    public void getHotspotStatus() {
        interactor.getHotspotStatus();
        view.setHotspotProgress(true);
    }

    @Override
    public void getHotspotConnectedDevices() {
        interactor.getHotspotConnectedDevices();
        view.setHotspotProgress(true);
    }

    /**
     * Optimistic: the view, hotspotEnabled and the dashboard are updated before the device
     * answers, and onHotspotStatusUpdated undoes the first two on failure.
     */
    @Override
    public void updateHotspotStatus(boolean isOn) {
        interactor.updateHotspotStatus(isOn);
        view.setHotspotStatus(isOn);
        hotspotEnabled = isOn;
        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.AUTOHUB_HOTSPOT);
        view.setHotspotProgress(true);
    }

    @Override
    public void updateHotspotPassword(String password) {
        // equalsIgnoreCase("") is true only for the empty string; if either value is empty,
        // nothing is sent and no progress is shown.
        if (!ssid.equalsIgnoreCase("") && !securityType.equalsIgnoreCase("")) {
            pendingPassword = password;
            interactor.updateHotspotSettings(ssid, securityType, password);
            view.setHotspotProgress(true);
        }
    }

    @Override
    public void updateHotspotBroadcastChannel(String channel) {
        pendingBroadcastChannel = channel;
        interactor.updateHotspotBroadcastChannel(channel);
        view.setHotspotProgress(true);
    }

    /**
     * Replaces the cached values without sending any request; they become the fallback for failed
     * writes and the guard values for password changes.
     */
    @Override
    public void setHotspotSettingsValue(String ssid, String securityType, String password, String broadcastChannel) {
        this.ssid = ssid;
        this.securityType = securityType;
        this.password = password;
        this.broadcastChannel = broadcastChannel;
    }

    @Override
    public void registerDeviceManagingListener(boolean registered) {
        interactor.registerDeviceManagingListener(registered);
    }


}
