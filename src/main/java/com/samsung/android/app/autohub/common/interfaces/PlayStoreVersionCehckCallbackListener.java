/*
 * Callback that receives the latest app version string found in the store.
 */
package com.samsung.android.app.autohub.common.interfaces;

public interface PlayStoreVersionCehckCallbackListener {
    void onGetPlayStoreAppLatestVersion( String latestVersion );
}
