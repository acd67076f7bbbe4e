/*
 * Operations the presenter calls on the screen. The screen keeps two lists, paired devices and
 * available devices, each refreshed whole, cleared, or changed one item at a time, and it also
 * controls the scan indicator, the pairing dialog and the popup.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import com.samsung.android.app.autohub.ui.base.BaseView;

import java.util.List;

public interface SettingBtConnectionView extends BaseView {

    public void refreshPairedDeviceList(List<SettingBtConnectionDeviceItem> deviceList);

    public void refreshAvailableDeviceList(List<SettingBtConnectionDeviceItem> deviceList);

    public void removeAllPairedDeviceList();

    public void removeAllAvailableDeviceList();

    /**
     * The presenter maps listener action codes 0, 1 and 2 to the add, remove and update methods
     * for each list.
     */
    public void addPairedDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void addAvailableDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void updatePairedDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void updateAvailableDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void removePairedDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void removeAvailableDeviceListItem(SettingBtConnectionDeviceItem deviceItem);

    public void setScanState(boolean isScanning);

    public void openPairingRequestDialog(SettingBtConnectionDeviceItem deviceItem);

    public void setParingPin(String pin);

    public void dissmissPopup();

}
