/*
 * Wraps one Google Play services API client for location and Places. The client is built on
 * demand, and connect and disconnect are guarded against a missing client. Its connection events
 * only show toasts.
 */
package com.samsung.android.app.autohub.ui.geofence;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

public class GoogleApiClientManager {

    private Context context;
    private GoogleApiClient googleApiClient;

    public GoogleApiClientManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new client and replaces the stored reference. The previous client is not
     * disconnected here.
     */
    public void createGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Toast.makeText(context, "onConnected", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Toast.makeText(context, "onConnectionSuspended", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Toast.makeText(context, "addOnConnectionFailedListener", Toast.LENGTH_SHORT).show();
                    }
                })
                .build();
    }

    /**
     * Does nothing until a client exists, so createGoogleApiClient or getGoogleApiClient must run
     * first.
     */
    public void connectGoogleApiClient() {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    public void disconnectGoogleApiClient() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Builds the client on first use but does not connect it. A caller that needs a connection
     * must still call connectGoogleApiClient.
     */
    public GoogleApiClient getGoogleApiClient() {
        if (googleApiClient == null) {
            createGoogleApiClient();
        }
        return googleApiClient;
    }
}
