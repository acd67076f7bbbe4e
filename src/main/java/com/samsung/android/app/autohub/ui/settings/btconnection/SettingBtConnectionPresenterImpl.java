/*
 * Presenter for the Bluetooth connection screen, placed between the view and an interactor it
 * creates itself and to which it passes itself as the OnDataReceivedListener. User actions go from
 * the view through the presenter to the interactor. Broadcast and scan results come back through
 * the listener callbacks, which turn action codes 0, 1 and 2 into add, remove and update calls on
 * the view. Bluetooth on and off states, whether read in onResume or received as a broadcast, all
 * go through handleBluetoothState. The scanStarted flag lets only the first observed on state
 * start a scan.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.content.Context;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class SettingBtConnectionPresenterImpl
            extends BasePresenterImpl
            implements OnDataReceivedListener, SettingBtConnectionPresenter {

    private SettingBtConnectionView view;
    /**
     * Set once the first automatic scan has started and never reset, so later on states stop
     * scanning instead.
     */
    private boolean scanStarted;

    private SettingBtConnectionInteractor interactor;

    public SettingBtConnectionPresenterImpl(SettingBtConnectionView view,
                                            ManagerGroup managerGroup,
                                            Context context) {
        super(managerGroup);
        this.view = view;
        this.scanStarted = false;
        this.interactor = new SettingBtConnectionInteractorImpl(managerGroup, this, context);
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.settings_autohub_bt_connection);
    }

    @Override
    public void onResume() {
        interactor.onResume();
        syncBluetoothState();
    }

    @Override
    public void onPause() {
        interactor.onPause();

        // A scan left running is stopped while the screen is paused, and the indicator is turned
        // off to match.
        if (managerGroup.getBluetoothManager().isScanning()) {
            interactor.stopScan();
            view.setScanState(false);
        }
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onScanClicked() {
        // Does nothing while Bluetooth is disabled; otherwise it switches between scanning and not
        // scanning.
        if (managerGroup.getBluetoothManager().isEnabled()) {
            if (managerGroup.getBluetoothManager().isScanning()) {
                interactor.stopScan();
                view.setScanState(false);
            } else {
                interactor.startScan();
                view.setScanState(true);
            }
        }
    }

    @Override
    public void startParing(SettingBtConnectionDeviceItem item) {
        // Scanning stops before bonding begins, and the view indicator follows.
        interactor.stopScan();
        view.setScanState(false);

        interactor.startPairing(item);
    }

    @Override
    public void onPair(SettingBtConnectionDeviceItem item, String pin) {
        interactor.setPin(item, pin);
    }

    @Override
    public void onCancelPair(SettingBtConnectionDeviceItem item) {
        interactor.cancelPairing(item);
    }

    @Override
    public void connectDevice(SettingBtConnectionDeviceItem item) {
        interactor.stopScan();
        view.setScanState(false);

        interactor.connectDevice(item);
    }

    @Override
    public void disconnectDevice() {

    }

    @Override
    public void onUpdatePairedDevice(int action, SettingBtConnectionDeviceItem deviceItem) {

        switch (action) {
            // Code 0 for the paired list comes from a device reaching the bonded state, so the new
            // row is added and a connection attempt starts at once.
            case (0) :
                view.addPairedDeviceListItem(deviceItem);
                interactor.connectDevice(deviceItem);
                break;
            case (1) :
                view.removePairedDeviceListItem(deviceItem);
                break;
            case (2) :
                view.updatePairedDeviceListItem(deviceItem);
                break;
        }
    }

    @Override
    public void onUpdateAvailableDevice(int action, SettingBtConnectionDeviceItem deviceItem) {
        switch (action) {
            case (0) :
                view.addAvailableDeviceListItem(deviceItem);
                break;
            case (1) :
                view.removeAvailableDeviceListItem(deviceItem);
                break;
            case (2) :
                view.updateAvailableDeviceListItem(deviceItem);
                break;
        }
    }

    @Override
    public void onDissmissPopup() {
        view.dissmissPopup();
    }

    @Override
    public void onBluetoothStateChanged(int newState) {
        handleBluetoothState(newState);
    }

    @Override
    public void onDevicePairingRequested(SettingBtConnectionDeviceItem item) {
        if (item != null) {
            view.openPairingRequestDialog(item);
        }
    }

    @Override
    public void onDeviceParingPinReceived(String pin) {
        // A null or empty PIN leaves the dialog unchanged.
        if (pin != null && pin.length() > 0) {
            view.setParingPin(pin);
        }
    }

    @Override
    public void onDeviceConnectionEstablished(String host) {
        // Saves the host as connected, so later calls to getPairedDevices mark that device.
        interactor.saveDeviceConnectionInfo(true, host);
    }

    private void syncBluetoothState() {
        handleBluetoothState(interactor.getBluetoothState());
    }

    private void handleBluetoothState(int state) {

        switch (state) {
            case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_OFF:
                view.removeAllPairedDeviceList();
                view.removeAllAvailableDeviceList();
                view.setScanState(false);
                break;
            // When Bluetooth is on, the paired list is rebuilt from bonded devices. The first
            // time, the available list is cleared and a scan starts; on every later on state, such
            // as each onResume, any scan is stopped.
            case SettingBtConnectionInteractor.BLUETOOTH_ADAPTER_STATE_ON:
                view.refreshPairedDeviceList(interactor.getPairedDevices());

                if (!scanStarted) {
                    view.removeAllAvailableDeviceList();
                    interactor.startScan();
                    view.setScanState(true);
                    scanStarted = true;
                } else {
                    interactor.stopScan();
                    view.setScanState(false);
                }
                break;
            default:
                break;
        }

    }

}
