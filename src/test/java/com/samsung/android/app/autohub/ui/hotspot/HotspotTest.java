package com.samsung.android.app.autohub.ui.hotspot;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hotspot screen and the hotspot tile of the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    private static final String HOTSPOT = "/car/v1/devices/dev-1/hotspot";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    private static JsonObject cloud() {
        return HostEnvironment.server().get(HOTSPOT).getAsJsonObject();
    }

    /**
     * Dashboard, vehicle name, main menu entry; the last settle gives the screen time to load
     * before the test acts.
     */
    private static Host openHotspot() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("AutoHub hotspot");
        host.waitFor(HotspotActivity.class, 5000);
        host.settle(500);
        return host;
    }

    @Test
    public void turnsOffAndOnAndKeepsOnlyAValidPassword() {
        Host host = openHotspot();
        // Each tap flips enabled in the cloud record: off first, then on again.
        host.tap("hostpot_on_off_switch");
        host.settle(500);
        assertFalse(cloud().getAsJsonObject("status").get("enabled").getAsBoolean());
        assertTrue(host.texts().toString(), host.texts().contains("Off"));
        host.tap("hostpot_on_off_switch");
        host.settle(500);
        assertTrue(cloud().getAsJsonObject("status").get("enabled").getAsBoolean());

        // Opening the password view shows the edit field that Save then sends to the cloud.
        host.tap("hotspotpassword_textview");
        host.settle(300);
        host.type("hotspot_changepassword_edittext", "newpass99");
        host.tap("Save");
        host.settle(500);
        assertEquals("newpass99", cloud().getAsJsonObject("settings").get("password").getAsString());
        assertTrue(host.texts().toString(), host.texts().contains("newpass99"));
    }

    @Test
    public void passwordLengthRules() {
        Host host = openHotspot();
        host.tap("hotspotpassword_textview");
        host.settle(300);
        // Seven characters are too short and keep Save off; 8 and 63 save with no or the limit
        // hint; 64 still saves but shows the limit hint.
        String[] typed = {"1234567", "12345678", repeat(63), repeat(64)};
        boolean[] savable = {false, true, true, true};
        String[] hint = {"Enter at least 8 characters.", null, "The password can have at most 63 characters.",
                "The password can have at most 63 characters."};
        for (int i = 0; i < typed.length; i++) {
            host.type("hotspot_changepassword_edittext", typed[i]);
            assertEquals(typed[i], savable[i], host.find("Save").isEnabled());
            assertEquals(typed[i], hint[i] != null, hint[i] != null && host.texts().contains(hint[i]));
        }
        // The field keeps 63 of the 64 characters last typed.
        assertEquals(63, ((EditText) host.find("hotspot_changepassword_edittext")).getText().length());
    }

    private static String repeat(int n) {
        // A new char array is all '\0', and each of them is replaced by 'a', giving n letters.
        return new String(new char[n]).replace('\0', 'a');
    }

    @Test
    public void tileTurnsOnWithAGeneratedPasswordFirst() {
        // The record has no password and enabled false, so turning on from the tile must produce a
        // password first.
        HostEnvironment.server().put(HOTSPOT, "{\"settings\": {\"ssid\": \"AutoHub-0001\", \"securityType\": \"wpa2_psk\","
                + " \"broadCastChannel\": \"6\"}, \"status\": {\"enabled\": false}}");
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        RecyclerView tiles = (RecyclerView) host.find("dashboard_recycler_view");
        // Scrolls to the last tile so its switch is laid out and can be found.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        host.settle(500);
        host.tap("dashoard_hostpot_on_off_switch");
        host.settle(300);
        String generated = ((EditText) host.find("hotspot_changepassword_edittext")).getText().toString();
        // The suggested password is 12 letters or digits; Save sends it and the hotspot turns on.
        assertTrue(generated, generated.matches("[A-Za-z0-9]{12}"));
        host.tap("Save");
        host.settle(1000);
        assertEquals(generated, cloud().getAsJsonObject("settings").get("password").getAsString());
        assertTrue(cloud().getAsJsonObject("status").get("enabled").getAsBoolean());
    }

    @Test
    public void bandChangeKeepsNameAndPassword() {
        Host host = openHotspot();
        host.tap("more_button");
        host.settle(300);
        host.tap("Frequency band");
        host.settle(300);
        host.tap("5 GHz");
        host.tap("OK");
        host.settle(500);
        // Choosing 5 GHz sets broadCastChannel to "5" and leaves the name and password as seeded.
        JsonObject settings = cloud().getAsJsonObject("settings");
        assertEquals("5", settings.get("broadCastChannel").getAsString());
        assertEquals("AutoHub-0001", settings.get("ssid").getAsString());
        assertEquals("drive2026", settings.get("password").getAsString());
    }
}
