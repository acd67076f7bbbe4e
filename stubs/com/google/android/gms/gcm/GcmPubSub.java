/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), part of Google Play services,
 * which is not served. Written from this project's callers: topic subscriptions are kept in memory.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Subscribes a registration token to topics ("/topics/name").
 */
public class GcmPubSub {

    private static GcmPubSub instance;
    private final Set<String> subscriptions = new HashSet<String>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null)
            instance = new GcmPubSub();
        return instance;
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        subscriptions.add(check(registrationToken, topic));
    }

    public synchronized void unsubscribe(String registrationToken, String topic) throws IOException {
        subscriptions.remove(check(registrationToken, topic));
    }

    private static String check(String registrationToken, String topic) {
        if (registrationToken == null || registrationToken.isEmpty())
            throw new IllegalArgumentException("invalid registration token");
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]+"))
            throw new IllegalArgumentException("invalid topic name: " + topic);
        return registrationToken + " " + topic;
    }
}
