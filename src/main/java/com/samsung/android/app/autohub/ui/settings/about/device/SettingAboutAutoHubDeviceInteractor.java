/*
 * Describes the device data operations: listener lifecycle, FOTA status and update requests, and
 * per-device string and long preferences.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

public interface SettingAboutAutoHubDeviceInteractor {
    void onCreate();
    void onDestroy();
    void getStatus();
    void updateDeviceFirmware(long devTime);
    String loadStringFromPreference(String key);
    void saveStringToPreference(String key, String value);
    long loadLongFromPreference(String key);
    void saveLongToPreference(String key, long value);
}
