/*
 * Reports the SDK version as code 32 and name "0.0.32", reports every feature as disabled, and on
 * initialize creates the account and car-service singletons before logging a version banner.
 */
package com.samsung.android.sdk.connectedcar;

import android.content.Context;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.connectedcar.account.AccountManager;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class SamsungConnectedCar implements SsdkInterface {
    @Override
    public int getVersionCode() {
        return 32;
    }

    @Override
    public String getVersionName() {
        return "0.0.32";
    }

    @Override
    public boolean isFeatureEnabled(int i) {
        return false;
    }

    @Override
    public void initialize(Context context) throws SsdkUnsupportedException {
        // A null context is rejected before either singleton is created, so neither manager exists
        // afterwards.
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        } else {
            // AccountManager is created before CarServiceManager. Any exception from either
            // creation or from logging is logged and swallowed, so the only exception initialize
            // lets out is the one for a null context.
            try {
                AccountManager.createInstance(context);
                CarServiceManager.createInstance(context);
                MLog.i("****************************************");
                MLog.i("Connect Auto SDK Version Name: " + this.getVersionName());
                MLog.i("Connect Auto SDK Version Code: " + this.getVersionCode());
                MLog.i("****************************************");

            } catch (Exception e) {
                MLog.e(e);
            }
        }
    }
}
