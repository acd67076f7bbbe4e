/*
 * Formats a raw amount, read as kilobytes, into text using the first of KB, MB or GB in which it
 * is below 1024, dividing by 1024 for each step up.
 */
package com.samsung.android.app.autohub.common.utils;

import android.support.annotation.NonNull;

public class DataUsageUtils {

    private final static String[] dataUnits = new String[]{"KB", "MB", "GB"};

    @NonNull
    public static String getTotalDataUsageString(double rawValue) {
        String dataValue = " ";
        // Values under 100 get two decimals and values from 100 to 1023 get none. For example,
        // 1023.6 prints as 1024 KB, so the loop goes on to 0.9996 and shows 1.00 MB. An amount
        // that is still 1024 or more after GB leaves the initial single space.
        for (String dataUnit : dataUnits) {
            if (rawValue < 1024D) {
                if (rawValue < 100D) {
                    dataValue = String.format("%.2f", rawValue) + " " + dataUnit;
                    // a value rounded up to 100 is shown without decimals
                    if (dataValue.startsWith("100")) {
                        dataValue = 100 + " " + dataUnit;
                    }
                    break;
                } else {
                    dataValue = String.format("%.0f", rawValue) + " " + dataUnit;
                    // a value rounded up to 1024 moves on to the next unit
                    if (!dataValue.contains("1024")) {
                        break;
                    }
                }
            }
            rawValue /= 1024D;
        }
        return dataValue;
    }
}
