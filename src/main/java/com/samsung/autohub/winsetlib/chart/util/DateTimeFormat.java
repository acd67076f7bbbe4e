package com.samsung.autohub.winsetlib.chart.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormat extends DateUtils {
    private static final Class<DateTimeFormat> TAG = DateTimeFormat.class;

    /**
     * Handling of Language for formatDateTime
     */

    public static String formatDateTime(final Context context, final long timeInMillis, final int flags) {
        Context currentcontext = context;
        String formattedDate = null;
        // A null context yields a null result rather than a formatted string.
        if (currentcontext == null) {
            LOG.d(TAG, "Context is invalid");
            return formattedDate;
        }

        Locale systemlocale = currentcontext.getResources().getConfiguration().locale;
        formattedDate = DateUtils.formatDateTime(currentcontext, timeInMillis, flags);

        // Locale.equals needs both language and country to match, so "en" without "GB" is left as
        // DateUtils formatted it.
        if (systemlocale.equals(Locale.UK)) {
            LOG.i(TAG, "it's UK");
            // Reformats only when one of the two raw bits is set, the weekday is shown and the
            // year is not. For example, "Mon 5 Jun" becomes "Mon, 5 Jun".
            if (((flags & 0x8000) == 0x8000 || (flags & 0x80000) == 0x80000) && ((flags & FORMAT_SHOW_WEEKDAY) == FORMAT_SHOW_WEEKDAY) && (!((flags & FORMAT_SHOW_YEAR) == FORMAT_SHOW_YEAR))) {
                String tempDate = formattedDate;
                boolean isCommaContains = tempDate.contains(",");
                LOG.d(TAG, "isCommaContains: " + isCommaContains);
                if (!isCommaContains) {
                    // This assumes the weekday takes the first three characters, and it throws if
                    // the result is shorter than three.
                    formattedDate = tempDate.substring(0, 3) + "," + tempDate.substring(3);
                }
            } else if (flags == 98327) {
                // The date text ends in ", " so the time from DateUtils can be appended, giving
                // "Mon, 5 Jun 2023, " followed by the time.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, ");
                String dateStr = sdf.format(new Date(timeInMillis));
                String timeStr = DateUtils.formatDateTime(context, timeInMillis, FORMAT_SHOW_TIME);
                formattedDate = dateStr + timeStr;
            }
        }
        return formattedDate;
    }
    /**
     * To get time in the format 1-24 hour format.
     * @param longTime
     *            - milli second time
     * @return
     *            - String of 1-24, based on selected language and country
     */
    public static String getHour1To24Format(final long longTime) {

        // "k" maps midnight to "24", and noon stays "12".
        SimpleDateFormat converter = new SimpleDateFormat("k");
        String formattedDateTime = converter.format(longTime);
        LOG.i(TAG, "formattedDateTime: " + formattedDateTime);
        return formattedDateTime;
    }

    /**
     * To get time in the format 0-23 hour.
     * @param longTime
     *             - milli second
     * @return
     *             - String of 0-23, based on selected language and country
     */
    public static String getHour0To23Format(final long longTime) {

        // "H" maps midnight to "0".
        SimpleDateFormat converter = new SimpleDateFormat("H");
        String formatedDateTime = converter.format(longTime);
        LOG.i(TAG, "formattedDateTime: " + formatedDateTime);
        return formatedDateTime;
    }

    /**
     * Formats the hour with the am/pm marker; Korean and Japanese locales put the
     * marker first ("a h"), all others after the hour ("h a").
     *
     * @param longTime
     *             - milli second
     * @return
     *             - 7 AM or 11 PM
     */
    public static String getHourAmPm(final long longTime) {
        String formatedDateTime;
        String amPm;

        Context context = ContextHolder.getContext().getApplicationContext();
        Locale locale = context.getResources().getConfiguration().locale;
        // The order is chosen from the configuration locale, while the marker text comes from the
        // default locale of SimpleDateFormat.
        if (locale.equals(Locale.KOREA) || locale.equals(Locale.JAPAN)) {
            LOG.i(TAG, "It's korea");
            amPm = "a h";
        } else {
            amPm = "h a";
        }
        SimpleDateFormat converter = new SimpleDateFormat(amPm);
        formatedDateTime = converter.format(longTime);
        LOG.i(TAG, "formattedDateTime: " + formatedDateTime);

        return formatedDateTime;
    }

    /**
     * Method to get 12 hr format
     * @param time
     *               - current time
     * @return text format of 12 hr format example :   9:30 AM;  or 오전 9:30;  or 午前 9:30
     */
    public static String get12Hrformat(final String time) {
        String date;
        try {
            SimpleDateFormat input = new SimpleDateFormat("H:mm");
            // parse(String) stops after "H:mm", so trailing text such as ":ss:SSS" from
            // getUpdateTimeFormat is ignored. Only the hour and minute carry over.
            Date time24 = input.parse(time);
            Locale locale = ContextHolder.getContext().getApplicationContext().getResources().getConfiguration().locale;
            if (locale.equals(Locale.KOREA) || locale.equals(Locale.JAPAN)) {
                date = new SimpleDateFormat("a h:mm", Locale.getDefault()).format(time24);
            } else {
                date = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(time24);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input is returned unchanged instead of failing.
            date = time;
        }

        return date;
    }

    /**
     * Method to get 24 hr format
     *
     * @param time
     *                - current time
     * @return text format of 24 hr format example :  09:30
     */
    public static String get24Hrformat(final String time) {
        String date;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            // This pads a single-digit hour, so "9:30" becomes "09:30". Extra trailing text is
            // dropped.
            Date time24 = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
            date = outputFormat.format(time24);
        } catch (ParseException e) {
            e.printStackTrace();
            date = time;
        }
        return date;
    }
    /**
     This function fetches time in 24-hours or 12-hours format depending on user settings
     */
    public static String get24and12TimeFormat(long date1) {
        SimpleDateFormat dateFormat;
        SimpleDateFormat hourFormat;
        String formattedTimeStr;
        Context context = ContextHolder.getContext().getApplicationContext();
        Locale locale = context.getResources().getConfiguration().locale;
        dateFormat = new SimpleDateFormat("HH:mm");
        // The 24-hour setting decides the format. The locale only matters for the position of the
        // am/pm marker in the 12-hour case.
        if (!DateFormat.is24HourFormat(context)) {
            if (locale.equals(Locale.KOREA) || locale.equals(Locale.JAPAN)) {
                hourFormat = new SimpleDateFormat("a h:mm");
            } else {
                hourFormat = new SimpleDateFormat("h:mm a");
            }
            formattedTimeStr = hourFormat.format(new Date(date1));
        } else {
            formattedTimeStr = dateFormat.format(new Date(date1));
        }
        return formattedTimeStr;
    }

    /**
     * This function fetches the date as "dd/MM" or "MM/dd" (per locale) followed by
     * the time in 12-hour or 24-hour format depending on user settings
     */
    public static String getUpdateTimeFormat(long date1) {
        SimpleDateFormat dateFormat;
        SimpleDateFormat timeFormat;
        String formattedDateStr;
        String formattedTimeStr;
        Date time = new Date(date1);
        String format = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd");
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String pattern = sdf.toPattern();
        // The best pattern is used only to decide whether the day or the month comes first. The
        // output always uses "/", and any pattern not starting with "dd" gets "MM/dd".
        if (pattern.startsWith("dd")) {
            dateFormat = new SimpleDateFormat("dd/MM");
        } else if (pattern.startsWith("MM")) {
            dateFormat = new SimpleDateFormat("MM/dd");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd");
        }
        formattedDateStr = dateFormat.format(time);
        // Seconds and milliseconds are produced here but dropped by the "H:mm" and "HH:mm" parsers
        // that follow.
        timeFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        if (!DateFormat.is24HourFormat(ContextHolder.getContext())) {
            formattedTimeStr = formattedDateStr + " " + get12Hrformat(timeFormat.format(time));
        } else {
            formattedTimeStr = formattedDateStr + " " + get24Hrformat(timeFormat.format(time));
        }

        return formattedTimeStr;
    }

    /**
     * This function fetches date in month and day format, "dd/MM" or "MM/dd" depending on locale
     */
    public static String getMonthDay(long longTime) {
        String format = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd");
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String pattern = sdf.toPattern();
        SimpleDateFormat dateFormat = null;
        if (pattern.startsWith("dd")) {
            dateFormat = new SimpleDateFormat("dd/MM");
        } else if (pattern.startsWith("MM")) {
            dateFormat = new SimpleDateFormat("MM/dd");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd");
        }

        Date time = new Date(longTime);
        return dateFormat.format(time);
    }
}
