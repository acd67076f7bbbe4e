package com.samsung.android.sdk.connectedcar.services.data;

import java.util.Date;
import java.util.List;

/**
 * Device record. Nearly every field has only a getter and stays null until filled by reflection.
 * Only setDeviceState and the DeviceStatus setters change values in code.
 */
public class Device {

    /**
     * The device create datetime
     */
    private Date createDatetime;

    /**
     * The creator of the device
     */
    private String creator;

    /**
     * The device old state
     */
    private String deviceOldState;

    /**
     * The device state
     */
    private String  deviceState;

    /**
     * The uuid of device
     */
    private String deviceUuid;

    /**
     * fota of device
     */
    private FotaState fota;

    /**
     * The imei
     */
    private String imei;

    /**
     * modifier of the device
     */
    private String modifier;

    /**
     * The device owners
     */
    private List<Owners> owners;

    /**
     * The profile of the device
     */
    private Profile profile;

    /**
     * The serial of device
     */
    private String serial;

    /**
     * The timestamp of last updates
     */
    private Date stateUpdateDatetime;

    /**
     * The status of device
     */
    private DeviceStatus status;

    /**
     * The cool down state
     */
    private String coolDownState;

    /**
     * The acc sensor state
     */
    private String accSensorState;

    /**
     * The obd interface state
     */
    private String obdInterfaceState;

/**
     * The  connection state
     */
    private String connectionState;

/**
     * The firmware update state
     */
    private String firmwareUpdateState;

/**
     * The device attestation state
     */
    private String attestationState;

    /**
     * get create date time
     * <p>
     * The device created date time.
     * </p>
     **/
    public Date getCreateDatetime() {
        // Returns the stored Date itself. Date is mutable, so a caller that changes it also
        // changes this device.
        return createDatetime;
    }

    /**
     * get creator of the device
     * <p>
     * The creator name of device
     * </p>
     ***/
    public String getCreator() {
        return creator;
    }

    /**
     * set device state
     * <p>
     * set the specified state for the device
     * </p>
     */
    public void setDeviceState(String deviceState) {
        // Changes deviceState only. deviceOldState and stateUpdateDatetime are left as they were.
        this.deviceState = deviceState;
    }

    /**
     * get state of the device
     * <p>
     * The state of the device
     * </p>
     */
    public String getDeviceState() {
        return deviceState;
    }

    /**
     * get old state of the device
     * <p>
     * The old state name of the device
     * </p>
     */
    public String getDeviceOldState() {
        return deviceOldState;
    }

    /**
     * get the uuid of the device
     * <p>
     * The uuid of the device
     * </p>
     */
    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * get the fota state of the device
     * <p>
     * The fota of the device
     * </p>
     **/
    public FotaState getFota() {
        return fota;
    }

    /**
     * get imei of the device
     */
    public String getImei() {
        return imei;
    }

    /**
     * get modifier of the device
     * <p>
     * The modifier name of device
     * </p>
     */
    public String getModifier() {
        return modifier;
    }

    /**
     * get list of owners
     * <p>
     * The list of owners who registered this device on the server
     */
    public List<Owners> getOwners() {
        // Returns the stored list reference, which may be null when no owners were filled.
        return owners;
    }

    /**
     * Returns the profile of the device
     * <p>
     * The profile of the device
     * </p>
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * get serial ID of the device
     * <p>
     * The serial ID of device
     * </p>
     */
    public String getSerial() {
        return serial;
    }

    /**
     * get date time of the last update
     * <p>
     * The date and time of last update.
     * </p>
     */
    public Date getStateUpdateDatetime() {
        return stateUpdateDatetime;
    }

    /**
     * get status of device
     */
    public DeviceStatus getStatus() {
        return status;
    }

    /**
     * get car's cool down state
     */
    public String getCoolDownState(){
        return coolDownState;
    }

    /**
     * The output includes the imei and, through Owners.toString, each owner's email address and
     * name.
     */
    @Override
    public String toString() {
        return "Device{" +
                "\ncreateDatetime=" + createDatetime +
                ",\ncreator=" + creator +
                ",\ndeviceOldState=" + deviceOldState +
                ",\ndeviceState=" + deviceState +
                ",\ndeviceUuid=" + deviceUuid +
                ",\nfota=" + fota +
                ",\nimei=" + imei +
                ",\nmodifier=" + modifier +
                ",\nowners=" + owners +
                ",\nprofile=" + profile +
                ",\nserial=" + serial +
                ",\nstateUpdateDateTime=" + stateUpdateDatetime +
                ",\nstatus=" + status +
                ",\naccSensorState=" + accSensorState +
                ",\nobdInterfaceState=" + obdInterfaceState +
                ",\nconnectionState=" + connectionState +
                ",\nfirmwareUpdateState=" + firmwareUpdateState +
                ",\nattestationState=" + attestationState +
                ",\ncoolDownState=" + coolDownState +
                "\n}\n";
    }

    /**
     * get car's acc sensor state
     */
    public String getAccSensorState() {
        return accSensorState;
    }

     /**
     * get car's obd interface state
     */
    public String getObdInterfaceState() {
        return obdInterfaceState;
    }

        /**
     * get car's connection state
     */
    public String getConnectionState() {
        return connectionState;
    }

        /**
     * get car's firmware update state
     */
    public String getFirmwareUpdateState() {
        return firmwareUpdateState;
    }

        /**
     * get car's device attestation state
     */
    public String getAttestationState() {
        return attestationState;
    }

    /**
     * profile of the device
     */
    public class Profile {

        /**
         * The profile ID of the device
         */
        private int profileId;

        /**
         * The profile name of the device
         */
        private String profileName;

        /**
         * Returns the profile ID of the device
         * <p>
         * The profile ID of device
         * </p>
         */
        public int getProfileId() {
            // profileId is an int, so an unset value reads 0, not null.
            return this.profileId;
        }

        /**
         * Returns the profile name of the device
         * <p>
         * The profile name of device
         * </p>
         */
        public String getProfileName() {
            return this.profileName;
        }

        @Override
        public String toString() {
            return "profile {" +
                    "\nprofileId=" + profileId +
                    ",\nprofileName=" + profileName +
                    "\n}\n";
        }
    }

    /**
     * Inner, non-static class, so each Owners instance holds a reference to an enclosing Device
     * and can only be created through one.
     */
    public class Owners {

        /**
         * The email address of the owner
         */
        private String emailAddress;

        /**
         * The id of owner
         */
        private int id;

        /**
         * The name of owner
         */
        private String name;

        /**
         * Returns the email address of the owner
         * <p>
         * The email address of owner
         * </p>
         */
        public String getEmailAddress() {
            return this.emailAddress;
        }

        /**
         * Returns the id of owner
         * <p>
         * The id of owner
         * </p>
         */
        public int getId() {
            // Reads 0 when unset.
            return this.id;
        }

        /**
         * Returns the name of owner
         * <p>
         * The name of owner
         * </p>
         */
        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return "owners {"
                    + "emailAddress=" + emailAddress
                    + ", id=" + id
                    + ", name=" + name
                    + "}";
        }
    }

    /**
     * Inner class with a public constructor, but it still needs an enclosing Device, e.g.
     * device.new FotaState(state).
     */
    public class FotaState {

        /**
         * The fota state of the device
         */
        private String fotaState;

        public FotaState(String fotaState){
            this.fotaState = fotaState;
        }

        /**
         * Returns the state of fota
         * <p>
         * The state of fota
         * </p>
         */
        public String getFotaState() {
            return fotaState;
        }

        @Override
        public String toString() {
            return "fota {" +
                    "\nfotaState=" + fotaState +
                    "\n}\n";
        }
    }

    /**
     * bleAddress and deviceDetailState have setters, but btSsid has none, so it only changes
     * through reflection.
     */
    public class DeviceStatus {

        /**
         * The address of BLE connection
         */
        private String bleAddress;

        /**
         * The detailed device state
         */
        private String deviceDetailState;

        /**
         * The BT SSID of the device
         */
        private String btSsid;

        /**
         * The address of BLE connection
         */
        public String getBleAddress() {
            return this.bleAddress;
        }

        public void setBleAddress(String bleAddress) {
            this.bleAddress = bleAddress;
        }

        /**
         * The detailed device state
         */
        public String getDeviceDetailState() {
            return this.deviceDetailState;
        }

        public void setDeviceDetailState(String deviceDetailState) {
            this.deviceDetailState = deviceDetailState;
        }

        /**
         * The BT SSID of the device
         */
        public String getBtSsid() {
            return this.btSsid;
        }

        @Override
        public String toString() {
            return "DeviceStatus {" +
                    "\nbleAddress=" + bleAddress +
                    ",\ndeviceDetailState=" + deviceDetailState +
                    ",\nbtSsid=" + btSsid +
                    "\n}\n";
        }
    }

}
