/*
 * Per-device journey store: bulk insert, full list, latest journey, journeys for a given Date,
 * journeys between two millisecond timestamps, and clearing a device's rows.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.ArrayList;
import java.util.Date;

public interface JourneyDB {

    //=========================================================
    // INSERT
    //=========================================================
    public long insertJourneysToDB(String deviceID , ArrayList<Journey> list );

    //=========================================================
    // SELECT
    //=========================================================
    public ArrayList<Journey> queryJourneysFromDB(String deviceID);
    public Journey getLatestJourneyFromDB(String deviceID);
    public ArrayList<Journey> getJourneysByTargetDateFromDB(String deviceID , Date date );

    /**
     * Both bounds are millisecond longs, unlike getJourneysByTargetDateFromDB, which takes a Date.
     */
    ArrayList<Journey> getJourneysFromDBByPeriod(String deviceId, long startTodayTimeMillis, long endToday);

    //=========================================================
    // DELETE
    //=========================================================
    public void deleteTableContents( String deviceID );
}
