/*
 * Maps a profile ID to its current device ID: one lookup that returns the device ID string, and
 * one update that stores a device ID for a profile.
 */
package com.samsung.android.app.autohub.common.interfaces;

public interface ProfileDB {

    //=========================================================
    // SELECT
    //=========================================================
    public String getCurrentDeviceIdFromDB(String profileId);

    //=========================================================
    // UPDATE
    //=========================================================
    public int updateDB(String deviceID , String profileId);

}
