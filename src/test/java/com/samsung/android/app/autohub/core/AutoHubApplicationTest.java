/*
 * Starts the application through Robolectric and checks that building its manager group leaves the
 * database file on disk with every expected table.
 */
package com.samsung.android.app.autohub.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.ConnectAutoDBManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The application the manifest starts builds its whole manager group, with ConnectAuto.db created. */
@RunWith(RobolectricTestRunner.class)
public class AutoHubApplicationTest {

    @Test
    public void startBuildsManagerGroupWithDatabase() {
        AutoHubApplication app = (AutoHubApplication) RuntimeEnvironment.getApplication();
        ManagerGroup group = app.getManagerGroup();
        // Checked right after getManagerGroup, so the file must exist by the time the group is
        // returned.
        assertTrue(app.getDatabasePath("ConnectAuto.db").exists());
        // The cast to the implementation is needed to reach the raw SQLiteDatabase.
        SQLiteDatabase db = ((ConnectAutoDBManagerImpl) group.getConnectAutoDBManager()).getDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every schema object, and binding "table" keeps indexes and views
        // out. The try-with-resources block closes the cursor.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        List<String> expected = Arrays.asList("DASHBOARD_ITEM_LIST", "preference_db", "profile", "alertHistory",
                "geofence", "geofenceTarget", "geofenceAlertHistory", "drivingScoreWeekly", "drivingScoreMonthly",
                "journey", "journeyEvent", "FuelUsageWeekly", "FuelUsageMonthly", "VehicleHealth", "vehiclelocation",
                "vehicleInfo", "followInfo", "geolocation");
        // containsAll ignores order and any extra tables the platform adds. The actual list
        // becomes the failure message.
        assertTrue(tables.toString(), tables.containsAll(expected));
    }
}
