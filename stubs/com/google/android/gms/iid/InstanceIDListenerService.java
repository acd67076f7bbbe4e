/*
 * Stand-in for the instance ID service (com.google.android.gms.iid), part of Google Play services,
 * which is not served. Written from this project's callers.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's service that hears when its registration tokens must be renewed. The
 * stand-in never renews tokens by itself.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
