/*
 * Data operations behind the app about screen: installed version, async latest-version fetch and
 * string preferences.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

public interface SettingAboutAutoHubAppInteractor {

    void onCreate();

    void onDestroy();

    String getAppCurrentVersion();

    void getAppLatestVersion();

    String loadPreference(String key);

    void savePreference(String key, String content);

}
