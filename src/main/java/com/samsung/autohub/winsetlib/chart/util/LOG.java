package com.samsung.autohub.winsetlib.chart.util;

import android.util.Log;

/**
 * Chart log. Each message goes to android.util.Log under the simple name of the class given as
 * its tag.
 */
public final class LOG {

    private LOG() {
    }

    /**
     * Sets the logger up. Output already goes to android.util.Log, so there is nothing to prepare;
     * chart views call this before their first message.
     */
    public static void setLogger() {
    }

    public static void d(Class<?> tag, String msg) {
        Log.d(tag.getSimpleName(), msg);
    }

    public static void i(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), msg);
    }

    public static void e(Class<?> tag, String msg) {
        Log.e(tag.getSimpleName(), msg);
    }

    public static void w(Class<?> tag, String msg) {
        Log.w(tag.getSimpleName(), msg);
    }

    public static void v(Class<?> tag, String msg) {
        Log.v(tag.getSimpleName(), msg);
    }
}
