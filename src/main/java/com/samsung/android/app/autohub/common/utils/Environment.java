/*
 * Reports whether one fixed package can be looked up through PackageManager: success gives true,
 * and any exception, such as the package being absent, leaves false.
 */
package com.samsung.android.app.autohub.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Environment {
    public static boolean isSamsungDevice(Context context) {
        boolean isSamsungDevice = false;
        try {
            int versionCode = context.getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA).versionCode;
            isSamsungDevice = true;
        } catch (Exception e) {
            // do nothing
        }

        return isSamsungDevice;
    }
}
