package com.samsung.android.app.autohub.core;

import com.samsung.android.app.autohub.host.HostEnvironment;

/**
 * The host's part: Robolectric creates this application, found by its "Test" name, in place of
 * AutoHubApplication, so that the server setting is in the app's files before onCreate reads it.
 */
public class TestAutoHubApplication extends AutoHubApplication {

    @Override
    public void onCreate() {
        HostEnvironment.writeServerSetting(this);
        super.onCreate();
    }
}
