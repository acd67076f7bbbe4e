/*
 * Drives the app through its screens to check the vehicle profile. One test deletes vehicles one
 * after another until none remains; the other starts the dongle log upload. A Host launches the
 * app and moves between screens with tap, waitFor and settle. Results are read from the visible
 * texts, from the log that describe() returns, and from the records of HostEnvironment.server().
 */
package com.samsung.android.app.autohub.ui.profile;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.initialsetup.agreement.AgreementActivity;
import com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity;
import com.samsung.android.app.autohub.ui.profile.logupload.LogUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vehicle profile and the dongle's log upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test, so each test launches its own Host on top of what
     * Host.exampleDriver() sets up.
     */
    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void deletesTheDeviceAndStartsOver() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("View vehicle profile");
        host.waitFor(ProfileActivity.class, 5000);
        // The profile must show AH000000001. The failure message lists every visible text so a
        // mismatch can be diagnosed.
        assertTrue(host.texts().toString(), host.texts().contains("AH000000001"));
        host.describe();
        // Delete is tapped twice with a pause between, because the second tap hits a control that
        // only appears after the first.
        host.tap("Delete");
        host.settle(300);
        host.tap("Delete");
        host.settle(1000);
        host.waitFor(DashboardActivity.class, 20000);
        String screen = host.describe();
        // The log must show that SplashScreenActivity started again. The dashboard must still list
        // the other vehicle, Honda Civic.
        assertTrue(screen, screen.contains("started SplashScreenActivity") && screen.contains("Honda Civic"));
        // The device record dev-1 must be gone from the server, so get returns null.
        assertNull(HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-1"));

        // Deleting the second vehicle restarts the app once: the first profile screen is gone.
        host.tap("Honda Civic");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("View vehicle profile");
        host.waitFor(ProfileActivity.class, 5000);
        host.describe();
        host.tap("Delete");
        host.settle(300);
        host.tap("Delete");
        host.waitFor(AgreementActivity.class, 20000);
        screen = host.describe();
        // This counts occurrences by splitting, where the limit -1 keeps trailing empty pieces.
        // For example, "a started SplashScreenActivity b" splits into 2 pieces, which gives a
        // count of 1. Exactly one restart may appear after the last vehicle is deleted, ending on
        // the agreement screen.
        assertEquals(screen, 1, screen.split("started SplashScreenActivity", -1).length - 1);
    }

    @Test
    public void uploadsTheDongleLog() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("View vehicle profile");
        host.waitFor(ProfileActivity.class, 5000);
        // The log upload is reached from the options menu of the profile screen, not from a button
        // on it.
        host.menu("OBD Device log upload");
        host.waitFor(LogUploadActivity.class, 5000);
        host.tap("Upload");
        host.settle(1000);
        // Within a second of tapping Upload the page must show "Preparing upload.".
        assertTrue(host.texts().toString(), host.texts().contains("Preparing upload."));
        host.back(); // leaving ends the polling
        host.settle(300);
    }
}
