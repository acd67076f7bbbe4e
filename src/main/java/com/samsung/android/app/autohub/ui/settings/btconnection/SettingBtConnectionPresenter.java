/*
 * Actions the Bluetooth connection screen passes to its presenter: toggling a scan, starting,
 * answering or cancelling pairing, connecting, plus the lifecycle calls.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface SettingBtConnectionPresenter extends BasePresenter {

    public void onScanClicked();

    public void startParing(SettingBtConnectionDeviceItem item);

    public void onPair(SettingBtConnectionDeviceItem item, String pin);

    public void onCancelPair(SettingBtConnectionDeviceItem item);

    public void connectDevice(SettingBtConnectionDeviceItem item);

    public void disconnectDevice();

    @Override
    public void onResume();

    public void onPause();

}
