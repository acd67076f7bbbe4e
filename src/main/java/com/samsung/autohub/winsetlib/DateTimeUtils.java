/*
 * Static helpers that turn numbers, durations and Dates into display strings, and that move
 * Calendars to the start or end of a day, week or month. Date formatting branches on the exact
 * default locale: US and UK get fixed SimpleDateFormat patterns, other locales go through Android
 * DateUtils flags, and 12-hour clock patterns put the AM/PM marker first for Korea and Japan.
 * Several methods compare against Calendar.getInstance(), the current moment in the default zone,
 * to decide whether a year or day must be shown. convertYearMonthDayTimeText composes
 * convertDayTextIfDifferentShowYear with convertTimeText. The week and month bound methods build
 * on getDateByDayOfWeek and the make*HourMinSecondOfDay setters, which change their argument in
 * place, while the get* variants clone first.
 */
package com.samsung.autohub.winsetlib;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

  public static String convertFloatText(float value) {
    //if it is an integer, display the number as an integer
    String integerText = value == (long) value ? String.format(
        Locale.getDefault(), "%d", (long) value) : (new DecimalFormat(
        "0.##")).format(value);
    return integerText;
  }

  //this method is to convert a duration in seconds into a time string
  public static String getTimeStringFormat(Context mContext, long secondTime) {
    // Worked example: 3725 s gives hour 1, minute 2, second 5. When an hour is present the seconds
    // are dropped, so the text is the hr string, a space, then mins formatted with 2. Under an
    // hour, minutes are followed by a space and seconds always appear; zero seconds format the
    // secs string with 0, so 120 s gives mins(2) + " " + secs(0). With exactly 1 hour, the hr
    // string is passed through String.format with no arguments.
    long second = secondTime % 3600 % 60;
    long minute = secondTime % 3600 / 60;
    long hour = secondTime / 3600;
    return hour > 0 ? new StringBuilder().append(hour > 1 ? String.format(
        mContext.getString(R.string.hrs), hour) + " " : String
        .format(mContext.getString(R.string.hr) + " "))
        .append(
            minute > 0 ? minute > 1 ? String.format(
                mContext.getString(R.string.mins), minute)
                : mContext.getString(R.string.min) : "").toString()
        : new StringBuilder().append(
        minute > 0 ? minute > 1 ? String.format(
            mContext.getString(R.string.mins), minute)
            + " " : mContext.getString(R.string.min) + " "
            : "").append(
        second > 0 ? second > 1 ? String.format(
            mContext.getString(R.string.secs), second) : mContext
            .getString(R.string.sec) : String.format(mContext
            .getString(R.string.secs), 0)).toString();
  }

  public static String convertUtcToHoursMinutesText(long utc) { //utc expressed in seconds
    // Hours are not wrapped at 24, so 90000 s gives "25 hrs". With 3720 s, hours is 1 and minutes
    // is 2, giving "1 hr 2 mins".
    long hours = utc / 60 / 60;
    int minutes = (int) (utc / 60 % 60);
    String hoursText;
    String minutesText;
    if (hours <= 0)
      hoursText = "";
    else
      hoursText = hours
          + (hours > 1 ? " " + "hrs" : " " + "hr");
    // A negative input leaves both parts empty, because hours is at most 0 and Java's % keeps the
    // sign, making minutes at most 0.
    if (minutes <= 0)
      minutesText = "";
    else
      minutesText = minutes
          + (minutes > 1 ? " " + "mins" : " "
          + "min");
    // Both parts empty gives "0 min"; with one part empty the other is returned alone, so no stray
    // space appears.
    if (hoursText.equals("") && minutesText.equals("")) {
      return "0 min";
    } else if (hoursText.equals("") || minutesText.equals("")) {
      return hoursText + minutesText;
    } else
      return hoursText + " " + minutesText;
  }

  /**
   * Convert time to drivers mode's format
   * Example: 24 hour
   * 13:00
   */
  public static String convertTimeText(Context context, Date date) {
    // Stays null and is returned as null when date is null; the same variable later holds the
    // formatted result.
    String formatString = null;
    if (null != date) {
      // The system 24-hour setting takes priority over the locale. The locale checks compare full
      // toString values, so only ko_KR and ja_JP match, not a bare "ko" or "ja".
      if (DateFormat.is24HourFormat(context)) {
        formatString = "HH:mm";
      } else if ((Locale.getDefault().toString().equals(Locale.KOREA.toString()))
          || (Locale.getDefault().toString().equals(Locale.JAPAN.toString()))) {
        formatString = "a h:mm";
      } else {
        formatString = "h:mm a";
      }

      Locale locale = Locale.getDefault();
      SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, locale);
      formatString = dateFormat.format(date);
    }

    return formatString;
  }

  /**
   * Convert time to drivers mode's format.
   * The time of toDatetime is prefixed with its day (and year, if it differs)
   * when it is not on the same day as fromDatetime.
   */
  public static String convertYearMonthDayTimeText(Context context, Date fromDatetime,
      Date toDatetime) {
    String formatString;
    // Null means toDatetime falls on the same calendar day as fromDatetime, and then only the time
    // is shown.
    String fromDayText = convertDayTextIfDifferentShowYear(context, fromDatetime, toDatetime);
    if (fromDayText != null) {
      // The debug line logs the no-year day text, not the prefix that is actually used.
      Log.d("obd2", convertDayTextIfDifferentDate(context, fromDatetime, toDatetime));
      formatString = fromDayText + " " + convertTimeText(context, toDatetime);
    } else {
      formatString = convertTimeText(context, toDatetime);
    }
    return formatString;
  }

  /**
   * Convert time to drivers mode's format
   * Example: 24 hour
   * Mar 25 13:00
   */
  public static String convertMonthDayTimeText(Context context, Date date) {
    // Same branching as convertTimeText, with an abbreviated month and a two-digit day in front,
    // for example "Mar 25 1:00 PM".
    String formatString = null;
    if (null != date) {
      if (DateFormat.is24HourFormat(context)) {
        formatString = "MMM dd HH:mm";
      } else if ((Locale.getDefault().toString().equals(Locale.KOREA.toString()))
          || (Locale.getDefault().toString().equals(Locale.JAPAN.toString()))) {
        formatString = "MMM dd a h:mm";
      } else {
        formatString = "MMM dd h:mm a";
      }

      Locale locale = Locale.getDefault();
      SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, locale);
      formatString = dateFormat.format(date);
    }

    return formatString;
  }

  public static String convertMonthDayText(Context context, Date date) {
    String formatString = null;
    if (null != date) {
      // Month and day only, abbreviated and ordered by the context's locale; null when date is
      // null.
      formatString = DateUtils.formatDateTime(context, date.getTime(),
          DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    return formatString;
  }

  /**
   * Convert a date range to drivers mode's format,
   * leaving out the year where it is the current one or equal for both dates
   */
  public static String convertWeekText(Context context, Date dateFrom, Date dateTo) {
    String formatStringDateFrom;
    String formatStringDateTo;
    int flags1;
    int flags2;
    // cal holds the current moment and decides whether a year is current enough to be dropped.
    Calendar cal = Calendar.getInstance();
    Calendar calDateFrom = Calendar.getInstance();
    calDateFrom.setTime(dateFrom);
    Calendar calDateTo = Calendar.getInstance();
    calDateTo.setTime(dateTo);

    // US and UK use SimpleDateFormat patterns; for every other locale the patterns stay null and
    // DateUtils flags are used instead.
    if (Locale.getDefault().toString().equals(Locale.US.toString())) {
      formatStringDateFrom = "MMM d yyyy";
      formatStringDateTo = "MMM d yyyy";
      flags1 = 0;
      flags2 = 0;
    } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
      formatStringDateFrom = "d MMM yyyy";
      formatStringDateTo = "d MMM yyyy";
      flags1 = 0;
      flags2 = 0;
    } else {
      flags1 = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
          DateUtils.FORMAT_ABBREV_WEEKDAY;
      flags2 = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
          DateUtils.FORMAT_ABBREV_WEEKDAY;
      formatStringDateFrom = null;
      formatStringDateTo = null;
    }

    // US example with the current year 2024: Mar 3 2024 to Mar 9 2024 drops both years and the
    // second month, giving "Mar 3 - 9". Dec 29 2023 to Jan 4 2024 keeps the first year, because it
    // is not current, and drops the second, giving "Dec 29 2023 - Jan 4". The trim removes the
    // space left behind, so "MMM d" becomes "d".
    if (Locale.getDefault().toString().equals(Locale.US.toString()) || Locale.getDefault().toString().equals(Locale.UK.toString())) {
      if (calDateFrom.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))) {
        formatStringDateFrom = formatStringDateFrom.replace("yyyy", "").trim();
      }
      if (calDateTo.get(Calendar.YEAR) == calDateFrom.get(Calendar.YEAR)) {
        formatStringDateTo = formatStringDateTo.replace("yyyy", "").trim();

        if (calDateTo.get(Calendar.MONTH) == calDateFrom.get(Calendar.MONTH)) {
          formatStringDateTo = formatStringDateTo.replace("MMM", "").trim();
        }
      } else if (calDateTo.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))) {
        formatStringDateTo = formatStringDateTo.replace("yyyy", "").trim();
      }
    } else {
      // For other locales a matching month adds FORMAT_NO_YEAR a second time, which changes
      // nothing, so the end date keeps its month.
      if (calDateFrom.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))) {
        flags1 = flags1 | DateUtils.FORMAT_NO_YEAR;
      }
      if (calDateTo.get(Calendar.YEAR) == calDateFrom.get(Calendar.YEAR)) {
        flags2 = flags2 | DateUtils.FORMAT_NO_YEAR;

        if (calDateTo.get(Calendar.MONTH) == calDateFrom.get(Calendar.MONTH)) {
          flags2 = flags2 | DateUtils.FORMAT_NO_YEAR;
        }
      } else if (calDateTo.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))) {
        flags2 = flags2 | DateUtils.FORMAT_NO_YEAR;
      }
    }

    if (Locale.getDefault().toString().equals(Locale.US.toString())) {
      formatStringDateFrom = new SimpleDateFormat(formatStringDateFrom, Locale.US).format(dateFrom) + " - "
              + new SimpleDateFormat(formatStringDateTo, Locale.US).format(dateTo);
    } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
      formatStringDateFrom = new SimpleDateFormat(formatStringDateFrom, Locale.UK).format(dateFrom) + " - "
              + new SimpleDateFormat(formatStringDateTo, Locale.UK).format(dateTo);
    } else {
      // The range text is built into formatStringDateFrom and returned from there.
      formatStringDateFrom = DateUtils.formatDateTime(context, dateFrom.getTime(),
              flags1) + " - " +
              DateUtils.formatDateTime(context, dateTo.getTime(),
                      flags2);
    }

    return formatStringDateFrom;
  }

  public static String covertYearMonthDayText(Date date) {

    String formatString = null;
    // The pattern has no time fields, so only month, day and year appear, with month names in the
    // default locale.
    formatString = new SimpleDateFormat(
        "MMM dd yyyy", Locale.getDefault())
        .format(date);
    return formatString;

  }

  public static Date convertYearMonthDayDate(String stringDate) {

    Date date = null;
    // For parsing, a year field whose letter count is not 2 is read literally, so text such as
    // "Mar 25 2016" from covertYearMonthDayText reads back. Month names must match the default
    // locale. On failure the stack trace is printed and null is returned.
    SimpleDateFormat pattern = new SimpleDateFormat("MMM dd yyy", Locale.getDefault());
    try {
      date = pattern.parse(stringDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;

  }

  public static Date convertYearMonthDay(Date date) {

    Date formatDate = null;
    String formatString = null;
    // The format then parse round trip drops the time of day, because the pattern has no time
    // fields. The result is midnight in the default time zone, or null if parsing fails.
    SimpleDateFormat sdf = new SimpleDateFormat(
        "MMM dd yyyy", Locale.getDefault());

    formatString = sdf.format(date);
    try {
      formatDate = sdf.parse(formatString);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return formatDate;
  }

  /**
   * Returns the day text of the given date, or null if it is today
   */
  public static String convertDateAndTimeUTCtoString(Date dateTimeUTC) {
    String date;

    // The given date is compared with the current moment, so null comes back for any time today.
    Date currentTime = Calendar.getInstance().getTime();

    date = convertDayTextIfDifferentDate(currentTime, dateTimeUTC);
    return date;
  }

  /**
   * Returns the day text of toDate without the year,
   * or null if it is on the same day as fromDate
   */
  public static String convertDayTextIfDifferentDate(Date fromDate, Date toDate) {
    String dayText;
    Calendar dateFrom = Calendar.getInstance();
    dateFrom.setTime(fromDate);
    Calendar dateTo = Calendar.getInstance();
    dateTo.setTime(toDate);

    if ((dateFrom.get(Calendar.YEAR) != dateTo.get(Calendar.YEAR)) ||
        (dateFrom.get(Calendar.DAY_OF_YEAR) != dateTo.get(Calendar.DAY_OF_YEAR))) {

      // Starts from the locale's medium date pattern and strips the year. The regex removes a run
      // of y or Y together with one non-word character on each side, so a pattern such as "MMM d,
      // y" becomes "MMM d,".
      String pattern =
          ((SimpleDateFormat) SimpleDateFormat
              .getDateInstance(SimpleDateFormat.MEDIUM,
                  Locale.getDefault()))
              .toPattern();
      pattern = pattern.replaceAll("\\W?[Yy]+\\W?", "");
      // One leftover separator is trimmed from each end; "MMM d," becomes "MMM d".
      if (pattern.endsWith(".") || pattern.endsWith(",") || pattern.endsWith("/")) {
        pattern = pattern.substring(0, pattern.length() - 1);
      }
      if (pattern.startsWith(".") || pattern.startsWith(",") || pattern.startsWith("/")) {
        pattern = pattern.substring(1);
      }
      dayText = new SimpleDateFormat(pattern, Locale.getDefault()).format(toDate);

    } else {

      dayText = null;
    }

    return dayText;
  }

  public static String convertDayTextIfDifferentDate(Context context, Date fromDate, Date toDate) {
    int flags;
    Calendar dateFrom = Calendar.getInstance();
    Calendar dateTo = Calendar.getInstance();
    String formatString;
    // A null fromDate leaves dateFrom at the current moment, so the comparison is against today. A
    // null toDate is not allowed.
    if (fromDate != null)
      dateFrom.setTime(fromDate);
    dateTo.setTime(toDate);

    // The same year and the same day of year means the same day, so there is no day text.
    if ((dateFrom.get(Calendar.YEAR) == dateTo.get(Calendar.YEAR)) &&
            (dateFrom.get(Calendar.DAY_OF_YEAR) == dateTo.get(Calendar.DAY_OF_YEAR))) {
      return null;
    } else {
      if (Locale.getDefault().toString().equals(Locale.US.toString())) {
        formatString = "MMM d";
        formatString = new SimpleDateFormat(formatString, Locale.US).format(toDate);
      } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
        formatString = "d MMM";
        formatString = new SimpleDateFormat(formatString, Locale.UK).format(toDate);
      } else {
        // For other locales, DateUtils gives an abbreviated month and day with the year
        // suppressed.
        flags = DateUtils.FORMAT_NO_YEAR |
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
                DateUtils.FORMAT_ABBREV_WEEKDAY;
        formatString = DateUtils.formatDateTime(context, toDate.getTime(), flags);
      }
    }
    return formatString;
  }

  public static String convertDayTextIfDifferentShowYear(Context context, Date fromDate, Date toDate) {
    int flags;
    Calendar dateFrom = Calendar.getInstance();
    Calendar dateTo = Calendar.getInstance();
    String formatString;
    if (fromDate != null)
      dateFrom.setTime(fromDate);
    dateTo.setTime(toDate);

    // In the same year, a different day gets month and day only; a different year adds the year in
    // the branch below.
    if (dateFrom.get(Calendar.YEAR) == dateTo.get(Calendar.YEAR)) {
      if (dateFrom.get(Calendar.DAY_OF_YEAR) == dateTo.get(Calendar.DAY_OF_YEAR)) {
        return null;
      } else {
        if (Locale.getDefault().toString().equals(Locale.US.toString())) {
          formatString = "MMM d";
          formatString = new SimpleDateFormat(formatString, Locale.US).format(toDate);
        } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
          formatString = "d MMM";
          formatString = new SimpleDateFormat(formatString, Locale.UK).format(toDate);
        } else {
          flags = DateUtils.FORMAT_NO_YEAR |
                  DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
                  DateUtils.FORMAT_ABBREV_WEEKDAY;
          formatString = DateUtils.formatDateTime(context, toDate.getTime(), flags);
        }
      }
    } else {
      if (Locale.getDefault().toString().equals(Locale.US.toString())) {
        formatString = "MMM d yyyy";
        formatString = new SimpleDateFormat(formatString, Locale.US).format(toDate);
      } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
        formatString = "d MMM yyyy";
        formatString = new SimpleDateFormat(formatString, Locale.UK).format(toDate);
      } else {
        // This flag set leaves out FORMAT_NO_YEAR, so whether the year appears is left to
        // DateUtils.
        flags = DateUtils.FORMAT_ABBREV_ALL |
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
                DateUtils.FORMAT_ABBREV_WEEKDAY;
        formatString = DateUtils.formatDateTime(context, toDate.getTime(), flags);
      }
    }
    return formatString;
  }

  /**
   * Example format: Wed, April 13 2016
   */
  public static String covertDatePickerDate(Context context, Date date, boolean fullLongDay) {
    String sDate;
    int flags;

    // bDiffYear is true when the given date, held in tomorrow, is not in the current year; only
    // then is a year appended or requested.
    Boolean bDiffYear = false;
    Calendar today = Calendar.getInstance();
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.setTime(date);

    if (today.get(Calendar.YEAR) != tomorrow.get(Calendar.YEAR)) {
      bDiffYear = true;
    }

    if (Locale.getDefault().toString().equals(Locale.US.toString())) {
      // fullLongDay selects the full weekday name (EEEE) over the short one (EEE), for example
      // "Wednesday, April 13" against "Wed, April 13".
      if (!fullLongDay)
        sDate = "EEE, MMMM d";
      else
        sDate = "EEEE, MMMM d";

      if (bDiffYear)
        sDate += " " + "yyyy";

      sDate = new SimpleDateFormat(sDate, Locale.US).format(date);
    } else if (Locale.getDefault().toString().equals(Locale.UK.toString())) {
      if (!fullLongDay)
        sDate = "EEE, d MMMM";
      else
        sDate = "EEEE, d MMMM";

      if (bDiffYear)
        sDate += " " + "yyyy";

      sDate = new SimpleDateFormat(sDate, Locale.UK).format(date);
    } else {
      // For other locales, weekday and date come from DateUtils, and FORMAT_SHOW_YEAR is added
      // only for a different year.
      if (!fullLongDay)
        flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY;
      else
        flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY;

      if (bDiffYear)
        flags = flags | DateUtils.FORMAT_SHOW_YEAR;

      sDate = DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    return sDate;
  }

  public static String convertDoubleText(Double value) {
    String fractionText = null;
    // The Double is unboxed, so a null value throws NullPointerException. Zero prints as "0"; any
    // other value gets exactly two decimals in the default locale, so 1.5 becomes "1.50".
    if (value == 0) {
      fractionText = String.valueOf(0);
    } else {
      fractionText = String.format(Locale.getDefault(), "%.2f", value);
    }
    return fractionText;
  }

  public static long diffOfDate(Date begin, Date end) {
    long beginl = begin.getTime();
    long endl = end.getTime();
    long diff = endl - beginl;
    // Divides by 86,400,000 ms per day, which fits in an int. Integer division truncates toward
    // zero: 36 hours gives 1, and -36 hours gives -1.
    return (diff / (24 * 60 * 60 * 1000));
  }

  public static boolean checkThisWeek(Date dateFrom, Date dateTo) {
    // A null date falls back to the current moment.
    Calendar dateFromC = Calendar.getInstance();
    if (dateFrom != null)
      dateFromC.setTime(dateFrom);

    Calendar dateToC = Calendar.getInstance();
    if (dateTo != null)
      dateToC.setTime(dateTo);

    // Only WEEK_OF_YEAR is compared, so the same week number in two different years also returns
    // true.
    if (dateFromC.get(Calendar.WEEK_OF_YEAR) == dateToC.get(Calendar.WEEK_OF_YEAR))
      return true;
    else
      return false;
  }

  public static Date offsetDate(Date date) {
    TimeZone localTimeZone = TimeZone.getDefault();

    long unixTimeLong = date.getTime();
    // This is the default zone's offset at that instant, including daylight saving. For UTC+9 it
    // is 32,400,000 ms, and the result is 9 hours earlier.
    int offset = localTimeZone.getOffset(unixTimeLong);

    return new Date(unixTimeLong - offset);
  }

  //get the first date of day of the week
  public static Date getFirstDateOfWeek(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // DAY_OF_WEEK counts Sunday as 1, so the calendar moves back to that week's Sunday and keeps
    // the time of day; a Wednesday (4) goes back 3 days.
    calendar.add(Calendar.DATE, (calendar.get(Calendar.DAY_OF_WEEK) - 1) * -1);
    return calendar.getTime();
  }

  /**
   * Get the date of the week, by Sunday as ending
   *
   * @param date          The date value to get the day
   * @param dayOfTheWeek Day of the week value, refers to Calendar's definition of day of the week
   * @return The date with day of the week
   */
  public static Calendar getDateByDayOfWeek(Calendar date, int dayOfTheWeek) {
    // Works on a clone, so the caller's Calendar is unchanged.
    Calendar fixedDay = (Calendar) date.clone();
    int currentDayOfWeek = date.get(Calendar.DAY_OF_WEEK);
    // The ranking places Sunday at 8, so a week runs from Monday to Sunday, and the search steps
    // toward the target within that week. Wednesday to Monday steps back 2 days; Wednesday to
    // Sunday steps forward 4; Sunday to Monday steps back 6.
    int change = (rankDayOfWeek(dayOfTheWeek) < rankDayOfWeek(currentDayOfWeek)) ? -1 : +1;
    while (fixedDay.get(Calendar.DAY_OF_WEEK) != dayOfTheWeek) {
      fixedDay.add(Calendar.DAY_OF_MONTH, change);
    }
    return fixedDay;
  }

  private static int rankDayOfWeek(int dayOfWeek) {
    return (dayOfWeek == Calendar.SUNDAY) ? dayOfWeek + 7 : dayOfWeek;
  }

  public static Calendar getFirstDateOfWeek(Calendar date) {
    // getDateByDayOfWeek returns a clone, so setting the time to 00:00:00.000 changes only the
    // returned Calendar.
    date = getDateByDayOfWeek(date, Calendar.MONDAY);
    makeStartHourMinSecondOfDay(date);
    return date;
  }

  public static Calendar getLastDateOfWeek(Calendar date) {
    // Returns the week's Sunday at 23:59:59.999.
    date = getDateByDayOfWeek(date, Calendar.SUNDAY);
    makeEndHourMinSecondOfDay(date);
    return date;
  }

  public static Calendar getFirstDateOfMonth(Calendar date) {
    // The input is cloned first, so the caller's Calendar is not changed.
    date = (Calendar) date.clone();
    date.set(Calendar.DAY_OF_MONTH, 1);
    makeStartHourMinSecondOfDay(date);
    return date;
  }

  public static Calendar getLastDateOfMonth(Calendar date) {
    date = (Calendar) date.clone();
    // Day 1, plus one month, minus one day gives the last day of the month: February 2024 goes to
    // March 1 and then to February 29. Setting day 1 first keeps a date such as January 31 from
    // being clamped when the month is added.
    date.set(Calendar.DAY_OF_MONTH, 1);
    date.add(Calendar.MONTH, 1);
    date.add(Calendar.DAY_OF_MONTH, -1);
    makeEndHourMinSecondOfDay(date);
    return date;
  }

  public static Calendar getStartHourMinSecondOfDay(Calendar calendar) {
    calendar = (Calendar) calendar.clone();
    makeStartHourMinSecondOfDay(calendar);
    return calendar;
  }

  public static void makeStartHourMinSecondOfDay(Calendar date) {
    // The minimums give 00:00:00.000 on the same date, changing the passed Calendar in place.
    date.set(Calendar.HOUR_OF_DAY, date.getActualMinimum(Calendar.HOUR_OF_DAY));
    date.set(Calendar.MINUTE, date.getActualMinimum(Calendar.MINUTE));
    date.set(Calendar.SECOND, date.getActualMinimum(Calendar.SECOND));
    date.set(Calendar.MILLISECOND, date.getActualMinimum(Calendar.MILLISECOND));
  }

  public static Calendar getEndHourMinSecondOfDay(Calendar calendar) {
    calendar = (Calendar) calendar.clone();
    makeEndHourMinSecondOfDay(calendar);
    return calendar;
  }

  public static void makeEndHourMinSecondOfDay(Calendar date) {
    // The maximums give 23:59:59.999 on the same date, changing the passed Calendar in place.
    date.set(Calendar.HOUR_OF_DAY, date.getActualMaximum(Calendar.HOUR_OF_DAY));
    date.set(Calendar.MINUTE, date.getActualMaximum(Calendar.MINUTE));
    date.set(Calendar.SECOND, date.getActualMaximum(Calendar.SECOND));
    date.set(Calendar.MILLISECOND, date.getActualMaximum(Calendar.MILLISECOND));
  }

  /**
   * compensate the considered timezone GMT offset,
   * shifting the calendar back by the offset of its time zone in whole hours.
   */
  public static void compensateGMTOffset(Calendar calendar) {
    // The zone's offset in ms for the calendar's own local fields is divided by 3,600,000 and
    // truncated, then negated. UTC+5:30 gives 19,800,000 / 3,600,000 = 5, so the calendar moves
    // back 5 hours and the half hour is ignored.
    int hourOffset =
        -(calendar.getTimeZone().getOffset(calendar.get(Calendar.ERA),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.DAY_OF_WEEK),
            ((calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) * 60
                + calendar.get(Calendar.SECOND)) * 1000 + calendar.get(Calendar.MILLISECOND))
            / (60 * 60 * 1000));
    calendar.add(Calendar.HOUR_OF_DAY, hourOffset);
  }

  public static boolean isEqualDate(Calendar a, Calendar b) {
    // Year, month and day are compared as each Calendar reads them in its own time zone; the time
    // of day is ignored.
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
        a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
        a.get(Calendar.DATE) == b.get(Calendar.DATE);
  }
}
