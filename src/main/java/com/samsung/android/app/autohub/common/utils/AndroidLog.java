/*
 * Forwards each debug call unchanged to Log.d and returns Log.d's int result; JavaLog is the
 * console counterpart of the same interface.
 */
package com.samsung.android.app.autohub.common.utils;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.Loggable;

/**
 * Loggable backed by android.util.Log.
 */
public class AndroidLog implements Loggable {
    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
