/*
 * Holds one cellular APN profile as a mutable bean with identity fields, proxy and login details,
 * home URL, authentication and IP types, and active and editable flags. Both constructors set
 * every string field not taken from the caller to an empty string and default to no
 * authentication, IP type IP and status false. The no-argument form also empties the id, name and
 * APN and makes the profile editable. The four-argument form takes the id, name, APN and editable
 * flag from the caller. Setters store values as given, so null can still be set later. The nested
 * enums pair each constant with a fixed int code.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class CellularApnProfile {

    private String profileId;
    private String profileName;
    private String apn;
    private String proxyAddress;
    private String userName;
    private String password;
    private String homeUrl;
    private CellularApnProfile.AuthType authType;
    private CellularApnProfile.IpType ipType;
    /**
     * Defaults to false in both constructors, and only setStatus changes it.
     */
    private boolean status;
    private boolean editable;

    public CellularApnProfile() {
        this.profileId = "";
        this.profileName = "";
        this.apn = "";
        this.proxyAddress = "";
        this.userName = "";
        this.password = "";
        this.homeUrl = "";
        this.authType = CellularApnProfile.AuthType.NONE;
        this.ipType = CellularApnProfile.IpType.IP;
        this.status = false;
        this.editable = true;
    }

    /**
     * For example, new CellularApnProfile("1", "home", "internet", false) gives editable false
     * with empty proxy, user, password and home URL.
     */
    public CellularApnProfile(String id, String name, String accessPointName, boolean editable) {
        this.profileId = id;
        this.profileName = name;
        this.apn = accessPointName;

        this.proxyAddress = "";
        this.userName = "";
        this.password = "";
        this.homeUrl = "";
        this.authType = CellularApnProfile.AuthType.NONE;
        this.ipType = CellularApnProfile.IpType.IP;
        this.status = false;
        this.editable = editable;
    }


    public String getId() {
        return profileId;
    }

    public String getName() {
        return profileName;
    }

    public String getApn() {
        return apn;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public CellularApnProfile.AuthType getAuthType() {
        return authType;
    }

    public CellularApnProfile.IpType getIpType() {
        return ipType;
    }

    public boolean getStatus() {
        return status;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setId(String profileId) {
        this.profileId = profileId;
    }

    public void setName(String profileName) {
        this.profileName = profileName;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setAuthType(CellularApnProfile.AuthType authType) {
        this.authType = authType;
    }

    public void setIpType(CellularApnProfile.IpType ipType) {
        this.ipType = ipType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** ApnProfile authentication type */
    public enum AuthType {

        /** No authentication. */
        NONE(0),
        /** Authenticate using PAP. */
        PAP(1),
        /** Authenticate using CHAP. */
        CHAP(2);

        /**
         * Each constant's constructor overwrites the 0 initializer, so NONE, PAP and CHAP carry 0,
         * 1 and 2.
         */
        private int value = 0;

        AuthType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /** ApnProfile IP type */
    public enum IpType {
        /** Type is unknown or cannot be translated to a valid type. */
        UNKNOWN(0),
        /** IP packet data. */
        IP(1),
        /** IPV6 packet data. */
        IPV6(2),
        /** IPV4V6 packet data. */
        IPV4V6(3);

        /**
         * Codes run from UNKNOWN at 0 to IPV4V6 at 3, and every constant's constructor overwrites
         * the initializer.
         */
        private int value = 0;

        IpType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
