/*
 * Static helpers for chart and sleep screens that snap epoch milliseconds to local calendar
 * boundaries, convert between absolute times and offsets from midnight, split durations into hours
 * and minutes, and build localized date and time labels. The boundary methods each start from a
 * fresh Calendar.getInstance() or a clone of the caller's Calendar, so results follow the default
 * time zone and locale. The Monday-to-Sunday week helpers chain getDateByDayOfWeek into
 * makeStartHourMinSecondOfDay or makeEndHourMinSecondOfDay. The label methods branch on one of the
 * nested formatter enums and combine DateUtils flags, SimpleDateFormat patterns and the
 * DateTimeFormat and TimeChartUtils helpers.
 */
package com.samsung.autohub.winsetlib.chart.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.TimeChartUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    public static final int MONTH_IN_YEAR = 12;
    public static final byte HOURS_IN_DAY = 24;
    public static final byte DAY_IN_MONTH = 31;
    public static final byte MINUTES_IN_HOUR = 60;
    public static final byte SECONDS_IN_MINUTE = 60;
    public static final byte DAYS_IN_WEEK = 7;
    // Java time constants
    public static final int MILLIS_IN_SECOND = 1000;
    /**
     * The millisecond constants are chained products: a minute is 60,000, an hour 3,600,000, a day
     * 86,400,000 and a week 604,800,000, all of which fit in an int.
     */
    public static final int MILLIS_IN_MINUTE = 60 * MILLIS_IN_SECOND;
    public static final int MILLIS_IN_HOUR = 60 * MILLIS_IN_MINUTE;
    public static final int MILLIS_IN_DAY = 24 * MILLIS_IN_HOUR;
    public static final int MILLIS_IN_HALFDAY = 12 * MILLIS_IN_HOUR;
    public static final int MILLIS_IN_WEEK = DAYS_IN_WEEK * MILLIS_IN_DAY;
    /**
     * Fixed-length approximations: a month is always taken as 31 days (2,678,400,000 ms) and a
     * year as 12 such months (32,140,800,000 ms, i.e. 372 days), so these are long and should not
     * be used for exact calendar arithmetic.
     */
    public static final long MILLIS_IN_MONTH = 31L * MILLIS_IN_DAY;
    public static final long MILLIS_IN_YEAR = 12 * MILLIS_IN_MONTH;

    public static final byte LAST_HOUR_IN_DAY = HOURS_IN_DAY - 1;

    public static final byte LAST_MINUTE_IN_HOUR = MINUTES_IN_HOUR - 1;

    public static final byte LAST_SECOND_IN_MINUTE = SECONDS_IN_MINUTE - 1;

    public static final byte LAST_DAY_IN_WEEK = DAYS_IN_WEEK - 1;

    public static final int LAST_MILLI_IN_SECOND = MILLIS_IN_SECOND - 1;

    private static final Calendar sharedCalendar = Calendar.getInstance();

    /**
     * Drops seconds and milliseconds in the local calendar; for example, 10:47:35.250 becomes
     * 10:47:00.000.
     */
    public static long getTimeWithZeroSeconds(long startTime) {
        Calendar ret = Calendar.getInstance();
        ret.setTimeInMillis(startTime);
        ret.set(Calendar.SECOND, 0);
        ret.set(Calendar.MILLISECOND, 0);
        return ret.getTimeInMillis();
    }

    /**
     * Floors the minute to a 20-minute bucket with integer division and clears seconds and millis;
     * for example, minute 47 gives 47 / 20 = 2, times 20 = 40, so 10:47:35 becomes 10:40:00.
     */
    public static long getApproximateTime(long startTime) {
        Calendar ret = Calendar.getInstance();
        ret.setTimeInMillis(startTime);
        ret.set(Calendar.MINUTE, ((ret.get(Calendar.MINUTE)) / 20) * 20);
        ret.set(Calendar.SECOND, 0);
        ret.set(Calendar.MILLISECOND, 0);
        return ret.getTimeInMillis();
    }

    /**
     * Same flooring as getApproximateTime but with 10-minute buckets; for example, 10:47:35
     * becomes 10:40:00 and 10:59:59 becomes 10:50:00.
     */
    public static long getApproximateTimeFor10MinsBinning(long startTime) {
        Calendar ret = Calendar.getInstance();
        ret.setTimeInMillis(startTime);
        ret.set(Calendar.MINUTE, ((ret.get(Calendar.MINUTE)) / 10) * 10);
        ret.set(Calendar.SECOND, 0);
        ret.set(Calendar.MILLISECOND, 0);
        return ret.getTimeInMillis();
    }

    /**
     * Treats motionlessSleepTime as a percentage of the absolute bed-to-wake span and returns
     * whole minutes, truncated by the final integer division; for example, an 8-hour span
     * (28,800,000 ms) at 25 gives 7,200,000 ms, which is 120.
     */
    public static long getMotionlessSleepDuration(final float motionlessSleepTime, final long bedTime,
                                            final long wakeTime) {
        return Math.round(Math.abs(wakeTime - bedTime) * (motionlessSleepTime / 100)) / 60000;
    }

    /**
     * Builds a Calendar on today's year with month and day pinned, then sets the hour and minute
     * from the offset so that only the time of day is shown; seconds from the current clock stay
     * but the time-only flag hides them. For example, an offset of 27,000,000 ms gives hour 7 and
     * minute 30. An offset of a day or more sets an hour above 23, which the lenient Calendar
     * rolls into the next day. The formatter argument is not read.
     */
    public static String
    getDisplayTimeOffset(Context context, long timeOffset,
                         DateTimeUtils.SleepFormatter sleepFormatter) {
        Calendar calTime = Calendar.getInstance();
        long timeInMillis = System.currentTimeMillis();
        calTime.setTimeInMillis(timeInMillis);
        calTime.set(Calendar.MONTH, 1);
        calTime.set(Calendar.DAY_OF_MONTH, 1);
        calTime.set(Calendar.HOUR_OF_DAY, (int) (timeOffset / DateUtils.HOUR_IN_MILLIS));
        calTime.set(Calendar.MINUTE,
                (int) ((timeOffset % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS));

        int formatFlag = DateUtils.FORMAT_SHOW_TIME;

        return DateTimeFormat.formatDateTime(context, calTime.getTimeInMillis(), formatFlag);
    }

    /**
     * Only the SHORT, SHORT_TALKBACK, WEEK_SHORT and WEEK_SHORT_TALKBACK formatters append
     * anything; any other value returns an empty string.
     */
    public static String
    getDisplayDateAndTimeRange(Context context, long selectedBedTime, long selectedWakeUpTime,
                               DateTimeUtils.SleepFormatter sleepDateRangeFormatter) {
        StringBuilder sb = new StringBuilder();
        // Short form: each end is the formatted time followed by the abbreviated weekday in
        // parentheses, joined by " - ".
        if (SleepFormatter.SLEEP_FORMATTER_SHORT == sleepDateRangeFormatter) {
            int flag = DateUtils.FORMAT_SHOW_TIME;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" (EEE)", Locale.getDefault());
            final String bedDate = simpleDateFormat.format(new Date(selectedBedTime));
            sb.append(DateTimeFormat.formatDateTime(context, selectedBedTime, flag))
                    .append(bedDate);

            final String separatorString = " - ";
            String wakeEndDate = simpleDateFormat.format(new Date(selectedWakeUpTime));
            sb.append(separatorString)
                    .append(DateTimeFormat.formatDateTime(context, selectedWakeUpTime, flag))
                    .append(wakeEndDate);

        } else if (SleepFormatter.SLEEP_FORMATTER_SHORT_TALKBACK == sleepDateRangeFormatter) {
            int flag = DateUtils.FORMAT_SHOW_TIME;

            sb.append(DateTimeFormat.formatDateTime(context, selectedBedTime, flag));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" (EEEE)", Locale.getDefault());
            sb.append(simpleDateFormat.format(new Date(selectedBedTime)));

            final String separatorString = " ~ ";
            sb.append(separatorString)
                    .append(DateTimeFormat.formatDateTime(context, selectedWakeUpTime, flag));
            sb.append(simpleDateFormat.format(new Date(selectedWakeUpTime)));

        } else if (SleepFormatter.SLEEP_FORMATTER_WEEK_SHORT == sleepDateRangeFormatter
                || SleepFormatter.SLEEP_FORMATTER_WEEK_SHORT_TALKBACK == sleepDateRangeFormatter) {

            // In both week variants, the year is shown only when bed and wake times fall in
            // different calendar years; the non-TalkBack variant also abbreviates the month name.
            boolean isSameYear = isSameYear(selectedBedTime, selectedWakeUpTime);

            int flag = DateUtils.FORMAT_SHOW_DATE;
            if (SleepFormatter.SLEEP_FORMATTER_WEEK_SHORT_TALKBACK == sleepDateRangeFormatter) {
                flag = flag | (isSameYear ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR);
                sb.append(DateUtils.formatDateRange(context, selectedBedTime, selectedWakeUpTime, flag));
            } else {
                flag = flag | DateUtils.FORMAT_ABBREV_MONTH;

                flag = flag | (isSameYear ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR);
                sb.append(DateUtils.formatDateRange(context, selectedBedTime, selectedWakeUpTime, flag));
            }
        }

        return sb.toString();
    }

    /**
     * The DEFAULT branch and the final else use the same abbreviated flags and return directly, so
     * any formatter other than SHORT, SHORT_TALKBACK and DEFAULT_TALKBACK gets the DEFAULT output.
     * The StringBuilder result is reached only from the two SHORT branches.
     */
    public static String
    getDisplayDateAndTime(Context context, long selectedBedTime, SleepFormatter sleepFormatter) {
        StringBuilder sb = new StringBuilder();
        if (SleepFormatter.SLEEP_FORMATTER_SHORT == sleepFormatter) {
            int flag = DateUtils.FORMAT_SHOW_TIME;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" (EEE)", Locale.getDefault());
            final String bedDate = simpleDateFormat.format(new Date(selectedBedTime));
            sb.append(DateTimeFormat.formatDateTime(context, selectedBedTime, flag))
                    .append(bedDate);

        } else if (SleepFormatter.SLEEP_FORMATTER_SHORT_TALKBACK == sleepFormatter) {
            int flag = DateUtils.FORMAT_SHOW_TIME;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" (EEEE)", Locale.getDefault());
            final String bedDate = simpleDateFormat.format(new Date(selectedBedTime));
            sb.append(DateTimeFormat.formatDateTime(context, selectedBedTime, flag))
                    .append(bedDate);
        } else if (SleepFormatter.SLEEP_FORMATTER_DEFAULT == sleepFormatter) {
            int flag = DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_WEEKDAY |
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_ABBREV_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_MONTH;

            return DateTimeFormat.formatDateTime(context, selectedBedTime, flag);

        } else if (SleepFormatter.SLEEP_FORMATTER_DEFAULT_TALKBACK == sleepFormatter) {
            // The TalkBack default leaves out the abbreviation flags so weekday and month are
            // spelled out in full.
            int flag = DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_SHOW_DATE;

            return DateTimeFormat.formatDateTime(context, selectedBedTime, flag);

        } else {
            int flag = DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_SHOW_TIME |
                    DateUtils.FORMAT_SHOW_WEEKDAY |
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_ABBREV_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_MONTH;

            return DateTimeFormat.formatDateTime(context, selectedBedTime, flag);
        }

        return sb.toString();
    }

    /**
     * The ONLY_HOUR variants pick an hour-only label by the device's 24-hour setting; every other
     * formatter gets a plain time via DateTimeFormat.
     */
    public static String getDisplayTime(Context context, long selectedHypnogramBedTime,
                                  SleepFormatter sleepFormatter) {
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if ((sleepFormatter == SleepFormatter.SLEEP_FORMATTER_ONLY_HOUR)
                || (sleepFormatter == SleepFormatter.SLEEP_FORMATTER_ONLY_HOUR_TALKBACK)) {
            if (DateFormat.is24HourFormat(context)) {
                return DateTimeFormat.getHour0To23Format(selectedHypnogramBedTime);
            } else {
                return DateTimeFormat.getHourAmPm(selectedHypnogramBedTime);
            }
        }

        return DateTimeFormat.formatDateTime(context, selectedHypnogramBedTime, flags);
    }



    /**
     * Converts a duration to fractional hours. The minute part is already truncated by the long
     * division before Math.round, so 1 h 30 min 59 s (5,459,000 ms) gives hours 1, minutes 30 and
     * a result of 1.5.
     */
    public static float getDurationFloatValue(long duration) {
        int hours = (int) (duration / DateUtils.HOUR_IN_MILLIS);
        int minutes = Math.round((duration % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
        float sleepDuration = (hours + ((float) minutes / MINUTES_IN_HOUR));
        return sleepDuration;
    }

    /**
     * Uses the local hour of day, so 12:00 and later return true and 11:59 returns false.
     */
    public static boolean isNoonOver(long timeInmls) {
        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeInmls);
        int hourOfDay = calTime.get(Calendar.HOUR_OF_DAY);
        return hourOfDay >= 12;
    }

    /**
     * Compares only the Calendar.YEAR field of each time in the default zone, so 31 Dec 23:59 and
     * 1 Jan 00:00 of the next year give false.
     */
    public static boolean isSameYear(final long startTime, final long endTime) {
        Date nowTime = new Date();
        Calendar presentCal = Calendar.getInstance();
        nowTime.setTime(startTime);
        presentCal.setTime(nowTime);

        int dataYear = presentCal.get(Calendar.YEAR);

        Date oldDate = new Date();
        oldDate.setTime(endTime);
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(oldDate);

        return dataYear == endTimeCal.get(Calendar.YEAR);
    }

    /**
     * Same comparison as the two-argument overload, with the current clock time as the second
     * instant; getDisplayDate uses it to decide whether to print a year.
     */
    public static boolean isSameYear(final long startTime) {
        Date nowTime = new Date();
        Calendar presentCal = Calendar.getInstance();
        nowTime.setTime(startTime);
        presentCal.setTime(nowTime);

        int dataYear = presentCal.get(Calendar.YEAR);

        Date oldDate = new Date();
        oldDate.setTime(System.currentTimeMillis());
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(oldDate);

        return dataYear == endTimeCal.get(Calendar.YEAR);
    }

    /**
     * Rebuilds the local wall-clock time as milliseconds since midnight from its fields; for
     * example, 07:30:15.500 gives 27,000,000 + 15,000 + 500 = 27,015,500. The largest result,
     * 86,399,999, fits the int arithmetic.
     */
    public static long convertTimeToTimeOffset(long timeInMlls) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMlls);

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int milliSeconds = calendar.get(Calendar.MILLISECOND);

        return ((hours * MILLIS_IN_HOUR)
                + (minutes * MILLIS_IN_MINUTE)
                + (seconds * MILLIS_IN_SECOND)
                + milliSeconds);
    }

    /**
     * Inverse of convertTimeToTimeOffset: takes local midnight of the day containing timeInMillis
     * and adds the offset as raw milliseconds. On a day with a clock change the wall time reached
     * can differ from the offset's hour.
     */
    public static long convertTimeOffsetToTime(long timeOffset, long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return (calendar.getTimeInMillis() + timeOffset);
    }

    public static long getStartTimeOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    /**
     * getActualMaximum yields 23, 59, 59 and 999 here, so the result is the last millisecond of
     * the local day, for example 23:59:59.999.
     */
    public static long getEndTimeOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));

        return c.getTimeInMillis();
    }


    public static long getStartTimeOfToday() {
        return getStartTimeOfDay(System.currentTimeMillis());
    }

    /**
     * Moves to the locale's first day of the week within the Calendar's current week, so the start
     * day depends on the default locale rather than being fixed, then clears the time fields.
     */
    public static long getStartTimeOfWeekForSundayToSaturDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    /**
     * Unlike the ForSundayToSaturDay variant, this always uses a Monday-to-Sunday week through
     * getFirstDateOfWeek, returning Monday 00:00:00.000.
     */
    public static long getStartTimeOfWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        Calendar startDate = getFirstDateOfWeek(c);
        return startDate.getTimeInMillis();
    }

    /**
     * Same steps and result as getStartTimeOfWeekForSundayToSaturDay.
     */
    public static long getStartDateOfWeekForSundayToSaturday(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Same steps and result as getStartTimeOfWeek.
     */
    public static long getStartDateOfWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        Calendar startDate = getFirstDateOfWeek(c);
        return startDate.getTimeInMillis();
    }

    /**
     * Works on a clone, so the caller's Calendar is left unchanged. Days are ranked Monday (2) to
     * Sunday (8 after shiftSundayToEnd), and the loop steps forward when the target ranks later
     * and backward otherwise, so it stays inside the Monday-based week. For example, Wednesday (4)
     * with target Monday (2) gives 2, so it steps back two days; with target Sunday (8) it gives
     * -4, so it steps forward four days. When the day already matches, the loop does not run.
     */
    public static Calendar getDateByDayOfWeek(final Calendar calendar, final int dayOfWeek) {
        Calendar cal = (Calendar) calendar.clone();
        int compareTodayWithDayOfWeek = shiftSundayToEnd(cal.get(Calendar.DAY_OF_WEEK)) - shiftSundayToEnd(dayOfWeek);
        int addToCal = (compareTodayWithDayOfWeek < 0) ? 1 : -1;

        while (cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            cal.add(Calendar.DATE, addToCal);
        }

        return cal;
    }


    /**
     * Moves Sunday (Calendar value 1) to 8 so that it ranks after Saturday (7), which makes Monday
     * the first day in getDateByDayOfWeek.
     */
    private static int shiftSundayToEnd(int day) {
        if (day == Calendar.SUNDAY) {
            return day + 7;
        } else {
            return day;
        }
    }

    /**
     * Returns a new Calendar at Monday 00:00:00.000 of the input's Monday-to-Sunday week.
     */
    public static Calendar getFirstDateOfWeek(Calendar calendar) {
        Calendar cal = getDateByDayOfWeek(calendar, Calendar.MONDAY);

        //set start hour,min,second,millis to their first time in a day
        makeStartHourMinSecondOfDay(cal);

        return cal;
    }

    /**
     * Returns a new Calendar at Sunday 23:59:59.999 of the same Monday-based week.
     */
    public static Calendar getLastDateOfWeek(Calendar calendar) {
        Calendar cal = getDateByDayOfWeek(calendar, Calendar.SUNDAY);
        //set end hour,min,second,millis to their last time in a day
        makeEndHourMinSecondOfDay(cal);
        return cal;
    }

    /**
     * Works on a clone and returns the 1st of the month at 00:00:00.000.
     */
    public static Calendar getFirstDateOfMonth(Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.DATE, 1);
        DateTimeUtils.makeStartHourMinSecondOfDay(cal);
        return cal;
    }

    /**
     * The day is set to 1 before adding a month so no day clamping happens. For example, 31 Jan
     * goes to 1 Jan, then 1 Feb, then 31 Jan. Adding a month straight from 31 Jan would clamp to
     * 28 Feb and land on 27 Feb.
     */
    public static Calendar getLastDateOfMonth(Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);
        DateTimeUtils.makeEndHourMinSecondOfDay(cal);
        return cal;
    }

    /**
     * Mutates the given Calendar in place, unlike the get*Date* helpers, which clone first.
     */
    public static void makeStartHourMinSecondOfDay(Calendar calendar) {
        //set start hour,min,second,millis to their first time in a day
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
    }

    /**
     * Mutates the given Calendar in place to 23:59:59.999 of its current day.
     */
    public static void makeEndHourMinSecondOfDay(Calendar calendar) {
        //set end hour,min,second,millis to their last time in a day
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
    }

    /**
     * Same result as getFirstDateOfMonth, but it takes and returns epoch milliseconds and uses
     * explicit zeros.
     */
    public static long getStartTimeOfMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        c.set(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    public final static String DAY_FORMATTER = "DayForMatter";
    public final static String WEEK_FORMATTER = "WeekForMatter";
    public final static String MONTH_FORMATTER = "MonthForMatter";

    /**
     * Whole hours, truncated; for example, 5,430,000 ms (1 h 30 min 30 s) gives 1.
     */
    public static int getHourFromDuration(final long millis) {
        return (int) (millis / MILLIS_IN_HOUR);
    }

    /**
     * Minutes left after whole hours, truncated; 5,430,000 ms gives 30.
     */
    public static int getMinFromDuration(final long millis) {
        return (int) ((millis % MILLIS_IN_HOUR) / MILLIS_IN_MINUTE);
    }

    /**
     * Total whole minutes; 5,430,000 ms gives 90.
     */
    public static int getTotalMinFromDuration(final long millis) {
        return (int) (millis / MILLIS_IN_MINUTE);
    }

    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns how far the span exceeds one day, but only once it reaches a day plus a minute. For
     * example, 24 h 30 min gives 1,800,000 ms, while exactly 24 h or 24 h 59 s gives 0, as does
     * any negative span.
     */
    public static long getExceededDuration(long bedTimeMillis, long wakeTimeMillis) {
        long exceededDurationMillis = wakeTimeMillis - bedTimeMillis;
        if (exceededDurationMillis >= MILLIS_IN_DAY + MILLIS_IN_MINUTE) {
            exceededDurationMillis -= MILLIS_IN_DAY;
        } else {
            exceededDurationMillis = 0;
        }
        return exceededDurationMillis;
    }


    /**
     * Formats in UTC so the input acts as an offset from the epoch rather than a local time;
     * pattern "k" counts hours 1 to 24, so 0 gives "24" and 3,600,000 gives "1".
     */
    public static String getHour1To24FormatForEmptySleepHourlyChart(final long timeInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("k");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(tz);
        return formatter.format(timeInMillis);
    }

    /**
     * Same UTC treatment with pattern "H" (0 to 23), so 0 gives "0" and 3,600,000 gives "1".
     */
    public static String getHour0To23FormatEmptySleepHourlyChart(final long timeInMills) {
        SimpleDateFormat formatter = new SimpleDateFormat("H");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(tz);
        return formatter.format(timeInMills);
    }

    /**
     * Reads the locale from the application Context held by ContextHolder, which must be set
     * before this call. Only an exact Korea or Japan locale (language and country) puts the am/pm
     * marker before the hour ("a h"); all others use "h a". Formatting is in UTC, so an input of 0
     * is hour 12 AM.
     */
    public static String getHourAmPmEmptySleepHourlyChart(final long timeInMillis) {
        String hourformat = "h a";
        String timeString;
        Configuration config = ContextHolder.getContext().getApplicationContext().getResources()
                .getConfiguration();
        Locale locale = config.locale;

        if (locale.equals(Locale.KOREA) || locale.equals(Locale.JAPAN)) {
            hourformat = "a h";
            SimpleDateFormat formatter = new SimpleDateFormat(hourformat);
            TimeZone tz = TimeZone.getTimeZone("UTC");
            formatter.setTimeZone(tz);
            timeString = formatter.format(timeInMillis);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(hourformat);
            TimeZone tz = TimeZone.getTimeZone("UTC");
            formatter.setTimeZone(tz);
            timeString = formatter.format(timeInMillis);
        }
        return timeString;
    }

    /**
     * The value from TimeChartUtils.getMultiplyEpochTime for today's midnight, one day's millis
     * and -1 is passed back through getStartTimeOfDay, so the result is snapped to a local
     * midnight.
     */
    public static long getStartTimeOfYesterday() {
        long startMillis = getStartTimeOfToday();

        Calendar calendar = Calendar.getInstance();
        long noOfDaysAsMills = (long) TimeChartUtils.getMultiplyEpochTime(startMillis, DateTimeUtils.MILLIS_IN_DAY, -1);
        calendar.setTimeInMillis(noOfDaysAsMills);
        long minusOneDayMillis = getStartTimeOfDay(calendar.getTimeInMillis());

        return minusOneDayMillis;
    }


    /**
     * Every branch that prints a year decides from isSameYear(selectedTime), which compares
     * against the current year, not against other chart data.
     */
    public static String getDisplayDate(final Context context, final long selectedTime,
                                        final DateTimeUtils.ChartVerticalBarFormatter chartFormatter) {
        boolean isLangUnitedKingdom = false;
        final String GB_COUNTRY_CODE = "GB";
        final String countryCode = Locale.getDefault().getCountry();
        boolean isSameYear = isSameYear(selectedTime);
        StringBuilder sb = new StringBuilder();

        if (chartFormatter == ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_DAY) {
            // Day labels for a GB country use an explicit day-before-month pattern, for example
            // "EEE, d MMMM", with the year appended when it is not the current year. Other
            // countries use DateTimeFormat flags with an abbreviated weekday.
            isLangUnitedKingdom = (countryCode != null && countryCode.equals(GB_COUNTRY_CODE));
            int flag = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE;

            if (isLangUnitedKingdom) {
                SimpleDateFormat simpleDateFormat = isSameYear ? new SimpleDateFormat("EEE, d MMMM")
                        : new SimpleDateFormat("EEE, d MMMM yyyy");

                final String bedDate = simpleDateFormat.format(new Date((selectedTime)));

                sb.append(bedDate);
            } else {
                flag = isSameYear ? DateUtils.FORMAT_NO_YEAR | flag : DateUtils.FORMAT_SHOW_YEAR | flag;
                sb.append(DateTimeFormat.formatDateTime(context, selectedTime, flag));

            }

        } else if (chartFormatter == ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_WEEK) {
            int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;

            // The year is dropped only when the start is in the current year and the computed last
            // day falls in that same year.
            long lastDay = 1 + (long) TimeChartUtils.getMultiplyEpochTime(selectedTime, DateTimeUtils.MILLIS_IN_DAY, DateTimeUtils.DAYS_IN_WEEK - 1);

            if (isSameYear && isSameYear(selectedTime, lastDay)) {
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
            }
            sb.append(DateUtils.formatDateRange(context, selectedTime, lastDay, flags));

        } else if (chartFormatter == ChartVerticalBarFormatter.CHART_VERTICAL_BAR_FORMATTER_MONTH) {
            Date nowTime = new Date(selectedTime);
            // The skeleton is passed through getBestDateTimePattern, so the locale decides the
            // ordering and separators of month and year.
            String timeText = isSameYear ? "MMMM" : "MMMMyyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat
                    .getBestDateTimePattern(Locale.getDefault(), timeText));
            sb.append(simpleDateFormat.format(nowTime));
        }

        return sb.toString();
    }

    /**
     * Returns an empty string when the formatter is null or not one of the three handled values.
     */
    public static String getDisplayDateForSplineChart(Context context, long selectedTime,
                                               ChartSplineFormatter chartFormatter) {
        String graphHeaderDate = "";
        if (chartFormatter == ChartSplineFormatter.CHART_SPLINE_FORMATTER_DAY) {
            Date nowTime = new Date(selectedTime);
            final long dateTimeStartFlag = DateUtils.FORMAT_SHOW_YEAR
                    | DateUtils.FORMAT_NO_YEAR;
            graphHeaderDate = DateUtils.formatDateTime(context, nowTime.getTime(),
                    (int) dateTimeStartFlag);
        } else if (chartFormatter == ChartSplineFormatter.CHART_SPLINE_FORMATTER_FORMATTER_WEEK) {
            long lastDay = 1 + (long) TimeChartUtils.getMultiplyEpochTime(selectedTime, DateTimeUtils.MILLIS_IN_DAY, DateTimeUtils.DAYS_IN_WEEK - 1);

            Date nowTime = new Date(selectedTime);
            Date oldDate = new Date(lastDay);

            final long weekStartFlag = DateUtils.FORMAT_NO_YEAR;
            graphHeaderDate = DateUtils.formatDateRange(context, nowTime.getTime(),
                    oldDate.getTime(), (int) weekStartFlag);

        } else if (chartFormatter == ChartSplineFormatter.CHART_SPLINE_FORMATTER_MONTH) {
            Date nowTime = new Date(selectedTime);
            Date oldDate = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat;
            // Date.getYear compares the selected time's year with the current year, adding the
            // year only when they differ.
            if (nowTime.getYear() != oldDate.getYear()) {
                simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            } else {
                simpleDateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
            }
            graphHeaderDate = simpleDateFormat.format(nowTime);
        }
        return graphHeaderDate;
    }

    /**
     * Uses the default locale with a two-digit day, so 5 March gives "05 March" in English.
     */
    public static String convertCalenderToDateMonth(final Calendar calendar) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd MMMM");
        return mSimpleDateFormat.format(calendar.getTime());
    }

    /**
     * Chooses the header format in getDisplayDateForSplineChart.
     */
    public enum ChartSplineFormatter {

        CHART_SPLINE_FORMATTER_DAY,

        CHART_SPLINE_FORMATTER_FORMATTER_WEEK,

        CHART_SPLINE_FORMATTER_MONTH

    }

    /**
     * Chooses the bar-chart label format in getDisplayDate.
     */
    public static enum ChartVerticalBarFormatter {

        CHART_VERTICAL_BAR_FORMATTER_DAY,

        CHART_VERTICAL_BAR_FORMATTER_WEEK,

        CHART_VERTICAL_BAR_FORMATTER_MONTH

    }


    /**
     * Picks the label layout for the sleep display methods. Among the methods here, only SHORT,
     * SHORT_TALKBACK, WEEK_SHORT, WEEK_SHORT_TALKBACK, DEFAULT, DEFAULT_TALKBACK, ONLY_HOUR and
     * ONLY_HOUR_TALKBACK change the output; each TALKBACK variant spells out names in full.
     */
    public static enum SleepFormatter {

        SLEEP_FORMATTER_DEFAULT,

        SLEEP_FORMATTER_WEEK,

        SLEEP_FORMATTER_WEEK_SHORT,

        SLEEP_FORMATTER_MONTH,

        SLEEP_FORMATTER_HH_COMMA_HR_SLEEP,

        SLEEP_FORMATTER_EE_D_MMM_YYYY,

        SLEEP_FORMATTER_DIFFERENCE,

        SLEEP_FORMATTER_SHORT,

        SLEEP_FORMATTER_SHORT_WITH_YEAR,

        SLEEP_FORMATTER_PROGRESSVIEW,
        SLEEP_FORMATTER_ONLY_HOUR,

        SLEEP_FORMATTER_DEFAULT_TALKBACK,

        SLEEP_FORMATTER_WEEK_TALKBACK,

        SLEEP_FORMATTER_WEEK_SHORT_TALKBACK,

        SLEEP_FORMATTER_MONTH_TALKBACK,

        SLEEP_FORMATTER_HH_COMMA_HR_SLEEP_TALKBACK,

        SLEEP_FORMATTER_EE_D_MMM_YYYY_TALKBACK,

        SLEEP_FORMATTER_DIFFERENCE_TALKBACK,

        SLEEP_FORMATTER_SHORT_TALKBACK,

        SLEEP_FORMATTER_SHORT_WITH_YEAR_TALKBACK,

        SLEEP_FORMATTER_PROGRESSVIEW_TALKBACK,

        SLEEP_FORMATTER_DAY_OF_WEEK,
        SLEEP_FORMATTER_DAY_OF_WEEK_TALKBACK,
        SLEEP_FORMATTER_DAY_WITH_MONTH,

        SLEEP_FORMATTER_ONLY_HOUR_TALKBACK
    }
}
