/*
 * Lists the screen operations the presenter calls. It binds a profile, shows and closes the
 * loading dialog, and opens an editor dialog that suits each field type. It also warns about a
 * missing required field and offers three separate disconnect dialogs: for a lost connection, for
 * the adapter turned off, and for a lost bond.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

public interface EditAccessPointNameView extends BaseView {
    void bindAccessPointNameItem(CellularApnProfile profile);
    void showLoadingDialog();
    void closeLoadingDialog();
    void openInputTextDialog(EditAccessPointNamePresenter.ProfileItems item, String value);
    void openInputPasswordDialog(EditAccessPointNamePresenter.ProfileItems item, String value);
    void openRadioButtonDialog(EditAccessPointNamePresenter.ProfileItems item, String value);
    void showAttentionDialog(EditAccessPointNamePresenter.ProfileItems reason);
    void showBluetoothDisconnectedDistanceDialog();
    void showBluetoothDisconnectedDialog();
    void showBluetoothDisconnectedUnBondedDialog();
}
