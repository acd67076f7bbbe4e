/*
 * Tests the driving-score tile on the dashboard, the score tab in MyDrive, and how refetched
 * weekly scores are stored. Setup launches a Host onto the dashboard and keeps it in the field.
 * tap() pairs each tap with a settle so the next lookup sees the updated screen. The last test
 * reads the weekly and monthly tables straight from the application's ConnectAutoDBManager, before
 * and after the server rescores a week.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.samsung.android.app.autohub.common.entity.Scores;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.mydrive.MyDriveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driving score tab and its dashboard tile on the example seed: weeks scored 79 and 82, November 80. */
@RunWith(RobolectricTestRunner.class)
public class DrivingScoreTest {

    private Host host;

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
        host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
    }

    private void tap(String what) {
        host.tap(what);
        host.settle(300);
    }

    private void assertShows(String... texts) {
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void tileOpensTheWeeklyScoreThenMonthlyAndTheInfo() {
        // Only texts from the "Driving score" heading onward are checked, so an 82 elsewhere on
        // the dashboard cannot satisfy the assert.
        List<String> tile = host.texts().subList(host.texts().indexOf("Driving score"), host.texts().size());
        assertTrue(tile.toString(), tile.containsAll(Arrays.asList("82", "Great")));
        tap("dashboard_driving_score");
        host.waitFor(MyDriveActivity.class, 5000);
        // The tab opens on the newer week, scored 82, not the older 79.
        assertShows("Week", "82", "1 hard acceleration", "2 hard brakes", "1 hard corner", "Over 60 mph for 0 min 40 s");
        // Week is tapped first to reach the Month choice, which switches every figure to the
        // monthly ones.
        tap("Week");
        tap("Month");
        assertShows("Month", "80", "5 hard accelerations", "7 hard brakes", "3 hard corners", "Over 60 mph for 6 min 40 s");
        tap("What is efficient speed?");
        host.waitFor(DrivingScoreInfoActivity.class, 5000);
    }

    @Test
    public void scoreChartDrawsTheMarkerUnderItsFocus() {
        tap("dashboard_driving_score");
        host.waitFor(MyDriveActivity.class, 5000);
        View chart = host.find("scoreChart");
        // The chart is drawn into a bitmap of its laid-out size; a zero width or height would make
        // createBitmap throw, so the chart must already be laid out.
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        // Robolectric's legacy graphics (the default here) note each bitmap drawn onto another.
        String description = shadowOf(drawn).getDescription();
        // The indicator drawable named in the description shows that the focus marker was painted.
        assertTrue(description, description.contains("common_chart_handler_info_indicator01"));
    }

    @Test
    public void aResentWeekReplacesItsStoredScoreAndWeeksStayInDateOrder() {
        ConnectAutoDBManager db = ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup().getConnectAutoDBManager();
        assertEquals(2, db.getWeeklyDrivingScoreDB().queryListFromDB("dev-1").size());
        assertEquals(1, db.getMonthlyDrivingScoreDB().queryListFromDB("dev-1").size());
        // The server rescores the current week; the next fetch starts at the newest stored week.
        HostEnvironment.server().put("/car/v1/devices/dev-1/scores/0", "[{\"score\": {\"total\": 90, \"acceleration\": 90,"
                + " \"braking\": 90, \"cornering\": 90, \"speeding\": 90, \"startDateUtc\": 1796688000000, \"endDateUtc\": 1797292800000},"
                + " \"drivingEvents\": {\"hardAccelerationCount\": 0, \"hardBrakingCount\": 0, \"hardCorneringCount\": 0, \"timeSpeeding\": 0}}]");
        // Opening the tab triggers the fetch; the rescored week replaces its stored row instead of
        // adding a third, and the older week keeps first place.
        tap("dashboard_driving_score");
        host.waitFor(MyDriveActivity.class, 5000);
        host.settle(500);
        assertShows("90", "0 hard accelerations");
        List<Scores> weeks = db.getWeeklyDrivingScoreDB().queryListFromDB("dev-1");
        assertEquals(2, weeks.size());
        assertEquals(79, weeks.get(0).getTotal());
        assertEquals(90, weeks.get(1).getTotal());
        // A weekly rescore leaves the monthly table at its single row.
        assertEquals(1, db.getMonthlyDrivingScoreDB().queryListFromDB("dev-1").size());
    }
}
