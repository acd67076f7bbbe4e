/*
 * Walks the main menu on the example driver seed. The vehicle title on the dashboard opens it, the
 * account row opens the account screen, and back returns to the menu. The vehicle spinner then
 * switches the dashboard to the other vehicle. The last assert reads the current vehicle through
 * the dashboard's manager group, so it proves the switch reached the managers and not only the
 * title.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

import com.msc.sa.ui.AccountAppActivity;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main menu, opened from the dashboard's title. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void switchesToTheOtherVehicle() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("driver@example.com");
        host.waitFor(AccountAppActivity.class, 5000);
        host.back();
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("main_menu_list_item_vehicle_spinner");
        host.settle(300);
        // The open spinner must also list an Add vehicle entry besides the vehicles.
        assertTrue(host.texts().toString(), host.texts().contains("Add vehicle"));
        host.tap("Honda Civic");
        host.settle(1000);
        DashboardActivity dashboard = host.waitFor(DashboardActivity.class, 20000);
        assertTrue(host.describe(), host.texts().contains("Honda Civic"));
        // The chosen vehicle's device id must now be current; a changed title alone would not show
        // this.
        assertEquals("dev-6", dashboard.getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
    }
}
