/*
 * Checks Bluetooth pairing and connection to the dongle from Settings. openBtConnection opens the
 * connection page and answers OK to the turn-on question. The tests then pair by the pushed
 * passkey and wait for the link state stored in shared preferences. Other tests check that a
 * dongle paired through the device network screen connects, and that the page neither reopens nor
 * keeps listening for Bluetooth state changes after it is left.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.host.Push;
import com.samsung.android.app.autohub.ui.settings.SettingsActivity;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;
import com.samsung.android.app.autohub.ui.settings.obdnetwork.SettingObdNetworkTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth connection: the dongle is found by a scan, paired by the passkey the cloud pushes, and connected. */
@RunWith(RobolectricTestRunner.class)
public class SettingBtConnectionTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void dongleIsPairedByThePushedPasskeyThenConnected() throws Exception {
        Host host = openBtConnection();
        // A passkey push while no pairing dialog is open changes nothing.
        Push.deliver(new File("stubs/standin/push-examples/passkey.json"));
        host.settle(300);
        // Tapping the scanned dongle starts pairing, and the idle lets the pushed passkey arrive
        // and fill the dialog.
        host.tap("ConnectAuto_0001");
        host.idle(1500);
        // The dongle's new passkey comes as the cloud's push and fills the PIN.
        String passKey = HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-1/passKey/passKey").getAsString();
        assertEquals(passKey, ((TextView) host.find("body_editText")).getText().toString());
        host.tap("OK");
        host.settle(300);
        // After OK exactly one device is bonded with the default adapter.
        assertEquals(1, BluetoothAdapter.getDefaultAdapter().getBondedDevices().size());
        // The link state is read from the Iotivity.Information preferences, in the isConnected and
        // host keys.
        SharedPreferences link = RuntimeEnvironment.getApplication().getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);
        // The link comes up on the dongle's threads, which a busy machine slows.
        for (int i = 0; i < 100 && !link.getBoolean("isConnected", false); i++) {
            // Polls at most 100 times at 200 ms each, about 20 seconds in all. The loop stops as
            // soon as isConnected turns true.
            host.idle(200);
        }
        assertTrue(link.getBoolean("isConnected", false));
        // The connected host address must match the dongle's Bluetooth address.
        assertEquals("00:11:22:33:44:55", link.getString("host", ""));
    }

    @Test
    public void pairedDongleConnectsAfterDeviceNetworkWasLeft() {
        // openDeviceNetwork leaves Bluetooth on and the dongle paired. So opening the connection
        // page here needs no OK on a turn-on question, unlike openBtConnection.
        Host host = SettingObdNetworkTest.openDeviceNetwork();
        host.back();
        host.waitFor(SettingsActivity.class, 5000);
        host.tap("Device Bluetooth connection");
        host.waitFor(SettingBtConnectionActivity.class, 5000);
        host.tap("ConnectAuto_0001");
        // The link comes up on the dongle's threads, which a busy machine slows.
        host.waitForText("Ford Focus (Connected)", 20000);
    }

    @Test
    public void connectionPageOpensOnceWhenBluetoothIsTurnedOnAgainLater() {
        Host host = openBtConnection();
        host.back();
        host.waitFor(SettingsActivity.class, 5000);
        host.settle(300);
        // Bluetooth is turned off and on again after the page was left. The app must stay on
        // Settings rather than open the connection page once more.
        BluetoothAdapter.getDefaultAdapter().disable();
        BluetoothAdapter.getDefaultAdapter().enable();
        host.settle(1000);
        assertTrue(host.describe(), host.current() instanceof SettingsActivity);
    }

    @Test
    public void leftPageNoLongerHearsBluetoothChanges() {
        Host host = openBtConnection();
        host.back();
        host.waitFor(SettingsActivity.class, 5000);
        // Every receiver still registered for ACTION_STATE_CHANGED is checked. None may be a class
        // nested in SettingBtConnectionInteractorImpl. A top-level receiver has a null enclosing
        // class and passes.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED))) {
            assertNotEquals(SettingBtConnectionInteractorImpl.class, receiver.getClass().getEnclosingClass());
        }
    }

    /** Settings > Device Bluetooth connection, OK on the turn-on question: the connection page. */
    private static Host openBtConnection() {
        Host host = SettingsTest.openSettings();
        host.tap("Device Bluetooth connection");
        host.settle(300);
        host.tap("OK");
        host.waitFor(SettingBtConnectionActivity.class, 5000);
        // The extra settle lets the page finish its start-up work before the test acts on it.
        host.settle(500);
        return host;
    }
}
