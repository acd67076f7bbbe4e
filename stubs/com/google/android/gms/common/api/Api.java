/*
 * Stand-in for Google Play services (com.google.android.gms.common.api), which is not served. Written from this project's
 * callers: the services answer as available and connected.
 */
package com.google.android.gms.common.api;

/**
 * Names an API a GoogleApiClient is built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
