/*
 * Runs token and topic work on the IntentService worker thread, handling one incoming action at a
 * time in arrival order. Subscribing reuses a cached instance ID token or fetches one, subscribes
 * it to every topic in the current set, and reports progress and outcome by local broadcast.
 * Unsubscribing removes the topics, deletes the token and clears the cache, and refresh does both
 * in turn. The topic set is static and chosen from a server URL through setTopics, so it should be
 * set before subscribing; unsubscribe works on whatever set is current at that moment.
 */
package com.samsung.android.sdk.connectedcar.cores.push;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.samsung.android.sdk.connectedcar.R;

import java.io.IOException;

public class PushIntentService extends IntentService {
    private static final String SERVER_PROD = "https://prod.vehicle-cloud.example";
    private static final String[] TOPICS_PROD = {"global-car"};
    private static final String SERVER_QA = "https://qa.vehicle-cloud.example";
    private static final String[] TOPICS_QA = {"global-car-qa"};
    private static final String SERVER_DEV = "https://dev.vehicle-cloud.example";
    private static final String[] TOPICS_DEV = {"global-car-dev"};
    private static final String SERVER_STG = "https://stg.vehicle-cloud.example";
    private static final String[] TOPICS_STG = {"global-car-stg"};
    /**
     * Cached token shared by every instance of this service; null or empty means getToken must
     * fetch a new one.
     */
    private static String token = null;
    /**
     * Stays on the production topics until setTopics picks another set.
     */
    private static String[] topics = TOPICS_PROD;

    public PushIntentService() {
        super(PushIntentService.class.getSimpleName());
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();

        if (action.equals(PushConstants.TOPIC_SUBSCRIBE)) {
            subscribeToken();
        } else if (action.equals(PushConstants.TOPIC_UNSUBSCRIBE)) {
            unsubscribeToken();
        } else if (action.equals(PushConstants.TOPIC_REFRESH)) {
            // Unsubscribing first clears the cached token, so the subscribe that follows fetches a
            // fresh one instead of reusing the old one.
            unsubscribeToken();
            subscribeToken();
        }
    }

    @Nullable
    private String getToken() throws IOException {
        if(!TextUtils.isEmpty(token)) {
            return token;
        }
        InstanceID instanceID = InstanceID.getInstance(this);
        synchronized (PushIntentService.class) {
            // Blocking fetch for the sender id resource; an IOException goes to the caller, which
            // either broadcasts a failure or logs it.
            token = instanceID.getToken(getString(R.string.gcm_push_sender_id), "GCM", null);
        }
        return token;
    }

    private void subscribeToken() {
        // Listeners see GENERATING_TOKEN first, then either FAIL_TOKEN_REGISTRATION or
        // GENERATING_TOKEN_COMPLETE with the token.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PushConstants.GENERATING_TOKEN));
        Intent response;

        try {
            subscribeTopics(getToken());
        } catch (Exception e) {
            e.printStackTrace();
            response = new Intent(PushConstants.FAIL_TOKEN_REGISTRATION);
            LocalBroadcastManager.getInstance(this).sendBroadcast(response);
            return;
        }

        response = new Intent(PushConstants.GENERATING_TOKEN_COMPLETE);
        // Reads the static cache that getToken filled during the subscribe above.
        response.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(response);
    }

    private void unsubscribeToken() {
        InstanceID instanceID = InstanceID.getInstance(this);

        try {
            synchronized (PushIntentService.class) {
                unsubscribeTopics(getToken());
                instanceID.deleteToken(getString(R.string.gcm_push_sender_id), "GCM");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when unsubscribing or deleting failed, so the next subscribe requests a
        // token again.
        token = null;

    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : topics) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    private void unsubscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : topics) {
            pubSub.unsubscribe(token, "/topics/" + topic);
        }
    }

    /**
     * Any URL that matches none of the cases falls back to the production topics; a null URL
     * throws from the string switch.
     */
    public static void setTopics(String serverUrl) {
        switch (serverUrl) {
            case SERVER_PROD:
                topics = TOPICS_PROD;
                break;
            case SERVER_QA:
                topics = TOPICS_QA;
                break;
            case SERVER_DEV:
                topics = TOPICS_DEV;
                break;
            case SERVER_STG:
                topics = TOPICS_STG;
                break;
            default:
                topics = TOPICS_PROD;
        }
    }
}
