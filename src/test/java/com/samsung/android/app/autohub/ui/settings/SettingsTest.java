/*
 * Checks the settings hub and its GPS switch. openSettings is shared with the other settings tests
 * as their entry point: it launches the app, opens the dashboard overflow and taps Settings. The
 * GPS test checks that a toggle reaches three places: the switch on screen, the cloud record read
 * by gpsInCloud, and the device model read by gpsOfDevice.
 */
package com.samsung.android.app.autohub.ui.settings;

import android.widget.CompoundButton;

import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings hub and its device GPS switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /** Starts the app and opens Settings from the dashboard's overflow menu. */
    public static Host openSettings() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("More options");
        host.settle(300);
        host.tap("Settings");
        host.waitFor(SettingsActivity.class, 5000);
        return host;
    }

    /**
     * Reads the enabled flag from the JSON record stored under the device's GPS status path.
     */
    private static boolean gpsInCloud() {
        return HostEnvironment.server().get("/car/v1/devices/dev-1/gps/status").getAsJsonObject().get("enabled").getAsBoolean();
    }

    /**
     * Reads GPS state from the device object held by the application's manager group, so the check
     * covers the app model and not only the view.
     */
    private static boolean gpsOfDevice() {
        return ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup().getConnectAutoInfoManager()
                .getDevice().isGPSOn();
    }

    @Test
    public void gpsTurnsOffAfterConfirmingAndOnAgain() {
        Host host = openSettings();
        // Looks the switch up by its view id name, then casts it so its checked state can be read.
        CompoundButton gps = (CompoundButton) host.find("settings_GPS_switch");
        assertTrue(gps.isChecked());
        host.tap("settings_GPS_switch");
        host.settle(300);
        // Turning GPS off needs confirmation with OK. Turning it on again at the second tap needs
        // none, so that tap is followed only by a settle.
        host.tap("OK");
        host.settle(500);
        assertFalse(gps.isChecked());
        // The switch, the cloud record and the device object must all agree after each toggle.
        assertFalse(gpsInCloud());
        assertFalse(gpsOfDevice());
        host.tap("settings_GPS_switch");
        host.settle(500);
        assertTrue(gps.isChecked());
        assertTrue(gpsInCloud());
        assertTrue(gpsOfDevice());
    }
}
