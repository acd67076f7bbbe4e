/*
 * Connects the settings screen to Android Bluetooth: it scans for LE devices that advertise one
 * service UUID, drives bonding and PIN entry, starts a connection through the inherited
 * deviceManagingService, and keeps the connected host in shared preferences. Two maps keyed by
 * address, pairedDevices and availableDevices, mirror the two lists on screen, and the listener
 * hears of each change with action code 0 (add), 1 (remove) or 2 (update). bondStateReceiver is
 * registered in the constructor and unregistered in onDestroy, while pairingReceiver is registered
 * only from onResume to onPause. The int named status in toDeviceItem and createDeviceItem is
 * passed on to buildSummary as its mode, LIST_ADD or LIST_REMOVE.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ParcelUuid;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.BluetoothManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoInfoManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.manager.BaseSdkServiceListenerImpl;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SettingBtConnectionInteractorImpl extends BaseSdkServiceListenerImpl implements SettingBtConnectionInteractor {

    /**
     * As action codes these mean add and remove. As buildSummary modes, LIST_ADD gives vehicle
     * text plus status, and LIST_REMOVE gives the status text alone.
     */
    private final int LIST_ADD = 0;
    private final int LIST_REMOVE = 1;
    /**
     * These sit outside the bond-state values 10 to 12, so getStatusText can handle both kinds in
     * one switch.
     */
    private final int STATE_CONNECTING = 101;
    private final int STATE_CONNECTED = 102;
    // For scan
    private final ParcelUuid serviceUuid =
            ParcelUuid.fromString("ade3d529-c784-4f63-a987-eb69f70ee816");
    /**
     * Limits the scan to devices that advertise the service UUID above.
     */
    private final ScanFilter scanFilter =
            new ScanFilter.Builder()
                            .setServiceUuid(serviceUuid)
                            .build() ;
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();

            // Each device is reported once per scan session: addresses already available or
            // already paired are skipped. startScan clears availableDevices, so a new scan reports
            // them again.
            if (!availableDevices.containsKey(device.getAddress())) {
                if (!pairedDevices.containsKey(device.getAddress())) {
                    availableDevices.put(device.getAddress(), device);
                    // Rows for the available list use LIST_REMOVE mode, so their summary is only
                    // the bond status text.
                    listener.onUpdateAvailableDevice(LIST_ADD, createDeviceItem(device, result.getRssi(), LIST_REMOVE));
                }
            }
        }
    };
    // For pairing
    private final String pairingPasskeyAction = "com.samsung.android.action.PUSHPASSKEY";
    private BluetoothManager bluetoothManager;
    private ConnectAutoInfoManager connectAutoInfoManager;
    private OnDataReceivedListener listener;
    private Context context;
    private HashMap<String, BluetoothDevice> pairedDevices;
    private HashMap<String, BluetoothDevice> availableDevices;

    private SettingBtConnectionDeviceItem connectingDevice;

    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the settled on and off adapter states reach the listener; the turning-on and
            // turning-off states are dropped.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (newState == BluetoothAdapter.STATE_ON
                        || newState == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothStateChanged(newState);
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The cases use the interface constants, whose values 10, 11 and 12 equal
                // BluetoothDevice.BOND_NONE, BOND_BONDING and BOND_BONDED, so here they match bond
                // states.
                if (pairedDevices.containsKey(device.getAddress())) {
                    switch (newState) {
                        // Losing the bond moves a paired device into the available list. The
                        // device is then in availableDevices, so the block below also runs for it
                        // with BOND_NONE, which dismisses the popup and sends an update.
                        case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_OFF:
                            pairedDevices.remove(device.getAddress());
                            listener.onUpdatePairedDevice(LIST_REMOVE, toDeviceItem(device, LIST_ADD));

                            availableDevices.put(device.getAddress(), device);
                            listener.onUpdateAvailableDevice(LIST_ADD, toDeviceItem(device, LIST_REMOVE));

                            break;
                        case SettingBtConnectionInteractor.BLUETOOTH_ADPATER_STATE_TURNING_ON:
                            break;
                        case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_ON:
                            break;
                    }
                }

                if (availableDevices.containsKey(device.getAddress())) {
                    switch (newState) {
                        // An available device back at BOND_NONE closes the pairing popup, then
                        // falls through and refreshes its row as in the bonding case.
                        case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_OFF:
                            listener.onDissmissPopup();
                            // fall through
                        case SettingBtConnectionInteractor.BLUETOOTH_ADPATER_STATE_TURNING_ON:
                            availableDevices.get(device.getAddress());
                            listener.onUpdateAvailableDevice(2, toDeviceItem(device, LIST_REMOVE));
                            break;
                        // Bonding has finished, so the device moves from the available list to the
                        // paired list; the presenter reacts to the paired add by starting a
                        // connection.
                        case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_ON:
                            availableDevices.remove(device.getAddress());
                            listener.onUpdateAvailableDevice(LIST_REMOVE, toDeviceItem(device, LIST_REMOVE));

                            pairedDevices.put(device.getAddress(), device);
                            listener.onUpdatePairedDevice(LIST_ADD, toDeviceItem(device, LIST_ADD));

                            break;
                    }
                }
            }
        }
    };
    private final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);

                SettingBtConnectionDeviceItem deviceItem = toDeviceItem(device, LIST_REMOVE);

                listener.onDevicePairingRequested(deviceItem);

                // abortBroadcast only has an effect on an ordered broadcast, where it stops
                // delivery to lower-priority receivers.
                abortBroadcast();
            } else if (action.equals(pairingPasskeyAction)) {
                Bundle bundle = intent.getExtras();
                // The custom passkey action carries its PIN in the "passkey" extra.
                String pin = bundle.getString("passkey");
                listener.onDeviceParingPinReceived(pin);
            }
        }
    };

    public SettingBtConnectionInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener, Context context) {
        super(managerGroup);

        this.listener = listener;
        this.context = context;
        bluetoothManager = managerGroup.getBluetoothManager();
        connectAutoInfoManager = managerGroup.getConnectAutoInfoManager();
        pairedDevices = new HashMap<>();
        availableDevices = new HashMap<>();

        // Stays registered for the whole life of this object, so onDestroy must be called to
        // unregister it.
        context.registerReceiver(bondStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        context.registerReceiver(bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    @Override
    public int getBluetoothState() {
        return bluetoothManager.getBluetoothState();
    }

    @Override
    public void startScan() {
        // Nothing happens while a scan is running, so a second call neither clears the map nor
        // adds another callback.
        if (!bluetoothManager.isScanning() ) {
            availableDevices.clear();

            List<ScanFilter> scanFilterList = new ArrayList<>();
            scanFilterList.add(scanFilter);

            bluetoothManager.startScan(scanFilterList, scanCallback);
        }

    }

    @Override
    public void stopScan() {
        if (bluetoothManager.isScanning()) {
            bluetoothManager.stopScan(scanCallback);
        }
    }

    @Override
    public boolean startPairing(SettingBtConnectionDeviceItem item) {
        // Only devices found by the current scan can be bonded; any other address returns false
        // and sends no request.
        BluetoothDevice device = availableDevices.get(item.getDeviceAddress());

        if (device != null) {
            return device.createBond();
        }
        return false;
    }

    @Override
    public boolean setPin(SettingBtConnectionDeviceItem item, String pin) {
        // Returns false when the device is not in the available map, when the PIN is null or not 1
        // to 16 UTF-8 bytes, or when setPin is refused; otherwise it also confirms the pairing.
        byte[] pinBytes = toPinBytes(pin);
        BluetoothDevice device = availableDevices.get(item.getDeviceAddress());

        if (device != null && pinBytes != null) {
            if (!device.setPin(pinBytes)) {
                return false;
            }
            device.setPairingConfirmation(true);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean cancelPairing(SettingBtConnectionDeviceItem item) {
        BluetoothDevice device = availableDevices.get(item.getDeviceAddress());

        if (device != null) {
            // Answers the pending request with the fixed PIN "0000" plus confirmation. The result
            // is true whenever the device is in the available map, whatever those calls return.
            device.setPin(toPinBytes("0000"));
            device.setPairingConfirmation(true);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<SettingBtConnectionDeviceItem> getPairedDevices() {
        Set<BluetoothDevice> devices = bluetoothManager.getBondedDevices();

        // The map is rebuilt from the system's bonded set on each call, so bonds made or lost
        // elsewhere are picked up.
        pairedDevices.clear();

        for (BluetoothDevice device : devices) {
            // Keeps only LE or dual-mode devices whose name contains "ConnectAuto"; classic-only
            // and unnamed devices are left out.
            if ((device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                    || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)
                    && device.getName() != null && device.getName().contains("ConnectAuto")) {
                pairedDevices.put(device.getAddress(), device);
            }
        }

        List<SettingBtConnectionDeviceItem> list = toDeviceItems(pairedDevices, LIST_ADD);

        // The stored host string is matched by containment, so an item whose address appears
        // anywhere in it is marked connected. Only the first match gets that summary.
        if (!getDeviceConnectionInfo().isEmpty()) {
            for (SettingBtConnectionDeviceItem item : list) {
                if (getDeviceConnectionInfo().contains(item.getDeviceAddress())) {
                    item.setSummary(buildSummary(STATE_CONNECTED, LIST_ADD));
                    break;
                }
            }
        }
        return list;
    }

    @Override
    public void connectDevice(SettingBtConnectionDeviceItem item) {
        // Passes this object as the callback, so a connection that is found arrives in
        // onConnectionEstablished; connectingDevice records which row to update at that point.
        deviceManagingService.initConnection();
        deviceManagingService.findDevice(item.getDeviceAddress(), this);
        connectingDevice = item;
        item.setSummary(buildSummary(STATE_CONNECTING, LIST_ADD));
        listener.onUpdatePairedDevice(2, item);
    }

    @Override
    public void saveDeviceConnectionInfo(boolean isConnected, String host) {
        // Both values are written through one editor; apply stores them asynchronously.
        context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isConnected", isConnected)
                .putString("host", host)
                .apply();
    }

    @Override
    public String getDeviceConnectionInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Iotivity.Information", Context.MODE_PRIVATE);

        // Example: with isConnected true and host "abc" the result is "abc". With isConnected
        // false, or when nothing was saved, the result is "" whatever host holds.
        if (sharedPreferences.getBoolean("isConnected", false)) {
            return sharedPreferences.getString("host", "");
        } else {
            return "";
        }
    }

    @Override
    public void onConnectionEstablished(String host) {
        // Ignored when no connectDevice call came before it.
        if (connectingDevice != null) {
            connectingDevice.setSummary(buildSummary(STATE_CONNECTED, LIST_ADD));
            listener.onUpdatePairedDevice(2, connectingDevice);
            listener.onDeviceConnectionEstablished(host);
        }
    }

    @Override
    public void onResume() {
        // The same receiver is registered with two filters, one for the system pairing request and
        // one for the passkey action.
        context.registerReceiver(pairingReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
        context.registerReceiver(pairingReceiver, new IntentFilter(pairingPasskeyAction));
    }

    @Override
    public void onPause() {
        // Clears any abort flag on the pairing receiver before it is unregistered.
        clearAbortBroadcast();
        if (pairingReceiver != null)
            context.unregisterReceiver(pairingReceiver);
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(bondStateReceiver);
    }

    public void clearAbortBroadcast() {
        if (pairingReceiver != null)
            pairingReceiver.clearAbortBroadcast();
    }

    /**
     * Example: "1234" gives 4 bytes, while "", a string longer than 16 UTF-8 bytes, or a null pin
     * gives null.
     */
    private byte[] toPinBytes(String pin) {
        byte[] pinBytes = null;

        if (pin != null) {
            try {
                pinBytes = pin.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            if (pinBytes.length <= 0 || pinBytes.length > 16) {
                return null;
            }
        }

        return pinBytes;
    }

    /**
     * The order of the result follows HashMap iteration, not insertion order or name.
     */
    private List<SettingBtConnectionDeviceItem> toDeviceItems(HashMap<String, BluetoothDevice> devices, int status) {
        List<SettingBtConnectionDeviceItem> list = new ArrayList<>();

        for (String address : devices.keySet()) {
            list.add(toDeviceItem(devices.get(address), status));
        }

        return list;
    }

    /**
     * Rows built without a scan result carry an RSSI of 0.
     */
    private SettingBtConnectionDeviceItem toDeviceItem(BluetoothDevice device, int status) {
        return createDeviceItem(device, 0, status);
    }

    private SettingBtConnectionDeviceItem createDeviceItem(BluetoothDevice device, int rssi, int status) {
        return new SettingBtConnectionDeviceItem(device.getAddress(),
                device.getName(),
                device.getType(),
                device.getBluetoothClass().getMajorDeviceClass(),
                rssi,
                buildSummary(device.getBondState(), status));
    }

    /**
     * Example with a current vehicle of make M and model N: mode LIST_ADD with STATE_CONNECTED
     * gives "M N (" plus the connected text plus ")". With no vehicle and BOND_BONDED, the result
     * is "", and any other mode also gives "".
     */
    private String buildSummary(int status, int mode) {
        StringBuilder sb = new StringBuilder();

        if (mode == LIST_ADD) {
            if (connectAutoInfoManager.getCurrentVehicle() != null) {
                Vehicle vehicle = connectAutoInfoManager.getCurrentVehicle();
                sb.append(vehicle.getMake()).append(" ").append(vehicle.getModel());
            }
            if (!getStatusText(status).isEmpty()) {
                sb.append(" (").append(getStatusText(status)).append(")");
            }
        } else if (mode == LIST_REMOVE) {
            sb.append(getStatusText(status));
        }

        return sb.toString();
    }

    private String getStatusText(int status) {
        String returnString = "";

        // The not-bonded and bonded states map to no text; only bonding, connecting and connected
        // produce labels, and unknown values give "".
        switch (status) {
            case BluetoothDevice.BOND_NONE:
                returnString = "";
                break;
            case BluetoothDevice.BOND_BONDING:
                returnString = context.getResources().getString(R.string.setting_btconnection_pairing);
                break;
            case BluetoothDevice.BOND_BONDED:
                returnString = "";
                break;
            case STATE_CONNECTING:
                returnString = context.getResources().getString(R.string.setting_btconnection_connecting);
                break;
            case STATE_CONNECTED:
                returnString = context.getResources().getString(R.string.setting_btconnection_connected);
                break;
        }

        return returnString;
    }

}
