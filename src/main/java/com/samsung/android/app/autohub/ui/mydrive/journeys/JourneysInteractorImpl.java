/*
 * Connects the journeys screen to the local journey database and to the connected-car behaviour
 * service for the current vehicle. Trip lists are requested from the service starting at the stop
 * time of the newest stored journey. A background task converts them to Journey rows, with
 * encrypted start and stop points, sorts them and inserts them, and then the registered callback
 * is told. Detail for one selected journey is fetched by id and copied onto that same Journey
 * object through the shared journeyWithEvent and journeyEvent fields. When the route arrives
 * without an encoded location, a second request is made, and its result is also written to the
 * journey event table. The auto-info manager's readiness gates most entry points.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.entity.JourneyEvent;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Position;
import com.samsung.android.sdk.connectedcar.services.data.Trip;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Loads, refreshes and decorates journeys for the current vehicle. Results of asynchronous work
 * reach the UI only as integer codes through the registered callback: 502 after a list update, 503
 * when the trip list request fails, 602 when trip detail is applied, 603 when the detail request
 * fails, 604 when the detail retry fails, and 801 when there is no manager group.
 */
public class JourneysInteractorImpl implements JourneysInteractor {

    /**
     * The constructor reads three managers from this field, so it must be non-null when the
     * constructor runs; isAutoInfoReady still checks it for null.
     */
    protected ManagerGroup managerGroup;
    private BehaviorService behaviorService;
    private ConnectAutoDBManager connectAutoDBManager;
    private CipherManager cipherManager;

    /**
     * Only one listener is held, and registering replaces the previous one. While it is null every
     * result code is dropped, though the background database insert still runs.
     */
    private onReceiveCallback callback;
    /**
     * These two fields hold one journey-detail request at a time. Starting a new request replaces
     * both, so a detail response for an earlier request is discarded when it arrives.
     */
    private Journey journeyWithEvent;
    private JourneyEvent journeyEvent;

    private static final String logTag = JourneysInteractorImpl.class.getSimpleName();

    /**
     * The behaviour service, database manager and cipher manager are looked up once here and
     * reused by every later call, so the manager group must be able to supply them at construction
     * time.
     */
    public JourneysInteractorImpl(ManagerGroup mManagerGroup) {
        managerGroup = mManagerGroup;
        behaviorService =
                managerGroup.getConnectedCarSDKManager().getBehavioralService();
        connectAutoDBManager = managerGroup.getConnectAutoDBManager();
        cipherManager = managerGroup.getCipherManager();
        journeyWithEvent = null;
        journeyEvent = null;
    }

    @Override
    public void onDestroy() {
        unRegisterReceiveCallback();
    }

    @Override
    public ArrayList<Journey> getJourneysFromDB() {

        // Unlike getJourneysByTargetDateFromDB, this returns null rather than an empty list when
        // the auto-info manager is unavailable, so callers must check for null.
        ArrayList<Journey> journeys = null;
        if (isAutoInfoReady()) {
            journeys = connectAutoDBManager.getJourneyDB().queryJourneysFromDB(
                    managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
        }

        return journeys;
    }

    @Override
    public ArrayList<Journey> getJourneysByTargetDateFromDB(Date date) {

        // Starts as an empty list, so a not-ready state gives an empty result rather than null.
        ArrayList<Journey> journeys = new ArrayList<>();
        if (isAutoInfoReady()) {
            journeys = connectAutoDBManager.getJourneyDB().getJourneysByTargetDateFromDB(
                    managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(), date);
        }

        return journeys;
    }

    @Override
    public Journey getLatestJourneyFromDB(String mDeviceId) {
        String deviceid;
        // An explicit device id skips the readiness check entirely. Only a null id falls back to
        // the current vehicle, and then only when auto info is ready.
        if (mDeviceId == null) {
            if (!isAutoInfoReady()) {
                return null;
            }else {
                deviceid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            }
        }else {
            deviceid = mDeviceId;
        }

        return connectAutoDBManager.getJourneyDB().getLatestJourneyFromDB(deviceid);
    }

    @Override
    public Journey.Address getJourneyAddressFromDB(String startPointString, String stopPointString, String locale) {
        // Each point string is decrypted and parsed first. An empty or unparsable one becomes
        // (0.0, 0.0), and the address lookup is still made for those coordinates.
        Journey.Address journeyAddress = new Journey().new Address();

        Journey.Point startPoint = convertJsonObjectToJourneyPoint(startPointString);
        Journey.Point stopPoint = convertJsonObjectToJourneyPoint(stopPointString);

        journeyAddress.setStart(connectAutoDBManager.getGeoLocationDB().getGeoLocationAddress(
                startPoint.getLatitude(), startPoint.getLongitude(), locale));

        journeyAddress.setStop(connectAutoDBManager.getGeoLocationDB().getGeoLocationAddress(
                stopPoint.getLatitude(), stopPoint.getLongitude(), locale));

        journeyAddress.setLocale(locale);

        return journeyAddress;
    }

    /**
     * Returns the same object that was passed to the most recent detail request, filled in place
     * once detail arrives, or null before any request.
     */
    @Override
    public Journey getJourneyWithEvent() {
        return journeyWithEvent;
    }

    /**
     * Copies route points, encoded location and driving events from a detail response into
     * journeyEvent and then onto the selected journey, and reports 602. It runs only from the
     * detail listener, after its staleness check, and writes nothing to the database; only the
     * retry path persists detail.
     */
    private void applyTripToJourney(String deviceId, Trip response) {

        if (deviceId != null && response != null) {

            // Points are copied only when the response has at least one, so an empty or missing
            // list leaves journeyEvent's points unchanged.
            if (response.getPoints() != null && response.getPoints().size() > 0) {
                List<Journey.Point> points = new ArrayList<>();
                if (response.getEncodedLocation() != null) {
                    journeyEvent.setEnCodedLocation(response.getEncodedLocation());
                } else {
                    // Points without an encoded location count as incomplete. The same trip is
                    // requested again, and this method returns without copying anything or
                    // reporting 602, leaving the outcome to the retry listener.
                    Log.d(logTag, "get trip success but encodedLocation is null : retry");
                    retryGetJourneyWithEventFromDB(deviceId, journeyWithEvent.getId());
                    return;
                }
                for (Position position : response.getPoints()) {
                    points.add(new Journey().new Point(position.getLatitude(), position.getLongitude()));
                }
                journeyEvent.setPoints(points);
            }

            // Unlike the list import, detail keeps the time spent speeding and each event
            // position. Each event date is stored as the value its getTime returns.
            if (response.getEvents() != null) {
                Journey.Event event = new Journey().new Event();

                event.setSpeedingCount(response.getEvents().getSpeedingCount());
                event.setTimeSpeeding(response.getEvents().getTimeSpeeding());
                event.setHardAccelerationCount(response.getEvents().getHardAccelerationCount());
                event.setHardBrakingCount(response.getEvents().getHardBrakingCount());
                event.setHardCorneringCount(response.getEvents().getHardCorneringCount());

                if (response.getEvents().getEventPoints() != null && response.getEvents().getEventPoints().size() > 0) {

                    List<Journey.Event.EventPoint> eventPoints = new ArrayList<>();
                    for (Trip.Events.EventPoints pEventPoint: response.getEvents().getEventPoints()) {
                        Journey.Event.EventPoint eventPoint = new Journey().new Event().new EventPoint();
                        eventPoint.setEventDate(pEventPoint.getEventDate().getTime());
                        eventPoint.setEventLatitude(pEventPoint.getEventLatitude());
                        eventPoint.setEventLongitude(pEventPoint.getEventLongitude());
                        eventPoint.setEventReasonCodePhraseCode(pEventPoint.getEventReasonCodePhraseCode());
                        eventPoints.add(eventPoint);
                    }
                    event.setEventPoints(eventPoints);
                }

                journeyEvent.setEvent(event);
            }

            // These copies run even when the response had no points or events, so the journey
            // takes whatever journeyEvent currently holds for those fields.
            journeyWithEvent.setEnCodedLocation(journeyEvent.getEnCodedLocation());
            journeyWithEvent.setPoints(journeyEvent.getPoints());
            journeyWithEvent.setEvent(journeyEvent.getEvent());
        }
        // Also reached when deviceId or response is null, so 602 is reported even though nothing
        // was applied.
        if (callback != null) {
            callback.onReceive(602);
        }
    }

    @Override
    public void registerReceiveCallback(onReceiveCallback listener) {
        callback = listener;
    }

    @Override
    public void unRegisterReceiveCallback() {
        callback = null;
    }

    @Override
    public void updateJourneysToDB() {
        if (isAutoInfoReady()) {
            requestJourneyTrips(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
        }
    }

    /**
     * Requests trips from a start time up to now and hands a successful reply to the background
     * import. The start time is the stop time of the newest stored journey, so only later trips
     * are fetched. For example, if that journey stopped at 1,000,000 ms, the range is 1,000,000 to
     * the current time in milliseconds. With nothing stored, the range starts two years back, at
     * the date DateTimeUtils.getFirstDateOfWeek returns for that point.
     */
    private synchronized void requestJourneyTrips(final String mDeviceId) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar_min = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        long startTime = 0;

        Journey journey = getLatestJourneyFromDB(mDeviceId);
        if (journey != null) {
            calendar_min.setTime(journey.getStopDateAndTimeUtc());
            startTime = calendar_min.getTimeInMillis();
        } else {
            calendar_min.add(Calendar.YEAR, -2);
            Calendar first_calendar = DateTimeUtils.getFirstDateOfWeek(calendar_min);
            startTime = first_calendar.getTimeInMillis();
        }

        Log.d(logTag, "journey request time :" + startTime);

        behaviorService.getTripsByTime(new CallResultListener<Trip[]>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Trip[] response) {

                // A failed call reports 503 and leaves the database untouched. A successful one
                // goes to the background task, which reports 502 when it finishes, even for an
                // empty reply.
                if (errorResponse.isSuccess()) {
                    startJourneyDBUpdate(mDeviceId, response);
                } else {
                    if (callback != null) {
                        callback.onReceive(503);
                    }
                }
            }
        }, mDeviceId, startTime, currentTime);
    }

    @Override
    public void getJourneysWithEvent(Journey selectedJourney) {
        if (isAutoInfoReady()) {
            getJourneyWithEventAndUpdateToDB(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(),
                    selectedJourney);
        }
    }

    /**
     * Starting a request overwrites journeyWithEvent and a fresh journeyEvent, which makes any
     * earlier pending detail request stale.
     */
    public void getJourneyWithEventAndUpdateToDB(String deviceId, Journey selectedJourney) {

        journeyWithEvent = selectedJourney;
        journeyEvent = new JourneyEvent();

        behaviorService.getTripById(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                // The selected journey is compared by reference, so a response is used only while
                // this exact object is still selected and a callback is registered; otherwise it
                // is dropped without any code.
                if (callback != null && journeyWithEvent == selectedJourney) {
                    if (errorResponse.isSuccess()) {
                        applyTripToJourney(deviceId, (Trip) response);
                    } else {
                        callback.onReceive(603);
                    }
                }
            }
        }, deviceId, selectedJourney.getId());
    }

    /**
     * Re-requests the trip for the given journey id without resetting journeyEvent, so anything
     * already copied into it is kept.
     */
    private synchronized void retryGetJourneyWithEventFromDB(final String deviceId, long journeyId) {

        Log.d(logTag, "retryGetJourneyWithEvent DB");
        behaviorService.getTripById(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object o) {
                // This check compares ids rather than references, so a later selection of a
                // different Journey object with the same id still accepts the result. On success
                // the trip is applied and persisted before 602 is sent, so the stored event JSON
                // exists when the screen reacts; a failure sends 604.
                if (callback != null && journeyWithEvent.getId() == journeyId) {
                    if (errorResponse.isSuccess()) {
                        retryUpdateJourneyDB(deviceId, (Trip) o);
                        callback.onReceive(602);
                    } else {
                        callback.onReceive(604);
                    }
                }
            }
        }, deviceId, journeyId);
    }

    /**
     * Uses the same mapping as applyTripToJourney, except that the encoded location is set without
     * a null check, so no further retry follows. The resulting journeyEvent is serialised to JSON
     * and stored against the journey id.
     */
    private void retryUpdateJourneyDB(String deviceId, Trip mJourney) {
        Log.d(logTag, "retry to update DB");
        if (deviceId != null && mJourney != null) {

            journeyEvent.setEnCodedLocation(mJourney.getEncodedLocation());
            if (mJourney.getPoints() != null && mJourney.getPoints().size() > 0) {
                List<Journey.Point> points = new ArrayList<>();
                for (Position position : mJourney.getPoints()) {
                    points.add(new Journey().new Point(position.getLatitude(), position.getLongitude()));
                }
                journeyEvent.setPoints(points);
            }

            if (mJourney.getEvents() != null) {
                Journey.Event event = new Journey().new Event();

                event.setSpeedingCount(mJourney.getEvents().getSpeedingCount());
                event.setTimeSpeeding(mJourney.getEvents().getTimeSpeeding());
                event.setHardAccelerationCount(mJourney.getEvents().getHardAccelerationCount());
                event.setHardBrakingCount(mJourney.getEvents().getHardBrakingCount());
                event.setHardCorneringCount(mJourney.getEvents().getHardCorneringCount());

                if (mJourney.getEvents().getEventPoints() != null && mJourney.getEvents().getEventPoints().size() > 0) {

                    List<Journey.Event.EventPoint> eventPoints = new ArrayList<>();
                    for (Trip.Events.EventPoints pEventPoint: mJourney.getEvents().getEventPoints()) {
                        Journey.Event.EventPoint eventPoint = new Journey().new Event().new EventPoint();
                        eventPoint.setEventDate(pEventPoint.getEventDate().getTime());
                        eventPoint.setEventLatitude(pEventPoint.getEventLatitude());
                        eventPoint.setEventLongitude(pEventPoint.getEventLongitude());
                        eventPoint.setEventReasonCodePhraseCode(pEventPoint.getEventReasonCodePhraseCode());
                        eventPoints.add(eventPoint);
                    }
                    event.setEventPoints(eventPoints);
                }

                journeyEvent.setEvent(event);
            }

            journeyWithEvent.setEnCodedLocation(journeyEvent.getEnCodedLocation());
            journeyWithEvent.setPoints(journeyEvent.getPoints());
            journeyWithEvent.setEvent(journeyEvent.getEvent());

            String eventString = journeyEventToJson(journeyEvent);

            connectAutoDBManager.getJourneyEventDB().updateJourneyEventAndPointsToDB(
                    deviceId, journeyWithEvent.getId(), eventString);
        }
    }

    /**
     * AsyncTask runs the conversion and insert off the main thread and delivers the result code
     * through onPostExecute on the main thread.
     */
    private void startJourneyDBUpdate(String mDeviceId, Trip[] mJourneys) {
        (new JourneyDBUpdateAsyncTask(mDeviceId, mJourneys)).execute();
    }

    /**
     * Gson serialises the fields of JourneyEvent, and this string is what the journey event table
     * stores.
     */
    private String journeyEventToJson(JourneyEvent journeyEvent) {
        Gson gson = new Gson();
        return gson.toJson(journeyEvent);
    }

    private JourneyEvent jsonToJourneyEvent(String journeyEventString) {
        Gson gson = new Gson();
        return gson.fromJson(journeyEventString, JourneyEvent.class);
    }

    /**
     * The import encrypts this JSON before storing it as the start or stop string, and
     * convertJsonObjectToJourneyPoint reverses both steps.
     */
    private String pointToJson(Journey.Point journeyPoint) {
        Gson gson = new Gson();
        return gson.toJson(journeyPoint);
    }

    @Override
    public Journey.Point convertJsonObjectToJourneyPoint(String journeyPointString) {
        // Input is the encrypted string written by the import, so it is decrypted before parsing.
        String wasteString = cipherManager.decryptString(journeyPointString);
        // Kept when Gson throws, so a malformed string yields (0.0, 0.0) after a log line rather
        // than an exception.
        Journey.Point point = new Journey().new Point(0.0, 0.0);
        if (!"".equals(wasteString)) {
            Gson gson = new Gson();
            try {
                point = gson.fromJson(wasteString, Journey.Point.class);
            } catch (IllegalStateException | JsonSyntaxException exception) {
                Log.d(logTag, "convertJsonObjectToJourneyPoint IllegalStateException : " + exception.getMessage());
                exception.getStackTrace();
            }
        } else {
            return new Journey().new Point(0.0, 0.0);
        }
        return point;
    }

    @Override
    public Date getCurrentVehicleRegisterDate() {

        // Null when auto info is not ready. Otherwise the stored registration time is passed to
        // Date as milliseconds.
        Date result = null;
        if (isAutoInfoReady()) {
            result = new Date(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getregisterDateAndTimeUtc());
        }

        return result;
    }

    /**
     * With no manager group, this reports 801 to the callback and returns false. Otherwise it
     * returns the auto-info manager's own availability flag.
     */
    private boolean isAutoInfoReady() {
        boolean isAutoInfoManagerAvailable = false;

        if (managerGroup != null) {
            isAutoInfoManagerAvailable = managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable();
        } else {
            Log.d(logTag, "isAutoInfoManagerAvailable : false");
            if (callback != null) {
                callback.onReceive(801);
            }
        }
        return isAutoInfoManagerAvailable;
    }

    /**
     * Receives only the integer result codes; no data comes with them, so the listener reads
     * results back through the interactor's getters.
     */
    public interface onReceiveCallback {
        void onReceive(int responseValue);
    }

    /**
     * Converts service trips into Journey rows for one device and inserts them in the background.
     * Every path returns 502.
     */
    protected class JourneyDBUpdateAsyncTask extends AsyncTask<Void, Void, Integer> {

        protected Trip[] trips;
        protected String deviceUuid;

        public JourneyDBUpdateAsyncTask(String mDeviceUuid, Trip [] mTrips) {
            trips = mTrips;
            deviceUuid = mDeviceUuid;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            if (deviceUuid != null && trips != null && trips.length > 0) {

                // Only the first trip is checked. If its stop time is null, the whole reply is
                // skipped and nothing is inserted, yet 502 is still reported.
                if (trips[0].getStopDateAndTimeUtc() == null) {
                    return 502;
                }

                Log.d(logTag, "journey response size: " + trips.length);
                ArrayList<Journey> journeys = new ArrayList<>();

                for (Trip pJourney : trips) {
                    Journey journey = new Journey();
                    journey.setId(pJourney.getId());

                    journey.setStartDateAndTimeUtc(pJourney.getStartDateAndTimeUtc());
                    journey.setStopDateAndTimeUtc(pJourney.getStopDateAndTimeUtc());

                    // Fuel, events and start and stop positions are read without null checks, so
                    // every trip must carry these objects.
                    Journey.Fuel fuel = new Journey().new Fuel();
                    fuel.setUsed(pJourney.getFuel().getUsed());
                    fuel.setDistance(pJourney.getFuel().getDistance());
                    fuel.setTime(pJourney.getFuel().getTime());
                    fuel.setEconomy(pJourney.getFuel().getEconomy());
                    journey.setFuel(fuel);

                    journey.setStartEventId(pJourney.getStartEventId());
                    journey.setEndEventId(pJourney.getEndEventId());

                    // The list import keeps only the four counts. Time spent speeding and event
                    // positions come only from the detail request.
                    Journey.Event event = new Journey().new Event();
                    event.setHardAccelerationCount(pJourney.getEvents().getHardAccelerationCount());
                    event.setHardBrakingCount(pJourney.getEvents().getHardBrakingCount());
                    event.setHardCorneringCount(pJourney.getEvents().getHardCorneringCount());
                    event.setSpeedingCount(pJourney.getEvents().getSpeedingCount());
                    journey.setEvent(event);

                    journey.setStartEventId(pJourney.getStartEventId());
                    journey.setEndEventId(pJourney.getEndEventId());

                    // Start and stop coordinates are stored as encrypted JSON, which is why
                    // readers go through convertJsonObjectToJourneyPoint.
                    journey.setStartPointString(cipherManager.encryptString(pointToJson(new Journey().new Point(pJourney.getStartPosition().getLatitude(),
                            pJourney.getStartPosition().getLongitude()))));

                    journey.setStopPointString(cipherManager.encryptString(pointToJson(new Journey().new Point(pJourney.getStopPosition().getLatitude(),
                            pJourney.getStopPosition().getLongitude()))));

                    // Addresses start as empty strings; actual addresses come only from
                    // getJourneyAddressFromDB, using the point strings.
                    journey.setAddress(new Journey().new Address("", "", ""));

                    journeys.add(journey);
                }

                // Sorts ascending by stop time before the insert, so trips with stop times 300 and
                // 100 are inserted as 100 and then 300.
                Collections.sort(journeys, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByStopTime((Journey) o1, (Journey) o2);
                    }

                    public  int compareByStopTime(Journey t1, Journey t2) {
                        return t1.getStopDateAndTimeUtc().compareTo(t2.getStopDateAndTimeUtc());
                    }
                });

                connectAutoDBManager.getJourneyDB().insertJourneysToDB(deviceUuid, journeys);
            }

            return 502;
        }

        /**
         * Runs on the main thread and passes the code on only if a callback is still registered at
         * that moment.
         */
        @Override
        protected void onPostExecute(Integer responseValue) {
            if (callback != null) {
                callback.onReceive(responseValue.intValue());
            }
        }
    }
}
