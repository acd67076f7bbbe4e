/*
 * Set of vehicle details (device id, make, model, year, engine number, fuel type and registration)
 * that the constructor fixes at creation. The class has no setters, so values are only read
 * afterwards through getters, and toString prints them in one line.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class VehicleRegister {
    private int engine;
    private int yearRegistered;
    private String registration;
    private String fuelType;
    private String deviceId;
    private String make;
    private String model;


    /**
     * The parameter order differs from the field order: deviceId comes first and registration
     * last. yearRegistered comes before engine, and both are ints, so swapping them compiles
     * silently. No argument is checked.
     */
    public VehicleRegister(String deviceId, String make, String model, int yearRegistered,
                           int engine, String fuelType, String registration) {
        this.deviceId = deviceId;
        this.make = make;
        this.model = model;
        this.yearRegistered = yearRegistered;
        this.engine = engine;
        this.fuelType = fuelType;
        this.registration = registration;
    }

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

    @Override
    public String toString() {
        // Same layout as Vehicle.toString, without serial, role or registration time.
        return "VehicleRegister{" +
                ", registration='" + registration + '\'' +
                ", yearRegistered=" + yearRegistered +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", engine='" + engine + '\''+
                ", fuelType=" + fuelType +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
