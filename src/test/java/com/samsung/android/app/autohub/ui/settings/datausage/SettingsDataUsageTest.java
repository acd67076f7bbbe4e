/*
 * Checks the data usage screen against records of HostEnvironment.server() under the device's
 * network path. The test seeds one datapoint, opens the screen, drags the warning bar and changes
 * the cycle day. It then checks both the screen texts and the values written back to the server.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Data usage: the cycle's chart and total, the warning bar, and the usage cycle. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataUsageTest {

    /**
     * The common path prefix of every network record this test reads or seeds.
     */
    private static final String NETWORK = "/car/v1/devices/dev-1/network";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void chartShowsTheCycleUsageAndTheWarningAndCycleAreSet() {
        // The single datapoint is stamped now, so it falls inside the current cycle. Its value
        // 52428800 is 50 × 1024 × 1024, shown as 50.00 MB.
        HostEnvironment.server().put(NETWORK + "/data/datapoints",
                "{\"dataPoints\": [{\"timestamp\": " + System.currentTimeMillis() + ", \"value\": 52428800}]}");
        Host host = SettingsTest.openSettings();
        host.tap("Data usage");
        host.waitFor(SettingsDataUsageActivity.class, 5000);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("50.00 MB"));
        // Before any drag the warning stands at 3.0 GB.
        assertTrue(host.texts().contains("3.0 GB data usage warning"));

        // Dragging the warning image 60 pixels down lowers the warning to 2.4 GB.
        host.drag("data_usage_warning_image_layout", 0, 60);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("2.4 GB data usage warning"));
        // The server keeps the warning in KB. 2.4 GB is 2.4f × 1024 × 1024, cast to long.
        assertEquals((long) (2.4f * 1024 * 1024), HostEnvironment.server().get(NETWORK + "/usage/warning/maxDataInKB").getAsLong());

        host.tap("popup_data_usage");
        host.settle(300);
        host.tap("Change cycle");
        host.settle(300);
        host.type("setting_data_usage_cycle_edit_text", "20");
        host.tap("OK");
        host.settle(500);
        assertEquals(20, HostEnvironment.server().get(NETWORK + "/data/usageCycle/dayOfMonth").getAsInt());
        // Every run of non-digits in the first text becomes one space, and the ends are trimmed.
        // The first text must then carry just 20 and 19, so the new cycle runs from the 20th to
        // the 19th.
        assertEquals("20 19", host.texts().get(0).replaceAll("[^0-9]+", " ").trim());
        // The usage stamped now still counts after the cycle change.
        assertTrue(host.texts().contains("50.00 MB"));
    }
}
