/*
 * Turns a fault count into a status label and picks a date or time pattern for a received
 * timestamp relative to the current moment. The three label texts are static state shared by every
 * caller, so setFaultTexts changes the output of every later getFaultCountText call.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import java.util.Calendar;

class FaultFormatter {
    static final String DATE_PATTERN_WITH_YEAR = "yyyy MMMM dd";
    static final String TIME_PATTERN = "hh:mm a";
    static final String DATE_PATTERN_MONTH_DAY = "MMMM dd";

    private static String okText = "OK";
    private static String oneFaultText = "1 Fault";
    private static String manyFaultsText = "%d Faults";


    static void setFaultTexts(String okText, String oneFaultText, String manyFaultsText) {
        FaultFormatter.okText = okText;
        FaultFormatter.oneFaultText = oneFaultText;
        FaultFormatter.manyFaultsText = manyFaultsText;
    }

    /**
     * Counts above one go through the format text, so 3 with the default gives "3 Faults"; zero or
     * negative counts give the OK text.
     */
    static String getFaultCountText(int faultCount) {
        if (faultCount > 1) {
            return String.format(manyFaultsText, faultCount);
        } else if (faultCount == 1) {
            return oneFaultText;
        }
        return okText;
    }

    /**
     * Same year, month and day gives the time-only pattern; same year but another day gives month
     * and day; any other year keeps the full pattern.
     */
    static String getDatePattern(Calendar currentCal, Calendar receivedCal) {
        String datePatter = DATE_PATTERN_WITH_YEAR;
        if (currentCal.get(Calendar.YEAR) == receivedCal.get(Calendar.YEAR)) {
            if (currentCal.get(Calendar.MONTH) == receivedCal.get(Calendar.MONTH) && currentCal.get(Calendar.DATE) == receivedCal.get(Calendar.DATE)) {
                datePatter = TIME_PATTERN;
            } else {
                datePatter = DATE_PATTERN_MONTH_DAY;
            }
        }
        return datePatter;
    }


}
