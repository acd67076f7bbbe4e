/*
 * Checks that push messages reach the app's push listener as typed alerts. Each check first
 * registers a fresh Reply as the PushManagingServiceListener through the CarServiceManager
 * singleton, then delivers a message, then awaits the reply. The reply is read for the callback's
 * name and its first argument. Messages arrive either as example JSON bodies handed to
 * Push.deliver, or as a raw GCM data bundle handed to GcmListenerService.deliver. That second path
 * finds the service declaring the GCM receive action in the manifest, then creates it, calls it
 * with the message and destroys it, all on the calling thread.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.host.Push;
import com.samsung.android.sdk.connectedcar.Reply;
import com.samsung.android.sdk.connectedcar.services.data.push.Alert;
import com.samsung.android.sdk.connectedcar.services.data.push.PassKeyAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.ServiceAlert;
import com.samsung.android.sdk.connectedcar.services.data.push.StateAlert;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.unit.listener.PushManagingServiceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * GCM messages as the SDK turns them into typed alerts for the app's push listener (the app's
 * handling of each family is PushManagerImplTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagingServiceTest {

    private static final String EXAMPLES = "stubs/standin/push-examples/";

    @Before
    public void seed() throws Exception {
        // Each test starts from the same server state, loaded from the seed directory, since the
        // listener may fetch data for an alert.
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
    }

    @Test
    public void rawBodiesFillStateAndServiceAlerts() throws Exception {
        // The cast pins which alert family this body becomes; a body mapped to another family
        // fails here with a ClassCastException.
        StateAlert state = (StateAlert) receive("data-usage-warning.json");
        assertEquals(403, state.getAlertId());
        assertEquals(1797300000000L, state.getAlertTimestamp());
        assertEquals(12, state.getAlertConfigurationId());
        assertEquals("DATA_USAGE", state.getCategory());
        assertEquals("networkUsage", state.getParameter());
        // The value stays a string, so a reading parsed or reformatted as a number would not
        // match.
        assertEquals("1572864", state.getValue());
        assertTrue(state.isProblem());

        ServiceAlert service = (ServiceAlert) receive("service-maintenance.json");
        assertEquals(9001, service.getAlertId());
        assertEquals("Scheduled server maintenance", service.getMessage());
        assertEquals(1797325200000L, service.getStartDateTime());
        assertEquals(1797332400000L, service.getEndDateTime());
    }

    @Test
    public void passKeyWithoutMessageIsFetchedAndUnknownCodeIsPlainAlert() throws Exception {
        // The listener is registered before delivery because delivery calls the service
        // synchronously and the callback could otherwise be missed.
        Reply<Void> passKey = listen();
        Bundle data = new Bundle();
        data.putString("code", "EPM_PASSKEY_CODE");
        data.putString("deviceUuid", "dev-1");
        // The bundle carries no message, so the pass key asserted below can only come from what
        // the listener fetches.
        GcmListenerService.deliver(RuntimeEnvironment.getApplication(), "100000000001", data);
        PassKeyAlert alert = (PassKeyAlert) passKey.await().args[0];
        assertEquals("482913", alert.getMessage());
        assertEquals(1797233400000L, alert.getUpdateDatetime());

        Reply<Void> other = listen();
        data = new Bundle();
        data.putString("code", "EPM_SOMETHING_NEW");
        data.putString("deviceUuid", "dev-1");
        GcmListenerService.deliver(RuntimeEnvironment.getApplication(), "100000000001", data);
        Alert plain = (Alert) other.await().args[0];
        // An exact class comparison, not instanceof, so an unknown code mapped to any Alert
        // subclass fails.
        assertEquals(Alert.class, plain.getClass());
        assertEquals("EPM_SOMETHING_NEW", plain.getCode());
    }

    private static Reply<Void> listen() {
        Reply<Void> reply = new Reply<Void>();
        CarServiceManager.getInstance().getPushManagingService()
                .registerPushManagingServiceListener(reply.of(PushManagingServiceListener.class));
        return reply;
    }

    /**
     * Resolves the example under EXAMPLES, delivers it, requires that the callback was
     * onMessageReceived, and returns its first argument.
     */
    private static Alert receive(String example) throws Exception {
        Reply<Void> reply = listen();
        Push.deliver(new File(EXAMPLES + example));
        assertEquals("onMessageReceived", reply.await().method);
        return (Alert) reply.args[0];
    }
}
