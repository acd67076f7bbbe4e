/*
 * Collects path roots and segment or query names for building service URLs, plus one helper that
 * fills a format string. Three roots are given: a proxy root, a tenant root and a direct root, and
 * Push.BASE_URI repeats the direct root's value. No state is kept, and the class is
 * package-private, so only code in this package reaches it.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

class UrlUtil {

    /**
     * Roots begin with "/" and have no trailing slash, so any segment joined after them needs its
     * own separator.
     */
    public static final String BASE_URI_PROXY = "/car/v1";
    public static final String BASE_URI_TENANT = "/dspm/v1/tenant";
    /**
     * Same value as Push.BASE_URI; the two are separate fields, so changing one does not change
     * the other.
     */
    public static final String BASE_URI_DIRECT = "/dmsm/v1/dms-mngt";
    public static final String REGISTER = "register";
    public static final String TRIPS = "trips";
    public static final String VEHICLE = "vehicle";
    public static final String STATUS = "status";
    public static final String LOCATIONS = "locations";
    public static final String SUMMARY = "summary";
    public static final String SETTINGS = "settings";
    public static final String ENGINES = "engines";
    public static final String NOTIFICATIONS = "notifications";
    public static final String FUEL = "fuel";
    public static final String FAULTS = "faults";
    public static final String ALERTS = "alerts";
    public static final String LATEST = "latest";
    public static final String VEHICLES = "vehicles";
    public static final String SCORES = "scores";
    public static final String LIMIT = "limit";
    public static final String PAGENUM = "pageNum";
    public static final String PAGESIZE = "pageSize";
    public static final String CHECK = "check";
    public static final String FOTA = "fota";
    public static final String MANUFACTURERS = "manufacturers";
    public static final String MODELS = "models";
    public static final String RECENT = "recent";
    public static final String DATA = "data";
    public static final String USAGE_CYCLE = "usageCycle";
    public static final String YEARS = "years";
    public static final String DATAPOINT = "datapoints";
    public static final String DEVICES = "devices";
    public static final String POLICIES = "policies";
    public static final String POLICY = "policy";
    public static final String COUNT = "count";
    public static final String LOG = "log";
    public static final String DETAIL = "detail";
    public static final String CURRENT = "current";
    public static final String CHECKIMEI = "checkimei";
    public static final String ZONE_ID = "zoneId";
    public static final String LANGUAGE_CODE = "languageCode";
    public static final String PUSHNOTIFICATION = "pushnotification";
    public static final String TOKEN = "token";
    public static final String USERKEY = "userKey";
    public static final String CHECKSERIAL = "checkserial";
    public static final String SERIAL = "serial";
    public static final String IMEI = "imei";
    public static final String PASSKEY = "passKey";
    public static final String DISCLAIMERS = "disclaimers";
    public static final String READ = "read";
    public static final String TYPE = "type";
    public static final String WARNING = "warning";
    /**
     * The constant is named COUNTRY_CODE, but its value is just "code".
     */
    public static final String COUNTRY_CODE = "code";
    public static final String DEVICE_IDS = "deviceIds";
    public static final String NOTIFICATIONIDS = "notificationIds";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String SIGNIN = "signin";
    public static final String CONFIGURATION = "configuration";
    public static final String USER = "user";
    public static final String DELETE = "delete";
    public static final String MESSAGES = "messages";
    public static final String PREFERENCE = "preference";
    public static final String CONNECTED_DEVICES = "connectedDevices";
    public static final String FOTAS = "fotas";
    public static final String USAGE = "usage";
    /**
     * The value is "limitandwarning", written as one lower-case word.
     */
    public static final String LIMIT_WARNING = "limitandwarning";
    public static final String HOTSPOT = "hotspot";
    public static final String GPS = "gps";
    public static final String NETWORK = "network";

    /**
     * Delegates to String.format with the default locale, so baseUri must hold format specifiers
     * such as %s for params to appear. For example, getFormattedUrl("/car/v1/%s/%s", VEHICLES,
     * STATUS) gives "/car/v1/vehicles/status". A baseUri with no specifiers, such as any constant
     * here, comes back unchanged and extra params are ignored. Too few params throws
     * MissingFormatArgumentException, and a null baseUri throws NullPointerException.
     */
    public static final String getFormattedUrl(String baseUri, Object... params) {
        return String.format(baseUri, params);
    }

    public static class Push {
        /**
         * Push root path, equal in value to BASE_URI_DIRECT but declared separately.
         */
        public static final String BASE_URI = "/dmsm/v1/dms-mngt";
    }
}
