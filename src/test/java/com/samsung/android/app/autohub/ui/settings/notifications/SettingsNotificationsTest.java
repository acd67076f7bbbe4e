/*
 * Checks the notification switches and their master switch. The first test turns Crash alert off,
 * closes every activity with finishAffinity and opens the screen again. The switch must then come
 * back off, so its state has to come from storage, not from the old views. Both tests then check
 * the master switch: off disables the options, and on again leaves each option as it was.
 */
package com.samsung.android.app.autohub.ui.settings.notifications;

import android.widget.CompoundButton;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notification switches, kept across a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Shared start for both tests: Settings, then Notifications, waiting until its activity is
     * current.
     */
    private static Host openNotifications() {
        Host host = SettingsTest.openSettings();
        host.tap("Notifications");
        host.waitFor(SettingsNotificationsActivity.class, 5000);
        return host;
    }

    @Test
    public void switchStaysOffAfterRestartAndMasterOffDisablesTheOptions() {
        Host host = openNotifications();
        // Tapping the Crash alert label toggles its switch from on to off.
        host.tap("Crash alert");
        host.settle(200);
        // Closes every activity of the app, so the second opening builds the screen anew.
        host.current().finishAffinity();
        host.settle(500);

        host = openNotifications();
        assertFalse(((CompoundButton) host.find("crash_alert_switch")).isChecked());
        // The option left untouched must still be on.
        assertTrue(((CompoundButton) host.find("device_tampering_alert_switch")).isChecked());
        host.tap("settings_notifications_on_switch");
        host.settle(200);
        // With the master switch off, the options are disabled and the master shows "Off".
        assertFalse(host.find("device_tampering_alert_switch").isEnabled());
        assertTrue(host.texts().contains("Off"));
    }

    @Test
    public void optionTurnedOffStaysOffWhenMasterIsTurnedOffAndOnAgain() {
        Host host = openNotifications();
        host.tap("Crash alert");
        host.settle(200);
        // The master switch is turned off, then on again.
        host.tap("settings_notifications_on_switch");
        host.settle(200);
        host.tap("settings_notifications_on_switch");
        host.settle(200);
        // Each option is enabled again and keeps its own state: Crash alert off, tampering alert
        // on.
        assertTrue(host.find("crash_alert_switch").isEnabled());
        assertFalse(((CompoundButton) host.find("crash_alert_switch")).isChecked());
        assertTrue(((CompoundButton) host.find("device_tampering_alert_switch")).isChecked());
    }
}
