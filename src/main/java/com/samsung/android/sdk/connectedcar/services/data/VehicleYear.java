package com.samsung.android.sdk.connectedcar.services.data;

/**
 * This class contains the vehicle year.
 */
public class VehicleYear {
    /**
     * No constructor or setter in this class assigns these fields, so unless something outside
     * fills them, the getters return null for the strings and 0 for the ints.
     */
    private String name;
    private int obdPortPositionCode;
    private int testResultCode;
    private String yearId;

    /**
     * Returns the name of the vehicle year.
     * @return String Name of the vehicle year
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the ID of the vehicle year.
     * @return String ID of the vehicle year
     */
    public String getId() {
        // The ID comes from yearId, which is separate from name.
        return yearId;
    }

    public int getObdPortPositionCode() {
        return obdPortPositionCode;
    }

    public int getTestResultCode() {
        return testResultCode;
    }

    @Override
    public String toString() {
        return "VehicleYear{" +
                "name=" + name +
                "yearId=" + yearId +
                "obdPortPositionCode=" + obdPortPositionCode +
                "testResultCode=" + testResultCode +
                '}';
    }
}
