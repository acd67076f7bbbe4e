package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.mydrive.MyDriveActivity;
import com.samsung.android.app.autohub.ui.mydrive.journeys.detail.JourneyDetailActivity;
import com.samsung.autohub.winsetlib.datepicker.DurationCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Journeys by day and a journey's detail on the example seed: trips 100 (Dec 12), 101 and 102 (Dec 14, 2026, UTC). */
@RunWith(RobolectricTestRunner.class)
public class JourneysTest {

    private static final long DAY = 86400000L;
    private final TimeZone zone = TimeZone.getDefault();
    private Host host;

    @Before
    public void seed() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
        Host.putAccount("driver@example.com");
        Host.plugInDongle();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void openJourneys() {
        host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        tap("Journeys");
        host.waitFor(MyDriveActivity.class, 5000);
    }

    private void tap(String what) {
        host.tap(what);
        host.settle(300);
    }

    private void assertShows(String... texts) {
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void daysShowTheirTripsAndTotalsOrTheNoDataText() {
        openJourneys();
        assertShows("Mon, December 14, 2026", "24.3 mi", "1 h 15 min", "13.5 mpg", "5:40 PM", "7:30 AM", "12.8 mpg");
        tap("<");
        assertShows("Sun, December 13, 2026", "No journeys on this day");
        tap("<");
        // The day's economy is its distance over its fuel (8.2 / 0.54), not the trip's 15.1.
        assertShows("Sat, December 12, 2026", "8.2 mi", "50 min 0 s", "15.19 mpg", "15.1 mpg");
    }

    @Test
    public void detailDrawsTheRouteAndCountsEvents() {
        openJourneys();
        tap("7:30 AM");
        JourneyDetailActivity detail = host.waitFor(JourneyDetailActivity.class, 5000);
        host.settle(500);
        SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.journey_detail_map_fragment);
        List<LatLng> route = Arrays.asList(new LatLng(37.5665, 126.978), new LatLng(37.5731, 126.9794), new LatLng(37.5796, 126.977));
        boolean drawn = false;
        for (Polyline line : map.getMap().getPolylines()) {
            drawn |= line.getPoints().equals(route) && line.isVisible();
        }
        assertTrue(map.getMap().getPolylines().toString(), drawn);
        assertTrue(map.getMap().getMarkers().size() >= 2);
        assertEquals(Arrays.asList("1", "0", "0"), host.texts().subList(host.texts().indexOf("Acceleration") + 1, host.texts().indexOf("Acceleration") + 6)
                .subList(0, 5).subList(0, 1).isEmpty() ? null : Arrays.asList(
                text(detail, R.id.eventHardAcceleration), text(detail, R.id.eventHardBrakes), text(detail, R.id.eventHardCornering)));
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void availableDaysSpanMultiDayTripsAndRunsBecomeRanges() throws Exception {
        JsonArray trips = HostEnvironment.server().get("/car/v1/devices/dev-1/trips").getAsJsonArray();
        trips.add(new JsonParser().parse("{\"id\": 103, \"startDateAndTimeUtc\": 1797375600000, \"stopDateAndTimeUtc\": 1797469200000,"
                + " \"startPosition\": {\"latitude\": 37.5, \"longitude\": 127.0}, \"stopPosition\": {\"latitude\": 37.6, \"longitude\": 127.0},"
                + " \"fuel\": {\"distance\": 300, \"economy\": 20, \"time\": 90000, \"used\": 15}}"));
        HostEnvironment.server().put("/car/v1/devices/dev-1/trips", trips.toString());
        openJourneys();

        JourneysPresenterImpl presenter = new JourneysPresenterImpl(new JourneysView() {
            public void refresh(Journey journey) { }
            public void isAutoInfoManagerIsNotAvailable() { }
            public void startJourneyDetailActivity(Journey journey) { }
        }, ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup());
        presenter.getJourneysFromDB();
        presenter.getJourneysFromDB();
        long dec12 = 1797033600000L;
        long nov1 = 1793491200000L;
        // Trip 103 runs from Dec 15, 23:00 to Dec 17, 01:00; the vehicle was registered on Nov 1.
        List<Date> days = new ArrayList<>(Arrays.asList(new Date(nov1), new Date(dec12), new Date(dec12 + 2 * DAY),
                new Date(dec12 + 3 * DAY), new Date(dec12 + 4 * DAY), new Date(dec12 + 5 * DAY)));
        assertEquals(days, presenter.getAvailableDateList());
        assertEquals(days.get(0), presenter.getMinimumDate());
        assertEquals(days.get(5), presenter.getMaximumDate());
        assertEquals(days.get(0), presenter.findNextDate(days.get(5)));
        assertEquals(days.get(5), presenter.findPrevDate(days.get(0)));

        List<DurationCalendar> ranges = presenter.getDurationCalendarList();
        assertEquals(4, ranges.size());
        assertEquals(dec12 + 2 * DAY, ranges.get(2).getStartDate().getTimeInMillis());
        assertEquals(dec12 + 5 * DAY, ranges.get(2).getEndDate().getTimeInMillis());
        assertEquals(dec12, ranges.get(1).getEndDate().getTimeInMillis());
    }
}
