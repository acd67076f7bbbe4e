package com.samsung.android.app.autohub.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.iotivity.base.StandInDevice;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's Bluetooth radio as the host plays it, with the dongle that is plugged in
 * ({@link StandInDevice}) on the other side. The radio turns on when the app asks and says so; a
 * scan sees the dongle advertising; asked to bond, the phone forwards to the dongle (which makes
 * the passkey) and asks the app to pair; the PIN the app sets goes to the dongle, and bonds them
 * when it is the passkey. Shadows, listed in robolectric.properties, so the tests and the start
 * get them alike.
 */
public final class Bluetooth {

    private Bluetooth() {
    }

    private static void later(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    private static void broadcast(final Intent intent, final boolean ordered) {
        later(new Runnable() {
            @Override
            public void run() {
                if (ordered) {
                    RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null);
                } else {
                    RuntimeEnvironment.getApplication().sendBroadcast(intent);
                }
            }
        }, 200);
    }

    /** The radio: it turns on when asked and tells the apps, as the system does. */
    @Implements(BluetoothAdapter.class)
    public static class Radio extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            boolean result = super.enable();
            broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON), false);
            return result;
        }
    }

    /** A scan sees the plugged-in dongle advertising. */
    @Implements(BluetoothLeScanner.class)
    public static class Scanner extends ShadowBluetoothLeScanner {
        @Implementation
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, final ScanCallback callback) {
            super.startScan(filters, settings, callback);
            final String ble = StandInDevice.getAddress();
            if (ble == null) {
                return;
            }
            later(new Runnable() {
                @Override
                public void run() {
                    if (getScanCallbacks().contains(callback)) {
                        BluetoothDevice dongle = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ble);
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                                new ScanResult(dongle, null, -50, SystemClock.elapsedRealtimeNanos()));
                    }
                }
            }, 300);
        }
    }

    /** The dongle seen from the phone: bonding with it is the dongle's part, the system's broadcasts the phone's. */
    @Implements(BluetoothDevice.class)
    public static class Dongle extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        protected boolean createBond() {
            if (!StandInDevice.createBond(device.getAddress())) {
                return false;
            }
            setBondState(BluetoothDevice.BOND_BONDING);
            broadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), true);
            return true;
        }

        @Implementation
        protected boolean setPin(byte[] pin) {
            super.setPin(pin);
            boolean right = StandInDevice.setPin(device.getAddress(), pin == null ? null : new String(pin, StandardCharsets.UTF_8));
            setBondState(right ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
            if (right) {
                Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
                bonded.add(device);
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
            }
            broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, right ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE), false);
            return true;
        }

        @Implementation
        protected String getName() {
            String name = StandInDevice.getName(device.getAddress());
            return name != null ? name : super.getName();
        }

        @Implementation
        protected int getType() {
            return device.getAddress().equalsIgnoreCase(StandInDevice.getAddress()) ? BluetoothDevice.DEVICE_TYPE_LE : super.getType();
        }

        /** An LE-only device: the phone reports its class as 0 (no major class), never none. */
        @Implementation
        public BluetoothClass getBluetoothClass() {
            return super.getBluetoothClass() != null ? super.getBluetoothClass() : ReflectionHelpers.callConstructor(
                    BluetoothClass.class, ReflectionHelpers.ClassParameter.from(int.class, 0));
        }
    }
}
