/*
 * Per-device fuel store: list all Fuel items for a device, insert one item at a time, and clear a
 * device's rows. ConnectAutoDBManager hands out monthly and weekly instances as separate objects
 * of this type.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.Fuel;

import java.util.ArrayList;

public interface FuelUsageDB {

    //=========================================================
    // SELECT
    //=========================================================
    public ArrayList<Fuel> queryListFromDB(String deviceID);

    //=========================================================
    // INSERT
    //=========================================================
    public long insertDataToDB(String deviceID , Fuel item );

    //=========================================================
    // DELETE
    //=========================================================
    void deleteTableContents(String deviceID);
}
