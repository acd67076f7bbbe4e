/*
 * Keeps one events-and-points string per device and trip ID, with get, insert and update. The
 * content travels as a single String, so the caller must encode and parse any structure inside it.
 */
package com.samsung.android.app.autohub.common.interfaces;

public interface JourneyEventDB {

    //=========================================================
    // SELECT
    //=========================================================
    public String getJourneyEventAndPointsFromDB(String deviceID , long tripInfoID );

    //=========================================================
    // UPDATE
    //=========================================================
    public long updateJourneyEventAndPointsToDB(String deviceID , long tripInfoID , String eventAndPoints );

    //=========================================================
    // INSERT
    //=========================================================
    public long insertJourneyEventAndPointsToDB(String deviceID , long tripInfoID , String eventAndPoints );

}
