/*
 * Tests the fault screens on the example seed in two ways. Through the UI, a tap on the dashboard
 * tile or on an alert leads into the fault list, its detail page and the fault history. Directly,
 * VirtualMechanicInteractorImpl is called on the application's manager group after one more fault
 * row is inserted. Each test starts from a launched app that has reached the dashboard. The UI
 * checks read the screen as an ordered list of texts from Host, so a position in that list stands
 * for order on screen.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.alert.AlertHistoryActivity;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.history.VehicleHealthHistoryActivity;
import com.samsung.android.sdk.connectedcar.services.data.Fault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The vehicle health jobs on the example seed: faults 201 (engine, MIL on) and 203 (transmission) active, 202 cleared. */
@RunWith(RobolectricTestRunner.class)
public class VehicleHealthTest {

    /**
     * Set by seed before each test, so no test sees another test's screens.
     */
    private Host host;

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
        host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
    }

    /**
     * Every tap is followed by a 300 ms settle, so the next texts() read sees the screen after the
     * tap and not before it.
     */
    private void tap(String what) {
        host.tap(what);
        host.settle(300);
    }

    @Test
    public void tileOpensFaultListWhichSortsByAreaAndOpensDetailAndHistory() {
        tap("2 faults detected");
        host.waitFor(VirtualMechanicActivity.class, 5000);
        List<String> texts = host.texts();
        // Order is checked by index: the engine fault code must come before the transmission code,
        // and the code of the cleared fault 202 must not appear among active faults.
        assertTrue(texts.toString(), texts.contains("2 faults detected") && texts.indexOf("P0301") < texts.indexOf("P0700"));
        assertFalse(texts.contains("P0420"));

        // The view is switched to time and then back to area, so the area grouping checked below
        // comes from the toggle and not only from the initial state.
        tap("Sort by time");
        tap("Sort by area");
        texts = host.texts();
        // With area sorting, each code is preceded in the text list by its area header, so the
        // element just before a code's index must be that area's name.
        assertTrue(texts.toString(), texts.get(texts.indexOf("P0301") - 1).equals("Engine")
                && texts.get(texts.indexOf("P0700") - 1).equals("Transmission"));

        tap("P0700");
        host.waitFor(VirtualMechanicDetailActivity.class, 5000);
        assertTrue(host.texts().contains("Transmission control system malfunction"));
        tap("Search the web for this fault");
        String screen = host.describe();
        // The web search leaves the app with a VIEW intent, which the test reads from
        // Host.describe instead of following it.
        assertTrue(screen, screen.contains("leaves the app: Intent { act=android.intent.action.VIEW"));
        host.back();
        host.waitFor(VirtualMechanicActivity.class, 5000);
        // The overflow button is found by its view name; Fault history then lists the cleared code
        // and not the active one.
        tap("more_button");
        tap("Fault history");
        host.waitFor(VehicleHealthHistoryActivity.class, 5000);
        assertTrue(host.texts().toString(), host.texts().contains("P0420") && !host.texts().contains("P0301"));
    }

    @Test
    public void detailFromAlertSwipesToTheNextFaultAndGoesUpToTheList() {
        tap("ALERTS");
        host.waitFor(AlertHistoryActivity.class, 5000);
        tap("Vehicle health alert");
        VirtualMechanicDetailActivity detail = host.waitFor(VirtualMechanicDetailActivity.class, 5000);
        assertTrue(host.texts().toString(), host.texts().contains("P0301"));

        View page = detail.findViewById(R.id.detail_layout);
        long t = android.os.SystemClock.uptimeMillis();
        // Three touch events at one height form a right-to-left drag from x 600 through 300 to 50
        // over 100 ms, which the detail page takes as a swipe from P0301 to the next fault, P0700.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 20, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 20, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        host.settle(500);
        assertTrue(host.describe(), host.texts().contains("P0700"));

        // Selecting android.R.id.home is the up action, and it must lead to the fault list, not
        // back to the alert history this detail was opened from.
        host.current().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        host.waitFor(VirtualMechanicActivity.class, 5000);
    }

    @Test
    public void faultsGroupByAreaCountActiveOnlyAndSortNewestFirst() {
        // Only getFaultDataFromDB is called on this interactor, with a null second argument.
        VirtualMechanicInteractorImpl interactor = new VirtualMechanicInteractorImpl(
                ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup(), null);
        // The full name is needed because the SDK Fault is imported for its Status enum. Fault 204
        // is active with MIL off, and area "7" is counted under others. Its time puts it first
        // when the list is sorted newest first.
        com.samsung.android.app.autohub.common.entity.Fault other = new com.samsung.android.app.autohub.common.entity.Fault();
        other.setId(204);
        other.setArea("7");
        other.setCode("U0100");
        other.setStatus("ACTIVE");
        other.setMil("OFF");
        other.setType("DTC");
        other.setDateAndTimeUtc(new java.util.Date(1797300000000L));
        other.setLastReceivedDateAndTimeUtc(new java.util.Date(1797300000000L));
        ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup().getConnectAutoDBManager()
                .getVehicleHealthDB().insertDataToDB("dev-1", other);

        // Worked counts: seeded engine fault 201, seeded transmission fault 203 and the new fault
        // 204 under others give 1, 1, 0 and 1. hasMIL is true because 201 has MIL on, even though
        // 204 has it off.
        VirtualMechanicFaultSummary active = interactor.getFaultDataFromDB(Fault.Status.ACTIVE);
        assertEquals(1, active.getEngineCount());
        assertEquals(1, active.getTransmissionCount());
        assertEquals(0, active.getElectronicsCount());
        assertEquals(1, active.getOthersCount());
        assertTrue(active.hasMIL());
        List<VirtualMechanicFault> list = active.getFaultList();
        assertEquals("U0100 P0301 P0700", list.get(0).getCode() + " " + list.get(1).getCode() + " " + list.get(2).getCode());
        // Index is not the list position: the newest fault comes first in the list yet carries
        // index 3.
        assertEquals("3 0 2", list.get(0).getIndex() + " " + list.get(1).getIndex() + " " + list.get(2).getIndex());

        VirtualMechanicFaultSummary cleared = interactor.getFaultDataFromDB(Fault.Status.CLEARED);
        // Only the seeded cleared fault 202 comes back. It is counted under others, and the MIL
        // flag is false for the cleared set.
        assertEquals(1, cleared.getFaultList().size());
        assertEquals(1, cleared.getOthersCount());
        assertFalse(cleared.hasMIL());
    }
}
