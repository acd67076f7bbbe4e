/*
 * Wraps REST endpoints for driving scores, fuel, trips, vehicle location, shared locations and
 * geofences in asynchronous calls. Each request method passes a Runnable to the inherited
 * enqueRequest. When the Runnable runs, it builds a path with UrlBuilder and calls requestRestAPI.
 * A RestResponseListener then turns the reply into model objects with the shared gson instance and
 * gets an ErrorResponse from convertErrorResponse. Deprecated methods broadcast results to the
 * listeners stored in behavioralServiceListeners, which exists only after onInitialized; the other
 * methods report to the CallResultListener passed with the call and skip it when it is null. On
 * success the body is parsed first and the status mapped second, so a parse error yields an
 * UNKNOWN response instead.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.FollowLocationList;
import com.samsung.android.sdk.connectedcar.services.data.Fuel;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEventList;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceList;
import com.samsung.android.sdk.connectedcar.services.data.Location;
import com.samsung.android.sdk.connectedcar.services.data.Scores;
import com.samsung.android.sdk.connectedcar.services.data.Trip;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.BehaviorServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses enqueRequest, requestRestAPI, gson, UrlBuilder, RestResponseListener and
 * convertErrorResponse, none of which are declared here. Of the three lifecycle hooks overridden
 * below, only onInitialized does any work.
 */
public class BehaviorService extends CarService {

    /**
     * Formatted into RESOURCE_GEOFENCE_BASE_URI, so every geofence and location-sharing path in
     * this class starts from /dmsm/v1-1/dms-mngt instead of the /car/v1 literal used by the score,
     * fuel, trip and device-location calls.
     */
    private static final String API_VERSION_V1_1 = "v1-1"; // API 버전 (경로)
    private static final String RESOURCE_GEOFENCE = "geofences"; // 지오펜스 정보 (경로)
    /**
     * The single %s slot takes the API version. Each caller formats it with API_VERSION_V1_1
     * before handing the result to UrlBuilder as the base.
     */
    private static final String RESOURCE_GEOFENCE_BASE_URI = "/dmsm/%s/dms-mngt"; // 지오펜스 기본 경로
    /**
     * A compile-time constant equal to geofences/%s/histories. The remaining %s is filled with a
     * geofence id, so 42 gives geofences/42/histories. That whole string, slashes included, is
     * passed to addPage as one argument rather than as separate addPath segments.
     */
    private static final String RESOURCE_GEOFENCE_HISTORY = RESOURCE_GEOFENCE + "/%s/histories"; // 지오펜스 이벤트 정보 (경로)

    private static final String RESOURCE_USER = "users"; // 사용자 정보 (경로)
    private static final String RESOURCE_LOCATION = "locations"; // 위치 정보 (경로)

    /**
     * Query name for the role filter. The only value sent under it in this class is
     * GeofenceRole.FOLLOWER, from getFollowingLocationList.
     */
    private static final String PARAM_FOLLOW_ROLE = "role"; // 팔로우 역할 (파라미터)
    /**
     * Query name for the id array sent by deleteGeofenceList. All ids to remove travel under this
     * one name in a single request.
     */
    private static final String PARAM_GEOFENCE_IDS = "geofenceIds"; // 지오펜스 id 리스트 (파라미터)
    /**
     * Query name for the event id array sent by deleteGeofenceEventList. It uses historyIds,
     * matching the histories path segment those events live under.
     */
    private static final String PARAM_GEOFENCE_EVENT_IDS = "historyIds"; // 지오펜스 이벤트 id 리스트 (파라미터)
    /**
     * Paging query names shared by getGeofenceList, getGeofenceEventList and
     * getFollowingLocationList. Note that the page index is sent as pageNum, not under a name
     * containing index.
     */
    private static final String PARAM_PAGE_SIZE = "pageSize"; // 페이지 사이즈 (파라미터)
    private static final String PARAM_PAGE_INDEX = "pageNum"; // 페이지 인덱스 (파라미터)

    /**
     * Stays null until onInitialized runs, which is why register and unregister test for null.
     * Response callbacks never loop over this list directly; they loop over the copy returned by
     * getBehaviorServiceListenerList.
     */
    private ArrayList<BehaviorServiceListener> behavioralServiceListeners = null;

    @Override
    protected void onInitialized() {
        // Assigns a fresh empty list. If initialization runs again, any listeners registered
        // earlier are dropped along with the old list.
        behavioralServiceListeners = new ArrayList<BehaviorServiceListener>();
    }

    /**
     * Starting and stopping need no work of their own in this class. Requests and listeners are
     * unaffected by these hooks here.
     */
    @Override
    protected void onStarted() {
    }

    @Override
    protected void onStopped() {
    }

    /*
     * BehaviorService Listener
     */
    /**
     * @deprecated
     */
    @Deprecated
    public void registerBehaviorListener(BehaviorServiceListener listener) {
        // Before onInitialized the registration is silently ignored rather than throwing.
        // Duplicates are not checked, so a listener registered twice receives each result twice.
        if (behavioralServiceListeners != null) {
            behavioralServiceListeners.add(listener);
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void unregisterBehaviorListener(BehaviorServiceListener listener) {
        if (behavioralServiceListeners != null) {
            // List.remove deletes only the first entry equal to the argument. A listener added
            // twice therefore remains registered once after a single unregister call.
            if (behavioralServiceListeners.contains(listener)) {
                behavioralServiceListeners.remove(listener);
            }
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getScores(final String deviceId, final Scores.Period period, final Long startTime, final Long endTime) {
        // Work is deferred through enqueRequest, so this method returns before any request is
        // made, and the result reaches callers only through registered listeners. period,
        // startTime and endTime must be non-null because the Runnable dereferences them.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // getKey yields an Integer whose toString becomes a path segment, so the server
                // receives the period's numeric key rather than the enum constant's name.
                final Integer key = period.getKey();
                // Segments follow in this order: devices, deviceId, scores, period key, startTime,
                // then endTime added through addPage as the final piece. With deviceId d1, key 2,
                // start 100 and end 200, the segments are devices, d1, scores, 2, 100, 200.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPath(key.toString())
                        .addPath(startTime.toString()).addPage(endTime.toString())
                        .toString();
                // A GET with no body. The anonymous RestResponseListener picks which callback
                // receives the data and in what shape.
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        // Starts as null, so a parse failure still delivers a null list next to
                        // the UNKNOWN error.
                        List<Scores> scores = null;
                        ErrorResponse response = null;
                        try {
                            // The reply is read as a JSON array. A TypeToken carries the generic
                            // List<Scores> type, which a plain class literal cannot express
                            // because of erasure.
                            scores = gson.fromJson(msg, new TypeToken<List<Scores>>() {
                            }.getType());
                            // Reached only after parsing succeeds. If fromJson throws, this line
                            // is skipped and the catch supplies an UNKNOWN response carrying the
                            // exception message.
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            // The exception is logged here because listeners see only the
                            // converted response, not the stack trace.
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        // Iterates a snapshot, so a listener that registers or unregisters from
                        // inside onScoresReceived does not disturb this loop or cause a
                        // ConcurrentModificationException.
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onScoresReceived(response, scores);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // On a failed transaction the data argument is null, and the error is
                            // built from the status code and message given by the transport layer.
                            listener.onScoresReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getScores(final String deviceId, final Scores.Period period, final Long startTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Without an end time, the path stops at the start value added through addPage.
                // The reply is read as a single Scores object rather than an array.
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPath(key.toString())
                        .addPage(startTime.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Scores scores = null;
                        ErrorResponse response = null;
                        try {
                            // Parsed as one object, unlike the four-argument overload, which
                            // expects a JSON array for the same kind of request.
                            scores = gson.fromJson(msg, Scores.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // Arrays.asList wraps the single object so listeners still get a List.
                            // When parsing failed, scores is null and the list holds one null
                            // element rather than being null itself.
                            listener.onScoresReceived(response, Arrays.asList(scores));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onScoresReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getFuelSummary(final String deviceId, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Unlike the period-based calls, the time range goes as startTime and endTime
                // query parameters after the fuel and summary segments. The reply is one Fuel
                // summary.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPage("summary")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel fuel = null;
                        ErrorResponse response = null;
                        try {
                            // fromJson throws on text it cannot read. The catch converts that into
                            // an UNKNOWN response so listeners still get exactly one callback per
                            // listener.
                            fuel = gson.fromJson(msg, Fuel.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // Uses the same one-element wrapping as the single Scores case. A
                            // failed parse produces a list containing one null entry.
                            listener.onFuelsReceived(response, Arrays.asList(fuel));
                        }

                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onFuelsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getFuelUsage(final String deviceId, final Fuel.Period period, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The path holds fuel, usage, the period key, startTime and endTime. The reply is
                // parsed as a list of Fuel entries, one per element of the JSON array.
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPath("usage")
                        .addPath(key.toString())
                        .addPath(startTime.toString()).addPage(endTime.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        List<Fuel> fuels = null;
                        ErrorResponse response = null;
                        try {
                            // A TypeToken is used again because List<Fuel> is generic. Passing
                            // List.class would lose the element type and yield untyped maps.
                            fuels = gson.fromJson(msg, new TypeToken<List<Fuel>>() {
                            }.getType());
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // fuels is passed as is, so listeners must accept a null list after a
                            // parse failure.
                            listener.onFuelsReceived(response, fuels);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onFuelsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getFuelUsage(final String deviceId, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // A time-range variant without a period. The range goes in query parameters after
                // the usage segment, yet the reply is still parsed as a list, unlike the summary
                // call, which expects one object.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPage("usage")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        List<Fuel> fuels = null;
                        ErrorResponse response = null;
                        try {
                            fuels = gson.fromJson(msg, new TypeToken<List<Fuel>>() {
                            }.getType());
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onFuelsReceived(response, fuels);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onFuelsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getLocations(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Needs only the device id. The path is devices, deviceId and the locations
                // resource, with no query parameters.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage(RESOURCE_LOCATION)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Location location = null;
                        ErrorResponse response = null;
                        try {
                            // A single Location object is expected for the device.
                            location = gson.fromJson(msg, Location.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            // Sets the exception text on the UNKNOWN response again after
                            // conversion, so the response passed to the listener carries it as its
                            // message.
                            response.setMessage(e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // location is passed without wrapping, unlike the score, fuel and trip
                            // callbacks. A failed parse therefore hands listeners a plain null.
                            listener.onLocationReceived(response, location);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onLocationReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });

            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getCurrentScores(final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // current is a fixed segment, so no period or time range is sent. The reply is one
                // Scores object, wrapped for onScoresReceived.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPage("current")
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Scores scores = null;
                        ErrorResponse response = null;
                        try {
                            // Parsed as one object. Compare getScores with a range, which expects
                            // an array.
                            scores = gson.fromJson(msg, Scores.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onScoresReceived(response, Arrays.asList(scores));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onScoresReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getTripById(final String deviceId, final Long tripId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The trip id becomes the last path segment after trips. tripId must be non-null
                // because toString is called on it inside the Runnable.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("trips").addPage(tripId.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Trip trip = null;
                        ErrorResponse response = null;
                        try {
                            // One Trip is expected. It is wrapped into a list below because
                            // onTripsReceived takes a List.
                            trip = gson.fromJson(msg, Trip.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onTripsReceived(response, Arrays.asList(trip));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onTripsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });

    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getTripByIdAndEvent(final String deviceId, final Long tripId, final Long startEvent,
                                    final Long endEvent) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Adds the start and end event values as two more segments after the trip id. All
                // three Long arguments must be non-null because toString is called on each.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("trips").addPath(tripId.toString())
                        .addPath(startEvent.toString())
                        .addPage(endEvent.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Trip trip = null;
                        ErrorResponse response = null;
                        try {
                            // The reply is still a single Trip even with the event bounds, and it
                            // is wrapped into a one-element list for the listeners.
                            trip = gson.fromJson(msg, Trip.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onTripsReceived(response, Arrays.asList(trip));
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            listener.onTripsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getTripsByTime(final String deviceId, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Sends the range as query parameters after the trips segment. The reply is a JSON
                // array, read into List<Trip> using the Type built inside the try block.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage("trips")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        List<Trip> trips = null;
                        ErrorResponse response = null;
                        try {
                            Type type = new TypeToken<List<Trip>>() {
                            }.getType();
                            trips = gson.fromJson(msg, type);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // trips is delivered unchanged, so it is null whenever parsing threw.
                            listener.onTripsReceived(response, trips);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        for (BehaviorServiceListener listener : getBehaviorServiceListenerList()) {
                            // Failure reports match the other trip methods: error response first,
                            // null list second.
                            listener.onTripsReceived(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns a copy so callbacks loop over a stable list. It reads behavioralServiceListeners
     * directly, so it expects onInitialized to have created that list first.
     */
    private List<BehaviorServiceListener> getBehaviorServiceListenerList() {
        return new ArrayList<BehaviorServiceListener>(behavioralServiceListeners);
    }

    /**
     * Role values for the location-sharing API. SerializedName makes Gson read and write the same
     * strings that getValue returns, namely OWNER and FOLLOWER.
     */
    public enum GeofenceRole {
        @SerializedName("OWNER")
        OWNER,
        @SerializedName("FOLLOWER")
        FOLLOWER;

        /**
         * Returns the constant name, which is the text sent under the role query parameter.
         */
        public String getValue() {
            return name();
        }
    }

    /**
     * Listener-based counterpart of the ranged getScores, with the same path segments. The array
     * reply goes to this call's listener only, never to the registered broadcast listeners.
     */
    public void getScores(final CallResultListener<Scores[]> listener, final String deviceId, final Scores.Period period, final Long startDate, final Long endDate) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPath(key.toString())
                        .addPath(startDate.toString()).addPage(endDate.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Scores[] scores = null;
                        ErrorResponse response = null;
                        try {
                            // A Scores[] class literal needs no TypeToken, because array types
                            // keep their component type at runtime.
                            scores = gson.fromJson(msg, Scores[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        // The listener is optional. The request has already been sent by this
                        // point, so passing null only discards the outcome.
                        if (listener != null)
                            listener.onResponsed(response, scores);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        // A failed transaction yields a null array along with the error.
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * Single-start variant: the start date is the final segment, and the reply is one Scores
     * object rather than an array.
     */
    public void getScores(final CallResultListener<Scores> listener, final String deviceId, final Scores.Period period, final Long startDate) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPath(key.toString())
                        .addPage(startDate.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Scores scores = null;
                        ErrorResponse response = null;
                        try {
                            // The parsed object is handed to the listener as is, with no list
                            // wrapping, so a parse failure delivers null.
                            scores = gson.fromJson(msg, Scores.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, scores);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * The path holds fuel, summary, the period key, startDate and endDate. This differs from the
     * older summary calls, which send the range as query parameters and read one object; here an
     * array of Fuel is expected.
     */
    public void getFuelSummary(final CallResultListener<Fuel[]> listener, final String deviceId, final Fuel.Period period, final Long startDate, final Long endDate) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPath("summary")
                        .addPath(key.toString()).addPath(startDate.toString())
                        .addPage(endDate.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel[] fuel = null;
                        ErrorResponse response = null;
                        try {
                            // Read straight into Fuel[], one element per entry in the JSON array.
                            fuel = gson.fromJson(msg, Fuel[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, fuel);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * @param period {@link Fuel.Period}
     * @param utcOffset UTC 오프셋 (zoneId 파라미터로 전달)
     */
    public void getFuelSummary(final CallResultListener<Fuel[]> listener, final String deviceId, final Fuel.Period period, final Long startDate, final Long endDate, final int utcOffset) {
        // Uses the same path as the five-argument getFuelSummary, plus a zoneId query parameter
        // derived from utcOffset below. period, startDate and endDate must be non-null.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Integer key = period.getKey();

                // Builds the zone text from the offset. An offset of 0 leaves plain UTC, 9 gives
                // UTC+9, and -5 gives UTC-5, because Integer.toString already supplies the minus
                // sign.
                StringBuilder stringBuilder = new StringBuilder("UTC");
                if (utcOffset != 0) {
                    // Only positive values need an explicit plus sign. Without it, 9 would produce
                    // UTC9.
                    if (utcOffset > 0) {
                        stringBuilder.append("+");
                    }
                    stringBuilder.append(Integer.toString(utcOffset));
                }

                // zoneId is passed as a one-element String array, the same form used for the role
                // parameter in getFollowingLocationList.
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPath("summary")
                        .addPath(key.toString()).addPath(startDate.toString())
                        .addPage(endDate.toString())
                        .addParam("zoneId", new String[]{stringBuilder.toString()})
                        .toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel[] fuel = null;
                        ErrorResponse response = null;
                        try {
                            fuel = gson.fromJson(msg, Fuel[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, fuel);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * Listener-based version of the older query-parameter summary call. start and end go as query
     * parameters, and the reply is a single Fuel delivered without wrapping.
     */
    public void getFuelSummary(final CallResultListener<Fuel> listener, final String deviceId, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPage("summary")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel fuel = null;
                        ErrorResponse response = null;
                        try {
                            // A single object is expected here, unlike the period-based summary
                            // overloads, which read Fuel[].
                            fuel = gson.fromJson(msg, Fuel.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, fuel);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getFuelUsage(final CallResultListener<Fuel[]> listener, final String deviceId, final Fuel.Period period, final Long startDate, final Long endDate) {
        // Deprecated even though it takes a result listener. It builds fuel, usage, period key,
        // startDate and endDate segments and expects an array reply.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final Integer key = period.getKey();
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPath("usage")
                        .addPath(key.toString()).addPath(startDate.toString())
                        .addPage(endDate.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel[] fuel = null;
                        ErrorResponse response = null;
                        try {
                            fuel = gson.fromJson(msg, Fuel[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, fuel);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void getFuelUsage(final CallResultListener<Fuel[]> listener, final String deviceId, final Long startTime, final Long endTime) {
        // Sends the range in query parameters and reads the reply as Fuel[]. The broadcast version
        // of this call reads the same reply into a List instead.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("fuel").addPage("usage")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Fuel[] fuel = null;
                        ErrorResponse response = null;
                        try {
                            fuel = gson.fromJson(msg, Fuel[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, fuel);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * Listener version of getLocations, with the same devices, deviceId and locations segments.
     * The parsed Location is passed without any list wrapping.
     */
    public void getLocations(final CallResultListener<Location> listener, final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage(RESOURCE_LOCATION)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Location location = null;
                        ErrorResponse response = null;
                        try {
                            location = gson.fromJson(msg, Location.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            // As in the broadcast getLocations handler, the exception text is
                            // placed on the UNKNOWN response a second time after conversion.
                            response.setMessage(e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, location);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });

            }
        });
    }

    /**
     * 위치 정보 공유 서비스 API
     */
    public void getFollowingLocationList(final CallResultListener<FollowLocationList> listener, final int pageIndex, final int pageSize) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Starts from the versioned geofence base rather than /car/v1, then adds users and
                // locations. role FOLLOWER and the two paging values follow as query parameters;
                // the page values are sent as given, with no range check here.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1)).addPath(RESOURCE_USER)
                        .addPage(RESOURCE_LOCATION)
                        .addParam(PARAM_FOLLOW_ROLE, new String[]{GeofenceRole.FOLLOWER.getValue()})
                        .addParam(PARAM_PAGE_INDEX, pageIndex)
                        .addParam(PARAM_PAGE_SIZE, pageSize)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        FollowLocationList followLocationList = null;
                        ErrorResponse response = null;
                        try {
                            // The whole page is parsed into one FollowLocationList object. The
                            // listener receives it or null, never a list of separate entries.
                            followLocationList = gson.fromJson(msg, FollowLocationList.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                            response.setMessage(e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, followLocationList);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });

            }
        });
    }

    /**
     * Listener version of the current-score lookup. The result is passed without wrapping, so a
     * failed parse hands the listener a null Scores next to the UNKNOWN response.
     */
    public void getCurrentScores(final CallResultListener<Scores> listener, final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("scores").addPage("current")
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Scores scores = null;
                        ErrorResponse response = null;
                        try {
                            scores = gson.fromJson(msg, Scores.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, scores);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * Uses the same segments as the deprecated getTripById: devices, deviceId, trips, tripId. The
     * single Trip goes straight to the listener.
     */
    public void getTripById(final CallResultListener<Trip> listener, final String deviceId, final Long tripId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("trips").addPage(tripId.toString())
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Trip trip = null;
                        ErrorResponse response = null;
                        try {
                            trip = gson.fromJson(msg, Trip.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, trip);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * Reads the array reply straight into Trip[]. startTime and endTime go as query parameters
     * after the trips segment.
     */
    public void getTripsByTime(final CallResultListener<Trip[]> listener, final String deviceId, final Long startTime, final Long endTime) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPage("trips")
                        .addParam("startTime", startTime)
                        .addParam("endTime", endTime)
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Trip[] trips = null;
                        ErrorResponse response = null;
                        try {
                            trips = gson.fromJson(msg, Trip[].class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, trips);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * recent is a fixed segment after trips, so only the device id is supplied. The reply is
     * parsed as a single Trip.
     */
    public void getRecentTrip(final CallResultListener<Trip> listener, final String deviceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder("/car/v1").addPath("devices").addPath(deviceId)
                        .addPath("trips").addPage("recent")
                        .toString();
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Trip trip = null;
                        ErrorResponse response = null;
                        try {
                            trip = gson.fromJson(msg, Trip.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null)
                            listener.onResponsed(response, trip);
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null)
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                    }
                });
            }
        });
    }

    /**
     * 지오펜스 추가
     */
    public void addGeofence(final CallResultListener<Geofence> listener, final Geofence geofence) {
        // Serializes the geofence with gson and POSTs it to the geofences collection under the
        // versioned base. The body the server returns is parsed into a new Geofence; the argument
        // itself is not changed.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPage(RESOURCE_GEOFENCE).toString();

                // The geofence is serialized when the Runnable runs, not when addGeofence is
                // called, so the caller should not modify it in between.
                String postData = gson.toJson(geofence);
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.POST, postData, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Geofence fetchedGeofence = null;
                        // Declared without an initial value, because both the try path and the
                        // catch path assign it before use.
                        ErrorResponse response;

                        try {
                            fetchedGeofence = gson.fromJson(msg, Geofence.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, fetchedGeofence);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 지오펜스 갱신
     */
    public void updateGeofence(final CallResultListener<Geofence> listener, final Geofence geofence) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The geofence's own getId value becomes the last segment after geofences, so
                // geofence must be non-null. The full object is then sent as the request body.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPath(RESOURCE_GEOFENCE).addPage(String.valueOf(geofence.getId())).toString();

                String postData = gson.toJson(geofence);
                // Uses PUT with the serialized geofence. The reply is parsed into a separate
                // Geofence object that the listener receives.
                requestRestAPI(baseUri, SCarRestTransaction.METHOD.PUT, postData, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Geofence fetchedGeofence = null;
                        ErrorResponse response;

                        try {
                            fetchedGeofence = gson.fromJson(msg, Geofence.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, fetchedGeofence);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 지오펜스 정보 가져오기
     */
    public void getGeofence(final CallResultListener<Geofence> listener, final long geofenceId) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The id is a primitive long, so String.valueOf gives plain digits. For example,
                // 42 becomes the segment 42.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPath(RESOURCE_GEOFENCE).addPage(String.valueOf(geofenceId)).toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        Geofence geofence = null;
                        ErrorResponse response;

                        try {
                            // One Geofence is expected. A parse failure leaves it null and reports
                            // UNKNOWN.
                            geofence = gson.fromJson(msg, Geofence.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, geofence);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 지오펜스 리스트 가져오기
     */
    public void getGeofenceList(final CallResultListener<GeofenceList> listener, final int pageIndex, final int pageSize) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // No role or owner filter is sent. The request carries only pageNum and pageSize
                // after the geofences segment.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPage(RESOURCE_GEOFENCE)
                        .addParam(PARAM_PAGE_INDEX, pageIndex)
                        .addParam(PARAM_PAGE_SIZE, pageSize)
                        .toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        GeofenceList geofenceList = null;
                        ErrorResponse response;

                        try {
                            // The page is parsed into a single GeofenceList object, which is
                            // delivered whole to the listener.
                            geofenceList = gson.fromJson(msg, GeofenceList.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, geofenceList);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 특정 지오펜스 삭제
     */
    public void deleteGeofenceList(final CallResultListener<Void> listener, final long[] geofenceIdList) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // All ids go in one DELETE request under the geofenceIds query parameter. How the
                // long array is rendered is left to UrlBuilder.addParam.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPage(RESOURCE_GEOFENCE)
                        .addParam(PARAM_GEOFENCE_IDS, geofenceIdList)
                        .toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        // No body is parsed on success, so only the status code decides the
                        // response. The listener's Void data argument is null in both outcomes.
                        ErrorResponse response;
                        try {
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 지오펜스 이벤트 정보 가져오기
     */
    public void getGeofenceEventList(final CallResultListener<GeofenceEventList> listener, final long geofenceId, final int pageIndex, final int pageSize) {
        // The history path is formatted with the geofence id, so 7 gives geofences/7/histories. It
        // is then paged with pageNum and pageSize.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPage(String.format(RESOURCE_GEOFENCE_HISTORY, geofenceId))
                        .addParam(PARAM_PAGE_INDEX, pageIndex)
                        .addParam(PARAM_PAGE_SIZE, pageSize)
                        .toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        GeofenceEventList geofenceEventList = null;
                        ErrorResponse response;

                        try {
                            // The whole page of events is parsed into one GeofenceEventList and
                            // handed over without wrapping.
                            geofenceEventList = gson.fromJson(msg, GeofenceEventList.class);
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, geofenceEventList);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 특정 이벤트 정보 삭제하기
     */
    public void deleteGeofenceEventList(final CallResultListener<Void> listener, final long geofenceId, final long[] geofenceEventIdList) {
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // Uses the same history path as getGeofenceEventList, with the event ids in
                // historyIds and DELETE as the method. The geofence id in the path and the event
                // ids in the query travel in one request.
                String baseUri = new UrlBuilder(String.format(RESOURCE_GEOFENCE_BASE_URI, API_VERSION_V1_1))
                        .addPage(String.format(RESOURCE_GEOFENCE_HISTORY, geofenceId))
                        .addParam(PARAM_GEOFENCE_EVENT_IDS, geofenceEventIdList)
                        .toString();

                requestRestAPI(baseUri, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {
                    @Override
                    public void onRestTransactionSucceed(int responseCode, String msg) {
                        ErrorResponse response;
                        try {
                            // Success is judged from the status code alone. Any response body is
                            // ignored and the listener's data argument stays null.
                            response = convertErrorResponse(responseCode);
                        } catch (Exception e) {
                            MLog.e(e.getMessage());
                            response = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage());
                        }

                        if (listener != null) {
                            listener.onResponsed(response, null);
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onResponsed(convertErrorResponse(statusCode, msg), null);
                        }
                    }
                });
            }
        });
    }
}
