/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

import android.content.Context;

/**
 * Settings given to OcPlatform.Configure. The stand-in needs none of them.
 */
public class PlatformConfig {

    public PlatformConfig(Context context, ServiceType serviceType, ModeType modeType, String ipAddress,
            int port, QualityOfService qualityOfService) {
    }
}
