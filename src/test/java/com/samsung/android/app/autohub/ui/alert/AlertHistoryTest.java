package com.samsung.android.app.autohub.ui.alert;

import android.os.AsyncTask;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.alert.detail.AlertDetailActivity;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Alert history and alert detail, opened from the dashboard's alerts button. */
@RunWith(RobolectricTestRunner.class)
public class AlertHistoryTest {

    private static final String ALERTS = "/dmsm/v1/dms-mngt/notifications";

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Chains straight into getAsJsonObject, so an alert the server no longer holds makes this
     * throw rather than return false.
     */
    private static boolean readInCloud(long id) {
        return HostEnvironment.server().get(ALERTS + "/" + id).getAsJsonObject().get("read").getAsBoolean();
    }

    /**
     * The 20 s wait covers app start-up and the 5 s waits cover single screen changes; the final
     * settle gives the list time to load before callers read it.
     */
    private static Host openHistory() {
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        host.tap("alert_button");
        host.waitFor(AlertHistoryActivity.class, 5000);
        host.settle(500);
        return host;
    }

    @Test
    public void listsOpensAndDeletesAlerts() {
        Host host = openHistory();
        // The message of each such assertion is the whole list of visible texts, so a failure
        // shows what the screen held.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Tampering detected", "Functions not available")));
        host.tap("Tampering detected");
        host.waitFor(AlertDetailActivity.class, 5000);
        assertTrue(host.texts().toString(), host.texts().contains("The device may have been tampered with."));
        assertTrue(host.texts().toString(), host.texts().contains("Location: 37.56650, 126.97800"));
        host.back();
        host.waitFor(AlertHistoryActivity.class, 5000);

        // Delete from the menu, then a row, then Delete again and a last Delete tap; the settle
        // before that tap gives the confirming dialog time to show.
        host.menu("Delete");
        host.tap("Functions not available");
        host.menu("Delete");
        host.settle(300);
        host.tap("Delete");
        host.settle(500);
        assertFalse(host.texts().toString(), host.texts().contains("Functions not available"));
        // The server no longer holds alert 402, so the delete reached the cloud and not only the
        // list.
        assertNull(HostEnvironment.server().get(ALERTS + "/402"));
    }

    @Test
    public void newestFirstAndOpeningMarksRead() {
        // Four alerts replace the seeded list; two share one dateTimeUtc, and two ids exceed the
        // int maximum of 2147483647, so ordering and lookup must keep them as longs.
        HostEnvironment.server().put(ALERTS, "{\"totalCount\": 4, \"notificaions\": ["
                + "{\"id\": 9, \"deviceId\": \"dev-1\", \"type\": \"TT_CRASH_ALERT\", \"read\": true, \"dateTimeUtc\": 1797000000000},"
                + "{\"id\": 3000000001, \"deviceId\": \"dev-1\", \"type\": \"TT_TAMPERING_DETECTED\", \"read\": false, \"dateTimeUtc\": 1797100000000},"
                + "{\"id\": 5, \"deviceId\": \"dev-1\", \"type\": \"TT_UNEXPECTED_VEHICLE_MOVEMENT\", \"read\": false, \"dateTimeUtc\": 1797200000000},"
                + "{\"id\": 3000000002, \"deviceId\": \"dev-1\", \"type\": \"TT_VEHICLE_BATTERY_POWER_LOW\", \"read\": false, \"dateTimeUtc\": 1797100000000}]}");
        Host host = openHistory();
        AlertHistoryActivity history = (AlertHistoryActivity) host.current();
        ListAdapter rows = ((ListView) host.find("alert_history_list")).getAdapter();
        // Ids are read from the adapter's items, so the order checked is the one the list shows:
        // id 5 has the latest time, ids 3000000002 and 3000000001 tie on the next time with the
        // larger first, and id 9 is oldest.
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((AlertData) rows.getItem(i)).getAlertId());
        }
        // Newest first; the larger id first at the same time.
        assertEquals(Arrays.asList(5L, 3000000002L, 3000000001L, 9L), ids);

        // Opens alert 5 and backs out twice, to the dashboard, whose badge is checked last.
        host.tap("Vehicle movement detected");
        host.waitFor(AlertDetailActivity.class, 5000);
        host.back();
        host.waitFor(AlertHistoryActivity.class, 5000);
        host.back();
        host.waitFor(DashboardActivity.class, 5000);
        host.settle(500);
        // Only the opened alert turns read, in the cloud and in the local database; three alerts
        // were unread, so the badge drops to 2.
        assertTrue(readInCloud(5));
        assertFalse(readInCloud(3000000001L));
        assertTrue(history.getManagerGroup().getConnectAutoDBManager().getAlertHistoryDB().queryAlertByAlertID(5).getRead());
        assertEquals("2", ((TextView) host.find("alert_button_count")).getText().toString());
    }

    /** A cloud answer whose DB sync queues behind the stored-list read (another task holding the queue) still lets the stored list arrive. */
    @Test
    public void storedListArrivesWhenTheSyncQueuesBehindIt() {
        Host host = new Host().launch();
        DashboardActivity dashboard = host.waitFor(DashboardActivity.class, 20000);
        // AsyncTask.execute runs tasks one at a time by default, so this waiting task keeps later
        // ones queued until countDown or 10 s pass.
        final CountDownLatch busy = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    busy.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // let the queue go on
                }
                return null;
            }
        }.execute();
        final List<ArrayList<AlertData>> lists = new ArrayList<>();
        // The listener only records delivered lists; the other callbacks stay empty because only
        // list deliveries are counted.
        AlertHistoryInteractorImpl interactor = new AlertHistoryInteractorImpl(dashboard.getManagerGroup(), new OnDataReceivedListener() {
            @Override
            public void onReceiveDataSuccess(ArrayList<AlertData> alertList, Runnable runnable) {
                lists.add(alertList);
            }

            @Override
            public void onReceiveDataSuccess(AlertData alertData, Runnable runnable) {
            }

            @Override
            public void onReceiveDataFailed(Runnable runnable) {
            }

            @Override
            public void onUserAlertDeletedSuccess() {
            }

            @Override
            public void onUserAlertDeletedFailed() {
            }
        });
        // Both reads are queued while the waiting task still holds the queue.
        interactor.getAlertList("dev-1", null, null);
        interactor.queryAlertByDeviceId("dev-1", null);
        // A first idle with the queue held, then release and a longer idle; both lists must arrive
        // within these 3 s.
        host.idle(1000);
        busy.countDown();
        host.idle(2000);
        // The cloud list, then the stored one.
        assertEquals(2, lists.size());
    }
}
