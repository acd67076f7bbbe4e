/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps), which is not served.
 * Written from this project's callers; the map draws nothing and only keeps what the app adds so
 * that a test can read it back.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return ConnectionResult.SUCCESS: the stand-in is always available
     */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
