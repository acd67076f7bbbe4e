/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), part of Google Play services,
 * which is not served. Written from this project's callers: the start or a test hands a message to
 * deliver(), which passes it to the app's listener service as GCM would; an app server (the vehicle
 * cloud stand-in) sends one to a registration token with send().
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.iid.InstanceID;

import java.util.List;
import java.util.Map;

/**
 * Base of the app's service that receives downstream messages.
 */
public abstract class GcmListenerService extends Service {

    /** The action the app's listener service declares in the manifest. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** How long a sent message takes to reach the phone. */
    private static final long NETWORK_DELAY_MS = 500;

    /**
     * Called once per message, with the sender ("/topics/..." for a topic message) and the
     * message's data.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * GCM's side of a downstream message from an app server: the app that holds the registration
     * token gets the data (string values) from the sender the token was made for, on its main
     * thread after the network's delay. A token no app holds is dropped.
     */
    public static void send(String registrationToken, Map<String, String> data) {
        final Context app = InstanceID.appOf(registrationToken);
        final String from = InstanceID.senderOf(registrationToken);
        if (app == null)
            return;
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet())
            bundle.putString(e.getKey(), e.getValue());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(app, from, bundle);
            }
        }, NETWORK_DELAY_MS);
    }

    /**
     * Delivers a message to the app's listener service: the service of this package that
     * declares ACTION_RECEIVE in the manifest.
     */
    public static void deliver(Context context, String from, Bundle data) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty())
            throw new IllegalStateException("no service declares " + ACTION_RECEIVE);
        try {
            deliver(context, Class.forName(services.get(0).serviceInfo.name).asSubclass(GcmListenerService.class),
                    from, data);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delivers a message to the given listener service: a new instance on this package's context
     * receives it on the calling thread, and is then destroyed.
     */
    public static void deliver(Context context, Class<? extends GcmListenerService> serviceClass, String from,
            Bundle data) {
        GcmListenerService service;
        try {
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        service.onMessageReceived(from, data);
        service.onDestroy();
    }
}
