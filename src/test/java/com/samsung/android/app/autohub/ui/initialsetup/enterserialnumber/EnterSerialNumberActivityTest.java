package com.samsung.android.app.autohub.ui.initialsetup.enterserialnumber;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.app.autohub.host.Camera;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.initialsetup.InitialSetupData;
import com.samsung.android.app.autohub.ui.initialsetup.agreement.AgreementActivity;
import com.samsung.android.app.autohub.ui.initialsetup.enterimeinumber.EnterImeiNumberActivity;
import com.samsung.android.app.autohub.ui.initialsetup.insertconnectauto.InsertConnectAutoActivity;
import com.samsung.android.app.autohub.ui.initialsetup.qrcode.QrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.samsung.android.app.autohub.ui.initialsetup.OnboardingTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dongle's serial number, typed or scanned, refused when another owns it, and the IMEI check of a temporary serial. */
@RunWith(RobolectricTestRunner.class)
public class EnterSerialNumberActivityTest {

    private Host host;

    @Before
    public void openSerialScreen() throws Exception {
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
        // The permission is granted before launch because the scan test expects the scan button to
        // reach QrCodeActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.putAccount("newdriver@example.com");
        host = new Host().launch();
        // The serial screen is started from the agreement activity instead of through its UI, so
        // no agreement steps run; the extra goes under the key the screen reads.
        host.waitFor(AgreementActivity.class, 20000).startActivity(
                new Intent("com.samsung.android.app.autohub.SET_UP_ENTER_SERIAL_NUMBER")
                        .putExtra(EnterSerialNumberActivity.INITIAL_SETUP_DATA, new InitialSetupData()));
        host.waitFor(EnterSerialNumberActivity.class, 10000);
    }

    @Test
    public void scannedQrCodeFillsTheSerial() {
        host.tap("sart_scan_qrcode");
        QrCodeActivity scanner = host.waitFor(QrCodeActivity.class, 10000);
        // A code with a dash is refused with the error text while the scanner stays open, so the
        // next scan goes to the same scanner instance.
        Camera.show(scanner, "AH-12");
        assertTrue(shows(host, "This QR code is not a valid serial number."));
        // An eleven-character code is accepted: the test lands back on the serial screen with the
        // field filled and Next enabled.
        Camera.show(scanner, "AH000000004");
        host.waitFor(EnterSerialNumberActivity.class, 10000);
        assertEquals("AH000000004", field());
        assertTrue(host.find("enter_serial_number_next_button").isEnabled());
    }

    @Test
    public void serialIsElevenLettersOrDigits() {
        // Typing a string that contains '-' leaves the field empty and raises the toast, so the
        // whole input is refused rather than just the bad character.
        host.type("edit_text", "AH-1");
        assertEquals("", field());
        assertEquals("Invalid character", ShadowToast.getTextOfLatestToast());
        host.type("edit_text", "AH000000004");
        // A twelfth character is not taken: after typing twelve characters the field still holds
        // the earlier eleven.
        host.type("edit_text", "AH0000000041");
        assertEquals("AH000000004", field());
        // Two characters pass, so the static check limits only the character set and the maximum
        // length; empty input, twelve characters and an underscore all fail.
        assertTrue(EnterSerialNumberActivity.checkQrNumberPatternAndLength("A1"));
        assertFalse(EnterSerialNumberActivity.checkQrNumberPatternAndLength(""));
        assertFalse(EnterSerialNumberActivity.checkQrNumberPatternAndLength("AH0000000041"));
        assertFalse(EnterSerialNumberActivity.checkQrNumberPatternAndLength("AH_00000004"));
    }

    @Test
    public void serialOfAnotherOwnerIsInUseAndTemporarySerialIsCheckedByImei() {
        // For this serial, Next raises the in-use dialog instead of advancing; OK closes it, and
        // the settle lets the screen take typing again.
        host.type("edit_text", "AH000000001");
        host.tap("enter_serial_number_next_button");
        assertTrue(shows(host, "Device already in use"));
        host.tap("OK");
        host.settle(200);
        // This serial leads to the IMEI screen instead of straight to inserting the device.
        host.type("edit_text", "AH000000005");
        host.tap("enter_serial_number_next_button");
        host.waitFor(EnterImeiNumberActivity.class, 10000);
        // Fourteen digits keep Next disabled; fifteen enable it, but the first fifteen-digit value
        // is refused as incorrect and only the second reaches InsertConnectAutoActivity.
        host.type("edit_text", "35693803564384");
        assertFalse("14 digits", host.find("enter_imei_number_next_button").isEnabled());
        host.type("edit_text", "356938035643809");
        host.tap("enter_imei_number_next_button");
        assertTrue(shows(host, "The IMEI number is incorrect."));
        host.type("edit_text", "356938035643841");
        host.tap("enter_imei_number_next_button");
        host.waitFor(InsertConnectAutoActivity.class, 10000);
    }

    private String field() {
        return ((TextView) host.find("edit_text")).getText().toString();
    }
}
