/*
 * Checks two pure rules without driving screens. calculateCycleItem builds the list of usage
 * cycles for a cycle day. Helpers format the warning bar figures and the total usage. Cycle lists
 * are checked through at(), which turns each start time into a Calendar. The test checks day of
 * month, midnight start, and contiguity: each item's end equals the previous item's start. It also
 * checks that the list reaches just past four months back.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import com.samsung.android.app.autohub.common.utils.DataUsageUtils;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.ui.settings.datausage.items.DataUsageCycleItem;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The usage cycles listed for a cycle day, and the figures the warning bar and the total show. */
@RunWith(RobolectricTestRunner.class)
public class DataUsageRulesTest {

    /**
     * Builds a Calendar in the default time zone so that day, hour and month lengths are read as
     * the device would see them.
     */
    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    @Test
    public void cyclesStartOnTheCycleDayAndCoverFourMonthsWithoutGaps() {
        // Only calculateCycleItem is called, so the first constructor argument is null. The
        // manager group comes from the running application.
        SettingsDataUsagePresenterImpl presenter = new SettingsDataUsagePresenterImpl(null,
                ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup(), false);
        long now = System.currentTimeMillis();
        Calendar fourMonthsAgo = Calendar.getInstance();
        fourMonthsAgo.add(Calendar.MONTH, -4);
        // The days 1, 15 and 31 cover the first day, a mid-month day, and a day that shorter
        // months lack.
        for (int day : new int[] {1, 15, 31}) {
            List<DataUsageCycleItem> cycles = presenter.calculateCycleItem(day);
            assertTrue(cycles.get(0).startTimeUTC <= now);
            // Only days up to 28 exist in every month, so only then must the current cycle end
            // exactly one calendar month after its start. That cycle must also contain now.
            if (day <= 28) {
                Calendar end = at(cycles.get(0).startTimeUTC);
                end.add(Calendar.MONTH, 1);
                assertEquals(end.getTimeInMillis(), cycles.get(0).endTimeUTC);
                assertTrue(now < cycles.get(0).endTimeUTC);
            }
            for (int i = 0; i < cycles.size(); i++) {
                Calendar start = at(cycles.get(i).startTimeUTC);
                // The start day is clamped to the month's length. For example, day 31 in a 30-day
                // month must start on the 30th, and in a 28-day February on the 28th.
                assertEquals(Math.min(day, start.getActualMaximum(Calendar.DAY_OF_MONTH)), start.get(Calendar.DAY_OF_MONTH));
                // Hour, minute and second are never negative, so a sum of 0 means each of them is
                // 0 and the cycle starts at midnight.
                assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND));
                if (i > 0) {
                    // The list runs newest first. Each cycle's end must equal the start of the
                    // item before it, so no gap or overlap is left.
                    assertEquals(cycles.get(i - 1).startTimeUTC, cycles.get(i).endTimeUTC);
                }
            }
            // The oldest cycle starts at or before four months ago, while the one after it starts
            // later. So the list goes back just far enough and no further.
            assertTrue(cycles.get(cycles.size() - 1).startTimeUTC <= fourMonthsAgo.getTimeInMillis());
            assertTrue(cycles.get(cycles.size() - 2).startTimeUTC > fourMonthsAgo.getTimeInMillis());
        }
    }

    @Test
    public void warningBarShowsRoundedFiguresAndKeepsWhatItShows() {
        // Inputs are in KB. 13 MB shows as 15 MB and 12 MB as 10 MB, 3 MB as "5.0 MB", 998 MB as
        // "1.0 GB", 2.43 GB as "2.4 GB" and 150 GB as "100 GB".
        assertEquals(Arrays.asList("15", "MB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(13 * 1024)));
        assertEquals(Arrays.asList("10", "MB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(12 * 1024)));
        assertEquals(Arrays.asList("5.0", "MB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(3 * 1024)));
        assertEquals(Arrays.asList("1.0", "GB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(998 * 1024)));
        assertEquals(Arrays.asList("2.4", "GB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(2.43f * 1024 * 1024)));
        assertEquals(Arrays.asList("100", "GB"), Arrays.asList(SettingDataUsageChartAxis.converSweepBarValueToStringBasedOnUnit(150f * 1024 * 1024)));
        // The stored value matches the shown figure: 13 MB becomes 15 × 1024 KB, the same 15 MB
        // the bar displays.
        assertEquals(15 * 1024f, SettingDataUsageChartAxis.converValueBasedOnSweepBarValue(13 * 1024), 0f);

        // Totals take KB. 512 stays "512 KB", and 1023.6 rounds up to "1.00 MB". 99.996 becomes
        // "100 KB", and 51200 is "50.00 MB".
        assertEquals("512 KB", DataUsageUtils.getTotalDataUsageString(512));
        assertEquals("1.00 MB", DataUsageUtils.getTotalDataUsageString(1023.6));
        assertEquals("100 KB", DataUsageUtils.getTotalDataUsageString(99.996));
        assertEquals("50.00 MB", DataUsageUtils.getTotalDataUsageString(51200));
    }
}
