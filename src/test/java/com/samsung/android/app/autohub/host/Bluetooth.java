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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import java.util.Random;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's Bluetooth radio as the host plays it, with the dongle that is plugged in
 * ({@link StandInDevice}) on the other side. The radio turns on when the app asks and says so; a
 * scan sees the dongle advertising; asked to bond, the dongle puts a new passkey in the cloud and
 * the phone asks the app to pair; the dongle's passkey as PIN bonds them; once the app has
 * authenticated to the dongle, the dongle tells the cloud it is WORKING. Shadows, listed in
 * robolectric.properties, so the tests and the start get them alike.
 */
public final class Bluetooth {

    private static final String DEVICES = "/dmsm/v1/dms-mngt/devices";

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

    /** The cloud's id of the device at a BLE address, or null. */
    static String deviceId(String ble) {
        JsonElement devices = HostEnvironment.server().get(DEVICES);
        for (int i = 0; devices != null && i < devices.getAsJsonArray().size(); i++) {
            JsonObject d = devices.getAsJsonArray().get(i).getAsJsonObject();
            JsonObject status = d.getAsJsonObject("status");
            if (status != null && status.has("bleAddress") && status.get("bleAddress").getAsString().equalsIgnoreCase(ble)) {
                return d.get("deviceUuid").getAsString();
            }
        }
        return null;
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

    /** The dongle seen from the phone: bonding with it by the passkey it put in the cloud. */
    @Implements(BluetoothDevice.class)
    public static class Dongle extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;
        private String passKey;

        @Implementation
        protected boolean createBond() {
            String id = deviceId(device.getAddress());
            if (id == null || !device.getAddress().equalsIgnoreCase(StandInDevice.getAddress())) {
                return false;
            }
            passKey = String.format("%06d", new Random().nextInt(1000000));
            HostEnvironment.server().put(DEVICES + "/" + id + "/passKey",
                    "{\"passKey\": \"" + passKey + "\", \"passKeyUpdateDatetime\": " + System.currentTimeMillis() + "}");
            setBondState(BluetoothDevice.BOND_BONDING);
            broadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), true);
            return true;
        }

        @Implementation
        protected boolean setPin(byte[] pin) {
            super.setPin(pin);
            boolean right = passKey != null && pin != null && passKey.equals(new String(pin, StandardCharsets.UTF_8));
            setBondState(right ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
            if (right) {
                Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
                bonded.add(device);
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
                reportWorkingOnceAuthenticated(deviceId(device.getAddress()));
            }
            broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, right ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE), false);
            return true;
        }

        /** A BLE device, named by its Bluetooth name in the cloud's device record (status.btSsid). */
        @Implementation
        protected String getName() {
            String id = deviceId(device.getAddress());
            JsonElement name = id == null ? null : HostEnvironment.server().get(DEVICES + "/" + id + "/status/btSsid");
            return name != null ? name.getAsString() : super.getName();
        }

        @Implementation
        protected int getType() {
            return deviceId(device.getAddress()) != null ? BluetoothDevice.DEVICE_TYPE_LE : super.getType();
        }

        /** An LE-only device: the phone reports its class as 0 (no major class), never none. */
        @Implementation
        public BluetoothClass getBluetoothClass() {
            return super.getBluetoothClass() != null ? super.getBluetoothClass() : ReflectionHelpers.callConstructor(
                    BluetoothClass.class, ReflectionHelpers.ClassParameter.from(int.class, 0));
        }

        /** The dongle reports WORKING to the cloud once the app has authenticated to it. */
        private static void reportWorkingOnceAuthenticated(final String id) {
            later(new Runnable() {
                @Override
                public void run() {
                    if (StandInDevice.getState(StandInDevice.AUTH, "device_uuid") != null) {
                        HostEnvironment.server().put(DEVICES + "/" + id + "/deviceState", "\"WORKING\"");
                    } else {
                        later(this, 500);
                    }
                }
            }, 500);
        }
    }
}
