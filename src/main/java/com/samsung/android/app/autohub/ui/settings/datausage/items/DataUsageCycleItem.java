/*
 * Holds one data-usage cycle as start and end times in milliseconds plus a display string
 * formatted once when the item is built. toString returns that string, and equals compares only
 * the two times.
 */
package com.samsung.android.app.autohub.ui.settings.datausage.items;

import android.text.format.DateUtils;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;

public class DataUsageCycleItem {
    public long endTimeUTC;
    public String stringDate;
    public long startTimeUTC;

    public DataUsageCycleItem(long from, long to) {
        stringDate = formatDateRange(from, to);
        startTimeUTC = from;
        endTimeUTC = to;
    }

    public String toString() {
        return stringDate;
    }

    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof DataUsageCycleItem) {
            DataUsageCycleItem item = (DataUsageCycleItem) o;
            if (startTimeUTC == item.startTimeUTC && endTimeUTC == item.endTimeUTC) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the context from ContextHolder, so one must be held before any item is constructed.
     */
    private String formatDateRange(long from, long to) {
        return DateUtils.formatDateRange(ContextHolder.getContext().getApplicationContext(), from, to, 65544);
    }
}
