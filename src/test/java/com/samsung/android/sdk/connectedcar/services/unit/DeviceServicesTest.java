/*
 * Runs the SDK singleton's device services against StandInDevice at one BLE address, in two ways.
 * DeviceManagingService finds the device and reads and writes the hotspot, reporting through
 * listener interfaces that Reply.of turns into one-shot replies. The connection, info and control
 * services connect, then read and change hotspot, roaming and GPS. Each change is checked twice:
 * by reading it back through the SDK and by the state StandInDevice records.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import android.os.Looper;

import com.samsung.android.sdk.connectedcar.Reply;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse.ResponseType;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;

import org.iotivity.base.StandInDevice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dongle through the SDK that the app started: found over BLE, read and changed over iotivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

    /**
     * plugIn marks this address present before each test, and both findDevice and connect use it.
     */
    private static final String BLE = "00:11:22:33:44:55";

    @Before
    public void plugIn() {
        StandInDevice.setPresent(BLE, null);
    }

    @Test
    public void managingServiceGetsAndPutsHotspotOnTheDongle() throws Exception {
        DeviceManagingService dms = CarServiceManager.getInstance().getDeviceManagingService();
        // initConnection is called before findDevice; the proxy from Reply.of records which
        // callback fired and with which arguments.
        dms.initConnection();
        Reply<Void> found = new Reply<Void>();
        dms.findDevice(BLE, found.of(ResourceConnectionListener.class));
        assertEquals("onConnectionEstablished", found.await().method);
        // The connection callback's first argument is the BLE address that was found.
        assertEquals(BLE, found.args[0]);

        // Each request gets a freshly registered reply, because a Reply completes on its first
        // call and ignores later ones.
        Reply<Void> off = listen(dms);
        dms.getHotspotStatus();
        assertEquals("onHotspotStatusReceived", off.await().method);
        assertEquals(ResponseType.SUCCESS, off.error.getCode());
        // Argument 0 is the ErrorResponse and argument 1 the hotspot flag, which is false before
        // the update.
        assertEquals(false, off.args[1]);

        Reply<Void> put = listen(dms);
        dms.updateHotspotStatus(true);
        assertEquals("onHotspotStatusUpdated", put.await().method);
        assertTrue(put.error.isSuccess());
        // The write is confirmed on the device side: the hotspot resource's status field reads
        // enable.
        assertEquals("enable", StandInDevice.getState(StandInDevice.HOTSPOT, "status"));

        Reply<Void> on = listen(dms);
        dms.getHotspotStatus();
        // A fresh read after the update reports true.
        assertEquals(true, on.await().args[1]);
    }

    @Test
    public void callerConnectsThenReadsAndChangesHotspotRoamingGps() throws Exception {
        CarServiceManager m = CarServiceManager.getInstance();
        DeviceConnectionService connection = m.getDeviceConnectionService();
        DeviceInfoService info = m.getDeviceInfoService();
        DeviceControlService control = m.getDeviceControlService();
        Reply<String> connected = new Reply<String>();
        connection.startMonitoring();
        // Monitoring is started before connect; the connect reply's result is the BLE address
        // connected to.
        connection.connect(connected, BLE);
        assertTrue(connected.await().error.isSuccess());
        assertEquals(BLE, connected.result);

        // The services hear of the link by a broadcast that may follow the reply; a read before it
        // would go to the cloud. The dongle's resources then arrive one by one; until then a read
        // answers NOTFOUND ("try it later").
        for (int i = 0; i < 1000 && !connection.isConnected(); i++) {
            // Worked bound: at most 1000 passes of looper idle plus a 10 ms sleep, about 10 s in
            // all, before isConnected is checked by the assertion below.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Reply<Boolean> hotspot;
        int tries = 0;
        do {
            hotspot = new Reply<Boolean>();
            info.getHotspotStatus(hotspot, "dev-1");
        } while (hotspot.await().error.getCode() == ResponseType.NOTFOUND && ++tries < 20);
        assertTrue(connection.isConnected());
        assertEquals(Boolean.FALSE, hotspot.result);

        Reply<Void> changed = new Reply<Void>();
        control.updateHotspotStatus(changed, "dev-1", true);
        assertTrue(changed.await().error.isSuccess());
        assertEquals("enable", StandInDevice.getState(StandInDevice.HOTSPOT, "status"));
        Reply<Boolean> hotspotOn = new Reply<Boolean>();
        info.getHotspotStatus(hotspotOn, "dev-1");
        // A read after the write sees the new value.
        assertEquals(Boolean.TRUE, hotspotOn.await().result);

        Reply<Void> roamingSet = new Reply<Void>();
        // The roaming calls take no device id, unlike the hotspot and GPS calls.
        control.updateRoamingEnable(roamingSet, true);
        assertTrue(roamingSet.await().error.isSuccess());
        Reply<Boolean> roaming = new Reply<Boolean>();
        info.getRoamingEnable(roaming);
        assertEquals(Boolean.TRUE, roaming.await().result);
        assertEquals("enable", StandInDevice.getState(StandInDevice.ROAMING, "status"));

        Reply<Void> gpsSet = new Reply<Void>();
        // GPS is switched off here, so the read gives FALSE and the device state becomes disable.
        control.updateGPSStatus(gpsSet, "dev-1", false);
        assertTrue(gpsSet.await().error.isSuccess());
        Reply<Boolean> gps = new Reply<Boolean>();
        info.getGPSStatus(gps, "dev-1");
        assertEquals(Boolean.FALSE, gps.await().result);
        assertEquals("disable", StandInDevice.getState(StandInDevice.GPS, "status"));
    }

    /**
     * Registers the reply's DeviceManagingServiceListener proxy and returns the reply; the
     * service's next callback completes it.
     */
    private static Reply<Void> listen(DeviceManagingService dms) {
        Reply<Void> reply = new Reply<Void>();
        dms.registerDeviceManagingListener(reply.of(DeviceManagingServiceListener.class));
        return reply;
    }
}
