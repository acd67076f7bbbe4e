/*
 * Checks the About screens, reached through SettingsTest.openSettings and then About. The first
 * test walks the app's version, terms, privacy and licence pages in turn, returning with back
 * before opening the next page. The second test puts a firmware check answer on the server before
 * the app asks for it. It then expects an update to be offered, and after Update it expects one
 * scheduled policy on the server.
 */
package com.samsung.android.app.autohub.ui.settings.about;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.settings.SettingsTest;
import com.samsung.android.app.autohub.ui.settings.about.app.SettingAboutAutoHubAppActivity;
import com.samsung.android.app.autohub.ui.settings.about.device.SettingAboutAutoHubDeviceActivity;
import com.samsung.android.app.autohub.ui.settings.about.opensourcelicenses.SettingAboutOpenSourceLicensesActivity;
import com.samsung.android.app.autohub.ui.settings.about.privacynotice.SettingAboutPrivacyNoticeActivity;
import com.samsung.android.app.autohub.ui.settings.about.termsandconditions.SettingAboutTermsAndConditionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About: the app's version and documents, the device's firmware. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Shared start for both tests: the Settings hub, then About, waiting until its activity is
     * current.
     */
    private static Host openAbout() {
        Host host = SettingsTest.openSettings();
        host.tap("About");
        host.waitFor(SettingAboutActivity.class, 5000);
        return host;
    }

    @Test
    public void appShowsItsVersionTermsPrivacyAndLicences() {
        Host host = openAbout();
        host.tap("About AutoHub app");
        host.waitFor(SettingAboutAutoHubAppActivity.class, 5000);
        assertTrue(host.texts().contains("Version 1.0"));
        host.tap("Terms and conditions");
        host.waitFor(SettingAboutTermsAndConditionsActivity.class, 5000);
        assertTrue(host.texts().contains("Terms and conditions of the vehicle service."));
        // Back returns to the app's About page. Waiting for that page before the next tap makes
        // sure the tap lands on it and not on the closing page.
        host.back();
        host.waitFor(SettingAboutAutoHubAppActivity.class, 5000);
        host.tap("Privacy notice");
        host.waitFor(SettingAboutPrivacyNoticeActivity.class, 5000);
        assertTrue(host.texts().contains("Privacy policy of the vehicle service."));
        host.back();
        host.waitFor(SettingAboutAutoHubAppActivity.class, 5000);
        host.tap("Open source licences");
        host.waitFor(SettingAboutOpenSourceLicensesActivity.class, 5000);
        assertTrue(host.texts().contains("Gson - Apache License 2.0"));
    }

    @Test
    public void deviceFirmwareUpdateIsOfferedAndScheduled() {
        // The server answer must be in place before the device page opens. It reports device
        // version 1.0.2, latest version 1.1.0 and hasNewFirmware true, which the next screens must
        // reflect.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/devices/dev-1/fotas/check", "{\"deviceName\": \"AutoHub\", \"deviceUuid\": \"dev-1\","
                + " \"deviceVersion\": \"1.0.2\", \"latestVersion\": \"1.1.0\", \"hasNewFirmware\": true}");
        Host host = openAbout();
        host.tap("About AutoHub device");
        host.waitFor(SettingAboutAutoHubDeviceActivity.class, 5000);
        // The latest version from the seeded answer is shown before any check is tapped.
        assertTrue(host.texts().contains("(Latest version: 1.1.0)"));
        host.tap("Check for updates");
        host.settle(500);
        assertTrue(host.texts().contains("Device update available"));
        host.tap("Update");
        // Confirming the update returns to the dashboard.
        host.waitFor(DashboardActivity.class, 5000);
        // Exactly one firmware policy must then be counted at the server's policies totalCount
        // path.
        assertEquals(1, HostEnvironment.server().get("/dmsm/v1-1/dms-mngt/devices/dev-1/fotas/policies/totalCount").getAsInt());
    }
}
