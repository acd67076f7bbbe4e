/*
 * Read-only vehicle model entry pairing a name with an id, filled only by reflection; getId
 * returns the modelId field.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class VehicleModel {
    private String name;
    private String modelId;


    public String getName() {
        return name;
    }

    public String getId() {
        return modelId;
    }

    @Override
    public String toString() {
        return "VehicleModel{" +
                "name=" + name +
                "modelId=" + modelId +
                '}';
    }
}
