package com.samsung.android.app.autohub.ui.initialsetup;

import android.Manifest;

import com.google.gson.JsonObject;
import com.msc.sa.ui.AccountAppActivity;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.dashboard.DashboardActivity;
import com.samsung.android.app.autohub.ui.initialsetup.agreement.AgreementActivity;
import com.samsung.android.app.autohub.ui.initialsetup.beforeyoustart.BeforeYouStartActivity;
import com.samsung.android.app.autohub.ui.initialsetup.d2dsetup.D2DSetupActivity;
import com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber.EnterSerialNumberActivity;
import com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto.InsertConnectAutoActivity;
import com.samsung.android.app.autohub.ui.initialsetup.signin.SigninActivity;
import com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation.VehicleInformationActivity;

import org.iotivity.base.StandInDevice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and onboarding, through the app as its manifest joins the screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Hardware address given to StandInDevice.setPresent at the insert step.
     */
    private static final String NEW_DONGLE = "00:11:22:33:44:66";

    @Before
    public void seed() throws Exception {
        // A relative path, resolved against the JVM's working directory.
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
        // Granted before launch, so code checking GET_ACCOUNTS finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    @Test
    public void newUserRegistersVehicleAndDongleThenSeesDashboard() {
        Host host = new Host().launch();
        host.waitFor(AgreementActivity.class, 20000);
        host.tap("chbAgreementTerm");
        host.settle(200);
        // With only the terms box checked, Next stays disabled; checking the policy box too lets
        // it be tapped.
        assertFalse(host.find("btnAgreementNext").isEnabled());
        host.tap("chbAgreementPolicy");
        host.settle(200);
        host.tap("btnAgreementNext");
        onToVehicleInformation(host);
        String[][] picks = {{"select_manufacture_btn", "Ford"}, {"select_model_btn", "Focus"},
                {"select_year_btn", "2016"}, {"select_engine_btn", "1.6 Petrol"}};
        // Each row pairs a picker button with the entry to tap; shows waits for the option list
        // before the tap.
        for (String[] pick : picks) {
            host.tap(pick[0]);
            assertTrue(pick[1], shows(host, pick[1]));
            host.tap(pick[1]);
            host.waitFor(VehicleInformationActivity.class, 10000);
        }
        onToSerialNumber(host);
        // Back and on again: the vehicle's OBD port position is kept for the insert screen.
        host.back();
        host.waitFor(VehicleInformationActivity.class, 10000);
        onToSerialNumber(host);
        // Ten characters keep Next disabled; the first 11-character serial gives an error dialog
        // closed with OK, and the second moves on.
        host.type("edit_text", "AH00000000");
        assertFalse("10 characters", host.find("enter_serial_number_next_button").isEnabled());
        host.type("edit_text", "AH000000009");
        host.tap("enter_serial_number_next_button");
        assertTrue(shows(host, "An unknown error occurred. Contact customer service. 1-800-555-0100"));
        host.tap("OK");
        host.settle(200);
        host.type("edit_text", "AH000000004");
        host.tap("enter_serial_number_next_button");
        host.waitFor(InsertConnectAutoActivity.class, 10000);
        assertTrue(shows(host, "The OBD port is under the dashboard, left of the steering wheel."));
        // The dongle is made present only now, so the next screen finds it when it looks.
        StandInDevice.setPresent(NEW_DONGLE, null);
        host.tap("next_button");
        host.waitFor(D2DSetupActivity.class, 10000);
        assertTrue(shows(host, "Turn on Bluetooth"));
        host.tap("OK");
        // 40 s covers device setup through to the dashboard.
        host.waitFor(DashboardActivity.class, 40000);
        assertTrue(shows(host, "Ford Focus"));
        // The new dongle's record, dev-4, is WORKING and owned by the account signed in above.
        JsonObject device = HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-4").getAsJsonObject();
        assertEquals("WORKING", device.get("deviceState").getAsString());
        assertEquals("newdriver@example.com",
                device.getAsJsonArray("owners").get(0).getAsJsonObject().get("emailAddress").getAsString());
    }

    @Test
    public void makeWithoutModelsShowsNoItemsInsteadOfLoading() {
        // Adds a make the server has no models for.
        HostEnvironment.server().put("/car/v1/vehicles/us/manufacturers/3", "{\"manufacturerId\": \"3\", \"name\": \"Kia\"}");
        Host host = new Host().launch();
        host.waitFor(AgreementActivity.class, 20000);
        host.tap("chbAgreementTerm");
        host.tap("chbAgreementPolicy");
        host.settle(200);
        host.tap("btnAgreementNext");
        onToVehicleInformation(host);
        host.tap("select_manufacture_btn");
        assertTrue(shows(host, "Kia"));
        host.tap("Kia");
        host.waitFor(VehicleInformationActivity.class, 10000);
        host.tap("select_model_btn");
        // The model list shows its empty text and no loading header.
        assertTrue(shows(host, "No items"));
        assertNull(host.find("linlaHeaderProgress"));
    }

    @Test
    public void seededUserWithWorkingDongleOpensOnDashboard() {
        // Account and dongle are set before launch, so the app opens on the dashboard; describe()
        // must not mention the agreement screen.
        Host.putAccount("driver@example.com");
        Host.plugInDongle();
        Host host = new Host().launch();
        host.waitFor(DashboardActivity.class, 20000);
        assertFalse(host.describe().contains("AgreementActivity"));
    }

    /** Sign-in through the account app as a new user and on past Before you start: the vehicle information screen. */
    private static void onToVehicleInformation(Host host) {
        host.waitFor(SigninActivity.class, 10000);
        // Installed just before sign-in is tapped, so the tap opens the account app.
        Host.installAccountApp();
        host.tap("signin_button");
        // waitFor returns the account screen typed, so signIn is called on it directly.
        host.waitFor(AccountAppActivity.class, 10000).signIn("newdriver@example.com");
        host.waitFor(BeforeYouStartActivity.class, 10000);
        host.tap("next_button");
        host.waitFor(VehicleInformationActivity.class, 10000);
    }

    /** Next on the vehicle information screen, OK on its note and Continue: the serial number screen. */
    private static void onToSerialNumber(Host host) {
        host.tap("btnNext");
        host.settle(300);
        host.tap("OK");
        host.settle(300);
        host.tap("Continue");
        host.waitFor(EnterSerialNumberActivity.class, 10000);
    }

    /** Whether the text shows (on the screen, in a dialog or as the latest toast) within 10 s. */
    public static boolean shows(Host host, String text) {
        // 200 rounds of 50 ms make the 10 s; the toast is checked too, since some messages show
        // only there.
        for (int i = 0; i < 200; i++) {
            if (host.texts().contains(text) || text.equals(ShadowToast.getTextOfLatestToast())) {
                return true;
            }
            host.idle(50);
        }
        // On failure the screen description is printed to help find why.
        System.out.println(host.describe());
        return false;
    }
}
