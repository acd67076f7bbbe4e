/*
 * Checks which dashboard tiles show and in what order, through the app and by driving the
 * presenter directly. Tiles are compared as lists of view types: tileTypes reads them from the
 * recycler view's adapter, and types from the lists the presenter hands its view. The first two
 * tests change tiles through the manager screen or a drag. They then rebuild the dashboard by
 * going to the main menu and back, to show the order is kept. The third writes states to the
 * dashboard database and calls setDashboardItemStateList on a presenter whose view is a recording
 * proxy.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.manager.DashboardManagerActivity;
import com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard's tiles and the dashboard manager, through the app from its start. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Types are read by position from 0 upward, so the list is the order the tiles show in.
     */
    private static List<Integer> tileTypes(Host host) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) host.find("dashboard_recycler_view")).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void showsSeededTilesAndManagerTurnsOneOff() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Ford Focus", "Connected", "Journeys")));
        // All six tiles are on, so the add tile is left out.
        assertEquals(Arrays.asList(8, 1, 2, 3, 4, 5, 6), tileTypes(host));
        // Unread alerts are counted from the server's own list, so the badge is checked against
        // the seed rather than a fixed number.
        int unread = 0;
        for (JsonElement n : HostEnvironment.server().get("/dmsm/v1/dms-mngt/notifications")
                .getAsJsonObject().getAsJsonArray("notificaions")) {
            if (!n.getAsJsonObject().get("read").getAsBoolean()) {
                unread++;
            }
        }
        // The badge counts the alerts the app has stored, which may still be arriving; it is hidden
        // while none is stored.
        for (int i = 0; i < 100 && (host.find("alert_button_count") == null
                || !String.valueOf(unread).equals(((TextView) host.find("alert_button_count")).getText().toString())); i++) {
            // Up to 100 rounds of 50 ms, about 5 s, until the badge exists and matches; the
            // assertion after the loop reports any mismatch.
            host.idle(50);
        }
        assertEquals(String.valueOf(unread), ((TextView) host.find("alert_button_count")).getText().toString());

        // Turning off Journeys, Vehicle location and Driving score removes types 2, 1 and 3 and
        // adds type 7, the add tile, at the end.
        host.tap("more_button");
        host.settle(300);
        host.tap("Edit dashboard");
        host.waitFor(DashboardManagerActivity.class, 5000);
        host.tap("Journeys");
        host.tap("Vehicle location");
        host.tap("Driving score");
        host.back();
        host.waitFor(DashboardActivity.class, 5000);
        host.settle(500);
        assertEquals(Arrays.asList(8, 4, 5, 6, 7), tileTypes(host));

        // Shown again, Journeys comes last, here and on a dashboard built anew.
        host.tap("more_button");
        host.settle(300);
        host.tap("Edit dashboard");
        host.waitFor(DashboardManagerActivity.class, 5000);
        host.tap("Journeys");
        host.back();
        host.waitFor(DashboardActivity.class, 5000);
        host.settle(500);
        // Re-enabled Journeys, type 2, goes after the other shown tiles but before the add tile,
        // which stays because two tiles are still off.
        assertEquals(Arrays.asList(8, 4, 5, 6, 2, 7), tileTypes(host));
        // Leaving for the main menu and tapping Dashboard builds the dashboard anew, so the order
        // must come from storage.
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("Dashboard");
        host.waitFor(DashboardActivity.class, 5000);
        assertEquals(Arrays.asList(8, 4, 5, 6, 2, 7), tileTypes(host));
    }

    @Test
    public void tileMovedByDragKeepsItsPlaceOnADashboardBuiltAnew() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        // A long press on Driving score, then dragged up over Journeys.
        host.hold("Driving score", 0, -400);
        host.settle(500);
        // Driving score, type 3, now sits before Journeys, type 2, and the other tiles keep their
        // places.
        assertEquals(Arrays.asList(8, 1, 3, 2, 4, 5, 6), tileTypes(host));
        host.tap("Ford Focus");
        host.waitFor(MainMenuActivity.class, 5000);
        host.tap("Dashboard");
        host.waitFor(DashboardActivity.class, 5000);
        assertEquals(Arrays.asList(8, 1, 3, 2, 4, 5, 6), tileTypes(host));
    }

    @Test
    public void tilesFollowStoredPositionsAndAddTileShowsOnlyWithOneOff() {
        Host host = new Host().launch();
        DashboardActivity dashboard = host.waitFor(DashboardActivity.class, 20000);
        ManagerGroup group = dashboard.getManagerGroup();
        final List<List<DashboardItemState>> shown = new ArrayList<>();
        // A dynamic proxy stands in for DashboardView and records each list passed to
        // setAdapterDataList, in call order.
        DashboardView view = (DashboardView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DashboardView.class}, new InvocationHandler() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("setAdapterDataList")) {
                            shown.add((List<DashboardItemState>) args[0]);
                        }
                        return null;
                    }
                });
        DashboardPresenterImpl presenter = new DashboardPresenterImpl(view, group);
        // Each row is view type, state, place; the state is what setState changes, and the shown
        // order follows the third value, so type 5 comes right after type 8.
        int[][] rows = {{8, 1, 1}, {5, 1, 2}, {1, 1, 3}, {2, 0, 4}, {3, 1, 5}, {4, 1, 6}, {6, 1, 7}, {7, 1, 8}};
        List<DashboardItemState> states = new ArrayList<>();
        for (int[] r : rows) {
            states.add(new DashboardItemState(r[0], r[1], r[2]));
        }
        // The presenter is given no list, so what it shows comes from this write through the
        // group.
        group.getConnectAutoDBManager().getDashboardDB().updateDashboardItemState("dev-1", states);
        presenter.setDashboardItemStateList();
        // The same list, with type 2 turned on, is written again: the second shown list then holds
        // type 2 in its place and drops the add tile 7.
        states.get(3).setState(1);
        group.getConnectAutoDBManager().getDashboardDB().updateDashboardItemState("dev-1", states);
        presenter.setDashboardItemStateList();

        assertEquals(Arrays.asList(8, 5, 1, 3, 4, 6, 7), types(shown.get(0)));
        assertEquals(Arrays.asList(8, 5, 1, 2, 3, 4, 6), types(shown.get(1)));
    }

    private static List<Integer> types(List<DashboardItemState> states) {
        List<Integer> types = new ArrayList<>();
        for (DashboardItemState s : states) {
            types.add(s.getDashboardViewType());
        }
        return types;
    }
}
