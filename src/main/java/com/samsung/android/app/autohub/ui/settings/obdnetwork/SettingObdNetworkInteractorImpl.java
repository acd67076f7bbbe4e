/*
 * Connects the connected car SDK's device managing service to the OBD network screen. Requests go
 * out through the inherited deviceManagingService, and SDK callbacks are turned into
 * OnDataReceivedListener calls. onCreateStatus must run first to register the SDK listener and a
 * bond-state receiver, and onDestroyStatus undoes both and deinitializes the connection. An unbond
 * of the stored device, a disconnect or the Bluetooth adapter turning off is reported onward, and
 * a disconnect or adapter off also clears the saved connection flag and host in shared
 * preferences.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.Status;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

public class SettingObdNetworkInteractorImpl extends BaseSdkServiceListenerImpl implements SettingObdNetworkInteractor {

    /**
     * The receiver is registered and unregistered on this context, so both calls use the same one.
     * It also opens the preferences.
     */
    private Context context;
    private static final String logTag = SettingObdNetworkInteractorImpl.class.getSimpleName();
    private OnDataReceivedListener dataListener;

    public SettingObdNetworkInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener dataListener, Context context) {
        super(managerGroup);
        this.context = context;
        this.dataListener = dataListener;
    }

    @Override
    public void onCreateStatus() {
        Log.d(logTag, "onCreate");
        registerServiceListener();
        IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Must be matched by unregisterReceiver on this same context in onDestroyStatus.
        context.registerReceiver(bondStateReceiver, bondFilter);
    }

    @Override
    public void onDestroyStatus() {
        Log.d(logTag, "onDestroy");
        unregisterServiceListener();
        // Any exception from either call is printed and swallowed. If deinitConnection throws,
        // unregisterReceiver is skipped.
        try {
            Log.d(logTag, "SettingObdNetworkInteractorImpl, deinitConnection");
            deviceManagingService.deinitConnection();
            context.unregisterReceiver(bondStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only BOND_NONE is acted on, and only for a device whose address matches the stored
            // device's BLE address, compared without regard to letter case. Other states and other
            // devices are ignored.
            if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // BluetoothDevice.ERROR is the fallback when the extra is absent, and it matches
                // no case below.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getAddress().equalsIgnoreCase(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress())) {
                    switch (state) {
                        case BluetoothDevice.BOND_NONE:
                            Log.d(logTag, "ACTION_BOND_STATE_CHANGED, BOND_NONE, name: " + device.getName());
                            dataListener.onUnBonded();
                            break;
                    }
                }
            }
        }
    };

    /**
     * onRoamingDataReceived
     */
    @Override
    public void onRoamingDataReceived(ErrorResponse responseInfo, Roaming roamingResource) {
        // On SUCCESS only the enabled flag of the roaming status is passed on; any other code
        // sends the whole response to the failure callback.
        if (responseInfo.getCode() == ErrorResponse.ResponseType.SUCCESS) {
            Status roamingStatus = roamingResource.getStatus();
            dataListener.onGetCurrentDataRoamingStatus(roamingStatus.isEnabled());
        } else {
            dataListener.onFailedGetCurrentDataRoamingStatus(responseInfo);
        }
    }

    /**
     * onRoamingDataUpdated (SDK -> App)
     */
    @Override
    public void onRoamingDataUpdated(ErrorResponse responseInfo) {
        // Update View
        dataListener.onUpdateDataRoamingStatus(responseInfo);
    }

    /**
     * getRoamingStatus
     */
    @Override
    public void getRoamingStatus() {
        // Returns nothing here; this class hears back only through its overridden SDK callbacks.
        deviceManagingService.getRoamingStatus();
    }

    /**
     * updateRoamingStatus
     */
    @Override
    public void updateRoamingStatus(boolean status) {
        deviceManagingService.updateRoamingStatus(status);
    }

    /**
     * unlockNetwork
     */
    @Override
    public void updateNetworkUnlockPincode(String pincode) {
        Log.d(logTag, "SettingObdNetworkInteractorImpl, unlockNetwork");
        // The pincode goes to the SDK unchanged; the only length gate shown is the activity's
        // 8-character minimum.
        deviceManagingService.updateNetworkUnlock(pincode);
    }

    /**
     * onDeviceConnectionStatusChanged
     */
    @Override
    public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, String deviceId, boolean connectionStatus) {
        Log.d(logTag, "onDeviceConnectionStatusChanged, connection: " + connectionStatus);
        // The listener is told first, and only a disconnect then clears the stored connection
        // info.
        dataListener.onDeviceConnectionStatusChanged(connectionStatus);
        if (!connectionStatus) {
            clearConnectionInfo();
        }

    }

    /**
     * On Bluetooth On / OFF Changed
     */
    @Override
    public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, boolean bt_status) {
        Log.d(logTag, "onDeviceAdapterStatusChanged, bt_status: " + bt_status);
        dataListener.onDeviceAdapterStatusChanged(bt_status);
        // Adapter off is handled like a disconnect: notify first, then clear.
        if (!bt_status) {
            clearConnectionInfo();
        }
    }

    private void clearConnectionInfo() {
        SharedPreferences prefHostInformation = context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);
        // Sets the connected flag to false and the host to an empty string. apply updates the
        // in-memory values at once and writes to disk in the background.
        prefHostInformation.edit().putBoolean("isConnected", false).putString("host", "").apply();
    }

    /**
     * Call back of updating network unlock from SDK
     */
    @Override
    public void onNetworkUnlockUpdated(ErrorResponse responseInfo, Integer remaining_times) {
        Log.d(logTag, "SettingObdNetworkInteractorImpl, onNetworkUnlockUpdated, responseInfo: " + responseInfo
                + ", remaining_times: " + remaining_times);
        Log.d(logTag, "SettingObdNetworkInteractorImpl, onNetworkUnlockUpdated, responseInfo.getCode(): "
                + responseInfo.getCode());

        // The result and the remaining count are passed through untouched for the listener to
        // interpret.
        dataListener.onResultNetworkUnlock(responseInfo, remaining_times);
    }

    @Override
    public void getNetworkLockStatus() {
        Log.d(logTag, "SettingObdNetworkInteractorImpl, getNetworkLockStatus");
        // Unlike roaming, the lock status comes back through a CallResultListener given with this
        // call.
        deviceManagingService.getNetworkLockStatus(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object parcelableObject) {
                // The response object is cast to LockStatus, so the SDK must deliver that type
                // here.
                handleLockStatus(errorResponse, (DeviceManagingService.LockStatus) parcelableObject);
            }

            public void handleLockStatus(ErrorResponse responseInfo, DeviceManagingService.LockStatus lockStatus) {
                Log.i(logTag, "SettingObdNetworkInteractorImpl, getNetworkLockStatus, onResponse, response: "
                        + responseInfo + ", lockStatus: " + lockStatus);

                dataListener.onGetNetworkLockStatus(responseInfo, lockStatus);
            }
        });
    }
}
