/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.samsung.android.app.autohub;

public final class Manifest {
    public static final class permission {
        public static final String PUSH_RECEIVE_PERMIT = "com.samsung.android.app.connectauto.permission.PUSH_RECEIVE_PERMIT";
    }
}
