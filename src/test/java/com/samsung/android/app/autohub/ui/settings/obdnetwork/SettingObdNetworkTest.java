/*
 * Checks the device network screen. openDeviceNetwork, which the access point and Bluetooth tests
 * also use, opens Device network from Settings and answers OK to the prompt. It allows up to 30
 * seconds for the screen, longer than other screens get. The test checks each change both on the
 * switch and in the state StandInDevice holds for the dongle.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import android.widget.CompoundButton;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.iotivity.base.StandInDevice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device network screen, reached by connecting to the dongle: roaming and network unlock. */
@RunWith(RobolectricTestRunner.class)
public class SettingObdNetworkTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /** Opens Device network from Settings: Bluetooth turned on, the dongle paired and connected. */
    public static Host openDeviceNetwork() {
        Host host = SettingsTest.openSettings();
        host.tap("Device network");
        host.settle(300);
        host.tap("OK");
        // Thirty seconds, not the five used elsewhere, since the screen only appears once the
        // dongle link is up.
        host.waitFor(SettingObdNetworkActivity.class, 30000);
        host.settle(500);
        return host;
    }

    @Test
    public void roamingTogglesAndAWrongUnlockCodeIsRefused() {
        Host host = openDeviceNetwork();
        CompoundButton roaming = (CompoundButton) host.find("swDataRoaming");
        host.tap("swDataRoaming");
        host.settle(500);
        assertTrue(roaming.isChecked());
        // The dongle's ROAMING status must read "enable" after the switch is checked.
        assertEquals("enable", StandInDevice.getState(StandInDevice.ROAMING, "status"));

        host.tap("Network unlock");
        host.settle(500);
        // 11112222 is not accepted as the unlock code.
        host.type("network_unlock_pincode_edittext", "11112222");
        host.tap("OK");
        host.settle(500);
        // The refusal is shown as a toast giving the attempts left. The CELLULAR_PRIVATE
        // network_lock stays "locked".
        assertEquals("Incorrect unlock code. 4 attempts left.", ShadowToast.getTextOfLatestToast());
        assertEquals("locked", StandInDevice.getState(StandInDevice.CELLULAR_PRIVATE, "network_lock"));
    }
}
