/*
 * Tests the members screen, reached from the vehicle location map. There, follow requests are
 * accepted, rejected or deleted, and the vehicles each follower may see are chosen. A separate
 * test covers the follow request dialog raised by a push message. Each UI action is checked
 * against the connection records under CONNECTIONS on the server held by HostEnvironment, read
 * through connection(id). In both places the confirm buttons stay disabled until a vehicle is
 * ticked, so each test ticks one before confirming.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.JsonObject;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.request.AddMemberDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Managing members (followers accepted, rejected, deleted, their visible vehicles) and the follow request dialog. */
@RunWith(RobolectricTestRunner.class)
public class ManagingMemberTest {

    /**
     * Ends with a slash so that a connection id can be appended directly.
     */
    private static final String CONNECTIONS = "/dmsm/v1-1/dms-mngt/connections/";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Goes from the dashboard through the map tile's ripple_effect_view, the MORE OPTIONS menu and
     * Members to the Followers tab, settling where the next step reads the screen.
     */
    private static Host openFollowers() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("ripple_effect_view");
        host.waitFor(WhereIsMyVehicleActivity.class, 5000);
        host.tap("MORE OPTIONS");
        host.settle(300);
        host.tap("Members");
        host.waitFor(ManagingMemberActivity.class, 5000);
        host.tap("Followers");
        host.settle(300);
        return host;
    }

    private static JsonObject connection(String id) {
        // The delete test expects this to give null for a removed id; the other tests read fields
        // of the stored record.
        return (JsonObject) HostEnvironment.server().get(CONNECTIONS + id);
    }

    @Test
    public void followerIsAcceptedAndAnotherDeleted() {
        Host host = openFollowers();
        assertTrue(host.texts().contains("Request received"));
        host.tap("Cy Friend");
        host.settle(300);
        // For the pending request, Accept is disabled until a vehicle is ticked.
        assertFalse(host.find("Accept").isEnabled());
        host.tap("Ford Focus");
        host.settle(300);
        host.tap("Accept");
        host.settle(1000);
        assertEquals("ACCEPTED", connection("13").get("status").getAsString());
        // Accepting stores ACCEPTED and the ticked vehicle as the single device id dev-1 on
        // connection 13, and the pending label leaves the list.
        assertEquals("[\"dev-1\"]", connection("13").get("deviceIds").toString());
        assertFalse(host.texts().contains("Request received"));

        // Delete mode is entered from the menu, one follower is selected and the deletion
        // confirmed. Connection 14 then reads as null, and only that follower leaves the list.
        host.menu("Delete");
        host.settle(300);
        host.tap("Bea Owner");
        host.settle(300);
        host.tap("Delete");
        host.settle(1000);
        assertNull(connection("14"));
        assertFalse(host.texts().contains("Bea Owner"));
        assertTrue(host.texts().contains("Cy Friend"));
    }

    @Test
    public void followRequestPushOpensDialogThatAcceptsWithChosenVehicle() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        Bundle push = new Bundle();
        // The push carries a connection request code and a JSON message that names connection 13,
        // the follower and the owner's device.
        push.putString("code", "TT_CONNECTION_REQUEST");
        push.putString("alertId", "405");
        push.putString("alertTimestamp", "1797300000000");
        push.putString("message", "{\"connectionId\":\"13\",\"follower\":{\"userKey\":\"user-3\",\"firstName\":\"Cy\","
                + "\"lastName\":\"Friend\"},\"ownerVehicleList\":[{\"deviceUuid\":\"dev-1\"}]}");
        // Delivered through GcmListenerService.deliver with a sender id, the push makes the app
        // open AddMemberDialog over the dashboard.
        GcmListenerService.deliver(RuntimeEnvironment.getApplication(), "100000000001", push);
        host.waitFor(AddMemberDialog.class, 5000);
        assertTrue(host.texts().toString(), host.texts().contains("Cy Friend wants to follow your vehicle. Choose the vehicles they can see."));
        // As on the members screen, ACCEPT stays disabled until a vehicle is ticked.
        assertFalse(host.find("ACCEPT").isEnabled());
        host.tap("Ford Focus");
        host.settle(300);
        host.tap("ACCEPT");
        host.waitFor(DashboardActivity.class, 5000);
        host.settle(500);
        JsonObject accepted = connection("13");
        assertEquals("ACCEPTED", accepted.get("status").getAsString());
        // Accepting from the dialog stores the chosen vehicle's make and the follower's full name
        // on the connection, besides the status.
        assertEquals("Ford", accepted.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("make").getAsString());
        assertEquals("Cy Friend", accepted.get("followerName").getAsString());
    }

    /** A follower sees the vehicles checked for it; a rejected request goes from the list. */
    @Test
    public void visibilityKeepsCheckedVehiclesAndRejectedRequestLeavesList() {
        Host host = openFollowers();
        host.tap("Bea Owner");
        host.settle(300);
        // For an accepted follower the saved vehicle is already ticked, so Save starts enabled.
        // Unticking it leaves none ticked and disables Save; ticking it again re-enables it.
        assertTrue(host.find("Save").isEnabled());
        host.tap("Ford Focus");
        host.settle(300);
        assertFalse("no vehicle checked", host.find("Save").isEnabled());
        host.tap("Ford Focus");
        host.settle(300);
        host.tap("Save");
        host.settle(1000);
        // Saving writes back the single ticked device together with the follower's name.
        assertEquals("[\"dev-1\"]", connection("14").get("deviceIds").toString());
        assertEquals("Bea Owner", connection("14").get("followerName").getAsString());

        host.tap("Cy Friend");
        host.settle(300);
        host.tap("Reject");
        host.settle(1000);
        // Reject keeps the record with status REJECTED, yet the follower disappears from the list.
        assertEquals("REJECTED", connection("13").get("status").getAsString());
        assertFalse(host.texts().contains("Cy Friend"));
    }
}
