package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Firmware-update state of one device. isUpdateFromDevice and isScheduled have no setters and stay
 * false unless filled reflectively.
 */
public class Fota {
    private String  deviceName;
    private String  deviceUuid;
    private String  deviceVersion;
    private String  latestVersion;
    private boolean hasNewFirmware;
    private long    fwSize;
    /**
     * Defaults to true, and no setter exists, so it stays true unless the field is overwritten
     * reflectively.
     */
    private boolean isForce = true;
    /**
     * Starts at 0 and changes only through setRcount or reflective filling.
     */
    private int     rcount = 0;
    private boolean isUpdateFromDevice;
    private boolean isScheduled;

    /**
     * @return the deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return the isForce
     */
    public boolean getIsForce() {
        return isForce;
    }

    /**
     * @return the deviceUuid
     */
    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * @param deviceUuid the deviceUuid to set
     */
    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * @return the deviceVersion, the current FW version of the vehicle
     */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * @param deviceVersion the deviceVersion to set
     */
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * @return the fwSize
     */
    public long getFwSize() {
        return fwSize;
    }

    /**
     * @param fwSize the fwSize to set
     */
    public void setFwSize(long fwSize) {
        this.fwSize = fwSize;
    }

    /**
     * @return the hasNewFirmware, whether there is any latest version for firmware update
     */
    public boolean isHasNewFirmware() {
        return hasNewFirmware;
    }

    /**
     * @param hasNewFirmware the hasNewFirmware to set
     */
    public void setHasNewFirmware(boolean hasNewFirmware) {
        this.hasNewFirmware = hasNewFirmware;
    }

    /**
     * @return the latest FW version of the device
     */
    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * @param latestVersion the latestVersion to set
     */
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * @return the rcount
     */
    public int getRcount() {
        return rcount;
    }

    /**
     * @param rcount the rcount to set
     */
    public void setRcount(int rcount) {
        this.rcount = rcount;
    }

    /**
     * Reads isScheduled; the method name differs from the field.
     */
    public boolean isFirmwareUpdateReserved() {
        return isScheduled;
    }

    public boolean isUpdateFromDevice() {
        return isUpdateFromDevice;
    }

}
