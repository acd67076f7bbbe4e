/*
 * Stand-in for Google Play services (com.google.android.gms.location), which is not served. Written from this project's
 * callers: the services answer as available and connected.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {
    }
}
