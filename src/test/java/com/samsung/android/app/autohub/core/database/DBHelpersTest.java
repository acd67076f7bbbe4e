/*
 * Stores dashboard items, journeys, journey routes, alerts, follow relations and geofences through
 * the DB manager the running application builds, then reads them back. The checks cover separation
 * by device, replacement of rows with the same id, ordering and counts. Each test takes the
 * manager group in the @Before step and works through the DB interfaces, opening the raw database
 * only to inspect stored values. Small builders create each entity with just the fields the
 * assertions look at.
 */
package com.samsung.android.app.autohub.core.database;

import android.database.Cursor;

import com.google.gson.Gson;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.AlertHistoryDB;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DashboardDB;
import com.samsung.android.app.autohub.common.interfaces.FollowInfoDB;
import com.samsung.android.app.autohub.common.interfaces.GeofenceDB;
import com.samsung.android.app.autohub.common.interfaces.JourneyDB;
import com.samsung.android.app.autohub.common.interfaces.JourneyEventDB;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.core.manager.CipherManagerImplTest;
import com.samsung.android.app.autohub.core.manager.ConnectAutoDBManagerImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.UpdateFollowListDBListener;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the jobs store through the app's DB manager reads back as they expect. */
@RunWith(RobolectricTestRunner.class)
public class DBHelpersTest {

    /**
     * Set anew before every test. Its cipher manager is passed to each alert insert.
     */
    private ManagerGroup group;
    private ConnectAutoDBManager db;

    @Before
    public void managers() {
        group = ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup();
        db = group.getConnectAutoDBManager();
    }

    /**
     * Renders each item as type:state:position, separated by spaces. trim drops the last space so
     * the strings compare exactly.
     */
    private static String items(List<DashboardItemState> list) {
        StringBuilder sb = new StringBuilder();
        for (DashboardItemState item : list) {
            sb.append(item.getDashboardViewType()).append(':').append(item.getState()).append(':').append(item.getPosition()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void dashboardItemsSeedOncePerDeviceAndKeepUpdates() {
        DashboardDB dashboard = db.getDashboardDB();
        // The first read for a device seeds eight items, all in state 1: type 8 at position 1, and
        // types 1 to 7 at positions 2 to 8.
        String seeded = "8:1:1 1:1:2 2:1:3 3:1:4 4:1:5 5:1:6 6:1:7 7:1:8";
        assertEquals(seeded, items(dashboard.getDashboardItemStateList("dev-1")));
        // Only the two items named change. Type 8 becomes state 0 at position 8, type 7 moves to
        // position 1, and the list still reads in seeded order rather than by position.
        dashboard.updateDashboardItemState("dev-1", Arrays.asList(new DashboardItemState(8, 0, 8), new DashboardItemState(7, 1, 1)));
        assertEquals("8:0:8 1:1:2 2:1:3 3:1:4 4:1:5 5:1:6 6:1:7 7:1:1", items(dashboard.getDashboardItemStateList("dev-1")));
        // dev-2 was never read before, so it gets its own untouched seed.
        assertEquals(seeded, items(dashboard.getDashboardItemStateList("dev-2")));
    }

    /** Midnight today plus the given days and minutes, in milliseconds. */
    private static long at(int days, int minutes) {
        Calendar c = Calendar.getInstance();
        // Resets the time to the start of the day before adding the offsets. So at(0, -30) is
        // 23:30 the day before, and at(-2, 480) is 08:00 two days back.
        DateTimeUtils.makeStartHourMinSecondOfDay(c);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.MINUTE, minutes);
        return c.getTimeInMillis();
    }

    private static ArrayList<Journey> journey(long id, long start, long stop, int speeding, String startPoint) {
        Journey j = new Journey();
        j.setId(id);
        j.setStartDateAndTimeUtc(new Date(start));
        j.setStopDateAndTimeUtc(new Date(stop));
        // Event and Fuel are inner classes, so they are created through the journey instance.
        Journey.Event event = j.new Event();
        event.setSpeedingCount(speeding);
        event.setHardBrakingCount(2);
        j.setEvent(event);
        Journey.Fuel fuel = j.new Fuel();
        fuel.setDistance(12.5);
        fuel.setTime(1800);
        j.setFuel(fuel);
        j.setStartPointString(startPoint);
        j.setStopPointString("stop");
        // Wrapped in an ArrayList because the insert call takes one.
        return new ArrayList<>(Arrays.asList(j));
    }

    @Test
    public void journeysReadBackByDayWithTheirCounts() {
        JourneyDB journeys = db.getJourneyDB();
        journeys.insertJourneysToDB("dev-1", journey(11, at(-2, 480), at(-2, 510), 3, "a"));
        journeys.insertJourneysToDB("dev-1", journey(12, at(0, -30), at(0, 30), 0, "b"));
        // Journey 12, inserted above, runs from 23:30 yesterday to 00:30 today and so crosses
        // midnight.
        journeys.insertJourneysToDB("dev-2", journey(21, at(-2, 600), at(-2, 630), 1, "c"));

        // Reading day -2 of dev-1 gives journey 11 first, with its event counts and its fuel
        // distance and time intact.
        Journey first = journeys.getJourneysByTargetDateFromDB("dev-1", new Date(at(-2, 0))).get(0);
        assertEquals(11, first.getId());
        assertEquals(3, first.getEvent().getSpeedingCount());
        assertEquals(2, first.getEvent().getHardBrakingCount());
        assertEquals(12.5, first.getFuel().getDistance(), 0.001);
        assertEquals(1800, first.getFuel().getTime());
        // Journey 12 is returned both for the day it starts and for the day it stops.
        assertEquals(12, journeys.getJourneysByTargetDateFromDB("dev-1", new Date(at(-1, 0))).get(0).getId());
        assertEquals(12, journeys.getJourneysByTargetDateFromDB("dev-1", new Date(at(0, 0))).get(0).getId());
        // The latest journey is 12, the one that starts last.
        assertEquals(12, journeys.getLatestJourneyFromDB("dev-1").getId());

        // Inserting id 11 again replaces that row. dev-1 still has two journeys, and the first,
        // journey 11, carries the new speeding count and start point.
        journeys.insertJourneysToDB("dev-1", journey(11, at(-2, 480), at(-2, 510), 5, "a2"));
        ArrayList<Journey> all = journeys.queryJourneysFromDB("dev-1");
        assertEquals(2, all.size());
        assertEquals(5, all.get(0).getEvent().getSpeedingCount());
        assertEquals("a2", all.get(0).getStartPointString());
        // dev-2's journey is not touched by dev-1's writes.
        assertEquals(1, journeys.queryJourneysFromDB("dev-2").size());
    }

    @Test
    public void journeyRouteUpdateKeepsOtherDevicesRoute() {
        JourneyEventDB routes = db.getJourneyEventDB();
        // Routes are keyed by device and journey id together, so journey 11 keeps one route per
        // device.
        routes.updateJourneyEventAndPointsToDB("dev-1", 11, "route-1");
        routes.updateJourneyEventAndPointsToDB("dev-2", 11, "route-2");
        // A second update for the same pair overwrites the route rather than adding a row.
        routes.updateJourneyEventAndPointsToDB("dev-1", 11, "route-1b");
        assertEquals("route-1b", routes.getJourneyEventAndPointsFromDB("dev-1", 11));
        assertEquals("route-2", routes.getJourneyEventAndPointsFromDB("dev-2", 11));
    }

    private static AlertData alert(long id, String deviceId, long time, Long... faults) {
        AlertData a = new AlertData();
        a.setAlertId(id);
        a.setDeviceId(deviceId);
        a.setDateAndTimeUtc(new Date(time));
        a.setType("TT_VEHICLE_HEALTH");
        a.setRead(false);
        // An alert with no faults stores null rather than an empty list, and the null check after
        // reading depends on this.
        a.setFaultIds(faults.length == 0 ? null : Arrays.asList(faults));
        return a;
    }

    @Test
    public void alertHistoryListsNewestFirstAndCountsUnread() {
        AlertHistoryDB alerts = db.getAlertHistoryDB();
        alerts.insertDataToDB(alert(301, "dev-1", 1000, 201L, 202L), group.getCipherManager());
        alerts.insertDataToDB(alert(302, "dev-1", 3000, 203L), group.getCipherManager());
        alerts.insertDataToDB(alert(303, "dev-1", 2000), group.getCipherManager());
        alerts.insertDataToDB(alert(401, "dev-2", 5000), group.getCipherManager());

        // Returns only dev-1 alerts, newest first: 302 at 3000, then 303 at 2000, then 301 at
        // 1000.
        List<AlertData> list = alerts.queryListFromDB("dev-1", true);
        assertEquals(3, list.size());
        assertEquals(302, list.get(0).getAlertId());
        assertEquals(303, list.get(1).getAlertId());
        // Fault ids come back as the same list in insert order. Alert 303, inserted without
        // faults, reads back as null.
        assertEquals(Arrays.asList(201L, 202L), list.get(2).getFaultIds());
        assertNull(list.get(1).getFaultIds());

        alerts.updateAsReadToDB(302);
        // After 302 is marked read, dev-1 has 301 and 303 unread. The count without a device adds
        // dev-2's 401, giving 3.
        assertEquals(2, alerts.queryUnreadAlertCount("dev-1"));
        assertEquals(3, alerts.queryUnreadAlertCount());
        // Next and previous follow the newest-first list: after 302 comes 303, before 301 comes
        // 303, and nothing comes before 302.
        assertEquals(303, alerts.queryNextAlert("dev-1", 302).getAlertId());
        assertEquals(303, alerts.queryPreviousAlert("dev-1", 301).getAlertId());
        assertNull(alerts.queryPreviousAlert("dev-1", 302));
        // Fault 203 belongs only to alert 302.
        assertEquals(302, alerts.queryAlertByFaultID(203));

        // Deleting ids across both devices returns the number of rows removed, leaving 302 and
        // 303.
        assertEquals(2, alerts.deleteDataByAlertIDs(Arrays.asList(301L, 401L)));
        assertEquals(2, alerts.queryListFromDB().size());
    }

    @Test
    public void alertFoundByEachOfItsFaults() {
        AlertHistoryDB alerts = db.getAlertHistoryDB();
        alerts.insertDataToDB(alert(301, "dev-1", 1000, 201L, 202L), group.getCipherManager());
        // The alert is found by its second fault id, not only by its first.
        assertEquals(301, alerts.queryAlertByFaultID(202));
        // Fault 20 is only a prefix of 201 and 202 and must not match, and a miss returns 0.
        assertEquals(0, alerts.queryAlertByFaultID(20));
    }

    private static FollowInfo follow(long id, Follow.Status status, FollowInfo.FollowType type) {
        FollowInfo f = new FollowInfo();
        f.setConnnectId(id);
        f.setUserId("user-" + id);
        f.setUsername("Sam " + id);
        f.setFollowStatus(status);
        f.setFollowType(type);
        return f;
    }

    @Test
    public void followInfoKeepsUsersEncryptedAndSplitsByType() throws Exception {
        // Called before any follow row is written.
        CipherManagerImplTest.keyedCipher();
        FollowInfoDB follows = db.getFollowInfoDB();
        // A one-element array lets the anonymous listener change a count the test reads afterward.
        final int[] updates = {0};
        follows.registerUpdateDBListener(new UpdateFollowListDBListener() {
            @Override
            public void onUpdateFollowListDB() {
                updates[0]++;
            }
        });
        FollowInfo follower = follow(42, Follow.Status.PENDING, FollowInfo.FollowType.FOLLOWER);
        follower.setVehicleList(Arrays.asList(new Gson().fromJson("[{\"deviceId\": \"dev-9\", \"make\": \"Kia\"}]", Follow.Vehicle[].class)));
        follows.updateFollowInfoDataToDB(follower);
        follows.updateFollowInfoDataToDB(follow(43, Follow.Status.ACCEPTED, FollowInfo.FollowType.FOLLOWING));
        follows.updateFollowInfoDataToDB(follow(42, Follow.Status.ACCEPTED, FollowInfo.FollowType.FOLLOWER));
        // Each of the three writes fires the listener once, including the one that replaces
        // connection 42.
        assertEquals(3, updates[0]);

        // Writing connection 42 again replaced the pending row. There is one follower, now
        // accepted, with no vehicles because the replacement set none.
        List<FollowInfo> followers = follows.getFollowerInfoList();
        assertEquals(1, followers.size());
        assertEquals("user-42", followers.get(0).getUserId());
        assertEquals("Sam 42", followers.get(0).getUsername());
        assertEquals(Follow.Status.ACCEPTED, followers.get(0).getFollowStatus());
        assertTrue(followers.get(0).getVehicleList().isEmpty());
        assertEquals(43, follows.getFollowingInfoList().get(0).getConnnectId());
        // The raw USERID column must not hold the plain user ids, so users are encrypted on write
        // and decrypted on read.
        try (Cursor c = ((ConnectAutoDBManagerImpl) db).getDatabase().rawQuery("SELECT USERID FROM followInfo", null)) {
            while (c.moveToNext()) {
                assertTrue(c.getString(0), !c.getString(0).startsWith("user-"));
            }
        }

        // Writing the original follower object again brings its vehicle back.
        follows.updateFollowInfoDataToDB(follower);
        assertEquals("dev-9", follows.getFollowerInfoList().get(0).getVehicleList().get(0).getDeviceId());
        // Deleting by connection id removes the follower and leaves following 43 in place.
        follows.deleteFollowInfoByConnectionIdList(Arrays.asList(42L));
        assertTrue(follows.getFollowerInfoList().isEmpty());
        assertEquals(1, follows.getFollowingInfoList().size());
    }

    private static GeofenceEntity geofence(long id, String name, String created, String targets) {
        GeofenceEntity entity = new GeofenceEntity();
        // Builds the Geofence from JSON so its nested center, radius and targets are filled in. An
        // empty targets string gives an empty array.
        entity.setGeofence(new Gson().fromJson("{\"id\": " + id + ", \"name\": \"" + name + "\","
                + " \"centerLocation\": {\"latitude\": 37.5, \"longitude\": 127.25}, \"radius\": {\"value\": 0.5, \"unit\": \"MILE\"},"
                + " \"createDatetime\": \"" + created + "\", \"updateDatetime\": \"" + created + "\", \"targets\": [" + targets + "]}",
                Geofence.class));
        entity.setDeviceId("dev-1");
        entity.setCreator("user-1");
        return entity;
    }

    @Test
    public void geofencesStoreTargetsAndLocationPerLocale() {
        GeofenceDB geofences = db.getGeofenceDB();
        String both = "{\"userKey\": \"user-1\", \"deviceUuid\": \"dev-1\", \"isEntryAlert\": true, \"isExitAlert\": false},"
                + " {\"userKey\": \"user-2\", \"deviceUuid\": \"dev-2\", \"isEntryAlert\": false, \"isExitAlert\": true}";
        geofences.insertGeofenceDataToDB(geofence(7001, "Home", "2027-01-01T00:00:00Z", both));
        geofences.insertGeofenceDataToDB(geofence(7002, "Work", "2027-02-01T00:00:00Z", ""));

        // Newest created comes first: Work, created later, is at index 0 and Home at index 1.
        List<GeofenceEntity> list = geofences.queryGeofenceListFromDB("dev-1", true);
        assertEquals(2, list.size());
        GeofenceEntity home = list.get(1);
        assertEquals("Home", home.getGeofence().getName());
        assertEquals(127.25, home.getGeofence().getCenterLocation().getLongitude(), 1e-9);
        assertEquals(Geofence.Radius.Unit.MILE, home.getGeofence().getRadius().getUnit());
        assertEquals(2, home.getTargetEntities().size());
        // Targets come back in the reverse of their JSON order, each with its own entry and exit
        // flags.
        assertEquals("dev-2", home.getTargetEntities().get(0).getDeviceUuid());
        assertTrue(home.getTargetEntities().get(0).isExitAlert() && !home.getTargetEntities().get(0).isEntryAlert());
        assertTrue(home.getTargetEntities().get(1).isEntryAlert());

        // Inserting id 7001 again replaces its name and its whole target set, going from two
        // targets to one, without adding a geofence.
        geofences.insertGeofenceDataToDB(geofence(7001, "Home 2", "2027-01-01T00:00:00Z", "{\"userKey\": \"user-1\", \"deviceUuid\": \"dev-1\"}"));
        home = geofences.queryGeofenceItemFromDB(7001);
        assertEquals("Home 2", home.getGeofence().getName());
        assertEquals(1, home.getTargetEntities().size());
        assertEquals(2, geofences.queryGeofenceListFromDB().size());

        // Locations are stored per geofence and per locale.
        geofences.updateGeofenceLocationToDB(7001, "en_US", "1 Main St");
        assertEquals("1 Main St", geofences.getGeofenceLocationFromDB(7001, "en_US"));
        // A locale with no stored location reads as an empty string, not null.
        assertEquals("", geofences.getGeofenceLocationFromDB(7001, "ko_KR"));

        // Deleting returns the number of geofences removed, and a removed id then reads as null.
        assertEquals(2, geofences.deleteGeofenceDataFromDB(new long[]{7001, 7002}));
        assertNull(geofences.queryGeofenceItemFromDB(7001));
        assertTrue(geofences.queryGeofenceListFromDB().isEmpty());
    }
}
