package com.samsung.android.app.autohub.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.SharedPreferenceKey;
import com.samsung.android.app.autohub.common.entity.Device;

/**
 * What the device state tile shows for a device, worked out once when built. A substate error
 * outranks the plain state; the GPS warning and the recommendation cards show only while the
 * device is working without errors, and each stays away once dismissed (device_status
 * preferences).
 */
public class DeviceStatusDashboardItemModel {

    public static final int NONE = -1;
    public static final int BUTTON_LAYOUT_GPS_OFF = 1;
    public static final int CARD_NONE = 0;
    public static final int CARD_HOTSPOT = 1;
    public static final int CARD_GEOFENCE = 2;

    private int iconId = NONE;
    private int titleTextId = NONE;
    private int descriptionTextId = NONE;
    private int buttonLayout = NONE;
    private int recommendationCard = CARD_NONE;

    public DeviceStatusDashboardItemModel(Device device, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SharedPreferenceKey.DeviceStatus.PREF_NAME,
                Context.MODE_PRIVATE);
        String state = device.getDeviceState() == null ? "" : device.getDeviceState();

        if (device.isFirmwareUpdateStarted()) {
            set(R.drawable.dashboard_state_busy, R.string.dashboard_connecting_updating, R.string.dashboard_description_updating);
        } else if (device.isCoolDownStarted()) {
            set(R.drawable.dashboard_state_busy, R.string.dashboard_cool_down, R.string.dashboard_description_cool_down);
        } else if (device.isDeviceDetached()) {
            set(R.drawable.dashboard_state_error, R.string.dashboard_connecting_not_inserted_dialog,
                    R.string.dashboard_connecting_detached_dongle_dialog_description);
        } else if (device.isAttestationFailed()) {
            set(R.drawable.dashboard_state_error, R.string.dashboard_attestation_fail, R.string.dashboard_description_attestation_fail);
        } else if (device.isAccSensorErrorOccurred()) {
            set(R.drawable.dashboard_state_error, R.string.dashboard_accelerometer_sensor_error,
                    R.string.dashboard_description_acc_sensor_error);
        } else if (device.isOBDInterfaceErrorOccurred()) {
            set(R.drawable.dashboard_state_error, R.string.dashboard_obd_interface_error,
                    R.string.dashboard_description_obd_interface_error);
        } else if (state.equalsIgnoreCase(Device.State.WORKING)) {
            set(R.drawable.dashboard_state_working, R.string.dashboard_connecting_working, NONE);
            if (!device.isGPSOn()
                    && !prefs.getBoolean(SharedPreferenceKey.DeviceStatus.IS_GPS_WARNING_DISMISSED, false)) {
                descriptionTextId = R.string.dashboard_description_gps_off;
                buttonLayout = BUTTON_LAYOUT_GPS_OFF;
            } else if (!prefs.getBoolean(SharedPreferenceKey.DeviceStatus.IS_HOTSPOT_CARD_DISMISSED, false)) {
                recommendationCard = CARD_HOTSPOT;
            } else if (!prefs.getBoolean(SharedPreferenceKey.DeviceStatus.IS_GEOFENCE_CARD_DISMISSED, false)) {
                recommendationCard = CARD_GEOFENCE;
            }
        } else if (state.equalsIgnoreCase(Device.State.SLEEP)) {
            set(R.drawable.dashboard_state_off, R.string.dashboard_state_sleep, R.string.dashboard_description_sleep);
        } else if (state.equalsIgnoreCase(Device.State.UNREACHABLE)) {
            set(R.drawable.dashboard_state_off, R.string.dashboard_state_unreachable, R.string.dashboard_description_unreachable);
        } else if (state.equalsIgnoreCase(Device.State.REGISTERED) || state.equalsIgnoreCase(Device.State.READY)) {
            set(R.drawable.dashboard_state_busy, R.string.dashboard_state_ready, R.string.dashboard_description_ready);
        } else if (state.equalsIgnoreCase(Device.State.ERROR)) {
            set(R.drawable.dashboard_state_error, R.string.dashboard_state_error, NONE);
        }
    }

    private void set(int icon, int title, int description) {
        iconId = icon;
        titleTextId = title;
        descriptionTextId = description;
    }

    /**
     * Drawable of the state icon, or -1 for none.
     */
    public int getIconId() {
        return iconId;
    }

    /**
     * String of the state title, or -1 for none (state not known yet).
     */
    public int getTitleTextId() {
        return titleTextId;
    }

    public boolean isDescriptionVisible() {
        return descriptionTextId != NONE;
    }

    public int getDescriptionTextId() {
        return descriptionTextId;
    }

    /**
     * 1 for the GPS-off buttons (Close, Turn on), or -1 for no buttons.
     */
    public int getButtonLayout() {
        return buttonLayout;
    }

    /**
     * 1 for the hotspot card, 2 for the geofence card, 0 for none.
     */
    public int getRecommendationCard() {
        return recommendationCard;
    }
}
