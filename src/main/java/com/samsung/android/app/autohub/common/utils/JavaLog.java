/*
 * Console Loggable that prints each message as tag, " : ", message to standard output and always
 * returns 0.
 */
package com.samsung.android.app.autohub.common.utils;

import com.samsung.android.app.autohub.common.interfaces.Loggable;

public class JavaLog implements Loggable {
    @Override public int d(String tag, String msg) {
        System.out.println(tag + " : " + msg);
        return 0;
    }
}
