/*
 * Declares setup and access for the connected-car SDK: an initialized check, access-key
 * configuration, teardown, and getters for six service units: device info, device control,
 * observation, behavior, device managing and registration.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceControlService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceInfoService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;

/**
 * Connected Car SDK Manager.
 */
public interface ConnectedCarSDKManager {
    //=========================================================
    // INITIALIZE
    //=========================================================
    boolean isInitializedSDK();

    /**
     * Takes the key ID, the secret and two server URLs together, and returns a boolean success
     * result.
     */
    boolean setAccessKeyData(
            String accessKeyID,
            String accessKeySecret,
            String authServerUrl,
            String webSocketServerUrl);


    /**
     * This matches the signature of Object.finalize, so an implementation also overrides that
     * method; the runtime's finalizer can call it as well as explicit callers.
     */
    void finalize();

    DeviceInfoService getDeviceInfoService();

    DeviceControlService getDeviceControlService();

    ObservationService getObservationService();

    BehaviorService getBehavioralService();

    DeviceManagingService getDeviceManagingService();

    RegistrationService getRegistrationService();
}
