/*
 * Stand-in for Google Play services (com.google.android.gms.common), which is not served. Written from this project's
 * callers: the services answer as available and connected.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
