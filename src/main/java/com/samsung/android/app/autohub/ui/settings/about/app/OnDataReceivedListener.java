/*
 * Callback that receives a fetched latest app version string.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

public interface OnDataReceivedListener {

    void onGetAppLatestVersion(String version);

}
