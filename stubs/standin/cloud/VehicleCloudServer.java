/*
 * Stand-in for the vehicle cloud REST server that the bundled SDK talks to (the server that
 * commands the dongles; it is not part of this project). A plain HTTP server on the loopback
 * address that answers the paths the SDK's services call, from an in-memory JSON store, and sends
 * its pushes to the phones through the GCM stand-in.
 */
package standin.cloud;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps one JSON tree keyed by path. A path is read from its own key if it has one, otherwise from
 * its parent: an object's field of that name, or the element of a list whose id field ("id",
 * "connectionId", "deviceUuid", "manufacturerId", ...) equals the last segment. A list is a JSON
 * array or a wrapper object holding one array plus "totalCount" (FollowList, GeofenceList,
 * NotificationList, Log, DataPoints).
 * <ul>
 * <li>GET answers the node. On a list, a query parameter that names a field of the elements
 * (type, status, role, userKey, deviceId; a plural such as deviceIds=a,b names the singular)
 * keeps the matching ones, startTime/endTime keep those whose time (startDateAndTimeUtc,
 * dateTimeUtc, dateAndTimeUtc, timestamp or score.startDateUtc) lies between, and
 * pageNum/pageSize (from 0) cut one page. A path {@code <series>/<start>[/<end>]} whose series
 * ends in a period key ({@code .../scores/0/<start>/<end>}, {@code .../fuel/summary/0/<s>/<e>})
 * reads the series stored at {@code <series>} in that window; without an end it answers the
 * first element. A usage series ({@code .../data/datapoints}) asked with count answers count points
 * spread evenly from startTime to endTime, each the latest stored reading (cumulative bytes) in
 * the window up to its time, else 0.</li>
 * <li>PUT stores the body at the path (as an object's field, or replacing the list element of
 * that id, creating missing parent objects inside stored ones); an object body is merged into
 * the stored object, its nested objects likewise. A PUT without a body marks the item read (the
 * path may end in /read).</li>
 * <li>POST adds the body to the list at the path (a new list if none; under /dmsm/v1-1 a wrapper)
 * with a new id unless it has one, and answers it.</li>
 * <li>DELETE removes the node, or with xxxIds=a,b the list elements of those ids.</li>
 * </ul>
 * Server-side rules beyond the store: sign-in ({@code v1-1/signin}) names the user by the account
 * token header X-SCAP-ACCESS-TOKEN, which must equal a user's emailAddress, phoneNumber or
 * accountToken in the "/users" list, and answers a new scapToken with the user; no such user is a
 * 404 with code 4040002 (USER_NOT_FOUND). Later calls name the user by X-SCAP-TOKEN (or, on the
 * sign-in connection, by the account token); a call that needs a user without one is a 401 with
 * code 4030000. /car/v1/user is that user; /car/v1/devices/{d} is the device {d} in
 * /dmsm/v1/dms-mngt/devices. POST /car/v1/devices {serial} registers the serial for the user
 * (a new user of that account when the account token names none; a new device when no device
 * has the serial) and answers {emailAddress, state, deviceUuid}; a serial whose device has
 * another owner is 4000302, here and at checkserial and checkimei; POST
 * /car/v1/vehicle/register adds the vehicle (with its device's serial, and the names of the
 * catalog's make and model ids it gives) to the user's vehicles.
 * Deleting a device also drops the users' vehicles on it. devices/checkserial and checkimei look
 * the device up by serial: a device with "temporarySerial" answers checkserial with 4000305 (its
 * IMEI is to be checked), and checkimei with another IMEI is 4000301. users/userkey finds a user
 * by emailAddress or phoneNumber.
 * Posted and put geofences and connections get the fields the server sets (see stamp); posting a
 * connection while one of the same follower and owner is PENDING or ACCEPTED is a 400 (code 400).
 * A device's passkey report ({@link #reportPassKey}) is pushed to the phones whose GCM tokens its
 * owners registered (POST .../pushnotification/token {token, userKey}).
 * Errors carry {code, message, data} as ErrorResponse reads them.
 * <p>
 * Seed folder: every *.json file in it (in name order) is one object mapping paths to bodies,
 * e.g. {"/users": [User...], "/dmsm/v1/dms-mngt/devices": [Device...],
 * "/car/v1/devices/dev-1/trips": [Trip...]}. Dates are epoch milliseconds. See seed-example/.
 */
public class VehicleCloudServer {

    private static final String USERS = "/users";
    private static final String DEVICES = "/dmsm/v1/dms-mngt/devices";
    private static final String PUSH_TOKENS = "/dmsm/v1/dms-mngt/pushnotification/token";
    private static final String[] ID_FIELDS = {"id", "connectionId", "deviceUuid", "manufacturerId",
            "modelId", "yearId", "engineId", "messageId"};
    private static final String[] TIME_FIELDS = {"startDateAndTimeUtc", "dateTimeUtc", "dateAndTimeUtc",
            "timestamp", "score.startDateUtc"};
    private static final Pattern CAR_DEVICE = Pattern.compile("/car/v1/devices/([^/]+)");
    private static final Pattern SERIES = Pattern.compile("(.*?/\\d+)/(\\d+)(?:/(\\d+))?");

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private JsonObject user;
    private long nextId = 1000000;

    public VehicleCloudServer(File seedDir) throws IOException {
        load(seedDir);
    }

    /** Forgets all data and sessions, then loads the seed folder (null: an empty cloud). */
    public synchronized void load(File seedDir) throws IOException {
        data.clear();
        sessions.clear();
        user = null;
        File[] files = seedDir == null ? null : seedDir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) continue;
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Starts on a free loopback port and returns the base URL (ending in "/"). */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        InetAddress a = http.getAddress().getAddress();
        String host = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** A copy of the node at a path (read as a GET would, without a query), or null. */
    public synchronized JsonElement get(String path) {
        JsonElement n = node(path);
        return n == null ? null : n.deepCopy();
    }

    /** Stores a JSON body at a path, as a PUT would. */
    public synchronized void put(String path, String json) {
        put(path, new JsonParser().parse(json));
    }

    /**
     * A device's report of a new BLE pairing passkey: kept as the device's passKey, and pushed
     * (EPM_PASSKEY_CODE, the passkey as message) through GCM to the phones its owners registered.
     */
    public synchronized void reportPassKey(String deviceId, String passKey) {
        JsonObject key = new JsonObject();
        key.addProperty("passKey", passKey);
        key.addProperty("passKeyUpdateDatetime", System.currentTimeMillis());
        put(DEVICES + "/" + deviceId + "/passKey", key);
        Map<String, String> push = new HashMap<>();
        push.put("code", "EPM_PASSKEY_CODE");
        push.put("deviceUuid", deviceId);
        push.put("message", passKey);
        Set<String> tokens = new HashSet<>();
        JsonArray owners = items(node(DEVICES + "/" + deviceId + "/owners"));
        JsonArray registered = items(node(PUSH_TOKENS));
        for (int i = 0; owners != null && i < owners.size(); i++) {
            JsonObject owner = account(string(owners.get(i), "emailAddress"));
            for (int k = 0; owner != null && registered != null && k < registered.size(); k++) {
                if (idOf(owner).equals(string(registered.get(k), "userKey"))) tokens.add(string(registered.get(k), "token"));
            }
        }
        for (String token : tokens) GcmListenerService.send(token, push);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            Headers h = ex.getRequestHeaders();
            String token = h.getFirst("X-SCAP-TOKEN");
            user = token != null && sessions.containsKey(token)
                    ? (JsonObject) node(USERS + "/" + sessions.get(token)) : account(h.getFirst("X-SCAP-ACCESS-TOKEN"));
            String body = read(ex.getRequestBody());
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                    body.trim().isEmpty() ? null : new JsonParser().parse(body), h);
        } catch (Fail f) {
            status = f.status;
            JsonObject e = new JsonObject();
            e.addProperty("code", f.code);
            e.addProperty("message", f.getMessage());
            e.addProperty("data", f.data);
            reply = e;
        } catch (RuntimeException e) {
            status = 500;
            reply = error(5000000, String.valueOf(e));
        }
        byte[] out = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonElement route(String method, String path, Map<String, List<String>> q, JsonElement in, Headers h) throws Fail {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        if (p.equals("/v1-1/signin")) {
            JsonObject u = account(h.getFirst("X-SCAP-ACCESS-TOKEN"));
            if (u == null) throw new Fail(404, 4040002, "user not found", null);
            String scap = UUID.randomUUID().toString();
            sessions.put(scap, idOf(u));
            JsonObject r = new JsonObject();
            r.addProperty("scapToken", scap);
            r.add("userInfo", u);
            return r;
        }
        if (p.equals("/car/v1/devices") && method.equals("POST")) return signUp(in, h.getFirst("X-SCAP-ACCESS-TOKEN"));
        if (p.equals("/car/v1/vehicle/register")) return registerVehicle(in);
        if (p.equals("/dmsm/v1/dms-mngt/users/userkey")) {
            JsonArray found = items(view(node(USERS), q));
            if (found == null || found.size() == 0 || q.isEmpty()) throw new Fail(404, 4040002, "user not found", null);
            JsonObject r = new JsonObject();
            r.addProperty("userKey", idOf(found.get(0)));
            return r;
        }
        if (p.equals(DEVICES + "/checkserial") || p.equals(DEVICES + "/checkimei")) {
            Map<String, List<String>> serial = new HashMap<>();
            if (q.containsKey("serial")) serial.put("serial", q.get("serial"));
            JsonArray found = items(view(node(DEVICES), serial));
            if (found == null || found.size() == 0) throw new Fail(404, 4040003, "device not found", null);
            JsonElement d = found.get(0);
            if (ownedByAnother(d, h.getFirst("X-SCAP-ACCESS-TOKEN")))
                throw new Fail(400, 4000302, "device registered to another user", null);
            if (p.endsWith("imei") && (!q.containsKey("imei") || !q.get("imei").contains(string(d, "imei"))))
                throw new Fail(400, 4000301, "serial and IMEI do not match", null);
            if (p.endsWith("serial") && d.getAsJsonObject().has("temporarySerial"))
                throw new Fail(400, 4000305, "temporary serial: check the IMEI", null);
            return null;
        }
        if (p.endsWith("/alerts/delete")) {
            removeIds(node(p.substring(0, p.length() - 7)), ids(in.getAsJsonObject().get("alertIds")));
            return null;
        }
        if (p.endsWith("/usage/limitandwarning")) {
            String base = p.substring(0, p.lastIndexOf('/'));
            put(base + "/limit/maxDataInKB", in.getAsJsonObject().get("limitMaxDataInKB"));
            put(base + "/warning/maxDataInKB", in.getAsJsonObject().get("warningMaxDataInKB"));
            return node(base);
        }
        Matcher log = Pattern.compile("(/dspm/v1/tenant/devices)/([^/]+)/log").matcher(p);
        if (log.matches() && method.equals("POST")) {
            JsonObject dump = new JsonObject();
            dump.addProperty("deviceId", log.group(2));
            dump.addProperty("commandUuid", UUID.randomUUID().toString());
            dump.addProperty("type", "DUMP");
            dump.addProperty("state", "REQUESTED");
            dump.addProperty("createDatetime", System.currentTimeMillis());
            if (in != null) dump.add("deviceLogPath", in.getAsJsonObject().get("deviceLogPath"));
            if (node(log.group(1) + "/log") == null) put(log.group(1) + "/log", wrapper("deviceLogDump"));
            return post(log.group(1) + "/log", dump);
        }
        Matcher notifications = Pattern.compile(DEVICES + "/([^/]+)/notifications").matcher(p);
        if (notifications.matches()) {
            q.put("deviceId", new ArrayList<>(Arrays.asList(notifications.group(1))));
            p = "/dmsm/v1/dms-mngt/notifications";
        }
        p = canonical(p);
        if (p.equals("/car/v1/user")) throw new Fail(401, 4030000, "not signed in", null);
        if (in != null && method.equals("PUT")) in = merge(node(p), in);
        if (in != null && in.isJsonObject()) in = stamp(method, p, in.getAsJsonObject());

        if (method.equals("GET") && p.endsWith("/data/datapoints") && q.containsKey("count")) return sample(node(p), q);
        if (method.equals("GET")) {
            JsonElement n = node(p);
            if (n != null) return view(n, q);
            Matcher m = SERIES.matcher(p);
            if (m.matches() && (n = node(m.group(1))) != null) {
                q.put("startTime", Arrays.asList(m.group(2)));
                q.put("endTime", Arrays.asList(m.group(3) != null ? m.group(3) : String.valueOf(Long.MAX_VALUE)));
                JsonElement window = view(n, q);
                JsonArray list = items(window);
                if (m.group(3) != null || list == null) return window;
                if (list.size() > 0) return list.get(0);
            }
            throw notFound(p);
        } else if (method.equals("PUT")) {
            if (in != null) return put(p, in);
            JsonElement n = node(p.endsWith("/read") ? p.substring(0, p.length() - 5) : p);
            if (n == null || !n.isJsonObject()) throw notFound(p);
            n.getAsJsonObject().addProperty("read", true);
            return n;
        } else if (method.equals("POST")) {
            if (p.equals("/dmsm/v1-1/dms-mngt/connections") && followsOrAsked(node(p), in))
                throw new Fail(400, 400, "already following or asked to follow", null);
            return post(p, in);
        } else if (method.equals("DELETE")) {
            JsonElement n = node(p);
            if (n == null) throw notFound(p);
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : q.entrySet()) {
                if (e.getKey().endsWith("Ids")) ids.addAll(split(e.getValue()));
            }
            if (!ids.isEmpty() && items(n) != null) {
                removeIds(n, ids);
                return null;
            }
            if (p.startsWith(USERS + "/")) sessions.values().removeAll(Arrays.asList(idOf(n)));
            if (p.startsWith(DEVICES + "/") && p.lastIndexOf('/') == DEVICES.length()) {
                JsonArray users = items(node(USERS));
                for (int i = 0; users != null && i < users.size(); i++) {
                    JsonElement vehicles = users.get(i).getAsJsonObject().get("vehicles");
                    if (vehicles != null && vehicles.isJsonArray()) {
                        for (Iterator<JsonElement> it = vehicles.getAsJsonArray().iterator(); it.hasNext(); ) {
                            if (p.endsWith("/" + string(it.next(), "deviceId"))) it.remove();
                        }
                    }
                }
            }
            if (data.remove(p) == null) remove(node(parent(p)), last(p));
            return null;
        }
        throw new Fail(405, 4050000, "method not supported", null);
    }

    /** POST /car/v1/devices {serial}: registers the serial for the signed-in user. */
    private JsonElement signUp(JsonElement in, String accountToken) throws Fail {
        String serial = string(in, "serial");
        Map<String, List<String>> q = new HashMap<>();
        q.put("serial", Arrays.asList(String.valueOf(serial)));
        JsonArray found = items(view(node(DEVICES), q));
        if (found != null && found.size() > 0 && ownedByAnother(found.get(0), accountToken))
            throw new Fail(400, 4000302, "device registered to another user", null);
        if (user == null && accountToken != null) {
            user = new JsonObject();
            user.addProperty("emailAddress", accountToken);
            user.addProperty("firstName", "");
            user.addProperty("lastName", "");
            user.add("vehicles", new JsonArray());
            post(USERS, user);
        }
        JsonObject u = signedIn();
        JsonObject device;
        if (found != null && found.size() > 0) {
            device = found.get(0).getAsJsonObject();
        } else {
            device = new JsonObject();
            device.addProperty("deviceUuid", UUID.randomUUID().toString());
            device.addProperty("serial", serial);
            post(DEVICES, device);
        }
        if (!device.has("deviceState")) device.addProperty("deviceState", "REGISTERED");
        JsonObject owner = new JsonObject();
        owner.add("emailAddress", u.get("emailAddress"));
        owner.addProperty("name", (string(u, "firstName") + " " + string(u, "lastName")).trim());
        JsonArray owners = new JsonArray();
        owners.add(owner);
        device.add("owners", owners);
        JsonObject r = new JsonObject();
        r.add("emailAddress", u.get("emailAddress"));
        r.add("state", device.get("deviceState"));
        r.add("deviceUuid", device.get("deviceUuid"));
        return r;
    }

    /** Whether the device has an owner other than the caller (the signed-in user, else the account token). */
    private boolean ownedByAnother(JsonElement device, String accountToken) {
        String caller = user != null ? string(user, "emailAddress") : accountToken;
        JsonArray owners = items(device.getAsJsonObject().get("owners"));
        for (int i = 0; owners != null && i < owners.size(); i++) {
            if (!String.valueOf(string(owners.get(i), "emailAddress")).equals(caller)) return true;
        }
        return false;
    }

    /** Whether the connections hold a PENDING or ACCEPTED one of the same follower and owner. */
    private static boolean followsOrAsked(JsonElement connections, JsonElement in) {
        JsonArray list = items(connections);
        for (int i = 0; list != null && i < list.size(); i++) {
            JsonElement c = list.get(i);
            if (String.valueOf(string(c, "followerUserKey")).equals(string(in, "followerUserKey"))
                    && String.valueOf(string(c, "ownerUserKey")).equals(string(in, "ownerUserKey"))
                    && Arrays.asList("PENDING", "ACCEPTED").contains(string(c, "status"))) return true;
        }
        return false;
    }

    /** POST /car/v1/vehicle/register: adds the vehicle to the signed-in user's vehicles. */
    private JsonElement registerVehicle(JsonElement in) throws Fail {
        JsonObject u = signedIn();
        String deviceId = string(in, "deviceId");
        if (deviceId == null) throw new Fail(400, 4000000, "deviceId missing", null);
        JsonElement device = node(DEVICES + "/" + deviceId);
        if (device == null) throw new Fail(404, 4040003, "device not found", null);
        JsonObject vehicle = in.getAsJsonObject();
        vehicle.add("serial", device.getAsJsonObject().get("serial"));
        String make = "/car/v1/vehicles/us/manufacturers/" + string(vehicle, "make");
        JsonElement model = node(make + "/models/" + string(vehicle, "model"));
        if (model != null) {
            vehicle.add("make", node(make).getAsJsonObject().get("name"));
            vehicle.add("model", model.getAsJsonObject().get("name"));
        }
        JsonArray vehicles = u.has("vehicles") ? u.getAsJsonArray("vehicles") : new JsonArray();
        for (Iterator<JsonElement> it = vehicles.iterator(); it.hasNext(); ) {
            if (deviceId.equals(string(it.next(), "deviceId"))) it.remove();
        }
        vehicles.add(vehicle);
        u.add("vehicles", vehicles);
        return vehicle;
    }

    /**
     * Fields the server sets itself: a posted or put geofence gets its create and update times, a
     * posted one its own new id; a posted connection is PENDING, and posted and put ones get the
     * follower's and owner's names and the owner's vehicles named by deviceIds.
     */
    private JsonObject stamp(String method, String p, JsonObject o) {
        Matcher m = Pattern.compile("/dmsm/v1-1/dms-mngt/(geofences|connections)(/[^/]+)?").matcher(p);
        if (!m.matches() || method.equals("POST") == (m.group(2) != null)) return o;
        JsonElement old = m.group(2) == null ? null : node(p);
        if (m.group(1).equals("geofences")) {
            long now = System.currentTimeMillis();
            JsonElement created = old != null && old.isJsonObject() ? old.getAsJsonObject().get("createDatetime") : null;
            o.addProperty("createDatetime", created != null ? created.getAsLong() : now);
            o.addProperty("updateDatetime", now);
            if (method.equals("POST")) o.remove("id");
            return o;
        }
        if (method.equals("POST")) o.addProperty("status", "PENDING");
        JsonElement follower = node(USERS + "/" + string(o, "followerUserKey"));
        JsonElement owner = node(USERS + "/" + string(o, "ownerUserKey"));
        if (follower != null) o.addProperty("followerName", (string(follower, "firstName") + " " + string(follower, "lastName")).trim());
        if (owner != null) o.addProperty("ownerName", (string(owner, "firstName") + " " + string(owner, "lastName")).trim());
        JsonArray vehicles = new JsonArray();
        JsonArray own = items(owner == null ? null : owner.getAsJsonObject().get("vehicles"));
        JsonArray shown = items(o.get("deviceIds"));
        for (int i = 0; own != null && shown != null && i < own.size(); i++) {
            if (!shown.contains(own.get(i).getAsJsonObject().get("deviceId"))) continue;
            JsonObject v = new JsonObject();
            for (String f : new String[] {"deviceId", "make", "model"}) v.add(f, own.get(i).getAsJsonObject().get(f));
            vehicles.add(v);
        }
        o.add("vehicles", vehicles);
        return o;
    }

    private JsonObject signedIn() throws Fail {
        if (user == null) throw new Fail(401, 4030000, "not signed in", null);
        return user;
    }

    private JsonObject account(String token) {
        JsonArray users = items(node(USERS));
        for (int i = 0; token != null && users != null && i < users.size(); i++) {
            JsonElement u = users.get(i);
            if (token.equals(string(u, "emailAddress")) || token.equals(string(u, "phoneNumber"))
                    || token.equals(string(u, "accountToken"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private String canonical(String p) {
        if (p.equals("/car/v1/user") && user != null) return USERS + "/" + idOf(user);
        Matcher m = CAR_DEVICE.matcher(p);
        if (m.matches()) return DEVICES + "/" + m.group(1);
        if (p.startsWith("/car/v1/alerts/")) return "/car/v1/user" + p.substring(7);
        return p;
    }

    private JsonElement node(String path) {
        String p = canonical(path);
        if (!p.equals(path)) return node(p);
        if (data.containsKey(p)) return data.get(p);
        if (p.lastIndexOf('/') <= 0) return null;
        JsonElement parent = node(parent(p));
        String seg = last(p);
        if (parent != null && parent.isJsonObject() && parent.getAsJsonObject().has(seg)) {
            return parent.getAsJsonObject().get(seg);
        }
        JsonArray list = items(parent);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (seg.equals(idOf(list.get(i)))) return list.get(i);
        }
        return null;
    }

    /** The node at a path, creating empty objects for missing ones below a stored object. */
    private JsonElement make(String p) {
        JsonElement n = node(p);
        if (n != null || p.lastIndexOf('/') <= 0) return n;
        JsonElement parent = make(parent(p));
        if (parent == null || !parent.isJsonObject() || items(parent) != null) return null;
        n = new JsonObject();
        parent.getAsJsonObject().add(last(p), n);
        return n;
    }

    private JsonElement put(String path, JsonElement body) {
        String p = canonical(path);
        JsonElement parent = data.containsKey(p) || p.lastIndexOf('/') <= 0 ? null : make(parent(p));
        JsonArray list = items(parent);
        if (list != null) {
            String id = last(p);
            if (body.isJsonObject() && idOf(body) == null) body.getAsJsonObject().addProperty(idField(parent(p)), id);
            remove(parent, id);
            list.add(body);
            count(parent);
        } else if (parent != null && parent.isJsonObject()) {
            parent.getAsJsonObject().add(last(p), body);
        } else {
            data.put(p, body);
        }
        return body;
    }

    /** A PUT of part of an object: its fields go into a copy of the stored object, nested objects likewise. */
    private static JsonElement merge(JsonElement stored, JsonElement in) {
        if (stored == null || !stored.isJsonObject() || !in.isJsonObject()) return in;
        JsonObject merged = stored.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), merge(merged.get(e.getKey()), e.getValue()));
        }
        return merged;
    }

    private JsonElement post(String p, JsonElement in) {
        JsonElement c = node(p);
        if (c == null) c = put(p, p.startsWith("/dmsm/v1-1/") ? wrapper("list") : new JsonArray());
        JsonArray list = items(c);
        if (list == null) return put(p, in != null ? in : new JsonObject());
        JsonObject o = in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        if (idOf(o) == null) o.addProperty(idField(p), nextId++);
        list.add(o);
        count(c);
        return o;
    }

    private void remove(JsonElement parent, String seg) {
        JsonArray list = items(parent);
        if (list != null) {
            removeIds(parent, Arrays.asList(seg));
        } else if (parent != null && parent.isJsonObject()) {
            parent.getAsJsonObject().remove(seg);
        }
    }

    private void removeIds(JsonElement c, List<String> ids) {
        JsonArray list = items(c);
        for (Iterator<JsonElement> it = list == null ? null : list.iterator(); it != null && it.hasNext(); ) {
            if (ids.contains(idOf(it.next()))) it.remove();
        }
        count(c);
    }

    /** count points from startTime to endTime, each the latest stored reading in the window up to it. */
    private static JsonObject sample(JsonElement stored, Map<String, List<String>> q) {
        long start = Long.parseLong(q.get("startTime").get(0)), end = Long.parseLong(q.get("endTime").get(0));
        int count = Math.max(1, Integer.parseInt(q.get("count").get(0)));
        JsonArray readings = items(stored), points = new JsonArray();
        for (int i = 0; i < count; i++) {
            long t = count == 1 ? end : start + (end - start) * i / (count - 1), value = 0, at = Long.MIN_VALUE;
            for (int k = 0; readings != null && k < readings.size(); k++) {
                long ts = readings.get(k).getAsJsonObject().get("timestamp").getAsLong();
                if (ts >= start && ts <= t && ts >= at) {
                    at = ts;
                    value = readings.get(k).getAsJsonObject().get("value").getAsLong();
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("timestamp", t);
            point.addProperty("value", value);
            points.add(point);
        }
        JsonObject r = new JsonObject();
        r.add("dataPoints", points);
        return r;
    }

    /** A list filtered by the query (fields, time window, page); other nodes as they are. */
    private JsonElement view(JsonElement n, Map<String, List<String>> q) {
        JsonArray list = items(n);
        if (list == null) return n;
        JsonArray kept = new JsonArray();
        for (JsonElement e : list) {
            if (matches(e, q)) kept.add(e);
        }
        int total = kept.size();
        if (q.containsKey("pageNum") && q.containsKey("pageSize")) {
            int size = Integer.parseInt(q.get("pageSize").get(0));
            int from = Integer.parseInt(q.get("pageNum").get(0)) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(total, from + size); i++) page.add(kept.get(i));
            kept = page;
        }
        if (n.isJsonArray()) return kept;
        JsonObject w = new JsonObject();
        for (Map.Entry<String, JsonElement> e : n.getAsJsonObject().entrySet()) {
            w.add(e.getKey(), e.getValue().isJsonArray() ? kept : e.getValue());
        }
        if (w.has("totalCount")) w.addProperty("totalCount", total);
        return w;
    }

    private static boolean matches(JsonElement e, Map<String, List<String>> q) {
        if (!e.isJsonObject()) return true;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, List<String>> p : q.entrySet()) {
            String k = p.getKey();
            String f = o.has(k) ? k : k.endsWith("s") && o.has(k.substring(0, k.length() - 1)) ? k.substring(0, k.length() - 1) : null;
            if (f == null || !o.get(f).isJsonPrimitive()) continue;
            List<String> values = split(p.getValue());
            if (!values.contains(o.get(f).getAsString()) && !values.contains("ALL")) return false;
        }
        for (String t : TIME_FIELDS) {
            JsonElement v = o;
            for (String s : t.split("\\.")) v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(s) : null;
            if (v == null || !v.isJsonPrimitive()) continue;
            long time = v.getAsLong();
            return (!q.containsKey("startTime") || time >= Long.parseLong(q.get("startTime").get(0)))
                    && (!q.containsKey("endTime") || time <= Long.parseLong(q.get("endTime").get(0)));
        }
        return true;
    }

    /** The elements of a list node (an array, or a wrapper of one array plus totalCount), or null. */
    private static JsonArray items(JsonElement n) {
        if (n == null) return null;
        if (n.isJsonArray()) return n.getAsJsonArray();
        if (!n.isJsonObject()) return null;
        JsonArray list = null;
        for (Map.Entry<String, JsonElement> e : n.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray() && list == null) list = e.getValue().getAsJsonArray();
            else if (!e.getKey().equals("totalCount")) return null;
        }
        return list;
    }

    private static void count(JsonElement c) {
        if (c != null && c.isJsonObject() && c.getAsJsonObject().has("totalCount")) {
            c.getAsJsonObject().addProperty("totalCount", items(c).size());
        }
    }

    private static JsonObject wrapper(String listField) {
        JsonObject w = new JsonObject();
        w.add(listField, new JsonArray());
        w.addProperty("totalCount", 0);
        return w;
    }

    private static String idOf(JsonElement e) {
        for (String f : ID_FIELDS) {
            String v = string(e, f);
            if (v != null) return v;
        }
        return null;
    }

    private static String idField(String collection) {
        return collection.endsWith("/connections") ? "connectionId" : "id";
    }

    private static String string(JsonElement e, String field) {
        JsonElement v = e != null && e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    private static List<String> ids(JsonElement array) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) ids.add(e.getAsString());
        return ids;
    }

    private static List<String> split(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.addAll(Arrays.asList(v.split(",")));
        return out;
    }

    private static String parent(String p) {
        return p.substring(0, p.lastIndexOf('/'));
    }

    private static String last(String p) {
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private Fail notFound(String p) {
        Matcher m = Pattern.compile(DEVICES + "/([^/]+).*").matcher(p);
        boolean noDevice = m.matches() && node(DEVICES + "/" + m.group(1)) == null;
        return new Fail(404, noDevice ? 4040003 : 4040000, "not found: " + p, null);
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    private static Map<String, List<String>> query(String raw) throws IOException {
        Map<String, List<String>> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            if (!q.containsKey(k)) q.put(k, new ArrayList<String>());
            q.get(k).add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** An error reply: HTTP status and the ErrorResponse code. */
    private static class Fail extends Exception {
        final int status;
        final int code;
        final String data;

        Fail(int status, int code, String message, String data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }
}
