/*
 * Per-device fault store: list a device's Fault items, look up one by device and fault ID, insert
 * one item, and clear a device's rows.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.Fault;

import java.util.ArrayList;

public interface VehicleHealthDB {

    //=========================================================
    // SELECT
    //=========================================================
    public ArrayList<Fault> queryListFromDB(String deviceID);
    /**
     * Needs both the device ID and the fault ID to return a single Fault.
     */
    Fault queryObjectFromDB(String deviceID , long faultID);

    //=========================================================
    // INSERT
    //=========================================================
    public long insertDataToDB(String deviceID , Fault item );


    //=========================================================
    // DELETE
    //=========================================================
    public void deleteTableContents(String deviceID);
}
