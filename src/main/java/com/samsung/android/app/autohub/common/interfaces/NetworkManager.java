package com.samsung.android.app.autohub.common.interfaces;

import android.content.Context;

/**
 * Manager that observes network connection.
 */
public interface NetworkManager {
    /**
     * Network Manager initialization.
     *
     * @param context         activity context.
     * @param eventManager application manager for the activity.
     */
    void initialize(Context context, ApplicationEventManager eventManager);

    /**
     * if the handset is connected to network then it returns true.
     *
     * @return true=connected, false=disconnected
     */
    boolean isNetworkConnected();

}
