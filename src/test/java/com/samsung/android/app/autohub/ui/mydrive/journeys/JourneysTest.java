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

    /**
     * 24 × 60 × 60 × 1000 ms, used to step from the first available day to later days.
     */
    private static final long DAY = 86400000L;
    private final TimeZone zone = TimeZone.getDefault();
    private Host host;

    @Before
    public void seed() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.exampleDriver();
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
        List<String> shown = new ArrayList<>();
        for (String t : host.texts()) {
            // Clock times can carry a no-break or narrow no-break space before AM/PM; these are
            // replaced so the expected strings use plain spaces.
            shown.add(t.replaceAll("[\\u00a0\\u202f]", " "));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    @Test
    public void daysShowTheirTripsAndTotalsOrTheNoDataText() {
        openJourneys();
        // The newest day with trips opens first, with its summed distance, time and economy, then
        // each trip's start time and economy.
        assertShows("Mon, December 14, 2026", "24.3 mi", "1 h 15 min", "13.5 mpg", "5:40 PM", "7:30 AM", "12.8 mpg");
        // "<" steps back one calendar day even when that day has no trips, which then shows the
        // no-data text.
        tap("<");
        assertShows("Sun, December 13, 2026", "No journeys on this day");
        tap("<");
        // The day's economy is its distance over its fuel (8.2 / 0.54), not the trip's 15.1.
        assertShows("Sat, December 12, 2026", "8.2 mi", "50 min 0 s", "15.19 mpg", "15.1 mpg");
    }

    @Test
    public void aBlankCellInTheDatePickerLeavesTheDayAsItWas() {
        openJourneys();
        tap("Mon, December 14, 2026");
        // The grid's first cell on December's page is Nov 30, shown blank.
        tap("calendar_datepicker_viewpager at 20 20");
        // Done with a blank cell selected must keep the day shown before the picker opened.
        tap("Done");
        assertShows("Mon, December 14, 2026");
    }

    @Test
    public void detailDrawsTheRouteAndCountsEvents() {
        openJourneys();
        tap("7:30 AM");
        JourneyDetailActivity detail = host.waitFor(JourneyDetailActivity.class, 5000);
        host.settle(500);
        SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.journey_detail_map_fragment);
        // The expected route is the trip's three points in order; at least one visible polyline
        // must equal it exactly.
        List<LatLng> route = Arrays.asList(new LatLng(37.5665, 126.978), new LatLng(37.5731, 126.9794), new LatLng(37.5796, 126.977));
        boolean drawn = false;
        for (Polyline line : map.getMap().getPolylines()) {
            drawn |= line.getPoints().equals(route) && line.isVisible();
        }
        assertTrue(map.getMap().getPolylines().toString(), drawn);
        // Extra markers are allowed; two is only the lower bound.
        assertTrue(map.getMap().getMarkers().size() >= 2);
        // The three event views are joined with spaces: one hard acceleration, no hard brakes and
        // no hard corners.
        assertEquals("1 0 0", text(detail, R.id.eventHardAcceleration) + " " + text(detail, R.id.eventHardBrakes)
                + " " + text(detail, R.id.eventHardCornering));
    }

    @Test
    public void leavingRightAfterSteppingADayBackReturnsToTheDashboard() {
        openJourneys();
        // The plain host.tap without a settle sends back while the day step may still be in
        // progress; the dashboard must come back all the same.
        host.tap("<");
        host.back();
        host.settle(500);
        host.waitFor(DashboardActivity.class, 5000);
    }

    @Test
    public void detailOfATripWithOverspeedEventsButNoRouteCountsItsEvents() {
        JsonArray trips = HostEnvironment.server().get("/car/v1/devices/dev-1/trips").getAsJsonArray();
        trips.add(new JsonParser().parse("{\"id\": 103, \"startDateAndTimeUtc\": 1797152400000, \"stopDateAndTimeUtc\": 1797154200000,"
                + " \"startPosition\": {\"latitude\": 37.5665, \"longitude\": 126.978}, \"stopPosition\": {\"latitude\": 37.5796, \"longitude\": 126.977},"
                + " \"fuel\": {\"distance\": 9.5, \"economy\": 14.0, \"time\": 1800, \"used\": 0.68}, \"events\": {\"hardAccelerationCount\": 2,"
                + " \"hardBrakingCount\": 0, \"hardCorneringCount\": 1, \"speedingCount\": 1, \"timeSpeeding\": 60, \"eventPoints\": ["
                + "{\"eventDate\": 1797152700000, \"eventLatitude\": 37.57, \"eventLongitude\": 126.978, \"eventReasonCodePhraseCode\": \"EVENTTYPE_TTP_OVERSPEEDSTART\"},"
                + " {\"eventDate\": 1797152760000, \"eventLatitude\": 37.575, \"eventLongitude\": 126.977, \"eventReasonCodePhraseCode\": \"EVENTTYPE_TTP_OVERSPEEDEND\"}]}}"));
        HostEnvironment.server().put("/car/v1/devices/dev-1/trips", trips.toString());
        openJourneys();
        tap("<");
        // Trip 103 runs on Dec 13 from 9:00 to 9:30 (UTC).
        tap("9:00 AM");
        JourneyDetailActivity detail = host.waitFor(JourneyDetailActivity.class, 5000);
        host.settle(500);
        // The counts come from the trip's event totals (2, 0, 1); the overspeed points add nothing
        // to them.
        assertEquals("2 0 1", text(detail, R.id.eventHardAcceleration) + " " + text(detail, R.id.eventHardBrakes)
                + " " + text(detail, R.id.eventHardCornering));
    }

    private static String text(android.app.Activity a, int id) {
        // findViewById returns null for an id not in the layout, so a wrong id fails here with a
        // NullPointerException.
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void availableDaysSpanMultiDayTripsAndRunsBecomeRanges() throws Exception {
        // Trip 99 is placed ahead of the seeded trips and crosses two midnights, so it touches
        // three days.
        JsonArray trips = new JsonArray();
        trips.add(new JsonParser().parse("{\"id\": 99, \"startDateAndTimeUtc\": 1795215600000, \"stopDateAndTimeUtc\": 1795309200000,"
                + " \"startPosition\": {\"latitude\": 37.5, \"longitude\": 127.0}, \"stopPosition\": {\"latitude\": 37.6, \"longitude\": 127.0},"
                + " \"fuel\": {\"distance\": 300, \"economy\": 20, \"time\": 90000, \"used\": 15}, \"events\": {\"hardAccelerationCount\": 0,"
                + " \"hardBrakingCount\": 0, \"hardCorneringCount\": 0, \"speedingCount\": 0, \"timeSpeeding\": 0}}"));
        trips.addAll(HostEnvironment.server().get("/car/v1/devices/dev-1/trips").getAsJsonArray());
        HostEnvironment.server().put("/car/v1/devices/dev-1/trips", trips.toString());
        openJourneys();

        JourneysPresenterImpl presenter = new JourneysPresenterImpl(new JourneysView() {
            public void refresh(Journey journey) { }
            public void isAutoInfoManagerIsNotAvailable() { }
            public void startJourneyDetailActivity(Journey journey) { }
        }, ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup());
        // Calling the load twice checks that the day list is rebuilt each time; appending would
        // repeat every day and break the equality below.
        presenter.getJourneysFromDB();
        presenter.getJourneysFromDB();
        long nov1 = 1793491200000L;
        long dec12 = 1797033600000L;
        // Trip 99 runs from Nov 20, 23:00 to Nov 22, 01:00; the vehicle was registered on Nov 1.
        List<Date> days = Arrays.asList(new Date(nov1), new Date(nov1 + 19 * DAY), new Date(nov1 + 20 * DAY),
                new Date(nov1 + 21 * DAY), new Date(dec12), new Date(dec12 + 2 * DAY));
        assertEquals(days, presenter.getAvailableDateList());
        assertEquals(days.get(0), presenter.getMinimumDate());
        assertEquals(days.get(5), presenter.getMaximumDate());
        // Stepping is circular: next from the last day gives the first, and previous from the
        // first gives the last.
        assertEquals(days.get(0), presenter.findNextDate(days.get(5)));
        assertEquals(days.get(5), presenter.findPrevDate(days.get(0)));

        // Five ranges are expected; the second runs from offset 19 to offset 21 as one block, and
        // the third ends on the first seeded trip day.
        List<DurationCalendar> ranges = presenter.getDurationCalendarList();
        assertEquals(5, ranges.size());
        assertEquals(nov1 + 19 * DAY, ranges.get(1).getStartDate().getTimeInMillis());
        assertEquals(nov1 + 21 * DAY, ranges.get(1).getEndDate().getTimeInMillis());
        assertEquals(dec12, ranges.get(2).getEndDate().getTimeInMillis());
    }
}
