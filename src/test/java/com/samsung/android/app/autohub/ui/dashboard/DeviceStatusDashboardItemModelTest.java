/*
 * Checks what DeviceStatusDashboardItemModel shows for a device state, sub-state and GPS flag:
 * title, description, icon, button layout and recommendation card. model builds a Device from
 * these values and wraps it with the application context. Dismissal flags are written to the
 * "device_status" shared preferences, which the first test changes step by step. Later assertions
 * there therefore depend on the commits before them.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the device state tile shows for each device state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusDashboardItemModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Flags written here with commit are in place before the next model is built.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("device_status", Context.MODE_PRIVATE);

    /**
     * A null subState leaves the sub-state unset instead of passing null on.
     */
    private DeviceStatusDashboardItemModel model(String state, String subState, boolean gpsOn) {
        Device device = new Device(null);
        device.setDeviceState(state);
        if (subState != null) {
            device.setDeviceSubState(subState);
        }
        device.setGPSStatus(gpsOn);
        return new DeviceStatusDashboardItemModel(device, context);
    }

    @Test
    public void workingDeviceWarnsOfGpsOffThenRecommendsHotspotThenGeofence() {
        DeviceStatusDashboardItemModel m = model("WORKING", null, false);
        assertEquals(R.string.dashboard_connecting_working, m.getTitleTextId());
        assertEquals(R.string.dashboard_description_gps_off, m.getDescriptionTextId());
        assertEquals(DeviceStatusDashboardItemModel.BUTTON_LAYOUT_GPS_OFF, m.getButtonLayout());
        assertEquals(DeviceStatusDashboardItemModel.CARD_NONE, m.getRecommendationCard());

        // Once the GPS warning is dismissed, the description hides, the button layout reads -1 and
        // the hotspot card comes next; dismissing it leaves the geofence card, then none.
        prefs.edit().putBoolean("is_gps_warning_dismissed", true).commit();
        m = model("WORKING", null, false);
        assertFalse(m.isDescriptionVisible());
        assertEquals(-1, m.getButtonLayout());
        assertEquals(DeviceStatusDashboardItemModel.CARD_HOTSPOT, m.getRecommendationCard());
        prefs.edit().putBoolean("is_hotspot_card_dismissed", true).commit();
        // These two models have GPS on, unlike the ones before.
        assertEquals(DeviceStatusDashboardItemModel.CARD_GEOFENCE, model("WORKING", null, true).getRecommendationCard());
        prefs.edit().putBoolean("is_geofence_card_dismissed", true).commit();
        assertEquals(DeviceStatusDashboardItemModel.CARD_NONE, model("WORKING", null, true).getRecommendationCard());
    }

    @Test
    public void subStateErrorsOutrankStateAndHideCards() {
        DeviceStatusDashboardItemModel m = model("WORKING", "DEVICE_DETACHED", false);
        assertEquals(R.drawable.dashboard_state_error, m.getIconId());
        assertEquals(R.string.dashboard_connecting_not_inserted_dialog, m.getTitleTextId());
        assertEquals(-1, m.getButtonLayout());
        assertEquals(DeviceStatusDashboardItemModel.CARD_NONE, m.getRecommendationCard());
        // A firmware update outranks a detached dongle.
        Device device = new Device(null);
        // Detached is set first and the update second on one device, so the title checked is the
        // one for the update.
        device.setDeviceState("WORKING");
        device.setDeviceSubState("DEVICE_DETACHED");
        device.setDeviceSubState("FIRMWARE_UPDATE_IN_PROGRESS");
        assertEquals(R.string.dashboard_connecting_updating, new DeviceStatusDashboardItemModel(device, context).getTitleTextId());

        // Plain states with no sub-state each get their own title; ERROR also hides the
        // description, and an UNKNOWN state gives icon -1.
        assertEquals(R.string.dashboard_state_sleep, model("SLEEP", null, true).getTitleTextId());
        assertEquals(R.string.dashboard_state_ready, model("REGISTERED", null, true).getTitleTextId());
        m = model("ERROR", null, true);
        assertEquals(R.string.dashboard_state_error, m.getTitleTextId());
        assertFalse(m.isDescriptionVisible());
        assertEquals(-1, model("UNKNOWN", null, true).getIconId());
    }
}
