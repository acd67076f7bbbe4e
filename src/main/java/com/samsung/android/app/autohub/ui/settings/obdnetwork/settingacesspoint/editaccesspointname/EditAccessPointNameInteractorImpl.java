/*
 * Connects the edit-APN screen to the inherited device managing service and reports results back
 * through an OnDataReceivedListener. The request methods pass straight through and return nothing.
 * Results come back later through the overridden service callbacks, which turn SUCCESS into a
 * result call and any other code into an unexpected-response call. A Bluetooth bond receiver
 * reports when the stored device loses its bond, and a lost connection or a switched-off adapter
 * clears the saved connection preferences. onCreate registers both the service listener and the
 * receiver, and onDestroy is needed to undo both.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

public class EditAccessPointNameInteractorImpl extends BaseSdkServiceListenerImpl implements EditAccessPointNameInteractor {
    private static final String logTag = EditAccessPointNameInteractorImpl.class.getSimpleName();

    /**
     * Used both to register the bond receiver and to reach the shared preferences that are cleared
     * on disconnect.
     */
    private Context mContext;
    /**
     * Receives every result and status event. In this package it is the presenter that constructs
     * this interactor.
     */
    private OnDataReceivedListener listener;

    public EditAccessPointNameInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        super(managerGroup);
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * Acts only on bond changes for the device whose BLE address the connect manager holds. The
     * comparison ignores case, so addresses that differ only in letter case still match. Only
     * BOND_NONE is handled; BONDING and BONDED drop through the switch with no effect.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // A missing extra yields BluetoothDevice.ERROR, which matches no case in the
                // switch below.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getAddress().equalsIgnoreCase(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress())) {
                    switch (bondState) {
                        case BluetoothDevice.BOND_NONE:
                            Log.d(logTag, "ACTION_BOND_STATE_CHANGED, BOND_NONE, name: " + device.getName());
                            listener.onUnBonded();
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate");

        registerServiceListener();

        // Bond broadcasts for every device arrive here, so the receiver does the filtering by
        // address.
        mContext.registerReceiver(bondStateReceiver,new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");

        unregisterServiceListener();

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example if onCreate never ran or onDestroy runs twice. The catch
            // lets teardown finish.
            mContext.unregisterReceiver(bondStateReceiver);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void reqGetCellularApnProfileDetail(String profileKey) {
        // Nothing is returned here; the profile or an error code arrives later through the
        // overridden callbacks below.
        deviceManagingService.getCellularApnProfileDetail(profileKey);
    }

    @Override
    public void reqUpdateCellularApnNewProfile(CellularApnProfile profile) {
        deviceManagingService.updateCellularApnNewProfile(profile);
    }

    @Override
    public void reqUpdateCellularApnUpdateProfile(CellularApnProfile profile) {
        deviceManagingService.updateCellularApnUpdateProfile(profile);
    }

    @Override
    public void reqUpdateCellularApnRemoveProfile(String profileKey) {
        deviceManagingService.updateCellularApnRemoveProfile(profileKey);
    }

    @Override
    public void onCelluarApnProfileDetailReceived(ErrorResponse response, CellularApnProfile profile) {
        // SUCCESS forwards the profile. Any other code is reported as an unexpected response.
        if (response.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
            listener.onResGetCellularApnProfileDetail(profile);
        } else {
            listener.onResCelluarApnUnexpectedResponseReceived(response.getCode().toString());
        }
    }

    @Override
    public void onCelluarApnUnexpectedResponseReceived(ErrorResponse response) {
        if (response.getCode() == ErrorResponse.ResponseType.SERVICEUNAVAILABLE) {
            listener.onResCelluarApnUnexpectedResponseReceived(response.getCode().toString());
        } else {
            listener.onResCelluarApnUnexpectedResponseReceived(response.getCode().toString());
        }
    }

    @Override
    public void onCellularDataUpdated(ErrorResponse response) {
        // SUCCESS is forwarded as completion, which the presenter uses to close the screen.
        // Any other code is reported as an unexpected response.
        if (response.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
            listener.onResCellularDataUpdated();
        } else {
            listener.onResCelluarApnUnexpectedResponseReceived(response.getCode().toString());
        }
    }

    @Override
    public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, String macAddress, boolean isConnected) {
        // The listener hears both connects and disconnects, but only a disconnect clears the
        // stored connection info.
        listener.onDeviceConnectionStatusChanged(isConnected);
        if (!isConnected) clearConnectionInfo();
    }

    @Override
    public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType type, boolean isAdapterOn) {
        // An adapter turned off is treated like a lost connection for the stored preferences.
        listener.onDeviceAdapterStatusChanged(isAdapterOn);
        if (!isAdapterOn) clearConnectionInfo();
    }

    // Marks the stored Iotivity connection as disconnected and clears its host.
    private void clearConnectionInfo() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the callback thread is not blocked.
        mContext.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE).edit()
                .putBoolean("isConnected", false)
                .putString("host", "")
                .apply();
    }
}
