/*
 * Tracks the connected device's current and previous state strings, a set of sub-state flags, GPS
 * status and Bluetooth identifiers. setDeviceSubState turns an incoming sub-state string into one
 * flag that is set or cleared. setDeviceState and setDeviceOldState turn null or empty input into
 * "ERROR". isOnInitialSetup combines both state strings to decide whether setup is still underway.
 * initialize, called by the constructor, restores every default, so calling it later also wipes
 * the addresses. The Loggable is optional and used only for debug output.
 */
package com.samsung.android.app.autohub.common.entity;

import com.samsung.android.app.autohub.common.interfaces.Loggable;

import java.io.Serializable;

public class Device implements Serializable {

    private static final String logTag = "DEVICE";

    public static class State {
        public static final String REGISTERED = "REGISTERED";
        public static final String READY = "READY";
        public static final String WORKING = "WORKING";
        public static final String SLEEP = "SLEEP";
        public static final String UNREACHABLE = "UNREACHABLE";
        public static final String ERROR = "ERROR";
    }

    public static class SubState {
        public static final String ATTESTATION_FAIL = "ATTESTATION_FAILED";
        public static final String ATTESTATION_NONE = "ATTESTATION_NONE";
        public static final String ACC_SENSOR_ERROR_OCCURRED = "ACC_SENSOR_ERROR";
        public static final String ACC_SENSOR_ERROR_RESOLVED = "ACC_SENSOR_ERROR_RESOLVED";
        public static final String DEVICE_DETACHED = "DEVICE_DETACHED";
        public static final String DEVICE_ATTACHED = "DEVICE_ATTACHED";
        public static final String FIRMWARE_UPDATE_STARTED = "FIRMWARE_UPDATE_IN_PROGRESS";
        public static final String FIRMWARE_UPDATE_FINISHED = "FIRMWARE_UPDATE_FINISHED";
        public static final String FIRMWARE_UPDATE_FAILED = "FIRMWARE_UPDATE_FAILED";
        public static final String OBD_INTERFACE_ERROR_OCCURRED = "OBD_INTERFACE_ERROR";
        public static final String OBD_INTERFACE_ERROR_RESOLVED = "OBD_INTERFACE_ERROR_RESOLVED";
        public static final String COOL_DOWN_STARTED = "COOL_DOWN_IN_PROGRESS";
        public static final String COOL_DOWN_FINISHED = "COOL_DOWN_UPDATE_FINISHED";

        /**
         * Two constants share the value "IN_PROGRESS", so a server value alone cannot tell
         * cool-down from firmware update. These values also differ from the SubState strings that
         * setDeviceSubState matches, e.g. "IN_PROGRESS" versus "FIRMWARE_UPDATE_IN_PROGRESS".
         */
        public static class ServerState {
            public static final String COOL_DOWN_STARTED = "IN_PROGRESS";
            public static final String FIRMWARE_UPDATE_STARTED = "IN_PROGRESS";
            public static final String ATTESTATION_FAIL = "ATTESTATION_FAILED";
            public static final String ACC_SENSOR_ERROR_OCCURRED = "ACC_SENSOR_ERROR";
            public static final String DEVICE_DETACHED = "DEVICE_DETACHED";
            public static final String OBD_INTERFACE_ERROR_OCCURRED = "OBD_INTERFACE_ERROR";

        }
    }

    /**
     * Both state strings start empty rather than null, and isOnInitialSetup returns false for
     * empty strings.
     */
    private String deviceState = "";
    private String deviceOldState = "";
    private boolean gpsOn;
    private String deviceBleAddress = "";
    private String deviceBtSsid = "";


    // substate
    private boolean attestationFailed;
    private boolean accSensorErrorOccurred;
    private boolean deviceDetached;
    private boolean firmwareUpdateStarted;
    private boolean obdInterfaceErrorOccurred;
    private boolean coolDownStarted;

    private Loggable loggable;

    public Device(Loggable loggable) {
        this.loggable = loggable;
        initialize();
    }

    public void initialize() {
        deviceState = "";
        deviceOldState = "";
        deviceBleAddress = "";
        deviceBtSsid = "";

        attestationFailed = false;
        accSensorErrorOccurred = false;
        obdInterfaceErrorOccurred = false;
        deviceDetached = false;
        firmwareUpdateStarted = false;
        coolDownStarted = false;
        // GPS counts as on after initialization until setGPSStatus reports otherwise.
        gpsOn = true;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String newState) {

        // Null or empty input is logged and replaced by "ERROR", so deviceState never becomes null
        // or empty through this setter.
        if (newState == null || newState.equals("")) {
            log(logTag, "Device : setDeviceState : " + newState);
            deviceState = "ERROR";

        } else {
            deviceState = newState;
        }
    }

    public String getDeviceOldState() {
        return deviceOldState;
    }

    public void setDeviceOldState(String oldState) {

        // Applies the same replacement as setDeviceState but without logging.
        if (oldState == null || oldState.equals("")) {
            deviceOldState = "ERROR";

        } else {
            deviceOldState = oldState;
        }
    }


    public boolean isAttestationFailed() {
        return attestationFailed;
    }

    public void setAttestationFailed(boolean mAttestationFailed) {
        this.attestationFailed = mAttestationFailed;
    }

    public boolean isAccSensorErrorOccurred() {
        return accSensorErrorOccurred;
    }

    public void setAccSensorErrorOccurred(boolean accSensorErrorOccurred) {
        this.accSensorErrorOccurred = accSensorErrorOccurred;
    }

    public boolean isOBDInterfaceErrorOccurred() {
        return obdInterfaceErrorOccurred;
    }

    public void setOBDInterfaceErrorOccurred(boolean obdInterfaceErrorOccurred) {
        this.obdInterfaceErrorOccurred = obdInterfaceErrorOccurred;
    }

    public boolean isDeviceDetached() {
        return deviceDetached;
    }

    public void setDeviceDetached(boolean mDeviceDetached) {
        this.deviceDetached = mDeviceDetached;
    }

    public boolean isFirmwareUpdateStarted() {
        return firmwareUpdateStarted;
    }

    public void setFirmwareUpdateStarted(boolean firmwareUpdateStarted) {
        this.firmwareUpdateStarted = firmwareUpdateStarted;
    }

    public boolean isCoolDownStarted() {
        return coolDownStarted;
    }

    public void setCoolDownStarted(boolean coolDownStarted) {
        this.coolDownStarted = coolDownStarted;
    }

    public void setGPSStatus(boolean onStatus) {
        this.gpsOn = onStatus;
    }

    public boolean isGPSOn() {
        return this.gpsOn;
    }

    private void log(String tag, String message) {
        // Logging is skipped when no Loggable was given to the constructor.
        if (loggable != null) loggable.d(tag, message);
    }


    public void setDeviceSubState(String substateInfo) {
        // Logged first, so a null sub-state shows in the log before the string switch throws
        // NullPointerException on it.
        log(logTag, "Device : SubState : " + substateInfo);
        // Each recognised string sets or clears exactly one flag, e.g. "DEVICE_DETACHED" sets
        // deviceDetached and "DEVICE_ATTACHED" clears it. A failed and a finished firmware update
        // both clear firmwareUpdateStarted. Unrecognised strings change nothing.
        switch (substateInfo) {
            case SubState.ATTESTATION_FAIL:
                setAttestationFailed(true);
                break;
            case SubState.ATTESTATION_NONE:
                setAttestationFailed(false);
                break;
            case SubState.DEVICE_DETACHED:
                setDeviceDetached(true);
                break;
            case SubState.DEVICE_ATTACHED: {
                setDeviceDetached(false);
                break;
            }
            case SubState.ACC_SENSOR_ERROR_OCCURRED:
                setAccSensorErrorOccurred(true);
                break;
            case SubState.ACC_SENSOR_ERROR_RESOLVED:
                setAccSensorErrorOccurred(false);
                break;
            case SubState.FIRMWARE_UPDATE_STARTED:
                setFirmwareUpdateStarted(true);
                break;
            case SubState.FIRMWARE_UPDATE_FAILED:
            case SubState.FIRMWARE_UPDATE_FINISHED:
                setFirmwareUpdateStarted(false);
                break;
            case SubState.OBD_INTERFACE_ERROR_OCCURRED:
                setOBDInterfaceErrorOccurred(true);
                break;
            case SubState.OBD_INTERFACE_ERROR_RESOLVED:
                setOBDInterfaceErrorOccurred(false);
                break;
            case SubState.COOL_DOWN_STARTED:
                setCoolDownStarted(true);
                break;
            case SubState.COOL_DOWN_FINISHED:
                setCoolDownStarted(false);
                break;
            default:
                break;

        }
    }



    public String getDeviceBleAddress() {
        return deviceBleAddress;
    }

    /**
     * Unlike the state setters, this setter and setDeviceBtSsid store null exactly as given.
     */
    public void setDeviceBleAddress(String mDeviceBleAddress) {
        this.deviceBleAddress = mDeviceBleAddress;
    }

    public String getDeviceBtSsid() {
        return this.deviceBtSsid;
    }

    public void setDeviceBtSsid(String btSsid) {

        this.deviceBtSsid = btSsid;
    }

    public boolean isOnInitialSetup() {

        // Returns false if either string is null, although initialize and the setters never leave
        // them null.
        if (deviceState == null || deviceOldState == null) return false;

        // Comparison ignores case. REGISTERED or READY alone counts as setup, while UNREACHABLE
        // counts only after one of those; e.g. "UNREACHABLE" with old state "READY" gives true,
        // but with old state "WORKING" it gives false.
        return deviceState.equalsIgnoreCase(State.REGISTERED)
                || deviceState.equalsIgnoreCase(State.READY)
                || (deviceState.equalsIgnoreCase(State.UNREACHABLE) &&
                (deviceOldState.equalsIgnoreCase(State.REGISTERED) || deviceOldState.equalsIgnoreCase(State.READY)));
    }



}
