/*
 * Supplies the app about screen's data: reads the installed version name from the package manager,
 * starts a background store lookup for the latest version, and reads and writes strings in the
 * private "setting_about_app" preferences file. Latest versions reach the listener asynchronously
 * and only when the lookup returned one.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.interfaces.PlayStoreVersionCehckCallbackListener;

public class SettingAboutAutoHubAppInteractorImpl implements SettingAboutAutoHubAppInteractor {

    private static final String TAG = SettingAboutAutoHubAppInteractorImpl.class.getSimpleName();
    private ManagerGroup managerGroup;
    private OnDataReceivedListener listener;
    private Context context;
    private String packageName = null;

    public SettingAboutAutoHubAppInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        this.managerGroup = managerGroup;
        this.listener = listener;
        this.context = context;
        // Cached for the version lookup and passed to the store task.
        packageName = context.getPackageName();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getAppCurrentVersion() {
        return readCurrentVersion();
    }

    @Override
    public void getAppLatestVersion() {
        new PlayStoreVersionCheckTask(packageName, new PlayStoreVersionCehckCallbackListener() {
            @Override
            public void onGetPlayStoreAppLatestVersion(String AppLatestVersion) {
                // Null results from a failed lookup are dropped, so the listener only sees a real
                // version and the screen keeps its cached one.
                if (AppLatestVersion != null) {
                    listener.onGetAppLatestVersion(AppLatestVersion);
                }
            }
        }).execute();
    }

    @Override
    public String loadPreference(String key) {
        // Returns null when the key has never been saved.
        return context.getSharedPreferences("setting_about_app",
                Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public void savePreference(String key, String content) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        context.getSharedPreferences("setting_about_app",
                Context.MODE_PRIVATE).edit().putString(key, content).apply();
    }

    private String readCurrentVersion() {
        String currentVersionString = null;
        // Refills the name when it is null or empty.
        if ((packageName == null || packageName.isEmpty()) && context != null) {
            packageName = context.getPackageName();
        }
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks for the basic package info, which carries versionName; an unknown
            // package or a null context leaves pInfo null, and the method returns null.
            pInfo = context != null ? context.getPackageManager().getPackageInfo(packageName, 0) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null ? pInfo.versionName : currentVersionString;
    }

}
