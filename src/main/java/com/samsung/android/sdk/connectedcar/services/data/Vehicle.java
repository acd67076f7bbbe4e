/*
 * Read-only description of one vehicle: registration, year, make, model, engine number, fuel type,
 * device id, serial, role and registration time. Fields have no setters and keep Java defaults
 * unless filled by reflection.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class Vehicle {
    private int engine;
    private int yearRegistered;
    private String registration;
    private String fuelType;
    private String deviceId;
    private String serial;
    private String make;
    private String model;
    private String role;
    private long registerDateAndTimeUtc;


    public String getRegistration() {
        return registration;
    }

    public int getYearRegistered() {
        return yearRegistered;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public int getEngine() {
        return engine;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSerial() {
        return serial;
    }

    public String getRole() {
        return role;
    }

    /**
     * Returns the raw long with no conversion; the accessor has a lower-case r after get, so
     * callers must use exactly that spelling.
     */
    public long getregisterDateAndTimeUtc() { return registerDateAndTimeUtc; }

    @Override
    public String toString() {
        // Prints the int engine inside quotes, as in engine='1600', and leaves out role.
        return "Vehicle{" +
                ", registration='" + registration + '\'' +
                ", yearRegistered=" + yearRegistered +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", engine='" + engine + '\''+
                ", fuelType=" + fuelType +
                ", deviceId='" + deviceId + '\'' +
                ", serial='" + serial + '\'' +
                ", registerDateAndTimeUtc='" + registerDateAndTimeUtc + '\'' +
                '}';
    }
}
