package com.samsung.android.app.autohub.host;

import com.samsung.android.sdk.connectedcar.account.AccountManager;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;

import java.lang.reflect.Field;

/**
 * The host's part between tests: the SDK keeps its managers in statics, which outlive the app of
 * the previous test (Robolectric reuses the class loader). Before the next app is created this
 * ends that SDK as a process end would (dongle link, services, account manager), so each app
 * starts its own.
 */
final class SdkReset {

    private SdkReset() {
    }

    static void run() {
        CarServiceManager manager;
        try {
            manager = CarServiceManager.getInstance();
        } catch (NullPointerException notStarted) {
            return;
        }
        try {
            manager.getDeviceManagingService().deinitConnection();
            manager.getDeviceConnectionService().disconnect();
        } catch (NullPointerException noServices) {
            // That start found no services, so nothing is linked.
        }
        manager.destoryInstance();
        try {
            Field account = AccountManager.class.getDeclaredField("accountManager");
            account.setAccessible(true);
            account.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
