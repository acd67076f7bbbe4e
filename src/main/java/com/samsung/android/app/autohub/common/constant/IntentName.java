/*
 * Holds the fully qualified class names of four activities as strings, so an intent can target
 * them by name. If one of those classes is renamed or moved, its string here must be updated by
 * hand.
 */
package com.samsung.android.app.autohub.common.constant;

public class IntentName {
    public static final String SPLASH_SCREEN_ACTIVITY = "com.samsung.android.app.autohub.ui.initialsetup.splashscreen.SplashScreenActivity";
    public static final String MAIN_ACTIVITY = "com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity";
    public static final String DASHBOARD_ACTIVITY = "com.samsung.android.app.autohub.ui.dashboard.DashboardActivity";
    public static final String INVISIBLE_SIGNIN_ACTIVITY = "com.samsung.android.app.autohub.core.initializer.InvisibleSigninActivity";
}
