/*
 * Holds the device and vehicle details gathered during initial setup in one serializable object.
 * It stores the device IMEI, serial number and device id, and the vehicle's manufacturer, model,
 * year, registration and engine details. It also keeps two integer codes, one for the OBD port
 * position and one for a test result. Each setter stores its argument unchanged and each getter
 * returns it, with no validation. Strings start as null and the two codes start at 0.
 */
package com.samsung.android.app.autohub.ui.initialsetup;

import java.io.Serializable;

/**
 * Because the class is Serializable, any field added here must itself be serializable, or writing
 * an instance fails at runtime.
 */
public class InitialSetupData implements Serializable {

    private String imeiNumber;
    private String serialNumber;
    private String deviceId;
    private String manufacturer;
    private String manufacturerName;
    private String model;
    private String modelName;
    /**
     * The model year is kept as a String, so text like a leading zero or a range passes through
     * untouched, and nothing checks that it is numeric.
     */
    private String year;
    private String engineType;
    private String registrationNumber;
    private String engineId;
    private String engineName;
    private String engineSize;
    private String fuelType;
    /**
     * An unset code reads as 0, the int default, so callers cannot tell "never set" apart from a
     * real code of 0.
     */
    private int obdPortPositionCode;
    /**
     * Like the port code, this reads 0 until set, which is indistinguishable from an explicit 0
     * result.
     */
    private int testResultCode;

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setSerialNumber(String sn) {
        this.serialNumber = sn;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturerName(String name) {
        this.manufacturerName = name;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setModel(String name) {
        model = name;
    }

    public String getModel() {
        return model;
    }

    public void setModelName(String name) {
        modelName = name;
    }

    public String getModelName() {
        return modelName;
    }

    public void setYear(String modelYear) {
        this.year = modelYear;
    }

    public String getYear() {
        return year;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setRegistrationNumber(String number) {
        this.registrationNumber = number;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setEngineId(String id) {
        this.engineId = id;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineName(String name) {
        this.engineName = name;
    }

    public String getEngineName() {
        return engineName;
    }

    public void setEngineSize(String size) {
        this.engineSize = size;
    }

    public String getEngineSize() {
        return engineSize;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setObdPortPositionCode(int code) {
        this.obdPortPositionCode = code;
    }

    public int getObdPortPositionCode() {
        return obdPortPositionCode;
    }

    public void setTestResultCode(int code) {
        this.testResultCode = code;
    }

    public int getTestResultCode() {
        return testResultCode;
    }
}
