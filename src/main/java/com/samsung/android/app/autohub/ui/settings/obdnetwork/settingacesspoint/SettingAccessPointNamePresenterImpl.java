/*
 * Drives the APN settings screen by passing user actions to SettingAccessPointNameInteractorImpl
 * and turning its callbacks into view updates and dialogs. Each request shows the loading dialog,
 * and the matching result callback closes it. A reset sets isApnRefreshPending, so its completion
 * starts a fresh profile load instead of closing the dialog. isConnected is updated by the
 * connection callbacks and decides whether onResume reloads.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.content.Context;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.List;

public class SettingAccessPointNamePresenterImpl extends BasePresenterImpl implements OnDataReceivedListener, SettingAccessPointNamePresenter {
    SettingAccessPointNameView view;
    SettingAccessPointNameInteractor interactor;
    boolean isApnRefreshPending = false;
    private boolean isConnected;

    public SettingAccessPointNamePresenterImpl(SettingAccessPointNameView view, ManagerGroup managerGroup, Context context) {
        super(managerGroup);
        this.view = view;
        this.interactor = new SettingAccessPointNameInteractorImpl(managerGroup, this, context);
    }

    @Override
    public void onCreate() {
        // The connection is taken as present at start, so the first onResume loads the list.
        isConnected = true;
        view.showActionBar();
        view.setActionBarTitle(R.string.about_setting_obd_access_point);
        view.setActionBarBackButton(true);
        interactor.onCreate();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onResume() {
        // While a connection callback has left the flag false, no load is started and no loading
        // dialog is shown.
        if (isConnected) {
            view.showLoadingDialog();
            interactor.reqGetCellularApnProfiles();
        }
    }

    @Override
    public void optionMenuSelect(SettingAccessPointNamePresenter.OptionMenu menuItemId) {
        switch (menuItemId) {
            case ADD:
                view.moveToEditAccessPointNameActivity(null);
                break;
            case RESET:
                view.showResetToDefaultDialog();
                break;
        }
    }

    @Override
    public void accessPointNameDefaultSelect(String profileId) {
        view.showLoadingDialog();
        interactor.reqUpdateCellularApnSetDefaultProfile(profileId);
    }

    @Override
    public void accessPointNameListItemEdit(SettingAccessPointNameItem item) {
        view.moveToEditAccessPointNameActivity(item);
    }

    @Override
    public void accessPointNameResetToDefault() {
        // Set before the request so that onResCellularDataUpdated, which runs once the reset
        // finishes, knows to reload.
        markApnRefreshPending();
        view.showLoadingDialog();
        interactor.reqUpdateCellularApnResetProfile();
    }

    @Override
    public void onResGetCellularApnProfiles(List<SettingAccessPointNameItem> list) {
        view.refreshAccessPointNameItemList(list);
        view.closeLoadingDialog();
    }

    @Override
    public void onAPNListRefresh(List<SettingAccessPointNameItem> list) {
        // Called at the start of a load to clear the rows; it leaves the loading dialog alone.
        view.refreshAccessPointNameItemList(list);
    }

    @Override
    public void onResCellularDataUpdated() {
        // After a reset the dialog stays open: the reload below fetches the new list, and
        // onResGetCellularApnProfiles closes the dialog. After a default change the dialog closes
        // here and no reload follows.
        if (!isApnRefreshPending) {
            view.closeLoadingDialog();
        }
        refreshApnProfilesIfPending();
    }

    @Override
    public void onResCelluarApnUnexpectedResponseReceived(String s) {
        view.closeLoadingDialog();
    }

    @Override
    public void onDeviceAdapterStatusChanged(boolean disconnectStatus) {
        // Stores the status as given, so a false value blocks reloads in onResume until a later
        // callback sets it back to true.
        this.isConnected = disconnectStatus;
        if(!disconnectStatus)
            view.showBluetoothDisconnectedDialog();
    }

    @Override
    public void onDeviceConnectionStatusChanged(boolean disconnectStatus) {
        this.isConnected = disconnectStatus;
        if(!disconnectStatus)
            view.showBluetoothDisconnectedDistanceDialog();
    }

    @Override
    public void onUnBonded() {
        // Unbonding blocks later reloads and shows a dialog of its own.
        this.isConnected = false;
        view.showBluetoothDisconnectedUnBondedDialog();
    }

    private void markApnRefreshPending(){
        isApnRefreshPending = true;
    }

    private void clearApnRefreshPending(){
        if(isApnRefreshPending)
            isApnRefreshPending = false;
    }

    private void refreshApnProfilesIfPending(){
        // The flag is cleared after the request is sent, so each reset causes a single reload.
        if(isApnRefreshPending) {
            interactor.reqGetCellularApnProfiles();
            isApnRefreshPending = false;
        }
    }
}
