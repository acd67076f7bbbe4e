package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Registration result with no constructor arguments or setters. Strings stay null and id reads 0
 * until filled by reflection.
 */
public class DeviceRegister {

    /**
     * The id of this registration
     */
    private int id;

    /**
     * The email address of the registrant
     */
    private String emailAddress;

    /**
     * Returns the id of this registration
     * <p>
     * The id of registration
     * </p>
     */
    public int getId() {
        return this.id;
    }

    /**
     * Returns the email address of registrant
     * <p>
     * The email address of registrant
     * </p>
     */
    public String getEmailAddress() {
        return this.emailAddress;
    }

    /**
     * Returns the state of this registration
     * <p>
     * The state of registration
     * </p>
     */
    public String getState() {
        // The state field is declared below this getter, and field order does not affect access in
        // Java.
        return this.state;
    }

    /**
     * The state of this registration
     */
    private String state;

    /**
     * Returns the uuid of registered device
     * <p>
     * The uuid of registered device
     * </p>
     */
    public String getDeviceUuid() {
        return this.deviceUuid;
    }

    /**
     * The uuid of registered device
     */
    private String deviceUuid;

    @Override
    public String toString() {
        return "DeviceRegister{" +
                "\nid=" + id +
                ",\nemailAddress=" + emailAddress +
                ",\nstate=" + state +
                ",\ndeviceUuid=" + deviceUuid +
                "\n}\n";
    }
}
