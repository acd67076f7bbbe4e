/*
 * Shows one recorded trip on a Google map, together with counts of hard acceleration, hard
 * braking, hard cornering and time spent speeding. onCreate reads the Journey from the launching
 * intent, frames its start and stop points on the map and asks the presenter for the journey's
 * events. When refresh receives the journey, a worker thread builds the route, the driving events
 * and the over-speed segments into shared fields, then posts a message to a main-thread handler.
 * That handler fills in the counts and accessibility text and draws the route, event markers and
 * over-speed lines. Event markers that lie close together on screen are merged into cluster
 * markers, rebuilt whenever the zoom changes; tapping a cluster toggles an information balloon.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.mydrive.journeys.JourneysPresenterImpl;
import com.samsung.android.app.autohub.ui.mydrive.journeys.JourneysView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as the JourneysView for a JourneysPresenterImpl; the presenter is created only when the
 * manager group reports the auto-info manager as available.
 */
public class JourneyDetailActivity extends BaseActivity implements JourneysView {
    private static final String TAG = JourneyDetailActivity.class.getSimpleName();

    /**
     * what codes for messages the loading thread posts to the handler, telling whether route and
     * event data were built.
     */
    public static final int GET_JOURNEY_POINTS_COMPLETE = 0;
    public static final int GET_JOURNEY_POINTS_FAILED = 1;
    /**
     * Intent extra key under which the launching screen puts the serializable Journey to show.
     */
    public static String JOURNEY = "JOURNEY";

    /**
     * Last camera zoom seen by the zoom listener; -1 means no zoom has been recorded yet, so the
     * first recorded value does not trigger re-clustering.
     */
    private float zoomLevel = -1;
    private JourneysPresenterImpl journeysPresenter;
    private Journey journey;
    /**
     * Deduplicated route points, written by the loading thread and read on the main thread once
     * the completion message arrives.
     */
    private List<LatLng> routeLatLngs;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * One entry per on-screen cluster of nearby driving events; allocated lazily by
     * clearClusterMarkers and rebuilt on every clustering pass.
     */
    private List<EventMarkerInfo> eventMarkerInfos;
    /**
     * Starts empty so the drawing code can iterate it before the loading thread replaces it with
     * route-snapped segments.
     */
    private List<OverSpeedPoint> overSpeedPoints = new ArrayList<>();
    /**
     * Individual markers, one per driving event; clustering hides the ones merged into a cluster
     * and shows them again before the next pass.
     */
    private List<Marker> pointMarkers = new ArrayList<>();
    /**
     * Only acceleration, braking and cornering events, in their original order; index i here
     * matches index i of the screen-point list used for clustering.
     */
    private List<Journey.Event.EventPoint> eventPoints;
    private View bodyView;
    private Bitmap accelerationIcon;
    private Bitmap brakingIcon;
    private Bitmap corneringIcon;
    private Bitmap overSpeedDotIcon;
    /**
     * Background thread started by refresh; cleared by handleJourneyMessage once its result
     * arrives.
     */
    private Thread loadingThread;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity reachable; if it has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<JourneyDetailActivity> activityRef;

        public ActivityHandler(JourneyDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JourneyDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleJourneyMessage(msg);
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, which for an Activity is the main thread, so handleJourneyMessage runs on the UI
     * thread.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_journey_with_event);
        initActionBar();

        // Without a manager group or an available auto-info manager nothing below runs, and the
        // screen falls back to onNotYetSignedIn.
        ManagerGroup managerGroup = getManagerGroup();
        if (managerGroup != null && managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            journeysPresenter = new JourneysPresenterImpl(this, managerGroup);
            journeysPresenter.onCreate();
            // May be null if the extra is missing; the map and presenter requests below are then
            // skipped.
            journey = (Journey) getIntent().getSerializableExtra(JOURNEY);
            bodyView = findViewById(R.id.body);
            // Shows all counts as zero until the journey's events are loaded.
            showDrivingEvents(0, 0, 0, 0);
            // If the maps library cannot start, the progress indicator is hidden at once rather
            // than left spinning.
            if (MapsInitializer.initialize(getApplicationContext()) != ConnectionResult.SUCCESS) {
                Log.d(TAG, "google play service is not available");
                showMapProgress(false);
            } else {
                showMapProgress(true);
            }
            // Icons are decoded once here and reused for every event and cluster marker drawn
            // later.
            accelerationIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ico_drive_map_acc_nor);
            brakingIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ico_drive_map_bra_nor);
            corneringIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ico_drive_map_cor_nor);
            // The over-speed dot is a shape drawable, so getBitmap renders it into a bitmap usable
            // as a marker icon.
            overSpeedDotIcon = getBitmap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_overspeed_dot_oval));
            mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.journey_detail_map_fragment);

            // Both start and stop points are needed to build the initial camera bounds.
            if (journey != null && journey.getStopPoint() != null && journey.getStartPoint() != null) {
                final LatLng startLatLng = new LatLng(journey.getStartPoint().getLatitude(), journey.getStartPoint().getLongitude());
                final LatLng stopLatLng = new LatLng(journey.getStopPoint().getLatitude(), journey.getStopPoint().getLongitude());

                // This first map callback stores the map in the googleMap field; the later
                // onMapReadyCallback only draws when that field is already set.
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        try {
                            JourneyDetailActivity.this.googleMap = googleMap;
                            moveCameraToBounds(JourneyDetailActivity.this.googleMap, startLatLng, stopLatLng);
                        } catch (IllegalStateException e) {
                            // newLatLngBounds throws IllegalStateException while the map view has
                            // not been laid out, so the camera move is retried once on the next
                            // global layout pass.
                            if (mapFragment != null) {
                                final View view = mapFragment.getView();
                                if (view != null && view.getViewTreeObserver().isAlive()) {
                                    view.getViewTreeObserver().addOnGlobalLayoutListener(
                                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    // Removing the listener first makes the retry run
                                                    // only once, even though global layout fires
                                                    // repeatedly.
                                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    JourneyDetailActivity.this.googleMap = mapFragment.getMap();
                                                    moveCameraToBounds(JourneyDetailActivity.this.googleMap, startLatLng, stopLatLng);
                                                }
                                            }
                                    );
                                }
                            }
                        }
                    }
                });

                // Asks the presenter for the journey with its events; the result reaches this view
                // through refresh.
                journeysPresenter.getJourneyWithEvent(journey);
            }
        } else {
            // Reached when no presenter is created, so all later presenter-guarded steps do
            // nothing.
            onNotYetSignedIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the presenter makes showDrivingEvents and showLoadedJourney do nothing if a late
        // message arrives after destruction.
        if (journeysPresenter != null) {
            journeysPresenter.onDestroy();
            journeysPresenter = null;
        }
    }

    /**
     * Runs the point processing off the UI thread; only the completion or failure message touches
     * views.
     */
    @Override
    public void refresh(final Journey items) {
        this.journey = items;
        loadingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A journey without an event block is reported as a failure, which hides the
                // progress indicator without drawing anything.
                if (journey != null && journey.getEvent() != null) {
                    routeLatLngs = getRoutePoints(journey);
                    eventPoints = filterDrivingEvents(journey.getEvent().getEventPoints());
                    // Must run after routeLatLngs is assigned, because snapping over-speed
                    // segments to the route reads that field.
                    overSpeedPoints = buildOverSpeedPoints(journey.getEvent().getEventPoints());
                    handler.sendEmptyMessage(GET_JOURNEY_POINTS_COMPLETE);
                } else {
                    handler.sendEmptyMessage(GET_JOURNEY_POINTS_FAILED);
                }
            }
        });
        loadingThread.start();
    }


    @Override
    public void startJourneyDetailActivity(Journey journey) {
        // do nothing
    }

    @Override
    public void isAutoInfoManagerIsNotAvailable() {
        // do nothing
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    private void handleJourneyMessage(Message msg) {
        // By the time the message arrives the thread has finished its work; the reference is
        // dropped so a new refresh can start a fresh thread.
        if (loadingThread != null) {
            loadingThread.interrupt();
        }
        loadingThread = null;
        switch (msg.what) {
            case GET_JOURNEY_POINTS_COMPLETE:
                showLoadedJourney();
                break;
            case GET_JOURNEY_POINTS_FAILED:
                showMapProgress(false);
                break;
        }
    }


    private void initActionBar() {
        showActionBar();
        setActionBarBackButton(true);
        setActionBarTitle(R.string.journey_trip_detail);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    }

    /**
     * Writes each count with the default locale's digits and builds the speeding line as HTML so
     * the time text is shown bold and coloured.
     */
    private void showDrivingEvents(int hardAccelerationCount, int hardBrakesCount, int hardCorneringCount, int overSpeedTime) {
        if (bodyView != null && journeysPresenter != null) {
            ((TextView) bodyView.findViewById(R.id.eventHardAcceleration)).setText(String.format(Locale.getDefault(), "%d", hardAccelerationCount));
            ((TextView) bodyView.findViewById(R.id.eventHardBrakes)).setText(String.format(Locale.getDefault(), "%d", hardBrakesCount));
            ((TextView) bodyView.findViewById(R.id.eventHardCornering)).setText(String.format(Locale.getDefault(), "%d", hardCorneringCount));
            String timeSpeeding = "<font color=#36474f><b>" + DateTimeUtils.getTimeStringFormatShort(getApplicationContext(), overSpeedTime) + "</b></font>";
            // The format string receives the bold time, the presenter's speed value for 60 and the
            // presenter's speed unit, in that order.
            String overSpeedString = String.format(getString(R.string.efficient_over_speed_detail), timeSpeeding, journeysPresenter.getSpeedValue(60f), journeysPresenter.getSpeedUnit());
            ((TextView) bodyView.findViewById(R.id.eventOverSpeed)).setText(Html.fromHtml(overSpeedString));
            // The events panel is made visible even for the initial all-zero call from onCreate.
            bodyView.findViewById(R.id.drivingEvents).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reached after a completion message, which refresh posts only when journey.getEvent() is
     * non-null, so the event getters below are safe to call.
     */
    private void showLoadedJourney() {
        if (bodyView != null && journeysPresenter != null) {
            int hardAccelerationCount = journey.getEvent().getHardAccelerationCount();
            int hardBrakesCount = journey.getEvent().getHardBrakingCount();
            int hardCorneringCount = journey.getEvent().getHardCorneringCount();
            int overSpeedTime = journey.getEvent().getTimeSpeeding();

            showDrivingEvents(hardAccelerationCount, hardBrakesCount, hardCorneringCount, overSpeedTime);

            // Addresses are looked up in the local database by the start and stop strings and the
            // current locale; when none is found the accessibility description is left unset.
            Journey.Address journeyAddress = journeysPresenter.getJourneyAddressFromDB(
                    journey.getStartPointString(),
                    journey.getStopPointString(),
                    Locale.getDefault().toString());

            if (journeyAddress != null) {
                String journey_detail_accessibility_info = String.format(getString(R.string.journey_from_to_tts),
                        journeyAddress.getStart(),
                        DateTimeUtils.convertYearMonthDayTimeText(getApplicationContext(), null, journey.getStartDateAndTimeUtc()),

                        journeyAddress.getStop(),
                        DateTimeUtils.convertYearMonthDayTimeText(getApplicationContext(), null, journey.getStopDateAndTimeUtc()));
                // Gives screen readers one spoken summary of where and when the trip started and
                // ended, and makes the block focusable so it can be read.
                bodyView.findViewById(R.id.body_layout).setContentDescription(journey_detail_accessibility_info);
                bodyView.findViewById(R.id.body_layout).setFocusable(true);
            }
            // Requests the map again so drawing runs in onMapReadyCallback once the map is
            // available.
            if (mapFragment != null) {
                mapFragment.getMapAsync(onMapReadyCallback);
            }
        }
    }

    /**
     * Draws the loaded journey; requires the map already stored by the onCreate callback and a
     * non-empty route, otherwise it only hides the progress indicator.
     */
    private OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(final GoogleMap googleMap) {
            Log.d(TAG, "onMapReady()");
            showMapProgress(false);
            // Building bounds from an empty route would fail, hence the isEmpty check before
            // moveCameraToRoute.
            if (journey != null && JourneyDetailActivity.this.googleMap != null && !routeLatLngs.isEmpty()) {
                try {
                    JourneyDetailActivity.this.googleMap = googleMap;
                    moveCameraToRoute(JourneyDetailActivity.this.googleMap, routeLatLngs);
                    drawRoute();
                    drawOverSpeedPolylines(overSpeedPoints);

                } catch (IllegalStateException e) {
                    if (mapFragment != null) {
                        final View view = mapFragment.getView();
                        if (view != null && view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            JourneyDetailActivity.this.googleMap = mapFragment.getMap();
                                            moveCameraToRoute(JourneyDetailActivity.this.googleMap, routeLatLngs);

                                            drawRoute();
                                            drawOverSpeedPolylines(overSpeedPoints);
                                        }
                                    }
                            );
                        }
                    }
                }
                // The first camera change, which follows the route camera move, only swaps in the
                // real zoom listener, so that move itself never triggers clustering.
                JourneyDetailActivity.this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                            @Override
                            public void onCameraChange(CameraPosition cameraPosition) {
                                // Re-clustering runs only when the zoom actually changes, since
                                // screen distances between events depend on zoom; for example 14
                                // to 15 doubles every pixel gap and can split a cluster.
                                if (cameraPosition.zoom != zoomLevel) {
                                    // Skips clustering for the first recorded zoom, when zoomLevel
                                    // still holds -1.
                                    if (zoomLevel != -1) {
                                        clusterEventMarkers();
                                    }
                                    zoomLevel = cameraPosition.zoom;
                                }
                            }
                        });
                    }
                });
                // Clustering needs screen projections, so it waits for the map to finish loading;
                // the marker click listener is attached here too.
                JourneyDetailActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if (JourneyDetailActivity.this.googleMap != null && !routeLatLngs.isEmpty()) {
                            clusterEventMarkers();
                            JourneyDetailActivity.this.googleMap.setOnMarkerClickListener(markerClickListener);
                            drawOverSpeedPolylines(overSpeedPoints);
                        }
                    }
                });
            }
        }
    };

    /**
     * Chooses whichever source yields more valid points; on a tie the encoded polyline wins. For
     * example 120 decoded points against 80 raw points picks the decoded list, then repeats are
     * removed.
     */
    private List<LatLng> getRoutePoints(Journey journey) {
        List<LatLng> latLngFromEncoded = decodeEncodedLocation(journey.getEnCodedLocation());
        List<LatLng> latLngFromPoints = toLatLngList(journey.getPoints());
        if (latLngFromEncoded.size() < latLngFromPoints.size()) {
            return removeDuplicateLatLngs(latLngFromPoints);
        } else {
            return removeDuplicateLatLngs(latLngFromEncoded);
        }
    }

    /**
     * Decodes a Google encoded polyline string; a null string gives an empty list.
     */
    private List<LatLng> decodeEncodedLocation(String listOfenCodedLocation) {
        List<LatLng> decodedEncodedLocation = listOfenCodedLocation != null ? PolyUtil.decode(listOfenCodedLocation) : new ArrayList<LatLng>();
        List<LatLng> latLngList = new ArrayList<>();
        for (LatLng latlng : decodedEncodedLocation) {
            // Drops any point whose latitude or longitude is exactly zero, treating such values as
            // missing fixes.
            if (latlng.latitude != 0 && latlng.longitude != 0) {
                latLngList.add(latlng);
            }
        }
        return latLngList;
    }

    /**
     * Converts raw journey points with the same zero filter as the decoded path; a null list gives
     * an empty result.
     */
    private List<LatLng> toLatLngList(List<Journey.Point> points) {
        List<LatLng> latLngList = new ArrayList<>();
        if (points != null) {
            for (Journey.Point point : points) {
                double latEncoded = point.getLatitude();
                double lngEncoded = point.getLongitude();
                if (latEncoded != 0 && lngEncoded != 0) {
                    latLngList.add(new LatLng(latEncoded, lngEncoded));
                }
            }
        }
        return latLngList;
    }

    /**
     * Keeps only hard acceleration, hard braking and hard cornering events, preserving order.
     * Every event needs a non-null reason code, because a switch on a null String throws
     * NullPointerException.
     */
    private List<Journey.Event.EventPoint> filterDrivingEvents(List<Journey.Event.EventPoint> list) {
        List<Journey.Event.EventPoint> eventPoints = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Journey.Event.EventPoint eventPoint : list) {
                switch (eventPoint.getEventReasonCodePhraseCode()) {
                    case "EVENTTYPE_TTP_EXCESSIVEACCELERATION":
                    case "EVENTTYPE_TTP_EXCESSIVEDECELERATION":
                    case "EVENTTYPE_TTP_EXCESSIVEROTATIONSUDDENCOURSECHANGE":
                        eventPoints.add(eventPoint);
                        break;

                }
            }
        }
        return eventPoints;
    }

    /**
     * Euclidean distance in screen pixels; for example (0,0) and (3,4) give 5.
     */
    private double screenDistance(Point point1, Point point2) {
        return Math.sqrt(Math.pow(Math.abs(point1.x - point2.x), 2) + Math.pow(Math.abs(point1.y - point2.y), 2));
    }

    /**
     * Projects every driving event to its current screen position and clusters by pixel distance,
     * so the result changes with zoom and pan.
     */
    private void clusterEventMarkers() {

        if (googleMap == null || eventPoints == null || eventPoints.size() <= 0) {
            return;
        }

        // The projection reflects the camera at this moment; it is read again on each clustering
        // pass.
        Projection projection = googleMap.getProjection();
        List<Point> eventScreenLocation = new ArrayList<>();
        for (Journey.Event.EventPoint eventPoint : eventPoints) {
            eventScreenLocation.add(projection.toScreenLocation(new LatLng(eventPoint.getEventLatitude(), eventPoint.getEventLongitude())));
        }
        clusterEventPoints(eventScreenLocation);
    }

    /**
     * Groups runs of consecutive events whose neighbouring screen points are closer than the
     * threshold. Only list neighbours are compared, not every pair, and an isolated event forms no
     * group and keeps its own point marker.
     */
    private void clusterEventPoints(final List<Point> eventScreenLocation) {
        int index = 0;
        List<Journey.Event.EventPoint> duplicatePoints;
        // The threshold comes from a dimension resource converted to whole pixels.
        int screenDistance = (int) getResources().getDimension(R.dimen.journey_event_map_marker_distance);
        // Removes the previous pass's cluster markers and balloons before rebuilding, and ensures
        // eventMarkerInfos exists.
        clearClusterMarkers();
        while (index < eventScreenLocation.size()) {
            duplicatePoints = new ArrayList<>();
            for (int i = index; i < eventScreenLocation.size(); i++) {
                // Trace for screen points A, B, C, D where only C-D is closer than the threshold:
                // A and B are skipped, C joins because D is near, D joins because C is near and
                // ends the group, giving one group [C, D].
                if ((i < eventScreenLocation.size() - 1) && (screenDistance(eventScreenLocation.get(i), eventScreenLocation.get(i + 1)) < screenDistance)) {
                    duplicatePoints.add(eventPoints.get(i));
                } else if ((i > 0) && (screenDistance(eventScreenLocation.get(i), eventScreenLocation.get(i - 1))) < screenDistance) {
                    duplicatePoints.add(eventPoints.get(i));
                    index = i + 1;
                    break;
                }
                // Advances past a point that joined because its next neighbour is near, or that
                // was isolated; the scan continues in the same inner loop.
                index = i + 1;
            }
            // A pass that skipped only isolated points produces no group and adds nothing.
            if (!duplicatePoints.isEmpty()) {
                EventMarkerInfo eventMarkerInfo = new EventMarkerInfo();
                eventMarkerInfo.setDuplicatedPoints(duplicatePoints);
                eventMarkerInfos.add(eventMarkerInfo);
            }
        }
        // Called on every pass, including one that found no groups, so point markers hidden
        // earlier are shown again.
        addClusterMarkers();
    }

    /**
     * Hides and removes every marker owned by the previous clusters, then empties the list; a null
     * or empty list is replaced with a new one.
     */
    private void clearClusterMarkers() {
        if (eventMarkerInfos != null && !eventMarkerInfos.isEmpty()) {
            for (int eventNum = 0; eventNum < eventMarkerInfos.size(); eventNum++) {
                if (eventMarkerInfos.get(eventNum).getInfoBalloon() != null) {
                    eventMarkerInfos.get(eventNum).showBalloonMarker(false);
                    eventMarkerInfos.get(eventNum).setInfoBalloon(null);
                }
                eventMarkerInfos.get(eventNum).setEventMarkerTitle(null);
                eventMarkerInfos.get(eventNum).showEventMarker(false);
                eventMarkerInfos.get(eventNum).removeEventMarker();
            }
            eventMarkerInfos.clear();
        } else {
            // An existing empty list is swapped for a new empty list as well.
            eventMarkerInfos = new ArrayList<>();
        }
    }

    /**
     * Makes every point marker visible first, then hides only those merged into a cluster in this
     * pass.
     */
    private void addClusterMarkers() {
        showAllPointMarkers();
        if (eventMarkerInfos != null && eventMarkerInfos.size() > 0) {
            for (int eventNum = 0; eventNum < eventMarkerInfos.size(); eventNum++) {
                // Each cluster marker sits at the last event of its group and takes that event's
                // type icon; for a group [braking, cornering] it is a cornering icon at the
                // cornering location.
                LatLng latLng = new LatLng(eventMarkerInfos.get(eventNum).getDuplicatedPoints().get(eventMarkerInfos.get(eventNum).getDuplicatedPoints().size() - 1).getEventLatitude(),
                        eventMarkerInfos.get(eventNum).getDuplicatedPoints().get(eventMarkerInfos.get(eventNum).getDuplicatedPoints().size() - 1).getEventLongitude());
                // A group whose last event has another reason code gets no marker; clustering only
                // groups the three filtered types, which always match one case.
                switch (eventMarkerInfos.get(eventNum).getDuplicatedPoints().get(eventMarkerInfos.get(eventNum).getDuplicatedPoints().size() - 1).getEventReasonCodePhraseCode()) {
                    case "EVENTTYPE_TTP_EXCESSIVEACCELERATION":
                        Marker eventMarker = googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(accelerationIcon))
                                .anchor(0.5f, 0.5f)
                        );
                        eventMarkerInfos.get(eventNum).setEventMarker(eventMarker);
                        break;
                    case "EVENTTYPE_TTP_EXCESSIVEDECELERATION":
                        eventMarker = googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(brakingIcon))
                                .anchor(0.5f, 0.5f)
                        );
                        eventMarkerInfos.get(eventNum).setEventMarker(eventMarker);

                        break;
                    case "EVENTTYPE_TTP_EXCESSIVEROTATIONSUDDENCOURSECHANGE":
                        eventMarker = googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(corneringIcon))
                                .anchor(0.5f, 0.5f)
                        );
                        eventMarkerInfos.get(eventNum).setEventMarker(eventMarker);
                        break;
                }
                // Point markers at the position of any group member are hidden, leaving the
                // cluster marker as the only visible marker for the group.
                hideDuplicatedMarkers(eventMarkerInfos.get(eventNum).getDuplicatedPoints());
            }
        }
    }

    /**
     * Matches markers by exact LatLng equality, so only markers placed at the very same
     * coordinates as a group member are hidden.
     */
    private void hideDuplicatedMarkers(List<Journey.Event.EventPoint> duplicatedPoints) {
        if (duplicatedPoints != null && duplicatedPoints.size() > 0) {
            for (int indexMarkerList = 0; indexMarkerList < pointMarkers.size(); indexMarkerList++) {
                for (Journey.Event.EventPoint duplicatePoint : duplicatedPoints) {
                    LatLng latLng = new LatLng(duplicatePoint.getEventLatitude(), duplicatePoint.getEventLongitude());
                    // Each pair of marker and group member is compared, costing markers times
                    // members per cluster.
                    if (pointMarkers.get(indexMarkerList).getPosition().equals(latLng)) {
                        pointMarkers.get(indexMarkerList).setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Restores every individual event marker, undoing what the previous clustering pass hid.
     */
    private void showAllPointMarkers() {
        for (int mIndex = 0; mIndex < pointMarkers.size(); mIndex++) {
            pointMarkers.get(mIndex).setVisible(true);
        }
    }

    /**
     * Returning true consumes the click, so the map's default click handling does not run; the
     * camera is re-centred here instead.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only markers at a clustered event position toggle a balloon; other markers just get
            // re-centred.
            if (isEventMarker(marker)) {
                selectEventMarker(marker);
            }
            // Animates to the marker over 400 ms while keeping the current zoom, so the zoom
            // listener does not re-cluster.
            if (googleMap != null) {
                googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                marker.getPosition(),
                                googleMap.getCameraPosition().zoom),
                        400,
                        null);
            }
            return true;
        }
    };

    /**
     * True when the marker's position equals any event position inside any cluster, compared with
     * exact LatLng equality.
     */
    private boolean isEventMarker(Marker marker) {
        if (marker != null) {
            if (eventMarkerInfos != null && eventMarkerInfos.size() > 0) {
                for (int eventNum = 0; eventNum < eventMarkerInfos.size(); eventNum++) {
                    for (Journey.Event.EventPoint eventPoint : eventMarkerInfos.get(eventNum).getDuplicatedPoints()) {
                        LatLng latLng = new LatLng(eventPoint.getEventLatitude(), eventPoint.getEventLongitude());
                        if (latLng.equals(marker.getPosition())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A LinkedHashSet keeps only the first occurrence of each point, in input order; repeats
     * anywhere are dropped, not just adjacent ones, so [A, B, A, C] becomes [A, B, C].
     */
    private List<LatLng> removeDuplicateLatLngs(List<LatLng> latLngs) {
        List<LatLng> updateLatLng = new ArrayList<>();
        if (latLngs != null && latLngs.size() > 0) {
            // LatLng equality compares exact latitude and longitude values, so points differing in
            // the last digit are both kept.
            Set<LatLng> routePoints = new LinkedHashSet<>();

            for (LatLng latLng : latLngs) {
                routePoints.add(latLng);
            }
            updateLatLng = new ArrayList<>(routePoints);
        }
        return updateLatLng;
    }

    /**
     * Pairs over-speed start and end events in stream order into segments, then snaps each segment
     * onto the route.
     */
    private List<OverSpeedPoint> buildOverSpeedPoints(List<Journey.Event.EventPoint> eventPoints) {
        List<OverSpeedPoint> overSpeedPoints = new ArrayList<>();
        OverSpeedPoint overSpeedPoint = null;
        if (eventPoints != null && eventPoints.size() > 0) {
            for (Journey.Event.EventPoint eventPoint : eventPoints) {
                double eventLatitude = eventPoint.getEventLatitude();
                double eventLongitude = eventPoint.getEventLongitude();
                // Skips events with both coordinates exactly zero; an event with only one zero
                // coordinate is still used.
                if (eventLatitude == 0 && eventLongitude == 0) {
                    continue;
                }
                switch (eventPoint.getEventReasonCodePhraseCode()) {
                    case "EVENTTYPE_TTP_OVERSPEEDSTART":
                        // A second start while a segment is open is ignored, so the earliest start
                        // is kept.
                        if (overSpeedPoint == null) {
                            overSpeedPoint = new OverSpeedPoint();
                            overSpeedPoint.setStartPoint(eventPoint);
                        }
                        break;
                    case "EVENTTYPE_TTP_OVERSPEEDEND":
                        // An end with no open start is ignored; a start never followed by an end
                        // is dropped when the loop finishes.
                        if (overSpeedPoint != null) {
                            overSpeedPoint.setEndPoint(eventPoint);
                            overSpeedPoints.add(overSpeedPoint);
                            overSpeedPoint = null;
                        }
                        break;
                    default:
                        // Any other event code seen while a segment is open is stored on that
                        // segment as a middle point.
                        if (overSpeedPoint != null) {
                            overSpeedPoint.setMiddlePoints(eventPoint);
                        }
                }
            }
        }
        // The result holds new segments laid on route coordinates, not the raw event positions.
        overSpeedPoints = buildOverSpeedSegments(overSpeedPoints);
        return overSpeedPoints;
    }

    /**
     * Yields an empty list when the route is empty, since snapping needs at least one route point.
     */
    private List<OverSpeedPoint> buildOverSpeedSegments(List<OverSpeedPoint> overSpeedPoints) {
        List<OverSpeedPoint> overSpeedPointList = new ArrayList<>();
        for (int i = 0; i < overSpeedPoints.size() && !routeLatLngs.isEmpty(); i++) {
            OverSpeedPoint segments = buildOverSpeedSegment(overSpeedPoints.get(i).getStartPoint(), overSpeedPoints.get(i).getEndPoint());
            overSpeedPointList.add(segments);
        }
        return overSpeedPointList;
    }

    /**
     * Builds a segment along the route from the route point nearest the start event to the route
     * point nearest the end event, searching for the end only from the start index on.
     */
    private OverSpeedPoint buildOverSpeedSegment(Journey.Event.EventPoint startPoint, Journey.Event.EventPoint endPoint) {
        OverSpeedPoint segments = new OverSpeedPoint();
        double distance;
        int start = 0;
        int end = 0;
        // Acts as infinity for the running minimum; any real distance in kilometres is smaller.
        double min = 99999999999999.0;
        // Together with the else branch, min ends each step as the smallest distance so far, so
        // start becomes the index of the nearest route point, the first one on ties.
        for (int i = 0; i < routeLatLngs.size(); i++) {
            distance = haversineDistance(startPoint.getEventLatitude(), startPoint.getEventLongitude(), routeLatLngs.get(i).latitude, routeLatLngs.get(i).longitude);
            if (min > distance) {
                start = i;
            } else {
                distance = min;
            }
            min = distance;
        }
        min = 99999999999999.0;
        // The end search begins at start, so end is never before start; the segment always runs
        // forward along the route.
        for (int i = start; i < routeLatLngs.size(); i++) {
            distance = haversineDistance(endPoint.getEventLatitude(), endPoint.getEventLongitude(), routeLatLngs.get(i).latitude, routeLatLngs.get(i).longitude);
            if (min > distance) {
                end = i;
            } else {
                distance = min;
            }
            min = distance;
        }
        // EventPoint is an inner class of Event, which is an inner class of Journey, so enclosing
        // instances must be created to build one.
        Journey.Event.EventPoint startPoints = new Journey().new Event().new EventPoint();
        startPoints.setEventLatitude(routeLatLngs.get(start).latitude);
        startPoints.setEventLongitude(routeLatLngs.get(start).longitude);
        segments.setStartPoint(startPoints);
        Journey.Event.EventPoint endPoints = new Journey().new Event().new EventPoint();
        endPoints.setEventLatitude(routeLatLngs.get(end).latitude);
        endPoints.setEventLongitude(routeLatLngs.get(end).longitude);
        segments.setEndPoint(endPoints);
        // Route points strictly between start and end become middle points; for start 3 and end 7
        // they are points 4, 5 and 6, and when start equals end there are none.
        for (int i = start + 1; i < end; i++) {
            Journey.Event.EventPoint middlePoints = new Journey().new Event().new EventPoint();
            middlePoints.setEventLatitude(routeLatLngs.get(i).latitude);
            middlePoints.setEventLongitude(routeLatLngs.get(i).longitude);
            segments.setMiddlePoints(middlePoints);
        }
        return segments;
    }

    /**
     * Great-circle distance by the haversine formula, returned in kilometres.
     */
    private double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        // Mean Earth radius in metres; the result is divided by 1000 to give kilometres. For
        // example one degree of latitude gives about 6371009 times pi over 180, roughly 111.2 km.
        double r = 6371009;
        Double latDistance = Math.toRadians(lat1 - lat2);
        Double lonDistance = Math.toRadians(lon1 - lon2);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Callers only compare distances, so the unit does not change which route point is
        // nearest.
        Double distance = r * c / 1000;
        return distance;
    }

    /**
     * Marks the first and last route points with their own icons; does nothing without a map or
     * points.
     */
    private void addRouteEndMarkers(List<LatLng> latLngs) {
        if (googleMap == null || latLngs == null || latLngs.size() <= 0) {
            return;
        }
        // With a single route point both markers land on the same location.
        LatLng startLatLng = latLngs.get(0);
        LatLng endLatLng = latLngs.get(latLngs.size() - 1);

        Bitmap icoDot = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.ico_map_dot);
        Bitmap icoPoint = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.ico_map_point);


        // The start marker is centred on the point by the 0.5, 0.5 anchor.
        googleMap.addMarker(new MarkerOptions()
                        .position(startLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(icoDot))
                        .anchor(0.5f, 0.5f)
        );
        // Anchor 0.47, 0.9 puts a spot near the bottom centre of the icon on the coordinate, so
        // the icon stands above the end point.
        googleMap.addMarker(new MarkerOptions()
                        .position(endLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(icoPoint))
                        .anchor(0.47f, 0.9f)
        );
    }

    /**
     * Adds one marker per driving event and records each in pointMarkers so clustering can hide or
     * show it; expects a non-null list.
     */
    private void addEventPointMarkers(List<Journey.Event.EventPoint> eventPoints) {
        if (googleMap == null || eventPoints.isEmpty() || eventPoints.size() <= 0) {
            return;
        }
        Marker eventMarker;
        // Events with other reason codes add no marker; the filtered list holds only the three
        // matched codes.
        for (Journey.Event.EventPoint eventPoint : eventPoints) {
            LatLng eventLatLng = new LatLng(eventPoint.getEventLatitude(), eventPoint.getEventLongitude());
            switch (eventPoint.getEventReasonCodePhraseCode()) {
                case "EVENTTYPE_TTP_EXCESSIVEACCELERATION":
                    eventMarker = googleMap.addMarker(new MarkerOptions()
                            .position(eventLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(accelerationIcon))
                            .anchor(0.5f, 0.5f)
                    );
                    pointMarkers.add(eventMarker);
                    break;
                case "EVENTTYPE_TTP_EXCESSIVEDECELERATION":
                    eventMarker = googleMap.addMarker(new MarkerOptions()
                            .position(eventLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(brakingIcon))
                            .anchor(0.5f, 0.5f)
                    );
                    pointMarkers.add(eventMarker);
                    break;
                case "EVENTTYPE_TTP_EXCESSIVEROTATIONSUDDENCOURSECHANGE":
                    eventMarker = googleMap.addMarker(new MarkerOptions()
                            .position(eventLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(corneringIcon))
                            .anchor(0.5f, 0.5f)
                    );
                    pointMarkers.add(eventMarker);
                    break;
            }
        }
    }

    /**
     * Draws the route as two polylines over the same points, a stroke-width one in the stroke
     * colour and a narrower one in the fill colour, both at zIndex 0, then the end and event
     * markers.
     */
    private void drawRoute() {
        drawPolyline(routeLatLngs,
                (int) getResources().getDimension(R.dimen.journey_event_map_polyline_stroke_width),
                ContextCompat.getColor(getApplicationContext(), R.color.colorJourneyMapPolylineStrokeColor),
                0f);
        drawPolyline(routeLatLngs,
                (int) getResources().getDimension(R.dimen.journey_event_map_polyline_width),
                ContextCompat.getColor(getApplicationContext(), R.color.colorJourneyMapPolylineColor),
                0f);

        // Route markers are added after the lines, and event markers after them, reading
        // eventPoints as set by the loading thread.
        addRouteEndMarkers(routeLatLngs);
        addEventPointMarkers(eventPoints);
    }

    /**
     * Renders the event details view for a cluster into a bitmap and places it at the group's
     * first event.
     */
    private Marker createEventBalloonMarker(List<Journey.Event.EventPoint> eventPoints) {
        Marker marker;
        JourneyDetailEventMarkerView journeyEventMarkerView = new JourneyDetailEventMarkerView(this);
        journeyEventMarkerView.setEventToMarkerView(eventPoints);

        // Map markers accept only bitmaps, so the view is drawn offscreen through
        // createDrawableFromView.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, journeyEventMarkerView.getEventMarkerView()));
        LatLng latLng = new LatLng(eventPoints.get(0).getEventLatitude(), eventPoints.get(0).getEventLongitude());
        // A vertical anchor of 1.2 puts the coordinate below the bitmap's bottom edge, so the
        // balloon floats above the location and sits clear of the event marker there.
        marker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .anchor(0.5f, 1.2f)
        );
        return marker;
    }

    /**
     * Turns a detached view into a bitmap; the context must be an Activity because it is cast to
     * reach the window manager.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        // The display size is used as the space available for measuring and laying out the view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The view gets wrap-content layout params because it was never attached to a parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap takes the measured size, which for wrap-content is the content size, not the
        // full display.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one; otherwise draws the drawable into a
     * new square bitmap whose side is the over-speed dot dimension.
     */
    public Bitmap getBitmap(Drawable drawable) {
        int journey_event_map_overspeed_polyline_dot = (int) getResources().getDimension(R.dimen.journey_event_map_overspeed_polyline_dot);
        // The instanceof check keeps the cast safe; other drawables fall through to drawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null)
                return bitmapDrawable.getBitmap();
        }
        // ARGB_8888 keeps transparency, so the drawn shape's area outside the drawable stays clear
        // on the map.
        final Bitmap bitmap = Bitmap.createBitmap(journey_event_map_overspeed_polyline_dot, journey_event_map_overspeed_polyline_dot, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, journey_event_map_overspeed_polyline_dot, journey_event_map_overspeed_polyline_dot);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Toggles the balloon of the cluster at the clicked marker's position; selecting one cluster
     * deselects and hides every other balloon first.
     */
    private void selectEventMarker(Marker marker) {
        if (eventMarkerInfos != null && eventMarkerInfos.size() > 0) {
            for (int i = 0; i < eventMarkerInfos.size(); i++) {
                // Clusters are matched by the exact position of their event marker.
                if (marker.getPosition().equals(eventMarkerInfos.get(i).getEventMarker().getPosition())) {
                    // A second tap on the selected cluster hides its balloon but keeps the balloon
                    // marker for reuse.
                    if (eventMarkerInfos.get(i).isSelected()) {
                        eventMarkerInfos.get(i).setSelected(false);
                        if (eventMarkerInfos.get(i).getInfoBalloon() != null) {
                            eventMarkerInfos.get(i).showBalloonMarker(false);
                        }

                    } else {
                        // Only one balloon is shown at a time.
                        for (int j = 0; j < eventMarkerInfos.size(); j++) {
                            eventMarkerInfos.get(j).setSelected(false);
                            if (eventMarkerInfos.get(j).getInfoBalloon() != null) {
                                eventMarkerInfos.get(j).showBalloonMarker(false);
                            }
                        }
                        eventMarkerInfos.get(i).setSelected(true);
                        // The balloon is built on first selection and later just shown again,
                        // until clearClusterMarkers discards it on re-clustering.
                        if (eventMarkerInfos.get(i).getInfoBalloon() == null) {
                            Marker balloonMarker = createEventBalloonMarker(eventMarkerInfos.get(i).getDuplicatedPoints());
                            eventMarkerInfos.get(i).setInfoBalloon(balloonMarker);
                        } else {
                            eventMarkerInfos.get(i).showBalloonMarker(true);
                        }
                    }
                    // Stops at the first cluster whose marker matches.
                    return;
                }
            }
        }
    }

    /**
     * Shows or hides the map progress indicator; does nothing before bodyView is set in onCreate.
     */
    private void showMapProgress(boolean show) {
        if (bodyView != null) {
            if (show) {
                bodyView.findViewById(R.id.journey_detail_map_progress).setVisibility(View.VISIBLE);
            } else {
                bodyView.findViewById(R.id.journey_detail_map_progress).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one polyline of the given width, colour and zIndex; an empty or null point list draws
     * nothing.
     */
    private void drawPolyline(List<LatLng> latLngs, int width_dp, int color, float zIndex) {
        if (latLngs == null || latLngs.isEmpty() || latLngs.size() <= 0) {
            return;
        }

        // COMPLEX_UNIT_PX returns the value unchanged, so the width is taken as pixels, matching
        // callers that pass getDimension results.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width_dp, getResources().getDisplayMetrics());
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngs)
                .width(width)
                .zIndex(zIndex)
                .visible(false)
                .color(color);
        // The polyline is added hidden and then made visible once it exists on the map.
        Polyline polyline = googleMap.addPolyline(polylineOptions);
        polyline.setVisible(true);
    }

    /**
     * Draws each over-speed segment as two polylines at zIndex 1, placing them above the route
     * lines at zIndex 0; needs the map already set.
     */
    private void drawOverSpeedPolylines(List<OverSpeedPoint> overSpeedPoints) {
        if (overSpeedPoints.isEmpty() || overSpeedPoints.size() <= 0) {
            return;
        }
        for (OverSpeedPoint overSpeedPoint : overSpeedPoints) {
            List<LatLng> latLngs = new ArrayList<>();
            LatLng startPoint = new LatLng(overSpeedPoint.getStartPoint().getEventLatitude(),
                    overSpeedPoint.getStartPoint().getEventLongitude());
            latLngs.add(startPoint);
            for (Journey.Event.EventPoint middlePoint : overSpeedPoint.getMiddlePoints()) {
                LatLng latLng = new LatLng(middlePoint.getEventLatitude(), middlePoint.getEventLongitude());
                latLngs.add(latLng);
            }
            LatLng endPoint = new LatLng(overSpeedPoint.getEndPoint().getEventLatitude(),
                    overSpeedPoint.getEndPoint().getEventLongitude());
            latLngs.add(endPoint);
            // A segment whose start and end snapped to the same route point has no length to draw,
            // so a dot marker marks it instead.
            if (startPoint.equals(endPoint)) {
                googleMap.addMarker(new MarkerOptions()
                                .position(startPoint)
                                .icon(BitmapDescriptorFactory.fromBitmap(overSpeedDotIcon))
                                .anchor(0.5f, 0.5f)
                );
            } else {
                // As with the route, a stroke-width line in the stroke colour and a narrower line
                // in the fill colour follow the same points.
                drawPolyline(latLngs,
                        (int) getResources().getDimension(R.dimen.journey_event_map_overspeed_polyline_stroke_width),
                        ContextCompat.getColor(getApplicationContext(), R.color.colorJourneyMapPolylineOverSpeedStrokeColor),
                        1f);
                drawPolyline(latLngs,
                        (int) getResources().getDimension(R.dimen.journey_event_map_overspeed_polyline_width),
                        ContextCompat.getColor(getApplicationContext(), R.color.colorJourneyMapPolylineOverSpeedColor),
                        1f);
            }

        }
    }

    /**
     * Frames the journey's start and stop points with 200 pixels of padding before the route is
     * loaded.
     */
    private void moveCameraToBounds(GoogleMap map, LatLng startPoint, LatLng stopPoint) {
        CameraUpdate cameraUpdate;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A point with either coordinate exactly zero is treated as missing, and the camera is
        // left where it is.
        if (startPoint.latitude == 0 || startPoint.longitude == 0) {
            return;
        }
        if (stopPoint.latitude == 0 || stopPoint.longitude == 0) {
            return;
        }
        builder.include(startPoint);
        builder.include(stopPoint);
        // Moving by bounds throws IllegalStateException if the map has not been laid out yet,
        // which the callers catch and retry after layout.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
        map.moveCamera(cameraUpdate);
    }

    /**
     * Frames every route point with 200 pixels of padding.
     */
    private void moveCameraToRoute(GoogleMap map, List<LatLng> routePoints) {
        CameraUpdate cameraUpdate;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : routePoints) {
            builder.include(latLng);
        }
        // Building bounds with no points included throws IllegalStateException, so callers check
        // the route is non-empty first.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
        map.moveCamera(cameraUpdate);
    }

}
