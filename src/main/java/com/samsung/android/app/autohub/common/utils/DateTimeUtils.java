/*
 * Static helpers that turn numbers, second counts and Dates into display text, and that move
 * Calendars to day, week and month boundaries. Text methods choose a pattern from the device's
 * 24-hour setting and the default locale: exactly ko_KR or ja_JP puts the AM/PM marker first,
 * exactly en_US or en_GB gets a fixed day pattern, and other locales go through DateUtils flags.
 * The week methods chain getDateByDayOfWeek with the start-of-day or end-of-day setters, and the
 * spannable builder is assembled from setSpannableValueAndUnitBuilder. No state is kept between
 * calls.
 */
package com.samsung.android.app.autohub.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;

import com.samsung.android.app.autohub.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Whole numbers print with %d. Other values are rounded half up to two places and printed with
     * 0.##, which drops trailing zeros: 3.14159 becomes 314.159, rounds to 314 and prints 3.14,
     * and 2.999 rounds to 300, so it prints 3. DistanceFormatter and FuelFormatter use it for
     * their numbers.
     */
    public static String convertFloatText(float value) {
        String text;
        if (value == (long) value) {
            text = String.format(Locale.getDefault(), "%d", (long) value);
        } else {
            double savedToTwoFloatingNumber = (double) Math.round(value * 100) / 100;
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            text = decimalFormat.format(savedToTwoFloatingNumber);
        }
        return text;
    }

    /**
     * Below one hour it shows minutes and seconds; otherwise it shows hours and minutes and drops
     * the seconds. 125 gives 2 and 5, while 3725 gives hour 1 and minute 2 and leaves out the 5
     * seconds.
     */
    public static String getTimeStringFormatShort(Context context, long second) {
        long hour = second / 3600;
        long min = second % 3600 / 60;
        long sec = second % 3600 % 60;
        if (hour <= 0) {
            return String.format(context.getString(R.string.minute_short), min) + " "
                    + String.format(context.getString(R.string.second_short), sec);
        } else {
            return String.format(context.getString(R.string.hour_short), hour) + " "
                    + String.format(context.getString(R.string.minute_short), min);
        }
    }

    /**
     * Splits the seconds the same way as getTimeStringFormatShort, but each part is sized by two
     * dimension resources. The bare number text is passed as valueText, so the value size covers
     * that many leading characters and lines up with the number only when the string resource
     * starts with it.
     */
    public static SpannableStringBuilder setSpannableTimeStringFormatShort(Context context, long second,
                                                                           int valueTextSizeId, int unitTextSizeId) {
        long hour = second / 3600;
        long min = second % 3600 / 60;
        long sec = second % 3600 % 60;

        SpannableStringBuilder resultBuilder = new SpannableStringBuilder("");
        if (hour <= 0) {
            resultBuilder.append(setSpannableValueAndUnitBuilder(context, String.format(context.getString(R.string.minute_short),
                    min), min + "", valueTextSizeId, unitTextSizeId)).append(" ");
            resultBuilder.append(setSpannableValueAndUnitBuilder(context, String.format(context.getString(R.string.second_short),
                    sec), sec + "", valueTextSizeId, unitTextSizeId));
        } else {
            resultBuilder.append(setSpannableValueAndUnitBuilder(context, String.format(context.getString(R.string.hour_short),
                    hour), hour + "", valueTextSizeId, unitTextSizeId)).append(" ");
            resultBuilder.append(setSpannableValueAndUnitBuilder(context, String.format(context.getString(R.string.minute_short),
                    min), min + "", valueTextSizeId, unitTextSizeId));
        }
        return resultBuilder;
    }

    /**
     * The whole text carries the unit size, and the first valueText.length() characters carry an
     * added span with the value size. For example, "12 min" with valueText "12" puts the value
     * span on characters 0 to 2.
     */
    public static SpannableStringBuilder setSpannableValueAndUnitBuilder(Context context, String displayText, String valueText,
                                                                         int valueTextSizeId, int unitTextSizeId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(displayText);

        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(unitTextSizeId)), 0, displayText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(valueTextSizeId)), 0, valueText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Formats only the time of day and returns null for a null date. The locale test needs the
     * full string to equal ko_KR or ja_JP, so a bare ko or ja locale gets h:mm a.
     */
    public static String convertTimeText(Context context, Date date) {
        String dateFormat = null;
        String convertString = null;

        if (date != null) {
            // The 24-hour setting wins over every locale and gives, for example, 14:05.
            if (DateFormat.is24HourFormat(context)) {
                dateFormat = "HH:mm";
            } else if (Locale.getDefault().toString().equals(Locale.KOREA.toString())
                    || Locale.getDefault().toString().equals(Locale.JAPAN.toString())) {
                dateFormat = "a h:mm";
            } else {
                dateFormat = "h:mm a";
            }
            SimpleDateFormat displayFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            convertString = displayFormat.format(date);
        }
        return convertString;
    }

    /**
     * Puts a day label before end's time only when start and end fall on different calendar days.
     * A null from convertDayTextIfDifferentShowYear means the same day, so only the time is
     * returned.
     */
    public static String convertYearMonthDayTimeText(Context context, Date start, Date end) {
        String dayText = convertDayTextIfDifferentShowYear(context, start, end);
        if (dayText != null) {
            dayText = dayText + " " + convertTimeText(context, end);
            return dayText;
        } else {
            return convertTimeText(context, end);
        }
    }

    /**
     * Uses the same pattern choice as convertTimeText with the abbreviated month and a two-digit
     * day in front; a null date returns null.
     */
    public static String convertMonthDayTimeText(Context context, Date date) {
        String dateFormat = null;
        String convertString = null;

        if (date != null) {
            if (DateFormat.is24HourFormat(context)) {
                dateFormat = "MMM dd HH:mm";
            } else if (Locale.getDefault().toString().equals(Locale.KOREA.toString())
                    || Locale.getDefault().toString().equals(Locale.JAPAN.toString())) {
                dateFormat = "MMM dd a h:mm";
            } else {
                dateFormat = "MMM dd h:mm a";
            }
            SimpleDateFormat displayFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            convertString = displayFormat.format(date);
        }

        return convertString;
    }

    public static String covertYearMonthDayText(Date date) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
        return displayFormat.format(date);
    }

    /**
     * Parses default-locale month-name text to midnight of that day. A ParseException prints its
     * stack trace and returns null.
     */
    public static Date convertYearMonthDayDate(String date) {
        Date parsedDate = null;
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd yyy", Locale.getDefault());
        try {
            parsedDate = displayFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Cuts the time of day by formatting without a time part and parsing the text back, which
     * gives midnight in the default time zone, or null if parsing fails.
     */
    public static Date convertYearMonthDay(Date date) {
        Date parsedDate = null;
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
        String dateString = displayFormat.format(date);
        try {
            parsedDate = displayFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Returns null when start and end share the year and the day of year. Otherwise it labels end
     * without a year: MMM d for en_US, d MMM for en_GB, and DateUtils with abbreviated weekday and
     * month for other locales. A null start means the current time.
     */
    public static String convertDayTextIfDifferentDate(Context context, Date start, Date end) {
        String ret = null;
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        if (start != null) {
            startTime.setTime(start);
        }
        endTime.setTime(end);
        if (startTime.get(Calendar.YEAR) != endTime.get(Calendar.YEAR)
                || (startTime.get(Calendar.DAY_OF_YEAR) != endTime.get(Calendar.DAY_OF_YEAR))) {
            if (Locale.getDefault().toString().equals(Locale.US.toString())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.US);
                ret = dateFormat.format(end);
            } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.UK);
                ret = dateFormat.format(end);
            } else {
                int flag = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH;
                ret = DateUtils.formatDateTime(context, end.getTime(), flag);
            }
        }
        return ret;
    }

    /**
     * Behaves like convertDayTextIfDifferentDate within one year. When the years differ, it uses
     * patterns with yyyy for en_US and en_GB, and for other locales DateUtils without
     * FORMAT_NO_YEAR but with FORMAT_ABBREV_ALL. The same day returns null.
     */
    public static String convertDayTextIfDifferentShowYear(Context context, Date start, Date end) {
        String ret = null;
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        if (start != null) {
            startTime.setTime(start);
        }
        endTime.setTime(end);

        if (startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)) {
            if (startTime.get(Calendar.DAY_OF_YEAR) != endTime.get(Calendar.DAY_OF_YEAR)) {
                if (Locale.getDefault().toString().equals(Locale.US.toString())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.US);
                    ret = dateFormat.format(end);
                } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.UK);
                    ret = dateFormat.format(end);
                } else {
                    int flag = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY
                            | DateUtils.FORMAT_ABBREV_MONTH;
                    ret = DateUtils.formatDateTime(context, end.getTime(), flag);
                }
            }
        } else {
            if (Locale.getDefault().toString().equals(Locale.US.toString())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy", Locale.US);
                ret = dateFormat.format(end);
            } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.UK);
                ret = dateFormat.format(end);
            } else {
                int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                        | DateUtils.FORMAT_ABBREV_ALL;
                ret = DateUtils.formatDateTime(context, end.getTime(), flag);
            }
        }
        return ret;
    }

    /**
     * Divides the millisecond gap by 86,400,000 with integer division, which truncates toward
     * zero. 47 hours gives 1, and an end 30 hours before start gives -1.
     */
    public static long diffOfDate(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        return diff / (24 * 60 * 60 * 1000);
    }

    /**
     * Compares only WEEK_OF_YEAR, so the same week number in different years also gives true. A
     * null argument stands for the current time.
     */
    public static boolean checkThisWeek(Date start, Date end) {
        Calendar startTime = Calendar.getInstance();
        if (start != null) {
            startTime.setTime(start);
        }
        Calendar endTime = Calendar.getInstance();
        if (end != null) {
            endTime.setTime(end);
        }
        return startTime.get(Calendar.WEEK_OF_YEAR) == endTime.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Returns a copy moved to dayOfWeek within the Monday-to-Sunday week that holds the input,
     * keeping the time of day. sundayAsLastDay picks the direction: from Wednesday (4) to Monday
     * (2) it steps back twice, and from Sunday (8) to Monday it steps back six days. dayOfWeek
     * must be 1 to 7, or the loop never ends.
     */
    public static Calendar getDateByDayOfWeek(Calendar firstDateOfWeek, int dayOfWeek) {
        Calendar result = (Calendar) firstDateOfWeek.clone();
        int currentCalendarDay = firstDateOfWeek.get(Calendar.DAY_OF_WEEK);
        int increaseDay = sundayAsLastDay(dayOfWeek) < sundayAsLastDay(currentCalendarDay) ? -1 : 1;
        while (result.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            result.add(Calendar.DAY_OF_MONTH, increaseDay);
        }
        return result;
    }

    /**
     * Maps Calendar.SUNDAY (1) to 8, so Sunday ranks after Saturday (7).
     */
    private static int sundayAsLastDay(int calendarDay) {
        return calendarDay == 1 ? calendarDay + 7 : calendarDay;
    }

    /**
     * Sets Monday to 00:00:00.000. The copy from getDateByDayOfWeek is what gets changed, so the
     * caller's Calendar stays the same.
     */
    public static Calendar getFirstDateOfWeek(Calendar firstDateOfWeek) {
        firstDateOfWeek = getDateByDayOfWeek(firstDateOfWeek, Calendar.MONDAY);
        makeStartHourMinSecondOfDay(firstDateOfWeek);
        return firstDateOfWeek;
    }

    /**
     * Sets that week's Sunday to 23:59:59.999, so together with getFirstDateOfWeek the range
     * covers the whole week.
     */
    public static Calendar getLastDateOfWeek(Calendar lastDateOfWeek) {
        lastDateOfWeek = getDateByDayOfWeek(lastDateOfWeek, Calendar.SUNDAY);
        makeEndHourMinSecondOfDay(lastDateOfWeek);
        return lastDateOfWeek;
    }

    public static Calendar getFirstDateOfMonth(Calendar date) {
        Calendar firstDateOfMonth = (Calendar) date.clone();
        firstDateOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        makeStartHourMinSecondOfDay(firstDateOfMonth);
        return firstDateOfMonth;
    }

    /**
     * Going to day 1 before adding a month stops the add from clamping a day such as the 31st. One
     * day back from the next month's first day is then the last day, 28 to 31.
     */
    public static Calendar getLastDateOfMonth(Calendar date) {
        Calendar lastDateOfMonth = (Calendar) date.clone();
        lastDateOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastDateOfMonth.add(Calendar.MONTH, 1);
        lastDateOfMonth.add(Calendar.DAY_OF_MONTH, -1);
        makeEndHourMinSecondOfDay(lastDateOfMonth);
        return lastDateOfMonth;
    }

    /**
     * After the Monday midnight, an instant inside timeZone's daylight time is pushed forward by
     * getDSTSavings() milliseconds, commonly 3,600,000.
     */
    public static Calendar getFirstDateOfWeekWithDST(TimeZone timeZone, Calendar firstDateOfWeek) {
        firstDateOfWeek = getDateByDayOfWeek(firstDateOfWeek, Calendar.MONDAY);
        makeStartHourMinSecondOfDay(firstDateOfWeek);
        if (timeZone.inDaylightTime(firstDateOfWeek.getTime())) {
            firstDateOfWeek.setTimeInMillis(
                    firstDateOfWeek.getTimeInMillis() + timeZone.getDSTSavings());
        }
        return firstDateOfWeek;
    }

    /**
     * Month counterpart of getFirstDateOfWeekWithDST, working on a clone.
     */
    public static Calendar getFirstDateOfMonthWithDST(TimeZone timeZone, Calendar date) {
        Calendar fDate = (Calendar) date.clone();
        fDate.set(Calendar.DAY_OF_MONTH, 1);
        makeStartHourMinSecondOfDay(fDate);
        if (timeZone.inDaylightTime(fDate.getTime())) {
            fDate.setTimeInMillis(fDate.getTimeInMillis() + timeZone.getDSTSavings());
        }
        return fDate;
    }

    /**
     * Mutates calendar in place to 00:00:00.000, taking each value from the field's actual
     * minimum.
     */
    public static void makeStartHourMinSecondOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
    }

    /**
     * Mutates calendar in place to 23:59:59.999, taking each value from the field's actual
     * maximum.
     */
    public static void makeEndHourMinSecondOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
    }


    /**
     * Formats date time string from date.
     *
     * @param context   context used for date formatting the text
     * @param dateStart date compared against
     * @param dateEnd   date to format
     * @return String
     */
    public static String formatDateTime(Context context, Date dateStart, Date dateEnd) {
        // show year if different year
        // show month if different month
        // show day if different day

        int flags = DateUtils.FORMAT_SHOW_TIME;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(dateStart);
        c2.setTime(dateEnd);

        // The flags add up independently. A different year adds the year, a different month only
        // abbreviates month names, and only a different day of month adds FORMAT_SHOW_DATE.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        }

        if (c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) {
            flags |= DateUtils.FORMAT_ABBREV_MONTH;
        }

        if (c1.get(Calendar.DAY_OF_MONTH) != c2.get(Calendar.DAY_OF_MONTH)) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }

        // Only dateEnd is formatted; dateStart only decides the flags.
        return DateUtils.formatDateTime(context, dateEnd.getTime(), flags);
    }

    /**
     * Formats date time string from date.
     *
     * @param context   context used for date formatting the text
     * @param dateStart date compared against
     * @param dateEnd   date to format
     * @return String
     */
    public static String formatDateTimeForHistory(Context context, Date dateStart, Date dateEnd) {
        int flags = DateUtils.FORMAT_SHOW_TIME;

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(dateStart);
        c2.setTime(dateEnd);

        // A different year replaces the flags, giving date, year and abbreviated month with no
        // time. The time alone stays only when year, month and day all match.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        } else if (c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH)
                || c1.get(Calendar.DAY_OF_MONTH) != c2.get(Calendar.DAY_OF_MONTH)) {
            flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        }

        return DateUtils.formatDateTime(context, dateEnd.getTime(), flags);
    }

    /**
     * Formats date time string from date.
     *
     * @param context   context used for date formatting the text
     * @param dateStart date compared against
     * @param dateEnd   date to format
     * @return String
     */
    public static String formatDateTimeWithOrWithoutYear(Context context, Date dateStart, Date dateEnd) {
        // Time and date are always shown, and the year is added only when the years differ.
        int flags = DateUtils.FORMAT_SHOW_TIME;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(dateStart);
        c2.setTime(dateEnd);

        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }

        return DateUtils.formatDateTime(context, dateEnd.getTime(), flags);
    }

}
