/*
 * Checks three things from the manifest: the application is the app's own class, the launcher
 * intent resolves to the splash screen, and that screen comes up visible.
 */
package com.samsung.android.app.autohub;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.ui.initialsetup.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its manifest: its application class, then the launcher's splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsApplicationThenSplash() {
        // This also passes for a test subclass of the application, since instanceof accepts
        // subclasses.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AutoHubApplication);
        // Limiting the intent to the app's own package keeps other packages' launcher activities
        // out of the match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(SplashScreenActivity.class.getName(), launcher.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, and the view must be
        // attached and visible before isShown can return true.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, main).setup().get();
        assertTrue(splash.getWindow().getDecorView().isShown());
    }
}
