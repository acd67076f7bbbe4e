/*
 * Tests the vehicle location feature from the dashboard tile. The map screen's markers and
 * geofence circle are read from the GoogleMap inside the activity's SupportMapFragment. The tests
 * also check the tile for a vehicle that has no location, and the add member screen. That screen's
 * refusals are counted with Robolectric's ShadowToast, and the requests it sends are read from the
 * connections resource on HostEnvironment.server(). openMap is the shared way into the map; it
 * first checks that the dashboard resolved the car's position to the place name given to Geocoder
 * in seed.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.samsung.android.app.autohub.host.Geocoder;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.addmember.AddMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Where is my vehicle: the tile, the map of own and followed cars, and adding a member. */
@RunWith(RobolectricTestRunner.class)
public class WhereIsMyVehicleTest {

    /**
     * Tests read totalCount and list under this path to see whether a follow request was stored.
     */
    private static final String CONNECTIONS = "/dmsm/v1-1/dms-mngt/connections";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
        // Gives Geocoder an answer for the own car's coordinates, so the dashboard tile shows a
        // known place name that openMap can assert.
        Geocoder.put(37.5665, 126.978, "City Hall, Seoul");
    }

    /** Opens the map screen from the dashboard's vehicle location tile. */
    static Host openMap() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.settle(500);
        // The check runs before the tap, so a failure points at the dashboard tile rather than at
        // the map screen.
        assertTrue(host.texts().toString(), host.texts().contains("City Hall, Seoul"));
        host.tap("Vehicle location");
        host.waitFor(WhereIsMyVehicleActivity.class, 5000);
        host.settle(500);
        return host;
    }

    /**
     * Walks the activity's fragments and returns the GoogleMap of the first SupportMapFragment. A
     * FragmentActivity with no such fragment fails the test with an AssertionError naming the
     * screen.
     */
    static GoogleMap map(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                return ((SupportMapFragment) f).getMap();
            }
        }
        throw new AssertionError("no map on " + screen);
    }

    @Test
    public void mapShowsOwnCarFollowedCarsAndGeofence() {
        Host host = openMap();
        GoogleMap map = map(host.current());
        Set<LatLng> cars = new HashSet<>();
        // Only visible markers count, and a set of positions merges markers placed on one point. A
        // size of three therefore means three distinct visible places: the own car and two
        // followed cars.
        for (Marker m : map.getMarkers()) {
            if (m.isVisible()) {
                cars.add(m.getPosition());
            }
        }
        assertEquals(3, cars.size());
        assertTrue(cars.contains(new LatLng(37.5665, 126.978)));
        assertTrue(cars.contains(new LatLng(37.57, 126.98)));
        assertTrue(cars.contains(new LatLng(37.55, 126.99)));
        // Exactly one circle is drawn. It is centred on the own car's position with a radius of
        // 4000 metres, allowing a difference of 1.
        assertEquals(1, map.getCircles().size());
        Circle home = map.getCircles().get(0);
        assertEquals(new LatLng(37.5665, 126.978), home.getCenter());
        assertEquals(4000, home.getRadius(), 1);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Me", "Bea Owner", "Kia Rio", "Cy Friend", "Mini Cooper")));

        // The Honda Civic has no location of its own: its tile shows none, not a followed car.
        host.back();
        host.waitFor(DashboardActivity.class, 5000);
        // Goes back to the dashboard and switches the active vehicle through the vehicle_Info
        // picker. The dashboard then reloads, hence the 20 s wait.
        host.tap("Ford Focus");
        host.settle(500);
        host.tap("vehicle_Info");
        host.tap("Honda Civic");
        host.settle(1000);
        host.waitFor(DashboardActivity.class, 20000);
        // For a vehicle without a position, the tile must say so and must not fall back to showing
        // a followed member.
        assertTrue(host.texts().toString(), host.texts().contains("No location data yet") && !host.texts().contains("Bea Owner"));
    }

    @Test
    public void addMemberSendsRequestAndRefusesEmptyMalformedOrFollowedAddress() {
        Host host = openMap();
        host.tap("plusIcon_view");
        host.waitFor(AddMemberActivity.class, 5000);
        // Counts the toasts shown so far, so the check below sees exactly two new ones: one for
        // the empty field and one for the malformed address.
        int toasts = ShadowToast.shownToastCount();
        host.tap("btnRequestFollowing");
        host.settle(500);
        host.type("addmemberuserid", "bea@");
        host.tap("btnRequestFollowing");
        host.settle(500);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The latest toast is pinned only by its opening words.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Connect auto device registered"));
        host.type("addmemberuserid", "bea@example.com");
        host.tap("btnRequestFollowing");
        host.settle(500);
        // An address already followed or requested is refused with its own message, and the screen
        // stays on AddMemberActivity.
        assertEquals("Already following or requested to follow this Samsung account.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof AddMemberActivity);
        // The server still holds four connections, so none of the three refused attempts sent a
        // request.
        assertEquals(4, HostEnvironment.server().get(CONNECTIONS).getAsJsonObject().get("totalCount").getAsInt());

        host.type("addmemberuserid", "di@example.com");
        host.tap("btnRequestFollowing");
        host.waitFor(WhereIsMyVehicleActivity.class, 5000);
        // The new request is the fifth entry, index 4, after the four seeded ones. It links
        // follower user-1 to owner user-4 and waits as PENDING.
        JsonObject sent = HostEnvironment.server().get(CONNECTIONS).getAsJsonObject().getAsJsonArray("list").get(4).getAsJsonObject();
        assertEquals("user-1", sent.get("followerUserKey").getAsString());
        assertEquals("user-4", sent.get("ownerUserKey").getAsString());
        assertEquals("PENDING", sent.get("status").getAsString());
    }

    @Test
    public void addMemberSendsRequestForAddressWithHyphenatedDomain() {
        // Replaces the user-4 record so that its address has a hyphen in the domain. The request
        // must still pass validation and be sent.
        HostEnvironment.server().put("/users/user-4", "{\"id\": \"user-4\", \"firstName\": \"Di\", \"lastName\": \"New\","
                + " \"emailAddress\": \"di@new-mail.com\", \"phoneNumber\": \"+15550400\", \"vehicles\": []}");
        Host host = openMap();
        host.tap("plusIcon_view");
        host.waitFor(AddMemberActivity.class, 5000);
        host.type("addmemberuserid", "di@new-mail.com");
        host.tap("btnRequestFollowing");
        host.waitFor(WhereIsMyVehicleActivity.class, 5000);
        JsonObject sent = HostEnvironment.server().get(CONNECTIONS).getAsJsonObject().getAsJsonArray("list").get(4).getAsJsonObject();
        assertEquals("user-4", sent.get("ownerUserKey").getAsString());
        assertEquals("PENDING", sent.get("status").getAsString());
    }
}
