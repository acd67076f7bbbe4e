/*
 * Switches the distance unit to kilometres through the settings screens that Host drives, then
 * checks that the dashboard shows a figure in km. It then closes every activity, forces the unit
 * held in memory back to MILE and reloads settings from the application context. The kilometre
 * choice must still be the one shown, which proves that load read it back from storage.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;

/** The units: a choice changes the figures shown and is kept across a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUnitsTest {

    @Before
    public void seed() throws Exception {
        // Runs before each test so that every test starts from the same example seed, which has a
        // trip distance for the dashboard to show.
        Host.exampleDriver();
    }

    @Test
    public void kilometresAreShownAndKeptAfterRestart() {
        Host host = SettingsTest.openSettings();
        host.tap("Units");
        host.waitFor(SettingsUnitsActivity.class, 5000);
        host.tap("Distance");
        host.settle(200);
        host.tap("Kilometres (km)");
        host.settle(200);
        host.back();
        host.settle(200);
        host.back();
        host.waitFor(DashboardActivity.class, 5000);
        // The failure message is the whole list of texts on screen, so a failing run shows what
        // the dashboard held in place of the km figure.
        assertTrue(host.texts().toString(), host.texts().contains("39.11 km"));
        host.current().finishAffinity();
        host.settle(500);

        // A new process starts with the defaults, and the application loads the saved units.
        SettingModel.setDistanceUnit(DistanceUnit.MILE);
        // The unit was just forced to MILE, so the kilometre label can only come back from what
        // load reads out of storage.
        SettingModel.load(RuntimeEnvironment.getApplication());
        host = SettingsTest.openSettings();
        host.tap("Units");
        host.waitFor(SettingsUnitsActivity.class, 5000);
        assertTrue(host.texts().contains("Kilometres (km)"));
    }
}
