/*
 * Declares the alert-history store: lists of AlertData, one alert by ID, the alert before or after
 * a given one, unread counts, an insert that takes a CipherManager with the item, marking an alert
 * read, and deletion by one ID, several IDs, device or all rows.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.AlertData;

import java.util.ArrayList;
import java.util.List;

public interface AlertHistoryDB {

    //=========================================================
    // SELECT
    //=========================================================
    public ArrayList<AlertData> queryListFromDB(String deviceId , boolean flag);
    public ArrayList<AlertData> queryListFromDB();
    public AlertData queryAlertByAlertID(long alertID);
    public int queryUnreadAlertCount();
    /**
     * Needs a device ID as well as the alert ID, so the next and previous lookups are scoped to
     * one device.
     */
    public AlertData queryNextAlert(String deviceId , long alertID);
    public AlertData queryPreviousAlert(String deviceId , long alertID);
    /**
     * Unlike the other lookups, this returns a long rather than an AlertData.
     */
    long queryAlertByFaultID(long faultID);

    /**
     * Overload of the unread count above, scoped to one device ID.
     */
    public int queryUnreadAlertCount(String deviceId);

    //=========================================================
    // INSERT
    //=========================================================
    public long insertDataToDB(AlertData item , CipherManager cipherManager);

    //=========================================================
    // UPDATE
    //=========================================================
    public int updateAsReadToDB(long alertID);

    //=========================================================
    // DELETE
    //=========================================================
    public int deleteDataByAlertIDs(List<Long> alertIDList);
    /**
     * Overload of the List<Long> delete that takes a primitive long array instead.
     */
    public int deleteDataByAlertIDs(long[] alertIDs);
    public int deleteAllFromDB();
    public int deleteDataByDeviceID(String deviceId);

    public int deleteDataByAlertID(long alertID);
}
