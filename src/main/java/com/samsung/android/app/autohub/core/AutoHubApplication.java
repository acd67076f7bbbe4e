/*
 * Sets up process-wide state when the app starts: it stores the application as the chart library's
 * context, registers an activity lifecycle callback, starts the push manager, listens for account
 * sign-out broadcasts and loads saved settings. The manager group is created on first use and
 * shared by every caller. The push manager needs both this group and the lifecycle callback.
 * onTerminate undoes the registrations made in onCreate.
 */
package com.samsung.android.app.autohub.core;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.Log;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.interfaces.ApplicationEventManager;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.AutoHubActivityLifecycleCallback;
import com.samsung.android.app.autohub.core.manager.ManagerGroupImpl;
import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ContextHolder;

public class AutoHubApplication extends Application implements AutoHubApplicationInterface {
    private AutoHubActivityLifecycleCallback activityLifecycleCallback;
    private ManagerGroup managerGroup = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("AutoHubApplication", "start onCreate");
        ContextHolder.setContext(this);

        activityLifecycleCallback = new AutoHubActivityLifecycleCallback();
        // The callback must exist before the push manager is initialized, because it is handed to
        // the push manager next.
        registerActivityLifecycleCallbacks(activityLifecycleCallback);

        Log.d("AutoHubApplication", "start pushManager register");
        // Both calls return the same manager group: the first call creates it and later calls
        // reuse it.
        getManagerGroup().getPushManager().initialize(getApplicationContext(), getManagerGroup(), activityLifecycleCallback);
        getManagerGroup().getPushManager().pushManagingServiceRegister();
        Log.d("AutoHubApplication", "end pushManager register");

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED");
        registerReceiver(signOutReceiver, filter);

        SettingModel.load(this);

        Log.d("AutoHubApplication", "end onCreate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Listeners are notified before the framework's own configuration handling runs.
        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_CONFIGURATION);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The field is read directly here; onCreate has already filled it through getManagerGroup.
        managerGroup.getPushManager().pushManagingServiceUnregister();
        unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
        unregisterReceiver(signOutReceiver);
    }

    @Override
    public ManagerGroup getManagerGroup() {
        // The group is built once, with the application context, and the same instance is returned
        // on every later call.
        if (managerGroup == null) {
            managerGroup = new ManagerGroupImpl(getApplicationContext());
        }
        return managerGroup;
    }

    public AutoHubActivityLifecycleCallback getAutoHubActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }

    private final BroadcastReceiver signOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED")) {
                // Only notify listeners when removing the last account
                if (AccountManager.get(context).getAccountsByType("com.osp.app.signin").length == 0) {
                    ApplicationEventManager eventManager = getManagerGroup().getEventManager();
                    // A missing event manager makes the sign-out silent rather than failing.
                    if (eventManager != null) {
                        eventManager.notifyListeners(ManagerEvent.ON_REMOVE_USER_ACCOUNT);
                    }
                }
            }
        }
    };
}
