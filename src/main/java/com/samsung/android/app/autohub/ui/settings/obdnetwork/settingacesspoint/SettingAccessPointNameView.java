/*
 * Lists what the presenter can ask the APN settings screen to do: show the profile list, open the
 * editor (null for a new profile), confirm a reset, show or close the loading dialog, and show one
 * of three disconnect dialogs.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface SettingAccessPointNameView extends BaseView {
    void refreshAccessPointNameItemList(List<SettingAccessPointNameItem> list);

    void moveToEditAccessPointNameActivity(SettingAccessPointNameItem item);

    void showResetToDefaultDialog();

    void showLoadingDialog();

    void closeLoadingDialog();

    void showBluetoothDisconnectedDialog();

    void showBluetoothDisconnectedDistanceDialog();

    void showBluetoothDisconnectedUnBondedDialog();
}
