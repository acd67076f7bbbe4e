/*
 * Carries four hotspot settings as strings, all set together at construction. Only ssid and
 * securityType can be changed later; password and broadCastChannel stay as constructed.
 */
package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Hotspot settings, JSON {"ssid", "securityType", "password", "broadCastChannel"}.
 */
public class Settings {

    private String ssid;

    private String securityType;

    private String password;

    private String broadCastChannel;

    /**
     * Values are stored as given, null included, with no check on format or length.
     */
    public Settings(String ssid, String securityType, String password, String broadCastChannel) {
        this.ssid = ssid;
        this.securityType = securityType;
        this.password = password;
        this.broadCastChannel = broadCastChannel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getPassword() {
        return password;
    }

    public String getBroadCastChannel() {
        return broadCastChannel;
    }
}
