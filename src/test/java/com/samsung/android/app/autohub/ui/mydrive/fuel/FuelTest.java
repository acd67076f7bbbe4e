/*
 * Checks the Fuel tab in MyDrive, its three chart screens, and FuelInfo's row logic on the example
 * seed. Setup forces UTC as the default zone so dates and period edges come out the same on any
 * machine; restoreZone puts back the zone saved in the field. openFuel goes from the dashboard
 * through Journeys to the Fuel tab. assertShows renders first, then compares texts after turning
 * special spaces into plain ones. The last test builds FuelInfo directly from rows made by fuel().
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import android.view.View;

import com.samsung.android.app.autohub.common.entity.Fuel;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.mydrive.MyDriveActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled.DistanceTravelledActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy.FuelEconomyActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy.FuelEconomyInfoActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage.FuelUsageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fuel tab and its charts on the example seed: the week of Dec 7, 2026 (24.3 mi, 2 trips) and November 2026. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {

    private final TimeZone zone = TimeZone.getDefault();
    private Host host;

    @Before
    public void seed() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.exampleDriver();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void openFuel() {
        host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        tap("Journeys");
        host.waitFor(MyDriveActivity.class, 5000);
        tap("Fuel");
    }

    private void tap(String what) {
        host.tap(what);
        host.settle(300);
    }

    /** Draws the screen (charts pick their focus only after a draw), then checks the texts. */
    private void assertShows(String... texts) throws Exception {
        // The PNG goes to a temporary file and is never read back; the settle after it gives the
        // charts time to update from the draw.
        host.savePng(File.createTempFile("fuel", ".png"));
        host.settle(1500);
        List<String> shown = new ArrayList<>();
        for (String t : host.texts()) {
            // Formatted numbers and ranges can hold no-break, thin or narrow no-break spaces;
            // mapping them to plain spaces lets the expected strings use ordinary ones.
            shown.add(t.replaceAll("[\\u00a0\\u2009\\u202f]", " "));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    @Test
    public void tabShowsTheLatestWeekThenTheFirstMonth() throws Exception {
        openFuel();
        assertShows("Dec 7 – 13, 2026", "24.3", "1 h 15 min", "2 trips", "Average distance travelled: 12.15 mi per trip", "13.5",
                "1.5 mpg below your potential fuel economy", "1.8 gal", "0.2 gal", "Used efficiently: 1.6 gal");
        // The date opens the picker, where Month changes the scope and Done applies it.
        tap("Dec 7 – 13, 2026");
        tap("Month");
        tap("Done");
        // Back month by month to the one the vehicle was registered in, where "<" turns off.
        for (int i = 0; i < 60 && host.find("<").isEnabled(); i++) {
            tap("<");
        }
        assertShows("November", "880", "33 h 36 min", "38 trips", "Average distance travelled: 23.16 mi per trip", "13.7",
                "64.2 gal", "6.4 gal", "Used efficiently: 57.8 gal");
    }

    @Test
    public void chartsDrawTheWeekAndOpenTheInfo() throws Exception {
        openFuel();
        tap("Distance travelled");
        host.waitFor(DistanceTravelledActivity.class, 5000);
        assertShows("December 7 – 13, 2026", "24.3", "Duration : 1 h 15 min / Trips : 2");
        host.back();
        host.waitFor(MyDriveActivity.class, 5000);
        tap("Average fuel economy");
        host.waitFor(FuelEconomyActivity.class, 5000);
        // The gap in the sentence is the potential 15 minus the average 13.5, which gives 1.5 mpg.
        assertShows("13.5 mpg", "15 mpg", "You could increase your average fuel economy by 1.5 mpg.");
        tap("About fuel economy");
        host.waitFor(FuelEconomyInfoActivity.class, 5000);
        host.back();
        host.waitFor(FuelEconomyActivity.class, 5000);
        host.back();
        host.waitFor(MyDriveActivity.class, 5000);
        tap("Fuel usage");
        host.waitFor(FuelUsageActivity.class, 5000);
        assertShows("1.8", "1.6 gal", "0.2 gal", "Idling", "0.06 gal", "0.05 gal", "0.02 gal");
    }

    /**
     * Builds a row with only the date, economy, potential economy, used and wasted set; all other
     * fields keep their defaults.
     */
    private static Fuel fuel(long date, double economy, double potential, double used, double wasted) {
        Fuel f = new Fuel();
        f.setDateTimeUtc(new Date(date));
        f.setEconomy(economy);
        f.setPotentialEconomy(potential);
        f.setUsed(used);
        f.setWasted(wasted);
        return f;
    }

    @Test
    public void rowsClampToTheirFiguresAndSpanWholePeriodsUpToNow() {
        long wednesday = 1796774400000L; // Dec 9, 2026
        FuelInfo weeks = new FuelInfo(FuelInfo.MODE_SCOPE_WEEK);
        // The first row has a potential of 12.0 below its economy of 14.2, and a wasted 4.5 above
        // its used 3.0; the asserts show potential raised to 14.2 and wasted cut to 3.0.
        weeks.setFuelList(Arrays.asList(fuel(wednesday, 14.2, 12.0, 3.0, 4.5), fuel(System.currentTimeMillis(), 10, 12, 2, 1)));
        FuelData first = weeks.getFuelList().get(0);
        assertEquals(14.2f, first.getPotentialEconomy(), 0f);
        assertEquals(3.0f, first.getWasted(), 0f);
        // The row covers a whole Monday-to-Sunday week in UTC: the end minus the start is
        // 604799999 ms, one millisecond short of seven days.
        assertEquals(1796601600000L, first.getStartCalendar().getTimeInMillis()); // Monday Dec 7
        assertEquals(1797206399999L, first.getEndCalendar().getTimeInMillis()); // Sunday Dec 13, 23:59:59.999
        // The row dated now becomes the current one; its figures are already in range, so
        // potential stays 12, and its week starts on a Monday but ends no later than now.
        FuelData current = weeks.getCurrentFuelEconomyData();
        assertEquals(12f, current.getPotentialEconomy(), 0f);
        assertTrue(current.getEndCalendar().getTimeInMillis() <= System.currentTimeMillis());
        assertEquals(Calendar.MONDAY, current.getStartCalendar().get(Calendar.DAY_OF_WEEK));

        // A month row is not cut at the present: its end lies after now, on the month's last day.
        FuelInfo months = new FuelInfo(FuelInfo.MODE_SCOPE_MONTH);
        months.setFuelList(Arrays.asList(fuel(System.currentTimeMillis(), 10, 12, 2, 1)));
        Calendar end = months.getCurrentFuelEconomyData().getEndCalendar();
        assertTrue(end.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(end.getActualMaximum(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
    }
}
