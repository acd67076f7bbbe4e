/*
 * Loads the device's cellular APN profiles through the device managing service and passes them to
 * an OnDataReceivedListener as SettingAccessPointNameItem lists. A load has two steps. The
 * profile-list reply fills profileItemMap, keyed by profile id. A second request then fetches the
 * default profile id, and its reply flags that item and delivers the list. Every callback shares
 * the same map, so the delivered list reflects the most recent load. onCreate registers the
 * service callbacks and the Bluetooth bond receiver, so it must run before any request; onDestroy
 * removes both.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingAccessPointNameInteractorImpl extends BaseSdkServiceListenerImpl implements SettingAccessPointNameInteractor {
    private static final String TAG = SettingAccessPointNameInteractorImpl.class.getSimpleName();
    /**
     * Profiles keyed by profile id. A later profile with the same id replaces the earlier one, and
     * the map is emptied at the start of each load.
     */
    private HashMap<String, SettingAccessPointNameItem> profileItemMap;
    private OnDataReceivedListener listener;
    private Context context;

    public SettingAccessPointNameInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        super(managerGroup);
        this.listener = listener;
        this.context = context;
        profileItemMap = new HashMap<>();
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        // This registration routes the SDK replies handled below to this object; the receiver
        // reports the connected device losing its pairing.
        registerServiceListener();
        context.registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        unregisterServiceListener();

        // unregisterReceiver throws when the receiver was never registered, so the call is guarded
        // to keep teardown from failing when onCreate did not run.
        try {
            context.unregisterReceiver(bondStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reqGetCellularApnProfiles() {
        // Clearing first and pushing the empty list drops stale rows from the screen while the new
        // load is in flight.
        profileItemMap.clear();
        listener.onAPNListRefresh(convertToList(profileItemMap));

        Log.d(TAG, "deviceManagingService.getApnProfileList()");
        deviceManagingService.getCellularApnProfiles();
    }

    @Override
    public void reqUpdateCellularApnSetDefaultProfile(String profileID) {
        deviceManagingService.updateCellularApnSetDefaultProfile(profileID);
    }

    @Override
    public void reqUpdateCellularApnResetProfile() {
        deviceManagingService.updateCellularApnResetProfile();
    }

    @Override
    public void onCelluarApnProfilesReceived(ErrorResponse errorResponse, List<CellularApnProfile> list) {
        Log.d(TAG, "SettingAccessPointNameInteractorImpl, onCelluarApnProfilesReceived, errorResponse: " + errorResponse);

        // On failure nothing is delivered from here and the default-profile request is not sent.
        if (errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
            for (CellularApnProfile cellularApnProfile : list) {
                Log.d(TAG, "SettingAccessPointNameInteractorImpl, onCelluarApnProfilesReceived, list.name: " + cellularApnProfile.getName());
                profileItemMap.put(cellularApnProfile.getId(), toAccessPointNameItem(cellularApnProfile));
            }

            // The default id comes in a separate reply, so it is requested only after the map is
            // filled; onCelluarApnDefaultProfileReceived finishes the load.
            deviceManagingService.getCellularApnDefaultProfile();
        }
    }

    @Override
    public void onCelluarApnDefaultProfileReceived(ErrorResponse errorResponse, String profileIndex) {
        Log.d(TAG, "SettingAccessPointNameInteractorImpl, onCelluarApnDefaultProfileReceived, errorResponse: " + errorResponse + ", s: " + profileIndex);

        if (errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS)) {
            // An id that is not in the map flags nothing, for example a default id for a profile
            // the list did not contain, but the list is still delivered.
            if (profileItemMap.containsKey(profileIndex))
                profileItemMap.get(profileIndex).setIsDefault(true);

            // Both branches deliver the map, so the listener gets a result either way; after a
            // failure no item is flagged default.
            listener.onResGetCellularApnProfiles(convertToList(profileItemMap));
        } else {
            listener.onResGetCellularApnProfiles(convertToList(profileItemMap));
        }
    }

    @Override
    public void onCelluarApnUnexpectedResponseReceived(ErrorResponse errorResponse) {
        Log.d(TAG, "onCelluarApnUnexpectedResponseReceived : " + errorResponse.getCode().toString());
        // Delivers whatever the map holds so far, which may be empty or may lack the default flag.
        listener.onResGetCellularApnProfiles(convertToList(profileItemMap));
    }

    @Override
    public void onCellularDataUpdated(ErrorResponse errorResponse) {
        listener.onResCellularDataUpdated();
    }

    @Override
    public void onDeviceConnectionStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, String linkAddress, boolean disconnectStatus) {
        listener.onDeviceConnectionStatusChanged(disconnectStatus);

        // A false status also resets the stored connection flag and host in preferences.
        if (!disconnectStatus) {
            clearIotivityConnectionInfo();
        }
    }

    @Override
    public void onDeviceAdapterStatusChanged(DeviceConnectionStatusListener.ConnectionType connectionType, boolean disconnectStatus) {
        listener.onDeviceAdapterStatusChanged(disconnectStatus);

        if (!disconnectStatus) {
            clearIotivityConnectionInfo();
        }
    }

    private void clearIotivityConnectionInfo() {
        // Writes isConnected as false and host as an empty string into the "Iotivity.Information"
        // preferences; apply() commits asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean("isConnected", false)
                .putString("host", "")
                .apply();
    }

    /**
     * Items come out in HashMap iteration order, not in the order the device sent them, so the row
     * order on screen is unspecified.
     */
    private List<SettingAccessPointNameItem> convertToList(HashMap<String, SettingAccessPointNameItem> map) {
        List<SettingAccessPointNameItem> itemList = new ArrayList<>();

        for (String s : map.keySet()) {
            SettingAccessPointNameItem item = map.get(s);
            itemList.add(item);
            Log.d(TAG, "convertToList, Name: " + item.getProfileName() + ", isDefault: " + item.getIsDefault());
        }
        return itemList;
    }

    private SettingAccessPointNameItem toAccessPointNameItem(CellularApnProfile cellularApnProfile){
        // New items start with isDefault false; the flag is set only when the default-profile
        // reply arrives.
        SettingAccessPointNameItem item = new SettingAccessPointNameItem(
                cellularApnProfile.getId(),
                cellularApnProfile.getName(),
                cellularApnProfile.getApn(),
                cellularApnProfile.getEditable());

         return item;
    }

    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the connected device matters: its address is compared case-insensitively
                // with the BLE address from the connect info manager. BONDING and BONDED are
                // ignored, and only BOND_NONE reaches the listener.
                if (device.getAddress().equalsIgnoreCase(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceBleAddress())) {

                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Log.d(TAG, "ACTION_BOND_STATE_CHANGED, BOND_NONE, name: " + device.getName());
                            listener.onUnBonded();
                            break;
                    }
                }
            }
        }
    };
}
