/*
 * Keeps one application Context and a process name in static fields for the whole process.
 * getContext returns null until setContext runs, and Utils.convertDpToPixel then falls back to
 * system display metrics.
 */
package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

import android.app.Application;
import android.content.Context;

public class ContextHolder {

    private static Context context;
    private static String processName;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Application application) {
        ContextHolder.context = application.getApplicationContext();
    }

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String mProcessName) {
        processName = mProcessName;
    }
}
