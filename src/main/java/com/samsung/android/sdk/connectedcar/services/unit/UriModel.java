/*
 * Holds string constants for the security, SystemConnectivity and related endpoints. Path
 * constants start with "/", while the grouped key names carry no slash. The nested classes only
 * group names and hold no state or methods, so there is no call order to keep. The outer class has
 * no access modifier, so these constants are reachable only from this package, even though each
 * nested class is public.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

/**
 * URL models for SystemConnectivity
 */
class UriModel {

    /**
     * Declared directly on the outer class, outside every nested group, so it is referenced
     * without a group prefix.
     */
    public static final String RESULT_CODE = "result";

    /**
     * Each path group holds absolute paths starting with "/"; this one has a single entry under
     * /security.
     */
    public static class Security {
        public static final String AUTH = "/security/auth";
    }

    public static class SecurityQuery {
        /**
         * Snake-case key, unlike the camelCase key in LogQuery.
         */
        public static final String DEVICE_UUID = "device_uuid";
    }

    /**
     * All seven paths share the /system_connectivity prefix; MOBILE_DATA alone uses a hyphen
     * ("mobile-data") where the others use underscores, so the exact value must be kept when
     * matching.
     */
    public static class SystemConnectivity {
        public static final String CELLULAR = "/system_connectivity/cellular";
        /**
         * This path begins with the whole CELLULAR value, so a startsWith check against CELLULAR
         * also matches "/system_connectivity/cellular_private"; compare whole strings to tell them
         * apart.
         */
        public static final String CELLULAR_PRIVATE = "/system_connectivity/cellular_private";
        public static final String ROAMING = "/system_connectivity/roaming";
        public static final String MOBILE_DATA = "/system_connectivity/mobile-data";
        public static final String HOTSPOT = "/system_connectivity/hotspot";
        public static final String GPS = "/system_connectivity/gps";
        public static final String DATA_USAGE = "/system_connectivity/data_usage";
    }

    public static class LogQuery {
        public static final String DEVICE_LOG_PATH = "deviceLogPath";
    }

    /**
     * Holds two naming styles: snake-case keys for status and client data up to CLIENT_MAC, and
     * camelCase keys from SECURITYTYPE onward.
     */
    public static class HotspotQuery{
        public static final String STATUS = "status";
        public static final String SSID = "ssid";
        public static final String ENABLED = "enabled";
        /**
         * SECURITY_TYPE ("security_type") and SECURITYTYPE ("securityType") are different strings
         * and cannot be swapped for each other.
         */
        public static final String SECURITY_TYPE = "security_type";
        /**
         * The value is "connection_time", without the client prefix that the constant's name
         * carries.
         */
        public static final String CLIENT_CONNECTION_TIME = "connection_time";
        public static final String CLIENT_INFO = "client_info";
        public static final String CLIENT_NAME = "name";
        public static final String CLIENT_IP = "ip";
        public static final String CLIENT_MAC = "mac";

        public static final String SECURITYTYPE = "securityType";
        public static final String PASSPHRASE = "passphrase";
        public static final String BROADCASTCHANNEL = "broadCastChannel";
        public static final String MAXDATAINKB = "maxDataInKB";
        public static final String MAXDATALIMIT = "maxDataLimit";
        public static final String DAYOFMONTH = "dayOfMonth";
        public static final String SETTINGS = "settings";
        /**
         * Same value as NetworkQuery.PASSWORD and CellularApnQuery.PROFILE_PASSWORD, so the three
         * compare equal even though they sit in different groups.
         */
        public static final String PASSWORD = "password";
        public static final String MAXDATAINKB_WARNING = "warningMaxDataInKB";
        public static final String MAXDATAINKB_LIMIT = "limitMaxDataInKB";
    }

    /**
     * Mixes upper-case keys such as "MCC" and "APN" with camelCase ones; each value's case must be
     * kept exactly, since Java string comparison is case-sensitive.
     */
    public static class NetworkQuery{
        public static final String APN_PROTOCOL = "APNProtocol";
        public static final String APN_ROAMING_PROTOCOL = "APNRoamingProtocol";
        public static final String APN_TYPE = "APNType";
        public static final String MCC = "MCC";
        public static final String MMSC = "MMSC";
        public static final String MNC = "MNC";
        public static final String MVNO_TYPE = "MVNOType";
        public static final String MVNO_VALUE = "MVNOValue";
        public static final String AUTH_TYPE = "authType";
        public static final String APN = "APN";
        public static final String USER_NAME = "userName";
        public static final String PASSWORD = "password";
        public static final String SERVER = "server";
        public static final String PROXY = "proxy";
        public static final String PORT = "port";
        public static final String ENABLED = "enabled";
        public static final String MAX_DATA_LIMIT = "maxDataLimit";
        public static final String DAYOFMONTH = "dayOfMonth";
        public static final String BEARER = "bearer";
        public static final String ENABLE_ALLOW_APN = "enableAllowAPN";
        public static final String NAME = "name";
        public static final String MAX_DATA_IN_KB = "maxDataInKB";
    }

    public static class FotaQuery {
        public static final String TIME = "time";
    }

    public static class GPSQuery {
        public static final String STATUS = "status";
        public static final String ENABLED = "enabled";
    }

    public static class CellularApnQuery {
        public static final String ENABLE = "enable";
        public static final String DISABLE = "disable";
        /**
         * Cellular apn
         */
        public static final String PROFILE = "profile";
        public static final String PROFILE_APN = "apn";
        public static final String PROFILE_AUTH_TYPE = "auth_type";
        /**
         * Values paired by name with PROFILE_AUTH_TYPE: "none", "pap" and "chap", all lower case.
         */
        public static final String PROFILE_AUTH_TYPE_NONE = "none";
        public static final String PROFILE_AUTH_TYPE_PAP = "pap";
        public static final String PROFILE_AUTH_TYPE_CHAP = "chap";
        public static final String PROFILE_EDITABLE = "editable";
        public static final String PROFILE_HOME_URL = "home_url";
        public static final String PROFILE_ID = "profile_id";
        public static final String PROFILE_IP_TYPE = "ip_type";
        /**
         * Values paired by name with PROFILE_IP_TYPE: "ip", "ipv4v6", "ipv6" and "unknown".
         */
        public static final String PROFILE_IP_TYPE_IP = "ip";
        public static final String PROFILE_IP_TYPE_IPV4V6 = "ipv4v6";
        public static final String PROFILE_IP_TYPE_IPV6 = "ipv6";
        public static final String PROFILE_IP_TYPE_UNKNOWN = "unknown";
        public static final String PROFILE_NAME = "profile_name";
        public static final String PROFILE_PASSWORD = "password";
        public static final String PROFILE_USER_NAME = "username";
        public static final String PROFILE_PRODXY_ADDRESS = "proxy_address";
        public static final String PROFILE_STATUS = "status";
        public static final String PROFILES = "profiles";
        public static final String DEFAULT_PROFILE = "default_profile";
        /**
         * Profile action names: "remove", "new", "update", "reset" and "set_default".
         */
        public static final String PROFILE_REMOVE = "remove";
        public static final String PROFILE_NEW = "new";
        public static final String PROFILE_UPDATE = "update";
        public static final String PROFILE_RESET = "reset";
        public static final String PROFILE_SET_DEFAULT = "set_default";
        /**
         * Boolean flags kept as lower-case strings, the same text String.valueOf(boolean)
         * produces, so either source compares equal.
         */
        public static final String FALSE = "false";
        public static final String TRUE = "true";
    }

    /**
     * STATUS here has the value "status", as do the STATUS keys in HotspotQuery, GPSQuery,
     * RoamingQuery and MobileDataQuery, and CellularApnQuery.PROFILE_STATUS.
     */
    public static class NetworkLockQuery {
        public static final String NCK = "NCK";
        public static final String REMAIN_ATTEMPT = "remain_attempt";
        public static final String UNLOCK = "unlock";
        public static final String STATUS = "status";
        public static final String NETWORK_LOCK = "network_lock";
    }

    public static class RoamingQuery {
        public static final String STATUS = "status";
    }

    public static class MobileDataQuery {
        public static final String STATUS = "status";
    }

    /**
     * Snake-case keys, in the same style as the DATA_USAGE path segment "data_usage".
     */
    public static class DataUsageQuery {
        public static final String FROM = "from";
        public static final String TO = "to";
        public static final String INTERVAL = "interval";
        public static final String USAGE = "usage";
        public static final String DATA_TYPE = "data_type";
        public static final String INCOMING = "incoming";
        public static final String OUTGOING = "outgoing";
    }

    /**
     * camelCase keys except NAME, whose value "name" also equals HotspotQuery.CLIENT_NAME,
     * NetworkQuery.NAME and NetworkLockQuery's neighbours by style.
     */
    public static class PreferenceQuery {
        public static final String EMERGENCY_CONTACT = "emergencyContact";
        public static final String NAME = "name";
        public static final String CONTACT_NUMBER = "contactNumber";
        public static final String DEFAULT_TRIP_TYPE = "defaultTripType";
        public static final String EMERGENCY_MESSAGE = "emergencyMessage";
    }

    public static class AlertsQuery {
        public static final String ALERT_IDS = "alertIds";
    }
}
