/*
 * Per-device score store: fetch the latest Scores or the whole list, bulk-insert an ArrayList of
 * Scores, and clear a device's rows. ConnectAutoDBManager exposes separate monthly and weekly
 * instances.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.common.entity.Scores;

import java.util.ArrayList;
import java.util.List;

public interface DrivingScoreDB {

    //=========================================================
    // SELECT
    //=========================================================
    public Scores getLatestScoreFromDB(String deviceID);
    /**
     * Returns a List, while the insert accepts only an ArrayList.
     */
    public List<Scores> queryListFromDB(String deviceID);

    //=========================================================
    // INSERT
    //=========================================================
    public long insertScoresToDB(String deviceID , ArrayList<Scores> list);

    //=========================================================
    // DELETE
    //=========================================================
    void deleteTableContents(String deviceID);
}
