package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bluetooth connection: the dongle is found by a scan, paired by its passkey and connected. */
@RunWith(RobolectricTestRunner.class)
public class SettingBtConnectionTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void dongleIsPairedByItsPasskeyThenConnected() {
        Host host = SettingsTest.openSettings();
        host.tap("Device Bluetooth connection");
        host.settle(300);
        host.tap("OK");
        host.waitFor(SettingBtConnectionActivity.class, 5000);
        host.settle(500);
        host.tap("ConnectAuto_0001");
        host.settle(300);
        // The user reads the passkey the dongle put in the cloud.
        String passKey = HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-1/passKey/passKey").getAsString();
        host.type("body_editText", passKey);
        host.tap("OK");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("Ford Focus (Connecting...)"));
        assertEquals(1, BluetoothAdapter.getDefaultAdapter().getBondedDevices().size());
        host.idle(3000);
        SharedPreferences link = RuntimeEnvironment.getApplication().getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);
        assertTrue(link.getBoolean("isConnected", false));
        assertEquals("00:11:22:33:44:55", link.getString("host", ""));
    }
}
