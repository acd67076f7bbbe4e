package com.samsung.android.app.autohub.ui.geofence;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.host.Geocoder;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.geofence.detail.GeofenceDetailActivity;
import com.samsung.android.app.autohub.ui.geofence.following.GeofenceFollowingActivity;
import com.samsung.android.app.autohub.ui.geofence.history.GeofenceHistoryActivity;
import com.samsung.android.app.autohub.ui.geofence.main.GeofenceMainActivity;
import com.samsung.android.app.autohub.ui.geofence.map.GeofenceMapActivity;
import com.samsung.android.app.autohub.ui.geofence.setting.GeofenceSettingActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Geofences: list, add with the map picker and vehicles, detail, edit, history, delete. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    private static final String GEOFENCES = "/dmsm/v1-1/dms-mngt/geofences";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
        // Address answers for the two coordinates the tests place geofences on; the names are what
        // the map search lists and the detail screen shows.
        Geocoder.put(37.5665, 126.978, "City Hall, Seoul");
        Geocoder.put(37.4979, 127.0276, "Gangnam Station, Seoul");
    }

    /**
     * Dashboard, vehicle location, more options, Geofences; the 20 s wait covers start-up and the
     * rest single screen changes.
     */
    private static Host openGeofences() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("ripple_effect_view");
        host.waitFor(WhereIsMyVehicleActivity.class, 5000);
        host.tap("MORE OPTIONS");
        host.settle(300);
        host.tap("Geofences");
        host.waitFor(GeofenceMainActivity.class, 5000);
        return host;
    }

    /**
     * Throws AssertionError rather than returning null, so a missing map fails with that cause.
     */
    private static GoogleMap map(Host host) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                return ((SupportMapFragment) f).getMap();
            }
        }
        throw new AssertionError("no map");
    }

    /**
     * Index into the server's list: 0 is the seeded geofence and 1 the one added in the first
     * test.
     */
    private static JsonObject geofence(int index) {
        return HostEnvironment.server().get(GEOFENCES).getAsJsonObject().getAsJsonArray("list").get(index).getAsJsonObject();
    }

    @Test
    public void geofenceIsAddedWithNameCentreRadiusAndVehicle() {
        Host host = openGeofences();
        host.menu("Add");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.type("geo_fence_setting_place_edit", "Office");
        host.tap("geo_fence_setting_map_layout");
        host.waitFor(GeofenceMapActivity.class, 5000);
        host.type("geo_fence_map_search", "Gangnam");
        host.settle(500);
        host.tap("Gangnam Station, Seoul");
        host.settle(500);
        SeekBar radius = (SeekBar) host.find("geo_fence_map_radius_seekbar");
        radius.setProgress(9);
        // setProgress alone reports fromUser false, so the listener is called by hand with true,
        // as a drag would.
        shadowOf(radius).getOnSeekBarChangeListener().onProgressChanged(radius, 9, true);
        // Step 9 draws a circle of 1609 m within 1 m, about one mile, matching the 1.0 MILE the
        // server later gets.
        assertEquals(1609, map(host).getCircles().get(0).getRadius(), 1);
        host.tap("Done");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.tap("geo_fence_setting_entering_edit_layout");
        host.waitFor(GeofenceFollowingActivity.class, 5000);
        host.tap("Bea Owner");
        host.settle(300);
        host.tap("Done");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.tap("Done");
        host.waitFor(GeofenceMainActivity.class, 5000);
        assertTrue(host.texts().toString(), host.texts().contains("Office"));

        JsonObject office = geofence(1);
        assertEquals("Office", office.get("name").getAsString());
        assertEquals(37.4979, office.getAsJsonObject("centerLocation").get("latitude").getAsDouble(), 1e-6);
        assertEquals(127.0276, office.getAsJsonObject("centerLocation").get("longitude").getAsDouble(), 1e-6);
        // Compared as exact JSON text, so the field order and the 1.0 number format both count.
        assertEquals("{\"value\":1.0,\"unit\":\"MILE\"}", office.get("radius").toString());
        JsonArray targets = office.getAsJsonArray("targets");
        // The vehicle chosen on the following screen is sent as target dev-2.
        assertEquals("dev-2", targets.get(0).getAsJsonObject().get("deviceUuid").getAsString());
        assertNotEquals(-1, office.get("id").getAsLong());
    }

    @Test
    public void geofenceIsShownEditedItsHistoryListedAndDeleted() {
        Host host = openGeofences();
        // Tapping the seeded row by its name opens its detail.
        host.tap("Home");
        host.waitFor(GeofenceDetailActivity.class, 5000);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("City Hall, Seoul", "Bea Owner", "Kia Rio")));
        host.tap("Edit");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.type("geo_fence_setting_place_edit", "Home 2");
        host.tap("Done");
        host.waitFor(GeofenceDetailActivity.class, 5000);
        assertTrue(host.texts().contains("Home 2"));
        JsonObject edited = geofence(0);
        assertEquals("Home 2", edited.get("name").getAsString());
        // The edit keeps createDatetime as the server stored it while the name changes.
        assertEquals(1797270000000L, edited.get("createDatetime").getAsLong());

        // More options, Delete, then the confirming Delete; the server's count then reads 0 and
        // the empty-list text shows.
        host.tap("More options");
        host.settle(300);
        host.tap("Geofence alerts");
        host.waitFor(GeofenceHistoryActivity.class, 5000);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("Entered", "Left")));
        host.back();
        host.waitFor(GeofenceDetailActivity.class, 5000);
        host.tap("More options");
        host.settle(300);
        host.tap("Delete");
        host.settle(300);
        host.tap("Delete");
        host.waitFor(GeofenceMainActivity.class, 5000);
        assertEquals(0, HostEnvironment.server().get(GEOFENCES).getAsJsonObject().get("totalCount").getAsInt());
        assertTrue(host.texts().contains("No geofences"));
    }

    /** The map picker opens on the geofence's own centre and radius, and a kilometre radius saves as it was. */
    @Test
    public void editKeepsCentreAndKilometreRadiusThroughTheMapPicker() {
        Host host = openGeofences();
        // Kilometres are set before the picker opens, so the seeded radius shows as 4.0 km and
        // must be saved back as 4.0 KILOMETER.
        SettingModel.setDistanceUnit(DistanceUnit.KILOMETER);
        host.tap("Home");
        host.waitFor(GeofenceDetailActivity.class, 5000);
        host.tap("Edit");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.tap("geo_fence_setting_map_layout");
        host.waitFor(GeofenceMapActivity.class, 5000);
        // The camera starts on the geofence's stored centre.
        assertEquals(new LatLng(37.5665, 126.978), map(host).getCameraPosition().target);
        assertTrue(host.texts().toString(), host.texts().contains("4.0 km"));
        host.tap("Done");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.settle(300);
        host.tap("Done");
        host.waitFor(GeofenceDetailActivity.class, 5000);
        JsonObject home = geofence(0);
        assertEquals("{\"value\":4.0,\"unit\":\"KILOMETER\"}", home.get("radius").toString());
        assertEquals(37.5665, home.getAsJsonObject("centerLocation").get("latitude").getAsDouble(), 1e-6);
        assertEquals(126.978, home.getAsJsonObject("centerLocation").get("longitude").getAsDouble(), 1e-6);
    }

    /** A vehicle that has sent no position yet: the map picker of a new geofence still opens and draws its circle. */
    @Test
    public void mapPickerOpensWithoutAStoredVehicleLocation() {
        // dev-1's location is replaced by a null position before launch.
        HostEnvironment.server().put("/car/v1/devices/dev-1/locations", "{\"position\": null}");
        Host host = openGeofences();
        host.menu("Add");
        host.waitFor(GeofenceSettingActivity.class, 5000);
        host.tap("geo_fence_setting_map_layout");
        host.waitFor(GeofenceMapActivity.class, 5000);
        host.settle(500);
        // One circle is drawn even with no vehicle position.
        assertEquals(1, map(host).getCircles().size());
    }

    /** A geofence gone from the phone's store while its row still shows (deleted elsewhere): its detail still opens. */
    @Test
    public void detailOfAGeofenceNoLongerStoredOpens() {
        Host host = openGeofences();
        ((GeofenceMainActivity) host.current()).getManagerGroup().getConnectAutoDBManager().getGeofenceDB().deleteAllGeofenceDataFromDB();
        // The local geofence rows were just cleared, while the list still shows Home.
        host.tap("Home");
        host.waitFor(GeofenceDetailActivity.class, 5000);
        host.settle(500);
        // After settling, the detail screen is still the current one.
        assertEquals(GeofenceDetailActivity.class, host.current().getClass());
    }
}
