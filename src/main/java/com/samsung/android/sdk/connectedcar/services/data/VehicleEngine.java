/*
 * Read-only engine option with a name, id, size and fuel type, filled only by reflection; getId
 * returns the engineId field.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class VehicleEngine {
    private String name;
    private String engineId;
    private int engineSize;
    private String fuelType;


    public String getName() {
        return name;
    }

    public String getId() {
        return engineId;
    }

    public int getEngineSize() {
        return engineSize;
    }

    public String getFuelType() {
        return fuelType;
    }

    @Override
    public String toString() {
        // Each value runs into the next label with no separator, e.g.
        // name=V6engineId=E1engineSize=3000fuelType=Petrol.
        return "VehicleEngine{" +
                "name=" + name +
                "engineId=" + engineId +
                "engineSize=" + engineSize +
                "fuelType=" + fuelType +
                '}';
    }
}
