package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.List;

/**
 * Vehicle Information
 */
public interface VehicleInfoDB {

    /**
     * Insert the vehicle information to db.
     * @param vehicleList
     */
    public void insertVehicleInfo(List<Vehicle> vehicleList);

    /**
     * get the vehicle name from the database.
     *
     * @param deviceID
     * @return
     */
    public String queryVehicleInfo( String deviceID );
}
