/*
 * Reacts to an instance ID token refresh by starting PushIntentService with the refresh action,
 * which unsubscribes the old token from its topics and subscribes a fresh one.
 */
package com.samsung.android.sdk.connectedcar.cores.push;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class PushIdListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        MLog.d("Token refreshed");
        Intent intent = new Intent(this, PushIntentService.class);
        intent.setAction(PushConstants.TOPIC_REFRESH);
        startService(intent);
    }
}
