/*
 * Read-only manufacturer entry pairing a name with an id, filled only by reflection; getId returns
 * manufacturerId, and toString joins both with no separator between them.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class VehicleManufacturer {
    /** Manufacturer name. */
    private String name;

    /** Manufacturer ID. */
    private String manufacturerId;

    public String getName() {
        return name;
    }

    public String getId() {
        return manufacturerId;
    }

    @Override
    public String toString() {
        return "VehicleManufacturer{" +
                "name=" + name +
                "manufacturerId=" + manufacturerId +
                '}';
    }
}
