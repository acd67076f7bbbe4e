/*
 * Runs each push message type through the whole app: the app is launched through Host, a JSON
 * example file is handed to Push.deliver, and the test then checks what the user gets. Server
 * replies the app will ask for are put into HostEnvironment.server() before start(), so they are
 * there when the push is handled. start() registers a listener that records every application
 * event as text, and the tests assert on those records, on notifications read through
 * Robolectric's ShadowNotificationManager, and on the screen Host shows. A test must call start()
 * before push(), because push() settles the host that start() creates.
 */
package com.samsung.android.app.autohub.core.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.samsung.android.app.autohub.common.interfaces.ApplicationEventListener;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.host.Push;
import com.samsung.android.app.autohub.ui.alert.AlertHistoryActivity;
import com.samsung.android.app.autohub.ui.alert.detail.AlertDetailActivity;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.geofence.history.GeofenceHistoryActivity;
import com.samsung.android.app.autohub.ui.settings.datausage.SettingsDataUsageActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.VirtualMechanicActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.request.AddMemberDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each push family, from the GCM stand-in through the app's parsing to what the user gets. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerImplTest {

    /**
     * Each entry is the event id followed by its arguments, so 401 with argument 5 is recorded as
     * "401[5]" and an event with no arguments as "1101[]".
     */
    private final List<String> events = new ArrayList<>();
    private Host host;

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * The listener is added only after the dashboard is up (waiting at most 20000 ms), so events
     * raised while the app starts are not recorded.
     */
    private void start() {
        host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup().getEventManager()
                .addEventListener(new ApplicationEventListener() {
                    @Override
                    public void handleEvent(int eventId, Object... obj) {
                        events.add(eventId + Arrays.toString(obj));
                    }
                });
    }

    /**
     * The file path is relative to the working directory. The 500 ms settle lets the app handle
     * the push in the background before the test asserts.
     */
    private void push(String name) throws Exception {
        Push.deliver(new File("stubs/standin/push-examples/" + name + ".json"));
        host.settle(500);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /** Checks the posted notification's title and text and the screens its tap opens, and returns the last one's intent. */
    private static Intent check(Notification n, String title, String text, Class<?>... screens) {
        assertNotNull(n);
        assertEquals(title, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(text, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // A tap can start a stack of screens; the saved intents are in stack order, so the last
        // one is the screen left in front.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(screens.length, intents.length);
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
        }
        return intents[intents.length - 1];
    }

    /** The alert the vehicle-health message tells of, as the cloud lists it (the app's alert sync keeps only those). */
    private static void seedAlert302() {
        // The alert's faultIds [201] are what the detail screen's FAULT_ID extra is later expected
        // to carry.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/notifications/302", "{\"id\": 302, \"deviceId\": \"dev-1\","
                + " \"type\": \"TT_VEHICLE_HEALTH\", \"read\": false, \"dateTimeUtc\": 1797300000000,"
                + " \"alertData\": {\"type\": \"TT_VEHICLE_HEALTH\", \"faultIds\": [201]}}");
    }

    @Test
    public void vehicleHealthAloneOpensFaultDetail() throws Exception {
        // This reply is the only setup that differs from the next test. With it, the notification
        // opens the fault detail; without it, the notification is a two-alert summary.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/notifications/401/read", "true");
        seedAlert302();
        start();
        push("vehicle-health");
        // The recorded events are the failure message, so a miss shows what actually arrived.
        assertTrue(events.toString(), events.contains("1101[]") && events.contains("401[5]"));
        // The notification is looked up by tag "dev-1" and id 0.
        Intent open = check(notifications().getNotification("dev-1", 0), "Ford Focus", "Vehicle health alert",
                VirtualMechanicActivity.class, VirtualMechanicDetailActivity.class);
        assertEquals(201L, open.getLongExtra(VirtualMechanicDetailActivity.FAULT_ID, -1));
    }

    @Test
    public void vehicleHealthWithOtherUnreadPostsSummary() throws Exception {
        // No read reply is put for alert 401 here, so the same push gives "2 new alerts" and opens
        // the alert history over the dashboard.
        seedAlert302();
        start();
        push("vehicle-health");
        check(notifications().getNotification("dev-1", 0), "Ford Focus", "2 new alerts",
                DashboardActivity.class, AlertHistoryActivity.class);
    }

    @Test
    public void tamperingInFrontAsksForTheDongleAndOpensTheAlert() throws Exception {
        start();
        push("tampering");
        String screen = host.describe();
        // With the app in front, the notification appears in the screen description after
        // "(notification: ", and a dialog asks for the device.
        assertTrue(screen, screen.contains("(notification: Ford Focus: ") && host.texts().contains("Device not inserted"));
        host.tap("OK");
        host.waitFor(AlertDetailActivity.class, 5000);
        assertTrue(host.describe(), host.texts().contains("The device may have been tampered with."));
    }

    @Test
    public void geofenceEventOpensItsHistory() throws Exception {
        start();
        push("geofence-event");
        StatusBarNotification[] posted = manager().getActiveNotifications();
        // Exactly one notification is active, with id 11, so the push posts no summary alongside
        // it.
        assertEquals(1, posted.length);
        assertEquals(11, posted[0].getId());
        Intent open = check(posted[0].getNotification(), "Ford Focus", "Entered", GeofenceHistoryActivity.class);
        // The geofence id comes through as a string extra, not a number.
        assertEquals("7001", open.getStringExtra("geofence_id"));
    }

    @Test
    public void followRequestOpensDialogInForeground() throws Exception {
        start();
        push("follow-request");
        // The follow request is posted with no tag and id 10.
        Notification n = notifications().getNotification(null, 10);
        assertEquals("Follow request received", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Because the app is in front, the dialog opens on its own; the notification is not
        // tapped.
        host.waitFor(AddMemberDialog.class, 5000);
        assertTrue(host.describe(), host.texts().contains("ACCEPT"));
    }

    @Test
    public void dataUsageWarningOpensDataUsage() throws Exception {
        start();
        push("data-usage-warning");
        // The notification is posted with tag "dev-1" and id 9.
        Intent open = check(notifications().getNotification("dev-1", 9), "AutoHub data usage warning",
                "Data used has reached the warning level you set.", SettingsDataUsageActivity.class);
        assertTrue(open.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void maintenanceTapShowsAnnouncement() throws Exception {
        // Message 9001 is served before start(), so it is there when the announcement screen loads
        // it after the tap.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/notifications/messages/9001", "{\"messageId\": 9001,"
                + " \"messageCode\": \"EPM_MAINTENANCE_NOTI\", \"languageCode\": \"en\", \"message\": \"Down for maintenance.\","
                + " \"startDatetime\": 1797325200000, \"endDatetime\": 1797332400000}");
        start();
        push("service-maintenance");
        // The notification is posted with no tag and id 6.
        Notification n = notifications().getNotification(null, 6);
        assertEquals("Announcements", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("Server maintenance: "));
        // Sending the content intent stands for the user's tap on the notification.
        n.contentIntent.send();
        host.waitForText("Announcements", 5000);
        assertTrue(host.describe(), host.describe().contains("Down for maintenance."));
    }

    @Test
    public void deviceSleepShowsOnDashboardAndCodelessPushIsDropped() throws Exception {
        start();
        DashboardActivity dashboard = (DashboardActivity) host.current();
        push("missing-code");
        // A push with no message code posts nothing, raises no event and leaves the same dashboard
        // instance in front.
        assertEquals(0, notifications().size());
        assertEquals("[]", events.toString());
        assertSame(dashboard, host.current());

        // The device state is served as the JSON string "SLEEP", which event 701 then carries as
        // its argument.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/devices/dev-1/deviceState", "\"SLEEP\"");
        push("device-state");
        assertEquals(0, notifications().size());
        assertTrue(events.toString(), events.contains("701[SLEEP]"));
        // The extra settle gives the dashboard time to redraw before its texts are read.
        host.settle(500);
        assertTrue(host.describe(), host.texts().contains("Sleeping"));
    }
}
