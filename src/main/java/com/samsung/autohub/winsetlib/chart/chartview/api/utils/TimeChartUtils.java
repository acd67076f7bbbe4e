/*
 * Defines time-unit codes, each unit's length in milliseconds, bar counts and bar widths for the
 * chart, and moves epoch timestamps forward or back by calendar units. DEPTHS lists the interval
 * lengths in the same order as the unit codes SECOND to YEAR, so DEPTHS[HOUR] is INTERVAL_HOUR.
 * getMultiplyEpochTime picks a unit by exact equality against these constants, so callers must
 * pass one of them. Any other depth returns the origin unchanged, truncated to whole milliseconds.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

import java.util.Calendar;
import java.util.Date;

public final class TimeChartUtils {

    public static final int SECOND = 0;

    public static final int MIN = 1;

    public static final int HOUR = 2;

    public static final int DAY = 3;

    public static final int WEEK = 4;

    public static final int MONTH = 5;

    public static final int YEAR = 6;

    public static final double INTERVAL_SECOND = (1000);

    public static final double INTERVAL_MIN = (60 * 1000);

    public static final double INTERVAL_HOUR = (60 * 60 * 1000);

    public static final double INTERVAL_DAY = (24 * 60 * 60 * 1000);

    public static final double INTERVAL_WEEK = (7 * 24 * 60 * 60 * 1000);

    /**
     * The 30L makes the product a long: 30 days is 2,592,000,000 ms, which is more than the int
     * maximum of 2,147,483,647.
     */
    public static final double INTERVAL_MONTH = (30L * 24 * 60 * 60 * 1000);

    /**
     * Also long arithmetic, since 365 days is 31,536,000,000 ms.
     */
    public static final double INTERVAL_YEAR = (365L * 24 * 60 * 60 * 1000);

    /**
     * The index matches the unit codes above, from SECOND = 0 to YEAR = 6.
     */
    public static final double[] DEPTHS = { INTERVAL_SECOND, INTERVAL_MIN, INTERVAL_HOUR, INTERVAL_DAY,
            INTERVAL_WEEK, INTERVAL_MONTH, INTERVAL_YEAR };

    private static final String MONTH_FORMAT = "MMM", DAY_OF_MONTH_FORMAT = "d";

    private static final String DAY_FORMAT = "d";

    public static final int GOAL_HISTORY_DAILY_NUM_BAR = 9;

    public static final int GOAL_HISTORY_WEEKLY_NUM_BAR = 7;

    public static final int GOAL_HISTORY_MONTHLY_NUM_BAR = 5;

    private static final int MONTHS_IN_YEAR = 12;

    private static final int DAYS_IN_WEEK = 7;

    /**
     * Has 13 entries, so months can be indexed 1 to 12 (index 2 is February, fixed at 28 days),
     * and index 0 is also 31 days.
     */
    public static final double[] MONTH_INTERVALS = { 31 * INTERVAL_DAY, 31 * INTERVAL_DAY, 28 * INTERVAL_DAY, 31 * INTERVAL_DAY,
            30 * INTERVAL_DAY, 31 * INTERVAL_DAY, 30 * INTERVAL_DAY, 31 * INTERVAL_DAY, 31 * INTERVAL_DAY,
            30 * INTERVAL_DAY, 31 * INTERVAL_DAY, 30 * INTERVAL_DAY, 31 * INTERVAL_DAY };

    /**
     * Nine daily bars span eight gaps, so the range is 8 days = 691,200,000 ms from the first bar
     * to the last.
     */
    public static final double GOAL_HISTORY_DAILY_SCREEN_RANGE = INTERVAL_HOUR * 24 * (GOAL_HISTORY_DAILY_NUM_BAR - 1);

    /**
     * Seven weekly bars give six gaps of 7 days each, which is 42 days.
     */
    public static final double GOAL_HISTORY_WEEKLY_SCREEN_RANGE = INTERVAL_DAY * 7 * (GOAL_HISTORY_WEEKLY_NUM_BAR - 1);

    /**
     * Five monthly bars give four gaps of 30 days each, which is 120 days.
     */
    public static final double GOAL_HISTORY_MONTHLY_SCREEN_RANGE = INTERVAL_DAY * 30 * (GOAL_HISTORY_MONTHLY_NUM_BAR - 1);

    public static final float[] BARWIDTH = { 23f, 29f, 36f };

    public static final float[] SLEEPNSTEPBARWIDTH = { 10f, 12f, 14f };

    private TimeChartUtils() {

    }

    /**
     * Moves origin by multiplicand units of depth, using a Calendar in the default time zone and
     * locale. Day, week and month results are then snapped to a midnight.
     */
    public static double getMultiplyEpochTime(double origin, double depth, int multiplicand) {
        Date d = new Date((long) origin);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        // The constants are all different, so at most one of these unchained checks adds anything.
        if (depth == INTERVAL_MIN)
            cal.add(Calendar.MINUTE, multiplicand);
        if (depth == INTERVAL_HOUR)
            cal.add(Calendar.HOUR, multiplicand);
        if (depth == INTERVAL_DAY)
            cal.add(Calendar.DAY_OF_MONTH, multiplicand);
        // A week is added as 7 × multiplicand days.
        if (depth == INTERVAL_WEEK)
            cal.add(Calendar.DAY_OF_MONTH, multiplicand * 7);
        // Calendar clamps the day of the month, so January 31 plus one month lands on the last day
        // of February.
        if (depth == INTERVAL_MONTH)
            cal.add(Calendar.MONTH, multiplicand);
        if (depth == INTERVAL_SECOND)
            cal.add(Calendar.SECOND, multiplicand);
        if (depth == INTERVAL_YEAR)
            cal.add(Calendar.YEAR, multiplicand);

        if (depth == TimeChartUtils.INTERVAL_DAY || depth == TimeChartUtils.INTERVAL_WEEK
                || depth == TimeChartUtils.INTERVAL_MONTH) {
            // Times from 00:00 to 12:59 round down to midnight of the same day, and times from
            // 13:00 on round up to the next midnight. For example, 12:30 gives the same day at
            // 00:00, and 13:05 gives the next day at 00:00.
            if (cal.get(Calendar.HOUR_OF_DAY) >= 0 && cal.get(Calendar.HOUR_OF_DAY) <= 12) {
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            } else {
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }
        }

        // Returns epoch milliseconds as a double.
        return cal.getTime().getTime();
    }

}
