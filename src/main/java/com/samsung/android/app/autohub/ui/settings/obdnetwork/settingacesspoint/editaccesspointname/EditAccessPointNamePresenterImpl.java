/*
 * Drives the edit-APN screen. It owns the interactor, sends requests for the profile named by
 * profileKey, and turns each response into view updates. An empty profileKey means a new profile,
 * so resume skips the fetch and SAVE creates instead of updating. A loading dialog is shown before
 * each request and closed in every response handler, and every update outcome, success or not,
 * closes the screen. Connection, adapter and unbond events set isConnected, which only gates the
 * fetch on resume.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import android.content.Context;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

public class EditAccessPointNamePresenterImpl extends BasePresenterImpl implements EditAccessPointNamePresenter,OnDataReceivedListener {
    EditAccessPointNameView view;
    EditAccessPointNameInteractor interactor;
    /**
     * Must not be null; an empty key marks a new profile.
     */
    String profileKey;
    /**
     * Set true in onCreate and treated as connected until an event says otherwise.
     */
    private boolean isConnected;

    public EditAccessPointNamePresenterImpl(EditAccessPointNameView mView, ManagerGroup managerGroup, String mProfileKey, Context mContext) {
        super(managerGroup);
        view = mView;
        profileKey = mProfileKey;
        // The presenter passes itself as the listener, so every interactor result comes back to
        // the methods below.
        interactor = new EditAccessPointNameInteractorImpl(managerGroup, this, mContext);
    }

    @Override
    public void onCreate() {
        isConnected = true;
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.edit_accesspoint_name);
        interactor.onCreate();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the screen requests the stored profile again.
        if (!profileKey.isEmpty() && isConnected){
            view.showLoadingDialog();
            interactor.reqGetCellularApnProfileDetail(profileKey);
        }
    }

    @Override
    public void optionMenuSelect(OptionMenu selected, CellularApnProfile profile) {
        switch (selected) {
            case SAVE:
                // Invalid input shows an attention dialog and sends no request, so no loading
                // dialog is left open.
                if (validateProfile(profile)) {
                    view.showLoadingDialog();
                    if (profileKey.isEmpty()) {
                        interactor.reqUpdateCellularApnNewProfile(profile);
                    } else {
                        interactor.reqUpdateCellularApnUpdateProfile(profile);
                    }
                }
                break;
            case REMOVE:
                view.showLoadingDialog();
                interactor.reqUpdateCellularApnRemoveProfile(profileKey);
                break;
            case DISCARD:
                // Discard sends no request and closes the screen without submitting the profile.
                view.finishActivity();
                break;
        }
    }

    @Override
    public void accessPointNameItemEdit(ProfileItems item, String value) {
        // PROFILE_STATUS has no case here, so selecting it opens no dialog.
        switch (item) {
            case PROFILE_NAME:
            case PROFILE_APN:
            case PROFILE_PROXY:
            case PROFILE_USERNAME:
            case PROFILE_SERVER:
                view.openInputTextDialog(item, value);
                break;
            case PROFILE_PASSWORD:
                view.openInputPasswordDialog(item, value);
                break;
            case PROFILE_AUTHTYPE:
            case PROFILE_IPTYPE:
                view.openRadioButtonDialog(item, value);
                break;
        }
    }

    /**
     * The name is checked before the APN, so a profile with both empty reports only the name. Both
     * getters must return non-null strings.
     */
    private boolean validateProfile(CellularApnProfile profile) {
        boolean result = false;
        if (profile.getName().isEmpty()) {
            view.showAttentionDialog(ProfileItems.PROFILE_NAME);
        } else if (profile.getApn().isEmpty()) {
            view.showAttentionDialog(ProfileItems.PROFILE_APN);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onResGetCellularApnProfileDetail(CellularApnProfile profile) {
        view.bindAccessPointNameItem(profile);
        view.closeLoadingDialog();
    }

    @Override
    public void onResCellularDataUpdated() {
        view.closeLoadingDialog();
        view.finishActivity();
    }

    @Override
    public void onResFailed(String code, String message) {
        // A failure is handled the same way as a success: the screen closes and no separate error
        // dialog is shown.
        view.closeLoadingDialog();
        view.finishActivity();
    }

    @Override
    public void onResCelluarApnUnexpectedResponseReceived(String code) {
        view.closeLoadingDialog();
        view.finishActivity();
    }

    @Override
    public void onDeviceAdapterStatusChanged(boolean isAdapterOn) {
        isConnected = isAdapterOn;
        if (!isAdapterOn) view.showBluetoothDisconnectedDialog();
    }

    @Override
    public void onDeviceConnectionStatusChanged(boolean isConnected) {
        this.isConnected = isConnected;
        if (!isConnected) view.showBluetoothDisconnectedDistanceDialog();
    }

    @Override
    public void onUnBonded() {
        // A lost bond also blocks later fetches on resume, the same as a disconnect.
        isConnected = false;
        view.showBluetoothDisconnectedUnBondedDialog();
    }

}
