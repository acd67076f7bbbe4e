/*
 * Callback told which device, by its ID string, changed state.
 */
package com.samsung.android.app.autohub.common.interfaces;

public interface DeviceStateListener {
    void onChangedDeviceState(String deviceId);
}
