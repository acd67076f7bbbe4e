/*
 * Checks Reset data. The first test turns Crash alert off so that a notification setting is
 * stored, then resets. It expects every activity to close, the app to start over at the agreement
 * screen, the user record to be gone from the server and the stored setting to be cleared. The
 * second test removes the account from the phone first; the reset must then stay on the reset
 * screen and leave the user record in place.
 */
package com.samsung.android.app.autohub.ui.settings.resetdata;

import android.accounts.AccountManager;
import android.content.Context;

import com.msc.sa.service.RequestService;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.initialsetup.agreement.AgreementActivity;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reset data: the user is deleted in the cloud, the app's settings are cleared and it closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingResetDataTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    @Test
    public void resetDeletesTheUserClearsSettingsAndClosesTheApp() {
        Host host = SettingsTest.openSettings();
        host.tap("Notifications");
        host.settle(300);
        // Turning Crash alert off stores a crash_alert entry, which the reset must then clear.
        host.tap("Crash alert");
        host.back();
        host.settle(300);
        host.tap("Reset data");
        host.waitFor(SettingResetDataActivity.class, 5000);
        // Reset is tapped twice with a pause between, because the second tap hits a control that
        // only appears after the first.
        host.tap("Reset");
        host.settle(300);
        host.tap("Reset");
        host.settle(1000);
        // No current activity means the app has closed.
        assertNull(host.current());
        // Launching again must reach the agreement screen, which is where the app starts over.
        host.launch().waitFor(AgreementActivity.class, 20000);
        assertNull(HostEnvironment.server().get("/users/user-1"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("setting_notifications", Context.MODE_PRIVATE)
                .contains("crash_alert"));
    }

    @Test
    public void resetWithTheAccountRemovedFromThePhoneReturnsToTheResetScreen() {
        Host host = SettingsTest.openSettings();
        host.tap("Reset data");
        host.waitFor(SettingResetDataActivity.class, 5000);
        Context app = RuntimeEnvironment.getApplication();
        // The account is removed from the phone's AccountManager before the reset is confirmed.
        AccountManager.get(app).removeAccountExplicitly(RequestService.account(app));
        host.tap("Reset");
        host.settle(300);
        host.tap("Reset");
        host.settle(1000);
        // Without the account the reset stops, back on its own screen, and the user record is kept
        // on the server.
        assertTrue(String.valueOf(host.current()), host.current() instanceof SettingResetDataActivity);
        assertNotNull(HostEnvironment.server().get("/users/user-1"));
    }
}
