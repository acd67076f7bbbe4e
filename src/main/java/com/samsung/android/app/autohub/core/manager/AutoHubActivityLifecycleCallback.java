/*
 * Records, by activity class name, whether each activity is in an active stretch, so other code
 * can ask whether a visible screen exists or the splash screen has been reached. The constructor
 * seeds two class names as false, and any other class enters the map the first time one of its
 * lifecycle callbacks fires. Created and resumed set the flag true; paused, stopped and destroyed
 * set it false; started and save-state change nothing.
 */
package com.samsung.android.app.autohub.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : Lifecycle Callback of Activity
 */
public class AutoHubActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private HashMap<String, Boolean> activityStates = new HashMap<>();

    public AutoHubActivityLifecycleCallback() {
        activityStates.put("com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity", false);
        activityStates.put("com.samsung.android.app.autohub.ui.dashboard.DashboardActivity", false);
    }

    /**
     * Returns the live map itself, not a copy, so callers see later updates, and any change they
     * make alters what the two query methods report.
     */
    public HashMap<String, Boolean> getActivityStateHashMap() {
        return activityStates;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getName();
        activityStates.put(activityName, true);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getName();
        activityStates.put(activityName, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String activityName = activity.getClass().getName();
        activityStates.put(activityName, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getClass().getName();
        activityStates.put(activityName, false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = activity.getClass().getName();
        activityStates.put(activityName, false);
    }

    /**
     * True as soon as the splash screen class name is a key, whatever its flag, and it stays true
     * after that activity is destroyed because entries are only overwritten, never removed.
     */
    public boolean isAutoHubInitialized() {
        boolean state = false;
        for (Map.Entry<String, Boolean> entry : activityStates.entrySet()) {
            if (entry.getKey().equals("com.samsung.android.app.autohub.ui.initialsetup.splashscreen.SplashScreenActivity")) {
                state = true;
                break;
            }
        }
        return state;
    }

    /**
     * Ignores the invisible sign-in activity, so it alone being active does not count. Example:
     * main menu resumed gives true; only that sign-in activity flagged true gives false.
     */
    public boolean isActivityForeground() {
        boolean state = false;
        for (Map.Entry<String, Boolean> entry : activityStates.entrySet()) {
            if (!entry.getKey().equals("com.samsung.android.app.autohub.core.initializer.InvisibleSigninActivity")) {
                if (entry.getValue()) {
                    state = true;
                    break;
                }
            }
        }
        return state;
    }

}
