/*
 * Plain data holder for one Bluetooth device row, which the interactor builds from a
 * BluetoothDevice and the list adapter renders. The address is the identity used to find and match
 * rows, while the name, major class and summary decide what a row shows.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

public class SettingBtConnectionDeviceItem {

    /**
     * Identity of the device: the interactor keys its device maps by this value, and the adapter
     * matches rows on it ignoring case.
     */
    private String deviceAddress;
    private String deviceName;
    private int deviceType;
    private int deviceClass;
    private int deviceRssi;
    /**
     * Status or vehicle text shown under the name; an empty string makes the adapter hide the
     * second line of the row.
     */
    private String summary;

    /**
     * Leaves deviceRssi at its default of 0.
     */
    public SettingBtConnectionDeviceItem(String deviceAddress, String deviceName,
                                         int deviceType, int deviceClass, String summary) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceClass = deviceClass;
        this.summary = summary;
    }

    public SettingBtConnectionDeviceItem(String deviceAddress, String deviceName,
                                         int deviceType, int deviceClass,
                                         int deviceRssi, String summary) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceClass = deviceClass;
        this.deviceRssi = deviceRssi;
        this.summary = summary;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(int deviceClass) {
        this.deviceClass = deviceClass;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }
}
