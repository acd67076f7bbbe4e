package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Record of one connected client. All fields are set once in the constructor and there are no
 * setters.
 */
public class ClientInfo {

    private String name;
    private String ip;
    private String macAddress;
    private long connectedSince;

    public ClientInfo(String deviceName, String ipAddress, String macAddress, long connectionTime) {
        this.name = deviceName;
        this.ip = ipAddress;
        this.macAddress = macAddress;
        this.connectedSince = connectionTime;
    }

    /**
     * Returns the name of the device.
     * @return the device name
     */
    public String getName() {
        return name;
    }
    /**
     * Returns the ip associated with device.
     * @return the IP address
     */
    public String getIp()
    {
        return ip;
    }
    /**
     * Returns a mac address of device.
     * @return the MAC address
     */
    public String getMac()
    {
        return macAddress;
    }
    /**
     * Returns the time since the device is connected to the network.
     * @return the time since device is connected.
     */
    public long getConnectionTime()
    {
        // Returns the connectionTime passed to the constructor unchanged. No unit or conversion is
        // applied here.
        return this.connectedSince;
    }
}
