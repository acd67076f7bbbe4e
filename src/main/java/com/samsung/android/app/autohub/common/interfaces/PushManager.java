/*
 * Push setup contract: initialize with the app Context, the ManagerGroup and an activity lifecycle
 * callback, plus calls to register and unregister the push managing service.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.content.Context;

import com.samsung.android.app.autohub.core.manager.AutoHubActivityLifecycleCallback;

/**
 *PushManager Interface.
 */
public interface PushManager {
    void   initialize(Context appContext , ManagerGroup managerGroup, AutoHubActivityLifecycleCallback autoHubActivityLifecycleCallback);

    void   pushManagingServiceRegister();
    void pushManagingServiceUnregister();
}
