/*
 * Stand-in for the instance ID service (com.google.android.gms.iid), part of Google Play services,
 * which is not served. Written from this project's callers: tokens are made and kept in memory,
 * and GCM's side (GcmListenerService.send) finds the app that holds one.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands out one registration token per sender and scope, the same one until it is deleted.
 */
public class InstanceID {

    private static InstanceID instance;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private Context app;

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null)
            instance = new InstanceID();
        instance.app = context.getApplicationContext();
        return instance;
    }

    /** GCM's side: the app that holds a registration token, or null. */
    public static synchronized Context appOf(String token) {
        return senderOf(token) != null ? instance.app : null;
    }

    /** GCM's side: the sender a registration token was made for, or null. */
    public static synchronized String senderOf(String token) {
        if (instance != null) {
            synchronized (instance) {
                for (Map.Entry<String, String> e : instance.tokens.entrySet()) {
                    if (e.getValue().equals(token))
                        return e.getKey().split(" ")[0];
                }
            }
        }
        return null;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty())
            throw new IOException("INVALID_SENDER");
        String key = authorizedEntity + " " + scope;
        if (!tokens.containsKey(key))
            tokens.put(key, UUID.randomUUID().toString());
        return tokens.get(key);
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        tokens.remove(authorizedEntity + " " + scope);
    }
}
