package com.samsung.android.app.autohub.ui.initialsetup.splashscreen;

import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.host.HostEnvironment;
import com.samsung.android.app.autohub.ui.initialsetup.agreement.AgreementActivity;
import com.samsung.android.app.autohub.ui.initialsetup.d2dsetup.D2DSetupActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.samsung.android.app.autohub.ui.initialsetup.OnboardingTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where the splash sends the user after signing in, by the cloud's answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void seed() throws Exception {
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
    }

    @Test
    public void accountTheCloudDoesNotKnowGoesToAgreement() {
        Host.putAccount("newdriver@example.com");
        new Host().launch().waitFor(AgreementActivity.class, 20000);
    }

    @Test
    public void dongleStillInSetupGoesToPairingWhereBackDiscardsIt() {
        // Putting the registered state on the device makes the launch open D2D pairing rather than
        // the dashboard.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/devices/dev-1/deviceState", "\"REGISTERED\"");
        Host.putAccount("driver@example.com");
        Host host = new Host().launch();
        host.waitFor(D2DSetupActivity.class, 20000);
        // Cancel and then back on pairing raise the discard confirmation; confirming it is
        // expected to delete the device on the server.
        host.tap("Cancel");
        host.settle(300);
        host.back();
        assertTrue(shows(host, "All changes will be discarded. Cancel setup?"));
        host.describe();
        host.tap("OK");
        // The deletion lands asynchronously, so the loop idles in steps until the device path is
        // gone, giving up after 200 rounds; the assert below then fails if it never went.
        for (int i = 0; i < 200 && HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-1") != null; i++) {
            host.idle(50);
        }
        host.settle(500);
        assertNull(HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices/dev-1"));
        // After the discard, the host's description must record a fresh start of the splash.
        assertTrue(host.describe().contains("(started SplashScreenActivity)"));
    }

    @Test
    public void dongleMissingFromCloudIsReported() {
        // An empty device list for a signed-in account yields the not-found message naming the
        // vehicle.
        HostEnvironment.server().put("/dmsm/v1/dms-mngt/devices", "[]");
        Host.putAccount("driver@example.com");
        assertTrue(shows(new Host().launch(), "The device for Ford Focus was not found. Set it up again."));
    }

    @Test
    public void otherSignInErrorsShowWhyOrSignInAgain() throws Exception {
        // Each code shows its own dialog text; the last one shows none and instead starts the
        // invisible sign-in action, read from the next started intent.
        assertTrue(failWith(-2).contains("Check your network connection and try again."));
        assertTrue(failWith(5030001).contains("AutoHub is under maintenance. Try again later."));
        assertTrue(failWith(4010003).contains("Server error. Try again later.(4010003)"));
        assertTrue(failWith(4030000).isEmpty());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.samsung.android.app.autohub.INVISIBLESIGNIN", again.getAction());
    }

    /** A splash told that the sign-in failed with the code: the texts of the dialog it then shows, if any. */
    private static List<String> failWith(int code) throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Draining the queue first means any intent found afterwards was started by the failure
        // callback, not by the activity's own setup.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        int shown = ShadowDialog.getShownDialogs().size();
        splash.onFailedToSigninConnectAutoPlatform(new ErrorResponse(code));
        // Real sleeps plus looper advances in 20 ms steps let background work post back; the loop
        // stops on a new dialog, a started activity or after 250 rounds, and an unchanged dialog
        // count yields an empty list.
        for (int i = 0; i < 250 && ShadowDialog.getShownDialogs().size() == shown
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return ShadowDialog.getShownDialogs().size() == shown ? new ArrayList<String>() : new Host().texts();
    }
}
