/*
 * Forwards each received push message as a PUSH_SEND local broadcast, with the sender under
 * PUSH_FROM and the data Bundle under PUSH_RECEIVED_DATA. Receivers registered with
 * LocalBroadcastManager in this process get it, and the arrival is then logged.
 */
package com.samsung.android.sdk.connectedcar.cores.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class PushListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Intent intent = new Intent(PushConstants.PUSH_SEND);
        intent.putExtra(PushConstants.PUSH_FROM, from);
        intent.putExtra(PushConstants.PUSH_RECEIVED_DATA, data);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        MLog.i("Push Alert - intent received");
    }
}
