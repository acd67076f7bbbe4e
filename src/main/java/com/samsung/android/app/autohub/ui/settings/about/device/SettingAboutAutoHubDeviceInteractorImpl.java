/*
 * Connects the device managing service to an OnDataReceivedListener and stores per-device
 * preference values. onCreate registers this object's service listener and onDestroy unregisters
 * it, so the two should be paired. Service callbacks are forwarded to the listener. Preference
 * reads and writes are scoped by the device id captured at construction.
 */
package com.samsung.android.app.autohub.ui.settings.about.device;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;

public class SettingAboutAutoHubDeviceInteractorImpl extends BaseSdkServiceListenerImpl implements SettingAboutAutoHubDeviceInteractor {
    private static final String TAG = SettingAboutAutoHubDeviceInteractorImpl.class.getSimpleName();
    private OnDataReceivedListener listener;
    private ManagerGroup managerGroup;
    private String deviceId = null;
    private Context context;
    private DBPreferences preferences;

    public SettingAboutAutoHubDeviceInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        super(managerGroup);
        this.managerGroup = managerGroup;
        this.listener = listener;
        this.context = context;

        preferences = managerGroup.getConnectAutoDBManager().getDBPreferences();

        // deviceId stays null when the info manager is unavailable. Every later preference read
        // and write then passes a null device id.
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }
    }

    @Override
    public void onCreate() {
        registerServiceListener();
    }

    @Override
    public void onDestroy() {
        unregisterServiceListener();
    }

    @Override
    public void onDeviceFotaReceived(ErrorResponse errorResponse, Fota fota) {
        Log.d(TAG, "onDeviceFotaReceived()" + errorResponse);
        // errorResponse must be non-null, since getCode is called on it. On success the listener
        // gets onGetStatus(fota) and then onGetStatus(); on any other code it gets only
        // onGetStatus().
        if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS)
            listener.onGetStatus(fota);

        listener.onGetStatus();
    }

    @Override
    public void onFotaPolicyTimeUpdated(ErrorResponse errorResponse) {
        Log.d(TAG, "onFotaPolicyTimeUpdated() : "+errorResponse.getCode());
        // Forwards the response unchanged, whatever its code, so the listener must tell success
        // from failure itself.
        listener.onUpdateDeviceFirmware(errorResponse);
    }

    @Override
    public void getStatus() {
        Log.d(TAG, "getStatus()");

        // Reads the device id fresh from the current vehicle each call rather than using the
        // cached deviceId, so it needs a current vehicle to exist.
        deviceManagingService.getDeviceFota(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
    }

    @Override
    public void updateDeviceFirmware(long devTime) {
        Log.d(TAG, "SettingAboutAutoHubDeviceInteractorImpl, updateDeviceFirmware");
        // Requests a FOTA policy for the current vehicle's device id, read fresh each call.
        deviceManagingService.createDeviceFotaPolicy(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
    }

    @Override
    public String loadStringFromPreference(String key) {
        // Returns null when the key is absent for this device.
        return preferences.getString(key, null, deviceId);
    }

    @Override
    public void saveStringToPreference(String key, String value) {
        preferences.edit(deviceId).putString(key, value);
    }

    @Override
    public long loadLongFromPreference(String key) {
        // Returns 0 when the key is absent for this device, so a stored 0 and a missing value look
        // the same.
        return preferences.getLong(key, 0L, deviceId);
    }

    @Override
    public void saveLongToPreference(String key, long value) {
        preferences.edit(deviceId).putLong(key, value);
    }
}
