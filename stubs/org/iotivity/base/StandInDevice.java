/*
 * Stand-in for the vehicle's OBD dongle, the device that the iotivity library reaches over BLE. It
 * is not part of the library: one in-memory device that answers the resources the SDK gets and
 * puts from its own state and changes that state on put. It also does the dongle's part of BLE
 * pairing and its reports to the vehicle cloud (the stand-in in standin.cloud).
 */
package org.iotivity.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.iotivity.ca.CaInterface;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import standin.cloud.VehicleCloudServer;

/**
 * The one dongle. The start or a test makes it present with {@link #setPresent(String, String)}:
 * its BLE address and the network unlock code (NCK) it accepts. Replies carry an int "result"
 * (0 on success, negative device codes otherwise) and are delivered on the device's own thread,
 * in the order the requests came. The device knows itself in the cloud ({@link #setCloud}) as
 * the device record whose status.bleAddress is its address: it takes its Bluetooth name from
 * status.btSsid, reports each new pairing passkey there, and reports WORKING once a phone it
 * bonded with has authenticated to it.
 */
public final class StandInDevice {

    public static final String HOTSPOT = "/system_connectivity/hotspot";
    public static final String ROAMING = "/system_connectivity/roaming";
    public static final String MOBILE_DATA = "/system_connectivity/mobile-data";
    public static final String GPS = "/system_connectivity/gps";
    public static final String CELLULAR = "/system_connectivity/cellular";
    public static final String CELLULAR_PRIVATE = "/system_connectivity/cellular_private";
    public static final String AUTH = "/security/auth";
    public static final String DATA_USAGE = "/system_connectivity/data_usage";

    private static final String[] RESOURCES = {HOTSPOT, ROAMING, MOBILE_DATA, GPS, CELLULAR, CELLULAR_PRIVATE, AUTH,
            DATA_USAGE};
    private static final String[] PROFILE_KEYS = {"profile_name", "apn", "proxy_address", "username", "password",
            "home_url", "auth_type", "ip_type", "status"};
    private static final String LOCK = CELLULAR_PRIVATE + "?network_lock";
    private static final String DEFAULT_PROFILE = CELLULAR + "?default_profile";
    private static final int UNLOCK_ATTEMPTS = 5;
    private static final int MAX_USAGE_INTERVALS = 1000;

    private static final int SUCCESS = 0;
    private static final int BAD_REQUEST = -501;
    private static final int NOT_ALLOWED = -502;
    private static final int WRONG_CODE = -519;
    private static final int ACCESS_DENIED = -520;
    private static final String DEVICES = "/dmsm/v1/dms-mngt/devices";

    private static final ExecutorService DEVICE_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "stand-in-device");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static String address;
    private static String unlockCode;
    private static boolean linked;
    private static int remainAttempts;
    private static int nextProfileId;
    private static VehicleCloudServer cloud;
    private static String passKey;
    private static boolean bonded;
    /** Single values, keyed "resource?name", e.g. HOTSPOT + "?status". */
    private static final Map<String, String> values = new HashMap<String, String>();
    private static final Map<String, Map<String, String>> profiles = new LinkedHashMap<String, Map<String, String>>();

    private StandInDevice() {
    }

    /**
     * Makes the device present at a BLE address with its factory state: hotspot off, roaming
     * off, mobile data and GPS on, one carrier APN profile, the network locked when an unlock code
     * is given (else no lock). A null address takes the device away, and its link goes down.
     */
    public static synchronized void setPresent(String bleAddress, String nck) {
        if (linked && address != null && !address.equalsIgnoreCase(String.valueOf(bleAddress)))
            link(address, false);
        address = bleAddress;
        unlockCode = nck;
        values.clear();
        values.put(HOTSPOT + "?status", "disable");
        values.put(HOTSPOT + "?ssid", "CarHotspot");
        values.put(HOTSPOT + "?security_type", "wpa2_psk");
        values.put(HOTSPOT + "?passphrase", "carhotspot");
        values.put(ROAMING + "?status", "disable");
        values.put(MOBILE_DATA + "?status", "enable");
        values.put(GPS + "?status", "enable");
        values.put(LOCK, nck != null ? "locked" : "none");
        passKey = null;
        bonded = false;
        remainAttempts = UNLOCK_ATTEMPTS;
        resetProfiles();
        if (address != null && !linked && CaInterface.isAutoConnectionDevice(address))
            link(address, true);
    }

    /** The BLE address the device is present at, or null when it is away. */
    public static synchronized String getAddress() {
        return address;
    }

    /** The vehicle cloud the device reports to over its own mobile link. */
    public static synchronized void setCloud(VehicleCloudServer server) {
        cloud = server;
    }

    /** The device's Bluetooth name when it is at that BLE address, or null. */
    public static synchronized String getName(String bleAddress) {
        String id = reachable(bleAddress) ? deviceId() : null;
        JsonElement name = id == null ? null : cloud.get(DEVICES + "/" + id + "/status/btSsid");
        return name != null ? name.getAsString() : null;
    }

    /**
     * A phone asks to bond: the device makes a new six-digit passkey and reports it to the cloud,
     * which pushes it to the owners' phones. False when the device is not at that address or has
     * no cloud record.
     */
    public static synchronized boolean createBond(String bleAddress) {
        String id = reachable(bleAddress) ? deviceId() : null;
        if (id == null)
            return false;
        passKey = String.format("%06d", new Random().nextInt(1000000));
        bonded = false;
        cloud.reportPassKey(id, passKey);
        return true;
    }

    /** The PIN the phone entered for the bonding under way: true, and bonded, when it is the passkey. */
    public static synchronized boolean setPin(String bleAddress, String pin) {
        bonded = reachable(bleAddress) && passKey != null && passKey.equals(pin);
        reportWorking();
        return bonded;
    }

    /**
     * A single value of the device state, e.g. (HOTSPOT, "status") gives "enable" or "disable";
     * (CELLULAR_PRIVATE, "network_lock"), (CELLULAR, "default_profile") and (AUTH, "device_uuid")
     * also answer.
     */
    public static synchronized String getState(String resourceUri, String name) {
        return values.get(resourceUri + "?" + name);
    }

    static void later(Runnable runnable) {
        DEVICE_THREAD.execute(runnable);
    }

    static void discover(final String resourceUri, final EnumSet<OcConnectivityType> connectivityTypes,
            final OcPlatform.OnResourceFoundListener listener) {
        later(new Runnable() {
            @Override
            public void run() {
                String wanted = resourceUri.endsWith("/oic/res")
                        ? resourceUri.substring(0, resourceUri.length() - "/oic/res".length()) : null;
                String found;
                boolean linkUp = false;
                synchronized (StandInDevice.class) {
                    found = address;
                    boolean overBle = connectivityTypes.contains(OcConnectivityType.CT_DEFAULT)
                            || connectivityTypes.contains(OcConnectivityType.CT_ADAPTER_GATT_BTLE);
                    if (found == null || wanted == null || !overBle
                            || !(wanted.isEmpty() || wanted.equalsIgnoreCase(found))) {
                        found = null;
                    } else if (!linked) {
                        linked = true;
                        linkUp = true;
                    }
                }
                if (found == null) {
                    listener.onFindResourceFailed(new OcException("no device answered " + resourceUri), "/oic/res");
                    return;
                }
                // The BLE link comes up before the device answers the discovery.
                if (linkUp)
                    CaInterface.notifyConnectionState(found, true);
                for (String uri : RESOURCES)
                    listener.onResourceFound(new OcResource(found, uri));
            }
        });
    }

    static void get(final String host, final String uri, Map<String, String> queryParams,
            final OcResource.OnGetListener listener) {
        final Map<String, String> query = new HashMap<String, String>(queryParams);
        later(new Runnable() {
            @Override
            public void run() {
                OcRepresentation reply;
                synchronized (StandInDevice.class) {
                    reply = reachable(host) ? answerGet(uri, query) : null;
                }
                if (reply == null)
                    listener.onGetFailed(new OcException("device " + host + " is not reachable"));
                else
                    listener.onGetCompleted(new ArrayList<OcHeaderOption>(), reply);
            }
        });
    }

    static void put(final String host, final String uri, Map<String, String> queryParams,
            final OcRepresentation representation, final OcResource.OnPutListener listener) {
        final Map<String, String> query = new HashMap<String, String>(queryParams);
        later(new Runnable() {
            @Override
            public void run() {
                OcRepresentation reply;
                synchronized (StandInDevice.class) {
                    reply = reachable(host) ? answerPut(uri, query, representation) : null;
                }
                if (reply == null)
                    listener.onPutFailed(new OcException("device " + host + " is not reachable"));
                else
                    listener.onPutCompleted(new ArrayList<OcHeaderOption>(), reply);
            }
        });
    }

    private static void link(final String linkAddress, final boolean up) {
        linked = up;
        later(new Runnable() {
            @Override
            public void run() {
                CaInterface.notifyConnectionState(linkAddress, up);
            }
        });
    }

    private static boolean reachable(String host) {
        return address != null && address.equalsIgnoreCase(host);
    }

    private static String deviceId() {
        JsonElement devices = cloud != null ? cloud.get(DEVICES) : null;
        for (int i = 0; devices != null && i < devices.getAsJsonArray().size(); i++) {
            JsonObject d = devices.getAsJsonArray().get(i).getAsJsonObject();
            JsonObject status = d.getAsJsonObject("status");
            if (status != null && status.has("bleAddress") && status.get("bleAddress").getAsString().equalsIgnoreCase(address))
                return d.get("deviceUuid").getAsString();
        }
        return null;
    }

    /** Once bonded with a phone and authenticated to by the app, the device is WORKING. */
    private static void reportWorking() {
        String id = bonded && values.containsKey(AUTH + "?device_uuid") ? deviceId() : null;
        if (id != null)
            cloud.put(DEVICES + "/" + id + "/deviceState", "\"WORKING\"");
    }

    private static OcRepresentation result(int code) {
        return new OcRepresentation().set("result", code);
    }

    private static OcRepresentation answerGet(String uri, Map<String, String> query) {
        OcRepresentation reply = result(SUCCESS);
        if (CELLULAR.equals(uri) && query.containsKey("profiles")) {
            List<OcRepresentation> list = new ArrayList<OcRepresentation>();
            for (Map<String, String> profile : profiles.values())
                list.add(new OcRepresentation().set("profile_id", profile.get("profile_id"))
                        .set("profile_name", profile.get("profile_name")).set("apn", profile.get("apn"))
                        .set("editable", profile.get("editable")));
            return reply.set("profiles", list.toArray(new OcRepresentation[list.size()]));
        } else if (CELLULAR.equals(uri) && query.containsKey("profile")) {
            Map<String, String> profile = profiles.get(query.get("profile_id"));
            if (profile == null)
                return result(BAD_REQUEST);
            OcRepresentation rep = new OcRepresentation();
            for (Map.Entry<String, String> entry : profile.entrySet())
                rep.set(entry.getKey(), entry.getValue());
            return reply.set("profile", rep);
        } else if (CELLULAR.equals(uri) && query.containsKey("default_profile")) {
            return reply.set("profile_id", values.get(DEFAULT_PROFILE));
        } else if (HOTSPOT.equals(uri) && query.containsKey("client_info")) {
            // No phone joins the stand-in's hotspot.
            return reply.set("client_info", new OcRepresentation[0]);
        } else if (DATA_USAGE.equals(uri)) {
            return answerUsage(query);
        }
        for (String name : query.keySet()) {
            String value = values.get(uri + "?" + name);
            if (value == null)
                return result(BAD_REQUEST);
            reply.set(CELLULAR_PRIVATE.equals(uri) ? "status" : name, value);
        }
        return query.isEmpty() ? result(BAD_REQUEST) : reply;
    }

    private static OcRepresentation answerUsage(Map<String, String> query) {
        long from, to, interval;
        try {
            from = Long.parseLong(query.get("from"));
            to = Long.parseLong(query.get("to"));
            interval = Long.parseLong(query.get("interval"));
        } catch (NumberFormatException e) {
            return result(BAD_REQUEST);
        }
        long step = interval > 0 ? interval : Math.max(1, to - from);
        if ((to - from) / step > MAX_USAGE_INTERVALS)
            return result(BAD_REQUEST);
        // No data goes through the stand-in, so every interval counts 0 bytes.
        List<OcRepresentation> list = new ArrayList<OcRepresentation>();
        for (long start = from; start < to; start += step)
            list.add(new OcRepresentation().set("from", start).set("to", Math.min(start + step, to))
                    .set("incoming", 0L).set("outgoing", 0L));
        return result(SUCCESS).set("usage", list.toArray(new OcRepresentation[list.size()]));
    }

    private static OcRepresentation answerPut(String uri, Map<String, String> query, OcRepresentation rep) {
        if (CELLULAR.equals(uri))
            return result(putProfile(query.get("profile"), rep));
        if (CELLULAR_PRIVATE.equals(uri))
            return unlock(query, rep);
        if (AUTH.equals(uri)) {
            String uuid = text(rep, "device_uuid");
            if (uuid == null || uuid.isEmpty())
                return result(ACCESS_DENIED);
            values.put(AUTH + "?device_uuid", uuid);
            reportWorking();
            return result(SUCCESS);
        }
        for (Map.Entry<String, String> entry : query.entrySet()) {
            String name = entry.getKey(), value = entry.getValue();
            boolean valid = value != null && ("status".equals(name) ? value.matches("enable|disable")
                    : "security_type".equals(name) ? value.matches("none|wpa2_psk") : !value.isEmpty());
            if (!values.containsKey(uri + "?" + name) || !valid)
                return result(BAD_REQUEST);
        }
        for (Map.Entry<String, String> entry : query.entrySet())
            values.put(uri + "?" + entry.getKey(), entry.getValue());
        return result(query.isEmpty() ? BAD_REQUEST : SUCCESS);
    }

    private static OcRepresentation unlock(Map<String, String> query, OcRepresentation rep) {
        String state = values.get(LOCK);
        if (!"unlock".equals(query.get("network_lock")))
            return result(BAD_REQUEST);
        if ("blocked".equals(state))
            return result(NOT_ALLOWED);
        if (!"locked".equals(state))
            return result(SUCCESS);
        if (unlockCode.equals(text(rep, "NCK"))) {
            values.put(LOCK, "unlocked");
            return result(SUCCESS);
        }
        if (--remainAttempts <= 0)
            values.put(LOCK, "blocked");
        return result(WRONG_CODE).set("remain_attempt", remainAttempts);
    }

    private static int putProfile(String operation, OcRepresentation rep) {
        String id = text(rep, "profile_id");
        Map<String, String> profile = id != null ? profiles.get(id) : null;
        if ("reset".equals(operation)) {
            resetProfiles();
            return SUCCESS;
        } else if ("new".equals(operation)) {
            profile = new HashMap<String, String>();
            id = String.valueOf(nextProfileId++);
            profile.put("profile_id", id);
            profile.put("editable", "true");
            profiles.put(id, profile);
        } else if (profile == null) {
            return BAD_REQUEST;
        } else if ("set_default".equals(operation)) {
            values.put(DEFAULT_PROFILE, id);
            return SUCCESS;
        } else if (!"true".equals(profile.get("editable"))) {
            return NOT_ALLOWED;
        } else if ("remove".equals(operation)) {
            profiles.remove(id);
            if (id.equals(values.get(DEFAULT_PROFILE)))
                values.put(DEFAULT_PROFILE, profiles.keySet().iterator().next());
            return SUCCESS;
        } else if (!"update".equals(operation)) {
            return BAD_REQUEST;
        }
        for (String key : PROFILE_KEYS) {
            String value = text(rep, key);
            if (value != null || !profile.containsKey(key))
                profile.put(key, value != null ? value : "");
        }
        return SUCCESS;
    }

    private static void resetProfiles() {
        profiles.clear();
        Map<String, String> carrier = new HashMap<String, String>();
        String[] factory = {"profile_id", "1", "profile_name", "Carrier internet", "apn", "internet",
                "proxy_address", "", "username", "", "password", "", "home_url", "", "auth_type", "none",
                "ip_type", "ipv4v6", "status", "enable", "editable", "false"};
        for (int i = 0; i < factory.length; i += 2)
            carrier.put(factory[i], factory[i + 1]);
        profiles.put("1", carrier);
        values.put(DEFAULT_PROFILE, "1");
        nextProfileId = 2;
    }

    private static String text(OcRepresentation rep, String name) {
        try {
            Object value = rep.getValue(name);
            return value != null ? value.toString() : null;
        } catch (OcException e) {
            return null;
        }
    }
}
